/*
 * Runs the second screen of a bank payment flow. It takes the banks ticked on the first step from
 * the intent, shows one row per ticked bank through PaymentWithBank2ndStepActivityAdapter, and
 * lets the user add more rows into parentLinearLayout, each with a bank spinner, a payment type
 * spinner, a date button and a branch dialog. Listeners on the added rows write their picks into
 * shared lists at the row's index through putAt, while the adapter rows are read from the
 * adapter's static lists. The payment button checks the branches, copies the adapter values and
 * then the added rows' values into parallel lists, and starts PaymentWithBank3rdStepActivity when
 * the amount and branch lists come out the same length.
 */
package com.qualera.iagrovet.ui.payment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualera.iagrovet.R;
import com.qualera.iagrovet.adapter.PaymentWithBank2ndStepActivityAdapter;
import com.qualera.iagrovet.credential.Credential;
import com.qualera.iagrovet.model.AitBankList;
import com.qualera.iagrovet.model.BankBranchValidationModel;
import com.qualera.iagrovet.model.DealerBankBranch;
import com.qualera.iagrovet.model.DueOrdersModel;
import com.qualera.iagrovet.model.EditTextModel;
import com.qualera.iagrovet.model.ErrorResponse;
import com.qualera.iagrovet.retrofit.RetrofitApiClient;
import com.qualera.iagrovet.utils.CustomProgress;
import com.qualera.iagrovet.utils.NetUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PaymentWithBank2ndStepActivity extends AppCompatActivity {
    /**
     * spinner1 holds the due order ids from getDueOrders, spinner2 the bank accounts from the
     * no-argument getAIT_branch_info, and spinner3 the fixed payment types from setPaymentTypes.
     */
    Spinner spinner1;
    Spinner spinner2;
    Spinner spinner3;
    EditText et_product_taka;
    EditText et_product_taka2;
    EditText et_sender_branch_name;
    EditText et_sender_sl_num;

    TextView tv2_product_name;
    Button btn_payment;

    /**
     * Shared by setPaymentTypes, getAIT_branch_info and getDueOrders, each of which replaces it
     * with a new adapter. A spinner keeps the adapter it was given, so reassigning this field does
     * not change a spinner that is already filled.
     */
    ArrayAdapter<String> dataAdapter;
    private ProgressDialog progress;
    List<String> categories1;
    List<String> categories2;
    List<String> categories3;
    List<String> categoriesPaymentType;
    /**
     * One list serves every branch dialog. Each successful branch response clears and refills it,
     * so an adapter built from it for an earlier dialog sees the same contents.
     */
    List<String> categoriesBankBranch = new ArrayList<>();

    /**
     * Stays "0" until the payment button passes its branch checks, then becomes "1", and nothing
     * sets it back. listAllAddView reads it to choose between stamping default dates and appending
     * each added row's amount and reference.
     */
    String flag_next_button = "0";

    private LinearLayout parentLinearLayout;


    /**
     * The bank account id of the last bank picked in any added row. The payment button also sends
     * it as the receiver id of the single top payment.
     */
    int ait_bank_Id;
    /**
     * Set by whichever branch dialog made the latest selection, so they hold one value shared by
     * all rows.
     */
    String branchCode = "";
    String branchName = "";
    String totalProductPrice = "";
    String totalNetProductPrice = "";
    String totalDue = "";
    String totalPaid = "";

    /**
     * Filled by getDueOrders, each keyed by the order id as text. spinner1's listener looks up
     * totalDueMap to set totalDue. If two orders share an id, the later one's values win while
     * spinner1 lists the id twice.
     */
    HashMap<String, String> totalProductPriceMap;
    HashMap<String, String> totalNetProductPriceMap;
    HashMap<String, String> totalPaidMap;
    HashMap<String, String> totalDueMap;
    /**
     * Rebuilt each time a branch dialog opens and filled when its response arrives, keyed by
     * branch name. The name map maps each name to itself.
     */
    HashMap<String, String> bankBranch_branchCode_Map;
    HashMap<String, String> bankBranch_branchName_Map;
    /**
     * Maps "bankName,branchName" to the bank account id. Each getAIT_branch_info call replaces it
     * with an empty map at once, so lookups made between the call and its response find nothing.
     */
    HashMap<String, Integer> bankIdMap;

    String sp1SelectedValue = "";
    String sp2SelectedValue = "";
    String sp3SelectedValue = "";

    String areaIdLeaf = "";
    String dueOrderId = "";
    String payment_type;
    String bankName = "";

    ArrayList<String> selectedBankNames = new ArrayList<>();
    /**
     * Replaced in onCreate by the intent's lists. bankNames and selectedBankNames are both read
     * from the same "selected_bank_name_list" extra.
     */
    ArrayList<String> bankNames = new ArrayList<>();
    ArrayList<String> bankNamesAll = new ArrayList<>();
    ArrayList<String> bankIdsAll = new ArrayList<>();
    ArrayList<String> bankNameIds = new ArrayList<>();

    /**
     * Each of these gets one entry per press of the payment button that passes the branch checks,
     * taken from the top single-payment fields.
     */
    ArrayList<String> amountList = new ArrayList<>();
    ArrayList<String> receiver_bank_account_idList = new ArrayList<>();
    ArrayList<String> sender_bank_branchList = new ArrayList<>();
    ArrayList<String> payment_typeList = new ArrayList<>();
    ArrayList<String> sender_money_receipt_referenceList = new ArrayList<>();


    ImageView iv_menu_top;
    RecyclerView recyclerView;
    Button btn_add_bank;

    // for post
    ArrayList<String> selectedAmounts;
    /**
     * Together with selectedAmounts, these are the lists put into the third step's intent. They
     * are created at the end of onCreate and filled by the added rows' listeners and by the
     * payment button.
     */
    ArrayList<String> selectedSenderMoneyReceiptReferences;
    ArrayList<String> selectedSenderBankBranches;
    ArrayList<String> selectedSenderBankBranchesName;
    ArrayList<String> selectedPaymentTypes;

    // values passed back from the 3rd step
    ArrayList<String> selected_amounts_list2;
    /**
     * Read from the intent only when activity_name names the third step, and handed to the adapter
     * together with that name.
     */
    ArrayList<String> selectedSenderMoneyReceiptReferences_list2;
    ArrayList<String> selectedSenderBankBranches_list2;
    ArrayList<String> selectedPaymentTypes2;


    /**
     * Built in loadRecyclerView with one placeholder model per id in bankNameIds.
     */
    public ArrayList<EditTextModel> selectedAmountsList; // for adapter
    public ArrayList<EditTextModel> selectedSenderMoneyReceiptReferencesList; // for adapter
    public ArrayList<EditTextModel> selectedSenderBankBranchesList; // for adapter
    public ArrayList<EditTextModel> selectedSenderBankBranchesNameList; // for adapter
    public ArrayList<EditTextModel> selectedPaymentTypesList; // for adapter
    public ArrayList<EditTextModel> selectedBankNamesList; // for adapter

    PaymentWithBank2ndStepActivityAdapter activity2ndStepAdapter;

    String sales_point;
    TextView tv_type;
    Spinner spinnerType;
    String productName;
    String productPrice;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    /**
     * The OK button dismisses whichever branch dialog was created most recently.
     */
    AlertDialog alertDialog;
    String senderBranchName;
    /**
     * Empty until onCreate reads the activity_name extra. loadRecyclerView compares it with the
     * third step's name to choose the adapter constructor, and back navigation clears it.
     */
    String activityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_with_bank2nd_step);
        initStatusBar();

        // Get Constraint Layout object from view
        parentLinearLayout = (LinearLayout) findViewById(R.id.linaerLayout_parent2);


        // get data from intent 1
        bankNames = getIntent().getStringArrayListExtra("selected_bank_name_list");
        // The shown and the picked bank names both come from the selected list, while
        // bank_name_list and bank_id_list carry every bank from the first step.
        selectedBankNames = getIntent().getStringArrayListExtra("selected_bank_name_list");
        bankNamesAll = getIntent().getStringArrayListExtra("bank_name_list");

        bankNameIds = getIntent().getStringArrayListExtra("selected_bank_id_list");
        bankIdsAll = getIntent().getStringArrayListExtra("bank_id_list");
        payment_type = getIntent().getStringExtra("PAYMENT_TYPE");


        Log.d("tag0000", "activityName before 1: " + activityName);

        // The comparison just below calls equalsIgnoreCase on this value, so the intent has to
        // carry the activity_name extra.
        activityName = getIntent().getStringExtra("activity_name");

        Log.d("tag0000", "activityName after 1: " + activityName);
        // When coming back from the third step, the values entered there are read so they can be
        // passed on to the adapter.
        if (activityName.equalsIgnoreCase("PaymentWithBank3rdStepActivity")) {
            selected_amounts_list2 = getIntent().getStringArrayListExtra("selected_amounts_list");
            selectedSenderMoneyReceiptReferences_list2 = getIntent().getStringArrayListExtra("selectedSenderMoneyReceiptReferences_list");
            selectedSenderBankBranches_list2 = getIntent().getStringArrayListExtra("selectedSenderBankBranches_list");
            selectedPaymentTypes2 = getIntent().getStringArrayListExtra("selectedPaymentTypes");

        }


        // initView runs after the intent is read, because loadRecyclerView sizes its lists from
        // bankNameIds and checks activityName. It also runs before spinnerItemDataGet and
        // sendButtonClick, because those attach listeners to views that initView looks up.
        initView();//link up xml
        // Starts an asynchronous fetch. spinner1 gets its adapter only when the response arrives.
        getDueOrders();
        spinnerItemDataGet();
        sendButtonClick();


        // These lists are touched only by listeners on added rows and by the payment button, which
        // run after onCreate returns, so creating them after the listeners are attached is still
        // in time.
        selectedAmounts = new ArrayList<>();
        selectedSenderMoneyReceiptReferences = new ArrayList<>();
        selectedSenderBankBranchesName = new ArrayList<>();
        selectedSenderBankBranches = new ArrayList<>();
        selectedPaymentTypes = new ArrayList<>();


    }

    private void initStatusBar() {
        View decor = getWindow().getDecorView();

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary, getTheme()));
        // Sets the status bar to colorPrimary and clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR while
        // keeping any other flags, so the status bar icons are drawn in their light form.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Adds one payment row. The row is inflated without a parent, which is why its layout params
     * are set by hand below: full width, content height and a 10 pixel bottom margin.
     */
    public void onAddField(View v)
    {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Add the new row before the add field button.
        View rowView = inflater.inflate(R.layout.custom_field1, null);
        // Inserting at getChildCount() - 1 keeps the container's last child last. With only that
        // child present the row goes to index 0, and with two rows already added it goes to index
        // 2.
        parentLinearLayout.addView(rowView, parentLinearLayout.getChildCount() - 1);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 10);
        rowView.setLayoutParams(params);

        final Spinner sBank = (Spinner) rowView.findViewById(R.id.spinner_bank);
        final Spinner sPaymentType = (Spinner) rowView.findViewById(R.id.spinner_type);


        // The bank spinner's list arrives later from the network, so the row shows it empty until
        // then. A row added while offline gets the no-connection dialog instead, whose OK finishes
        // the activity.
        try {
            loadSpinnerPaymentType(sPaymentType);
            loadSpinnerBank(sBank);
            // Rebuilds the listeners on every row, not only the new one. While flag_next_button is
            // "0", this also gives the new row today's date as its reference.
            listAllAddView();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the row that holds the clicked view. The row's entries already placed by index in
     * the branch, branch name and type lists stay where they are, while later rows move up one
     * position in the layout.
     */
    public void onDelete(View v)
    {
        parentLinearLayout.removeView((View) v.getParent());
    }

    /**
     * Walks every added row and attaches its date and branch listeners again. Depending on
     * flag_next_button, it also fills in a default date or appends the row's amount and reference
     * to the lists for the third step.
     */
    private void listAllAddView()
    {
        int childCount = parentLinearLayout.getChildCount();

        // Stops before the last child, which is not a payment row. With three children the loop
        // visits indices 0 and 1.
        for (int i = 0; i < childCount - 1; i++)
        {

            View thisChild = parentLinearLayout.getChildAt(i);

            final EditText product_taka = (EditText) thisChild.findViewById(R.id.et_product_taka);
            final EditText text = (EditText) thisChild.findViewById(R.id.et_sender_branch_name);
            final EditText et_branch_code = (EditText) thisChild.findViewById(R.id.et_branch_code);
            final TextView tv_branch_name = (TextView) thisChild.findViewById(R.id.tv_branch_name);
            final TextView tv_load_branch = (TextView) thisChild.findViewById(R.id.tv_load_branch);
            final EditText sender_reference = (EditText) thisChild.findViewById(R.id.et_sender_reference);

            final Spinner bank_spinner = (Spinner) thisChild.findViewById(R.id.spinner_bank);
            final Button btnDate = (Button) thisChild.findViewById(R.id.btnDate);
            // date pick up
            final Calendar myCalendar = Calendar.getInstance();
            // Each row gets its own calendar, starting at the current time. A picked date is
            // stored in it, so reopening the picker starts from the last choice. Wiring the row
            // again makes a new calendar, so after that the picker opens at today.
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener()
            {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                    sender_reference.setText(sdf.format(myCalendar.getTime()));
                }
            };

            btnDate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(PaymentWithBank2ndStepActivity.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                    // The maximum date is the current time, so no future date can be chosen.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();
                }
            });

            // Captures the row's position in the layout at wiring time. Row i's branch then goes
            // into entry i of selectedSenderBankBranches and selectedSenderBankBranchesName. After
            // a row is deleted, listeners already attached keep their old index until
            // listAllAddView runs again.
            final int finalI = i;
            // A click opens a dialog listing the branches of the bank chosen in this row's
            // spinner, and records the picked branch for this row.
            tv_load_branch.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The dialog layout is inflated fresh for every click, so each open has its
                    // own spinner and labels.
                    AlertDialog.Builder builder = new AlertDialog.Builder(PaymentWithBank2ndStepActivity.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.custom_field2, null);
                    builder.setCancelable(false);
                    builder.setView(dialogView);

                    final Spinner spinnerBankBranch_c = (Spinner) dialogView.findViewById(R.id.spinnerBankBranch_c);
                    final TextView et_branch_code_c = (TextView) dialogView.findViewById(R.id.et_branch_code_c);
                    final TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);

                    alertDialog = builder.create();

                    alertDialog.show();
                    // These calls on the created dialog override the builder's
                    // setCancelable(false). The back key and a touch outside therefore close the
                    // dialog, as OK does.
                    alertDialog.setCancelable(true);
                    alertDialog.setCanceledOnTouchOutside(true);

                    tv_ok.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            alertDialog.dismiss();
                        }
                    });


                    // Setting the adapter once the branch list arrives selects its first entry.
                    // This listener therefore records the first branch for the row even before the
                    // user picks one.
                    spinnerBankBranch_c.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
                        {
                            String item = parent.getItemAtPosition(position).toString();

                            if (!item.isEmpty() && item != null) {
                                branchCode = bankBranch_branchCode_Map.get(item);
                                branchName = bankBranch_branchName_Map.get(item);

                                // The code label is written both in the dialog and in the row,
                                // while the row's name label takes the spinner text itself.
                                et_branch_code_c.setText("ব্রাঞ্চ কোড : " + branchCode);
                                et_branch_code.setText("ব্রাঞ্চ কোড : " + branchCode);
                                tv_branch_name.setText("ব্রাঞ্চের নাম : " + item);

                                Log.d("tag44123", "selectedSenderBankBranches in spinnerBankBranch_c before add: " + selectedSenderBankBranches);

                                // One entry per added row, at the row's index. Choosing a branch
                                // again, or opening the dialog again, replaces the row's entry.
                                putAt(selectedSenderBankBranchesName, finalI, branchName);
                                putAt(selectedSenderBankBranches, finalI, branchCode);
                                Log.d("tag44123", "selectedSenderBankBranches.add in spinnerBankBranch_c : " + branchCode);
                                Log.d("tag44123", "selectedSenderBankBranches in spinnerBankBranch_c : " + selectedSenderBankBranches);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0)
                        {

                        }
                    });

                    // A Bearer token from Credential plus a JSON accept header. The same pair is
                    // built for every request on this screen.
                    String token = Credential.getToken(PaymentWithBank2ndStepActivity.this);
                    String authorization = "Bearer " + token;
                    String accept = "application/json";

                    // New maps on every open, so a branch picked in this dialog is looked up only
                    // among the branches of this response.
                    bankBranch_branchCode_Map = new HashMap<>();
                    bankBranch_branchName_Map = new HashMap<>();

                    // The branches of the bank picked in this row's own spinner.
                    String bankId = String.valueOf(bankIdMap.get(bank_spinner.getSelectedItem()));

                    // The request runs on an io thread and its callbacks run on the main thread,
                    // which is why they can touch the spinner and dialogs directly.
                    RetrofitApiClient.getApiInterface().get_dealer_bank_branch(authorization, accept, bankId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    response -> {

                                        Log.d("tag1111555", "response code : " + response.code());
                                        Log.d("tag1111555", "response message() : " + response.message());

                                        // Any other status code is only logged, leaving the
                                        // dialog's spinner empty.
                                        if (response.code() == 200) {

                                            DealerBankBranch branchResponse = response.body();

                                            Log.d("tag1111555", "OrderList response : " + branchResponse.toString());
                                            Log.d("tag1111555", "response code : " + response.code());
                                            Log.d("tag1111555", "response getMessage : " + branchResponse.getMessage());
                                            Log.d("tag1111555", "response getSuccess : " + branchResponse.getSuccess());

                                            List<DealerBankBranch.Data> delaer_bank_branch_List = branchResponse.getData();
                                            Log.d("tag1111555", "delaer_bank_branch_List : " + delaer_bank_branch_List);

                                            // A null or empty branch list shows a no-data dialog
                                            // and leaves the spinner without entries.
                                            if (delaer_bank_branch_List != null && !delaer_bank_branch_List.isEmpty()) {

                                                categoriesBankBranch.clear();

                                                // Entries are keyed by branch name. Two branches
                                                // with the same name both appear in the list, but
                                                // selecting either one gives the code of the later
                                                // one.
                                                for (DealerBankBranch.Data branch : delaer_bank_branch_List) {
                                                    categoriesBankBranch.add(branch.getBankBranchName());
                                                    bankBranch_branchCode_Map.put(branch.getBankBranchName(), branch.getBranchCode().toString());
                                                    bankBranch_branchName_Map.put(branch.getBankBranchName(), branch.getBankBranchName());
                                                }

                                                // Creating adapter for spinner
                                                ArrayAdapter<String> dataAdapter_bank_branch = new ArrayAdapter<String>(PaymentWithBank2ndStepActivity.this, android.R.layout.simple_spinner_item, categoriesBankBranch);
                                                // Drop down layout style - list view with radio button
                                                dataAdapter_bank_branch.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                // attaching data adapter to spinner
                                                spinnerBankBranch_c.setAdapter(dataAdapter_bank_branch);

                                            } else {

                                                new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                                                        .title("No Data Found For This Account")
                                                        .content("")
                                                        .positiveText("")
                                                        .negativeText("Ok")
                                                        .show();
                                            }

                                        } else {
                                            Log.d("tag1111555", "Primary block error ");

                                        }

                                    },
                                    error -> Log.d("tag1111555", "some error ", error),
                                    () -> Log.d("tag1", "final block error ")
                            );

                }
            });


            Log.d("tag666", " flag_next_button = " + flag_next_button);

            // After the payment button has passed its checks, each row's amount and reference are
            // appended in layout order. They follow the adapter rows' values, which the button
            // appended just before calling here. With two adapter rows and one added row,
            // selectedAmounts ends with three entries.
            if (flag_next_button.equalsIgnoreCase("1")) {
                selectedAmounts.add(product_taka.getText().toString());  // edit text amount list for post

                et_branch_code.addTextChangedListener(new TextWatcher()
                {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after)
                    {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {

                    }

                });

                // Appended in the same row order as the amounts just above.
                selectedSenderMoneyReceiptReferences.add(sender_reference.getText().toString()); // edit text reference list for post
                Log.d("tag666", " sender_reference.getText().toString() = " + sender_reference.getText().toString());
                Log.d("tag666", " selectedSenderBankBranches = " + selectedSenderBankBranches);
            } else {
                // Until the payment button has been validated once, a new row's reference starts as
                // today's date in dd/MM/yyyy, in ASCII digits as the picker writes it. A row that
                // already has a date keeps it.
                Date d1 = new Date();
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                String formattedDate = df.format(d1);
                if (sender_reference.getText().toString().isEmpty()) {
                    sender_reference.setText(formattedDate);
                }
            }
            // Disabled so that the date picker is the only way the user changes the reference.
            // setText from code still works on a disabled field.
            sender_reference.setEnabled(false);
        }

    }

    /**
     * Fills a row's payment type spinner with a prompt followed by three types, and records the
     * chosen type for the row.
     */
    private void loadSpinnerPaymentType(Spinner s) throws IOException
    {

        // A one-element array, so that the anonymous listener below can assign to it.
        final String[] spSelectedValue = {""};
        categoriesPaymentType = new ArrayList<>();
        categoriesPaymentType.add("পেমেন্ট টাইপ নির্বাচন করুন");
        categoriesPaymentType.add("online");
        categoriesPaymentType.add("pay order");
        categoriesPaymentType.add("cheque");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categoriesPaymentType);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        s.setAdapter(dataAdapter);
        // The row index is the position of the spinner's parent in parentLinearLayout, so the
        // spinner has to sit directly inside the row view.
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                String item = parent.getItemAtPosition(position).toString();
                spSelectedValue[0] = item;
                if (!item.isEmpty() && item != null) {
                    Log.d("Gettext", "spSelectedValue[0]: " + spSelectedValue[0]);
                    // The first entry is the prompt and is never recorded. A type goes in at the
                    // row's index, so a later change replaces the row's entry.
                    if (!item.equalsIgnoreCase("পেমেন্ট টাইপ নির্বাচন করুন")) {
                        putAt(selectedPaymentTypes, parentLinearLayout.indexOfChild((View) parent.getParent()), item);
                    }

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });


    }

    /**
     * Starts filling the row's bank spinner from the server, and records the picked bank's account
     * id for the row.
     */
    private void loadSpinnerBank(Spinner s) throws IOException
    {
        final String[] spSelectedValueBank = {""};
        getAIT_branch_info(s);

        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                String item = parent.getItemAtPosition(position).toString();
                spSelectedValueBank[0] = item;
                Log.d("4444tag", "categoryId: " + ait_bank_Id);
                if (!item.isEmpty() && item != null) {
                    if (!item.equalsIgnoreCase("ব্যাংক অ্যাকাউন্ট নির্বাচন করুন")) {
                        // Example: with two ticked banks, the added row at index 1 stores its id
                        // at position 3 of bankNameIds, and position 2 becomes "0" if row 0 has
                        // not picked a bank yet.
                        ait_bank_Id = bankIdMap.get(item);
                        bankName = item;
                        Log.d("Gettext", "ait_bank_Id b: " + ait_bank_Id);
                        Log.d("Gettext", "bankName b: " + bankName);

                        // Puts the id at this row's place after the ticked banks' ids, in the list
                        // received from the first step that is sent to the third step.
                        putAt(bankNameIds, selectedBankNamesList.size() + parentLinearLayout.indexOfChild((View) parent.getParent()), String.valueOf(ait_bank_Id));
                        Log.d("Gettext", "ait_bank_Id: " + ait_bank_Id);
                        Log.d("Gettext", "bankNameIds: " + bankNameIds);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });


    }


    /**
     * Puts the value at the index, first filling any earlier place that has no pick yet with the
     * "0" placeholder.
     */
    private static void putAt(ArrayList<String> list, int index, String value)
    {
        // Example: on an empty list, putting at index 2 adds "0" three times and then replaces the
        // last one, giving "0", "0" and the value. Putting at an index that already exists just
        // replaces that entry. The payment button treats a "0" in selectedSenderBankBranches as a
        // row without a branch.
        while (list.size() <= index) {
            list.add("0");
        }
        list.set(index, value);
    }

    /**
     * Makes n models with the amount set to "0". The two builders after it do the same for the
     * reference and the branch name, and the branch's "0" is the value the payment button treats
     * as not yet chosen.
     */
    private ArrayList<EditTextModel> populateAmountList(int n)
    {
        ArrayList<EditTextModel> list = new ArrayList<EditTextModel>();

        for (int i = 0; i < n; i++) {
            EditTextModel editModel = new EditTextModel();
            editModel.setEt_product_taka("0");
            list.add(editModel);
        }

        return list;
    }

    private ArrayList<EditTextModel> populateReferenceList(int n)
    {
        ArrayList<EditTextModel> list = new ArrayList<EditTextModel>();

        for (int i = 0; i < n; i++) {
            EditTextModel editModel = new EditTextModel();
            editModel.setEt_sender_reference("0");
            list.add(editModel);
        }

        return list;
    }

    private ArrayList<EditTextModel> populateBranchList(int n)
    {
        ArrayList<EditTextModel> list = new ArrayList<EditTextModel>();

        for (int i = 0; i < n; i++) {
            EditTextModel editModel = new EditTextModel();
            editModel.setEt_sender_branch_name("0");
            list.add(editModel);
        }

        return list;
    }

    /**
     * Unlike the three builders above, the type and bank name builders store each model's own
     * index as text, so n = 3 gives "0", "1" and "2".
     */
    private ArrayList<EditTextModel> populatePaymentTypeList(int n)
    {
        ArrayList<EditTextModel> list = new ArrayList<EditTextModel>();

        for (int i = 0; i < n; i++) {
            EditTextModel editModel = new EditTextModel();
            editModel.setPaymentTypesSpinner(String.valueOf(i));
            list.add(editModel);
        }

        return list;
    }

    private ArrayList<EditTextModel> populateBankNameList(int n)
    {
        ArrayList<EditTextModel> list = new ArrayList<EditTextModel>();

        for (int i = 0; i < n; i++) {
            EditTextModel editModel = new EditTextModel();
            editModel.setSelectedBankNameSpinner(String.valueOf(i));
            list.add(editModel);
        }

        return list;
    }

    /**
     * Wires spinner1 and spinner3. spinner1 must report an order before spinner3's choice can copy
     * that order's due into the amount field.
     */
    private void spinnerItemDataGet()
    {
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                // Also runs for the first order as soon as getDueOrders sets the adapter, so
                // totalDue follows the visible order.
                String item = parent.getItemAtPosition(position).toString();
                sp1SelectedValue = item;
                dueOrderId = item;
                totalDue = totalDueMap.get(item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                String item = parent.getItemAtPosition(position).toString();
                sp3SelectedValue = item;

                if (item.isEmpty() || item == null) {
                    new MaterialDialog.Builder(getBaseContext())
                            .title("Order Status")
                            .content("payment type select করুন ")
                            .positiveText("")
                            .negativeText("Ok")
                            .show();
                }
                Log.d("tag5", "sp3SelectedValue : " + sp3SelectedValue);

                // Short Credit and Annual Credit fix the amount to the whole due. Every other type
                // also pre-fills the due but lets the user edit it.
                if (sp3SelectedValue.equalsIgnoreCase("Short Credit") || sp3SelectedValue.equalsIgnoreCase("Annual Credit")) {
                    et_product_taka.setText(totalDue);
                    et_product_taka.setEnabled(false);
                } else {
                    et_product_taka.setText(totalDue);
                    et_product_taka.setEnabled(true);
                }

                // Cash and the two credit types take no sender bank details: spinner2's bank list
                // is fetched again, and the sender branch and receipt fields are cleared and
                // disabled. For example, Cash keeps the amount editable but disables spinner2 and
                // both sender fields, while TT enables them all.
                if (sp3SelectedValue.equalsIgnoreCase("Cash") || sp3SelectedValue.equalsIgnoreCase("Short Credit") || sp3SelectedValue.equalsIgnoreCase("Annual Credit")) {
                    getAIT_branch_info();
                    spinner2.setEnabled(false);
                    et_sender_branch_name.setEnabled(false);
                    et_sender_branch_name.getText().clear();
                    et_sender_sl_num.setEnabled(false);
                    et_sender_sl_num.getText().clear();

                } else {
                    spinner2.setEnabled(true);
                    et_sender_branch_name.setEnabled(true);
                    et_sender_sl_num.setEnabled(true);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });
    }

    /**
     * Wires the payment button, which checks the branches, collects the values for the third step
     * and opens it.
     */
    private void sendButtonClick()
    {
        btn_payment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The validation list holds one entry per adapter row, and
                // ArrayList.remove(Object) drops only the first "0". With n rows it therefore
                // keeps n entries when no row is "0" and n - 1 otherwise. So the size test below
                // passes only when no adapter row still holds the placeholder, given that the
                // adapter's list has as many rows as selectedBankNamesList. Example: three rows
                // with one unpicked branch give 2 against 3.
                ArrayList<String> selectedSenderBankBranches_validation = new ArrayList<>();
                for (int i = 0; i < PaymentWithBank2ndStepActivityAdapter.selectedSenderBankBranchesList.size(); i++) {

                    selectedSenderBankBranches_validation.add(PaymentWithBank2ndStepActivityAdapter.selectedSenderBankBranchesList.get(i).getEt_sender_branch_name());

                }
                selectedSenderBankBranches_validation.remove("0");

                Log.d("tag44123", "selectedBankNamesList : " + selectedBankNamesList.size());
                Log.d("tag44123", "selectedSenderBankBranches_validation : " + selectedSenderBankBranches_validation.size());
                Log.d("tag44123", "selectedSenderBankBranches_validation : " + selectedSenderBankBranches_validation);

                String branch_ok = "";
                // Looks only at the added rows' branch entries, before any adapter value is put
                // into this list. A "0" means putAt padded past a row whose branch was never
                // picked. An added row beyond the list's end is not caught here but by the size
                // test further down.
                for (int k = 0; k < selectedSenderBankBranches.size(); k++) {

                    if (selectedSenderBankBranches.get(k).equalsIgnoreCase("0")){
                        branch_ok = "no";
                    }

                }



                if (selectedBankNamesList.size() == selectedSenderBankBranches_validation.size()) {


                    if (!branch_ok.equalsIgnoreCase("no")){
                        // From here on, listAllAddView appends row values instead of stamping
                        // dates, including when later onAddField calls run it.
                        flag_next_button = "1";

                        // Copies the adapter rows into the lists sent to the third step. Amounts
                        // and references are appended; branches, branch names and types go in at
                        // their row's index, ahead of the added rows' dialog and spinner picks.
                        // They are emptied only in the mismatch dialog below.
                        for (int i = 0; i < PaymentWithBank2ndStepActivityAdapter.selectedAmountsList.size(); i++) {
                            selectedAmounts.add(PaymentWithBank2ndStepActivityAdapter.selectedAmountsList.get(i).getEt_product_taka());
                        }
                        for (int i = 0; i < PaymentWithBank2ndStepActivityAdapter.selectedSenderMoneyReceiptReferencesList.size(); i++) {
                            selectedSenderMoneyReceiptReferences.add(PaymentWithBank2ndStepActivityAdapter.selectedSenderMoneyReceiptReferencesList.get(i).getEt_sender_reference());
                        }
                        for (int i = 0; i < PaymentWithBank2ndStepActivityAdapter.selectedSenderBankBranchesList.size(); i++) {
                            selectedSenderBankBranches.add(i, PaymentWithBank2ndStepActivityAdapter.selectedSenderBankBranchesList.get(i).getEt_sender_branch_name());
                        }

                        for (int i = 0; i < PaymentWithBank2ndStepActivityAdapter.selectedSenderBankBranchesNameList.size(); i++) {
                            selectedSenderBankBranchesName.add(i, PaymentWithBank2ndStepActivityAdapter.selectedSenderBankBranchesNameList.get(i).getEt_sender_branch_name());
                        }
                        for (int i = 0; i < PaymentWithBank2ndStepActivityAdapter.selectedPaymentTypesList.size(); i++) {
                            selectedPaymentTypes.add(i, PaymentWithBank2ndStepActivityAdapter.selectedPaymentTypesList.get(i).getPaymentTypesSpinner());
                        }
                        Log.d("tag44123", "selectedAmountsList: " + selectedAmountsList.size());
                        Log.d("tag44123", "selectedAmounts: " + selectedAmounts);
                        Log.d("tag44123", "selectedSenderMoneyReceiptReferences: " + selectedSenderMoneyReceiptReferences);
                        Log.d("tag44123", "selectedSenderBankBranches: " + selectedSenderBankBranches);
                        Log.d("tag44123", "selectedPaymentTypes: " + selectedPaymentTypes);


                        // The top single payment: its amount, receiver account, sender branch and
                        // receipt number go into the list fields, with the type fixed to "Cash".
                        String dueOrderId = PaymentWithBank2ndStepActivity.this.dueOrderId;
                        String amount = et_product_taka.getText().toString();
                        String receiver_bank_account_id = String.valueOf(ait_bank_Id);
                        String sender_bank_branch = et_sender_branch_name.getText().toString();
                        String sender_money_receipt_reference = et_sender_sl_num.getText().toString();

                        amountList.add(amount);

                        receiver_bank_account_idList.add(receiver_bank_account_id);
                        sender_bank_branchList.add(sender_bank_branch);
                        payment_typeList.add("Cash");
                        sender_money_receipt_referenceList.add(sender_money_receipt_reference);

                        if (NetUtils.isNetworkAvailable(PaymentWithBank2ndStepActivity.this)) {
                            // Called now, with the flag at "1", to append the added rows' amounts
                            // and references after the adapter rows' values copied above.
                            listAllAddView();

                            Log.d("tag44123", "selectedAmountsList: " + selectedAmountsList.size());
                            Log.d("tag44123", "selectedAmounts: " + selectedAmounts);
                            Log.d("tag44123", "selectedSenderMoneyReceiptReferences: " + selectedSenderMoneyReceiptReferences);
                            Log.d("tag44123", "selectedSenderBankBranches: " + selectedSenderBankBranches);
                            Log.d("tag44123", "selectedPaymentTypes: " + selectedPaymentTypes);

                            Log.d("tag44123", "selectedAmounts.size(): " + selectedAmounts.size());
                            Log.d("tag44123", "selectedSenderBankBranches.size(): " + selectedSenderBankBranches.size());


                            // Example: two adapter rows plus one added row with a picked branch
                            // give three amounts and three branches. The added row's branch moved
                            // from index 0 to index 2 when the adapter branches were inserted at 0
                            // and 1. If the added row had no branch, three amounts would face two
                            // branches and the dialog below would be shown.
                            if (selectedAmounts.size() == selectedSenderBankBranches.size()) {
                                // bankNameIds now also holds, after the ticked ones, the ids of
                                // banks picked in added rows. Finishing removes this screen from
                                // the back stack.
                                Intent intent = new Intent(PaymentWithBank2ndStepActivity.this, PaymentWithBank3rdStepActivity.class);
                                intent.putStringArrayListExtra("selectedBankIds", bankNameIds);
                                intent.putStringArrayListExtra("selectedBankNames", selectedBankNames);
                                intent.putStringArrayListExtra("selectedAmounts", selectedAmounts);
                                intent.putStringArrayListExtra("selectedSenderMoneyReceiptReferences", selectedSenderMoneyReceiptReferences);
                                intent.putStringArrayListExtra("selectedSenderBankBranchesName", selectedSenderBankBranchesName);
                                intent.putStringArrayListExtra("selectedSenderBankBranches", selectedSenderBankBranches);
                                intent.putStringArrayListExtra("selectedPaymentTypes", selectedPaymentTypes);
                                startActivity(intent);
                                finish();
                            } else {
                                MaterialDialog dialog = new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                                        .title("সবগুলো ঘর সিলেক্ট হয়নি")
                                        .content("আপনাকে অবশ্যই প্রতিটা ব্যাংকের শাখা নির্বাচন করতে হবে।")
                                        .positiveText("")
                                        .negativeText("OK")
                                        .onNegative(new MaterialDialog.SingleButtonCallback()
                                        {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which)
                                            {
                                                // Clearing also drops the branch, branch name and
                                                // type entries that the added rows' dialogs and
                                                // spinners put in by index. Those must be picked
                                                // again before a retry can pass the size test.
                                                selectedAmounts.clear();
                                                selectedSenderMoneyReceiptReferences.clear();
                                                selectedSenderBankBranches.clear();
                                                selectedSenderBankBranchesName.clear();
                                                selectedPaymentTypes.clear();
                                                Log.d("tag44123", "selectedSenderBankBranches after clear: " + selectedSenderBankBranches);
                                            }
                                        })

                                        .build();
                                dialog.show();
                                // Not cancelable, so the dialog closes only through OK, which runs
                                // the clearing above.
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);

                            }

                        } else {
                            // Offline, the values appended above stay in the lists.
                            new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                                    .title("ইন্টারনেট সমস্যা")
                                    .content("দয়াকরে আপনার ইন্টারনেট কানেকশন চেক করুন।")
                                    .positiveText("")
                                    .negativeText("Ok")
                                    .show();
                        }

                    } else {
                        // Reached when an added row has a "0" branch entry. Nothing is cleared.
                        final MaterialDialog dialog = new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                                .title("ব্রাঞ্চ সিলেক্ট হয়নি")
                                .content("আপনাকে অবশ্যই প্রতিটা ব্যাংকের শাখা নির্বাচন করতে হবে।")
                                .positiveText("")
                                .negativeText("OK")
                                .onNegative(new MaterialDialog.SingleButtonCallback()
                                {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which)
                                    {
                                    }
                                })
                                .build();
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }


                } else {


                    // Reached when an adapter row still has an unpicked branch. Nothing is
                    // cleared.
                    final MaterialDialog dialog = new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                            .title("ব্রাঞ্চ সিলেক্ট হয়নি")
                            .content("আপনাকে অবশ্যই প্রতিটা ব্যাংকের শাখা নির্বাচন করতে হবে।")
                            .positiveText("")
                            .negativeText("OK")
                            .onNegative(new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which)
                                {
                                }
                            })
                            .build();
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }

            }
        });
    }

    /**
     * Looks up the views and fills the fixed spinners before the adapter is created.
     */
    private void initView()
    {
        spinnerType = (Spinner) findViewById(R.id.spinnerType);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);

        iv_menu_top = (ImageView) findViewById(R.id.iv_menu_top);
        iv_menu_top.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PaymentWithBank2ndStepActivity.this.finish();
            }
        });


        spinner1 = (Spinner) findViewById(R.id.spinnerCategory1);
        spinner2 = (Spinner) findViewById(R.id.spinner_branch_info_ait);
        spinner3 = (Spinner) findViewById(R.id.spinner_payment_type);
        et_product_taka = (EditText) findViewById(R.id.et_product_taka);

        et_sender_branch_name = (EditText) findViewById(R.id.et_sender_branch_name);
        et_sender_sl_num = (EditText) findViewById(R.id.et_sender_sl_num);

        btn_add_bank = (Button) findViewById(R.id.btn_add_bank);
        btn_payment = (Button) findViewById(R.id.btn_payment);

        et_sender_branch_name.setText(senderBranchName);

        // This call runs showProgress, so progress is set before sendProductNamesToAdapter calls
        // closeProgressDialog, which reads progress without a null check. The progress dialog is
        // therefore closed right away, before the bank list arrives.
        getAIT_branch_info();
        setPaymentTypes();
        sendProductNamesToAdapter();
        loadRecyclerView();
    }

    private void loadRecyclerView()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        // One adapter row per id the first step passed, so three ticked banks give three models in
        // each list.
        int n = bankNameIds.size();

        selectedAmountsList = populateAmountList(n);  // edit text amount list for adapter
        selectedSenderMoneyReceiptReferencesList = populateReferenceList(n); // edit text reference list for adapter
        selectedSenderBankBranchesList = populateBranchList(n); // edit text branch list for adapter
        selectedPaymentTypesList = populatePaymentTypeList(n); // payment type list for adapter
        selectedBankNamesList = populateBankNameList(n); // bank list for adapter
        // On the first path the branch list is passed twice, so the branch code and branch name
        // lists are one object.
        selectedSenderBankBranchesNameList = selectedSenderBankBranchesList; // as the adapter gets it on the first path


        Log.d("tag0000", "activityName loadRecyclerView() 2: " + activityName);
        // When returning from the third step, the adapter gets separate lists for branch names and
        // codes, plus the values entered before.
        if (activityName.equalsIgnoreCase("PaymentWithBank3rdStepActivity")) {

            Log.d("tag0000", "activityName.equalsIgnoreCase(\"PaymentWithBank3rdStepActivity\") is called : " + activityName);
            activity2ndStepAdapter = new PaymentWithBank2ndStepActivityAdapter(this, bankNameIds, bankNames, selectedAmountsList,
                    selectedSenderMoneyReceiptReferencesList, selectedSenderBankBranchesNameList, selectedSenderBankBranchesList, selectedPaymentTypesList,
                    selected_amounts_list2, selectedSenderMoneyReceiptReferences_list2, selectedSenderBankBranches_list2, selectedPaymentTypes2,
                    "PaymentWithBank3rdStepActivity");

        } else {
            Log.d("tag0000", "activityName loadRecyclerView() 1: " + activityName);
            activity2ndStepAdapter = new PaymentWithBank2ndStepActivityAdapter(this, bankNameIds, bankNames, selectedAmountsList,
                    selectedSenderMoneyReceiptReferencesList, selectedSenderBankBranchesList, selectedSenderBankBranchesList, selectedPaymentTypesList);

        }


        recyclerView.setAdapter(activity2ndStepAdapter);
        // Replaces the LinearLayoutManager set above with a one-column grid, which lays the rows
        // out in the same single vertical column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);


    }

    /**
     * Fixed payment types for spinner3. Setting the adapter selects TT first.
     */
    private void setPaymentTypes()
    {
        categories3 = new ArrayList<String>();
        categories3.add("TT");
        categories3.add("Online");
        categories3.add("Payorder");
        categories3.add("Cash");
        categories3.add("Short Credit");
        categories3.add("Annual Credit");
        // Creating adapter for spinner
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories3);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner3.setAdapter(dataAdapter);
    }

    /**
     * Only closes the progress dialog. initView relies on it being called after
     * getAIT_branch_info().
     */
    private void sendProductNamesToAdapter()
    {
        closeProgressDialog();
    }

    /**
     * Fetches the bank accounts into the given row spinner, with a prompt entry first. The result
     * is built in categories2 and bankIdMap, fields shared with the no-argument overload.
     */
    public Void getAIT_branch_info(Spinner s)
    {
        showProgress();
        // Replaced at call time. The response lambda reads these fields when it runs, so it fills
        // whatever list and map the latest call created.
        categories2 = new ArrayList<>();
        bankIdMap = new HashMap<>();
        String token = Credential.getToken(this);
        String authorization = "Bearer " + token;
        String accept = "application/json";
        // Offline, no request is made and the dialog below is shown instead; its OK finishes the
        // activity.
        if (NetUtils.isNetworkAvailable(this)) {

            RetrofitApiClient.getApiInterface().getAitBankList(authorization, accept).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                // The progress dialog is hidden here on 200. For other codes it is
                                // left to the completion callback.
                                if (response.code() == 200) {
                                    hideProgress();
                                    String responseString = response.message();
                                    Log.d("tag", "Response String:" + responseString);

                                    AitBankList aitBankList = response.body();

                                    List<AitBankList.Data> banks = aitBankList.getData();

                                    categories2.add("ব্যাংক অ্যাকাউন্ট নির্বাচন করুন");
                                    for (AitBankList.Data bankList : banks) {

                                        // Accounts without a branch name are not offered in the
                                        // spinner but still get a map key, for example "A,null" or
                                        // "A," for a bank named A.
                                        if (bankList.getBankBranchName() != null && !bankList.getBankBranchName().isEmpty()) {
                                            categories2.add(bankList.getBankName() + "," + bankList.getBankBranchName());
                                        }

                                        // Add key-value pairs to the HashMap
                                        bankIdMap.put(bankList.getBankName() + "," + bankList.getBankBranchName(), bankList.getBankAccountId());

                                        Log.d("tag4", "bankList.getBankAccountId(): " + bankList.getBankAccountId());
                                    }

                                    // Inside the lambda, this is the activity, since a lambda does
                                    // not bring its own this.
                                    dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories2);

                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    s.setAdapter(dataAdapter);
                                }
                            },
                            error -> {
                                Log.d("tag", "Error getting userdata :", error);
                                hideProgress();
                                // The error's message is shown in the Status dialog.
                                showDialog(error.getMessage());
                            },
                            () -> {
                                Log.d("tag", "onComplete");
                                hideProgress();
                            });
        } else {
            new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                    .title("ইন্টারনেট সমস্যা")
                    .content("দয়াকরে আপনার ইন্টারনেট কানেকশন চেক করুন।")
                    .positiveText("")
                    .negativeText("Ok")
                    .onNegative(new MaterialDialog.SingleButtonCallback()
                    {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which)
                        {
                            PaymentWithBank2ndStepActivity.this.finish();

                        }
                    })
                    .show();
        }

        // Returns null typed as Void; the callers ignore it.
        return null;
    }


    /**
     * Same fetch as the one-argument overload, but the list goes to spinner2 at the top of the
     * screen. initView calls it, and so does spinner3's listener for Cash and the two credit
     * types.
     */
    public Void getAIT_branch_info()
    {
        showProgress();
        categories2 = new ArrayList<>();
        bankIdMap = new HashMap<>();
        String token = Credential.getToken(this);
        String authorization = "Bearer " + token;
        String accept = "application/json";
        if (NetUtils.isNetworkAvailable(this)) {

            RetrofitApiClient.getApiInterface().getAitBankList(authorization, accept).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                if (response.code() == 200) {
                                    hideProgress();
                                    String responseString = response.message();
                                    Log.d("tag", "Response String:" + responseString);

                                    AitBankList aitBankList = response.body();

                                    List<AitBankList.Data> banks = aitBankList.getData();

                                    categories2.add("ব্যাংক অ্যাকাউন্ট নির্বাচন করুন");
                                    for (AitBankList.Data bankList : banks) {

                                        if (bankList.getBankBranchName() != null && !bankList.getBankBranchName().isEmpty()) {
                                            categories2.add(bankList.getBankName() + "," + bankList.getBankBranchName());
                                        }

                                        // Add key-value pairs to the HashMap
                                        bankIdMap.put(bankList.getBankName() + "," + bankList.getBankBranchName(), bankList.getBankAccountId());

                                        Log.d("tag4", "bankList.getBankAccountId(): " + bankList.getBankAccountId());
                                    }

                                    dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories2);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner2.setAdapter(dataAdapter);
                                }
                            },
                            error -> {
                                Log.d("tag", "Error getting userdata :", error);
                                hideProgress();
                                showDialog(error.getMessage());
                            },
                            () -> {
                                Log.d("tag", "onComplete");
                                hideProgress();
                            });
        } else {
            new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                    .title("ইন্টারনেট সমস্যা")
                    .content("দয়াকরে আপনার ইন্টারনেট কানেকশন চেক করুন।")
                    .positiveText("")
                    .negativeText("Ok")
                    .onNegative(new MaterialDialog.SingleButtonCallback()
                    {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which)
                        {
                            PaymentWithBank2ndStepActivity.this.finish();

                        }
                    })
                    .show();
        }

        return null;
    }

    /**
     * Loads the due orders into spinner1 and into the maps keyed by order id, under a
     * CustomProgress dialog that success, error or completion hides.
     */
    public Void getDueOrders()
    {
        CustomProgress customProgress = CustomProgress.getInstance();
        customProgress.showProgress(this, "Please wait...", true);
        categories1 = new ArrayList<>();
        totalProductPriceMap = new HashMap<>();
        totalNetProductPriceMap = new HashMap<>();
        totalPaidMap = new HashMap<>();
        totalDueMap = new HashMap<>();

        String token = Credential.getToken(this);
        String authorization = "Bearer " + token;
        String accept = "application/json";
        if (NetUtils.isNetworkAvailable(this)) {

            RetrofitApiClient.getApiInterface().get_due_orders(authorization, accept).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                if (response.code() == 200) {
                                    customProgress.hideProgress();
                                    String responseString = response.message();
                                    Log.d("tag", "Response String:" + responseString);

                                    DueOrdersModel dueOrdersList = response.body();

                                    List<DueOrdersModel.Data> dueOrders = dueOrdersList.getData();

                                    // Every order id becomes a spinner item in response order, and
                                    // its four amounts are stored as text under the same key.
                                    for (DueOrdersModel.Data dueOrder : dueOrders) {
                                        categories1.add(dueOrder.getOrderId().toString());

                                        totalProductPriceMap.put(dueOrder.getOrderId().toString(), dueOrder.getTotalProductPrice().toString());
                                        totalNetProductPriceMap.put(dueOrder.getOrderId().toString(), dueOrder.getTotalProductNetPrice().toString());
                                        totalPaidMap.put(dueOrder.getOrderId().toString(), dueOrder.getTotalPaid().toString());
                                        totalDueMap.put(dueOrder.getOrderId().toString(), dueOrder.getTotalDue().toString());
                                        Log.d("tag4", "dueOrder.getBankAccountId(): " + dueOrder.getOrderId());
                                        Log.d("tag4", "dueOrder.getTotalDue().toString(): " + dueOrder.getTotalDue().toString());

                                    }

                                    dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories1);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // Setting the adapter selects the first order, which sets
                                    // dueOrderId and totalDue through spinner1's listener.
                                    spinner1.setAdapter(dataAdapter);
                                }
                            },
                            error -> {
                                Log.d("tag", "Error getting userdata :", error);
                                customProgress.hideProgress();
                                showDialog(error.getMessage());
                            },
                            () -> {
                                Log.d("tag", "onComplete");
                                customProgress.hideProgress();
                            });
        } else {
            new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                    .title("ইন্টারনেট সমস্যা")
                    .content("দয়াকরে আপনার ইন্টারনেট কানেকশন চেক করুন।")
                    .positiveText("")
                    .negativeText("Ok")
                    .onNegative(new MaterialDialog.SingleButtonCallback()
                    {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which)
                        {
                            PaymentWithBank2ndStepActivity.this.finish();

                        }
                    })
                    .show();
        }

        return null;
    }

    /**
     * Sends the number of banks and the number of filled branches to the branch validation
     * endpoint, and shows either the server's message or its numbered list of validation errors.
     */
    private void sendBankBranchValidationApi(int total_bank, int filled_branch)
    {

        CustomProgress customProgress = CustomProgress.getInstance();
        customProgress.showProgress(this, "Please wait...", true);

        String token = Credential.getToken(this);
        String authorization = "Bearer " + token;
        String accept = "application/json";

        Log.d("tag4", "accept: " + accept);

        if (NetUtils.isNetworkAvailable(PaymentWithBank2ndStepActivity.this)) {

            // Runs on an io thread with its callbacks on the main thread, like the other requests
            // here.
            RetrofitApiClient.getApiInterface().send_ait_bank_branch_validation(authorization, accept, total_bank, filled_branch)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {

                                Log.d("tag44", "Response String: 1:" + response.toString());
                                String responseString = response.message();
                                Log.d("tag4", "Response String:" + responseString);

                                BankBranchValidationModel branchValidation = response.body();
                                boolean isSuccess = branchValidation.getSuccess();
                                String message = branchValidation.getMessage().toString();

                                if (response.isSuccessful()) {
                                    customProgress.hideProgress();

                                    if (response.code() == 422) {
                                        new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                                                .title("Order Status")
                                                .content(message)
                                                .positiveText("")
                                                .negativeText("Ok")
                                                .show();
                                        Log.d("tag4", "message : " + message);
                                        Log.d("tag4", "Response String: 2:" + response.code());
                                    }

                                } else {

                                    // The error body of an unsuccessful response is parsed with
                                    // Gson into ErrorResponse to get its validation messages.
                                    Gson gson = new Gson();
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);

                                    List<String> errorList = errorResponse.getValidationError();

                                    // numbered list of validation errors
                                    int i = 0;
                                    // Example: errors a, b and c give "1. a", a blank line, "2.
                                    // b", a blank line, "3. c". Each pass appends one message and,
                                    // unless it is the last, the next number. An empty list leaves
                                    // just "1. ".
                                    int p = 1;
                                    String errorNames = "1. ";
                                    while (i < errorList.size()) {
                                        p = i + 2;
                                        errorNames += errorList.get(i);
                                        if (i != errorList.size() - 1) {
                                            errorNames += "\n\n" + p + ". ";
                                        }
                                        i++;
                                    }

                                    new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                                            .title("Status")
                                            .content(errorNames)
                                            .positiveText("")
                                            .negativeText("Ok")
                                            .show();

                                }

                            },
                            error -> {
                                Log.d("tag", "Error getting userdata :" + error);
                                Log.d("tag", "Response String: 4:" + error.toString());
                            },
                            () -> Log.d("tag", "Response String: 5:"));
        } else {
            new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                    .title("ইন্টারনেট সমস্যা")
                    .content("দয়াকরে আপনার ইন্টারনেট কানেকশন চেক করুন।")
                    .positiveText("")
                    .negativeText("Ok")
                    .onNegative(new MaterialDialog.SingleButtonCallback()
                    {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which)
                        {
                            PaymentWithBank2ndStepActivity.this.finish();

                        }
                    })
                    .show();
        }
    }


    /**
     * Shows the text under a Status title with an Ok button. The network error callbacks above use
     * it.
     */
    public void showDialog(String bodyText)
    {
        new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                .title("Status")
                .content(bodyText)
                .positiveText("")
                .negativeText("Ok")
                .show();
    }

    /**
     * Same dialog shape, with the text as its title and no content.
     */
    public void cancelDialog(String titleText)
    {
        new MaterialDialog.Builder(PaymentWithBank2ndStepActivity.this)
                .title(titleText)
                .content("")
                .positiveText("")
                .negativeText("Ok")
                .show();
    }

    /**
     * Does nothing when no progress dialog has been made or when it is already closed.
     */
    public void hideProgress()
    {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Unlike hideProgress, it needs showProgress to have run, since progress is read without a
     * null check.
     */
    private void closeProgressDialog()
    {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void showProgress()
    {
        // Each call makes a new dialog and replaces the field, so hideProgress and
        // closeProgressDialog act on the latest one only.
        progress = new ProgressDialog(this);
        progress.setMessage("please wait.");
        progress.show();
    }

    /**
     * The home button pops a fragment from the back stack when there is one and clears
     * activityName. Otherwise it goes through onBackPressed, which clears it too.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                    activityName = "";
                } else {
                    onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Cleared after the default back handling, so activityName no longer names the third step
        // once this screen is left.
        activityName = "";
        Log.d("tag0000", "activityName onBackPressed() : " + activityName);
    }
}
