/*
 * Cycles a list of activity notifications through two stacked text views as a vertical ticker, and
 * a tap opens the detail screen for the item currently showing. setMarqueeData resets the state
 * and shows the first title; with one item it only scrolls that title when needed, and with more
 * items it starts a loop. The loop runs on a main-thread handler: a title that needs scrolling
 * scrolls first and its marquee listener schedules showNext two seconds later, otherwise showNext
 * is scheduled after five seconds. showNext slides the next title into the hidden view and, when
 * the slide ends, schedules the following step the same way. stop cancels all of this and runs at
 * the start of every new data set.
 */
package com.garriren.hplx.ui.viewholder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.allen.library.shape.ShapeFrameLayout;
import com.blankj.utilcode.util.ObjectUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.ActivityNotification;
import com.garriren.hplx.ui.activity.ActivityDetailActivity;
import com.garriren.hplx.widget.MarqueeView;

import java.util.List;

public class MarqueeViewHolder {
    private final Context mContext;
    ShapeFrameLayout marqueeLayout;
    MarqueeView marqueeText1;
    MarqueeView marqueeText2;

    /**
     * Index of the title currently shown; both click listeners read it at tap time, so it has to
     * match the visible item.
     */
    private int marqueePosition = 0;
    private List<ActivityNotification> marqueeTextList;
    private Animation inAnim;
    private Animation outAnim;
    private Runnable showNextTask = this::showNext;
    /**
     * Handler owned by this holder; clearing it with a null token removes only what was posted
     * through this handler, not posts made to the views themselves.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    public MarqueeViewHolder(ShapeFrameLayout marqueeLayout, MarqueeView marqueeText1, MarqueeView marqueeText2) {
        this.marqueeLayout = marqueeLayout;
        this.marqueeText1 = marqueeText1;
        this.marqueeText2 = marqueeText2;
        this.mContext = marqueeLayout.getContext();
    }

    /**
     * Each new list restarts at index 0 and calls stop first, so timers left from the previous
     * list cannot advance the new one; a null or empty list just hides the layout.
     */
    public void setMarqueeData(List<ActivityNotification> marqueeTextList) {
        marqueePosition = 0;
        this.marqueeTextList = marqueeTextList;
        stop();

        if (ObjectUtils.isEmpty(this.marqueeTextList)) {
            marqueeLayout.setVisibility(View.GONE);
            return;
        }

        marqueeLayout.setVisibility(View.VISIBLE);
        marqueeText1.setVisibility(View.VISIBLE);
        marqueeText2.setVisibility(View.GONE);
        marqueeText1.setText(marqueeTextList.get(marqueePosition).getTitle());

        // The item is looked up when the tap happens, not captured here, so the listener follows
        // the position as the ticker advances; the guard returns early when the list is null or
        // the position is past its end.
        marqueeText1.setOnClickListener(view -> {
            if (this.marqueeTextList == null || marqueePosition >= this.marqueeTextList.size()) {
                return;
            }
            ActivityDetailActivity.start(this.marqueeTextList.get(marqueePosition).getId());
        });

        marqueeText2.setOnClickListener(view -> {
            if (this.marqueeTextList == null || marqueePosition >= this.marqueeTextList.size()) {
                return;
            }
            ActivityDetailActivity.start(this.marqueeTextList.get(marqueePosition).getId());
        });

        // A single item never rotates: if its title needs scrolling, the scroll is set to repeat
        // and starts two seconds after the data is set.
        if (this.marqueeTextList.size() == 1) {
            if (marqueeText1.needMarquee()) {
                marqueeText1.setRepeat(true);
                handler.postDelayed(() -> marqueeText1.startScroll(), 2000);
            }
            return;
        }

        // Both animations are loaded once and reused for every step.
        if (inAnim == null) {
            inAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_bottom_in);
            outAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_top_out);
        }

        // During rotation each scroll runs once, and its marquee listener schedules the next title
        // two seconds later.
        marqueeText1.setRepeat(false);
        marqueeText2.setRepeat(false);

        marqueeText1.setOnMarqueeListener(() -> showNextDelay(2000));
        marqueeText2.setOnMarqueeListener(() -> showNextDelay(2000));
        // The check runs from the view's own post queue, after the text set above; a title that
        // fits is shown for five seconds instead.
        marqueeText1.post(() -> {
            if (marqueeText1.needMarquee()) {
                handler.postDelayed(() -> marqueeText1.startScroll(), 2000);
            } else {
                showNextDelay(5000);
            }
        });
    }

    private void showNextDelay(long delayMillis) {
        // Clears every pending callback on this holder's own handler, including delayed
        // startScroll posts, so only one advance is ever queued.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(showNextTask, delayMillis);
    }

    /**
     * Both views are disabled during the slide so a tap cannot open a screen mid-transition. The
     * index wraps around: with 3 items, position 2 becomes 3, which equals the size, so it resets
     * to 0.
     */
    private void showNext() {
        marqueeText1.setEnabled(false);
        marqueeText2.setEnabled(false);
        if (++marqueePosition == marqueeTextList.size()) {
            marqueePosition = 0;
        }
        // The new title goes into the view that is hidden now, so the two views always alternate
        final boolean toText2 = marqueeText2.getVisibility() != View.VISIBLE;
        if (toText2) {
            marqueeText2.setText(marqueeTextList.get(marqueePosition).getTitle());
            marqueeText2.setVisibility(View.VISIBLE);

            marqueeText1.startAnimation(outAnim);
            marqueeText2.startAnimation(inAnim);
        } else {
            marqueeText1.setText(marqueeTextList.get(marqueePosition).getTitle());
            marqueeText1.setVisibility(View.VISIBLE);

            marqueeText1.startAnimation(inAnim);
            marqueeText2.startAnimation(outAnim);
        }
        // The listener is set again on every step because stop removes it. It captures this step's
        // direction, so when the slide ends it hides the view that slid out and schedules the next
        // step from the view now showing.
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                marqueeText1.setEnabled(true);
                marqueeText2.setEnabled(true);
                if (toText2) {
                    marqueeText1.setVisibility(View.GONE);
                    if (marqueeText2.needMarquee()) {
                        handler.postDelayed(() -> marqueeText2.startScroll(), 2000);
                    } else {
                        showNextDelay(5000);
                    }
                } else {
                    marqueeText2.setVisibility(View.GONE);
                    if (marqueeText1.needMarquee()) {
                        handler.postDelayed(() -> marqueeText1.startScroll(), 2000);
                    } else {
                        showNextDelay(5000);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void stop() {
        // Cancels pending advances and scrolls as well as any running slide; the step's listener is
        // dropped first, so the onAnimationEnd that a cancel fires queues no new advance.
        handler.removeCallbacksAndMessages(null);
        // Both animations stay null until a list with two or more items has been set, hence these
        // checks.
        if (inAnim != null) {
            inAnim.setAnimationListener(null);
            inAnim.cancel();
        }
        if (outAnim != null) {
            outAnim.cancel();
        }
        // The taps that a cancelled slide blocked are allowed again.
        marqueeText1.setEnabled(true);
        marqueeText2.setEnabled(true);
    }
}
