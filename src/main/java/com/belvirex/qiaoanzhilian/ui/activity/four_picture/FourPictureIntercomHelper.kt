package com.belvirex.qiaoanzhilian.ui.activity.four_picture

import com.tutk.util.AudioConfigHelp

/**
 * Audio housekeeping for talk in the four-picture view.
 */
object FourPictureIntercomHelper {

    /**
     * Called when talk ends in the four-picture view: puts the phone's audio route back to plain
     * listening (media mode), leaving the communication mode that talk switched on. The caller
     * (the four-picture event listener) is passed only for the call site's sake.
     */
    @JvmStatic
    fun resetGlobalAudio(@Suppress("UNUSED_PARAMETER") caller: Any?) {
        AudioConfigHelp.setListenerConfig(false)
    }
}
