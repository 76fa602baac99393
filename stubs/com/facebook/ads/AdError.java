package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK: the error a listener is given.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
