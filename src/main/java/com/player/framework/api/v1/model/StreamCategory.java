/*
 * Names a category and lists the stream ids it groups, optionally with nested subcategories. The
 * two extract methods resolve those ids against a map from id to item supplied by the caller. They
 * return matches in streamIds order, so the same id list can yield live streams or series.
 */
package com.player.framework.api.v1.model;

import java.util.ArrayList;
import com.player.framework.api.v3.model.Series;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class StreamCategory
{
    private int id;
    private String name;
    private List<Integer> streamIds;



    /**
     * Insertion-ordered. StreamCategory keeps Object's identity equality, so the set drops only a
     * second add of the very same instance.
     */
    private LinkedHashSet<StreamCategory> subCategories;



    public StreamCategory()
    {
        
    }


    public ArrayList<LiveStream> extractLiveStreams(Map<Integer, LiveStream> liveStreamMap)
    {
        ArrayList<LiveStream> liveStreams = new ArrayList<LiveStream>();
        if(this.streamIds!=null && this.streamIds.size() > 0)
        {
            // Ids missing from the map are skipped, and repeated ids repeat their item: ids [3, 7,
            // 3] with a map holding only 3 give two copies of that stream.
            for (Integer num : streamIds) {
                if(liveStreamMap.containsKey(num))
                    liveStreams.add(liveStreamMap.get(num));
            }
        }
        return liveStreams;
    }


    public ArrayList<Series> extractSerieses(Map<Integer, Series> seriesMap)
    {
        ArrayList<Series> serieses = new ArrayList<Series>();
        if(this.streamIds!=null && this.streamIds.size() > 0)
        {
            for (Integer num : streamIds) {
                if(seriesMap.containsKey(num))
                    serieses.add(seriesMap.get(num));
            }
        }

        return serieses;
    }


    public StreamCategory( int id, String name ) {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name==null ? "" : name;
    }

    public List<Integer> getStreamIds() {
        return streamIds;
    }

    public LinkedHashSet<StreamCategory> getSubCategories() {
        // The empty set is new on each call, so adding to it while the field is null stores
        // nothing.
        return subCategories == null ? new LinkedHashSet<>() : subCategories;
    }

    public void setId( int id )
    {
        this.id = id;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public StreamCategory setStreamIds( List<Integer> streamIds ) {
        this.streamIds = streamIds;
        return this;
    }

    public StreamCategory setSubCategories(LinkedHashSet<StreamCategory> subCategories) {
        this.subCategories = subCategories;
        return this;
    }

}
