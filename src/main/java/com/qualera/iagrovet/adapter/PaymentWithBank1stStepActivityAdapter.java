/*
 * Shows bank accounts with a checkbox each and tracks which ones the user ticks. The click
 * listener adds or removes an account's id and bank name in the selection lists. Binding also
 * reads those lists to restore each box's tick, and callers fetch them through the getters. Every
 * bound row records its account once into allBankIds, with a "name,branch" entry into
 * allBankNames. filter narrows the shown list out of allData, the list given to setData, and
 * notifies the adapter; showProgress must run before hideProgress.
 */
package com.qualera.iagrovet.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.iagrovet.R;
import com.qualera.iagrovet.model.AitBankList;

import java.util.ArrayList;
import java.util.List;

public class PaymentWithBank1stStepActivityAdapter extends RecyclerView.Adapter<PaymentWithBank1stStepActivityAdapter.MyViewHolder> {

    private String areaId2;
    private List<AitBankList.Data> bankListFiltered;
    /**
     * Holds the account ids of ticked rows, kept by id so that ticks survive filtering and
     * rebinding.
     */
    private ArrayList<String> selectedBankIds = new ArrayList<>();
    private ArrayList<String> selectedBankQuantities = new ArrayList<>();
    /**
     * Holds the bank names of ticked rows, added and removed by the same click as their ids.
     */
    private ArrayList<String> selectedBankNames = new ArrayList<>();
    /**
     * Filled in step with allBankIds, so index i of both lists describes the same account.
     */
    private ArrayList<String> allBankNames = new ArrayList<>();
    private ArrayList<String> allBankIds = new ArrayList<>();
    private ArrayList<String> selectedBankPrices = new ArrayList<>();
    private ArrayList<String> selectedBankBagSizes = new ArrayList<>();
    private ArrayList<String> selectedBankDirectRecoveries = new ArrayList<>();
    /**
     * Holds the rows on screen; filter replaces it with a subset of allData.
     */
    private List<AitBankList.Data> dataSet = new ArrayList<>();
    /**
     * Unfiltered source for filter; only setData fills it.
     */
    private List<AitBankList.Data> allData = new ArrayList<>();
    private Context context;
    private ProgressDialog dialog;


    public PaymentWithBank1stStepActivityAdapter(Context context, String areaId) {
        this.context = context;
        areaId2 = areaId;
        // have stable ids to avoid flickering (make sure also to override getItemId)
        setHasStableIds(true);
    }

    public PaymentWithBank1stStepActivityAdapter(Context context, List<AitBankList.Data> dataSet) {
        this.context = context;
        // Sets only dataSet, so allData stays empty and any filter call leaves the list blank
        // until setData runs.
        this.dataSet = dataSet;
        // have stable ids to avoid flickering (make sure also to override getItemId)
        setHasStableIds(true);
    }

    public void setData(List<AitBankList.Data> dataSet) {
        this.dataSet = dataSet;
        // Both fields start as the same list; filter later points dataSet at new lists while
        // allData keeps the full one.
        this.allData = dataSet;
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so after filtering the same id can belong to a different account.
        return position;
    }

    /**
     * One view type per position, so a holder is only reused at the position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        // return any int
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching; RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_payment_activity, parent, false);

        return new MyViewHolder(itemView);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        EditText et1;
        TextView txtSlNo, tv_bank_name, tv_bank_account_number, tv_bank_branch_name;
        CheckBox check;
        CardView cardView, card_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            // All lookups happen once per holder; binding then only reads these fields.
            tv_bank_name = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tv_bank_account_number = (TextView) itemView.findViewById(R.id.tv_bank_account_number);
            tv_bank_branch_name = (TextView) itemView.findViewById(R.id.tv_bank_branch_name);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            check = (CheckBox) itemView.findViewById(R.id.check);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
            et1 = (EditText) itemView.findViewById(R.id.et1);


        }


    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        TextView tv_bank_name = holder.tv_bank_name;
        TextView tv_bank_account_number = holder.tv_bank_account_number;
        TextView tv_bank_branch_name = holder.tv_bank_branch_name;
        final CheckBox check = holder.check;

        // The position indexes the current dataSet, which filter may have narrowed.
        final AitBankList.Data bankList = dataSet.get(position);

        Log.d("bankList", "bankList: " + bankList);

        tv_bank_name.setText(bankList.getBankName());
        tv_bank_account_number.setText(bankList.getBankAccountNumber());
        tv_bank_branch_name.setText(bankList.getBankBranchName());


        Log.d("tag1", "sl:" + position);
        // Each account goes in once, however often its row is bound again.
        // Throws NullPointerException if an account has no id.
        if (!allBankIds.contains(bankList.getBankAccountId().toString())) {
            // A bank named A with branch B is stored as "A,B", at the same index as its id in the
            // next line.
            allBankNames.add(bankList.getBankName() + "," + bankList.getBankBranchName());
            allBankIds.add(bankList.getBankAccountId().toString());
        }

        Log.d("tag414", "dataSet.size():" + dataSet.size());
        Log.d("tag414", "bankList.getBankName():" + bankList.getBankName());
        Log.d("tag414", "bankList.getBankAccountId():" + bankList.getBankAccountId() + " position : " + position);


        // Binding shows the box ticked for accounts already in selectedBankIds.
        check.setChecked(selectedBankIds.contains(bankList.getBankAccountId().toString()));
        // The listener runs after the click has already toggled the box, so isChecked gives the
        // new state; it is replaced on every bind and refers to this row's account.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check.isChecked()) {
                    selectedBankIds.add(bankList.getBankAccountId().toString());
                    selectedBankNames.add(bankList.getBankName());
                    Log.d("tag20", "selectedBankNames from is checked: " + String.valueOf(selectedBankNames));
                    Log.d("tag20", "selectedBankIds from isChecked: " + String.valueOf(selectedBankIds));
                }
                if (!check.isChecked()) {
                    // remove(Object) drops the first equal string from each list.
                    selectedBankIds.remove(bankList.getBankAccountId().toString());
                    selectedBankNames.remove(bankList.getBankName());
                    Log.d("tag20", "selectedBankIds from not isChecked: " + String.valueOf(selectedBankIds));
                }


            }
        });


    }

    public ArrayList<String> getSelectedBankIds() {
        Log.d("tag20", "selectedBankIds from getSelectedBankIds() method: " + selectedBankIds);
        // Returns the live list, so later ticks change what the caller holds.
        return selectedBankIds;
    }

    public ArrayList<String> getSelectedBankNames() {
        Log.d("tag20", "selectedBankNames from getSelectedBankNames() method: " + selectedBankNames);
        return selectedBankNames;
    }

    /**
     * Holds one "name,branch" entry per account, in the order they were first bound.
     */
    public ArrayList<String> getAllBankNames() {
        Log.d("tag20", "selectedBankNames from getSelectedBankNames() method: " + selectedBankNames);
        return allBankNames;
    }

    public ArrayList<String> getAllBankIds() {
        Log.d("tag20", "selectedBankNames from getSelectedBankNames() method: " + selectedBankNames);
        // Kept in the same order as getAllBankNames, so the two lists can be read together by
        // index.
        return allBankIds;
    }

    public void showProgress() {
        // Replaces any earlier dialog reference with a new one.
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait.");
        dialog.show();
    }


    public void hideProgress() {
        // Relies on showProgress having set the dialog.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * An empty query shows every account of the last setData; otherwise keeps those whose bank
     * name contains the text, matching case exactly.
     */
    public void filter(CharSequence charText) {
        // Built fresh on each call, so earlier filter results are never reused.
        List<AitBankList.Data> filteredList = new ArrayList<>();
        String charString = charText.toString();
        if (charString.length() == 0) {
            Log.i("tag", String.valueOf("1:  " + charString.length()) + dataSet);
        }

        if (charString.isEmpty() || charString.equalsIgnoreCase("")) {
            bankListFiltered = allData;
        } else {
            for (AitBankList.Data row : allData) {
                // Substring test, e.g. the query "Bank" keeps "City Bank" but drops "city bank".
                if (row.getBankName().contains(charString)) {
                    filteredList.add(row);
                }

            }
            Log.i("tag", "2:  " + String.valueOf(charString.length()) + filteredList);
            bankListFiltered = filteredList;
        }
        // Selections survive the swap because binding looks them up by account id, not by
        // position.
        this.dataSet = bankListFiltered;
        // Rebinds every row, which also resets each checkbox from selectedBankIds.
        notifyDataSetChanged();
    }


}
