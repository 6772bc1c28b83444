/*
 * Static, final holder of one dispatch method per API outcome. Each method takes the ApiListenerV3
 * to inform plus the payload that an ApiServiceV3 call yields, such as the activation string, the
 * update result, EPG lists or the login result. Every body is empty, so each call returns at once
 * without reading the listener or the payload; null is therefore accepted for every argument and
 * no call order is required.
 */
package com.player.framework.api.v3;

import com.player.framework.CalroriaException;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.MediaUpdate;
import com.player.framework.api.v3.model.SearchResult;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.api.v3.model.VodData;

import java.util.HashMap;
import java.util.List;

/**
 * Declared final with only static members, so it is used through the class name and never
 * subclassed.
 */
public final class ApiListenerNotifier {

    public static void notifyActivated(ApiListenerV3 listener, String result) {
    }

    public static void notifyUpdateChecked(ApiListenerV3 listener, ApkUpdateResult result) {
    }

    /**
     * Carries no payload, unlike its siblings, matching calls whose Call type is Void such as
     * createContinueWatchingVod.
     */
    public static void notifyDone(ApiListenerV3 listener) {
    }

    /**
     * Takes the project's CalroriaException rather than a raw Throwable, so a failure has to be
     * wrapped in that type to be passed here.
     */
    public static void notifyError(ApiListenerV3 listener, CalroriaException error) {
    }

    public static void notifyContinueWatchingVods(ApiListenerV3 listener, List list) {
    }

    public static void notifyEpgData(ApiListenerV3 listener, List data) {
    }

    public static void notifyEpgDateRange(ApiListenerV3 listener, HashMap data) {
    }

    public static void notifyMedia(ApiListenerV3 listener, Media media) {
    }

    public static void notifyMinimalEpg(ApiListenerV3 listener, List baseEpgs) {
    }

    /**
     * Paired with notifyParentPasswordUpdated: this one matches getParentPassword, the other
     * updateParentPassword, and both endpoints return a String body.
     */
    public static void notifyParentPassword(ApiListenerV3 listener, String parentPassword) {
    }

    public static void notifyEpisodes(ApiListenerV3 listener, List list) {
    }

    public static void notifySeasons(ApiListenerV3 listener, List list) {
    }

    public static void notifyLiveStreams(ApiListenerV3 listener, List list) {
    }

    public static void notifySimpleMedia(ApiListenerV3 listener, SimpleMedia simpleMedia) {
    }

    public static void notifySimpleSeries(ApiListenerV3 listener, List list) {
    }

    public static void notifySimpleVod(ApiListenerV3 listener, List vodStreams) {
    }

    public static void notifyVodData(ApiListenerV3 listener, VodData vodData) {
    }

    public static void notifyEpgDateFrom(ApiListenerV3 listener, List list) {
    }

    public static void notifyLastUpdate(ApiListenerV3 listener, MediaUpdate mediaUpdate) {
    }

    public static void notifyLoggedIn(ApiListenerV3 listener, LogInResult result) {
    }

    public static void notifySearchResults(ApiListenerV3 listener, SearchResult result) {
    }

    public static void notifyParentPasswordUpdated(ApiListenerV3 listener, String parentPassword) {
    }
}
