/*
 * Adds two aliases over the inherited Info: getAllCast returns getCast and getAllGenres returns
 * getGenre, both unchanged. Unknown fields in the answer are ignored.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.player.framework.api.v1.model.vodinfo.Info;

/** The description of a movie or series: the info of v1 under the names the pages read. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VodData extends Info {
    public String getAllCast() {
        return getCast();
    }

    public String getAllGenres() {
        return getGenre();
    }
}
