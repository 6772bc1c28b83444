/*
 * Declares the middleware's v2 calls for Retrofit, which builds each request from the annotations.
 * Device and account calls send apiSymbol, serial and, where needed, language or MAC addresses as
 * query parameters, even on POST. EPG and movie-info calls take their ids in the path. Seasons,
 * episodes and movie info come back as v3 model classes.
 */
package com.player.framework.api.v2;

import com.player.framework.api.v2.model.ApkUpdateResult;
import com.player.framework.api.v2.model.BaseEpg;
import com.player.framework.api.v2.model.FullEpg;
import com.player.framework.api.v2.model.LogInResult;
import com.player.framework.api.v2.model.Media;
import com.player.framework.api.v2.model.WatchData;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.VodData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The v2 API: the device's fields travel as query parameters; paths as in the v3 service. */
public interface ApiServiceV2 {

    /**
     * Activation and login send the same three MACs, serial and stalkerMac; activation adds the
     * code.
     */
    @POST("android/activate")
    Call<String> activate(@Query("apiSymbol") String apiSymbol, @Query("code") String code, @Query("mac1") String mac1, @Query("mac2") String mac2, @Query("mac3") String mac3, @Query("serial") String serial, @Query("stalkerMac") String stalkerMac);

    @GET("apk-update-results/update")
    Call<ApkUpdateResult> checkForUpdate(@Query("clientName") String clientName, @Query("clientVer") String clientVer, @Query("serial") String serial);

    @POST("android/continue-watching-vods")
    Call<Void> createContinueWatchingVod(@Body WatchData watchData);

    /**
     * Shares its path with createContinueWatchingVod, but this call sends no body, only query
     * parameters. Retrofit repeats streamIds once per array element.
     */
    @POST("android/continue-watching-vods")
    Call<List<WatchData>> getContinueWatchingVods(@Query("apiSymbol") String apiSymbol, @Query("serial") String serial, @Query("streamIds") String[] streamIds);

    /**
     * The start date travels as a string, so the caller must format it the way the server reads
     * it.
     */
    @GET("epg-data/get-from-date/{epgChannelId}")
    Call<List<FullEpg>> getEpgDateFrom(@Path("epgChannelId") String epgChannelId, @Query("from") String date);

    /**
     * The answer is an object of named dates, read into a map keyed by those names.
     */
    @GET("epg-data/get-time-range/{epgChannelId}")
    Call<HashMap<String, Date>> getEpgDateRange(@Path("epgChannelId") String epgChannelId);

    @POST("android/get-episodes/{seasonId}")
    Call<List<Episode>> getEpisodes(@Query("apiSymbol") String apiSymbol, @Query("language") String language, @Query("serial") String serial, @Path("seasonId") String seasonId);

    @POST("android/get-media")
    Call<Media> getMedia(@Query("apiSymbol") String apiSymbol, @Query("language") String language, @Query("serial") String serial);

    /**
     * Paged by two integer query parameters rather than by dates.
     */
    @GET("epg-data/get-minimal-epg/{epgChannelId}")
    Call<List<BaseEpg>> getMinimalEpgData(@Path("epgChannelId") String epgChannelId, @Query("start_index") int startIndex, @Query("end_index") int endIndex);

    @POST("android/get-parent-password")
    Call<String> getParentPassword(@Query("apiSymbol") String apiSymbol, @Query("serial") String serial);

    @POST("android/get-seasons/{seriesId}")
    Call<List<Season>> getSeasons(@Query("apiSymbol") String apiSymbol, @Query("language") String language, @Query("serial") String serial, @Path("seriesId") String seriesId);

    @GET("vod-info/{vod-id}")
    Call<VodData> getVodData(@Path("vod-id") String vodId);

    @POST("android/login")
    Call<LogInResult> login(@Query("apiSymbol") String apiSymbol, @Query("mac1") String mac1, @Query("mac2") String mac2, @Query("mac3") String mac3, @Query("serial") String serial, @Query("stalkerMac") String stalkerMac);

    @POST("android/update-parent-password")
    Call<String> updateParentPassword(@Query("apiSymbol") String apiSymbol, @Query("serial") String serial, @Query("parentPassword") String parentPassword);
}
