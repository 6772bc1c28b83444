/*
 * Wraps one Retrofit service over one OkHttp client and turns each server endpoint into an
 * asynchronous call whose outcome is delivered to an ApiListenerV2. The constructor stores the
 * builder and immediately builds the client and service, so the builder's server URL must be
 * usable at construction time. Each public request method runs checkBuilder, fills request
 * parameters from the builder where the endpoint needs them, enqueues the call and returns true
 * once it is queued. Later, a success passes the body to the matching listener method, an HTTP
 * error or transport failure passes a CalroriaException to onError, and in most methods onComplete
 * follows either way. All calls share mHttpClient, which is what cancelAll stops.
 */
package com.player.framework.api.v2;

import com.player.framework.CalroriaException;
import com.player.framework.api.BaseApiFactory;
import com.player.framework.api.v2.model.ApkUpdateResult;
import com.player.framework.api.v2.model.BaseEpg;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v2.model.FullEpg;
import com.player.framework.api.v2.model.LogInResult;
import com.player.framework.api.v2.model.Media;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v2.model.WatchData;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiFactoryV2 extends BaseApiFactory
{
    private ApiFactoryV2 mApiFactory;

    /**
     * Supplies the server URL once, in create(), and the client, serial, MAC and language values
     * read afresh on every request.
     */
    private ApiBuilderV2 mBuilder;
    /**
     * Retrofit proxy built once in the constructor; every request method sends its call through
     * it.
     */
    private ApiServiceV2 mApiService;
    /**
     * Assigned inside create() and kept so cancelAll can reach the dispatcher that owns every
     * queued and running call.
     */
    private OkHttpClient mHttpClient;

    /**
     * mBuilder must be assigned before create() runs, because create() reads the server URL from
     * it; swapping these two lines would fail on a null builder.
     */
    public ApiFactoryV2(ApiBuilderV2 builder)
    {
        mBuilder = builder;
        mApiService = create();
    }

    /**
     * Returns false when there is no builder, reporting code -1 through onError if a listener was
     * given; with a null listener the caller only sees the false return.
     */
    private boolean checkBuilder(ApiListenerV2 listener)
    {
        if(mBuilder == null)
        {
            if(listener != null)
            {
                listener.onError(new CalroriaException(-1, "Invalid Api Configuration!"));
            }

            return false;
        }

        return true;
    }

    /**
     * Builds the HTTP client, stores it in mHttpClient, and returns the Retrofit proxy bound to
     * the builder's server URL.
     */
    private ApiServiceV2 create()
    {
        // Connect, read and write each get 60 seconds, and callTimeout caps the whole call,
        // including redirects and retries, at 60 seconds as well, so a slow but steady response is
        // still cut off after one minute.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .callTimeout(60, TimeUnit.SECONDS);

        httpBuilder.addInterceptor(new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                Request request = chain.request();
                request.url().toString();

                if(request.body() != null)
                {
                    try
                    {
                        Buffer buffer = new Buffer();
                        request.body().writeTo(buffer);
                        buffer.readUtf8();
                    }
                    catch(IOException e) { }
                }

                // The request forwarded is the same one received, so the interceptor never changes
                // what reaches the server.
                return chain.proceed(request);
            }
        });

        mHttpClient = httpBuilder.build();

        // Retrofit rejects a base URL whose path does not end in '/', which would make the
        // constructor throw; Jackson decodes JSON bodies, and the RxJava2 adapter is registered
        // alongside the default Call adapter that the methods here use.
        return new Retrofit.Builder()
                .baseUrl(mBuilder.getServerUrl())
                .client(mHttpClient)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiServiceV2.class);
    }

    /**
     * Builds the error text from the HTTP reason phrase plus the error body, for example status
     * 404 with message "Not Found" and body "no stream" gives code 404 and "Not Found - no
     * stream".
     */
    private CalroriaException createException(retrofit2.Response response)
    {
        String description = response.message();

        // Reading the error body consumes it, and any failure while reading leaves just the reason
        // phrase as the description.
        if(response.errorBody() != null)
        {
            try
            {
                description += " - " + response.errorBody().string();
            }
            catch(Exception ignored) {}
        }

        return new CalroriaException(response.code(), description);
    }

    /**
     * Returns the same builder instance the factory reads from, not a copy.
     */
    public ApiBuilderV2 getBuilder()
    {
        return mBuilder;
    }

    /**
     * Sends the MAC joined directly to the API client value, plus the version and serial; true
     * only means the call was queued, and the result arrives later through the listener.
     */
    public boolean checkForUpdate(String version, String mac, ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        // The two strings are concatenated with no separator, so mac "AB" and client "cd" are sent
        // as "ABcd".
        mApiService.checkForUpdate(mac + mBuilder.getApiClient(), version, mBuilder.getSerial()).enqueue(new Callback<ApkUpdateResult>()
        {
            @Override
            public void onResponse(Call<ApkUpdateResult> call, retrofit2.Response<ApkUpdateResult> response)
            {
                // Anything the listener throws, including from a null listener, is caught and
                // dropped here so it does not escape into Retrofit's callback.
                try
                {
                    // isSuccessful covers status codes 200 to 299; Retrofit gives a null body for
                    // 204 and 205, so the listener can receive null.
                    if(response.isSuccessful())
                    {
                        listener.onCheckForUpdate(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    // Called after either branch, so onComplete marks the end of the request
                    // whether it succeeded or not.
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            // Reached on network errors, timeouts, cancellation and body conversion failures, none
            // of which carry an HTTP status.
            @Override
            public void onFailure(Call<ApkUpdateResult> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    /**
     * Same callback contract as checkForUpdate: one result or error, then onComplete.
     */
    public boolean activate(String activationCode, ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        // The activation code travels with the API client, all three MAC values, the serial and
        // the stalker MAC; the string body goes to onActivate.
        mApiService.activate(mBuilder.getApiClient(), activationCode, mBuilder.getMac1(), mBuilder.getMac2(), mBuilder.getMac3(), mBuilder.getSerial(), mBuilder.getStalkerMac()).enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        listener.onActivate(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    /**
     * Only the stream id and the from value are sent, both unchanged; the builder is checked but
     * contributes no parameters.
     */
    public boolean getEpgDateFrom(String streamId, String from, ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        mApiService.getEpgDateFrom(streamId, from).enqueue(new Callback<List<FullEpg>>()
        {
            @Override
            public void onResponse(Call<List<FullEpg>> call, retrofit2.Response<List<FullEpg>> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        listener.onGetEpgDataFrom(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<List<FullEpg>> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    /**
     * The JSON object in the body is decoded by Jackson into a map from string keys to Date
     * values, which is handed to onGetEpgDataRange.
     */
    public boolean getEpgDateRange(String streamId, ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        mApiService.getEpgDateRange(streamId).enqueue(new Callback<HashMap<String, Date>>()
        {
            @Override
            public void onResponse(Call<HashMap<String, Date>> call, retrofit2.Response<HashMap<String, Date>> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        listener.onGetEpgDataRange(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<HashMap<String, Date>> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    /**
     * Same callback contract as checkForUpdate. The request is tied to the builder's language as
     * well as its serial.
     */
    public boolean getMedia(ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        // Language is sent between the API client and the serial.
        mApiService.getMedia(mBuilder.getApiClient(), mBuilder.getLanguage(), mBuilder.getSerial()).enqueue(new Callback<Media>()
        {
            @Override
            public void onResponse(Call<Media> call, retrofit2.Response<Media> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        listener.onGetMedia(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<Media> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    /**
     * date and time are forwarded as plain integers with no conversion or range check here.
     */
    public boolean getMinimalEpgData(String streamId, int date, int time, ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        mApiService.getMinimalEpgData(streamId, date, time).enqueue(new Callback<List<BaseEpg>>()
        {
            @Override
            public void onResponse(Call<List<BaseEpg>> call, retrofit2.Response<List<BaseEpg>> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        listener.onGetMinimalEpgData(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<List<BaseEpg>> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    /**
     * Same contract as checkForUpdate. The result is the server's string body, passed on
     * unchanged.
     */
    public boolean getParentPassword(ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        // Only the API client and serial identify the device; no password is sent.
        mApiService.getParentPassword(mBuilder.getApiClient(), mBuilder.getSerial()).enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        listener.onGetParentPassword(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    /**
     * Same contract as checkForUpdate. streamId is sent with the builder's API client, language
     * and serial.
     */
    public boolean getSeasonEpisodes(String streamId, ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        // The service method is getEpisodes, and its list result is delivered through
        // onGetSeasonEpisodes.
        mApiService.getEpisodes(mBuilder.getApiClient(), mBuilder.getLanguage(), mBuilder.getSerial(), streamId).enqueue(new Callback<List<Episode>>()
        {
            @Override
            public void onResponse(Call<List<Episode>> call, retrofit2.Response<List<Episode>> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        listener.onGetSeasonEpisodes(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<List<Episode>> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    /**
     * Takes the same parameters in the same order as getSeasonEpisodes but calls getSeasons and
     * reports through onGetSeriesSeasons.
     */
    public boolean getSeriesSeasons(String streamId, ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        mApiService.getSeasons(mBuilder.getApiClient(), mBuilder.getLanguage(), mBuilder.getSerial(), streamId).enqueue(new Callback<List<Season>>()
        {
            @Override
            public void onResponse(Call<List<Season>> call, retrofit2.Response<List<Season>> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        listener.onGetSeriesSeasons(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<List<Season>> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    public boolean getVodData(String streamId, ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        // Only streamId is sent; the decoded VodData goes to onGetVodData.
        mApiService.getVodData(streamId).enqueue(new Callback<VodData>()
        {
            @Override
            public void onResponse(Call<VodData> call, retrofit2.Response<VodData> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        listener.onGetVodData(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<VodData> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    /**
     * Wraps the single id in a one-element array and delegates, so both overloads share one
     * request and one set of callbacks.
     */
    public boolean getVodWatchingStatus(String streamId, ApiListenerV2 listener)
    {
        return getVodWatchingStatus(new String[]{streamId}, listener);
    }

    /**
     * Sends the same device values as activate but without an activation code; the decoded
     * LogInResult goes to onLogin.
     */
    public boolean login(ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        mApiService.login(mBuilder.getApiClient(), mBuilder.getMac1(), mBuilder.getMac2(), mBuilder.getMac3(), mBuilder.getSerial(), mBuilder.getStalkerMac()).enqueue(new Callback<LogInResult>()
        {
            @Override
            public void onResponse(Call<LogInResult> call, retrofit2.Response<LogInResult> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        listener.onLogin(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<LogInResult> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    /**
     * Saves watching progress; total and watched are boxed Longs copied into the request body as
     * given, null included.
     */
    public boolean saveVodWatchingStatus(String streamId, Long total, Long watched, ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        // The request body is assembled from the builder's API client and serial plus the caller's
        // stream id and second counts.
        WatchData watchData = new WatchData();
        watchData.setApiSymbol(mBuilder.getApiClient());
        watchData.setSerial(mBuilder.getSerial());
        watchData.setStreamId(streamId);
        watchData.setTotalSeconds(total);
        watchData.setWatchedSeconds(watched);

        mApiService.createContinueWatchingVod(watchData).enqueue(new Callback<Void>()
        {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response)
            {
                try
                {
                    // Unlike the other methods, a successful save reports only onComplete, and an
                    // unsuccessful status reports onError with no following onComplete.
                    if(response.isSuccessful() && listener != null)
                    {
                        listener.onComplete();
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    public boolean updateParentPassword(String parentPassword, ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        // The new password is sent as the third parameter after the API client and serial; the
        // string body goes to onUpdateParentPassword.
        mApiService.updateParentPassword(mBuilder.getApiClient(), mBuilder.getSerial(), parentPassword).enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        listener.onUpdateParentPassword(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    /**
     * All ids go out in one request as an array, together with the builder's API client and
     * serial.
     */
    public boolean getVodWatchingStatus(String[] streamIds, ApiListenerV2 listener)
    {
        if(!checkBuilder(listener))
        {
            return false;
        }

        mApiService.getContinueWatchingVods(mBuilder.getApiClient(), mBuilder.getSerial(), streamIds).enqueue(new Callback<List<WatchData>>()
        {
            @Override
            public void onResponse(Call<List<WatchData>> call, retrofit2.Response<List<WatchData>> response)
            {
                try
                {
                    // The list body, one WatchData per entry returned, goes to
                    // onGetWatchingStatus.
                    if(response.isSuccessful() && listener != null)
                    {
                        listener.onGetWatchingStatus(response.body());
                    }
                    else
                    {
                        listener.onError(createException(response));
                    }

                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }

            @Override
            public void onFailure(Call<List<WatchData>> call, Throwable t)
            {
                try
                {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                }
                catch(Exception ignored) {}
            }
        });

        return true;
    }

    /**
     * Cancels every queued and running call made through this factory, whichever method started
     * it; each cancelled call reaches onFailure, so its listener gets onError followed by
     * onComplete.
     */
    public final void cancelAll()
    {
        mHttpClient.dispatcher().cancelAll();
    }
}
