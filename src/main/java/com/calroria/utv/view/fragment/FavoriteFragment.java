/*
 * Shows the user's saved favorites for the category chosen in the home activity, as a grid of
 * movies, series or live channels. onCreateView reads the selected bouquet id, prepares the grid
 * with the live or the VOD setup, and loads the list saved under the "FAVORITE" key for that type.
 * It copies each BaseStream into the matching model before handing the list to an adapter.
 * Selecting a movie or series passes it to a detail fragment through a static field, while
 * selecting a channel remembers it and clicks the home activity's item at index 1. A favorite
 * broadcast prunes entries that are no longer favorites.
 */
package com.calroria.utv.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calroria.balance.R;
import com.calroria.utv.adapter.MiniChannelAdapter;
import com.calroria.utv.adapter.MoviesAdapter;
import com.calroria.utv.adapter.SeriesAdapter;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.player.framework.view.tvgridview.TvGridView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends BaseLiveStreamFragment {
    /**
     * Built in onCreateView for the chosen category and read again by onFavoriteReceived; it stays
     * null on a fresh fragment if the bouquet id matches no case.
     */
    BaseArrayAdapter adapter;
    TvGridView gridView;

    @Override
    public GridView getGridView() {
        return gridView;
    }

    @Override
    public void onSeriesSelected(Series series) {
        super.onSeriesSelected(series);
        // The series is handed over through a static field, assigned before the detail fragment is
        // created and shown.
        SingleSeriesFragment.currentSeries = series;
        getHomeActivity().showFragment(new SingleSeriesFragment());
    }

    @Override
    public void onItemFocused(View view, int position) {
        // Live channels return before the base handler, so focusing one neither runs it nor marks
        // a selected position; movie and series items get both.
        if(gridView.getSelectedItem()instanceof LiveStream)
            return;

        super.onItemFocused(view, position);
        ((BaseArrayAdapter) gridView.getAdapter()).setSelectedPosition(position);
    }

    @Override
    public void onVodSelected(VodStream vod) {
        super.onVodSelected(vod);
        SingleMovieFragment.selectedVod=vod;
        getHomeActivity().showFragment(new SingleMovieFragment());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav_history, container, false);
        gridView = view.findViewById(R.id.gridStreams);

        // Only the live category gets the live grid setup; VOD, series and any other id all get
        // the VOD setup.
        if(getHomeActivity().selectedBouquet.getId().equals("CATEGORY_LIVE")){
            setupLiveGrid(gridView);
        }else{
            setupVodGrid(gridView);
        }

        // An id matching none of the cases builds no adapter, so the field keeps its previous
        // value, which is null on a fresh fragment.
        switch (getHomeActivity().selectedBouquet.getId()){
            case "CATEGORY_VOD":


                ArrayList<VodStream> movies = new ArrayList<>();
                List<BaseStream> savedMedia = DataHelper.getStreamList(getActivity(), "VOD", "FAVORITE");

                // Each saved entry is copied field by field into a new VodStream, and its image
                // URL becomes the poster.
                for(BaseStream s : savedMedia){
                    VodStream vod = new VodStream();
                    vod.setId(s.getId());
                    vod.setBouquetId(s.getBouquetId());
                    vod.setSubBouquetId(s.getSubBouquetId());
                    vod.setType(s.getType());
                    vod.setName(s.getName());
                    vod.setUrl(s.getUrl());
                    vod.setLanguagesTmdbIdMap(s.getLanguagesTmdbIdMap());
                    vod.setPoster(s.getImageUrl());
                    movies.add(vod);
                }



                adapter = new MoviesAdapter(getActivity(), movies);
                break;
            case "CATEGORY_SERIES":
                ArrayList<Series> seriesList = new ArrayList<>();
                savedMedia = DataHelper.getStreamList(getActivity(), "SERIES", "FAVORITE");

                // Series entries are copied the same way, including type and TMDB language map,
                // with the image URL as poster.
                for(BaseStream s : savedMedia){
                    Series series = new Series();
                    series.setId(s.getId());
                    series.setBouquetId(s.getBouquetId());
                    series.setSubBouquetId(s.getSubBouquetId());
                    series.setType(s.getType());
                    series.setName(s.getName());
                    series.setUrl(s.getUrl());
                    series.setLanguagesTmdbIdMap(s.getLanguagesTmdbIdMap());
                    series.setPoster(s.getImageUrl());
                    seriesList.add(series);
                }

                adapter = new SeriesAdapter(getActivity(), seriesList);
                break;
            case "CATEGORY_LIVE":

                ArrayList<LiveStream> channels = new ArrayList<>();
                savedMedia = DataHelper.getStreamList(getActivity(), "LIVE", "FAVORITE");

                // Live entries take the image URL as their icon, and no TMDB language map is
                // copied.
                for(BaseStream s : savedMedia){
                    LiveStream live = new LiveStream();
                    live.setId(s.getId());
                    live.setBouquetId(s.getBouquetId());
                    live.setSubBouquetId(s.getSubBouquetId());
                    live.setType(s.getType());
                    live.setName(s.getName());
                    live.setUrl(s.getUrl());
                    live.setIcon(s.getImageUrl());
                    channels.add(live);
                }

                adapter = new MiniChannelAdapter(getActivity(), channels);
                break;
        }


        gridView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onFavoriteReceived(Intent intent) {
        // Drops the items built in onCreateView that are no longer saved as favorites, then
        // redraws.
        if(adapter != null){
            ArrayList<BaseStream> items = adapter.getItems();
            // Walking from the end keeps a removal from shifting items not yet checked: with A, B,
            // C and only B unfavorited, i=2 keeps C, i=1 removes B and i=0 keeps A.
            for (int i = items.size() - 1; i >= 0; i--) {
                // Each item is checked by its own id and type, so one handler covers movies,
                // series and channels.
                if (!DataHelper.isFavorite(getContext(), items.get(i).getId(), items.get(i).getType()))
                    items.remove(i);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLiveSelected(LiveStream live) {
        super.onLiveSelected(live);
        // The channel is remembered before the home activity switches to its item at index 1.
        rememberStream(live);
        getHomeActivity().clickItemAt(1);
    }
}
