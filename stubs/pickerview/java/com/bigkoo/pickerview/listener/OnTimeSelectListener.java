/*
 * Stand-in for com.bigkoo.pickerview (Android-PickerView, not served by any registry here):
 * gets the chosen date when the time picker is confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
