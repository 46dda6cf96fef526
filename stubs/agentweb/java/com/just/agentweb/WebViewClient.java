/*
 * Stand-in for com.just.agentweb.WebViewClient (outside package com.just.agentweb): the base of a
 * caller's client. AgentWeb sets the caller's client on its WebView as it is, so the client's
 * methods, and the platform defaults they call through super, get the WebView's callbacks.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
