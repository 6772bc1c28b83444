/*
 * Holds a live bouquet's streams in one list. getLiveStreams returns that list itself, so adding
 * to it changes the bouquet. setLiveStreams replaces the list outright, so passing null removes
 * the empty start.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A live bouquet of the full media; its streams start empty so Media's trimming can read the size.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveBouquet extends BaseBouquet implements Serializable {
    private ArrayList<LiveStream> liveStreams = new ArrayList<>();

    public ArrayList<LiveStream> getLiveStreams() {
        return liveStreams;
    }

    public void setLiveStreams(ArrayList<LiveStream> liveStreams) {
        this.liveStreams = liveStreams;
    }
}
