/*
 * Extends GridView for remote control use by binding key codes to numeric action ids in
 * keyActions. dispatchKeyEvent looks up each key-down to page forward, page back or return to the
 * previously clicked item, and then lets the grid handle the key itself. performItemClick keeps
 * the last two clicked positions for that return action, and selectItem selects, reports and
 * clicks a position in one call. Losing focus saves the selection, and regaining it arms a
 * one-shot restore that the overridden setSelection carries out, while page counts and page jumps
 * are worked out from the span of visible positions.
 */
package com.player.framework.view.tvgridview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.player.framework.R;
import com.player.framework.view.mediaview.TvMediaView;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A GridView with bindable key actions for remote control navigation.
 */

public class TvGridView extends GridView {

    public boolean navigationEnabled = true;
    /**
     * When true, focus changes save and restore the selection, and setSelection checks this flag
     * before restoring.
     */
    private boolean restoreOnFocus = true;

    public TvGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Set to the item count while the last item is visible, which then keeps scroll changes from
     * reaching the superclass.
     */
    private int scrollCount;
    private int previousClickedIndex, currentClickedIndex;

    private int mappedValue = -1;

    private boolean restoreSelection;

    /**
     * Maps a key code to an action id, so each key has at most one action while an action may have
     * many keys.
     */
    private HashMap<Integer, Integer> keyActions = new HashMap<>();
    /**
     * A value of -1 means no selection is saved yet, and the next focus gain then fills it from
     * the current selection.
     */
    private int savedSelection = -1;

    public void setRestoreOnFocus(boolean restoreOnFocus) {

        this.restoreOnFocus = restoreOnFocus;
    }

    private void initView() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(true);
        setScrollBarStyle(R.style.a);
    }

    private void setupPlayer(final TvMediaView mediaView) {

        if (mediaView == null) {
            return;
        }

        mediaView.mapKeyCodes(11, KeyEvent.KEYCODE_BACK);
        mediaView.mapKeyCodes(9, KeyEvent.KEYCODE_F5, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_PROG_RED);
        mediaView.mapKeyCodes(8, KeyEvent.KEYCODE_F6, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_PROG_GREEN);
        mediaView.addKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (!mediaView.isControllerVisible() && !mediaView.isOverlayVisible()) {
                        selectNext();
                        return true;
                    }
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (!mediaView.isControllerVisible() && !mediaView.isOverlayVisible()) {
                        selectPrevious();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // The superclass hears of a scroll only when an adapter is set, a position past 0 is the
        // last visible one and that position is not the last item; otherwise the change is
        // dropped.
        if (getAdapter() != null) {

            if (getLastVisiblePosition() > 0) {


                if (getLastVisiblePosition() == getAdapter().getCount() - 1) {
                    scrollCount = getAdapter().getCount();
                } else {
                    scrollCount = 0;
                }

                if (getAdapter().getCount() == scrollCount) {
                    return;
                }

                super.onScrollChanged(l, t, oldl, oldt);
            }

        }
    }

    public void selectNextPage() {

        if (getAdapter() == null) {
            return;
        }

        int totalItems = getAdapter().getCount();

        if (totalItems <= 0) {
            return;
        }

        int selected = getSelectedItemPosition();


        int lastItem = totalItems - 1;

        // Paging forward from the last item wraps to the first.
        if (selected == lastItem) {
            setSelection(0);
            return;
        }

        int firstVisible = getFirstVisiblePosition();
        int lastVisible = getLastVisiblePosition();

        // This is the visible span minus one, not the visible count: with positions 0 to 11
        // visible and item 3 selected, the jump goes to 14, clamped to the last item.
        int rowDifference = lastVisible - firstVisible;

        // When the selection is the last visible item, the step is a single item instead of a
        // page.
        if (lastVisible == selected) {
            setSelection(selected + 1);
            return;
        }


        int nextIndex = selected + rowDifference;

        if (nextIndex >= lastItem) {
            setSelection(lastItem);

        } else {
            setSelection(nextIndex);
        }


    }

    /**
     * Select an item one page back on the grid
     */
    public void selectPreviousPage() {

        if (getAdapter() == null) {
            return;
        }

        int totalItems = getAdapter().getCount();

        if (totalItems <= 0) {
            return;
        }

        int selected = getSelectedItemPosition();
        int lastIndex = totalItems - 1;

        // Paging back from the first item wraps to the last; otherwise the step is the visible
        // span, so with 12 to 23 visible, item 20 goes to 9, clamped at 0.
        if (selected == 0) {
            setSelection(lastIndex);
            return;
        }

        int visibleItems = getVisibleItemRange();
        int nextPosition = selected - visibleItems;

        if (nextPosition < 0) {
            setSelection(0);
        } else {
            setSelection(nextPosition);
        }

    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {


        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }

        // action ids are bound to key codes through bindKeys()
        final int action = getKeyAction(event.getKeyCode());


        // Unbound keys give -1 and match no case. Action 2 pages forward only from a row end and
        // action 3 pages back only from a row start. Action 7 only selects when the last two
        // clicks were on the same item; otherwise it selects and clicks the previous item, which
        // swaps the two indices so pressing it again goes back. Every key-down still goes on to
        // the superclass afterwards, so GridView's own navigation runs too.
        switch (action) {
            case 2:
                if (isAtRowEnd()) {
                    selectNextPage();
                }
                break;
            case 3:
                if (isAtRowStart()) {
                    selectPreviousPage();
                }
                break;

            case 7:
                if (getPreviousClickedIndex() == getCurrentClickedIndex()) {
                    setSelection(getPreviousClickedIndex());
                } else {
                    selectItem(getPreviousClickedIndex());
                }

                break;
        }

        return super.dispatchKeyEvent(event);
    }

    private boolean isAtRowStart() {

        // A single-column grid counts as being at both ends of every row.
        boolean atStart = getColumnIndex(getSelectedItemPosition()) == 0 || getSelectedItemPosition() == 0 ||
                getNumColumns() == 1;

        return atStart;
    }

    private boolean isAtRowEnd() {

        int totalItems = getAdapter().getCount();
        // The last-item-visible test makes every selection on the final screen count as a row end.
        boolean atEnd = getColumnIndex(getSelectedItemPosition()) == getNumColumns() - 1 ||
                getNumColumns() == 1 ||
                getLastVisiblePosition() == totalItems - 1;

        return atEnd;
    }


    /**
     * Returns the current page, using the last visible position
     *
     * @return - Current page which is currently loaded
     */
    public int getCurrentPage() {

        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return 0;
        }


        // This is the last visible position divided by the visible count, the range plus one.
        // With range 11 (twelve visible) and last visible 23, the page is 1.
        int rows = getVisibleItemRange() + 1;
        return getLastVisiblePosition() / rows;
    }

    public int getTotalPages() {

        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return 0;
        } else {

            double visibleItems = getVisibleItemRange() + 1;
            double totalItems = getAdapter().getCount();
            // With 30 items and range 11 (twelve visible), this gives ceil(2.5) = 3 pages.
            double pages = Math.ceil(totalItems / visibleItems);

            return (int) pages;
        }

    }

    /**
     * Bind key codes to an action id
     */
    public void bindKeys(int action, int... keys) {

        // The action's existing keys are dropped first, so a call replaces its key set; a key
        // already bound to another action moves to this one, and a call with no keys unbinds the
        // action.
        if (keyActions == null) {
            keyActions = new HashMap<>();
        } else {
            //if already exists then remove them
            removeKeyMappings(action);
        }

        for (int i = 0; i < keys.length; i++) {
            keyActions.put(keys[i], action);
        }
    }

    private int getKeyAction(int keyCode) {

        if (keyActions == null) {
            keyActions = new HashMap<>();
        }

        if (keyActions.containsKey(keyCode)) {
            return keyActions.get(keyCode);
        }

        return -1;
    }

    /**
     * Counts from the first visible position up to position, cycling from 0 to numColumns - 1, so
     * columns are reckoned from the first visible item. With 4 columns, first visible 8 and
     * position 14, the result is 2, and a position before the first visible one returns -1.
     */
    private int getColumnIndex(int position) {

        if (getNumColumns() == 1) {
            return 0;
        }

        int firstVisible = getFirstVisiblePosition();

        int columnCycle = -1;
        while (firstVisible <= position) {

            if (columnCycle == getNumColumns() - 1) {
                columnCycle = 0;
            } else {
                columnCycle++;
            }

            firstVisible++;
        }

        return columnCycle;
    }

    /**
     * Get the distance between the first and last visible positions
     */
    public int getVisibleItemRange() {

        int firstVisibleRow = getFirstVisiblePosition();
        int lastVisibleRow = getLastVisiblePosition();

        int visibleRows = lastVisibleRow - firstVisibleRow;

        return visibleRows;
    }

    /**
     * Select and click the item at position
     */
    public void selectItem(final int position) {

        if (getCount() <= 0) {
            return;
        }

        // The listener gets a null view. The click updates the previous and current clicked
        // indices. An armed restore is dropped, so the position asked for is the one selected.
        restoreSelection = false;
        setSelection(position);

        AdapterView.OnItemSelectedListener listener = getOnItemSelectedListener();

        if (listener != null) {
            listener.onItemSelected(this, null, position, position);
        }

        performItemClick(null, position, position);

    }

    public void selectNext() {

        if (getAdapter() == null) {
            return;
        }

        // With no selection, getSelectedItemPosition gives -1, so the next item is 0; past the
        // last item this wraps to 0, and selecting also clicks.
        int currentPosition = getSelectedItemPosition() + 1;

        if (currentPosition > getAdapter().getCount() - 1) {

            currentPosition = 0;
        }

        selectItem(currentPosition);
    }

    public void selectPrevious() {

        if (getAdapter() == null) {
            return;
        }

        // From the first item, or when nothing is selected, this wraps to the last item.
        int currentPosition = getSelectedItemPosition() - 1;

        if (currentPosition < 0) {

            currentPosition = getAdapter().getCount() - 1;
        }

        selectItem(currentPosition);
    }

    public void selectFirst() {
        // Unlike selectItem, this neither clicks nor clears an armed restore, so it may select the
        // saved index instead of 0.
        setSelection(0);

        AdapterView.OnItemSelectedListener listener = getOnItemSelectedListener();

        if (listener != null) {
            listener.onItemSelected(this, null, 0, 0);
        }

    }

    public void selectLast() {
        int index = getCount() - 1;
        setSelection(index);

        AdapterView.OnItemSelectedListener listener = getOnItemSelectedListener();

        if (listener != null) {
            listener.onItemSelected(this, null, index, index);
        }
    }

    /**
     * Remove collection of key mappings for an action
     */
    public void removeKeyMappings(int action) {

        if (keyActions == null) {
            return;
        }

        // Removing through the iterator lets entries go while the key set is being walked, which
        // removing from the map inside this loop would not allow.
        Iterator<Integer> iterator = keyActions.keySet().iterator();

        while (iterator.hasNext()) {

            Integer key = iterator.next();
            Integer value = keyActions.get(key);

            if (value == action) {

                iterator.remove();
            }
        }
    }

    private Activity getActivity() {
        return (Activity) getContext();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {

        // Gaining focus arms a one-shot restore. A saved index past the last item becomes 0, and an
        // unset one takes the current selection. Losing focus saves the selection.
        if (gainFocus) {

            if (restoreOnFocus) {
                // restore the saved selected index once focus returns
                restoreSelection = true;

                if (savedSelection >= getCount()) {
                    savedSelection = 0;

                } else if (savedSelection < 0) {
                    savedSelection = getSelectedItemPosition();
                }

            }

        } else {
            // save the index when focus is lost
            savedSelection = getSelectedItemPosition();
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }


    public int getCurrentClickedIndex() {
        return currentClickedIndex;
    }

    public int getPreviousClickedIndex() {
        return previousClickedIndex;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // The indices shift before the superclass notifies the click listener, so the listener
        // already reads the new values through the getters.
        previousClickedIndex = currentClickedIndex;
        currentClickedIndex = position;

        return super.performItemClick(view, position, id);
    }

    @Override
    public void setSelection(int position) {

        // An armed restore replaces the requested position on the next call, whichever caller
        // makes it.
        if (restoreOnFocus && restoreSelection) {
            super.setSelection(savedSelection);
            // restore only once
            restoreSelection = false;
        } else {
            super.setSelection(position);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        // reset click and selection state
        mappedValue = -1;
        // With both clicked indices at 0, action 7 reselects item 0 until clicks happen on the new
        // data.
        previousClickedIndex = 0;
        currentClickedIndex = 0;
        scrollCount = 0;
        savedSelection = -1;
        restoreSelection = false;
    }



    public void setOnKeyListener(TvGridViewListener onKeyListener) {}

    public void setOnPageListener(TvGridViewPageListener pageListener) {}
}
