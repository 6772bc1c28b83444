/*
 * Models a channel bound from JSON, carrying display text, cover geometry, a play link, an
 * attached programme-guide collection and flags. Equality and hashing use only channel_id, so two
 * instances with the same id count as one in sets and maps whatever their other fields hold. The
 * nested comparator orders channels by sortOrder, first writing 100 into any channel whose
 * sortOrder is null.
 */
package com.player.framework.api.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Comparator;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Channel implements Serializable {
    /**
     * Starts as false rather than null, so getDecrypted returns false until a value is set.
     */
    private Boolean decrypted = false;
    private int channel_id;
    private int channel_type_id;
    private String channel_description;
    private String channel_name;
    private String channel_type;
    private String channel_logo;
    /**
     * The cover values are boxed, so each reads null when absent from JSON rather than 0.
     */
    private Double coverh;
    private Integer coverlr;
    private Double covery;
    private Double coverx;
    private Double coverw;
    private String playURL;
    private int displayNumber;
    /**
     * Null until setEpgCollection is called; epgRequested is a separate flag that setting this
     * does not change.
     */
    private FullEpgCollection epgCollection;
    private Integer sortOrder;
    /**
     * Boxed, so a missing value stays null, distinct from false.
     */
    private Boolean parent_locked;
    private boolean epgRequested = false;

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof, so it gives false.
        if (!(obj instanceof Channel))
            return false;
        Channel channel = (Channel) obj;
        // Only ids are compared; name, link and the other fields are ignored.
        if (this.channel_id == channel.channel_id)
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps it consistent with equals: equal ids give equal
        // hashes.
        return channel_id;
    }

    public String getChannel_description() {
        return channel_description;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getChannel_logo() {
        return channel_logo;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public int getChannel_type_id() {
        return channel_type_id;
    }

    public Double getCoverh() {
        return coverh;
    }

    public Integer getCoverlr() {
        return coverlr;
    }

    public Double getCoverw() {
        return coverw;
    }

    public Double getCoverx() {
        return coverx;
    }

    public Double getCovery() {
        return covery;
    }

    public Boolean getDecrypted() {
        return decrypted;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public FullEpgCollection getEpgCollection() {
        return epgCollection;
    }

    public Boolean getParent_locked() {
        return parent_locked;
    }

    public String getPlayURL() {
        return playURL;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public boolean isEpgRequested() {
        return epgRequested;
    }

    public void setChannel_description(String channel_description) {
        this.channel_description = channel_description;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_logo(String channel_logo) {
        this.channel_logo = channel_logo;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public void setChannel_type_id(int channel_type_id) {
        this.channel_type_id = channel_type_id;
    }

    public void setCoverh(Double coverh) {
        this.coverh = coverh;
    }

    public void setCoverlr(Integer coverlr) {
        this.coverlr = coverlr;
    }

    public void setCoverw(Double coverw) {
        this.coverw = coverw;
    }

    public void setCoverx(Double coverx) {
        this.coverx = coverx;
    }

    public void setCovery(Double covery) {
        this.covery = covery;
    }

    public void setDecrypted(Boolean decrypted) {
        this.decrypted = decrypted;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public void setEpgCollection(FullEpgCollection epgCollection) {
        this.epgCollection = epgCollection;
    }

    public void setEpgRequested(boolean epgRequested) {
        this.epgRequested = epgRequested;
    }

    public void setParent_locked(Boolean parent_locked) {
        this.parent_locked = parent_locked;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public static class ChannelsSorter implements Comparator<Channel>{

        @Override
        public int compare(Channel channel, Channel t1) {
            // A missing order becomes 100, stored on the channel itself, so the change outlives
            // the sort. For example, orders 5, null and 200 sort as 5, 100, 200.
            if (null == channel.getSortOrder()){
                channel.setSortOrder(100);
            }
            if (null == t1.getSortOrder()){
                t1.setSortOrder(100);
            }
            return channel.getSortOrder().compareTo(t1.getSortOrder());
        }
    }
}
