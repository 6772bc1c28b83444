/*
 * Shows one season of a series: a header with a poster, a "series / season" title and a favorite
 * icon, above a six-column grid of episodes fetched from the API. Every method reads the series
 * and season from static fields, which callers must set before the fragment is created. Episodes
 * load 500 ms after the view is built. Clicking one builds a playlist of all the grid's episodes
 * and starts the episode player at the clicked position. Playback progress sent back by the player
 * is saved through the API, and pending requests are cancelled on stop.
 */
package com.calroria.utv.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.calroria.balance.R;
import com.calroria.utv.adapter.EpisodesAdapter;
import com.calroria.utv.view.activity.TvPlayerEpisodesActivity;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.Series;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.activity.BaseTvPlayerActivity;
import com.player.framework.view.mediaview.MediaViewContent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SeasonEpisodesFragment extends BaseFragment {
    /**
     * Both static fields are read directly in onCreateView through bindHeader, so they must be
     * non-null before the fragment is shown.
     */
    public static Series currentSeries;
    public static Season currentSeason;
    private ImageView posterView;
    private TextView titleView;
    private ImageView favView;
    private GridView episodesGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_series_season_episodes, container, false);
        posterView = view.findViewById(R.id.imgPoster);
        titleView = view.findViewById(R.id.txtTitle);
        favView = view.findViewById(R.id.imgFav);
        episodesGrid = view.findViewById(R.id.gridEpisodes);
        setupEpisodeGrid();
        bindHeader();

        episodesGrid.postDelayed(new Runnable() {
            @Override
            public void run() {
                // BACK may have closed the page before the delay ran out.
                if (getActivity() != null) {
                    loadEpisodes();
                }
            }
        }, 500);
        return view;
    }

    private void bindHeader() {

        // The season poster is preferred, then the series poster; a null or blank value counts as
        // missing. If both are missing, Picasso is never called and posterView keeps whatever the
        // layout gives it.
        String poster = "";

        if (currentSeason.getPoster() != null && !currentSeason.getPoster().trim().isEmpty()) {
            poster = currentSeason.getPoster();
        } else if (currentSeries.getPoster() != null && !currentSeries.getPoster().trim().isEmpty()) {
            poster = currentSeries.getPoster();
        }

        if (!poster.isEmpty()) {
            // Relative poster paths are joined onto the base through buildImageUrl; the default
            // poster shows while loading and on failure.
            Picasso.get().load(buildImageUrl("https://api.example/mwms/api/", poster))
                    .placeholder(R.drawable.default_poster)
                    .error(R.drawable.default_poster).into(posterView);
        }

        titleView.setText(currentSeries.getName() + " / " + currentSeason.getName());
        // Favorite state is keyed by the series id and type, so every season of a series shows the
        // same icon.
        if (DataHelper.isFavorite(getContext(), currentSeries.getId(), currentSeries.getType())) {
            favView.setImageResource(R.drawable.ic_fav_selected);
        } else {
            favView.setImageResource(R.drawable.ic_favorite);
        }
    }

    private void showEpisodes(ArrayList<Episode> episodes) {
        // The series poster is passed along as the adapter's shared image for the episodes.
        EpisodesAdapter adapter = new EpisodesAdapter(getContext(), episodes, currentSeries.getPoster());
        episodesGrid.setAdapter(adapter);
        episodesGrid.postDelayed(new Runnable() {
            @Override
            public void run() {
                episodesGrid.requestFocus();
            }
        }, 100);
    }

    private void setupEpisodeGrid() {
        episodesGrid.setNumColumns(6);
        episodesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's whole item list goes with the clicked index, so the playlist
                // covers every episode and starts at the one clicked.
                playEpisode(position, ((EpisodesAdapter) parent.getAdapter()).getItems());
            }
        });
    }

    private void loadEpisodes() {
        setProgressVisible(true);
        CalroriaPlayerAppV3.getInstance().getApiFactory().getSeasonEpisodes(currentSeason.getId(), new ApiListenerV3() {
            @Override
            public void onGetSeasonEpisodes(List<Episode> episodes) {
                // The reply is copied into an ArrayList because showEpisodes and EpisodesAdapter
                // take that type.
                showEpisodes(new ArrayList<Episode>(episodes));
            }

            @Override
            public void onComplete() {
                setProgressVisible(false);
            }

            @Override
            public void onError(CalroriaException exc) {
                // onComplete still hides the progress indicator; this only tells the user the load
                // failed.
                Toast.makeText(getActivity(), "Error Getting Episodes", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void playEpisode(int position, ArrayList<BaseStream> episodes) {
        // The series gets its poster as its image URL before it is passed to openStream, ahead of
        // building the playlist.
        currentSeries.setImageUrl(currentSeries.getPoster());
        openStream(currentSeries.getType(), currentSeries);
        ArrayList<MediaViewContent> list = new ArrayList<>();
        MediaViewContent content;

        // Playlist entries keep the grid's order, so the clicked position indexes the same episode
        // in the list. Titles are joined with " \ ", e.g. "Show \ Season 1 \ Pilot".
        for (BaseStream episode : episodes) {
            content = new MediaViewContent(
                    episode.getId(),
                    currentSeries.getName() + " \\ " + currentSeason.getName() + " \\ " + episode.getName(),
                    episode.getUrl()
            );

            // Episode image first, then season poster, then series poster
            if (episode.getImageUrl() != null && !episode.getImageUrl().trim().isEmpty()) {
                content.setImageUrl(episode.getImageUrl());
            } else if (currentSeason.getPoster() != null && !currentSeason.getPoster().trim().isEmpty()) {
                content.setImageUrl(currentSeason.getPoster());
            } else if (currentSeries.getPoster() != null && !currentSeries.getPoster().trim().isEmpty()) {
                content.setImageUrl(currentSeries.getPoster());
            }

            list.add(content);
        }
        // The list and the start index go to the player activity in one call.
        BaseTvPlayerActivity.startPlayerWithPlaylist(getActivity(), TvPlayerEpisodesActivity.class, list, position, 2);
    }

    public final String buildImageUrl(String baseUrl, String poster) {
        // A null poster yields an empty string. A poster starting with "http" is returned
        // unchanged; any other poster is appended to the base, which gets a trailing slash first.
        // For example, base "a/b" and poster "p.jpg" give "a/b/p.jpg".
        if (poster == null) return "";

        if (baseUrl != null && !baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }

        if (!poster.startsWith("http")) {
            return baseUrl + poster;
        }
        return poster;
    }

    // Saves the playback progress reported back by the player
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The player reports the episode id and its total and watched seconds; missing second
        // values default to 0 before the status is saved.
        String id = data.getStringExtra("VOD_ID");
        long duration = data.getLongExtra("TOTAL_SECONDS", 0);
        long progress = data.getLongExtra("PROGRESS_SECONDS", 0);
        CalroriaPlayerAppV3.getInstance().getApiFactory().saveVodWatchingStatus(id, duration, progress, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling on stop keeps a late episode reply from reaching a fragment that is no longer
        // visible.
        CalroriaPlayerAppV3.getInstance().getApiFactory().cancelAll();
    }
}
