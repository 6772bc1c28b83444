/*
 * Reads a loaded Media tree of live, VOD and series bouquets and answers lookups over it: the
 * streams listed by one sub-bouquet, all streams of a kind, a stream by id, a stream's bouquet,
 * sub-bouquet and stream position, name searches, and saved streams. Sub-bouquet entries are used
 * only for their ids, which the extract methods resolve against the parent bouquet's full stream
 * list. Saved lists come from DataHelper under a preference key for each kind and a playlist URL,
 * and are then resolved against the same Media. Every method reads the Media passed to the
 * constructor, and no results are kept between calls.
 */
package com.player.framework.api.v3;

import android.content.Context;

import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.LiveBouquet;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.MainDto;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.SeriesBouquet;
import com.player.framework.api.v3.model.StreamSearchResult;
import com.player.framework.api.v3.model.VodBouquet;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.helper.DataHelper;

import java.util.ArrayList;

public class ApiExtractorV3 {
    public final static int STREAM_TYPE_LIVE = 1;
    public final static int STREAM_TYPE_SERIES = 3;
    public final static int STREAM_TYPE_VOD = 2;

    private Context mContext;
    /**
     * Only the getAll and extract methods, and the saved lookups that go through getAll, cope with
     * a null value here; the by-id, location and search methods dereference it directly.
     */
    private Media mMedia;

    public ApiExtractorV3(Context context, Media media) {
        mContext = context;
        mMedia = media;
    }

    /**
     * Resolves the sub-bouquet's entries against the bouquet's full live list by id, ignoring
     * case, in the sub-bouquet's order; for example, entries ["B","a"] over streams ["A","B"] give
     * [B, A]. Each entry adds every stream that matches, so duplicate ids in either list repeat
     * results.
     */
    public ArrayList<LiveStream> extractLiveStreams(int bouquet, int subBouquet) {
        ArrayList<LiveStream> result = new ArrayList<>();
        LiveBouquet liveBouquet;
        ArrayList<MainDto> streams;

        // Any failure in reaching the sub-bouquet, such as an index out of range or a null list,
        // ends in an empty result instead of an exception.
        try {
            liveBouquet = mMedia.getLiveBouquets().get(bouquet);
            streams = liveBouquet.getSubBouquets().get(subBouquet).getStreams();
        } catch (Exception e) {
            return result;
        }
        if (streams.size() <= 0)
            return result;
        for (MainDto stream : streams) {
            for (LiveStream liveStream : liveBouquet.getLiveStreams()) {
                // The comparison sits outside the try, so a null id on a sub-bouquet entry throws
                // here.
                if (stream.getId().equalsIgnoreCase(liveStream.getId()))
                    result.add(liveStream);
            }
        }
        return result;
    }

    /**
     * Uses the same id resolution as extractLiveStreams, over the series bouquets and their series
     * lists.
     */
    public ArrayList<Series> extractSerieses(int bouquet, int subBouquet) {
        ArrayList<Series> result = new ArrayList<>();
        SeriesBouquet seriesBouquet;
        ArrayList<MainDto> streams;

        try {
            seriesBouquet = mMedia.getSeriesBouquets().get(bouquet);
            streams = seriesBouquet.getSubBouquets().get(subBouquet).getStreams();
        } catch (Exception e) {
            return result;
        }
        if (streams.size() <= 0)
            return result;
        for (MainDto stream : streams) {
            for (Series series : seriesBouquet.getSeries()) {
                if (stream.getId().equalsIgnoreCase(series.getId()))
                    result.add(series);
            }
        }
        return result;
    }

    /**
     * Uses the same id resolution as extractLiveStreams, over the VOD bouquets and their VOD
     * streams.
     */
    public ArrayList<VodStream> extractVodStreams(int bouquet, int subBouquet) {
        ArrayList<VodStream> result = new ArrayList<>();
        VodBouquet vodBouquet;
        ArrayList<MainDto> streams;

        try {
            vodBouquet = mMedia.getVodBouquets().get(bouquet);
            streams = vodBouquet.getSubBouquets().get(subBouquet).getStreams();
        } catch (Exception e) {
            return result;
        }
        if (streams.size() <= 0)
            return result;
        for (MainDto stream : streams) {
            for (VodStream vodStream : vodBouquet.getVodStreams()) {
                if (stream.getId().equalsIgnoreCase(vodStream.getId()))
                    result.add(vodStream);
            }
        }
        return result;
    }

    /**
     * Flattens every live bouquet's streams in bouquet order, so a stream held in two bouquets
     * appears twice; null media gives an empty list.
     */
    public ArrayList<LiveStream> getAllLiveStreams() {
        ArrayList<LiveStream> streams = new ArrayList<>();
        if (mMedia == null)
            return streams;
        for (LiveBouquet liveBouquet : mMedia.getLiveBouquets()) {
            streams.addAll(liveBouquet.getLiveStreams());
        }
        return streams;
    }

    /**
     * The series counterpart of getAllLiveStreams, with the same ordering and null handling.
     */
    public ArrayList<Series> getAllSeries() {
        ArrayList<Series> streams = new ArrayList<>();
        if (mMedia == null)
            return streams;
        for (SeriesBouquet seriesBouquet : mMedia.getSeriesBouquets()) {
            streams.addAll(seriesBouquet.getSeries());
        }
        return streams;
    }

    /**
     * The VOD counterpart of getAllLiveStreams.
     */
    public ArrayList<VodStream> getAllVodStreams() {
        ArrayList<VodStream> streams = new ArrayList<>();
        if (mMedia == null)
            return streams;
        for (VodBouquet vodBouquet : mMedia.getVodBouquets()) {
            streams.addAll(vodBouquet.getVodStreams());
        }
        return streams;
    }

    /**
     * Returns the first live stream whose id equals streamID exactly, scanning bouquets in order,
     * or null when none matches; case matters here, unlike in the extract methods.
     */
    public LiveStream getLiveStreamById(String streamID) {
        for (LiveBouquet liveBouquet : mMedia.getLiveBouquets()) {
            for (LiveStream liveStream : liveBouquet.getLiveStreams()) {
                if (liveStream.getId().equals(streamID)) {
                    return liveStream;
                }
            }
        }
        return null;
    }

    /**
     * Scans the sub-bouquet entries, not the bouquet's live list, and returns the indexes of the
     * first exact id match. For example, a match at the third entry of the first sub-bouquet of
     * the second bouquet gives (1, 0, 2); no match gives all -1.
     */
    public StreamSearchResult getLiveStreamLocation(String streamId) {
        ArrayList<LiveBouquet> bouquets = mMedia.getLiveBouquets();
        for (int i = 0; i < bouquets.size(); i++) {
            for (int j = 0; j < bouquets.get(i).getSubBouquets().size(); j++) {
                for (int k = 0; k < bouquets.get(i).getSubBouquets().get(j).getStreams().size(); k++) {
                    if (bouquets.get(i).getSubBouquets().get(j).getStreams().get(k).getId().equals(streamId))
                        return new StreamSearchResult(i, j, k);
                }
            }
        }
        return new StreamSearchResult();
    }

    /**
     * Reads the saved entries stored under "LIVE_STREAM_PREFS" for this playlist and maps each one
     * to the live stream in the current media with the same id, keeping the saved order; saved ids
     * that are no longer present are dropped.
     */
    public ArrayList<LiveStream> getSavedLiveStreams(String playListUrl) {
        ArrayList<LiveStream> result = new ArrayList<>();
        for (BaseStream savedObject : DataHelper.getStreamList(mContext, "LIVE_STREAM_PREFS", playListUrl)) {
            ArrayList<LiveStream> liveStreams = getAllLiveStreams();
            for (LiveStream liveStream : liveStreams) {
                if (liveStream.getId().equals(savedObject.getId())) {
                    result.add(liveStream);
                    // Stops at the first match, so a stream listed in several bouquets is added
                    // only once for each saved entry.
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Works the same as getSavedLiveStreams, for series saved under "SERIES_STREAM_PREFS".
     */
    public ArrayList<Series> getSavedSeries(String playListUrl) {
        ArrayList<Series> result = new ArrayList<>();
        for (BaseStream savedObject : DataHelper.getStreamList(mContext, "SERIES_STREAM_PREFS", playListUrl)) {
            ArrayList<Series> allSeries = getAllSeries();
            for (Series series : allSeries) {
                if (series.getId().equals(savedObject.getId())) {
                    result.add(series);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Works the same as getSavedLiveStreams, for VOD streams saved under "VOD_STREAM_PREFS".
     */
    public ArrayList<VodStream> getSavedVodStreams(String playListUrl) {
        ArrayList<VodStream> result = new ArrayList<>();
        for (BaseStream savedObject : DataHelper.getStreamList(mContext, "VOD_STREAM_PREFS", playListUrl)) {
            ArrayList<VodStream> vodStreams = getAllVodStreams();
            for (VodStream vodStream : vodStreams) {
                if (vodStream.getId().equals(savedObject.getId())) {
                    result.add(vodStream);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Looks up a series by exact id and returns the first match in bouquet order, or null.
     */
    public Series getSeriesById(String streamID) {
        for (SeriesBouquet seriesBouquet : mMedia.getSeriesBouquets()) {
            for (Series series : seriesBouquet.getSeries()) {
                if (series.getId().equals(streamID)) {
                    return series;
                }
            }
        }
        return null;
    }

    /**
     * The series counterpart of getLiveStreamLocation; streamSearchResult is the all -1 result
     * returned when nothing matches.
     */
    public StreamSearchResult getSeriesLocation(String streamId) {
        ArrayList<SeriesBouquet> bouquets = mMedia.getSeriesBouquets();
        StreamSearchResult streamSearchResult = new StreamSearchResult();
        for (int i = 0; i < bouquets.size(); i++) {
            for (int j = 0; j < bouquets.get(i).getSubBouquets().size(); j++) {
                for (int k = 0; k < bouquets.get(i).getSubBouquets().get(j).getStreams().size(); k++) {
                    if (bouquets.get(i).getSubBouquets().get(j).getStreams().get(k).getId().equals(streamId))
                        return new StreamSearchResult(i, j, k);
                }
            }
        }
        return streamSearchResult;
    }

    /**
     * Looks up a VOD stream by exact id and returns the first match in bouquet order, or null.
     */
    public VodStream getVodStreamById(String streamID) {
        for (VodBouquet vodBouquet : mMedia.getVodBouquets()) {
            for (VodStream vodStream : vodBouquet.getVodStreams()) {
                if (vodStream.getId().equals(streamID)) {
                    return vodStream;
                }
            }
        }
        return null;
    }

    /**
     * The VOD counterpart of getLiveStreamLocation; it returns all -1 indexes when nothing
     * matches.
     */
    public StreamSearchResult getVodStreamLocation(String streamId) {
        ArrayList<VodBouquet> bouquets = mMedia.getVodBouquets();
        StreamSearchResult streamSearchResult = new StreamSearchResult();
        for (int i = 0; i < bouquets.size(); i++) {
            for (int j = 0; j < bouquets.get(i).getSubBouquets().size(); j++) {
                for (int k = 0; k < bouquets.get(i).getSubBouquets().get(j).getStreams().size(); k++) {
                    if (bouquets.get(i).getSubBouquets().get(j).getStreams().get(k).getId().equals(streamId))
                        return new StreamSearchResult(i, j, k);
                }
            }
        }
        return streamSearchResult;
    }

    /**
     * Puts live matches first, then VOD, then series, typed as BaseStream so that one list can
     * hold all three kinds.
     */
    public ArrayList<BaseStream> searchAllStreams(String phrase) {
        ArrayList<BaseStream> result = new ArrayList<>();
        result.addAll(searchLiveStreams(phrase));
        result.addAll(searchVodStreams(phrase));
        result.addAll(searchSeries(phrase));
        return result;
    }

    /**
     * Matches the name by case-insensitive substring, lowered with the default locale; an empty
     * phrase matches every stream, and a null phrase or name throws.
     */
    public ArrayList<LiveStream> searchLiveStreams(String phrase) {
        ArrayList<LiveStream> result = new ArrayList<>();
        String match = phrase.toLowerCase();
        for (LiveBouquet liveBouquet : mMedia.getLiveBouquets()) {
            for (LiveStream liveStream : liveBouquet.getLiveStreams()) {
                if (liveStream.getName().toLowerCase().contains(match)) {
                    result.add(liveStream);
                }
            }
        }
        return result;
    }

    /**
     * Uses the same name matching as searchLiveStreams, over all series.
     */
    public ArrayList<Series> searchSeries(String phrase) {
        ArrayList<Series> result = new ArrayList<>();
        String match = phrase.toLowerCase();
        for (SeriesBouquet seriesBouquet : mMedia.getSeriesBouquets()) {
            for (Series series : seriesBouquet.getSeries()) {
                if (series.getName().toLowerCase().contains(match)) {
                    result.add(series);
                }
            }
        }
        return result;
    }

    /**
     * Uses the same name matching as searchLiveStreams, over all VOD streams.
     */
    public ArrayList<VodStream> searchVodStreams(String phrase) {
        ArrayList<VodStream> result = new ArrayList<>();
        String match = phrase.toLowerCase();
        for (VodBouquet vodBouquet : mMedia.getVodBouquets()) {
            for (VodStream vodStream : vodBouquet.getVodStreams()) {
                if (vodStream.getName().toLowerCase().contains(match)) {
                    result.add(vodStream);
                }
            }
        }
        return result;
    }
}
