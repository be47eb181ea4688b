/*
 * Collects device capability keys as compile-time string constants in one object, so callers share
 * a single spelling for each key. For most entries the value repeats the constant's own name
 * exactly; the exceptions are noted where they occur. Because these are const val, each use is
 * inlined into the calling code at compile time, so a changed value only takes effect in modules
 * rebuilt against it. The object holds no state and has no methods.
 */
package com.raldatro.lib_common_data.bean.ali

/**
 * Declared as an object only to group the constants under one name; it has nothing to create or
 * change.
 */
object DeviceFeatures {
    /**
     * 设备电量
     */
    const val support_battery_power = "support_battery_power"

    /**
     * 是否支持PIR模块
     */
    const val pir_module = "pir_module"

    /**
     * 离线时，设备游离在断电唤醒状态(TM)
     */
    const val support_twecall = "support_twecall"

    /**
     * 双目镜头类型(正常是两个都行 H264 AI 算法)
     */
    const val binocular_lens_type = "binocular_lens_type"

    /**
     * No note accompanies this key; its value is its name verbatim, so any lookup must match this
     * exact string, underscores included.
     */
    const val event_video_full_day_video_options = "event_video_full_day_video_options"

    /**
     * 图片是否支持反转
     */
    const val screen_flipping = "screen_flipping"

    /**
     * Like every entry here, matching is on the exact, case-sensitive string value.
     */
    const val decoding_type = "decoding_type"

    /**
     * 声光报警时间段 (LPW)
     */
    const val sound_alarm_period_set = "sound_alarm_period_set"

    /**
     * 移动侦测/人形侦测报警声光选择开关
     */
    const val sound_alarm_type = "sound_alarm_type"

    /**
     * 是否有WIFI选项
     */
    const val wifi_detect = "wifi_detect"

    /**
     * 是否支持4g设备
     */
    const val whether_4G_device = "whether_4G_device"

    /**
     * 支持WiFi获取品牌、信号
     */
    const val wifi_network_support = "wifi_network_support"

    /**
     * 网络信号质量显示（iccid显示）
     */
    const val network_signal_quality_iccid_imei_display = "network_signal_quality_iccid_imei_display"

    /**
     * 支持合并后的分时段设置(TM)
     */
     const val  multi_time_period_setting_for_recording = "multi_time_period_setting_for_recording";

    /**
     * 支持过滤指标设置，就是录像配置页（默认历史录像新录像支持设置过滤指标，非默认新历史录像不支持设置过滤指标）(TM)
     */
    const val record_algorithm_list = "record_algorithm_list";

    /**
     * 智能录像模式整合识别（ 自定义录像）(TM)
     */
    const val smart_record_algorithm_list = "smart_record_algorithm_list";

    /**
     * 是否支持音量设置
     */
    const val support_volume_setting = "support_volume_setting";
    /**
     * 是否是双流卡，true为是
     */
    const val support_double_flow_card_soft_switch = "support_double_flow_card_soft_switch";

    /**
     * Separate key from support_low_power_night_mode just below and
     * support_low_power_power_saving_mode further down; each is matched on its own string, so one
     * being present says nothing about the others.
     */
    const val support_dl_low_power_mode="support_dl_low_power_mode";

    const val support_low_power_night_mode = "support_low_power_night_mode";

    /**
     * Distinct from support_set_push_message_type just below; neither string can be found by
     * testing for the other.
     */
    const val support_dl_subdivide_push_type = "support_dl_subdivide_push_type";


    /**
     *是否支持设置是否接收推送通知
     */
    const val support_set_push_message_type = "support_set_push_message_type"

    /**
     * The trailing semicolon is optional in Kotlin and changes nothing about the constant.
     */
    const val  support_flash_light_alarm = "support_flash_light_alarm";

    /**
     * Separate key from support_time_cursor further down; the two are checked independently.
     */
    const val  support_playback_cursor = "support_playback_cursor";

    /**
     * 支持CS唤醒(会影响流畅度，设置的时候需要多等待一段时间)
     */
    const val  support_cs_wakeup_device = "support_cs_wakeup_device";

    /**
     * 免唤醒通话
     */
    const val  remote_wakening = "remote_wakening";
    /**
     *设置推送告警消息时间段
     */
    const val setting_the_time_period_for_pushing_alarm_messages = "setting_the_time_period_for_pushing_alarm_messages"

    /**
     * 是否隐藏云存储
     */
    const val payment_cloud_storage = "payment_cloud_storage"


    /**
     * 算法数据
     */
    const val support_algo_eft_stream = "support_algo_eft_stream"


    /**
     * 是否隐藏云存储 业务标识
     */
    const val payment_cloud_storage__version = "payment_cloud_storage__version"


    /**
     *   算法数据 SD 存储
     */
    const val support_algo_store = "support_algo_store"

    /**
     *  计费项目业务标识
     */
    const val payment_cloud_storage_version = "payment_cloud_storage_version"

    /**
     * 自动跟踪(TM)
     */
    const val automatic_tracking = "automatic_tracking"





    /**
     * 人体跟踪(TM)
     */
    const val human_tracking = "human_tracking"





    /**
     * A separate key from support_record_clarity; both can exist for the same device and are read
     * independently.
     */
    const val clarity = "clarity"





    const val location_tracking = "location_tracking"





    /**
     * Distinct from screen_flipping above; these are two separate strings, not aliases of one key.
     */
    const val image_rollovers = "image_rollovers"





    /**
     * 是否支持重置
     */
    const val ptz_reset = "ptz_reset"





    /**
     * yuntai_control (TM)
     */
    const val yuntai_control = "yuntai_control"





    /**
     * 全景360(TM)
     */
    const val degree360_panoramic = "degree360_panoramic"





    const val echo_scan_code_binding_device = "echo_scan_code_binding_device"





    /**
     * 是否支持在硬件断网的情况下直接获取信号质量
     */
    const val support_4gcarrier_and_signal_by_tutkp2p = "support_4gcarrier_and_signal_by_tutkp2p"





    /**
     * 是否存在前插端口
     */
    const val presence_of_frontend_ports = "presence_of_frontend_ports"





    /**
     * 软硬件架构(TM)
     */
    const val software_framework = "software_framework"





    /**
     * 是否支持网络智能切换
     */
    const val predistribution_switch = "predistribution_switch"





    /**
     * cruise_setting(LPW)
     */
    const val cruise_setting = "cruise_setting"





    /**
     * 是否支持视频模式切换
     */
    const val video_standard_red = "video_standard_red"





    /**
     * Not the same key as video_standard_red above; each string is looked up on its own.
     */
    const val video_on_off = "video_on_off"





    /**
     * 灯光设置(LPW)
     */
    const val white_light_lamp_light_mode = "white_light_lamp_light_mode"





    /**
     * 区域检测与报警(LPW)
     */
    const val area_detection_and_alarm = "area_detection_and_alarm"





    /**
     * 长期灯光设置(LPW)
     */
    const val soft_light_lamp_lighting_control = "soft_light_lamp_lighting_control"





    /**
     * 暗光模式
     */
    const val black_light_mode = "black_light_mode"





    const val preset_positions = "preset_positions"





    /**
     * Unlike most entries this value keeps its capital letters, so a lowercase anti_flicker would
     * not match it.
     */
    const val Anti_Flicker = "Anti_Flicker"





    /**
     * 灯光设置
     */
    const val support_lighting_brightness_setting = "support_lighting_brightness_setting"





    /**
     * 紧急联系人(LPW)
     */


    const val support_phone_reminder = "support_phone_reminder"





    /**
     * 支持循环录
     */
    const val support_recording_interval = "support_recording_interval"





    /**
     * 多电机版本(PT)
     */
    const val support_multi_motor = "support_multi_motor"





    /**
     * 智能化联动(TM)
     */
    const val support_intelligent_linkage = "support_intelligent_linkage"





    /**
     * 隐藏SD卡容量
     */
    const val hide_memory_card_capacity = "hide_memory_card_capacity"





    /**
     * The capital D inside the value is part of the key and must be kept when comparing.
     */
    const val support_isDls = "support_isDls"





    /**
     * 是否支持SD格式化进度获取
     */
    const val support_sdcard_formatting_prog = "support_sdcard_formatting_prog"





    /**
     * 是否支持夜间指示灯
     */
    const val indicator_light_switch = "indicator_light_switch"





    const val support_sleep_type = "support_sleep_type"





    const val support_hide_smart_algo_switch = "support_hide_smart_algo_switch"





    /**
     * 移动侦测开关(TM)
     */
    const val motion_detection_switch = "motion_detection_switch"





    /**
     * Separate from white_light_lamp_light_mode and lighting_settings_for_multiple_time_periods;
     * each of these keys is matched independently.
     */
    const val support_new_white_light_time_setting = "support_new_white_light_time_setting"





    /**
     * 对讲模式(LPW)
     */
    const val intercom_model = "intercom_model"





    /**
     * 是否支持低电量报警
     */
    const val support_low_voltage_reminder = "support_low_voltage_reminder"





    /**
     * 节能模式
     */
    const val support_low_power_power_saving_mode = "support_low_power_power_saving_mode"





    /**
     * Paired with support_screenshot_5_million_pixels near the end; the two are independent keys,
     * so a device may report either, both or neither.
     */
    const val support_screenshot_3_million_pixels = "support_screenshot_3_million_pixels"





    /**
     * 是否支持微能量
     */
    const val support_new_firmware_with_low_power_consumption = "support_new_firmware_with_low_power_consumption"





    /**
     * 是否支持回放停止点(TM)
     */
    const val support_play_stop = "support_play_stop"





    /**
     * The extra spaces and trailing semicolon are formatting only; the key string is exactly
     * support_gb28181.
     */
    const val  support_gb28181 = "support_gb28181";





    /**
     * 是否支持时光轴(TM)
     */
    const val support_time_cursor = "support_time_cursor"





    /**
     * 定时重启
     */
    const val support_timing_reboot = "support_timing_reboot"





    const val lenovo_private_cloud = "lenovo_private_cloud"





    /**
     * 安全增强(TM)
     */
    const val support_security_enhance = "support_security_enhance"





    /**
     * 录像清晰度
     */
    const val support_record_clarity = "support_record_clarity"






    /**
     * 人体检测(LPW)
     */
    const val human_detection_two = "human_detection_two"





    /**
     * 画面支持直接缩放(TM)
     */
    const val zoom = "zoom"





    /**
     * 非自研设备，移动侦测灵敏度需要调整
     */
    const val support_low_power_detection_sensitivity = "support_low_power_detection_sensitivity"





    /**
     * Stands alone as a key, separate from support_new_firmware_with_low_power_consumption above.
     */
    const val multi_firmware = "multi_firmware"





    /**
     * 灯光设置(多时间段) LPW
     */
    const val lighting_settings_for_multiple_time_periods = "lighting_settings_for_multiple_time_periods"





    /**
     * 是否有人形侦测开关
     */
    const val humanoid_detection_switch = "humanoid_detection_switch"





    const val third_order = "third_order"





    /**
     * Separate from support_play_stop and playback_fast_forward; each of these keys is matched on
     * its own.
     */
    const val playback_suspended = "playback_suspended"





    /**
     * 继电器滑动开关(TM)
     */
    const val relay_slip_switch = "relay_slip_switch"





    /**
     * Different from relay_slip_switch above and from relay_slip_switch_one and
     * relay_slip_switch_two at the end; all four are distinct strings.
     */
    const val sliding_multiple_switch = "sliding_multiple_switch"

    const val forward_sweep_code="forward_sweep_code"



    /**
     * The constant name is upper case but the value is all lower case, so comparisons must use the
     * value ai_audio_transcription_support, not the name.
     */
    const val AI_AUDIO_TRANSCRIPTION_SUPPORT  = "ai_audio_transcription_support";

    /**
     * Same pattern as the line above: an uppercase name with the lowercase value
     * support_ai_voice_chat_code.
     */
    const val SUPPORT_AI_VOICE_CHAT_CODE  = "support_ai_voice_chat_code";


    const val support_fast_recv_channel_switch  = "support_fast_recv_channel_switch";

    /**
     * From here to the end of the object the entries carry no notes and run in alphabetical order
     * of their values.
     */
    const val battery_management = "battery_management"

    const val buzzer_alarm = "buzzer_alarm"

    const val elevator_call_alarm_switch = "elevator_call_alarm_switch"

    /**
     * Its own key, not sharing a value with yuntai_control; an exact check for one never matches
     * the other.
     */
    const val false_yuntai_control = "false_yuntai_control"

    /**
     * This key and newvideo_time_setting are distinct strings from
     * setting_the_time_period_for_pushing_alarm_messages and
     * multi_time_period_setting_for_recording.
     */
    const val newalarm_message_push_time_setting = "newalarm_message_push_time_setting"

    const val newvideo_time_setting = "newvideo_time_setting"

    const val optional_voice_alarm = "optional_voice_alarm"

    const val pager_433_switch = "pager_433_switch"

    const val physical_privacy_cover = "physical_privacy_cover"

    const val play_the_proportion = "play_the_proportion"

    const val playback_fast_forward = "playback_fast_forward"

    const val ptz_rotation_360 = "ptz_rotation_360"

    /**
     * This key and relay_slip_switch_two are separate from relay_slip_switch; an exact comparison
     * against one never matches another.
     */
    const val relay_slip_switch_one = "relay_slip_switch_one"

    const val relay_slip_switch_two = "relay_slip_switch_two"

    const val support_diag_mode = "support_diag_mode"

    const val support_event_end_time = "support_event_end_time"

    const val support_hdr_mode = "support_hdr_mode"

    const val support_new_play_back = "support_new_play_back"

    const val support_ptz_calibrate = "support_ptz_calibrate"

    /**
     * Counterpart of support_screenshot_3_million_pixels; the two keys are independent.
     */
    const val support_screenshot_5_million_pixels = "support_screenshot_5_million_pixels"

    const val support_smart_record_type = "support_smart_record_type"

    const val support_turn_off_night_mode = "support_turn_off_night_mode"

    const val support_wheel_control_ptz = "support_wheel_control_ptz"

    /**
     * Last entry; its value sorts after every other value in the alphabetical run that starts at
     * battery_management.
     */
    const val the_user_records_alarm_information = "the_user_records_alarm_information"
}
