/*
 * Stand-in for the vivo union SDK, written for this project (not the vendor's code).
 * Result of VivoUnionSDK.exit; the stand-in always confirms.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
