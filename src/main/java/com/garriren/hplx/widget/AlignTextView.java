/*
 * A TextView for article paragraphs that justifies its lines on Android 8.0 and later (inter-word
 * justification; lines without spaces stay as they are).
 */
package com.garriren.hplx.widget;

import android.content.Context;
import android.os.Build;
import android.text.Layout;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
