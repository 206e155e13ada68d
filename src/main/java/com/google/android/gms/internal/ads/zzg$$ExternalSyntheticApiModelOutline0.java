/*
 * Static helpers that build Android media platform objects: builders for track-change, network,
 * playback-state and playback-error events, playback metrics, and a codec performance point. Each
 * helper only passes its arguments to the platform constructor and returns the new instance, while
 * m_7 has an empty body.
 */
package com.google.android.gms.internal.ads;

public final class zzg$$ExternalSyntheticApiModelOutline0 {
    public static android.media.metrics.TrackChangeEvent.Builder m(int trackType) {
        return new android.media.metrics.TrackChangeEvent.Builder(trackType);
    }

    public static android.media.metrics.NetworkEvent.Builder m() {
        return new android.media.metrics.NetworkEvent.Builder();
    }

    public static android.media.metrics.PlaybackStateEvent.Builder m_6() {
        return new android.media.metrics.PlaybackStateEvent.Builder();
    }

    public static android.media.metrics.PlaybackErrorEvent.Builder m_4() {
        return new android.media.metrics.PlaybackErrorEvent.Builder();
    }

    /**
     * Arguments reach the constructor in width, height, frame-rate order, so swapping them
     * describes a different point without any error.
     */
    public static android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint m(int widthLimit, int heightLimit, int frameRateLimit) {
        return new android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint(widthLimit, heightLimit, frameRateLimit);
    }

    public static android.media.metrics.PlaybackMetrics.Builder m_5() {
        return new android.media.metrics.PlaybackMetrics.Builder();
    }

    public static void m_7() {}
}
