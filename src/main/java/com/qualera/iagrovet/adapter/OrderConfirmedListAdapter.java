/*
 * Shows a customer's orders as tappable cards in a RecyclerView and opens OrderDetailsActivity
 * with the tapped order's fields. Rows come from dataSet, which is given in the list constructor
 * or replaced through setData; the caller must then notify the adapter, since setData does not. In
 * onBindViewHolder each order's status decides whether its card is shown or collapsed, and a click
 * listener built from that order's values packs them into Intent extras. The dialog field is
 * created by showProgress, so hideProgress must only be called after showProgress.
 */
package com.qualera.iagrovet.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.iagrovet.R;
import com.qualera.iagrovet.model.OrderListModel5;
import com.qualera.iagrovet.ui.order_list.OrderDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmedListAdapter extends RecyclerView.Adapter<OrderConfirmedListAdapter.MyViewHolder>  {

    private List<OrderListModel5.Data> orderListFiltered;
    private List<OrderListModel5.Data> dataSet = new ArrayList<>();
    Context context;
    private ProgressDialog dialog;
    private String areaId2;

    /**
     * Leaves dataSet as the empty list from its field initializer, so the list shows zero rows
     * until setData supplies orders.
     */
    public OrderConfirmedListAdapter(Context context, String areaId) {
        this.context = context;
        this.areaId2= areaId;
    }
    public OrderConfirmedListAdapter(Context context, List<OrderListModel5.Data> data) {
        this.context = context;
        this.dataSet= data;
    }


    /**
     * Swaps the backing list by reference without notifying the RecyclerView; the caller has to
     * call notifyDataSetChanged or a similar method afterwards.
     */
    public void setData(List<OrderListModel5.Data> data) {
        this.dataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_for_order_list_confirmed,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        TextView orderTotlAmount = holder.orderTotlAmount;
        TextView orderDate = holder.orderDate;
        TextView orderReceipt = holder.orderReceipt;
        CardView card_view = holder.card_view;

        OrderListModel5.Data orderListModel = dataSet.get(position);
        Log.d("tag1", "sl:"+position);
        // getStatus() must not return null here, or toString() throws before the row is filled.
        String  orderStatus = orderListModel.getStatus().toString();

        String orderStatus1 = "";
        orderTotlAmount.setText("\u09f3"+ orderListModel.getOrderTotal());
        orderDate.setText(orderListModel.getCreatedAt());
        orderReceipt.setText(String.valueOf(orderListModel.getOrderId()));
        // Orders with status 1, 2 or 4 are hidden from the confirmed list
        if(orderStatus.equalsIgnoreCase("1")||orderStatus.equalsIgnoreCase("2")||orderStatus.equalsIgnoreCase("4")){
            card_view.setVisibility(View.GONE);
            card_view.setLayoutParams (new RecyclerView.LayoutParams(0, 0));
        }else {
            card_view.setVisibility(View.VISIBLE);
            // Holders are recycled, so a holder last collapsed to 0x0 would stay invisible for a
            // visible order unless the size captured when the holder was created is restored here.
            card_view.setLayoutParams(holder.shownLayoutParams);
            // Only shown orders get this fixed status label; collapsed ones keep the empty string,
            // which is what the click listener passes on.
            orderStatus1="অনুমোদিত";
        }

        List<OrderListModel5.OrderItem> orderItemsList= orderListModel.getOrderItems();
        final String orderTotal = orderListModel.getTotalProductNetPrice();
        Log.d("tag5555", "orderItemsList:"+orderItemsList);

        String orderId = orderListModel.getOrderId();
        final String truckDriverName = (String) orderListModel.getTruckDriverName();
        final String truckDriverPhone = (String) orderListModel.getTruckDriverMobile();
        final String truckRegNum = (String) orderListModel.getTruckRegNo();
        final String salesPoint = orderListModel.getSalesPointName();

        final String product_volume = orderListModel.getTotalProductVolume();
        final String depot_id = orderListModel.getAitOrderDepotId();
        final String total_product_volume = orderListModel.getTotalProductVolume();
        final String total_product_net_price = orderListModel.getTotalProductNetPrice();
        final String total_paid = orderListModel.getTotalPaid();
        final String total_due = orderListModel.getTotalDue();
        // The anonymous listener can only capture effectively final locals, so the label is copied
        // into a final variable.
        final String finalOrderStatus= orderStatus1;


        // A new listener is set on every bind, replacing the one from the holder's previous
        // position, so a recycled card always opens the order it now shows.
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(v.getContext(), OrderDetailsActivity.class);
                i.putExtra("ORDER_ID", orderId);
                i.putExtra("orderTotal", orderTotal);
                i.putExtra("orderStatus", finalOrderStatus);

                i.putExtra("truckDriverName", truckDriverName);
                i.putExtra("truckDriverPhone", truckDriverPhone);
                i.putExtra("truckRegNum", truckRegNum);
                i.putExtra("salesPoint", salesPoint);
                i.putExtra("product_volume", product_volume);
                i.putExtra("depot_id", depot_id);
                i.putExtra("total_product_volume", total_product_volume);
                i.putExtra("total_product_net_price", total_product_net_price);
                i.putExtra("total_paid", total_paid);
                i.putExtra("total_due", total_due);

                // The extra is left out when the order has no item list; the cast requires the
                // list object to implement Serializable, otherwise it throws ClassCastException.
                if(orderItemsList!=null) {
                    i.putExtra("orderItemsList", (Serializable) orderItemsList);
                }
                Log.d("tag1111", "orderItemsList b:"+orderItemsList);

                v.getContext().startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView orderTotlAmount;
        TextView orderDate;
        TextView orderReceipt;

        Button btn_buy_product;
        Button btn_add_to_cart;
        ImageView imageView;
        CardView card_view;
        ViewGroup.LayoutParams shownLayoutParams;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Saved once, right after inflation with the parent, so onBindViewHolder can restore
            // the normal size after a collapse.
            shownLayoutParams = itemView.getLayoutParams();

            orderTotlAmount = (TextView)itemView.findViewById(R.id.tv_order_total);
            orderDate = (TextView)itemView.findViewById(R.id.tv_order_date);
            orderReceipt = (TextView)itemView.findViewById(R.id.tv_order_money_receipt);
            card_view = (CardView)itemView.findViewById(R.id.card_view);

        }
    }

    public void showProgress(){
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }

    /**
     * Depends on showProgress having created dialog; it only dismisses a dialog that is still
     * showing.
     */
    public void hideProgress(){
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
