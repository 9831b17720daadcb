/*
 * Checks DatabaseHelper's cart and client-address tables under Robolectric. Each test starts from
 * the two cart rows that twoItems inserts. The row ids returned by insertCartModel are kept and
 * used to read rows back. fields flattens a CartModel into one pipe-joined string, so a single
 * assertEquals compares every column.
 */
package com.qualera.iagrovet.data;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;

import com.qualera.iagrovet.cart.CartModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper helper;
    private long starter, grower;

    @Before
    public void twoItems() {
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The returned row ids identify the two items in the later lookups, updates and deletes.
        starter = helper.insertCartModel("Poultry", "Broiler Starter", "11", "starter.png", "2500", "50", "4", "0", "BS-50");
        grower = helper.insertCartModel("Poultry", "Layer Grower", "12", "grower.png", "1300", "25", "2", "1", "LG-25");
    }

    private static String fields(CartModel item) {
        return String.join("|", item.getCategory_name(), item.getSub_category_name(), item.getSub_category_id(),
                item.getSub_category_price(), item.getSub_category_total_price(), item.getBag_size(), item.getQuantity(),
                item.getDirect_recovery(), item.getImg_link());
    }

    @Test
    public void keepsTheCartItemsWithEveryField() {
        List<CartModel> items = helper.getAllCartItems();

        assertEquals(2, helper.getCartItemsCount());
        assertEquals(2, items.size());
        // Argument order differs between insertCartModel and fields. The expected total price
        // column reads 2500, the same as the price, and the last insert argument is not among the
        // compared fields.
        assertEquals("Poultry|Broiler Starter|11|2500|2500|50|4|0|starter.png", fields(items.get(0)));
        // Items come back in insertion order here, so index 1 is the grower row.
        assertEquals(grower, items.get(1).getId());
        assertEquals(fields(items.get(1)), fields(helper.getCartModel(grower)));
    }

    @Test
    public void tellsWhetherASubCategoryIsInTheCart() {
        // The answer is the string same or not_same; 12 is the grower's sub-category id, and 13
        // was never inserted.
        assertEquals("same", helper.getCartModelBySubCatId(12));
        assertEquals("not_same", helper.getCartModelBySubCatId(13));
    }

    @Test
    public void updatesKeepTheNameAndChangeWhatTheyAreGiven() {
        CartModel item = helper.getCartModel(starter);

        // updateCartModel2 sets bag size, quantity and total price: 25, 3 and 7500 land in those
        // columns, and the other columns stay unchanged.
        helper.updateCartModel2(item, "25", "3", "7500");
        assertEquals("Poultry|Broiler Starter|11|2500|7500|25|3|0|starter.png", fields(helper.getCartModel(starter)));
        // updateCartModel3 changes only the quantity, here to 6.
        helper.updateCartModel3(item, "6");
        assertEquals("Broiler Starter|6", helper.getCartModel(starter).getSub_category_name() + "|" + helper.getCartModel(starter).getQuantity());
        item.setQuantity("5");
        // updateCartModel writes the model as given, so a quantity set on the in-memory item
        // reaches the row.
        helper.updateCartModel(item);
        assertEquals("Broiler Starter|5", helper.getCartModel(starter).getSub_category_name() + "|" + helper.getCartModel(starter).getQuantity());
    }

    @Test
    public void deletesOneItemBySubCategoryOrByRowAndAllAtOnce() {
        // After removal by model, the starter's sub-category id 11 is no longer found.
        helper.deleteCartItem(helper.getCartModel(starter));
        assertEquals("not_same", helper.getCartModelBySubCatId(11));
        assertEquals(1, helper.getCartItemsCount());

        // deleteCartItem2 takes the row id as a string.
        helper.deleteCartItem2(String.valueOf(grower));
        assertEquals(0, helper.getCartItemsCount());

        // A fresh row makes the clear-all step observable: the count drops to 0 only if
        // deleteAllItemFromCart removed it.
        helper.insertCartModel("Fish", "Fish Feed", "21", "fish.png", "1100", "25", "10", "0", "FF-25");
        helper.deleteAllItemFromCart();
        assertEquals(0, helper.getCartItemsCount());
    }

    @Test
    public void clearsTheClientAddresses() {
        helper.insertIntoClientAddress("Gazipur, Dhaka");
        // queryNumEntries counts rows straight from the table, without going through
        // DatabaseHelper's own count methods.
        assertEquals(1, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "tbl_client_address"));

        // deleteAllRowsFromTAble takes a table name, here the address table.
        helper.deleteAllRowsFromTAble("tbl_client_address");
        assertEquals(0, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "tbl_client_address"));
    }
}
