/*
 * Sends one log record per call to a remote server over Retrofit and OkHttp. The constructor takes
 * a LoggingBuilder and immediately builds the service from its server URL. insertLog then merges
 * the builder's current device and application fields with the caller's stream fields into a
 * LogBody and queues the request asynchronously. Each queued call is kept in a list so that
 * cancelAll can cancel every call still in flight.
 */
package com.player.framework.api.logging;

import com.google.android.exoplayer2.util.Log;
import com.player.framework.api.logging.model.BaseLogBody;
import com.player.framework.api.logging.model.LogBody;

import java.io.IOException;
import java.util.ArrayList;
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

public class LoggingFactory {

    /**
     * Shared with whoever built the factory, so later setter calls on it change the fields sent by
     * subsequent insertLog calls.
     */
    private LoggingBuilder mBuilder;
    private LoggingService mLoggingService;
    /**
     * Holds every call queued by insertLog until cancelAll clears it; finished calls stay in the
     * list as well.
     */
    private ArrayList<Call<?>> mCalls = new ArrayList<>();

    public LoggingFactory(LoggingBuilder builder) {
        mBuilder = builder;
        mLoggingService = create();
    }

    private LoggingService create() {
        final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(60, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(60, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(60, TimeUnit.SECONDS);
        // Besides the three per-phase limits, callTimeout caps the whole call, from connecting
        // through reading the reply, at 60 seconds.
        okHttpBuilder.callTimeout(60, TimeUnit.SECONDS);

        okHttpBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Log.e("REQUEST *****", request.url().toString());
                // The body is copied into a separate Buffer for logging, and the original request
                // is still passed on to chain.proceed afterwards.
                if (request.body() != null) {

                    try {
                        final Buffer buffer = new Buffer();
                        request.body().writeTo(buffer);
                        Log.e("REQUEST BODY", buffer.readUtf8());

                    } catch (final IOException e) {

                    }
                }
                return chain.proceed(request);
            }
        });
        final Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(mBuilder.getServerUrl())
                .client(okHttpBuilder.build())
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(LoggingService.class);
    }

    /**
     * Cancelling a call that has already completed does nothing, so the loop can run over finished
     * and pending calls alike; a pending call that is cancelled reports to onFailure.
     */
    public final void cancelAll() {
        if (mCalls == null) {
            return;
        }
        for (final Call<?> call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
    }

    public boolean insertLog(BaseLogBody baseLogBody) {
        final LogBody logBody = new LogBody();
        logBody.setMwUrl(mBuilder.getMiddlewareUrl());
        logBody.setApiClientSymbol(mBuilder.getApiClient());
        logBody.setApplicationId(mBuilder.getApplicationId());
        logBody.setAppName(mBuilder.getApplicationName());
        logBody.setVersion(mBuilder.getApplicationVer());
        logBody.setMac1(mBuilder.getMac1());
        logBody.setMac2(mBuilder.getMac2());
        logBody.setMac3(mBuilder.getMac3());
        logBody.setSerial(mBuilder.getSerial());
        logBody.setStalkerMac(mBuilder.getStalkerMac());
        // Only these six per-event fields come from the caller; everything above comes from the
        // builder at the moment of the call.
        logBody.setDuration(baseLogBody.getDuration());
        logBody.setStatusCode(baseLogBody.getStatusCode());
        logBody.setStatusMessage(baseLogBody.getStatusMessage());
        logBody.setStreamName(baseLogBody.getStreamName());
        logBody.setStreamType(baseLogBody.getStreamType());
        logBody.setStreamRequestUrl(baseLogBody.getStreamRequestUrl());
        final Call<LogBody> call = mLoggingService.insertLog(logBody);
        mCalls.add(call);
        call.enqueue(new Callback<LogBody>() {
            @Override
            public void onResponse(final Call<LogBody> call, final retrofit2.Response<LogBody> response) {

                // A non-2xx reply carries its payload in errorBody, which is read as text and
                // written to the log.
                if (!response.isSuccessful()) {
                    try {
                        Log.e("####", response.errorBody().string());
                    } catch (final Exception x) {
                    }
                }
            }

            @Override
            public void onFailure(final Call<LogBody> call, final Throwable t) {
                t.printStackTrace();
            }
        });

        // The result is true as soon as the request is queued, whatever the server answers later.
        return true;
    }

    public LoggingBuilder getBuilder() {
        return mBuilder;
    }
}
