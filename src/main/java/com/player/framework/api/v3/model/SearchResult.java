/*
 * Groups search hits by kind into live, movie and series lists.
 */
package com.player.framework.api.v3.model;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {

  /**
   * All three lists start empty, so the getters return a list unless a setter passed null.
   */
  private List<LiveStream> liveStreams = new ArrayList<>();
  private List<VodStream> vodStreams = new ArrayList<>();
  private List<Series> series = new ArrayList<>();

  public SearchResult() {}

  public List<LiveStream> getLiveStreams() {
    return liveStreams;
  }

  public List<Series> getSeries() {
    return series;
  }

  public List<VodStream> getVodStreams() {
    return vodStreams;
  }

  public void setLiveStreams(List<LiveStream> liveStreams) {
    this.liveStreams = liveStreams;
  }

  public void setSeries(List<Series> series) {
    this.series = series;
  }

  public void setVodStreams(List<VodStream> vodStreams) {
    this.vodStreams = vodStreams;
  }
}
