/*
 * Stand-in for com.alibaba.android.alpha (the Alpha start-up task library): process-wide settings.
 * When logging is on, each task's start and finish are written to the log with its name.
 */
package com.alibaba.android.alpha;

public class AlphaConfig {

    private static volatile boolean sLoggable = false;

    public static void setLoggable(boolean loggable) {
        sLoggable = loggable;
    }

    static boolean isLoggable() {
        return sLoggable;
    }
}
