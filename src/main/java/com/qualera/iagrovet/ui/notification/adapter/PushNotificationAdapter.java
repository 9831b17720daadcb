/*
 * Shows notifications in a RecyclerView, with one inflated row each for title, message and
 * creation time. setData swaps the backing list and tells PushNotificationActivity whether the new
 * list is empty. It does not notify the RecyclerView, so the caller must still call a notify
 * method. Binding and getItemCount both read whichever list is held at that moment.
 */
package com.qualera.iagrovet.ui.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.iagrovet.R;
import com.qualera.iagrovet.model.PushNotificationModel;
import com.qualera.iagrovet.ui.notification.PushNotificationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per notification: its title, message and time.
 */
public class PushNotificationAdapter extends RecyclerView.Adapter<PushNotificationAdapter.MyViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before the first setData.
     */
    private List<PushNotificationModel.Data> dataSet = new ArrayList<>();
    Context context;

    public PushNotificationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifying, and lets the screen show or hide its not-found layout.
     */
    public void setData(List<PushNotificationModel.Data> dataSet) {
        this.dataSet = dataSet;
        // The list must not be null, because isEmpty is called on it before any row is bound.
        PushNotificationActivity.filterListEmplyCalled(dataSet.isEmpty());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_push_notification_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position always lies in 0 to getItemCount() minus 1, so it indexes the current list
        // directly.
        PushNotificationModel.Data notification = dataSet.get(position);
        holder.tv_title.setText(notification.getTitle());
        holder.tv_message.setText(notification.getMessage());
        holder.tv_time.setText(notification.getCreatedAt());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_message, tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per holder and reused on every rebind of the row.
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
