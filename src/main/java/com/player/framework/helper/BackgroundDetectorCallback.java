/*
 * Handles messages whose what field is a visibility state, with 0 meaning visible and any other
 * value meaning hidden. It tells the optional listener only when the state changes, passing
 * msg.obj as the Context.
 */
package com.player.framework.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

public final class BackgroundDetectorCallback implements Handler.Callback {
    private int state;
    private BackgroundDetectorHandler.OnVisibilityChangedListener listener;

    public BackgroundDetectorCallback() {
        this(0);
    }

    public BackgroundDetectorCallback(int initialState) {
        this(initialState, null);
    }

    public BackgroundDetectorCallback(int initialState, @Nullable BackgroundDetectorHandler.OnVisibilityChangedListener listener) {
        this.state = initialState;
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A repeated state is swallowed. For example, with state 0, a message of 1 calls onHidden
        // and a second 1 does nothing.
        if (state != msg.what) {
            state = msg.what;
            if (listener != null) {
                if (msg.what == 0) {
                    listener.onVisible((Context) msg.obj);
                } else {
                    listener.onHidden((Context) msg.obj);
                }
            }
        }
        // Always reports the message as handled, so the Handler's own handleMessage is never
        // reached.
        return true;
    }
}
