package com.garriren.hplx.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: starts the app under Robolectric (its host here) as a phone would, with the
 * backend stand-in at the app's own backend addresses (see AppSession), and hands it the user's
 * input: the arguments in order, then lines of standard input until it ends. See AppSession for
 * the input's form.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        String arch = System.getProperty("os.arch");
        boolean nativeGraphics = System.getProperty("os.name").startsWith("Linux") && (arch.equals("amd64") || arch.equals("x86_64"));
        if (nativeGraphics) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        } else {
            System.out.println("[host] this machine (" + System.getProperty("os.name") + " " + arch
                    + ") has no native graphics for Robolectric: the screen is printed as text, no PNG is written");
        }
        System.setProperty(AppSession.SCREENSHOT, String.valueOf(nativeGraphics));
        System.setProperty(AppSession.COMMANDS, String.join("\n", args));
        System.setProperty(AppSession.READ_STDIN, "true");
        Result result = new JUnitCore().run(AppSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[host] the app stopped: " + failure.getTrace());
        }
        System.exit(0);
    }
}
