/*
 * A Handler that passes its messages to a BackgroundDetectorCallback and declares the listener
 * interface that the callback notifies of visible and hidden changes.
 */
package com.player.framework.helper;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

public final class BackgroundDetectorHandler extends Handler {
    private int visibility = 0;

    public BackgroundDetectorHandler(@Nullable BackgroundDetectorCallback callback) {
        super(callback);
    }

    public interface OnVisibilityChangedListener {
        void onVisible(@Nullable Context context);

        void onHidden(@Nullable Context context);
    }
}
