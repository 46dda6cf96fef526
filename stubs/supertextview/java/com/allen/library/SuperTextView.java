/*
 * Stand-in for com.allen.library.SuperTextView (outside package com.allen.library): a row with a
 * left, a centre and a right text and an optional right icon. The three texts, the centre
 * colour and the right text's drawable can come from XML (attributes declared in this stand-in's
 * res/values/attrs.xml) and the setters change the inner views; the click listeners are attached
 * to the inner views only when a caller sets them, so a plain click on the row still reaches the
 * row itself.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

public class SuperTextView extends RelativeLayout {

    /** Attribute names, in the order of the A_* indexes below. */
    private static final String[] ATTR_NAMES = {
            "sLeftTextString", "sCenterTextString", "sRightTextString",
            "sCenterTextColor", "sRightTvDrawableRight"};
    private static final int A_LEFT_STRING = 0, A_CENTER_STRING = 1, A_RIGHT_STRING = 2;
    private static final int A_CENTER_COLOR = 3, A_RIGHT_DRAWABLE = 4;

    private final AppCompatTextView leftTextView;
    private final AppCompatTextView centerTextView;
    private final AppCompatTextView rightTextView;
    private final AppCompatImageView rightIconIV;

    private OnRightTvClickListener rightTvClickListener;
    private OnRightTextGroupClickListener rightTextGroupClickListener;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rightIconIV = new AppCompatImageView(context);
        rightIconIV.setId(idNamed(context, "stv_right_icon"));
        rightIconIV.setVisibility(GONE);
        LayoutParams iconLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLp.addRule(ALIGN_PARENT_RIGHT);
        iconLp.addRule(CENTER_VERTICAL);
        addView(rightIconIV, iconLp);

        leftTextView = new AppCompatTextView(context);
        LayoutParams leftLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.addRule(CENTER_VERTICAL);
        addView(leftTextView, leftLp);

        centerTextView = new AppCompatTextView(context);
        LayoutParams centerLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerLp.addRule(CENTER_IN_PARENT);
        addView(centerTextView, centerLp);

        rightTextView = new AppCompatTextView(context);
        rightTextView.setId(idNamed(context, "stv_right_text"));
        LayoutParams rightLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sits left of the right icon, or at the right edge while the icon is gone.
        rightLp.addRule(LEFT_OF, rightIconIV.getId());
        rightLp.alignWithParent = true;
        rightLp.addRule(CENTER_VERTICAL);
        addView(rightTextView, rightLp);

        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    /** An id of this stand-in's res/values/ids.xml (linked into the app's table), by its name. */
    private static int idNamed(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /*
     * Applies the XML attributes. The stand-in has no R of its own (its resources are linked into
     * the app's table), so the attribute ids are looked up by name; obtainStyledAttributes wants
     * them in ascending order, and each name's index is found back in the sorted array.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        int[] ids = new int[ATTR_NAMES.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = res.getIdentifier(ATTR_NAMES[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            int[] index = new int[ids.length];
            for (int i = 0; i < ids.length; i++) {
                index[i] = ids[i] == 0 ? -1 : Arrays.binarySearch(sorted, ids[i]);
            }
            applyText(a, index[A_LEFT_STRING], leftTextView);
            applyText(a, index[A_CENTER_STRING], centerTextView);
            applyText(a, index[A_RIGHT_STRING], rightTextView);
            if (has(a, index[A_CENTER_COLOR])) {
                centerTextView.setTextColor(a.getColorStateList(index[A_CENTER_COLOR]));
            }
            if (has(a, index[A_RIGHT_DRAWABLE])) {
                setRightTvDrawableRight(a.getDrawable(index[A_RIGHT_DRAWABLE]));
            }
        } finally {
            a.recycle();
        }
    }

    private static boolean has(TypedArray a, int index) {
        return index >= 0 && a.hasValue(index);
    }

    private static void applyText(TypedArray a, int string, AppCompatTextView textView) {
        if (has(a, string)) {
            textView.setText(a.getText(string));
        }
    }

    public AppCompatTextView getLeftTextView() {
        return leftTextView;
    }

    public AppCompatTextView getCenterTextView() {
        return centerTextView;
    }

    public AppCompatTextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightIconIV() {
        return rightIconIV;
    }

    public void setCenterString(CharSequence string) {
        centerTextView.setText(string);
    }

    public String getCenterString() {
        return centerTextView.getText().toString();
    }

    public void setRightString(CharSequence string) {
        rightTextView.setText(string);
    }

    public void setLeftTextIsBold(boolean bold) {
        setBold(leftTextView, bold);
    }

    public void setCenterTextIsBold(boolean bold) {
        setBold(centerTextView, bold);
    }

    public void setRightTextIsBold(boolean bold) {
        setBold(rightTextView, bold);
    }

    private static void setBold(AppCompatTextView textView, boolean bold) {
        textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /** Puts the drawable at the right end of the right text. */
    public void setRightTvDrawableRight(Drawable drawable) {
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /** Shows the right icon with the given image. */
    public void setRightIcon(int resId) {
        rightIconIV.setImageResource(resId);
        rightIconIV.setVisibility(VISIBLE);
    }

    public void setLeftTvClickListener(OnLeftTvClickListener listener) {
        leftTextView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickListener();
            }
        });
    }

    public void setRightTvClickListener(OnRightTvClickListener listener) {
        rightTvClickListener = listener;
        listenRightText();
    }

    /** The right text group here is the one right text. */
    public void setRightTextGroupClickListener(OnRightTextGroupClickListener listener) {
        rightTextGroupClickListener = listener;
        listenRightText();
    }

    private void listenRightText() {
        rightTextView.setOnClickListener(v -> {
            if (rightTvClickListener != null) {
                rightTvClickListener.onClickListener();
            }
            if (rightTextGroupClickListener != null) {
                rightTextGroupClickListener.onClickListener(v);
            }
        });
    }

    public void setRightImageViewClickListener(OnRightImageViewClickListener listener) {
        rightIconIV.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickListener(rightIconIV);
            }
        });
    }

    public interface OnLeftTvClickListener {
        void onClickListener();
    }

    public interface OnRightTvClickListener {
        void onClickListener();
    }

    public interface OnRightTextGroupClickListener {
        void onClickListener(View view);
    }

    public interface OnRightImageViewClickListener {
        void onClickListener(ImageView imageView);
    }
}
