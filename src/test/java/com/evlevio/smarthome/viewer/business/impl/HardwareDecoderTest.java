package com.evlevio.smarthome.viewer.business.impl;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Robolectric's MediaCodec takes input and gives output buffers but no output Image, so decoding
 * runs up to getOutputImage, which gives null: no planes are copied there.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareDecoderTest {

    @Test
    public void configuresTheSoftwareCodecAndDecodesUpToTheOutputImage() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.google.h264.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 64, 64))
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar}).build()).build());
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 64 * 64 * 3 / 2, (in, out) -> out.put(in)));
        NativeMedia.setUseHardwareDecoder(true);
        HardwareDecoder decoder = new HardwareDecoder(false);
        assertEquals("OMX.google.h264.decoder", decoder.findDecoderName());
        List<Boolean> semiPlanar = new ArrayList<>();
        decoder.setListener(semiPlanar::add);
        assertEquals(List.of(true), semiPlanar);

        decoder.configure(64, 64);
        byte[] frame = new byte[100], y = new byte[64 * 64], uv = new byte[64 * 32];
        int[] size = new int[2];
        assertEquals(0, decoder.decodeFrame(frame, frame.length, 1, y, null, null, uv, size));
        decoder.flush();
        decoder.release();
    }
}
