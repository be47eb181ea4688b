/*
 * Wraps one Android MediaCodec video decoder for AVC or HEVC frames. Decoded pictures come back
 * either as YUV bytes in a direct ByteBuffer or are rendered straight to a Surface. initDecoder
 * picks the MIME type from the frame's codec id, creates and configures the codec, and fixes an
 * output mode. decodeFrame then drives queueInputFrame and dequeueOutputFrame in a short retry
 * loop and reports through decodeStatus and the other one-element arrays. Real output sizes and
 * the colour format are learned only from a format-change notice via readOutputFormat; uninit
 * tears the codec down and clears per-session state so initDecoder can run again.
 */
package com.tutk.IOTC;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.view.Surface;

import com.tutk.libyuv.YuvUtils;
import com.tutk.utils.LogUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MediaDecoder
{
    /** 解码器的输出模式 */
    public enum OutputMode
    {
        /** 以 YUV420Planar 输出到 Buffer */
        FormatYUV420Planar_outputBuffer(0),
        /** 以 YUV420Flexible 输出到 Image */
        FormatYUV420Flexible_outputImage(1),
        /** 输出到 Surface */
        FormatSurface_outputNull(2);

        private final int value;
        OutputMode(int value)
        {
            this.value = value;
        }
    }

    /**
     * Reused by every dequeueOutputBuffer call; its presentationTimeUs is what dequeueOutputFrame
     * copies into realTimeStamp.
     */
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private OutputMode outputMode;
    private MediaCodec codec;
    /**
     * Counts of consecutive decodeFrame calls that failed to queue input or to get output; a
     * success resets the matching count, and decodeFrame reports -2 when they reach 3 and 20.
     */
    private int inputErrorCount = 0;
    private int outputErrorCount = 0;
    /**
     * Colour format read from the codec's output format; it stays 0 until the first
     * INFO_OUTPUT_FORMAT_CHANGED, and it decides whether planar output gets a semi-planar
     * conversion.
     */
    private int colorFormat = 0;
    private boolean largeVideo = false;
    /**
     * Becomes true on the first decoded buffer and shortens both dequeue timeouts from 100 ms to
     * 10 ms, so only the start of a session waits long on the codec.
     */
    private boolean hasDecodedOutput = false;
    private ByteBuffer inputBuffer = null;
    /**
     * Holds the frame handed back to the caller: in Image mode a direct buffer owned by this
     * class, in planar mode convertedBuffer after a successful fetch, and in Surface mode it is
     * never assigned.
     */
    private ByteBuffer outputBuffer = null;
    /**
     * Direct buffer that planar output is copied or converted into before the codec buffer is
     * released; it is reallocated only when the codec buffer capacity changes.
     */
    private ByteBuffer convertedBuffer = null;

    /**
     * 初始化解码器资源
     * @param outputSurface 输出模式为 Surface 时使用的 Surface
     * @param renderType 渲染方式，决定输出到 Buffer/Image 还是 Surface
     * @param frmInfo 用于确定编码格式的帧
     * @return 初始化结果
     */
    public boolean initDecoder(Surface outputSurface, Camera.RenderType renderType, AVFrame frmInfo)
    {
        String mime;
        // Codec id 78 selects AVC and 80 selects HEVC; any other id makes initialization fail
        // before a codec is created.
        if (frmInfo.getCodecId() == 78)
        {
            mime = MediaFormat.MIMETYPE_VIDEO_AVC;
        }
        else if (frmInfo.getCodecId() == 80)
        {
            mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
        }
        else
        {
            LogUtils.e("[MediaDecode]", "no support codecId = " + (int) frmInfo.getCodecId());
            return false;
        }

        LogUtils.i("[MediaDecode]", "init codecId = " + (int) frmInfo.getCodecId());

        // 打印设备支持的编解码器
        try
        {
            // Only logs what the device offers; any exception from the codec list is swallowed so
            // it cannot stop initialization.
            logSupportedCodecs(mime);
        }
        catch (Exception ignore) {}
        
        try
        {
            // If creation throws, false is returned and nothing is configured.
            codec = MediaCodec.createDecoderByType(mime);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        MediaCodecInfo codecInfo = codec.getCodecInfo();
        int[] resolution = queryMaxResolution(codecInfo, mime);
        // The decoder counts as large when its maximum width times height reaches 4096 x 4096 =
        // 16,777,216 pixels; for example 8192 x 4320 gives 35,389,440 and is large, while 4096 x
        // 2304 gives 9,437,184 and is not.
        largeVideo = resolution[0] * resolution[1] >= 4096 * 4096;
        // 1920 x 1080 at 30 frames per second is only the starting format; the real size arrives
        // later through INFO_OUTPUT_FORMAT_CHANGED, and the maximum keys below allow streams up to
        // 3840 x 2160.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mime, 1920, 1080);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // Both Surface and no-output render types map to the Surface mode, where the codec renders
        // frames instead of returning them as bytes.
        if (renderType == Camera.RenderType.OUTPUT_Surface || renderType == Camera.RenderType.OUTPUT_NULL)
        {
            outputMode = OutputMode.FormatSurface_outputNull;
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        }
        else
        {
            // qcom 的 HEVC 解码器使用 Image 输出
            if ("OMX.qcom.video.decoder.hevc".equalsIgnoreCase(codec.getName()))
            {
                outputMode = OutputMode.FormatYUV420Flexible_outputImage;
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            }
            else
            {
                // Every other decoder is asked for planar YUV 4:2:0 read from output buffers; if
                // it reports semi-planar instead, dequeueOutputFrame converts it.
                outputMode = OutputMode.FormatYUV420Planar_outputBuffer;
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            }
        }

        LogUtils.i("[MediaDecode]", "Select MediaCodec = " + codec.getName() + ", outputMode = " + outputMode.name());
        
        mediaFormat.setInteger(MediaFormat.KEY_MAX_WIDTH, 3840);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT, 2160);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // KEY_OPERATING_RATE exists only from API 23, hence the version check.
            mediaFormat.setFloat(MediaFormat.KEY_OPERATING_RATE, 30);
        }

        try
        {
            if (outputMode == OutputMode.FormatSurface_outputNull)
            {
                // Only the Surface mode hands the Surface to configure; the byte modes pass no
                // surface so output stays readable through getOutputBuffer or getOutputImage.
                codec.configure(mediaFormat, outputSurface, null, 0);
            }
            else
            {
                codec.configure(mediaFormat, null, null, 0);
            }
            codec.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Returning false here leaves codec assigned, so uninit is still needed to release it.
            return false;
        }

        return true;
    }

    /**
     * Each teardown step sits in its own try block so that a failure in flush, stop or reset
     * cannot skip release; with no codec only the logging and field resets run.
     */
    public void uninit()
    {
        LogUtils.i("[MediaDecode]", "unInit");

        try
        {
            if (codec != null)
            {
                codec.flush();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            if (codec != null)
            {
                codec.stop();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            if (codec != null)
            {
                codec.reset();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            if (codec != null)
            {
                codec.release();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Resetting the counters and hasDecodedOutput makes the next session start with fresh
        // failure counts and the long 100 ms timeouts.
        inputErrorCount = 0;
        outputErrorCount = 0;
        hasDecodedOutput = false;
        codec = null;
        inputBuffer = null;
        outputBuffer = null;
        convertedBuffer = null;
    }

    /**
     * Makes up to five passes, each trying to queue the frame if not yet queued and then to fetch
     * one decoded frame if none fetched yet, stopping once both succeeded. With 100 ms timeouts
     * before the first output a call can block about 5 x (100 + 100) = 1000 ms; afterwards the
     * worst case is about 100 ms. The returned buffer may come from an earlier input, since the
     * codec holds frames in flight.
     */
    public ByteBuffer decodeFrame(AVFrame frameInfo, int[] videoSize, int[] memorySize, int[] decodeStatus, long timeStampUs, long[] realTimeStamp)
    {
        ByteBuffer uncompressedData = null;
        int myReliability = 5;
        boolean isDequeueInput = false;
        boolean isDequeueOutput = false;

        while ((!isDequeueInput || !isDequeueOutput) && myReliability > 0)
        {
            // 填充数据到inputBuffer中，填充到队列中等待处理。
            if (!isDequeueInput)
            {
                isDequeueInput = queueInputFrame(frameInfo, timeStampUs);
            }

            if (!isDequeueOutput)
            {
                // dequeueOutputBuffer取出解码后的视频数据
                uncompressedData = dequeueOutputFrame(videoSize, memorySize, decodeStatus, realTimeStamp);
                // dequeueOutputFrame sets status 0 whenever a buffer was dequeued, even when it
                // then drops the frame and returns null, so a dropped frame still ends the output
                // retries.
                isDequeueOutput = (decodeStatus[0] == 0);
            }

            myReliability--;
        }
        
        if (!isDequeueInput)
        {
            inputErrorCount++;
        }
        else
        {
            inputErrorCount = 0;
        }
        
        if (!isDequeueOutput)
        {
            outputErrorCount++;
        }
        else
        {
            outputErrorCount = 0;
        }

        // Uses equality, so only the call that reaches exactly 3 consecutive input failures or 20
        // consecutive output failures reports -2 and returns null; later failing calls fall
        // through to the other cases.
        if (inputErrorCount == 3 || outputErrorCount == 20)
        {
            String format = "inputErrorCount = " + inputErrorCount + " outputErrorCount = " + outputErrorCount;
            LogUtils.e("[MediaDecode]", "no support " + format);
            decodeStatus[0] = -2;
            uncompressedData = null;
        }
        else if (!isDequeueInput)
        {
            // Overwrites the 0 or -1 left by dequeueOutputFrame, while any decoded buffer obtained
            // in the same call is still returned.
            decodeStatus[0] = -3;
        }

        return uncompressedData;
    }

    /**
     * 填充数据到inputBuffer中，填充到队列中等待处理。
     * @param frameInfo 需要填充的frame
     * @param timeStampUs 同步时间戳
     * @return 是否填充成功
     */
    private boolean queueInputFrame(AVFrame frameInfo, long timeStampUs)
    {
        int inputIndex = -1;
        try
        {
            // 100 ms before the first decoded frame and 10 ms afterwards; dequeueOutputFrame
            // applies the same rule to output.
            long timeoutUs = hasDecodedOutput ? 10_000L : 100_000L;
            inputIndex = codec.dequeueInputBuffer(timeoutUs);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            LogUtils.e("[MediaDecode]" , "IllegalStateException dequeueInputBuffer " + Log.getStackTraceString(e));
        }

        // Success means only that an input index was obtained; a negative index, including the -1
        // left by a caught exception, means the frame was not consumed and decodeFrame retries it.
        boolean isDequeueInput = inputIndex >= 0;

        if (isDequeueInput)
        {
            try
            {
                inputBuffer = codec.getInputBuffer(inputIndex);
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
                LogUtils.e("[MediaDecode]" , "IllegalStateException getInputBuffer " + Log.getStackTraceString(e));
            }

            try
            {
                if (null != inputBuffer)
                {
                    ((Buffer) inputBuffer).clear();
                    // After the clear the whole frame lands from position 0; its full length is
                    // submitted with the caller's timestamp, and I-frames carry the key-frame
                    // flag.
                    inputBuffer.put(frameInfo.getFrameData(), 0, frameInfo.getFrameData().length);
                    int flags = frameInfo.isIFrame() ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    codec.queueInputBuffer(inputIndex, 0, frameInfo.getFrameData().length, timeStampUs, flags);
                }
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
                LogUtils.e("[MediaDecode]" , "IllegalStateException queueInputBuffer " + Log.getStackTraceString(e));
            }
        }

        LogUtils.d("[MediaDecode]", "decodeOneFrame inputIndex = " + inputIndex + " number = " + frameInfo.getFrmNo() + " success = " + isDequeueInput);
        return isDequeueInput;
    }

    /**
     * 从解码后的输出中取出一帧解码数据，输出格式变化时刷新视频大小和内存大小
     * @param videoSize 输出：裁剪后的视频大小
     * @param memorySize 输出：解码输出的内存大小
     * @param decodeStatus 当前处理的状态
     * @param realTimeStamp 当前解码后的时间戳
     * @return 解码后的数据结果，未取到数据或判断为绿屏时为null
     */
    private ByteBuffer dequeueOutputFrame(int[] videoSize, int[] memorySize, int[] decodeStatus, long[] realTimeStamp)
    {
        int outputIndex = -1;
        try
        {
            long timeoutUs = hasDecodedOutput ? 10_000L : 100_000L;
            outputIndex = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            LogUtils.e("[MediaDecode]" , "IllegalStateException dequeueOutputBuffer " + Log.getStackTraceString(e));
        }

        // Only non-negative indices are real buffers; negative values are codec notices or the -1
        // left by a caught exception and are handled by the switch further down.
        if (outputIndex >= 0)
        {
            hasDecodedOutput = true;
            switch (outputMode)
            {
                case FormatYUV420Flexible_outputImage:
                    Image image = null;
                    try
                    {
                        image = codec.getOutputImage(outputIndex);
                    }
                    catch (IllegalStateException e)
                    {
                        e.printStackTrace();
                        LogUtils.e("[MediaDecode]" , "IllegalStateException getOutputImage " + Log.getStackTraceString(e));
                    }

                    if (image != null)
                    {
                        ByteBuffer y = image.getPlanes()[0].getBuffer();
                        ByteBuffer u = image.getPlanes()[1].getBuffer();
                        ByteBuffer v = image.getPlanes()[2].getBuffer();
                        int strideY = image.getPlanes()[0].getRowStride();
                        int strideU = image.getPlanes()[1].getRowStride();
                        int strideV = image.getPlanes()[2].getRowStride();
                        int stridePixel = image.getPlanes()[1].getPixelStride();
                        int width = image.getWidth();
                        int height = image.getHeight();

                        // Packed size of a 4:2:0 frame without stride padding: for 1920 x 1080 it
                        // is 1920 * 1080 * 3 / 2 = 3,110,400 bytes, and the buffer is reallocated
                        // only when that size changes.
                        int capacity = width * height * 3 / 2;
                        if (outputBuffer == null || outputBuffer.capacity() != capacity)
                        {
                            outputBuffer = ByteBuffer.allocateDirect(capacity);
                        }

                        // Copies the three planes, using their row strides and the chroma pixel
                        // stride, into outputBuffer before the Image is closed and its codec
                        // buffer released.
                        YuvUtils.copyImagePlanes(y, strideY,
                                u, strideU,
                                v, strideV,
                                stridePixel,
                                width, height,
                                outputBuffer);

                        image.close();
                    }

                    try
                    {
                        // The index is released in every case, even when no Image was obtained, so
                        // the codec gets the buffer back.
                        codec.releaseOutputBuffer(outputIndex, false);
                    }
                    catch (IllegalStateException e)
                    {
                        e.printStackTrace();
                        LogUtils.e("[MediaDecode]" , "IllegalStateException releaseOutputBuffer " + Log.getStackTraceString(e));
                    }
                    break;

                case FormatYUV420Planar_outputBuffer:
                    try
                    {
                        // This codec buffer is valid only until releaseOutputBuffer below, which
                        // is why its bytes are copied into convertedBuffer first.
                        outputBuffer = codec.getOutputBuffer(outputIndex);
                    }
                    catch (IllegalStateException e)
                    {
                        e.printStackTrace();
                        LogUtils.e("[MediaDecode]" , "IllegalStateException getOutputBuffer " + Log.getStackTraceString(e));
                    }

                    if (outputBuffer != null)
                    {
                        // 输出格式为 YUV420SemiPlanar 时，调用 libyuv 工具类进行转换
                        // The converted buffer is reused while the codec buffer's capacity stays
                        // the same.
                        if (convertedBuffer == null || convertedBuffer.capacity() != outputBuffer.capacity())
                        {
                            convertedBuffer = ByteBuffer.allocateDirect(outputBuffer.capacity());
                        }
                        // memorySize holds the stride width and height from readOutputFormat, not
                        // the cropped video size, and those are the dimensions the conversion is
                        // given.
                        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
                        {
                            // colorFormat is 0 until the first format change, so no conversion
                            // happens before then.
                            YuvUtils.convertSemiPlanar(outputBuffer, outputBuffer.capacity(), memorySize[0], memorySize[1], convertedBuffer);
                        }
                        else
                        {
                            // Copied out, since the codec buffer is reused once released.
                            ByteBuffer source = outputBuffer.duplicate();
                            ((Buffer) source).clear();
                            ((Buffer) convertedBuffer).clear();
                            // Copying from a cleared duplicate takes the whole capacity without
                            // moving the codec buffer's own position and limit, which are then
                            // mirrored onto the copy.
                            convertedBuffer.put(source);
                            ((Buffer) convertedBuffer).limit(outputBuffer.limit());
                            ((Buffer) convertedBuffer).position(outputBuffer.position());
                        }
                        // From here outputBuffer refers to memory owned by this class, so it stays
                        // readable after the codec index is released.
                        outputBuffer = convertedBuffer;
                    }

                    try
                    {
                        codec.releaseOutputBuffer(outputIndex, false);
                    }
                    catch (IllegalStateException e)
                    {
                        e.printStackTrace();
                        LogUtils.e("[MediaDecode]" , "IllegalStateException releaseOutputBuffer " + Log.getStackTraceString(e));
                    }
                    break;

                default:
                    try
                    {
                        // Passing true renders the frame to the configured Surface; outputBuffer
                        // is not assigned in this mode.
                        codec.releaseOutputBuffer(outputIndex, true);
                    }
                    catch (IllegalStateException e)
                    {
                        e.printStackTrace();
                        LogUtils.e("[MediaDecode]" , "IllegalStateException releaseOutputBuffer " + Log.getStackTraceString(e));
                    }
                    break;
            }
        }

        switch (outputIndex)
        {
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // A format change is the only place the real sizes and colour format are learned;
                // it arrives as a negative index, so this call still reports -1.
                colorFormat = readOutputFormat(videoSize, memorySize);
                LogUtils.w("[MediaDecode]", "decodeOneFrame output changed, videoSize = " + videoSize[0] + "x" + videoSize[1] +
                               ", memorySize = " + memorySize[0] + "x" + memorySize[1] +
                               ", format = " + colorFormat);
                break;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                LogUtils.w("[MediaDecode]", "decodeOneFrame output buffers changed");
                break;
            default:
                break;
        }

        boolean isDequeueOutput = outputIndex >= 0;
        // The presentation time comes from the dequeued buffer, so it identifies which submitted
        // frame was decoded; it is 0 when nothing was dequeued.
        realTimeStamp[0] = isDequeueOutput ? bufferInfo.presentationTimeUs : 0;

        LogUtils.d("[MediaDecode]", "decodeOneFrame outputIndex = " + outputIndex + " success = " + isDequeueOutput);
        if (!isDequeueOutput)
        {
            decodeStatus[0] = -1;
            return null;
        }
        
        decodeStatus[0] = 0;

        if (outputBuffer != null)
        {
            long startTime = System.currentTimeMillis();
            // 绿屏检测，命中则丢弃该帧
            boolean isGreenScreen = YuvUtils.isGreenScreen(outputBuffer, memorySize[0], memorySize[1]);
            if (isGreenScreen)
            {
                LogUtils.e("[MediaDecode]", "Drop this yuvData by GreenScreen, spent = " + (System.currentTimeMillis() - startTime) + " ms");
                return null;
            }
        }

        // In Surface mode this is null, since frames were rendered rather than copied.
        return outputBuffer;
    }

    /**
     * Set by initDecoder from the chosen decoder's capabilities; uninit does not reset it.
     */
    public boolean isLargeVideo()
    {
        return largeVideo;
    }

    /**
     * Stride size comes from KEY_WIDTH and KEY_HEIGHT, visible size from the inclusive crop edges
     * when both are present: with crop-top 0 and crop-bottom 1079 on a 1088-row buffer, height is
     * 1079 + 1 - 0 = 1080 while memorySize[1] stays 1088.
     */
    private int readOutputFormat(int[] videoSize, int[] memorySize)
    {
        MediaFormat outputFormat = codec.getOutputFormat();

        int strideWidth = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
        int strideHeight = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        memorySize[0] = strideWidth;
        memorySize[1] = strideHeight;

        int videoWidth;
        int videoHeight;

        if (outputFormat.containsKey("crop-left") && outputFormat.containsKey("crop-right"))
        {
            videoWidth = outputFormat.getInteger("crop-right") + 1 - outputFormat.getInteger("crop-left");
        }
        else
        {
            videoWidth = strideWidth;
        }

        if (outputFormat.containsKey(MediaFormat.KEY_CROP_TOP) && outputFormat.containsKey(MediaFormat.KEY_CROP_BOTTOM))
        {
            videoHeight = outputFormat.getInteger(MediaFormat.KEY_CROP_BOTTOM) + 1 - outputFormat.getInteger(MediaFormat.KEY_CROP_TOP);
        }
        else
        {
            videoHeight = strideHeight;
        }

        videoSize[0] = videoWidth;
        videoSize[1] = videoHeight;
        return outputFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
    }

    /**
     * Walks every codec on the device, skips encoders, and logs the name and maximum size of each
     * decoder whose types include the MIME type, compared without regard to case.
     */
    private void logSupportedCodecs(String mime)
    {
        int numCodecs = MediaCodecList.getCodecCount();

        for (int i = 0; i < numCodecs; i++)
        {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            // 只输出解码器
            if (codecInfo.isEncoder()) continue;

            for (String type : codecInfo.getSupportedTypes())
            {
                // 筛选指定 MIME
                if (type.equalsIgnoreCase(mime))
                {
                    int[] maxResolution = queryMaxResolution(codecInfo, type);
                    DebugLog.appendAndLog(new StringBuilder("MediaCodec：").append(codecInfo.getName())
                            .append(", Support Max: ").append(maxResolution[0])
                            .append(" x "), maxResolution[1], "[MediaDecode]");
                }
            }
        }
    }

    /**
     * Returns the upper ends of the supported width and height ranges, taken separately, as
     * {width, height}; the pair feeds the log and the large-video check.
     */
    private int[] queryMaxResolution(MediaCodecInfo codecInfo, String type)
    {
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(type);
        // 获取该编解码器支持的视频能力
        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
        // 最大宽度和高度（区间）
        Range<Integer> widthRange = videoCapabilities.getSupportedWidths();
        Range<Integer> heightRange = videoCapabilities.getSupportedHeights();
        return new int[]{widthRange.getUpper(), heightRange.getUpper()};
    }
}
