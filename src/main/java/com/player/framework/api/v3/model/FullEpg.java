/*
 * Carries a full programme-guide entry on top of BaseEpg, adding description, epg id and language,
 * which Jackson fills while ignoring unknown properties. Identity rests on getId alone: equals and
 * hashCode use only that value. The description passes through the inherited decode before it is
 * returned.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FullEpg extends BaseEpg {
  private String description;
  private String epgId;
  private String lang;

  private DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

  private DateFormat outputFormat = new SimpleDateFormat("KK:mm a", Locale.ENGLISH);

  public FullEpg() {}

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    FullEpg epgData = (FullEpg) o;
    // Both ids must be non-null, so an entry without an id equals only itself.
    if (epgData.getId() != null && getId() != null)
      return Objects.equals(getId(), epgData.getId());
    else return false;
  }

  @Override
  public String toString() {
    // The label reads EpgData, and the description shown is the one returned by getDescription.
    return "EpgData{"
        + "id="
        + getId()
        + ", title='"
        + getTitle()
        + '\''
        + ", lang='"
        + getLang()
        + '\''
        + ", start='"
        + getStart()
        + '\''
        + ", end='"
        + getEnd()
        + '\''
        + ", description='"
        + getDescription()
        + '\''
        + ", channelId='"
        + getChannelId()
        + '\''
        + '}';
  }

  public String getDescription() {
    return decode(description);
  }

  public String getEpgId() {
    return epgId;
  }

  public String getLang() {
    return lang;
  }

  @Override
  public int hashCode() {
    // Uses the same id as equals, so equal entries give equal hash codes.
    return Objects.hashCode(getId());
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setEpgId(String epgId) {
    this.epgId = epgId;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }
}
