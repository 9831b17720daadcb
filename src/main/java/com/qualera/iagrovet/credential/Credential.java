/*
 * Stores and reads the API token under key "token" in the private SharedPreferences file
 * "credential". Each method opens that file again from the given Context.
 */
package com.qualera.iagrovet.credential;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in dealer's API token.
 */
public class Credential {

    private static final String PREFERENCES = "credential";
    private static final String TOKEN = "token";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        // Returns null when no token has been saved.
        return preferences(context).getString(TOKEN, null);
    }

    public static void setToken(Context context, String token) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a following getToken sees the new value.
        preferences(context).edit().putString(TOKEN, token).apply();
    }
}
