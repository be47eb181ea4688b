package com.belvirex.qiaoanzhilian.ali.view.cloud.video_list;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;

/**
 * The Aliyun cloud-video list of a device: the first page of a time range, further pages, the
 * newest files, deletion, and a file's play url.
 */
public interface AliCloudVideoPresenter {
    /** beginTime and endTime are seconds since the epoch. */
    void getAliCloudVideoFirst(NewDeviceInfo device, int beginTime, int endTime);

    void loadMoreALiCloudVideoList(String iotId);

    void refreshLatestCloudVideo(String iotId);

    void deleteCloudVideo(String iotId, List<AliCloudVideoInfo> deleteList);

    void getCloudVideoUrl(String iotId, String fileName, ALiCloudVideoPresenterImpl.GetCloudVideoUrlCallBack callBack, int position);
}
