package com.belvirex.basic.arch.mvp;

/**
 * A presenter of the MVP screens: it may hold its view, which the screen detaches when it is
 * destroyed.
 */
public abstract class AbstractPresenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
