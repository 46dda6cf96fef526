/*
 * Stand-in for com.just.agentweb.IAgentWebSettings (outside package com.just.agentweb): applies
 * settings to a WebView before it loads anything.
 */
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);
}
