package com.player.framework.api.v2.model;

public class StreamSearchResult {
    /**
     * Each index is -1 until set, which means not found; the no-argument constructor leaves all
     * three at -1.
     */
    public int BouquetIndex = -1, SubBouquetIndex = -1, StreamIndex = -1;

    public StreamSearchResult() {
    }

    public StreamSearchResult(int bouquetIndex, int subBouquetIndex, int streamIndex) {
        BouquetIndex = bouquetIndex;
        SubBouquetIndex = subBouquetIndex;
        StreamIndex = streamIndex;
    }
}
