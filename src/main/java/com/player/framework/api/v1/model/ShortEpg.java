/*
 * Holds one programme-guide entry bound by Jackson, which skips unknown JSON keys. Title and
 * description are stored Base64-encoded and decoded on each getter call. Start and end stay raw
 * text and are parsed into a Date on each call, returning null when the text is absent or does not
 * match the pattern.
 */
package com.player.framework.api.v1.model;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShortEpg implements Serializable
{

    /**
     * Public and still encoded: reading the field gives the Base64 text, while getTitle gives the
     * decoded string.
     */
    public String title;
    private String description;
    private String epg_id;
    private String id;
    public String start;

    private String end;



    public Date getEndDate()
    {
        if (end == null)
            return null;

        // Built per call because SimpleDateFormat holds mutable state. It reads in the device's
        // default time zone, and any text after the seconds field is ignored by parse.
        DateFormat readFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        try
        {
            Date endDate = readFormat.parse(end);
            return endDate;
        }
        catch ( ParseException e )
        {
            return null;
        }
    }


    public Date getStartDate()
    {
        if (start == null)
            return null;

        DateFormat readFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        try
        {
            Date endDate = readFormat.parse(start);
            return endDate;
        }
        catch ( ParseException e )
        {
            return null;
        }
    }



    public String getDescription()
    {
        // The decoded bytes become a String through the platform charset. Malformed Base64 throws
        // IllegalArgumentException, which is not caught here.
        return description == null ? null : new String(Base64.decode(description, Base64.DEFAULT));
    }


    public String getEpg_id()
    {
        return this.epg_id;
    }


    public String getId()
    {
        return this.id;
    }



    public String getTitle()
    {
        return title == null ? null : new String(Base64.decode(title, Base64.DEFAULT));
    }



    public void setDescription( String description )
    {
        this.description = description;
    }


    public void setEnd( String end )
    {
        this.end = end;
    }


    public void setEpg_id( String epg_id )
    {
        this.epg_id = epg_id;
    }


    public void setId( String id )
    {
        this.id = id;
    }



    public void setStart( String start )
    {
        this.start = start;
    }


    public void setTitle( String title )
    {
        this.title = title;
    }

}
