/*
 * Wraps one ExoPlayer instance in a FrameLayout whose surface, subtitle view, delayed progress
 * spinner and player control are inflated from a layout. Playback runs from play or startPlayback
 * through a lazily built player into prepareSource, which picks an HLS, DASH or progressive source
 * by looking for substrings in the URL. Player callbacks drive the spinner, the retry counter,
 * error logging and the registered state listeners, and the first rendered frame fills the audio,
 * video and text track lists that setTrack later applies as selector overrides. Full screen walks
 * the parent chain up to the window decor view, hiding siblings and stretching each ancestor, and
 * saves what it changed so it can restore it on exit. Stops and final errors go to an optional
 * LoggingFactory.
 */
package com.player.framework.view.mediaview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.player.framework.R;
import com.player.framework.api.logging.LoggingFactory;
import com.player.framework.api.logging.model.BaseLogBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One view drives at most one player at a time; the player is built lazily and released by stop(),
 * after which play, isActive or togglePlayPause build a fresh one.
 */
public class MediaView extends FrameLayout implements Cloneable {

    /**
     * Shared by all instances. Every constructed view is appended in initialize() and removed
     * again when it stops.
     */
    private static List<MediaView> instances;
    /**
     * Set by play() before the source is prepared, so that error retries can re-prepare the same
     * URL. Cleared by releasePlayer() and once the retries run out, which makes isPlaying() false.
     */
    private MediaViewContent playingContent;
    private boolean fullScreen;
    private ProgressBar progressBar;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private SurfaceView surfaceView;
    private SubtitleView subtitleView;
    /**
     * tracksReady stays false from resetState() until buildTrackList() completes.
     * controllerEnabled is ANDed with the presence of a control in createPlayer(), so once it is
     * false it stays false for later players.
     */
    private boolean tracksReady = false,
            controllerEnabled = true;
    private List<MediaActionListener> actionListeners;
    private List<MediaStateListener> stateListeners;
    /**
     * Read once by prepareSource() and then set back to 0, so neither error retries nor later
     * prepares seek again.
     */
    private long startPositionSeconds;
    private ArrayList<MediaViewTrack> audioTracks, textTracks, videoTracks;
    private MediaViewTrack selectedAudioTrack, selectedTextTrack, selectedVideoTrack;
    /**
     * Milliseconds. Stored so that createPlayer() can apply it to every new player, and not only
     * to the current control.
     */
    private int controllerTimeoutMs;
    private CalroriaPlayerControl playerControl;
    private String logTag = "hmaPlayer";
    /**
     * With 10, the first ten consecutive errors before STATE_READY each re-prepare the stream
     * (retryCount 0..9). The eleventh error, when retryCount equals 10, is reported and playback
     * is abandoned.
     */
    private int maxRetries = 10;
    private int retryCount = 0;
    private TrackNameProvider trackNameProvider;

    /**
     * Posted with a delay by showProgress(true) and cancelled by every showProgress call, so the
     * spinner only appears when buffering lasts longer than the delay.
     */
    Runnable showProgressRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Filled from onVideoSizeChanged and set back to 0 by resetState(), so a new stream reports
     * 0x0 until its first size event.
     */
    private int videoHeight = 0;
    private int videoWidth = 0;
    /**
     * Set when play() starts a request; reportError() measures the reported duration from it, and
     * uses 0 while it is still unset.
     */
    private long requestStartTime;
    /**
     * Filled by enterFullScreen() and read only by exitFullScreen(). setFullScreen() only exits
     * while fullScreen is true, which guarantees the maps have been filled.
     */
    private HashMap<View, ViewAttributes> savedViewAttributes;
    private HashMap<View, Integer> hiddenViews;
    private ViewAttributes rootViewAttributes;
    /**
     * Optional. While it is null, reportError() and reportStop() log nothing.
     */
    private LoggingFactory loggingFactory;

    /**
     * Layout-inflation constructor. initialize() expects R.layout.view_media to provide the
     * surface, subtitle and progress views. The player control is optional and is null-checked
     * wherever it is used.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Creates Exoplayer
     */
    private void createPlayer() {

        // An existing player is stopped with a reset, so it drops its media before the new player
        // takes over the surface and subtitle view.
        if (player != null) {
            player.stop(true);
        }

        // Track lists and video size from the previous stream are cleared, so getters return empty
        // lists until the new stream's first frame.
        resetState();

        // Used only by buildTrackList() to title video tracks.
        trackNameProvider = new DefaultTrackNameProvider(getResources());

        trackSelector = new DefaultTrackSelector(getContext(), new AdaptiveTrackSelection.Factory());
        DefaultLoadControl loadControl = new DefaultLoadControl();
        // Keeps every default renderer except the MediaCodecVideoRenderer. That one is replaced in
        // its array slot, so the renderer order seen by the track selector does not change.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext()) {
            @Override
            public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoListener,
                    AudioRendererEventListener audioListener, TextOutput textOutput, MetadataOutput metadataOutput) {
                Renderer[] renderers = super.createRenderers(eventHandler, videoListener, audioListener, textOutput,
                        metadataOutput);
                // Swap the default video renderer for the custom one
                for (int i = 0; i < renderers.length; i++) {
                    if (renderers[i] instanceof MediaCodecVideoRenderer) {
                        renderers[i] = new MyVideoRenderer(getContext(), MediaCodecSelector.DEFAULT,
                                eventHandler, videoListener);
                        // Only the first matching renderer is replaced.
                        break;
                    }
                }
                return renderers;
            }
        };
        // PREFER mode puts extension renderers ahead of the built-in ones for the same track type.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        player = new SimpleExoPlayer.Builder(getContext(), renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
        // The surface and subtitle view come from the inflated layout, so they are reused by every
        // player this view creates.
        player.setVideoSurfaceView(surfaceView);
        player.addTextOutput(subtitleView);
        // Logs player events to logcat, with track-selection details taken from the selector.
        EventLogger eventLogger = new EventLogger(trackSelector);
        player.addAnalyticsListener(eventLogger);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Maps each state onto the spinner and the listeners. IDLE and ENDED report not
                // playing. BUFFERING schedules the spinner and calls onBuffering. READY hides the
                // spinner and reports whether playWhenReady is set, so a paused but ready stream
                // reports false.
                switch (state) {
                    case Player.STATE_IDLE:
                        showProgress(false);
                        if (stateListeners != null) {
                            for (MediaStateListener listener : stateListeners) {
                                if (listener != null) {
                                    listener.onPlayingChanged(false);
                                }
                            }
                        }
                        break;
                    case Player.STATE_BUFFERING:
                        showProgress(true);
                        if (stateListeners != null) {
                            for (MediaStateListener listener : stateListeners) {
                                if (listener != null) {
                                    listener.onBuffering();
                                }
                            }
                        }
                        break;
                    case Player.STATE_READY:
                        showProgress(false);
                        // A stream that reaches READY gets the full retry budget again for later
                        // errors.
                        retryCount = 0;
                        if (stateListeners != null) {
                            for (MediaStateListener listener : stateListeners) {
                                if (listener != null) {
                                    listener.onPlayingChanged(player.getPlayWhenReady());
                                }
                            }
                        }
                        break;
                    case Player.STATE_ENDED:
                        showProgress(false);
                        if (stateListeners != null) {
                            for (MediaStateListener listener : stateListeners) {
                                if (listener != null) {
                                    listener.onPlayingChanged(false);
                                }
                            }
                        }
                        break;
                }

            }


            @Override
            public void onPlayerError(ExoPlaybackException error) {
                error.printStackTrace();
                // report any error
                if (playingContent != null) {

                    if (retryCount < maxRetries) {
                        // Re-prepares the same URL on the same player. startPositionSeconds has
                        // already been consumed, so the retry does not seek again.
                        prepareSource(playingContent.getStreamUrl());
                        showProgress(true);
                        retryCount++;
                    } else {
                        // The final error is logged with its details before playingContent is
                        // cleared. Listeners receive the full stack trace as text.
                        reportError(playingContent, error);
                        retryCount = 0;
                        playingContent = null;
                        if (stateListeners != null) {
                            for (MediaStateListener listener : stateListeners) {
                                if (listener != null) {
                                    listener.onError(Log.getStackTraceString(error));
                                }
                            }
                        }
                    }

                }
            }
        });
        player.addVideoListener(new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {

                // Stored before notifying, so listeners that call getCurrentVideoWidth/Height see
                // the new values.
                videoHeight = videoSize.height;
                videoWidth = videoSize.width;
                if (stateListeners != null) {
                    for (MediaStateListener listener : stateListeners) {
                        if (listener != null) {
                            listener.onVideoSizeChanged(videoWidth, videoHeight);
                        }
                    }
                }

            }

            // The only place tracks are built and tracksReady is set. The lists therefore reflect
            // the mapped track info as it stands when the first video frame is drawn.
            @Override
            public void onRenderedFirstFrame() {
                //finished loading
                buildTrackList(trackSelector.getCurrentMappedTrackInfo());
            }
        });

        // A control view must exist before the player can be attached to it. A false
        // controllerEnabled also makes showControls() do nothing.
        controllerEnabled = controllerEnabled && playerControl != null;
        if (playerControl != null) {
            // The timeout is applied even when the control is disabled, so it is in place if the
            // control is used directly.
            playerControl.setShowTimeoutMs(controllerTimeoutMs);
            if (controllerEnabled) {
                playerControl.setPlayer(player);
            }
        }
        hideController();
    }

    /**
     * Subtitles ignore styles embedded in the stream and are drawn at a fixed 45sp: white text, no
     * background or window colour, and a black drop shadow.
     */
    private void setupSubtitleView() {
        showProgress(false);
        subtitleView.setApplyEmbeddedStyles(false);
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(
                Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW, Color.BLACK, Typeface.DEFAULT
        );
        subtitleView.setStyle(captionStyle);
        hideController();
    }

    /**
     * The order matters: inflateViews() must run first, because setupSubtitleView() uses the
     * subtitle view and the progress bar it looks up.
     */
    private void initialize() {
        // Created on first use and shared by all instances. Each view adds itself here and is
        // removed only by stop().
        if (instances == null) {
            instances = new ArrayList<>();
        }
        instances.add(this);
        inflateViews();
        setupSubtitleView();
        setupListeners();
    }

    private void setupListeners() {

    }

    /**
     * Replaces the lists with new empty ones instead of null, so getAudioTracks() and the other
     * getters return empty lists after a reset.
     */
    private void resetState() {
        tracksReady = false;
        videoHeight = 0;
        videoWidth = 0;

        selectedVideoTrack = null;
        selectedAudioTrack = null;
        selectedTextTrack = null;
        videoTracks = new ArrayList<>();
        audioTracks = new ArrayList<>();
        textTracks = new ArrayList<>();

    }

    /**
     * Builds the source for a URL and starts playback on the existing player. The caller must have
     * created the player first, because it is used without a null check.
     */
    private final void prepareSource(String streamUrl) {
        BaseMediaSource mediaSource;

        // Create the media source
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), new DefaultHttpDataSource.Factory());
        // This is a substring test, not a suffix test. A URL whose path ends in "live.m3u8"
        // becomes HLS, one containing ".mpd" becomes DASH, and anything else, such as ".mp4", goes
        // to the progressive extractor.
        if (streamUrl.contains(".m3u")) {
            //HLS
            DefaultHlsExtractorFactory extractorFactory = new DefaultHlsExtractorFactory();
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .setExtractorFactory(extractorFactory)
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(Uri.parse(streamUrl));
        } else if (streamUrl.contains(".mpd")) {
            //DASH
            mediaSource = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl));
        } else {
            //Others
            DefaultExtractorsFactory factory = new DefaultExtractorsFactory();
            // For MPEG-TS input, the extractor may treat non-IDR keyframes as sync points and
            // finds access-unit boundaries itself.
            factory.setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES
                    | DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS);
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, factory).createMediaSource(Uri.parse(streamUrl));
        }

        // The seek takes milliseconds, so a start of 90 seconds seeks to 90000. It runs before
        // setMediaSource, which is called with resetPosition false so that this position is kept.
        if (startPositionSeconds > 0) {
            player.seekTo(startPositionSeconds * 1000);
            startPositionSeconds = 0;
        }

        player.setMediaSource(mediaSource, false);

        player.prepare();
        // Playback starts on its own once the player is ready.
        player.setPlayWhenReady(true);

        // While in full screen, listeners get onFullScreenActive again each time a source is
        // prepared, including error retries.
        if (isFullScreen()) {
            if (actionListeners != null) {
                for (MediaActionListener listener : actionListeners) {
                    if (listener != null) {
                        listener.onFullScreenActive();
                    }
                }
            }
        }
    }

    /**
     * Releases Player reference and resources
     */
    private void releasePlayer() {
        // Stop, release and null. Any later call that needs a player builds a new one through
        // createPlayer().
        if (player != null) {
            player.stop(true);
            player.release();
            player = null;
        }
        showProgress(false);
        // Clearing the content here means that reports and retries after a release have nothing to
        // act on.
        playingContent = null;

        hideController();
        resetState();
    }

    /**
     * Climbs from this view through each parent until the window decor view. At every level it
     * records and hides the siblings, saves the current view's attributes, and then stretches that
     * view to match its parent with no margins or padding. Each layout params object must be
     * MarginLayoutParams, and the view must sit inside an Activity window; otherwise the casts or
     * getActivity() fail.
     */
    private void enterFullScreen() {
        hiddenViews = new HashMap<>();
        savedViewAttributes = new HashMap<>();
        rootViewAttributes = new ViewAttributes(this);
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        ViewGroup.MarginLayoutParams params;
        ViewGroup rootView = this;
        View chainView = this;
        while (true) {
            ViewGroup parentView = (ViewGroup) chainView.getParent();
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View sibling = parentView.getChildAt(i);
                if (sibling != rootView && sibling != chainView) {
                    hiddenViews.put(sibling, sibling.getVisibility());
                    sibling.setVisibility(View.GONE);
                }
            }
            // Attributes are saved before the view is changed, so exitFullScreen() can restore the
            // original values.
            savedViewAttributes.put(chainView, new ViewAttributes(chainView));
            params = (ViewGroup.MarginLayoutParams) chainView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.setMargins(0, 0, 0, 0);
            params.setMarginStart(0);
            params.setMarginEnd(0);
            chainView.setLayoutParams(params);
            chainView.setPadding(0, 0, 0, 0);
            chainView = parentView;
            if (chainView == decorView) {
                break;
            }
        }
        // This view was already stretched on the first pass of the loop. Here its params are set
        // once more after its ancestors have changed.
        params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.setMargins(0, 0, 0, 0);
        params.setMarginStart(0);
        params.setMarginEnd(0);
        setLayoutParams(params);
        fullScreen = true;
    }

    private void exitFullScreen() {
        // Visibility is restored first, then each ancestor's attributes. This view's own
        // attributes are applied last from rootViewAttributes.
        for (View view : hiddenViews.keySet()) {
            view.setVisibility(hiddenViews.get(view));
        }
        for (View view : savedViewAttributes.keySet()) {
            savedViewAttributes.get(view).applyTo(view);
        }
        rootViewAttributes.applyTo(this);
        fullScreen = false;
    }


    /**
     * A stop is logged like an error without an exception. Its status code is therefore empty and
     * becomes "200".
     */
    private void reportStop(MediaViewContent streamItem) {
        reportError(streamItem, null);

    }

    private void reportError(MediaViewContent streamItem, ExoPlaybackException error) {

        if (loggingFactory != null) {

            // Content without a URL is never logged, and neither is a call with null content, such
            // as stopping before anything played.
            if (streamItem == null || streamItem.getStreamUrl() == null || streamItem.getStreamUrl().isEmpty()) {
                return;
            }

            String errorDescription = "";

            BaseLogBody baseLogBody = new BaseLogBody();

            if (error != null) {

                // Only source, renderer and unexpected errors fill in a message. Other types leave
                // the description empty, so they are logged with status "200".
                switch (error.type) {

                    case ExoPlaybackException.TYPE_SOURCE:
                        final Throwable sourceException = error.getSourceException();
                        final String message = sourceException.getMessage();
                        baseLogBody.setStatusMessage("(Source Error): " + message);
                        errorDescription = message;
                        break;

                    case ExoPlaybackException.TYPE_RENDERER:
                        final Throwable rendererException = error.getRendererException();
                        final String rendererMessage = rendererException.getMessage();
                        baseLogBody.setStatusMessage("(Renderer Error): " + rendererMessage);
                        errorDescription = rendererMessage;
                        break;

                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        final Throwable unexpectedException = error.getUnexpectedException();
                        final String unexpectedMessage = unexpectedException.getMessage();
                        baseLogBody.setStatusMessage("(UnExpected Error): " + unexpectedMessage);
                        errorDescription = unexpectedMessage;
                        break;
                }

                // A cause without a message counts as an empty one.
                errorDescription = errorDescription == null ? "" : errorDescription.replace("Response code:", "").trim();
                baseLogBody.setStatusCode(errorDescription);

            }

            // Stops, and errors without a usable message, fall back to "200".
            if ((baseLogBody.getStatusCode() == null) || baseLogBody.getStatusCode().isEmpty()) {
                baseLogBody.setStatusCode("200");
            }

            // A report with no prior play() gets 0 ms here, which the next step raises to one
            // second.
            long duration = (requestStartTime > 0) ? (System.currentTimeMillis() - requestStartTime) : 0;

            // Durations below one second are reported as one second
            if (duration < 1000) {
                duration = 1;
            } else {
                // Whole seconds, rounded down: 4500 ms is reported as 4.
                duration = duration / 1000;
            }

            baseLogBody.setStreamRequestUrl(streamItem.getStreamUrl());
            // The type is read from the live player, so stop() reports before releasing it. Once
            // the player is null, isVod() is false and the stream is logged as LIVE.
            baseLogBody.setStreamType(isVod() ? "VOD" : "LIVE");
            baseLogBody.setStreamName(streamItem.getName());
            baseLogBody.setDuration(duration);

            loggingFactory.insertLog(baseLogBody);
        }
    }


    /**
     * Every call first cancels a pending show. For example, buffering that turns READY after 600
     * ms never shows the spinner, because the 1000 ms post is removed.
     */
    private void showProgress(boolean show) {
        progressBar.removeCallbacks(showProgressRunnable);
        if (show) {
            progressBar.postDelayed(showProgressRunnable, 1000);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Unwraps nested ContextWrappers until it reaches an Activity. It returns null when the chain
     * ends without one.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The lists are replaced before the null check. With null track info they end up empty and
     * tracksReady is not set, so listeners are not notified.
     */
    private void buildTrackList(MappingTrackSelector.MappedTrackInfo trackInfo) {
        textTracks = new ArrayList<>();
        audioTracks = new ArrayList<>();
        videoTracks = new ArrayList<>();

        if (trackInfo == null) return;

        // Walks renderer i, track group j and track k. Each track keeps the group array and the
        // indices j, k and i, which setTrack() needs to build its override.
        for (int i = 0; i < trackInfo.getRendererCount(); i++) {
            TrackGroupArray groupArray = trackInfo.getTrackGroups(i);
            for (int j = 0; j < groupArray.length; j++) {
                TrackGroup group = groupArray.get(j);

                for (int k = 0; k < group.length; k++) {

                    Format format = group.getFormat(k);
                    // MediaViewTrack types: 1 = video, 2 = audio, 3 = text
                    switch (player.getRendererType(i)) {
                        case C.TRACK_TYPE_AUDIO:
                            // The audio title falls back from language, to label, to format id,
                            // using the first that is non-empty.
                            String audioTitle = format.language;
                            if (audioTitle == null || audioTitle.isEmpty()) {
                                audioTitle = format.label;
                            }
                            if (audioTitle == null || audioTitle.isEmpty()) {
                                audioTitle = format.id;
                            }
                            audioTracks.add(new MediaViewTrack(2, groupArray, j, k, i, audioTitle));
                            break;

                        case C.TRACK_TYPE_VIDEO:
                            String title = trackNameProvider.getTrackName(groupArray.get(j).getFormat(k));
                            videoTracks.add(new MediaViewTrack(1, groupArray, j, k, i, title));
                            break;

                        case C.TRACK_TYPE_TEXT:
                            // CEA-608 caption tracks are left out of the list. Other text tracks
                            // are titled by their format id.
                            if (!format.sampleMimeType.equals(MimeTypes.APPLICATION_CEA608)) {
                                textTracks.add(new MediaViewTrack(3, groupArray, j, k, i, format.id));
                            }

                            break;

                    }

                }

            }

        }

        // Puts a "None" entry with group and track index -1 at the head of the list, on the
        // renderer of the first text track. Choosing it in setTrack() clears the override and
        // hides the subtitle view.
        if (textTracks.size() > 0) {
            MediaViewTrack firstTrack = textTracks.get(0);
            textTracks.add(0, new MediaViewTrack(3, null, -1, -1, firstTrack.getRendererIndex(), "None"));
        }

        // Puts an "Auto" entry at the head of the list. Its group index is -1, so setTrack() only
        // clears the override and leaves the choice to the adaptive selector.
        if (videoTracks.size() > 0) {
            MediaViewTrack firstTrack = videoTracks.get(0);
            videoTracks.add(0, new MediaViewTrack(1, null, -1, -1, firstTrack.getRendererIndex(), "Auto"));
        }


        // Listeners are notified only after every list is complete.
        tracksReady = true;
        if (actionListeners != null) {
            for (MediaActionListener listener : actionListeners) {
                if (listener != null) {
                    listener.onTracksReady(this);
                }
            }
        }
    }

    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_media, this);
        surfaceView = findViewById(R.id.surface_view);
        subtitleView = findViewById(R.id.subtitle_view);
        progressBar = findViewById(R.id.progress_bar);
        // Null when the layout has no player control. createPlayer(), setControllerTimeout() and
        // hideController() check for that.
        playerControl = findViewById(R.id.player_control);
    }

    public void hideController() {
        if (playerControl != null) {
            playerControl.hide();
        }
    }

    /**
     * Builds a player when there is none, so the state check always has one. It is true only while
     * buffering or ready with playWhenReady set.
     */
    public final boolean isActive() {
        if (player == null) {
            createPlayer();
        }
        return player != null && (player.getPlaybackState() == Player.STATE_BUFFERING || player.getPlaybackState() == Player.STATE_READY) && player.getPlayWhenReady();
    }

    public final boolean isVod() {
        // A stream counts as on-demand when its window is not dynamic and its duration is known.
        // Live windows, and any call with no player, give false.
        return !(player == null) && !player.isCurrentWindowDynamic() && player.getDuration() != C.TIME_UNSET;
    }

    public final void pause() {

        if (player == null) return;

        // Called for its side effect of saving the current progress in seconds into the playing
        // content before pausing.
        getPlayingContent();

        player.setPlayWhenReady(false);
    }

    /**
     * Starts playback function
     */
    public final void play(MediaViewContent content) {
        // Logs the stop of the previous content first; this does nothing when nothing was playing.
        reportStop(playingContent);

        retryCount = 0;

        // Invalid content returns here after the previous content was logged and the retry count
        // reset. The current player keeps running.
        if (content == null || content.getStreamUrl() == null ||
                content.getStreamUrl().isEmpty()) {
            return;
        }
        showProgress(false);

        requestStartTime = System.currentTimeMillis();

        // An existing player is reused after a reset stop; otherwise a new one is created before
        // prepareSource() uses it.
        if (player != null) {
            player.stop(true);
        } else {
            createPlayer();
        }

        // Set before the source is prepared, so errors raised during preparation can already retry
        // it.
        playingContent = content;

        prepareSource(content.getStreamUrl());
    }

    /**
     * Prepares and starts the playback
     */
    public final void startPlayback(MediaViewContent content) {
        // A null content shows a toast and changes nothing. Otherwise the content's start position
        // is copied first, so prepareSource() seeks to it.
        if (content == null) {
            Toast.makeText(getContext(), "Stream Is NULL !", Toast.LENGTH_SHORT).show();
            return;
        }
        startPositionSeconds = content.getStartPositionSeconds();
        play(content);
    }

    /**
     * Resumes paused stream
     */
    public final void resume() {
        // With no player, playback restarts from scratch with the remembered content. With a
        // player, it only resumes.
        if (player == null) {
            startPlayback(playingContent);

        } else {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Shows ControllerView
     */
    public void showControls() {
        // Does nothing unless a control view exists and was attached in createPlayer().
        if (!controllerEnabled) return;
        playerControl.show();
    }

    /**
     * Toggles between paused and playing
     */
    public final void togglePlayPause() {
        // A player built here has no media, so flipping playWhenReady on it starts nothing.
        if (player == null) {
            createPlayer();
        }
        player.setPlayWhenReady(!player.getPlayWhenReady());
    }

    /**
     * Gets current audio track
     * @return MediaViewTrack Current audio track
     */
    public final MediaViewTrack getCurrentAudioTrack() {
        // Before any selection the first list entry is reported. With no audio tracks, a
        // placeholder with indices -1 is returned instead of null.
        if (audioTracks != null && audioTracks.size() > 0) {

            if (selectedAudioTrack == null) {
                return audioTracks.get(0);
            }
            return selectedAudioTrack;
        } else {
            return new MediaViewTrack(2, null, -1, -1, -1, "None");
        }
    }

    /**
     * Gets current text track
     * @return MediaViewTrack Current text track
     */
    public final MediaViewTrack getCurrentTextTrack() {
        // Once tracks are built, the first entry is the "None" entry added by buildTrackList().
        if (textTracks != null && textTracks.size() > 0) {

            if (selectedTextTrack == null) {
                return textTracks.get(0);
            }
            return selectedTextTrack;
        } else {
            return new MediaViewTrack(3, null, -1, -1, -1, "None");
        }
    }

    /**
     * Gets current video track
     * @return MediaViewTrack Current video track
     */
    public final MediaViewTrack getCurrentVideoTrack() {
        // Once tracks are built, the first entry is the "Auto" entry added by buildTrackList().
        if (videoTracks != null && videoTracks.size() > 0) {

            if (selectedVideoTrack == null) {
                return videoTracks.get(0);
            }
            return selectedVideoTrack;
        } else {
            return new MediaViewTrack(1, null, -1, -1, -1, "Auto");
        }
    }

    /**
     * Gets listener
     * @return MediaActionListener
     */
    public final MediaActionListener getMediaActionListener() {

        // Returns the first registered listener, or null if none was ever registered.
        if (actionListeners == null) return null;

        return actionListeners.get(0);
    }

    /**
     * Gets currently playing stream content
     * @return MediaViewContent
     */
    public MediaViewContent getPlayingContent() {
        // Each call writes the current position, in whole seconds, into the content object before
        // returning it.
        if (playingContent != null) {
            playingContent.setProgressSeconds(getStreamProgressInSeconds());
        }
        return playingContent;
    }

    /**
     * Gets full media length in seconds
     * @return long
     */
    public final long getStreamLengthInSeconds() {
        if (player == null) return 0;
        // Milliseconds to whole seconds, so 125400 ms gives 125. An unknown duration is negative
        // and gives 0.
        return (player.getDuration() > 0) ? (player.getDuration() / 1000) : 0;
    }

    /**
     * Gets the current progress of the media in seconds
     */
    public final long getStreamProgressInSeconds() {
        if (player == null) return 0;
        return (player.getCurrentPosition() > 0) ? (player.getCurrentPosition() / 1000) : 0;
    }

    /**
     * General Helper Method for toggling the controller
     */
    public void toggleController() {
        // Relies on isControllerVisible(), which reads the control without a null check.
        if (isControllerVisible()) {
            hideController();
        } else {
            showControls();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        // Any resize hides the controller, including the one caused by entering or leaving full
        // screen.
        hideController();
    }

    /**
     * Sets the controller show timeout in seconds
     */
    public void setControllerTimeout(int seconds) {
        // Seconds to milliseconds, so 5 gives 5000. The value is kept for players created later.
        controllerTimeoutMs = seconds * 1000;
        if (playerControl != null) {
            playerControl.setShowTimeoutMs(controllerTimeoutMs);
        }
    }

    /**
     * Toggles the fullscreen mode
     */
    public final void setFullScreen(boolean mode) {
        // Only a real change enters or exits full screen. The hook and the listeners are notified
        // on every call, and onFullScreenActive follows whenever the view is in full screen.
        if (mode && !isFullScreen()) {
            enterFullScreen();
        } else if (!mode && isFullScreen()) {
            exitFullScreen();
        }
        onFullScreenChanged(isFullScreen());
        if (actionListeners != null) {
            for (MediaActionListener listener : actionListeners) {
                if (listener != null) {
                    listener.onFullScreenChanged(isFullScreen());
                    if (isFullScreen()) {
                        listener.onFullScreenActive();
                    }
                }
            }
        }
    }

    /**
     * Replaces all registered action listeners with the given one
     * @param listener {@link MediaActionListener}
     */
    public final void setOnActionListener(MediaActionListener listener) {
        // Replaces every registered action listener, unlike addActionListener(), which appends.
        if (actionListeners == null) {
            actionListeners = new ArrayList<>();
        }
        actionListeners.clear();
        actionListeners.add(listener);
    }

    /**
     * Stops the currently playing stream
     */
    public final void stop() {

        // The report comes before the release, so the content and isVod() are still available.
        // Only stop() removes this view from the shared instance list.
        reportStop(playingContent);
        releasePlayer();
        instances.remove(this);
    }

    /**
     * Registers a Listener for MediaView states
     */
    public final void setOnMediaListener(MediaStateListener listener) {
        // Replaces every registered state listener with this single one.
        if (stateListeners == null) {
            stateListeners = new ArrayList<>();
        }

        stateListeners.clear();
        stateListeners.add(listener);
    }

    /**
     * Sets a Track for audio/text/video playback manually during a running stream
     */
    public final void setTrack(MediaViewTrack track) {
        // Needs a running player. The new parameters start from the selector's current ones, so
        // overrides on other renderers are kept.
        if (track == null || player == null) return;
        DefaultTrackSelector.ParametersBuilder parameters = this.trackSelector.getParameters().buildUpon();
        // Any override on this renderer is cleared and the renderer is enabled again before a new
        // override may be applied.
        parameters.clearSelectionOverrides(track.getRendererIndex());
        parameters.setRendererDisabled(track.getRendererIndex(), false);


        // Placeholder entries with group -1 stop here, which leaves the selection to the track
        // selector.
        if (track.getGroupIndex() >= 0) {
            DefaultTrackSelector.SelectionOverride selectionOverride =
                    new DefaultTrackSelector.SelectionOverride(track.getGroupIndex(), track.getTrackIndex());
            parameters.setSelectionOverride(track.getRendererIndex(), track.getTrackGroups(), selectionOverride);
        }

        trackSelector.setParameters(parameters);

        // The renderer type decides which selection is recorded. For text, the subtitle view is
        // shown for a real track and hidden for the "None" entry.
        switch (player.getRendererType(track.getRendererIndex())) {
            case C.TRACK_TYPE_AUDIO:
                selectedAudioTrack = track;
                break;

            case C.TRACK_TYPE_VIDEO:
                selectedVideoTrack = track;
                break;

            case C.TRACK_TYPE_TEXT:
                selectedTextTrack = track;
                if (track.getGroupIndex() >= 0) {
                    subtitleView.setVisibility(View.VISIBLE);
                } else {
                    subtitleView.setVisibility(View.GONE);
                }
                break;


        }
    }

    /**
     * Adds a Listener for listening to stream actions
     * @param listener {@link MediaActionListener}
     */
    public final void addActionListener(MediaActionListener listener) {

        if (actionListeners == null) {
            actionListeners = new ArrayList<>();
        }
        // Appends without checking for duplicates, so a listener added twice is notified twice.
        actionListeners.add(listener);
    }

    /***
     * Gets if stream seek ended
     * @return true if seek ended
     */
    public final boolean isEnded() {
        // A stream of unknown length (live, or not yet loaded) and a stopped player never end.
        return player != null && player.getDuration() != C.TIME_UNSET && player.getCurrentPosition() >= player.getDuration();
    }

    /**
     * Gets if stream is muted
     */
    public final boolean isMuted() {
        return false;
    }


    /**
     * Gets if view is fullscreen
     */
    public final boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Gets if we have multiple audio tracks
     */
    public final boolean hasMultipleAudioTracks() {
        // The text and video lists include their "None" or "Auto" entry, so a single real text or
        // video track already makes their size 2. Audio has no such entry.
        return (audioTracks != null) && (audioTracks.size() > 1);
    }

    /**
     * Gets if we have multiple text tracks
     */
    public final boolean hasMultipleTextTracks() {
        return (textTracks != null && textTracks.size() > 1);
    }

    /**
     * Gets if we have multiple video tracks
     */
    public final boolean hasMultipleVideoTracks() {
        return (videoTracks != null && videoTracks.size() > 1);
    }

    /**
     * Gets if Controller is showing
     */
    public final boolean isControllerVisible() {
        // Assumes the layout provides a player control.
        return playerControl.isVisible();
    }

    /**
     * Gets if the player is in seeking state (not yet available)
     */
    public final boolean isSeeking() {
        return false;
    }

    /**
     * Gets if the audio/text/video tracks are available
     */
    public final boolean areTracksReady() {
        return tracksReady;
    }

    /**
     * Called after the fullscreen mode was changed
     */
    public void onFullScreenChanged(boolean mode) {
    }

    /**
     * Check for available audio tracks
     */
    public void checkAudioTracks() {
        hasMultipleAudioTracks();
    }

    /**
     * Available audio tracks
     */
    public final ArrayList<MediaViewTrack> getAudioTracks() {
        return audioTracks;
    }

    /**
     * Gets current video render height
     */
    public int getCurrentVideoHeight() {
        return videoHeight;
    }

    /**
     * Gets current video render width
     */
    public int getCurrentVideoWidth() {
        return videoWidth;
    }

    /**
     * Gets available text tracks
     */
    public final ArrayList<MediaViewTrack> getTextTracks() {
        return textTracks;
    }

    /**
     * Gets available video tracks
     */
    public final ArrayList<MediaViewTrack> getVideoTracks() {
        return videoTracks;
    }

    /**
     * Checks for available text tracks
     */
    public void checkTextTracks() {
        hasMultipleTextTracks();
    }

    /**
     * Check for available video tracks
     */
    public void checkVideoTracks() {
        hasMultipleVideoTracks();
    }

    /**
     * Sets custom layout resource for PlaybackController
     */
    public void setControllerLayout(int resource) {
        playerControl.setCustomLayoutRes(resource);
    }


    /**
     * Gets if the player plays: it has a stream and is not paused
     */
    public final boolean isPlaying() {
        // Stays true while buffering, because only the content and playWhenReady are checked.
        return player != null && playingContent != null && player.getPlayWhenReady();
    }

    /**
     * Gets if the stream has a known length, so its progress can be shown
     */
    public final boolean isProgressAvailable() {
        // True only when the duration is at least one whole second.
        return getStreamLengthInSeconds() > 0;
    }

    /**
     * The controller layout's button row is the settings overlay, its info part the info overlay
     */
    public final boolean isSettingsVisible() {
        return isOverlayShown(R.id.buttonContainer);
    }

    public final boolean isInfoVisible() {
        return isOverlayShown(R.id.mediaViewInfoContainer);
    }

    public final boolean isOverlayVisible() {
        return isSettingsVisible() || isInfoVisible();
    }

    public final void toggleSettings() {
        toggleOverlay(R.id.buttonContainer);
    }

    public final void toggleInfo() {
        toggleOverlay(R.id.mediaViewInfoContainer);
    }

    /**
     * Each overlay is toggled only while it is shown, so both end up hidden.
     */
    public final void hideOverlays() {
        if (isSettingsVisible()) toggleSettings();
        if (isInfoVisible()) toggleInfo();
    }

    /**
     * isShown() also requires every ancestor to be visible, so an overlay inside a hidden
     * controller counts as not shown.
     */
    private boolean isOverlayShown(int id) {
        View overlay = findViewById(id);
        return overlay != null && overlay.isShown();
    }

    private void toggleOverlay(int id) {
        View overlay = findViewById(id);
        if (overlay == null) return;
        // The decision follows isShown(). An overlay marked VISIBLE inside a hidden controller is
        // therefore shown, and the controls are shown first so it becomes visible.
        boolean show = !overlay.isShown();
        if (show) showControls();
        overlay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Optional. It can be set at any time, and reports made before it is set are skipped.
     */
    public final void setLoggingFactory(LoggingFactory loggingFactory) {
        this.loggingFactory = loggingFactory;
    }

}
