/*
 * Decodes one channel's queued video frames and sends the result to display surfaces, data
 * listeners and local recording. run polls channel.videoDecodeFrameQueue and sets up a decoder
 * from the first frame through initDecode, which tries MediaDecoder hardware decoding (straight
 * into a monitor surface, or through a SurfaceTexture and SurfaceRenderer) before falling back to
 * FFmpeg software decoding. decodeFrame decodes and renders each frame through renderFrame and may
 * return raw output bytes. Each pass first resyncs which VideoMonitor surfaces are attached to
 * FFmpeg or the renderer. Other threads steer it only through the volatile flags set by setFilter,
 * setOptions, startDropFrame and stopRunning, and every decoder and surface is released when the
 * loop ends.
 */
package com.tutk.IOTC;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.Surface;

import com.tutk.IOTC.camera.FrameParse;
import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.ffmpeg.FFmpeg;
import com.tutk.libyuv.YuvUtils;
import com.tutk.utils.BoundedMap;
import com.tutk.utils.FileUtils;
import com.tutk.utils.LogUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoDecodeThread extends Thread {

    private final AVChannel channel;
    private final Camera camera;
    private final Camera.RenderType renderType;

    /**
     * Cleared by stopRunning, or by decodeFrame when the software fallback fails to initialise;
     * checked once per loop pass.
     */
    private volatile boolean running = true;
    private volatile boolean dropPFrames = true;
    /**
     * Can switch from false to true at runtime when hardware decoding fails, and is never set back
     * to false.
     */
    private volatile boolean softwareDecode;
    /**
     * Becomes true once a decode returns 0 with a positive width and height; it ends the key-frame
     * retries in decodeFrame and is passed to listeners.
     */
    private volatile boolean gotOutput = false;

    /**
     * The applied flags are touched only on the decode thread; the enabled flags and strings are
     * volatile because other threads set them.
     */
    private boolean filterApplied = false;
    private volatile boolean filterEnabled = false;
    private boolean optionsApplied = false;
    private volatile boolean optionsEnabled = false;

    private volatile String filterCommand;
    private volatile String filterOptions;

    /**
     * Set by the SurfaceTexture listener and consumed by renderFrame, both under the lock on this.
     */
    private boolean frameAvailable = false;

    /**
     * The software decoder; in hardware mode renderFrame may also create one only to draw output
     * buffers onto monitor surfaces.
     */
    private FFmpeg decoder;
    private MediaDecoder surfaceDecoder;

    private Surface surface;
    private SurfaceTexture surfaceTexture;
    private SurfaceRenderer surfaceRenderer;

    /**
     * Snapshot of the camera's monitor list taken when surfaces were last attached; it is compared
     * with the live list to find monitors that were removed.
     */
    private final ArrayList monitors = new ArrayList();
    /**
     * Bounds how many times a key frame is decoded again before the first output; shared by the
     * software and hardware retry paths and reset to 0 on the first output.
     */
    private int copyRetryCount = 0;

    public VideoDecodeThread(AVChannel channel, Camera camera, Camera.RenderType renderType, boolean softwareDecode) {
        this.channel = channel;
        this.camera = camera;
        this.renderType = renderType;
        this.softwareDecode = softwareDecode;
    }

    /**
     * Takes effect on the decode thread through applyFilter, before the next frame that is not
     * dropped is decoded.
     */
    public void setFilter(String command, boolean enabled) {
        this.filterCommand = command;
        this.filterEnabled = enabled;
    }

    public void setOptions(String options, boolean enabled) {
        this.filterOptions = options;
        this.optionsEnabled = enabled;
    }

    /**
     * filterApplied records whether FFmpeg accepted the filter, so a rejected filter is tried
     * again on every frame. A new command sent while the filter is already applied is ignored
     * until the filter is disabled and enabled again.
     */
    private void applyFilter() {
        StringBuilder sb;
        if (this.filterEnabled && !this.filterApplied && this.decoder != null) {
            sb = new StringBuilder();
            sb.append("channel = ");
            LogUtils.i("[ThreadDecodeVideo]", ChannelLogHelper.appendChannelInfo(this.channel, sb, ", setFilter cmdFilter = ").append(this.filterCommand).toString());
            this.filterApplied = this.decoder.setFilter(this.filterCommand, true);
        }
        if (!this.filterEnabled && this.filterApplied) {
            FFmpeg ffmpeg = this.decoder;
            if (ffmpeg != null) {
                ffmpeg.setFilter(this.filterCommand, false);
                this.filterApplied = false;
            }
        }
    }

    /**
     * Works like applyFilter but for decoder options: it applies them once while enabled and
     * removes them with the stored options string once disabled.
     */
    private void applyOptions() {
        StringBuilder sb;
        if (this.optionsEnabled && !this.optionsApplied && this.decoder != null) {
            sb = new StringBuilder();
            sb.append("channel = ");
            LogUtils.i("[ThreadDecodeVideo]", ChannelLogHelper.appendChannelInfo(this.channel, sb, ", setFilter cmdFilter = ").append(this.filterCommand).toString());
            this.optionsApplied = this.decoder.setOptions(this.filterOptions, true);
        }
        if (!this.optionsEnabled && this.optionsApplied) {
            FFmpeg ffmpeg = this.decoder;
            if (ffmpeg != null) {
                ffmpeg.setOptions(this.filterOptions, false);
                this.optionsApplied = false;
            }
        }
    }

    /**
     * The removal steps must run first: they read the old snapshot in this.monitors, which the add
     * steps replace with the camera's current list.
     */
    private void updateMonitors() {
        removeStaleFFmpegSurfaces();
        removeStaleRendererSurfaces();
        addSurfacesToFFmpeg();
        addSurfacesToRenderer();
    }

    /**
     * Detaches from FFmpeg each monitor in the old snapshot that the camera no longer lists, and
     * marks it unused so that adding it again later reattaches its surface. Does nothing while
     * there is no FFmpeg decoder.
     */
    private void removeStaleFFmpegSurfaces() {
        CopyOnWriteArrayList monitors = camera.getMonitors(channel.getChannel());
        if (monitors == null) {
            LogUtils.e("[ThreadDecodeVideo]", "channel = " + channel.getChannel() + ", " + "processPendingSurface failed, because monitor list is null");
            return;
        }
        FFmpeg ffmpeg = this.decoder;
        if (ffmpeg != null) {
            Iterator it = this.monitors.iterator();
            while (it.hasNext()) {
                VideoMonitor videoMonitor = (VideoMonitor) it.next();
                if (!monitors.contains(videoMonitor)) {
                    Surface monitorSurface = videoMonitor.getMonitorSurface();
                    if (monitorSurface != null) {
                        ffmpeg.removeSurface(monitorSurface);
                        videoMonitor.setInUsed(false);
                    }
                }
            }
        }
    }

    /**
     * Same as removeStaleFFmpegSurfaces, but detaches the surfaces from the OpenGL SurfaceRenderer
     * used on the SurfaceTexture path.
     */
    private void removeStaleRendererSurfaces() {
        CopyOnWriteArrayList monitors = camera.getMonitors(channel.getChannel());
        if (monitors == null) {
            LogUtils.e("[ThreadDecodeVideo]", "channel = " + channel.getChannel() + ", " + "processPendingSurface failed, because monitor list is null");
            return;
        }
        SurfaceRenderer surfaceRenderer = this.surfaceRenderer;
        if (surfaceRenderer != null) {
            Iterator it = this.monitors.iterator();
            while (it.hasNext()) {
                VideoMonitor videoMonitor = (VideoMonitor) it.next();
                if (!monitors.contains(videoMonitor)) {
                    Surface monitorSurface = videoMonitor.getMonitorSurface();
                    if (monitorSurface != null) {
                        surfaceRenderer.removeSurface(monitorSurface);
                        videoMonitor.setInUsed(false);
                    }
                }
            }
        }
    }

    /**
     * Only the OUTPUT_NULL render type decodes straight into a monitor surface; every other type
     * gets null. Each monitor may be waited on for up to 3 s, and the last monitor's surface is
     * returned: with monitors A and B the result is B's surface, and with an empty list it is
     * null.
     */
    private Surface getOutputSurface() {
        if (this.renderType != Camera.RenderType.OUTPUT_NULL) {
            return null;
        }
        CopyOnWriteArrayList monitors = camera.getMonitors(channel.getChannel());
        if (monitors == null) {
            LogUtils.e("[ThreadDecodeVideo]", "channel = " + channel.getChannel() + ", " + "addOutputToMediaCodec failed, because monitor list is null");
            return null;
        }
        Surface surface = null;
        for (VideoMonitor videoMonitor : (CopyOnWriteArrayList<VideoMonitor>) monitors) {
            waitForMonitorSurface(videoMonitor);
            surface = videoMonitor.getMonitorSurface();
        }
        return surface;
    }

    /**
     * Replaces the snapshot with the current list, then attaches every surface not already in use,
     * rotated by channel.videoRotation. A monitor with no surface yet makes this wait up to 3 s,
     * and that can happen on every loop pass because updateMonitors calls this each time.
     */
    private void addSurfacesToFFmpeg() {
        CopyOnWriteArrayList monitors = camera.getMonitors(channel.getChannel());
        if (monitors == null) {
            LogUtils.e("[ThreadDecodeVideo]", "channel = " + channel.getChannel() + ", " + "addOutputSurfaceToFFmpeg failed, because monitor list is null");
            return;
        }
        FFmpeg ffmpeg = this.decoder;
        if (ffmpeg != null) {
            this.monitors.clear();
            this.monitors.addAll(monitors);
            Iterator it = monitors.iterator();
            while (it.hasNext()) {
                VideoMonitor videoMonitor = (VideoMonitor) it.next();
                waitForMonitorSurface(videoMonitor);
                Surface monitorSurface = videoMonitor.getMonitorSurface();
                if (monitorSurface != null && !videoMonitor.isInUsed()) {
                    ffmpeg.addSurface(monitorSurface, channel.videoRotation);
                    videoMonitor.setInUsed(true);
                }
            }
        }
    }

    /**
     * Same as addSurfacesToFFmpeg for the SurfaceRenderer, which receives no rotation here because
     * the renderer got channel.videoRotation at init.
     */
    private void addSurfacesToRenderer() {
        CopyOnWriteArrayList monitors = camera.getMonitors(channel.getChannel());
        if (monitors == null) {
            LogUtils.e("[ThreadDecodeVideo]", "channel = " + channel.getChannel() + ", " + "addOutputSurfaceToOpenGL failed, because monitor list is null");
            return;
        }
        SurfaceRenderer surfaceRenderer = this.surfaceRenderer;
        if (surfaceRenderer != null) {
            this.monitors.clear();
            this.monitors.addAll(monitors);
            Iterator it = monitors.iterator();
            while (it.hasNext()) {
                VideoMonitor videoMonitor = (VideoMonitor) it.next();
                waitForMonitorSurface(videoMonitor);
                Surface monitorSurface = videoMonitor.getMonitorSurface();
                if (monitorSurface != null && !videoMonitor.isInUsed()) {
                    surfaceRenderer.addSurface(monitorSurface);
                    videoMonitor.setInUsed(true);
                }
            }
        }
    }

    /**
     * Returns at once if the surface exists; otherwise waits up to 3000 ms or until the monitor
     * notifies its lock. An interrupt ends the wait early and is only printed.
     */
    private void waitForMonitorSurface(VideoMonitor videoMonitor) {
        if (videoMonitor.getMonitorSurface() == null) {
            synchronized (videoMonitor.getAvailableLock()) {
                try {
                    videoMonitor.getAvailableLock().wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The hardware decoder is shut down before the Surface and SurfaceTexture it writes into are
     * released. Each field is nulled, so calling this twice is harmless. Marking the snapshot's
     * monitors unused lets a newly initialised decoder attach them again.
     */
    private void releaseDecoders() {
        MediaDecoder mediaDecoder = this.surfaceDecoder;
        if (mediaDecoder != null) {
            mediaDecoder.uninit();
            this.surfaceDecoder = null;
        }
        FFmpeg ffmpeg = this.decoder;
        if (ffmpeg != null) {
            ffmpeg.release();
            this.decoder = null;
        }
        Surface surface = this.surface;
        if (surface != null) {
            surface.release();
            this.surface = null;
        }
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.release();
            this.surfaceTexture = null;
        }
        SurfaceRenderer surfaceRenderer = this.surfaceRenderer;
        if (surfaceRenderer != null) {
            surfaceRenderer.release();
            this.surfaceRenderer = null;
        }
        this.frameAvailable = false;
        Iterator it = this.monitors.iterator();
        while (it.hasNext()) {
            ((VideoMonitor) it.next()).setInUsed(false);
        }
        this.monitors.clear();
    }

    public void startDropFrame() {
        this.dropPFrames = true;
        LogUtils.e("[ThreadDecodeVideo]", "channel = " + this.channel.getChannel() + ", start drop P frame, because TK_startDropFrame");
    }

    public void stopRunning() {
        this.running = false;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder();
        sb.append("channel = ");
        LogUtils.i("[ThreadDecodeVideo]", ChannelLogHelper.appendChannelInfo(this.channel, sb, ", ============Thread Start============ callBackType = ").append(this.renderType).append(" mIsSoftwareDecode = ").append(this.softwareDecode).toString());
        // Out-parameters the decoders fill: videoSize holds the decoded width and height,
        // frameSize is passed back into rendering and getOutputData, outputPts[0] holds the pts of
        // the frame the decoder emitted, and decodeResult[0] holds the status code.
        int[] videoSize = new int[2];
        int[] frameSize = new int[2];
        long[] outputPts = new long[1];
        int[] decodeResult = new int[1];
        this.channel.videoDecodeAverageSpent = 0;
        // maps the input pts to its frame so the decoder output can be matched to the input
        AbstractMap pendingFrames = new BoundedMap(15);
        // May be null, in which case no decoded bytes are written; for channel 0 the file is named
        // video_0.yuv.
        FileOutputStream videoStream = FileUtils.initVideoStream("video_" + this.channel.getChannel() + ".yuv");
        long lastResetTime = 0;
        long totalSpent = 0;
        FrameParse frameParser = null;
        long frameCount = 0;
        long prevFrmNo = -1;
        boolean decoderReady = false;
        while (this.running) {
            // Monitors are resynced on every pass, even when the queue is empty, so added or
            // removed views take effect without waiting for a new frame.
            updateMonitors();
            FFmpeg ffmpeg = this.decoder;
            if (ffmpeg != null) {
                ffmpeg.refresh();
            }
            AVFrame avFrame = this.channel.videoDecodeFrameQueue.poll();
            if (avFrame == null) {
                SystemClock.sleep(4);
            } else {
                this.channel.videoCodec = avFrame.getCodecId();
                try {
                    if (frameParser == null && avFrame.isIFrame()) {
                        if (avFrame.getCodecId() == 78) {
                            frameParser = new H264FrameParser();
                        } else if (avFrame.getCodecId() == 80) {
                            frameParser = new H265FrameParser();
                        }
                        if (frameParser != null) {
                            SpsParser.Resolution resolution = SpsParser.parseResolution(frameParser.getSps(avFrame.getFrameData(), avFrame.getFrameData().length));
                            int i = 0;
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("channel = ");
                            sb2.append(this.channel.getChannel());
                            sb2.append(", ");
                            sb2.append("parse sps width = ");
                            sb2.append(resolution != null ? resolution.width : 0);
                            sb2.append(", ");
                            sb2.append("height = ");
                            if (resolution != null) {
                                i = resolution.height;
                            }
                            sb2.append(i);
                            LogUtils.i("[ThreadDecodeVideo]", sb2.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long totalDelay = this.channel.getTotalDelay();
                if (!decoderReady) {
                    decoderReady = initDecode(avFrame);
                }
                if (!decoderReady) {
                    LogUtils.e("[ThreadDecodeVideo]", "channel = " + this.channel.getChannel() + ", ============Thread Exit============ By decode init false");
                    break;
                }
                applyFilter();
                applyOptions();
                LogUtils.d("[ThreadDecodeVideo]", "channel = " + this.channel.getChannel() + ", input = " + avFrame + ", isDropP = " + this.dropPFrames + ", cacheTime = " + totalDelay + "ms");
                if (!(avFrame.isIFrame() || this.dropPFrames || prevFrmNo == -1 || avFrame.getFrmNo() == prevFrmNo + 1)) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("channel = ");
                    LogUtils.e("[ThreadDecodeVideo]", ChannelLogHelper.appendChannelInfo(this.channel, sb3, ", start drop P frame, because currentFrmNo = ").append(avFrame.getFrmNo()).append(", prevFrmNo = ").append(prevFrmNo).toString());
                    this.dropPFrames = true;
                }
                if (avFrame.isIFrame() || !this.dropPFrames || avFrame.getCodecId() == 79) {
                    this.dropPFrames = false;
                    prevFrmNo = avFrame.getFrmNo();
                    long startTime = System.currentTimeMillis();
                    // A microsecond value from the monotonic clock, used only as the key that
                    // matches decoder output back to its input frame. outputPts[0] may name an
                    // earlier frame, or none at all, in which case outputFrame is null.
                    long pts = System.nanoTime() / 1000;
                    pendingFrames.put(Long.valueOf(pts), avFrame);
                    byte[] decodedData = decodeFrame(avFrame, videoSize, frameSize, decodeResult, pts, outputPts);
                    AVFrame outputFrame = (AVFrame) pendingFrames.remove(Long.valueOf(outputPts[0]));
                    this.channel.videoWidth = videoSize[0];
                    this.channel.videoHeight = videoSize[1];
                    if (decodeResult[0] == -3) {
                        this.dropPFrames = true;
                    }
                    long endTime = System.currentTimeMillis();
                    // The average covers windows of about 3 s: 30 frames taking 300 ms in total
                    // give an average of 10 ms. frameCount is incremented after any reset, so the
                    // division never sees zero.
                    if (endTime - lastResetTime > 3000) {
                        lastResetTime = endTime;
                        frameCount = 0;
                        totalSpent = 0;
                    }
                    long currentSpent = endTime - startTime;
                    totalSpent += currentSpent;
                    frameCount += 1;
                    this.channel.videoDecodeAverageSpent = totalSpent / frameCount;
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append("channel = ");
                    sb4.append(this.channel.getChannel());
                    sb4.append(", ");
                    sb4.append("output = ");
                    sb4.append(outputFrame);
                    sb4.append(", ");
                    sb4.append("解码宽 = ");
                    sb4.append(this.channel.videoWidth);
                    sb4.append(", ");
                    sb4.append("解码高 = ");
                    sb4.append(this.channel.videoHeight);
                    sb4.append(", ");
                    sb4.append("currentSpent = ");
                    sb4.append(currentSpent);
                    sb4.append(", ");
                    sb4.append("averageSpent = ");
                    sb4.append(this.channel.videoDecodeAverageSpent);
                    LogUtils.d("[ThreadDecodeVideo]", sb4.toString());
                    // decodedData is non-null only when the render type needs output data and the
                    // decode returned 0.
                    if (!(videoStream == null || decodedData == null)) {
                        try {
                            videoStream.write(decodedData);
                        } catch (IOException e2) {
                        }
                    }
                    // Monitors are told they are ready on every decoded frame with a known size,
                    // not just the first.
                    if (videoSize[0] > 0 && videoSize[1] > 0) {
                        CopyOnWriteArrayList monitors = this.camera.getMonitors(this.channel.getChannel());
                        if (monitors != null) {
                            Iterator it = monitors.iterator();
                            while (it.hasNext()) {
                                ((VideoMonitor) it.next()).notifyReady(this.channel.getChannel(), this.softwareDecode);
                            }
                        }
                    }
                    // Listeners get a result only when the decoder output maps back to an input
                    // frame, and the dropped flag is false.
                    if (outputFrame != null) {
                        Iterator it2 = this.camera.getMediaDataListeners().iterator();
                        while (it2.hasNext()) {
                            ((InterfaceCtrl.MediaDataListener) it2.next()).onVideoDecodeResult(this.camera, this.channel.getChannel(), outputFrame, totalDelay, this.gotOutput, false, this.softwareDecode);
                        }
                        Iterator it3 = this.camera.getMediaDataListeners().iterator();
                        while (it3.hasNext()) {
                            ((InterfaceCtrl.MediaDataListener) it3.next()).onVideoDecodeData(this.camera, this.channel.getChannel(), outputFrame, decodedData, this.channel.videoWidth, this.channel.videoHeight, this.softwareDecode);
                        }
                    }
                    // Recording uses the input frame, stamped with wall-clock time, whatever the
                    // decoder returned.
                    LocalRecording localRecording = this.camera.getLocalRecording(this.channel.getChannel());
                    if (localRecording != null) {
                        long timeStamp = avFrame.getTimeStamp();
                        long recordTime = System.currentTimeMillis();
                        FrameInfo frameInfo = new FrameInfo();
                        frameInfo.timestamp = timeStamp;
                        frameInfo.pts = recordTime;
                        frameInfo.data = avFrame.getFrameData();
                        frameInfo.frameNo = avFrame.getFrmNo();
                        frameInfo.keyFrame = avFrame.isIFrame();
                        GopCache gopCache = this.channel.gopCache;
                        // a key frame starts a new GOP
                        if (frameInfo.keyFrame) {
                            // pendingFrames is cleared along with the frames, so nothing queued
                            // from the previous GOP survives a key frame.
                            gopCache.frames.clear();
                            gopCache.pendingFrames.clear();
                        }
                        // Frames stay cached even while the muxer is running, so the cache always
                        // holds everything since the last key frame, and a recording still
                        // preparing can start from that key frame.
                        gopCache.frames.add(frameInfo);
                        if (avFrame.getCodecId() == 78 || avFrame.getCodecId() == 80) {
                            // Muxer running: record this frame live. Still preparing: flush the
                            // whole cached GOP, which empties gopCache.frames.
                            if (localRecording.isStartMuxer()) {
                                localRecording.recordVideoFrame(frameInfo, false);
                            } else if (localRecording.isPrepareRecording()) {
                                LinkedList cachedFrames = this.channel.gopCache.frames;
                                while (true) {
                                    FrameInfo cachedFrame = (FrameInfo) cachedFrames.pollFirst();
                                    if (cachedFrame == null) {
                                        break;
                                    }
                                    localRecording.recordVideoFrame(cachedFrame, true);
                                }
                            }
                        }
                    }
                } else {
                    // Dropped frames are still reported to listeners, with the input frame and the
                    // dropped flag set to true.
                    StringBuilder sb8 = new StringBuilder();
                    sb8.append("channel = ");
                    LogUtils.w("[ThreadDecodeVideo]", ChannelLogHelper.appendChannelInfo(this.channel, sb8, ", drop P frame, currentFrmNo = ").append(avFrame.getFrmNo()).toString());
                    Iterator it4 = this.camera.getMediaDataListeners().iterator();
                    while (it4.hasNext()) {
                        ((InterfaceCtrl.MediaDataListener) it4.next()).onVideoDecodeResult(this.camera, this.channel.getChannel(), avFrame, totalDelay, this.gotOutput, true, this.softwareDecode);
                    }
                }
            }
        }
        // The dump file is closed before the decoders are released, on both a normal stop and an
        // initialisation failure.
        if (videoStream != null) {
            try {
                videoStream.flush();
                videoStream.close();
            } catch (IOException e3) {
            }
        }
        releaseDecoders();
        StringBuilder sb9 = new StringBuilder();
        sb9.append("channel = ");
        sb9.append(this.channel.getChannel());
        sb9.append(", ");
        sb9.append("============Thread Exit============");
        LogUtils.i("[ThreadDecodeVideo]", sb9.toString());
    }

    /**
     * Only one branch runs for a given call, chosen by softwareDecode, and the result is null
     * unless the render type needs output data and the decode returned 0. Retries call this again
     * with the same frame, and copyRetryCount limits that to 10 levels.
     */
    private byte[] decodeFrame(AVFrame frame, int[] videoSize, int[] frameSize, int[] decodeResult, long pts, long[] outputPts) {
        int result;
        if (this.softwareDecode && this.decoder != null) {
            result = this.decoder.decodeFrame(frame.getFrameData(), frame.getFrameData().length, videoSize, frameSize, pts, outputPts);
            decodeResult[0] = result;
            // A -11 result before any output, on a key frame, decodes the same frame again, up to
            // 10 attempts in all.
            if (result != -11) {
                if (result == 0) {
                    if (videoSize[0] > 0 && videoSize[1] > 0) {
                        this.gotOutput = true;
                        this.copyRetryCount = 0;
                    }
                    if (this.renderType.needRender()) {
                        renderFrame(frame, videoSize, frameSize, null);
                    }
                    if (this.renderType.needOutputData()) {
                        return this.decoder.getOutputData(frameSize[0], frameSize[1]);
                    }
                }
            } else if (!this.gotOutput && frame.isIFrame()) {
                int i = this.copyRetryCount;
                if (i < 10) {
                    this.copyRetryCount = i + 1;
                    StringBuilder sb = new StringBuilder();
                    sb.append("channel = ");
                    LogUtils.e("[ThreadDecodeVideo]", ChannelLogHelper.appendChannelInfo(this.channel, sb, ", copy last frame before monitorIsReady callback, getFrmNo = ").append(frame.getFrmNo()).toString());
                    return decodeFrame(frame, videoSize, frameSize, decodeResult, pts, outputPts);
                }
            }
        }
        if (!this.softwareDecode && this.surfaceDecoder != null) {
            ByteBuffer outputBuffer = this.surfaceDecoder.decodeFrame(frame, videoSize, frameSize, decodeResult, pts, outputPts);
            result = decodeResult[0];
            // The switch to software is permanent: the frame is decoded again by FFmpeg. If FFmpeg
            // can't initialise, the loop is stopped and this frame yields null.
            if (result == -2) {
                // hardware decoding failed, fall back to software decoding
                releaseDecoders();
                this.softwareDecode = true;
                if (!initDecode(frame)) {
                    this.running = false;
                    return null;
                }
                return decodeFrame(frame, videoSize, frameSize, decodeResult, pts, outputPts);
            } else if (result == -1) {
                // This retry shares copyRetryCount; it repeats at most 10 times while a large video
                // keeps returning -1 for a key frame before the first output.
                if (this.surfaceDecoder.isLargeVideo() && !this.gotOutput && frame.isIFrame() && this.copyRetryCount < 10) {
                    this.copyRetryCount++;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("channel = ");
                    LogUtils.e("[ThreadDecodeVideo]", ChannelLogHelper.appendChannelInfo(this.channel, sb2, ", copy last frame before monitorIsReady callback, getFrmNo = ").append(frame.getFrmNo()).toString());
                    return decodeFrame(frame, videoSize, frameSize, decodeResult, pts, outputPts);
                }
            } else if (result == 0) {
                // Same success handling as the software path, except the output bytes are copied
                // out of the hardware decoder's buffer.
                if (videoSize[0] > 0 && videoSize[1] > 0) {
                    this.gotOutput = true;
                    this.copyRetryCount = 0;
                }
                if (this.renderType.needRender()) {
                    renderFrame(frame, videoSize, frameSize, outputBuffer);
                }
                if (this.renderType.needOutputData() && outputBuffer != null) {
                    return YuvUtils.bufferToByteArray(outputBuffer, outputBuffer.capacity());
                }
            }
        }
        return null;
    }

    /**
     * Software mode lets FFmpeg draw its own last decoded frame. Hardware mode through a texture
     * updates it only when the listener has signalled a new frame since the last update.
     */
    private void renderFrame(AVFrame frame, int[] videoSize, int[] frameSize, ByteBuffer byteBuffer) {
        if (this.softwareDecode && this.decoder != null) {
            this.decoder.renderFrame(null, videoSize[0], videoSize[1], frameSize[0], frameSize[1], true);
        } else if (!this.softwareDecode && this.surfaceDecoder != null && this.surfaceRenderer != null && this.surfaceTexture != null) {
            synchronized (this) {
                if (!this.frameAvailable) {
                    return;
                }
                this.frameAvailable = false;
            }
            this.surfaceRenderer.updateTexture(this.surfaceTexture);
        }
        // When the hardware decoder yields a CPU buffer, an FFmpeg instance is created on first
        // use only to draw that buffer onto monitor surfaces. If its init fails it is discarded
        // and tried again on the next frame.
        if (!this.softwareDecode && this.surfaceDecoder != null && byteBuffer != null) {
            if (this.decoder == null) {
                this.decoder = new FFmpeg();
                if (this.decoder.init(frame.getCodecId())) {
                    addSurfacesToFFmpeg();
                } else {
                    this.decoder.release();
                    this.decoder = null;
                    return;
                }
            }
            this.decoder.renderFrame(byteBuffer, videoSize[0], videoSize[1], frameSize[0], frameSize[1], false);
        }
    }

    /**
     * Hardware is tried first unless software decoding is already set: OUTPUT_Surface goes through
     * the texture renderer, and other types go into the surface from getOutputSurface. On failure,
     * any partial hardware objects are released and FFmpeg is used; false means FFmpeg failed too.
     */
    private boolean initDecode(AVFrame frame) {
        boolean initialized;
        if (!this.softwareDecode) {
            if (this.renderType == Camera.RenderType.OUTPUT_Surface) {
                initialized = initSurfaceTextureDecoder(frame);
            } else {
                initialized = initSurfaceDecoder(frame);
            }
        } else {
            initialized = false;
        }
        if (!initialized) {
            releaseDecoders();
            this.softwareDecode = true;
            initialized = initFFmpegDecoder(frame);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("channel = ");
        LogUtils.i("[ThreadDecodeVideo]", ChannelLogHelper.appendChannelInfo(this.channel, sb, ", initDecode codecId = ").append(frame.getCodecId()).append(" softwareDecode = ").append(this.softwareDecode).append(" init = ").append(initialized).toString());
        return initialized;
    }

    /**
     * A decoder whose init fails stays in the decoder field until releaseDecoders runs after the
     * loop exits.
     */
    private boolean initFFmpegDecoder(AVFrame frame) {
        this.decoder = new FFmpeg();
        boolean init = this.decoder.init(frame.getCodecId());
        if (init) {
            addSurfacesToFFmpeg();
        }
        return init;
    }

    /**
     * The output surface is null for every render type except OUTPUT_NULL, which may wait up to 3
     * s for each monitor's surface.
     */
    private boolean initSurfaceDecoder(AVFrame frame) {
        this.surfaceDecoder = new MediaDecoder();
        return this.surfaceDecoder.initDecoder(getOutputSurface(), this.renderType, frame);
    }

    /**
     * Builds the chain renderer texture, then SurfaceTexture, then Surface, then MediaDecoder.
     * onFrameAvailable reports each decoded frame, and the renderer copies the texture onto the
     * monitor surfaces added at the end. If a step fails, initDecode releases whatever was built.
     */
    private boolean initSurfaceTextureDecoder(AVFrame frame) {
        this.surfaceRenderer = new SurfaceRenderer();
        if (!this.surfaceRenderer.init(this.channel.videoRotation)) {
            return false;
        }
        int textureId = this.surfaceRenderer.getTextureId();
        this.surfaceTexture = new SurfaceTexture(textureId);
        this.surfaceTexture.setOnFrameAvailableListener(texture -> onFrameAvailable(texture));
        this.surface = new Surface(this.surfaceTexture);
        this.surfaceDecoder = new MediaDecoder();
        if (this.surfaceDecoder.initDecoder(this.surface, this.renderType, frame)) {
            addSurfacesToRenderer();
            return true;
        }
        return false;
    }

    /**
     * The SurfaceTexture listener may run on a thread other than the decode loop, so the flag is
     * set under the same lock that renderFrame uses to read and clear it.
     */
    private void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this) {
            this.frameAvailable = true;
        }
    }
}
