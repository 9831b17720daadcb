/*
 * Robolectric tests of the order list screen, run after signing in through the api rule. Each test
 * builds OrderListActivity through setup() and drains the main looper, so that work posted to the
 * main thread has run before the two RecyclerViews are read. The first test checks which rows each
 * list shows, and that tapping a pending order starts OrderDetailsActivity with that order's
 * extras. The second rebinds a shown row's holder to the hidden order and back, then checks that
 * the row comes back visible at wrap-content height.
 */
package com.qualera.iagrovet.ui.order_list;

import static com.qualera.iagrovet.StandInApi.RAHIM;
import static com.qualera.iagrovet.StandInApi.RAHIM_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.iagrovet.R;
import com.qualera.iagrovet.StandInApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Rule
    public StandInApi api = new StandInApi();

    @Test
    public void eachListShowsItsOwnOrdersAndATapOpensTheDetails() {
        api.signIn(RAHIM, RAHIM_PASSWORD);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView pending = activity.findViewById(R.id.recyclerView);
        RecyclerView confirmed = activity.findViewById(R.id.recyclerView2);
        View pendingOrder = pending.getChildAt(0);
        assertEquals("1001", ((TextView) pendingOrder.findViewById(R.id.tv_order_money_receipt)).getText().toString());
        assertEquals(View.VISIBLE, pendingOrder.getVisibility());
        // Each list holds a row for each order and hides the one that isn't its own with GONE,
        // rather than leaving it out: row 1 in the pending list, row 0 in the confirmed one.
        assertEquals(View.GONE, pending.getChildAt(1).getVisibility());
        assertEquals(View.GONE, confirmed.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, confirmed.getChildAt(1).getVisibility());

        pendingOrder.performClick();
        // Robolectric records the started Intent instead of launching the screen, so its target
        // and extras can be read here.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("ORDER_ID"));
        assertEquals("অপেক্ষমাণ", details.getStringExtra("orderStatus"));
        assertEquals(2, ((List<?>) details.getSerializableExtra("orderItemsList")).size());
        // The captured Intent is fed to the details screen, so the extras above are also checked
        // through what that screen shows from them.
        OrderDetailsActivity shown = OrderDetailsActivityTest.start(details);
        assertEquals("7600", OrderDetailsActivityTest.text(shown, R.id.tv24));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowReusedForAnOrderTheListHidesAndBackShowsItAgain() {
        api.signIn(RAHIM, RAHIM_PASSWORD);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the pending list shows order 0 and hides order 1, the confirmed list the other way round
        int[][] listsAndShownOrder = {{R.id.recyclerView, 0}, {R.id.recyclerView2, 1}};
        for (int[] listAndShown : listsAndShownOrder) {
            RecyclerView orders = activity.findViewById(listAndShown[0]);
            int shown = listAndShown[1];
            RecyclerView.ViewHolder holder = orders.getChildViewHolder(orders.getChildAt(shown));
            // The raw Adapter type lets bindViewHolder accept this holder; that unchecked call is
            // what the method's @SuppressWarnings covers.
            RecyclerView.Adapter adapter = orders.getAdapter();
            // The holder is bound first to the order this list hides, then back, so the row must
            // get View.VISIBLE and a WRAP_CONTENT height again, or a reused row would stay hidden.
            adapter.bindViewHolder(holder, 1 - shown);
            adapter.bindViewHolder(holder, shown);
            assertEquals(View.VISIBLE, holder.itemView.getVisibility());
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.itemView.getLayoutParams().height);
        }
    }
}
