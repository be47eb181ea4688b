package com.belvirex.qiaoanzhilian.ui.player

import android.os.CountDownTimer
import android.text.TextUtils
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.setting.bean.live.date.CalendarMonthResp
import com.belvirex.androidmysdk.setting.bean.live.date.SDCalendarMonthListener
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView
import com.belvirex.sdk.http.bean.RadicalInfo
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese

// The listeners and runnables PlayerViewModel builds for its device: the live service, the 4G data
// package poll, the SD-card calendar month, the preset snapshot and the radical-device notice.

internal fun createLiveService(): MYLiveServiceInterface = LiveServiceFactory.getLiveService()

internal fun createHandler(): GlobalHandler = GlobalHandler

/**
 * Queries the data package of a CU 4G card (network type "2") with usage left, or whatever is left
 * when forced, and queries again every FLOW_PACKAGE_INTERNAL.
 */
internal fun createQueryFlowPkgRunnable(viewModel: PlayerViewModel): Runnable = object : Runnable {
    override fun run() {
        val info = viewModel.newDeviceInfo ?: return
        if (!DeviceConfig.isCUQueryFlowPkg(info)) return
        val force = viewModel.forceQueryFlow
        viewModel.forceQueryFlow = false
        if (!TextUtils.isEmpty(info.getUId()) && !TextUtils.isEmpty(info.getICCID())
            && "2" == info.getNetworkType() && (force || "0" != info.getLeftUsage())
        ) {
            viewModel.queryFlowPkgPresenter.queryFlowPkg(info.getUId(), info.getICCID())
        }
        viewModel.handler.postDelayed(this, PlayerViewModel.FLOW_PACKAGE_INTERNAL)
    }
}

/** "0" left is used up; 1 to 72 hours left is running out; anything else is normal. */
internal fun createQueryFlowPkgView(viewModel: PlayerViewModel): QueryFlowPkgView = object : QueryFlowPkgView {
    override fun querySuccess(responese: QueryFlowPkgResponese?) {
        responese ?: return
        val surplusHours = responese.surplusTime?.toIntOrNull()
        val result = when {
            "0" == responese.left_usage -> FlowResult.DataUsedUp
            surplusHours != null && surplusHours in 1..72 -> FlowResult.DataOutSoon(responese.surplusTime)
            else -> FlowResult.DataNormal(responese.left_usage)
        }
        viewModel.flowResult.postValue(result)
    }

    override fun queryFail(error_code: String?) {
        LogUtils.e(PlayerViewModel.TAG, "queryFlowPkg failed: $error_code")
    }
}

internal fun createSnapShotForPresetListener(onSnapShotResult: (success: Boolean) -> Unit): MYScreenshotListener =
    object : MYScreenshotListener {
        override fun onResult(result: MYScreenShotEnum, data: List<String>?) {
            onSnapShotResult(result == MYScreenShotEnum.SUCCESS)
        }
    }

/**
 * Keeps each month's record flags (one character a day, '1' a day with recordings) and marks those
 * days "yyyy-MM-dd" for the date picker.
 */
internal fun createSdCalendarMonthListener(viewModel: PlayerViewModel): SDCalendarMonthListener =
    object : SDCalendarMonthListener {
        override fun getResultData(resultData: CalendarMonthResp) {
            val flags = resultData.recordFlags
            if (resultData.status != 0 || flags == null) return
            viewModel.cacheMarkerList[resultData.month] = flags
            flags.forEachIndexed { i, flag ->
                if (flag == '1') viewModel.markerList.add(resultData.month + "-" + String.format("%02d", i + 1))
            }
            viewModel.updateDatePicker.postValue(HashSet(viewModel.markerList))
        }
    }

/**
 * Checks every second (restarting each 30 s) whether noticeDuration seconds have passed since the
 * last notice while the cloud storage is unopened or expired, and then asks for the notice again.
 */
internal fun createShowRadicalTimer(radicalInfo: RadicalInfo, viewModel: PlayerViewModel): CountDownTimer =
    object : CountDownTimer(30 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            val seconds = radicalInfo.noticeDuration?.toLongOrNull() ?: return
            if (viewModel.isShowRadicalLayout()
                && System.currentTimeMillis() - viewModel.enterLiveTime >= seconds * 1000L
            ) {
                viewModel.enterLiveTime = System.currentTimeMillis()
                viewModel.showRadicalDialog.postValue(radicalInfo)
            }
        }

        override fun onFinish() {
            start()
        }
    }
