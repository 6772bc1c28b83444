/*
 * Shows label/value pairs, one row each, with the pair's first string as the visible text. A click
 * passes the whole pair and its current adapter position to a PairClickListener. The nested
 * ItemViewHolder is a single TextView found as txtName in item_name, and the bouquet and sort
 * adapters reuse it.
 */
package com.calroria.utv.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.interfaces.PairClickListener;

import java.util.ArrayList;

/**
 * The entries of a menu: each shows its pair's label and hands the pair on when clicked.
 */
public class DialogMenuItemAdapter extends RecyclerView.Adapter<DialogMenuItemAdapter.ItemViewHolder> {
    private final LayoutInflater inflater;
    private final ArrayList<Pair<String, String>> items;
    private final PairClickListener listener;

    public DialogMenuItemAdapter(Context context, ArrayList<Pair<String, String>> items, PairClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).first);
        // The position is looked up when the click happens rather than when the row was bound, so
        // it still matches the row after the list shifts.
        holder.nameView.setOnClickListener(view -> listener.onPairClick(items.get(holder.getAdapterPosition()), holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Package-private, so only adapters in this package can reuse it.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtName);
        }
    }
}
