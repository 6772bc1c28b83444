/*
 * A serializable bouquet that pairs its series with its sub-bouquets; both lists start empty, and
 * the getters return the stored lists, so callers that add to them change this bouquet.
 */
package com.player.framework.api.v2.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SeriesBouquet extends BaseBouquet implements Serializable {
    private ArrayList<Series> series = new ArrayList<>();
    private ArrayList<SubBouquet> subBouquets = new ArrayList<>();

    public ArrayList<Series> getSeries() {
        return series;
    }

    public ArrayList<SubBouquet> getSubBouquets() {
        return subBouquets;
    }

    public void setSeries(ArrayList<Series> series) {
        this.series = series;
    }

    public void setSubBouquets(ArrayList<SubBouquet> subBouquets) {
        this.subBouquets = subBouquets;
    }
}
