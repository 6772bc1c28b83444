/*
 * Launches FirstActivity from a broadcast, but only for the boot-completed action and only when
 * the startOnBoot preference is true; a missing preference counts as off.
 */
package com.calroria.utv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.calroria.utv.view.activity.FirstActivity;

/**
 * Starts the app when the device has booted, if the settings screen's "startOnBoot" switch is on.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("startOnBoot", false)) {
            // NEW_TASK is required because a receiver's context is not an activity and has no task
            // to start into.
            context.startActivity(new Intent(context, FirstActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
