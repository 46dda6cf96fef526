/*
 * Stand-in for com.bigkoo.pickerview (Android-PickerView, not served by any registry here):
 * receives the custom header view of a picker once it has been inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
