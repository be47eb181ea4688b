/*
 * Drains audio frames queued on an Mp4Recorder and writes each one as a sample on the recorder's
 * muxer audio track. It runs on its own thread until running is cleared. Each frame's millisecond
 * timestamp is offset by the recorder's timestampBase and converted to microseconds; the local pts
 * is used when useLocalTimestamp is set, otherwise the device timestamp. A frame earlier than the
 * last written one is dropped. While the muxer has not started, the audio track index is -1 or the
 * queue is empty, the thread sleeps 10 ms and checks again.
 */
package com.tutk.IOTC;

import android.media.MediaCodec;
import android.os.SystemClock;

import com.tutk.utils.LogUtils;

import java.nio.ByteBuffer;

public final class AudioWriteThread extends Thread {
    public final Mp4Recorder muxer;
    public volatile boolean running = true;
    /**
     * Presentation time in microseconds of the last written sample; only this thread reads and
     * writes it.
     */
    public long lastAudioTimeUs = 0;

    public AudioWriteThread(Mp4Recorder muxer) {
        this.muxer = muxer;
    }

    @Override
    public final void run() {
        LogUtils.i("[Mp4Helper]", "============AudioThread Start============ path = " + muxer.outputPath);
        while (running) {
            if (muxer.muxerStarted && muxer.audioTrackIndex != -1 && !muxer.audioFrames.isEmpty()) {
                FrameData frameData = muxer.audioFrames.pollFirst();
                if (frameData == null) {
                    SystemClock.sleep(10);
                    continue;
                }
                long timestamp = muxer.useLocalTimestamp ? frameData.pts : frameData.timestamp;
                Mp4Recorder.setTimestampBase(muxer, timestamp);
                long timestampValue = muxer.timestampBase + timestamp;
                final long presentationTimeUs = timestampValue * 1000;// ms to us

                // Keeps the track non-decreasing. Example: base 1000 and timestamp 40 give 1040
                // ms, so 1,040,000 us; a later frame that works out to 1,000,000 us is logged and
                // skipped.
                if (presentationTimeUs < lastAudioTimeUs) {
                    LogUtils.e("[Mp4Helper]", "audioFrame timestamp = " + timestamp + " timestampValue = " + muxer.timestampBase + " presentationTimeUs = " + presentationTimeUs + " lastTimeUs = " + lastAudioTimeUs);
                    continue;
                }

                LogUtils.i("[Mp4Helper]", "writeAudioData number = " + frameData.duration + " , timestamp = " + frameData.timestamp + " , presentationTimeUs = " + presentationTimeUs + " , useLocalTimestamp = " + muxer.useLocalTimestamp + " , cache = " + frameData.keyFrame);

                // Advanced before the write, so a frame whose write then fails still sets the
                // floor for later frames.
                lastAudioTimeUs = presentationTimeUs;

                ByteBuffer byteBuf = ByteBuffer.allocate(frameData.extraData.length);
                byteBuf.put(frameData.extraData);
                final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                bufferInfo.offset = 0;
                bufferInfo.size = frameData.extraData.length;
                bufferInfo.presentationTimeUs = presentationTimeUs;

                // A failed write is only printed, and the loop moves on to the next frame.
                try {
                    muxer.muxer.writeSampleData(muxer.audioTrackIndex, byteBuf, bufferInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                SystemClock.sleep(10);
            }
        }

        LogUtils.i("[Mp4Helper]", "============AudioThread Exit============ path = " + muxer.outputPath);
    }
}
