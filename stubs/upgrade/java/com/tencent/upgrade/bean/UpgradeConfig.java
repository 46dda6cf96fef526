/*
 * Stand-in for com.tencent.upgrade (an app-upgrade service's SDK): the app's credentials for the
 * service, made with the Builder. The service is not reached, so only the app id (which the
 * stand-in logs) is kept.
 */
package com.tencent.upgrade.bean;

public class UpgradeConfig {

    private final String mAppId;

    private UpgradeConfig(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public static class Builder {
        private String mAppId;

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public UpgradeConfig build() {
            return new UpgradeConfig(mAppId);
        }
    }
}
