/*
 * Reads the picture width and height from one SPS NAL unit at the start of a buffer, for H.264 or
 * H.265. parseResolution strips an optional start code and picks the codec from the NAL header. A
 * codec parser then removes emulation-prevention bytes and walks the SPS with a bit reader,
 * skipping the fields before the size fields. Each parser subtracts its cropping or conformance
 * window, scaled by chroma subsampling, and returns a Resolution. Input that is not an SPS yields
 * null.
 */
package com.tutk.IOTC;

import java.util.Arrays;

public abstract class SpsParser {

    /**
     * Parse SPS from raw stream data and extract video resolution.
     * Supports both H.264 (AVC) and H.265 (HEVC) codecs.
     */
    public static Resolution parseResolution(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        // A buffer with no start code is read from index 0 as a bare NAL unit.
        int i = findStartCodeLength(data);
        if (i >= data.length) {
            return null;
        }

        // Example: header 0x67 has low five bits 7, an H.264 SPS; header 0x42 gives (0x42 & 0x7E)
        // >> 1 = 33, an H.265 SPS.
        byte nalType = data[i];
        // H.264 SPS: (nalType & 0x1F) == 7
        if ((nalType & 0x1F) == 0x07) {
            i++;
            return parseH264Sps(data, i);
        }

        // H.265 SPS: (nalType & 0x7E) >> 1 == 33
        if (((nalType & 0x7E) >> 1) == 0x21) {
            // H.265 NAL headers are two bytes long, H.264 headers one.
            i += 2;
            return parseH265Sps(data, i);
        }

        return null;
    }

    /**
     * Returns 4 for 00 00 00 01, 3 for 00 00 01, or 0 for neither; the value is also the index of
     * the NAL header.
     */
    private static int findStartCodeLength(byte[] data) {
        if (data.length >= 4
                && data[0] == 0
                && data[1] == 0
                && data[2] == 0
                && data[3] == 1) {
            return 4;
        }
        if (data.length >= 3
                && data[0] == 0
                && data[1] == 0
                && data[2] == 1) {
            return 3;
        }
        return 0;
    }

    private static Resolution parseH264Sps(byte[] data, int offset) {
        byte[] rbsp = unescapeRbsp(data, offset, data.length - offset);
        BitReader reader = new BitReader(rbsp);

        // profile_idc, then two skipped bytes (constraint flags and level_idc) and
        // seq_parameter_set_id.
        int profileIdc = reader.readBits(8);
        reader.readBits(8);
        reader.readBits(8);
        reader.readExpGolomb();

        // Defaults for profiles that carry no chroma fields: 4:2:0 sampling (chroma_format_idc 1)
        // and no separate colour planes.
        int chromaFormatIdc = 1;
        boolean separateColourPlaneFlag = false;
        if (isHighProfile(profileIdc)) {
            chromaFormatIdc = reader.readExpGolomb();
            if (chromaFormatIdc == 3) {
                separateColourPlaneFlag = reader.readBit() == 1;
            }
            reader.readExpGolomb();
            reader.readExpGolomb();
            reader.readBit();
            if (reader.readBit() == 1) {
                // Eight lists, or twelve for 4:4:4; the first six are 4x4 (16 entries), the rest
                // 8x8 (64).
                int scalingListCount = chromaFormatIdc != 3 ? 8 : 12;
                for (int i = 0; i < scalingListCount; i++) {
                    if (reader.readBit() == 1) {
                        int size = i < 6 ? 16 : 64;
                        skipScalingList(reader, size);
                    }
                }
            }
        }

        // log2_max_frame_num_minus4, then the picture order count type, whose value decides which
        // fields follow.
        reader.readExpGolomb();
        int picOrderCntType = reader.readExpGolomb();
        if (picOrderCntType == 0) {
            reader.readExpGolomb();
        } else if (picOrderCntType == 1) {
            reader.readBit();
            reader.readExpGolomb();
            reader.readExpGolomb();
            int num = reader.readExpGolomb();
            for (int i = 0; i < num; i++) {
                reader.readExpGolomb();
            }
        }

        // max_num_ref_frames and the gaps-in-frame-num flag.
        reader.readExpGolomb();
        reader.readBit();
        int picWidthInMbsMinus1 = reader.readExpGolomb();
        int picHeightInMapUnitsMinus1 = reader.readExpGolomb();
        int frameMbsOnlyFlag = reader.readBit();
        if (frameMbsOnlyFlag == 0) {
            reader.readBit();
        }
        reader.readBit();
        int frameCroppingFlag = reader.readBit();
        int frameCropLeft = 0;
        int frameCropRight = 0;
        int frameCropTop = 0;
        int frameCropBottom = 0;
        if (frameCroppingFlag == 1) {
            frameCropLeft = reader.readExpGolomb();
            frameCropRight = reader.readExpGolomb();
            frameCropTop = reader.readExpGolomb();
            frameCropBottom = reader.readExpGolomb();
        }

        // Field-coded streams (frame_mbs_only_flag 0) count height in map units of two macroblock
        // rows, so the height doubles.
        int frameMultiplier = 2 - frameMbsOnlyFlag;
        // Example: widths and heights in macroblocks minus one of 119 and 67 give 1920 x 1088; a
        // bottom crop of 4 with 4:2:0 then removes 4 * 2 = 8 rows, leaving 1080.
        int width = (picWidthInMbsMinus1 + 1) * 16;
        int height = (picHeightInMapUnitsMinus1 + 1) * frameMultiplier * 16;

        int subWidthC = 1;
        int subHeightC = 1;
        // Crop offsets are in chroma units: 2 x 2 luma samples for 4:2:0, 2 x 1 for 4:2:2, and 1 x
        // 1 for monochrome, 4:4:4 or separate planes.
        if (!separateColourPlaneFlag && chromaFormatIdc != 0) {
            if (chromaFormatIdc == 1) {
                subWidthC = 2;
                subHeightC = 2;
            } else if (chromaFormatIdc == 2) {
                subWidthC = 2;
                subHeightC = 1;
            }
        }

        int cropUnitX = subWidthC;
        // The vertical crop unit also doubles for field-coded streams.
        int cropUnitY = subHeightC * frameMultiplier;
        if (frameCroppingFlag == 1) {
            width -= (frameCropLeft + frameCropRight) * cropUnitX;
            height -= (frameCropTop + frameCropBottom) * cropUnitY;
        }

        return new Resolution(width, height);
    }

    private static Resolution parseH265Sps(byte[] data, int offset) {
        byte[] rbsp = unescapeRbsp(data, offset, data.length - offset);
        BitReader reader = new BitReader(rbsp);

        // sps_video_parameter_set_id (4 bits), max sub-layers minus one (3 bits) and
        // temporal_id_nesting_flag.
        reader.readBits(4);
        int maxSubLayersMinus1 = reader.readBits(3);
        reader.readBit();
        skipProfileTierLevel(reader, maxSubLayersMinus1);

        // sps_seq_parameter_set_id, read before chroma_format_idc.
        reader.readExpGolomb();
        int chromaFormatIdc = reader.readExpGolomb();
        boolean separateColourPlaneFlag = false;
        if (chromaFormatIdc == 3) {
            separateColourPlaneFlag = reader.readBit() == 1;
        }

        int picWidthInLumaSamples = reader.readExpGolomb();
        int picHeightInLumaSamples = reader.readExpGolomb();
        boolean conformanceWindowFlag = reader.readBit() == 1;
        int confWinLeftOffset = 0;
        int confWinRightOffset = 0;
        int confWinTopOffset = 0;
        int confWinBottomOffset = 0;
        if (conformanceWindowFlag) {
            confWinLeftOffset = reader.readExpGolomb();
            confWinRightOffset = reader.readExpGolomb();
            confWinTopOffset = reader.readExpGolomb();
            confWinBottomOffset = reader.readExpGolomb();
        }

        int subWidthC = 1;
        int subHeightC = 1;
        if (!separateColourPlaneFlag && chromaFormatIdc != 0) {
            if (chromaFormatIdc == 1) {
                subWidthC = 2;
                subHeightC = 2;
            } else if (chromaFormatIdc == 2) {
                subWidthC = 2;
                subHeightC = 1;
            }
        }

        // H.265 gives the size directly in luma samples, so no macroblock scaling is needed; for
        // 4:2:0 a bottom offset of 4 turns 1088 into 1080.
        int width = picWidthInLumaSamples;
        int height = picHeightInLumaSamples;
        if (conformanceWindowFlag) {
            width -= (confWinLeftOffset + confWinRightOffset) * subWidthC;
            height -= (confWinTopOffset + confWinBottomOffset) * subHeightC;
        }

        return new Resolution(width, height);
    }

    /**
     * profile_idc values whose SPS includes chroma format, bit depth and scaling-matrix fields.
     */
    private static boolean isHighProfile(int profileIdc) {
        return profileIdc == 100
                || profileIdc == 110
                || profileIdc == 122
                || profileIdc == 244
                || profileIdc == 44
                || profileIdc == 83
                || profileIdc == 86
                || profileIdc == 118
                || profileIdc == 128
                || profileIdc == 138
                || profileIdc == 139
                || profileIdc == 134
                || profileIdc == 135;
    }

    /**
     * Consumes one scaling list without storing it; once a delta makes nextScale 0, no more bits
     * are read for this list.
     */
    private static void skipScalingList(BitReader reader, int sizeOfScalingList) {
        int lastScale = 8;
        int nextScale = 8;
        for (int i = 0; i < sizeOfScalingList; i++) {
            if (nextScale != 0) {
                int deltaScale = reader.readExpGolomb();
                // Maps the Exp-Golomb code number to a signed delta: 1 to 1, 2 to -1, 3 to 2, 4 to
                // -2.
                int magnitude = ((deltaScale + 1) >> 1);
                if ((deltaScale & 1) == 0) {
                    magnitude = -magnitude;
                }
                // Adding 256 before the modulo keeps the result non-negative when the delta is
                // negative.
                nextScale = (lastScale + magnitude + 256) % 256;
            }
            lastScale = (nextScale == 0) ? lastScale : nextScale;
        }
    }

    private static void skipProfileTierLevel(BitReader reader, int maxSubLayersMinus1) {
        // Profile space, tier and idc (8 bits), 32 compatibility flags, 4 source flags, 44
        // reserved bits and general_level_idc: 96 bits in all.
        reader.readBits(8);
        reader.readBits(32);
        reader.readBits(4);
        reader.readBits(44);
        reader.readBits(8);

        // Math.max prevents a negative array size.
        boolean[] subLayerProfilePresentFlag = new boolean[Math.max(maxSubLayersMinus1, 0)];
        boolean[] subLayerLevelPresentFlag = new boolean[Math.max(maxSubLayersMinus1, 0)];

        for (int i = 0; i < maxSubLayersMinus1; i++) {
            subLayerProfilePresentFlag[i] = reader.readBit() == 1;
            subLayerLevelPresentFlag[i] = reader.readBit() == 1;
        }

        // When sub-layers exist, two reserved bits per unused slot pad the flag pairs out to
        // eight.
        if (maxSubLayersMinus1 > 0) {
            for (int i = maxSubLayersMinus1; i < 8; i++) {
                reader.readBits(2);
            }
        }

        // Each present sub-layer profile takes 88 bits, and each sub-layer level 8 bits.
        for (int i = 0; i < maxSubLayersMinus1; i++) {
            if (subLayerProfilePresentFlag[i]) {
                reader.readBits(8);
                reader.readBits(32);
                reader.readBits(4);
                reader.readBits(44);
            }
            if (subLayerLevelPresentFlag[i]) {
                reader.readBits(8);
            }
        }
    }

    /**
     * Removes emulation-prevention bytes: a 03 after two zero bytes is dropped and the zero count
     * restarts, so 00 00 03 01 becomes 00 00 01. The output is trimmed to the bytes kept.
     */
    private static byte[] unescapeRbsp(byte[] data, int offset, int length) {
        byte[] output = new byte[length];
        int outIndex = 0;
        int zeros = 0;
        for (int i = offset; i < offset + length; i++) {
            int value = data[i] & 0xFF;
            if (zeros == 2 && value == 3) {
                zeros = 0;
                continue;
            }
            output[outIndex++] = (byte) value;
            if (value == 0) {
                zeros++;
            } else {
                zeros = 0;
            }
        }
        return Arrays.copyOf(output, outIndex);
    }

    /**
     * Immutable width and height pair; toString prints, for example, 1920 x 1080.
     */
    public static class Resolution {
        public final int width;
        public final int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return width + " x " + height;
        }
    }
}
