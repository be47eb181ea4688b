package com.belvirex.biz.local_file;

import android.widget.ImageView;

import com.belvirex.common.bean.base.RecordBean;

/**
 * The local video list tells its page of a tick on a video (with the page's select-all icon), a video
 * to play, and a change of the ticked videos.
 */
public interface LocalVideoCallback {
    void selectDeleteVideo(RecordBean recordBean, ImageView selectAllIcon, int position);

    void videoPlay(String path);

    void onIsSelectVideo();
}
