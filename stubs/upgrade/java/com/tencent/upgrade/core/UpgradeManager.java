/*
 * Stand-in for com.tencent.upgrade (an app-upgrade service's SDK): the process-wide client of
 * the upgrade service. init keeps the app's config. The service is not reached from here, and it
 * offers no release, so checkUpgrade always answers "no new version": the callback's
 * onNoNewVersion, posted to the main thread.
 */
package com.tencent.upgrade.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.upgrade.bean.UpgradeConfig;

import java.util.Map;

public class UpgradeManager {

    private static final String TAG = "Upgrade";

    private static final UpgradeManager INSTANCE = new UpgradeManager();

    private volatile UpgradeConfig mConfig;

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, UpgradeConfig config) {
        mConfig = config;
    }

    /**
     * manual says whether the user asked for the check; extraParams are extra request fields
     * (may be null). Neither changes the answer.
     */
    public void checkUpgrade(boolean manual, Map<String, String> extraParams,
                             DefaultUpgradeStrategyRequestCallback callback) {
        UpgradeConfig config = mConfig;
        Log.i(TAG, "check for app " + (config == null ? "(not initialised)" : config.getAppId())
                + ": no new version");
        new Handler(Looper.getMainLooper()).post(callback::onNoNewVersion);
    }
}
