package com.garriren.hplx.ui.activity;

import android.app.Activity;

import com.garriren.hplx.AppTestCase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Helpers of the account tests: the captcha step before an SMS, what the screen shows, and calls
 * to the stand-in server made from outside the app (as another device would).
 */
abstract class AccountTestCase extends AppTestCase {

    /** Taps the view that asks for an SMS, answers the captcha popup rightly; the code sent. */
    String requestSms(String idName, String phone) {
        host.click(idName);
        host.type("et_code", server.lastCaptchaText());
        host.click("btn_confirm");
        return server.lastSmsCode(phone);
    }

    /** Sends a wrong code with the button (the server's message shows), then the right one. */
    void enterCode(String buttonId, String code) {
        host.type("et_code", "000000");
        host.click(buttonId);
        assertShows("toast: 短信验证码错误");
        host.type("et_code", code);
        host.click(buttonId);
    }

    /** Opens the settings from the home screen's drawer. */
    void openSettings() {
        host.click("tv_name");
        host.click("tv_setting");
    }

    /** The classes of the open activities, the bottom one first. */
    List<Class<?>> stack() {
        List<Class<?>> classes = new ArrayList<>();
        for (Activity activity : host.activities()) {
            classes.add(activity.getClass());
        }
        return classes;
    }

    /** Posts the form fields (name, value, ...) to the server; the code of its answer. */
    int call(String path, String sessionKey, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url("http://localhost:" + server.getPort() + "/" + path).post(form.build());
        if (sessionKey != null) {
            request.header("session_key", sessionKey);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return envelope.get("code").getAsInt();
        }
    }
}
