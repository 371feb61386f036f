/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Error reported by the unified ad APIs (init, reward video): a code and a message.
 */
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg=" + msg + "}";
    }
}
