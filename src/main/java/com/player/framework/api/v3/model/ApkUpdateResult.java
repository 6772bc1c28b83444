/*
 * Holds the answer to checkForUpdate: whether a newer package exists, whether it is forced, where
 * to fetch it and its notes. Jackson fills it through the setters, and callers read it through the
 * getters.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown keys in the response are skipped instead of failing the parse, so extra fields do no
 * harm.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApkUpdateResult extends BaseModel {

    private String apkName;
    private String apkUrl;
    /**
     * When absent from the JSON, both flags stay false, which reads as no update and no forced
     * install.
     */
    private boolean forceUpdate;
    private boolean updateExist;
    private String whatsNew;

    /**
     * Jackson needs this no-arg constructor to instantiate the class before calling the setters.
     */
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
