/*
 * Wraps one stream id. The empty constructor lets the JSON reader build the object, and the other
 * constructor builds one in code from a known id.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** The id of a stream listed in a sub-bouquet. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MainDto extends BaseModel implements Serializable {
    private String id;

    public MainDto() {
    }

    public MainDto(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
