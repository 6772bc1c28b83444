/*
 * Retrofit declaration of the v3 backend endpoints. Each method maps one HTTP request to a
 * relative path that Retrofit resolves against its base URL, and returns a Call that only reaches
 * the network once executed or enqueued. Device-scoped POST calls send a BaseRequest as the JSON
 * body, while EPG, VOD info and update checks go over GET with path or query values only.
 * Responses are parsed into the model classes by the converter the Retrofit instance is built
 * with.
 */
package com.player.framework.api.v3;

import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.BaseRequest;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.FullEpg;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.MediaUpdate;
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
 * Retrofit builds the implementation at runtime from these annotations; a method lacking an HTTP
 * annotation, or with an unannotated parameter, makes Retrofit throw when that method is used.
 */
public interface ApiServiceV3 {

    /*
        1. activate
        2. checkForUpdate
        3. createContinueWatchingVod
        4. getContinueWatchingVods
        5. getEpgData
        6. getEpgDateFrom
        7. getEpgDateRange
        8. getEpisodes
        10. getMedia
        11. getMinimalEpgData
        12. getParentPassword
        13. getSeasons
        14. getSimpleLiveStreams
        15. getSimpleMedia
        16. getSimpleSeries
        17. getSimpleVod
        18. getVodData
        19. lastUpdate
        20. login
        21. logs
        22. searchStreams
        23. updateParentPassword
     */

    @POST("android/activate")
    Call<String> activate(@Body BaseRequest request);

    /**
     * GET with three query values; Retrofit leaves out any query parameter whose value is null, so
     * a null serial simply drops from the URL.
     */
    @GET("apk-update-results/update")
    Call<ApkUpdateResult> checkForUpdate(@Query("clientName") String clientName, @Query("clientVer") String clientVer, @Query("serial") String serial);

    /**
     * All three values sit in the path, so none may be null: Retrofit throws
     * IllegalArgumentException for a null path value. The Long seconds are written with their
     * decimal toString, e.g. 3600 and 1200 give .../3600/1200.
     */
    @POST("android/continue-watching-vods/{streamId}/{totalSeconds}/{watchedSeconds}")
    public Call<Void> createContinueWatchingVod(@Body BaseRequest userRequest,@Path("streamId") String streamId, @Path("totalSeconds") Long totalSeconds, @Path("watchedSeconds") Long watchedSeconds);

    @POST("android/continue-watching-vods/{streamId}")
    public Call<List<WatchData>> getContinueWatchingVods(@Body BaseRequest userRequest,@Path("streamId") String streamId);

    @GET("epg-data/get-epg/{epgChannelId}")
    public Call<List<FullEpg>> getEpgData(@Path("epgChannelId") String epgChannelId);

    /**
     * The from value is sent exactly as given, so the caller owns its date format.
     */
    @GET("epg-data/get-from-date/{epgChannelId}")
    public Call<List<FullEpg>> getEpgDateFrom(@Path("epgChannelId") String epgChannelId, @Query("from") String date);

    /**
     * The map values are Dates, so the converter has to understand how the response writes dates;
     * the keys are whatever names the response uses.
     */
    @GET("epg-data/get-time-range/{epgChannelId}")
    public Call<HashMap<String,Date>> getEpgDateRange(@Path("epgChannelId") String epgChannelId);

    @POST("android/get-episodes/{seasonId}")
    Call<List<Episode>> getEpisodes(@Body BaseRequest request, @Path("seasonId") String id);

    /**
     * version travels as a query value beside the encrypted body; a null version drops it from the
     * URL.
     */
    @POST("android/get-media")
    Call<Media> getMedia(@Body BaseRequest request, @Query("version") String version);

    /**
     * start_index and end_index are primitive ints, so unlike the String queries they are always
     * present, 0 included.
     */
    @GET("epg-data/get-minimal-epg/{epgChannelId}")
    Call<List<BaseEpg>> getMinimalEpgData(@Path("epgChannelId") String epgChannelId, @Query("start_index") int startIndex, @Query("end_index") int endIndex);

    @POST("android/get-parent-password")
    Call<String> getParentPassword(@Body BaseRequest baseRequest);

    @POST("android/get-seasons/{seriesId}")
    Call<List<Season>> getSeasons(@Body BaseRequest request, @Path("seriesId") String id);

    /**
     * The paging values are Strings here; a null bouquet, paging or version value omits that
     * parameter rather than sending an empty one.
     */
    @POST("android/live")
    Call<List<LiveStream>> getSimpleLiveStreams(@Body BaseRequest baseRequest, @Query("bouquet_id") String bouquetId, @Query("sub_bouquet_id") String subBouquetId, @Query("page") String offset, @Query("size") String size, @Query("version") String version);

    @POST("android/simple-media")
    public Call<SimpleMedia> getSimpleMedia(@Body BaseRequest userRequest, @Query("type") String type,@Query("version") String version);

    @POST("android/series")
    public Call<List<Series>> getSimpleSeries(@Body BaseRequest baseRequest, @Query("bouquet_id") String bouquetId, @Query("sub_bouquet_id") String subBouquetId, @Query("page") String page, @Query("size") String size,@Query("version") String version);

    @POST("android/vod")
    Call<List<VodStream>> getSimpleVod(@Body BaseRequest baseRequest, @Query("bouquet_id") String bouquetId, @Query("sub_bouquet_id") String subBouquetId, @Query("page") String page, @Query("size") String size, @Query("version") String version);

    @GET("vod-info/{vod-id}")
    Call<VodData> getVodData(@Path("vod-id") String vodId);

    /**
     * Takes no arguments and sends no body, only the bare GET.
     */
    @GET("android/last-update")
    Call<MediaUpdate> lastUpdate();

    @POST("android/login")
    Call<LogInResult> login(@Body BaseRequest request);

    /**
     * A Void result means any response body is discarded and success is judged by status alone;
     * the text comes from BaseRequest.getLogs, which returns it unencrypted.
     */
    @POST("android/logs")
    Call<Void> logs(@Body BaseRequest baseRequest);

    /**
     * type and query go as plain URL query values, so the search text is not covered by the body's
     * encryption.
     */
    @POST("android/_search")
    public Call<SearchResult> searchStreams(@Body BaseRequest request, @Query("type") String type, @Query("query") String query, @Query("page") String offset, @Query("size") String size, @Query("version") String version);

    /**
     * The new password travels in the body's parentPassword field, which BaseRequest encrypts; the
     * reply body is a String.
     */
    @POST("android/update-parent-password")
    Call<String> updateParentPassword(@Body BaseRequest baseRequest);
}
