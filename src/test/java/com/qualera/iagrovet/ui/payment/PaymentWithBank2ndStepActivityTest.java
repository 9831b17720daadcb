/*
 * Robolectric tests of step 2 of a bank payment. Each bank ticked in step 1 gets a row in
 * recyclerView, and btn_add_bank adds further rows to linaerLayout_parent2, each with its own bank
 * and type spinners, amount, date button and branch dialog. btn_payment checks the rows and starts
 * step 3 with parallel string lists, one entry per row: the ticked rows first, then the added ones
 * in the order they were added. The helpers start, type, row, pick, pickBranch and payTwoBanks are
 * reused by the step 3 tests, and every test here signs in first in the @Before method.
 */
package com.qualera.iagrovet.ui.payment;

import static com.qualera.iagrovet.StandInApi.RAHIM;
import static com.qualera.iagrovet.StandInApi.RAHIM_PASSWORD;
import static com.qualera.iagrovet.StandInApi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.iagrovet.R;
import com.qualera.iagrovet.StandInApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PaymentWithBank2ndStepActivityTest {

    /**
     * Formatted once, when the class is initialised, with the default locale in force at that
     * moment, not the bn-BD one that a test sets later.
     */
    static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @Rule
    public StandInApi api = new StandInApi();

    /**
     * Step 2 is always reached through step 1, whose account list needs a signed-in dealer.
     */
    @Before
    public void signIn() {
        api.signIn(RAHIM, RAHIM_PASSWORD);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passing the Intent to buildActivity makes it the one getIntent returns, so step 2 sees the
     * extras that step 1 or step 3 put in it.
     */
    static PaymentWithBank2ndStepActivity start(Intent intent) {
        PaymentWithBank2ndStepActivity activity = Robolectric.buildActivity(PaymentWithBank2ndStepActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void type(View row, int field, String text) {
        ((EditText) row.findViewById(field)).setText(text);
    }

    /**
     * Position counts only the laid-out children of recyclerView, which hold the rows of the
     * ticked banks; rows added with btn_add_bank sit in linaerLayout_parent2 instead.
     */
    static View row(Activity step2, int position) {
        return ((RecyclerView) step2.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    /**
     * A spinner without an adapter gives an empty list instead of failing, and each item is
     * compared by its toString.
     */
    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    /** Fills the rows of Sonali Bank and BRAC Bank and taps the payment button: step 3's Intent. */
    static Intent payTwoBanks(String sonaliAmount, String bracAmount) {
        // Rows 0 and 1 are Sonali Bank and BRAC Bank. Only the amount and branch name are typed,
        // so date and payment type stay at their defaults, which the test below shows as today and
        // online.
        PaymentWithBank2ndStepActivity step2 = start(PaymentWithBank1stStepActivityTest.tickAndGoOn("Sonali Bank", "BRAC Bank"));
        type(row(step2, 0), R.id.et_product_taka, sonaliAmount);
        type(row(step2, 0), R.id.et_sender_branch_name, "Mymensingh");
        type(row(step2, 1), R.id.et_product_taka, bracAmount);
        type(row(step2, 1), R.id.et_sender_branch_name, "Khulna");
        step2.findViewById(R.id.btn_payment).performClick();
        // Null when the payment is refused, as aRowWithoutABranchIsRefused checks.
        return shadowOf(step2).getNextStartedActivity();
    }

    @Test
    public void aRowPerTickedBankReachesStep3InRowOrder() {
        Intent step3 = payTwoBanks("1500", "2500");

        assertEquals(PaymentWithBank3rdStepActivity.class.getName(), step3.getComponent().getClassName());
        assertEquals(List.of("1", "3"), step3.getStringArrayListExtra("selectedBankIds"));
        assertEquals(List.of("Sonali Bank", "BRAC Bank"), step3.getStringArrayListExtra("selectedBankNames"));
        assertEquals(List.of("1500", "2500"), step3.getStringArrayListExtra("selectedAmounts"));
        assertEquals(List.of(TODAY, TODAY), step3.getStringArrayListExtra("selectedSenderMoneyReceiptReferences"));
        assertEquals(List.of("Mymensingh", "Khulna"), step3.getStringArrayListExtra("selectedSenderBankBranches"));
        assertEquals(List.of("online", "online"), step3.getStringArrayListExtra("selectedPaymentTypes"));
    }

    /**
     * Passing false selects without animation; the spinner reports the change through a posted
     * callback, so the looper is drained before the next step relies on it.
     */
    static void pick(View row, int spinner, int position) {
        ((Spinner) row.findViewById(spinner)).setSelection(position, false);
        idle();
    }

    /** Opens the row's branch dialog, picks the branch at the position and taps OK. */
    static void pickBranch(View row, int position) {
        // Tapping tv_load_branch opens a dialog with a branch spinner for the row's current bank.
        row.findViewById(R.id.tv_load_branch).performClick();
        idle();
        // The dialog's content view is passed as the row, since pick only looks the spinner up
        // inside the view it is given.
        pick(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.spinnerBankBranch_c, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void changedPicksInAddedRowsLeaveOneEntryPerRow() {
        PaymentWithBank2ndStepActivity step2 = start(PaymentWithBank1stStepActivityTest.tickAndGoOn("Sonali Bank"));
        type(row(step2, 0), R.id.et_product_taka, "1500");
        type(row(step2, 0), R.id.et_sender_branch_name, "Mymensingh");
        step2.findViewById(R.id.btn_add_bank).performClick();
        step2.findViewById(R.id.btn_add_bank).performClick();
        idle();
        LinearLayout added = step2.findViewById(R.id.linaerLayout_parent2);
        View first = added.getChildAt(0), second = added.getChildAt(1);
        // Bank, type and branch are each picked twice in the first added row, so the payment shows
        // whether a later pick replaces the earlier one or adds a second entry.
        pick(first, R.id.spinner_bank, 2);
        pick(first, R.id.spinner_bank, 3);
        pick(first, R.id.spinner_type, 1);
        pick(first, R.id.spinner_type, 2);
        type(first, R.id.et_product_taka, "700");
        pickBranch(first, 0);
        pickBranch(first, 1);
        pick(second, R.id.spinner_bank, 2);
        pick(second, R.id.spinner_type, 3);
        type(second, R.id.et_product_taka, "300");
        pickBranch(second, 0);

        step2.findViewById(R.id.btn_payment).performClick();

        Intent step3 = shadowOf(step2).getNextStartedActivity();
        // Row order is the ticked Sonali row (id 1), then the first added row with bank position 3
        // (id 3), then the second added row with position 2 (id 2).
        assertEquals(List.of("1", "3", "2"), step3.getStringArrayListExtra("selectedBankIds"));
        assertEquals(List.of("1500", "700", "300"), step3.getStringArrayListExtra("selectedAmounts"));
        // The ticked row sends its typed branch name here, while added rows send the picked
        // branch's code: 6632 for position 1 of the first row's branches and 5521 for position 0
        // of the second's.
        assertEquals(List.of("Mymensingh", "6632", "5521"), step3.getStringArrayListExtra("selectedSenderBankBranches"));
        assertEquals(List.of("Mymensingh", "Sylhet", "Rajshahi"), step3.getStringArrayListExtra("selectedSenderBankBranchesName"));
        // Type positions 2 and 3 in the added rows give pay order and cheque; the ticked row keeps
        // online.
        assertEquals(List.of("online", "pay order", "cheque"), step3.getStringArrayListExtra("selectedPaymentTypes"));
    }

    @Test
    public void aPickedDateStaysWhenARowIsAddedAndTodayIsWrittenInLatinDigits() {
        Locale before = Locale.getDefault();
        // This changes the default locale for the whole JVM, so the finally block restores it for
        // the tests that run afterwards.
        Locale.setDefault(Locale.forLanguageTag("bn-BD"));
        try {
            PaymentWithBank2ndStepActivity step2 = start(PaymentWithBank1stStepActivityTest.tickAndGoOn("Sonali Bank"));
            step2.findViewById(R.id.btn_add_bank).performClick();
            View first = ((LinearLayout) step2.findViewById(R.id.linaerLayout_parent2)).getChildAt(0);
            first.findViewById(R.id.btnDate).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from 0, so month 11 is December and the field below reads
            // 01/12/2026.
            picker.updateDate(2026, 11, 1);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Adding a row after the date is picked must not reset the first added row's date.
            step2.findViewById(R.id.btn_add_bank).performClick();
            idle();

            assertEquals("01/12/2026", ((EditText) first.findViewById(R.id.et_sender_reference)).getText().toString());
            View second = ((LinearLayout) step2.findViewById(R.id.linaerLayout_parent2)).getChildAt(1);
            // Both the new added row and the ticked row get today's date in the same digits as
            // TODAY, although the default locale is bn-BD.
            assertEquals(TODAY, ((EditText) second.findViewById(R.id.et_sender_reference)).getText().toString());
            assertEquals(TODAY, ((EditText) row(step2, 0).findViewById(R.id.et_sender_reference)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aRowWithoutABranchIsRefused() {
        PaymentWithBank2ndStepActivity step2 = start(PaymentWithBank1stStepActivityTest.tickAndGoOn("Sonali Bank", "BRAC Bank"));
        type(row(step2, 0), R.id.et_product_taka, "1500");
        type(row(step2, 0), R.id.et_sender_branch_name, "Mymensingh");

        // Row 1 (BRAC Bank) has no branch, so the payment is refused with the branch dialog and no
        // step 3 is started.
        step2.findViewById(R.id.btn_payment).performClick();

        assertEquals("ব্রাঞ্চ সিলেক্ট হয়নি: আপনাকে অবশ্যই প্রতিটা ব্যাংকের শাখা নির্বাচন করতে হবে।", latestDialog());
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void addedRowsPickTheirOwnBanksBranchesAndAreDeleted() {
        PaymentWithBank2ndStepActivity step2 = start(PaymentWithBank1stStepActivityTest.tickAndGoOn("Sonali Bank"));
        LinearLayout added = step2.findViewById(R.id.linaerLayout_parent2);
        step2.findViewById(R.id.btn_add_bank).performClick();
        step2.findViewById(R.id.btn_add_bank).performClick();
        idle();
        LinearLayout first = (LinearLayout) added.getChildAt(0), second = (LinearLayout) added.getChildAt(1);
        ((Spinner) first.findViewById(R.id.spinner_bank)).setSelection(3);
        ((Spinner) second.findViewById(R.id.spinner_bank)).setSelection(1);
        // The two added rows are set to different banks, positions 3 and 1, so the branch list
        // below shows the first row's bank and not the one picked last.
        idle();

        first.findViewById(R.id.tv_load_branch).performClick();
        idle();
        assertEquals(List.of("Khulna", "Sylhet"), items(ShadowDialog.getLatestDialog().findViewById(R.id.spinnerBankBranch_c)));
        // Opening the dialog already fills the row's branch code and name with the first listed
        // branch, Khulna, before OK is tapped.
        assertEquals("ব্রাঞ্চ কোড : 6631", ((EditText) first.findViewById(R.id.et_branch_code)).getText().toString());
        assertEquals("ব্রাঞ্চের নাম : Khulna", ((TextView) first.findViewById(R.id.tv_branch_name)).getText().toString());

        // The last child of an added row is tapped to delete that row; the first added row must
        // keep index 0.
        second.getChildAt(second.getChildCount() - 1).performClick();
        assertEquals(2, added.getChildCount());
        assertEquals(first, added.getChildAt(0));
    }

    @Test
    public void theDueOrdersSpinnerListsTheOrdersThatOwe() {
        PaymentWithBank2ndStepActivity step2 = start(PaymentWithBank1stStepActivityTest.tickAndGoOn("Sonali Bank"));

        // Only orders that still owe money are listed, here just order 1001.
        assertEquals(List.of("1001"), items(step2.findViewById(R.id.spinnerCategory1)));
    }

    @Test
    public void theChosenDueOrdersTotalLocksTheAmountForACreditType() {
        PaymentWithBank2ndStepActivity step2 = start(PaymentWithBank1stStepActivityTest.tickAndGoOn("Sonali Bank"));

        ((Spinner) step2.findViewById(R.id.spinner_payment_type)).setSelection(4);
        // Selecting position 4 fills the amount with the chosen due orders' total, 7600, and
        // disables the field.
        idle();

        // et_product_taka is read as a field of the activity, which the shared package allows.
        assertEquals("7600", step2.et_product_taka.getText().toString());
        assertFalse(step2.et_product_taka.isEnabled());
    }
}
