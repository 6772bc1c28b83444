/*
 * Wraps one Retrofit service over a shared OkHttp client so callers reach a media server through
 * listener callbacks instead of Retrofit calls. The constructor builds the client and two services
 * from the builder: one bound to the builder's server URL for all feature requests, and one with a
 * fixed base URL that only sendLogs uses. Each public request method checks the builder, fills a
 * BaseRequest with device and app identity where the endpoint takes one, queues the call and
 * returns at once. Results arrive later as a specific listener method or onError, usually followed
 * by onComplete. Several failure paths also post a log entry, and some responses are decrypted
 * with the timestamp of the request that fetched them.
 */
package com.player.framework.api.v3;

import androidx.annotation.NonNull;

import com.player.framework.CalroriaException;
import com.player.framework.api.BaseApiFactory;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Requests share state only through the builder and the client, and no per-call state is kept in
 * fields, so several requests can be in flight at once and cancelAll stops them together.
 */
public class ApiFactoryV3 extends BaseApiFactory {

    private ApiFactoryV3 mApiFactory;
    /**
     * Source of the server URL, API prefix and client symbol, language, device identifiers and app
     * id and version. Every request method reads it, and a null value makes checkBuilder reject
     * the call.
     */
    private ApiBuilderV3 mBuilder;
    /**
     * Single client behind both services, so the timeouts and the body-buffering interceptor apply
     * to feature calls and log posts alike, and cancelAll reaches both.
     */
    private OkHttpClient mHttpClient;
    /**
     * Service bound to the builder's server URL; every feature request goes through it.
     */
    private ApiServiceV3 mApiService;
    /**
     * Service bound to a fixed log endpoint; only sendLogs uses it.
     */
    private ApiServiceV3 mLogService;

    /**
     * Describes the factory by its builder's text, and falls back to the default Object text when
     * no builder is set.
     */
    @NonNull
    @Override
    public String toString() {
        if (mBuilder == null) {
            return super.toString();
        } else {
            return mBuilder.toString();
        }
    }

    /**
     * The builder is stored before create runs because create reads the server URL from it. Both
     * services exist once the constructor returns, and no request has been sent yet.
     */
    public ApiFactoryV3(ApiBuilderV3 builder) {
        mBuilder = builder;
        mApiService = create();
    }

    /**
     * Guard at the top of each request method. With no builder it reports an error with code -1 to
     * the listener, if one is given, and returns false, so the caller sends nothing and returns
     * false as well.
     */
    private boolean checkBuilder(ApiListenerV3 listener) {
        if (mBuilder == null) {
            if (listener != null) {
                listener.onError(new CalroriaException(-1, "Invalid Api Configuration!"));
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the shared client and then both services on it. The log service is assigned as a side
     * effect, while the feature service is the return value. Both use Jackson for bodies and
     * accept RxJava2 return types as well as plain Calls.
     */
    private ApiServiceV3 create() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Every timeout is 60 seconds. callTimeout bounds the whole call, from connecting through
        // reading the body, so a slow transfer cannot run past it.
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);
        httpClient.callTimeout(60, TimeUnit.SECONDS);

        // Runs for every call on this client, feature requests and log posts alike.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                String requestText = request.url().toString();

                // Writing the body into a separate Buffer reads it as UTF-8 text without sending
                // anything. A failure here is ignored, and the URL text remains.
                if (request.body() != null) {
                    try {
                        final Buffer buffer = new Buffer();
                        request.body().writeTo(buffer);
                        requestText = buffer.readUtf8();
                    } catch (final IOException e) {
                    }
                }

                Response response = chain.proceed(request);

                // The whole response body is read into memory here, which consumes the original
                // stream. If that read fails, the text stays empty, so the converter later sees an
                // empty body rather than the exception.
                String newResponse = "";
                try {
                    newResponse = response.body().string();
                } catch (Exception ex) {
                }

                // A new body is built from the text with the original content type, because the
                // original body has already been consumed and could not be read again by Retrofit.
                return response.newBuilder().body(ResponseBody.create(response.body().contentType(), newResponse)).build();
            }
        });

        // The client is built once and kept, so cancelAll can later reach its dispatcher.
        mHttpClient = httpClient.build();

        // Log service: same client and converters, with a fixed base URL that does not depend on
        // the builder.
        mLogService = new Retrofit.Builder().
                baseUrl("https://logs.example/api/").
                client(mHttpClient).
                addConverterFactory(JacksonConverterFactory.create()).
                addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                build().create(ApiServiceV3.class);

        // Retrofit rejects a base URL whose path does not end in a slash, so a builder URL such as
        // one ending in /api would throw here, inside the constructor.
        return new Retrofit.Builder().
                baseUrl(mBuilder.getServerUrl()).
                client(mHttpClient).
                addConverterFactory(JacksonConverterFactory.create()).
                addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                build().create(ApiServiceV3.class);
    }

    /**
     * Builds the identity envelope sent with most requests: client symbol, prefix, language, three
     * MAC values, serial, the stalker MAC, app id and version. The timestamp is taken fresh on
     * each call, and the same value is later passed to decryptValues. That is why callers keep
     * this object in a final local until the response arrives.
     */
    private BaseRequest createBaseRequest() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setApiSymbol(mBuilder.getApiClient());
        baseRequest.setPrefix(mBuilder.getApiPrefix());
        baseRequest.setLanguage(mBuilder.getLanguage());
        baseRequest.setMac1(mBuilder.getMac1());
        baseRequest.setMac2(mBuilder.getMac2());
        baseRequest.setMac3(mBuilder.getMac3());
        baseRequest.setSerial(mBuilder.getSerial());
        baseRequest.setStalkerMac(mBuilder.getStalkerMac());
        baseRequest.setTimestamp(System.currentTimeMillis());
        baseRequest.setApplicationId(mBuilder.getApplicationId());
        baseRequest.setVersion(mBuilder.getApplicationVer());
        // Code and parent password default to empty; activate and updateParentPassword overwrite
        // them after this returns.
        baseRequest.setCode("");
        baseRequest.setParentPassword("");
        return baseRequest;
    }

    /**
     * Wraps a transport or local failure. The detail is the exception message with any part of the
     * server address removed by trimDomain.
     */
    private CalroriaException createLocalException(Throwable throwable) {
        CalroriaException ex = new CalroriaException(throwable);
        ex.setDetail(trimDomain(ex.getMessage()));
        return ex;
    }

    /**
     * Turns a non-success HTTP response into an exception. An error body that looks like a JSON
     * object is handed whole to the string constructor. Anything else keeps the HTTP status code
     * and a trimmed message.
     */
    private CalroriaException createResponseException(retrofit2.Response response) {
        String error = "";
        try {
            // The error body can be read only once. If it is missing or unreadable, the exception
            // is swallowed and error stays empty.
            error = response.errorBody().string();
            // For example, a body {"code":5} starts and ends with a brace and contains a colon, so
            // it takes this branch. Plain text such as Not authorised falls through to the
            // status-code form.
            if (error.startsWith("{") && error.endsWith("}") && error.contains(":")) {
                return new CalroriaException(error);
            }
        } catch (Exception e) {
        }

        // An empty body falls back to the reason phrase of the status line, so a 404 with no body
        // yields code 404 and that phrase as the message.
        if (error == null || error.isEmpty()) {
            error = response.message();
        }

        return new CalroriaException(response.code(), trimDomain(error));
    }

    /**
     * Strips the server address from a message. The full URL goes first so it disappears as one
     * piece; then host, port and path are removed wherever they still appear. For a server URL
     * with port 8080 and path /api/, a message ending host:8080/api/x loses the host, then 8080,
     * then /api/, and ends with :x. Any other 8080 in the message is removed too.
     */
    private String trimDomain(String value) {
        String domain = "";
        String port = "";
        String path = "";
        // If the server URL cannot be parsed, host, port and path stay empty and only the exact
        // URL text is removed.
        try {
            URL url = new URL(mBuilder.getServerUrl());
            domain = url.getHost();
            // A URL without a port (-1) or with the root path ("/") leaves those parts empty, so
            // no "-1" or slash is cut from every message.
            port = url.getPort() < 0 ? "" : url.getPort() + "";
            path = url.getPath().length() > 1 ? url.getPath() : "";
        } catch (Exception ex) {
        }
        return value.
                replace(mBuilder.getServerUrl(), "").
                replace(domain, "").
                replace(port, "").
                replace(path, "");
    }

    /**
     * Asks for an app update with the prefix and client symbol joined into one string, plus the
     * app version and serial, instead of a BaseRequest. Returns true once the call is queued; the
     * answer comes later through onCheckForUpdate or onError, then onComplete.
     */
    public boolean checkForUpdate(final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        mApiService.checkForUpdate(mBuilder.getApiPrefix() + mBuilder.getApiClient(), mBuilder.getApplicationVer(), mBuilder.getSerial()).enqueue(new Callback<ApkUpdateResult>() {
            @Override
            public void onResponse(Call<ApkUpdateResult> call, retrofit2.Response<ApkUpdateResult> response) {
                // Exceptions thrown by the listener are swallowed here, so if onCheckForUpdate
                // throws, the listener does not receive onComplete either.
                try {
                    if (response.isSuccessful()) {
                        listener.onCheckForUpdate(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<ApkUpdateResult> call, Throwable t) {
                try {
                    // On a transport failure the listener is told first, and then the failed
                    // request is reported to the log service. The outcome of the log post is
                    // ignored.
                    CalroriaException ex = createLocalException(t);
                    listener.onError(ex);
                    listener.onComplete();
                    sendLogs(ex, call.request());
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Sends the activation code inside a fresh envelope. The server's reply text goes to
     * onActivate unchanged.
     */
    public boolean activate(String code, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        final BaseRequest baseRequest = createBaseRequest();
        baseRequest.setCode(code);

        mApiService.activate(baseRequest).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onActivate(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    CalroriaException ex = createLocalException(t);
                    listener.onError(ex);
                    listener.onComplete();
                    sendLogs(ex, call.request());
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Fetches guide entries for one channel from a given date. The date string is sent as given,
     * and no envelope or log post is involved.
     */
    public boolean getEpgDateFrom(String epgChannelId, String date, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        // The callbacks are declared failure-first, but that order has no effect: Retrofit invokes
        // exactly one of them per call.
        mApiService.getEpgDateFrom(epgChannelId, date).enqueue(new Callback<List<FullEpg>>() {
            @Override
            public void onFailure(Call<List<FullEpg>> call, Throwable t) {
                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<List<FullEpg>> call, retrofit2.Response<List<FullEpg>> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onGetEpgDataFrom(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }
        });

        return true;
    }

    /**
     * Fetches a key-to-date map for one channel, with the values decoded by Jackson into Date
     * objects, and hands it to onGetEpgDataRange.
     */
    public boolean getEpgDateRange(String epgChannelId, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        mApiService.getEpgDateRange(epgChannelId).enqueue(new Callback<HashMap<String, Date>>() {
            @Override
            public void onFailure(Call<HashMap<String, Date>> call, Throwable t) {
                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<HashMap<String, Date>> call, retrofit2.Response<HashMap<String, Date>> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onGetEpgDataRange(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }
        });

        return true;
    }

    /**
     * Fetches the media catalogue with the envelope and a fixed v2 argument, then decrypts it with
     * that envelope's timestamp before delivery.
     */
    public boolean getMedia(final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        final BaseRequest baseRequest = createBaseRequest();
        mApiService.getMedia(baseRequest, "v2").enqueue(new Callback<Media>() {
            @Override
            public void onResponse(Call<Media> call, retrofit2.Response<Media> response) {
                try {
                    if (response.isSuccessful()) {
                        final Media media = response.body();
                        // Decryption runs on a new worker thread, so onGetMedia is called from
                        // that thread and not from the callback thread. An exception thrown inside
                        // run(), such as for an empty body, is not caught by the try around this
                        // block: it goes to onError from that thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    media.decryptValues(baseRequest.getTimestamp());
                                    listener.onGetMedia(media);
                                } catch (Exception ex) {
                                    listener.onError(createLocalException(ex));
                                }
                            }
                        }).start();
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    // onComplete runs here as soon as the worker thread starts, so it can reach
                    // the listener before onGetMedia or the decryption error does.
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<Media> call, Throwable t) {
                try {
                    CalroriaException ex = createLocalException(t);
                    listener.onError(ex);
                    listener.onComplete();
                    sendLogs(ex, call.request());
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Fetches part of a channel's guide, passing fromPosition and size to the service unchanged.
     * There is no envelope, no decryption and no log post.
     */
    public boolean getMinimalEpgData(String epgChannelId, int fromPosition, int size, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        mApiService.getMinimalEpgData(epgChannelId, fromPosition, size).enqueue(new Callback<List<BaseEpg>>() {
            @Override
            public void onFailure(Call<List<BaseEpg>> call, Throwable t) {
                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<List<BaseEpg>> call, retrofit2.Response<List<BaseEpg>> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onGetMinimalEpgData(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Requests the stored parent password with a plain envelope. The reply text is delivered as
     * is.
     */
    public boolean getParentPassword(final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        mApiService.getParentPassword(createBaseRequest()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onGetParentPassword(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    CalroriaException ex = createLocalException(t);
                    listener.onError(ex);
                    listener.onComplete();
                    sendLogs(ex, call.request());
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Fetches the episodes of one season. Unlike most methods here, any exception inside
     * onResponse, including one thrown by the listener itself, is reported through onError and
     * onComplete rather than dropped.
     */
    public boolean getSeasonEpisodes(String seasonId, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        final BaseRequest baseRequest = createBaseRequest();
        mApiService.getEpisodes(baseRequest, seasonId).enqueue(new Callback<List<Episode>>() {
            @Override
            public void onResponse(Call<List<Episode>> call, retrofit2.Response<List<Episode>> response) {
                try {
                    if (response.isSuccessful()) {
                        List<Episode> list = response.body();
                        // Each episode is decrypted in place on the callback thread before the
                        // list is handed over. If a successful response has no body, this throws,
                        // and the catch delivers the error and onComplete.
                        for (Episode episode : list) {
                            episode.decryptValues(baseRequest.getTimestamp());
                        }
                        listener.onGetSeasonEpisodes(list);
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                    listener.onError(createLocalException(ex));
                    listener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<List<Episode>> call, Throwable t) {
                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Fetches and decrypts the seasons of one series. response.body() returns the same stored list
     * each time, so the list decrypted in the loop is the one passed to onGetSeriesSeasons.
     */
    public boolean getSeriesSeasons(String seriesId, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        final BaseRequest baseRequest = createBaseRequest();
        mApiService.getSeasons(baseRequest, seriesId).enqueue(new Callback<List<Season>>() {
            @Override
            public void onResponse(Call<List<Season>> call, retrofit2.Response<List<Season>> response) {
                try {
                    if (response.isSuccessful()) {
                        for (Season season : response.body()) {
                            season.decryptValues(baseRequest.getTimestamp());
                        }
                        listener.onGetSeriesSeasons(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                    listener.onError(createLocalException(ex));
                    listener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<List<Season>> call, Throwable t) {
                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Lists the live streams of a bouquet and sub-bouquet, with the fixed string arguments 0,
     * 10000 and v2. Listener exceptions in onResponse are printed as a stack trace instead of
     * being swallowed silently.
     */
    public boolean getSimpleLiveStreams(String bouquetId, String subBouquetId, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        final BaseRequest baseRequest = createBaseRequest();
        mApiService.getSimpleLiveStreams(baseRequest, bouquetId, subBouquetId, "0", "10000", "v2").enqueue(new Callback<List<LiveStream>>() {
            @Override
            public void onFailure(Call<List<LiveStream>> call, Throwable t) {
                try {
                    CalroriaException ex = createLocalException(t);
                    listener.onError(ex);
                    listener.onComplete();
                    sendLogs(ex, call.request());
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<List<LiveStream>> call, retrofit2.Response<List<LiveStream>> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onGetSimpleLiveStreams(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        return true;
    }

    /**
     * Fetches the simple media view for one type with the envelope. No decryption is applied to
     * the result.
     */
    public boolean getSimpleMedia(String type, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        final BaseRequest baseRequest = createBaseRequest();
        mApiService.getSimpleMedia(baseRequest, type, "v2").enqueue(new Callback<SimpleMedia>() {
            @Override
            public void onFailure(Call<SimpleMedia> call, Throwable t) {
                try {
                    CalroriaException ex = createLocalException(t);
                    listener.onError(ex);
                    listener.onComplete();
                    sendLogs(ex, call.request());
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<SimpleMedia> call, retrofit2.Response<SimpleMedia> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onGetSimpleMedia(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Same request shape as getSimpleLiveStreams, but for series. The list is delivered without
     * decryption.
     */
    public boolean getSimpleSeries(String bouquetId, String subBouquetId, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        final BaseRequest baseRequest = createBaseRequest();
        mApiService.getSimpleSeries(baseRequest, bouquetId, subBouquetId, "0", "10000", "v2").enqueue(new Callback<List<Series>>() {
            @Override
            public void onFailure(Call<List<Series>> call, Throwable t) {
                try {
                    CalroriaException ex = createLocalException(t);
                    listener.onError(ex);
                    listener.onComplete();
                    sendLogs(ex, call.request());
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<List<Series>> call, retrofit2.Response<List<Series>> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onGetSimpleSeries(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Same request shape as getSimpleLiveStreams, for VOD streams.
     */
    public boolean getSimpleVod(String bouquetId, String subBouquetId, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        final BaseRequest baseRequest = createBaseRequest();
        mApiService.getSimpleVod(baseRequest, bouquetId, subBouquetId, "0", "10000", "v2").enqueue(new Callback<List<VodStream>>() {
            @Override
            public void onFailure(Call<List<VodStream>> call, Throwable t) {
                try {
                    CalroriaException ex = createLocalException(t);
                    listener.onError(ex);
                    listener.onComplete();
                    sendLogs(ex, call.request());
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<List<VodStream>> call, retrofit2.Response<List<VodStream>> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onGetSimpleVod(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Fetches the details of one VOD by id, without an envelope or a log post.
     */
    public boolean getVodData(String vodId, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        mApiService.getVodData(vodId).enqueue(new Callback<VodData>() {
            @Override
            public void onFailure(Call<VodData> call, Throwable t) {
                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<VodData> call, retrofit2.Response<VodData> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onGetVodData(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Reads the continue-watching entries for one VOD through the envelope and passes them to
     * onGetWatchingStatus.
     */
    public boolean getVodWatchingStatus(String vodId, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        mApiService.getContinueWatchingVods(createBaseRequest(), vodId).enqueue(new Callback<List<WatchData>>() {
            @Override
            public void onFailure(Call<List<WatchData>> call, Throwable t) {
                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<List<WatchData>> call, retrofit2.Response<List<WatchData>> response) {
                try {
                    if (response.isSuccessful() && listener != null) {
                        listener.onGetWatchingStatus(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Fetches the server's MediaUpdate value. The call takes no parameters at all.
     */
    public boolean lastUpdate(final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        mApiService.lastUpdate().enqueue(new Callback<MediaUpdate>() {
            @Override
            public void onFailure(Call<MediaUpdate> call, Throwable t) {
                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<MediaUpdate> call, retrofit2.Response<MediaUpdate> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onLastUpdate(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    /**
     * Logs the device in with the envelope and decrypts the result with the envelope's timestamp
     * before calling onLogin.
     */
    public boolean login(final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        final BaseRequest baseRequest = createBaseRequest();
        mApiService.login(baseRequest).enqueue(new Callback<LogInResult>() {
            @Override
            public void onResponse(Call<LogInResult> call, retrofit2.Response<LogInResult> response) {
                try {
                    if (response.isSuccessful()) {
                        LogInResult result = response.body();
                        result.decryptValues(baseRequest.getTimestamp());
                        listener.onLogin(result);
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                    // A missing body or a failed decryption lands here. The stack trace is
                    // printed, and the listener still gets onError and onComplete.
                    ex.printStackTrace();
                    listener.onError(createLocalException(ex));
                    listener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<LogInResult> call, Throwable t) {
                try {
                    CalroriaException ex = createLocalException(t);
                    listener.onError(ex);
                    listener.onComplete();
                    sendLogs(ex, call.request());
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Stores the watched and total seconds for one VOD. The Void response carries no data, so
     * success is signalled by onComplete alone.
     */
    public boolean saveVodWatchingStatus(String vodId, Long totalSeconds, Long watchedSeconds, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        mApiService.createContinueWatchingVod(createBaseRequest(), vodId, totalSeconds, watchedSeconds).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                try {
                    if (response.isSuccessful() && listener != null) {
                        listener.onComplete();
                        return;
                    }
                    listener.onError(createResponseException(response));
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    public boolean searchStreams(String type, String query, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }

        final BaseRequest baseRequest = createBaseRequest();
        // Searches the streams of one type for a query, with the same fixed 0, 10000 and v2
        // arguments as the list methods. The result goes to onSearchStreams without decryption.
        mApiService.searchStreams(baseRequest, type, query, "0", "10000", "v2").enqueue(new Callback<SearchResult>() {
            @Override
            public void onFailure(Call<SearchResult> call, Throwable t) {
                try {
                    CalroriaException ex = createLocalException(t);
                    listener.onError(ex);
                    listener.onComplete();
                    sendLogs(ex, call.request());
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<SearchResult> call, retrofit2.Response<SearchResult> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onSearchStreams(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Posts a one-line log built from the exception message, the HTTP method and the request URL
     * without its query. For example, the message timeout and a GET to /api/media?x=1 give timeout
     * || GET followed by the URL ending in /api/media. Both outcomes of the post are ignored, and
     * the method returns true once the post is queued.
     */
    public boolean sendLogs(CalroriaException ex, Request request) {
        // query(null) drops the whole query string, so parameters sent in the URL are not part of
        // the log line.
        String requestUrl = request.url().newBuilder().query(null).build().toString();
        String logsMessage = ex.getMessage() + " || " + request.method() + " " + requestUrl;
        BaseRequest logsObject = new BaseRequest();
        logsObject.setLogs(logsMessage);
        // The log post goes through mLogService and its fixed base URL, not the configured server.
        // It still uses the shared client, interceptor and timeouts.
        mLogService.logs(logsObject).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
        return true;
    }

    /**
     * Sends a new parent password inside the envelope and passes the server's reply text to
     * onUpdateParentPassword. Failures are not reported to the log service.
     */
    public boolean updateParentPassword(String password, final ApiListenerV3 listener) {
        if (!checkBuilder(listener)) {
            return false;
        }
        final BaseRequest baseRequest = createBaseRequest();
        baseRequest.setParentPassword(password);
        mApiService.updateParentPassword(baseRequest).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        listener.onUpdateParentPassword(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception ex) {
                }
            }
        });
        return true;
    }

    /**
     * Cancels every queued and running call on the shared client, feature requests and log posts
     * alike. Retrofit reports a cancelled call through onFailure, so listeners still receive
     * onError and onComplete. The methods that log failures then queue a new log post after the
     * cancel.
     */
    public final void cancelAll() {
        mHttpClient.dispatcher().cancelAll();
    }

    /**
     * Returns the same builder the factory reads on every request. The service base URL was fixed
     * from it in the constructor.
     */
    public ApiBuilderV3 getBuilder() {
        return mBuilder;
    }

    /**
     * Template for interceptors that rewrite a response body as a stream. The subclass supplies
     * transformInputStream, while status and headers pass through. As a non-static inner class, it
     * holds a reference to the enclosing factory.
     */
    abstract class AbstractTransformingDecodingInterceptor implements Interceptor {
        @Override
        public final Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            ResponseBody body = response.body();
            // The body is not buffered here; whether any bytes are read at this point depends on
            // the subclass's transform.
            InputStream transformedInputStream = transformInputStream(body.byteStream());
            // The new body keeps the original content type and reports the original content
            // length, whatever number of bytes the transform produces.
            return response
                    .newBuilder()
                    .body(ResponseBody.create(body.contentType(), body.contentLength(), Okio.buffer(Okio.source(transformedInputStream))))
                    .build();
        }

        /**
         * Receives the raw body stream and returns the stream to expose in its place. An
         * IOException it throws propagates out of intercept to the call.
         */
        protected abstract InputStream transformInputStream(InputStream is) throws IOException;
    }
}
