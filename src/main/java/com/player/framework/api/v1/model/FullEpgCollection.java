/*
 * Wraps the list of guide entries bound from JSON and derives the run of entries from the one
 * airing now onward. The derived list is rebuilt on every call to its getter.
 */
package com.player.framework.api.v1.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FullEpgCollection implements Serializable {
    private ArrayList<FullEpg> epg_listings;
    private ArrayList<FullEpg> fromNowEpgListings;

    public ArrayList<FullEpg> getFromNowEpgListings() {
        // A fresh list is built on each call and also kept in the field, replacing the previous
        // result.
        fromNowEpgListings = new ArrayList<>();
        Date todayDate = new Date();
        long today = todayDate.getTime();
        boolean recentAdded = false;
        for (FullEpg epg : epg_listings){
            long from = epg.getStart_timestamp()*1000L;
            Date fromDate = new Date(from);
            long to = epg.getStop_timestamp()*1000L;
            Date toDate = new Date(to);
            String title = epg.getTitle();
            // Once an entry spans the current time, it and every later entry in list order are
            // kept, whatever their times. Entries before it are dropped, and if no entry spans now
            // the result is empty. For example, at 11:30 the listings 10-11, 11-12 and 12-13 give
            // the last two.
            if((from < today && to > today) || recentAdded){
                fromNowEpgListings.add(epg);
                recentAdded = true;
            }
        }

        return fromNowEpgListings;
    }

    public FullEpgCollection() {
        // Starts non-null, so getFromNowEpgListings can iterate before any setter is called.
        epg_listings = new ArrayList<>();
    }

    public FullEpgCollection(Context context) {
        // The context argument is not used.
        this();
    }

    public ArrayList<FullEpg> getEpg_listings() {
        return epg_listings;
    }

    public void setEpg_listings(ArrayList<FullEpg> epg_listings) {
        this.epg_listings = epg_listings;
    }
}
