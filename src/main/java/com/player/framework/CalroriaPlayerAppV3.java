/*
 * Concrete application that builds and caches the API and logging factories from app identity, the
 * device serial and MAC addresses. Each later request for a factory re-applies the current
 * language. At startup it checks a hash of the application id against an expected value and ends
 * the process on a mismatch. It also holds a process-wide current media item and a selected media
 * item; the identity getters return fixed values here and can be overridden.
 */
package com.player.framework;

import com.google.android.exoplayer2.util.Log;
import com.player.framework.api.logging.LoggingBuilder;
import com.player.framework.api.logging.LoggingFactory;
import com.player.framework.api.v3.ApiBuilderV3;
import com.player.framework.api.v3.ApiFactoryV3;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.helper.DataHelper;
import com.player.framework.helper.DeviceHelper;
import com.player.framework.helper.SecurityHelper;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CalroriaPlayerAppV3 extends BaseCalroriaPlayerApp {

    // Created on the first getApiFactory call and kept for the life of the process.
    private ApiFactoryV3 apiFactory;
    private LoggingFactory loggingFactory;
    private static SimpleMedia currentSimpleMedia;
    private Media selectedMedia;

    public   LogInResult loginResult;

    // Reads the language before the null check, so both paths use it. The first call builds the
    // factory with API version 2 and all identity values; later calls only push the language onto
    // the existing builder. A language change in settings therefore reaches the next request
    // without a rebuild.
    public ApiFactoryV3 getApiFactory() {
        String language = getLanguage();
        if (apiFactory == null) {
                    apiFactory = new ApiBuilderV3()
                            .serverUrl(getServerUrl())
                            .apiVer(2)
                            .applicationId(getApplicationId())
                            .applicationVer(getApplicationVersion())
                            .apiClient(getApiClient())
                            .apiPrefix(getApiPrefix())
                            .serial(getSerial())
                            .language(language)
                            .mac1(getPrimaryMac())
                            .mac2(getSecondaryMac())
                            .mac3(getTertiaryMac())
                            .stalkerMac(getStalkerMac())
                            .build();

        } else {
            apiFactory.getBuilder().setLanguage(language);
        }
        // Logs the factory's description at error level on every call.
        Log.e("## BUILDER", apiFactory.toString());
        return apiFactory;
    }


    // Takes its language from the static context rather than from this instance, and takes the
    // three MAC values straight from the list. The list must therefore hold at least three
    // entries, and unlike getApiFactory this does not substitute "" or "na".
    public LoggingFactory getLoggingFactory() {
        String language = DataHelper.getLanguage(BaseCalroriaPlayerApp.appContext);
        if (loggingFactory == null) {
            ArrayList<String> macs = DeviceHelper.getMacAddresses();
            String mac1 = macs.get(0);
            String mac2 = macs.get(1);
            String mac3 = macs.get(2);
            loggingFactory = new LoggingBuilder()
                    .serverUrl("https://logs.example/")
                    .middlewareUrl(getServerUrl())
                    .applicationId(getApplicationId())
                    .applicationVer(getApplicationVersion())
                    .applicationName(getApplicationName())
                    .apiClient(getApiClient())
                    .serial(getSerial())
                    .language(language)
                    .mac1(mac1)
                    .mac2(mac2)
                    .mac3(mac3)
                    .stalkerMac(getStalkerMac())
                    .build();
        } else {
            loggingFactory.getBuilder().setLanguage(language);
        }
        return loggingFactory;
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first, so the static context and the language are set before the
        // check can end the process.
        super.onCreate();
         // Kill the process when the application id hash doesn't match the expected one.
         if (!SecurityHelper.md5(getApplicationId()).equals(getExpectedHash())) {
             killApp();
         }
    }


    // Returns the first MAC, or "" when the list is null, empty or its first entry is "na". For
    // example, a list ["x", "na"] gives "x" here and "na" from both other getters.
    public String getPrimaryMac() {
        ArrayList<String> macAddresses = DeviceHelper.getMacAddresses();
        if (macAddresses != null && macAddresses.size() > 0 && !macAddresses.get(0).equals("na")) {
            return macAddresses.get(0);
        } else {
            return "";
        }
    }

    // Same checks on the second entry, but the fallback is "na" rather than "".
    public String getSecondaryMac() {
        ArrayList<String> macAddresses = DeviceHelper.getMacAddresses();
        if (macAddresses != null && macAddresses.size() > 1 && !macAddresses.get(1).equals("na")) {
            return macAddresses.get(1);
        } else {
            return "na";
        }
    }

    public String getTertiaryMac() {
        ArrayList<String> macAddresses = DeviceHelper.getMacAddresses();
        if (macAddresses != null && macAddresses.size() > 2 && !macAddresses.get(2).equals("na")) {
            return macAddresses.get(2);
        } else {
            return "na";
        }
    }

    public String getStalkerMac() {
        return "";
    }

    // Casts the stored application context. Returns null before BaseCalroriaPlayerApp.onCreate has
    // run.
    public static final CalroriaPlayerAppV3 getInstance() {
        return (CalroriaPlayerAppV3) BaseCalroriaPlayerApp.appContext;
    }

    // Static, so the value is shared by every caller in the process rather than tied to one
    // instance.
    public static SimpleMedia getCurrentSimpleMedia() {
        return currentSimpleMedia;
    }

    public static void setCurrentSimpleMedia(SimpleMedia media) {
        currentSimpleMedia = media;
    }

    public final void setSelectedMedia(Media media) {
        this.selectedMedia = media;
    }

    // Hashed in onCreate and sent to both factories; subclasses can override it together with
    // getExpectedHash.
    public String getApplicationId() {
        return "";
    }

    public String getExpectedHash() {
        return "";
    }

    public String getApplicationName() {
        return "";
    }

    public String getApiClient() {
        return "";
    }

    public String getApiPrefix() {
        return "";
    }

    // The serial comes from DeviceHelper and is used by both factories.
    public String getSerial() {
        return DeviceHelper.getSerialNumber();
    }


    public String getApplicationVersion() {
        return "";
    }

    public String getServerUrl() {
        return "";
    }
}
