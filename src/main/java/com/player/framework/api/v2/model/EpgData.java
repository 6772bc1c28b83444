/*
 * Standalone guide entry read from JSON with unknown keys ignored, carrying an id, a
 * Base64-encoded title and description, a language, start and end dates, a channel id and a
 * separate epg id. Equality and hashing use the id alone. Besides the plain setters it offers
 * fluent setters that return this so calls can be chained, e.g. new
 * EpgData().start(s).end(e).lang(l). The time helpers read the device clock on each call and need
 * start and end to be set.
 */
package com.player.framework.api.v2.model;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EpgData implements Serializable {
  private String id;
  private String title;
  private String lang;
  private Date start;
  private Date end;
  private String description;
  private String channelId;
  private String epgId;

  private DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
  private DateFormat outputFormat = new SimpleDateFormat("KK:mm a", Locale.ENGLISH);

  /**
   * Turns Base64 text into a UTF-8 string; null stays null, so getTitle and getDescription return
   * null when the field is missing.
   */
  private String decode(String toBeDecoded) {
    if (toBeDecoded == null) return null;
    byte[] decodedInBytes = Base64.decode(toBeDecoded, Base64.DEFAULT);
    return new String(decodedInBytes, StandardCharsets.UTF_8);

  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EpgData epg = (EpgData) o;
    // An instance with a null id is equal only to itself.
    if (epg.getId() != null && this.getId() != null) {
      return Objects.equals(getId(), epg.getId());
    }
    return false;
  }

  public String getFormattedStartEnd() {
    // Formats both ends on a 12-hour clock with an AM/PM marker and joins them with a dash.
    return android.text.format.DateFormat.format("hh:mm a", start).toString() + " - "
        + android.text.format.DateFormat.format("hh:mm a", end).toString();
  }

  public float getProgressPercentage() {
    long startDateInMillis = getStart().getTime();
    long endDateInMillis = getEnd().getTime();
    long nowDInMillis = new Date().getTime();
    // Elapsed share in percent: start 0, end 7,200,000 ms and now 1,800,000 ms give 25.0.
    return ((float) (nowDInMillis - startDateInMillis) / (endDateInMillis - startDateInMillis)) * 100;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(getId());
  }

  public boolean isNowPlaying() {
    Date now = new Date();
    // Strict comparisons, so at exactly the start or end instant this is false.
    return now.after(start) && now.before(end);
  }

  @Override
  public String toString() {
    // Uses the decoded title and description, so building this string decodes both fields.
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

  /**
   * Fluent setter that assigns the value and returns this for chaining.
   */
  public EpgData channelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

  public EpgData end(Date end) {
    this.end = end;
    return this;
  }

  public String getChannelId() {
    return channelId;
  }

  public String getDescription() {
    return decode(description);
  }

  public Date getEnd() {
    return end;
  }

  public String getEpgId() {
    return epgId;
  }

  public String getId() {
    return id;
  }

  public String getLang() {
    return lang;
  }

  public Date getStart() {
    return start;
  }

  public String getTitle() {
    return decode(title);
  }

  public EpgData lang(String lang) {
    this.lang = lang;
    return this;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void setEnd(Date end) {
    this.end = end;
  }

  public void setEpgId(String epgId) {
    this.epgId = epgId;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public void setStart(Date start) {
    this.start = start;
  }

  public EpgData start(Date start) {
    this.start = start;
    return this;
  }
}
