/*
 * Base for an overlay panel placed inside a MediaView that shows a title and icon, offers video,
 * audio and text track buttons, and hides itself after a timeout. Subclasses supply the views
 * through the abstract getters, usually once setLayout has inflated a layout and called
 * onLayoutInflated. setMediaView must run before a track button is clicked or the selected-track
 * and bitrate methods run, since those read mediaView. show wires the track buttons, makes the
 * panel visible and starts the hide timer, which focus changes on the buttons and key events
 * restart. Picking from a track popup sets the track on the media view and stores the position in
 * the button's tag, which the getSelected methods read back.
 */
package com.player.framework.view.mediaview.mediaViewController;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.Log;
import com.player.framework.R;
import com.player.framework.helper.ScreenHelper;
import com.player.framework.view.mediaview.MediaActionListener;
import com.player.framework.view.mediaview.MediaView;
import com.player.framework.view.mediaview.MediaViewTrack;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public abstract class BaseMediaViewController extends FrameLayout {
    /**
     * Set by setMediaView; this panel is also added as a child of it.
     */
    private MediaView mediaView;
    private View.OnClickListener buttonClickListener;
    /**
     * Only the latest popup; each showTrackPopup replaces it, and both hide and a track selection
     * dismiss it.
     */
    private PopupWindow trackPopup;
    /**
     * A fresh Handler for each schedule; the old one's pending callbacks are cleared first, so
     * only the latest timer fires.
     */
    private Handler hideHandler;
    /**
     * Picasso holds its target weakly, so the icon's target is kept here until it loads.
     */
    private Target iconTarget;
    /**
     * Seconds before auto-hide; scheduleAutoHide multiplies by 1000, so the default waits 10000
     * ms.
     */
    private int timeout = 10;

    public BaseMediaViewController(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void onLayoutInflated() {
    }


    private void showTrackPopup(final View anchor, ArrayList<MediaViewTrack> mediaViewTracks) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.d, null);
        RecyclerView recyclerView = container.findViewById(R.id.D);
        MediaViewTrackAdapter adapter = new MediaViewTrackAdapter(getContext(), mediaViewTracks);
        // The anchor's tag holds the selected position as an Integer; with no tag the first row is
        // shown selected.
        adapter.setSelectedPosition(anchor.getTag() == null ? 0 : (int) anchor.getTag());
        adapter.setOnTrackClickListener(new MediaViewTrackAdapter.OnTrackClick() {
            @Override
            public void onTrackSelected(MediaViewTrack track, int position) {
                mediaView.setTrack(track);
                // Stored so that reopening the popup and the getSelected methods both see this
                // position.
                anchor.setTag(position);
                if (anchor instanceof TextView) {
                    ((TextView) anchor).setText(track.getTitle());
                }
                if (trackPopup != null) {
                    trackPopup.dismiss();
                }
            }

            @Override
            public void onTrackFocused() {
                // When the adapter reports a focused track, the pending auto-hide is cancelled, so
                // the panel stays until the timer is started again.
                if (hideHandler != null) {
                    hideHandler.removeCallbacksAndMessages(null);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The final true makes the popup focusable, so it takes key input while open.
        trackPopup = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Have to measure the view in order to get its height
        container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Offsets place the popup above the anchor. Example: with an anchor 40 px high and a list
        // 200 px high, the x offset is 20 - 100 = -80 and the y offset is -200 - 40 - 50 = -290.
        // The popup's bottom then sits 50 px above the anchor's top.
        trackPopup.showAsDropDown(anchor,
                (anchor.getHeight() / 2) - (container.getMeasuredHeight() / 2),
                (-container.getMeasuredHeight() - anchor.getHeight() - 50));
    }


    /**
     * Runs on every show, so the listeners are set afresh each time, replacing the earlier ones.
     */
    private void setupTrackButtons() {

        setVisibility(View.GONE);
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Both gaining and losing focus restart the timer.
                scheduleAutoHide();
            }
        };

        if (getVideoTracksButton() != null) {
            getVideoTracksButton().setOnFocusChangeListener(focusChangeListener);

            getVideoTracksButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("$$$ tracks", String.valueOf(mediaView.getVideoTracks() == null ? 0 : mediaView.getVideoTracks().size()));

                    // An empty or missing track list opens no popup.
                    if (mediaView.getVideoTracks() != null && mediaView.getVideoTracks().size() != 0){
                        showTrackPopup(getVideoTracksButton(), mediaView.getVideoTracks());
                    }

                }
            });
        }
        if (getAudioTracksButton() != null) {
            getAudioTracksButton().setOnFocusChangeListener(focusChangeListener);
            getAudioTracksButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaView.getAudioTracks() != null && mediaView.getAudioTracks().size() != 0){
                        showTrackPopup(getAudioTracksButton(), mediaView.getAudioTracks());
                    }

                }
            });
        }
        if (getTextTracksButton() != null) {
            getTextTracksButton().setOnFocusChangeListener(focusChangeListener);
            getTextTracksButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaView.getTextTracks() != null && mediaView.getTextTracks().size() != 0){
                        showTrackPopup(getTextTracksButton(), mediaView.getTextTracks());
                    }

                }
            });
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, in practice the UI thread.
     */
    private void scheduleAutoHide() {
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        hideHandler = new Handler();
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, timeout * 1000);
    }

    /**
     * Focus is handed back to the parent, which must be a View; that holds once setMediaView has
     * added this panel.
     */
    public final void hide() {
        setVisibility(View.GONE);
        if (trackPopup != null) {
            this.trackPopup.dismiss();
        }
        ((View) getParent()).requestFocus();
    }

    public final void show() {
        setupTrackButtons();
        setVisibility(View.VISIBLE);

        scheduleAutoHide();

        // The video track button is focused 500 ms later; the getter is checked again at that time
        // since it may return null.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getVideoTracksButton() != null)
                    getVideoTracksButton().requestFocus();
            }
        }, 500);

        // The label reflects the current video height each time the panel opens; see
        // getBitrateString.
        if (getVideoTracksButton() instanceof TextView) {
            ((TextView) getVideoTracksButton()).setText(getBitrateString());
        }
    }

    public final void setOnButtonClickListener(View.OnClickListener onClickListener) {
        this.buttonClickListener = onClickListener;
    }

    public final void setOnTrackSelectListener(TrackSelectListener trackSelectListener) {

    }

    public final void setMediaView(final MediaView view) {
        this.mediaView = view;
        // Adds this panel as a child of the view; a view can have only one parent, so calling this
        // again with another view throws.
        mediaView.addView(this);

        this.mediaView.addActionListener(new MediaActionListener() {
            // Visible buttons request focus in the order video, audio, text, so the last visible
            // one ends up focused.
            @Override
            public void onTracksReady(MediaView mediaView) {
                //show a track button only when there is more than one track to pick
                if (BaseMediaViewController.this.mediaView.getVideoTracks() != null && BaseMediaViewController.this.mediaView.getVideoTracks().size() > 1 && getVideoTracksButton() != null) {
                    getVideoTracksButton().setVisibility(VISIBLE);
                    getVideoTracksButton().requestFocus();
                } else if (getVideoTracksButton() != null) {
                    getVideoTracksButton().setVisibility(GONE);
                }

                if (BaseMediaViewController.this.mediaView.getAudioTracks() != null && BaseMediaViewController.this.mediaView.getAudioTracks().size() > 1 && getAudioTracksButton() != null) {
                    getAudioTracksButton().setVisibility(VISIBLE);
                    getAudioTracksButton().requestFocus();
                } else if (getAudioTracksButton() != null) {
                    getAudioTracksButton().setVisibility(GONE);
                }

                if (BaseMediaViewController.this.mediaView.getTextTracks() != null && BaseMediaViewController.this.mediaView.getTextTracks().size() > 1 && getTextTracksButton() != null) {
                    getTextTracksButton().setVisibility(VISIBLE);
                    getTextTracksButton().requestFocus();
                } else if (getTextTracksButton() != null) {
                    getTextTracksButton().setVisibility(GONE);
                }
            }
        });
    }


    /**
     * Also run by showMediaInfo before it fills in new values.
     */
    public void resetDisplay() {
        if (getTitleTextView() != null) {
            getTitleTextView().setText("N/A");
        }
        if (getIconImageView() != null) {
            getIconImageView().setImageBitmap(null);
        }
        if (getVideoTracksButton() != null && getVideoTracksButton() instanceof TextView) {
            ((TextView) getVideoTracksButton()).setText("Auto");
        }
    }

    public final void showMediaInfo(String contentIcon, final int defaultIcon, String contentTitle) {
        resetDisplay();
        if (getTitleTextView() != null) {
            this.getTitleTextView().setText(contentTitle);
        }

        // A null or blank icon URL skips loading and shows the default icon at once.
        if (!(contentIcon == null || contentIcon.trim().isEmpty())) {
            // Loads into a 75 dp square, centered inside, without reading a cached network copy;
            // the default icon shows while loading and on failure.
            Picasso.get().load(contentIcon).resize((int) ScreenHelper.dpToPx(getContext(), 75), (int) ScreenHelper.dpToPx(getContext(), 75)).networkPolicy(NetworkPolicy.NO_CACHE).centerInside().into(iconTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (getIconImageView() != null) {
                        getIconImageView().setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    if (getIconImageView() != null) {
                        getIconImageView().setImageResource(defaultIcon);
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    if (getIconImageView() != null) {
                        getIconImageView().setImageResource(defaultIcon);
                    }
                }
            });
        } else if (getIconImageView() != null) {
            getIconImageView().setImageResource(defaultIcon);
        }
    }

    public final MediaViewTrack getSelectedVideoTrack() {
        if (getVideoTracksButton() != null && mediaView.getVideoTracks() != null && mediaView.getVideoTracks().size() > 0) {
            // The tag holds the position last picked from the popup; with none, the first track is
            // taken.
            Integer index = (Integer) getVideoTracksButton().getTag();
            index = index == null ? 0 : index;
            return mediaView.getVideoTracks().get(index);
        } else {
            // Without a button or any tracks, a new track titled Auto is returned; the audio and
            // text getters use None.
            return new MediaViewTrack("Auto");
        }
    }

    /**
     * When the selected track's group index is negative, the text is "Auto" if the height is not yet known
     * (0 or less). Otherwise it is, for example, "720p auto" with "720p" bold and " auto" red at
     * 24 px. A non-negative group index gives just "720p".
     */
    public SpannableString getBitrateString() {
        String heightStr = mediaView.getCurrentVideoHeight() + "p";
        if (getSelectedVideoTrack().getGroupIndex() < 0) {
            if(mediaView.getCurrentVideoHeight() <= 0) {
                return new SpannableString("Auto");
            } else {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(heightStr + " auto");
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, heightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // For "720p", heightStr has length 4: bold covers 0 to 4, and the size and color
                // spans cover 4 to 9, the text " auto".
                spannableString.setSpan(new AbsoluteSizeSpan(24), heightStr.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), heightStr.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return new SpannableString(spannableString);
            }
        } else {
            return new SpannableString(heightStr);
        }
    }

    public final MediaViewTrack getSelectedAudioTrack() {
        if (getAudioTracksButton() != null && mediaView.getAudioTracks() != null && mediaView.getAudioTracks().size() > 0) {
            Integer index = (Integer) getAudioTracksButton().getTag();
            index = index == null ? 0 : index;
            return mediaView.getAudioTracks().get(index);
        } else {
            return new MediaViewTrack("None");
        }
    }

    /**
     * Takes seconds and applies from the next time the timer is scheduled.
     */
    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final MediaViewTrack getSelectedTextTrack() {

        if (getTextTracksButton() != null && mediaView.getTextTracks() != null && mediaView.getTextTracks().size() > 0) {
            Integer index = (Integer) getTextTracksButton().getTag();
            index = index == null ? 0 : index;
            return mediaView.getTextTracks().get(index);
        } else {
            return new MediaViewTrack("None");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event, down or up, restarts the timer, so the panel stays while the remote is
        // in use.
        scheduleAutoHide();
        return super.dispatchKeyEvent(event);
    }

    public void setLayout(int layout) {
        // Clearing first makes the new layout replace the old one instead of stacking on it;
        // onLayoutInflated then runs once the views exist.
        removeAllViews();
        View.inflate(getContext(), layout, this);
        onLayoutInflated();
    }

    //---abstract methods for player handling
    public abstract ImageView getIconImageView();

    /**
     * Every getter here may return null; each use in this class checks before touching the view.
     */
    public abstract TextView getTitleTextView();

    public abstract View getVideoTracksButton();

    public abstract View getAudioTracksButton();

    public abstract View getTextTracksButton();

}
