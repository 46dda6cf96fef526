/*
 * Stand-in for com.bigkoo.pickerview (Android-PickerView, not served by any registry here):
 * gets the index of each options wheel whenever one of them turns.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
