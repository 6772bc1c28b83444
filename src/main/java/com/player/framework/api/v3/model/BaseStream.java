package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Shared fields for live, VOD and series entries. Unknown JSON properties are ignored when
 * deserializing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseStream extends BaseModel implements Serializable {

  private String bouquetId;
  private String id;
  private String imageUrl;
  private String name;
  private String type;
  private String url;
  protected int bouquetIndex;
  protected int originalIndex;
  private String subBouquetId;
  private boolean parentLocked;
  /**
   * Starts empty so getLanguagesTmdbIdMap returns a map until a setter replaces it. Kept here, not
   * in VodStream and Series, so saved favorites and history, read back as BaseStream, keep it.
   */
  private HashMap<String, String> languagesTmdbIdMap = new HashMap<>();
  /**
   * Both progress values start at -1, meaning not known yet. needsWatchingProgress relies on both
   * still being -1.
   */
  private long totalSeconds = -1;
  private long watchedSeconds = -1;

  public BaseStream() {}

  /**
   * A mapping for available languages and the tmdbId's for each language.
   *
   * @return the language to tmdbId map
   */
  public HashMap<String, String> getLanguagesTmdbIdMap() {
    return languagesTmdbIdMap;
  }

  public void setLanguagesTmdbIdMap(HashMap<String, String> languagesTmdbIdMap) {
    this.languagesTmdbIdMap = languagesTmdbIdMap;
  }

  public BaseStream(String url) {
    this.url = url;
  }

  /**
   * Encodes spaces and square brackets in the value, in a manner similar to what is done with URL
   * strings: ' ' becomes "%20", '[' becomes "%5B" and ']' becomes "%5D".
   *
   * @param value The value to encode.
   * @return Encoded value, or an empty string if the value is null.
   */
  public String encode(String value) {
    if (value == null) {
      return "";
    }

    // None of the replacements adds a space or bracket, so their order does not matter. For
    // example, "a [b]" becomes "a%20%5Bb%5D".
    return value.replace(" ", "%20").replace("[", "%5B").replace("]", "%5D");
  }

  public String getFormattedWatched() {
    // The parts are not zero-padded, so 3725 watched seconds gives "1:2:5".
    int[] intArray = splitToComponentTimes(new BigDecimal(watchedSeconds));
    return intArray[0] + ":" + intArray[1] + ":" + intArray[2];
  }

  /**
   * Returns the last path segment of the image url.
   *
   * @return the image file name, or an empty string if there is no image url
   */
  public String getImageFileName() {
    if (imageUrl == null) {
      return "";
    }

    if (imageUrl.trim().isEmpty()) {
      return "";
    }

    try {
      // lastIndexOf gives -1 when there is no slash, so position + 1 is 0 and the whole url is
      // returned. "a/b/c.png" gives "c.png".
      int position = this.imageUrl.lastIndexOf("/");
      return this.imageUrl.substring(position + 1);
    } catch (Exception e1) {
      return "";
    }
  }

  /**
   * returns the name of the stream
   *
   * @return name
   */
  public String getName() {
    return name == null ? "" : name;
  }

  /**
   * returns the url of the stream
   *
   * @return url
   */
  public String getUrl() {
    return url == null ? "" : url;
  }

  /**
   * Returns the type of the stream
   *
   * @return type
   */
  public String getType() {
    if (type != null && !type.isEmpty()) {
      return type;
    } else {
      // With no stored type, the subclass decides the type. A plain BaseStream with no type
      // returns the stored null or empty value.
      if (this instanceof LiveStream) {
        return "LIVE";
      } else if (this instanceof VodStream) {
        return "VOD";
      } else if (this instanceof Series) {
        return "SERIES";
      }
    }

    return type;
  }

  public int[] splitToComponentTimes(BigDecimal biggy) {
    // Any fractional seconds are dropped. For example, 3725 gives {1, 2, 5}.
    int longVal = (int) biggy.longValue();
    int hours = longVal / 3600;
    int remainder = longVal - hours * 3600;
    int mins = remainder / 60;
    remainder = remainder - mins * 60;
    int secs = remainder;

    int[] ints = {hours, mins, secs};
    return ints;
  }

  /**
   * returns whether neither the total nor the watched seconds are known yet
   *
   * @return true if both values are still -1
   */
  public boolean needsWatchingProgress() {
    return totalSeconds == -1 && watchedSeconds == -1;
  }

  public String getBouquetId() {
    return bouquetId;
  }

  public int getBouquetIndex() {
    return bouquetIndex;
  }

  public String getId() {
    return id;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public int getOriginalIndex() {
    return originalIndex;
  }

  public String getSubBouquetId() {
    return subBouquetId;
  }

  public long getTotalSeconds() {
    return totalSeconds;
  }

  public long getWatchedSeconds() {
    return watchedSeconds;
  }

  public boolean isParentLocked() {
    return parentLocked;
  }

  public void setBouquetId(String bouquetId) {
    this.bouquetId = bouquetId;
  }

  public void setBouquetIndex(int bouquetIndex) {
    this.bouquetIndex = bouquetIndex;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOriginalIndex(int originalIndex) {
    this.originalIndex = originalIndex;
  }

  public void setParentLocked(boolean parentLocked) {
    this.parentLocked = parentLocked;
  }

  public void setSubBouquetId(String subBouquetId) {
    this.subBouquetId = subBouquetId;
  }

  public void setTotalSeconds(long totalSeconds) {
    this.totalSeconds = totalSeconds;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setWatchedSeconds(long seconds) {
    this.watchedSeconds = seconds;
  }
}
