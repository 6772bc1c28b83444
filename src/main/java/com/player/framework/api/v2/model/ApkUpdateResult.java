/*
 * Holds an app update answer read by Jackson: whether an update exists, whether it is forced, and
 * the package name, download URL and release notes text. Unknown JSON keys are ignored, and the
 * no-argument constructor plus the setters let Jackson fill the object.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApkUpdateResult {
  /**
   * Both flags default to false, so a response that leaves them out reads as no update and no
   * forced update.
   */
  private boolean updateExist;
  private boolean forceUpdate;
  private String apkName;
  private String apkUrl;
  private String whatsNew;

  public ApkUpdateResult() {
  }

  public String getApkName() {
    return apkName;
  }

  public String getApkUrl() {
    return apkUrl;
  }

  public String getWhatsNew() {
    return whatsNew;
  }

  public boolean isForceUpdate() {
    return forceUpdate;
  }

  public boolean isUpdateExist() {
    return updateExist;
  }

  public void setApkName(String apkName) {
    this.apkName = apkName;
  }

  public void setApkUrl(String apkUrl) {
    this.apkUrl = apkUrl;
  }

  public void setForceUpdate(boolean forceUpdate) {
    this.forceUpdate = forceUpdate;
  }

  public void setUpdateExist(boolean updateExist) {
    this.updateExist = updateExist;
  }

  public void setWhatsNew(String whatsNew) {
    this.whatsNew = whatsNew;
  }
}
