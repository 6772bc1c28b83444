/*
 * Holds static handlers that a MediaActionListener implementation can call from its own overrides.
 */
package helper;

import android.app.Activity;

import com.player.framework.view.mediaview.MediaActionListener;
import com.player.framework.view.mediaview.MediaView;

/** The default handling of MediaActionListener's calls, for listeners that override them. */
public final class MediaActionListenerDefaults {

    /** A ready view takes the focus, so the remote reaches it. */
    public static void onMediaViewReady(MediaActionListener listener, MediaView mediaView) {
        mediaView.requestFocus();
    }

    /** A listener that is a screen closes. */
    public static void onExitRequested(MediaActionListener listener) {
        // A listener that is not an Activity has nothing to close, so the call does nothing.
        if (listener instanceof Activity) {
            ((Activity) listener).finish();
        }
    }
}
