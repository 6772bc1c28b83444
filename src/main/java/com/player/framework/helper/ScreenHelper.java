/*
 * Converts dp to pixels using the screen's density, so 8 dp at a density of 2.0 gives 16.0 px.
 */
package com.player.framework.helper;

import android.content.Context;
import android.util.TypedValue;

public final class ScreenHelper {

    /** The given density-independent pixels in pixels of the context's screen. */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
