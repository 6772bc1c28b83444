/*
 * Abstract fullscreen TV playback activity built around a TvMediaView that plays entries from a
 * static playlist. The static start methods store the list in a shared field and launch the
 * subclass with exit mode, close-on-end and start index extras under request code 214. onCreate
 * reads these extras, wires the player through setupPlayer, which calls the subclass's
 * setupLayout, and then loads the start entry. Media buttons and swipes step a wrapping
 * currentIndex. Back first hides the controller, then the overlays, then asks for a second press
 * unless exit mode is 1. Playback state drives media session metadata and artwork, and can close
 * the player at stream end.
 */
package com.player.framework.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.player.framework.R;
import com.player.framework.api.logging.LoggingFactory;
import com.player.framework.view.mediaview.CalroriaMediaSessionHandler;
import com.player.framework.view.mediaview.MediaActionListener;
import com.player.framework.view.mediaview.MediaGestureListener;
import com.player.framework.view.mediaview.MediaStateListener;
import com.player.framework.view.mediaview.MediaView;
import com.player.framework.view.mediaview.MediaViewContent;
import com.player.framework.view.mediaview.TvMediaView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import helper.MediaActionListenerDefaults;

public abstract class BaseTvPlayerActivity extends AppCompatActivity implements MediaGestureListener, MediaActionListener {

    private TvMediaView mediaView;
    /**
     * Static so that the starters can hand the list to the new activity without putting it in the
     * intent; the caller's list itself is stored, not a copy.
     */
    private static ArrayList<MediaViewContent> playlist;
    /**
     * 1 lets the first back press leave immediately; any other value needs a second press within
     * three seconds.
     */
    private int exitMode = 0;
    /**
     * Set by the first back press and cleared by a runnable posted for 3000 ms.
     */
    private boolean exitPending = false;
    private boolean closeOnEnd;
    private String posterUrl = "";
    private String vodName = "";
    /**
     * Set true in onCreate and false in onDestroy.
     */
    private static boolean isActive = false;

    /**
     * Held weakly so that the static field does not keep a destroyed activity alive.
     */
    private static WeakReference<BaseTvPlayerActivity> currentInstance;

    /**
     * -1 means the playing content is not in the playlist; playNext and playPrevious then do
     * nothing and return 0.
     */
    private int currentIndex = -1;

    /**
     * Linear search by id that returns the first match, so duplicate ids resolve to the earliest
     * entry; id must be non-null because equals is called on it.
     */
    private int indexOfContentId(String id) {
        if (playlist == null)
            return -1;

        for (int i = 0; i < playlist.size(); i++) {
            if (id.equals(playlist.get(i).getId()))
                return i;
        }
        return -1;
    }

    /**
     * Called again when playback starts and from onSystemUiVisibilityChanged, because the system
     * can clear these flags.
     */
    private void hideSystemUi() {
        // Hide the navigation and status bars
        View decorView = getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(flags);
        decorView.invalidate();
    }

    /**
     * Wraps the single item in a one-entry list that starts at index 0.
     */
    public static void startPlayerWithContentOptions(Activity activity, Class cls, MediaViewContent content, int exitMode, boolean closeOnEnd) {
        ArrayList<MediaViewContent> temp = new ArrayList<MediaViewContent>();
        temp.add(content);
        startPlayerWithPlaylistOptions(activity, cls, temp, 0, exitMode, closeOnEnd);
    }

    public static void startPlayerWithPlaylist(Activity activity, Class cls, ArrayList<MediaViewContent> playlist, int startIndex, int exitMode) {
        startPlayerWithPlaylistOptions(activity, cls, playlist, startIndex, exitMode, false);
    }

    public static void startPlayerWithContent(Activity activity, Class cls, MediaViewContent content, int exitMode) {
        startPlayerWithContentOptions(activity, cls, content, exitMode, false);
    }

    public static void startPlayerWithPlaylistOptions(Activity activity, Class cls, ArrayList<MediaViewContent> list, int startIndex, int exitMode, boolean closeOnEnd) {
        // Assigned before startActivityForResult, so the new activity's onCreate finds it already
        // set.
        playlist = list;
        Intent intent = new Intent(activity, cls);
        intent.putExtra("EXIT_MODE", exitMode);
        intent.putExtra("CLOSE_ON_END", closeOnEnd);
        intent.putExtra("START_INDEX", startIndex);
        // The caller gets the result in onActivityResult under request code 214.
        activity.startActivityForResult(intent, 214);
    }

    public void playContent(MediaViewContent content, boolean transit) {
        if (content == null)
            return;

        // Looked up by id rather than taken from the caller, so content that is not in the
        // playlist leaves the index at -1.
        currentIndex = indexOfContentId(content.getId());

        if (transit)
            mediaView.startPlayback(content);
        else
            mediaView.startPlayback(content);
    }

    /**
     * Wraps past the end: with 3 entries, index 2 becomes 3, which equals the size, so it resets
     * to 0. The return value 0 also stands for "nothing done".
     */
    public int playNext() {
        if (playlist == null)
            return 0;

        if (currentIndex < 0)
            return 0;

        currentIndex++;
        if (currentIndex == playlist.size())
            currentIndex = 0;

        if (currentIndex <= playlist.size())
            loadContent(playlist.get(currentIndex));

        return currentIndex;
    }

    /**
     * Wraps below the start: with 3 entries, index 0 becomes -1 and is reset to size - 1 = 2.
     */
    public int playPrevious() {
        if (playlist == null)
            return 0;

        if (currentIndex < 0)
            return 0;

        currentIndex--;
        if (currentIndex < 0)
            currentIndex = playlist.size() - 1;

        if (currentIndex >= 0)
            loadContent(playlist.get(currentIndex));

        return currentIndex;
    }

    private CalroriaMediaSessionHandler mediaSessionHandler;

    /**
     * The listeners are set on the parameter, but the action listener and requestFocus use the
     * mediaView field, so onCreate assigns that field before calling here.
     */
    public void setupPlayer(TvMediaView mediaView) {

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mediaSessionHandler = new CalroriaMediaSessionHandler(this, mediaView, new CalroriaMediaSessionHandler.MediaButtonListener() {
                @Override
                public void onPreviousButton() {
                    playPrevious();
                }
                @Override
                public void onNextButton() {
                    playNext();
                }

                @Override
                public void onEmptyQueueButton() {
                    Toast.makeText(getApplicationContext(), "Queue is empty!", Toast.LENGTH_LONG).show();
                }
            });
        }

        mediaView.setKeepScreenOn(true);
        mediaView.setFocusable(true);
        mediaView.setLoggingFactory(getLoggingFactory());
        // Controls
        mediaView.setDefaultKeyMappings();
        mediaView.mapKeyCodes(4, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_0);
        mediaView.mapKeyCodes(5, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_F3);
        mediaView.mapKeyCodes(6, KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_F2);
        mediaView.mapKeyCodes(3, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER);
        mediaView.mapKeyCodes(9, KeyEvent.KEYCODE_F5, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_PROG_RED);
        mediaView.mapKeyCodes(8, KeyEvent.KEYCODE_F6, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_PROG_GREEN);
        mediaView.mapKeyCodes(7, KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_1);
        // Route the back key to onBackPressed
        mediaView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are acted on; key-up returns false so that one press fires
                // back once.
                if (event.getAction() == KeyEvent.ACTION_UP)
                    return false;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        onBackPressed();
                        return true;
                    default:
                        return false;
                }
            }
        });

        mediaView.setOnMediaListener(new MediaStateListener() {
            @Override
            public void onStreamError(String error) {
                // Any stream error shows a toast and finishes without setResult, so the caller
                // receives RESULT_CANCELED.
                Toast.makeText(getApplicationContext(), "Stream not available!", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onPlaybackStateChanged(boolean playing) {
                if (playing) {
                    hideSystemUi();
                    onStreamReady();

                    // The title and display title come from a string resource; the artist and
                    // subtitle come from the playing content's name.
                    mediaSessionHandler
                            .setTitle(BaseTvPlayerActivity.this.getResources().getString(R.string.a))
                            .setArtist(mediaView.getPlayingContent().getName())
                            .setDisplayTitle(BaseTvPlayerActivity.this.getResources().getString(R.string.a))
                            .setDisplaySubtitle(mediaView.getPlayingContent().getName())
                            .updateMetadata();

                    // The artwork loads asynchronously, so the metadata is published first and
                    // updated again once the image arrives.
                    Glide.with(BaseTvPlayerActivity.this)
                            .load(mediaView.getPlayingContent().getImageUrl())
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // Renders the drawable at its intrinsic size into an ARGB_8888
                                    // bitmap; setBounds makes it fill the whole canvas.
                                    Bitmap b = Bitmap.createBitmap(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(b);
                                    resource.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                    resource.draw(canvas);
                                    mediaSessionHandler
                                            .setArt(b)
                                            .updateMetadata();
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });

                    mediaSessionHandler.updatePlaybackState(1, 0);

                    mediaSessionHandler.activate();

                } else {
                    // Leaving the playing state deactivates the media session.
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                        mediaSessionHandler.getMediaSession().setActive(false);
                }

                if (!playing && closeOnEnd) {
                    // Closes only when the view reports that the stream has ended, so a plain
                    // pause does not finish the activity.
                    if (mediaView.isEnded()) {
                        Toast.makeText(BaseTvPlayerActivity.this, "Stream End.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onResolutionChanged(int width, int height) {
                TextView resolutionView = mediaView.findViewById(R.id.b);
                if (resolutionView == null)
                    return;
                String resolution = height + "p";
                // The tag must be an Integer, or the cast throws. For height 720 with a null or
                // zero tag, the label reads "720p auto", with "720p" bold and " auto" red at 24
                // px; any other tag value shows plain "720p".
                if (resolutionView.getTag() != null && (Integer) resolutionView.getTag() != 0) {
                    resolutionView.setText(resolution);
                } else {
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(resolution + " auto");
                    ssbuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, resolution.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbuilder.setSpan(new AbsoluteSizeSpan(24), resolution.length(), ssbuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbuilder.setSpan(new ForegroundColorSpan(Color.RED), resolution.length(), ssbuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    resolutionView.setText(ssbuilder);
                }
            }
        });

        // The action callbacks below (onMediaViewReady, onExitRequested and others) arrive on this
        // activity.
        this.mediaView.setOnActionListener(this);

        // Runs after every listener is attached and before focus is requested.
        setupLayout();

        this.mediaView.requestFocus();
    }

    /**
     * Hook for subclasses; returning false makes back keep the controller on screen.
     */
    public boolean canExitPlayer() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: the visible controller first, then the exit path, then open
        // overlays, then arming the double press.
        if (mediaView.isControllerVisible()) {
            if (mediaView.isControllerVisible()) {
                if (canExitPlayer())
                    mediaView.hideController();
            } else
                mediaView.showControls();
        } else {
            if (exitMode == 1 || exitPending) {
                // Content outside the playlist (index -1) returns no result.
                if (playlist != null && playlist.size() > 0 && currentIndex >= 0) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("VOD_ID", playlist.get(currentIndex).getId());
                    // The stream length and current progress in seconds let the caller resume or
                    // mark progress for VOD_ID.
                    returnIntent.putExtra("TOTAL_SECONDS", mediaView.getStreamLengthInSeconds());
                    returnIntent.putExtra("PROGRESS_SECONDS", mediaView.getStreamProgressInSeconds());
                    setResult(RESULT_OK, returnIntent);

                }
                // Finishes the activity and delivers any result set above.
                super.onBackPressed();
            } else if (mediaView.isSettingsVisible() || mediaView.isInfoVisible()) {
                mediaView.hideOverlays();
            } else {
                exitPending = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // The Handler is built on the calling thread's looper, here the main thread; the
                // second press must come within 3000 ms.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 3000);
            }
        }
    }

    @Override
    public void onSwipeLeft(float x, float y) {
        // Swiping left advances and swiping right goes back, both wrapping around the playlist.
        playNext();
    }

    @Override
    public void onSwipeRight(float x, float y) {
        playPrevious();
    }

    @Override
    public void onScrollUp(float x, float y) {

    }

    @Override
    public void onScrollDown(float x, float y) {

    }

    @Override
    public void onTouched() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to portrait closes the player instead of rebuilding it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        }
    }

    @Override
    public void onMediaViewReady(MediaView mediaView) {
        // Both callbacks delegate to the shared defaults in MediaActionListenerDefaults.
        MediaActionListenerDefaults.onMediaViewReady(this, mediaView);
    }

    @Override
    public void onPlaybackToggled(boolean playing) {

    }

    @Override
    public void onSystemUiVisibilityChanged() {
        hideSystemUi();
    }

    @Override
    public void onExitRequested() {
        MediaActionListenerDefaults.onExitRequested(this);
    }

    public final MediaView getMediaView() {
        return mediaView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback so that the view does not keep playing after the activity is gone.
        if (mediaView != null)
            mediaView.stop();
        isActive = false;
    }

    /**
     * Called from setupPlayer during onCreate, after the player is configured and before the first
     * entry loads.
     */
    public abstract void setupLayout();

    /**
     * Called every time playback enters the playing state, including after a pause, not only once.
     */
    public void onStreamReady() {

    }

    /**
     * Passed to the media view in setupPlayer; the default null supplies no logger.
     */
    public LoggingFactory getLoggingFactory() {
        return null;
    }

    /**
     * Single entry point used by onCreate, playNext and playPrevious, so subclasses can override
     * how an entry is loaded.
     */
    public void loadContent(MediaViewContent content) {
        playContent(content, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only currentInstance and isActive are updated in static state here; the playlist was
        // already set by the starter.
        currentInstance = new WeakReference<BaseTvPlayerActivity>(this);
        setContentView(R.layout.a);

        mediaView = findViewById(R.id.y);
        setupPlayer(mediaView);
        // The screen is this media view alone: full screen, it takes the remote's keys
        mediaView.setFullScreen(true);

        isActive = true;

        exitMode = getIntent().getIntExtra("EXIT_MODE", 0);
        closeOnEnd = getIntent().getBooleanExtra("CLOSE_ON_END", false);
        // POSTER_URL and VOD_NAME are not set by the static starters, so both stay null unless the
        // caller adds them.
        posterUrl = getIntent().getStringExtra("POSTER_URL");
        vodName = getIntent().getStringExtra("VOD_NAME");

        int startIndex = getIntent().getIntExtra("START_INDEX", 0);
        // The start index must be a valid playlist position, or get throws; without a playlist,
        // nothing loads and the index keeps its value.
        currentIndex = startIndex;
        if(playlist != null)
            loadContent(playlist.get(startIndex));

        hideSystemUi();

        // Keeps the whole window awake, in addition to the media view's own keepScreenOn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
