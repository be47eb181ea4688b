/*
 * Runs one rewarded-ad session at a time for a device. watchIncentiveAd resets shared state, bumps
 * a session counter and shows a loading dialog. It then waits up to 10 s for the ad to load and
 * shows it 600 ms after a successful load. After the reward callback, a delayed runnable reports
 * the incentive event and then queries the device's incentive package. Closing the ad also
 * triggers a package query, and only when both the report and the close have arrived does a
 * success dialog appear and Flutter get an update event. All state lives in this singleton, and
 * session ids, an expiry flag and a query sequence number drop late callbacks.
 */
package com.belvirex.qiaoanzhilian.ui.activity.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper

import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz_am.manager.JASuperADManager
import com.belvirex.biz_am.manager.TakuAdManager
import com.belvirex.biz_vas.cloud_storage.CloudThumbnailListModel
import com.belvirex.lib_common_ui.dialog.AdvertisementLoadingDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoListModelImpl
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.v3.IncentiveEventResponse
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

/**
 * The singleton keeps the current dialog, lifecycle callbacks and an activity reference in static
 * fields for the life of the process; the activity itself is held only through a WeakReference.
 */
@SuppressLint("StaticFieldLeak")
object IncentiveAdHelper {
    private const val TAG = "IncentiveAdHelper"
    /**
     * Only this incentive type maps to scenario 1 in applyIncentiveScenario; every other value
     * maps to scenario 2, for example 5 gives scenario 2.
     */
    const val INCENTIVE_TYPE_ACTIVATE = 0
    /**
     * Pending-dialog value meaning nothing is waiting to be re-shown on resume; the dialog states
     * actually shown here are 1, 2 and 3.
     */
    private const val PENDING_AD_DIALOG_NONE = 0
    /** 奖励广告加载超时，超时后强制关闭 Dialog */
    private const val REWARD_AD_LOAD_TIMEOUT_MS = 10_000L
    /** 加载回调成功后延迟展示广告 */
    private const val SHOW_AD_DELAY_MS = 600L
    /** onReward 后延迟上报激励事件 */
    private const val REPORT_EVENT_DELAY_MS = 2000L
    /** 成功 Toast 展示时长 */
    private const val SUCCESS_TOAST_DURATION_MS = 3000L

    /**
     * Every delayed step (timeout, delayed show, event report, auto-dismiss) is posted here, so it
     * runs on the main thread and can be cancelled with removeCallbacks using the same Runnable
     * instance.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Backend model used both for the incentive event report and for the package query.
     */
    private val cloudVideoListModel: CloudThumbnailListModel = CloudVideoListModelImpl()

    /**
     * Device resolved in watchIncentiveAd; resetState does not clear it, so the event runnable
     * reads the device of the latest session.
     */
    private var deviceInfo: NewDeviceInfo? = null
    /**
     * At most one dialog is tracked; each showAdvertisementDialog call dismisses the previous one
     * before replacing this reference.
     */
    private var advertisementLoadingDialog: AdvertisementLoadingDialog? = null

    /**
     * Set only when showing a dialog throws; together with the time text and auto-dismiss flag it
     * is replayed by tryShowPendingAdvertisementDialog.
     */
    private var pendingAdvertisementDialogState: Int = PENDING_AD_DIALOG_NONE
    private var pendingAdvertisementDialogTime: String = ""
    /** 打开时记录的 Activity（供 onActivityResumed 补发弹窗用） */
    private var watchActivityRef: WeakReference<Activity>? = null
    /**
     * The single registered observer, kept so it can be unregistered before a new one is added or
     * when the watched activity is destroyed.
     */
    private var activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    /** true 时表示 3 秒后自动关闭；false 表示不自动关闭 */
    private var pendingAdvertisementDialogAutoDismiss = false
    /**
     * Posted 3 s after an auto-dismiss dialog is shown; it dismisses whatever dialog is current at
     * that moment, not necessarily the one that scheduled it.
     */
    private val closeLoadingRunnable = Runnable {
        LogUtils.d(TAG, "closeLoadingRunnable dismiss success toast, wasShowing=${advertisementLoadingDialog?.isShowing == true}")
        advertisementLoadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Both responses are cleared in resetState; showSuccessToastIfNeeded always needs the package
     * response, and needs the event response only when the package is not isForFirst.
     */
    private var incentiveEventResponse: IncentiveEventResponse? = null
    private var queryInspiritPackageResponse: QueryInspiritPackageResponse? = null
    /** 每次发起套餐查询递增，只有最近一次查询的结果会被处理 */
    private var inspiritQuerySeq: Long = 0L
    /**
     * Reward identifiers captured in onReward and sent with the event report.
     */
    private var rewardShowId: String = ""
    private var trackTime: String? = null
    private var eventTime: String? = null
    /**
     * Pairing flags for handleQueryPackageAfterAd; both must be true before the success dialog and
     * the Flutter event fire.
     */
    private var isIncentiveEventSuccess = false
    private var isRewardedVideoAdClosed = false

    /** 当前会话：每次 watchIncentiveAd 递增，用于丢弃旧 load 回调 */
    private var watchSessionId: Long = 0L
    /** 超时后置 true，忽略本会话后续 load 回调 */
    private var isRewardLoadListenerExpired = false
    /**
     * Kept so they can be cancelled; the cancel helpers also null them, which makes a second
     * cancel a no-op.
     */
    private var rewardLoadTimeoutRunnable: Runnable? = null
    private var showIncentiveAdAfterLoadRunnable: Runnable? = null

    /**
     * Runs 2 s after the latest onReward and returns early without deviceInfo. On either outcome
     * it queries the package, so the success dialog can still follow once the ad is closed.
     */
    private val incentiveEventRunnable = Runnable {
        val device = deviceInfo ?: run {
            LogUtils.w(TAG, "incentiveEventRunnable skip: deviceInfo is null")
            return@Runnable
        }
        LogUtils.i(
            TAG,
            "incentiveEventRunnable start report, deviceId=${device.deviceid} showId=$rewardShowId trackTime=$trackTime eventTime=$eventTime"
        )
        cloudVideoListModel.getIncentiveEvent(
            device.deviceid,
            rewardShowId,
            trackTime,
            eventTime,
            object : CloudThumbnailListModel.OnIncentiveEventListener {
                override fun onIncentiveEventSuccess(response: IncentiveEventResponse?) {
                    // The stored response supplies viewHour for the non-first success dialog.
                    incentiveEventResponse = response
                    isIncentiveEventSuccess = true
                    LogUtils.i(TAG, "onIncentiveEventSuccess response=$response viewHour=${response?.data?.viewHour}")
                    logState("onIncentiveEventSuccess")
                    queryInspiritPackage(device.uId, "onIncentiveEventSuccess")
                }

                override fun onIncentiveEventFail() {
                    // The fail path also sets the flag, so pairing with the ad-closed callback
                    // proceeds. incentiveEventResponse stays as reset, so a package that is not
                    // isForFirst yields no dialog.
                    isIncentiveEventSuccess = true
                    LogUtils.w(TAG, "onIncentiveEventFail")
                    logState("onIncentiveEventFail")
                    queryInspiritPackage(device.uId, "onIncentiveEventFail")
                }
            }
        )
    }

    /**
     * 开启广告监听并展示激励广告
     * @param activity 发起观看的 Activity
     * @param deviceId 设备 deviceid
     * @param incentiveType 激励类型（0=INCENTIVE_TYPE_ACTIVATE 对应场景 1，其它对应场景 2）
     */
    @JvmStatic
    fun watchIncentiveAd(activity: Activity?, deviceId: String?, incentiveType: Int) {
        LogUtils.i(
            TAG,
            "watchIncentiveAd enter activity=${activity?.javaClass?.simpleName} deviceId=$deviceId incentiveType=$incentiveType isFinishing=${activity?.isFinishing}"
        )
        // Nothing is reset when validation fails, so a running session and its dialog are left
        // untouched.
        if (activity == null || activity.isFinishing) {
            LogUtils.w(TAG, "watchIncentiveAd skip: activity invalid")
            return
        }
        if (deviceId.isNullOrEmpty()) {
            LogUtils.w(TAG, "watchIncentiveAd skip: deviceId empty")
            return
        }

        // The device must be known to MainPageHelper; its uId is used for package queries and its
        // deviceid for the ad init and the event report.
        val device = MainPageHelper.getDeviceInfoById(deviceId) ?: run {
            LogUtils.w(TAG, "watchIncentiveAd skip: device not found deviceId=$deviceId")
            return
        }

        // resetState runs before the session id changes and before watchActivityRef is replaced.
        // This lets it still unregister the previous activity's observer and cancel the old
        // session's runnables.
        resetState("watchIncentiveAd")
        // Callbacks capture this id, and any load, timeout or delayed-show callback carrying an
        // older id is ignored. Example: a slow load listener from session 3 fires after session 4
        // has started and is dropped.
        val sessionId = ++watchSessionId
        isRewardLoadListenerExpired = false
        deviceInfo = device
        watchActivityRef = WeakReference(activity)
        ensureActivityResumeObserver(activity)

        // Empty when the device has no nested deviceInfo or no agentCode.
        val agentCode = device.deviceInfo?.agentCode.orEmpty()

        LogUtils.d(
            TAG,
            "watchIncentiveAd device resolved uid=${device.uId} deviceid=${device.deviceid} agentCode=$agentCode isInSpiritDevice=${device.isInSpiritDevice}"
        )

        // The listener callbacks capture device, so their package queries use this session's uId
        // even if deviceInfo changes later.
        JASuperADManager.getInstance().initIncentiveAd(
            activity,
            device.deviceid,
            agentCode,
            object : JASuperADManager.IncentiveAdListener {
                override fun onReward(showId: String, trackTime: String, eventTime: String) {
                    LogUtils.i(
                        TAG,
                        "incentive onReward showId=$showId trackTime=$trackTime eventTime=$eventTime"
                    )
                    rewardShowId = showId
                    this@IncentiveAdHelper.trackTime = trackTime
                    this@IncentiveAdHelper.eventTime = eventTime
                    logState("onReward")
                    // Removing first means several onReward calls within 2 s produce a single
                    // report carrying the last showId and times.
                    mainHandler.removeCallbacks(incentiveEventRunnable)
                    LogUtils.d(TAG, "onReward post report delay=${REPORT_EVENT_DELAY_MS}ms")
                    mainHandler.postDelayed(incentiveEventRunnable, REPORT_EVENT_DELAY_MS)
                }

                override fun onAdUnavailable() {
                    LogUtils.w(TAG, "incentive onAdUnavailable")
                    logState("onAdUnavailable")
                    // No ad will load, so the watchdog and any delayed show are cancelled; unlike
                    // the timeout path, no toast is shown.
                    cancelRewardLoadWatchdog("onAdUnavailable")
                    dismissLoadingDialog("onAdUnavailable")
                }

                override fun onRewardVideoClosed() {
                    LogUtils.i(TAG, "incentive onRewardVideoClosed")
                    isRewardedVideoAdClosed = true
                    logState("onRewardVideoClosed")
                    dismissLoadingDialog("onRewardVideoClosed")
                    // Querying on close lets the close half of the pairing be checked; if the
                    // event report has not arrived yet, handleQueryPackageAfterAd waits for the
                    // query that report triggers.
                    queryInspiritPackage(device.uId, "onRewardVideoClosed")
                }
            }
        )

        // The loading dialog is shown and the timeout scheduled before the ready check. The ready
        // branch calls onRewardAdLoadCallback synchronously, and that call cancels the timeout.
        applyIncentiveScenario(incentiveType)
        showLoadingBeforeAd(activity)
        isIncentiveEventSuccess = false
        isRewardedVideoAdClosed = false
        logState("before showIncentiveAd")
        scheduleRewardLoadTimeout(sessionId, activity)

        // When the ad is already ready, the load callback runs at once. Otherwise the listener
        // result is posted to the main looper, so it is handled in order with the other posted
        // steps.
        if (TakuAdManager.getInstance().adIsReady && !TakuAdManager.getInstance().rewardIsInit) {
            onRewardAdLoadCallback(sessionId, activity, true)
        } else {
            TakuAdManager.getInstance().setRewardAdIsLoadListener { loaded ->
                mainHandler.post { onRewardAdLoadCallback(sessionId, activity, loaded) }
            }
        }
    }

    /**
     * Gate for load results: stale sessions and results after the timeout are dropped, and the
     * timeout is cancelled. A failed load closes the loading dialog, and a successful load
     * schedules the show 600 ms later.
     */
    private fun onRewardAdLoadCallback(sessionId: Long, activity: Activity, loaded: Boolean) {
        if (sessionId != watchSessionId) {
            LogUtils.w(
                TAG,
                "onRewardAdLoadCallback ignore: stale sessionId=$sessionId current=$watchSessionId loaded=$loaded"
            )
            return
        }
        if (isRewardLoadListenerExpired) {
            LogUtils.w(TAG, "onRewardAdLoadCallback ignore: load listener expired (timeout), loaded=$loaded")
            return
        }
        // Cancelling here stops the 10 s watchdog from firing after a result has already arrived.
        cancelRewardLoadTimeoutRunnable()
        LogUtils.i(TAG, "onRewardAdLoadCallback loaded=$loaded sessionId=$sessionId")
        if (!loaded) {
            dismissLoadingDialog("onRewardAdLoadCallback not loaded")
            return
        }
        // Replaces any earlier queued show, so only one is pending.
        cancelShowIncentiveAdAfterLoadRunnable()
        // The checks are repeated because during the 600 ms delay the session may change, the
        // timeout may fire or the activity may finish.
        showIncentiveAdAfterLoadRunnable = Runnable {
            if (sessionId != watchSessionId) {
                LogUtils.w(TAG, "showIncentiveAdAfterLoad skip: stale sessionId=$sessionId")
                return@Runnable
            }
            if (isRewardLoadListenerExpired) {
                LogUtils.w(TAG, "showIncentiveAdAfterLoad skip: load listener expired")
                return@Runnable
            }
            if (activity.isFinishing) {
                LogUtils.w(TAG, "showIncentiveAd skip: activity is finishing")
                dismissLoadingDialog("showIncentiveAd activity finishing")
                return@Runnable
            }
            val shown = JASuperADManager.getInstance().showIncentiveAd(activity)
            LogUtils.i(TAG, "incentive showIncentiveAd result=$shown activity=${activity.javaClass.simpleName}")
            // The loading dialog is dismissed whatever showIncentiveAd returned; the result is
            // only logged.
            dismissLoadingDialog("after showIncentiveAd")
        }
        mainHandler.postDelayed(showIncentiveAdAfterLoadRunnable!!, SHOW_AD_DELAY_MS)
    }

    /**
     * Watchdog: with no load result within 10 s it marks the session expired, cancels any queued
     * show, closes the loading dialog and shows a short toast. Example: started at t=0 with no
     * callback by t=10 s, a load result at t=12 s is then ignored through
     * isRewardLoadListenerExpired.
     */
    private fun scheduleRewardLoadTimeout(sessionId: Long, activity: Activity) {
        cancelRewardLoadTimeoutRunnable()
        rewardLoadTimeoutRunnable = Runnable {
            if (sessionId != watchSessionId) {
                LogUtils.d(TAG, "rewardLoadTimeout skip: stale sessionId=$sessionId current=$watchSessionId")
                return@Runnable
            }
            if (isRewardLoadListenerExpired) {
                LogUtils.d(TAG, "rewardLoadTimeout skip: already expired")
                return@Runnable
            }
            isRewardLoadListenerExpired = true
            cancelShowIncentiveAdAfterLoadRunnable()
            LogUtils.w(TAG, "rewardLoadTimeout ${REWARD_AD_LOAD_TIMEOUT_MS}ms: dismiss loading, ignore future load callback")
            dismissLoadingDialog("rewardLoadTimeout")
            showNoAdAvailableToast(activity, "rewardLoadTimeout")
        }
        mainHandler.postDelayed(rewardLoadTimeoutRunnable!!, REWARD_AD_LOAD_TIMEOUT_MS)
        LogUtils.d(TAG, "scheduleRewardLoadTimeout sessionId=$sessionId delay=${REWARD_AD_LOAD_TIMEOUT_MS}ms")
    }

    /**
     * Used when the ad is unavailable and by resetState; clears both the watchdog and the delayed
     * show.
     */
    private fun cancelRewardLoadWatchdog(from: String) {
        LogUtils.d(TAG, "cancelRewardLoadWatchdog from=$from")
        cancelRewardLoadTimeoutRunnable()
        cancelShowIncentiveAdAfterLoadRunnable()
    }

    private fun cancelRewardLoadTimeoutRunnable() {
        rewardLoadTimeoutRunnable?.let {
            mainHandler.removeCallbacks(it)
            rewardLoadTimeoutRunnable = null
        }
    }

    private fun cancelShowIncentiveAdAfterLoadRunnable() {
        showIncentiveAdAfterLoadRunnable?.let {
            mainHandler.removeCallbacks(it)
            showIncentiveAdAfterLoadRunnable = null
        }
    }

    /**
     * Each call builds a new callback that takes the next sequence number when constructed, so
     * only the reply to the most recent query is processed.
     */
    private fun queryInspiritPackage(deviceUid: String, from: String) {
        LogUtils.i(TAG, "queryInspiritPackage from=$from deviceUid=$deviceUid")
        cloudVideoListModel.getQueryInspiritPackage(
            deviceUid,
            InspiritPackageQueryCallback(from)
        )
    }

    /**
     * 激励事件回调与广告关闭都已到达时，弹成功提示并通知 Flutter；只到达其一时等待另一个
     */
    private fun handleQueryPackageAfterAd(from: String) {
        // True when neither flag or both flags are set, but only the both-set case acts, so a
        // single flag means waiting. Example: the close reply arrives with closed=true and
        // success=false and is skipped; the later event-path reply sees both true and shows the
        // dialog.
        val shouldProcess =
            (!isIncentiveEventSuccess && !isRewardedVideoAdClosed) ||
                (isIncentiveEventSuccess && isRewardedVideoAdClosed)
        LogUtils.d(
            TAG,
            "handleQueryPackageAfterAd from=$from shouldProcess=$shouldProcess isIncentiveEventSuccess=$isIncentiveEventSuccess isRewardedVideoAdClosed=$isRewardedVideoAdClosed"
        )
        if (!shouldProcess) {
            LogUtils.d(TAG, "handleQueryPackageAfterAd skip: waiting for paired callback")
            return
        }
        if (isIncentiveEventSuccess && isRewardedVideoAdClosed) {
            LogUtils.i(TAG, "handleQueryPackageAfterAd both ready, show toast and notify flutter")
            showSuccessToastIfNeeded()
            notifyFlutterInspiritUpdate("handleQueryPackageAfterAd")
        }
    }

    private class InspiritPackageQueryCallback(
        private val from: String
    ) : CloudThumbnailListModel.OnQueryInspiritPackageListener {
        /**
         * Assigned when the callback is created, not when its reply arrives. Example: the close
         * query gets seq 5 and the event query gets seq 6, so a reply for 5 arriving after 6 was
         * created is dropped. The counter is not reset between sessions.
         */
        private val querySeq = ++inspiritQuerySeq

        override fun onQueryInspiritPackageSuccess(response: QueryInspiritPackageResponse?) {
            if (querySeq != inspiritQuerySeq) {
                LogUtils.d(TAG, "queryInspiritPackage ignore older reply from=$from seq=$querySeq current=$inspiritQuerySeq")
                return
            }
            queryInspiritPackageResponse = response
            LogUtils.i(
                TAG,
                "queryInspiritPackageResponse receive from=$from queryInspiritPackageResponse=$queryInspiritPackageResponse"
            )
            handleQueryPackageAfterAd("$from-success")
        }

        /**
         * A failed query changes no state, so the pairing step is never reached for that query.
         */
        override fun onQueryInspiritPackageFail() {
            LogUtils.w(TAG, "queryInspiritPackage fail")
        }
    }

    private fun notifyFlutterInspiritUpdate(from: String) {
        // 通知 Flutter 激励套餐已更新
        val arguments = mutableMapOf(
            "type" to "ai_cloud_advertisement_incentives_update"
        )
        LogUtils.i(TAG, "notifyFlutterInspiritUpdate from=$from params=$arguments")
        // The map carries only the event type; no package data is sent to Flutter here.
        MixStacksManager.sendEvent2Flutter(arguments)
    }

    /**
     * Registers one observer on the application after removing any previous one. It reacts only to
     * the activity currently stored in watchActivityRef.
     */
    private fun ensureActivityResumeObserver(activity: Activity) {
        val application = activity.application
        unregisterActivityResumeObserver(application)
        val callbacks = object : NoOpActivityLifecycleCallbacks() {
            override fun onActivityResumed(resumedActivity: Activity) {
                if (resumedActivity == watchActivityRef?.get()) {
                    // Posting defers the retry until after onActivityResumed has returned.
                    mainHandler.post { tryShowPendingAdvertisementDialog() }
                }
            }

            override fun onActivityDestroyed(destroyedActivity: Activity) {
                if (destroyedActivity == watchActivityRef?.get()) {
                    // A destroyed activity cannot show the pending dialog, so the pending state
                    // and the observer are dropped.
                    clearPendingAdvertisementDialog()
                    unregisterActivityResumeObserver(application)
                }
            }
        }
        activityLifecycleCallbacks = callbacks
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    private fun unregisterActivityResumeObserver(application: Application) {
        activityLifecycleCallbacks?.let {
            application.unregisterActivityLifecycleCallbacks(it)
        }
        activityLifecycleCallbacks = null
    }

    /**
     * Replays a dialog whose earlier show threw; it does nothing when no pending state is set or
     * the activity has been collected.
     */
    private fun tryShowPendingAdvertisementDialog() {
        if (pendingAdvertisementDialogState == PENDING_AD_DIALOG_NONE) return
        val activity = watchActivityRef?.get()
        if (activity != null) {
            LogUtils.i(
                TAG,
                "tryShowPendingAdvertisementDialog pendingState=$pendingAdvertisementDialogState pendingTime=$pendingAdvertisementDialogTime autoDismiss=$pendingAdvertisementDialogAutoDismiss ${getAdvertisementDialogShowConditionLog(activity)}"
            )
            showAdvertisementDialog(
                activity,
                pendingAdvertisementDialogState,
                pendingAdvertisementDialogTime,
                pendingAdvertisementDialogAutoDismiss
            )
        }
    }

    /**
     * Resets all three pending fields together, so a stale time or auto-dismiss flag is never
     * replayed.
     */
    private fun clearPendingAdvertisementDialog() {
        pendingAdvertisementDialogState = PENDING_AD_DIALOG_NONE
        pendingAdvertisementDialogTime = ""
        pendingAdvertisementDialogAutoDismiss = false
    }

    private fun applyIncentiveScenario(incentiveType: Int) {
        val scenario = if (incentiveType == INCENTIVE_TYPE_ACTIVATE) 1 else 2
        LogUtils.d(TAG, "applyIncentiveScenario incentiveType=$incentiveType -> scenario=$scenario")
        JASuperADManager.getInstance().setIncentiveScenario(scenario)
    }

    /**
     * False for a null, finishing or destroyed activity; dialog display is skipped in all those
     * cases.
     */
    private fun canShowAdvertisementDialog(activity: Activity?): Boolean {
        if (activity == null || activity.isFinishing) return false
        return !activity.isDestroyed
    }

    private fun getAdvertisementDialogShowConditionLog(activity: Activity?): String {
        return "activity=${activity?.javaClass?.simpleName} " +
            "isFinishing=${activity?.isFinishing} " +
            "isDestroyed=${activity?.isDestroyed} " +
            "canShow=${canShowAdvertisementDialog(activity)} " +
            "pendingState=$pendingAdvertisementDialogState"
    }

    /**
     * 广告加载前展示 Loading 弹窗（不自动关闭）
     */
    private fun showLoadingBeforeAd(activity: Activity) {
        // State 1 with empty time and no auto-dismiss. The dialog stays until a load failure,
        // timeout, unavailable ad, show attempt or ad close dismisses it.
        showAdvertisementDialog(
            activity,
            1,
            "",
            autoDismiss = false
        )
    }

    /**
     * 展示加载 / 领取成功弹窗；展示失败时记为待展示，待 Activity 恢复后补发
     */
    private fun showAdvertisementDialog(
        activity: Activity,
        state: Int,
        time: String,
        autoDismiss: Boolean
    ) {
        LogUtils.i(
            TAG,
            "showAdvertisementDialog request state=$state time=$time autoDismiss=$autoDismiss ${getAdvertisementDialogShowConditionLog(activity)}"
        )
        // An invalid activity also discards any pending dialog instead of keeping it for a retry.
        if (!canShowAdvertisementDialog(activity)) {
            LogUtils.w(
                TAG,
                "showAdvertisementDialog skip: activity invalid ${getAdvertisementDialogShowConditionLog(activity)}"
            )
            clearPendingAdvertisementDialog()
            return
        }
        try {
            // Dismissing first keeps only one dialog on screen, so the reference assigned below
            // never leaves an older dialog showing untracked.
            dismissLoadingDialog("before showAdvertisementDialog state=$state")
            advertisementLoadingDialog = DialogHelper.showAdvertisementLoadingDialog(activity)
            advertisementLoadingDialog?.setState(state, time)
            advertisementLoadingDialog?.show()
            LogUtils.i(
                TAG,
                "showAdvertisementDialog shown state=$state autoDismiss=$autoDismiss isShowing=${advertisementLoadingDialog?.isShowing == true}"
            )
            if (autoDismiss) {
                // Removing first restarts the 3 s window, so an older schedule cannot close a
                // newer success dialog early.
                mainHandler.removeCallbacks(closeLoadingRunnable)
                mainHandler.postDelayed(closeLoadingRunnable, SUCCESS_TOAST_DURATION_MS)
            }
            clearPendingAdvertisementDialog()
        } catch (e: Exception) {
            LogUtils.e(
                TAG,
                "showAdvertisementDialog failed state=$state ${getAdvertisementDialogShowConditionLog(activity)} error=${e.message}"
            )
            // Saved for replay when the watched activity next resumes.
            pendingAdvertisementDialogState = state
            pendingAdvertisementDialogTime = time
            pendingAdvertisementDialogAutoDismiss = autoDismiss
        }
    }

    /** 奖励广告未加载（暂无广告）：终端自行弹 Toast，不触发 Flutter 弹窗 */
    private fun showNoAdAvailableToast(activity: Activity?, from: String) {
        // The activity is used only for this validity check; the toast itself is shown through
        // ToastUtil.
        if (activity == null || activity.isFinishing) {
            LogUtils.d(TAG, "showNoAdAvailableToast skip from=$from: activity invalid")
            return
        }
        LogUtils.i(TAG, "showNoAdAvailableToast from=$from")
        ToastUtil.showShort("暂无广告")
    }

    /**
     * 广告结束且查询套餐成功后弹出：
     * - isForFirst == true：弹开通成功提示
     * - isForFirst == false：弹获取 N 小时成功提示，N = incentiveEventResponse.data.viewHour
     */
    private fun showSuccessToastIfNeeded() {
        // Falls back to the dialog's context when the weak reference is empty; the cast yields
        // null for a non-activity context, which the check below rejects.
        val activity = watchActivityRef?.get()
            ?: (advertisementLoadingDialog?.context as? Activity)
        LogUtils.i(
            TAG,
            "showSuccessToastIfNeeded enter ${getAdvertisementDialogShowConditionLog(activity)} isIncentiveEventSuccess=$isIncentiveEventSuccess isRewardedVideoAdClosed=$isRewardedVideoAdClosed"
        )
        if (!canShowAdvertisementDialog(activity)) {
            LogUtils.w(TAG, "showSuccessToastIfNeeded skip: activity invalid")
            return
        }
        val packageResponse = queryInspiritPackageResponse
        if (packageResponse == null) {
            LogUtils.w(TAG, "showSuccessToastIfNeeded skip: queryInspiritPackageResponse is null")
            return
        }
        val packageData = packageResponse.data
        if (packageData == null) {
            LogUtils.w(TAG, "showSuccessToastIfNeeded skip: package data is null")
            return
        }
        // isForFirst picks the dialog: state 2 for a first activation, otherwise state 3 with
        // viewHour as its text. Example: isForFirst=false and viewHour=2 give state 3 with time
        // "2".
        val isForFirst = packageData.isForFirst

        var shouldShow = false
        var viewHourForToast = ""
        val toastState: Int
        if (isForFirst) {
            toastState = 2
            LogUtils.d(TAG, "showSuccessToastIfNeeded forFirst=true -> toastState=$toastState")
            shouldShow = true
        } else {
            val incentiveEventData = incentiveEventResponse?.data
            if (incentiveEventData != null) {
                viewHourForToast = incentiveEventData.viewHour.toString()
                toastState = 3
                LogUtils.d(
                    TAG,
                    "showSuccessToastIfNeeded forFirst=false viewHour=$viewHourForToast -> toastState=$toastState"
                )
                shouldShow = true
            } else {
                LogUtils.w(
                    TAG,
                    "showSuccessToastIfNeeded skip toast: not forFirst and incentiveEventResponse.data is null incentiveEventResponse=$incentiveEventResponse"
                )
                // Keeps toastState assigned on every path; with shouldShow false it is never used.
                toastState = 0
            }
        }
        if (shouldShow) {
            showAdvertisementDialog(
                activity!!,
                toastState,
                viewHourForToast,
                autoDismiss = true
            )
        } else {
            LogUtils.i(
                TAG,
                "showSuccessToastIfNeeded skip: shouldShow=false forFirst=${packageData.isForFirst} incentiveEventData=${incentiveEventResponse?.data}"
            )
        }
    }

    /**
     * Dismisses only a showing dialog and swallows exceptions, so any path can call it without its
     * own checks.
     */
    private fun dismissLoadingDialog(from: String) {
        LogUtils.d(TAG, "dismissLoadingDialog from=$from wasShowing=${advertisementLoadingDialog?.isShowing == true}")
        try {
            advertisementLoadingDialog?.takeIf { it.isShowing }?.dismiss()
        } catch (e: Exception) {
            LogUtils.w(TAG, "dismissLoadingDialog from=$from failed: ${e.message}")
        }
    }

    /**
     * Cancels every pending runnable and the observer and clears the per-session fields;
     * deviceInfo, the dialog reference and both counters are left unchanged.
     */
    private fun resetState(from: String) {
        LogUtils.d(TAG, "resetState from=$from")
        cancelRewardLoadWatchdog(from)
        mainHandler.removeCallbacks(incentiveEventRunnable)
        mainHandler.removeCallbacks(closeLoadingRunnable)
        // Must run before watchActivityRef is cleared, because the application is reached through
        // that reference.
        watchActivityRef?.get()?.application?.let { unregisterActivityResumeObserver(it) }
        clearPendingAdvertisementDialog()
        watchActivityRef = null
        isRewardLoadListenerExpired = false
        rewardShowId = ""
        trackTime = null
        eventTime = null
        isIncentiveEventSuccess = false
        isRewardedVideoAdClosed = false
        incentiveEventResponse = null
        queryInspiritPackageResponse = null
    }

    private fun logState(from: String) {
        LogUtils.d(
            TAG,
            "$from | isIncentiveEventSuccess=$isIncentiveEventSuccess isRewardedVideoAdClosed=$isRewardedVideoAdClosed rewardShowId=$rewardShowId trackTime=$trackTime eventTime=$eventTime deviceUid=${deviceInfo?.uId}"
        )
    }
}
