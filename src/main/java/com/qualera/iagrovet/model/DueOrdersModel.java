/*
 * Gson target for the due-orders answer. data is a list of orders, each with an integer id and
 * four money figures as strings: product price, net price, paid and due. No arithmetic links the
 * figures here; each stays as the server sent it.
 */
package com.qualera.iagrovet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The dealer's orders that still owe money.
 */
public class DueOrdersModel {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * order_id is an Integer here, whereas OrderListModel5 reads the same key as a String.
         */
        @SerializedName("order_id")
        private Integer orderId;
        @SerializedName("total_product_price")
        private String totalProductPrice;
        @SerializedName("total_product_net_price")
        private String totalProductNetPrice;
        @SerializedName("total_paid")
        private String totalPaid;
        @SerializedName("total_due")
        private String totalDue;

        public Integer getOrderId() {
            return orderId;
        }

        public String getTotalProductPrice() {
            return totalProductPrice;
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
    }
}
