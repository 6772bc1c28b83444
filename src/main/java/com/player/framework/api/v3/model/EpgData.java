/*
 * Holds one programme-guide entry read by Jackson, with unknown JSON properties ignored. Title and
 * description are kept Base64-encoded and decoded to UTF-8 text only when read through their
 * getters, so toString shows decoded text. The start and end dates drive the time label, the
 * now-playing test and the progress value, each measured against the device clock at call time.
 * Two entries are equal only when both ids are non-null and match, and hashCode follows the same
 * id. The fluent methods set a field and return this so calls can be chained.
 */
package com.player.framework.api.v3.model;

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
public class EpgData extends BaseModel implements Serializable {

  private String channelId;

  private String description;
  private Date end;
  private String epgId;
  private String id;
  private String lang;
  private Date start;
  private String title;

  private DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

  private DateFormat outputFormat = new SimpleDateFormat("KK:mm a", Locale.ENGLISH);

  public EpgData () {}

  private String decode(String encoded) {
    // The decoded bytes are read as UTF-8 text. An absent value stays absent.
    if (encoded == null) return null;
    byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
    return new String(bytes, StandardCharsets.UTF_8);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    EpgData epgData = (EpgData) o;
    // An entry without an id is never equal to anything but itself, even when every other field
    // matches.
    if (epgData.getId() != null && getId() != null)
      return Objects.equals(getId(), epgData.getId());
    else return false;
  }

  public String getFormattedStartEnd() {
    // Uses the 12-hour pattern, so with an English locale start 13:05 and end 14:30 give "01:05 PM
    // - 02:30 PM"; start and end must both be set.
    CharSequence startStr = android.text.format.DateFormat.format("hh:mm a", start);
    CharSequence endStr = android.text.format.DateFormat.format("hh:mm a", end);
    return startStr.toString() + " - " + endStr.toString();
  }

  public float getProgressPercentage() {
    long startLong = getStart().getTime();
    long endLong = getEnd().getTime();
    // Gives the elapsed share of the slot, 0 to 100 while it runs: start 10:00, end 11:00 and now
    // 10:15 give 15 / 60 * 100 = 25. Before the start the value is negative, and after the end it
    // is above 100.
    float percentage = ((new Date()).getTime() - startLong) / (float) (endLong - startLong) * 100;
    return percentage;
  }

  public boolean isNowPlaying() {
    Date date = new Date();
    // Both comparisons are strict, so at the exact start or end millisecond the entry counts as
    // not playing.
    return date.after(start) && date.before(end);
  }

  @Override
  public String toString() {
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

  @Override
  public int hashCode() {
    return Objects.hashCode(getId());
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
