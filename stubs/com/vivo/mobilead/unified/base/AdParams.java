/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Parameters of a unified ad (reward video), filled through Builder; the stand-ins read none.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {
    public static class Builder {
        public Builder(String positionId) {
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            return this;
        }

        public AdParams build() {
            return new AdParams();
        }
    }
}
