/*
 * Each load becomes a task posted to the main looper. In that task, show fetches the page, moves
 * the history, takes the title, parses the body into items and renders them as a column of views
 * next to the WebView, calling the clients' callbacks around these steps. All these steps share
 * the history list with its index, the title and the current column. Taps on the rendered views
 * come back in through follow, which loads at once without posting, or through runScript, which
 * blocks the calling thread until the bridge thread is done.
 */
package com.garriren.hplx.run;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's web engine for the app's WebViews under Robolectric (registered as the WebView
 * shadow in robolectric.properties). A loaded URL is fetched over HTTP with the extra headers and
 * the CookieManager's cookies; its title becomes the view's title and its text, links and buttons
 * are shown as plain views over the WebView, so the screen description lists them and a click
 * follows a link or runs a button's onclick. The WebViewClient and WebChromeClient hear the load as
 * from a browser. History works as in a browser (loading the current URL again adds no entry).
 * A button's onclick "name.method(args)" calls the JavaScript interface of that name on a thread of
 * its own ("JavaBridge"), as a WebView does; an exception there stops the app. Like a real WebView,
 * every method used from another thread than the view's throws.
 */
@Implements(WebView.class)
public class WebEngine extends ShadowWebView {

    /**
     * Case-insensitive and spanning lines, with a lazy group, so only the first title is taken and
     * its inner markup is cleaned by text().
     */
    private static final Pattern TITLE = Pattern.compile("(?is)<title>(.*?)</title>");
    /**
     * The group is greedy, so it runs to the last closing body tag; without a body tag, parse
     * scans the whole document instead.
     */
    private static final Pattern BODY = Pattern.compile("(?is)<body[^>]*>(.*)</body>");
    /**
     * The alternatives are tried in order: a whole button (groups 1 and 2, attributes and inner
     * markup), a whole link (groups 3 and 4), any other opening or closing tag (group 5 is the
     * slash, group 6 the name), or a run of text (group 7). Matching buttons and links whole keeps
     * their inner tags out of the token stream.
     */
    private static final Pattern TOKEN = Pattern.compile(
            "(?is)<button\\b([^>]*)>(.*?)</button>|<a\\b([^>]*)>(.*?)</a>|<(/?)(\\w+)[^>]*>|([^<]+)");
    /**
     * Used with matches(), so the whole tag name must be one of these: "p" and "br" break a line
     * but "pre" and "span" do not. Closing tags break lines too, since group 6 holds the name
     * either way.
     */
    private static final Pattern BLOCK = Pattern.compile("(?i)p|h[1-6]|div|br|li|tr|video|img");
    /**
     * Group 3 is greedy and takes everything up to the last closing parenthesis. For example,
     * "app.share('x');" gives "app", "share" and "'x'".
     */
    private static final Pattern CALL = Pattern.compile("(?s)\\s*(\\w+)\\.(\\w+)\\((.*)\\)\\s*;?\\s*");

    /**
     * The WebView this shadow stands behind. It is handed to the clients' callbacks, and its
     * context and parent are used to build and place the page views.
     */
    @RealObject
    private WebView webView;

    /**
     * Entries past index are the forward pages. They stay in the list after goBack and are dropped
     * when a new page is pushed.
     */
    private final List<String> history = new ArrayList<>();
    /**
     * -1 until the first page is pushed, which makes getUrl return null.
     */
    private int index = -1;
    /**
     * Null until the first page is shown; after that, the page's title or, failing one, its URL.
     */
    private String title;
    /**
     * The column now in the WebView's parent, kept so the next render can take it out before
     * adding its own.
     */
    private LinearLayout pageView;

    /** What one page shows, top down: a line of text, a link or a button. */
    private static final class Item {
        final String text;
        final String href;
        final String onclick;

        Item(String text, String href, String onclick) {
            this.text = text;
            this.href = href;
            this.onclick = onclick;
        }
    }

    @Implementation
    protected void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        checkThread();
        super.loadUrl(url, additionalHttpHeaders);
        // The headers are copied because the posted task runs later, so changes the caller makes
        // after this call do not reach the request.
        Map<String, String> headers = additionalHttpHeaders == null ? Collections.emptyMap() : new HashMap<>(additionalHttpHeaders);
        // Posted, not run, so loadUrl returns before anything is fetched, as in a browser. Until
        // the main looper runs the task, getUrl still gives the previous page.
        new Handler(Looper.getMainLooper()).post(() -> show(url, headers, true));
    }

    @Implementation
    protected String getUrl() {
        checkThread();
        return index < 0 ? null : history.get(index);
    }

    @Implementation
    protected String getOriginalUrl() {
        // No redirect is tracked, so the original URL is always the current one.
        return getUrl();
    }

    @Implementation
    protected String getTitle() {
        checkThread();
        return title;
    }

    @Implementation
    protected boolean canGoBack() {
        checkThread();
        // The first entry has nothing before it, so going back needs an index of at least 1.
        return index > 0;
    }

    @Implementation
    protected void goBack() {
        checkThread();
        if (index > 0) {
            // Index moves right away, so getUrl names the older page before it is shown. The
            // posted show passes push false, which leaves the list as it is, and it sends no extra
            // headers.
            index--;
            String url = history.get(index);
            new Handler(Looper.getMainLooper()).post(() -> show(url, Collections.emptyMap(), false));
        }
    }

    @Implementation
    protected void evaluateJavascript(String script, android.webkit.ValueCallback<String> resultCallback) {
        checkThread();
        super.evaluateJavascript(script, resultCallback);
    }

    /**
     * A thread without a looper has myLooper() null, so a call from the JavaBridge thread throws
     * here as well.
     */
    private static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("A WebView method was called on thread '" + Thread.currentThread().getName()
                    + "'. All WebView methods must be called on the same thread.");
        }
    }

    /** Loads the page and shows it; push adds it to the history (unless it is the current URL). */
    private void show(String url, Map<String, String> headers, boolean push) {
        if (getWebViewClient() != null) {
            // Started is reported before the fetch, with no favicon.
            getWebViewClient().onPageStarted(webView, url, null);
        }
        String html;
        try {
            html = fetch(url, headers);
        } catch (IOException e) {
            // Any IOException, whether a bad URL, a refused connection, a timeout or an HTTP
            // error, turns into a small error page that shows the URL, so every load still ends
            // with onPageFinished.
            html = "<html><body><p>网页无法打开</p><p>" + url + "</p></body></html>";
        }
        // The push comes before parse, because resolve reads history.get(index) as the page that
        // links are relative to. For example, with history [A, B, C] at index 0, loading D clears
        // B and C, adds D and sets index to 1. Loading A again at index 0 changes nothing.
        if (push && !(index >= 0 && history.get(index).equals(url))) {
            history.subList(index + 1, history.size()).clear();
            history.add(url);
            index++;
        }
        Matcher titleMatcher = TITLE.matcher(html);
        title = titleMatcher.find() ? text(titleMatcher.group(1)) : url;
        render(parse(html));
        // The title is reported before progress, and progress jumps straight to 100 with no steps
        // in between.
        if (getWebChromeClient() != null) {
            getWebChromeClient().onReceivedTitle(webView, title);
            getWebChromeClient().onProgressChanged(webView, 100);
        }
        if (getWebViewClient() != null) {
            getWebViewClient().onPageFinished(webView, url);
        }
    }

    private static String fetch(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A timeout ends in IOException: 5 seconds to connect, 10 to read.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // The CookieManager's cookies for this URL go out as a single Cookie header.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        try {
            // getHeaderFields sends the request. Cookies are stored before the status check, so an
            // error response still sets them. Only headers keyed by this exact name are read.
            List<String> setCookies = connection.getHeaderFields().get("Set-Cookie");
            if (setCookies != null) {
                for (String setCookie : setCookies) {
                    CookieManager.getInstance().setCookie(url, setCookie);
                }
            }
            // Codes 400 and up raise IOException, which show turns into the error page.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The whole body is buffered and decoded as UTF-8, whatever charset the response
                // declares.
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } finally {
            // Runs after both a return and a throw, so no connection is left open.
            connection.disconnect();
        }
    }

    /**
     * Text runs build up in one line until a block tag, a button or a link ends it, which keeps
     * the items in page order. For example, "<p>Hi <b>there</b></p><a href='/x'>Go</a>" gives the
     * line "Hi there" and then a link "Go" to the current origin plus "/x".
     */
    private List<Item> parse(String html) {
        Matcher body = BODY.matcher(html);
        Matcher m = TOKEN.matcher(body.find() ? body.group(1) : html);
        List<Item> items = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        while (m.find()) {
            // A button or a link first closes the pending line, so its text does not join the text
            // before it.
            if (m.group(1) != null || m.group(3) != null || (m.group(6) != null && BLOCK.matcher(m.group(6)).matches())) {
                flush(line, items);
            }
            if (m.group(1) != null) {
                // A button without an onclick ends up as a plain line in render.
                items.add(new Item(text(m.group(2)), null, attribute(m.group(1), "onclick")));
            } else if (m.group(3) != null) {
                String href = attribute(m.group(3), "href");
                items.add(new Item(text(m.group(4)), href == null ? null : resolve(href), null));
            } else if (m.group(7) != null) {
                // Raw text is kept as it is here. Entities are decoded and spaces collapsed when
                // the line is flushed.
                line.append(m.group(7));
            }
        }
        // Text after the last break would otherwise be lost.
        flush(line, items);
        return items;
    }

    /**
     * Lines that come out empty or all spaces add no item. The buffer is cleared in every case,
     * ready for the next line.
     */
    private static void flush(StringBuilder line, List<Item> items) {
        String text = text(line.toString());
        if (!text.isEmpty()) {
            items.add(new Item(text, null, null));
        }
        line.setLength(0);
    }

    /**
     * fromHtml decodes entities and drops tags, then every run of whitespace becomes one space.
     * For example, "a&amp;\n  b" gives "a& b".
     */
    private static String text(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\\s+", " ").trim();
    }

    private static String attribute(String attributes, String name) {
        // Only values in single or double quotes are found; an unquoted value gives null. The
        // value is entity-decoded, so "&amp;" in an href becomes "&".
        Matcher m = Pattern.compile("(?is)\\b" + name + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)')").matcher(attributes);
        if (!m.find()) {
            return null;
        }
        return Html.fromHtml(m.group(2) != null ? m.group(2) : m.group(3), Html.FROM_HTML_MODE_LEGACY).toString();
    }

    private String resolve(String href) {
        Uri base = Uri.parse(history.get(index));
        if (Uri.parse(href).getScheme() != null) {
            return href;
        }
        String origin = base.getScheme() + "://" + base.getEncodedAuthority();
        if (href.startsWith("/")) {
            return origin + href;
        }
        String path = base.getEncodedPath() == null ? "/" : base.getEncodedPath();
        return origin + path.substring(0, path.lastIndexOf('/') + 1) + href;
    }

    /**
     * Shows the page's items as views over the WebView (in its parent, right after it), in place
     * of the last page's: a column across the WebView's width from its top.
     */
    private void render(List<Item> items) {
        // Takes out the last page's column from wherever it was placed.
        if (pageView != null && pageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        pageView = new LinearLayout(webView.getContext());
        pageView.setOrientation(LinearLayout.VERTICAL);
        for (Item item : items) {
            TextView view;
            // An onclick wins over an href, so a button never follows a link.
            if (item.onclick != null) {
                view = new Button(webView.getContext());
                view.setOnClickListener(v -> runScript(item.onclick));
            } else {
                view = new TextView(webView.getContext());
                if (item.href != null) {
                    view.setOnClickListener(v -> follow(item.href));
                }
            }
            view.setText(item.text);
            pageView.addView(view);
        }
        // Without a ViewGroup parent, the column is built but never placed, and nothing is shown.
        // Otherwise it goes in right after the WebView, across the parent's width.
        if (webView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.addView(pageView, parent.indexOfChild(webView) + 1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** A link the user taps: the app's WebViewClient may take it; otherwise the page opens. */
    private void follow(String url) {
        // Described as a tapped top-level GET with no headers, like a link a user follows.
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // A true answer means the app took the link, and nothing loads. Otherwise the page loads
        // at once on this thread, not posted as loadUrl does.
        if (getWebViewClient() == null || !getWebViewClient().shouldOverrideUrlLoading(webView, request)) {
            show(url, Collections.emptyMap(), true);
        }
    }

    /**
     * Runs a page script of the form name.method(args), where each argument is a string literal or
     * JSON.stringify(a JSON object), on the JavaBridge thread, and waits for it.
     */
    public void runScript(String script) {
        Matcher m = CALL.matcher(script);
        // The interface is the object registered under the name before the dot. When the script
        // does not match, or no interface or annotated method is found, it fails quietly below.
        Object bridge = m.matches() ? getJavascriptInterface(m.group(1)) : null;
        Method method = bridge == null ? null : bridgeMethod(bridge, m.group(2));
        if (method == null) {
            // Printed and dropped, as a broken page script is in a browser; the caller sees no
            // exception.
            System.out.println("[host] the page's script fails, nothing answers it: " + script);
            return;
        }
        // The argument is unwrapped: "JSON.stringify({\"a\":1})" gives "{\"a\":1}", and "'hi'"
        // gives "hi". The first and last characters of a quoted value are cut off without checking
        // that they match.
        String arg = m.group(3).trim();
        if (arg.startsWith("JSON.stringify(") && arg.endsWith(")")) {
            arg = arg.substring("JSON.stringify(".length(), arg.length() - 1).trim();
        } else if (arg.length() >= 2 && (arg.startsWith("'") || arg.startsWith("\""))) {
            arg = arg.substring(1, arg.length() - 1);
        }
        // A method without parameters gets no argument. Any other method gets the one string.
        Object[] args = method.getParameterCount() == 0 ? new Object[0] : new Object[]{arg};
        // A one-slot array, so the bridge thread can hand its exception back to this thread.
        Throwable[] failure = new Throwable[1];
        // Running on a thread named JavaBridge means any WebView method the interface calls throws
        // in checkThread.
        Thread thread = new Thread(() -> {
            try {
                method.invoke(bridge, args);
            } catch (InvocationTargetException e) {
                failure[0] = e.getCause();
            } catch (IllegalAccessException e) {
                failure[0] = e;
            }
        }, "JavaBridge");
        thread.start();
        try {
            // Blocks the caller until the interface returns. If interrupted, the flag is set again
            // and the method goes on without waiting further.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            // The app's own exception is the cause, so a failing interface surfaces to whoever
            // clicked.
            throw new IllegalStateException("the app's JavaScript interface " + m.group(1) + "." + m.group(2) + " failed", failure[0]);
        }
    }

    private static Method bridgeMethod(Object bridge, String name) {
        // getMethods lists only public methods, inherited ones included. The first one with this
        // name and the annotation is used, whatever overloads exist.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
                // Needed when the interface's class is not public, for example an anonymous class;
                // invoke would throw IllegalAccessException otherwise.
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }
}
