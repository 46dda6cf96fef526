/*
 * Stand-in for com.bigkoo.pickerview (Android-PickerView, not served by any registry here):
 * gets the date shown by the time wheels whenever one of them turns.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
