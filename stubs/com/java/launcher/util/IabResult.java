// Stand-in for Play in-app billing's IabResult (own code, from CoreActivity).
package com.java.launcher.util;

/**
 * The outcome of a billing step: a response code (0 is success) and a message.
 */
public class IabResult {

    private final int response;
    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return message + " (response " + response + ")";
    }
}
