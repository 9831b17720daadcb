/*
 * Lists the signed-in dealer's orders in two RecyclerViews, both fed by one API call. onCreate
 * runs init before getOrderList, so both adapters exist when the answer arrives. getOrderList
 * sends the stored token with the request and runs it on the io scheduler. The answer is handled
 * on the main thread, which hands the same order list to both adapters. A progress dialog covers
 * the screen from the request until the success or the error handler runs.
 */
package com.qualera.iagrovet.ui.order_list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.iagrovet.R;
import com.qualera.iagrovet.adapter.OrderConfirmedListAdapter;
import com.qualera.iagrovet.adapter.OrderListAdapter;
import com.qualera.iagrovet.credential.Credential;
import com.qualera.iagrovet.model.OrderListModel5;
import com.qualera.iagrovet.retrofit.RetrofitApiClient;
import com.qualera.iagrovet.utils.CustomProgress;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The dealer's orders from the API. Both lists get every order: the pending list hides the
 * confirmed ones and the confirmed list hides the pending ones.
 */
public class OrderListActivity extends AppCompatActivity {
    private ImageView iv_menu_top;
    private RecyclerView recyclerView, recyclerView2;
    OrderListAdapter orderListAdapter;
    OrderConfirmedListAdapter orderConfirmedListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        init();
        getOrderList();
    }

    private void init() {
        iv_menu_top = (ImageView) findViewById(R.id.iv_menu_top);
        // The top menu icon only closes this screen.
        iv_menu_top.setOnClickListener(view -> finish());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start without data and stay empty until getOrderList fills them.
        orderListAdapter = new OrderListAdapter(this, "");
        recyclerView.setAdapter(orderListAdapter);

        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        orderConfirmedListAdapter = new OrderConfirmedListAdapter(this, "");
        recyclerView2.setAdapter(orderConfirmedListAdapter);
    }

    @SuppressLint("CheckResult")
    private void getOrderList() {
        String token = Credential.getToken(this);
        // The token kept at sign-in goes out as a Bearer value, together with a JSON Accept
        // header.
        String tokenWithBearer = "Bearer " + token;
        String acceptS = "application/json";

        CustomProgress customProgress = CustomProgress.getInstance();
        customProgress.showProgress(this, "Please wait...", true);
        // subscribeOn keeps the network call off the main thread. observeOn brings the result
        // back, so the adapters and the dialog are only touched on the main thread.
        RetrofitApiClient.getApiInterface().getOrderList(tokenWithBearer, acceptS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Both handlers hide the dialog first, so it does not stay up after an answer.
                    customProgress.hideProgress();
                    Log.d("tag1", "response code : " + response.code());
                    // Only status 200 fills the lists. Any other code leaves both lists as they
                    // were and is only logged.
                    if (response.code() == 200) {
                        List<OrderListModel5.Data> orders = response.body().getData();
                        orderListAdapter.setData(orders);
                        orderListAdapter.notifyDataSetChanged();
                        // Both adapters receive the same list object, and each one is told to
                        // redraw separately.
                        orderConfirmedListAdapter.setData(orders);
                        orderConfirmedListAdapter.notifyDataSetChanged();
                    }
                }, error -> {
                    // Network and parsing failures end here: the dialog closes and the error is
                    // only logged.
                    customProgress.hideProgress();
                    Log.d("tag1", "some error ", error);
                });
    }
}
