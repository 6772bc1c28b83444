/*
 * Lets a player swap ExoPlayer's PlayerControlView layout for its own.
 */
package com.player.framework.view.mediaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.exoplayer2.ui.PlayerControlView;

/** The player's controller: ExoPlayer's control view, whose layout a player may replace. */
public class CalroriaPlayerControl extends PlayerControlView {
    public CalroriaPlayerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the controller's views with the given layout at once, so its views can be looked up. */
    public void setCustomLayoutRes(int layoutRes) {
        // Without clearing first, the old controls would stay beside the new ones. Inflating with
        // this as the root attaches the new views directly to the controller.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, this);
    }
}
