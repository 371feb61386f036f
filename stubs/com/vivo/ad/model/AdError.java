/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Error passed to SplashAdListener.onNoAD: a code and a message.
 */
package com.vivo.ad.model;

public class AdError {
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
