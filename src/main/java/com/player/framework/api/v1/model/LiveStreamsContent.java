/*
 * Groups live items keyed by integer, kept in insertion order, together with a list of stream
 * categories; both start empty.
 */
package com.player.framework.api.v1.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LiveStreamsContent {
    /**
     * LinkedHashMap keeps iteration in insertion order. There is no setter, so callers fill the
     * map that the getter returns.
     */
    private LinkedHashMap<Integer, LiveStream> liveStreamsMap;
    private List<StreamCategory> liveStreamsCategories;

    public LiveStreamsContent() {
        liveStreamsMap = new LinkedHashMap<>();
        liveStreamsCategories = new ArrayList<>();
    }

    public List<StreamCategory> getLiveStreamsCategories() {
        return liveStreamsCategories;
    }

    public LinkedHashMap<Integer, LiveStream> getLiveStreamsMap() {
        return liveStreamsMap;
    }

    /**
     * Replaces the whole list; passing null makes getLiveStreamsCategories return null.
     */
    public void setLiveStreamsCategories(List<StreamCategory> liveStreamsCategories) {
        this.liveStreamsCategories = liveStreamsCategories;
    }
}
