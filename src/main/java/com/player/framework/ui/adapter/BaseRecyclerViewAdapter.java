/*
 * Base for RecyclerView adapters that hold a full item list and a filtered list. getCurrentItems
 * picks one of them by the useFilteredItems flag, and subclasses supply view holders that extend
 * BaseViewHolder.
 */
package com.player.framework.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    private ArrayList<?> filteredItems;
    private ArrayList<?> items;
    /**
     * Starts false, so getCurrentItems returns the full list until the flag is changed.
     */
    private boolean useFilteredItems = false;

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public BaseRecyclerViewAdapter(Context context, ArrayList<?> items) {
        this.context = context;
        this.items = items;
    }

    public final ArrayList<?> getCurrentItems() {
        return this.useFilteredItems ? this.filteredItems : this.items;
    }

    @Override
    public final int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
