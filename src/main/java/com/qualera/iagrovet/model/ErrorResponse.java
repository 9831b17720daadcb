package com.qualera.iagrovet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of a 422 answer: one text per failed check.
 */
public class ErrorResponse {

    @SerializedName("validation_error")
    private List<String> validationError;

    public List<String> getValidationError() {
        return validationError;
    }
}
