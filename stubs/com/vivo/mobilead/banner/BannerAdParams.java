/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Banner ad parameters, filled through Builder; the values are only kept.
 */
package com.vivo.mobilead.banner;

import com.vivo.mobilead.model.BackUrlInfo;

public class BannerAdParams {
    private final String positionId;
    private final int refreshIntervalSeconds;
    private final BackUrlInfo backUrlInfo;

    private BannerAdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.refreshIntervalSeconds = builder.refreshIntervalSeconds;
        this.backUrlInfo = builder.backUrlInfo;
    }

    public static class Builder {
        private final String positionId;
        private int refreshIntervalSeconds;
        private BackUrlInfo backUrlInfo;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int refreshIntervalSeconds) {
            this.refreshIntervalSeconds = refreshIntervalSeconds;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            this.backUrlInfo = backUrlInfo;
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(this);
        }
    }
}
