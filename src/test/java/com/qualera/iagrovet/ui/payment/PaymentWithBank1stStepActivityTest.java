/*
 * Robolectric tests of step 1 of a bank payment, which lists the company's bank accounts, narrows
 * them by the text in etSearch and, on btn_next, starts step 2 with the ticked accounts. The
 * static helpers open and tickAndGoOn are also used by the step 2 and step 3 tests to reach those
 * screens, so they need a signed-in api rule just like the tests here. Two tests leave out the
 * sign-in or stop the server, to check the dialogs shown when the account request is refused or
 * cannot connect.
 */
package com.qualera.iagrovet.ui.payment;

import static com.qualera.iagrovet.StandInApi.RAHIM;
import static com.qualera.iagrovet.StandInApi.RAHIM_PASSWORD;
import static com.qualera.iagrovet.StandInApi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qualera.iagrovet.R;
import com.qualera.iagrovet.StandInApi;
import com.qualera.iagrovet.credential.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentWithBank1stStepActivityTest {

    /**
     * JUnit needs this rule field public; each test gets a new one because JUnit builds a new test
     * object per test method.
     */
    @Rule
    public StandInApi api = new StandInApi();

    /**
     * setup() takes the activity through create, start and resume; idling the main looper
     * afterwards lets posted work, such as the loaded list, run before the caller looks at it.
     */
    static PaymentWithBank1stStepActivity open() {
        PaymentWithBank1stStepActivity activity = Robolectric.buildActivity(PaymentWithBank1stStepActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String bankName(View row) {
        return ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString();
    }

    /** Ticks the accounts of the given banks in step 1 and taps Next: the Intent of step 2. */
    static Intent tickAndGoOn(String... banks) {
        // A new step 1 is opened here, so a search typed in another instance has no effect; a name
        // that is not among the listed banks is simply never ticked.
        PaymentWithBank1stStepActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Only rows laid out as children are visited, which with the three accounts asserted below
        // is all of them.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (List.of(banks).contains(bankName(list.getChildAt(i)))) {
                list.getChildAt(i).findViewById(R.id.check).performClick();
            }
        }
        activity.findViewById(R.id.btn_next).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheAccountsNarrowsThemAndHandsTheTickedOnesToStep2() {
        api.signIn(RAHIM, RAHIM_PASSWORD);
        PaymentWithBank1stStepActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(3, list.getChildCount());
        assertEquals("1501-2040-5566", ((TextView) list.getChildAt(2).findViewById(R.id.tv_bank_account_number)).getText().toString());

        ((EditText) activity.findViewById(R.id.etSearch)).setText("BRAC");
        // The search result is only read after the looper is drained, since the narrowed list may
        // be laid out in posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("BRAC Bank", bankName(list.getChildAt(0)));

        // tickAndGoOn opens its own step 1, so the BRAC search above does not hide Sonali Bank
        // there.
        Intent step2 = tickAndGoOn("Sonali Bank", "BRAC Bank");
        assertEquals(PaymentWithBank2ndStepActivity.class.getName(), step2.getComponent().getClassName());
        // Ids and names come in list order, with Sonali Bank as id 1 and BRAC Bank as id 3.
        assertEquals(List.of("1", "3"), step2.getStringArrayListExtra("selected_bank_id_list"));
        assertEquals(List.of("Sonali Bank", "BRAC Bank"), step2.getStringArrayListExtra("selected_bank_name_list"));
        // The sending screen's class name goes under activity_name; step 3's edit button sends its
        // own name under the same key.
        assertEquals("PaymentWithBank1stStepActivity", step2.getStringExtra("activity_name"));
    }

    @Test
    public void aTickedAccountStaysTickedThroughSearchesAndEachAccountGoesOnOnce() {
        api.signIn(RAHIM, RAHIM_PASSWORD);
        PaymentWithBank1stStepActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Row 2 is BRAC Bank: the BRAC search below shows it as the only row, still ticked.
        list.getChildAt(2).findViewById(R.id.check).performClick();

        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("BRAC");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.check)).isChecked());
        // Searching Sonali hides the ticked BRAC row, yet Next still passes id 3, and only once,
        // while bank_id_list keeps all three accounts whatever the search.
        search.setText("Sonali");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Sonali Bank", bankName(list.getChildAt(0)));

        activity.findViewById(R.id.btn_next).performClick();
        Intent step2 = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of("3"), step2.getStringArrayListExtra("selected_bank_id_list"));
        assertEquals(List.of("1", "2", "3"), step2.getStringArrayListExtra("bank_id_list"));
    }

    @Test
    public void aRefusedRequestHidesTheProgressAndSaysWhy() {
        PaymentWithBank1stStepActivity activity = open();

        // Without signIn the account request is refused, and the dialog gives the reported status
        // after "Api Status: ".
        assertEquals("Api Status: Unauthorized", latestDialog());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog holding a progress_text view is taken to be the progress dialog; none of
            // those may still be showing once the refusal is reported.
            assertFalse(dialog.findViewById(R.id.progress_text) != null && dialog.isShowing());
        }
    }

    @Test
    public void aFailedRequestLeadsThroughApiStatusToSignIn() {
        // Stopping the server before the activity opens makes its request fail to connect instead
        // of getting an HTTP answer.
        api.server.stop();
        PaymentWithBank1stStepActivity activity = open();

        assertTrue(latestDialog().startsWith("Api Status: Failed to connect"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();

        // The failure dialog's negative button starts LoginActivity and finishes step 1, so going
        // back does not return to it.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
