/*
 * Shows a centered popup that ignores back presses and outside touches, so the close icon is the
 * only way to close it, and plays a two-stage animation when created. The cake image grows from
 * zero scale over 2000 ms. When that ends, the text layout fades in while the image fades out,
 * each over 2000 ms. Call setYear before the view is created, because onCreated reads year once to
 * build both texts.
 */
package com.garriren.hplx.ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garriren.hplx.R;
import com.evrolia.mvvm.library.popup.CenterPopup;

public class BirthdayPopup extends CenterPopup {

    /**
     * Stays 0 if setYear is not called before onCreated, and both texts then show 0.
     */
    private int year;

    public BirthdayPopup(Context context) {
        super(context, R.layout.popup_birthday);
        dismissOnBackPressed(false);
        dismissOnTouchOutside(false);
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        ImageView ivCake = popupView.findViewById(R.id.iv_image);
        ViewGroup birthdayLayout = popupView.findViewById(R.id.birthday_layout);
        ImageView ivClose = popupView.findViewById(R.id.iv_close);
        TextView tvYearTips = popupView.findViewById(R.id.tv_year_tips);
        TextView tvBirthdayTips = popupView.findViewById(R.id.tv_birthday_tips);
        tvYearTips.setText("入党" + year + "周年纪念");
        tvBirthdayTips.setText("祝你" + year + "岁\n生日快乐");
        ivClose.setOnClickListener(view -> popupView.dismiss());
        // Layout and image start hidden so the first stage shows only the growing image.
        birthdayLayout.setAlpha(0f);
        ivCake.setScaleX(0f);
        ivCake.setScaleY(0f);
        ivCake.animate().scaleY(1f).scaleX(1f).setDuration(2000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                birthdayLayout.animate().alpha(1f).setDuration(2000);
                // The view's animator keeps its listener across animate() calls, so the listener
                // is cleared first; otherwise the end of this fade-out would re-run this callback
                // and restart both fades.
                ivCake.animate().setListener(null).alpha(0f).setDuration(2000);
            }
        }).start();
    }

    public void setYear(int year) {
        this.year = year;
    }
}
