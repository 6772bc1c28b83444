/*
 * Models a live channel that keeps its guide entries and caches the end time of the entry airing
 * when the list was set. setEpgList must run to fill that cache; mustRequestEpg then reports when
 * the current entry has run out. Several getters fall back: an empty list for the guide, a new
 * CatchupServer, and the icon when no image url is set.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** a live stream */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveStream extends BaseStream {

  private long nowEpgEndTime;
  private String epgChannelId;
  private String icon;
  private CatchupServer catchupServer;
  private List<BaseEpg> epgList;
  private String catchupStreamName;

  @JsonCreator
  public LiveStream() {
    setType("LIVE");
  }

  /**
   * returns a BaseEpg object for the current timepoint or null if no epg is saved for that point
   *
   * @return the epg object for the current time
   */
  public BaseEpg getNowEpg() {
    if (epgList == null) {
      return null;
    }

    BaseEpg baseEpg;
    // Returns the first entry in list order whose slot covers now, so overlapping entries resolve
    // to the earlier one.
    for (Iterator<BaseEpg> iterator = epgList.iterator(); iterator.hasNext(); ) {
      baseEpg = iterator.next();
      if (baseEpg.isNowPlaying()) {
        return baseEpg;
      }
    }

    return null;
  }

  public boolean mustRequestEpg() {
    // A value of -1 means no entry was airing when the list was set. Before any setEpgList call
    // the field is 0, so a channel with an epg channel id reports true.
    if (nowEpgEndTime < 0) {
      return false;
    }

    return hasEpg() && System.currentTimeMillis() > nowEpgEndTime;
  }

  public void setEpgList(List<BaseEpg> epgList) {
    this.epgList = epgList;
    BaseEpg nowEpg = getNowEpg();
    // Caches the end in epoch milliseconds; for example, an entry ending at 20:00 makes
    // mustRequestEpg turn true just after 20:00.
    nowEpgEndTime = nowEpg == null ? -1 : nowEpg.getEnd().getTime();
  }

  public CatchupServer getCatchupServer() {
    return catchupServer == null ? new CatchupServer() : catchupServer;
  }

  public String getCatchupStreamName() {
    return catchupStreamName;
  }

  public String getEpgChannelId() {
    return epgChannelId;
  }

  public List<BaseEpg> getEpgList() {
    return (epgList == null) ? new ArrayList<>() : epgList;
  }

  public String getIcon() {
    return "live-streams/icons/" + getIconFile();
  }

  public String getIconFile() {
    return encode(icon);
  }

  @Override
  public String getImageUrl() {
    boolean needsDefaultUrl = super.getImageUrl() == null || super.getImageUrl().trim().isEmpty();
    return needsDefaultUrl ? icon : super.getImageUrl();
  }

  public boolean hasCatchup() {
    return this.catchupServer != null
        && this.catchupServer.getUrl() != null
        && !this.catchupServer.getUrl().trim().equals("");
  }

  public boolean hasEpg() {
    return epgChannelId != null && !epgChannelId.trim().equals("");
  }

  public boolean hasIcon() {
    return icon != null && !icon.trim().isEmpty();
  }

  public void setCatchupServer(CatchupServer catchupServer) {
    this.catchupServer = catchupServer;
  }

  public void setEpgChannelId(String epgChannelId) {
    this.epgChannelId = epgChannelId;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }
}
