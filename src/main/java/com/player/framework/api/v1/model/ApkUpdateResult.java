/*
 * Holds the result of an app-update check as a bean bound from JSON: package name, download link,
 * change notes and two flags, each read and written through plain getters and setters.
 */
package com.player.framework.api.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped, so extra fields in a response don't fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApkUpdateResult {
    private String apkName;
    private String apkUrl;
    private boolean forceUpdate;
    private String whatsNew;


    /**
     * A primitive boolean, so it reads false until set, as forceUpdate does.
     */
    private boolean updateExist;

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
