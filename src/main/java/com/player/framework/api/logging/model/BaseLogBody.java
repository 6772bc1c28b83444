/*
 * Holds the per-event stream fields that a caller passes to LoggingFactory.insertLog, which copies
 * each of them into a LogBody. With ignoreUnknown, Jackson skips any JSON property that has no
 * matching setter instead of failing.
 */
package com.player.framework.api.logging.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseLogBody {

    private String statusCode;
    private String statusMessage;
    private String streamName;
    private String streamType;
    private String streamRequestUrl;
    /**
     * Boxed, so it stays null when never set, and insertLog passes that null through unchanged.
     */
    private Long duration;

    public Long getDuration() {
        return duration;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getStreamRequestUrl() {
        return streamRequestUrl;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setStreamRequestUrl(String streamRequestUrl) {
        this.streamRequestUrl = streamRequestUrl;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }
}
