/*
 * Keeps an ordered list of popup builder wrappers for a lifecycle owner and shows their popups one
 * at a time. Each added builder is wrapped and subscribed at once. startPopup() appends a closing
 * sentinel and starts a chain at index 0, and the sentinel's build step resets the list, the
 * subscriptions and the in-progress flag so the queue can be reused. Destroying the owner clears
 * everything.
 */
package com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PopWinQueue implements DefaultLifecycleObserver {
    //维护的 Wrapper List
    private final List<BuilderWrapper<?>> mWrapperList = new ArrayList<>();
    private final CompositeDisposable mSubscription;
    /**
     * True from startPopup() until the sentinel runs; while set, the sentinel is the last entry
     * and new builders go in front of it.
     */
    private boolean mInPop;

    public PopWinQueue(LifecycleOwner lifecycleOwner) {
        this.mSubscription = new CompositeDisposable();
        //添加 LifecycleObserver
        lifecycleOwner.getLifecycle().addObserver(this);
    }
    /**
     * 添加 Builder，这里一般就是外界进行调取，默认不会延时加载
     */
    public <T> void addBuilder(PopWinBuilder<T> builder) {
        addBuilder(builder, false);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Log.d("PopWinQueue", "LifecycleOwner onDestroy");
        mWrapperList.clear();
        // After dispose() the composite disposes any later additions at once, so builders added
        // after destruction never show.
        mSubscription.dispose();
        mSubscription.clear();
    }

    public int size() {
        if (mWrapperList.isEmpty()) {
            return 0;
        } else {
            if (mInPop) {
                // The sentinel is not counted while popping: three builders plus the sentinel give
                // a size of 3.
                return mWrapperList.size() - 1;
            } else {
                return mWrapperList.size();
            }
        }
    }

    /**
     * 开始弹窗
     */
    public void startPopup() {
        if (mInPop) {
            return;
        }
        if (!mWrapperList.isEmpty()) {
            //添加一个空 PopWindow 的目的，作为标记位通知出队列
            addBuilder(new LastBuilder());
            mInPop = true;
            //开始通知第一次显示
            new RealChain(mWrapperList, 0).showNext();
        }
    }
    /**
     * 真正添加 Builder 的地方，查重，然后转成 BuilderWrapper，存入列表，塞到 Observable 中，这里会进行执行时机和顺序的赋值
     */
    public <T> void addBuilder(PopWinBuilder<T> builder, boolean delayRequest) {
        if (builder == null) {
            return;
        }
        BuilderWrapper<T> wrapper = new BuilderWrapper<>(builder, delayRequest);
        //查重
        if (mWrapperList.contains(wrapper)) {
            return;
        }
        //如果正在队列中执行，就做特殊处理，不在末尾位置添加，以便正常回调在末尾
        if (mInPop && !mWrapperList.isEmpty()) {
            mWrapperList.add(mWrapperList.size() - 1, wrapper);
        } else {
            mWrapperList.add(wrapper);
        }
        mSubscription.add(wrapper.wrap());
    }
    /**
     * 在指定位置添加 Builder，位置无效时添加到末尾
     */
    public <T> void addBuilder(PopWinBuilder<T> builder, int index) {
        if (builder == null) {
            return;
        }
        BuilderWrapper<T> wrapper = new BuilderWrapper<>(builder, false);
        //查重
        if (mWrapperList.contains(wrapper)) {
            return;
        }
        //根据位置添加
        if (index >= 0 && index < mWrapperList.size()) {
            mWrapperList.add(index, wrapper);
        } else if (mInPop && !mWrapperList.isEmpty()) {
            mWrapperList.add(mWrapperList.size() - 1, wrapper);
        } else {
            mWrapperList.add(wrapper);
        }
        mSubscription.add(wrapper.wrap());
    }
    /**
     * 特殊的 Builder，用来处理最后一个可以弹窗的结束插桩
     */
    public class LastBuilder implements PopWinBuilder<Object> {

        private LastBuilder() {

        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public void buildPopWindow(Object bo, @NotNull PopChain chain) {
            // Clearing the composite disposes every wrapper subscription but, unlike dispose(),
            // still accepts new ones; no next popup is requested, so the chain stops here.
            mWrapperList.clear();
            mSubscription.clear();
            mInPop = false;
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
