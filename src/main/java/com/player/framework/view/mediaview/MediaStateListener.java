/*
 * Routes each state change through default methods, so a listener can override either of the two
 * names.
 */
package com.player.framework.view.mediaview;

/**
 * The states of a MediaView's player. MediaView reports under the first four names; by default each
 * hands on to the name its listeners handle.
 */
public interface MediaStateListener {
    /**
     * A listener that overrides this method breaks the chain, so onPlaybackStateChanged hears
     * nothing unless the override calls it.
     */
    default void onPlayingChanged(boolean playing) {
        onPlaybackStateChanged(playing);
    }

    /**
     * Buffering has no second name and does nothing by default.
     */
    default void onBuffering() {
    }

    default void onError(String error) {
        onStreamError(error);
    }

    /** A new video size is a new quality: the resolution, and so the bitrate, changed. */
    default void onVideoSizeChanged(int width, int height) {
        onResolutionChanged(width, height);
        onBitrateChanged(width, height);
    }

    default void onPlaybackStateChanged(boolean playing) {
    }

    default void onStreamError(String error) {
    }

    default void onResolutionChanged(int width, int height) {
    }

    default void onBitrateChanged(int currentBitrate, int nextBitrate) {
    }
}
