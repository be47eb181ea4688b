/*
 * Runs each download on its own thread. That thread probes the URL with a one-byte range request
 * to learn the length, presizes the file, and splits it across worker threads that write their
 * byte ranges at their own offsets. Workers share a byte counter for overall percent and a failure
 * flag so that only the first error is reported. The coordinating thread joins them all before
 * reporting completion.
 */
package com.belvirex.downloader;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder in up to {@code threadCount} parts at once (byte ranges, when the
 * server answers ranges; else in one part), reporting start, percent, and the outcome.
 */
public final class FileDownloadTool {

    /**
     * Callbacks arrive on download threads, not the caller's; onProgress and onError can come from
     * several workers at once.
     */
    public interface Listener {
        void onStart(@NonNull File file);

        void onProgress(int progress);

        void onPaused();

        void onComplete(File file);

        void onError(String msg);
    }

    /** A running download; {@link #awaitFinish()} blocks until it has ended either way. */
    public static final class Task {
        private final CountDownLatch finished = new CountDownLatch(1);

        public void awaitFinish() throws InterruptedException {
            finished.await();
        }
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private FileDownloadTool() {
    }

    public static Task downloadApk(String url, String dirPath, String fileName, int threadCount, Listener listener) {
        Task task = new Task();
        new Thread(() -> {
            try {
                run(url, new File(dirPath, fileName), Math.max(1, threadCount), listener);
            } finally {
                // This is in finally, so awaitFinish returns even when run throws an unchecked
                // exception.
                task.finished.countDown();
            }
        }, "FileDownloadTool").start();
        return task;
    }

    private static void run(String url, File file, int threadCount, Listener listener) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            long total = rangedLength(url);
            // If the length is unknown, one worker fetches the whole file, whatever threadCount
            // says.
            int parts = total > 0 ? threadCount : 1;
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Presizing lets workers seek anywhere; an unknown length gives 0, and the single
                // worker grows the file as it writes.
                out.setLength(Math.max(total, 0));
            }
            listener.onStart(file);
            AtomicLong done = new AtomicLong();
            AtomicBoolean failed = new AtomicBoolean();
            Thread[] workers = new Thread[parts];
            // Ceiling division covers every byte: total 10 with 3 parts gives partSize 4 and
            // ranges 0-3, 4-7 and 8-9, the last clipped by min.
            long partSize = total > 0 ? (total + parts - 1) / parts : -1;
            for (int i = 0; i < parts; i++) {
                long from = total > 0 ? i * partSize : 0;
                long to = total > 0 ? Math.min(total, from + partSize) - 1 : -1;
                workers[i] = new Thread(() -> {
                    try {
                        fetch(url, file, from, to, total, done, listener);
                    } catch (IOException e) {
                        // Only the first failing worker reports; the others run to their end, and
                        // onComplete is then skipped.
                        if (failed.compareAndSet(false, true)) {
                            listener.onError(e.getMessage());
                        }
                    }
                });
                workers[i].start();
            }
            for (Thread worker : workers) {
                worker.join();
            }
            if (!failed.get()) {
                listener.onComplete(file);
            }
        } catch (IOException e) {
            listener.onError(e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            listener.onPaused();
        }
    }

    /** The file's length when the server serves byte ranges, else -1. */
    private static long rangedLength(String url) throws IOException {
        // Asks for byte 0 only; a server that supports ranges answers 206 with a Content-Range
        // such as bytes 0-0/5000, whose part after the slash is the length.
        Request probe = new Request.Builder().url(url).header("Range", "bytes=0-0").build();
        try (Response response = CLIENT.newCall(probe).execute()) {
            String range = response.header("Content-Range");
            if (response.code() != 206 || range == null || !range.contains("/")) {
                return -1;
            }
            try {
                return Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    private static void fetch(String url, File file, long from, long to, long total, AtomicLong done,
                              Listener listener) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        // A negative to marks the single-part case, which requests the whole body without a Range
        // header.
        if (to >= 0) {
            request.header("Range", "bytes=" + from + "-" + to);
        }
        try (Response response = CLIENT.newCall(request.build()).execute();
             RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // Percent is of the whole file: the probed total, or else this body's Content-Length,
            // which OkHttp reports as -1 when unknown, leaving progress at 0.
            long length = total > 0 ? total : body.contentLength();
            out.seek(from);
            byte[] buffer = new byte[8192];
            int lastPercent = -1;
            int n;
            try (InputStream in = body.byteStream()) {
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    // The counter is shared by all parts, so sum counts bytes from every worker;
                    // long math keeps sum * 100 from overflowing. For example, 2500 of 10000 bytes
                    // gives 25.
                    long sum = done.addAndGet(n);
                    int percent = length > 0 ? (int) (sum * 100 / length) : 0;
                    // lastPercent belongs to each worker, so two workers may report the same
                    // percent.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(percent);
                    }
                }
            }
        }
    }
}
