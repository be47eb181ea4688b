package com.belvirex.qiaoanzhilian.ali.router

import android.app.Activity
import android.content.Intent
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingHandle
import com.belvirex.qiaoanzhilian.ali.view.setting.light_mode.NewLightModeHandle
import com.belvirex.sdk.logger.LogUtils
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.raldatro.lib_common_data.bean.MessageData
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import io.flutter.embedding.engine.FlutterEngine
import java.lang.ref.WeakReference

/**
 * The route table between the native screens and the Flutter pages. The rout2* calls open a Flutter
 * page (through the FlutterBoost delegate that LazyFlutterBoost sets up, into a
 * BelvirexFlutterBoostActivity whose url is the page name) with the device's ids as arguments; the
 * device-setting and light-mode pages get their native handler (DeviceSettingHandle,
 * NewLightModeHandle), which follows the page's container (created, result, destroyed). Flutter
 * pages that ask for a native page name its activity class. Events to the Flutter pages go out
 * through sendEvent2Flutter.
 */
object MixStacksManager {
    private const val TAG = "MixStacksManager"

    const val PAGE_DEVICE_SETTING = "device_setting"
    const val PAGE_AI_CLOUD = "ai_cloud"
    const val PAGE_MESSAGE = "message_list"
    const val PAGE_SEARCH = "search"
    const val PAGE_AI_SEARCH = "ai_search"
    const val PAGE_SYS_PERMISSION = "sys_permission_manager"
    const val PAGE_MESSAGE_SETTING = "message_setting"
    const val PAGE_LIGHT_MODE = "light_mode"
    const val PAGE_AI_VOICE_SETTING = "ai_voice_setting"

    /** The key flutter_boost's event channel carries the native events under. */
    const val EVENT_KEY = "native_event"

    /** The engine FlutterBoost started (LazyFlutterBoost hands it in); null until then. */
    var flutterEngine: FlutterEngine? = null

    /** The device-setting page's handler, while that page is open. */
    var mDeviceSettingHandle: DeviceSettingHandle? = null

    /** The light-mode page's handler, while that page is open. */
    var mNewLightModeHandle: NewLightModeHandle? = null

    /** The device the setting pages work on. */
    var mEntity: DeviceSettingEntity? = null

    /** Downloads still running of the list a Flutter page started; the page hears once, when it reaches 0. */
    var downVideoNum = 0

    /** Whether the running downloads are one list (reported together) rather than single files. */
    var isDownVideoList = false

    private var mainActivity: WeakReference<Activity>? = null
    private var openContainers = 0

    /** What a Flutter page passes with a cloud-video play request: the event it belongs to. */
    class PlayArgument(val eventId: String?)

    @JvmStatic
    fun initInMainActivity(activity: Activity) {
        mainActivity = WeakReference(activity)
    }

    @JvmStatic
    fun rout2DeviceSettingPage(device: NewDeviceInfo?, isLocalMode: Boolean, requestCode: Int) {
        if (device == null) return
        val entity = DeviceSettingEntity(device)
        entity.mLocalMode = isLocalMode
        mEntity = entity
        mDeviceSettingHandle = DeviceSettingHandle(entity)
        open(PAGE_DEVICE_SETTING, deviceArguments(device).apply { put("isLocalMode", isLocalMode) }, requestCode)
    }

    @JvmStatic
    fun rout2NewLightModePage(entity: DeviceSettingEntity?, requestCode: Int) {
        mEntity = entity
        mNewLightModeHandle = NewLightModeHandle(entity)
        open(PAGE_LIGHT_MODE, deviceArguments(entity?.mDevice), requestCode)
    }

    @JvmStatic
    fun rout2AiCloudVideoPage(device: NewDeviceInfo) {
        open(PAGE_AI_CLOUD, deviceArguments(device), 0)
    }

    /** Opens the AI cloud page on the event of a message. */
    @JvmStatic
    fun rout2AiCloudVideoPage(device: NewDeviceInfo, messageData: MessageData?) {
        open(PAGE_AI_CLOUD, deviceArguments(device).apply {
            put("eventId", messageData?.event_id)
            put("eventTime", messageData?.event_time)
        }, 0)
    }

    @JvmStatic
    fun rout2MessagePage(device: NewDeviceInfo) {
        open(PAGE_MESSAGE, deviceArguments(device), 0)
    }

    @JvmStatic
    fun rout2AiVoiceSettingPage(device: NewDeviceInfo?) {
        open(PAGE_AI_VOICE_SETTING, deviceArguments(device), 0)
    }

    @JvmStatic
    fun rout2SearchPage() {
        open(PAGE_SEARCH, mutableMapOf(), 0)
    }

    @JvmStatic
    fun route2NewAiSearchPage() {
        open(PAGE_AI_SEARCH, mutableMapOf(), 0)
    }

    @JvmStatic
    fun rout2SysPermissionManagerPage() {
        open(PAGE_SYS_PERMISSION, mutableMapOf(), 0)
    }

    @JvmStatic
    fun rout2MessageSettingPage() {
        open(PAGE_MESSAGE_SETTING, mutableMapOf(), 0)
    }

    private fun deviceArguments(device: NewDeviceInfo?): MutableMap<String, Any?> {
        val arguments = mutableMapOf<String, Any?>()
        if (device != null) {
            arguments["deviceId"] = device.uId
            arguments["deviceName"] = device.nickName
        }
        return arguments
    }

    private fun open(pageName: String, arguments: MutableMap<String, Any?>, requestCode: Int) {
        val delegate = FlutterBoost.instance().delegate
        if (delegate == null) {
            LogUtils.e(TAG, "FlutterBoost is not set up, $pageName not opened")
            return
        }
        @Suppress("UNCHECKED_CAST")
        delegate.pushFlutterRoute(
            FlutterBoostRouteOptions(pageName, arguments as Map<String, Any>, requestCode, pageName + "_" + System.currentTimeMillis())
        )
    }

    /** A Flutter page asks for a native page: its name is the activity's class, its arguments the extras. */
    @JvmStatic
    fun processFlutter2NativeRouter(options: FlutterBoostRouteOptions) {
        val activity = FlutterBoost.instance().currentActivity() ?: mainActivity?.get() ?: return
        val target = try {
            Class.forName(options.pageName())
        } catch (e: ClassNotFoundException) {
            LogUtils.e(TAG, "no native page ${options.pageName()}")
            return
        }
        if (!Activity::class.java.isAssignableFrom(target)) return
        val intent = Intent(activity, target)
        options.arguments()?.forEach { (key, value) ->
            when (value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
            }
        }
        if (options.requestCode() != 0) {
            activity.startActivityForResult(intent, options.requestCode())
        } else {
            activity.startActivity(intent)
        }
    }

    /** Sends an event ({type, action, ...}) to the open Flutter pages. */
    @JvmStatic
    fun sendEvent2Flutter(params: Map<String, Any?>) {
        LogUtils.d(TAG, "sendEvent2Flutter $params")
        FlutterBoost.instance().sendEventToFlutter(EVENT_KEY, params)
    }

    /** The faces were renamed or removed: the message pages reload them. */
    @JvmStatic
    fun refreshFaceMsg() {
        sendEvent2Flutter(mapOf("type" to "notification", "action" to "refreshFaceMsg"))
    }

    /** The backed-up cloud videos changed: the video pages reload. */
    @JvmStatic
    fun refreshFlutterVideo() {
        sendEvent2Flutter(mapOf("type" to "notification", "action" to "refreshVideo"))
    }

    /** The user judged an event's detection (accurate or not). */
    @JvmStatic
    fun updateEventAccurate(deviceId: String?, messageData: MessageData?) {
        sendEvent2Flutter(
            mapOf(
                "type" to "notification",
                "action" to "updateEventAccurate",
                "deviceId" to deviceId,
                "eventId" to messageData?.event_id,
                "eventAccurate" to messageData?.event_accurate,
            )
        )
    }

    private fun topPage(): String? {
        return (FlutterBoost.instance().currentActivity() as? BelvirexFlutterBoostActivity)?.url
    }

    /** A Flutter container was created: the handler of its page follows it. */
    @JvmStatic
    fun onCreate() {
        openContainers++
        when (topPage()) {
            PAGE_DEVICE_SETTING -> mDeviceSettingHandle?.onCreate()
            PAGE_LIGHT_MODE -> mNewLightModeHandle?.onCreate()
        }
    }

    /** The top container finishes: its page's handler sets the result for the screen that opened it. */
    @JvmStatic
    fun setResult() {
        when (topPage()) {
            PAGE_DEVICE_SETTING -> mDeviceSettingHandle?.setResult()
            PAGE_LIGHT_MODE -> mNewLightModeHandle?.setResult()
        }
    }

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (topPage()) {
            PAGE_DEVICE_SETTING -> mDeviceSettingHandle?.onActivityResult(requestCode, resultCode, data)
            PAGE_LIGHT_MODE -> mNewLightModeHandle?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** A container was destroyed; with none left the page handlers are let go. */
    @JvmStatic
    fun onDestroy() {
        openContainers = maxOf(0, openContainers - 1)
        if (openContainers == 0) {
            mDeviceSettingHandle = null
            mNewLightModeHandle = null
        }
    }
}
