package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Bitmap
import android.text.TextUtils
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl
import com.belvirex.common.util.SharedPreferencesUtil
import com.belvirex.lib_common_ui.CloudStorageDialog
import com.belvirex.lib_common_ui.FourGQrCodeDialog
import com.belvirex.lib_common_ui.dialog.IdlePackBindDialog
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ViewToBitmap
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain
import com.belvirex.sdk.base_ui.loading.LoadingConfig
import com.belvirex.sdk.base_ui.loading.LoadingDialog
import com.raldatro.lib_common_data.bean.v3.FcUserPkgInfo
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp
import com.raldatro.lib_common_data.bean.v3.VasPkgInfo

// The queued dialogs of PlayDialogHelper_2025, one callback a dialog (built when the queue reaches
// it) and the builder that queues it. Each dialog hands the queue on when it goes (or at once when
// it cannot show), as PlayDialogHelper's do.

/** Hands the queue on when the dialog goes; at once when there is no dialog. */
private fun nextOnDismiss(dialog: Dialog?, chain: PopChain) {
    if (dialog == null) {
        chain.showNext()
    } else {
        dialog.setOnDismissListener { chain.showNext() }
    }
}

/** A package bind's outcome, as PlayDialogHelper reports it. */
private fun bindCallback(helper: PlayDialogHelper_2025) = object : GetOneUnusedPkgPresenterImpl.SimpleGetOneUnusedPkgCallBack() {
    override fun useFlowPkgSuccess() = helper.bindPackageSuccess()
    override fun useFlowPkgFail(error_msg: String?) = helper.bindPackageFail(error_msg)
    override fun aliCloudStoragePkgEnableSuccess() = helper.bindPackageSuccess()
    override fun aliCloudStoragePkgEnableFail(error_msg: String?) = helper.bindPackageFail(error_msg)
    override fun flowCardSecretPkgUseSuccess() = helper.bindPackageSuccess()
    override fun flowCardSecretPkgUseFail(error_code: String?, error_msg: String?) = helper.bindPackageFail(error_msg)
    override fun onBindSuccess(subscribeId: String?) = helper.bindPackageSuccess()
    override fun onBindFailed() = helper.bindPackageFail(null)
    override fun onBindResultOther(subscribeId: String?) = helper.bindPackageFail(subscribeId)
}

private fun showBinding(helper: PlayDialogHelper_2025) {
    LoadingDialog.show(helper.activity, LoadingConfig.create(helper.activity.getString(R.string.dialog_loading_binding), true))
}

/** Binds an unused value-added package to this device (transferable only on the Ali platform). */
private fun bindVasPkg(helper: PlayDialogHelper_2025, uid: String, info: VasPkgInfo) {
    showBinding(helper)
    val canTransfer = if (helper.mDeviceInfo.isPlatformAli) info.isCanTransfer else false
    helper.getOneUnusedPkgPresenter.vasOpenV2(uid, info.subscribe_id, canTransfer, bindCallback(helper))
}

/** Shows an unused package and binds it on the right button. */
private fun showIdleDialog(helper: PlayDialogHelper_2025, chain: PopChain, type: String, name: String?, endTime: String?,
                           remainderDay: String?, bind: () -> Unit) {
    val dialog = IdlePackBindDialog(helper.activity)
    dialog.setOnClickListener(object : IdlePackBindDialog.onClickListener {
        override fun onLeftBtnClick() {}
        override fun onRightBtnClick() = bind()
    })
    nextOnDismiss(dialog.showDialog(type, name, endTime, remainderDay), chain)
}

private fun marketingBuilder(callback: BuildDialogCallBack, name: String = "MarketingOperation") =
    object : SimpleDialogBuilder(callback) {
        override fun getName(): String = name
    }

/** The cloud storage expiry prompt: the screen's own handling when it gave one, else a renew offer. */
class expireTipsCallback(private val helper: PlayDialogHelper_2025,
                         private val info: MarketingOperationPopUpInfoResp.CsPromptMessageInfo) : BuildDialogCallBack {
    override fun buildDialog(bo: Any?, chain: PopChain) {
        val expired = helper.expiredCallBack
        if (expired != null) {
            expired.onCalled(info, chain)
            return
        }
        if (helper.activity.isFinishing) {
            chain.showNext()
            return
        }
        val dialog = AlertDialog.Builder(helper.activity)
            .setMessage(info.csPromptMessage)
            .setPositiveButton(R.string.cloud_storage_set_renew) { _, _ -> helper.toBuyCloudActivity() }
            .setNegativeButton(R.string.cancel, null)
            .show()
        nextOnDismiss(dialog, chain)
    }
}

fun expireTipsBuilder(callback: expireTipsCallback): SimpleDialogBuilder = marketingBuilder(callback)

/** A hot resource banner: its title, opened (as a banner tap) on confirming. */
class hotResourcesCallback(private val helper: PlayDialogHelper_2025,
                           private val item: MarketingOperationPopUpInfoResp.BannerApiInfo) : BuildDialogCallBack {
    override fun buildDialog(bo: Any?, chain: PopChain) {
        if (helper.activity.isFinishing || TextUtils.isEmpty(item.jumpLink)) {
            chain.showNext()
            return
        }
        val dialog = AlertDialog.Builder(helper.activity)
            .setMessage(item.detailName)
            .setPositiveButton(R.string.confirm) { _, _ ->
                BannerHelp.clickBannerEvent(helper.activity, item.detailName, item.jumpLink, "hot_resources_popup", null, 0, helper.mDeviceInfo.uId)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
        nextOnDismiss(dialog, chain)
    }
}

fun hotResourcesBuilder(callback: hotResourcesCallback): SimpleDialogBuilder = marketingBuilder(callback)

/**
 * An unused cloud storage (or flow card) package: value-added types 4, 0, 15 and 6 are opened on
 * this device (a type 4 package tied to its own device is enabled there), others used as a flow card.
 */
class idleCallback(private val helper: PlayDialogHelper_2025, private val type: String, private val productName: String,
                   private val expireDate: String, private val leftDays: String, private val info: VasPkgInfo) : BuildDialogCallBack {
    override fun buildDialog(bo: Any?, chain: PopChain) {
        showIdleDialog(helper, chain, type, productName, expireDate, leftDays) {
            val device = helper.mDeviceInfo
            val presenter = helper.getOneUnusedPkgPresenter
            if (info.vas_type in listOf("4", "0", "15", "6")) {
                if (device.deviceModel == null) return@showIdleDialog
                if ("4" == info.vas_type && !info.isCanTransfer && !TextUtils.isEmpty(info.device_id)) {
                    showBinding(helper)
                    presenter.aliCloudStoragePkgEnable(info.device_id, info.subscribe_id, bindCallback(helper))
                } else {
                    bindVasPkg(helper, device.uId, info)
                }
            } else {
                showBinding(helper)
                presenter.useFlowCardPkg(device.uId, info.subscribe_id, bindCallback(helper))
            }
        }
    }
}

fun idleBuilder(callback: idleCallback): SimpleDialogBuilder = marketingBuilder(callback)

/** An unused AI transcription package (its time left), opened on this device. */
class aiTranCallback(private val helper: PlayDialogHelper_2025, private val content: String,
                     private val info: VasPkgInfo) : BuildDialogCallBack {
    override fun buildDialog(bo: Any?, chain: PopChain) {
        showIdleDialog(helper, chain, "3", info.vas_pkg_name, content, null) {
            bindVasPkg(helper, helper.mDeviceInfo.uId, info)
        }
    }
}

fun aiTranBuilder(callback: aiTranCallback): SimpleDialogBuilder = marketingBuilder(callback)

/** An unused 4G flow package, used on this device. */
class fcCallback(private val helper: PlayDialogHelper_2025, private val name: String?, private val time: String,
                 private val day: String, private val info: FcUserPkgInfo) : BuildDialogCallBack {
    override fun buildDialog(bo: Any?, chain: PopChain) {
        showIdleDialog(helper, chain, "fc", name, time, day) {
            showBinding(helper)
            helper.getOneUnusedPkgPresenter.useFlowPkg(helper.mDeviceInfo.uId, info.pkg_id.toString(), bindCallback(helper))
        }
    }
}

fun fcBuilder(callback: fcCallback): SimpleDialogBuilder = marketingBuilder(callback)

/** An unused AI package, opened on the device uid. */
class aiCallback(private val helper: PlayDialogHelper_2025, private val productName: String, private val leftDays: String,
                 private val info: VasPkgInfo, private val uid: String) : BuildDialogCallBack {
    override fun buildDialog(bo: Any?, chain: PopChain) {
        showIdleDialog(helper, chain, "ai", productName, null, leftDays) {
            bindVasPkg(helper, uid, info)
        }
    }
}

fun aiBuilder(callback: aiCallback): SimpleDialogBuilder = marketingBuilder(callback)

/** An unused two-way call package (its duration), opened on this device. */
class twecallCallback(private val helper: PlayDialogHelper_2025, private val productName: String, private val restTime: String,
                      private val expireTime: String, private val info: VasPkgInfo) : BuildDialogCallBack {
    override fun buildDialog(bo: Any?, chain: PopChain) {
        showIdleDialog(helper, chain, "3", productName, restTime, expireTime) {
            bindVasPkg(helper, helper.mDeviceInfo.uId, info)
        }
    }
}

fun twecallBuilder(callback: twecallCallback): SimpleDialogBuilder = marketingBuilder(callback)

/** The 4G device's saved QR code (shown once, then forgotten), with a save-to-gallery button. */
class popupFrameQrCallback(private val helper: PlayDialogHelper_2025, private val qrCode: String,
                           private val bitmap: Bitmap?) : BuildDialogCallBack {
    override fun buildDialog(bo: Any?, chain: PopChain) {
        val dialog = FourGQrCodeDialog(helper.activity, qrCode, bitmap, helper.mDeviceInfo)
        dialog.setButtonOkListener { layout -> ViewToBitmap.saveErweima(layout, helper.mDeviceInfo.deviceid, helper.activity) }
        nextOnDismiss(dialog.showUnattendedDialog(helper.activity), chain)
        SharedPrefsManager.putString("ResultQrCode", "")
    }
}

fun popupFrameQrBuilder(callback: popupFrameQrCallback): SimpleDialogBuilder = marketingBuilder(callback, "FourGQrCodeDialog")

/** The cloud storage offer of a device without it (shown once): the red packet when one is due, else the purchase page. */
class popupFrameUnopenCallback(private val helper: PlayDialogHelper_2025, private val isShowRedPkg: Boolean) : BuildDialogCallBack {
    override fun buildDialog(bo: Any?, chain: PopChain) {
        val dialog = CloudStorageDialog(helper.activity, isShowRedPkg)
        dialog.setButtonOkListener(object : CloudStorageDialog.ButtonOkListener {
            override fun onClick() {
                if (helper.mDeviceInfo.selfDevice() && helper.showRedPkg()) {
                    VasProvisionModelImpl.getInstance().vasOpenDetail(helper.activity, helper.mDeviceInfo, true, null, false)
                } else {
                    helper.toBuyCloudActivity()
                }
            }

            override fun onCloseBtnClick() {}
        })
        nextOnDismiss(dialog.showUnattendedDialog(helper.activity), chain)
        SharedPreferencesUtil.getInstance().setData(helper.activity, "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", false)
    }
}

fun popupFrameUnopenBuilder(callback: popupFrameUnopenCallback): SimpleDialogBuilder = marketingBuilder(callback)
