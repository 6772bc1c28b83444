/*
 * Groups series keyed by integer together with a list of stream categories; both start empty.
 */
package com.player.framework.api.v1.model;

import java.util.ArrayList;
import com.player.framework.api.v3.model.Series;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesContent {
    private HashMap<Integer, Series> seriesMap;
    private List<StreamCategory> seriesCategories;

    public SeriesContent() {
        seriesMap = new HashMap<>();
        seriesCategories = new ArrayList<>();
    }

    public List<StreamCategory> getSeriesCategories() {
        return seriesCategories;
    }

    /**
     * Typed as Map but backed by a HashMap, so iteration order is not insertion order, unlike the
     * live map. Callers add entries to the map returned here.
     */
    public Map<Integer, Series> getSeriesMap() {
        return seriesMap;
    }

    public void setSeriesCategories(List<StreamCategory> seriesCategories) {
        this.seriesCategories = seriesCategories;
    }
}
