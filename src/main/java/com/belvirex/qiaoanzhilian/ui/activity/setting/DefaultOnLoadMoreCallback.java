package com.belvirex.qiaoanzhilian.ui.activity.setting;

import com.belvirex.biz_vas.cloud_storage.CloudThumbnailListModel;

/**
 * A load-more callback for callers that only take the page: the failure and token answers are
 * ignored (the Ali list is converted from an answer already received, so no request can fail).
 */
public abstract class DefaultOnLoadMoreCallback implements CloudThumbnailListModel.OnLoadMoreCallback {
    @Override
    public void onLoadThumbnailListFailed() {
    }

    @Override
    public void onLoadThumbnailListFailedResult(String msg) {
    }

    @Override
    public void onTokenError() {
    }
}
