/*
 * Holds the position of a stream found by a search as three indexes (bouquet, sub-bouquet and
 * stream), each staying -1 unless set.
 */
package com.player.framework.api.v3.model;

public class StreamSearchResult extends BaseModel {
    public int bouquetIndex = -1;
    public int subBouquetIndex = -1;
    public int streamIndex = -1;

    public StreamSearchResult() {
    }

    public StreamSearchResult(int bouquetIndex, int subBouquetIndex, int streamIndex) {
        this.bouquetIndex = bouquetIndex;
        this.subBouquetIndex = subBouquetIndex;
        this.streamIndex = streamIndex;
    }
}
