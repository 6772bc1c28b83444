/*
 * Lists a category's bouquets in a RecyclerView using DialogMenuItemAdapter's name row, and keeps
 * one selected position that is drawn bold. A click on a row moves the selection there, redraws
 * every row, and then tells the listener which bouquet and position were picked.
 * setSelectedPosition makes the same move from outside without calling the listener.
 */
package com.calroria.utv.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.player.framework.api.v3.model.BaseBouquet;

import java.util.ArrayList;

/**
 * The bouquets of a category, one focusable name per row; the selected one is bold.
 */
public class BouquetAdapter extends RecyclerView.Adapter<DialogMenuItemAdapter.ItemViewHolder> {
    private final LayoutInflater inflater;
    private final ArrayList<BaseBouquet> bouquets;
    private final ContentClickListener listener;
    /**
     * Starts at 0, so the first bouquet is bold before any click.
     */
    private int selectedPosition = 0;

    public interface ContentClickListener {
        void onBouquetClick(BaseBouquet bouquet, int position);
    }

    public BouquetAdapter(Context context, ArrayList<BaseBouquet> bouquets, ContentClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.bouquets = bouquets;
        this.listener = listener;
    }

    @Override
    public DialogMenuItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogMenuItemAdapter.ItemViewHolder(inflater.inflate(R.layout.item_name, parent, false));
    }

    @Override
    public void onBindViewHolder(DialogMenuItemAdapter.ItemViewHolder holder, int position) {
        holder.nameView.setText(bouquets.get(position).getName());
        holder.nameView.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        holder.nameView.setOnClickListener(view -> {
            // Read at click time, because the position bound earlier can be stale after the list
            // changes.
            int clicked = holder.getAdapterPosition();
            setSelectedPosition(clicked);
            listener.onBouquetClick(bouquets.get(clicked), clicked);
        });
    }

    @Override
    public int getItemCount() {
        return bouquets.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redrawing the whole set turns the previously bold row back to normal as well as making
        // the new one bold.
        notifyDataSetChanged();
    }

    public ArrayList<BaseBouquet> getBouquets() {
        // Hands back the adapter's own list, so changes to it change what is shown once the
        // adapter is notified.
        return bouquets;
    }

    /** The bouquet at the position, or null outside the list. */
    public BaseBouquet getBouquet(int position) {
        return position >= 0 && position < bouquets.size() ? bouquets.get(position) : null;
    }
}
