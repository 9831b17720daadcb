/*
 * A mutable holder for one cart line. It is built either empty and filled through setters, or all
 * at once through the eleven-argument constructor. Every value except id is kept as a String, and
 * no parsing or checking happens here.
 */
package com.qualera.iagrovet.cart;

/**
 * One row of the cart_items table.
 */
public class CartModel {

    /**
     * Integer key of the row; it is 0 after the no-argument constructor until setId runs.
     */
    private int id;
    private String category_name;
    private String sub_category_name;
    private String sub_category_id;
    /**
     * Unit price and line total are both stored as text exactly as given. Nothing here keeps the
     * total equal to price times quantity.
     */
    private String sub_category_price;
    private String sub_category_total_price;
    private String bag_size;
    /**
     * Quantity as text, with no check that it is numeric or positive.
     */
    private String quantity;
    private String direct_recovery;
    private String product_code;
    private String img_link;

    /**
     * Leaves every String field null and id at 0 until the setters fill them.
     */
    public CartModel() {
    }

    /**
     * Arguments must follow the field order. Every parameter after id is a String, so swapping two
     * of them, such as price and total price, still compiles.
     */
    public CartModel(int id,
                     String category_name,
                     String sub_category_name,
                     String sub_category_id,
                     String sub_category_price,
                     String sub_category_total_price,
                     String bag_size,
                     String quantity,
                     String direct_recovery,
                     String product_code,
                     String img_link) {
        this.id = id;
        this.category_name = category_name;
        this.sub_category_name = sub_category_name;
        this.sub_category_id = sub_category_id;
        this.sub_category_price = sub_category_price;
        this.sub_category_total_price = sub_category_total_price;
        this.bag_size = bag_size;
        this.quantity = quantity;
        this.direct_recovery = direct_recovery;
        this.product_code = product_code;
        this.img_link = img_link;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getSub_category_price() {
        return sub_category_price;
    }

    public void setSub_category_price(String sub_category_price) {
        this.sub_category_price = sub_category_price;
    }

    public String getSub_category_total_price() {
        return sub_category_total_price;
    }

    public void setSub_category_total_price(String sub_category_total_price) {
        this.sub_category_total_price = sub_category_total_price;
    }

    public String getBag_size() {
        return bag_size;
    }

    public void setBag_size(String bag_size) {
        this.bag_size = bag_size;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDirect_recovery() {
        return direct_recovery;
    }

    public void setDirect_recovery(String direct_recovery) {
        this.direct_recovery = direct_recovery;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getImg_link() {
        return img_link;
    }

    public void setImg_link(String img_link) {
        this.img_link = img_link;
    }
}
