package com.player.framework.view.mediaview.mediaViewController;

/**
 * Listener for track changes
 */
public interface TrackSelectListener {

}
