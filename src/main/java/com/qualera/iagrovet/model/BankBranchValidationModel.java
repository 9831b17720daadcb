package com.qualera.iagrovet.model;

import com.google.gson.annotations.SerializedName;

/**
 * A success flag and a message, as the API answers a check or a recorded payment.
 */
public class BankBranchValidationModel {

    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
