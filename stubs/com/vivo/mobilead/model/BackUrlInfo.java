/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Holds the back-link URL and button name given to ad params.
 */
package com.vivo.mobilead.model;

public class BackUrlInfo {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
