/*
 * Holds the v1 movie answer. Unknown fields are skipped, and getInfo returns null when the answer
 * has no info.
 */
package com.player.framework.api.v1.model.vodinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** The v1 answer about one movie: its info. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VodInfo implements Serializable {
    private Info info;

    public Info getInfo() {
        return info;
    }
}
