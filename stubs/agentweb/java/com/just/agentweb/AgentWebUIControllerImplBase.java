/*
 * Stand-in for com.just.agentweb.AgentWebUIControllerImplBase (outside package
 * com.just.agentweb): the WebView's dialogs. AgentWeb asks it which way a page's file input is
 * answered; by default the choices are shown in a list dialog, and the chosen index (or -1 when
 * the dialog is cancelled) goes to the callback as the message's what.
 */
package com.just.agentweb;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

public class AgentWebUIControllerImplBase {

    public void onSelectItemsPrompt(WebView view, String url, String[] items, Handler.Callback callback) {
        new AlertDialog.Builder(view.getContext())
                .setItems(items, (dialog, which) -> send(callback, which))
                .setOnCancelListener(dialog -> send(callback, -1))
                .show();
    }

    private static void send(Handler.Callback callback, int what) {
        Message message = Message.obtain();
        message.what = what;
        callback.handleMessage(message);
    }
}
