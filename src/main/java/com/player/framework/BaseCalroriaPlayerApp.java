/*
 * Starts the process: after the platform's own onCreate it hooks lifecycle and
 * background-visibility callbacks, publishes the static context and applies the stored app
 * language. Every lifecycle and visibility callback is empty here, so subclasses override only the
 * ones they need.
 */
package com.player.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Log;
import com.player.framework.helper.BackgroundDetectorCallback;
import com.player.framework.helper.BackgroundDetectorHandler;
import com.player.framework.helper.DataHelper;
import com.player.framework.helper.DeviceHelper;
import com.player.framework.helper.SecurityHelper;

/**
 * Application base that registers itself for activity lifecycle callbacks and keeps a static
 * reference to itself for CalroriaPlayerAppV3.getInstance().
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class BaseCalroriaPlayerApp extends Application implements Application.ActivityLifecycleCallbacks, BackgroundDetectorHandler.OnVisibilityChangedListener {
    // Static, so code without a Context, such as getInstance and getLoggingFactory, can reach the
    // application.
    protected static Context appContext;
    private BackgroundDetectorHandler backgroundDetector;

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(this);

        backgroundDetector = new BackgroundDetectorHandler(new BackgroundDetectorCallback(0, this));
        // Logs the package name next to its SecurityHelper.md5 digest at error level; the
        // subclass's startup check uses the same digest function.
        Log.e("## MD5 ", getPackageName() + " - " + SecurityHelper.md5(getPackageName()));

        // Assigned after super.onCreate and before setLanguage runs, so anything calling
        // getInstance from then on gets this object.
        appContext = this;
        DeviceHelper.setLanguage(this, DataHelper.getLanguage(this));
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onVisible(@Nullable Context context) {
    }

    @Override
    public void onHidden(@Nullable Context context) {
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Removes the registration made in onCreate.
        unregisterActivityLifecycleCallbacks(this);
    }

    // Ends the current process immediately by its own pid, with no activity teardown.
    public static final void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public final String getLanguage() {
        return DataHelper.getLanguage(this);
    }

}
