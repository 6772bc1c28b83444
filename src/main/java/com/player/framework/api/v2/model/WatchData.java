/*
 * A Jackson-bound record of viewing progress for one stream, identified by API symbol, serial and
 * stream id, with total and watched seconds; unknown JSON fields are ignored.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WatchData {
    private String apiSymbol, serial, streamId;
    /**
     * Boxed Longs stay null when the JSON leaves them out, and unboxing such a value into a long
     * throws a NullPointerException.
     */
    private Long totalSeconds, watchedSeconds;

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
