/*
 * Streams a file as an OkHttp request body and opens the file anew on each writeTo, so the body
 * can be written more than once. The static write loop, which ProgressUriRequestBody also uses,
 * turns the bytes written into whole percentages for the listener.
 */
package com.belvirex.sdk.http.misc;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** A file body that reports the percentage written as it is sent. */
public class ProgressFileRequestBody extends RequestBody {
    /** Told each time the written percentage changes. */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    private final File file;
    private final MediaType contentType;
    private final ProgressListener listener;

    public ProgressFileRequestBody(File file, String contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = MediaType.parse(contentType);
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            write(in, contentLength(), sink, listener);
        }
    }

    /** Copies the stream to the sink, reporting each new whole percentage of {@code total}. */
    static void write(InputStream in, long total, BufferedSink sink, ProgressListener listener) throws IOException {
        byte[] buffer = new byte[8192];
        long written = 0;
        // Starting at -1 makes the first chunk always report, even at 0 percent.
        int lastPercent = -1;
        int n;
        while ((n = in.read(buffer)) != -1) {
            sink.write(buffer, 0, n);
            written += n;
            // The long product cannot overflow. With total 10000 and reads of 8192 then 1808
            // bytes, the listener gets 81 then 100. A total of 0 or below reports 0 once.
            int percent = total > 0 ? (int) (written * 100 / total) : 0;
            if (percent != lastPercent && listener != null) {
                lastPercent = percent;
                listener.onProgress(percent);
            }
        }
    }
}
