package com.belvirex.lib_common_ui.view;

/**
 * SuperSwipeRefreshLayout's pull listener with nothing done for each call, so a caller overrides
 * only the calls it needs.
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
