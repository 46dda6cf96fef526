/*
 * Stand-in for com.bigkoo.pickerview (Android-PickerView, not served by any registry here):
 * gets the chosen index of each options wheel when the picker is confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
