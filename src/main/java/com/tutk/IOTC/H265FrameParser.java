/*
 * Finds H.265 parameter sets in an Annex-B byte stream by scanning for 00 00 01 start codes and
 * reading the NAL unit type from the following header byte. getSps and getCsd repeat the same
 * three scans in order: VPS from the start, then SPS after the VPS, then PPS after the SPS. Each
 * later scan begins just past the previous start code. getCsd also locates the NAL after the PPS
 * and returns VPS+SPS+PPS as one buffer. Both methods return null as soon as any scan fails.
 * nalLengthCheck passes data through unchanged.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.FrameParse;
import com.tutk.utils.LogUtils;

import java.util.ArrayList;

public final class H265FrameParser implements FrameParse {

    /**
     * Only the three-byte form is matched; a four-byte 00 00 00 01 start code is detected by
     * checking the byte before a match.
     */
    public static final byte[] startCode = {0x00, 0x00, 0x01};

    /**
     * Returns the SPS bytes, including its start code, up to where the PPS start code begins. Only
     * the first size bytes of frame are examined.
     */
    @Override
    public byte[] getSps(byte[] frame, int size) {
        int vpsStartIndex = -1;
        int spsStartIndex = -1;
        int ppsStartIndex = -1;
        int startCodeSize = 3;

        int i = 0;
        // Stopping at size - 4 keeps frame[i + 3], the NAL header byte, in range. A buffer shorter
        // than five bytes finds nothing and returns null.
        while (i < size - 4) {
            if (startCode[0] == frame[i] && startCode[1] == frame[i + 1]
                    && startCode[2] == frame[i + 2]
                    && ((frame[i + 3] >> 1) & 0x3f) == 32) {
                vpsStartIndex = i;
                // For 00 00 00 01 40 the match is at i = 1. Because frame[0] is 0, the VPS start
                // moves back to 0 and the next scan begins at 0 + 4.
                if (i > 0 && frame[i - 1] == 0) {
                    vpsStartIndex--;
                    startCodeSize = 4;
                }
                break;
            }
            i++;
        }

        if (vpsStartIndex == -1) {
            LogUtils.e("[H265Parse]", "getCsd: vpsStartIndex == -1");
            return null;
        }

        i = vpsStartIndex + startCodeSize;
        while (i < size - 4) {
            if (startCode[0] == frame[i] && startCode[1] == frame[i + 1]
                    && startCode[2] == frame[i + 2]
                    && ((frame[i + 3] >> 1) & 0x3f) == 33) {
                spsStartIndex = i;
                // No i > 0 guard is needed here because this scan starts at least three bytes in.
                if (frame[i - 1] == 0) {
                    spsStartIndex--;
                    startCodeSize = 4;
                } else {
                    startCodeSize = 3;
                }
                break;
            }
            i++;
        }
        if (spsStartIndex == -1) {
            LogUtils.e("[H265Parse]", "getCsd: spsStartIndex == -1");
            return null;
        }

        i = spsStartIndex + startCodeSize;
        while (i < size - 4) {
            if (startCode[0] == frame[i] && startCode[1] == frame[i + 1]
                    && startCode[2] == frame[i + 2]
                    && ((frame[i + 3] >> 1) & 0x3f) == 34) {
                ppsStartIndex = i;
                if (frame[i - 1] == 0) {
                    ppsStartIndex--;
                    startCodeSize = 4;
                }
                break;
            }
            i++;
        }

        if (ppsStartIndex == -1) {
            LogUtils.e("[H265Parse]", "getCsd: ppsStartIndex == -1");
            return null;
        }

        // The PPS start already points at its leading zero when four-byte start codes are used, so
        // the copy ends exactly before the PPS start code.
        int spsLen = ppsStartIndex - spsStartIndex;
        byte[] sps = new byte[spsLen];
        System.arraycopy(frame, spsStartIndex, sps, 0, spsLen);
        return sps;
    }

    /**
     * No length fixing is done for H.265; the same array is returned.
     */
    @Override
    public byte[] nalLengthCheck(byte[] frameList, int size) {
        return frameList;
    }

    /**
     * Builds the codec-specific data list: one buffer spanning VPS, SPS and PPS with their start
     * codes. The PPS must be followed by another NAL unit, because its end is found from the next
     * start code.
     */
    @Override
    public ArrayList<byte[]> getCsd(byte[] frame, int size) {
        int vpsStartIndex = -1;
        int spsStartIndex = -1;
        int ppsStartIndex = -1;
        int startCodeSize = 3;

        int i = 0;
        while (i < size - 4) {
            if (startCode[0] == frame[i] && startCode[1] == frame[i + 1]
                    && startCode[2] == frame[i + 2]
                    && ((frame[i + 3] >> 1) & 0x3f) == 32) {
                vpsStartIndex = i;
                if (i > 0 && frame[i - 1] == 0) {
                    vpsStartIndex--;
                    startCodeSize = 4;
                }
                break;
            }
            i++;
        }

        if (vpsStartIndex == -1) {
            LogUtils.e("[H265Parse]", "getCsd: vpsStartIndex == -1");
            return null;
        }

        i = vpsStartIndex + startCodeSize;
        while (i < size - 4) {
            if (startCode[0] == frame[i] && startCode[1] == frame[i + 1]
                    && startCode[2] == frame[i + 2]
                    && ((frame[i + 3] >> 1) & 0x3f) == 33) {
                spsStartIndex = i;
                if (frame[i - 1] == 0) {
                    spsStartIndex--;
                    startCodeSize = 4;
                } else {
                    startCodeSize = 3;
                }
                break;
            }
            i++;
        }
        if (spsStartIndex == -1) {
            LogUtils.e("[H265Parse]", "getCsd: spsStartIndex == -1");
            return null;
        }

        i = spsStartIndex + startCodeSize;
        while (i < size - 4) {
            if (startCode[0] == frame[i] && startCode[1] == frame[i + 1]
                    && startCode[2] == frame[i + 2]
                    && ((frame[i + 3] >> 1) & 0x3f) == 34) {
                ppsStartIndex = i;
                if (frame[i - 1] == 0) {
                    ppsStartIndex--;
                    startCodeSize = 4;
                } else {
                    startCodeSize = 3;
                }
                break;
            }
            i++;
        }

        if (ppsStartIndex == -1) {
            LogUtils.e("[H265Parse]", "getCsd: ppsStartIndex == -1");
            return null;
        }

        i = ppsStartIndex + startCodeSize;
        int nextNalPos = -1;
        // Any NAL type ends the PPS here. If the frame ends with the PPS, no start code is found
        // and the method returns null.
        while (i < size - 4) {
            if (startCode[0] == frame[i] && startCode[1] == frame[i + 1]
                    && startCode[2] == frame[i + 2]) {
                nextNalPos = i;
                if (frame[i - 1] == 0) {
                    --nextNalPos;
                }
                break;
            }
            ++i;
        }

        if (nextNalPos == -1) {
            LogUtils.e("[H265Parse]", "getCsd: nextNalPos == -1");
            return null;
        }

        // VPS, SPS and PPS together as one codec-specific data buffer
        ArrayList<byte[]> csd = new ArrayList<>();
        // The list holds a single element, covering from the VPS start up to the next NAL's start
        // code.
        int csdLen = nextNalPos - vpsStartIndex;
        byte[] csdData = new byte[csdLen];
        System.arraycopy(frame, vpsStartIndex, csdData, 0, csdLen);
        csd.add(csdData);

        StringBuilder vpsvalue = new StringBuilder();
        for (int j = vpsStartIndex; j < spsStartIndex; j++) {
            // Bytes under 16 get a leading zero so each byte prints as two hex digits, e.g. 0x0A
            // as "0a". These dumps are only logged and do not change the result.
            if ((frame[j] & 0xff) < 16) {
                vpsvalue.append("0");
            }
            vpsvalue.append(Integer.toHexString(frame[j] & 0xff)).append(" ");
        }
        LogUtils.i("[H265Parse]", "getCsd: vps size = "
                + (spsStartIndex - vpsStartIndex)
                + " value = " + vpsvalue);
        StringBuilder spsvalue = new StringBuilder();
        for (int j = spsStartIndex; j < ppsStartIndex; j++) {
            if ((frame[j] & 0xff) < 16) {
                spsvalue.append("0");
            }
            spsvalue.append(Integer.toHexString(frame[j] & 0xff)).append(" ");
        }
        LogUtils.i("[H265Parse]", "getCsd: sps size = "
                + (ppsStartIndex - spsStartIndex)
                + " value = " + spsvalue);
        StringBuilder ppsvalue = new StringBuilder();
        for (int j = ppsStartIndex; j < nextNalPos; j++) {
            if ((frame[j] & 0xff) < 16) {
                ppsvalue.append("0");
            }
            ppsvalue.append(Integer.toHexString(frame[j] & 0xff)).append(" ");
        }
        LogUtils.i("[H265Parse]", "getCsd: pps size = "
                + (nextNalPos - ppsStartIndex)
                + " value = " + ppsvalue);
        return csd;
    }
}
