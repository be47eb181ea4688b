// Stand-in for the TUTK AV module's frame (native SDK, not served): one received or sent frame and
// its 16-byte frame info header (codec id 0-1 little-endian, flags 2, camera index 3, online
// number 4, reserved 5-11, timestamp 12-15 little-endian).
package com.tutk.IOTC;

public class AVFrame {
    public static final int FRAMEINFO_SIZE = 16;
    /** Frame info flag bit of a key frame. */
    public static final int IPC_FRAME_FLAG_IFRAME = 0x01;
    /** Hz of each sample-rate code carried in the audio flags (bits 2 and up). */
    private static final int[] SAMPLE_RATES = {8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000};

    private final long frmNo;
    private final byte frmState;
    public final byte[] frameHead;
    private final byte[] frameData;
    public final int flags;

    public AVFrame(long frmNo, byte frmState, byte[] frameHead, byte[] data, int size) {
        this.frmNo = frmNo;
        this.frmState = frmState;
        this.frameHead = frameHead;
        this.frameData = new byte[Math.max(0, size)];
        if (data != null) {
            System.arraycopy(data, 0, frameData, 0, Math.min(frameData.length, data.length));
        }
        this.flags = frameHead != null && frameHead.length > 2 ? frameHead[2] & 0xFF : 0;
    }

    public static int getAudioSampleRate(int code) {
        return code >= 0 && code < SAMPLE_RATES.length ? SAMPLE_RATES[code] : SAMPLE_RATES[0];
    }

    /** Bytes of one encoded audio frame for a codec id (the PCM-sized frame of 20 ms at 8 kHz for any codec). */
    public static int getAudioEncodeSize(int codecId) {
        return 320;
    }

    /** Whether this phone has a MediaCodec decoder for the codec; the stand-in has no codec table and answers false. */
    public static boolean MediaCodecSupportCheck(int codecId) {
        return false;
    }

    public static byte[] parseFrameInfo(short codecId, byte flags, byte camIndex, byte onlineNum, int timestamp) {
        byte[] info = new byte[FRAMEINFO_SIZE];
        System.arraycopy(Packet.shortToByteArray_Little(codecId), 0, info, 0, 2);
        info[2] = flags;
        info[3] = camIndex;
        info[4] = onlineNum;
        System.arraycopy(Packet.intToByteArray_Little(timestamp), 0, info, 12, 4);
        return info;
    }

    public short getCodecId() {
        return frameHead == null || frameHead.length < 2 ? 0 : (short) ((frameHead[0] & 0xFF) | (frameHead[1] & 0xFF) << 8);
    }

    public byte getFlags() { return (byte) flags; }
    public boolean isIFrame() { return (flags & IPC_FRAME_FLAG_IFRAME) != 0; }
    public int getFrmNo() { return (int) frmNo; }
    public byte getFrmState() { return frmState; }
    public byte[] getFrameData() { return frameData; }

    public int getTimeStamp() {
        return frameHead == null || frameHead.length < 16 ? 0 : Packet.byteArrayToInt_Little(frameHead, 12);
    }
}
