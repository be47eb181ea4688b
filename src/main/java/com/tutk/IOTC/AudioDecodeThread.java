/*
 * Decodes one channel's incoming audio frames on a dedicated thread. It polls encoded frames from
 * the channel's queue and sets up the FFmpeg decoder lazily, using the format packed into the
 * flags of the first frame whose codec passes the support check. Each decoded buffer goes to any
 * active local recording, to the media listeners, to the playback format update and, unless custom
 * play is on, to the channel's audio track. The loop ends on requestStop, on decoder init failure,
 * or when no frame has decoded before the channel's timeout; the decoder is released after every
 * exit path.
 */
package com.tutk.IOTC;

import android.os.SystemClock;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.ffmpeg.FFmpeg;
import com.tutk.utils.LogUtils;

import java.util.LinkedList;
import java.util.List;

public class AudioDecodeThread extends Thread {
    private final AVChannel channel;
    private final Camera camera;
    /**
     * Volatile so the decode thread sees a requestStop call made from another thread.
     */
    private volatile boolean running = true;
    /**
     * Set once so listeners get retStartListen(true) only on the first played frame.
     */
    private boolean audioStarted = false;
    private FFmpeg decoder;

    public AudioDecodeThread(AVChannel avChannel, Camera camera) {
        this.channel = avChannel;
        this.camera = camera;
        decoder = new FFmpeg();
    }

    /**
     * Stop takes effect at the next loop check, after any frame in progress finishes; the decoder
     * is released by the thread itself, not here.
     */
    public void requestStop() {
        running = false;
    }

    @Override
    public void run() {

        LogUtils.i("[ThreadDecodeAudio]",
                "channel = " + channel.getChannel() + ", ============Thread Start============");

        boolean isFFmpegInit = false;
        boolean hasReceivedFrame = false;
        long startTime = System.currentTimeMillis();
        long timeoutMs = channel.audioSoundToPhoneTimeout;

        // Defaults used until a supported frame supplies the real format.
        int avFrameSample = AVFrame.getAudioSampleRate(7); // Record sample rate
        int avFrameDataBit = 1; // Record recorder bit
        int avFrameDataWidth = 1; // Record channel number

        while (running) {
            // The timeout counts from thread start and only ends waiting before a frame has fully
            // decoded; frames that are empty or fail to decode do not reset it. With a timeout of
            // 5000, no decoded frame within 5 s ends the thread with a failed start notice.
            if (!hasReceivedFrame && (System.currentTimeMillis() - startTime) > timeoutMs) {
                LogUtils.e("[ThreadDecodeAudio]",
                        "channel = " + channel.getChannel() +
                                ", ============Thread Exit============ By Timeout "
                                + timeoutMs);
                notifyStartListen(false);
                break;
            }

            AVFrame avFrame = channel.audioFrameQueue.pollFrame();
            if (avFrame == null) {
                // A short sleep keeps an empty queue from spinning the CPU.
                SystemClock.sleep(4);
                continue;
            }
            channel.audioSoundToPhoneCodecId = avFrame.getCodecId();

            // Flags pack the format: bits above 1 index the sample rate, bit 1 gives the data bit
            // and bit 0 the width. For example, flags 6 (binary 110) give rate index 1, data bit 1
            // and width 0.
            if (!isFFmpegInit && AVFrame.MediaCodecSupportCheck(channel.audioSoundToPhoneCodecId)) {
                avFrameSample = AVFrame.getAudioSampleRate(avFrame.getFlags() >>> 2);
                avFrameDataBit = (avFrame.getFlags() & 2) == 2 ? 1 : 0;
                avFrameDataWidth = avFrame.getFlags() & 1;

                LogUtils.i("[ThreadDecodeAudio]",
                        "channel = " + channel.getChannel() +
                                ", sampleRate = " + avFrameSample +
                                " avFrameDataBit = " + avFrameDataBit +
                                " soundToPhoneCodecId = " + channel.audioSoundToPhoneCodecId);

                if (!decoder.initAudioDecoder(channel.audioSoundToPhoneCodecId, avFrameSample,
                        avFrameDataBit, avFrameDataWidth)) {
                    LogUtils.e("[ThreadDecodeAudio]",
                            "channel = " + channel.getChannel() +
                                    ", ============Thread Exit============ By ffmpeg init false");
                    notifyStartListen(false);
                    break;
                }
                isFFmpegInit = true;
            }

            if (avFrame.getFrameData() == null || avFrame.getFrameData().length == 0) {
                continue;
            }

            // A null result means no PCM for this frame; the frame is skipped without counting as
            // received.
            byte[] frameData = decoder.decodeAudio(avFrame.getFrameData().length, avFrame.getFrameData());
            if (frameData == null) {
                continue;
            }

            LocalRecording rec = camera.getLocalRecording(channel.getChannel());
            if (rec != null) {
                rec.setAudioEnvironment(avFrameSample);

                final int timestampMs = avFrame.getTimeStamp();
                final long now = System.currentTimeMillis();
                final int frmNo = avFrame.getFrmNo();

                GopCache gopCache = channel.gopCache;
                FrameData frameData1 = new FrameData();
                frameData1.pts = now;
                frameData1.timestamp = timestampMs;
                frameData1.data = frameData;
                frameData1.frameNo = frmNo;

                gopCache.pendingFrames.add(frameData1);

                // Drop buffered audio more than 200 ms older than the first cached video frame,
                // or than the current time when no video frame is cached yet
                FrameInfo keyframe = gopCache.frames.peekFirst();
                // For example, with a cached video pts of 10000, pending audio stamped 9750 is
                // dropped (250 > 200) while 9850 is kept.
                final long refPtsMs = keyframe != null ? keyframe.pts : now;
                while (true) {
                    FrameData oldest = gopCache.pendingFrames.peekFirst();
                    if (oldest == null) break;
                    long audioPtsMs = oldest.pts;
                    if (refPtsMs - audioPtsMs > 200) {
                        gopCache.pendingFrames.pollFirst();
                    } else {
                        break;
                    }
                }

                // Once the muxer runs, only the current frame is written; while recording is still
                // being prepared, the whole pending buffer, including this frame, is drained into
                // the recording with the flag set.
                if (rec.isStartMuxer()) {
                    rec.recordAudioFrame(frameData1, false);
                } else if (rec.isPrepareRecording()) {
                    final LinkedList<FrameData> pending = channel.gopCache.pendingFrames;
                    FrameData frameData2;
                    while ((frameData2 = pending.pollFirst()) != null) {
                        rec.recordAudioFrame(frameData2, true);
                    }
                }
            }

            List<InterfaceCtrl.MediaDataListener> mediaListeners = camera.getMediaDataListeners();
            // Listeners get both the encoded source frame and its decoded bytes.
            for (InterfaceCtrl.MediaDataListener listener : mediaListeners) {
                listener.onAudioDecodeData(camera, channel.getChannel(),
                        avFrame, frameData);
            }

            if (channel.threadPlayAudio != null) {
                // Called for every frame so the player follows format changes.
                channel.threadPlayAudio.updateAudioFormat(avFrameSample,
                        avFrameDataWidth, avFrameDataBit);
            }

            if (!channel.audioCustomPlay) {
                if (!audioStarted) {
                    audioStarted = true;
                    notifyStartListen(true);
                }
                playAudio(frameData, frameData.length, avFrame.getTimeStamp());
            }
            hasReceivedFrame = true;
        }

        // Runs after every break as well as after a normal stop.
        decoder.release();
        decoder = null;
        LogUtils.i("[ThreadDecodeAudio]",
                "channel = " + channel.getChannel() + ", ============Thread Exit============");
    }

    /**
     * Returns without effect when there is no audio track; the packet keeps the frame timestamp.
     */
    public void playAudio(byte[] data, int length, int timestamp) {
        if (camera == null) return;
        if (channel == null) return;
        AudioTrackWrapper audioTrackWrapper = channel.audioTrack;
        if (audioTrackWrapper == null) return;

        AudioTrackWrapper.AudioPacket audioPacket = new AudioTrackWrapper.AudioPacket(data, length, timestamp);
        audioTrackWrapper.enqueue(audioPacket);
    }

    /**
     * Reports the start result with this channel number to each registered IOTC listener.
     */
    public void notifyStartListen(boolean success) {
        List<InterfaceCtrl.IRegisterIOTCListener> listeners = camera.getIOTCListeners();
        for (InterfaceCtrl.IRegisterIOTCListener lis : listeners) {
            lis.retStartListen(camera, channel.getChannel(), success);
        }
    }
}
