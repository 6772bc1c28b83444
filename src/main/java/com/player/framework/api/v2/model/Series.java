/*
 * A Jackson-bound series entry whose getters shape missing data for display. The poster getter
 * always returns the stored poster value, passed through the inherited encode, with
 * "vod-streams/posters/" in front of it. Rating and release date fall back to "0" and "" when
 * unset. Unknown JSON fields are ignored.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Series extends BaseStream {

    /**
     * Starts as an empty map, so the getter returns non-null unless the setter is handed null.
     */
    private HashMap<String, String> languagesTmdbIdMap = new HashMap<>();
    private String poster, rating, releaseDate;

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

    public void setLanguagesTmdbIdMap(HashMap<String, String> languagesTmdbIdMap) {
        this.languagesTmdbIdMap = languagesTmdbIdMap;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }
}
