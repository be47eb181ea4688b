/*
 * Drains the recorder's video frame list into the muxer on its own thread until running is
 * cleared. It sleeps in 10 ms steps until the muxer is started, the video track exists and frames
 * are queued. Then it maps each frame's timestamp to microseconds through the recorder's shared
 * base and writes the frame as one sample.
 */
package com.tutk.IOTC;

import android.media.MediaCodec;
import android.os.SystemClock;

import com.tutk.utils.LogUtils;

import java.nio.ByteBuffer;

public final class VideoWriteThread extends Thread {
    public volatile boolean running = true;
    public final Mp4Recorder recorder;
    /**
     * Presentation time of the last sample written, in microseconds; a frame that would land
     * before it is dropped.
     */
    public long lastTimestampUs = 0;

    public VideoWriteThread(Mp4Recorder mp4Recorder) {
        this.recorder = mp4Recorder;
    }

    @Override
    public final void run() {
        LogUtils.i("[Mp4Helper]", "============VideoThread Start============ path = " + recorder.outputPath);
        
        while (running) {
            if (!recorder.muxerStarted 
                    || recorder.videoTrackIndex == -1 
                    || recorder.videoFrames.isEmpty()) {
                SystemClock.sleep(10L);
                continue;
            }
            
            // Get next frame
            FrameInfo frame = recorder.videoFrames.pollFirst();
            if (frame == null) {
                SystemClock.sleep(10L);
                continue;
            }

            // Frames flagged isAudio pass through csdParser.nalLengthCheck and are later marked as
            // key frames. A null result skips the frame without writing it.
            byte[] frameData = frame.isAudio 
                    ? recorder.csdParser.nalLengthCheck(frame.data, frame.data.length) 
                    : frame.data;
                    
            if (frameData == null) {
                continue;
            }

            // Use appropriate timestamp source
            long timestamp = recorder.useLocalTimestamp ? frame.pts : frame.timestamp;
            Mp4Recorder.setTimestampBase(recorder, timestamp);
            
            // Convert to microseconds for MediaMuxer
            long presentationTimeUs = (recorder.timestampBase + timestamp) * 1000;

            // Check time continuity
            if (presentationTimeUs < lastTimestampUs) {
                LogUtils.e("[Mp4Helper]", "videoFrame timestamp = " + timestamp + 
                        " timestampValue = " + recorder.timestampBase + 
                        " presentationTimeUs = " + presentationTimeUs + 
                        " lastTimeUs = " + lastTimestampUs);
                continue;
            }

            LogUtils.d("[Mp4Helper]", "writeVideoData number = " + frame.duration + 
                    " , timestamp = " + frame.timestamp + 
                    " , presentationTimeUs = " + presentationTimeUs + 
                    " , useLocalTimestamp = " + recorder.useLocalTimestamp + 
                    " , cache = " + frame.keyFrame + 
                    " , IFrame = " + frame.isAudio);

            lastTimestampUs = presentationTimeUs;

            // Prepare data for writing
            ByteBuffer buffer = ByteBuffer.allocate(frameData.length);
            buffer.put(frameData);
            
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Offset 0 and size equal to the data length tell the muxer which bytes of the buffer
            // form the sample.
            bufferInfo.offset = 0;
            bufferInfo.size = frameData.length;
            bufferInfo.presentationTimeUs = presentationTimeUs;

            if (frame.isAudio) {
                bufferInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
            }

            // Write to muxer
            try {
                // A failed write is printed, and the loop moves on to the next frame.
                recorder.muxer.writeSampleData(recorder.videoTrackIndex, buffer, bufferInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        LogUtils.i("[Mp4Helper]", "============VideoThread Exit============ path = " + recorder.outputPath);
    }
}
