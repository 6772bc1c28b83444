/*
 * Keeps a map of LiveStream items by integer id and a list of categories, both starting empty. The
 * map has no setter and is filled through the live map that getVodMap returns, which has the map
 * type that StreamCategory.extractLiveStreams takes.
 */
package com.player.framework.api.v1.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodContent
{
    private HashMap<Integer, LiveStream> vodMap;

    private List<StreamCategory> vodCategories;



    public VodContent() {
        this.vodMap = new HashMap<>();
        this.vodCategories = new ArrayList<>();
    }


    public List<StreamCategory> getVodCategories() {
        return vodCategories;
    }

    public Map<Integer, LiveStream> getVodMap() {
        return vodMap;
    }

    public void setVodCategories(List<StreamCategory> vodCategories) {
        this.vodCategories = vodCategories;
    }
}
