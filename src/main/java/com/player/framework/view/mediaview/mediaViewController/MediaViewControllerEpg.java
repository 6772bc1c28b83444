/*
 * Binds the views of an EPG-style media controller layout and exposes them to
 * BaseMediaViewController through overridden getters, adding a programme panel with a title, a
 * description and a progress bar. onLayoutInflated must run before any getter, setProgramInfo or
 * resetDisplay, because every view field stays null until it looks the views up. setProgramInfo
 * fills the panel, and resetDisplay returns it to an empty state after the base reset.
 */
package com.player.framework.view.mediaview.mediaViewController;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.player.framework.R;

public class MediaViewControllerEpg extends BaseMediaViewController {

    private TextView videoTracksButton;
    private View audioTracksButton;
    private View textTracksButton;
    private View epgInfoView;
    private TextView programTitleView;
    private TextView programDescriptionView;
    private ProgressBar progressBar;
    private TextView titleTextView;
    private ImageView iconImageView;


    @Override
    public void onLayoutInflated() {
        super.onLayoutInflated();

        // The video, audio and text track buttons all start invisible, and the overridden getters
        // below return these same views.
        videoTracksButton = findViewById(R.id.b);
        videoTracksButton.setVisibility(View.INVISIBLE);

        audioTracksButton = findViewById(R.id.a);
        audioTracksButton.setVisibility(View.INVISIBLE);

        textTracksButton = findViewById(R.id.d);
        textTracksButton.setVisibility(View.INVISIBLE);

        epgInfoView = findViewById(R.id.c);

        programTitleView = findViewById(R.id.i);

        programDescriptionView = findViewById(R.id.h);

        progressBar = findViewById(R.id.g);

        titleTextView = findViewById(R.id.f);
        iconImageView = findViewById(R.id.e);

    }

    public MediaViewControllerEpg(@NonNull Context context) {
        super(context);
    }

    @Override
    public View getAudioTracksButton() {
        return audioTracksButton;
    }

    @Override
    public ImageView getIconImageView() {
        return iconImageView;
    }

    @Override
    public View getTextTracksButton() {
        return textTracksButton;
    }

    @Override
    public TextView getTitleTextView() {
        return titleTextView;
    }

    @Override
    public View getVideoTracksButton() {
        return videoTracksButton;
    }

    /**
     * Progress is read as a percentage because the maximum is set to 100 on every call, so a
     * progress of 45 fills just under half the bar.
     */
    public final void setProgramInfo(String title, String description, int progress) {
        programTitleView.setText(title);
        programDescriptionView.setText(description);
        progressBar.setMax(100);
        progressBar.setProgress(progress);
    }

    @Override
    public void resetDisplay() {
        super.resetDisplay();
        // Clear EPG-specific views here
        programTitleView.setText("No EPG available.");
        programDescriptionView.setText("");
        progressBar.setMax(100);
        progressBar.setProgress(0);
    }

}
