/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * The back-link URL and button name given to ad params; the stand-ins show no back link.
 */
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
