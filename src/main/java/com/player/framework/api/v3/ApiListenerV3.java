/*
 * Every callback has an empty default body, so an implementation overrides only the results it
 * cares about, and any other result, errors included, is silently discarded.
 */
package com.player.framework.api.v3;

import com.player.framework.CalroriaException;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.BaseEpg;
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

/**
 * Callbacks for V3 API results, with one method per result kind; failures arrive through onError
 * as a CalroriaException.
 */
public interface ApiListenerV3 {
    default void onActivate(String serverInformation) {
    }

    default void onCheckForUpdate(ApkUpdateResult apkUpdate) {
    }

    /**
     * Carries no payload and is a signal separate from the typed result callbacks.
     */
    default void onComplete() {
    }

    /**
     * Left empty by default, so a listener that does not override this drops failures without any
     * sign.
     */
    default void onError(CalroriaException exception) {
    }

    default void onGetEpgData(List<FullEpg> epgList) {
    }

    /**
     * Shares the FullEpg list type with onGetEpgData but is a separate callback, so a listener
     * must override each one it expects to receive.
     */
    default void onGetEpgDataFrom(List<FullEpg> epgList) {
    }

    /**
     * Delivers a map from String to Date rather than a pair; its keys come from the code that
     * invokes this callback.
     */
    default void onGetEpgDataRange(HashMap<String, Date> range) {
    }

    default void onGetMedia(Media mediaCluster) {
    }

    default void onGetMinimalEpgData(List<BaseEpg> epgList) {
    }

    default void onGetParentPassword(String parentPassword) {
    }

    default void onGetSeasonEpisodes(List<Episode> episodeList) {
    }

    default void onGetSeriesSeasons(List<Season> seasonList) {
    }

    default void onGetSimpleLiveStreams(List<LiveStream> liveStreams) {
    }

    default void onGetSimpleMedia(SimpleMedia simpleMedia) {
    }

    default void onGetSimpleSeries(List<Series> seriesList) {
    }

    default void onGetSimpleVod(List<VodStream> vodList) {
    }

    default void onGetVodData(VodData vodData) {
    }

    default void onGetWatchingStatus(List<WatchData> watchedList) {
    }

    default void onLastUpdate(MediaUpdate mediaUpdate) {
    }

    default void onLogin(LogInResult logInResult) {
    }

    default void onSearchStreams(SearchResult searchResult) {
    }

    default void onUpdateParentPassword(String message) {
    }
}
