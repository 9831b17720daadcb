/*
 * Robolectric tests of sign-in, the main hub and the bank list's need for a token, run against the
 * local API server that StandInApi starts for each test. That rule runs RxJava work on the calling
 * thread. So by the time performClick returns, each click's request has been answered and handled,
 * and assertions can read the outcome directly.
 */
package com.qualera.iagrovet.credential;

import static com.qualera.iagrovet.StandInApi.KARIM;
import static com.qualera.iagrovet.StandInApi.RAHIM;
import static com.qualera.iagrovet.StandInApi.RAHIM_PASSWORD;
import static com.qualera.iagrovet.StandInApi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.iagrovet.MainActivity;
import com.qualera.iagrovet.R;
import com.qualera.iagrovet.StandInApi;
import com.qualera.iagrovet.ui.notification.PushNotificationActivity;
import com.qualera.iagrovet.ui.order_list.OrderListActivity;
import com.qualera.iagrovet.ui.payment.PaymentWithBank1stStepActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StandInApi api = new StandInApi();

    /**
     * Builds a fresh LoginActivity through setup, fills both fields and taps the button. The
     * returned activity carries the outcome.
     */
    private LoginActivity signIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.userNameInput)).setText(phone);
        ((EditText) activity.findViewById(R.id.passwordInput)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPhoneAndPasswordKeepTheTokenAndOpenTheHub() {
        LoginActivity activity = signIn(RAHIM, RAHIM_PASSWORD);

        assertNotNull(Credential.getToken(activity));
        // getNextStartedActivity returns the Intent the activity asked to start, so a matching
        // class name shows that sign-in navigated to the hub.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndKeepsNoToken() {
        LoginActivity activity = signIn(KARIM, "wrong");

        // latestDialog joins the dialog's title and text, so this checks the title and the
        // wrong-credential string together.
        assertEquals("Sign in: " + activity.getString(R.string.alert_wrong_credential), latestDialog());
        assertNull(Credential.getToken(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutARequest() {
        // Two separate screens are built, and the server's request count at the end covers both
        // attempts.
        LoginActivity activity = signIn("", RAHIM_PASSWORD);
        assertEquals("Sign in: " + activity.getString(R.string.alert_enter_mobile), latestDialog());

        activity = signIn(RAHIM, "");
        assertEquals("Sign in: " + activity.getString(R.string.alert_enter_password), latestDialog());
        // A count of zero shows that each empty field was refused before any API call.
        assertEquals(0, api.server.requests());
    }

    @Test
    public void eachHubEntryStartsItsScreen() {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        // entries and screens are parallel arrays: the card at index i must start the screen at
        // index i.
        int[] entries = {R.id.cardView1, R.id.cardView2, R.id.cardView3};
        Class<?>[] screens = {OrderListActivity.class, PaymentWithBank1stStepActivity.class, PushNotificationActivity.class};
        for (int i = 0; i < entries.length; i++) {
            hub.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the Intent it returns, so each pass of the loop sees
            // only the screen that its own click started.
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void theBankListNeedsASignIn() {
        // With no sign-in no token is kept, and the bank list shows no rows.
        assertEquals(0, bankRows());
        api.signIn(RAHIM, RAHIM_PASSWORD);
        // Once signIn stores the first dealer's token, a newly built step 1 loads three banks from
        // the server.
        assertEquals(3, bankRows());
    }

    private int bankRows() {
        // Each call builds a new step 1 screen, so the bank list is loaded with whatever token is
        // held at that moment.
        Activity step1 = Robolectric.buildActivity(PaymentWithBank1stStepActivity.class).setup().get();
        return ((RecyclerView) step1.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }
}
