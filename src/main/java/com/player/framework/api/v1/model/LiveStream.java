/*
 * Models a playable item bound from JSON: a live channel, film or series entry as named by the
 * type constants. It carries a play link, an optional catch-up link, a guide collection and item
 * info. Jackson builds it through the annotated constructor, which maps the JSON key displayNumber
 * onto channel_displayNumber. Equality compares id, name, play link and logo, and hashCode hashes
 * the same four. Several getters normalise values rather than return the stored fields.
 */
package com.player.framework.api.v1.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.player.framework.api.v1.model.vodinfo.Info;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveStream implements Serializable {
    public static final String STREAM_TYPE_LIVE = "live";
    public static final String STREAM_TYPE_VOD = "vod";
    public static final String STREAM_TYPE_SERIES = "series";
    public static final String STREAM_TYPE_NONE = "none";


    private String channel_name;
    private Integer channel_id;
    private String channel_logo;
    private String playURL;
    private FullEpgCollection epgCollection;
    private Boolean parent_locked;

    /**
     * Plain flags changed only by their setters; hasEpg reads epgRequested.
     */
    private boolean epgRequested = false;
    private boolean vodInfoRequested = false;
    private String type;

    private Integer channel_displayNumber;


    private Info info;

    private String catchupUrl;

    private String serverType;

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof LiveStream))
            return false;
        LiveStream other = (LiveStream) obj;

        // A null id, name, play link or logo on the argument gives false, whatever this object
        // holds.
        if (other.channel_id == null)
            return false;

        if (!other.channel_id.equals(this.channel_id))
            return false;
        if (other.channel_name == null)
            return false;
        if (!other.channel_name.equals(this.channel_name))
            return false;
        if (other.playURL == null)
            return false;
        if (!other.playURL.equals(this.playURL))
            return false;
        if (other.channel_logo == null)
            return false;
        // Compares the stored logo, not the trimmed value that getChannel_logo returns, so logos
        // differing only in surrounding spaces are unequal.
        if (!other.channel_logo.equals(this.channel_logo))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal items hash alike.
        return java.util.Objects.hash(channel_id, channel_name, playURL, channel_logo);
    }

    public LiveStream() {
    }

    /**
     * Sets only the link and type, so the id stays null and equals returns false for this item on
     * either side.
     */
    public LiveStream(String playURL, String type) {
        this.playURL = playURL;
        this.type = type;
    }

    /**
     * Jackson calls this constructor. Fields without a parameter, such as info and the two request
     * flags, keep their defaults.
     */
    @JsonCreator
    public LiveStream(@JsonProperty("channel_id") Integer channel_id,
                      @JsonProperty("displayNumber") Integer channel_displayNumber,
                      @JsonProperty("channel_name") String channel_name,
                      @JsonProperty("channel_logo") String channel_logo,
                      @JsonProperty("playURL") String playURL,
                      @JsonProperty("catchupUrl") String catchupUrl,
                      @JsonProperty("serverType")String serverType,
                      @JsonProperty("parent_locked") Boolean parent_locked,
                      @JsonProperty("type") String type
    ) {
        this.channel_name = channel_name;
        this.channel_id = channel_id;
        this.channel_logo = channel_logo;
        this.playURL = playURL;
        this.parent_locked = parent_locked;
        this.type = type;
        this.channel_displayNumber = channel_displayNumber;
        this.catchupUrl = catchupUrl;
        this.serverType = serverType;
    }

    public static void initDisplayNumber() {
    }

    public Integer getChannel_displayNumber() {
        // A missing number reads as 0.
        return channel_displayNumber == null ? 0 : channel_displayNumber;
    }

    public Integer getChannel_id() {
        return channel_id;
    }

    public String getChannel_logo() {
        // Null reads as an empty string; otherwise surrounding whitespace is removed.
        return channel_logo == null ? "" : channel_logo.trim();
    }

    public String getChannel_name() {
        return channel_name;
    }

    public FullEpgCollection getEpgCollection() {
        return epgCollection;
    }

    public Info getInfo() {
        return info;
    }

    public Boolean getParent_locked() {
        return parent_locked;
    }

    public String getPlayURL() {
        return playURL;
    }

    public String getServerType() {
        // Removes every occurrence of the text "null" and then trims, so " null " gives "" and a
        // null field gives "".
        return serverType != null ? serverType.replace("null","").trim() : "";
    }

    public String getType() {
        return type;
    }

    public String getcatchupUrl() {
        return catchupUrl;
    }

    public boolean hasCatchup() {
        // True only for a non-blank link; a whitespace-only link counts as none.
        return catchupUrl != null && !catchupUrl.trim().equals("");
    }

    public boolean hasEpg() {
        // Reports guide data only once the request flag is set and the collection holds at least
        // one entry. An attached collection without the flag still gives false.
        if (!epgRequested)
            return false;
        if (getEpgCollection() == null)
            return false;
        if (getEpgCollection().getEpg_listings() == null)
            return false;
        if (getEpgCollection().getEpg_listings().size() > 0)
            return true;

        return false;
    }

    public boolean isEpgRequested() {
        return epgRequested;
    }

    public boolean isVodInfoRequested() {
        return vodInfoRequested;
    }

    public void setChannel_displayNumber(Integer channel_displayNumber) {
        this.channel_displayNumber = channel_displayNumber;
    }

    public void setChannel_id(Integer channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_logo(String channel_logo) {
        this.channel_logo = channel_logo;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setEpgCollection(FullEpgCollection epgCollection) {
        this.epgCollection = epgCollection;
    }

    public void setEpgRequested(boolean epgRequested) {
        this.epgRequested = epgRequested;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setParent_locked(Boolean parent_locked) {
        this.parent_locked = parent_locked;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVodInfoRequested(boolean vodInfoRequested) {
        this.vodInfoRequested = vodInfoRequested;
    }

    public void setcatchupUrl(String catchupUrl) {
        this.catchupUrl = catchupUrl;
    }
}
