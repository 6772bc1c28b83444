/*
 * Holds a movie bouquet's streams in one list. getVodStreams returns that list itself, so
 * additions change the bouquet, and setVodStreams replaces the whole list.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A movie bouquet of the full media; its streams start empty so Media's trimming can read the size.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VodBouquet extends BaseBouquet implements Serializable {
    private ArrayList<VodStream> vodStreams = new ArrayList<>();

    public ArrayList<VodStream> getVodStreams() {
        return vodStreams;
    }

    public void setVodStreams(ArrayList<VodStream> vodStreams) {
        this.vodStreams = vodStreams;
    }
}
