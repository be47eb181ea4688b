package com.belvirex.qiaoanzhilian.ui.activity.lock.constant;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;

import java.util.List;

/**
 * Keys, event codes and tables shared by the door-lock screens: intent extras, the ActionBean
 * actions sent over EventBus, the finger numbers, the effective-time dialog types and the day names.
 */
public class LockConstant {
    /** Users of the lock shown in the user manager; read by the add-user and nickname screens. */
    public static List<LockUserListResponse.LockUserInfo> userInfoList;

    // intent extras
    public static final String INTENT_PWD_TYPE = "intent_pwd_type";
    public static final String INTENT_LOCK_PWD_TYPE = "intent_lock_pwd_type";
    public static final String INTENT_LOCK_PWD_ID = "intent_lock_pwd_id";
    public static final String INTENT_FORCE_FINGER = "intent_force_finger";
    public static final String INTENT_WHICH_HAND = "intent_which_hand";
    public static final String INTENT_WHICH_FINGER = "intent_which_finger";
    public static final String INTENT_TITLE = "intent_title";
    public static final String INTENT_CONTENT = "intent_content";
    public static final String INTENT_FROM_MBQ_FIRST_BIND = "intent_from_mbq_first_bind";
    public static final String INTENT_FROM_MBQ_FIRST_BIND_ADD_FP = "intent_from_mbq_first_bind_add_fp";
    public static final String INTENT_LOCK_ADD_RESULT_TYPE = "intent_lock_add_result_type";
    public static final String INTENT_ADD_USER_SUCCESS_TYPE = "intent_add_user_success_type";
    public static final String INTENT_ACTIVITY_FINISH = "intent_activity_finish";
    public static final String INTENT_SHOW_RETRY = "intent_show_retry";
    public static final String INTENT_ELECTRIC = "intent_electric";
    public static final String INTENT_EFFECT_TEMP_PWD_COUNT = "intent_effect_temp_pwd_count";
    public static final String INTENT_PWD_WEEK = "intent_pwd_week";
    public static final String INTENT_PWD_EFFECTIVE_TIME = "intent_pwd_effective_time";
    public static final String INTENT_PWD_EXPIRED_TIME = "intent_pwd_expired_time";
    public static final String INTENT_PWD_START_TIME = "intent_pwd_start_time";
    public static final String INTENT_PWD_END_TIME = "intent_pwd_end_time";
    public static final String INTENT_PWD_INFO = "intent_pwd_info";
    public static final String INTENT_PHONE = "intent_phone";
    public static final String INTENT_HAS_ADMIN_PWD = "intent_has_admin_pwd";
    public static final String INTENT_LOCK_DEVICE_TYPE = "intent_lock_device_type";
    public static final String CHANGE_NICKNAME = "change_nickname";
    /** Type of the add-success screen when a new user was added. */
    public static final String ADD_NEW_USER = "add_new_user";
    /** Preference: the lock player's guide is still to be shown. */
    public static final String SHOW_LOCK_PLAYER_GUIDE = "show_lock_player_guide";

    // types of ChooseEffectiveTimeDialog / ChooseEffectivePeriodDialog
    public static final String EFFECTIVE_TIME = "effective_time";
    public static final String INVALID_TIME = "invalid_time";
    public static final String EFFECTIVE_PERIOD = "effective_period";

    // types of the lock's status events (LockBleStatusBean, LockWakeUpRepeatBean)
    public static final int BLE_STATUS = 1;
    public static final int WAKE_UP_TYPE = 2;

    // ActionBean actions
    public static final int ACTION_RECONNECT_BLE = 1;
    public static final int ACTION_SYNC_DEV_DATA_FINISH = 2;
    public static final int ACTION_CONTINUE_OTA = 3;
    public static final int ACTION_CONTINUE_OTA_DUANDIAN = 4;
    public static final int ACTION_DECRYPT_PWD_CONTENT = 5;
    public static final int ACTION_REMOVE_NEED_CHANGE_POWER = 6;
    public static final int ACTION_BLE_SEND_START_FP_PWD_TIMEOUT = 7;
    public static final int ACTION_BLE_SEND_START_CARD_PWD_TIMEOUT = 8;
    /** The message holds the new volume as a decimal string (sent as 256 by the home page). */
    public static final int ACTION_VOLUME_CHANGE = 256;

    // fingers: left hand 1..5, right hand 6..10 (thumb to little finger)
    public static final int LOCK_LEFT_1 = 1;
    public static final int LOCK_LEFT_2 = 2;
    public static final int LOCK_LEFT_3 = 3;
    public static final int LOCK_LEFT_4 = 4;
    public static final int LOCK_LEFT_5 = 5;
    public static final int LOCK_RIGHT_1 = 6;
    public static final int LOCK_RIGHT_2 = 7;
    public static final int LOCK_RIGHT_3 = 8;
    public static final int LOCK_RIGHT_4 = 9;
    public static final int LOCK_RIGHT_5 = 10;

    /** Monday..Sunday; day ids "1".."7" index it from 1. */
    public static final int[] weekArr = {R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday};
    /** The short week names of the MBQ lock, same order. */
    public static final int[] weekArr2 = {R.string.week1, R.string.week2, R.string.week3,
            R.string.week4, R.string.week5, R.string.week6, R.string.week7};
    /** Recycle type 0 (weekly) and 1 (monthly). */
    public static final int[] weekOrMonthArr = {R.string.lock_week_unit, R.string.month};
    /** Days 1..31 of a month; day n is monthArr[n - 1]. */
    public static final int[] monthArr = {R.string.lock_month_day_1, R.string.lock_month_day_2,
            R.string.lock_month_day_3, R.string.lock_month_day_4, R.string.lock_month_day_5,
            R.string.lock_month_day_6, R.string.lock_month_day_7, R.string.lock_month_day_8,
            R.string.lock_month_day_9, R.string.lock_month_day_10, R.string.lock_month_day_11,
            R.string.lock_month_day_12, R.string.lock_month_day_13, R.string.lock_month_day_14,
            R.string.lock_month_day_15, R.string.lock_month_day_16, R.string.lock_month_day_17,
            R.string.lock_month_day_18, R.string.lock_month_day_19, R.string.lock_month_day_20,
            R.string.lock_month_day_21, R.string.lock_month_day_22, R.string.lock_month_day_23,
            R.string.lock_month_day_24, R.string.lock_month_day_25, R.string.lock_month_day_26,
            R.string.lock_month_day_27, R.string.lock_month_day_28, R.string.lock_month_day_29,
            R.string.lock_month_day_30, R.string.lock_month_day_31};
}
