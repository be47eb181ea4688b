/*
 * Sends the content behind a Uri as a request body and asks the content resolver afresh for its
 * length and its stream each time. The bytes are copied with ProgressFileRequestBody.write, and
 * this class's listener is adapted to it by method reference.
 */
package com.belvirex.sdk.http.misc;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** A content Uri body that reports the percentage written as it is sent. */
public class ProgressUriRequestBody extends RequestBody {
    /** Told each time the written percentage changes. */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    private final Context context;
    private final Uri uri;
    private final MediaType contentType;
    private final ProgressListener listener;

    public ProgressUriRequestBody(Context context, Uri uri, String contentType, ProgressListener listener) {
        this.context = context;
        this.uri = uri;
        this.contentType = MediaType.parse(contentType);
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // A length of -1 tells OkHttp the size is unknown. It is returned when the provider gives
        // no descriptor, fails to open one, or does not know the size.
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd == null ? -1 : fd.getLength();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream may return null; throwing here makes that the call's failure instead
            // of an empty body.
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            // contentLength() opens the descriptor again; when it gives -1, the listener hears a
            // single 0.
            ProgressFileRequestBody.write(in, contentLength(), sink, listener::onProgress);
        }
    }
}
