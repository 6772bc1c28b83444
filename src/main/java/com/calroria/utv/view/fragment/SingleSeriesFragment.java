/*
 * Shows the details screen for one series, taken from the static currentSeries field that must be
 * set before the view is created. onCreateView inflates the layout, keeps its widgets in fields
 * and then starts three requests through the application's API factory: an optional
 * watching-status query, a details lookup keyed by the app language, and a season list. Each
 * request has its own anonymous ApiListenerV3, whose callbacks fill the description text or the
 * horizontal season row. Favorite state is read from and toggled through DataHelper, and a season
 * click passes the series and season to SeasonEpisodesFragment through its static fields. When the
 * fragment stops, pending requests are cancelled, and a returned activity result is saved as
 * watching progress.
 */
package com.calroria.utv.view.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.adapter.SeriesSeasonsAdapter;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.ApiListenerNotifier;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.MediaUpdate;
import com.player.framework.api.v3.model.SearchResult;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v3.model.WatchData;
import com.player.framework.helper.DataHelper;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * Fragment bound to a single series; all of its view logic reads the shared static currentSeries
 * rather than fragment arguments.
 */
public class SingleSeriesFragment extends BaseFragment {

    /**
     * Shared input for this screen. It must be non-null before onCreateView, because
     * bindSeriesInfo, loadSeriesSeasons, updateFavoriteState and the favorite click listener all
     * dereference it without a check.
     */
    public static Series currentSeries;

    /**
     * Widget references assigned once in onCreateView from the inflated layout; every helper below
     * writes to them, so none may run before that assignment.
     */
    private ImageView posterView;
    private TextView titleView;
    private TextView descriptionView;
    private RecyclerView seasonsRecycler;
    private ImageView favIcon;
    private TextView favButton;
    private ProgressBar loadingProgress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_single_series, container, false);

        posterView = view.findViewById(R.id.imgPoster);
        titleView = view.findViewById(R.id.txtTitle);
        loadingProgress = view.findViewById(R.id.loadingProgress);
        descriptionView = view.findViewById(R.id.txtDescription);
        seasonsRecycler = view.findViewById(R.id.recyclerSeasons);
        favIcon = view.findViewById(R.id.imgFav);
        favButton = view.findViewById(R.id.btnFav);

        // The series' image URL is set to its poster file before toggling, so the object handed to
        // toggleFavorite carries that value. updateFavoriteState then re-reads the stored state,
        // so the label and icon follow what DataHelper now reports.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSeries.setImageUrl(currentSeries.getPosterFile());
                DataHelper.toggleFavorite(CalroriaPlayerAppV3.getInstance(), currentSeries, currentSeries.getType());
                updateFavoriteState();
            }
        });

        // All four steps run after the widget lookups above. bindSeriesInfo sets poster and title
        // synchronously, loadVodDetails and loadSeriesSeasons only start requests whose results
        // arrive later, and updateFavoriteState sets the initial button text and icon.
        bindSeriesInfo();
        loadVodDetails();
        loadSeriesSeasons();
        updateFavoriteState();

        return view;
    }

    /**
     * Fills the poster and title and, when the series asks for it, issues a watching-status
     * request; nothing here waits for a network reply.
     */
    private void bindSeriesInfo() {

        // A null or empty poster path skips the network load and shows the bundled default poster
        // directly.
        if (currentSeries.getPoster() != null &&
            !currentSeries.getPoster().equals("")) {

            // joinUrl prefixes a relative path with the base URL and leaves a path already
            // starting with "http" unchanged.
            String posterUrl = joinUrl("https://media.example/api/", currentSeries.getPoster());

            // The default poster is shown both while the image loads and if loading fails, and
            // noFade makes the loaded image appear without a fade-in.
            Picasso.get()
                    .load(posterUrl)
                    .placeholder(R.drawable.default_poster)
                    .error(R.drawable.default_poster)
                    .noFade()
                    .into(posterView);

        } else {

            posterView.setImageResource(
                    R.drawable.default_poster
            );
        }

        // The request is only made when needsWatchingProgress returns true. Apart from
        // onGetWatchingStatus, every callback of this listener is relayed to ApiListenerNotifier
        // along with the listener itself.
        if (currentSeries.needsWatchingProgress()) {
            CalroriaPlayerAppV3.getInstance().getApiFactory().getVodWatchingStatus(currentSeries.getId(), new ApiListenerV3() {
                @Override
                public void onGetWatchingStatus(List<WatchData> watchDataList) {
                }

                @Override
                public void onError(CalroriaException error) {
                    ApiListenerNotifier.notifyError(this, error);
                }

                @Override
                public void onLogin(LogInResult logInResult) {
                    ApiListenerNotifier.notifyLoggedIn(this, logInResult);
                }

                @Override
                public void onGetEpgData(List epgData) {
                    ApiListenerNotifier.notifyEpgData(this, epgData);
                }

                @Override
                public void onGetSimpleLiveStreams(List simpleLiveStreamList) {
                    ApiListenerNotifier.notifyLiveStreams(this, simpleLiveStreamList);
                }

                @Override
                public void onGetSimpleVod(List vodList) {
                    ApiListenerNotifier.notifySimpleVod(this, vodList);
                }

                @Override
                public void onGetSimpleSeries(List series) {
                    ApiListenerNotifier.notifySimpleSeries(this, series);
                }

                @Override
                public void onGetSimpleMedia(SimpleMedia media) {
                    ApiListenerNotifier.notifySimpleMedia(this, media);
                }

                @Override
                public void onGetMedia(Media media) {
                    ApiListenerNotifier.notifyMedia(this, media);
                }

                @Override
                public void onGetEpgDataFrom(List epgData) {
                    ApiListenerNotifier.notifyEpgDateFrom(this, epgData);
                }

                @Override
                public void onGetEpgDataRange(HashMap map) {
                    ApiListenerNotifier.notifyEpgDateRange(this, map);
                }

                @Override
                public void onSearchStreams(SearchResult searchResult) {
                    ApiListenerNotifier.notifySearchResults(this, searchResult);
                }

                @Override
                public void onActivate(String code) {
                    ApiListenerNotifier.notifyActivated(this, code);
                }

                @Override
                public void onUpdateParentPassword(String password) {
                    ApiListenerNotifier.notifyParentPasswordUpdated(this, password);
                }

                @Override
                public void onGetSeriesSeasons(List seasons) {
                    ApiListenerNotifier.notifySeasons(this, seasons);
                }

                @Override
                public void onGetMinimalEpgData(List minimalEpgs) {
                    ApiListenerNotifier.notifyMinimalEpg(this, minimalEpgs);
                }

                @Override
                public void onGetVodData(VodData vodData) {
                    ApiListenerNotifier.notifyVodData(this, vodData);
                }

                @Override
                public void onGetParentPassword(String password) {
                    ApiListenerNotifier.notifyParentPassword(this, password);
                }

                @Override
                public void onCheckForUpdate(ApkUpdateResult result) {
                    ApiListenerNotifier.notifyUpdateChecked(this, result);
                }

                @Override
                public void onLastUpdate(MediaUpdate update) {
                    ApiListenerNotifier.notifyLastUpdate(this, update);
                }

                @Override
                public void onComplete() {
                    ApiListenerNotifier.notifyDone(this);
                }

                @Override
                public void onGetSeasonEpisodes(List episodes) {
                    ApiListenerNotifier.notifyEpisodes(this, episodes);
                }
            });
        }
        // The title is set right after the request is issued, without waiting for its reply.
        titleView.setText(currentSeries.getName());
    }

    /**
     * Reads the favorite flag by series id and type and switches the button label and icon to
     * match. It relies on getContext(), so it must only run while the fragment is attached.
     */
    private void updateFavoriteState() {

        boolean isFavorite =
                DataHelper.isFavorite(getContext(), currentSeries.getId(), currentSeries.getType());

        if (isFavorite) {

            favButton.setText("Remove from favorite");

            favIcon.setImageResource(
                    R.drawable.ic_fav_selected
            );

        } else {

            favButton.setText("Add to favorite");

            favIcon.setImageResource(
                    R.drawable.ic_favorite
            );
        }
    }

    /**
     * Requests the season list for the current series id. Only onGetSeriesSeasons feeds the UI, by
     * handing the list to showSeasons, while most other callbacks are relayed to
     * ApiListenerNotifier.
     */
    private void loadSeriesSeasons() {
        CalroriaPlayerAppV3.getInstance().getApiFactory().getSeriesSeasons(currentSeries.getId(), new ApiListenerV3() {
            @Override
            public void onGetSeriesSeasons(List<Season> seasons) {
                showSeasons(seasons);
            }

            @Override
            public void onError(CalroriaException error) {

            }

            @Override
            public void onLogin(LogInResult logInResult) {
                ApiListenerNotifier.notifyLoggedIn(this, logInResult);
            }

            @Override
            public void onGetEpgData(List epgData) {
                ApiListenerNotifier.notifyEpgData(this, epgData);
            }

            @Override
            public void onGetSimpleLiveStreams(List simpleLiveStreamList) {
                ApiListenerNotifier.notifyLiveStreams(this, simpleLiveStreamList);
            }

            @Override
            public void onGetSimpleVod(List vodList) {
                ApiListenerNotifier.notifySimpleVod(this, vodList);
            }

            @Override
            public void onGetSimpleSeries(List series) {
                ApiListenerNotifier.notifySimpleSeries(this, series);
            }

            @Override
            public void onGetSimpleMedia(SimpleMedia media) {
                ApiListenerNotifier.notifySimpleMedia(this, media);
            }

            @Override
            public void onGetMedia(Media media) {
                ApiListenerNotifier.notifyMedia(this, media);
            }

            @Override
            public void onGetEpgDataFrom(List epgData) {
                ApiListenerNotifier.notifyEpgDateFrom(this, epgData);
            }

            @Override
            public void onGetEpgDataRange(HashMap map) {
                ApiListenerNotifier.notifyEpgDateRange(this, map);
            }

            @Override
            public void onSearchStreams(SearchResult searchResult) {
                ApiListenerNotifier.notifySearchResults(this, searchResult);
            }

            @Override
            public void onActivate(String code) {
                ApiListenerNotifier.notifyActivated(this, code);
            }

            @Override
            public void onUpdateParentPassword(String password) {
                ApiListenerNotifier.notifyParentPasswordUpdated(this, password);
            }

            @Override
            public void onGetMinimalEpgData(List minimalEpgs) {
                ApiListenerNotifier.notifyMinimalEpg(this, minimalEpgs);
            }

            @Override
            public void onGetVodData(VodData vodData) {
                ApiListenerNotifier.notifyVodData(this, vodData);
            }

            @Override
            public void onGetParentPassword(String password) {
                ApiListenerNotifier.notifyParentPassword(this, password);
            }

            @Override
            public void onCheckForUpdate(ApkUpdateResult result) {
                ApiListenerNotifier.notifyUpdateChecked(this, result);
            }

            @Override
            public void onLastUpdate(MediaUpdate update) {
                ApiListenerNotifier.notifyLastUpdate(this, update);
            }

            @Override
            public void onComplete() {
                ApiListenerNotifier.notifyDone(this);
            }

            @Override
            public void onGetSeasonEpisodes(List episodes) {
                ApiListenerNotifier.notifyEpisodes(this, episodes);
            }

            @Override
            public void onGetWatchingStatus(List watchData) {
                ApiListenerNotifier.notifyContinueWatchingVods(this, watchData);
            }
        });
    }

    private void showSeasons(List<Season> seasons) {

        // The seasons are laid out as one horizontal row.
        seasonsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter receives whatever drawable posterView holds at this moment, which is the
        // default poster if Picasso has not yet delivered the real image.
        SeriesSeasonsAdapter adapter = new SeriesSeasonsAdapter(getContext(), seasons, posterView.getDrawable(), new SeriesSeasonsAdapter.ContentClickListener() {
            @Override
            public void onContentClick(Season season, int position) {
                // A season without its own poster gets the series poster with every occurrence of
                // "vod-streams/posters/" removed. For example, "vod-streams/posters/abc.jpg"
                // becomes "abc.jpg". This changes the Season object in the adapter's list, so
                // later clicks on it see the poster already set.
                if (!season.hasPoster()) {
                    season.setPoster(SingleSeriesFragment.currentSeries.getPoster().replace("vod-streams/posters/", ""));
                }
                // The episodes screen takes its input through static fields, so both must be
                // assigned before showFragment creates and shows it.
                SeasonEpisodesFragment.currentSeries = SingleSeriesFragment.currentSeries;
                SeasonEpisodesFragment.currentSeason = season;
                getHomeActivity().showFragment(new SeasonEpisodesFragment());
            }
        });

        seasonsRecycler.setAdapter(adapter);
        // Focus is requested 100 ms after the adapter is set, from the main thread's message
        // queue, rather than immediately in this call.
        seasonsRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seasonsRecycler.requestFocus();
            }
        }, 100);
    }

    /**
     * Requests descriptive details for the series in the app's current language and renders them
     * as labelled sections in descriptionView. It first resets to the not-loading state, so if no
     * id is found the description stays visible with the spinner hidden and no request is made.
     */
    private void loadVodDetails() {
        showLoading(false);
        if (currentSeries != null &&
                currentSeries.getId() != null) {

            // The details id is looked up in a per-language map using the application's current
            // language. A language with no entry gives null, which ends the method without a
            // request.
            String id = currentSeries
                    .getLanguagesTmdbIdMap()
                    .get(CalroriaPlayerAppV3.getInstance().getLanguage());
            if (id != null && !id.isEmpty()) {
                // From here until onComplete the description is hidden and the spinner is shown.
                showLoading(true);

                CalroriaPlayerAppV3.getInstance().getApiFactory().getVodData(id, new ApiListenerV3() {

                    @Override
                    public void onGetVodData(VodData vodData) {
                        // Sections are appended in a fixed order: Cast, Genres, Plot, Director.
                        // Each is skipped when its value is null or empty, and every section
                        // except Director is followed by a blank line. For example, cast "A, B"
                        // plus plot "X" gives "Cast: A, B\n\nPlot: X\n\n".
                        String description = "";
                        String cast = vodData.getAllCast();
                        if (cast != null && !vodData.getAllCast().isEmpty()) {
                            description += "Cast: " + vodData.getAllCast() + "\n\n";
                        }
                        if (vodData.getAllGenres() != null && !vodData.getAllGenres().isEmpty()) {
                            description += "Genres: " + vodData.getAllGenres() + "\n\n";
                        }
                        if (vodData.getPlot() != null && !vodData.getPlot().isEmpty()) {
                            description += "Plot: " + vodData.getPlot() + "\n\n";
                        }
                        if (vodData.getDirector() != null && !vodData.getDirector().isEmpty()) {
                            description += "Director: " + vodData.getDirector();
                        }
                        // With no sections at all, a fixed message is shown instead, and none of
                        // the label searches below will match it.
                        if (description.isEmpty()) {
                            description = "No Data Available.";
                        }
                        // Each label found in the text gets a colour span and a bold span covering
                        // exactly its characters, including the colon. The lengths are 5 for
                        // "Cast:", 7 for "Genres:", 5 for "Plot:" and 9 for "Director:". For
                        // "Cast: A\n\nPlot: X", "Plot:" is found at index 9 and styled over [9,
                        // 14).
                        Spannable spannable = new SpannableString(description);
                        int labelPos = description.indexOf("Cast:");
                        if (labelPos >= 0) {
                            // The colour comes from getResources(), so this callback needs the
                            // fragment to still be attached when the reply arrives.
                            spannable.setSpan(
                                    new ForegroundColorSpan(getResources().getColor(R.color.primary_font)),
                                    labelPos,
                                    labelPos + 5,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );

                            // The two spans use different inclusive flags, but SpannableString
                            // text is never edited afterwards, so both cover the same fixed range.
                            spannable.setSpan(
                                    new StyleSpan(Typeface.BOLD),
                                    labelPos,
                                    labelPos + 5,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            );
                        }
                        // labelPos is reused, and each search starts again from the beginning of
                        // the string.
                        labelPos = description.indexOf("Genres:");
                        if (labelPos >= 0) {
                            spannable.setSpan(
                                    new ForegroundColorSpan(getResources().getColor(R.color.primary_font)),
                                    labelPos,
                                    labelPos + 7,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );

                            spannable.setSpan(
                                    new StyleSpan(Typeface.BOLD),
                                    labelPos,
                                    labelPos + 7,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            );
                        }
                        labelPos = description.indexOf("Plot:");
                        if (labelPos >= 0) {
                            spannable.setSpan(
                                    new ForegroundColorSpan(getResources().getColor(R.color.primary_font)),
                                    labelPos,
                                    labelPos + 5,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );

                            spannable.setSpan(
                                    new StyleSpan(Typeface.BOLD),
                                    labelPos,
                                    labelPos + 5,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            );
                        }
                        labelPos = description.indexOf("Director:");
                        if (labelPos >= 0) {
                            spannable.setSpan(
                                    new ForegroundColorSpan(getResources().getColor(R.color.primary_font)),
                                    labelPos,
                                    labelPos + 9,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );

                            spannable.setSpan(
                                    new StyleSpan(Typeface.BOLD),
                                    labelPos,
                                    labelPos + 9,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            );
                        }

                        // The styled text replaces whatever the layout showed before. It becomes
                        // visible only when onComplete calls showLoading(false).
                        descriptionView.setText(spannable);
                    }

                    // Errors from the details request are relayed to ApiListenerNotifier, as are
                    // most other callbacks of this listener.
                    @Override
                    public void onError(CalroriaException error) {
                        ApiListenerNotifier.notifyError(this, error);
                    }

                    @Override
                    public void onLogin(LogInResult logInResult) {
                        ApiListenerNotifier.notifyLoggedIn(this, logInResult);
                    }

                    @Override
                    public void onGetEpgData(List epgData) {
                        ApiListenerNotifier.notifyEpgData(this, epgData);
                    }

                    @Override
                    public void onGetSimpleLiveStreams(List simpleLiveStreamList) {
                        ApiListenerNotifier.notifyLiveStreams(this, simpleLiveStreamList);
                    }

                    @Override
                    public void onGetSimpleVod(List vodList) {
                        ApiListenerNotifier.notifySimpleVod(this, vodList);
                    }

                    @Override
                    public void onGetSimpleSeries(List series) {
                        ApiListenerNotifier.notifySimpleSeries(this, series);
                    }

                    @Override
                    public void onGetSimpleMedia(SimpleMedia media) {
                        ApiListenerNotifier.notifySimpleMedia(this, media);
                    }

                    @Override
                    public void onGetMedia(Media media) {
                        ApiListenerNotifier.notifyMedia(this, media);
                    }

                    @Override
                    public void onGetEpgDataFrom(List epgData) {
                        ApiListenerNotifier.notifyEpgDateFrom(this, epgData);
                    }

                    @Override
                    public void onGetEpgDataRange(HashMap map) {
                        ApiListenerNotifier.notifyEpgDateRange(this, map);
                    }

                    @Override
                    public void onSearchStreams(SearchResult searchResult) {
                        ApiListenerNotifier.notifySearchResults(this, searchResult);
                    }

                    @Override
                    public void onActivate(String code) {
                        ApiListenerNotifier.notifyActivated(this, code);
                    }

                    @Override
                    public void onUpdateParentPassword(String password) {
                        ApiListenerNotifier.notifyParentPasswordUpdated(this, password);
                    }

                    @Override
                    public void onGetSeriesSeasons(List seasons) {
                        ApiListenerNotifier.notifySeasons(this, seasons);
                    }

                    @Override
                    public void onGetMinimalEpgData(List minimalEpgs) {
                        ApiListenerNotifier.notifyMinimalEpg(this, minimalEpgs);
                    }

                    @Override
                    public void onGetParentPassword(String password) {
                        ApiListenerNotifier.notifyParentPassword(this, password);
                    }

                    @Override
                    public void onCheckForUpdate(ApkUpdateResult result) {
                        ApiListenerNotifier.notifyUpdateChecked(this, result);
                    }

                    @Override
                    public void onLastUpdate(MediaUpdate update) {
                        ApiListenerNotifier.notifyLastUpdate(this, update);
                    }

                    // Restores the description and hides the spinner, undoing the
                    // showLoading(true) that came before the request.
                    @Override
                    public void onComplete() {
                        showLoading(false);
                    }

                    @Override
                    public void onGetSeasonEpisodes(List episodes) {
                        ApiListenerNotifier.notifyEpisodes(this, episodes);
                    }

                    @Override
                    public void onGetWatchingStatus(List watchData) {
                        ApiListenerNotifier.notifyContinueWatchingVods(this, watchData);
                    }
                });
            }
        }
    }

    /**
     * The description and spinner are always shown in opposite states. INVISIBLE rather than GONE
     * keeps each view's layout space, so the screen does not shift when they swap.
     */
    private void showLoading(boolean visible) {
        descriptionView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        loadingProgress.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    // Prefixes relative poster paths with the base URL; absolute URLs are returned unchanged.
    public final String joinUrl(String baseUrl, String poster) {
        // A null poster yields an empty string. bindSeriesInfo never reaches this with null,
        // because it checks the poster first.
        if (poster == null) return "";
        String result = baseUrl;
        // A slash is added only when the base does not already end with one. For example, base "a"
        // and poster "p.jpg" give "a/p.jpg", and base "a/" gives the same result.
        if (result != null && !result.endsWith("/")) result += "/";

        // Because "https" also starts with "http", both schemes are returned unchanged rather than
        // prefixed.
        if (!poster.startsWith("http")) {
            return result + poster;
        }else
            return poster;
    }

    /**
     * On stop, cancelAll is called on the application's API factory, the same object all the
     * requests in this fragment were made through.
     */
    @Override
    public void onStop() {
        super.onStop();
        CalroriaPlayerAppV3.getInstance().getApiFactory().cancelAll();
    }

    /**
     * Saves playback progress from the returned intent. requestCode and resultCode are not
     * checked, and data is dereferenced directly, so a result must always come with an intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing VOD_ID extra gives null, and missing duration or progress extras default to 0
        // seconds.
        String vodId = data.getStringExtra("VOD_ID");
        long total = data.getLongExtra("TOTAL_SECONDS", 0);
        long progress = data.getLongExtra("PROGRESS_SECONDS", 0);
        // The save request's listener relays most callbacks to ApiListenerNotifier and does
        // nothing on completion, so this screen does not change after a save.
        CalroriaPlayerAppV3.getInstance().getApiFactory().saveVodWatchingStatus(vodId, total, progress, new ApiListenerV3() {
            @Override
            public void onError(CalroriaException error) {
                ApiListenerNotifier.notifyError(this, error);
            }

            @Override
            public void onLogin(LogInResult logInResult) {
                ApiListenerNotifier.notifyLoggedIn(this, logInResult);
            }

            @Override
            public void onGetEpgData(List epgData) {
                ApiListenerNotifier.notifyEpgData(this, epgData);
            }

            @Override
            public void onGetSimpleLiveStreams(List simpleLiveStreamList) {
                ApiListenerNotifier.notifyLiveStreams(this, simpleLiveStreamList);
            }

            @Override
            public void onGetSimpleVod(List vodList) {
                ApiListenerNotifier.notifySimpleVod(this, vodList);
            }

            @Override
            public void onGetSimpleSeries(List series) {
                ApiListenerNotifier.notifySimpleSeries(this, series);
            }

            @Override
            public void onGetSimpleMedia(SimpleMedia media) {
                ApiListenerNotifier.notifySimpleMedia(this, media);
            }

            @Override
            public void onGetMedia(Media media) {
                ApiListenerNotifier.notifyMedia(this, media);
            }

            @Override
            public void onGetEpgDataFrom(List epgData) {
                ApiListenerNotifier.notifyEpgDateFrom(this, epgData);
            }

            @Override
            public void onGetEpgDataRange(HashMap map) {
                ApiListenerNotifier.notifyEpgDateRange(this, map);
            }

            @Override
            public void onSearchStreams(SearchResult searchResult) {
                ApiListenerNotifier.notifySearchResults(this, searchResult);
            }

            @Override
            public void onActivate(String code) {
                ApiListenerNotifier.notifyActivated(this, code);
            }

            @Override
            public void onUpdateParentPassword(String password) {
                ApiListenerNotifier.notifyParentPasswordUpdated(this, password);
            }

            @Override
            public void onGetSeriesSeasons(List seasons) {
                ApiListenerNotifier.notifySeasons(this, seasons);
            }

            @Override
            public void onGetMinimalEpgData(List minimalEpgs) {
                ApiListenerNotifier.notifyMinimalEpg(this, minimalEpgs);
            }

            @Override
            public void onGetVodData(VodData vodData) {
                ApiListenerNotifier.notifyVodData(this, vodData);
            }

            @Override
            public void onGetParentPassword(String password) {
                ApiListenerNotifier.notifyParentPassword(this, password);
            }

            @Override
            public void onCheckForUpdate(ApkUpdateResult result) {
                ApiListenerNotifier.notifyUpdateChecked(this, result);
            }

            @Override
            public void onLastUpdate(MediaUpdate update) {
                ApiListenerNotifier.notifyLastUpdate(this, update);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onGetSeasonEpisodes(List episodes) {
                ApiListenerNotifier.notifyEpisodes(this, episodes);
            }

            @Override
            public void onGetWatchingStatus(List watchData) {
                ApiListenerNotifier.notifyContinueWatchingVods(this, watchData);
            }
        });
    }
}
