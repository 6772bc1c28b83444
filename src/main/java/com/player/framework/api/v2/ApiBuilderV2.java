/*
 * Collects connection settings through chained calls, each storing one value and returning this
 * builder. build then hands the builder itself to the ApiFactoryV2 constructor, which can read the
 * values back through the getters.
 */
package com.player.framework.api.v2;

public class ApiBuilderV2
{
    /**
     * Every string starts empty and the version starts at 0, so a setting that was never chained
     * reads back as "" or 0, not null.
     */
    private String mServerUrl = "", mApiClient = "", mSerial = "", mMac1 = "", mMac2 = "", mMac3 = "", mStalkerMac = "", mLanguage = "";
    private int mApiVer = 0;

    public ApiBuilderV2 apiClient(String apiClient)
    {
        mApiClient = apiClient;
        return this;
    }

    public ApiBuilderV2 apiVer(int apiVer)
    {
        mApiVer = apiVer;
        return this;
    }

    /**
     * Calls can come in any order before build. If a value is chained twice, only the last one is
     * kept.
     */
    public ApiFactoryV2 build()
    {
        return new ApiFactoryV2(this);
    }

    public String getApiClient()
    {
        return mApiClient;
    }

    public int getApiVer()
    {
        return mApiVer;
    }

    public String getLanguage()
    {
        return mLanguage;
    }

    public String getMac1()
    {
        return mMac1;
    }

    public String getMac2()
    {
        return mMac2;
    }

    public String getMac3()
    {
        return mMac3;
    }

    public String getSerial()
    {
        return mSerial;
    }

    public String getServerUrl()
    {
        return mServerUrl;
    }

    public String getStalkerMac()
    {
        return mStalkerMac;
    }

    public ApiBuilderV2 language(String language)
    {
        mLanguage = language;
        return this;
    }

    public ApiBuilderV2 mac1(String mac)
    {
        mMac1 = mac;
        return this;
    }

    public ApiBuilderV2 mac2(String mac)
    {
        mMac2 = mac;
        return this;
    }

    public ApiBuilderV2 mac3(String mac)
    {
        mMac3 = mac;
        return this;
    }

    public ApiBuilderV2 serial(String serial)
    {
        mSerial = serial;
        return this;
    }

    public ApiBuilderV2 serverUrl(String serverUrl)
    {
        mServerUrl = serverUrl;
        return this;
    }

    /**
     * Writes the same field as language, so the two methods are interchangeable and whichever runs
     * last wins.
     */
    public ApiBuilderV2 setLanguage(String language)
    {
        mLanguage = language;
        return this;
    }

    public ApiBuilderV2 stalkerMac(String stalkerMac)
    {
        mStalkerMac = stalkerMac;
        return this;
    }
}
