/*
 * Streams a response body to disk inside an Observable that emits Integer percentages while it
 * reads and emits the target File last. A single subscriber tells progress from completion by the
 * item's type. The body comes from the main server's downloadFile call, fetched synchronously on
 * the io thread. Any exception thrown there or while writing ends the stream and reaches
 * listener.onError.
 */
package com.belvirex.sdk.http;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.sdk.http.api.ServerApiService;
import com.belvirex.sdk.http.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a path on the io scheduler; progress (percent, when asked for) and the outcome
 * reach the listener on the main thread. A download made for a lifecycle owner stops when the owner
 * is destroyed.
 */
public final class DownloadUtils {
    private DownloadUtils() {
    }

    public static void downloadFile(String url, String filePath, @Nullable DownloadListener listener) {
        downloadFile(null, true, url, filePath, listener);
    }

    public static void downloadFile(@Nullable LifecycleOwner owner, boolean withProgress, String url, String filePath,
                                    @Nullable DownloadListener listener) {
        Disposable disposable = Observable.create(emitter -> {
                    File file = new File(filePath);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    ResponseBody body = RequestUtils.createMainApi(ServerApiService.class).downloadFile(url).blockingFirst();
                    long total = body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int last = -1;
                        int n;
                        // Checking isDisposed stops reading once the owner's disposal has ended
                        // the subscription; the onNext and onComplete after the loop then reach no
                        // one.
                        while ((n = in.read(buffer)) != -1 && !emitter.isDisposed()) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The product is a long, so large files cannot overflow it. With total
                            // 20000 and reads of 8192, 8192 and 3616 bytes, the percents are 40,
                            // 81 and 100. A total of 0 or an unknown length of -1 keeps every
                            // percent at 0, so only one 0 is sent.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Only a changed percentage is emitted, and with withProgress false
                            // the File is the only item.
                            if (withProgress && percent != last) {
                                last = percent;
                                emitter.onNext(percent);
                            }
                        }
                    }
                    emitter.onNext(file);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (listener == null) {
                        return;
                    }
                    // The File is always the last item; every item before it is an Integer
                    // percent.
                    if (o instanceof File) {
                        listener.onSuccess((File) o);
                    } else {
                        listener.onProgress((Integer) o);
                    }
                }, e -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                });
        // Without an owner the disposable is not kept, so the download runs to its end.
        if (owner != null) {
            RxRequestUtils.disposeManager.addDispose(owner, disposable);
        }
    }
}
