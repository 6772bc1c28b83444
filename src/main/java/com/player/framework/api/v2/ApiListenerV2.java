/*
 * Receives the outcome of ApiFactoryV2 requests: one result method per request type, onError for
 * HTTP errors and transport failures, and onComplete as the end marker that follows in most flows.
 */
package com.player.framework.api.v2;

import com.player.framework.CalroriaException;
import com.player.framework.api.v2.model.ApkUpdateResult;
import com.player.framework.api.v2.model.BaseEpg;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v2.model.FullEpg;
import com.player.framework.api.v2.model.LogInResult;
import com.player.framework.api.v2.model.Media;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v2.model.WatchData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface ApiListenerV2
{
    void onError(CalroriaException exception);
    void onComplete();

    /**
     * Result methods may receive null, because a successful response with an empty body is passed
     * through unchanged.
     */
    void onCheckForUpdate(ApkUpdateResult apkUpdateResult);
    void onActivate(String macSymbol);
    void onGetEpgDataFrom(List<FullEpg> epgData);
    /**
     * Keys are the JSON field names as sent by the server, and the values are decoded as Date.
     */
    void onGetEpgDataRange(HashMap<String, Date> rawData);
    void onGetMedia(Media media);
    void onGetMinimalEpgData(List<BaseEpg> epgData);
    void onGetParentPassword(String parentPassword);
    void onGetSeasonEpisodes(List<Episode> episodes);
    void onGetSeriesSeasons(List<Season> seasons);
    void onGetVodData(VodData vodData);
    void onLogin(LogInResult logInResult);
    void onUpdateParentPassword(String apiSymbol);
    void onGetWatchingStatus(List<WatchData> watchData);
    void onGetEpgData(List<FullEpg> epgData);
}
