/*
 * Stand-in for com.tencent.upgrade (an app-upgrade service's SDK): hears the answer of an upgrade
 * check, on the main thread. showUpgradeRedDot is called when a new version is offered (to mark
 * it in the app); onNoNewVersion when there is none. Both do nothing unless overridden.
 */
package com.tencent.upgrade.core;

public class DefaultUpgradeStrategyRequestCallback {

    public void showUpgradeRedDot() {
    }

    public void onNoNewVersion() {
    }
}
