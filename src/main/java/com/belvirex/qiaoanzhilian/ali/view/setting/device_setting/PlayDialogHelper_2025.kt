/*
 * Chooses which pop-up dialogs to queue for a device and starts the shared PopWinQueue. popupFrame
 * is the entry point. For a 4G device whose saved scanned content matches it, it queues a QR-code
 * dialog; otherwise it may queue an "unopened cloud" dialog. Either way it then asks
 * CloudViewModel for marketing pop-up info. The observer registered in init receives that reply,
 * adds one builder based on popUpType and then starts the queue, so dialogs queued earlier by
 * popupFrame are shown in the same run.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl
import com.belvirex.common.util.CommonUtil
import com.belvirex.common.util.MainUtil
import com.belvirex.common.util.SharedPreferencesUtil
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.lib_common_ui.util.TimeUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue
import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper
import com.belvirex.sdk.base_ui.loading.LoadingDialog
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.cloud.CSDisplay
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp
import com.raldatro.lib_common_data.callback.OnCommonCallback2
import com.raldatro.lib_qrcode.encoding.EncodingUtils

/**
 * The activity serves as lifecycle owner for the observer, as ViewModel scope, and as the context
 * for strings and navigation; mDeviceInfo is read and, in toBuyCloudActivity, modified.
 */
class PlayDialogHelper_2025(
    val activity: FragmentActivity, val mDeviceInfo: NewDeviceInfo,
    private val mQueue: PopWinQueue,
    /**
     * 业务类型到期后的回调
     */
    internal val expiredCallBack: OnCommonCallback2<MarketingOperationPopUpInfoResp.CsPromptMessageInfo, PopChain>? = null
) {
    /**
     * Scoped to the activity, so any other code that gets CloudViewModel from the same activity
     * shares this instance and its LiveData.
     */
    val cloudViewModel: CloudViewModel = ViewModelProvider(activity).get(CloudViewModel::class.java)

    val getOneUnusedPkgPresenter: GetOneUnusedPkgPresenterImpl by lazy {
        GetOneUnusedPkgPresenterImpl()
    }

    init {
        // The observer follows the activity lifecycle and ignores null values; a popUpType other
        // than 1, 2 or 3 queues nothing but still starts the queue.
        cloudViewModel.getMarketingOperationPopUpInfoLiveData().observe(activity, Observer {
            if (it == null) {
                return@Observer
            }
            when (it.popUpType) {
                1 -> handleShowIdle(mDeviceInfo.uId, it)
                2 -> handleShowExpireTips(it.promptMessageInfo)
                3 -> handleShowHotResources(it)
            }
            // Runs after every reply, so builders added by popupFrame before the query are shown
            // here too.
            mQueue.startPopup()
        })
    }

    //绑定套餐失败
    internal fun bindPackageFail(message: String?) {
        // The loading dialog is dismissed first in both branches; a null or empty message falls
        // back to the generic bind_fail text.
        LoadingDialog.dismiss(activity)
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShort(message)
        } else {
            ToastUtil.showShort(R.string.bind_fail)
        }
    }

    //绑定套餐成功
    internal fun bindPackageSuccess() {
        LoadingDialog.dismiss(activity)
        ToastUtil.showShort(R.string.bind_success)
        val intent = Intent(activity, NewMainDeviceListActivity::class.java)
        // CLEAR_TOP reuses an existing device-list activity in the task and finishes those above
        // it; the "OnRefresh" extra is passed along to it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("OnRefresh", "OnRefresh")
        activity.startActivity(intent)
    }

    /**
     * 获取时间单位,0天、1月、其他年
     */
    private fun getTimeUnit(unitCode: String): String {
        // Empty or "0" maps to day and "1" maps to month; every other code maps to year, so "2" or
        // an unknown value also gives year.
        return if (TextUtils.isEmpty(unitCode)) {
            activity.getString(R.string.day)
        } else {
            if (unitCode == "0") {
                activity.getString(R.string.day)
            } else if (unitCode == "1") {
                activity.getString(R.string.month)
            } else {
                activity.getString(R.string.year)
            }
        }
    }

    /**
     * 展示到期提示
     */
    private fun handleShowExpireTips(info: MarketingOperationPopUpInfoResp.CsPromptMessageInfo?) {
        info ?: return
        // The tip is queued only when both promptStatus and csPromptMessage are present; otherwise
        // nothing is added.
        if (info.promptStatus == null || info.csPromptMessage == null) return
        val callback = expireTipsCallback(this, info)
        mQueue.addBuilder(expireTipsBuilder(callback))
    }

    /**
     * 展示热门资源 type3,只展示第一个
     */
    private fun handleShowHotResources(info: MarketingOperationPopUpInfoResp.MarketingOperationPopUpInfo?) {
        val btList = info?.bannerList
        if (btList.isNullOrEmpty()) {
            return
        }
        // Only the first banner is used, even when bannerList holds several.
        val item = btList[0]
        val callback = hotResourcesCallback(this, item)
        mQueue.addBuilder(hotResourcesBuilder(callback))
    }

    private fun handleShowIdle(uid: String, info: MarketingOperationPopUpInfoResp.MarketingOperationPopUpInfo?) {
        // pkg_type selects the dialog; a missing oneUnusedPkgInfo becomes "", reaches the else
        // branch and queues nothing.
        val aitalktime = info?.oneUnusedPkgInfo?.pkg_type ?: ""
        val vasPkgInfo = info?.oneUnusedPkgInfo?.vasPkgInfo
        val fcPkgInfo = info?.oneUnusedPkgInfo?.fcPkgInfo//4G 流量包
        val builder: SimpleDialogBuilder? = when (aitalktime) {
            "vas", "comm_fc" -> {
                vasPkgInfo?.let {
                    val productName = it.vas_pkg_name ?: ""
                    val expireTime = it.expire_time
                    // A missing left_days is shown as "0".
                    val expireTime1 = it.left_days ?: "0"
                    var expireTime2 = ""
                    if (!expireTime.isNullOrEmpty()) {
                        //去掉GMT 和时区
                        expireTime2 = expireTime.split(" ".toRegex()).filter { it.isNotEmpty() }.toTypedArray()[0]
                    }
                    val callback = idleCallback(this, aitalktime, productName, expireTime2, expireTime1, it)
                    idleBuilder(callback)
                }
            }

            "aiTran" -> {
                // ai转写包
                vasPkgInfo?.let {
                    // Integer division of milliseconds: 5,400,000 ms gives 5400 s, so hour = 1 and
                    // min = 90 % 60 = 30.
                    val hour = (it.left_ms / 1000 / 3600).toString()
                    val min = (it.left_ms / 1000 / 60 % 60).toString()
                    val content = String.format(activity.resources.getString(R.string.ai_audio_transcription_left_time2), hour, min)
                    val callback = aiTranCallback(this, content, it)
                    aiTranBuilder(callback)
                }
            }

            "fc" -> {
                fcPkgInfo?.let {
                    val name = it.product_name
                    val day = it.pkg_left_day.toInt().toString()
                    // Any exception from the GMT conversion is caught and gives an empty end time,
                    // so the dialog is still built.
                    val endtime = try {
                        if (TextUtils.isEmpty("${it.create_time}")) "" else TimeUtil.convertGMT(it.create_time.toString()) ?: ""
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        ""
                    }
                    var time = ""
                    if (endtime.isNotEmpty()) {
                        // As with the vas branch, only the first token of the converted time is
                        // kept.
                        time = endtime.split(" ".toRegex()).filter { it.isNotEmpty() }.toTypedArray()[0]
                    }
                    val callback = fcCallback(this, name, time, day, it)
                    fcBuilder(callback)
                }
            }

            "ai" -> {
                vasPkgInfo?.let {
                    val productName = it.vas_pkg_name ?: ""
                    val leftDays = it.left_days ?: "0"
                    val callback = aiCallback(this, productName, leftDays, it, uid)
                    aiBuilder(callback)
                }
            }

            "twecall" -> {
                vasPkgInfo?.let {
                    val productName = it.vas_pkg_name ?: ""
                    val expireTime = it.duration ?: "0"
                    // For example, duration "3" with duration_unit "1" gives the remaining_days
                    // text followed by "3" and the month string.
                    val restTime = ResUtils.getString(R.string.remaining_days) + expireTime + getTimeUnit(it.duration_unit)
                    val callback = twecallCallback(this, productName, restTime, expireTime, it)
                    twecallBuilder(callback)
                }
            }
            else -> null
        }
        // Only a non-null builder is queued; the queue is started by the observer, not here.
        builder?.let {
            mQueue.addBuilder(it)
        }
    }

    /**
     * 跳转云存储购买页
     */
    internal fun toBuyCloudActivity() {
        // With an empty csDisplay nothing happens.
        if (TextUtils.isEmpty(mDeviceInfo.csDisplay)) return
        val intent = Intent()
        intent.putExtra("DEVICE_INFO", mDeviceInfo)
        // The case-insensitive "OLD_CS" check sends the user to CloudCardActivity with page_type
        // "2". Any other type sets csBuyGuide to "OPEN" on the shared device object before
        // routing.
        if ("OLD_CS".equals(mDeviceInfo.csType, ignoreCase = true)) {
            val cloudOldIntent = Intent(activity, CloudCardActivity::class.java)
            val cloudBundle = Bundle()
            cloudBundle.putString("page_type", "2")
            cloudBundle.putSerializable("DEVICE_INFO", mDeviceInfo)
            cloudOldIntent.putExtras(cloudBundle)
            activity.startActivity(cloudOldIntent)
        } else {
            mDeviceInfo.csBuyGuide = "OPEN"
            Router.toBuyCloudActivity(activity, mDeviceInfo, false)
        }
    }

    /**
     * Ali-platform devices always return false. Otherwise the scanned text is split on "&" and its
     * first field is stripped of whitespace and passed through specialUnicode. A match with uId
     * returns true. Text starting with "ALILV" can also match when the device name in its third
     * field converts to deviceid. A missing third field throws, and the catch returns false.
     */
    fun checkUid(stringQrCode: String): Boolean {
        if (!mDeviceInfo.isPlatformAli) {
            try {
                val stringList = stringQrCode.split("&")
                when {
                    stringList.isEmpty() -> {
                        return false
                    }
                    else -> {
                        val uid = CommonUtil.specialUnicode(stringList[0].replace("\\s".toRegex(), "").trim())
                        // 如果是阿里设备，扫码保存不能直接拿获取到的uid判断,通过devicename转成uid后与deviceid判断
                        if (uid == mDeviceInfo.uId || (stringQrCode.startsWith("ALILV") && AliDevice2RtcDeviceHelper.getAliUidFromDeviceName(stringList[2]) == mDeviceInfo.deviceid)) {
                            return true
                        } else {
                            return false
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        } else {
            return false
        }
    }

    //是否显示红包
    internal fun showRedPkg(): Boolean {
        // Both must hold: isClaimVas is "true" in any case, and CSDisplay reports the value-added
        // service as not opened.
        return "true".equals(mDeviceInfo.isClaimVas, ignoreCase = true) && CSDisplay.vasNotOpened(mDeviceInfo.csDisplay)
    }

    fun popupFrame() {
        // The last saved scan result; it defaults to "", which still goes through checkUid.
        val stringQrCode = SharedPrefsManager.getString("ResultQrCode", "")
        if (DeviceConfig.is4GDevice(mDeviceInfo)) {
            //如果扫码保存内容跟当前设备UUID相同，就展示扫码保存框。否则展示设备首页弹框。
            if (checkUid(stringQrCode)) {
                // 200 dp converted to pixels gives a square bitmap sized for the dialog.
                val size = MainUtil.dip2px(activity, 200f).toInt()
                val createQRCodeBitmap = EncodingUtils.createQRCode(stringQrCode, size, size, null)
                val callBack = popupFrameQrCallback(this, stringQrCode, createQRCodeBitmap)
                mQueue.addBuilder(popupFrameQrBuilder(callBack))
                // The marketing query still runs on this path; the return skips only the
                // unopened-cloud check.
                cloudViewModel.queryMarketingOperationPopUpInfo(mDeviceInfo)
                return
            }
        }
        // The flag defaults to true, so the unopened-cloud dialog is considered while the
        // preference has never been written.
        val isShowOpenCloud = SharedPreferencesUtil.getInstance().getParam(activity, "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", true) as Boolean
        if (isShowOpenCloud) {
            val cSDisplay = mDeviceInfo.csDisplay
            // Compared case-insensitively; any other cloud state queues no dialog here.
            if ("UN_OPEN".equals(cSDisplay, ignoreCase = true)) {
                // The red-packet option is offered only on the user's own device.
                val isShowReadPgk = if (mDeviceInfo.selfDevice()) {
                    showRedPkg()
                } else {
                    false
                }
                val callback = popupFrameUnopenCallback(this, isShowReadPgk)
                mQueue.addBuilder(popupFrameUnopenBuilder(callback))
            }
        }
        // The query runs on every non-QR path, whatever was queued above; its reply starts the
        // queue.
        cloudViewModel.queryMarketingOperationPopUpInfo(mDeviceInfo)
    }

}
