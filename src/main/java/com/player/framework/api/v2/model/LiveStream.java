/*
 * Live channel stream extending BaseStream with an icon name, an EPG channel id, a guide list and
 * catchup settings. setEpgList caches the end time of the programme playing at that moment, and
 * mustRequestEpg compares the clock with that cached time to tell when the guide has gone stale.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.player.framework.api.v3.model.CatchupServer;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveStream extends BaseStream {
  private String icon;
  private String epgChannelId;
  private List<BaseEpg> epgList;

  private CatchupServer catchupServer;
  private String catchupStreamName;
  private long nowEpgEndTime;

  public LiveStream() {
  }

  /**
   * Returns the first entry, in list order, whose time window holds the current moment.
   */
  public BaseEpg getNowEpg() {
    if(epgList == null)
      return null;
    for (BaseEpg epg : epgList) {
      if (epg.isNowPlaying()) {
        return epg;
      }
    }
    //If no epg is there for this time return null
    return null;
  }

  public boolean mustRequestEpg() {
    // -1 is stored when nothing was playing at setEpgList time; before setEpgList is ever called
    // the field is 0, so the result is just hasEpg().
    if (nowEpgEndTime < 0) {
      return false;
    }
    return hasEpg() && System.currentTimeMillis() > nowEpgEndTime;
  }

  public void setEpgList(List<BaseEpg> epgList) {
    this.epgList = epgList;
    BaseEpg nowEpg = getNowEpg();
    this.nowEpgEndTime = (nowEpg == null) ? -1 : nowEpg.getEnd().getTime();
  }

  public CatchupServer getCatchupServer() {
    // Never null: a fresh CatchupServer is returned when none is set, but it is not stored.
    return catchupServer == null ? new CatchupServer() : catchupServer;
  }

  public String getCatchupStreamName() {
    return catchupStreamName;
  }

  public String getEpgChannelId() {
    return epgChannelId;
  }

  public List<BaseEpg> getEpgList() {
    return epgList == null ? new ArrayList<>() : epgList;
  }

  public String getIcon() {
    // Builds a relative path from the escaped icon name, e.g. icon "a b.png" gives
    // "live-streams/icons/a%20b.png"; a null icon gives just the folder prefix.
    return "live-streams/icons/" + encode(icon);
  }


  //Denotes if this object has catchup server set or not
  public boolean hasCatchup() {
    return catchupServer != null && catchupServer.getUrl() != null && !catchupServer.getUrl().trim().equals("");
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
