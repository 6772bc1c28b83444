/*
 * Answers read-only queries over one Media tree. The tree holds live, VOD and series bouquets;
 * each bouquet holds full stream objects plus sub-bouquets that list only MainDto ids. The extract
 * methods turn one sub-bouquet's ids into full objects taken from the parent bouquet, and the
 * getAll methods flatten every bouquet. The ById and Location methods find a single entry, the
 * search methods filter by name, and the getSaved methods match ids stored through DataHelper,
 * using the Context, against the flattened lists.
 */
package com.player.framework.api.v2;

import android.content.Context;

import com.player.framework.api.v2.model.LiveBouquet;
import com.player.framework.api.v2.model.LiveStream;
import com.player.framework.api.v3.model.MainDto;
import com.player.framework.api.v2.model.Media;
import com.player.framework.api.v2.model.Series;
import com.player.framework.api.v2.model.SeriesBouquet;
import com.player.framework.api.v2.model.StreamSearchResult;
import com.player.framework.api.v2.model.VodBouquet;
import com.player.framework.api.v2.model.VodStream;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.helper.DataHelper;

import java.util.ArrayList;

public class ApiExtractorV2
{
    //Attributes
    //-----------------------------------------------------------------------------------------------------------------
    private Context mContext;
    /**
     * May be null. Only the getAll methods test for that; the other methods dereference it
     * directly.
     */
    private Media mMedia;

    //Constants
    //-----------------------------------------------------------------------------------------------------------------

    public static final int STREAM_TYPE_LIVE = 1, STREAM_TYPE_VOD = 2, STREAM_TYPE_SERIES = 3;

    //Constructor
    //-----------------------------------------------------------------------------------------------------------------

    public ApiExtractorV2(Context context, Media media)
    {
        mContext = context;
        mMedia = media;
    }

    //Get Data From Media
    //-----------------------------------------------------------------------------------------------------------------

    public ArrayList<LiveStream> extractLiveStreams(int bouquetIndex, int subBouquetIndex)
    {
        ArrayList<LiveStream> streams;
        ArrayList<MainDto> temp;
        streams = new ArrayList<>();

        // The whole lookup chain is inside the try, so an out-of-range index or a null anywhere
        // along it returns the empty list instead of throwing. For example, subBouquetIndex 5 on a
        // bouquet with 3 sub-bouquets yields an empty list.
        try
        {
            temp = mMedia.getLiveBouquets().get(bouquetIndex).getSubBouquets().get(subBouquetIndex).getStreams();
        }
        catch (Exception e)
        {
            return streams;
        }

        if(temp.size() <= 0)
            return streams;

        LiveBouquet b;

        // Fetched again outside the try; bouquetIndex is known to be valid here because the chain
        // above succeeded.
        b = mMedia.getLiveBouquets().get(bouquetIndex);

        // The outer loop runs over the sub-bouquet ids, so results follow sub-bouquet order. Ids
        // are matched ignoring case, and there is no break, so an id appearing twice in the
        // bouquet adds both objects. Ids absent from the bouquet are dropped. For example, ids [b,
        // a] against bouquet streams [A(a), B(b)] give [B, A].
        for(MainDto d : temp)
        {
            for(LiveStream s : b.getLiveStreams())
            {
                if(d.getId().equalsIgnoreCase(s.getId()))
                    streams.add(s);
            }
        }

        return streams;
    }

    /**
     * Same steps as extractLiveStreams, applied to series bouquets and their Series objects.
     */
    public ArrayList<Series> extractSerieses(int bouquetIndex, int subBouquetIndex)
    {
        ArrayList<Series> serieses;
        ArrayList<MainDto> temp;

        serieses = new ArrayList<>();

        try
        {
            temp = mMedia.getSeriesBouquets().get(bouquetIndex).getSubBouquets().get(subBouquetIndex).getStreams();
        }
        catch (Exception e)
        {
            return serieses;
        }

        if(temp.size() <= 0)
            return serieses;

        SeriesBouquet b;

        b = mMedia.getSeriesBouquets().get(bouquetIndex);

        for(MainDto d : temp)
        {
            for(Series s : b.getSeries())
            {
                if(d.getId().equalsIgnoreCase(s.getId()))
                    serieses.add(s);
            }
        }

        return serieses;
    }

    /**
     * Same steps as extractLiveStreams, applied to VOD bouquets and their VodStream objects.
     */
    public ArrayList<VodStream> extractVodStreams(int bouquetIndex, int subBouquetIndex)
    {
        ArrayList<VodStream> streams;
        ArrayList<MainDto> temp;

        streams = new ArrayList<>();

        try
        {
            temp = mMedia.getVodBouquets().get(bouquetIndex).getSubBouquets().get(subBouquetIndex).getStreams();
        }
        catch (Exception e)
        {
            return streams;
        }

        if(temp.size() <= 0)
            return streams;

        VodBouquet b;

        b = mMedia.getVodBouquets().get(bouquetIndex);

        for(MainDto d : temp)
        {
            for(VodStream s : b.getVodStreams())
            {
                if(d.getId().equalsIgnoreCase(s.getId()))
                    streams.add(s);
            }
        }

        return streams;
    }

    public ArrayList<LiveStream> getAllLiveStreams()
    {
        ArrayList<LiveStream> streams;

        streams = new ArrayList<>();

        // With no Media loaded, returns an empty list instead of failing.
        if(mMedia == null)
            return streams;

        // Concatenates streams bouquet by bouquet, keeping each bouquet's internal order. A stream
        // listed in two bouquets appears twice.
        for(LiveBouquet b : mMedia.getLiveBouquets())
            streams.addAll(b.getLiveStreams());

        return streams;
    }

    public ArrayList<Series> getAllSeries()
    {
        ArrayList<Series> serieses;

        serieses = new ArrayList<>();

        if(mMedia == null)
            return serieses;

        for(SeriesBouquet b : mMedia.getSeriesBouquets())
            serieses.addAll(b.getSeries());

        return serieses;
    }

    public ArrayList<VodStream> getAllVodStreams()
    {
        ArrayList<VodStream> streams;

        streams = new ArrayList<>();

        if(mMedia == null)
            return streams;

        for(VodBouquet b : mMedia.getVodBouquets())
            streams.addAll(b.getVodStreams());

        return streams;
    }

    /**
     * Unlike the extract methods, the match is exact and case-sensitive. The first match in
     * bouquet order wins, and null means no stream has that id.
     */
    public LiveStream getLiveStreamById(String streamId)
    {
        for(LiveBouquet b : mMedia.getLiveBouquets())
        {
            for(LiveStream s : b.getLiveStreams())
            {
                if(s.getId().equals(streamId))
                    return s;
            }
        }

        return null;
    }

    public StreamSearchResult getLiveStreamLocation(String streamId)
    {
        ArrayList<LiveBouquet> lbList;
        StreamSearchResult result;

        lbList = mMedia.getLiveBouquets();
        result = new StreamSearchResult();

        // Indexes are i for the bouquet, j for the sub-bouquet and k for the position within its
        // id list. An id that is third in the first sub-bouquet of the second bouquet gives (1, 0,
        // 2), and only the first occurrence is reported.
        for (int i = 0; i < lbList.size(); i++)
        {
            for (int j = 0; j < lbList.get(i).getSubBouquets().size(); j++)
            {
                for (int k = 0; k < lbList.get(i).getSubBouquets().get(j).getStreams().size(); k++)
                {
                    if (lbList.get(i).getSubBouquets().get(j).getStreams().get(k).getId().equals(streamId))
                    {
                        result = new StreamSearchResult(i, j, k);
                        return result;
                    }
                }
            }
        }

        // If nothing matches, the default-constructed result from above is returned.
        return result;
    }

    public ArrayList<LiveStream> getSavedLiveStreams(String userPrefsId)
    {
        ArrayList<LiveStream> streams = new ArrayList<>();

        // The outer loop walks the saved list stored under LIVE_STREAM_PREFS for this user id, so
        // results keep the saved order.
        for(BaseStream s : DataHelper.getStreamList(mContext, "LIVE_STREAM_PREFS", userPrefsId))
        {
            // getAllLiveStreams rebuilds the full list on every outer pass, so cost grows with
            // saved count times total streams. The break keeps only the first match, and saved ids
            // that no longer exist in the Media are skipped.
            for(LiveStream str : getAllLiveStreams())
            {
                if(str.getId().equals(s.getId()))
                {
                    streams.add(str);
                    break;
                }
            }
        }

        return streams;
    }

    /**
     * Same matching as getSavedLiveStreams, using the SERIES_STREAM_PREFS list and getAllSeries.
     */
    public ArrayList<Series> getSavedSeries(String userPrefsId)
    {
        ArrayList<Series> streams = new ArrayList<>();

        for(BaseStream s : DataHelper.getStreamList(mContext, "SERIES_STREAM_PREFS", userPrefsId))
        {
            for(Series str : getAllSeries())
            {
                if(str.getId().equals(s.getId()))
                {
                    streams.add(str);
                    break;
                }
            }
        }

        return streams;
    }

    /**
     * Same matching as getSavedLiveStreams, using the VOD_STREAM_PREFS list and getAllVodStreams.
     */
    public ArrayList<VodStream> getSavedVodStreams(String userPrefsId)
    {
        ArrayList<VodStream> streams = new ArrayList<>();

        for(BaseStream s : DataHelper.getStreamList(mContext, "VOD_STREAM_PREFS", userPrefsId))
        {
            for(VodStream str : getAllVodStreams())
            {
                if(str.getId().equals(s.getId()))
                {
                    streams.add(str);
                    break;
                }
            }
        }

        return streams;
    }

    /**
     * Same exact, first-match search as getLiveStreamById, over series bouquets.
     */
    public Series getSeriesById(String streamId)
    {
        for(SeriesBouquet b : mMedia.getSeriesBouquets())
        {
            for(Series s : b.getSeries())
            {
                if(s.getId().equals(streamId))
                    return s;
            }
        }

        return null;
    }

    /**
     * Same three-level index search as getLiveStreamLocation, over series bouquets; it returns the
     * default result when the id is absent.
     */
    public StreamSearchResult getSeriesLocation(String streamId)
    {
        ArrayList<SeriesBouquet> sbList;
        StreamSearchResult result;

        sbList = mMedia.getSeriesBouquets();
        result = new StreamSearchResult();

        for (int i = 0; i < sbList.size(); i++)
        {
            for (int j = 0; j < sbList.get(i).getSubBouquets().size(); j++)
            {
                for (int k = 0; k < sbList.get(i).getSubBouquets().get(j).getStreams().size(); k++)
                {
                    if (sbList.get(i).getSubBouquets().get(j).getStreams().get(k).getId().equals(streamId))
                    {
                        result = new StreamSearchResult(i, j, k);
                        return result;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same exact, first-match search as getLiveStreamById, over VOD bouquets.
     */
    public VodStream getVodStreamById(String streamId)
    {
        for(VodBouquet b : mMedia.getVodBouquets())
        {
            for(VodStream s : b.getVodStreams())
            {
                if(s.getId().equals(streamId))
                    return s;
            }
        }

        return null;
    }

    /**
     * Same three-level index search as getLiveStreamLocation, over VOD bouquets.
     */
    public StreamSearchResult getVodStreamLocation(String streamId)
    {
        ArrayList<VodBouquet> vbList;
        StreamSearchResult result;

        vbList = mMedia.getVodBouquets();
        result = new StreamSearchResult();

        for (int i = 0; i < vbList.size(); i++)
        {
            for (int j = 0; j < vbList.get(i).getSubBouquets().size(); j++)
            {
                for (int k = 0; k < vbList.get(i).getSubBouquets().get(j).getStreams().size(); k++)
                {
                    if (vbList.get(i).getSubBouquets().get(j).getStreams().get(k).getId().equals(streamId))
                    {
                        result = new StreamSearchResult(i, j, k);
                        return result;
                    }
                }
            }
        }

        return result;
    }

    public ArrayList<LiveStream> searchLiveStreams(String query)
    {
        ArrayList<LiveStream> results;

        results = new ArrayList<>();
        // Both sides are lowercased, which makes the substring test case-insensitive, so "news"
        // matches "BBC NEWS". An empty query matches every name, since contains("") is true.
        query = query.toLowerCase();

        for(LiveBouquet b : mMedia.getLiveBouquets())
        {
            for(LiveStream s : b.getLiveStreams())
            {
                if(s.getName().toLowerCase().contains(query))
                    results.add(s);
            }
        }

        return results;
    }

    /**
     * Same case-insensitive substring filter as searchLiveStreams, over series names.
     */
    public ArrayList<Series> searchSeries(String query)
    {
        ArrayList<Series> results;

        results = new ArrayList<>();
        query = query.toLowerCase();

        for(SeriesBouquet b : mMedia.getSeriesBouquets())
        {
            for(Series s : b.getSeries())
            {
                if(s.getName().toLowerCase().contains(query))
                    results.add(s);
            }
        }

        return results;
    }

    /**
     * Same case-insensitive substring filter as searchLiveStreams, over VOD names.
     */
    public ArrayList<VodStream> searchVodStreams(String query)
    {
        ArrayList<VodStream> results;

        results = new ArrayList<>();
        query = query.toLowerCase();

        for(VodBouquet b : mMedia.getVodBouquets())
        {
            for(VodStream s : b.getVodStreams())
            {
                if(s.getName().toLowerCase().contains(query))
                    results.add(s);
            }
        }

        return results;
    }
}
