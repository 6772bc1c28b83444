/*
 * Keeps the list items in its own field instead of the ArrayAdapter storage, so getCount and
 * getItem read that field. setItems copies the given list and setSelectedPosition stores an index,
 * and both then call notifyDataSetChanged so the attached widget redraws.
 */
package com.player.framework.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseArrayAdapter extends ArrayAdapter {
    private ArrayList<?> items;
    /**
     * Starts at -1 until setSelectedPosition stores a position.
     */
    private int selectedPosition = -1;

    public BaseArrayAdapter(Context context, ArrayList<?> items) {
        super(context, 0);
        this.items = items;
    }

    /**
     * Prefixes a relative path with the domain and adds a slash if the domain lacks one; for
     * example "media" and "a.png" give "media/a.png". A path starting with "http" is returned
     * unchanged, and a null path gives an empty string.
     */
    public final String resolveUrl(String domain, String imagePath) {
        if (imagePath == null) {
            return "";
        }
        String base = domain != null && !domain.endsWith("/") ? domain + "/" : domain;
        return !imagePath.startsWith("http") ? base + imagePath : imagePath;
    }

    public final void setItems(List<?> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public final <T> ArrayList<T> getItems() {
        return (ArrayList<T>) this.items;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void sortItems(int orderBy, int orderType) {
    }

    @Override
    public final int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        if (items == null) {
            return -1;
        }
        return items.get(position);
    }
}
