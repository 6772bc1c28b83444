/* Stand-in for com.jess.ui.TwoWayGridView (not served): a one-row horizontal grid. */
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;

public class TwoWayGridView extends TwoWayAbsListView {
    /**
     * Grid attributes are ignored here.
     */
    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
