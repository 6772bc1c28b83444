/*
 * A named, serializable sub-bouquet that holds stream entries of the v3 MainDto type; unknown JSON
 * fields are ignored.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.player.framework.api.v3.model.MainDto;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubBouquet extends BaseBouquet implements Serializable {
    private ArrayList<MainDto> streams = new ArrayList<>();
    private String name;

    /**
     * Reads this class's own name field, which the overriding setter below writes, instead of the
     * inherited implementation.
     */
    @Override
    public String getName() {
        return name;
    }

    public ArrayList<MainDto> getStreams() {
        return streams;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setStreams(ArrayList<MainDto> streams) {
        this.streams = streams;
    }
}
