/*
 * Decides whether the server's app version is newer than the installed one and, if so, starts the
 * APK update through the DownloadManager singleton bound to the top activity. checkUpgrade builds
 * the description from the info lines and configures the download, using checkVersion for the
 * dotted-number comparison; the manager is released when that activity is destroyed.
 */
package com.garriren.hplx.utils;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.AppSwitch;

import java.util.List;

public class UpgradeUtils {


    public static void checkUpgrade(AppSwitch.AppUpdateData data, boolean forceUpgrade) {
        String version = data.getVersion();
        // Returns unless checkVersion finds the server version strictly newer.
        if (!checkVersion(version, AppUtils.getAppVersionName())) return;
        Activity topActivity = ActivityUtils.getTopActivity();
        // An activity that isn't a LifecycleOwner gets no update at all, since release is tied to
        // its lifecycle.
        if (topActivity instanceof LifecycleOwner) {

            String desc = "";
            StringBuilder stringBuilder = new StringBuilder();
            List<String> info = data.getInfo();

            if (ObjectUtils.isNotEmpty(info)) {
                for (String string : info) {
                    stringBuilder.append(string);
                    stringBuilder.append("\n");
                }
                // Drops the final newline, e.g. ["Fix a", "Fix b"] gives "Fix a\nFix b"; null or
                // empty info leaves desc empty.
                desc = stringBuilder.substring(0, stringBuilder.length() - 1);
            }

            ((LifecycleOwner) topActivity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    DownloadManager.getInstance(topActivity).release();
                }
            });

            // Forced mode comes from data.getForce() == 1, while forceUpgrade only picks a version
            // code of Integer.MAX_VALUE or Integer.MIN_VALUE. The file name is the app name plus
            // the version, e.g. "App1.2.3.apk".
            DownloadManager.getInstance(topActivity)
                .setApkName(AppUtils.getAppName() + version + ".apk")
                .setConfiguration(new UpdateConfiguration().setForcedUpgrade(data.getForce() == 1))
                .setShowNewerToast(false)
                .setApkDescription(desc)
                .setApkUrl(data.getUrl())
                .setSmallIcon(R.drawable.ic_launcher)
                .setApkSize(data.getSize())
                .setApkVersionName(version)
                .setApkVersionCode(forceUpgrade ? Integer.MAX_VALUE : Integer.MIN_VALUE)
                .download();
        }
    }

    /**
     * 检查版本
     * @return true if newVersion is newer than currentVersion
     */
    public static boolean checkVersion(String newVersion, String currentVersion) {

        try {
            String[] newVersionParts = newVersion.split("\\.");
            String[] currentVersionParts = currentVersion.split("\\.");
            // Shared segments are compared numerically, so "1.2.10" beats "1.2.9" at the third
            // segment.
            int length = Math.min(newVersionParts.length, currentVersionParts.length);
            for (int i = 0; i < length; i++) {
                int a = Integer.parseInt(newVersionParts[i]);
                int b = Integer.parseInt(currentVersionParts[i]);

                if (a > b) {
                    return true;
                } else if (a < b) {
                    return false;
                }
            }
            // Extra trailing segments count only when one is above zero: "1.2.1" is newer than
            // "1.2", but "1.2.0" is not.
            if (newVersionParts.length > currentVersionParts.length) {
                for (int i = length; i < newVersionParts.length; i++) {
                    int a = Integer.parseInt(newVersionParts[i]);
                    if (a > 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
