package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.qiaoanzhilian.ali.data.bean.CloudVideoInfoData;

/**
 * Answers of a cloud-video list walker (CloudPlayAdapterInterface): the url of the file to play,
 * with the extra lens urls of gun-ball and multi-lens devices, or why there is none.
 */
public interface CloudPlayCallback {
    /** An Aliyun cloud file. */
    void getCloudUrlSuccess(String url, CloudVideoInfoData cloudVideoInfoData);

    /** A file of the own cloud; gun_ball_url is the second lens's url, null or empty for one lens. */
    void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url);

    /** A three-lens file. */
    void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url, String gun_ball_url2);

    /** A four-lens file. */
    void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url, String gun_ball_url2, String four_camera_gun_url);

    void getCloudUrlFail(String error);

    /** The current file is the last one. */
    void noNextFile();

    /** The current file is the first one. */
    void noPreviousFile();

    /** A lookup has started. */
    void showLoadingDialog();
}
