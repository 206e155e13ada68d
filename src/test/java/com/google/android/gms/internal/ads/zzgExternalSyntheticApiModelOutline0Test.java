/*
 * Asserts that the three-argument m returns a performance point that covers 720p at the same rate,
 * and that the one-argument m returns a builder whose event keeps the video track type.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint;
import android.media.metrics.TrackChangeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zzgExternalSyntheticApiModelOutline0Test {
    @Test
    public void buildsThePlatformObjectsItNames() {
        PerformancePoint fullHd = zzg$$ExternalSyntheticApiModelOutline0.m(1920, 1080, 30);
        // 1920x1080 at 30 fps covers 1280x720 at 30 fps, since both its block count and its rate
        // are at least as large.
        assertTrue(fullHd.covers(new PerformancePoint(1280, 720, 30)));
        TrackChangeEvent video = zzg$$ExternalSyntheticApiModelOutline0.m(TrackChangeEvent.TRACK_TYPE_VIDEO).build();
        assertEquals(TrackChangeEvent.TRACK_TYPE_VIDEO, video.getTrackType());
    }
}
