package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import androidx.fragment.app.FragmentActivity
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.base.SettingErrorHandler
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.ui.activity.JActivityManager
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import java.lang.ref.WeakReference
import java.util.NoSuchElementException
import kotlin.jvm.JvmOverloads

class SettingHelp @JvmOverloads constructor(
    info: NewDeviceInfo?,
    isShowErrorToast: Boolean? = false,
    failMessage: String?,
    activity: FragmentActivity? = null  // 接受外部传递的 Activity 用于显示 loading
) {
    /**
     * loading 弱引用（防止内存泄漏）
     * 使用 WeakReference 持有 Activity，避免页面销毁后仍持有强引用
     */
    private var loadingHost: WeakReference<FragmentActivity>? = null
    private val TAG: String = "SettingHelp"


    /** 设备信息（MYDeviceInfo） */
    private var myDeviceInfo: MYDeviceInfo =
        P2pDataHelp.deviceInfoTranMYDeviceInfo(info)

    /** 是否展示错误提示或 loading */
    private val mIsShowLoadingAndToast: Boolean? = isShowErrorToast


    private var boundLoadingHostRef: WeakReference<FragmentActivity>? =
        activity?.let { WeakReference(it) }

    private val loadingOperationManager: LoadingOperationManager =
        LoadingOperationManager(
            { msg -> showLoading(msg) },
            { dismissLoading() }
        )


    internal val loadingListenerWrapper: LoadingListenerWrapper =
        LoadingListenerWrapper(loadingOperationManager)


    private var mSettingService: MYSettingInterface? =
        LiveServiceFactory.getSettingService(myDeviceInfo)


    /**
     * These fields are copied once at construction. Reassigning myDeviceInfo later does not update
     * them.
     */
    private var isAliDevice: Boolean = myDeviceInfo.isAliDevice

    private var localModel: Boolean = myDeviceInfo.isLocalMode

    private var deviceId: String? = myDeviceInfo.deviceId


    init {
        // 注册超时回调与全局错误回调
        loadingOperationManager.setTimeoutCallback { operation ->
            LogUtils.e(TAG, "设置请求超时，20秒内未收到回调")

            // If a listener is found, it is unmapped from the timed-out operation. If none is
            // found, only the toast step runs.
            val timedOutListener = loadingListenerWrapper.findListenerByOperation(operation)
            if (timedOutListener != null) {
                loadingListenerWrapper.clearOperation(timedOutListener)
            }

            // Compared with true, so a null flag means no toast.
            if (isShowErrorToast == true) {
                ToastUtil.showToast(failMessage)
            }
        }

        SettingErrorHandler.setGlobalErrorCallback(object : SettingErrorHandler.ErrorCallback {
            override fun onError(cmd: Int, listener: Any, status: Int, errorMessage: String) {
                LogUtils.e(TAG, "设置请求失败: cmd=$cmd, status=$status, error=$errorMessage")

                // False means no loading operation was mapped to this listener, so every loading
                // is dismissed rather than left showing.
                val hasMappedOperation = loadingListenerWrapper.handleErrorCallback(listener)
                if (!hasMappedOperation) {
                    LogUtils.w(TAG, "未找到对应的LoadingOperation，尝试关闭所有loading: cmd=$cmd, listener=${listener::class.java.simpleName}")
                    dismissLoading()
                }

                // Status -101 still reports through l2SleepUpload with deviceId but skips the
                // failure toast. Status -102 skips it silently. In both cases the loading was
                // already handled above.
                if (status == -101) {
                    DoorBellSettingHelp.l2SleepUpload(errorMessage, deviceId)
                    return
                }

                if (status == -102) {
                    return
                }

                if (isShowErrorToast == true) {
                    ToastUtil.showToast(failMessage)
                }
            }
        })
    }


    /**
     * Order is the bound activity, then the last loading host, then the top activity. Each is
     * skipped if finishing or destroyed, and null is returned when none qualifies.
     */
    private fun resolveLoadingHost(): FragmentActivity? {
        // 1. 优先使用构造时绑定的 Activity（最可靠）
        boundLoadingHostRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                return activity
            }
        }

        // 2. 再兜底使用上次显示 loading 的 Activity
        loadingHost?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                return activity
            }
        }

        // 3. 最后从 JActivityManager 兜底
        return try {
            val topActivity = JActivityManager.getTopActivity()
            // A top activity that is not a FragmentActivity yields null.
            topActivity as? FragmentActivity
        } catch (_: NoSuchElementException) {
            // A NoSuchElementException from getTopActivity is treated as having no host.
            null
        }?.run {
            if (!isFinishing && !isDestroyed) this else null
        }
    }

}
