/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Banner ad parameters, filled through Builder; the stand-ins read none.
 */
package com.vivo.mobilead.banner;

import com.vivo.mobilead.model.BackUrlInfo;

public class BannerAdParams {
    public static class Builder {
        public Builder(String positionId) {
        }

        public Builder setRefreshIntervalSeconds(int refreshIntervalSeconds) {
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams();
        }
    }
}
