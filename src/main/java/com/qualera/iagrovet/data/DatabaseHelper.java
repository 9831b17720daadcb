/*
 * Stores the shopping cart, client addresses and categories in a local SQLite file through
 * SQLiteOpenHelper, which creates the three tables on first open and rebuilds them when the
 * version changes. insertCartModel writes cart rows from separate strings. They are read back into
 * CartModel objects either by id or all at once. Three update variants change a row by id and
 * differ in which columns they take from arguments rather than from the model. Rows are removed by
 * sub-category, by id or all together. Every column except the autoincrement id is TEXT, so prices
 * and quantities go in and come out as strings.
 */
package com.qualera.iagrovet.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.qualera.iagrovet.cart.CartModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "iagrovet.db";

    /**
     * Nothing is opened here; the file is created or opened when a get...Database method is first
     * called, using the default cursor factory.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Deletes the whole file named by DATABASE_NAME through the given Context rather than through
     * this helper's connection.
     */
    public void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onCreate run again from onUpgrade without failing; price, total and
        // quantity are all TEXT, so any arithmetic on them needs parsing first.
        String CREATE_CART_ITEMS_TABLE = "CREATE TABLE IF NOT EXISTS cart_items ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "category_name TEXT," +
                "sub_category_name TEXT," +
                "sub_category_id TEXT," +
                "sub_category_price TEXT," +
                "sub_category_total_price TEXT," +
                "bag_size TEXT," +
                "quantity TEXT," +
                "direct_recovery TEXT," +
                "product_code TEXT," +
                "img_link TEXT );";

        String CREATE_CLIENT_ADDRESS_TABLE = "CREATE TABLE IF NOT EXISTS tbl_client_address ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "address_name TEXT );";

        String CREATE_CATAGORY_TABLE = "CREATE TABLE IF NOT EXISTS tbl_catagory ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "catagory_name TEXT," +
                "catagory_id TEXT," +
                "catagory_img_link TEXT );";


        db.execSQL(CREATE_CART_ITEMS_TABLE); // creating cart items =========================
        db.execSQL(CREATE_CLIENT_ADDRESS_TABLE); // creating address data table table ======

        db.execSQL(CREATE_CATAGORY_TABLE); // creating catagories table
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS cart_items");
        // All three tables are dropped before onCreate recreates them, so cart items, addresses
        // and categories are all lost on a version change.
        db.execSQL("DROP TABLE IF EXISTS tbl_catagory");
        db.execSQL("DROP TABLE IF EXISTS tbl_client_address");

        // Create table again
        onCreate(db);
    }

    //---------------------------------- CRUD Operations using CartModel -------------------------
    //Inserting a CartModel
    public long insertCartModel(String category_name,
                                String sub_category_name,
                                String sub_category_id,
                                String sub_category_img,
                                String sub_category_price,
                                String bag_size,
                                String qnty,
                                String direct_recovery_val,
                                String product_code) {
        // Arguments are matched to columns by name, not by position: the fourth argument,
        // sub_category_img, is stored in img_link.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("category_name", category_name);
        values.put("sub_category_name", sub_category_name);
        values.put("sub_category_id", sub_category_id);
        values.put("img_link", sub_category_img);
        values.put("sub_category_price", sub_category_price);
        // The total starts equal to the unit price; updateCartModel and updateCartModel2 can
        // overwrite it later.
        values.put("sub_category_total_price", sub_category_price);
        values.put("bag_size", bag_size);
        values.put("quantity", qnty);
        values.put("direct_recovery", direct_recovery_val);
        values.put("product_code", product_code);


        // insert returns the new row id, or -1 if the row could not be written, and that value is
        // returned to the caller unchanged.
        long id = db.insert("cart_items", null, values);
        db.close();
        Log.d("id555", "id: table insert called" + id);

        return id;
    }

    // insert address
    public long insertIntoClientAddress(String address_name) {
        // Follows the insertCartModel pattern for the single address column and returns the new
        // row id or -1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("address_name", address_name);
        // Inserting Row
        long id = db.insert("tbl_client_address", null, values);
        db.close();
        Log.d("id555", "id: table insert called" + id);
        return id;
    }


    //Getting a CartModel
    public CartModel getCartModel(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Selects the row whose primary key equals id, with the id bound as a string parameter.
        Cursor cursor = db.query("cart_items",
                new String[]{"id",
                        "category_name",
                        "sub_category_name",
                        "sub_category_id",
                        "sub_category_price",
                        "sub_category_total_price",
                        "bag_size",
                        "quantity",
                        "direct_recovery",
                        "product_code",
                        "img_link"},
                "id=?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null,
                null);

        if (cursor != null)
            cursor.moveToFirst();

        // Values go to the CartModel constructor in column order from id through img_link, so that
        // constructor's parameter order must match.
        CartModel cartModel = new CartModel(
                cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("category_name")),
                cursor.getString(cursor.getColumnIndex("sub_category_name")),
                cursor.getString(cursor.getColumnIndex("sub_category_id")),
                cursor.getString(cursor.getColumnIndex("sub_category_price")),
                cursor.getString(cursor.getColumnIndex("sub_category_total_price")),
                cursor.getString(cursor.getColumnIndex("bag_size")),
                cursor.getString(cursor.getColumnIndex("quantity")),
                cursor.getString(cursor.getColumnIndex("direct_recovery")),
                cursor.getString(cursor.getColumnIndex("product_code")),
                cursor.getString(cursor.getColumnIndex("img_link")));

        cursor.close();
        return cartModel;
    }


    //Getting a CartModel by sub cat id
    public String getCartModelBySubCatId(long sub_cat_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String return_value;

        // Only whether a row exists matters here; none of the selected columns is read.
        Cursor cursor = db.query("cart_items",
                new String[]{
                        "id",
                        "category_name",
                        "sub_category_name",
                        "sub_category_id",
                        "sub_category_price",
                        "sub_category_total_price",
                        "bag_size",
                        "quantity",
                        "direct_recovery",
                        "product_code",
                        "img_link"},
                "sub_category_id=?",
                new String[]{String.valueOf(sub_cat_id)},
                null,
                null,
                null,
                null);
        Log.d("tag3445", "cursor: "+cursor);
        // For example, sub_cat_id 42 is bound as "42" and compared with the TEXT column, so one or
        // more matching rows give "same" and no match gives "not_same".
        if (cursor != null && cursor.getCount() > 0) {
            return_value = "same";
        } else{
            return_value = "not_same";
        }
        cursor.close();
        return return_value;
    }


    //Getting all CartModel
    public List<CartModel> getAllCartItems() {
        List<CartModel> cartItemsList = new ArrayList<CartModel>();
        String selectQuery = "SELECT  * FROM cart_items";

        SQLiteDatabase db = this.getWritableDatabase();
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Columns are looked up by name, so the column order of SELECT * does not affect the
            // mapping.
            do {
                CartModel cartModel = new CartModel();
                cartModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                cartModel.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                cartModel.setSub_category_name(cursor.getString(cursor.getColumnIndex("sub_category_name")));
                cartModel.setSub_category_id(cursor.getString(cursor.getColumnIndex("sub_category_id")));
                cartModel.setSub_category_price(cursor.getString(cursor.getColumnIndex("sub_category_price")));
                cartModel.setSub_category_total_price(cursor.getString(cursor.getColumnIndex("sub_category_total_price")));
                cartModel.setBag_size(cursor.getString(cursor.getColumnIndex("bag_size")));
                cartModel.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                cartModel.setDirect_recovery(cursor.getString(cursor.getColumnIndex("direct_recovery")));
                cartModel.setProduct_code(cursor.getString(cursor.getColumnIndex("product_code")));
                cartModel.setImg_link(cursor.getString(cursor.getColumnIndex("img_link")));

                // Adding cart item to list
                cartItemsList.add(cartModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cartItemsList;
    }


    //Getting CartModel Count
    public int getCartItemsCount() {
        // Counts by fetching every row and taking the cursor's size, which equals the number of
        // cart rows.
        String countQuery = "SELECT  * FROM cart_items";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    //update a single cart action
    public int updateCartModel(CartModel cartModel) {
        // Copies the model's fields onto the row with the model's id; product_code is not among
        // the values and keeps its stored value. Returns the number of rows changed, which is 0
        // when no row has that id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("category_name", cartModel.getCategory_name());
        values.put("sub_category_name", cartModel.getSub_category_name());
        values.put("sub_category_id", cartModel.getSub_category_id());
        values.put("sub_category_price", cartModel.getSub_category_price());
        values.put("sub_category_total_price", cartModel.getSub_category_total_price());
        values.put("bag_size", cartModel.getBag_size());
        values.put("quantity", cartModel.getQuantity());
        values.put("direct_recovery", cartModel.getDirect_recovery());
        values.put("img_link", cartModel.getImg_link());

        // It's a good practice to use parameter ?, instead of concatenate string
        return db.update("cart_items", values, "id = ?",
                new String[]{String.valueOf(cartModel.getId())});
    }


    ///////cart model update
    public int updateCartModel2(CartModel cartModel, String bag_size, String qnty, String total_price_val) {
        // Differs from updateCartModel only in taking bag_size, quantity and
        // sub_category_total_price from the arguments, so the caller supplies the already computed
        // total.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("category_name", cartModel.getCategory_name());
        values.put("sub_category_name", cartModel.getSub_category_name());
        values.put("sub_category_id", cartModel.getSub_category_id());
        values.put("sub_category_price", cartModel.getSub_category_price());
        values.put("sub_category_total_price", total_price_val);
        values.put("bag_size", bag_size);
        values.put("quantity", qnty);
        values.put("direct_recovery", cartModel.getDirect_recovery());
        values.put("img_link", cartModel.getImg_link());

        // It's a good practice to use parameter ?, instead of concatenate string
        return db.update("cart_items", values, "id = ?",
                new String[]{String.valueOf(cartModel.getId())});
    }


    ///////cart model update for quantity change
    public int updateCartModel3(CartModel cartModel, String qnty) {
        // Writes the new quantity and the model's descriptive fields, while bag_size,
        // sub_category_total_price and product_code keep their stored values.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("category_name", cartModel.getCategory_name());
        values.put("sub_category_name", cartModel.getSub_category_name());
        values.put("sub_category_id", cartModel.getSub_category_id());
        values.put("sub_category_price", cartModel.getSub_category_price());
        values.put("quantity", qnty);
        values.put("direct_recovery", cartModel.getDirect_recovery());
        values.put("img_link", cartModel.getImg_link());

        // It's a good practice to use parameter ?, instead of concatenate string
        return db.update("cart_items", values, "id = ?",
                new String[]{String.valueOf(cartModel.getId())});
    }


    //Delete a CartModel by sub category id
    public void deleteCartItem(CartModel cartModel) {
        // Matches on sub_category_id rather than the primary key, so every cart row with that
        // sub-category is removed.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("cart_items", "sub_category_id = ?",
                new String[]{String.valueOf(cartModel.getSub_category_id())});
        db.close();
    }


    ///Delete a CartModel using id
    public void deleteCartItem2(String id) {
        // Removes at most one row because id is the primary key; an id with no matching row
        // deletes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("cart_items", "id = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }


    //delete all items from cart
    public void deleteAllItemFromCart() {
        SQLiteDatabase db = this.getWritableDatabase();

        // The where clause "1" is true for every row, so the whole cart is emptied while the table
        // itself remains.
        db.delete("cart_items", "1", null);
        db.close();
    }


    //delete all rows of a table using table name
    public void deleteAllRowsFromTAble(String table_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // table_name is placed in the statement as an identifier, not a bound parameter, so it
        // must be one of the table names created in onCreate.
        db.delete(table_name, "1", null);
        db.close();
    }

}
