/*
 * Stand-in for the com.yyl.ffmpeg FFmpeg wrapper (a native FFmpeg AAR that no registry serves).
 * The app runs one kind of command through it: "ffmpeg [-y] -i IN -acodec copy -vcodec copy -f mp4
 * OUT", a remux of a recording's streams into an MP4 without re-encoding (-y overwrites OUT, as every
 * remux here does). This stand-in does that remux
 * with the platform's MediaExtractor and MediaMuxer on a worker thread, one command at a time;
 * any other command fails with ERROR_UNSUPPORTED. exitffmpeg stops a running remux (its callback
 * then reports ERROR_CANCELLED).
 */
package com.yyl.ffmpeg;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegUtils {

    public static final int ERROR_UNSUPPORTED = -1;
    public static final int ERROR_FAILED = -2;
    public static final int ERROR_CANCELLED = -3;

    private static final Pattern REMUX = Pattern.compile(
            "^ffmpeg\\s+(?:-y\\s+)?-i\\s+(\\S+)\\s+-acodec\\s+copy\\s+-vcodec\\s+copy\\s+-f\\s+mp4\\s+(\\S+)\\s*$");
    private static final FFmpegUtils INSTANCE = new FFmpegUtils();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile boolean cancelled;

    public static FFmpegUtils getInstance() {
        return INSTANCE;
    }

    private FFmpegUtils() {
    }

    public void execffmpeg(String command, FFmpegCallBack callBack) {
        Matcher m = command == null ? null : REMUX.matcher(command.trim());
        if (m == null || !m.matches()) {
            if (callBack != null) callBack.onFailure(ERROR_UNSUPPORTED);
            return;
        }
        String in = m.group(1);
        String out = m.group(2);
        cancelled = false;
        worker.execute(() -> {
            int result = remux(in, out);
            if (callBack == null) return;
            if (result == 0) callBack.onSuccess();
            else callBack.onFailure(result);
        });
    }

    /** Stops the running remux, if any. */
    public void exitffmpeg() {
        cancelled = true;
    }

    private int remux(String in, String out) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            extractor.setDataSource(in);
            muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int count = extractor.getTrackCount();
            int[] map = new int[count];
            int maxSize = 1 << 20;
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                map[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    map[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            muxer.start();
            started = true;
            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!cancelled) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) break;
                int track = map[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    info.set(0, size, extractor.getSampleTime(),
                            (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            return cancelled ? ERROR_CANCELLED : 0;
        } catch (Exception | Error e) {
            return ERROR_FAILED;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    if (started) muxer.stop();
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
