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
    void onActivate(String serverInformation);

    void onCheckForUpdate(ApkUpdateResult apkUpdate);

    void onComplete();

    void onError(CalroriaException exception);

    void onGetEpgData(List<FullEpg> epgList);

    /**
     * This receives the same FullEpg list type as onGetEpgData, so an implementation can tell the
     * two results apart only by which method fires.
     */
    void onGetEpgDataFrom(List<FullEpg> epgList);

    /**
     * The range is delivered as string keys mapped to dates rather than as a typed object.
     */
    void onGetEpgDataRange(HashMap<String, Date> range);

    void onGetMedia(Media mediaCluster);

    void onGetMinimalEpgData(List<BaseEpg> epgList);

    void onGetParentPassword(String parentPassword);

    void onGetSeasonEpisodes(List<Episode> episodeList);

    void onGetSeriesSeasons(List<Season> seasonList);

    void onGetSimpleLiveStreams(List<LiveStream> liveStreams);

    void onGetSimpleMedia(SimpleMedia simpleMedia);

    void onGetSimpleSeries(List<Series> seriesList);

    void onGetSimpleVod(List<VodStream> vodList);

    void onGetVodData(VodData vodData);

    void onGetWatchingStatus(List<WatchData> watchedList);

    void onLastUpdate(MediaUpdate mediaUpdate);

    void onLogin(LogInResult logInResult);

    void onSearchStreams(SearchResult searchResult);

    void onUpdateParentPassword(String message);
}
