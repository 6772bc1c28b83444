/*
 * Describes one audio stream's properties as plain strings bound by Jackson, which skips unknown
 * keys. Jackson finds each property through its getter and setter pair, so the JSON key is the
 * accessor name after get or set with its first letter lower-cased, such as r_frame_rate; the
 * private fields alone are not visible to it. Two properties are nested objects handled by
 * Disposition and Tags, and toString chains into their own toString output.
 */
package com.player.framework.api.v1.model.vodinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Audio implements Serializable
{
    /**
     * Every value stays null until set. No field has a default or any validation, and each setter
     * stores exactly what it is given.
     */
    private String bits_per_sample;

    private String channel_layout;

    /**
     * Values that look numeric, such as channels and sample_rate, stay strings, so JSON numbers
     * are coerced to text and callers must parse them themselves.
     */
    private String channels;

    private String codec_long_name;

    private String codec_name;

    private String codec_tag;

    private String codec_tag_string;

    private String codec_time_base;

    private String codec_type;

    /**
     * Nested object. A JSON null or a missing key leaves it null, so callers must check it before
     * reading its values.
     */
    private Disposition disposition;

    private String index;

    private String profile;

    /**
     * r_frame_rate and avg_frame_rate are kept as the raw text received; nothing here splits or
     * divides them.
     */
    private String r_frame_rate;

    private String sample_fmt;

    private String sample_rate;

    private String start_pts;

    private String start_time;

    /**
     * Bound by Tags, which uses field-based binding so its upper-case keys keep their exact names.
     */
    private Tags tags;

    private String time_base;

    /**
     * Declared last but bound like the rest, because Jackson matches by property name, not by
     * field order.
     */
    private String avg_frame_rate;

    public String getAvg_frame_rate()
    {
        return avg_frame_rate;
    }

    public String getBits_per_sample()
    {
        return bits_per_sample;
    }

    public String getChannel_layout()
    {
        return channel_layout;
    }

    public String getChannels()
    {
        return channels;
    }

    public String getCodec_long_name()
    {
        return codec_long_name;
    }

    public String getCodec_name()
    {
        return codec_name;
    }

    public String getCodec_tag()
    {
        return codec_tag;
    }

    public String getCodec_tag_string()
    {
        return codec_tag_string;
    }

    public String getCodec_time_base()
    {
        return codec_time_base;
    }

    public String getCodec_type()
    {
        return codec_type;
    }

    public Disposition getDisposition()
    {
        return disposition;
    }

    public String getIndex()
    {
        return index;
    }

    public String getProfile()
    {
        return profile;
    }

    public String getR_frame_rate()
    {
        return r_frame_rate;
    }

    public String getSample_fmt()
    {
        return sample_fmt;
    }

    public String getSample_rate()
    {
        return sample_rate;
    }

    public String getStart_pts()
    {
        return start_pts;
    }

    public String getStart_time()
    {
        return start_time;
    }

    public Tags getTags()
    {
        return tags;
    }

    public String getTime_base()
    {
        return time_base;
    }

    public void setAvg_frame_rate( String avg_frame_rate )
    {
        this.avg_frame_rate = avg_frame_rate;
    }

    public void setBits_per_sample( String bits_per_sample )
    {
        this.bits_per_sample = bits_per_sample;
    }

    public void setChannel_layout( String channel_layout )
    {
        this.channel_layout = channel_layout;
    }

    public void setChannels( String channels )
    {
        this.channels = channels;
    }

    public void setCodec_long_name( String codec_long_name )
    {
        this.codec_long_name = codec_long_name;
    }

    public void setCodec_name( String codec_name )
    {
        this.codec_name = codec_name;
    }

    public void setCodec_tag( String codec_tag )
    {
        this.codec_tag = codec_tag;
    }

    public void setCodec_tag_string( String codec_tag_string )
    {
        this.codec_tag_string = codec_tag_string;
    }

    public void setCodec_time_base( String codec_time_base )
    {
        this.codec_time_base = codec_time_base;
    }

    public void setCodec_type( String codec_type )
    {
        this.codec_type = codec_type;
    }

    public void setDisposition( Disposition disposition )
    {
        this.disposition = disposition;
    }

    public void setIndex( String index )
    {
        this.index = index;
    }

    public void setProfile( String profile )
    {
        this.profile = profile;
    }

    public void setR_frame_rate( String r_frame_rate )
    {
        this.r_frame_rate = r_frame_rate;
    }

    public void setSample_fmt( String sample_fmt )
    {
        this.sample_fmt = sample_fmt;
    }

    public void setSample_rate( String sample_rate )
    {
        this.sample_rate = sample_rate;
    }

    public void setStart_pts( String start_pts )
    {
        this.start_pts = start_pts;
    }

    public void setStart_time( String start_time )
    {
        this.start_time = start_time;
    }

    public void setTags( Tags tags )
    {
        this.tags = tags;
    }

    public void setTime_base( String time_base )
    {
        this.time_base = time_base;
    }

    @Override
    public String toString()
    {
        // Prints every field under a generic ClassPojo label, in an order unlike the declarations.
        // Null fields print as null, and the nested objects expand through their own toString.
        return "ClassPojo [tags = "+tags+", index = "+index+", sample_rate = "+sample_rate+", codec_long_name = "+codec_long_name+", time_base = "+time_base+", channels = "+channels+", codec_name = "+codec_name+", avg_frame_rate = "+avg_frame_rate+", codec_type = "+codec_type+", sample_fmt = "+sample_fmt+", codec_tag = "+codec_tag+", start_pts = "+start_pts+", channel_layout = "+channel_layout+", start_time = "+start_time+", codec_time_base = "+codec_time_base+", r_frame_rate = "+r_frame_rate+", codec_tag_string = "+codec_tag_string+", disposition = "+disposition+", bits_per_sample = "+bits_per_sample+", profile = "+profile+"]";
    }
}
