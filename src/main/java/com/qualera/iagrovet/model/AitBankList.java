/*
 * Gson target for the bank-account list. The top-level data array maps to a list of Data, each
 * holding the account id, bank name, account number and branch name. A missing data key leaves the
 * list null.
 */
package com.qualera.iagrovet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The company's bank accounts that a dealer can pay into.
 */
public class AitBankList {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * bankAccountId is an Integer, so it stays null rather than 0 when the key is absent.
     */
    public static class Data {
        @SerializedName("bank_account_id")
        private Integer bankAccountId;
        @SerializedName("bank_name")
        private String bankName;
        @SerializedName("bank_account_number")
        private String bankAccountNumber;
        @SerializedName("bank_branch_name")
        private String bankBranchName;

        public Integer getBankAccountId() {
            return bankAccountId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankAccountNumber() {
            return bankAccountNumber;
        }

        public String getBankBranchName() {
            return bankBranchName;
        }
    }
}
