/*
 * Holds one item's details: descriptive text, image paths, timing and rating strings, plus nested
 * Audio and Video objects. Jackson binds it through the getter and setter pairs, skipping unknown
 * keys, so every JSON key matches an accessor name after get or set. No value is parsed or checked
 * here; callers convert duration_secs, rating and the rest themselves.
 */
package com.player.framework.api.v1.model.vodinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Info implements Serializable
{
    private String genre;

    private String movie_image;

    /**
     * Nested objects are bound by their own classes, and both stay null when their keys are
     * absent.
     */
    private Audio audio;

    /**
     * The only array property. A JSON array of strings binds here, and the field stays null when
     * the key is absent.
     */
    private String[] backdrop_path;

    private String releasedate;

    private String director;

    private String plot;

    /**
     * duration and duration_secs are separate strings. Nothing here keeps them consistent, so one
     * may be set without the other.
     */
    private String duration;

    private String tmdb_id;

    private String cast;

    private String bitrate;

    private String duration_secs;

    private String rating;

    private String youtube_trailer;

    private Video video;

    public Audio getAudio()
    {
        return audio;
    }

    /**
     * Returns the stored array itself, so changes to its elements show up in this object.
     */
    public String[] getBackdrop_path()
    {
        return backdrop_path;
    }

    public String getBitrate()
    {
        return bitrate;
    }

    public String getCast()
    {
        return cast;
    }

    public String getDirector()
    {
        return director;
    }

    public String getDuration()
    {
        return duration;
    }

    public String getDuration_secs()
    {
        return duration_secs;
    }

    public String getGenre()
    {
        return genre;
    }

    public String getMovie_image()
    {
        return movie_image;
    }

    public String getPlot()
    {
        return plot;
    }

    public String getRating()
    {
        return rating;
    }

    public String getReleasedate()
    {
        return releasedate;
    }

    public String getTmdb_id()
    {
        return tmdb_id;
    }

    public Video getVideo()
    {
        return video;
    }

    public String getYoutube_trailer()
    {
        return youtube_trailer;
    }

    public void setAudio( Audio audio )
    {
        this.audio = audio;
    }

    /**
     * Stores the caller's array without copying it, so later edits by the caller change this
     * object.
     */
    public void setBackdrop_path( String[] backdrop_path )
    {
        this.backdrop_path = backdrop_path;
    }

    public void setBitrate( String bitrate )
    {
        this.bitrate = bitrate;
    }

    public void setCast( String cast )
    {
        this.cast = cast;
    }

    public void setDirector( String director )
    {
        this.director = director;
    }

    public void setDuration( String duration )
    {
        this.duration = duration;
    }

    public void setDuration_secs( String duration_secs )
    {
        this.duration_secs = duration_secs;
    }

    public void setGenre( String genre )
    {
        this.genre = genre;
    }

    public void setMovie_image( String movie_image )
    {
        this.movie_image = movie_image;
    }

    public void setPlot( String plot )
    {
        this.plot = plot;
    }

    public void setRating( String rating )
    {
        this.rating = rating;
    }

    public void setReleasedate( String releasedate )
    {
        this.releasedate = releasedate;
    }

    public void setTmdb_id( String tmdb_id )
    {
        this.tmdb_id = tmdb_id;
    }

    public void setVideo( Video video )
    {
        this.video = video;
    }

    public void setYoutube_trailer( String youtube_trailer )
    {
        this.youtube_trailer = youtube_trailer;
    }

    @Override
    public String toString()
    {
        // Nested audio and video expand through their own toString, and null properties print as
        // null.
        return "ClassPojo [genre = "+genre+", movie_image = "+movie_image+", audio = "+audio+", backdrop_path = "+backdrop_path+", releasedate = "+releasedate+", director = "+director+", plot = "+plot+", duration = "+duration+", tmdb_id = "+tmdb_id+", cast = "+cast+", bitrate = "+bitrate+", duration_secs = "+duration_secs+", rating = "+rating+", youtube_trailer = "+youtube_trailer+", video = "+video+"]";
    }
}
