/*
 * Stand-in for com.tot.badges.IconBadgeNumManager (outside package com.tot.badges): there is no
 * launcher to draw a badge, so the number is kept in the notification's number field.
 */
package com.tot.badges;

import android.app.Application;
import android.app.Notification;

public class IconBadgeNumManager {

    public Notification setIconBadgeNum(Application application, Notification notification, int num) throws Exception {
        notification.number = num;
        return notification;
    }
}
