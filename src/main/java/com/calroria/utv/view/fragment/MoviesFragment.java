/*
 * Shows the VOD bouquets in a list beside a grid of movies, and reloads the grid whenever a
 * bouquet is picked. onBouquetSelected cancels pending API calls and fetches that bouquet's
 * movies. On the UI thread it swaps in a fresh MoviesAdapter, then after 200 ms it reselects the
 * currently playing stream if that stream belongs to the bouquet. The sort and favorite callbacks
 * share moviesAdapter and do nothing until the first load has created it. Choosing a movie hands
 * it to SingleMovieFragment through a static field before that fragment is shown.
 */
package com.calroria.utv.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.adapter.MoviesAdapter;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.BaseBouquet;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.player.framework.view.tvgridview.TvGridView;

import java.util.ArrayList;
import java.util.List;

public class MoviesFragment extends BaseLiveStreamFragment {

    TvGridView streamGrid;
    RecyclerView bouquetRecycler;

    MoviesAdapter moviesAdapter;

    @Override
    public List<BaseBouquet> getBouquets() {
        // The inherited bouquet list is filled from this result, so only bouquets of type "VOD"
        // appear here.
        return CalroriaPlayerAppV3.getCurrentSimpleMedia().getBouquetsByType("VOD");
    }

    @Override
    public RecyclerView getBouquetRecyclerView() {
        return bouquetRecycler;
    }

    @Override
    public GridView getGridView() {
        return streamGrid;
    }

    @Override
    public void onItemFocused(View view, int position) {
        // Keeps the adapter's selected position in step with grid focus, so onSortChanged can
        // later restore it; the cast needs the grid's adapter to be a BaseArrayAdapter.
        super.onItemFocused(view, position);
        ((BaseArrayAdapter) streamGrid.getAdapter()).setSelectedPosition(position);
    }

    @Override
    public void onVodSelected(VodStream vod) {
        super.onVodSelected(vod);
        // SingleMovieFragment is built with no arguments, so the static field must be set before
        // the new fragment is created and shown.
        SingleMovieFragment.selectedVod = vod;
        getHomeActivity().showFragment(new SingleMovieFragment());
    }

    @Override
    public void onSortChanged(int orderType, int orderBy) {
        if (moviesAdapter == null) {
            return;
        }
        // Sorting reorders the items, so the grid selection is set from the adapter's stored
        // selected position before the grid is redrawn.
        moviesAdapter.sortItems(getOrderBy(), getOrderType());
        getGrid().setSelection(moviesAdapter.getSelectedPosition());
        moviesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFavoriteReceived(Intent intent) {
        if (moviesAdapter == null) {
            return;
        }
        moviesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBouquetSelected(final BaseBouquet bouquet, int position) {
        if (position < 0) {
            return;
        }
        setProgressVisible(true);
        // Cancelling first stops a slower reply for an earlier bouquet from arriving later and
        // replacing this bouquet's grid.
        CalroriaPlayerAppV3.getInstance().getApiFactory().cancelAll();
        CalroriaPlayerAppV3.getInstance().getApiFactory().getSimpleVod(bouquet.getId(), null, new ApiListenerV3() {
            @Override
            public void onGetSimpleVod(List<VodStream> vods) {
                // The reply can come after the fragment is detached; getActivity() is then null
                // and the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter over its own ArrayList copy of the reply replaces the
                        // previous bouquet's adapter, and the sort and favorite callbacks now act
                        // on it.
                        moviesAdapter = new MoviesAdapter(getActivity(), new ArrayList<>(vods));
                        streamGrid.setAdapter(moviesAdapter);
                        streamGrid.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseStream currentStream = getCurrentStream();
                                // Selection is restored only when the playing stream's bouquet id
                                // equals the opened bouquet's id. For example, if the playing
                                // stream is in bouquet 5 and bouquet 5 is opened, the grid jumps
                                // and scrolls to that stream; for any other bouquet the grid only
                                // takes focus.
                                if (currentStream != null && currentStream.getId() != null && currentStream.getBouquetId() != null) {
                                    if (currentStream.getBouquetId().equals(bouquet.getId())) {
                                        int currentStreamPosition = moviesAdapter.findPositionById(currentStream.getId());
                                        streamGrid.setSelection(currentStreamPosition);
                                        streamGrid.smoothScrollToPosition(currentStreamPosition);
                                    }
                                }
                                streamGrid.requestFocus();
                            }
                        }, 200);
                    }
                });
            }

            @Override
            public void onComplete() {
                // Called apart from onGetSimpleVod, so the spinner is hidden here rather than
                // after the grid is filled.
                setProgressVisible(false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movies, container, false);

        TextView txtRemainingDays = view.findViewById(R.id.txtRemainingDays);
        txtRemainingDays.setText(CalroriaPlayerAppV3.getInstance().loginResult.getRemainingDays() + " Days Remaining");

        bouquetRecycler = view.findViewById(R.id.recyclerBouquets);

        streamGrid = view.findViewById(R.id.gridStreams);
        setupVodGrid(streamGrid);
        setupRecyclerView(bouquetRecycler);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending requests are cancelled when the page pauses, so their callbacks don't update a
        // grid the user has left.
        CalroriaPlayerAppV3.getInstance().getApiFactory().cancelAll();
    }
}
