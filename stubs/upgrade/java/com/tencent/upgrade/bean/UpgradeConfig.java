/*
 * Stand-in for com.tencent.upgrade (an app-upgrade service's SDK): the app's credentials for the
 * service, made with the Builder.
 */
package com.tencent.upgrade.bean;

public class UpgradeConfig {

    private final String mAppId;
    private final String mAppKey;

    private UpgradeConfig(String appId, String appKey) {
        mAppId = appId;
        mAppKey = appKey;
    }

    public String getAppId() {
        return mAppId;
    }

    public static class Builder {
        private String mAppId;
        private String mAppKey;

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            mAppKey = appKey;
            return this;
        }

        public UpgradeConfig build() {
            return new UpgradeConfig(mAppId, mAppKey);
        }
    }
}
