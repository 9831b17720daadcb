/*
 * Gson target for the branch lookup: a success flag, a message and a data list of branch name and
 * code pairs. success is a Boolean object, so it is null when the key is missing, unlike a
 * primitive that would read false.
 */
package com.qualera.iagrovet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The branches of one bank, for the branch dialog of a payment row.
 */
public class DealerBankBranch {

    @SerializedName("success")
    private Boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<Data> data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("bank_branch_name")
        private String bankBranchName;
        @SerializedName("branch_code")
        private String branchCode;

        public String getBankBranchName() {
            return bankBranchName;
        }

        public String getBranchCode() {
            return branchCode;
        }
    }
}
