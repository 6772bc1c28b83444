/*
 * Carries a season's id, name and poster file name as read from the answer.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A season of a series; its strings come encrypted and are decrypted with the request's timestamp. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Season extends BaseModel implements Serializable {
    private String id;
    private String name;
    private String poster;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPoster() {
        // A real file name becomes a relative path, so a.jpg reads as vod-streams/posters/a.jpg.
        // The prefix is added on every read and never stored, so it never stacks. Null or blank is
        // returned unchanged.
        return hasPoster() ? "vod-streams/posters/" + poster : poster;
    }

    public boolean hasPoster() {
        return poster != null && !poster.trim().isEmpty();
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
