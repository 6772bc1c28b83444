/*
 * Collects the identity and endpoint strings used for remote log reporting through chained
 * setters, each of which returns the same builder, and build() passes the builder itself to a new
 * LoggingFactory. Every field starts as an empty string, so a getter returns null only if null was
 * passed to its setter. The factory keeps this builder rather than copying its values: it reads
 * the server URL once, when it is constructed, while insertLog reads the other fields again on
 * every call.
 */
package com.player.framework.api.logging;

public class LoggingBuilder {
    /**
     * Read only by the LoggingFactory constructor as the Retrofit base URL, so it must hold a
     * valid URL before build(); changing it later does not affect a factory that is already built.
     */
    private String mServerUrl = "";
    private String mMiddlewareUrl = "";
    private String mApplicationId = "";
    private String mApplicationName = "";
    private String mApplicationVer = "";
    private String mApiClient = "";
    private String mSerial = "";
    private String mLanguage = "";
    private String mMac1 = "";
    private String mMac2 = "";
    private String mMac3 = "";
    private String mStalkerMac = "";

    public LoggingBuilder apiClient(String apiClient) {
        mApiClient = apiClient;
        return this;
    }

    public LoggingBuilder applicationId(String applicationId) {
        mApplicationId = applicationId;
        return this;
    }

    public LoggingBuilder applicationName(String applicationName) {
        mApplicationName = applicationName;
        return this;
    }

    public LoggingBuilder applicationVer(String applicationVer) {
        mApplicationVer = applicationVer;
        return this;
    }

    /**
     * Constructing the factory builds its HTTP service at once, so an empty or unparsable server
     * URL makes Retrofit throw here rather than at the first log.
     */
    public LoggingFactory build() {
        return new LoggingFactory(this);
    }

    public String getApiClient() {
        return mApiClient;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public String getApplicationVer() {
        return mApplicationVer;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getMac1() {
        return mMac1;
    }

    public String getMac2() {
        return mMac2;
    }

    public String getMac3() {
        return mMac3;
    }

    public String getMiddlewareUrl() {
        return mMiddlewareUrl;
    }

    public String getSerial() {
        return mSerial;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public String getStalkerMac() {
        return mStalkerMac;
    }

    public LoggingBuilder language(String language) {
        mLanguage = language;
        return this;
    }

    public LoggingBuilder mac1(String mac1) {
        mMac1 = mac1;
        return this;
    }

    public LoggingBuilder mac2(String mac2) {
        mMac2 = mac2;
        return this;
    }

    public LoggingBuilder mac3(String mac3) {
        mMac3 = mac3;
        return this;
    }

    public LoggingBuilder middlewareUrl(String middlewareUrl) {
        mMiddlewareUrl = middlewareUrl;
        return this;
    }

    public LoggingBuilder serial(String serial) {
        mSerial = serial;
        return this;
    }

    public LoggingBuilder serverUrl(String serverUrl) {
        this.mServerUrl = serverUrl;
        return this;
    }

    /**
     * Writes the same field as language(), so whichever of the two is called last wins.
     */
    public LoggingBuilder setLanguage(String language) {
        mLanguage = language;
        return this;
    }

    public LoggingBuilder stalkerMac(String stalkerMac) {
        mStalkerMac = stalkerMac;
        return this;
    }

}
