package com.tutk.IOTC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The decoder's codec-specific data and SPS cut from an H.265 key frame. */
@RunWith(RobolectricTestRunner.class)
public class H265FrameParserTest {
    private static final byte[] LONG = {0, 0, 0, 1}, SHORT = {0, 0, 1};

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Appends one NAL of the given type after the start code; returns where the NAL's start code begins. */
    private int nal(byte[] startCode, int type, int... payload) {
        int at = out.size();
        out.write(startCode, 0, startCode.length);
        out.write(type << 1);
        out.write(1);
        for (int b : payload) out.write(b);
        return at;
    }

    private final H265FrameParser parser = new H265FrameParser();

    @Test
    public void keyFrameGivesVpsSpsPpsAsOneCsdAndTheSpsAlone() {
        int vps = nal(LONG, 32, 0xAA);
        out.write(0x77); // a non-zero byte before a three-byte start code
        int sps = nal(SHORT, 33, 0xBB, 0xCC);
        int pps = nal(LONG, 34, 0xDD);
        int idr = nal(LONG, 19, 0xEE, 0xEE, 0xEE, 0xEE);
        byte[] frame = out.toByteArray();

        ArrayList<byte[]> csd = parser.getCsd(frame, frame.length);
        assertEquals(1, csd.size());
        assertArrayEquals(Arrays.copyOfRange(frame, vps, idr), csd.get(0));
        assertArrayEquals(Arrays.copyOfRange(frame, sps, pps), parser.getSps(frame, frame.length));
    }

    @Test
    public void frameWithoutParameterSetsGivesNothing() {
        nal(LONG, 32, 0xAA);
        nal(LONG, 33, 0xBB);
        nal(LONG, 19, 0xEE, 0xEE, 0xEE, 0xEE); // no PPS
        byte[] noPps = out.toByteArray();
        assertNull(parser.getSps(noPps, noPps.length));
        assertNull(parser.getCsd(noPps, noPps.length));

        out.reset();
        nal(LONG, 1, 0x11, 0x22, 0x33, 0x44); // a P frame: no VPS at all
        byte[] pFrame = out.toByteArray();
        assertNull(parser.getCsd(pFrame, pFrame.length));
    }
}
