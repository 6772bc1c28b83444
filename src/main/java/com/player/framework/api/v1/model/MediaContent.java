/*
 * Bundles the live, film and series catalogue groups into one holder.
 */
package com.player.framework.api.v1.model;

public class MediaContent {
    /**
     * No constructor fills these, so each getter returns null until its matching setter is called.
     */
    private LiveStreamsContent liveStreamsContent;
    private VodContent vodContent;
    private SeriesContent seriesContent;

    public LiveStreamsContent getLiveStreamsContent() {
        return liveStreamsContent;
    }

    public SeriesContent getSeriesContent() {
        return seriesContent;
    }

    public VodContent getVodContent() {
        return vodContent;
    }

    public void setLiveStreamsContent(LiveStreamsContent liveStreamsContent) {
        this.liveStreamsContent = liveStreamsContent;
    }

    public void setSeriesContent(SeriesContent seriesContent) {
        this.seriesContent = seriesContent;
    }

    public void setVodContent(VodContent vodContent) {
        this.vodContent = vodContent;
    }
}
