/*
 * Shows a list of episodes in a GridView, each row with a poster, a number, a name and a
 * watched-progress bar, and sorts that list in place. getView passes each row to bindEpisodeView,
 * which reuses a tagged holder, picks the poster URL and starts loadWatchingStatus.
 * loadWatchingStatus asks the API for watch data, stores it on the Episode and calls
 * updateProgress when the reply arrives. The progress bar's tag ties each asynchronous reply to
 * the episode its row shows, so the tag must be set before the request goes out. sortItems
 * reorders the shared item list and then refreshes every row.
 */
package com.calroria.utv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calroria.balance.R;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerNotifier;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.MediaUpdate;
import com.player.framework.api.v3.model.SearchResult;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.api.v3.model.WatchData;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EpisodesAdapter extends BaseArrayAdapter {
    /**
     * Poster used for any episode that has neither a poster nor an image URL of its own; null or
     * blank means there is no fallback.
     */
    private String fallbackImageUrl;

    public EpisodesAdapter(Context context, ArrayList<Episode> items, String fallbackImageUrl) {
        super(context, items);
        this.fallbackImageUrl = fallbackImageUrl;
    }

    /**
     * sortOrder 6 compares a to b and 7 compares b to a, so 7 gives the same keys reversed. The
     * column picks name (5), rating (4), created date (2) or release date (3), each compared as
     * text ignoring case. Any other order or column returns 0 for every pair, and since
     * Collections.sort is stable the list then keeps its order.
     */
    @Override
    public void sortItems(final int columnId, final int sortOrder) {
        Collections.sort(getItems(), new Comparator<VodStream>() {
            @Override
            public int compare(VodStream a, VodStream b) {
                int result = 0;
                if (sortOrder == 6) {
                    switch (columnId) {
                        case 5:
                            result = a.getName().compareToIgnoreCase(b.getName());
                            break;

                        case 4: //rating
                            result = a.getRating().compareToIgnoreCase(b.getRating());
                            break;

                        case 2:
                            result = a.getCreatedAt().compareToIgnoreCase(b.getCreatedAt());
                            break;

                        case 3:
                            result = a.getReleaseDate().compareToIgnoreCase(b.getReleaseDate());
                            break;
                    }
                } else if (sortOrder == 7) {
                    switch (columnId) {
                        case 5:
                            result = b.getName().compareToIgnoreCase(a.getName());
                            break;

                        case 4: //rating
                            result = b.getRating().compareToIgnoreCase(a.getRating());
                            break;

                        case 2:
                            result = b.getCreatedAt().compareToIgnoreCase(a.getCreatedAt());
                            break;

                        case 3:
                            result = b.getReleaseDate().compareToIgnoreCase(a.getReleaseDate());
                            break;
                    }


                }
                return result;
            }
        });
        // Rows are rebound so their positions, and with them their displayed numbers, follow the
        // new order.
        notifyDataSetChanged();

    }

    /**
     * Precondition: position is a valid index in the item list. A row is inflated and its holder
     * stored as the view tag only when convertView is null; a recycled row reuses the holder from
     * its tag.
     */
    public View bindEpisodeView(int position, View convertView, GridView parent) {
        Episode item = (Episode) getItems().get(position);
        EpisodeViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_series_episode, parent, false);
            holder = new EpisodeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EpisodeViewHolder) convertView.getTag();
        }
        String url = "";
        //normalize poster vs imgUrl
        if (item.hasPoster()) {
            // The episode's own image URL is overwritten, so later binds and any other reader of
            // this Episode see the poster as well.
            item.setImageUrl(item.getPoster());
        }

        // Blank checks use trim, so a URL of only spaces counts as missing; when neither URL is
        // set no image load starts.
        if (item.getImageUrl() != null && !item.getImageUrl().trim().isEmpty()) {
            url = item.getImageUrl();
        } else if (fallbackImageUrl != null && !fallbackImageUrl.trim().isEmpty()) {
            url = fallbackImageUrl;
        }

        String baseurl = "https://media.example/mw/api/";
        if (!url.isEmpty()) {
            // Relative paths are resolved against the API base; the default poster shows while
            // loading and again if the load fails.
            Picasso.get()
                    .load(resolveUrl(baseurl, url))
                    .placeholder(R.drawable.default_poster)
                    .error(R.drawable.default_poster)
                    .into(holder.poster);
        }


        // Numbers are 1-based and padded to two digits up to 99: position 0 shows "01", position 8
        // shows "09", position 99 shows "100".
        String numberText = position + 1 <= 99 ? String.format(Locale.ENGLISH, "%02d", position + 1) : String.valueOf(position + 1);
        holder.number.setText(numberText);
        holder.name.setText(item.getName());
        // Runs on every bind, so each time a row is shown a new watching-status request is sent.
        loadWatchingStatus(item, holder.progress);
        return convertView;
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes after sortItems.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent must be a GridView, or the cast throws ClassCastException.
        return bindEpisodeView(position, convertView, (GridView) parent);
    }

    /**
     * Only the first WatchData entry is used. A null or empty reply leaves the episode's stored
     * seconds as they were, but the bar is still refreshed from them while its row shows the
     * episode.
     */
    public void loadWatchingStatus(final Episode model, final ProgressBar progressBar) {
        final CalroriaPlayerAppV3 application = CalroriaPlayerAppV3.getInstance();
        // The bar is tagged with the episode its row now shows, so a late reply for an episode
        // the recycled row no longer shows leaves it alone.
        progressBar.setTag(model);
        // Only onGetWatchingStatus touches the row; each other callback passes its argument,
        // together with this listener, to an ApiListenerNotifier method.
        application.getApiFactory().getVodWatchingStatus(model.getId(), new ApiListenerV3() {
            @Override
            public void onGetWatchingStatus(List<WatchData> watchingStatus) {
                if (watchingStatus != null && watchingStatus.size() > 0) {
                    model.setTotalSeconds(watchingStatus.get(0).getTotalSeconds());
                    model.setWatchedSeconds(watchingStatus.get(0).getWatchedSeconds());
                }
                // Compared by reference, so a row rebound to an equal but different Episode object
                // is not updated by this reply.
                if (progressBar.getTag() == model)
                    updateProgress(model, progressBar);
            }

            @Override
            public void onActivate(String macAddress) {
                ApiListenerNotifier.notifyActivated(this, macAddress);
            }

            @Override
            public void onCheckForUpdate(ApkUpdateResult updateResult) {
                ApiListenerNotifier.notifyUpdateChecked(this, updateResult);
            }

            @Override
            public void onComplete() {
                ApiListenerNotifier.notifyDone(this);
            }

            @Override
            public void onError(CalroriaException e) {
                ApiListenerNotifier.notifyError(this, e);
            }

            @Override
            public void onGetEpgData(List epgData) {
                ApiListenerNotifier.notifyContinueWatchingVods(this, epgData);
            }

            @Override
            public void onGetEpgDataFrom(List list) {
                ApiListenerNotifier.notifyEpgData(this, list);
            }

            @Override
            public void onGetEpgDataRange(HashMap epgDataRange) {
                ApiListenerNotifier.notifyEpgDateRange(this, epgDataRange);
            }

            @Override
            public void onGetMedia(Media media) {
                ApiListenerNotifier.notifyMedia(this, media);
            }

            @Override
            public void onGetMinimalEpgData(List epgData) {
                ApiListenerNotifier.notifyMinimalEpg(this, epgData);
            }

            @Override
            public void onGetParentPassword(String parentPassword) {
                ApiListenerNotifier.notifyParentPassword(this, parentPassword);
            }

            @Override
            public void onGetSeasonEpisodes(List data) {
                ApiListenerNotifier.notifyEpisodes(this, data);
            }

            @Override
            public void onGetSeriesSeasons(List seasons) {
                ApiListenerNotifier.notifySeasons(this, seasons);
            }

            @Override
            public void onGetSimpleLiveStreams(List streams) {
                ApiListenerNotifier.notifyLiveStreams(this, streams);
            }

            @Override
            public void onGetSimpleMedia(SimpleMedia simpleMedia) {
                ApiListenerNotifier.notifySimpleMedia(this, simpleMedia);
            }

            @Override
            public void onGetSimpleSeries(List seriesList) {
                ApiListenerNotifier.notifySimpleSeries(this, seriesList);
            }

            @Override
            public void onGetSimpleVod(List vods) {
                ApiListenerNotifier.notifySimpleVod(this, vods);
            }

            @Override
            public void onGetVodData(VodData vodData) {
                ApiListenerNotifier.notifyVodData(this, vodData);
            }

            @Override
            public void onLastUpdate(MediaUpdate mediaUpdate) {
                ApiListenerNotifier.notifyLastUpdate(this, mediaUpdate);
            }

            @Override
            public void onLogin(LogInResult loginResult) {
                ApiListenerNotifier.notifyLoggedIn(this, loginResult);
            }

            @Override
            public void onSearchStreams(SearchResult searchResult) {
                ApiListenerNotifier.notifySearchResults(this, searchResult);
            }

            @Override
            public void onUpdateParentPassword(String parentPassword) {
                ApiListenerNotifier.notifyParentPasswordUpdated(this, parentPassword);
            }
        });
    }

    /**
     * Both second counts are cast to int, so they must fit in an int. Watched time of 30 seconds
     * or less hides the bar and resets it to 0: 25 watched of 1800 hides it, while 600 of 1800
     * shows it one third full.
     */
    public void updateProgress(Episode item, ProgressBar progress) {
        if (progress != null && item != null && getItems() != null) {
            progress.setMax((int) item.getTotalSeconds());
            if (item.getWatchedSeconds() <= 30) {
                progress.setVisibility(ViewGroup.GONE);
                progress.setProgress(0);
            } else {
                progress.setVisibility(ViewGroup.VISIBLE);
                progress.setProgress((int) item.getWatchedSeconds());
            }
        }
    }

    /**
     * Keeps the row's child views found once at inflation, so rebinding a recycled row needs no
     * further findViewById lookups.
     */
    private class EpisodeViewHolder {
        ProgressBar progress;
        ImageView poster;
        TextView number, name;
        View itemView;

        public EpisodeViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            poster = itemView.findViewById(R.id.imgPoster);
            number = this.itemView.findViewById(R.id.txtEpisodeNumber);
            name = this.itemView.findViewById(R.id.txtEpisodeName);
            progress = this.itemView.findViewById(R.id.watchingProgress);
        }
    }
}
