/*
 * Stand-in for com.tencent.upgrade (an app-upgrade service's SDK): the process-wide client of
 * the upgrade service. init keeps the app's config. The service is not reached from here: the
 * release it offers is the version name in the system property upgrade.release (none unless set).
 * checkUpgrade answers on the main thread: showUpgradeRedDot when that release is newer than the
 * app's version, else onNoNewVersion.
 */
package com.tencent.upgrade.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.upgrade.bean.UpgradeConfig;

import java.util.Map;

public class UpgradeManager {

    private static final String TAG = "Upgrade";

    private static final UpgradeManager INSTANCE = new UpgradeManager();

    private volatile UpgradeConfig mConfig;
    private volatile Context mContext;

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, UpgradeConfig config) {
        mConfig = config;
        mContext = context.getApplicationContext();
    }

    /**
     * manual says whether the user asked for the check; extraParams are extra request fields
     * (may be null). Neither changes the answer.
     */
    public void checkUpgrade(boolean manual, Map<String, String> extraParams,
                             DefaultUpgradeStrategyRequestCallback callback) {
        UpgradeConfig config = mConfig;
        String release = System.getProperty("upgrade.release");
        boolean newer = release != null && mContext != null && compare(release, versionName()) > 0;
        Log.i(TAG, "check for app " + (config == null ? "(not initialised)" : config.getAppId())
                + (newer ? ": new version " + release : ": no new version"));
        new Handler(Looper.getMainLooper()).post(newer ? callback::showUpgradeRedDot : callback::onNoNewVersion);
    }

    private String versionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /* Compares two dotted version names number by number. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
