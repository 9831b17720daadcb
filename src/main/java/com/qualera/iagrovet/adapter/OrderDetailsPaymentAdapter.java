/*
 * Displays an order's payments as a list, one row per OrderListModel4.Payment. setData hands the
 * adapter its list, getItemCount reports that list's size, and onBindViewHolder copies the bank
 * name, amount, type, date, confirmation id and depot id into the row's text views. Each position
 * serves as its own id and its own view type. showProgress and hideProgress share one dialog
 * field, so showProgress has to run before hideProgress.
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
import com.qualera.iagrovet.model.OrderDetailsModel;
import com.qualera.iagrovet.model.OrderListModel4;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsPaymentAdapter extends RecyclerView.Adapter<OrderDetailsPaymentAdapter.MyViewHolder> {

    private String areaId2;
    private List<OrderDetailsModel.OrderItem> productListListFiltered;
    private List<OrderDetailsModel.OrderItem> selectedProductIds = new ArrayList<>();
    private List<OrderDetailsModel.OrderItem> selectedProductQuantities = new ArrayList<>();
    private List<OrderDetailsModel.OrderItem> selectedProductNames = new ArrayList<>();
    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private List<OrderListModel4.Payment> dataSet = new ArrayList<>();
    Context context;
    private ProgressDialog dialog;


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        TextView tv_bank_name = holder.tv_bank_name;
        TextView tv_amount = holder.tv_amount;
        TextView tv_payment_type = holder.tv_payment_type;
        TextView tv_payment_date = holder.tv_payment_date;
        TextView tv_payment_confirmation_id = holder.tv_payment_confirmation_id;
        TextView tv_payment_depot_id = holder.tv_payment_depot_id;

        // The position indexes straight into dataSet, so the list must still hold as many items as
        // getItemCount last reported.
        final OrderListModel4.Payment orderItemsPayment = dataSet.get(position);



        tv_bank_name.setText(orderItemsPayment.getBankName());
        tv_amount.setText(orderItemsPayment.getAmount());
        tv_payment_type.setText(orderItemsPayment.getPaymentType());
        tv_payment_date.setText(orderItemsPayment.getPaymentDate());
        tv_payment_confirmation_id.setText(orderItemsPayment.getPaymentConfirmationId());
        tv_payment_depot_id.setText(orderItemsPayment.getPaymentDepotId());





        Log.d("tag1", "sl:" + position);


    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void setData(List<OrderListModel4.Payment> dataSet) {
        // Keeps the caller's list itself and does not notify the adapter, so the caller must call
        // a notify method for the rows to redraw.
        this.dataSet = dataSet;
    }


    public OrderDetailsPaymentAdapter(Context context) {
        this.context = context;
        // have stable ids to avoid flickering (make sure also to override getItemId)
        setHasStableIds(true);
    }

    public OrderDetailsPaymentAdapter(Context context, ArrayList<OrderDetailsModel.OrderItem> checkedBoxQuantity) {
        this.context = context;
        this.selectedProductQuantities = checkedBoxQuantity;
        // have stable ids to avoid flickering (make sure also to override getItemId)
        setHasStableIds(true);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, so if the list is reordered an id follows the
        // slot and not the payment.
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so a recycled holder only comes
     * back for the same position and each new position inflates a fresh row.
     */
    @Override
    public int getItemViewType(int position) {
        // return any int
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false lets the row take layout params from the parent without attaching it;
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_product_select_payment_final, parent, false);

        return new MyViewHolder(itemView);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtSlNo, tv_bank_name, tv_amount, tv_payment_type, tv_payment_date, tv_payment_confirmation_id, tv_payment_depot_id;
        CheckBox check;
        ImageView imageView;
        CardView cardView, card_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder so that binding only has to read the holder's
            // fields.
            tv_bank_name = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_payment_type = (TextView) itemView.findViewById(R.id.tv_payment_type);
            tv_payment_date = (TextView) itemView.findViewById(R.id.tv_payment_date);
            tv_payment_confirmation_id = (TextView) itemView.findViewById(R.id.tv_payment_confirmation_id);
            tv_payment_depot_id = (TextView) itemView.findViewById(R.id.tv_payment_depot_id);
            imageView = (ImageView) itemView.findViewById(R.id.iv_1);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            check = (CheckBox) itemView.findViewById(R.id.check);
            card_view = (CardView) itemView.findViewById(R.id.card_view);


        }


    }

    public void showProgress() {
        // Each call makes a new dialog and replaces the field, so hideProgress reaches only the
        // most recent one.
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }


    public void hideProgress() {
        // Dismisses only a dialog that is still on screen; the field must already have been set by
        // showProgress.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
