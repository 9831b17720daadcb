/*
 * Lists orders as cards, one per OrderListModel5.Data, each showing the total after a taka sign,
 * the creation date and the order id. Orders with status "3" are collapsed to nothing, and every
 * other card gets the fixed status label. Binding captures the order's fields in final locals so
 * that a click on the card starts OrderDetailsActivity with them as extras. The holder saves its
 * inflated layout params so that a card collapsed for one order can be restored when the holder
 * shows another.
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

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {

    private String areaId2;
    private List<OrderListModel5.Data> orderListFiltered;
    /**
     * Starts empty; the list constructor or setData replaces it.
     */
    private List<OrderListModel5.Data> dataSet = new ArrayList<>();
    Context context;
    private ProgressDialog dialog;


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        TextView orderTotlAmount = holder.orderTotlAmount;
        TextView orderDate = holder.orderDate;
        TextView orderReceipt = holder.orderReceipt;
        CardView card_view = holder.card_view;

        final OrderListModel5.Data order = dataSet.get(position);
        Log.d("tag1", "sl:" + position);
        Log.d("tag1111", "dataSet:" + dataSet);


        // The status is converted with toString, so an order without a status throws
        // NullPointerException here.
        String orderStatus = order.getStatus().toString();
        // Stays empty for status "3" and takes the fixed label for every other order.
        String orderStatus1 = "";

        // Concatenation puts the sign before the value as it comes, e.g. a total of 1500 shows as
        // ৳1500.
        orderTotlAmount.setText("৳" + order.getOrderTotal());
        orderDate.setText(order.getCreatedAt());
        // String.valueOf shows a null id as the text "null" instead of throwing.
        orderReceipt.setText(String.valueOf(order.getOrderId()));


        // status "3" orders are hidden from the list
        if (orderStatus.equalsIgnoreCase("3")) {
            // The zero-size layout params collapse the row's space too; the else branch restores
            // them when the holder is reused for another order.
            card_view.setVisibility(View.GONE);
            card_view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        } else {
            card_view.setVisibility(View.VISIBLE);
            card_view.setLayoutParams(holder.shownLayoutParams);
            orderStatus1 = "অপেক্ষমাণ";
        }

        // Values are read at bind time, so a click sends the order this holder showed last.
        final List<OrderListModel5.OrderItem> orderItemsList = order.getOrderItems();
        final String orderTotal = order.getTotalProductNetPrice();
        Log.d("tag5555", "orderItemsList:" + orderItemsList);
        final String orderId = order.getOrderId();
        // The casts throw ClassCastException if a truck getter returns anything other than a
        // String or null.
        final String truckDriverName = (String) order.getTruckDriverName();
        final String truckDriverPhone = (String) order.getTruckDriverMobile();
        final String truckRegNum = (String) order.getTruckRegNo();
        final String salesPoint = order.getSalesPointName();
        final String product_volume = order.getTotalProductVolume();
        final String depot_id = order.getAitOrderDepotId();
        // Holds the same value as product_volume; the two are sent under separate extra keys.
        final String total_product_volume = order.getTotalProductVolume();
        final String total_product_net_price = order.getTotalProductNetPrice();
        final String total_paid = order.getTotalPaid();
        final String total_due = order.getTotalDue();

        Log.d("tag5555", "orderTotal:" + orderTotal);
        Log.d("tag5555", "finalOrderStatus:" + orderStatus1);
        Log.d("tag5555", "product_volume:" + product_volume);
        Log.d("tag5555", "orderItemsList:" + orderItemsList);

        // Each row keeps its own label for the click.
        final String finalOrderStatus = orderStatus1;

        // A new listener replaces the one set on an earlier bind of this holder.
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from the clicked view's context, not from the adapter's
                // stored one.
                Intent i = new Intent(v.getContext(), OrderDetailsActivity.class);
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
                // The list is added only when present; the cast needs its runtime class to be
                // serializable, as ArrayList is.
                if (orderItemsList != null) {
                    i.putExtra("orderItemsList", (Serializable) orderItemsList);
                }

                Log.d("tag5555", "orderItemsList b:" + String.valueOf(orderItemsList));
                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts hidden status "3" orders too, since each of them keeps a collapsed row.
        return dataSet.size();
    }

    public void setData(List<OrderListModel5.Data> dataSet) {
        // Stores the list without notifying; the caller triggers the redraw.
        this.dataSet = dataSet;
    }


    public OrderListAdapter(Context context, String areaId) {
        // Leaves dataSet empty, so this adapter shows nothing until setData is called.
        this.context = context;
        areaId2 = areaId;
    }

    public OrderListAdapter(Context context, List<OrderListModel5.Data> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_for_order_list, parent, false);

        return new MyViewHolder(itemView);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView orderTotlAmount, orderDate, orderReceipt;
        Button btn_add_to_cart, btn_buy_product;
        ImageView imageView;
        CardView card_view;
        ViewGroup.LayoutParams shownLayoutParams;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Inflating with the parent gave the row its layout params; they are kept here because
            // a hidden order overwrites the card's params with a zero size.
            shownLayoutParams = itemView.getLayoutParams();
            orderTotlAmount = (TextView) itemView.findViewById(R.id.tv_order_total);
            orderDate = (TextView) itemView.findViewById(R.id.tv_order_date);
            orderReceipt = (TextView) itemView.findViewById(R.id.tv_order_money_receipt);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
        }
    }

    public void showProgress() {
        // Creates a fresh dialog on each call; hideProgress acts only on the latest one.
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }


    public void hideProgress() {
        // Needs showProgress to have run first; a dialog that is already gone is left alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
