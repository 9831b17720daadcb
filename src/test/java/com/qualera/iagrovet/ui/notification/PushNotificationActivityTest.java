/*
 * Robolectric tests of the notification screen against the server started by StandInApi, with one
 * dealer who has notifications and one who has none. open signs in first, so the screen's request
 * carries a token. It then idles the main looper, so messages posted while the screen started are
 * handled before any view is read. text reads one TextView of a row by its id.
 */
package com.qualera.iagrovet.ui.notification;

import static com.qualera.iagrovet.StandInApi.KARIM;
import static com.qualera.iagrovet.StandInApi.KARIM_PASSWORD;
import static com.qualera.iagrovet.StandInApi.RAHIM;
import static com.qualera.iagrovet.StandInApi.RAHIM_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.iagrovet.R;
import com.qualera.iagrovet.StandInApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationActivityTest {

    @Rule
    public StandInApi api = new StandInApi();

    private PushNotificationActivity open(String phone, String password) {
        api.signIn(phone, password);
        PushNotificationActivity activity = Robolectric.buildActivity(PushNotificationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDealersNotificationsNewestFirst() {
        PushNotificationActivity activity = open(RAHIM, RAHIM_PASSWORD);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // getChildCount counts the row views laid out; here it equals the two notifications.
        assertEquals(2, list.getChildCount());
        assertEquals("Payment received", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("We received 5000 taka for order 1001.", text(list.getChildAt(0), R.id.tv_message));
        // Title and message come from row 0, while the time comes from row 1.
        assertEquals("2026-11-21 10:00", text(list.getChildAt(1), R.id.tv_time));
        // When there are results, both the animation view and the not-found layout are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.animationView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_notfound).getVisibility());
    }

    @Test
    public void aDealerWithoutNotificationsSeesNotFound() {
        PushNotificationActivity activity = open(KARIM, KARIM_PASSWORD);

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount());
        // An empty result shows the not-found layout, which the adapter's setData reports through
        // PushNotificationActivity.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_notfound).getVisibility());
    }

    @Test
    public void aPickedDateShowsInTheDateLabel() {
        PushNotificationActivity activity = open(RAHIM, RAHIM_PASSWORD);

        activity.findViewById(R.id.tv_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is December. The label shows a two-digit day, a
        // short month name and a four-digit year.
        picker.updateDate(2026, 11, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The listener's effect is read only after the main looper has run its pending messages.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("05-Dec-2026", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void backClosesTheScreen() {
        PushNotificationActivity activity = open(RAHIM, RAHIM_PASSWORD);

        // Tapping the back image must finish the activity.
        activity.findViewById(R.id.img_back).performClick();

        assertTrue(activity.isFinishing());
    }
}
