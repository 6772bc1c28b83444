/*
 * Video renderer built on ExoPlayer's MediaCodecVideoRenderer that fixes its constructor settings
 * and adjusts the codec maximum values the base class computes.
 */
package com.player.framework.view.mediaview;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Raises the maximum codec size of the amlogic AVC decoder on API 25 and below.
 */
public class MyVideoRenderer extends MediaCodecVideoRenderer {

    public MyVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector, @Nullable Handler eventHandler, @Nullable VideoRendererEventListener eventListener) {
        // Following the base constructor's parameter order: 5000 ms allowed joining time, decoder
        // fallback off, and a notify threshold of 50 dropped frames.
        super(context, mediaCodecSelector, 5000, false, eventHandler, eventListener, 50);
    }

    @Override
    protected CodecMaxValues getCodecMaxValues(MediaCodecInfo codecInfo, Format format, Format[] streamFormats) {
        // For every other codec or API level the base values are returned unchanged.
        CodecMaxValues codecMaxValues = super.getCodecMaxValues(codecInfo, format, streamFormats);

        if ("OMX.amlogic.avc.decoder.awesome".equals(codecInfo.name) && Util.SDK_INT <= 25) {
            // Only a dimension below the floor is raised: 1280x720 becomes 1920x1089, while
            // 3840x720 becomes 3840x1089; the input size is kept.
            if (codecMaxValues.width < 1920 || codecMaxValues.height < 1089) {
                final int width = Math.max(codecMaxValues.width, 1920);
                final int height = Math.max(codecMaxValues.height, 1089);
                codecMaxValues = new CodecMaxValues(width, height, codecMaxValues.inputSize);
            }
        }

        return codecMaxValues;
    }
}
