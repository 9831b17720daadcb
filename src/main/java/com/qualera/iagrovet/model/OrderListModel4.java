/*
 * Defines only a nested Payment type; the outer class has no fields. Payment maps one payment
 * record's bank name, amount, type, date, confirmation id and depot id.
 */
package com.qualera.iagrovet.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the payment rows of an order.
 */
public class OrderListModel4 {

    /**
     * Every field is a String, so amount and date arrive unparsed, and a missing key leaves its
     * field null.
     */
    public static class Payment {
        @SerializedName("bank_name")
        private String bankName;
        @SerializedName("amount")
        private String amount;
        @SerializedName("payment_type")
        private String paymentType;
        @SerializedName("payment_date")
        private String paymentDate;
        @SerializedName("payment_confirmation_id")
        private String paymentConfirmationId;
        @SerializedName("payment_depot_id")
        private String paymentDepotId;

        public String getBankName() {
            return bankName;
        }

        public String getAmount() {
            return amount;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public String getPaymentConfirmationId() {
            return paymentConfirmationId;
        }

        public String getPaymentDepotId() {
            return paymentDepotId;
        }
    }
}
