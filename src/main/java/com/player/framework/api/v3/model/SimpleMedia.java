/*
 * Wraps the simplified bouquet list that Jackson reads and writes under simpleBouquets, leaving it
 * out when null, and filters that list by type.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("simpleBouquets")
public class SimpleMedia {

  @JsonProperty("simpleBouquets")
  private List<BaseBouquet> simpleBouquets = null;


  public List<BaseBouquet> getBouquetsByType(String type) {
    List<BaseBouquet> result = new ArrayList<>();
    // The list must be set first, because a null list makes this loop throw NullPointerException;
    // the type match is exact and case-sensitive.
    for (BaseBouquet baseBouquet : simpleBouquets) {
      if (baseBouquet.getType().equals(type))
        result.add(baseBouquet);
    }
    return result;
  }

  @JsonProperty("simpleBouquets")
  public List<BaseBouquet> getSimpleBouquets() {
    return simpleBouquets;
  }

  @JsonProperty("simpleBouquets")
  public void setSimpleBouquets(List<BaseBouquet> simpleBouquets) {
    this.simpleBouquets = simpleBouquets;
  }

}
