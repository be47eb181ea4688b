package com.belvirex.lib_common_ui.view;

/**
 * A SuperSwipeRefreshLayout pull listener whose callbacks do nothing: callers override those they
 * need.
 */
public class SwipeRefreshLayoutOnPullImpl implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
    }
}
