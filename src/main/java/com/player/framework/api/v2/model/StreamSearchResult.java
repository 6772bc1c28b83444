/*
 * Holds a stream's position as bouquet, sub-bouquet and stream indexes; the no-argument
 * constructor leaves all three at -1, meaning no position.
 */
package com.player.framework.api.v2.model;

public class StreamSearchResult {
    public int bouquetIndex = -1, subBouquetIndex = -1, streamIndex = -1;

    public StreamSearchResult() {
    }

    public StreamSearchResult(int bouquetIndex, int subBouquetIndex, int streamIndex) {
        this.bouquetIndex = bouquetIndex;
        this.subBouquetIndex = subBouquetIndex;
        this.streamIndex = streamIndex;
    }
}
