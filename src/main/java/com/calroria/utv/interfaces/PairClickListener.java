/*
 * Callback for a tapped Pair row together with its adapter position.
 */
package com.calroria.utv.interfaces;

import android.util.Pair;

public interface PairClickListener {
    void onPairClick(Pair pair, int position);
}
