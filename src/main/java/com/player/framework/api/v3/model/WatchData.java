/*
 * Carries viewing progress for one stream: the stream id, the api symbol and serial it belongs to,
 * and the seconds watched out of the total. Jackson skips unknown fields when reading it. The
 * seconds are boxed Longs, so a missing value stays null rather than zero.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WatchData extends BaseModel {
    private String apiSymbol;
    private String serial;
    private String streamId;
    private Long totalSeconds;
    private Long watchedSeconds;

    public String getApiSymbol() {
        return apiSymbol;
    }

    public String getSerial() {
        return serial;
    }

    public String getStreamId() {
        return streamId;
    }

    public Long getTotalSeconds() {
        return totalSeconds;
    }

    public Long getWatchedSeconds() {
        return watchedSeconds;
    }

    public void setApiSymbol(String apiSymbol) {
        this.apiSymbol = apiSymbol;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setTotalSeconds(Long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public void setWatchedSeconds(Long watchedSeconds) {
        this.watchedSeconds = watchedSeconds;
    }
}
