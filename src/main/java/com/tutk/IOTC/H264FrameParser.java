/*
 * Finds H.264 parameter sets and the first IDR slice in a buffer. It scans for 3-byte start codes
 * and reads the NAL type from the low five bits of the byte that follows. getCsd splits the buffer
 * into SPS, PPS and IDR pieces, each rewritten to carry a 4-byte start code; getSps returns only
 * the SPS. nalLengthCheck rebuilds the buffer with 4-byte codes throughout. The three start-length
 * fields are shared state written by the scans and read by nalLengthCheck, so its shortcut depends
 * on earlier calls on the same instance.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.FrameParse;
import com.tutk.utils.LogUtils;

import java.util.ArrayList;

/**
 * H.264 帧解析实现
 * 用于解析 H.264 视频流中的 SPS/PPS/IDR 帧
 */
public final class H264FrameParser implements FrameParse {

    /**
     * Three-byte prefix matched at each scan position; a zero byte just before a match turns it
     * into a 4-byte start code.
     */
    public static final byte[] START_CODE = {0, 0, 1};
    /**
     * Start-code lengths (3 or 4) of the SPS, PPS and IDR found by the latest scan; they stay -1
     * until found and are not reset when a later scan fails.
     */
    public int spsStartLength = -1;
    public int ppsStartLength = -1;
    public int idrStartLength = -1;

    /**
     * 获取 CSD (Codec Specific Data)，包含 SPS/PPS/IDR 帧
     *
     * 输入数据格式: [start_code][SPS data][start_code][PPS data][start_code][IDR data]
     * (start_code 可能是 00 00 00 01 或 00 00 01)
     *
     * 输出:
     * index 0: SPS 数据 (包含 4 字节 start code)
     * index 1: PPS 数据 (包含 4 字节 start code)
     * index 2: IDR 数据 (包含 4 字节 start code)
     *
     * @param data 原始视频数据
     * @param offset 扫描的数据长度
     * @return CSD 列表，失败时返回 null
     */
    @Override
    public ArrayList getCsd(byte[] data, int offset) {
        int i;
        int nalH264SpsStartIndex = -1;
        int nalH264PpsStartIndex = -1;
        int idrStartIndex = -1;

        // Find SPS NAL unit (nal_unit_type = 7)
        for (i = 0; i < offset - 4; i++) {
            if (START_CODE[0] == data[i] && START_CODE[1] == data[i + 1] && START_CODE[2] == data[i + 2]
                    && (data[i + 3] & 0x1F) == 0x7) {
                // Example: bytes 00 00 00 01 67 at index 0 match at i = 1, so the SPS starts at 0
                // with length 4; at i = 0 the i > 0 guard avoids reading data[-1].
                nalH264SpsStartIndex = i - (i > 0 && data[i - 1] == 0 ? 1 : 0);
                spsStartLength = i > 0 && data[i - 1] == 0 ? 4 : 3;
                break;
            }
        }

        if (nalH264SpsStartIndex == -1) {
            LogUtils.e("[H264Parse]", "getCsd: nalH264SpsStartIndex == -1");
            return null;
        }

        // Find PPS NAL unit (nal_unit_type = 8)
        for (i = nalH264SpsStartIndex + spsStartLength; i < offset - 4; i++) {
            if (START_CODE[0] == data[i] && START_CODE[1] == data[i + 1] && START_CODE[2] == data[i + 2]
                    && (data[i + 3] & 0x1F) == 0x8) {
                // No i > 0 guard is needed here, because this loop starts after the SPS start
                // code, so i is at least 3.
                nalH264PpsStartIndex = i - (data[i - 1] == 0 ? 1 : 0);
                ppsStartLength = data[i - 1] == 0 ? 4 : 3;
                break;
            }
        }

        if (nalH264PpsStartIndex == -1) {
            LogUtils.e("[H264Parse]", "getCsd: nalH264PpsStartIndex == -1");
            return null;
        }

        // Find IDR NAL unit (nal_unit_type = 5)
        for (i = nalH264PpsStartIndex + ppsStartLength; i < offset - 4; i++) {
            if (START_CODE[0] == data[i] && START_CODE[1] == data[i + 1] && START_CODE[2] == data[i + 2]
                    && (data[i + 3] & 0x1F) == 0x5) {
                idrStartIndex = i - (data[i - 1] == 0 ? 1 : 0);
                idrStartLength = data[i - 1] == 0 ? 4 : 3;
                break;
            }
        }

        if (idrStartIndex == -1) {
            LogUtils.e("[H264Parse]", "getCsd: idrStartIndex == -1");
            return null;
        }

        ArrayList<byte[]> csdList = new ArrayList<>();

        // Extract SPS
        byte[] sps;
        // Each piece runs from its own start to the next piece's start, so anything between SPS
        // and PPS stays in the SPS piece. A piece found after a 3-byte code is copied one byte
        // into an array one byte longer, and the leading zero makes a 4-byte start code. Example:
        // a 3-byte SPS at 10 with PPS at 20 gives 11 bytes: a 0, then data[10..19].
        if (spsStartLength == 4) {
            sps = new byte[nalH264PpsStartIndex - nalH264SpsStartIndex];
            System.arraycopy(data, nalH264SpsStartIndex, sps, 0, sps.length);
        } else {
            sps = new byte[nalH264PpsStartIndex - nalH264SpsStartIndex + 1];
            System.arraycopy(data, nalH264SpsStartIndex, sps, 1, sps.length - 1);
        }
        csdList.add(sps);

        // Extract PPS
        byte[] pps;
        if (ppsStartLength == 4) {
            pps = new byte[idrStartIndex - nalH264PpsStartIndex];
            System.arraycopy(data, nalH264PpsStartIndex, pps, 0, pps.length);
        } else {
            pps = new byte[idrStartIndex - nalH264PpsStartIndex + 1];
            System.arraycopy(data, nalH264PpsStartIndex, pps, 1, pps.length - 1);
        }
        csdList.add(pps);

        // Extract IDR
        byte[] idr;
        if (idrStartLength == 4) {
            // The IDR piece runs to data.length rather than offset, so it holds every byte from
            // the IDR start code to the buffer's end.
            idr = new byte[data.length - idrStartIndex];
            System.arraycopy(data, idrStartIndex, idr, 0, idr.length);
        } else {
            idr = new byte[data.length - idrStartIndex + 1];
            System.arraycopy(data, idrStartIndex, idr, 1, idr.length - 1);
        }
        csdList.add(idr);

        // Debug output - SPS
        StringBuilder spsHex = new StringBuilder();
        for (byte b : sps) {
            int value = (b & 0xFF);
            if (value < 16) spsHex.append("0");
            spsHex.append(Integer.toHexString(value)).append(" ");
        }
        LogUtils.i("[H264Parse]", "getCsd: sps size = " + sps.length + " value = " + spsHex);

        // Debug output - PPS
        StringBuilder ppsHex = new StringBuilder();
        for (byte b : pps) {
            int value = (b & 0xFF);
            if (value < 16) ppsHex.append("0");
            ppsHex.append(Integer.toHexString(value)).append(" ");
        }
        LogUtils.i("[H264Parse]", "getCsd: pps size = " + pps.length + " value = " + ppsHex);

        return csdList;
    }

    /**
     * 提取 SPS 数据
     *
     * @param data 原始视频数据
     * @param offset 扫描的数据长度
     * @return SPS 数据，失败时返回 null
     */
    @Override
    public byte[] getSps(byte[] data, int offset) {
        // Repeats the first two scans of getCsd, updating spsStartLength and ppsStartLength but
        // not idrStartLength.
        int i;
        int nalH264SpsStartIndex = -1;
        int nalH264PpsStartIndex = -1;

        // Find SPS
        for (i = 0; i < offset - 4; i++) {
            if (START_CODE[0] == data[i] && START_CODE[1] == data[i + 1] && START_CODE[2] == data[i + 2]
                    && (data[i + 3] & 0x1F) == 0x7) {
                nalH264SpsStartIndex = i - (i > 0 && data[i - 1] == 0 ? 1 : 0);
                spsStartLength = i > 0 && data[i - 1] == 0 ? 4 : 3;
                break;
            }
        }

        if (nalH264SpsStartIndex == -1) {
            LogUtils.e("[H264Parse]", "getCsd: nalH264SpsStartIndex == -1");
            return null;
        }

        // Find PPS
        for (i = nalH264SpsStartIndex + spsStartLength; i < offset - 4; i++) {
            if (START_CODE[0] == data[i] && START_CODE[1] == data[i + 1] && START_CODE[2] == data[i + 2]
                    && (data[i + 3] & 0x1F) == 0x8) {
                nalH264PpsStartIndex = i - (data[i - 1] == 0 ? 1 : 0);
                ppsStartLength = data[i - 1] == 0 ? 4 : 3;
                break;
            }
        }

        if (nalH264PpsStartIndex == -1) {
            LogUtils.e("[H264Parse]", "getCsd: nalH264PpsStartIndex == -1");
            return null;
        }

        // Unlike getCsd, the SPS is returned with whatever start code it had, 3 or 4 bytes, with
        // no padding.
        byte[] sps = new byte[nalH264PpsStartIndex - nalH264SpsStartIndex];
        System.arraycopy(data, nalH264SpsStartIndex, sps, 0, sps.length);

        return sps;
    }

    /**
     * 若上次解析的 SPS/PPS/IDR 起始码均为 4 字节则直接返回原始数据，
     * 否则重新拼接为均带 4 字节起始码的数据
     *
     * @param data 原始视频数据
     * @param offset 扫描的数据长度
     * @return 处理后的数据
     */
    @Override
    public byte[] nalLengthCheck(byte[] data, int offset) {
        // The shortcut tests lengths left by the previous scan on this instance, not this buffer;
        // the initial -1 values force a full rebuild on the first call.
        if (spsStartLength == 4 && ppsStartLength == 4 && idrStartLength == 4) {
            return data;
        }

        // getCsd rescans and refreshes all three length fields, and each piece it returns begins
        // with a 4-byte start code.
        ArrayList csdList = getCsd(data, offset);
        byte[] sps = (byte[]) csdList.get(0);
        byte[] pps = (byte[]) csdList.get(1);
        byte[] idr = (byte[]) csdList.get(2);
        // Joining SPS, PPS and IDR in order rebuilds the buffer from the SPS start to its end,
        // with every start code widened to four bytes; bytes before the SPS are dropped.
        byte[] result = new byte[sps.length + pps.length + idr.length];
        System.arraycopy(sps, 0, result, 0, sps.length);
        System.arraycopy(pps, 0, result, sps.length, pps.length);
        System.arraycopy(idr, 0, result, sps.length + pps.length, idr.length);
        return result;
    }
}
