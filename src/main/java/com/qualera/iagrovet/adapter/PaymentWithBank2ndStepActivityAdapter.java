/*
 * Shows one row per bank name for a bank payment step and mirrors each row's input into static
 * EditTextModel lists indexed by row position. onBindViewHolder fills a row's bank name and a date
 * reference, which is today's date unless one is saved. On the third-step screen it also fills the
 * saved amount, reference, branch and payment type. Each row's holder attaches TextWatchers, a
 * date picker and a payment-type spinner listener in its constructor, and these write every change
 * back into the matching list entry. Callers then read those static lists to collect the form, so
 * every list passed in needs an entry for each bank name.
 */
package com.qualera.iagrovet.adapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.iagrovet.R;
import com.qualera.iagrovet.model.EditTextModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PaymentWithBank2ndStepActivityAdapter extends RecyclerView.Adapter<PaymentWithBank2ndStepActivityAdapter.MyViewHolder>{

    private List<String> bankListFiltered;


    /**
     * Bank ids, one per row. The two list-taking constructors also point dataSetBankNameIds at
     * this same list object.
     */
    private ArrayList<String> dataSet = new ArrayList<>();
    HashMap<String, String> bankBranch_branchCode_Map;

    /**
     * Bank names shown per row. Its size is the item count, so every other per-row list read with
     * get(position) must be at least this long.
     */
    private ArrayList<String> dataSetBankName = new ArrayList<>();
    private ArrayList<String> dataSetBankNameIds = new ArrayList<>();
    /**
     * Static, so all adapter instances share one set of lists, and each constructor that takes
     * them replaces those of the previous instance. Entry i holds the model for row i, and the
     * row's listeners update it in place.
     */
    public static ArrayList<EditTextModel> selectedAmountsList;
    public static ArrayList<EditTextModel> selectedSenderMoneyReceiptReferencesList;
    public static ArrayList<EditTextModel> selectedSenderBankBranchesNameList;
    public static ArrayList<EditTextModel> selectedSenderBankBranchesList;
    public static ArrayList<EditTextModel> selectedBankNamesList;
    public static ArrayList<EditTextModel> selectedPaymentTypesList;

    /**
     * Static: the second constructor resets it to empty and the third sets it, so the last adapter
     * built decides whether rows are pre-filled from the _list2 values.
     */
    public static String activityName = "";

    private Context context;

   String branchCode = "";

    private ArrayList<String> selectedSenderBankBranches = new ArrayList<>();
    private ArrayList<String> selectedSenderMoneyReceiptReferences = new ArrayList<>();
    private ArrayList<String> selectedBankPrices = new ArrayList<>();
    private ArrayList<String> selectedBankBagSizes = new ArrayList<>();
    private ArrayList<String> selectedBankDirectRecoveries = new ArrayList<>();

    /**
     * Shared by every holder of this adapter. The first holder constructor adds five payment types
     * and later ones find the list already filled, so each spinner shows the same entries in the
     * same order.
     */
    List<String> categoriesPaymentType = new ArrayList<String>();
    List<String> categoriesBankBranch = new ArrayList<String>();

    private String areaId2;

    /**
     * Values from an earlier screen, read only when activityName names the third-step screen. Each
     * must then hold one entry per row.
     */
    public static ArrayList<String> selected_amounts_list2;
    public static ArrayList<String> selectedSenderMoneyReceiptReferences_list2;
    public static ArrayList<String> selectedSenderBankBranches_list2;
    public static ArrayList<String> selectedPaymentTypes2;

    /**
     * Leaves dataSetBankName empty and the per-row lists unset, so this adapter reports zero rows.
     * The static lists keep whatever a previous instance stored.
     */
    public PaymentWithBank2ndStepActivityAdapter(Context context, String areaId2) {

        this.context = context;
        this.areaId2 = areaId2;

        // Together with getItemId returning the position, each row keeps the same id for as long
        // as the row set stays the same.
        setHasStableIds(true);
    }


    /**
     * Used when rows start without saved values: it clears activityName, so bind never pre-fills
     * rows from the _list2 lists.
     */
    public PaymentWithBank2ndStepActivityAdapter(Context context,
                                                 ArrayList<String> dataSet,
                                                 ArrayList<String> dataSetBankName,
                                                 ArrayList<EditTextModel> selectedAmountsList,
                                                 ArrayList<EditTextModel> selectedSenderMoneyReceiptReferencesList,
                                                 ArrayList<EditTextModel> selectedSenderBankBranchesNameList,
                                                 ArrayList<EditTextModel> selectedSenderBankBranchesList,
                                                 ArrayList<EditTextModel> selectedPaymentTypesList

                                                 ) {
        this.selectedAmountsList = selectedAmountsList;
        this.selectedSenderMoneyReceiptReferencesList = selectedSenderMoneyReceiptReferencesList;
        this.selectedSenderBankBranchesNameList = selectedSenderBankBranchesNameList;
        this.selectedSenderBankBranchesList = selectedSenderBankBranchesList;
        this.selectedPaymentTypesList = selectedPaymentTypesList;
        this.context = context;
        this.dataSet = dataSet;
        this.dataSetBankName = dataSetBankName;
        // Ids and data set are one list, so the bank id of row i is dataSet.get(i), and a change
        // to either list shows in both.
        this.dataSetBankNameIds = dataSet;
        this.selectedBankNamesList = selectedBankNamesList;

        // Written through this, but the field is static, so the reset also affects every other
        // instance that reads it.
        this.activityName = "";

        Log.d("bankList", "selectedSenderBankBranchesNameList   : " + selectedSenderBankBranchesNameList);
        Log.d("bankList", "selectedSenderBankBranchesList   : " + selectedSenderBankBranchesList);


        setHasStableIds(true);

    }

    /**
     * Like the constructor above, but it also keeps the earlier screen's saved values and the
     * screen name that decides whether bind pre-fills rows with them.
     */
    public PaymentWithBank2ndStepActivityAdapter(Context context,
                                                 ArrayList<String> dataSet,
                                                 ArrayList<String> dataSetBankName,
                                                 ArrayList<EditTextModel> selectedAmountsList,
                                                 ArrayList<EditTextModel> selectedSenderMoneyReceiptReferencesList,
                                                 ArrayList<EditTextModel> selectedSenderBankBranchesNameList,
                                                 ArrayList<EditTextModel> selectedSenderBankBranchesList,
                                                 ArrayList<EditTextModel> selectedPaymentTypesList,
                                                 ArrayList<String> selected_amounts_list2,
                                                 ArrayList<String> selectedSenderMoneyReceiptReferences_list2,
                                                 ArrayList<String> selectedSenderBankBranches_list2,
                                                 ArrayList<String> selectedPaymentTypes2,
                                                 String activityName
    ) {
        this.selectedAmountsList = selectedAmountsList;
        this.selectedSenderMoneyReceiptReferencesList = selectedSenderMoneyReceiptReferencesList;
        this.selectedSenderBankBranchesNameList = selectedSenderBankBranchesNameList;
        this.selectedSenderBankBranchesList = selectedSenderBankBranchesList;
        this.selectedPaymentTypesList = selectedPaymentTypesList;
        this.context = context;
        this.dataSet = dataSet;
        this.dataSetBankName = dataSetBankName;
        this.dataSetBankNameIds = dataSet;
        this.selectedBankNamesList = selectedBankNamesList;

        this.selected_amounts_list2 = selected_amounts_list2;
        this.selectedSenderMoneyReceiptReferences_list2 = selectedSenderMoneyReceiptReferences_list2;
        this.selectedSenderBankBranches_list2 = selectedSenderBankBranches_list2;
        this.selectedPaymentTypes2 = selectedPaymentTypes2;
        this.activityName = activityName;

        setHasStableIds(true);

    }

    /**
     * Replaces dataSet only. Bind reads names from dataSetBankName and ids from
     * dataSetBankNameIds, and this method changes neither of them.
     */
    public void setData(ArrayList<String> dataSet) {

        this.dataSet = dataSet;

    }

    @NonNull
    @Override
    public PaymentWithBank2ndStepActivityAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView adds the row view itself. Passing the parent
        // still lets the row's layout params come from the list.
        itemView = layoutInflater.inflate(R.layout.single_row_payment_activity_2nd_step, parent, false);

        PaymentWithBank2ndStepActivityAdapter.MyViewHolder myViewHolder = new PaymentWithBank2ndStepActivityAdapter.MyViewHolder(itemView);

        return myViewHolder;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Giving every position its own view type means RecyclerView reuses a holder only for the same
     * position. Example: five banks get holders of types 0 to 4, and the holder of type 3 only
     * ever shows row 3, so the listeners wired in its constructor keep writing to that row's
     * entries.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Reads the row's saved state from the static lists and writes it into the views. Each setText
     * or setSelection here also runs the holder's listeners, which store the value back for this
     * row.
     */
    @Override
    public void onBindViewHolder(@NonNull final PaymentWithBank2ndStepActivityAdapter.MyViewHolder holder, final int position) {


        TextView tv_bank_name = holder.tv_bank_name;
        TextView tv_load_branch = holder.tv_load_branch;
        TextView tv_branch_name = holder.tv_branch_name;

        final EditText et_product_taka = holder.et_product_taka;

        final EditText et_sender_branch_name = holder.et_sender_branch_name;
        // Hidden while the row is filled and shown again near the end of this method. A setText
        // while the field is hidden still fires its TextWatcher.
        et_sender_branch_name.setVisibility(View.GONE);

        final EditText et_sender_reference = holder.et_sender_reference;

        Spinner spinnerType = holder.spinnerType;

        String bankName = dataSetBankName.get(position);
        // Only logged here. It must still exist for this position, or the get call fails before
        // the row is filled.
        String bankId = dataSetBankNameIds.get(position);
        Log.d("bankList", "bank names   : " + bankName);

        tv_bank_name.setText(bankName);

        Date d1 = new Date();
        // Locale.US, as the date picker formats, so the digits are ASCII, e.g. 05/03/2024.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String formattedDate = df.format(d1);

        // Setting this text fires the reference TextWatcher. On the first bind that stores today's
        // date into selectedSenderMoneyReceiptReferencesList for this row, even if the user never
        // touches the field; a later bind keeps the reference the row already holds.
        String savedReference = selectedSenderMoneyReceiptReferencesList.get(position).getEt_sender_reference();
        et_sender_reference.setText(savedReference.equals("0") ? formattedDate : savedReference);

        Log.d("tag0000", "activityName before: " +activityName);

        // A match ignores letter case. Only the third-step screen fills rows from the saved _list2
        // values, on the row's first bind. Their setText and setSelection calls fire the
        // TextWatchers and the type listener, which copy the values back into the EditTextModel
        // lists.
        if (activityName.equalsIgnoreCase("PaymentWithBank3rdStepActivity") && savedReference.equals("0")){

            Log.d("tag0000", "activityName after: " +activityName);

            // Each _list2 must have an entry at this position, since they are read by row index
            // with no size check.
            String selected_amounts_list_value =  selected_amounts_list2.get(position);
            String selectedSenderMoneyReceiptReferences_list_value =  selectedSenderMoneyReceiptReferences_list2.get(position);
            String selectedSenderBankBranches_list_value =  selectedSenderBankBranches_list2.get(position);

            et_product_taka.setText(selected_amounts_list_value);
            et_sender_reference.setText(selectedSenderMoneyReceiptReferences_list_value);
            et_sender_branch_name.setText(selectedSenderBankBranches_list_value);
            // indexOf works because the holder constructor, which always runs before a holder's
            // first bind, filled categoriesPaymentType. Example: a saved "cheque" selects index 2.
            spinnerType.setSelection(categoriesPaymentType.indexOf(selectedPaymentTypes2.get(position)));

        }

        //----------------------------------------

        Log.d("tag44444", "selectedPaymentTypesList: " + selectedPaymentTypesList);
        Log.d("tag44444", "selectedPaymentTypes2: " + selectedPaymentTypes2);
        Log.d("tag44444", "bankId: " + bankId);


        // Disabled so the reference changes only through the date picker, whose result passes
        // through the same TextWatcher into the model.
        et_sender_reference.setEnabled(false);


        Log.d("tag4", "sl:" + position);

        Log.d("tag4", "et_product_taka: " + et_product_taka.getText().toString());


        // Shown again once the row's values are set.
        et_sender_branch_name.setVisibility(View.VISIBLE);

        // Both branch labels stay hidden in every row, because bind never sets their text.
        tv_load_branch.setVisibility(View.GONE);
        tv_branch_name.setVisibility(View.GONE);



    }

    /**
     * Driven by the bank-name list alone. The id list, the model lists and, on the third step, the
     * _list2 lists are assumed to be the same length.
     */
    @Override
    public int getItemCount() {
        return dataSetBankName.size();
    }


    private void loadSpinner2() {


    }


    /**
     * Finds the row's views and wires their listeners once per holder. Each listener looks up its
     * row with getAdapterPosition() when the event happens, not the position the holder was built
     * for.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView txtSlNo ;
        EditText et1 ;
        EditText et_sender_reference ;
        EditText et_product_taka;
        CardView cardView;
        CheckBox check;
        Button btnDate;

        Spinner spinnerType;

        Spinner spinnerBankBranch;
        CardView card_view;
        TextView tv_bank_name,tv_load_branch,tv_branch_name;
        EditText et_branch_code;
        EditText   et_sender_branch_name ;

        Spinner  spinnerBankName ;


        public MyViewHolder(View itemView) {
            super(itemView);

            tv_bank_name = (TextView) itemView.findViewById(R.id.tv_bank_name);
            et_branch_code = (EditText) itemView.findViewById(R.id.et_branch_code);
            tv_load_branch = (TextView) itemView.findViewById(R.id.tv_load_branch);
            tv_branch_name = (TextView) itemView.findViewById(R.id.tv_branch_name);

            et_product_taka = (EditText) itemView.findViewById(R.id.et_product_taka);

            et_sender_branch_name = (EditText) itemView.findViewById(R.id.et_sender_branch_name);

            et_sender_reference = (EditText) itemView.findViewById(R.id.et_sender_reference);

            btnDate = (Button) itemView.findViewById(R.id.btnDate);

            spinnerType = (Spinner) itemView.findViewById(R.id.spinnerType);


            // One Calendar per holder, starting at the current date. It keeps the last picked
            // date, so the dialog reopens on that date.
            final Calendar myCalendar = Calendar.getInstance();

            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // monthOfYear is 0-based like Calendar.MONTH, so it is stored as given.
                    // Example: March arrives as 2 and is formatted as 03.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                    // This setText fires the reference TextWatcher, which stores the picked date
                    // in the row's model.
                    et_sender_reference.setText(sdf.format(myCalendar.getTime()));
                }

            };

            btnDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Opens on the date currently held in myCalendar, which is today's date until
                    // the user picks one.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));

                    // no future dates
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                    datePickerDialog.show();
                }
            });


            et_product_taka
                    .addTextChangedListener(new TextWatcher() {

                        @Override
                        public void afterTextChanged(Editable arg0) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {

                            // Runs on every keystroke and stores the whole current text rather
                            // than the change, so the model always matches the field. Clearing the
                            // field stores an empty string.
                            selectedAmountsList.get(getAdapterPosition())
                                    .setEt_product_taka(et_product_taka.getText().toString());

                        }
                    });

            et_sender_reference
                    .addTextChangedListener(new TextWatcher() {

                        @Override
                        public void afterTextChanged(Editable arg0) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {

                            // Also runs for the setText calls from bind and the date picker, so
                            // the model holds whatever date the field shows.
                            selectedSenderMoneyReceiptReferencesList.get(getAdapterPosition())
                                    .setEt_sender_reference(et_sender_reference.getText().toString());

                        }
                    });

            //----------------

            et_sender_branch_name
                    .addTextChangedListener(new TextWatcher() {

                        @Override
                        public void afterTextChanged(Editable arg0) {

                            // Stores into selectedSenderBankBranchesList through
                            // setEt_sender_branch_name, after each edit is applied.
                            selectedSenderBankBranchesList.get(getAdapterPosition())
                                    .setEt_sender_branch_name(et_sender_branch_name.getText().toString());

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {

                        }
                    });

            et_branch_code
                    .addTextChangedListener(new TextWatcher() {

                        @Override
                        public void afterTextChanged(Editable arg0) {

                            // Writes the same model field as the branch-name watcher above, so
                            // whichever of the two fields changed last decides the stored value.
                            selectedSenderBankBranchesList.get(getAdapterPosition())
                                    .setEt_sender_branch_name(et_branch_code.getText().toString());

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {

                        }
                    });

            //---------------------- spinner spinnerType----------------------//

            final String[] spSelectedValue  = { "" };

            //load spinner with categories
            if (categoriesPaymentType.size() < 2) {
                // The order matters. "online" at index 0 is what a spinner reports first, and
                // bind's indexOf maps saved types to these positions.
                categoriesPaymentType.add("online");
                categoriesPaymentType.add("pay order");
                categoriesPaymentType.add("cheque");
                categoriesPaymentType.add("incentive");
                categoriesPaymentType.add("credit");


            }

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter_type = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, categoriesPaymentType);

            // Drop down layout style
            dataAdapter_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinnerType.setAdapter(dataAdapter_type);

            // A Spinner reports its initial selection when it is laid out. So "online", the first
            // entry, is stored for each row even if the user never picks a type, unless the row
            // was filled from the third step's saved type.
            spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {

                    // Kept in a one-element array because an anonymous class can only capture
                    // effectively final locals, while the array's contents can still change.
                    spSelectedValue[0] = parent.getItemAtPosition(position).toString();

                    if(!spSelectedValue[0].isEmpty() && spSelectedValue[0] != null){

                        Log.d("Gettext", "spSelectedValue[0]: " +spSelectedValue[0]);

                        Log.d("Gettext", "getAdapterPosition(): " +getAdapterPosition());

                        // The row comes from getAdapterPosition(). The position parameter of this
                        // callback is the spinner item index, not the row.
                        selectedPaymentTypesList.get(getAdapterPosition())
                                .setPaymentTypesSpinner(spSelectedValue[0]);

                    }

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        //------------------------End------------------------------------




        }
    }

    /**
     * Each call builds a new dialog and replaces the field, so hideProgress only reaches the most
     * recent one.
     */
    public void showProgress() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }

    /**
     * Call only after showProgress, since dialog is assigned only there.
     */
    public void hideProgress() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    static AlertDialog alertDialog;




    private ProgressDialog dialog;

}
