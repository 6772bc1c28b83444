/*
 * Holds the answer to a log-in request as read by Jackson, ignoring unknown properties. The
 * username and password fields start as empty strings, so getU and getP return non-null values
 * until a setter passes null.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** The result of a logIn request */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LogInResult extends BaseModel implements Serializable {

  private String key;
  private String message;
  private String params;
  private String remainingDays;
  /**
   * Stays 0 when nothing fills it.
   */
  private int status;
  private String title;
  private String type;
  private String username = "";
  private String password = "";

  public String getKey() {
    return key;
  }

  public String getMessage() {
    return message;
  }

  public String getParams() {
    return params;
  }

  public String getRemainingDays() {
    return remainingDays;
  }

  public int getStatus() {
    return status;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public boolean hasKey() {
    // A key made only of spaces counts as missing.
    return key != null && !key.trim().equals("");
  }

  public String getU() {
    return username;
  }

  public String getP() {
    return password;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setRemainingDays(String remainingDays) {
    this.remainingDays = remainingDays;
  }

  public void setU(String username) {
    this.username = username;
  }

  public void setP(String password) {
    this.password = password;
  }
}
