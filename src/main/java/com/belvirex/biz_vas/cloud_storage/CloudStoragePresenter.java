package com.belvirex.biz_vas.cloud_storage;

import android.content.Context;

/**
 * Fills the package list screen.
 */
public interface CloudStoragePresenter {
    void setListViewData(Context mContext);
}
