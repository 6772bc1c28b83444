package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** An episode of a season: a playable stream with a poster and watch progress. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Episode extends VodStream {
}
