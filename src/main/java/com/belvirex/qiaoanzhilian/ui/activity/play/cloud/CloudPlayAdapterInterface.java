package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

/**
 * Walks a list of cloud videos of one device: each call looks up the next or previous file's play
 * url and answers through the CloudPlayCallback the walker was made with.
 */
public interface CloudPlayAdapterInterface {
    void getNextCloudVideoUrl(String uid);

    void getPreviousCloudVideoUrl(String uid);
}
