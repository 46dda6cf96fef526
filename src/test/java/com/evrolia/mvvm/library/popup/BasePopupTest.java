/*
 * A BottomListPopup whose before-dismiss listener is called when dismiss is asked for stays open.
 * The listener is called just once.
 */
package com.evrolia.mvvm.library.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.impl.BottomListPopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePopupTest {

    @Test
    public void aBeforeDismissListenerKeepsAListPopupOpen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<BottomListPopupView> asked = new ArrayList<>();
        BottomListPopupView popup = new BottomListPopup(activity).items("拍照", "取消")
                .onBeforeDismiss(asked::add)
                .create();
        popup.show();
        // One second of looper time lets the show animation finish before dismissing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // One call, made with the popup itself, for the single dismiss.
        assertEquals(1, asked.size());
        assertTrue(popup.isShow());
    }
}
