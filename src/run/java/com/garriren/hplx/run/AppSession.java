package com.garriren.hplx.run;

import android.app.Activity;

import com.garriren.hplx.http.UrlUtils;
import com.garriren.hplx.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * One session with the app under Robolectric, started by StartApp: starts a backend stand-in,
 * seeded afresh, at each of the app's four backend addresses (UrlUtils.DOMAIN, DOMAIN_TEST,
 * DOMAIN_BETA, DOMAIN_OLD, from the settings), launches the launcher activity, then applies each
 * input to the screen on top, lets it settle and prints what it shows. Inputs: type:ID=TEXT,
 * click:ID, click-text:TEXT, tap:X,Y (screen pixels), back, open:ActivityName (with
 * ?key=value&... for string extras), wait:SECONDS.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    /**
     * System property names; StartApp sets all three before running this class through JUnitCore.
     */
    static final String COMMANDS = "hplx.commands";
    static final String READ_STDIN = "hplx.stdin";
    static final String SCREENSHOT = "hplx.screenshot";

    /**
     * The same relative path is used for every screenshot of the session.
     */
    private final File screen = new File("target/screen.png");

    @Test
    public void run() throws Exception {
        List<StandInServer> servers = new ArrayList<>();
        try {
            for (HttpUrl domain : new HttpUrl[]{UrlUtils.DOMAIN, UrlUtils.DOMAIN_TEST, UrlUtils.DOMAIN_BETA, UrlUtils.DOMAIN_OLD}) {
                try {
                    servers.add(StandInServer.start(domain.port()));
                } catch (IllegalStateException e) {
                    // A port that cannot be taken surfaces as IllegalStateException; returning
                    // skips the session, while finally still stops the servers already started.
                    System.out.println("[host] " + e.getMessage() + " (" + e.getCause().getMessage() + "): stop what listens there and start again");
                    return;
                }
            }
            session();
        } finally {
            servers.forEach(StandInServer::stop);
        }
    }

    private void session() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        show(host);
        String given = System.getProperty(COMMANDS, "");
        // The check matters because "".split("\n") yields one empty string, which would otherwise
        // be applied as an unknown input.
        if (!given.isEmpty()) {
            for (String command : given.split("\n")) {
                apply(host, command);
            }
        }
        if (Boolean.getBoolean(READ_STDIN)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    apply(host, line.trim());
                }
            }
        }
    }

    private void apply(AppHost host, String command) throws Exception {
        System.out.println("> " + command);
        try {
            if (command.equals("back")) {
                host.back();
            } else if (command.startsWith("type:")) {
                // Limit 2 keeps later '=' signs in the text: "type:name=a=b" types "a=b" into
                // "name", and "type:name" types an empty string.
                String[] parts = command.substring(5).split("=", 2);
                host.type(parts[0], parts.length > 1 ? parts[1] : "");
            } else if (command.startsWith("click:")) {
                host.click(command.substring(6));
            } else if (command.startsWith("click-text:")) {
                host.clickText(command.substring(11));
            } else if (command.startsWith("tap:")) {
                String[] xy = command.substring(4).split(",");
                // Parts are trimmed, so "tap:10, 20" works; a bad number throws
                // NumberFormatException, which is an IllegalArgumentException and is printed as a
                // message.
                host.tap(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
            } else if (command.startsWith("open:")) {
                host.open(command.substring(5));
            } else if (command.startsWith("wait:")) {
                // Seconds may be fractional: "wait:1.5" becomes 1500 ms, with the cast dropping
                // any fraction of a millisecond.
                host.waitFor((long) (Double.parseDouble(command.substring(5)) * 1000));
            } else {
                System.out.println("[host] unknown input; use type:ID=TEXT, click:ID, click-text:TEXT, tap:X,Y, back, open:ActivityName, wait:SECONDS");
                // Returning here skips show, since nothing was applied to the app.
                return;
            }
        } catch (IllegalArgumentException e) {
            System.out.println("[host] " + e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("[host] the app crashed:");
            e.printStackTrace(System.out);
        }
        show(host);
    }

    private void show(AppHost host) throws Exception {
        System.out.print(host.describe());
        Activity top = host.top();
        // A picture is drawn only when an activity is on top and StartApp found native graphics.
        if (top != null && Boolean.getBoolean(SCREENSHOT)) {
            host.screenshot(screen);
            System.out.println("[host] screen drawn to " + screen.getPath());
        }
        System.out.flush();
    }
}
