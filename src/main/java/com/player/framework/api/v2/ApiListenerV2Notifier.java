/*
 * Provides a static method for each ApiListenerV2 callback, taking the listener and the value that
 * callback would carry.
 */
package com.player.framework.api.v2;

import com.player.framework.CalroriaException;
import com.player.framework.api.v2.model.ApkUpdateResult;
import com.player.framework.api.v2.model.LogInResult;
import com.player.framework.api.v2.model.Media;
import com.player.framework.api.v3.model.VodData;

import java.util.HashMap;
import java.util.List;

// No-op handlers, one per ApiListenerV2 callback.
public final class ApiListenerV2Notifier
{
    /**
     * None of these methods touches its listener argument, so calling them has no effect on it,
     * and passing null causes no exception.
     */
    public static void notifyError(ApiListenerV2 listener, CalroriaException exception)
    {
    }

    public static void notifyComplete(ApiListenerV2 listener)
    {
    }

    public static void notifyCheckForUpdate(ApiListenerV2 listener, ApkUpdateResult result)
    {
    }

    public static void notifyActivate(ApiListenerV2 listener, String macSymbol)
    {
    }

    /**
     * The List and HashMap parameters are raw types, so collections of any element type are
     * accepted, unlike the typed listener methods they mirror.
     */
    public static void notifyGetEpgData(ApiListenerV2 listener, List epgData)
    {
    }

    public static void notifyGetEpgDataFrom(ApiListenerV2 listener, List epgData)
    {
    }

    public static void notifyGetEpgDataRange(ApiListenerV2 listener, HashMap rawData)
    {
    }

    public static void notifyGetMedia(ApiListenerV2 listener, Media media)
    {
    }

    public static void notifyGetMinimalEpgData(ApiListenerV2 listener, List epgData)
    {
    }

    public static void notifyGetParentPassword(ApiListenerV2 listener, String parentPassword)
    {
    }

    public static void notifyGetSeasonEpisodes(ApiListenerV2 listener, List episodes)
    {
    }

    public static void notifyGetSeriesSeasons(ApiListenerV2 listener, List seasons)
    {
    }

    public static void notifyGetVodData(ApiListenerV2 listener, VodData vodData)
    {
    }

    public static void notifyLogin(ApiListenerV2 listener, LogInResult logInResult)
    {
    }

    public static void notifyUpdateParentPassword(ApiListenerV2 listener, String apiSymbol)
    {
    }

    /**
     * The class is final and declares no constructor, so the compiler supplies a public
     * no-argument one even though every method is static.
     */
    public static void notifyGetWatchingStatus(ApiListenerV2 listener, List watchData)
    {
    }
}
