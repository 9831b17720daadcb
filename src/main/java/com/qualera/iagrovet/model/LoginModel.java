package com.qualera.iagrovet.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a sign-in: the token that the dealer's later requests carry.
 */
public class LoginModel {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
