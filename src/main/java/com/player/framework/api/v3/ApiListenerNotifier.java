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

public final class ApiListenerNotifier {

    public static void notifyActivated(ApiListenerV3 api_listener, String result) {
    }

    public static void notifyUpdateChecked(ApiListenerV3 listener, ApkUpdateResult models) {
    }

    public static void notifyDone(ApiListenerV3 api_listener) {
    }

    public static void notifyError(ApiListenerV3 api_listener, CalroriaException error) {
    }

    public static void notifyContinueWatchingVods(ApiListenerV3 api_listener, List list) {
    }

    public static void notifyEpgData(ApiListenerV3 api_listener, List data) {
    }

    public static void notifyEpgDateRange(ApiListenerV3 api_listener, HashMap data) {
    }

    public static void notifyMedia(ApiListenerV3 api_listener, Media media) {
    }

    public static void notifyMinimalEpg(ApiListenerV3 listener, List baseEpgs) {
    }

    public static void notifyParentPassword(ApiListenerV3 api_listener, String parentPassword) {
    }

    public static void notifyEpisodes(ApiListenerV3 apiListener, List list) {
    }

    public static void notifySeasons(ApiListenerV3 apiListener, List list) {
    }

    public static void notifyLiveStreams(ApiListenerV3 api_listener, List list) {
    }

    public static void notifySimpleMedia(ApiListenerV3 api_listener, SimpleMedia simpleMedia) {
    }

    public static void notifySimpleSeries(ApiListenerV3 api_listener, List list) {
    }

    public static void notifySimpleVod(ApiListenerV3 apiListener, List vodStreams) {
    }

    public static void notifyVodData(ApiListenerV3 api_listener, VodData vodData) {
    }

    public static void notifyEpgDateFrom(ApiListenerV3 listener, List models) {
    }

    public static void notifyLastUpdate(ApiListenerV3 listener, MediaUpdate mediaUpdate) {
    }

    public static void notifyLoggedIn(ApiListenerV3 listener, LogInResult result) {
    }

    public static void notifySearchResults(ApiListenerV3 listener, SearchResult models) {
    }

    public static void notifyParentPasswordUpdated(ApiListenerV3 api_listener, String parentPassword) {
    }

    public static void notifyEpgDataFrom(ApiListenerV3 listener, List models) {
    }

    public static void notifyMinimalEpgData(ApiListenerV3 listener, List baseEpgs) {
    }

    public static void notifySeasonEpisodes(ApiListenerV3 apiListener, List list) {
    }

    public static void notifyWatchingStatus(ApiListenerV3 api_listener, List list) {
    }

    public static void onActivate(ApiListenerV3 listener, String result) {
    }

    public static void onCheckForUpdate(ApiListenerV3 listener, ApkUpdateResult result) {
    }

    public static void onComplete(ApiListenerV3 listener) {
    }

    public static void onError(ApiListenerV3 listener, CalroriaException error) {
    }

    public static void onGetEpgData(ApiListenerV3 listener, List list) {
    }

    public static void onGetEpgDataFrom(ApiListenerV3 listener, List list) {
    }

    public static void onGetEpgDataRange(ApiListenerV3 listener, HashMap range) {
    }

    public static void onGetMedia(ApiListenerV3 listener, Media media) {
    }

    public static void onGetMinimalEpgData(ApiListenerV3 listener, List list) {
    }

    public static void onGetParentPassword(ApiListenerV3 listener, String parentPassword) {
    }

    public static void onGetSeasonEpisodes(ApiListenerV3 listener, List list) {
    }

    public static void onGetSeriesSeasons(ApiListenerV3 listener, List list) {
    }

    public static void onGetSimpleLiveStreams(ApiListenerV3 listener, List list) {
    }

    public static void onGetSimpleMedia(ApiListenerV3 listener, SimpleMedia simpleMedia) {
    }

    public static void onGetSimpleSeries(ApiListenerV3 listener, List list) {
    }

    public static void onGetSimpleVod(ApiListenerV3 listener, List list) {
    }

    public static void onGetVodData(ApiListenerV3 listener, VodData vodData) {
    }

    public static void onGetWatchingStatus(ApiListenerV3 listener, List list) {
    }

    public static void onLastUpdate(ApiListenerV3 listener, MediaUpdate mediaUpdate) {
    }

    public static void onLogin(ApiListenerV3 listener, LogInResult result) {
    }

    public static void onSearchStreams(ApiListenerV3 listener, SearchResult result) {
    }

    public static void onUpdateParentPassword(ApiListenerV3 listener, String message) {
    }
}
