/*
 * Uploads a local file or a content Uri to a URL as an octet-stream request body, and reports
 * progress, failure and completion to an optional UploadListener on the Android main thread. Each
 * upload is a cold Observable built with Observable.create. The request body reports progress
 * integers into the emitter, and upload runs the HTTP call and turns its response into completion
 * or error on that same emitter. When a LifecycleOwner is given, the resulting Disposable is
 * registered under that owner with RxRequestUtils.disposeManager.
 */
package com.belvirex.sdk.http;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.sdk.http.api.ServerApiService;
import com.belvirex.sdk.http.listener.UploadListener;
import com.belvirex.sdk.http.misc.ProgressFileRequestBody;
import com.belvirex.sdk.http.misc.ProgressUriRequestBody;
import com.belvirex.sdk.http.utils.Utils;
import com.belvirex.sdk.logger.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UploadUtils {

    private static final String TAG = UploadUtils.class.getSimpleName();

    /**
     * Runs the HTTP call on the io scheduler and bridges its outcome into the caller's emitter;
     * the response content itself never reaches the subscriber.
     */
    private static void upload(String url, RequestBody body, ObservableEmitter<Object> emitter) {
        RequestUtils.createMainApi(ServerApiService.class)
                .uploadFile(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Linking the call's Disposable to the emitter means that disposing the
                        // outer upload subscription also disposes the HTTP call.
                        emitter.setDisposable(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The first response body completes the stream instead of being emitted,
                        // so the stream carries only progress integers, which the subscribers cast
                        // to Integer.
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // If onNext has already completed the emitter, this second onComplete is
                        // ignored by the RxJava create emitter.
                        emitter.onComplete();
                    }
                });
    }

    /**
     * Every subscription builds a new request body and starts a new upload. distinctUntilChanged
     * drops consecutive repeated progress values, so 5, 5, 6 arrives as 5, 6.
     */
    private static Observable<Object> createFileObservable(final String url, final File file){
        return Observable.create(emitter -> {
            final ProgressFileRequestBody requestBody =
                    new ProgressFileRequestBody(
                            file,
                            "application/octet-stream",
                            new FileProgressListener(emitter));
            upload(url, requestBody, emitter);
        }).distinctUntilChanged();
    }

    /**
     * Same flow as createFileObservable, except that the body reads from the Uri through the
     * application Context taken from BaseApplication.
     */
    private static Observable<Object> createUriObservable(final String url, final Uri uri, String fileName){
        return Observable.create(emitter -> {
            final ProgressUriRequestBody requestBody =
                    new ProgressUriRequestBody(
                            BaseApplication.getContext(),
                            uri,
                            "application/octet-stream",
                            new UriProgressListener(emitter));
            upload(url, requestBody, emitter);
        }).distinctUntilChanged();
    }

    /**
     * A null owner leaves the upload untracked, so it runs until it terminates.
     */
    public static void uploadFile(String url, String path, @Nullable UploadListener listener) {
        uploadFile(null, url, path, listener);
    }

    public static void uploadFile(String url, Uri uri, String fileName, @Nullable UploadListener listener) {
        uploadFile(null, url, uri, fileName, listener);
    }

    public static void uploadFile(@Nullable LifecycleOwner owner, String url, String path, final @Nullable UploadListener listener) {
        final File file = new File(path);
        // A missing or zero-length file is rejected before any request is made. The listener, if
        // present, gets FileNotFoundException synchronously on the calling thread, and nothing is
        // subscribed.
        if (file.exists() && file.length() > 0L) {
            // subscribeOn(io) runs the create block, which builds the body and starts the call,
            // off the calling thread. observeOn(mainThread) delivers progress, error and success
            // to the listener on the main thread.
            Disposable uploadDisposable =
                    UploadUtils.createFileObservable(url, file)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    o -> {
                                        if (listener != null){
                                            listener.onProgress((Integer) o);
                                        }
                                        LogUtils.d("Upload", "Progress: " + o + "%");
                                    },
                                    e -> {
                                        if (listener != null){
                                            listener.onError(e);
                                        }
                                        LogUtils.e("Upload", "Upload failed:" + Utils.getStackTraceString(e));
                                    },
                                    () -> {
                                        if (listener != null){
                                            listener.onSuccess();
                                        }
                                    }
                            );
            // With an owner, the Disposable is handed to the dispose manager keyed by that owner;
            // without one, it is not kept anywhere.
            if (owner != null) {
                RxRequestUtils.disposeManager.addDispose(owner, uploadDisposable);
            }
        } else {
            if (listener != null){
                listener.onError(new FileNotFoundException());
            }
        }
    }

    /**
     * Unlike the path overload, this one makes no existence or size check before the Uri upload is
     * subscribed.
     */
    public static void uploadFile(@Nullable LifecycleOwner owner, String url, Uri uri, String filePath, final @Nullable UploadListener listener) {
        Disposable uploadDisposable =
                UploadUtils.createUriObservable(url, uri, filePath)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                o -> {
                                    if (listener != null){
                                        listener.onProgress((Integer) o);
                                    }
                                    LogUtils.d("Upload", "Progress: " + o + "%");
                                },
                                e -> {
                                    if (listener != null){
                                        listener.onError(e);
                                    }
                                    LogUtils.e("Upload", "Upload failed:" + Utils.getStackTraceString(e));
                                },
                                () -> {
                                    if (listener != null){
                                        listener.onSuccess();
                                    }
                                }
                        );

        if (owner != null){
            RxRequestUtils.disposeManager.addDispose(owner, uploadDisposable);
        }

    }


    /**
     * An upload's result for a screen (its owner): success, an HTTP failure with the server's code
     * and message (isLogout when the session ended, delCode 0), or any other error.
     */
    public abstract static class UploadCallback implements UploadListener {
        protected final LifecycleOwner owner;

        public UploadCallback(@Nullable LifecycleOwner owner) {
            this.owner = owner;
        }

        public abstract void success(String s);

        public abstract void error(Throwable throwable);

        public abstract void failed(String code, String message, boolean isLogout, int delCode);

        /**
         * Progress is ignored by default; subclasses can override this to show it.
         */
        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onSuccess() {
            // success always receives null here, because the upload discards the response body.
            success(null);
        }

        @Override
        public void onError(Throwable throwable) {
            if (throwable instanceof com.belvirex.sdk.http.bean.ApiException) {
                com.belvirex.sdk.http.bean.ApiException e = (com.belvirex.sdk.http.bean.ApiException) throwable;
                // The code comparison is exact and tolerates null because the literal is the
                // receiver, so a null code gives isLogout false. Any Throwable that is not an
                // ApiException, such as the FileNotFoundException from the path check, goes to
                // error instead.
                failed(e.getCode(), e.getMessage(), "E_000_003".equals(e.getCode()), 0);
            } else {
                error(throwable);
            }
        }
    }
}
