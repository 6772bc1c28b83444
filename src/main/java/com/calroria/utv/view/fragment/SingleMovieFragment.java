/*
 * Shows a detail screen for one on-demand video taken from the static selectedVod: poster, title,
 * watch progress, a metadata description, a favorite toggle and a horizontal row of related items.
 * onCreateView binds the views and wires the buttons, then starts populateDetails,
 * loadVodDescription, loadRelatedVod and updateFavoriteState; the first three call the app's API
 * factory and update views from listener callbacks. selectedVod must be set before an instance is
 * created. The watch button goes through playOrResume to launchPlayer, and the player's result
 * comes back to onActivityResult, which saves progress and redraws the bar.
 */
package com.calroria.utv.view.fragment;

import android.content.Intent;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.adapter.RelatedVodAdapter;
import com.calroria.utv.view.activity.TvPlayerVodActivity;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.api.v3.model.WatchData;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.activity.BaseTvPlayerActivity;
import com.player.framework.view.mediaview.MediaViewContent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleMovieFragment extends BaseFragment {
    private ImageView posterView;
    private ProgressBar watchingProgressBar;
    private TextView titleView;
    private ProgressBar loadingProgressBar;
    private TextView descriptionView;
    private View watchButton;
    private TextView favButton;
    private RecyclerView relatedList;
    private ImageView favIcon;
    /**
     * Static, so it is shared by every instance; it is set before the fragment is shown and
     * overwritten when a related item is clicked, and each instance reads whatever was set last.
     */
    public static VodStream selectedVod;

    private void  populateDetails(){
        // The long second counts are cast to int for the ProgressBar; max is set before progress
        // so the progress is measured against the new range.
        watchingProgressBar.setMax((int) selectedVod.getTotalSeconds());
        watchingProgressBar.setProgress((int) selectedVod.getWatchedSeconds());
        // A null or empty poster path uses the bundled default image without a network load; the
        // same drawable covers the placeholder and error cases of a remote load.
        if(selectedVod.getPoster()!=null&&!selectedVod.getPoster().equals("")){
            Picasso.get().load(joinUrl("https://vod.example/mwms/api/",selectedVod.getPoster())).placeholder(R.drawable.default_poster).error(R.drawable.default_poster).noFade().into(posterView);
        }else{
            posterView.setImageResource(R.drawable.default_poster);
        }
        // Only when needsWatchingProgress is true does the server status replace the local counts,
        // and only the first WatchData entry is used; a null or empty answer leaves the values set
        // above.
        if(selectedVod.needsWatchingProgress()){
            CalroriaPlayerAppV3.getInstance().getApiFactory().getVodWatchingStatus(selectedVod.getId(), new ApiListenerV3() {
                @Override
                public void onGetWatchingStatus(List<WatchData> data) {
                    if(data!=null && data.size()>0){
                        selectedVod.setTotalSeconds(data.get(0).getTotalSeconds());
                        selectedVod.setWatchedSeconds(data.get(0).getWatchedSeconds());
                        watchingProgressBar.setMax((int) selectedVod.getTotalSeconds());
                        watchingProgressBar.setProgress((int) selectedVod.getWatchedSeconds());
                    }
                }
            });
        }
        titleView.setText(selectedVod.getName());
    }
    private void updateFavoriteState(){
        // Favorite state is looked up by id and type together, and both the label and the icon are
        // switched to match.
        if(DataHelper.isFavorite(getContext(), selectedVod.getId(), selectedVod.getType())){
            favButton.setText("Remove from favorite");
            favIcon.setImageResource(R.drawable.ic_fav_selected);
        }else {
            favButton.setText("Add to favorite");
            favIcon.setImageResource(R.drawable.ic_favorite);
        }
    }
    private void showRelatedMovies(List<VodStream> vodStreamList){
        relatedList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // The shuffle reorders the list received from the API callback itself; the adapter then
        // gets its own ArrayList built from it.
        Collections.shuffle(vodStreamList);
        RelatedVodAdapter relatedVodAdapter = new RelatedVodAdapter( getContext(),new ArrayList<>(vodStreamList), new RelatedVodAdapter.ContentClickListener() {
            @Override
            public void onContentClick(VodStream vod, int position) {
                // The static selection is replaced before the new fragment is created, because the
                // new instance reads selectedVod in onCreateView.
                selectedVod = vod;
                getHomeActivity().showFragment(new SingleMovieFragment());
            }
        });
        relatedList.setAdapter(relatedVodAdapter);
    }
    private void playOrResume(VodStream vod){
        // A ten-second threshold: 8 watched seconds are reset to 0 and play starts at once, while
        // 300 watched seconds open the resume dialog.
        if(vod.getWatchedSeconds()<=10){
            vod.setWatchedSeconds(0);
            launchPlayer(vod);
        }else{
            showResumeDialog(vod);
        }
    }
    private void loadVodDescription(){
        // The description stays visible by default and is hidden behind the spinner only once a
        // lookup really starts.
        setLoading(false);
        if(selectedVod!=null&&selectedVod.getId()!=null) {
            // The metadata id is picked by the app's current language; without a mapping for it,
            // no request is made and the description view keeps its layout text.
            String tmdbId =selectedVod.getLanguagesTmdbIdMap().get(CalroriaPlayerAppV3.getInstance().getLanguage());
            if (tmdbId != null && !tmdbId.isEmpty()) {
                setLoading(true);
                CalroriaPlayerAppV3.getInstance().getApiFactory().getVodData(tmdbId, new ApiListenerV3() {
                    @Override
                    public void onGetVodData(VodData data) {
                        // Sections are added in the fixed order Cast, Genres, Plot, Director, each
                        // only when non-empty and followed by a blank line except the last; with
                        // only a plot "X" the text is "Plot: X" plus two newlines.
                        String desc = data.getAllCast() != null && !data.getAllCast().isEmpty() ? "Cast: " + data.getAllCast() + "\n\n" : "";
                        if (data.getAllGenres() != null && !data.getAllGenres().isEmpty()) {
                            desc += "Genres: " + data.getAllGenres() + "\n\n";
                        }
                        if (data.getPlot() != null && !data.getPlot().isEmpty()) {
                            desc += "Plot: " + data.getPlot() + "\n\n";
                        }
                        if (data.getDirector() != null && !data.getDirector().isEmpty()) {
                            desc += "Director: " + data.getDirector();
                        }
                        if (desc.isEmpty()) {
                            desc = "No Data Available.";
                        }
                        // Color and bold each section label
                        Spannable spannable = new SpannableString(desc);
                        // labelIndex is advanced by the label length inside the first setSpan
                        // call, so the bold span's start is found by subtracting that length
                        // again; with "Cast:" at 0 the colour span covers 0 to 5, labelIndex
                        // becomes 5, and the bold span covers 0 to 5.
                        int labelIndex = desc.indexOf("Cast:");
                        if (labelIndex >= 0) {
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.primary_font));
                            spannable.setSpan(span, labelIndex, labelIndex += "Cast:".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            StyleSpan spanBold = new StyleSpan(Typeface.BOLD);
                            spannable.setSpan(spanBold, labelIndex - 5, labelIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        labelIndex = desc.indexOf("Genres:");
                        if (labelIndex >= 0) {
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.primary_font));
                            spannable.setSpan(span, labelIndex, labelIndex += "Genres:".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            StyleSpan spanBold = new StyleSpan(Typeface.BOLD);
                            spannable.setSpan(spanBold, labelIndex - 7, labelIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        labelIndex = desc.indexOf("Plot:");
                        if (labelIndex >= 0) {
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.primary_font));
                            spannable.setSpan(span, labelIndex, labelIndex += "Plot:".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            StyleSpan spanBold = new StyleSpan(Typeface.BOLD);
                            spannable.setSpan(spanBold, labelIndex - 5, labelIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        labelIndex = desc.indexOf("Director:");
                        if (labelIndex >= 0) {
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.primary_font));
                            spannable.setSpan(span, labelIndex, labelIndex += "Director:".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            StyleSpan spanBold = new StyleSpan(Typeface.BOLD);
                            spannable.setSpan(spanBold, labelIndex - 9, labelIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        descriptionView.setText(spannable);
                    }
                    @Override
                    public void onComplete() {
                        // Hides the spinner and shows the description view again.
                        setLoading(false);
                    }
                });
            }
        }
    }
    private void launchPlayer(VodStream vodStream){
        // When a poster exists it is copied into the image URL before the stream is opened and the
        // player content is built.
        if(vodStream.hasPoster()){
            vodStream.setImageUrl(vodStream.getPoster());
        }
        openStream(vodStream.getType(), vodStream);
        MediaViewContent content = new MediaViewContent(vodStream.getId(), vodStream.getName(),vodStream.getUrl());
        content.setPosterUrl(vodStream.getPoster());
        content.setWatchedSeconds(vodStream.getWatchedSeconds());
        // Request code 2 starts the player; its result returns to onActivityResult, which reads
        // the VOD_ID, TOTAL_SECONDS and PROGRESS_SECONDS extras.
        BaseTvPlayerActivity.startPlayerWithContent(getActivity(), TvPlayerVodActivity.class, content, 2);
    }
    private void showResumeDialog(VodStream vodStream){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.layout_watching_dialog);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.show();
        // The window's decor background is made transparent so only the inflated dialog layout's
        // own background shows.
        View v = dialog.getWindow().getDecorView();
        v.setBackgroundColor(Color.TRANSPARENT);
        TextView textView = dialog.findViewById(R.id.txtMessage);
        textView.setText("Do You Wish To Resume From Where You Stopped?");
        v.findViewById(R.id.btnStartover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start over clears the watched seconds so the player begins at 0; the resume
                // button below keeps them.
                vodStream.setWatchedSeconds(0);
                launchPlayer(vodStream);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.btnResume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPlayer(vodStream);
                dialog.dismiss();
            }
        });
    }
    private void setLoading(boolean isLoading){
        // The spinner and description swap visibility; INVISIBLE keeps each view's space so the
        // layout does not shift.
        descriptionView.setVisibility(isLoading?View.INVISIBLE:View.VISIBLE);
        loadingProgressBar.setVisibility(isLoading?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * A null resLink gives "", a link starting with "http" is returned unchanged, and a relative
     * one is joined to the base with one slash added when needed, so "a/b" and "p.jpg" give
     * "a/b/p.jpg".
     */
    public final String joinUrl(String baseUrl, String resLink){
        if (resLink == null)
            return "";
        if (baseUrl != null && !baseUrl.endsWith("/"))
            baseUrl = baseUrl + "/";
        if (!resLink.startsWith("http"))
            return baseUrl + resLink;
        return resLink;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String vodId= data.getStringExtra("VOD_ID");
        // Missing time extras default to 0.
        long totalSeconds = data.getLongExtra("TOTAL_SECONDS",0);
        long progressSeconds = data.getLongExtra("PROGRESS_SECONDS",0);
        // The progress returned by the player is sent to the server, and the bar is redrawn with
        // those same values once the call completes.
        CalroriaPlayerAppV3.getInstance().getApiFactory().saveVodWatchingStatus(vodId, totalSeconds,progressSeconds, new ApiListenerV3() {


            @Override
            public void onComplete() {
                watchingProgressBar.setMax((int) totalSeconds);
                watchingProgressBar.setProgress((int) progressSeconds);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_single_movie, container,false);
        posterView = root.findViewById(R.id.imgPoster);
        watchingProgressBar = root.findViewById(R.id.watchingProgress);
        titleView = root.findViewById(R.id.txtTitle);
        loadingProgressBar = root.findViewById(R.id.loadingProgress);
        descriptionView = root.findViewById(R.id.txtDescription);
        watchButton = root.findViewById(R.id.btnWatch);
        favButton =  root.findViewById(R.id.btnFav);
        relatedList = root.findViewById(R.id.recyclerRelated);
        favIcon = root.findViewById(R.id.imgFav);
        // Both click handlers read the static selectedVod when clicked, not when the view was
        // created.
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playOrResume(selectedVod);
            }
        });
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The poster file is stored as the image URL before toggling, so the saved
                // favorite carries it.
                selectedVod.setImageUrl(selectedVod.getPosterFile());
                DataHelper.toggleFavorite(CalroriaPlayerAppV3.getInstance(), selectedVod, selectedVod.getType());
                // The label and icon are redrawn from stored state after the toggle, not flipped
                // locally.
                updateFavoriteState();
            }
        });
        // Local details are filled first; the three lookups that follow update views later from
        // their callbacks.
        populateDetails();
        loadVodDescription();
        loadRelatedVod();
        updateFavoriteState();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Focus is requested on the watch button after a 100 ms delay posted to that view.
        watchButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                watchButton.requestFocus();
            }
        },100);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pending requests on the API factory are cancelled when the screen stops, so their
        // callbacks do not reach this fragment's views.
        CalroriaPlayerAppV3.getInstance().getApiFactory().cancelAll();
    }
    private void loadRelatedVod(){
        String bouquetId = selectedVod.getBouquetId();
        // Related items are fetched by the selected item's bouquet id, with null passed as the
        // second argument.
        CalroriaPlayerAppV3.getInstance().getApiFactory().getSimpleVod(bouquetId, null, new ApiListenerV3() {
            @Override
            public void onGetSimpleVod(List<VodStream> data) {
                // The result is dropped if the fragment is no longer attached to an activity when
                // the callback arrives.
                if(getActivity()!=null){
                    showRelatedMovies(data);
                }
            }
        });
    }
}
