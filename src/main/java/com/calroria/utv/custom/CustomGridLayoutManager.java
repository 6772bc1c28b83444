/*
 * Changes D-pad focus movement in a grid RecyclerView. When the stock focus search fails, it
 * computes the next adapter position from the focus direction and the span count, then returns the
 * view already laid out at that position. getFocusOffset turns a direction into a position step.
 * isOutOfBounds refuses a single step that would leave the current line of spans, and
 * getNextFocusPosition combines the two, falling back to the origin. onFocusSearchFailed uses this
 * path only after the superclass has produced a candidate.
 */
package com.calroria.utv.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomGridLayoutManager extends GridLayoutManager {
    // A step of one must stay inside the current line of spans; larger steps are never rejected here.
    private boolean isOutOfBounds(int pos, int offset) {
        final int spanCount = getSpanCount();

        // A step of one moves along a line of spans. For example, with 4 spans, position 7 sits at
        // column 7 % 4 = 3, and 3 + 1 = 4 reaches spanCount, so moving right from it is refused.
        if (Math.abs(offset) == 1) {
            final int localPos = pos % spanCount;
            final int localOffset = localPos + offset;
            return localOffset < 0 || localOffset >= spanCount;

        } else {
            final int localOffset = pos + offset;
            return localOffset < 0 && localOffset >= spanCount;
        }
    }

    // Maps a focus direction to an adapter position offset for the current orientation.
    protected int getFocusOffset(int direction) {
        final int spanCount = getSpanCount();

        final int orientation = getOrientation();
        // Directions other than the four arrows keep the offset at zero, which leaves focus on the
        // origin position.
        int offset = 0;

        if (orientation == RecyclerView.VERTICAL) {
            if (direction == View.FOCUS_LEFT) {
                offset = -1;
            } else if (direction == View.FOCUS_UP) {
                offset = -spanCount;
            } else if (direction == View.FOCUS_RIGHT) {
                offset = 1;
            } else if (direction == View.FOCUS_DOWN) {
                offset = spanCount;
            }

        } else if (orientation == RecyclerView.HORIZONTAL) {
            if (direction == View.FOCUS_LEFT) {
                offset = -spanCount;
            } else if (direction == View.FOCUS_UP) {
                offset = -1;
            } else if (direction == View.FOCUS_RIGHT) {
                offset = spanCount;
            } else if (direction == View.FOCUS_DOWN) {
                offset = 1;
            }
        }

        return offset;
    }

    protected int getNextFocusPosition(int focusOrigin, int direction) {
        final int offset = getFocusOffset(direction);

        // When the step is refused, the origin is returned, so focus stays where it was.
        if (isOutOfBounds(focusOrigin, offset)) {
            return focusOrigin;
        }

        return focusOrigin + offset;
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        final View superFoundView = super.onFocusSearchFailed(focused, direction, recycler, state);

        // A null from the superclass ends the search with no target. Otherwise its view is
        // discarded and replaced by the computed one.
        if (superFoundView == null) return null;

        final int focusOrigin = this.getPosition(focused);
        final int nextFocusPosition = getNextFocusPosition(focusOrigin, direction);
        // Null when no child is attached at that position, for example past the last item.
        final View nextFocusedView = this.findViewByPosition(nextFocusPosition);

        return nextFocusedView;
    }

    /**
     * This four-argument form is the constructor RecyclerView calls when the layout manager is
     * named in XML, so span count and orientation come from layout attributes.
     */
    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
