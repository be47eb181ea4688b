package com.belvirex.basic.arch.mvp;

/**
 * A view that shows a loading indicator while a request runs.
 */
public interface IBaseLoadingView extends IBaseView {
    void showLoading();

    void showLoading(String loadingText);

    void dismissLoading();
}
