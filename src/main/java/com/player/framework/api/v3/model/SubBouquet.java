/*
 * A named group of streams that Jackson can build from JSON, skipping unknown fields. The stream
 * list starts empty and setStreams replaces it whole.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubBouquet extends BaseBouquet implements Serializable {

    private ArrayList<MainDto> streams = new ArrayList<>();

    public SubBouquet() {

    }

    public SubBouquet(String id, String name) {
        setId(id);
        setName(name);
    }

    /**
     * Returns the held list itself, so a caller that adds to it changes this bouquet.
     */
    public ArrayList<MainDto> getStreams() {
        return streams;
    }

    public void setStreams(ArrayList<MainDto> streams) {
        this.streams = streams;
    }
}
