/*
 * Common stream record extended by LiveStream: id, name, image, URL, type, a parental lock flag
 * and watch-progress seconds, plus two position fields that Media fills while it trims bouquets.
 * The class is Serializable, but the loaded image drawable is transient.
 */
package com.player.framework.api.v2.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class BaseStream implements Serializable {
  private String id;
  private String name;
  private String imageUrl;
  /**
   * Position of the stream in its bouquet's list; Media sets it together with bouquetIndex, which
   * is the bouquet's position after empty bouquets have been removed.
   */
  protected int originalIndex;
  protected int bouquetIndex;
  /**
   * Transient, so it is null after the object is deserialized and must be loaded again.
   */
  private transient Drawable imageDrawable;
  private boolean parentLocked;
  private String url;
  /**
   * -1 in both progress fields means no progress has been recorded yet, which is what
   * needsWatchingProgress checks.
   */
  private long totalSeconds = -1;
  private long watchedSeconds = -1;
  private String type;

  public BaseStream() {
  }

  public String encode(String str) {
    if (str == null) {
      return "";
    } else {
      // Percent-escapes only spaces and square brackets, e.g. "My [HD].png" becomes
      // "My%20%5BHD%5D.png"; null yields an empty string.
      return str.replace(" ", "%20").replace("[", "%5B").replace("]", "%5D");
    }
  }

  public BaseStream(String url) {
    this.url = url;
  }

  public int getBouquetIndex() {
    return bouquetIndex;
  }

  public String getId() {
    return id;
  }

  public Drawable getImageDrawable() {
    return imageDrawable;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getName() {
    return name;
  }

  public int getOriginalIndex() {
    return originalIndex;
  }

  public long getTotalSeconds() {
    return totalSeconds;
  }

  public String getType() {
    return type;
  }

  public String getUrl() {
    // Never returns null, so callers can use the result directly.
    if (url == null) {
      return "";
    } else {
      return url;
    }
  }

  public long getWatchedSeconds() {
    return watchedSeconds;
  }

  public boolean isParentLocked() {
    return parentLocked;
  }

  public boolean needsWatchingProgress() {
    return totalSeconds == -1 && watchedSeconds == -1;
  }

  public void setBouquetIndex(int bouquetIndex) {
    this.bouquetIndex = bouquetIndex;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImageDrawable(Drawable imageDrawable) {
    this.imageDrawable = imageDrawable;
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

  public void setTotalSeconds(long totalSeconds) {
    this.totalSeconds = totalSeconds;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setWatchedSeconds(long watchedSeconds) {
    this.watchedSeconds = watchedSeconds;
  }
}
