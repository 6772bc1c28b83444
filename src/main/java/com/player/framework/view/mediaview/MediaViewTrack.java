/*
 * Names one track the user can pick. It holds the indexes a track selector needs to find the track
 * again, plus a title for the menu.
 */
package com.player.framework.view.mediaview;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * A selectable track of the playing stream: its renderer, group and index in the player's mapping,
 * or a placeholder ("Auto", "None") with a group index of -1.
 * Types: 1 = video, 2 = audio, 3 = text.
 */
public class MediaViewTrack {
    private final int type;
    private final TrackGroupArray trackGroups;
    private final int groupIndex;
    private final int trackIndex;
    private final int rendererIndex;
    private final String title;

    public MediaViewTrack(int type, TrackGroupArray trackGroups, int groupIndex, int trackIndex, int rendererIndex, String title) {
        this.type = type;
        this.trackGroups = trackGroups;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.rendererIndex = rendererIndex;
        this.title = title;
    }

    public MediaViewTrack(String title) {
        // Placeholders get type 0, no group array and -1 for every index, so code must check the
        // group index before reading trackGroups.
        this(0, null, -1, -1, -1, title);
    }

    public int getType() {
        return type;
    }

    public TrackGroupArray getTrackGroups() {
        return trackGroups;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public int getRendererIndex() {
        return rendererIndex;
    }

    /** A track whose format names nothing is shown by its number in its group. */
    public String getTitle() {
        // Track indexes count from 0 but titles count from 1, so an untitled track at index 2
        // shows as Track 3.
        return title != null ? title : "Track " + (trackIndex + 1);
    }
}
