/*
 * Stand-in for com.azhon.appupdate (the AppUpdate library, 3.x API): the settings of an update
 * dialog. A forced upgrade shows no cancel button and cannot be dismissed with back or a touch
 * outside.
 */
package com.azhon.appupdate.config;

public class UpdateConfiguration {

    private boolean mForcedUpgrade;

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        mForcedUpgrade = forcedUpgrade;
        return this;
    }

    public boolean isForcedUpgrade() {
        return mForcedUpgrade;
    }
}
