/*
 * Login response read from JSON with unknown keys ignored, holding a type, a key, a status code, a
 * message and title, credentials, remaining days and a params string. getU and setU read and write
 * the username field; getP and setP read and write the password field.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LogInResult implements Serializable {

  private String type;
  private String key;
  private int status;
  private String message;
  private String title;
  /**
   * Credentials default to empty strings, so getU and getP return null only after a setter is
   * given null.
   */
  private String username="";
  private String password="";
  private String remainingDays;
  private String params;

  public LogInResult() {

  }

  public String getKey() {
    return key;
  }

  public String getMessage() {
    return message;
  }

  public String getP() {
    return password;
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

  public String getU() {
    return username;
  }

  public boolean hasKey() {
    // True only when the key holds some non-whitespace text.
    return key != null && !key.trim().equals("");
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setP(String p) {
    this.password = p;
  }

  public void setRemainingDays(String remainingDays) {
    this.remainingDays = remainingDays;
  }

  public void setU(String u) {
    this.username = u;
  }


}
