/*
 * Pairs a season id with a list of LiveStream items; it can be built directly or bound from JSON.
 */
package com.player.framework.api.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Season {
    private int seasonId;
    private ArrayList<LiveStream> liveStreams;

    public Season(int seasonId, ArrayList<LiveStream> liveStreams) {
        this.seasonId = seasonId;
        this.liveStreams = liveStreams;
    }
    /**
     * Leaves the id at 0 and the list null until they are set.
     */
    public Season(){

    }

    public ArrayList<LiveStream> getLiveStreams() {
        return liveStreams;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setLiveStreams(ArrayList<LiveStream> liveStreams) {
        this.liveStreams = liveStreams;
    }

    public void setsSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }
}
