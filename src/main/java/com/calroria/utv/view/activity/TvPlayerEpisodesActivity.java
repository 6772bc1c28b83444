/*
 * Drives the series-episode playback screen on the shared TV player base. It installs an episode
 * controller layout, links the bitrate, audio and subtitle buttons to a popup track picker, links
 * the next and previous buttons to the base class's episode stepping, and fills in the title,
 * favourite icon and poster on each load. bindControls depends on setupLayout having set that
 * layout first. Track buttons remember the picked row in their view tag, and the popup reopens
 * with that row highlighted. canExitPlayer turns an exit attempt into revealing the track buttons
 * until the bitrate button is visible.
 */
package com.calroria.utv.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.adapter.MediaViewTrackAdapter;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.logging.LoggingFactory;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.activity.BaseTvPlayerActivity;
import com.player.framework.view.mediaview.MediaView;
import com.player.framework.view.mediaview.MediaViewContent;
import com.player.framework.view.mediaview.MediaViewTrack;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TvPlayerEpisodesActivity extends BaseTvPlayerActivity
{
    /**
     * Filled by bindControls from the episode controller layout. The three track buttons also
     * anchor the popup and carry the chosen row in their tag.
     */
    private View bitrateButton, prevEpisodeButton, nextEpisodeButton, audioButton, subtitleButton;
    /**
     * The most recent popup, kept so the row-selection callback can close it; each opened menu
     * overwrites it.
     */
    private PopupWindow trackPopup;

    @Override
    public Resources.Theme getTheme()
    {
        Resources.Theme theme = super.getTheme();

        // Applies a section style chosen by the static selected bouquet's id, which must be set
        // before the theme is read. Any other id keeps the base theme.
        switch (HomeActivity.selectedBouquet.getId())
        {
            case "CATEGORY_LIVE": theme.applyStyle(R.style.ThemeLive, true); break;
            case "CATEGORY_VOD": theme.applyStyle(R.style.ThemeMovies, true); break;
            case "CATEGORY_SERIES": theme.applyStyle(R.style.ThemeSeries, true); break;
        }

        return theme;
    }
    /**
     * Creates a new popup listing the given tracks under the button that opened it. A picked row
     * sets the player's track, records its index in the anchor's tag, puts the track title on a
     * TextView anchor, and dismisses the popup.
     */
    private void showTrackMenu(View anchor, MediaView mediaView, ArrayList<MediaViewTrack> tracks) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_media_view_track_menu, null);

        RecyclerView trackList = popupView.findViewById(R.id.trackList);
        MediaViewTrackAdapter adapter = new MediaViewTrackAdapter(this, tracks);
        // With no tag yet, highlighting starts at row 0.
        adapter.setSelectedPosition(anchor.getTag() == null ? 0 : (int) anchor.getTag());

        adapter.setOnTrackClickListener(new MediaViewTrackAdapter.OnTrackClick() {
            @Override
            public void onTrackSelected(MediaViewTrack track, int selectedPosition) {
                mediaView.setTrack(track);
                anchor.setTag(selectedPosition);
                if (anchor instanceof TextView) {
                    ((TextView) anchor).setText(track.getTitle());
                }
                if (trackPopup != null) trackPopup.dismiss();
            }

            @Override
            public void onTrackFocused() {
            }
        });

        trackList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        trackList.setAdapter(adapter);
        // Passing true makes the popup focusable, so D-pad input drives the list instead of the
        // player.
        trackPopup = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        // Whatever closes the popup, this puts the info panel back on its normal background.
        trackPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                View infoContainer = mediaView.findViewById(R.id.mediaViewInfoContainer);
                if (infoContainer != null) {
                    infoContainer.setBackgroundResource(R.drawable.bg_media_view_container);
                }
            }
        });         popupView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),

                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        // Center the popup horizontally above the anchor
        int xOffset = (anchor.getWidth() / 2) - (popupView.getMeasuredWidth() / 2);
        // Measuring with UNSPECIFIED yields the popup's natural size ahead of showing it. Because
        // dropdown offsets are taken from the anchor's bottom-left, the y value raises the popup
        // by its height, the anchor's height and 50 px more, so its bottom sits 50 px above the
        // anchor. For example, 400 and 80 give -530. The x value centers it: an anchor 200 wide
        // and a popup 300 wide give -50.
        int yOffset = -popupView.getMeasuredHeight() - anchor.getHeight() - 50;

        trackPopup.showAsDropDown(anchor, xOffset, yOffset);
        // Dims the info panel while the menu is showing.
        View infoContainer = mediaView.findViewById(R.id.mediaViewInfoContainer);
        if (infoContainer != null) {
            infoContainer.setBackgroundResource(R.drawable.bg_media_view_container_dark);
        }

    }

    /**
     * Prefixes a relative url with the base and inserts a slash if the base does not end with one.
     * An http or https url is returned as is, and a null url gives an empty string.
     */
    private final String resolveUrl(String baseUrl, String url)
    {
        if (url == null) return "";

        if (baseUrl != null && !baseUrl.endsWith("/")) baseUrl += "/";

        if (!url.startsWith("http")) url = baseUrl + url;

        return url;
    }

    @Override
    public LoggingFactory getLoggingFactory()
    {
        // Takes the logging factory from the app singleton.
        return CalroriaPlayerAppV3.getInstance().getLoggingFactory();
    }

    @Override
    public void loadContent(MediaViewContent mediaViewContent)
    {
        // After the base load, these steps fill the title, favourite icon and poster, each only if
        // the layout has that view.
        super.loadContent(mediaViewContent);

        TextView vodName = getMediaView().findViewById(R.id.vodName);
        if (vodName != null)
            vodName.setText(mediaViewContent.getName());

        ImageView imageView = getMediaView().findViewById(R.id.imgFav);

        if(imageView != null) {
            // Checks the favourite store by content id under the SERIES kind, so the icon reflects
            // the saved state on every load.
            if(DataHelper.isFavorite(this, mediaViewContent.getId(), "SERIES")) {
                imageView.setImageResource(R.drawable.ic_fav_selected);
            } else {
                imageView.setImageResource(R.drawable.ic_fav);
            }
        }

        // The same variable is reused for the poster. Its source is, in order: a URL through
        // Picasso, with the cache lookup skipped and the default poster as placeholder and error
        // image; then a supplied drawable; then the default poster.
        imageView = getMediaView().findViewById(R.id.vodPoster);

        if (imageView != null)
            if (mediaViewContent.hasImageUrl())
                Picasso.get()
                        .load(resolveUrl("https://portal.example/api/", mediaViewContent.getImageUrl()))
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.drawable.default_poster)
                        .error(R.drawable.default_poster)
                        .into(imageView);
            else if (mediaViewContent.hasImageDrawable())
            {
                imageView.setImageDrawable(mediaViewContent.getImageDrawable());
            }
            else
                imageView.setImageResource(R.drawable.default_poster);
    }

    /**
     * Finds the track and episode buttons and attaches click handlers. The three track buttons are
     * wired only if present.
     */
    private void bindControls(MediaView mediaView)
    {
        bitrateButton = mediaView.findViewById(R.id.btnBitrate);
        audioButton = mediaView.findViewById(R.id.btnAudio);
        subtitleButton = mediaView.findViewById(R.id.btnSubtitle);
        nextEpisodeButton = mediaView.findViewById(R.id.nextEpisode);
        prevEpisodeButton = mediaView.findViewById(R.id.prevEpisode);

        if (bitrateButton != null) bitrateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showVideoTracks(mediaView);
            }
        });
        if (audioButton != null) audioButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showAudioTracks(mediaView);
            }
        });
        if (subtitleButton != null) subtitleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showTextTracks(mediaView);
            }
        });
        // Next and previous hand off to playNext and playPrevious from the base class.
        nextEpisodeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                playNext();
            }
        });
        prevEpisodeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                playPrevious();
            }
        });
    }

    /**
     * Nothing opens when the audio list is null or empty; the video and subtitle paths guard the
     * same way.
     */
    private void showAudioTracks(MediaView mediaView) {
        ArrayList<MediaViewTrack> audioTracks = mediaView.getAudioTracks();
        if (audioTracks == null || audioTracks.size() == 0) return;
        showTrackMenu(audioButton, mediaView, audioTracks);
    }

    /**
     * Reveals the audio, subtitle and bitrate buttons, hides every other child of the button
     * container, and gives focus to the bitrate button.
     */
    private void hideUnusedButtons()
    {
        ViewGroup buttonContainer = getMediaView().findViewById(R.id.buttonContainer);

        if (buttonContainer == null) return;

        // The loop reaches one index past the end. getChildAt returns null there, and the null
        // check skips that index.
        for (int i = 0; i <= buttonContainer.getChildCount(); i++)
        {
            View childView = buttonContainer.getChildAt(i);

            if (childView == null)
                continue;

            if (childView.getId() != R.id.btnAudio && childView.getId() != R.id.btnSubtitle && childView.getId() != R.id.btnBitrate)
            {
                childView.setVisibility(View.GONE);
                // The removal is deferred by posting, because removing inline would shift the
                // indices this loop is walking. Setting GONE hides the view immediately.
                buttonContainer.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        buttonContainer.removeView(childView);
                    }
                }, 0);
                continue;
            }

            buttonContainer.getChildAt(i).setVisibility(View.VISIBLE);
        }

        bitrateButton.requestFocus();
    }

    private void showVideoTracks(MediaView mediaView) {
        ArrayList<MediaViewTrack> trackList = mediaView.getVideoTracks();
        if (trackList == null || trackList.size() == 0) return;

        showTrackMenu(bitrateButton, mediaView, trackList);
    }

    private void showTextTracks(MediaView mediaView)
    {
        ArrayList<MediaViewTrack> subtitleTracks = mediaView.getTextTracks();
        if (subtitleTracks == null || subtitleTracks.size() == 0) return;
        showTrackMenu(subtitleButton, mediaView, subtitleTracks);
    }

    @Override
    public boolean canExitPlayer()
    {
        // If the bitrate button is hidden, the exit is refused and the track buttons are revealed
        // instead. Exit is allowed once the button is visible.
        if (!isBitrateVisible())
        {
            hideUnusedButtons();
            return false;
        }

        return true;
    }

    @Override
    public void setupLayout()
    {
        // The episode controller layout must be in place before bindControls searches it for
        // buttons.
        getMediaView().setControllerLayout(R.layout.layout_media_view_controller_episode);
        bindControls(getMediaView());
    }

    private boolean isBitrateVisible()
    {
        return bitrateButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Adds no behaviour beyond the base class's stop handling.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
