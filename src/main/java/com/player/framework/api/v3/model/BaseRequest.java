/*
 * Request body for the device-scoped POST calls. The setters store plain values, and each getter
 * except getLogs, getPrefix and getTimestamp encrypts its value with the stored timestamp every
 * time it is read. A serializer that reads through getters therefore sends ciphertext for these
 * fields along with the plain timestamp that built the IV.
 */
package com.player.framework.api.v3.model;

public class BaseRequest extends BaseModel {

    /**
     * Has to be set before any encrypting getter is read, since every getter uses it for the IV.
     * With the default 0 the IV is four bytes, the cipher cannot be initialised, and those getters
     * return null.
     */
    private long timestamp;

    private String applicationId;
    private String apiSymbol;
    private String mac1;
    private String mac2;
    private String mac3;
    private String version;
    private String language;
    private String parentPassword;
    private String stalkerMac;
    private String serial;
    private String prefix;
    private String code;
    private String logs;

    /**
     * Each call encrypts anew, but with the same key, IV and text CBC output is identical, so
     * repeated reads give the same string. Null or empty fields come back unchanged.
     */
    public String getApiSymbol() {
        return encrypt(apiSymbol, timestamp);
    }

    public String getApplicationId() {
        return encrypt(applicationId, timestamp);
    }

    public String getCode() {
        return encrypt(code, timestamp);
    }

    public String getLanguage() {
        return encrypt(language, timestamp);
    }

    /**
     * Returned as stored, so the logs text sent to the logs endpoint is not encrypted.
     */
    public String getLogs() {
        return logs;
    }

    public String getMac1() {
        return encrypt(mac1, timestamp);
    }

    public String getMac2() {
        return encrypt(mac2, timestamp);
    }

    public String getMac3() {
        return encrypt(mac3, timestamp);
    }

    public String getParentPassword() {
        return encrypt(parentPassword, timestamp);
    }

    /**
     * Also returned without encryption, unlike the identity fields around it.
     */
    public String getPrefix() {
        return prefix;
    }

    public String getSerial() {
        return encrypt(serial, timestamp);
    }

    public String getStalkerMac() {
        return encrypt(stalkerMac, timestamp);
    }

    /**
     * Plain value; apart from the fixed key, it is the only input the IV depends on.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return encrypt(version, timestamp);
    }


    public void setApiSymbol(String apiSymbol) {
        this.apiSymbol = apiSymbol;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public void setMac2(String mac2) {
        this.mac2 = mac2;
    }

    public void setMac3(String mac3) {
        this.mac3 = mac3;
    }

    public void setParentPassword(String parentPassword) {
        this.parentPassword = parentPassword;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStalkerMac(String stalkerMac) {
        this.stalkerMac = stalkerMac;
    }

    /**
     * Changing this after getters have been read changes every later encrypted value, because the
     * IV is rebuilt from it on each call.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
