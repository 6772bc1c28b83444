package com.calroria.utv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.calroria.balance.R;
import com.calroria.utv.view.activity.CategorySelectActivity;
import com.calroria.utv.view.activity.FirstActivity;
import com.calroria.utv.view.activity.HomeActivity;
import com.calroria.utv.view.activity.UpdateAvailableActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import middleware.MiddlewareServer;

/** Runs each test against a fresh middleware stand-in on the port of the app's server_url setting. */
public abstract class MiddlewareTest {
    static {
        // Retrofit picks its Android platform, which answers on the main looper, by the VM's name
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected MiddlewareServer server;

    @Before
    public void startServer() throws Exception {
        server = new MiddlewareServer(8089);
        server.start();
        Robolectric.setupContentProvider(PicassoProvider.class); // as the manifest's provider starts on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the update screen that start-up opens (the stand-in has a newer version) and presses a button on it. */
    static UpdateAvailableActivity answerUpdate(Activity first, int button) throws InterruptedException {
        await(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent update = shadowOf(first).getNextStartedActivity();
        assertEquals(UpdateAvailableActivity.class.getName(), update.getComponent().getClassName());
        UpdateAvailableActivity screen = Robolectric.buildActivity(UpdateAvailableActivity.class, update).setup().get();
        screen.findViewById(button).performClick();
        shadowOf(first).receiveResult(update, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Activates the device, runs start-up to the category screen and opens Home on the given tile. */
    HomeActivity openHome(int tile) throws Exception {
        server.addCode("HOME-30", 30);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        updateLater(first);
        await(() -> shadowOf(first).peekNextStartedActivity() != null); // the subscribe screen
        shadowOf(first).getNextStartedActivity();
        first.activateDevice("HOME-30");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.getStartedButton).performClick();
        await(first::isFinishing);
        Activity categories = Robolectric.buildActivity(CategorySelectActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        categories.findViewById(tile).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    static void updateLater(Activity first) throws InterruptedException {
        answerUpdate(first, R.id.updateLaterOrExitButton);
    }

    /** Runs the main looper, its clock going with real time, until the condition holds, as HTTP answers arrive on it. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
