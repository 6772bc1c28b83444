/*
 * Lists SortingDialog's orders by label and remembers which one the user picked. A click stores
 * the row's position, redraws all rows so only that one is bold, and then calls an
 * AdapterView.OnItemClickListener. The dialog can read the pick later through getSelectedItem.
 */
package com.calroria.utv.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.dialog.SortingDialog;

import java.util.ArrayList;

/**
 * The orders to choose from, one at a time: a click selects the order (shown bold) and is handed on.
 */
public class DialogSortItemAdapter extends RecyclerView.Adapter<DialogMenuItemAdapter.ItemViewHolder> {
    private final LayoutInflater inflater;
    private final ArrayList<SortingDialog.SortItem> items;
    private final AdapterView.OnItemClickListener listener;
    /**
     * -1 marks that nothing has been chosen, so no row is bold at first.
     */
    private int selectedPosition = -1;

    public DialogSortItemAdapter(Context context, ArrayList<SortingDialog.SortItem> items, AdapterView.OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public DialogMenuItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogMenuItemAdapter.ItemViewHolder(inflater.inflate(R.layout.item_name, parent, false));
    }

    @Override
    public void onBindViewHolder(DialogMenuItemAdapter.ItemViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).label);
        holder.nameView.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        holder.nameView.setOnClickListener(view -> {
            selectedPosition = holder.getAdapterPosition();
            // Rebinding every row clears the bold from the earlier choice.
            notifyDataSetChanged();
            // There is no AdapterView here, so the parent argument is null and listeners must not
            // use it. The position is also passed as the id, so for the third row both values are
            // 2.
            listener.onItemClick(null, view, selectedPosition, selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The chosen order, or null before a choice. */
    public SortingDialog.SortItem getSelectedItem() {
        return selectedPosition < 0 ? null : items.get(selectedPosition);
    }
}
