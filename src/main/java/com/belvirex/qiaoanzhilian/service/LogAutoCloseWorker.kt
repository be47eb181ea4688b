package com.belvirex.qiaoanzhilian.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.belvirex.sdk.logger.LogUtils

/**
 * The timer CacheLogManager sets when the cloud opens log collection until an expiry: when it
 * fires, the remote log switch closes (the local one stays as it is) and the expiry is cleared.
 */
class LogAutoCloseWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        LogUtils.d("CacheLogManager", "remote log setting expired, turning off")
        CacheLogManager.updateRemoteLogConfig(false)
        CacheLogManager.putCacheSettingExpireAt(0)
        return Result.success()
    }
}
