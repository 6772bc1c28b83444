/*
 * Describes one item for a MediaView. The id, name and stream URL are fixed at construction;
 * images and positions are set afterwards. The start position, written by setWatchedSeconds, is
 * where playback begins. The progress is a separate value set through setProgressSeconds, and
 * neither setter touches the other field.
 */
package com.player.framework.view.mediaview;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One playable item of a MediaView: the id of the stream it plays, its name, its URL, its images,
 * and the position to start at and the one reached.
 */
public class MediaViewContent implements Serializable {
    private final String id;
    private final String name;
    private final String streamUrl;
    private String imageUrl;
    private String posterUrl;
    /**
     * Transient, so drawables are left out when the object is serialized and read back as null.
     */
    private transient Drawable imageDrawable;
    private transient Drawable posterDrawable;
    /**
     * Both positions start at 0 seconds until a setter writes them.
     */
    private long startPositionSeconds;
    private long progressSeconds;

    public MediaViewContent(String id, String name, String streamUrl) {
        this.id = id;
        this.name = name;
        this.streamUrl = streamUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public long getStartPositionSeconds() {
        return startPositionSeconds;
    }

    /** What was watched before is where playback starts. */
    public void setWatchedSeconds(long seconds) {
        startPositionSeconds = seconds;
    }

    public long getProgressSeconds() {
        return progressSeconds;
    }

    public void setProgressSeconds(long seconds) {
        progressSeconds = seconds;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean hasImageUrl() {
        // A URL made only of spaces counts as missing, just like null; hasPosterUrl applies the
        // same rule.
        return imageUrl != null && !imageUrl.trim().isEmpty();
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public boolean hasImageDrawable() {
        return imageDrawable != null;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public boolean hasPosterUrl() {
        return posterUrl != null && !posterUrl.trim().isEmpty();
    }

    public Drawable getPosterDrawable() {
        return posterDrawable;
    }

    public boolean hasPosterDrawable() {
        return posterDrawable != null;
    }
}
