/*
 * Shows the bank payments gathered in step 2, then either submits them or returns them for
 * editing. onCreate copies seven parallel string lists from the Intent, in which index i of every
 * list belongs to the same payment. It then renders them and wires the two buttons. sendPayments
 * posts the lists to the API and shows one of three things: the server's message, a numbered list
 * of validation errors on 422, or the HTTP or network error. editPayments hands the lists back to
 * PaymentWithBank2ndStepActivity under that screen's own extra keys and closes this one.
 */
package com.qualera.iagrovet.ui.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.qualera.iagrovet.MainActivity;
import com.qualera.iagrovet.R;
import com.qualera.iagrovet.credential.Credential;
import com.qualera.iagrovet.model.ErrorResponse;
import com.qualera.iagrovet.retrofit.RetrofitApiClient;
import com.qualera.iagrovet.utils.CustomProgress;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Step 3 of the bank payment: the payments collected in step 2, one line each, and their total.
 * Confirm sends them to the API; Edit goes back to step 2 with what was entered.
 */
public class PaymentWithBank3rdStepActivity extends AppCompatActivity {

    TextView tv1;
    TextView tv_total_price;
    Button btn_confirmation;
    Button btn_edit;

    ArrayList<String> selectedBankIds;
    ArrayList<String> selectedBankNames;
    ArrayList<String> selectedAmounts;
    ArrayList<String> selectedSenderMoneyReceiptReferences;
    ArrayList<String> selectedSenderBankBranchesName;
    ArrayList<String> selectedSenderBankBranches;
    ArrayList<String> selectedPaymentTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_with_bank3rd_step);

        // Extra keys put by PaymentWithBank2ndStepActivity.
        selectedBankIds = getIntent().getStringArrayListExtra("selectedBankIds");
        // An absent key gives a null list. showPayments calls size on the amounts, receipt
        // references, branch names and payment types, so those four extras must be present.
        selectedBankNames = getIntent().getStringArrayListExtra("selectedBankNames");
        selectedAmounts = getIntent().getStringArrayListExtra("selectedAmounts");
        selectedSenderMoneyReceiptReferences = getIntent().getStringArrayListExtra("selectedSenderMoneyReceiptReferences");
        selectedSenderBankBranchesName = getIntent().getStringArrayListExtra("selectedSenderBankBranchesName");
        selectedSenderBankBranches = getIntent().getStringArrayListExtra("selectedSenderBankBranches");
        selectedPaymentTypes = getIntent().getStringArrayListExtra("selectedPaymentTypes");

        tv1 = (TextView) findViewById(R.id.tv1);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        btn_confirmation = (Button) findViewById(R.id.btn_confirmation);
        btn_edit = (Button) findViewById(R.id.btn_edit);

        // The text is filled before the listeners are attached, and both listeners only read the
        // fields loaded above.
        showPayments();
        btn_confirmation.setOnClickListener(v -> sendPayments());
        btn_edit.setOnClickListener(v -> editPayments());
    }

    /**
     * One line per payment: amount, date, branch and type. Amounts that are not numbers are left
     * out of the total.
     */
    private void showPayments() {
        // The amounts list sets the number of lines, and the other lists are read through item.
        // Example: amounts 1000, abc and 250.50 give three lines and a total of 1250.50.
        StringBuilder lines = new StringBuilder();
        // BigDecimal keeps decimal amounts exact, so 0.1 plus 0.2 totals exactly 0.3.
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < selectedAmounts.size(); i++) {
            lines.append(i + 1).append(". ৳").append(selectedAmounts.get(i))
                    .append(", ").append(item(selectedSenderMoneyReceiptReferences, i))
                    .append(", ").append(item(selectedSenderBankBranchesName, i))
                    .append(", ").append(item(selectedPaymentTypes, i)).append("\n");
            // A non-numeric amount still gets its line above but adds nothing to the total; it is
            // only logged.
            try {
                total = total.add(new BigDecimal(selectedAmounts.get(i)));
            } catch (NumberFormatException e) {
                Log.d("tag3rd", "not an amount: " + selectedAmounts.get(i));
            }
        }
        // trim drops the newline left after the last line.
        tv1.setText(lines.toString().trim());
        // toPlainString avoids exponent notation, so an amount entered as 1E+3 shows as 1000.
        tv_total_price.setText("৳" + total.toPlainString());
    }

    /**
     * Covers parallel lists that are shorter than the amounts list: an index past the end gives an
     * empty string instead of an exception.
     */
    private static String item(List<String> list, int i) {
        return i < list.size() ? list.get(i) : "";
    }

    @SuppressLint("CheckResult")
    private void sendPayments() {
        String token = Credential.getToken(this);
        String authorization = "Bearer " + token;
        String accept = "application/json";

        CustomProgress customProgress = CustomProgress.getInstance();
        customProgress.showProgress(this, "Please wait...", true);
        // Five lists go out in parallel. Bank names and branch names are not sent; the
        // selectedSenderBankBranches list is sent in their place.
        RetrofitApiClient.getApiInterface().send_bank_payments(authorization, accept, selectedBankIds, selectedAmounts,
                        selectedSenderMoneyReceiptReferences, selectedSenderBankBranches, selectedPaymentTypes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    customProgress.hideProgress();
                    Log.d("tag3rd", "response code : " + response.code());
                    // Any 2xx code counts as success. The body's message is shown, and Ok returns
                    // to MainActivity.
                    if (response.isSuccessful()) {
                        new MaterialDialog.Builder(this)
                                .title("Payment Status")
                                .content(response.body().getMessage())
                                .positiveText("")
                                .negativeText("Ok")
                                .onNegative((dialog, which) -> {
                                    // FLAG_ACTIVITY_CLEAR_TOP closes the screens stacked above an
                                    // existing MainActivity, so the payment steps do not stay
                                    // behind it; finish closes this one.
                                    startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    finish();
                                })
                                .show();
                    } else if (response.code() == 422) {
                        // The 422 body is read from errorBody and parsed with Gson into
                        // ErrorResponse. An exception thrown inside this success handler is routed
                        // by RxJava to the error handler below.
                        ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
                        // numbered list of validation errors, "1. a\n\n2. b"
                        List<String> errorList = errorResponse.getValidationError();
                        StringBuilder errorNames = new StringBuilder();
                        for (int i = 0; i < errorList.size(); i++) {
                            // The separator goes before every entry except the first, so the text
                            // ends without a trailing blank line.
                            errorNames.append(i == 0 ? "" : "\n\n").append(i + 1).append(". ").append(errorList.get(i));
                        }
                        showDialog(errorNames.toString());
                    } else {
                        // Any other HTTP failure shows the reason phrase from the status line.
                        showDialog(response.message());
                    }
                }, error -> {
                    // Network failures, and exceptions thrown in the success handler, both land
                    // here and show their message.
                    customProgress.hideProgress();
                    Log.d("tag3rd", "some error ", error);
                    showDialog(error.getMessage());
                });
    }

    /**
     * Back to step 2, which fills its rows from these lists when activity_name names this step.
     */
    private void editPayments() {
        // These keys are step 2's input names, not the ones read in onCreate. The branch key
        // carries the branch names, not the list that was sent to the API.
        Intent intent = new Intent(this, PaymentWithBank2ndStepActivity.class);
        intent.putExtra("activity_name", "PaymentWithBank3rdStepActivity");
        intent.putStringArrayListExtra("selected_bank_id_list", selectedBankIds);
        intent.putStringArrayListExtra("selected_bank_name_list", selectedBankNames);
        intent.putStringArrayListExtra("selected_amounts_list", selectedAmounts);
        intent.putStringArrayListExtra("selectedSenderMoneyReceiptReferences_list", selectedSenderMoneyReceiptReferences);
        intent.putStringArrayListExtra("selectedSenderBankBranches_list", selectedSenderBankBranchesName);
        intent.putStringArrayListExtra("selectedPaymentTypes", selectedPaymentTypes);
        startActivity(intent);
        // finish drops this screen, so going back from step 2 does not return here.
        finish();
    }

    /**
     * Error and status messages share this dialog, whose Ok button only closes it.
     */
    private void showDialog(String bodyText) {
        new MaterialDialog.Builder(this)
                .title("Status")
                .content(bodyText)
                .positiveText("")
                .negativeText("Ok")
                .show();
    }
}
