/*
 * Holds a series bouquet's series in one list. getSeries returns that list itself, so additions
 * change the bouquet, and setSeries replaces the whole list.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A series bouquet of the full media; its series start empty so Media's trimming can read the size.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeriesBouquet extends BaseBouquet implements Serializable {
    private ArrayList<Series> series = new ArrayList<>();

    public ArrayList<Series> getSeries() {
        return series;
    }

    public void setSeries(ArrayList<Series> series) {
        this.series = series;
    }
}
