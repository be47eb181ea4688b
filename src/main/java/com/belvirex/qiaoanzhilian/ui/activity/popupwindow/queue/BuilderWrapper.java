/*
 * Wraps one popup builder in two RxJava emitters joined by zip, so its popup is built only once
 * both its data result and its turn in the queue have arrived. Calling wrap() subscribes at once,
 * which stores the request emitter and the chain emitter in fields. The request then starts right
 * away or, when delayed, from showCurrent(). startRequest() feeds the request emitter with a
 * success or failure result, showCurrent() feeds the chain emitter, and the zip function either
 * builds the popup or skips to the next one through the chain.
 */
package com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

/**
 * 根据 PopWinBuilder 构造的执行时机、先后顺序 封装到 Observable 的类
 */
class BuilderWrapper<T> {
    /**
     * BuilderWrapper 和 PopWinBuilder 一一绑定，可以用 mBuilderName 确定其唯一性
     */
    public String mBuilderName;
    /**
     * 传入的 Builder
     */
    private final PopWinBuilder<T> mBuilder;
    /**
     * 传入的 Builder 是否需要延时请求
     */
    private final boolean mDelayRequest;
    /**
     * 真正接收网络请求的 Observer
     */
    private ObservableEmitter<? super ResultWrapper<T>> mNetSubscriber;
    /**
     * 通知 mLifecycleOwner 按照 Builder 进行弹窗 的 Observer
     */
    private ObservableEmitter<? super PopChain> mSubscriber;

    /**
     * BuilderWrapper 的构造方法，注意这个构造方法调用时机，外界保证与 Builder 的一一绑定
     */
    public BuilderWrapper(PopWinBuilder<T> builder, boolean delayRequest) {
        this.mBuilder = builder;
        // A blank name falls back to the builder's class name, so two unnamed builders of one
        // class count as the same wrapper and the queue keeps only the first.
        this.mBuilderName = !TextUtils.isEmpty(builder.getName()) ? builder.getName() : builder.getClass().getName();
        this.mDelayRequest = delayRequest;
    }
    /**
     * 真正执行请求的方法
     */
    private void startRequest() {
        // Only network builders can supply a request; any other builder, or a null request, takes
        // the last branch and yields a success result with null data. mNetSubscriber must already
        // be set, as it is used without a null check.
        Observable<T> requestObservable = null;
        if (mBuilder instanceof PopWinNetBuilder) {
            requestObservable = ((PopWinNetBuilder<T>) mBuilder).buildRequestObservable();
        }
        if (requestObservable != null) {
            requestObservable.safeSubscribe(new Observer<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(T bo) {
                    // Completing right after the first item means a request that emits several
                    // values still delivers only its first one to the zip.
                    if (!mNetSubscriber.isDisposed()) {
                        mNetSubscriber.onNext(new ResultWrapper<>(bo));
                        mNetSubscriber.onComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (!mNetSubscriber.isDisposed()) {
                        // A failed request becomes a failure result rather than an error, so the
                        // zip still fires and the chain moves on to the next popup.
                        mNetSubscriber.onNext(new ResultWrapper<>(false));
                        mNetSubscriber.onComplete();
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        } else if (!mNetSubscriber.isDisposed()) {
            mNetSubscriber.onNext(new ResultWrapper<>(true));
            mNetSubscriber.onComplete();
        }
    }
    /**
     * 重写了 hashCode 和 equals，保证 BuilderWrapper 和 PopWinBuilder 一一对应
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        BuilderWrapper<?> that = (BuilderWrapper<?>) o;

        return Objects.equals(mBuilderName, that.mBuilderName);
    }
    /**
     * 重写了 hashCode 和 equals，保证 BuilderWrapper 和 PopWinBuilder 一一对应
     */
    @Override
    public int hashCode() {
        return (mBuilderName != null ? mBuilderName.hashCode() : 0);
    }
    /**
     * 通知 PopWindow 直接显示
     */
    public void showCurrent(final PopChain chain) {
        //延时请求，就在通知显示的时候进行请求
        if (mDelayRequest && mNetSubscriber != null && !mNetSubscriber.isDisposed()) {
            // In delayed mode the request starts only now, so the popup appears after both this
            // call and the request result.
            startRequest();
        }
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            // Emitting and then completing passes the chain into the zip once; after onComplete
            // the emitter reports disposed, so a second call does nothing.
            mSubscriber.onNext(chain);
            mSubscriber.onComplete();
        }
    }
    /**
     * 封装塞到 Observable 的核心方法
     */
    public io.reactivex.rxjava3.disposables.Disposable wrap() {
        io.reactivex.rxjava3.core.Observable<ResultWrapper<T>> netObservable =
                io.reactivex.rxjava3.core.Observable.<ResultWrapper<T>>create(new ObservableOnSubscribe<ResultWrapper<T>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ResultWrapper<T>> emitter) throws Exception {
                        // No subscribeOn is used, so this runs inside the zip subscription in
                        // wrap(), and a non-delayed request starts as soon as the builder is added
                        // to the queue.
                        mNetSubscriber = emitter;
                        //不是延时请求的，直接开始请求
                        if (!mDelayRequest) {
                            startRequest();
                        }
                    }
                })
                        .observeOn(AndroidSchedulers.mainThread());

        io.reactivex.rxjava3.core.Observable<PopChain> chainObservable =
                io.reactivex.rxjava3.core.Observable.<PopChain>create(new ObservableOnSubscribe<PopChain>() {
                    @Override
                    public void subscribe(ObservableEmitter<PopChain> emitter) throws Exception {
                        mSubscriber = emitter;
                    }
                });

        // Zip waits for one item from each side, so the popup is built only when the request has
        // finished and the chain has reached this wrapper, in either order.
        return io.reactivex.rxjava3.core.Observable.zip(netObservable,
                chainObservable,
                new BiFunction<ResultWrapper<T>, PopChain, Boolean>() {
                    @Override
                    public Boolean apply(ResultWrapper<T> tResultWrapper, PopChain chain) throws Exception {
                        //请求失败或弹窗异常时通知下一个
                        if (tResultWrapper.success) {
                            try {
                                mBuilder.buildPopWindow(tResultWrapper.result, chain);
                                return true;
                            } catch (Exception e) {
                                // A builder that throws while building its popup is skipped
                                // instead of stalling the queue.
                                chain.showNext();
                            }
                        } else {
                            chain.showNext();
                        }
                        return false;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        //success do nothing
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //error do nothing
                    }
                });
    }
    /**
     * 封装请求结果
     */
    public static class ResultWrapper<R> {
        /**
         * Stays null for failures and for builders that have no request.
         */
        public R result;
        public final boolean success;

        public ResultWrapper(boolean success) {
            this.success = success;
        }

        public ResultWrapper(R result) {
            this.success = true;
            this.result = result;
        }
    }
}
