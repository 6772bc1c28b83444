/*
 * Forms the full request and response body for a log insert: the stream fields inherited from
 * BaseLogBody plus the device and application identity that LoggingFactory copies from its
 * builder. Jackson names each JSON property after its getter, so getMwUrl becomes mwUrl and
 * getApiClientSymbol becomes apiClientSymbol. Renaming a getter therefore changes what the server
 * receives.
 */
package com.player.framework.api.logging.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LogBody extends BaseLogBody {

    private String mac1;
    private String mac2;
    private String mac3;
    /**
     * Filled from the builder's apiClient value.
     */
    private String apiClientSymbol;
    private String applicationId;
    private String appName;
    private String version;
    private String serial;
    private String stalkerMac;
    /**
     * Filled from the builder's middleware URL, not from the server URL the log is posted to.
     */
    private String mwUrl;

    public String getApiClientSymbol() {
        return apiClientSymbol;
    }

    public String getAppName() {
        return appName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getMac1() {
        return mac1;
    }

    public String getMac2() {
        return mac2;
    }

    public String getMac3() {
        return mac3;
    }

    public String getMwUrl() {
        return mwUrl;
    }

    public String getSerial() {
        return serial;
    }

    public String getStalkerMac() {
        return stalkerMac;
    }

    public String getVersion() {
        return version;
    }

    public void setApiClientSymbol(final String apiClientSymbol) {
        this.apiClientSymbol = apiClientSymbol;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setApplicationId(final String applicationId) {
        this.applicationId = applicationId;
    }

    public void setMac1(final String mac1) {
        this.mac1 = mac1;
    }

    public void setMac2(final String mac2) {
        this.mac2 = mac2;
    }

    public void setMac3(final String mac3) {
        this.mac3 = mac3;
    }

    public void setMwUrl(final String mwUrl) {
        this.mwUrl = mwUrl;
    }

    public void setSerial(final String serial) {
        this.serial = serial;
    }

    public void setStalkerMac(final String stalkerMac) {
        this.stalkerMac = stalkerMac;
    }

    public void setVersion(final String version) {
        this.version = version;
    }
}
