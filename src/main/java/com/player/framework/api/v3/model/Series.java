package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

/** represents a tv-show with its information */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Series extends BaseStream {

  private String poster;
  private String rating;
  private String releaseDate;

  @JsonCreator
  public Series() {
    setType("SERIES");
  }

  public static Series fromBaseStream(BaseStream baseStream) {
    Series result = new Series();

    // A null source gives an empty Series whose type is "SERIES".
    if (baseStream == null) {
      return result;
    }

    result.setId(baseStream.getId());
    result.setName(baseStream.getName());
    // Only the file name of the source image url is kept, so getPoster builds
    // "vod-streams/posters/" plus that name.
    result.setPoster(baseStream.getImageFileName());
    // The source type replaces the "SERIES" value set by the constructor.
    result.setType(baseStream.getType());

    return result;
  }

  @Override
  public String getImageUrl() {
    boolean needsDefaultUrl = super.getImageUrl() == null || super.getImageUrl().trim().isEmpty();
    // Falls back to the raw poster value, not the path built by getPoster.
    return needsDefaultUrl ? poster : super.getImageUrl();
  }

  /**
   * returns the poster path of the tv-show
   *
   * @return poster path
   */
  public String getPoster() {
    // A null poster encodes to "", so the path ends at "vod-streams/posters/".
    return "vod-streams/posters/" + getPosterFile();
  }

    public String getPosterFile() {
        return encode(poster);
    }

    /**
   * returns the rating of the tv-show as a string
   *
   * @return the rating, or "0" if none is set
   */
  public String getRating() {
    return rating == null ? "0" : rating;
  }

  /**
   * returns the release date of the tv-show
   *
   * @return the release date, or an empty string if none is set
   */
  public String getReleaseDate() {
    return releaseDate == null ? "" : releaseDate;
  }

  public void setPoster(String poster) {
    this.poster = poster;
  }

  public void setRating(String rating) {
    this.rating = rating;
  }

  public void setReleaseDate(String releaseDate) {
    this.releaseDate = releaseDate;
  }
}
