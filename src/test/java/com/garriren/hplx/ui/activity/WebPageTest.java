/*
 * Opens pages from the server in WebActivity and checks how page and app work together. The areas
 * are a signed URL with a session key, the title and back through page history, page buttons
 * calling into the app, intent links, recreation, and payment failure. find digs the WebView out
 * of a view tree, and openPage loads a path resolved against UrlUtils.domain() and settles the
 * host.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.http.UrlUtils;
import com.garriren.hplx.ui.fragment.WebFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** Web pages in WebActivity: signing, title, back in the page, and the JavaScript bridge. */
public class WebPageTest extends AppTestCase {

    /**
     * Searches depth-first and returns the first WebView met, or null when the tree has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void openPage(String path) {
        WebActivity.loadUrl(UrlUtils.domain().resolve(path).toString());
        host.settle();
    }

    @Test
    public void aSignedPageTakesItsTitleAndGoesBackBeforeClosing() {
        startAppLoggedIn("13800000001", "123456");
        host.click("iv_avatar");
        host.click("tv_achievement");

        assertShows("当前用户：张红");
        // The page opened from the profile carries session_key in its URL.
        assertTrue(find(host.top().getWindow().getDecorView()).getUrl().contains("session_key="));
        host.clickText("去积分商城");
        assertShows("AppCompatTextView#-: 积分商城");
        host.clickText("返回");
        assertTrue("the page's goBack", host.describe().contains("AppCompatTextView#-: 我的积分"));
        host.clickText("去积分商城");
        // The first back goes back in the page's history; only when that history is empty does the
        // second back close the activity.
        host.top().onBackPressed();
        host.settle();
        assertTrue("back goes back in the page", host.describe().contains("AppCompatTextView#-: 我的积分"));
        host.top().onBackPressed();
        host.settle();
        assertTrue("then closes", host.top() instanceof MainActivity);
    }

    @Test
    public void thePageLogsInAndSharesWithTheCallbackInOrder() {
        startApp();
        openPage("h5/activity/1.html");
        host.clickText("登录");
        // The page's login button opens the SMS login; closing it returns to the page for the
        // share.
        assertTrue(host.top() instanceof SmsLoginActivity1);
        host.top().finish();
        host.settle();

        host.clickText("分享");
        // The server records share calls; exactly one, with the page's type and id, shows the
        // callback ran once.
        List<Map<String, String>> shares = server.records("share");
        assertEquals(1, shares.size());
        assertEquals("activity", shares.get(0).get("type"));
        assertEquals("1", shares.get(0).get("id"));
    }

    @Test
    public void goHrefOpensEachRoute() {
        startAppLoggedIn("13800000001", "123456");
        openPage("h5/start-1.html");
        // Each pair is a link text on the page and the simple name of the activity it must open;
        // each activity is closed before the next link.
        String[][] routes = {{"章节答题", "ChapterDetailActivity"}, {"知识竞赛", "ActivityDetailActivity"}, {"学习指南", "WebActivity"},
                {"优秀党员", "ProfileActivity"}, {"视频课程", "VideoDetailActivity"}, {"学习排行", "RankActivity"}};
        for (String[] route : routes) {
            host.clickText(route[0]);
            Activity top = host.top();
            assertEquals(route[0], route[1], top.getClass().getSimpleName());
            top.finish();
            host.settle();
        }
    }

    @Test
    public void anIntentLinkStartsWithoutItsSelector() {
        startApp();
        openPage("h5/mall.html");
        WebView webView = find(host.top().getWindow().getDecorView());
        // Calls the page's WebViewClient directly with an intent: URL that has a selector part;
        // the started Intent keeps VIEW but has no selector.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView,
                "intent:#Intent;action=android.intent.action.VIEW;SEL;category=android.intent.category.APP_BROWSER;end");
        Intent started = shadowOf(host.top().getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertNull(started.getSelector());
    }

    @Test
    public void aRecreatedPageKeepsOneWebFragment() {
        startApp();
        Intent intent = new Intent(host.top(), WebActivity.class).putExtra("url", UrlUtils.domain().resolve("h5/mall.html").toString());
        // Builds WebActivity with a url extra and recreates it; only one WebFragment may be
        // attached afterwards.
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, intent).setup();
        page.recreate();
        host.settle();

        assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof WebFragment).count());
    }

    @Test
    public void payWithoutWeChatReportsFailure() {
        startApp();
        openPage("h5/mall.html");
        host.clickText("微信支付");
        assertShows("toast: 支付失败");
    }
}
