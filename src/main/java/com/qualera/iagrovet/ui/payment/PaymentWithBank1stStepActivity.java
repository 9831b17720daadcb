/*
 * Shows a list of banks fetched from the server, lets the user narrow it with a search box and
 * pick entries, then hands the picks to the second payment step. onCreate reads the payment type,
 * wires the views and adapter in initView, starts a fetch behind a progress spinner, and then
 * calls filter, which needs etSearch and the adapter to exist already. Every fetch goes through
 * getBankListData, which fills the shared adapter on success. A failed request or a non-200 answer
 * opens a dialog whose Ok button sends the user to the login screen.
 */
package com.qualera.iagrovet.ui.payment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualera.iagrovet.R;
import com.qualera.iagrovet.adapter.PaymentWithBank1stStepActivityAdapter;
import com.qualera.iagrovet.credential.Credential;
import com.qualera.iagrovet.credential.LoginActivity;
import com.qualera.iagrovet.model.AitBankList;
import com.qualera.iagrovet.retrofit.RetrofitApiClient;
import com.qualera.iagrovet.utils.CustomProgress;
import com.qualera.iagrovet.utils.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Bank rows live in the adapter; this activity refills it on each fetch and reads the chosen
 * entries back from it when Next is pressed.
 */
public class PaymentWithBank1stStepActivity extends AppCompatActivity {

    @SuppressLint("StaticFieldLeak")
    private static View mView;

    Context context;

    private RecyclerView recyclerView;
    PaymentWithBank1stStepActivityAdapter paymentActivityAdapter;
    private SearchView searchView;
    private EditText etSearch;

    /**
     * Length of the search text just before an edit, saved in beforeTextChanged so
     * afterTextChanged can tell whether the edit shortened the text.
     */
    private int previousLength;
    /**
     * True after an edit that made the search text shorter; recomputed on every edit.
     */
    private boolean backSpace;
    private SearchView.OnQueryTextListener queryTextListener;

    Button btnSelectArea;
    private LinearLayoutManager layoutManager;
    Button btn_next;


    //Category
    Spinner spinner1;
    List<String> categories;
    ArrayAdapter<String> dataAdapter;
    String categoryId;
    HashMap<String, String> categoryIdMap;
    String payment_type;

    CustomProgress customProgress;
    ProgressDialog progressDialog;

    ImageView iv_menu_top;




    boolean keyDel = false;
    String areaId = "";

    String sp1SelectedValue = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_with_bank1st_step);
        initStatusBar();

        // Passed on unchanged to the second step; it stays null if the starting intent lacks the
        // PAYMENT_TYPE extra.
        payment_type = getIntent().getStringExtra("PAYMENT_TYPE");


        // initView must run before filter, since filter reads etSearch and attaches a watcher that
        // calls into the adapter created there.
        initView();

        customProgress = CustomProgress.getInstance();
        // This spinner is hidden when the first answer or error arrives.
        customProgress.showProgress(PaymentWithBank1stStepActivity.this, "Please wait...", true);
        getBankListData();

        filter();

    }


    /**
     * Colours the status bar with the primary colour and clears the light-status-bar flag, so the
     * system draws light icons on it; the AND with the inverted mask keeps all other flags as they
     * were.
     */
    private void initStatusBar() {
        View decor = getWindow().getDecorView();
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary, getTheme()));
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Checks the network, starts another fetch, and attaches the search watcher. Without a network
     * it shows a dialog whose Ok button closes this screen, and the watcher is still attached in
     * that case.
     */
    private void filter() {

        if (NetUtils.isNetworkAvailable(PaymentWithBank1stStepActivity.this)) {

            getBankListData();
        } else {
            new MaterialDialog.Builder(PaymentWithBank1stStepActivity.this).title("\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u09ae\u09b8\u09cd\u09af\u09be").content("\u09a6\u09df\u09be\u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8\u0964")
                    .positiveText("").negativeText("Ok").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }
            }).show();
        }


        // Fetches once more when the box starts out empty, on top of the fetch just above.
        if (etSearch.getText().toString().equals("")) {
            getBankListData();
        }


        // Deleting text also reloads the full list from the server. For example, "abc" to "ab"
        // gives a previousLength of 3 against 2, so backSpace is true.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Narrows the rows shown by the adapter on every change, before any refetch.
                paymentActivityAdapter.filter(s);

                // count is the number of characters inserted by this edit, so it is 0 for a pure
                // deletion; removing one letter from "abc" gives before 1 and count 0 and starts a
                // fetch here.
                if (count == 0) {

                    getBankListData();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same deletion also passes this check, as 3 is greater than 2, so one
                // keystroke can start two requests.
                backSpace = previousLength > s.length();
                if (backSpace) {
                    getBankListData();
                }
            }
        });


    }

    /**
     * Finds the views, makes the top menu icon close the screen, attaches the adapter and sets up
     * the Next button.
     */
    private void initView() {

        etSearch = (EditText) findViewById(R.id.etSearch);
        btn_next = (Button) findViewById(R.id.btn_next);
        spinner1 = (Spinner) findViewById(R.id.spinnerCategory);
        iv_menu_top = findViewById(R.id.iv_menu_top);
        iv_menu_top.setOnClickListener(v -> finish());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Layout Managers:
        recyclerView.setLayoutManager(new LinearLayoutManager(PaymentWithBank1stStepActivity.this));

        paymentActivityAdapter = new PaymentWithBank1stStepActivityAdapter(PaymentWithBank1stStepActivity.this, areaId);

        recyclerView.setAdapter(paymentActivityAdapter);


        // Replaces the linear layout manager set above; a grid with a span count of 1 lays the
        // rows out in one column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(PaymentWithBank1stStepActivity.this, 1);
        recyclerView.setLayoutManager(mLayoutManager);

        //button to get all id to send next activity
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //when click on next button
                ArrayList<String> selectedBankIds = paymentActivityAdapter.getSelectedBankIds();
                ArrayList<String> selectedBankNames = paymentActivityAdapter.getSelectedBankNames();

                ArrayList<String> allBankNames = paymentActivityAdapter.getAllBankNames();
                ArrayList<String> allBankIds = paymentActivityAdapter.getAllBankIds();

                Intent intent = new Intent(PaymentWithBank1stStepActivity.this, PaymentWithBank2ndStepActivity.class);
                intent.putStringArrayListExtra("selected_bank_id_list", selectedBankIds);
                intent.putStringArrayListExtra("selected_bank_name_list", selectedBankNames);

                intent.putStringArrayListExtra("bank_name_list", allBankNames);
                intent.putStringArrayListExtra("bank_id_list", allBankIds);
                intent.putExtra("PAYMENT_TYPE", payment_type);
                intent.putExtra("activity_name", "PaymentWithBank1stStepActivity");
                startActivity(intent);

            }
        });


    }



    /**
     * Builds a Bearer authorization header from the stored token, asks the server for the bank
     * list on an io thread and handles the answer on the main thread. Each call starts its own
     * request, and answers are applied as they arrive, so a later answer replaces the adapter data
     * set by an earlier one.
     */
    @SuppressLint("CheckResult")
    private void getBankListData() {

        String token = Credential.getToken(PaymentWithBank1stStepActivity.this);
        // The header value is "Bearer " followed by the token, so a token "xyz" gives "Bearer
        // xyz".
        String tokenWithBearer = "Bearer " + token;
        String accept = "application/json";

        if (NetUtils.isNetworkAvailable(PaymentWithBank1stStepActivity.this)) {

            RetrofitApiClient.getApiInterface()
                    .getAitBankList(tokenWithBearer, accept)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response<AitBankList>>() {

                        @Override
                        public void accept(Response<AitBankList> response) throws Exception {

                            // Hidden for every answer, whatever its status, before any dialog is
                            // shown.
                            customProgress.hideProgress();
                            // Any status but 200 goes to the same dialog as a request error.
                            if (response.code() == 200) {

                                String responseString = response.message();
                                Log.d("tag", "Response String:" + responseString);


                                AitBankList aitBankList = response.body();
                                List<AitBankList.Data> bankLists = aitBankList.getData();
                                Log.d("tag1", "ProductList getProductList : " + bankLists);


                                // An empty or missing list leaves the adapter's earlier data in
                                // place and shows a dialog with no Ok handler, so unlike the error
                                // dialog it does not leave this screen.
                                if (bankLists != null && !bankLists.isEmpty()) {
                                    paymentActivityAdapter.setData(bankLists);
                                    // Makes the RecyclerView rebind every row after the data swap.
                                    paymentActivityAdapter.notifyDataSetChanged();
                                } else {
                                    new MaterialDialog.Builder(PaymentWithBank1stStepActivity.this).title("No data found for this account").content("")
                                            .positiveText("").negativeText("Ok").show();
                                }
                            } else {
                                showAllert(response.message());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            String errorMessage = throwable.getMessage();
                            Log.d("tag1", "error: " + errorMessage);
                            customProgress.hideProgress();

                            // Every branch shows the same dialog, and its Ok button always leads
                            // to the login screen, whatever the error was.
                            // Some errors, such as a few timeouts, carry no message.
                            switch (String.valueOf(errorMessage)) {

                                case "Unauthorized":
                                    showAllert(errorMessage);
                                    break;
                                case "Forbidden":
                                    showAllert(errorMessage);
                                    break;
                                case "Not Found":
                                    showAllert(errorMessage);
                                    break;
                                case "Method Not Allowed":
                                    showAllert(errorMessage);
                                    break;
                                default:
                                    showAllert(errorMessage);
                                    break;
                            }

                        }
                    }, new Action() {
                        // Runs only when the stream completes without an error; it only logs.
                        @Override
                        public void run() throws Exception {

                            Log.d("tag1", "final block error ");
                        }
                    });
        } else {

            // Without a network no request is sent, and this dialog's Ok closes the screen.
            new MaterialDialog.Builder(PaymentWithBank1stStepActivity.this).title("\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u09ae\u09b8\u09cd\u09af\u09be").content("\u09a6\u09df\u09be\u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8\u0964")
                    .positiveText("").negativeText("Ok").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }
            }).show();
        }

    }

    /**
     * Shows the given text under a fixed title; pressing Ok opens LoginActivity and finishes this
     * activity, so Back from the login screen does not return here.
     */
    private void showAllert(String message) {
        new MaterialDialog.Builder(PaymentWithBank1stStepActivity.this).title("Api Status").content(message)
                .positiveText("").negativeText("Ok").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Intent intent = new Intent(PaymentWithBank1stStepActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();

            }
        }).show();
    }


    /**
     * Creates a new ProgressDialog on each call and keeps it in progressDialog, which
     * closeProgressDialog reads.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(PaymentWithBank1stStepActivity.this);
        progressDialog.setMessage("Please wait ....");
        progressDialog.show();
    }

    /**
     * progressDialog is only assigned in showProgressDialog, so this must run after it; it
     * dismisses only while the dialog is still on screen.
     */
    private void closeProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button pops a fragment from the back stack when one is there, and otherwise
        // acts as Back.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
