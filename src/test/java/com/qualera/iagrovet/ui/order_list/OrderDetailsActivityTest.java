/*
 * Tests the order details screen, starting from the exact Intent that OrderListAdapter builds when
 * an order row is tapped. This checks the keys the adapter writes and the keys the screen reads
 * together. Gson parses PENDING_ORDER into one order with two items. tapOrder binds that order in
 * a one-row adapter inside a bare host activity and returns the Intent it started. start launches
 * the screen and idles the main looper. The tests then read the header fields, the item list and
 * the table, whose first row is a header and each later row one item.
 */
package com.qualera.iagrovet.ui.order_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.qualera.iagrovet.R;
import com.qualera.iagrovet.adapter.OrderListAdapter;
import com.qualera.iagrovet.model.OrderListModel5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    /**
     * Gson parses leniently, so unquoted names and single quotes are accepted. The totals agree: 4
     * times 2500 plus 2 times 1300 makes 12600, and 12600 minus 5000 paid leaves 7600 due. Volumes
     * of 200 plus 50 make 250.
     */
    static final String PENDING_ORDER = "{order_id: '1001', status: 1, order_total: '12600', created_at: '2026-12-02',"
            + " truck_driver_name: 'Jamal Uddin', truck_driver_mobile: '01811000111', truck_reg_no: 'TA-11-2233',"
            + " sales_point_name: 'Gazipur', ait_order_depot_id: '7', total_product_volume: '250',"
            + " total_product_net_price: '12600', total_paid: '5000', total_due: '7600', order_items: ["
            + " {product_name: 'Broiler Starter', product_pack_size: '50', product_quantity: '4', product_net_price: '2500', product_volume: 200},"
            + " {product_name: 'Layer Grower', product_pack_size: '25', product_quantity: '2', product_net_price: '1300', product_volume: 50}]}";

    /** The Intent that OrderListAdapter sends when the order's row is tapped. */
    @SuppressWarnings("unchecked")
    static Intent tapOrder(String orderJson) {
        OrderListModel5.Data order = new Gson().fromJson(orderJson, OrderListModel5.Data.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The raw adapter type lets createViewHolder and bindViewHolder be called without naming
        // OrderListAdapter's holder class, which is why the unchecked warning is suppressed.
        RecyclerView.Adapter adapter = new OrderListAdapter(host, List.of(order));
        // A FrameLayout on the host is the parent the row is inflated into, and 0 is passed as the
        // view type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(holder, 0);
        // Robolectric records the Intent the click asks for instead of launching the details
        // screen.
        holder.itemView.findViewById(R.id.card_view).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    static OrderDetailsActivity start(Intent intent) {
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // Idling the main looper lets anything the screen posted during start-up finish before
        // fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTappedOrderItsItemsAndItsTable() {
        OrderDetailsActivity activity = start(tapOrder(PENDING_ORDER));

        assertEquals("1001", text(activity, R.id.tv1));
        assertEquals("Jamal Uddin", text(activity, R.id.tv11));
        assertEquals("Gazipur", text(activity, R.id.tv14));
        // 7600 is total_due from the JSON, so tv24 must hold the amount still owed.
        assertEquals("7600", text(activity, R.id.tv24));
        RecyclerView items = activity.findViewById(R.id.recyclerView);
        assertEquals(2, items.getChildCount());
        assertEquals("Layer Grower", ((TextView) items.getChildAt(1).findViewById(R.id.tv_product_name)).getText().toString());
        TableLayout table = activity.findViewById(R.id.table);
        // Three table rows: one header plus one for each order item.
        assertEquals(3, table.getChildCount());
        // Row 1, column 0 holds the first item's name in upper case.
        assertEquals("BROILER STARTER", cell(table, 1, 0).getText().toString());
    }

    @Test
    public void aHeaderCellOfAnOrderWithoutItemsOpensNothing() {
        // The regex replaces the whole item array with an empty one, which leaves only the header
        // row.
        OrderDetailsActivity activity = start(tapOrder(PENDING_ORDER.replaceAll("order_items: \\[.*\\]", "order_items: []")));

        cell(activity.findViewById(R.id.table), 0, 0).performClick();

        // A null here means no dialog was created at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static TextView cell(TableLayout table, int row, int column) {
        return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(column);
    }

    @Test
    public void theTableTotalsEachItemAndATappedCellShowsItsRow() {
        OrderDetailsActivity activity = start(tapOrder(PENDING_ORDER));
        TableLayout table = activity.findViewById(R.id.table);

        // Column 4 multiplies quantity by pack size, 4 times 50 giving 200, with the units in
        // upper case.
        assertEquals("4 X 50KG = 200 KG", cell(table, 1, 4).getText().toString());

        // Row 2 is the second item, so tapping its column 1 opens that item's details in a
        // custom-view dialog.
        cell(table, 2, 1).performClick();
        View dialog = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        int[] fields = {R.id.tv31, R.id.tv32, R.id.tv33, R.id.tv34, R.id.tv35};
        // values pairs with fields by index: name, pack size, net price, quantity, then the volume
        // line in lower case.
        String[] values = {"Layer Grower", "25", "1300", "2", "2 x 25kg = 50 kg"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], ((TextView) dialog.findViewById(fields[i])).getText().toString());
        }
    }
}
