/*
 * Stand-in for com.just.agentweb.AgentWebSettingsImpl (outside package com.just.agentweb): the
 * default settings, which turn on JavaScript so that the page can call the registered JavaScript
 * interfaces. Subclasses add their own settings in toSetting.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class AgentWebSettingsImpl implements IAgentWebSettings {

    public static AgentWebSettingsImpl getInstance() {
        return new AgentWebSettingsImpl();
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        return this;
    }
}
