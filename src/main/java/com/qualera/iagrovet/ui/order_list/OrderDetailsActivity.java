/*
 * Shows one order's details using values passed in the launching intent. The string extras fill
 * the summary text views, and the serialized item list feeds both a RecyclerView adapter and a
 * hand-built TableLayout. buildArrayLists splits each item into parallel string lists indexed by
 * position. addData then creates one table row per index and gives every cell in row i the view id
 * i. A tap on a cell reads index i back from the same lists and shows that item in a dialog.
 * getOrderListData fetches bank and payment fields over the network with a Bearer token and fills
 * further text views.
 */
package com.qualera.iagrovet.ui.order_list;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualera.iagrovet.R;
import com.qualera.iagrovet.adapter.OrderDetailsAdapter;
import com.qualera.iagrovet.adapter.OrderDetailsPaymentAdapter;
import com.qualera.iagrovet.credential.Credential;
import com.qualera.iagrovet.model.OrderDetailsModel;
import com.qualera.iagrovet.model.OrderListModel5;
import com.qualera.iagrovet.retrofit.RetrofitApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class OrderDetailsActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView iv_menu_top;
    private RecyclerView recyclerView, recyclerView2;
    OrderDetailsAdapter orderDetailsAdapter;
    OrderDetailsPaymentAdapter orderDetailsPaymentAdapter;
    private LinearLayoutManager layoutManager;
    private ProgressDialog progress;
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,tv13,tv14,tv15,tv16,tv17;
    TextView tv20,tv21,tv22,tv23,tv24;
    String orderId,orderTotal,orderStatus, bankName,branchName,accountHolderName,accountNumber,senderBankBranch,referenceNumber,confirmation_id;
    String truckDriverName,truckDriverPhone,truckRegNum,salesPoint,total_product_volume,total_product_net_price,total_paid,total_due,product_volume,payment_type,depot_id;
    List<OrderListModel5.OrderItem> orderItemsList;
    /**
     * These six lists each get one entry per order item in the same loop iteration, so index i in
     * each refers to the same item. The table cell ids and onClick rely on that alignment.
     */
    ArrayList<String> productNames = new ArrayList<>();
    ArrayList<String> bagSizes = new ArrayList<>();
    ArrayList<String> netPrices = new ArrayList<>();
    ArrayList<String> bagNumbers = new ArrayList<>();
    ArrayList<String> productVolumes = new ArrayList<>();
    ArrayList<String> total_quantitiesWithBagSize = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        initStatusBar();
        // init creates the adapters and binds the views, so it has to run before showOrderItems
        // and setTextFromApi use them.
        init();
        // Each extra is read as a string, and a missing key leaves its field null.
        orderId=getIntent().getStringExtra("ORDER_ID");
        orderTotal=getIntent().getStringExtra("orderTotal");
        orderStatus=getIntent().getStringExtra("orderStatus");
        truckDriverName=getIntent().getStringExtra("truckDriverName");
        truckDriverPhone=getIntent().getStringExtra("truckDriverPhone");
        truckRegNum=getIntent().getStringExtra("truckRegNum");
        salesPoint=getIntent().getStringExtra("salesPoint");
        product_volume=getIntent().getStringExtra("product_volume");
        depot_id=getIntent().getStringExtra("depot_id");

        total_product_volume=getIntent().getStringExtra("total_product_volume");
        total_product_net_price=getIntent().getStringExtra("total_product_net_price");
        total_paid=getIntent().getStringExtra("total_paid");
        total_due=getIntent().getStringExtra("total_due");

        // The item list must be passed as a Serializable extra. showOrderItems and
        // buildArrayLists both use it, and iterating a null list throws NullPointerException.
        orderItemsList = (List<OrderListModel5.OrderItem>) getIntent().getSerializableExtra("orderItemsList");
        // The adapter and the table are both built from this same intent list.
        showOrderItems();

        Log.d("tag12","orderItemsList: "+orderItemsList);
        Log.d("tag12","orderItemsList: "+orderItemsList);
        setTextFromApi();

        // buildArrayLists must run before addTable1 because addData takes its row count from
        // productNames. In the other order the table would show only the header row.
        buildArrayLists();
        addTable1();
    }

    private void initStatusBar() {
        View decor = getWindow().getDecorView();
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary, getTheme()));
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * This function adds data to the String lists.
     */
    private void buildArrayLists() {
        for (OrderListModel5.OrderItem m: orderItemsList) {
            productNames.add(m.getProductName());
            bagSizes.add(m.getProductPackSize());
            netPrices.add(m.getProductNetPrice());
            bagNumbers.add(m.getProductQuantity());
            // Calling toString on the volume means an item with a null volume throws
            // NullPointerException here.
            productVolumes.add(m.getProductVolume().toString());
            // Quantity and pack size are strings parsed as ints to compute the total weight. For
            // example, quantity "4" and pack size "50" give "4 x 50kg = 200 kg". Text that is not
            // an integer, such as "2.5", makes Integer.parseInt throw NumberFormatException, and a
            // very large product overflows int without any error.
            total_quantitiesWithBagSize.add(m.getProductQuantity() +" x "+ m.getProductPackSize() +"kg" + " = "+Integer.parseInt(m.getProductQuantity())*Integer.parseInt(m.getProductPackSize())+" kg");
        }
    }

    /**
     * Handler for the OnClick event. When a table cell is clicked, the details of its row
     * are shown in a dialog.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View v) {
        // The clicked cell's id is its row index, set in addData. findViewById only serves as a
        // non-null check; the index itself selects the values shown.
        int id = v.getId();
        TextView tv = (TextView) findViewById(id);
        if (tv != null) {

            // The positive-button callback does nothing, and all of the dialog's content comes
            // from the custom layout filled below.
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title("")
                    .customView(R.layout.material_dialog_table_view, true)
                    .positiveText("")
                    .negativeText("Ok")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .build();

            TextView tv31 = (TextView) dialog.getCustomView().findViewById(R.id.tv31);
            TextView tv32 = (TextView) dialog.getCustomView().findViewById(R.id.tv32);
            TextView tv33 = (TextView) dialog.getCustomView().findViewById(R.id.tv33);
            TextView tv34 = (TextView) dialog.getCustomView().findViewById(R.id.tv34);
            TextView tv35 = (TextView) dialog.getCustomView().findViewById(R.id.tv35);

            // The index id reads the same row from each parallel list. For row 0, the dialog shows
            // the first order item's name, bag size, net price, bag count and total weight.
            tv31.setText(productNames.get(id));
            tv32.setText(bagSizes.get(id));
            tv33.setText(netPrices.get(id));
            tv34.setText(bagNumbers.get(id));
            tv35.setText(total_quantitiesWithBagSize.get(id));

            dialog.show();
        }
    }

    private void addTable1() {
        addHeaders();
        addData();
    }

    // here you can centralize the code for the table cells
    private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
        // Every cell, header or data, registers this activity as its click listener. Whether a tap
        // opens the dialog depends only on the id passed in here.
        TextView tv = new TextView(this);
        tv.setId(id);
        // Titles are upper-cased with the default locale. A null title, such as a missing product
        // name, throws NullPointerException.
        tv.setText(title.toUpperCase());
        tv.setTextSize(12);
        tv.setTextColor(color);
        tv.setPadding(10, 25, 10, 25);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());
        tv.setOnClickListener(this);
        return tv;
    }

    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        // The 2-pixel left and bottom margins leave gaps between adjacent cells.
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Header cells get no id, so tapping one opens no item's details.
     */
    public void addHeaders() {
        TableLayout tl = findViewById(R.id.table);
        TableRow tr = new TableRow(this);
        // These TableRow params are replaced when the row is added to the table, because addView
        // below passes TableLayout params, and those are the ones that apply.
        tr.setLayoutParams(getLayoutParams());
        tr.addView(getTextView(View.NO_ID, "পণ্যের \nনাম", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.colorPrimary)));
        tr.addView(getTextView(View.NO_ID, "ব্যাগ সাইজ \n(কেজি)", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.colorPrimary)));
        tr.addView(getTextView(View.NO_ID, "নেট মূল্য\n(টাকা)", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.colorPrimary)));
        tr.addView(getTextView(View.NO_ID, "ব্যাগ \nসংখ্যা", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.colorPrimary)));
        tr.addView(getTextView(View.NO_ID, "মোট পরিমান\n(কেজি)", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.colorPrimary)));
        tl.addView(tr, getTblLayoutParams());
    }

    public void addData() {
        // The other lists have the same size as productNames because buildArrayLists fills them
        // together.
        int numProducts = productNames.size();
        TableLayout tl = findViewById(R.id.table);
        for (int i = 0; i < numProducts; i++) {
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(getLayoutParams());
            // All five cells of row i get id i, so a tap on any of them opens the same item's
            // details.
            tr.addView(getTextView(i, productNames.get(i), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(this, R.color.colorPrimaryLight)));
            tr.addView(getTextView(i, bagSizes.get(i), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(this, R.color.colorPrimaryLight)));
            tr.addView(getTextView(i, netPrices.get(i), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(this, R.color.colorPrimaryLight)));
            tr.addView(getTextView(i, bagNumbers.get(i), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(this, R.color.colorPrimaryLight)));
            tr.addView(getTextView(i, total_quantitiesWithBagSize.get(i), Color.BLACK, Typeface.NORMAL, ContextCompat.getColor(this, R.color.colorPrimaryLight)));
            tl.addView(tr, getTblLayoutParams());
        }
    }


    private void showOrderItems() {
        orderDetailsAdapter.setData(orderItemsList);
        orderDetailsAdapter.notifyDataSetChanged();
    }

    private void init() {
        iv_menu_top=(ImageView)findViewById(R.id.iv_menu_top);
        tv1=(TextView)findViewById(R.id.tv1);
        tv11=(TextView)findViewById(R.id.tv11);
        tv12=(TextView)findViewById(R.id.tv12);
        tv13=(TextView)findViewById(R.id.tv13);
        tv14=(TextView)findViewById(R.id.tv14);
        tv16=(TextView)findViewById(R.id.tv16);

        tv20=(TextView)findViewById(R.id.tv20);
        tv21=(TextView)findViewById(R.id.tv21);
        tv22=(TextView)findViewById(R.id.tv22);
        tv23=(TextView)findViewById(R.id.tv23);
        tv24=(TextView)findViewById(R.id.tv24);

        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderDetailsAdapter=new OrderDetailsAdapter(this);
        recyclerView.setAdapter(orderDetailsAdapter);

        recyclerView2=(RecyclerView) findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        orderDetailsPaymentAdapter=new OrderDetailsPaymentAdapter(this);
        recyclerView2.setAdapter(orderDetailsPaymentAdapter);

        iv_menu_top.setOnClickListener(view -> {
            finish();
        });
    }

    private void setTextFromApi() {
        tv1.setText(orderId);
        tv11.setText(truckDriverName);
        tv12.setText(truckDriverPhone);
        tv13.setText(truckRegNum);
        tv14.setText(salesPoint);
        tv16.setText(product_volume);

        tv20.setText(depot_id);
        tv21.setText(total_product_volume);
        tv22.setText(total_product_net_price);
        tv23.setText(total_paid);
        tv24.setText(total_due);
    }

    @SuppressLint("LongLogTag")
    private void getOrderListData(String order_id) {
        String token = Credential.getToken(this);
        String tokenWithBearer = "Bearer " + token;
        String acceptS = "application/json";

        @SuppressLint("CheckResult")
        io.reactivex.Observable<Response<OrderDetailsModel>> getOrderDetails = RetrofitApiClient.getApiInterface().getOrderDetails(tokenWithBearer,acceptS,order_id);
        getOrderDetails.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> {
                    // Only an exact 200 status takes this branch. Any other code is only logged,
                    // and the progress dialog is left as it was.
                    if (response.code() == 200) {
                        hideProgress();
                        OrderDetailsModel orderDetailsResponse = response.body();
                        Log.d("tag1", "OrderList response : " + orderDetailsResponse.toString());
                        Log.d("tag1", "response code : " + response.code());

                        //order total
                        String orderTotal = orderDetailsResponse.getData().getOrder().getOrderTotal();
                        //account info
                        String bankName = orderDetailsResponse.getData().getAitBankAccountDetails().getBankName();
                        String branchName = orderDetailsResponse.getData().getAitBankAccountDetails().getBankBranchName();
                        String accountHolderName = orderDetailsResponse.getData().getAitBankAccountDetails().getBankAccountHolderName();
                        String accountNumber = orderDetailsResponse.getData().getAitBankAccountDetails().getBankAccountNumber();
                        String senderBankBranch = orderDetailsResponse.getData().getOrder().getSenderBankBranch();
                        String referenceNumber = orderDetailsResponse.getData().getOrder().getSenderMoneyReceiptReference();

                        tv2.setText(orderTotal);
                        tv4.setText(bankName);
                        tv5.setText(branchName);
                        tv6.setText(accountHolderName);
                        tv7.setText(accountNumber);
                        tv8.setText(senderBankBranch);
                        tv9.setText(referenceNumber);

                    } else {
                        Log.d("tag1", "Primary block error ");
                    }


                }, error -> {
                    // Network and parsing failures dismiss the progress dialog and are logged with
                    // their stack trace.
                    hideProgress();
                    Log.d("tag1", "some error ", error);

                }, () -> Log.d("tag1", "final block error "));
    }

    public void showProgress() {
        // A new dialog is created on every call, and the field keeps only the latest one, so
        // hideProgress can dismiss only that one.
        progress = new ProgressDialog(this);
        progress.setMessage("please wait.");
        progress.show();
    }

    public void hideProgress() {
        // The null check lets this run before any showProgress call, and isShowing skips a dialog
        // that is already dismissed.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation pops a fragment back-stack entry if one exists, then finishes the
            // activity in either case.
            case android.R.id.home:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
