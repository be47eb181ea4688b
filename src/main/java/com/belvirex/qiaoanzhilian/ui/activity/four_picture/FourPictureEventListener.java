/*
 * Callbacks from the four-picture view to its player; the first four must be implemented, while
 * the last six have empty default bodies and are overridden only where a player acts on them.
 */
package com.belvirex.qiaoanzhilian.ui.activity.four_picture;

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum;

/** What the four-picture view tells its player. The players implement the calls they act on. */
public interface FourPictureEventListener {
    /**
     * Sent after each tap on a filled window, and by justUpdateSelectItem only when notify is
     * true.
     */
    void onDeviceSelected(MYDeviceInfo device);

    /**
     * True when a double tap shows one window alone, false when cancelFullScreen restores the
     * grid.
     */
    void changeSingleFullScreen(boolean isFullScreen);

    void changeVideoDefinition(MYVideoDefinitionEnum definitionEnum);

    void showPtz(boolean isShow, boolean hasSpeed);

    default void onDeviceOPenSound(MYDeviceInfo device, boolean isSound) {
    }

    default void setSupportPtzState(boolean supportPtz) {
    }

    default void onShowMediaController(boolean isShow) {
    }

    default void onExitFourPicture() {
    }

    default void closeRecord() {
    }

    default void stopIntercom() {
    }
}
