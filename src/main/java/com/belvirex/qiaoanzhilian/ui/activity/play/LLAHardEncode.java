/*
 * Runs one background encoder per instance between StartEncoderThread and StopThread, with
 * isRunning as the flag both sides share. The loop polls the queue, rotates and converts each
 * frame with rotateNV21ToNV12, and feeds it to MediaCodec. It then drains every ready output
 * buffer and sends it through AVAPIs before taking the next frame. Codec config output is held
 * back and joined to the front of key frames rather than sent alone. The loop reads mCameraId for
 * each frame, so a camera switch takes effect on the next frame.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.belvirex.sdk.logger.LogUtils;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.AVFrame;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The video call's uplink: a thread takes the phone camera's NV21 preview frames from the queue,
 * turns them upright (back camera 90°, front camera 270°), encodes them to H.264 with the
 * hardware encoder and sends each encoded frame to the device on the call's AV send index.
 */
public class LLAHardEncode {
    private static final String TAG = "LLAHardEncode";
    private static final String MIME = "video/avc";
    private static final short CODEC_H264 = 78;
    private static final int FRAME_RATE = 15;

    private final int width;
    private final int height;
    private volatile int mCameraId = 1;
    private volatile boolean isRunning;
    private Thread encoderThread;

    public LLAHardEncode(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** 1 front camera, 0 back camera: decides which way frames are turned. */
    public void setmCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    /**
     * A call made while a loop is running is ignored. queue must carry NV21 frames of width x
     * height, and avIndex must be an open send channel.
     */
    public synchronized void StartEncoderThread(ArrayBlockingQueue<byte[]> queue, int avIndex) {
        if (isRunning) {
            return;
        }
        isRunning = true;
        encoderThread = new Thread(() -> encodeLoop(queue, avIndex), TAG);
        encoderThread.start();
    }

    /**
     * Clearing the flag ends the loop at its next check, and the interrupt wakes a blocked poll at
     * once. Nulling the reference tells the old loop's finally block not to clear the flag of a
     * thread started later.
     */
    public synchronized void StopThread() {
        isRunning = false;
        if (encoderThread != null) {
            encoderThread.interrupt();
            encoderThread = null;
        }
    }

    private void encodeLoop(ArrayBlockingQueue<byte[]> queue, int avIndex) {
        // The upright picture is height wide and width tall.
        MediaCodec codec = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, height, width);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            // The bit rate grows with the frame area: 640x480 gives 640*480*5 = 1,536,000 bit/s.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 5);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (Exception e) {
            LogUtils.e(TAG, "encoder start failed: " + e);
            if (codec != null) {
                codec.release();
            }
            isRunning = false;
            return;
        }
        byte[] config = null;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long frameIndex = 0;
        try {
            while (isRunning) {
                // The 100 ms wait limits how long the loop takes to notice isRunning going false
                // when no frames arrive.
                byte[] nv21 = queue.poll(100, TimeUnit.MILLISECONDS);
                if (nv21 == null) {
                    continue;
                }
                // If no input buffer frees up within 10 ms, the frame is dropped, but output that
                // is ready is still drained below.
                int inIndex = codec.dequeueInputBuffer(10_000);
                if (inIndex >= 0) {
                    byte[] nv12 = rotateNV21ToNV12(nv21, width, height, mCameraId == 1 ? 270 : 90);
                    ByteBuffer in = codec.getInputBuffer(inIndex);
                    in.clear();
                    in.put(nv12);
                    // Timestamps come from the frame count, not the clock: frame 3 is stamped 3 *
                    // 1,000,000 / 15 = 200,000 µs.
                    codec.queueInputBuffer(inIndex, 0, nv12.length, frameIndex * 1_000_000L / FRAME_RATE, 0);
                    frameIndex++;
                }
                int outIndex;
                // A timeout of 0 takes only output that is ready now; any negative index,
                // including format-change notices, ends the drain.
                while ((outIndex = codec.dequeueOutputBuffer(info, 0)) >= 0) {
                    ByteBuffer out = codec.getOutputBuffer(outIndex);
                    byte[] data = new byte[info.size];
                    out.position(info.offset);
                    out.get(data);
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // SPS/PPS go in front of every key frame.
                        config = data;
                        continue;
                    }
                    boolean keyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                    if (keyFrame && config != null) {
                        byte[] withConfig = new byte[config.length + data.length];
                        System.arraycopy(config, 0, withConfig, 0, config.length);
                        System.arraycopy(data, 0, withConfig, config.length, data.length);
                        data = withConfig;
                    }
                    // The frame header tells the device whether this is a key frame; the
                    // wall-clock milliseconds are cut to an int for its timestamp.
                    byte[] frameInfo = AVFrame.parseFrameInfo(CODEC_H264,
                            (byte) (keyFrame ? AVFrame.IPC_FRAME_FLAG_IFRAME : 0), (byte) 0, (byte) 0,
                            (int) System.currentTimeMillis());
                    int ret = AVAPIs.avSendFrameData(avIndex, data, data.length, frameInfo, frameInfo.length);
                    if (ret < 0) {
                        LogUtils.e(TAG, "avSendFrameData = " + ret);
                    }
                }
            }
        } catch (InterruptedException ignored) {
            // StopThread
        } catch (Exception e) {
            LogUtils.e(TAG, "encode failed: " + e);
        } finally {
            synchronized (this) {
                if (encoderThread == Thread.currentThread()) {
                    isRunning = false;
                }
            }
            // codec is set here, since a failed start has already returned; a failure in stop is
            // swallowed so that release still runs.
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
        }
    }

    /**
     * Turns an NV21 frame (w x h) by 90 or 270 degrees clockwise into an NV12 frame (h x w), the
     * layout the encoder takes (U before V).
     */
    static byte[] rotateNV21ToNV12(byte[] nv21, int w, int h, int degrees) {
        byte[] out = new byte[w * h * 3 / 2];
        boolean clockwise = degrees == 90;
        int i = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int sx = clockwise ? x : w - 1 - x;
                int sy = clockwise ? h - 1 - y : y;
                // For 90°, output row x is source column x read from bottom to top: with w=4 and
                // h=2, out[0] is nv21[4], the bottom-left pixel; for 270°, out[0] is nv21[3], the
                // top-right pixel.
                out[i++] = nv21[sy * w + sx];
            }
        }
        int uvStart = w * h;
        for (int x = 0; x < w / 2; x++) {
            for (int y = 0; y < h / 2; y++) {
                int sx = clockwise ? x : w / 2 - 1 - x;
                int sy = clockwise ? h / 2 - 1 - y : y;
                int src = uvStart + sy * w + sx * 2;
                // NV21 stores V first, so writing src+1 and then src puts U first, as NV12 needs.
                out[i++] = nv21[src + 1];
                out[i++] = nv21[src];
            }
        }
        return out;
    }
}
