package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The answer of android/last-update. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaUpdate extends BaseModel {
}
