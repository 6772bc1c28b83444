/*
 * Sends one LogBody as the POST body to the logs path and reads a LogBody back.
 */
package com.player.framework.api.logging;

import com.player.framework.api.logging.model.LogBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The log server's Retrofit interface. */
public interface LoggingService {
    @POST("logs")
    Call<LogBody> insertLog(@Body LogBody logBody);
}
