/*
 * Live channel group that adds a list of live streams and a list of sub-groups to the base name
 * and id. Both lists start empty, so the getters return non-null lists unless a setter is given
 * null; Media reads and changes these lists when it trims bouquets.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveBouquet extends BaseBouquet implements Serializable {
  private ArrayList<LiveStream> liveStreams = new ArrayList<>();
  private ArrayList<SubBouquet> subBouquets = new ArrayList<>();

  public LiveBouquet() {
  }

  public ArrayList<LiveStream> getLiveStreams() {
    return liveStreams;
  }

  public ArrayList<SubBouquet> getSubBouquets() {
    return subBouquets;
  }

  public void setLiveStreams(ArrayList<LiveStream> liveStreams) {
    this.liveStreams = liveStreams;
  }

  public void setSubBouquets(ArrayList<SubBouquet> subBouquets) {
    this.subBouquets = subBouquets;
  }
}
