/*
 * Gson target for the order list. data holds one Data per order, and each Data carries its own
 * list of OrderItem lines. Money and volume totals are strings as sent, and status is an Integer.
 * The three truck fields are typed Object, so Gson keeps whatever JSON type arrives there. Only
 * OrderItem implements Serializable; Data and the outer class do not.
 */
package com.qualera.iagrovet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The dealer's orders, each with its items, status and what is paid and due.
 */
public class OrderListModel5 {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("order_id")
        private String orderId;
        @SerializedName("status")
        private Integer status;
        @SerializedName("order_total")
        private String orderTotal;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("truck_driver_name")
        private Object truckDriverName;
        @SerializedName("truck_driver_mobile")
        private Object truckDriverMobile;
        @SerializedName("truck_reg_no")
        private Object truckRegNo;
        @SerializedName("sales_point_name")
        private String salesPointName;
        @SerializedName("ait_order_depot_id")
        private String aitOrderDepotId;
        @SerializedName("total_product_volume")
        private String totalProductVolume;
        @SerializedName("total_product_net_price")
        private String totalProductNetPrice;
        @SerializedName("total_paid")
        private String totalPaid;
        @SerializedName("total_due")
        private String totalDue;
        @SerializedName("order_items")
        private List<OrderItem> orderItems;

        public String getOrderId() {
            return orderId;
        }

        public Integer getStatus() {
            return status;
        }

        public String getOrderTotal() {
            return orderTotal;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Object getTruckDriverName() {
            return truckDriverName;
        }

        public Object getTruckDriverMobile() {
            return truckDriverMobile;
        }

        public Object getTruckRegNo() {
            return truckRegNo;
        }

        public String getSalesPointName() {
            return salesPointName;
        }

        public String getAitOrderDepotId() {
            return aitOrderDepotId;
        }

        public String getTotalProductVolume() {
            return totalProductVolume;
        }

        public String getTotalProductNetPrice() {
            return totalProductNetPrice;
        }

        public String getTotalPaid() {
            return totalPaid;
        }

        public String getTotalDue() {
            return totalDue;
        }

        public List<OrderItem> getOrderItems() {
            return orderItems;
        }
    }

    /**
     * Serializable, so item lines can travel as Intent extras. Its field types are only String and
     * Integer, which are themselves Serializable.
     */
    public static class OrderItem implements Serializable {
        @SerializedName("product_name")
        private String productName;
        @SerializedName("product_pack_size")
        private String productPackSize;
        @SerializedName("product_net_price")
        private String productNetPrice;
        @SerializedName("product_quantity")
        private String productQuantity;
        /**
         * product_volume is an Integer, while the order's total_product_volume is a String.
         */
        @SerializedName("product_volume")
        private Integer productVolume;

        public String getProductName() {
            return productName;
        }

        public String getProductPackSize() {
            return productPackSize;
        }

        public String getProductNetPrice() {
            return productNetPrice;
        }

        public String getProductQuantity() {
            return productQuantity;
        }

        public Integer getProductVolume() {
            return productVolume;
        }
    }
}
