/*
 * Extends the base guide entry with a language, a Base64-encoded description and an epg id, and
 * inherits the id, title, times and decode from BaseEpg. Equality and hashing still rest on the id
 * only.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FullEpg extends BaseEpg {

  private String lang;
  private String description;
  private String epgId;

  private DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
  private DateFormat outputFormat = new SimpleDateFormat("KK:mm a", Locale.ENGLISH);


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact-class check means a FullEpg never equals a plain BaseEpg, even when both carry the
    // same id.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FullEpg epg = (FullEpg) o;
    if (epg.getId() != null && this.getId() != null) {
      return Objects.equals(getId(), epg.getId());
    }
    return false;
  }

  @Override
  public String toString() {
    // The description shown here is the decoded text, not the stored Base64.
    return "EpgData{" +
        "id=" + getId() +
        ", title='" + getTitle() + '\'' +
        ", lang='" + getLang() + '\'' +
        ", start='" + getStart() + '\'' +
        ", end='" + getEnd() + '\'' +
        ", description='" + getDescription() + '\'' +
        ", channelId='" + getChannelId() + '\'' +
        '}';
  }

  public String getDescription() {
    // Uses the inherited decoder, so a missing description yields null.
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
    // Hashes the id just as equals compares it, so equal entries share a hash; a null id hashes to
    // 0.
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
