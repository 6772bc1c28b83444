/*
 * Wraps a MediaSessionCompat for a TvMediaView so that system and remote controls can drive
 * playback. The constructor builds the session and its callback, and activate requests audio focus
 * on API 28 and above before marking the session active. Callers fill metadata through chained
 * setters and publish it with updateMetadata. Callers also report queue size and index through
 * updatePlaybackState, which stores them so the callback's play, pause and skip handlers can
 * notify the MediaButtonListener and then republish the state with the same queue values.
 */
package com.player.framework.view.mediaview;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.util.Log;

public class CalroriaMediaSessionHandler {
    /**
     * Metadata fields reach the session only when updateMetadata runs.
     */
    private Bitmap art;
    private String artist;
    private String title;
    private String displaySubtitle;
    private String displayTitle;
    private String displayIconUri;
    private MediaSessionCompat mediaSession;
    private Context context;
    private TvMediaView mediaView;
    private int queueSize = 0; // 0 means no playlist
    /**
     * Kept with queueSize so refreshPlaybackState can republish without the caller.
     */
    private int queueIndex = 0;
    /**
     * May be null, and every callback checks it before forwarding.
     */
    private MediaButtonListener listener;

    /**
     * Its methods are empty by default, so callers override only the buttons they handle.
     */
    public static class MediaButtonListener {
        public void pause() {
        }

        public void play() {
        }

        public void onNextButton() {
        }

        public void onPreviousButton() {
        }

        public void onEmptyQueueButton() {
        }
    }

    public CalroriaMediaSessionHandler(Context context, TvMediaView mediaView, @Nullable MediaButtonListener listener) {
        this.context = context;
        this.mediaView = mediaView;
        this.listener = listener;
        this.setupMediaSession();
    }

    /**
     * The queue is cleared and the callback installed when the session is created. When the
     * context is an Activity, tapping the session UI reopens that activity class through an
     * immutable PendingIntent, and FLAG_UPDATE_CURRENT reuses any existing matching intent with
     * updated extras.
     */
    private CalroriaMediaSessionHandler setupMediaSession() {
        this.mediaSession = new MediaSessionCompat(context.getApplicationContext(), "PlaybackService");
        this.mediaSession.setQueue(null);
        this.mediaSession.setCallback(this.createCallback());

        if (context instanceof Activity) {
            Intent intent = new Intent(context, ((Activity) context).getClass());
            final int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent sessionActivityPendingIntent = PendingIntent.getActivity(context, 99, intent, flags);
            this.mediaSession.setSessionActivity(sessionActivityPendingIntent);
        }

        return this;
    }

    /**
     * Requests media-usage focus that accepts a delayed gain. The focus-change listener ignores
     * every change and any exception is swallowed, so a loss of focus does not alter playback from
     * here.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private void requestAudioFocus() {
        try {
            // Get the AudioManager
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Build the AudioFocusRequest
            AudioManager.OnAudioFocusChangeListener afChangeListener =
                    new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                        }
                    };
            AudioAttributes mPlaybackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            AudioFocusRequest mFocusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(mPlaybackAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(afChangeListener)
                            .build();
            // and send the AudioFocusRequest
            audioManager.requestAudioFocus(mFocusRequest);
        } catch (Exception ignore) {
        }
    }

    /**
     * The version check matches the RequiresApi level of requestAudioFocus. Below that level the
     * session is activated without a focus request, and the focus result is never consulted.
     */
    public void activate() {
        if (Build.VERSION.SDK_INT >= 28) {
            this.requestAudioFocus();
        }
        this.mediaSession.setActive(true);
    }

    // Pushes the stored metadata to the media session
    public CalroriaMediaSessionHandler updateMetadata() {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        // Only non-null fields are put, so a field set back to null is left out of the next
        // metadata rather than sent empty.
        if (this.displayTitle != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, this.displayTitle);
        }
        if (this.displaySubtitle != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, this.displaySubtitle);
        }
        if (this.displayIconUri != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, this.displayIconUri);
        }
        if (this.title != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, this.title);
        }
        if (this.artist != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, this.artist);
        }
        if (this.art != null) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, this.art);
        }
        this.mediaSession.setMetadata(builder.build());
        return this;
    }

    /**
     * The queue values are stored first, so later refreshes triggered by the callback reuse them.
     */
    public void updatePlaybackState(int queueSize, int queueIndex) {
        this.queueSize = queueSize;
        this.queueIndex = queueIndex;
        // -1 is the unknown position. It is reported unless the view is playing and has progress,
        // which the session takes in milliseconds.
        long position = -1;
        if (this.mediaView != null && this.mediaView.isPlaying() && this.mediaView.isProgressAvailable()) {
            // For example, 42 seconds of progress is reported as 42000.
            position = this.mediaView.getStreamProgressInSeconds() * 1000;
        }
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(this.getAvailableActions(queueSize, queueIndex));
        // Only playing or paused is reported, and the speed is always 1.0, even while paused.
        stateBuilder.setState(
                this.mediaView.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                position,
                1.0f
        );
        this.mediaSession.setPlaybackState(stateBuilder.build());
    }

    @NonNull
    private MediaSessionCompat.Callback createCallback() {
        return new MediaSessionCompat.Callback() {

            @Override
            public void onPlay() {
                if (listener != null)
                    listener.play();
                // The listener runs first, so the republished state reflects the view's playing
                // flag right after the listener returns.
                refreshPlaybackState();
            }

            @Override
            public void onPlayFromMediaId(String mediaId, Bundle extras) {
                super.onPlayFromMediaId(mediaId, extras);
                Log.e("## MEDIASESSION", "onPlayFromMediaId");
            }

            @Override
            public void onPlayFromSearch(String query, Bundle extras) {
                super.onPlayFromSearch(query, extras);
                Log.e("## MEDIASESSION", "onPlayFromSearch");
            }

            @Override
            public void onPlayFromUri(Uri uri, Bundle extras) {
                super.onPlayFromUri(uri, extras);
                Log.e("## MEDIASESSION", "onPlayFromUri");
            }

            @Override
            public void onSkipToNext() {
                if (listener != null)
                    listener.onNextButton();
                refreshPlaybackState();
            }

            @Override
            public void onSkipToPrevious() {
                if (listener != null)
                    listener.onPreviousButton();
                refreshPlaybackState();
            }

            @Override
            public void onSkipToQueueItem(long id) {
                super.onSkipToQueueItem(id);
                Log.e("## MEDIASESSION", "onSkipToQueueItem");
            }

            @Override
            public void onStop() {
                super.onStop();
                // The state is rebuilt from the view, so it still reads playing or paused rather
                // than stopped.
                refreshPlaybackState();
            }

            @Override
            public void onCommand(@NonNull String command, @Nullable Bundle extras, @Nullable ResultReceiver cb) {
                super.onCommand(command, extras, cb);
            }

            @Override
            public void onCustomAction(@NonNull String action, @Nullable Bundle extras) {
                super.onCustomAction(action, extras);
            }

            @Override
            public void onFastForward() {
                super.onFastForward();
            }

            @Override
            public boolean onMediaButtonEvent(@NonNull Intent mediaButtonEvent) {
                return super.onMediaButtonEvent(mediaButtonEvent);
            }

            @Override
            public void onPause() {
                if (listener != null)
                    listener.pause();
                refreshPlaybackState();
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
            }

            @Override
            public void onPrepareFromMediaId(String mediaId, Bundle extras) {
                super.onPrepareFromMediaId(mediaId, extras);
            }

            @Override
            public void onPrepareFromSearch(String query, Bundle extras) {
                super.onPrepareFromSearch(query, extras);
            }

            @Override
            public void onPrepareFromUri(Uri uri, Bundle extras) {
                super.onPrepareFromUri(uri, extras);
            }

            @Override
            public void onRewind() {
                super.onRewind();
            }

            @Override
            public void onSeekTo(long pos) {
                super.onSeekTo(pos);
            }
        };
    }

    /**
     * Builds the action mask that controllers use to decide which buttons to show. The mask
     * depends on whether a queue exists, on the view's playing flag, and on the index within the
     * queue.
     */
    private long getAvailableActions(int queueSize, int queueIndex) {
        long actions;
        // A queue size of zero or less means no playlist, so only play/pause and the play-from
        // actions are offered, with no separate play, pause or skip.
        if (queueSize <= 0) {
            return PlaybackStateCompat.ACTION_PLAY_PAUSE |
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
        }
        // While playing, PAUSE is offered; otherwise PLAY is.
        if (this.mediaView.isPlaying()) {
            actions = PlaybackStateCompat.ACTION_PAUSE |
                    PlaybackStateCompat.ACTION_PLAY_PAUSE |
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
        } else {
            actions = PlaybackStateCompat.ACTION_PLAY |
                    PlaybackStateCompat.ACTION_PLAY_PAUSE |
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
        }
        // For a queue of 3, index 0 adds only next, index 1 adds both, and index 2 adds only
        // previous. A single-item queue gets neither.
        if (queueSize > 1) {
            if (queueIndex > 0) {
                actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
            }
            if (queueIndex < queueSize - 1) {
                actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
            }
        }
        return actions;
    }

    /**
     * Republishes using the last values passed to updatePlaybackState.
     */
    private void refreshPlaybackState() {
        this.updatePlaybackState(this.queueSize, this.queueIndex);
    }

    public MediaSessionCompat getMediaSession() {
        return this.mediaSession;
    }

    /**
     * The setters only store values, and nothing reaches the session until updateMetadata is
     * called.
     */
    public CalroriaMediaSessionHandler setArt(Bitmap art) {
        this.art = art;
        return this;
    }

    public CalroriaMediaSessionHandler setArtist(String artist) {
        this.artist = artist;
        return this;
    }

    public CalroriaMediaSessionHandler setDisplaySubtitle(String displaySubtitle) {
        this.displaySubtitle = displaySubtitle;
        return this;
    }

    public CalroriaMediaSessionHandler setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
        return this;
    }

    public CalroriaMediaSessionHandler setTitle(String title) {
        this.title = title;
        return this;
    }
}
