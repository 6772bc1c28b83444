/*
 * Runs the app under Robolectric to show it working rather than to check it. A local middleware
 * server is started on port 8089, and the launcher activity is built from the package's launch
 * intent. For about five seconds the main looper is idled every 25 ms, and each screen's visible
 * texts are printed whenever they change. Any activity a screen starts becomes the screen to
 * watch, so the printout follows start-up from screen to screen.
 */
package com.calroria.utv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import middleware.MiddlewareServer;

/**
 * Not a test: the README's run of the app in Robolectric. Starts the middleware stand-in, launches
 * the manifest's launcher activity and prints what each screen shows as start-up goes.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    static {
        // Set in a static block so the value is in place before the runner builds the app; code
        // that checks the VM name then sees the Android value.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void run() throws Exception {
        MiddlewareServer server = new MiddlewareServer(8089);
        server.start();
        // Granted up front, so start-up can write to external storage without a permission request
        // stopping it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is looked up by name from the manifest's launch intent, so the loop starts
        // where the app really starts.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        String shown = "";
        // 200 turns of 25 ms give start-up about five seconds of real time. The sleep lets answers
        // from the server's threads arrive, which idling the looper alone does not wait for.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            String now = screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView());
            // Printing only on a change keeps the output to one line per distinct screen state.
            if (!now.equals(shown)) System.out.println(shown = now);
            // Robolectric does not launch started activities, so the next one is built here and
            // replaces the watched screen.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        server.stop();
    }

    /**
     * Collects the texts of visible, non-empty TextViews in depth-first order. Each text is put in
     * brackets, with its line breaks turned into spaces. A matching TextView returns at once; any
     * other view is searched through its children. For example, a shown title "Home" above an
     * empty label gives "[Home] ".
     */
    private static String texts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            return "[" + ((TextView) view).getText().toString().replace('\n', ' ') + "] ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
