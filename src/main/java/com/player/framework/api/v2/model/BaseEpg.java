/*
 * Represents one programme guide entry read from JSON with unknown keys ignored: an id, a
 * Base64-encoded title, start and end dates and a channel id. The time helpers compare start and
 * end with the device clock on each call, so their results change as time passes, and all of them
 * need start and end to be set.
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
public class BaseEpg implements Serializable {
  private String id;
  private String title;
  private Date start;
  private Date end;
  private String channelId;

  private DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
  private DateFormat outputFormat = new SimpleDateFormat("KK:mm a", Locale.ENGLISH);

  /**
   * Decodes Base64 into UTF-8 text and passes null through; subclasses reuse it for their own
   * encoded fields.
   */
  protected String decode(String toBeDecoded) {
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
    BaseEpg epg = (BaseEpg) o;
    // Entries match only on a shared non-null id, so two distinct entries without ids are never
    // equal; hashCode uses the same id.
    if (epg.getId() != null && this.getId() != null) {
      return Objects.equals(getId(), epg.getId());
    }
    return false;
  }

  public String getChannelId() {
    return channelId;
  }

  public Date getEnd() {
    return end;
  }

  public long getEndTimeStamp() {
    // Converts milliseconds to whole seconds by truncation, e.g. 90,999 ms gives 90.
    return end.getTime() / 1000;
  }

  public String getId() {
    return id;
  }

  public Date getStart() {
    return start;
  }

  public long getStartTimeStamp() {
    return start.getTime() / 1000;
  }

  public float getProgressPercentage() {
    long startDateInMillis = getStart().getTime();
    long endDateInMillis = getEnd().getTime();
    long nowDInMillis = new Date().getTime();
    // Percent of the slot elapsed: start 0, end 3,600,000 ms and now 900,000 ms give 25.0; the
    // value drops below 0 before the start and rises above 100 after the end.
    return ((float) (nowDInMillis - startDateInMillis) / (endDateInMillis - startDateInMillis)) * 100;
  }

  public String getTitle() {
    return decode(title);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(getId());
  }

  public boolean isEndingSoon() {
    // True from 10 seconds before the end onward, and still true after the programme has ended.
    return end.getTime() - 10000 <= new Date().getTime();
  }

  public boolean isNowPlaying() {
    Date now = new Date();
    // Both bounds are exclusive, so the exact start and end instants count as not playing.
    return now.after(start) && now.before(end);
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void setEnd(Date end) {
    this.end = end;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setStart(Date start) {
    this.start = start;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getFormattedStartEnd() {
    return android.text.format.DateFormat.format("hh:mm a", start).toString() + " - "
        + android.text.format.DateFormat.format("hh:mm a", end).toString();
  }
}
