/*
 * Declares the GET endpoints of the version 1 player API as a Retrofit interface, together with a
 * Factory that builds an implementation for a given server URL. Each method's path is relative, so
 * it is appended to the path of the base URL, and its parameters become query string values.
 * Through the RxJava2 adapter each method returns a cold Observable: no request goes out until it
 * is subscribed, and each subscription sends a new request. Jackson parses the JSON replies into
 * the declared result types.
 */
package com.player.framework.api.v1;

import com.player.framework.api.v1.model.ApkUpdateResult;
import com.player.framework.api.v1.model.Category;
import com.player.framework.api.v1.model.Channel;
import com.player.framework.api.v1.model.FullEpgCollection;
import com.player.framework.api.v1.model.LogInResult;
import com.player.framework.api.v1.model.MediaContent;
import com.player.framework.api.v1.model.ShortEpgCollection;
import com.player.framework.api.v1.model.StringResult;
import com.player.framework.api.v1.model.vodinfo.VodInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiServiceV1 {
    @GET("getchanneltypes")
    Observable<List<Category>> getCategories();

    /**
     * A base URL whose path is /api/ turns getChannels(m) into /api/getchannels?mac=m; Retrofit
     * refuses a base URL that has a path without a trailing slash.
     */
    @GET("getchannels")
    Observable<List<Channel>> getChannels(@Query("mac") String macAddress);

    @GET("getMediaContent")
    Observable<MediaContent> getMedia(@Query("mac") String serial, @Query("language") String language);

    @GET("getWhatsNew")
    Observable<StringResult> getWhatsNew(@Query("clientVer") String clientVersion, @Query("clientName") String clientName);

    /**
     * Retrofit leaves out any query parameter whose argument is null, so a caller can omit any of
     * these six strings by passing null.
     */
    @GET("android_login")
    Observable<LogInResult> logIn(@Query("mac") String mac1, @Query("apiClient") String apiClient,
                                  @Query("serial1") String serial1, @Query("serial2") String serial2,
                                  @Query("serial3") String serial3, @Query("stalkerMac") String stalkerMac);

    @GET("activate_device")
    Observable<StringResult> activate(@Query("code") String code, @Query("mac") String mac, @Query("apiClient") String apiClient, @Query("dt") String dt);

    /**
     * accountNumber and pin are primitive ints, so unlike the String parameters they are always
     * sent.
     */
    @GET("activateSecondaryCode")
    Observable<StringResult> activateSecondary(@Query("accountNumber") int accountNumber, @Query("apiClient") String apiClient,
                                               @Query("code") String code, @Query("dt") String dt, @Query("mac") String mac, @Query("pin") int pin);

    @GET("apkupdate_client_mac")
    Observable<ApkUpdateResult> checkForUpdate(@Query("clientVer") String currentVersion, @Query("clientName") String clientName,
                                               @Query("mac") String mac1, @Query("stalkerMac") String stalkerMac,
                                               @Query("serial1") String serial1, @Query("serial2") String serial2,
                                               @Query("serial3") String serial3);

    @GET("submitLog")
    Observable<String> submitLog(@Query("username") String accountName, @Query("channelId") int channelId,
                                 @Query("channelName") String channelName, @Query("status") String status);

    /**
     * These three methods share the player_api.php path. The caller's action string and the
     * declared return type decide which reply is expected, and a null channelId or vodId is
     * dropped from the query.
     */
    @GET("player_api.php")
    Observable<ShortEpgCollection> getEpg(@Query("username") String accountName, @Query("password") String accountPassword,
                                          @Query("action") String action, @Query("stream_id") Integer channelId);

    @GET("player_api.php")
    Observable<FullEpgCollection> getFullEpg(@Query("username") String accountName, @Query("password") String accountPassword,
                                             @Query("action") String action, @Query("stream_id") Integer channelId);

    @GET("player_api.php")
    Observable<VodInfo> getVodInfo(@Query("username") String accountName, @Query("password") String accountPassword,
                                             @Query("action") String action, @Query("vod_id") Integer vodId);

    class Factory {
        /**
         * Each phase gets a 200-second timeout and there is no overall call limit, unlike the
         * 60-second limits of the logging client.
         */
        public static ApiServiceV1 create(final String serverUrl) {
            final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            okHttpBuilder.connectTimeout(200, TimeUnit.SECONDS);
            okHttpBuilder.readTimeout(200, TimeUnit.SECONDS);
            okHttpBuilder.writeTimeout(200, TimeUnit.SECONDS);
            // The interceptor passes the request on and returns the response unchanged.
            okHttpBuilder.addInterceptor(chain -> {
                final Response response = chain.proceed(chain.request());
                response.code();
                return response;
            }).build();
            return new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(JacksonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpBuilder.build())
                    .build()
                    .create(ApiServiceV1.class);
        }
    }
}
