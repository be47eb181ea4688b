package com.belvirex.sdk.http;

import android.content.Context;
import android.app.Activity;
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
import retrofit2.HttpException;

public class UploadUtils {

    private static final String TAG = UploadUtils.class.getSimpleName();

    /**
     * Runs the upload request and turns its outcome into terminal events on the caller's emitter.
     * The response body is never read. The first onNext already completes the emitter, so the
     * later onComplete arrives after a terminal event, which the create emitter ignores.
     */
    private static void upload(String url, RequestBody body, ObservableEmitter<Object> emitter) {
        RequestUtils.createMainApi(ServerApiService.class)
                .uploadFile(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                });
    }

    private static Observable<Object> createFileObservable(final String url, final File file){
        // Progress from the request body reaches the emitter as onNext values.
        // distinctUntilChanged drops repeats, so 5, 5, 6 reaches subscribers as 5, 6.
        return Observable.create(emitter -> {
            final ProgressFileRequestBody requestBody =
                    new ProgressFileRequestBody(
                            file,
                            "application/octet-stream",
                            new FileProgressListener(emitter));
            upload(url, requestBody, emitter);
        }).distinctUntilChanged();
    }

    private static Observable<Object> createUriObservable(final String url, final Uri uri, String fileName){
        // The Uri body is opened through the application context from BaseApplication, not a
        // caller-supplied one.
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
     * Without an owner the disposable is not registered anywhere, so the upload runs to completion
     * or error.
     */
    public static void uploadFile(String url, String path, @Nullable UploadListener listener) {
        uploadFile(null, url, path, listener);
    }

    public static void uploadFile(String url, Uri uri, String fileName, @Nullable UploadListener listener) {
        uploadFile(null, url, uri, fileName, listener);
    }

    /**
     * Path variant. The file must exist and have a length above zero. Otherwise nothing is sent
     * and the listener gets a FileNotFoundException right away on the calling thread. Success,
     * error and progress callbacks run on the main thread.
     */
    public static void uploadFile(@Nullable LifecycleOwner owner, String url, String path, final @Nullable UploadListener listener) {
        final File file = new File(path);
        if (file.exists() && file.length() > 0L) {
            // subscribeOn(io) builds the body and starts the request off the caller's thread.
            // observeOn(mainThread) delivers every listener call on the main thread.
            Disposable uploadDisposable =
                    UploadUtils.createFileObservable(url, file)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    o -> {
                                        if (listener != null){
                                            // The cast holds because both progress listeners only
                                            // emit ints, which are boxed as Integer.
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
            // With an owner, the disposable is handed to disposeManager under that owner. Without
            // one, nothing keeps a handle to it.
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
     * Uri variant. Unlike the path variant there is no existence or size check, so a bad Uri only
     * shows up through onError.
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
     * A screen's upload answer: success, a request that failed on the way (error), or one the
     * server refused (failed: its HTTP status as code and delCode, isLogout when the session is no
     * longer valid). Progress is not reported, and answers for a screen already finishing are
     * dropped.
     */
    public abstract static class UploadCallback implements UploadListener {
        private final Context context;

        public UploadCallback(Context context) {
            this.context = context;
        }

        public abstract void success(@Nullable String s);

        public abstract void error(@Nullable Throwable throwable);

        public abstract void failed(String code, @Nullable String message, boolean isLogout, int delCode);

        private boolean gone() {
            return context instanceof Activity && ((Activity) context).isFinishing();
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onSuccess() {
            if (!gone()) success(null);
        }

        @Override
        public void onError(Throwable throwable) {
            if (gone()) return;
            if (throwable instanceof HttpException) {
                int status = ((HttpException) throwable).code();
                failed(String.valueOf(status), throwable.getMessage(), status == 401, status);
            } else {
                error(throwable);
            }
        }
    }
}
