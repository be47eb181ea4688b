package com.belvirex.qiaoanzhilian.ui.activity.lock.utils

import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse
import com.raldatro.lib_common_data.bean.v3.AddVoicePacketResponse

/**
 * Look-ups in the lock's lists: a user's unlock methods by type, user names, and the alarm voice
 * packets by id.
 */
object CollectionUtil {

    /** One entry per unlock-method type, the first of each, in list order. */
    fun getPrintInfoList(list: List<LockUserListResponse.LockUserPrintInfo>?): List<LockUserListResponse.LockUserPrintInfo> {
        return list?.filterNotNull()?.distinctBy { it.type } ?: emptyList()
    }

    /** The first unlock method of this type, or null. */
    fun getLockUserInfo(type: Int, list: List<LockUserListResponse.LockUserPrintInfo>?): LockUserListResponse.LockUserPrintInfo? {
        return list?.firstOrNull { it != null && it.type == type }
    }

    /** Index of the first unlock method of this type, or -1. */
    fun findLockUserInfo(type: Int, list: List<LockUserListResponse.LockUserPrintInfo>?): Int {
        return list?.indexOfFirst { it != null && it.type == type } ?: -1
    }

    /** Whether a user of the lock already has this name. */
    fun findUserNameExist(list: List<LockUserListResponse.LockUserInfo>?, userName: String?): Boolean {
        return list?.any { it != null && it.userName == userName } ?: false
    }

    /** The voice packet with this id, or null. */
    fun findCurrentVoiceId(voiceId: String?, list: List<AddVoicePacketResponse.WarnVoicePacketInfo>?): AddVoicePacketResponse.WarnVoicePacketInfo? {
        return list?.firstOrNull { it != null && it.voice_packet_id == voiceId }
    }
}
