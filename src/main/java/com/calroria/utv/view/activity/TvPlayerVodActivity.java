/*
 * Plays a VOD item on top of a base TV player and adds a VOD control bar, track menus, a poster
 * and a favorite icon. setupLayout installs the controller layout and binds the bitrate, audio and
 * subtitle buttons. Each button pulls its track list from the MediaView and opens a popup menu
 * above itself. Picking a track applies it, stores the chosen index in the button's tag and
 * relabels text buttons. canExitPlayer uses the bitrate button's visibility to decide whether back
 * leaves the player or first trims the control bar. The theme follows the category selected in
 * HomeActivity.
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

public class TvPlayerVodActivity extends BaseTvPlayerActivity {

    /**
     * The track menu shown most recently; each showTrackMenu call replaces it, and a track
     * selection dismisses it through this field.
     */
    private PopupWindow trackPopup;
    /**
     * The three buttons are set by bindControlButtons during setupLayout; isBitrateButtonVisible
     * and removeOtherControls read bitrateButton, so setupLayout must run before either of them.
     */
    private View bitrateButton;
    private View audioButton;
    private View subtitleButton;

    @Override
    public LoggingFactory getLoggingFactory() {
        return CalroriaPlayerAppV3.getInstance().getLoggingFactory();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds a focusable popup list of tracks anchored to the button that opened it. The anchor's
     * tag holds the index last chosen from that menu, so reopening highlights the previous choice;
     * this relies on the track list keeping the same order between openings.
     */
    private void showTrackMenu(View anchor, MediaView mediaView, ArrayList<MediaViewTrack> tracks) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_media_view_track_menu, null);

        RecyclerView trackList = popupView.findViewById(R.id.trackList);

        MediaViewTrackAdapter adapter = new MediaViewTrackAdapter(this, tracks);
        
        // The tag is empty until the first selection stores an Integer, so a first opening
        // preselects row 0.
        int position = anchor.getTag() == null ? 0 : (int) anchor.getTag();
        adapter.setSelectedPosition(position);
        adapter.setOnTrackClickListener(new MediaViewTrackAdapter.OnTrackClick() {
            @Override
            public void onTrackSelected(MediaViewTrack track, int position) {
                // The track is applied first, then its index and label are stored on the anchor.
                // Dismissing afterwards fires the dismiss listener, which restores the info
                // container background.
                mediaView.setTrack(track);
                anchor.setTag(position);
                if (anchor instanceof TextView) {
                    ((TextView) anchor).setText(track.getTitle());
                }
                if (trackPopup != null)
                    trackPopup.dismiss();
            }

            @Override
            public void onTrackFocused() {

            }
        });
        trackList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        trackList.setAdapter(adapter);

        // Passing true makes the popup focusable, so it takes D-pad focus and key input while it
        // is open.
        trackPopup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // Runs on every dismissal, whether by a selection or by the back key, and undoes the dark
        // background set after the popup is shown.
        trackPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                View mediaViewInfoContainer = mediaView.findViewById(R.id.mediaViewInfoContainer);
                if (mediaViewInfoContainer != null) {
                    mediaViewInfoContainer.setBackgroundResource(R.drawable.bg_media_view_container);
                }
            }
        });

        // Measuring with UNSPECIFIED lets the wrap-content popup report its natural size before it
        // is shown, which the offsets below need.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();

        // Centers the popup over the anchor and lifts it, because showAsDropDown places it below
        // the anchor's bottom edge by default. The y offset leaves the popup's bottom 50 px above
        // the anchor's top. Example: an anchor of 200x60 and a popup of 300x400 give x = 100 - 150
        // = -50 and y = -400 - 60 - 50 = -510.
        int x = anchor.getWidth() / 2 - popupWidth / 2;
        int y = -popupHeight - anchor.getHeight() - 50;

        trackPopup.showAsDropDown(anchor, x, y);

        // Darkens the info container while the menu is open; the dismiss listener reverses this.
        View mediaViewInfoContainer = mediaView.findViewById(R.id.mediaViewInfoContainer);
        if (mediaViewInfoContainer != null) {
            mediaViewInfoContainer.setBackgroundResource(R.drawable.bg_media_view_container_dark);
        }
    }

    /**
     * Returns true only when the bitrate button is already visible. Otherwise it reduces the bar
     * to the three track buttons and returns false, so the first back press changes only the
     * controls.
     */
    @Override
    public boolean canExitPlayer() {
        boolean isVisible = isBitrateButtonVisible();
        if (!isVisible) {
            removeOtherControls();
        }
        return isVisible;
    }


    /**
     * Joins a relative poster path to the base, adding a slash when the base lacks one; a path
     * starting with "http" is returned unchanged, and a null path gives an empty string. Example:
     * base "a/b" and path "p.jpg" give "a/b/p.jpg".
     */
    private final String resolveUrl(String base, String posterOrPath) {
        if (posterOrPath == null) {
            return "";
        }
        String b = base;
        if (base != null && !base.endsWith("/")) {
            b = base + "/";
        }
        if (!posterOrPath.startsWith("http")) {
            return b + posterOrPath;
        } else {
            return posterOrPath;
        }
    }

    /**
     * After the base class loads the content, fills the VOD views of the controller layout; each
     * view is looked up and skipped when the layout lacks it.
     */
    @Override
    public void loadContent(MediaViewContent mediaViewContent) {
        super.loadContent(mediaViewContent);

        TextView vodName = getMediaView().findViewById(R.id.vodName);
        if (vodName != null) {
            vodName.setText(mediaViewContent.getName());
        }

        ImageView imgFav = getMediaView().findViewById(R.id.imgFav);
        if (imgFav != null) {
            // The favorite state is looked up by the content id under the "VOD" type.
            boolean isFav = DataHelper.isFavorite(this, mediaViewContent.getId(), "VOD");
            if (isFav) {
                imgFav.setImageResource(R.drawable.ic_fav_selected);
            } else {
                imgFav.setImageResource(R.drawable.ic_fav);
            }
        }

        ImageView posterImageView = getMediaView().findViewById(R.id.vodPoster);
        if (posterImageView != null) {
            // Poster priority: remote URL through Picasso, then the content's own drawable, then
            // the default poster. NO_CACHE skips the disk cache lookup, and the default poster
            // also serves as placeholder and error image.
            if (mediaViewContent.hasPosterUrl()) {
                Picasso.get().load(resolveUrl("https://posters.example/api/",mediaViewContent.getPosterUrl())).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.default_poster).error(R.drawable.default_poster).into(posterImageView);
            } else {
                if (mediaViewContent.hasPosterDrawable()) {
                    posterImageView.setImageDrawable(mediaViewContent.getPosterDrawable());
                } else {
                    posterImageView.setImageResource(R.drawable.default_poster);
                }
            }
        }
    }

    @Override
    public void setupLayout() {
        // The controller layout must be set before binding, because the buttons are found inside
        // it.
        getMediaView().setControllerLayout(R.layout.layout_media_view_controller_vod);
        bindControlButtons(getMediaView());
    }

    private boolean isBitrateButtonVisible() {
        return bitrateButton .getVisibility() == View.VISIBLE;
    }

    /**
     * Keeps the audio, subtitle and bitrate buttons in buttonContainer visible and hides every
     * other child. Hidden views are removed in a posted runnable, so child indexes do not shift
     * while the loop is still walking them. Focus then moves to the bitrate button.
     */
    private void removeOtherControls() {
        ViewGroup parent = getMediaView().findViewById(R.id.buttonContainer);
        if (parent == null)  return;
        for (int i = 0; i <= parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view == null) continue;
            if (view.getId() == R.id.btnAudio || view.getId() == R.id.btnSubtitle || view.getId() == R.id.btnBitrate) {
                parent.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
                parent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                }, 0);
            }
        }
        bitrateButton.requestFocus();
    }

    /**
     * Looks up the three buttons in the given MediaView and attaches click handlers that capture
     * that MediaView; a button absent from the layout is left unbound.
     */
    private void bindControlButtons(final MediaView mediaView) {
        bitrateButton = mediaView.findViewById(R.id.btnBitrate);
        audioButton = mediaView.findViewById(R.id.btnAudio);
        subtitleButton = mediaView.findViewById(R.id.btnSubtitle);


        if (bitrateButton != null) {
            bitrateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVideoTracks(mediaView);
                }
            });
        }

        if (audioButton != null) {
            audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAudioTracks(mediaView);
                }
            });
        }

        if (subtitleButton != null) {
            subtitleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTextTracks(mediaView);
                }
            });
        }
    }

    /**
     * A null or empty track list opens nothing, so an empty menu never appears; the video and text
     * variants below follow the same rule.
     */
    private void showAudioTracks(MediaView mediaView) {
        ArrayList<MediaViewTrack> tracks = mediaView.getAudioTracks();
        if (tracks == null || tracks.size() == 0) return;
        showTrackMenu(audioButton, mediaView, tracks);
    }

    private void showVideoTracks(MediaView mediaView) {
        ArrayList<MediaViewTrack> tracks = mediaView.getVideoTracks();
        if (tracks == null || tracks.size() == 0) return;
        showTrackMenu(bitrateButton, mediaView, tracks);
    }

    private void showTextTracks(MediaView mediaView) {
        ArrayList<MediaViewTrack> tracks = mediaView.getTextTracks();
        if (tracks == null || tracks.size() == 0) return;
        showTrackMenu(subtitleButton, mediaView,tracks);
    }

    /**
     * Overlays a category style on the theme each time it is requested, chosen by the id of
     * HomeActivity.selectedBouquet; other ids keep the base theme. selectedBouquet must be set
     * before this activity asks for its theme, and passing true lets the style override attributes
     * already present.
     */
    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        switch (HomeActivity.selectedBouquet.getId()) {
            case "CATEGORY_LIVE":
                theme.applyStyle(R.style.ThemeLive, true);
                break;
            case "CATEGORY_VOD":
                theme.applyStyle(R.style.ThemeMovies, true);
                break;
            case "CATEGORY_SERIES":
                theme.applyStyle(R.style.ThemeSeries, true);
                break;
        }

        return theme;
    }
}
