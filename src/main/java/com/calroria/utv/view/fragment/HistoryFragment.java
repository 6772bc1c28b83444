/*
 * Shows the user's viewing history for the category chosen in the home activity, as a grid of
 * movies, series or live channels. onCreateView picks the live or VOD grid setup from the selected
 * bouquet id and reads the list saved under the "HISTORY" key for that type. It copies each
 * BaseStream into the matching model, using the saved image file name as poster or icon. Movie and
 * series selections open detail fragments through their static fields, and a channel selection
 * clicks the home activity's item at index 1. A favorite broadcast only redraws the grid.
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

public class HistoryFragment extends BaseLiveStreamFragment {
    /**
     * Set in onCreateView for the chosen category; onFavoriteReceived only redraws it.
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
        // Hands the series over through a static field that is set before the detail fragment is
        // created.
        SingleSeriesFragment.currentSeries = series;
        getHomeActivity().showFragment(new SingleSeriesFragment());
    }

    @Override
    public void onItemFocused(View view, int position) {
        // Live channels return before the base focus handler, so only movie and series items mark
        // a selected position.
        if (gridView.getSelectedItem() instanceof LiveStream)
            return;

        super.onItemFocused(view, position);
        ((BaseArrayAdapter) gridView.getAdapter()).setSelectedPosition(position);
    }

    @Override
    public void onVodSelected(VodStream vod) {
        super.onVodSelected(vod);
        // The movie reaches the detail fragment through a static field, assigned before that
        // fragment is created.
        SingleMovieFragment.selectedVod = vod;
        getHomeActivity().showFragment(new SingleMovieFragment());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav_history, container, false);
        gridView = view.findViewById(R.id.gridStreams);

        // The live grid setup applies only to the live category and every other id uses the VOD
        // setup; an id matching no case below leaves adapter unchanged, which is null on a fresh
        // fragment.
        if (getHomeActivity().selectedBouquet.getId().equals("CATEGORY_LIVE")) {
            setupLiveGrid(gridView);
        } else {
            setupVodGrid(gridView);
        }

        switch (getHomeActivity().selectedBouquet.getId()) {
            case "CATEGORY_VOD":


                ArrayList<VodStream> movies = new ArrayList<>();
                List<BaseStream> savedMedia = DataHelper.getStreamList(getActivity(), "VOD", "HISTORY");

                // Each history entry becomes a new VodStream carrying its id, bouquet ids, name,
                // URL and TMDB language map.
                for (BaseStream s : savedMedia) {
                    VodStream vod = new VodStream();
                    vod.setId(s.getId());
                    vod.setBouquetId(s.getBouquetId());
                    vod.setSubBouquetId(s.getSubBouquetId());
                    vod.setName(s.getName());
                    vod.setUrl(s.getUrl());
                    vod.setLanguagesTmdbIdMap(s.getLanguagesTmdbIdMap());
                    // The poster comes from the saved image file name, not from an image URL.
                    vod.setPoster(s.getImageFileName());
                    movies.add(vod);
                }


                adapter = new MoviesAdapter(getActivity(), movies);
                break;
            case "CATEGORY_SERIES":
                ArrayList<Series> seriesList = new ArrayList<>();
                savedMedia = DataHelper.getStreamList(getActivity(), "SERIES", "HISTORY");

                // Series entries copy the same fields as movies, with the image file name as
                // poster.
                for (BaseStream s : savedMedia) {
                    Series series = new Series();
                    series.setId(s.getId());
                    series.setBouquetId(s.getBouquetId());
                    series.setSubBouquetId(s.getSubBouquetId());
                    series.setName(s.getName());
                    series.setUrl(s.getUrl());
                    series.setLanguagesTmdbIdMap(s.getLanguagesTmdbIdMap());
                    series.setPoster(s.getImageFileName());
                    seriesList.add(series);
                }

                adapter = new SeriesAdapter(getActivity(), seriesList);
                break;
            case "CATEGORY_LIVE":

                ArrayList<LiveStream> channels = new ArrayList<>();
                savedMedia = DataHelper.getStreamList(getActivity(), "LIVE", "HISTORY");

                // Live entries take the image file name as their icon and copy no language map.
                for (BaseStream s : savedMedia) {
                    LiveStream live = new LiveStream();
                    live.setId(s.getId());
                    live.setBouquetId(s.getBouquetId());
                    live.setSubBouquetId(s.getSubBouquetId());
                    live.setName(s.getName());
                    live.setUrl(s.getUrl());
                    live.setIcon(s.getImageFileName());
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
        // History entries are not filtered here; the grid is only redrawn.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLiveSelected(LiveStream live) {
        super.onLiveSelected(live);
        // Unlike a movie or series selection, a channel opens no detail fragment; the home
        // activity's item at index 1 is clicked instead.
        getHomeActivity().clickItemAt(1);
    }
}
