/*
 * Describes a video-on-demand stream and turns its poster name into image paths. getImageUrl
 * prefers the base image URL and falls back to the raw poster name, while getPoster builds a
 * relative path from the encoded poster name. The rating getter turns null into "0" and the
 * release date getter turns null into an empty string.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VodStream extends BaseStream {
    private String createdAt;
    private String poster;
    private String rating;
    private String releaseDate;

    @JsonCreator
    public VodStream() {
        setType("VOD");
    }

    /**
     * Copies only the id, name, image file name (kept as poster) and type. A null source yields an
     * empty stream typed VOD.
     */
    public static VodStream fromBaseStream(BaseStream baseStream) {
        VodStream vodStream=new VodStream();
        if (baseStream == null) {
            return vodStream;
        }

        vodStream.setId(baseStream.getId());
        vodStream.setName(baseStream.getName());
        vodStream.setPoster(baseStream.getImageFileName());
        vodStream.setType(baseStream.getType());

        return vodStream;
    }

    /**
     * This constructor does not call the no-argument one, so the type is not set to VOD here.
     */
    public VodStream(String url) {
        setUrl(url);
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public String getImageUrl() {
        if (super.getImageUrl() != null && !super.getImageUrl().trim().isEmpty()) {
            return super.getImageUrl();
        } else {
            return poster;
        }
    }

    public String getPoster() {
        // For a poster value x, this gives "vod-streams/posters/" followed by encode(x).
        return "vod-streams/posters/"+getPosterFile();
    }

    public String getPosterFile() {
        return encode(poster);
    }

    public String getRating() {
        if (rating == null) {
            return "0";
        } else {
            return rating;
        }
    }

    public String getReleaseDate() {
        if (releaseDate == null) {
            return "";
        } else {
            return releaseDate;
        }
    }

    public boolean hasPoster() {
        return poster != null && !poster.trim().isEmpty();
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * The rating is stored as text, so 7.5f reads back from getRating as "7.5".
     */
    public void setRating(float rating) {
        this.rating = String.valueOf(rating);
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }
}
