package com.player.framework.api.v3.model;

/**
 * Each index is -1 until set, a value no valid list position can have.
 */
public class StreamSearchResult extends BaseModel {
    public int BouquetIndex = -1;
    public int SubBouquetIndex = -1;
    public int StreamIndex = -1;

    public StreamSearchResult() {
    }

    public StreamSearchResult(int BouquetIndex, int SubBouquetIndex, int StreamIndex) {
        this.BouquetIndex = BouquetIndex;
        this.SubBouquetIndex = SubBouquetIndex;
        this.StreamIndex = StreamIndex;
    }
}
