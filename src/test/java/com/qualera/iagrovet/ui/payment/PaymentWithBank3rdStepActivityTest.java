/*
 * Robolectric tests of step 3 of a bank payment, started with the Intent that step 2 sends in
 * payTwoBanks. They check the numbered summary and total shown, and that btn_confirmation posts
 * the payments the server keeps and shows its answer in a dialog whose negative button leads to
 * MainActivity. They also check that amounts of 0 bring back the server's numbered errors with
 * nothing kept, and that btn_edit returns to step 2 with the rows filled in and can reach step 3
 * again.
 */
package com.qualera.iagrovet.ui.payment;

import static com.qualera.iagrovet.StandInApi.RAHIM;
import static com.qualera.iagrovet.StandInApi.RAHIM_PASSWORD;
import static com.qualera.iagrovet.StandInApi.latestDialog;
import static com.qualera.iagrovet.ui.payment.PaymentWithBank2ndStepActivityTest.TODAY;
import static com.qualera.iagrovet.ui.payment.PaymentWithBank2ndStepActivityTest.payTwoBanks;
import static com.qualera.iagrovet.ui.payment.PaymentWithBank2ndStepActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.qualera.iagrovet.MainActivity;
import com.qualera.iagrovet.R;
import com.qualera.iagrovet.StandInApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentWithBank3rdStepActivityTest {

    @Rule
    public StandInApi api = new StandInApi();

    @Before
    public void signIn() {
        // payTwoBanks reaches step 3 through steps 1 and 2, which need a signed-in dealer.
        api.signIn(RAHIM, RAHIM_PASSWORD);
    }

    /**
     * The Intent becomes the activity's getIntent, so its string lists are what step 3 shows and
     * sends.
     */
    static PaymentWithBank3rdStepActivity start(Intent intent) {
        return Robolectric.buildActivity(PaymentWithBank3rdStepActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmedPaymentsAreKeptByTheApiAndItsAnswerShown() {
        PaymentWithBank3rdStepActivity step3 = start(payTwoBanks("1500", "2500"));
        // One line per payment, numbered from 1, giving amount after ৳, date, branch and type,
        // with a newline between lines.
        assertEquals("1. ৳1500, " + TODAY + ", Mymensingh, online\n2. ৳2500, " + TODAY + ", Khulna, online", text(step3, R.id.tv1));
        // The total adds the amounts: 1500 + 2500 = 4000.
        assertEquals("৳4000", text(step3, R.id.tv_total_price));

        step3.findViewById(R.id.btn_confirmation).performClick();

        // Payments are read back from the server in the order they were kept, which follows the
        // rows: Sonali Bank first, then BRAC Bank with account id 3.
        List<JsonObject> kept = api.server.payments();
        assertEquals(2, kept.size());
        assertEquals("1500", kept.get(0).get("amount").getAsString());
        assertEquals("3", kept.get(1).get("receiver_bank_account_id").getAsString());
        assertEquals("2500", kept.get(1).get("amount").getAsString());
        // The ids are PAY-1 and PAY-2 because the server had kept no payment before this test, as
        // the count of 2 above shows.
        assertEquals("Payment Status: 2 payments recorded, ৳4000 in all. Confirmation ids: PAY-1, PAY-2", latestDialog());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(step3).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAmountOf0ShowsTheNumberedErrorsAndNothingIsKept() {
        // Both rows are paid with 0, which the server turns down for each payment.
        PaymentWithBank3rdStepActivity step3 = start(payTwoBanks("0", "0"));

        step3.findViewById(R.id.btn_confirmation).performClick();

        // Each error is numbered and separated from the next by a blank line, after "Status: ".
        assertEquals("Status: 1. Payment 1: the amount must be above 0\n\n2. Payment 2: the amount must be above 0", latestDialog());
        // Nothing is kept when the request is refused.
        assertTrue(api.server.payments().isEmpty());
    }

    @Test
    public void editGoesBackToStep2WithTheRowsAndReachesStep3Again() {
        Intent toStep3 = payTwoBanks("1500", "2500");
        // as if the BRAC row had been paid by cheque
        toStep3.putStringArrayListExtra("selectedPaymentTypes", new ArrayList<>(List.of("online", "cheque")));
        PaymentWithBank3rdStepActivity step3 = start(toStep3);

        // btn_edit starts step 2 with an Intent that names step 3 under activity_name.
        step3.findViewById(R.id.btn_edit).performClick();
        Intent back = shadowOf(step3).getNextStartedActivity();
        assertEquals("PaymentWithBank3rdStepActivity", back.getStringExtra("activity_name"));
        PaymentWithBank2ndStepActivity step2 = PaymentWithBank2ndStepActivityTest.start(back);
        // Row 1 gets its amount back and row 0 its date, from the lists step 3 was given.
        assertEquals("2500", ((TextView) row(step2, 1).findViewById(R.id.et_product_taka)).getText().toString());
        assertEquals(TODAY, ((TextView) row(step2, 0).findViewById(R.id.et_sender_reference)).getText().toString());
        // Row 1's type spinner shows cheque, the type put in above, so the edit carries changed
        // values and not just step 2's defaults.
        assertEquals("cheque", ((Spinner) row(step2, 1).findViewById(R.id.spinnerType)).getSelectedItem());

        step2.findViewById(R.id.btn_payment).performClick();
        Intent again = shadowOf(step2).getNextStartedActivity();
        assertEquals(PaymentWithBank3rdStepActivity.class.getName(), again.getComponent().getClassName());
        // Paying again unchanged gives the same lists, cheque included, so the round trip through
        // edit loses nothing.
        assertEquals(List.of("1500", "2500"), again.getStringArrayListExtra("selectedAmounts"));
        assertEquals(List.of(TODAY, TODAY), again.getStringArrayListExtra("selectedSenderMoneyReceiptReferences"));
        assertEquals(List.of("Mymensingh", "Khulna"), again.getStringArrayListExtra("selectedSenderBankBranches"));
        assertEquals(List.of("online", "cheque"), again.getStringArrayListExtra("selectedPaymentTypes"));
    }
}
