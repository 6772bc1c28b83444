/*
 * Second Retrofit declaration of the same v3 backend. It has identical paths, HTTP methods and
 * result types for every endpoint it shares with ApiServiceV3, but has no getMedia, lastUpdate or
 * logs. Because the two never differ on a shared endpoint, either can be created from one Retrofit
 * instance and used for those requests. Some parameter names differ, but Retrofit sends only the
 * annotation names, so the wire format is the same.
 */
package com.player.framework.api.v3;

import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.BaseRequest;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.FullEpg;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.SearchResult;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.api.v3.model.WatchData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Keeping each path and type equal to ApiServiceV3's is what lets the two interfaces stand in for
 * each other.
 */
public interface ApiServiceV3_last {
    /**
     * Returns the raw String body; the activation code goes through BaseRequest.getCode, which
     * encrypts it like the other identity fields.
     */
    @POST("android/activate")
    Call<String> activate(@Body BaseRequest baseRequest);

    @GET("apk-update-results/update")
    Call<ApkUpdateResult> checkForUpdate(@Query("clientName") String clientName, @Query("clientVer") String clientVer, @Query("serial") String serial);

    /**
     * A null streamId or second count makes Retrofit throw IllegalArgumentException before any
     * request is sent, since path values may not be null.
     */
    @POST("android/continue-watching-vods/{streamId}/{totalSeconds}/{watchedSeconds}")
    Call<Void> createContinueWatchingVod(@Body BaseRequest baseRequest, @Path("streamId") String streamId, @Path("totalSeconds") Long totalSeconds, @Path("watchedSeconds") Long watchedSeconds);

    @POST("android/continue-watching-vods/{streamId}")
    Call<List<WatchData>> getContinueWatchingVods(@Body BaseRequest baseRequest, @Path("streamId") String streamId);

    @GET("epg-data/get-epg/{epgChannelId}")
    Call<List<FullEpg>> getEpgData(@Path("epgChannelId") String epgChannelId);

    @GET("epg-data/get-from-date/{epgChannelId}")
    Call<List<FullEpg>> getEpgDateFrom(@Path("epgChannelId") String epgChannelId, @Query("from") String date);

    /**
     * Declares the concrete HashMap rather than Map, so the converter has to build that exact
     * class.
     */
    @GET("epg-data/get-time-range/{epgChannelId}")
    Call<HashMap<String, Date>> getEpgDateRange(@Path("epgChannelId") String epgChannelId);

    @POST("android/get-episodes/{seasonId}")
    Call<List<Episode>> getEpisodes(@Body BaseRequest baseRequest, @Path("seasonId") String seasonId);

    /**
     * The two ints are always sent, so a range of 0 and 20 reaches the backend as
     * start_index=0&end_index=20.
     */
    @GET("epg-data/get-minimal-epg/{epgChannelId}")
    Call<List<BaseEpg>> getMinimalEpgData(@Path("epgChannelId") String epgChannelId, @Query("start_index") int startIndex, @Query("end_index") int endIndex);

    @POST("android/get-parent-password")
    Call<String> getParentPassword(@Body BaseRequest baseRequest);

    @POST("android/get-seasons/{seriesId}")
    Call<List<Season>> getSeasons(@Body BaseRequest baseRequest, @Path("seriesId") String seriesId);

    /**
     * The parameter is named page here and offset in ApiServiceV3, but both bind to the query key
     * page.
     */
    @POST("android/live")
    Call<List<LiveStream>> getSimpleLiveStreams(@Body BaseRequest baseRequest, @Query("bouquet_id") String bouquetId, @Query("sub_bouquet_id") String subBouquetId, @Query("page") String page, @Query("size") String size, @Query("version") String version);

    @POST("android/simple-media")
    Call<SimpleMedia> getSimpleMedia(@Body BaseRequest baseRequest, @Query("type") String type, @Query("version") String version);

    @POST("android/series")
    Call<List<Series>> getSimpleSeries(@Body BaseRequest baseRequest, @Query("bouquet_id") String bouquetId, @Query("sub_bouquet_id") String subBouquetId, @Query("page") String page, @Query("size") String size, @Query("version") String version);

    @POST("android/vod")
    Call<List<VodStream>> getSimpleVod(@Body BaseRequest baseRequest, @Query("bouquet_id") String bouquetId, @Query("sub_bouquet_id") String subBouquetId, @Query("page") String page, @Query("size") String size, @Query("version") String version);

    @GET("vod-info/{vod-id}")
    Call<VodData> getVodData(@Path("vod-id") String vodId);

    /**
     * Like activate, it relies entirely on the encrypted BaseRequest body, and nothing is placed
     * in the URL.
     */
    @POST("android/login")
    Call<LogInResult> login(@Body BaseRequest baseRequest);

    /**
     * The query text is a plain URL parameter that Retrofit URL-encodes, so the caller does not
     * need to escape spaces and symbols.
     */
    @POST("android/_search")
    Call<SearchResult> searchStreams(@Body BaseRequest baseRequest, @Query("type") String type, @Query("query") String query, @Query("page") String page, @Query("size") String size, @Query("version") String version);

    @POST("android/update-parent-password")
    Call<String> updateParentPassword(@Body BaseRequest baseRequest);
}
