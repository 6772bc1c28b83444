/*
 * Holds the properties of one video stream as read from JSON by Jackson, with a public getter and
 * setter for each property so Jackson can bind every key by name. Every scalar is kept as a
 * String, including sizes, indexes and rates, so callers parse numbers themselves. Two properties,
 * disposition and tags, hold nested objects of their own types. toString prints all fields on one
 * line.
 */
package com.player.framework.api.v1.model.vodinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped instead of raising UnrecognizedPropertyException, so a payload
 * with more keys than the fields below still binds. Keys that are absent leave their fields null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Video implements Serializable
{
    /**
     * Fields carry no defaults, so each is null until set. Their snake_case names line up with the
     * JSON keys because Jackson drops the get or set prefix and lowercases the leading capital:
     * getAvg_frame_rate becomes the property avg_frame_rate.
     */
    private String avg_frame_rate;

    /**
     * Nested JSON object bound through the Disposition type. Because Video is Serializable, Java
     * serialization of a Video also writes this object, so Disposition has to be serializable too,
     * or writing fails with NotSerializableException. The same holds for Tags.
     */
    private Disposition disposition;

    private String bits_per_raw_sample;

    private String display_aspect_ratio;

    private String start_pts;

    private String chroma_location;

    private String level;

    private String refs;

    private String codec_time_base;

    /**
     * Width and height are text. Under Jackson's default settings a JSON number such as 1920 is
     * stored as the string "1920", so parse it before comparing or doing arithmetic; parsing
     * non-numeric text throws NumberFormatException.
     */
    private String width;

    private String coded_height;

    private String height;

    /**
     * Nested object bound through the Tags type; it is printed through its own toString.
     */
    private Tags tags;

    private String field_order;

    private String start_time;

    private String has_b_frames;

    private String codec_type;

    private String codec_name;

    private String index;

    private String coded_width;

    private String codec_long_name;

    private String is_avc;

    private String nal_length_size;

    private String time_base;

    private String codec_tag_string;

    private String sample_aspect_ratio;

    private String profile;

    private String r_frame_rate;

    private String pix_fmt;

    private String codec_tag;

    /**
     * Getters return the stored reference as is, with no parsing or defaulting, so a key missing
     * from the JSON reads back as null.
     */
    public String getAvg_frame_rate ()
    {
        return avg_frame_rate;
    }

    public String getBits_per_raw_sample ()
    {
        return bits_per_raw_sample;
    }

    public String getChroma_location ()
    {
        return chroma_location;
    }

    public String getCodec_long_name ()
    {
        return codec_long_name;
    }

    public String getCodec_name ()
    {
        return codec_name;
    }

    public String getCodec_tag ()
    {
        return codec_tag;
    }

    public String getCodec_tag_string ()
    {
        return codec_tag_string;
    }

    public String getCodec_time_base ()
    {
        return codec_time_base;
    }

    public String getCodec_type ()
    {
        return codec_type;
    }

    public String getCoded_height ()
    {
        return coded_height;
    }

    public String getCoded_width ()
    {
        return coded_width;
    }

    public String getDisplay_aspect_ratio ()
    {
        return display_aspect_ratio;
    }

    public Disposition getDisposition ()
    {
        return disposition;
    }

    public String getField_order ()
    {
        return field_order;
    }

    public String getHas_b_frames ()
    {
        return has_b_frames;
    }

    public String getHeight ()
    {
        return height;
    }

    public String getIndex ()
    {
        return index;
    }

    public String getIs_avc ()
    {
        return is_avc;
    }

    public String getLevel ()
    {
        return level;
    }

    public String getNal_length_size ()
    {
        return nal_length_size;
    }

    public String getPix_fmt ()
    {
        return pix_fmt;
    }

    public String getProfile ()
    {
        return profile;
    }

    public String getR_frame_rate ()
    {
        return r_frame_rate;
    }

    public String getRefs ()
    {
        return refs;
    }

    public String getSample_aspect_ratio ()
    {
        return sample_aspect_ratio;
    }

    public String getStart_pts ()
    {
        return start_pts;
    }

    public String getStart_time ()
    {
        return start_time;
    }

    public Tags getTags ()
    {
        return tags;
    }

    public String getTime_base ()
    {
        return time_base;
    }

    public String getWidth ()
    {
        return width;
    }

    /**
     * Jackson calls these setters during binding. Each one replaces its field without checks, so
     * passing null clears the field.
     */
    public void setAvg_frame_rate (String avg_frame_rate)
    {
        this.avg_frame_rate = avg_frame_rate;
    }

    public void setBits_per_raw_sample (String bits_per_raw_sample)
    {
        this.bits_per_raw_sample = bits_per_raw_sample;
    }

    public void setChroma_location (String chroma_location)
    {
        this.chroma_location = chroma_location;
    }

    public void setCodec_long_name (String codec_long_name)
    {
        this.codec_long_name = codec_long_name;
    }

    public void setCodec_name (String codec_name)
    {
        this.codec_name = codec_name;
    }

    public void setCodec_tag (String codec_tag)
    {
        this.codec_tag = codec_tag;
    }

    public void setCodec_tag_string (String codec_tag_string)
    {
        this.codec_tag_string = codec_tag_string;
    }

    public void setCodec_time_base (String codec_time_base)
    {
        this.codec_time_base = codec_time_base;
    }

    public void setCodec_type (String codec_type)
    {
        this.codec_type = codec_type;
    }

    public void setCoded_height (String coded_height)
    {
        this.coded_height = coded_height;
    }

    public void setCoded_width (String coded_width)
    {
        this.coded_width = coded_width;
    }

    public void setDisplay_aspect_ratio (String display_aspect_ratio)
    {
        this.display_aspect_ratio = display_aspect_ratio;
    }

    public void setDisposition (Disposition disposition)
    {
        this.disposition = disposition;
    }

    public void setField_order (String field_order)
    {
        this.field_order = field_order;
    }

    public void setHas_b_frames (String has_b_frames)
    {
        this.has_b_frames = has_b_frames;
    }

    public void setHeight (String height)
    {
        this.height = height;
    }

    public void setIndex (String index)
    {
        this.index = index;
    }

    public void setIs_avc (String is_avc)
    {
        this.is_avc = is_avc;
    }

    public void setLevel (String level)
    {
        this.level = level;
    }

    public void setNal_length_size (String nal_length_size)
    {
        this.nal_length_size = nal_length_size;
    }

    public void setPix_fmt (String pix_fmt)
    {
        this.pix_fmt = pix_fmt;
    }

    public void setProfile (String profile)
    {
        this.profile = profile;
    }

    public void setR_frame_rate (String r_frame_rate)
    {
        this.r_frame_rate = r_frame_rate;
    }

    public void setRefs (String refs)
    {
        this.refs = refs;
    }

    public void setSample_aspect_ratio (String sample_aspect_ratio)
    {
        this.sample_aspect_ratio = sample_aspect_ratio;
    }

    public void setStart_pts (String start_pts)
    {
        this.start_pts = start_pts;
    }

    public void setStart_time (String start_time)
    {
        this.start_time = start_time;
    }

    public void setTags (Tags tags)
    {
        this.tags = tags;
    }

    public void setTime_base (String time_base)
    {
        this.time_base = time_base;
    }

    public void setWidth (String width)
    {
        this.width = width;
    }

    /**
     * Builds one line that starts with the literal ClassPojo and lists every field, in an order
     * that differs from the declaration order. Null fields print as the word null, and the two
     * nested objects print through their own toString, so a missing disposition shows as
     * "disposition = null".
     */
    @Override
    public String toString()
    {
        return "ClassPojo [field_order = "+field_order+", pix_fmt = "+pix_fmt+", chroma_location = "+chroma_location+", bits_per_raw_sample = "+bits_per_raw_sample+", codec_type = "+codec_type+", start_pts = "+start_pts+", height = "+height+", level = "+level+", codec_time_base = "+codec_time_base+", disposition = "+disposition+", profile = "+profile+", tags = "+tags+", index = "+index+", codec_long_name = "+codec_long_name+", width = "+width+", time_base = "+time_base+", coded_width = "+coded_width+", codec_name = "+codec_name+", sample_aspect_ratio = "+sample_aspect_ratio+", avg_frame_rate = "+avg_frame_rate+", is_avc = "+is_avc+", codec_tag = "+codec_tag+", refs = "+refs+", nal_length_size = "+nal_length_size+", start_time = "+start_time+", display_aspect_ratio = "+display_aspect_ratio+", has_b_frames = "+has_b_frames+", r_frame_rate = "+r_frame_rate+", codec_tag_string = "+codec_tag_string+", coded_height = "+coded_height+"]";
    }
}
