/*
 * Wraps the list of guide entries that Jackson fills from the epg_listings key, offering index,
 * size and whole-list access.
 */
package com.player.framework.api.v1.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShortEpgCollection
{
    private ArrayList<ShortEpg> epg_listings;
    
    public ShortEpgCollection()
    {
        epg_listings = new ArrayList<ShortEpg>();

    }


    /**
     * The Context goes unused and the list stays null until setEpg_listings runs, so size and
     * getAtIndex need that call first.
     */
    public ShortEpgCollection(Context context)
    {
    }


    public ShortEpg getAtIndex(Integer i)
    {
        // Returns null only for an empty list. A non-empty list still throws for an index out of
        // range, and a null index fails on unboxing.
        if(epg_listings.size() == 0)
            return null;
        
        return this.epg_listings.get(i);
    }


    public ArrayList<ShortEpg> getEpg_listings()
    {
        return this.epg_listings;
    }


    public List<ShortEpg> getToday()
    {

        return epg_listings;

    }


    public void setEpg_listings( ArrayList<ShortEpg> epg_listings )
    {
        this.epg_listings = epg_listings;
    }



    public Integer size()
    {
        return this.epg_listings.size();
    }

}
