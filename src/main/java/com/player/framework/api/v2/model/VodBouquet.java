/*
 * A serializable VOD bouquet that holds its streams and its sub-bouquets, each list starting
 * empty; the getters hand back the stored lists, so edits made through them change the bouquet.
 * Unknown JSON fields are ignored.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VodBouquet extends BaseBouquet implements Serializable {
    private ArrayList<VodStream> vodStreams = new ArrayList<>();
    private ArrayList<SubBouquet> subBouquets = new ArrayList<>();

    public ArrayList<SubBouquet> getSubBouquets() {
        return subBouquets;
    }

    public ArrayList<VodStream> getVodStreams() {
        return vodStreams;
    }

    public void setSubBouquets(ArrayList<SubBouquet> subBouquets) {
        this.subBouquets = subBouquets;
    }

    public void setVodStreams(ArrayList<VodStream> vodStreams) {
        this.vodStreams = vodStreams;
    }
}
