/*
 * Carries a set of per-stream disposition values as strings, bound by Jackson with unknown keys
 * skipped. Each value has a getter and a setter with no logic, so whatever text or number the JSON
 * holds is stored as given, and absent keys stay null. toString prints all of them.
 */
package com.player.framework.api.v1.model.vodinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Disposition implements Serializable
{
    /**
     * All values are strings even where they hold numbers; JSON numbers are turned into text on
     * binding.
     */
    private String attached_pic;

    private String clean_effects;

    private String comment;

    /**
     * default is a Java keyword and cannot name a field. Jackson never sees this private field by
     * name and instead binds the JSON key default through getDefault and setDefault.
     */
    private String mDefault;

    private String dub;

    private String forced;

    private String hearing_impaired;

    private String karaoke;

    private String lyrics;

    private String original;

    private String timed_thumbnails;

    private String visual_impaired;

    public String getAttached_pic()
    {
        return attached_pic;
    }

    public String getClean_effects()
    {
        return clean_effects;
    }

    public String getComment()
    {
        return comment;
    }

    /**
     * The property name comes from this accessor pair, so renaming the methods changes the JSON
     * key they read and write.
     */
    public String getDefault()
    {
        return mDefault;
    }

    public String getDub()
    {
        return dub;
    }

    public String getForced()
    {
        return forced;
    }

    public String getHearing_impaired()
    {
        return hearing_impaired;
    }

    public String getKaraoke()
    {
        return karaoke;
    }

    public String getLyrics()
    {
        return lyrics;
    }

    public String getOriginal()
    {
        return original;
    }

    public String getTimed_thumbnails()
    {
        return timed_thumbnails;
    }

    public String getVisual_impaired()
    {
        return visual_impaired;
    }

    public void setAttached_pic( String attached_pic )
    {
        this.attached_pic = attached_pic;
    }

    public void setClean_effects( String clean_effects )
    {
        this.clean_effects = clean_effects;
    }

    public void setComment( String comment )
    {
        this.comment = comment;
    }

    public void setDefault( String mDefault )
    {
        this.mDefault = mDefault;
    }

    public void setDub( String dub )
    {
        this.dub = dub;
    }

    public void setForced( String forced )
    {
        this.forced = forced;
    }

    public void setHearing_impaired( String hearing_impaired )
    {
        this.hearing_impaired = hearing_impaired;
    }

    public void setKaraoke( String karaoke )
    {
        this.karaoke = karaoke;
    }

    public void setLyrics( String lyrics )
    {
        this.lyrics = lyrics;
    }

    public void setOriginal( String original )
    {
        this.original = original;
    }

    public void setTimed_thumbnails( String timed_thumbnails )
    {
        this.timed_thumbnails = timed_thumbnails;
    }

    public void setVisual_impaired( String visual_impaired )
    {
        this.visual_impaired = visual_impaired;
    }

    @Override
    public String toString()
    {
        // Labels the mDefault value as default, matching its JSON key rather than the field name.
        return "ClassPojo [clean_effects = "+clean_effects+", karaoke = "+karaoke+", default = "+mDefault+", hearing_impaired = "+hearing_impaired+", original = "+original+", attached_pic = "+attached_pic+", lyrics = "+lyrics+", comment = "+comment+", dub = "+dub+", timed_thumbnails = "+timed_thumbnails+", visual_impaired = "+visual_impaired+", forced = "+forced+"]";
    }
}
