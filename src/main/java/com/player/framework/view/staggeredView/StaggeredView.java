/*
 * Lays out adapter views as a staggered grid inside a vertical ScrollView, placing each item by
 * margins in a FrameLayout, cycling through columnCount columns and stacking it below the lowest
 * point recorded for its column. setAdapter starts from zero, which makes loadMore call reset to
 * rebuild the container and size the columns and pages from the screen. Later pages load when the
 * scroll reaches the exact bottom. A focused item grows and records its index, which
 * dispatchKeyEvent uses to send DPAD up from the top row to the view named by nextFocusUpId.
 */
package com.player.framework.view.staggeredView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.Random;

public class StaggeredView extends ScrollView {

    private FrameLayout container;
    private int columnCount = 5;
    private int focusedIndex;

    private int columnMargin = 5;
    private int columnWidth = 0;

    /**
     * Number of items already added to the container; a value of 0 makes the next loadMore rebuild
     * everything first.
     */
    private int loadedCount = 0;

    private int pageSize = 0;
    private int currentColumn = 0;
    /**
     * Lowest occupied y in each column, margins included; reset replaces it with columnCount
     * zeros.
     */
    private int[] columnBottoms = new int[0];
    private ArrayAdapter<Object> adapter;
    private Context context;
    private int keyDirection;
    private AdapterView.OnItemClickListener onItemClickListener;

    public StaggeredView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void reset() {
        // Only a grid that has shown items drops them. The first load of a new adapter keeps it.
        if (adapter != null && loadedCount > 0) {
            adapter.clear();
        }
        currentColumn = 0;
        columnBottoms = new int[columnCount];

        removeAllViews();

        container = new FrameLayout(getContext());
        container.setFocusable(false);
        addView(container);

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(layoutParams);

        // The context must be an Activity, because it is cast here to read the display size.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // On a 1920×1080 display the columns are 384 wide and 1080 / 384 = 2 rows fit, so pageSize
        // is 5 × 2 = 10 and the stored column width drops to 374 for spacing.
        columnWidth = screenWidth / columnCount;
        pageSize = columnCount * (screenHeight / columnWidth);
        columnWidth = columnWidth - 10;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Loading starts only when the container bottom exactly matches the scrolled bottom, and
        // at that point the change is not passed to the superclass.
        boolean bottom = (container.getBottom() - (getHeight() + getScrollY())) == 0;
        if (bottom) {
            loadMore();
        } else
            super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setAdapter(ArrayAdapter<Object> adapter) {
        this.adapter = adapter;
        loadedCount = 0;
        loadMore();
    }

    private void loadMore() {

        if (loadedCount == 0) {
            reset();
        }

        if (adapter == null) {
            return;
        }

        // The loop breaks only after loadedCount passes maxCount, so one call adds up to pageSize
        // + 1 items, or fewer if the adapter runs out; with pageSize 10 and nothing loaded, items
        // 0 to 10 appear.
        int maxCount = loadedCount + pageSize;

        while (loadedCount < adapter.getCount()) {

            createItemView(loadedCount);

            // Items go round-robin across the columns, so item n lands in column n mod
            // columnCount.
            if (currentColumn == columnCount - 1) {
                currentColumn = 0;
            } else {
                currentColumn++;
            }

            loadedCount++;
            if (loadedCount > maxCount) {
                break;
            }
        }
    }


    private View createItemView(final int position) {

        View view = adapter.getView(position, null, container);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        view.setClickable(true);

        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    focusedIndex = position;
                    view.setScaleX(1.1f);
                    view.setScaleY(1.1f);
                    // bringToFront moves the enlarged item to the end of the FrameLayout's drawing
                    // order so it overlaps its neighbours.
                    view.bringToFront();

                } else {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                }
            }
        });

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, view, position, position);
                }
            }
        });

        container.addView(view);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

        // With the 374 column width, size is 364, and randomInt(2, 4) yields 2, 3 or 4, which
        // gives heights of 546, 485 or 455.
        int size = columnWidth - columnMargin * 2;

        layoutParams.width = size;
        layoutParams.height = size + size / randomInt(2, 4);

        layoutParams.leftMargin += columnMargin + (columnWidth * currentColumn);
        layoutParams.topMargin += columnMargin + columnBottoms[currentColumn];

        view.setLayoutParams(layoutParams);

        columnBottoms[currentColumn] = layoutParams.topMargin + layoutParams.height;

        return view;
    }

    private void setViewListeners(View view) {


    }


    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                keyDirection = 1;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                keyDirection = 2;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                keyDirection = 3;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                keyDirection = 4;
                break;
            default:
                // Any other key, such as select, moves nowhere.
                keyDirection = 0;
                break;
        }

        if (moveFocusUp(focusedIndex)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    private boolean moveFocusUp(int position) {

        // Because placement is round-robin, positions below columnCount are the first item of each
        // column and so form the top row; only DPAD up from them leaves the grid.
        if (position <= columnCount - 1) {
            if (keyDirection == 1) {
                View view = getRootView().findViewById(getNextFocusUpId());
                if (view != null) {
                    view.requestFocus();
                    return true;
                }
            }
        }

        return false;
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initView(Context context) {

        this.context = context;

        setVerticalScrollBarEnabled(true);
        setFocusable(false);

        setOverScrollMode(OVER_SCROLL_ALWAYS);
        // The scroll view itself is not focusable, so focus lands on the item views.
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

    }

    private static int randomInt(int a, int b) {
        if (a >= b) throw new IllegalArgumentException("max must be greater than min");
        Random r = new Random();
        // Both bounds are inclusive: nextInt(b - a + 1) gives 0 to b - a, which is then shifted up
        // by a.
        return r.nextInt((b - a) + 1) + a;
    }

    public ArrayAdapter<Object> getAdapter() {
        return adapter;
    }
}
