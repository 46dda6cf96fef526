/*
 * Stand-in for com.tot.badges.IconBadgeNumManager (outside package com.tot.badges): there is no
 * launcher to draw a badge, so the number is kept, both in the notification's number field and
 * as the app's current badge number.
 */
package com.tot.badges;

import android.app.Application;
import android.app.Notification;

public class IconBadgeNumManager {

    private static volatile int iconBadgeNum;

    public Notification setIconBadgeNum(Application application, Notification notification, int num) throws Exception {
        notification.number = num;
        iconBadgeNum = num;
        return notification;
    }

    /** The number last set, which a launcher would show on the app's icon. */
    public static int getIconBadgeNum() {
        return iconBadgeNum;
    }
}
