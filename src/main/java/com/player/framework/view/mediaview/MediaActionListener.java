/*
 * Declares the callbacks a MediaView's owner can receive. All have empty bodies, so an implementer
 * overrides only the ones it needs, and MediaActionListenerDefaults offers ready behaviour for two
 * of them.
 */
package com.player.framework.view.mediaview;

/** What a MediaView tells about the user's actions; every method may be left out. */
public interface MediaActionListener {
    default void onMediaViewReady(MediaView mediaView) {
    }

    default void onPlaybackToggled(boolean playing) {
    }

    default void onSystemUiVisibilityChanged() {
    }

    default void onExitRequested() {
    }

    default void onControlsRequested() {
    }

    default void onFullScreenChanged(boolean fullScreen) {
    }

    default void onFullScreenActive() {
    }

    default void onTracksReady(MediaView mediaView) {
    }
}
