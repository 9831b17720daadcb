/*
 * Gson target for one order's detail. data wraps the order summary, its item list and the bank
 * account the payment went to. Each nested object is null when its key is absent, so a chain such
 * as getData().getOrder().getOrderTotal() meets null at the first missing level.
 */
package com.qualera.iagrovet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One order with its items and the bank account it was paid into.
 */
public class OrderDetailsModel {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The three parts are parsed independently. An empty order_items array gives an empty list,
     * and a missing one gives null.
     */
    public static class Data {
        @SerializedName("order")
        private Order order;
        @SerializedName("order_items")
        private List<OrderItem> orderItems;
        @SerializedName("ait_bank_account_details")
        private AitBankAccountDetails aitBankAccountDetails;

        public Order getOrder() {
            return order;
        }

        public List<OrderItem> getOrderItems() {
            return orderItems;
        }

        public AitBankAccountDetails getAitBankAccountDetails() {
            return aitBankAccountDetails;
        }
    }

    /**
     * The order total plus the dealer's sending branch and receipt reference, all kept as strings.
     */
    public static class Order {
        @SerializedName("order_total")
        private String orderTotal;
        @SerializedName("sender_bank_branch")
        private String senderBankBranch;
        @SerializedName("sender_money_receipt_reference")
        private String senderMoneyReceiptReference;

        public String getOrderTotal() {
            return orderTotal;
        }

        public String getSenderBankBranch() {
            return senderBankBranch;
        }

        public String getSenderMoneyReceiptReference() {
            return senderMoneyReceiptReference;
        }
    }

    /**
     * Declares no fields, so Gson builds one empty object per element of order_items, and the list
     * size is the only information kept.
     */
    public static class OrderItem {
    }

    /**
     * The receiving account: bank, branch, holder name and number, all as strings.
     */
    public static class AitBankAccountDetails {
        @SerializedName("bank_name")
        private String bankName;
        @SerializedName("bank_branch_name")
        private String bankBranchName;
        @SerializedName("bank_account_holder_name")
        private String bankAccountHolderName;
        @SerializedName("bank_account_number")
        private String bankAccountNumber;

        public String getBankName() {
            return bankName;
        }

        public String getBankBranchName() {
            return bankBranchName;
        }

        public String getBankAccountHolderName() {
            return bankAccountHolderName;
        }

        public String getBankAccountNumber() {
            return bankAccountNumber;
        }
    }
}
