/*
 * Lists MediaViewTrack titles in a RecyclerView, shortening each for display, bolding the selected
 * one and giving it focus. Focus changes and clicks are reported to a single OnTrackClick
 * listener. A click notifies the listener first and only then moves the selection and rebinds
 * every row.
 */
package com.calroria.utv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.player.framework.view.mediaview.MediaViewTrack;

import java.util.ArrayList;

public class MediaViewTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<MediaViewTrack> tracks;
    private OnTrackClick listener;
    /**
     * Index of the bold, focused row; starts at the first track.
     */
    private int selectedPosition = 0;

    public MediaViewTrackAdapter(Context context, ArrayList<MediaViewTrack> tracks) {
        this.tracks = tracks;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MediaViewTrackAdapter.ViewHolder mediaViewHolder = (ViewHolder) holder;
        String trackName = tracks.get(position).getTitle();

        // A title equal to "auto" in any letter case shows in red and is not shortened.
        if (trackName.toLowerCase().equals("auto")) {
            mediaViewHolder.label.setTextColor(Color.RED);
        } else {
            mediaViewHolder.label.setTextColor(context.getResources().getColor(R.color.primary_font));
            // Drops everything from the first comma, then keeps what follows the first "×" without
            // the sign or spaces, and appends "p". For example, "1280 × 720, 2.5 Mbps" becomes
            // "720p"; a name without "×", such as a language, stays as it is.
            if (trackName.contains(",")) {
                int i = trackName.indexOf(",");

                trackName = trackName.substring(0, i);
            }
            if (trackName.contains("×")) {
                int i = trackName.indexOf("×");

                trackName = trackName.substring(i).replace("×", "").replace(" ", "");
                trackName += "p";
            }
        }

        mediaViewHolder.label.setText(trackName);
        // Focus is requested on bind, so every rebind, including the one after a click, puts focus
        // on the selected row.
        if (position == selectedPosition) {
            mediaViewHolder.label.setTypeface(Typeface.DEFAULT_BOLD);
            mediaViewHolder.label.requestFocus();
        } else {
            mediaViewHolder.label.setTypeface(Typeface.DEFAULT);
        }

        mediaViewHolder.label.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Fires both on gaining and on losing focus and passes no position, so the
                // listener cannot tell which row changed or in which direction.
                if (listener != null)
                    listener.onTrackFocused();
            }
        });

        mediaViewHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener still sees the old selectedPosition during this call, since it is
                // updated afterward.
                if (listener != null) {
                    listener.onTrackSelected(getTrack(position), position);
                }
                selectedPosition = position;

                notifyDataSetChanged();

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_view_track_item, parent, false);
        return new ViewHolder(view);

    }

    public MediaViewTrack getTrack(int position) {
        return tracks.get(position);
    }

    public void setOnTrackClickListener(OnTrackClick listener) {
        this.listener = listener;
    }

    /**
     * Does not rebind rows; the new selection shows only after the caller triggers a refresh.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // tracks must be non-null; an empty list shows no rows.
        return tracks.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public ViewHolder(View view) {

            super(view);
            label = view.findViewById(R.id.trackName);
        }
    }

    public interface OnTrackClick {
        void onTrackSelected(MediaViewTrack track, int position);

        void onTrackFocused();
    }
}
