/*
 * A fluent builder that collects server, client and device settings; each setter stores one value
 * and returns the same builder, so calls chain in any order. build() hands the builder itself to a
 * new ApiFactoryV3 and can be called at any point, with no checks on what has been set. Strings
 * default to empty and mApiVer defaults to 0, except mApplicationId, which stays null until set.
 */
package com.player.framework.api.v3;

import androidx.annotation.NonNull;

public class ApiBuilderV3 {

    private String mApiClient = "";
    private String mApiPrefix = "";
    private String mSerial = "";
    private String mLanguage = "";

    private String mMac1 = "";
    private String mMac2 = "";
    private String mMac3 = "";
    private String mStalkerMac = "";

    private String mServerUrl = "";
    private int mApiVer = 0;

    /**
     * Has no default, so getApplicationId returns null, and toString prints "null", when it is
     * never set.
     */
    private String mApplicationId;
    private String mApplicationVer = "";

    public ApiBuilderV3 apiClient(String apiClient) {
        mApiClient = apiClient;
        return this;
    }

    public ApiBuilderV3 apiPrefix(String apiPrefix) {
        mApiPrefix = apiPrefix;
        return this;
    }

    public ApiBuilderV3 apiVer(int apiVer) {
        mApiVer = apiVer;
        return this;
    }

    public ApiBuilderV3 applicationId(String applicationId) {
        mApplicationId = applicationId;
        return this;
    }

    public ApiBuilderV3 applicationVer(String applicationVer) {
        mApplicationVer = applicationVer;
        return this;
    }

    /**
     * Passes this builder object itself to the factory; nothing is validated here.
     */
    public ApiFactoryV3 build() {
        return new ApiFactoryV3(this);
    }

    public String getApiClient() {
        return mApiClient;
    }

    public String getApiPrefix() {
        return mApiPrefix;
    }

    public int getApiVer() {
        return mApiVer;
    }

    public String getApplicationId() {
        return mApplicationId;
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

    public String getSerial() {
        return mSerial;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public String getStalkerMac() {
        return mStalkerMac;
    }

    /**
     * Writes the same field as setLanguage below; either one can be used, and the last call wins.
     */
    public ApiBuilderV3 language(String language) {
        mLanguage = language;
        return this;
    }

    public ApiBuilderV3 mac1(String mac1) {
        mMac1 = mac1;
        return this;
    }

    public ApiBuilderV3 mac2(String mac2) {
        mMac2 = mac2;
        return this;
    }

    public ApiBuilderV3 mac3(String mac3) {
        mMac3 = mac3;
        return this;
    }

    public ApiBuilderV3 serial(String serial) {
        mSerial = serial;
        return this;
    }

    public ApiBuilderV3 serverUrl(String serverUrl) {
        mServerUrl = serverUrl;
        return this;
    }

    public ApiBuilderV3 setLanguage(String language) {
        this.mLanguage = language;
        return this;
    }

    public ApiBuilderV3 stalkerMac(String stalkerMac) {
        mStalkerMac = stalkerMac;
        return this;
    }

    /**
     * Prints all twelve fields, one per line after the server URL, in a fixed order that differs
     * from the order the fields are declared in.
     */
    @NonNull
    @Override
    public String toString() {
        return "mServerUrl: " + mServerUrl +
                "\n mApiVer: " + mApiVer +
                "\n mApiClient: " + mApiClient +
                "\n mApiPrefix: " + mApiPrefix +
                "\n mSerial: " + mSerial +
                "\n mLanguage: " + mLanguage +
                "\n mMac1: " + mMac1 +
                "\n mMac2: " + mMac2 +
                "\n mMac3: " + mMac3 +
                "\n mStalkerMac: " + mStalkerMac +
                "\n mApplicationId: " + mApplicationId +
                "\n mApplicationVer: " + mApplicationVer;
    }
}
