package com.garriren.hplx;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.UrlUtils;
import com.garriren.hplx.run.AppHost;
import com.garriren.hplx.server.StandInServer;
import com.garriren.hplx.ui.activity.SplashAdActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: a fresh backend stand-in on a free loopback port for each test, the app
 * pointed at it, and the phone's host (AppHost) to start and drive the app as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StandInServer server;
    protected AppHost host;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        host = new AppHost();
        UrlUtils.urlManager().setGlobalDomain("http://localhost:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        // The app's statics outlive a test's Application: leave no user logged in for the next.
        UserManager.get().onLogout();
        server.stop();
    }

    /**
     * Starts the app from the launcher, accepts the consent popup where it shows (the app's
     * statics keep the first-launch flag across tests), skips the start pictures and lands on the
     * home screen.
     */
    protected Activity startApp() {
        launchAndConsent();
        if (host.top() instanceof SplashAdActivity) {
            host.click("tv_skip");
        }
        return host.top();
    }

    /** Starts the app from the launcher and accepts the consent popup where it shows. */
    protected void launchAndConsent() {
        host.launch();
        if (host.findById("tv_agreement") != null) {
            host.click("tv_agreement");
            host.click("btn_ok");
        }
    }

    /** Starts the app and logs in with the password login screen, back on the home screen. */
    protected Activity startAppLoggedIn(String phone, String password) {
        startApp();
        host.open("PasswordLoginActivity");
        host.type("et_phone", phone);
        host.type("et_password", password);
        host.click("tv_agreement");
        host.click("btn_login");
        return host.top();
    }

    /** Puts off the home screen's identity popup of a user without identity, where it shows (once a day). */
    protected void declineIdentityPopup() {
        if (host.findById("tv_cancel") != null) {
            host.click("tv_cancel");
        }
    }

    /**
     * From now on collects the errors that reach RxJava's global handler (the app's own handler,
     * installed at start, still gets them): a stream of the app's that fails with no error
     * consumer of its own.
     */
    protected List<Throwable> unhandledErrors() {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        Consumer<? super Throwable> appHandler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(error -> {
            errors.add(error);
            if (appHandler != null) {
                appHandler.accept(error);
            }
        });
        return errors;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(String idName) {
        return (T) host.findById(idName);
    }

    protected String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** The screen (with the toasts shown since the last look) contains the text. */
    protected void assertShows(String text) {
        assertThat(host.describe(), containsString(text));
    }

    /** A finger on the view at fractions of its width and height (the view in the window on top). */
    protected void tapAt(View view, float fractionX, float fractionY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        host.tap(at[0] + fractionX * view.getWidth(), at[1] + fractionY * view.getHeight());
    }
}
