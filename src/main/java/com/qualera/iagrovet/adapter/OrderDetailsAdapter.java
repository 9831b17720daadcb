/*
 * Lists the line items of one order (name, pack size, net price, quantity and volume) in a
 * RecyclerView. Rows come only from dataSet, which setData replaces; the list passed to the second
 * constructor is kept in a separate field and is not shown. Item ids and view types both equal the
 * row position, so each position keeps its own holder instead of sharing recycled ones. As in the
 * confirmed-orders adapter, hideProgress relies on showProgress having created the dialog first.
 */
package com.qualera.iagrovet.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.iagrovet.R;
import com.qualera.iagrovet.model.OrderListModel5;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter  extends RecyclerView.Adapter<OrderDetailsAdapter.MyViewHolder>  {

    private List<OrderListModel5.OrderItem> productListListFiltered;
    private List<OrderListModel5.OrderItem> selectedProductIds = new ArrayList<>();
    private List<OrderListModel5.OrderItem> selectedProductQuantities = new ArrayList<>();
    private List<OrderListModel5.OrderItem> selectedProductNames = new ArrayList<>();




    private List<OrderListModel5.OrderItem> dataSet = new ArrayList<>();
    Context context;
    private ProgressDialog dialog;
    private String areaId2;

    public OrderDetailsAdapter(Context context) {
        this.context = context;

        setHasStableIds(true);
    }

    /**
     * The given items go into selectedProductQuantities rather than dataSet, so setData must still
     * be called before any row appears.
     */
    public OrderDetailsAdapter(Context context, ArrayList<OrderListModel5.OrderItem> orderItems) {
        this.context = context;
        this.selectedProductQuantities= orderItems;

        setHasStableIds(true);
    }


    /**
     * Replaces the list by reference without notifying the RecyclerView, so the caller triggers
     * the refresh.
     */
    public void setData(List<OrderListModel5.OrderItem> orderItems) {
        this.dataSet = orderItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_product_select_final,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * With stable ids enabled, the position doubles as the id; for example row 2 always has id 2,
     * so ids only hold while the list keeps its order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position gets its own view type, so a holder created for row 3 is only ever rebound to
     * row 3 and never reused for another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        TextView tv_productName = holder.tv_productName;
        TextView tv_productQuantity = holder.tv_productQuantity;
        TextView tv_product_pack_size = holder.tv_product_pack_size;
        TextView tv_product_net_price = holder.tv_product_net_price;
        TextView tv_product_volume = holder.tv_product_volume;

        OrderListModel5.OrderItem productNameList = dataSet.get(position);
        tv_productName.setText( productNameList.getProductName());

        // The pack size is always shown with a " kg" suffix, whatever value the model holds.
        tv_product_pack_size.setText(productNameList.getProductPackSize()+" kg");
        tv_product_net_price.setText("\u09f3 "+productNameList.getProductNetPrice());
        tv_productQuantity.setText(productNameList.getProductQuantity());

        // getProductVolume() must be non-null, or toString() throws while the row is bound.
        tv_product_volume.setText(productNameList.getProductVolume().toString());
        Log.d("tag1111", "productNameList.getProductVolume():"+productNameList.getProductVolume());

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtSlNo;
        TextView tv_productName;

        TextView tv_productQuantity;
        TextView tv_product_pack_size;
        TextView tv_product_net_price;
        TextView tv_product_volume;


        ImageView imageView;
        CardView cardView;
        CheckBox check;
        CardView card_view;
        public MyViewHolder(View itemView) {
            super(itemView);


            tv_productName = (TextView)itemView.findViewById(R.id.tv_product_name);
            tv_product_pack_size = (TextView)itemView.findViewById(R.id.tv_product_pack_size);
            tv_product_net_price = (TextView)itemView.findViewById(R.id.tv_product_net_price);
            tv_productQuantity = (TextView)itemView.findViewById(R.id.tv_product_quantity);
            tv_product_volume = (TextView)itemView.findViewById(R.id.tv_product_volume);

            imageView = (ImageView)itemView.findViewById(R.id.iv_1);
            cardView = (CardView)itemView.findViewById(R.id.card_view);
            check = (CheckBox)itemView.findViewById(R.id.check);
            card_view = (CardView)itemView.findViewById(R.id.card_view);

        }
    }

    public void showProgress(){
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }

    public void hideProgress(){
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
