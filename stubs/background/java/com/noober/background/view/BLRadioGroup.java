/*
 * Stand-in for com.noober.background.view.BLRadioGroup (outside package com.noober.background):
 * a plain RadioGroup; its look comes from the layout (e.g. android:background).
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class BLRadioGroup extends RadioGroup {

    public BLRadioGroup(Context context) {
        super(context);
    }

    public BLRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
