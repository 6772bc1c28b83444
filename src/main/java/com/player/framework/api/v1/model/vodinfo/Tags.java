/*
 * Holds a set of upper-case metadata tag values as strings, most paired with an _ENG companion
 * field. The JsonAutoDetect settings make Jackson read and write the private fields directly and
 * ignore every getter and setter. JSON keys must therefore equal the field names exactly, leading
 * underscore included, while unknown keys are skipped. The accessors serve only Java callers.
 */
package com.player.framework.api.v1.model.vodinfo;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Tags implements Serializable
{
    /**
     * Each value is stored as the exact text received, even where it holds a count or a duration,
     * and stays null when its key is absent.
     */
    private String BPS;

    /**
     * Each _ENG field is a separate key with no link to its base field; neither is derived from or
     * checked against the other.
     */
    private String BPS_ENG;

    private String DURATION;

    private String DURATION_ENG;

    private String NUMBER_OF_BYTES;

    private String NUMBER_OF_BYTES_ENG;

    private String NUMBER_OF_FRAMES;

    private String NUMBER_OF_FRAMES_ENG;

    /**
     * Leading underscores are kept, so the JSON key must start with the underscore for this field
     * to bind.
     */
    private String _STATISTICS_TAGS;

    private String _STATISTICS_TAGS_ENG;

    private String _STATISTICS_WRITING_APP;

    private String _STATISTICS_WRITING_APP_ENG;

    /**
     * Plain text despite UTC in its name; no time zone handling or date parsing happens here.
     */
    private String _STATISTICS_WRITING_DATE_UTC;

    private String _STATISTICS_WRITING_DATE_UTC_ENG;

    /**
     * Jackson would lowercase a run of leading capitals in accessor-derived names (getBPS would
     * bind "bps"), so the fields bind under their own upper-case names instead.
     */
    public String getBPS()
    {
        return BPS;
    }

    public String getBPS_ENG()
    {
        return BPS_ENG;
    }

    public String getDURATION()
    {
        return DURATION;
    }

    public String getDURATION_ENG()
    {
        return DURATION_ENG;
    }

    public String getNUMBER_OF_BYTES()
    {
        return NUMBER_OF_BYTES;
    }

    public String getNUMBER_OF_BYTES_ENG()
    {
        return NUMBER_OF_BYTES_ENG;
    }

    public String getNUMBER_OF_FRAMES()
    {
        return NUMBER_OF_FRAMES;
    }

    public String getNUMBER_OF_FRAMES_ENG()
    {
        return NUMBER_OF_FRAMES_ENG;
    }

    /**
     * Ordinary Java accessor. Jackson does not call it, so renaming it leaves the JSON binding
     * unchanged.
     */
    public String get_STATISTICS_TAGS()
    {
        return _STATISTICS_TAGS;
    }

    public String get_STATISTICS_TAGS_ENG()
    {
        return _STATISTICS_TAGS_ENG;
    }

    public String get_STATISTICS_WRITING_APP()
    {
        return _STATISTICS_WRITING_APP;
    }

    public String get_STATISTICS_WRITING_APP_ENG()
    {
        return _STATISTICS_WRITING_APP_ENG;
    }

    public String get_STATISTICS_WRITING_DATE_UTC()
    {
        return _STATISTICS_WRITING_DATE_UTC;
    }

    public String get_STATISTICS_WRITING_DATE_UTC_ENG()
    {
        return _STATISTICS_WRITING_DATE_UTC_ENG;
    }

    /**
     * Setters are likewise invisible to Jackson. Binding writes the fields directly, so logic
     * added to a setter would not run during deserialization.
     */
    public void setBPS( String BPS )
    {
        this.BPS = BPS;
    }

    public void setBPS_ENG( String BPS_ENG )
    {
        this.BPS_ENG = BPS_ENG;
    }

    public void setDURATION( String DURATION )
    {
        this.DURATION = DURATION;
    }

    public void setDURATION_ENG( String DURATION_ENG )
    {
        this.DURATION_ENG = DURATION_ENG;
    }

    public void setNUMBER_OF_BYTES( String NUMBER_OF_BYTES )
    {
        this.NUMBER_OF_BYTES = NUMBER_OF_BYTES;
    }

    public void setNUMBER_OF_BYTES_ENG( String NUMBER_OF_BYTES_ENG )
    {
        this.NUMBER_OF_BYTES_ENG = NUMBER_OF_BYTES_ENG;
    }

    public void setNUMBER_OF_FRAMES( String NUMBER_OF_FRAMES )
    {
        this.NUMBER_OF_FRAMES = NUMBER_OF_FRAMES;
    }

    public void setNUMBER_OF_FRAMES_ENG( String NUMBER_OF_FRAMES_ENG )
    {
        this.NUMBER_OF_FRAMES_ENG = NUMBER_OF_FRAMES_ENG;
    }

    public void set_STATISTICS_TAGS( String _STATISTICS_TAGS )
    {
        this._STATISTICS_TAGS = _STATISTICS_TAGS;
    }

    public void set_STATISTICS_TAGS_ENG( String _STATISTICS_TAGS_ENG )
    {
        this._STATISTICS_TAGS_ENG = _STATISTICS_TAGS_ENG;
    }

    public void set_STATISTICS_WRITING_APP( String _STATISTICS_WRITING_APP )
    {
        this._STATISTICS_WRITING_APP = _STATISTICS_WRITING_APP;
    }

    public void set_STATISTICS_WRITING_APP_ENG( String _STATISTICS_WRITING_APP_ENG )
    {
        this._STATISTICS_WRITING_APP_ENG = _STATISTICS_WRITING_APP_ENG;
    }

    public void set_STATISTICS_WRITING_DATE_UTC( String _STATISTICS_WRITING_DATE_UTC )
    {
        this._STATISTICS_WRITING_DATE_UTC = _STATISTICS_WRITING_DATE_UTC;
    }

    public void set_STATISTICS_WRITING_DATE_UTC_ENG( String _STATISTICS_WRITING_DATE_UTC_ENG )
    {
        this._STATISTICS_WRITING_DATE_UTC_ENG = _STATISTICS_WRITING_DATE_UTC_ENG;
    }

    @Override
    public String toString()
    {
        // Prints all fourteen fields under the generic ClassPojo label, in an order unrelated to
        // their declaration.
        return "ClassPojo [NUMBER_OF_FRAMES = "+NUMBER_OF_FRAMES+", NUMBER_OF_FRAMES_ENG = "+NUMBER_OF_FRAMES_ENG+", _STATISTICS_WRITING_APP = "+_STATISTICS_WRITING_APP+", _STATISTICS_TAGS = "+_STATISTICS_TAGS+", BPS = "+BPS+", NUMBER_OF_BYTES = "+NUMBER_OF_BYTES+", BPS_ENG = "+BPS_ENG+", NUMBER_OF_BYTES_ENG = "+NUMBER_OF_BYTES_ENG+", _STATISTICS_WRITING_DATE_UTC_ENG = "+_STATISTICS_WRITING_DATE_UTC_ENG+", _STATISTICS_TAGS_ENG = "+_STATISTICS_TAGS_ENG+", DURATION_ENG = "+DURATION_ENG+", _STATISTICS_WRITING_DATE_UTC = "+_STATISTICS_WRITING_DATE_UTC+", DURATION = "+DURATION+", _STATISTICS_WRITING_APP_ENG = "+_STATISTICS_WRITING_APP_ENG+"]";
    }
}
