/*
 * The app's text input: a plain AppCompatEditText, inflated from layouts by its
 * (Context, AttributeSet) constructor.
 */
package com.garriren.hplx.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
