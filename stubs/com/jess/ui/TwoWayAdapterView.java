/*
 * Stand-in for com.jess.ui.TwoWayAdapterView (not served): a horizontal row of an adapter's
 * views with one selected item.
 */
package com.jess.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

public abstract class TwoWayAdapterView<T extends Adapter> extends LinearLayout {
    public interface OnItemSelectedListener {
        void onItemSelected(TwoWayAdapterView<?> parent, View view, int position, long id);

        /**
         * Never called by this stub, even when no item is left.
         */
        void onNothingSelected(TwoWayAdapterView<?> parent);
    }

    private T adapter;
    private int selectedPosition = -1;
    private OnItemSelectedListener onItemSelectedListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }
    };

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // the row takes focus itself and moves its selection with left and right, as a list does
        setFocusable(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && selectedPosition > 0) {
            setSelection(selectedPosition - 1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && selectedPosition + 1 < getChildCount()) {
            setSelection(selectedPosition + 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public T getAdapter() {
        return adapter;
    }

    public void setAdapter(T adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        selectedPosition = adapter.isEmpty() ? -1 : 0;
        layoutItems();
    }

    protected void layoutItems() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds every item's view anew with no view to reuse; the library lays out only
            // visible items and recycles.
            addView(adapter.getView(i, null, this));
        }
        if (selectedPosition >= adapter.getCount()) selectedPosition = adapter.getCount() - 1;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setSelection(int position) {
        if (position < 0 || position >= getChildCount()) return;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
        selectedPosition = position;
        if (onItemSelectedListener != null) {
            // Called at once and also for the same position; the library reports only a changed
            // selection.
            onItemSelectedListener.onItemSelected(this, getSelectedView(), position, adapter.getItemId(position));
        }
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public View getSelectedView() {
        return selectedPosition < 0 ? null : getChildAt(selectedPosition);
    }

    public int getFirstVisiblePosition() {
        return getChildCount() == 0 ? -1 : 0;
    }

    public int getLastVisiblePosition() {
        return getChildCount() - 1;
    }
}
