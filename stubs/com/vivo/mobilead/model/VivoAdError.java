/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Error reported by the banner ad listener: a code and a message.
 */
package com.vivo.mobilead.model;

public class VivoAdError {
    private final int errorCode;
    private final String errorMsg;

    public VivoAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + errorCode + ", msg=" + errorMsg + "}";
    }
}
