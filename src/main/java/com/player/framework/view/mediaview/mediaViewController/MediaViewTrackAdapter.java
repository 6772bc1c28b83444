/*
 * Feeds a RecyclerView of track titles, with one TextView row for each MediaViewTrack in the list
 * the caller supplies. Binding shortens each title for display, marks the row at selectedPosition
 * in bold and asks that row for focus. A click reports the track and its position to the
 * OnTrackClick listener, stores the position as selected and rebinds all rows so the bold mark
 * moves. A focus change only reports onTrackFocused, and setSelectedPosition stores a position
 * without rebinding.
 */
package com.player.framework.view.mediaview.mediaViewController;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.framework.R;
import com.player.framework.view.mediaview.MediaViewTrack;

import java.util.ArrayList;

/**
 * Adapter for displaying tracks.
 */
public class MediaViewTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MediaViewTrack> tracks;
    private Context context;
    /**
     * Index of the row drawn bold and given focus; it starts at 0, so the first track is marked
     * until a click or setSelectedPosition changes it.
     */
    private int selectedPosition = 0;
    /**
     * This may stay null, because both row listeners check it before calling, so clicks still move
     * the selection when no listener is set.
     */
    private OnTrackClick trackClickListener;

    public MediaViewTrackAdapter(Context context, ArrayList<MediaViewTrack> tracks) {
        this.tracks = tracks;
        this.context = context;
    }

    /**
     * Click on item callback
     */
    public interface OnTrackClick {
        public void onTrackSelected(MediaViewTrack mediaViewTrack, int position);
        public void onTrackFocused();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.E);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.c, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Titles equal to "auto" in any case are shown unchanged in red. Other titles are cut at
        // the first comma. If the rest holds "×", only the text after it is kept, with spaces
        // removed, and then "p" is appended; other titles, such as languages, stay. For example,
        // "1920 × 1080, 5 Mbps" becomes "1920 × 1080", then "1080", then "1080p".
        String trackTitle = tracks.get(position).getTitle();
        if (trackTitle.toLowerCase().equals("auto")) {
            viewHolder.textView.setTextColor(Color.RED);
        } else  {
            // Rows that are not "auto" get their color set back because a recycled row may still
            // carry the red of an earlier auto title.
            viewHolder.textView.setTextColor(viewHolder.textView.getResources().getColor(R.color.primary_font));
            if (trackTitle.contains(",")) {
                trackTitle = trackTitle.substring(0, trackTitle.indexOf(","));
            }
            if (trackTitle.contains("\u00D7")) {
                trackTitle = trackTitle.substring(trackTitle.indexOf("\u00D7")).replace("\u00D7", "").replace(" ", "");
                trackTitle = trackTitle + "p";
            }
        }
        viewHolder.textView.setText(trackTitle);
        // The selected row requests focus each time it is bound, and because rows are reused, the
        // else branch must put the normal typeface back.
        if (position == selectedPosition) {
            viewHolder.textView.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.textView.requestFocus();
        } else {
            viewHolder.textView.setTypeface(Typeface.DEFAULT);
        }
        // This fires both when the row gains focus and when it loses it, since hasFocus is not
        // checked.
        viewHolder.textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (trackClickListener != null) {
                    trackClickListener.onTrackFocused();
                }
            }
        });
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trackClickListener != null) {
                    // The listener runs before the new selection is stored and before the rows are
                    // rebound.
                    trackClickListener.onTrackSelected(getTrack(position), position);
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Get the track at the given position
     */
    public MediaViewTrack getTrack(int position) {
        return tracks.get(position);
    }

    /**
     * Set on click listener for tracks
     */
    public void setOnTrackClickListener(OnTrackClick listener) {
        trackClickListener = listener;
    }

    /**
     * Use this to set selected position
     */
    public void setSelectedPosition(int position) {
        // This does not rebind, so the new mark shows only after the caller notifies the adapter
        // or the rows bind again.
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }


}
