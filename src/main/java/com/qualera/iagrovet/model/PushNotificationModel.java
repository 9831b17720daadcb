/*
 * Gson target for the notification list. data holds entries of title, message and creation time,
 * each a string kept as sent, in the order the server gives.
 */
package com.qualera.iagrovet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The dealer's notifications, newest first.
 */
public class PushNotificationModel {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * created_at stays as unparsed text; no date type is applied here.
     */
    public static class Data {
        @SerializedName("title")
        private String title;
        @SerializedName("message")
        private String message;
        @SerializedName("created_at")
        private String createdAt;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
