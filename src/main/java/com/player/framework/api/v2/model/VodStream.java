/*
 * A Jackson-bound VOD entry whose getters fill gaps for display: rating defaults to "0", release
 * date defaults to "", and the poster is always returned as a "vod-streams/posters/" path.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VodStream extends BaseStream {
    private String poster, rating, releaseDate, createdAt;
    private HashMap<String, String> languagesTmdbIdMap = new HashMap<>();

    public VodStream() {
    }

    /**
     * Sets only the inherited URL; every other field stays at its default.
     */
    public VodStream(String url) {
        this.setUrl(url);
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public HashMap<String, String> getLanguagesTmdbIdMap() {
        return languagesTmdbIdMap;
    }

    public String getPoster() {
        return "vod-streams/posters/" + encode(poster);
    }

    public String getRating() {
        return rating == null ? "0" : rating;
    }

    public String getReleaseDate() {
        return releaseDate == null ? "" : releaseDate;
    }

    /**
     * Checks the raw stored value, because getPoster returns a path even when there is no poster;
     * a value of only whitespace counts as none.
     */
    public boolean hasPoster() {
        return poster != null && !poster.trim().isEmpty();
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setLanguagesTmdbIdMap(HashMap<String, String> languagesTmdbIdMap) {
        this.languagesTmdbIdMap = languagesTmdbIdMap;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * Takes a float and stores its text; for example, 7.5f becomes "7.5", which getRating then
     * returns.
     */
    public void setRating(float rating) {
        this.rating = String.valueOf(rating);
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }
}
