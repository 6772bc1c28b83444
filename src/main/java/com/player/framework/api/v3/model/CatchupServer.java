/*
 * Built from the answer with unknown fields ignored; getUrl gives the server's address, or null
 * when the answer has none.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** The server that holds a live channel's recorded programmes. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CatchupServer extends BaseModel implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
