package com.tutk.IOTC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

/** The resolution a player reads from a stream's first SPS. */
public class SpsParserTest {

    /** Writes the bits of an SPS: fixed-width fields and unsigned Exp-Golomb codes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur, n;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((value >> i) & 1);
                if (++n == 8) { out.write(cur); cur = 0; n = 0; }
            }
            return this;
        }

        Bits ue(int value) {
            int v = value + 1, len = 32 - Integer.numberOfLeadingZeros(v);
            return u(len - 1, 0).u(len, v);
        }

        byte[] bytes() {
            u(1, 1);
            while (n != 0) u(1, 0);
            return out.toByteArray();
        }
    }

    private static byte[] withStartCode(int nalHeader, byte[] rbsp) {
        byte[] d = new byte[rbsp.length + 5];
        d[3] = 1;
        d[4] = (byte) nalHeader;
        System.arraycopy(rbsp, 0, d, 5, rbsp.length);
        return d;
    }

    @Test
    public void h264BaselineSpsGivesCroppedResolution() {
        byte[] sps = new Bits().u(8, 66).u(8, 0).u(8, 40).ue(0) // profile, flags, level, sps id
                .ue(0).ue(0).ue(0).ue(1).u(1, 0)               // log2 frame num, poc type 0 + lsb, refs, gaps
                .ue(119).ue(67).u(1, 1).u(1, 1)                // 120 x 68 macroblocks, frame_mbs_only, 8x8
                .u(1, 1).ue(0).ue(0).ue(0).ue(4)               // crop bottom 4 (x2 in 4:2:0)
                .u(1, 0).bytes();
        SpsParser.Resolution r = SpsParser.parseResolution(withStartCode(0x67, sps));
        assertEquals(1920, r.width);
        assertEquals(1080, r.height);
    }

    @Test
    public void h265SpsGivesConformanceWindowResolution() {
        byte[] sps = new Bits().u(8, 1)                          // second NAL header byte
                .u(4, 0).u(3, 0).u(1, 1)                          // vps id, no sub-layers, nesting
                .u(8, 1).u(32, 0).u(4, 0).u(32, 0).u(12, 0).u(8, 120) // profile, tier and level
                .ue(0).ue(1).ue(1920).ue(1088)                     // sps id, 4:2:0, luma size
                .u(1, 1).ue(0).ue(0).ue(0).ue(4)                   // window: bottom 4 (x2 in 4:2:0)
                .bytes();
        SpsParser.Resolution r = SpsParser.parseResolution(withStartCode(33 << 1, sps));
        assertEquals(1920, r.width);
        assertEquals(1080, r.height);
    }

    @Test
    public void nonSpsNalAndEmptyInputGiveNothing() {
        assertNull(SpsParser.parseResolution(new byte[0]));
        assertNull(SpsParser.parseResolution(withStartCode(0x65, new byte[] {1, 2, 3})));
    }
}
