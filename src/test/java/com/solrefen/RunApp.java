package com.solrefen;

import com.solrefen.stub.ApiServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app as the README says: the API server stand-in, then the app under Robolectric from
 * its launcher activity (AppLauncher), outside surefire.
 */
public class RunApp {
    public static void main(String[] args) throws Exception {
        // Only sets a default; a value given with -D is kept.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // The server must be up before AppLauncher runs, so the app's requests are answered; it is
        // stopped once the run ends.
        ApiServer server = ApiServer.startFromProjectFiles();
        Result r = JUnitCore.runClasses(AppLauncher.class);
        server.stop();
        for (Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.out.println("RunApp: " + (r.wasSuccessful() ? "OK" : "FAILED") + " in " + r.getRunTime() + " ms");
        // Robolectric leaves a non-daemon "SDK main thread" executor alive; exec:java would join it forever
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
