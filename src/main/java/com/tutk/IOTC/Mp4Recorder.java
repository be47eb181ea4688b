/*
 * Writes camera audio and video into an MP4 file through a MediaMuxer that is shared with two
 * write threads. startRecord opens the muxer and starts the threads, which wait until muxerStarted
 * is true. The muxer starts only after every needed track is added, by whichever of
 * initVideoFormat or initAudioFormat adds the last one. A sample rate of -1 means video alone is
 * enough. stopRecord, startRecord and addAudioFrame synchronize on lock. stopRecord joins the
 * threads, releases the muxer, deletes a file whose muxer never started and resets the
 * configuration to -1.
 */
package com.tutk.IOTC;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.tutk.IOTC.camera.FrameParse;
import com.tutk.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;

public final class Mp4Recorder {
    // 1. Core Recording Resources
    public MediaMuxer muxer;
    public AudioWriteThread audioThread;
    public VideoWriteThread videoThread;
    public FrameParse csdParser;

    // 2. Frame Buffers
    public final LinkedList<FrameData> audioFrames = new LinkedList<>();
    public final LinkedList<FrameInfo> videoFrames = new LinkedList<>();

    // 3. Audio Configuration
    public volatile int audioTrackIndex = -1;
    public int audioSampleRate = -1;

    // 4. Video Configuration
    public volatile int videoTrackIndex = -1;
    public int videoCodec = -1;
    public int videoWidth = -1;
    public int videoHeight = -1;
    public int orientationHint = -1; // -1 leaves the muxer's orientation unset

    // 5. State Management
    public volatile boolean muxerStarted = false;
    public boolean useLocalTimestamp = false;
    public String outputPath;
    public volatile long timestampBase = 0L;
    
    // 6. Synchronization
    public final Object lock = new Object();

    // 7. Callback
    public FrameReadyListener callback;

    /**
     * Sets, once, the offset that maps a stream timestamp to wall-clock milliseconds: base = now -
     * first timestamp. For example, a first timestamp of 5000 read at 1,000,000 ms gives a base of
     * 995,000. Zero marks the base as unset. stopRecord leaves it unchanged, so once set it
     * carries into later recordings on the same object.
     */
    public static void setTimestampBase(Mp4Recorder mp4Recorder, long timestamp) {
        // Double-checked so the lock is only taken until the base is set
        if (mp4Recorder.timestampBase == 0L) {
            synchronized (mp4Recorder.lock) {
                if (mp4Recorder.timestampBase == 0L) {
                    mp4Recorder.timestampBase = System.currentTimeMillis() - timestamp;
                }
            }
        }
    }

    /**
     * Tears down in a fixed order. Each write thread is told to stop and is joined before the
     * muxer is released, so no thread writes samples into a released muxer. Size, codec,
     * orientation and sample rate all return to -1 and must be set again before a new recording
     * can add tracks.
     */
    public final void stopRecord() {
        synchronized (lock) {
            LogUtils.i("[Mp4Helper]", "stopRecord begin");
            
            // 1. Stop Video Thread
            if (videoThread != null) {
                videoThread.running = false;
                try {
                    videoThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The parser is dropped along with the codec, so the next recording creates one that
            // matches its own codec.
            csdParser = null;
            videoThread = null;
            videoWidth = -1;
            videoHeight = -1;
            orientationHint = -1;
            videoTrackIndex = -1;
            videoCodec = -1;
            videoFrames.clear();

            // 2. Stop Audio Thread
            if (audioThread != null) {
                audioThread.running = false;
                try {
                    audioThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            audioThread = null;
            audioSampleRate = -1;
            audioTrackIndex = -1;
            audioFrames.clear();

            // 3. Release Muxer
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            muxer = null;
            callback = null;
            
            // 4. Handle invalid recording
            if (!muxerStarted && outputPath != null) {
                // The muxer never started, so no samples reached it, and the file left at the path
                // is removed.
                File file = new File(outputPath);
                if (file.exists()) {
                    LogUtils.i("[Mp4Helper]", "stopRecord delete = " + file.delete());
                }
            }
            
            // 5. Reset Self
            muxerStarted = false;
            outputPath = null;
            useLocalTimestamp = false;
            
            LogUtils.i("[Mp4Helper]", "stopRecord finish");
        }
    }

    /**
     * Queues an audio frame only while a muxer exists. On the first frame it adds the audio track
     * if the sample rate allows. Frames arrive here while a track cannot be added (rate -1 or not
     * in the table) are dropped.
     */
    public final void addAudioFrame(FrameData frameData) {
        synchronized (lock) {
            if (muxer == null) {
                return;
            }
            if (audioTrackIndex == -1) {
                initAudioFormat();
            }
            // Checked again because initAudioFormat leaves the index at -1 for an unknown or
            // unsupported rate.
            if (audioTrackIndex == -1) {
                return;
            }
            audioFrames.add(frameData);
        }
    }

    /**
     * Log only, using the size, codec and rate fields as they stand when recording starts.
     */
    public final void startRecord(String path, FrameReadyListener frameReadyListener) {
        DebugLog.appendAndLog(new StringBuilder("startRecord path = ").append(path)
                .append(" videoWith = ").append(videoWidth).append(" videoHeight = ")
                .append(videoHeight).append(" videoCodec = ").append(videoCodec)
                .append(" audioSampleRate = "), audioSampleRate, "[Mp4Helper]");
        
        synchronized (lock) {
            this.outputPath = path;
            this.callback = frameReadyListener;

            // 1. Start Write Threads
            this.audioThread = new AudioWriteThread(this);
            this.audioThread.start();
            this.videoThread = new VideoWriteThread(this);
            this.videoThread.start();

            // 2. Initialize Muxer
            try {
                // If the path cannot be opened, the IOException is printed and muxer stays null,
                // so addAudioFrame ignores every frame and no track is ever added.
                muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // MediaMuxer takes an orientation hint only before start, and start happens later,
                // once the tracks are added.
                if (orientationHint >= 0) {
                    muxer.setOrientationHint(orientationHint);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a mono audio/mp4a-latm track for the current sample rate. In this class it is called
     * only from addAudioFrame, inside lock. The switch gives each supported rate a fixed two-byte
     * csd-0 value. Any other rate leaves csdData null and adds no track.
     */
    public final void initAudioFormat() {
        if (audioSampleRate == -1) {
            return;
        }

        byte[] csdData = null;
        switch (audioSampleRate) {
            case 8000: csdData = new byte[]{21, -120}; break;
            case 12000: csdData = new byte[]{20, -120}; break;
            case 16000: csdData = new byte[]{20, 8}; break;
            case 22050: csdData = new byte[]{19, -120}; break;
            case 24000: csdData = new byte[]{19, 8}; break;
            case 32000: csdData = new byte[]{18, -120}; break;
            case 44100: csdData = new byte[]{18, 8}; break;
            case 48000: csdData = new byte[]{17, -120}; break;
            case 64000: csdData = new byte[]{17, 8}; break;
            case 88200: csdData = new byte[]{16, -120}; break;
            case 96000: csdData = new byte[]{16, 8}; break;
            case 11025: csdData = new byte[]{21, 8}; break;
        }

        if (csdData != null) {
            MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", audioSampleRate, 1);
            audioFormat.setByteBuffer("csd-0", ByteBuffer.wrap(csdData));
            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);
            audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4096);
            
            // The muxer may be null when startRecord failed to open the path; in that case the
            // index stays -1.
            if (muxer != null) {
                audioTrackIndex = muxer.addTrack(audioFormat);
                DebugLog.appendAndLog(new StringBuilder("initAudioFormat audioSampleRate = ")
                                .append(audioSampleRate).append(" audioTrackIndex = "),
                        audioTrackIndex, "[Mp4Helper]");

                // MediaMuxer accepts no new tracks once started, so it starts only if the video
                // track is already in place and this call completes the set.
                if (videoTrackIndex >= 0) {
                    muxer.start();
                    muxerStarted = true;
                    if (callback != null) {
                        // Tells the listener that the muxer is now writable.
                        callback.onFrameReady();
                    }
                }
            }
        }
    }

    /**
     * Adds the video track from codec config data that csdParser extracts from a frame. Code 78
     * needs both an SPS and a PPS, as csd-0 and csd-1; code 80 needs a single csd-0. Width and
     * height must be positive. Any other codec value, a null list or a missing entry is logged and
     * adds no track.
     */
    public final void initVideoFormat(byte[] data, int dataSize) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            LogUtils.e("[Mp4Helper]", "initVideoFormat failed videoWidth = " + videoWidth + " videoHeight = " + videoHeight);
            return;
        }

        MediaFormat videoFormat = null;
        
        if (videoCodec == 78) { // H.264
            if (csdParser == null) {
                csdParser = new H264FrameParser();
            }
            // The parser is created once for the first codec seen and is reused until stopRecord
            // clears it.
            ArrayList<byte[]> h264Csd = csdParser.getCsd(data, dataSize);
            if (h264Csd == null) {
                LogUtils.e("[Mp4Helper]", "getH264Csd failed h264Csd == null");
            } else {
                byte[] sps = h264Csd.get(0);
                byte[] pps = h264Csd.get(1);
                if (sps == null) {
                    LogUtils.e("[Mp4Helper]", "getH264Csd failed sps = null");
                } else if (pps == null) {
                    LogUtils.e("[Mp4Helper]", "getH264Csd failed pps = null");
                } else {
                    videoFormat = MediaFormat.createVideoFormat("video/avc", videoWidth, videoHeight);
                    videoFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                    videoFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
                }
            }
        } else if (videoCodec == 80) { // H.265
            if (csdParser == null) {
                csdParser = new H265FrameParser();
            }
            ArrayList<byte[]> h265Csd = csdParser.getCsd(data, dataSize);
            if (h265Csd == null) {
                LogUtils.e("[Mp4Helper]", "getH265Csd failed h265Csd == null");
            } else {
                byte[] csd0 = h265Csd.get(0);
                if (csd0 == null) {
                    LogUtils.e("[Mp4Helper]", "getH264Csd failed csd0 = null");
                } else {
                    videoFormat = MediaFormat.createVideoFormat("video/hevc", videoWidth, videoHeight);
                    videoFormat.setByteBuffer("csd-0", ByteBuffer.wrap(csd0));
                }
            }
        }

        if (videoFormat != null) {
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            if (muxer != null) {
                videoTrackIndex = muxer.addTrack(videoFormat);
                DebugLog.appendAndLog(new StringBuilder("initVideoFormat videoWidth = ")
                        .append(videoWidth).append(" videoHeight = ").append(videoHeight)
                        .append(" videoTrackIndex = "), videoTrackIndex, "[Mp4Helper]");

                // With rate -1 no audio track will ever come, so video alone starts the muxer.
                // Otherwise it starts here only if initAudioFormat already added its track; if
                // not, initAudioFormat starts it later.
                if (audioSampleRate == -1 || audioTrackIndex >= 0) {
                    muxer.start();
                    muxerStarted = true;
                    if (callback != null) {
                        callback.onFrameReady();
                    }
                }
            }
        }
    }
}
