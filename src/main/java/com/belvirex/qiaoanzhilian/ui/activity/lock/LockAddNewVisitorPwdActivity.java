/*
 * Collects the schedule for a new lock password: an effective date, an expiry date, a weekly or
 * monthly repeat pattern and a daily time window. initView binds the views and click handlers,
 * then initData fills in default dates and builds the selectable day lists. Each row opens a
 * dialog, and its callback (lockSureListener, mSevenDaysListener, mRecycleTypeListener or onSure)
 * writes a display label and a request value into shared fields. enterNext checks those fields in
 * a fixed order and passes them to IntentUtil, as separate strings for MA2 devices or as a
 * parameter map for the rest. Behaviour branches throughout on DeviceConfig.isLockDoorMBQ and
 * isLockDoorMA2.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.lib_common_ui.bean.SevenDayBean;
import com.belvirex.lib_common_ui.callback.LockSureListener;
import com.belvirex.lib_common_ui.dialog.DatePickerMultiBottomDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.StringDateUtils;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.ChooseEffectivePeriodDialog;
import com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.ChooseEffectiveTimeDialog;
import com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.LockRecycleTypeBottomDialog;
import com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.LockRecycleTypeBottomDialog2;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.m7.imkfsdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements DatePickerMultiBottomDialog.ClickListener so the month-day picker built in
 * selectDateClick reports back through onSure(ArrayList<DayInfo>).
 */
public class LockAddNewVisitorPwdActivity extends LockBaseActivity implements DatePickerMultiBottomDialog.ClickListener {

    private final String TAG = "LockAddNewVisitorPwdActivity";

    private AppCompatTextView mNextTv;
    private AppCompatTextView mEffectiveTimeTv;
    private AppCompatTextView mInvalidTimeTv;
    private AppCompatTextView mRecycleTypeTv;
    private AppCompatTextView mRecycleValTv;
    private AppCompatTextView mEffectiveDurationTv;

    private ConstraintLayout mEffectiveTimeLayout;
    private ConstraintLayout mInvalidTimeLayout;
    private ConstraintLayout mRecycleTypeLayout;
    private ConstraintLayout mRecycleValLayout;
    private ConstraintLayout mEffectiveDurationLayout;

    private DatePickerMultiBottomDialog datePickerMultiBottomDialog;
    private LockRecycleTypeBottomDialog mRecycleDaysDialog;
    private LockRecycleTypeBottomDialog2 mRecycleTypesDialog;
    /**
     * Filled by initSevenDay with 1-based ids ("1".."n"); syncWeekListData finds entries at index
     * id - 1 and sets their select flags so the week dialog reopens with the last choice.
     */
    private List<SevenDayBean> mSevenDaysList = new ArrayList<>();
    private List<SevenDayBean> mMonthDaysList = new ArrayList<>();
    /**
     * Last list returned by either selection dialog; both listeners write it, so it holds
     * whichever one fired most recently.
     */
    private List<SevenDayBean> selectedDaysList;
    /**
     * Thirty-one entries named "1".."31" in order, so entry i holds day i + 1; the month-day
     * picker shows and edits this list.
     */
    private List<DayInfo> mMonthDays = new ArrayList<>();

    /**
     * Repeat-type options with 0-based ids; the id the user picks becomes recycleType.
     */
    private List<SevenDayBean> mMonthOrWeekList = new ArrayList<>();

    private NewDeviceInfo mDeviceInfo;

    /**
     * Stays 0 until the user confirms an effective time in the picker, even though
     * mEffectiveTimeMill is set in initData. The pickers read this value.
     */
    private long mCurEffectiveTime = 0;
    /**
     * Expiry in epoch milliseconds; 0 means none chosen yet, which sureClick checks before filling
     * in a default.
     */
    private long mCurInvalidTimeMill = 0;

    /**
     * Effective start in epoch milliseconds, used for the final start-before-expiry check and sent
     * in seconds for MBQ devices.
     */
    private long mEffectiveTimeMill;

    /**
     * Upper bound passed to both date dialogs; only the MBQ branch of initData sets it, so other
     * devices pass 0.
     */
    private long mFutureTime;

    /**
     * -1 means no repeat type chosen, 0 weekly (week dialog, mSelectWeeks), 1 monthly (month-day
     * picker, mSelectMonths).
     */
    private int recycleType = 0;

    /**
     * Formatted dates handed on by enterNext; a null or empty value stops it with a hint.
     */
    private String mEffectiveTime;
    private String mInvalidTime;
    private String mEffectiveDuration;
    private String mStartTime;
    private String mEndTime;

    /**
     * The Str fields hold the label shown in the value row; the others hold the id string sent on,
     * e.g. "[1,3]" on MBQ devices.
     */
    private String mSelectWeeksStr;
    private String mSelectWeeks;

    private String mSelectMonthsStr;
    private String mSelectMonths;

    /**
     * Half-hour flags from the period dialog, passed back to it when it reopens; on MBQ devices a
     * value of 1 adds half an hour to the matching mResult value.
     */
    private int is0or30MinFrom = 0;
    private int is0or30MinTo = 0;

    private long mResultFrom;
    private long mResultTo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_add_new_visitor_pwd;
    }

    /**
     * Device info must be read first because initView and initData both branch on it, and initView
     * must run before initData because initData writes into the text views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        initView();
        initData();
    }


    private void initData() {
        // MBQ defaults are date-only: effective time is the start of today and expiry is that plus
        // 172799 * 1000 ms; the product is 172,799,000, which fits in int before it is added to
        // the long.
        if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
            mEffectiveTimeMill = TimeUtil.getStartOfDayTimestamp(System.currentTimeMillis());
            mCurInvalidTimeMill = mEffectiveTimeMill + 172799 * 1000;
            mFutureTime = mEffectiveTimeMill + 63072000000L;
            mInvalidTime = StringDateUtils.conversionTime(mCurInvalidTimeMill, "yyyy-MM-dd");
            mInvalidTimeTv.setText(TimeUtil.timestampToString(mCurInvalidTimeMill, "yyyy-MM-dd"));
            mEffectiveTimeTv.setText(TimeUtil.timestampToString(mEffectiveTimeMill, "yyyy-MM-dd"));
            mEffectiveTime = StringDateUtils.conversionTime(mEffectiveTimeMill, "yyyy-MM-dd");
        } else {
            // Other devices start from the current instant, shown to the minute, with no default
            // expiry, so mInvalidTime stays null until the user picks one.
            mEffectiveTimeMill = System.currentTimeMillis();
            mEffectiveTimeTv.setText(TimeUtil.timestampToString(mEffectiveTimeMill, "yyyy-MM-dd HH:mm"));
            mEffectiveTime = StringDateUtils.conversionTime(mEffectiveTimeMill, "yyyy-MM-dd HH:mm:ss");
        }
        initSevenDay();
        initMonthDay();
        initMonthOrWeekList();
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener((v) -> finish());
        TextView title = findViewById(R.id.title_tv);
        title.setText(getResources().getString(R.string.lock_add_new_visitor_pwd));
        mNextTv = findViewById(R.id.visitor_next_tv);
        mEffectiveTimeTv = findViewById(R.id.visitor_effective_time_tv);
        mInvalidTimeTv = findViewById(R.id.visitor_invalid_time_tv);
        mRecycleTypeTv = findViewById(R.id.visitor_recycle_type_tv);
        mRecycleValTv = findViewById(R.id.visitor_recycle_val_tv);
        mEffectiveDurationTv = findViewById(R.id.visitor_effective_duration_tv);

        mEffectiveTimeLayout = findViewById(R.id.visitor_effective_time_layout);
        mInvalidTimeLayout = findViewById(R.id.visitor_invalid_time_layout);
        mRecycleTypeLayout = findViewById(R.id.visitor_recycle_type_layout);
        mRecycleValLayout = findViewById(R.id.visitor_recycle_val_layout);
        mEffectiveDurationLayout = findViewById(R.id.visitor_effective_duration_layout);

        // MA2 devices are fixed to weekly repeats and the type row is hidden; every other device
        // starts at -1 and must pick a type.
        if (DeviceConfig.isLockDoorMA2(mDeviceInfo)) {
            recycleType = 0;
            mRecycleTypeLayout.setVisibility(View.GONE);
        } else {
            recycleType = -1;
        }
        initOnClick();
    }

    private void initSevenDay() {
        int[] weekArray;
        // Week names come from one of two constant tables depending on the device; either way each
        // id is a 1-based position, e.g. the third name gets id "3".
        if (DeviceConfig.isLockDoorMA2(mDeviceInfo)) {
            weekArray = LockConstant.weekArr;
        } else {
            weekArray = LockConstant.weekArr2;
        }
        for (int i = 0; i < weekArray.length; i++) {
            SevenDayBean day = new SevenDayBean();
            day.setSelect(false);
            day.setName(getResources().getString(weekArray[i]));
            day.setId((i + 1) + "");
            mSevenDaysList.add(day);
        }
    }

    private void initMonthDay() {
        for (int i = 1; i <= 31; i++) {
            DayInfo dayInfo = new DayInfo();
            dayInfo.setName(String.valueOf(i));
            dayInfo.setSelected(false);
            dayInfo.setEnable(true);
            mMonthDays.add(dayInfo);
        }
    }

    private void initMonthOrWeekList() {
        // Ids are 0-based here, unlike the week list, because mRecycleTypeListener parses the id
        // straight into recycleType.
        for (int i = 0; i < LockConstant.weekOrMonthArr.length; i++) {
            SevenDayBean day = new SevenDayBean();
            day.setSelect(false);
            day.setName(getResources().getString(LockConstant.weekOrMonthArr[i]));
            day.setId(String.valueOf(i));
            mMonthOrWeekList.add(day);
        }
    }

    private void initOnClick() {
        mNextTv.setOnClickListener(v -> enterNext());

        mEffectiveTimeLayout.setOnClickListener(v -> {
            // Both date dialogs share lockSureListener and are told apart by the type constant;
            // this one is seeded with mCurEffectiveTime.
            ChooseEffectiveTimeDialog dialog = new ChooseEffectiveTimeDialog(this, mCurEffectiveTime, mFutureTime,
                    LockConstant.EFFECTIVE_TIME, DeviceConfig.isLockDoorMBQ(mDeviceInfo), lockSureListener);
            dialog.show();
        });

        mInvalidTimeLayout.setOnClickListener(v -> {
            // MA2 devices reopen the expiry picker at the effective time; the others reopen it at
            // the current expiry.
            ChooseEffectiveTimeDialog dialog = new ChooseEffectiveTimeDialog(this, DeviceConfig.isLockDoorMA2(mDeviceInfo)
                    ? mCurEffectiveTime : mCurInvalidTimeMill, mFutureTime,
                    LockConstant.INVALID_TIME, DeviceConfig.isLockDoorMBQ(mDeviceInfo), lockSureListener);
            dialog.show();
        });

        mRecycleTypeLayout.setOnClickListener(v -> {
            // Stops a second dialog from stacking on repeated taps; a fresh dialog is built each
            // time so it reads the current select flags in mMonthOrWeekList.
            if (mRecycleTypesDialog != null && mRecycleTypesDialog.isShowing()) {
                return;
            }
            mRecycleTypesDialog = new LockRecycleTypeBottomDialog2(this, R.style.ShareBottomSheetDialog,
                    mMonthOrWeekList, 2, true, mRecycleTypeListener);
            mRecycleTypesDialog.show();
        });

        mRecycleValLayout.setOnClickListener(v -> {
            // With no type (-1) the value row only shows a hint; 0 opens the week list and 1 opens
            // the month-day picker.
            if (recycleType == -1) {
                ToastUtils.showShort(this, getResources().getString(R.string.lock_choose_recycle_type_tip));
                return;
            }
            if (recycleType == 0) {
                selectWeekClick();
            } else if (recycleType == 1) {
                selectDateClick();
            }
        });

        mEffectiveDurationLayout.setOnClickListener(v -> {
            // The last confirmed window and half-hour flags are passed back so the dialog reopens
            // on the previous choice; all are 0 before the first confirm.
            ChooseEffectivePeriodDialog dialog = new ChooseEffectivePeriodDialog(this, mResultFrom, mResultTo, DeviceConfig.isLockDoorMBQ(mDeviceInfo),
                    is0or30MinFrom, is0or30MinTo, lockSureListener);
            dialog.show();
        });
    }

    /**
     * Checks stop at the first failure, each with its own hint: effective date, expiry, repeat
     * type (MBQ only), repeat values, daily window, then start before expiry.
     */
    private void enterNext() {
        if (TextUtils.isEmpty(mEffectiveTime)) {
            ToastUtils.showShort(this, R.string.lock_choose_effective_time_tip);
            return;
        }

        if (TextUtils.isEmpty(mInvalidTime)) {
            ToastUtils.showShort(this, R.string.lock_choose_invalid_time_tip);
            return;
        }

        if (DeviceConfig.isLockDoorMBQ(mDeviceInfo) && recycleType == -1) {
            ToastUtils.showShort(this, R.string.lock_choose_recycle_type_tip);
            return;
        }

        // && binds tighter than ||, so this reads as (weekly and no weeks chosen) or (monthly and
        // no month days chosen).
        if (recycleType == 0 && TextUtils.isEmpty(mSelectWeeks) || recycleType == 1 && TextUtils.isEmpty(mSelectMonths)) {
            ToastUtils.showShort(this, R.string.lock_choose_recycle_date_tip);
            return;
        }

        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            ToastUtils.showShort(this, R.string.lock_choose_effective_duration_tip);
            return;
        }

        //开始时间>结束时间
        if (mEffectiveTimeMill >= mCurInvalidTimeMill) {
            ToastUtils.showShort(this, R.string.lock_valid_time_tip);
            return;
        }

        LogUtils.d(TAG, "recycleType:" + recycleType + ",week:" + mSelectWeeks + ",month:" + mSelectMonths);

        // MA2 devices get the schedule as separate strings with weeks only; all other devices get
        // the map from getMBQAddVisitorPwdMap.
        if (DeviceConfig.isLockDoorMA2(mDeviceInfo)) {
            IntentUtil.enterAddVisitorPwdActivity(this, mDeviceInfo, 2, mEffectiveTime, mInvalidTime, mSelectWeeks, mStartTime, mEndTime);
        } else {
            IntentUtil.enterLockMBQInputManagerPwdActivity(this, mDeviceInfo, getMBQAddVisitorPwdMap(), 2);
        }

    }

    /**
     * Times become whole epoch seconds by integer division, e.g. 1,700,000,123,456 ms becomes
     * 1,700,000,123; tempwdType is 2 for weekly and 3 otherwise, and only the week or the month
     * entry is added, never both.
     */
    private HashMap<String, Object> getMBQAddVisitorPwdMap() {
        HashMap<String, Object> map = new HashMap<>();
        String key1 = "buzSn", key2 = "tempwdType", key3 = "effectiveTime", key4 = "expiredTime",
                key5 = "week", key6 = "startTime", key7 = "endTime", key8 = "month", key9 = "platformGeneration";
        // buzSn is the current time in milliseconds as a string, so calls made in different
        // milliseconds give different values.
        map.put(key1, String.valueOf(System.currentTimeMillis()));
        map.put(key2, recycleType == 0 ? 2 : 3);
        map.put(key3, mEffectiveTimeMill / 1000);
        map.put(key4, mCurInvalidTimeMill / 1000);
        if (recycleType == 0) {
            map.put(key5, mSelectWeeks);
        } else if (recycleType == 1) {
            map.put(key8, mSelectMonths);
        }
        map.put(key6, mStartTime);
        map.put(key7, mEndTime);
        map.put(key9, "Y");
        return map;
    }

    /**
     * One listener serves all three pickers; the type string decides which fields a confirm
     * updates, and a cancel changes nothing.
     */
    private LockSureListener lockSureListener = new LockSureListener() {
        @Override
        public void sureClick(String type, String timeStr, long timeStamp) {
            // Confirming EFFECTIVE_PERIOD here does nothing; the time window arrives through
            // sureDurationClick.
            if (LockConstant.EFFECTIVE_PERIOD.equals(type)) {
                //有效时段
            } else if (LockConstant.INVALID_TIME.equals(type)) {//失效时间比较
                // Expiry is compared with mCurEffectiveTime rather than mEffectiveTimeMill, so
                // before an effective time is confirmed every choice passes, and ordering is left
                // to enterNext's final comparison.
                if (timeStamp < mCurEffectiveTime) {
                    ToastUtil.showToast(getString(R.string.lock_valid_time_tip));
                    return;
                }
                mInvalidTime = StringDateUtils.conversionTime(timeStamp, "yyyy-MM-dd HH:mm:ss");
                mInvalidTimeTv.setText(timeStr);
                mCurInvalidTimeMill = timeStamp;
            } else if (LockConstant.EFFECTIVE_TIME.equals(type)) {
                mEffectiveTimeMill = timeStamp;
                // A default expiry is set only when none exists yet; mInvalidTime is not touched,
                // so on devices without a default the expiry must still be picked before enterNext
                // goes on.
                if (mCurInvalidTimeMill == 0) {
                    mCurInvalidTimeMill = StringDateUtils.getNextTime(timeStamp);
                }
                mEffectiveTime = StringDateUtils.conversionTime(timeStamp, "yyyy-MM-dd HH:mm:ss");
                mEffectiveTimeTv.setText(timeStr);
                mCurEffectiveTime = timeStamp;
            }
        }

        @Override
        public void sureDurationClick(String type, String timeStr, String fromTime, String toTime, int is0or30From, int is0or30To, long resultFrom, long resultTo) {
            if (LockConstant.EFFECTIVE_PERIOD.equals(type)) {
                // MA2 devices keep the dialog's strings as given; the others trim them to hours
                // and minutes through getMBQTime.
                mStartTime = DeviceConfig.isLockDoorMA2(mDeviceInfo) ? fromTime : getMBQTime(fromTime, true);
                mEndTime = DeviceConfig.isLockDoorMA2(mDeviceInfo) ? toTime : getMBQTime(toTime, false);
                mEffectiveDuration = timeStr;
                LockAddNewVisitorPwdActivity.this.is0or30MinFrom = is0or30From;
                LockAddNewVisitorPwdActivity.this.is0or30MinTo = is0or30To;
                // On MBQ devices a flag of 1 adds 30 * 60 * 1000 = 1,800,000 ms, so a resultFrom
                // of X with flag 1 is stored as X + 1,800,000.
                mResultFrom = resultFrom + (DeviceConfig.isLockDoorMBQ(mDeviceInfo) && is0or30From == 1 ? (30 * 60 * 1000) : 0);
                mResultTo = resultTo + (DeviceConfig.isLockDoorMBQ(mDeviceInfo) && is0or30To == 1 ? (30 * 60 * 1000) : 0);
                mEffectiveDurationTv.setText(timeStr);
            }
        }

        // Drops the last three characters, e.g. "09:30:00" becomes "09:30"; an end of "00:00:00"
        // becomes "23:59" so the window closes at the end of the day, not its start; null or under
        // three characters returns null, which then fails enterNext's window check.
        private String getMBQTime(String time, boolean ifStart) {
            if (TextUtils.isEmpty(time) || time.length() < 3) {
                return null;
            }
            String result = time.substring(0, time.length() - 3);

            if (("00:00").equals(result) && !ifStart) {
                return "23:59";
            }

            return result;
        }

        @Override
        public void cancelClick(String type) {

        }
    };

    /**
     * Only reached with recycleType 0, so the week list is the one shown; the guard stops a second
     * dialog opening over the first.
     */
    private void selectWeekClick() {
        if (mRecycleDaysDialog != null && mRecycleDaysDialog.isShowing()) {
            return;
        }
        mRecycleDaysDialog = new LockRecycleTypeBottomDialog(this, R.style.ShareBottomSheetDialog,
                recycleType == 0 ? mSevenDaysList : mMonthDaysList, recycleType, false, mSevenDaysListener);
        mRecycleDaysDialog.show();
    }

    private void selectDateClick() {
        // The picker is built once and reused: a tap while it is open closes it, otherwise it is
        // refreshed with mMonthDays, whose flags syncMonthListData updated on the last confirm.
        if (datePickerMultiBottomDialog == null) {
            datePickerMultiBottomDialog = new DatePickerMultiBottomDialog(this, mMonthDays,
                    getResources().getString(R.string.lock_recycle_date), this);
            datePickerMultiBottomDialog.show();
        } else {
            if (datePickerMultiBottomDialog.isShowing()) {
                datePickerMultiBottomDialog.dismiss();
            } else {
                datePickerMultiBottomDialog.setList(mMonthDays);
                datePickerMultiBottomDialog.show();
            }
        }
    }

    @Override
    public void onSure(ArrayList<DayInfo> dayInfoList) {
        // An empty confirm is ignored, so the earlier month choice and its label stay in place.
        if (dayInfoList.isEmpty()) {
            return;
        }
        syncMonthListData(dayInfoList);
        StringBuffer nameNameBuffer = new StringBuffer();
        StringBuffer idBuffer = new StringBuffer();
        idBuffer.append("[");
        // The ids come out as "[1,5,20]"; the label is "1/5/20" for MBQ. Other devices get "、"
        // between names.
        for (int i = 0; i < dayInfoList.size(); i++) {
            DayInfo dayInfo = dayInfoList.get(i);
            nameNameBuffer.append(dayInfo.getName());
            idBuffer.append(dayInfo.getName());
            if (i != dayInfoList.size() - 1) {  // 如果不是最后一个元素，就添加连接符
                idBuffer.append(",");
                if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                    nameNameBuffer.append("/");
                } else {
                    nameNameBuffer.append("、");
                }
            }
        }
        mSelectMonths = idBuffer.append("]").toString();
        mSelectMonthsStr = DeviceConfig.isLockDoorMBQ(mDeviceInfo)
                ? getResources().getString(R.string.per_day_in_month) + nameNameBuffer.toString() + getResources().getString(R.string.day3)
                : nameNameBuffer.toString();
        mRecycleValTv.setText(mSelectMonthsStr);
    }

    /**
     * Receives the week dialog's choice and turns it into a label and an id string.
     */
    private LockRecycleTypeBottomDialog.RecycleTypeClickListener mSevenDaysListener
            = new LockRecycleTypeBottomDialog.RecycleTypeClickListener() {
        @Override
        public void onSure(List<SevenDayBean> selectedDays, int recycleType) {
            // The recycleType parameter shadows the field; selectWeekClick passes the field, which
            // is 0 on that path.
            selectedDaysList = selectedDays;
            StringBuffer weekNameBuffer = new StringBuffer();
            StringBuffer idBuffer = new StringBuffer();
            if (selectedDaysList == null || selectedDaysList.isEmpty()) {
                return;
            }
            syncWeekListData(selectedDaysList);
            // On MBQ devices the ids are bracketed and comma-joined, e.g. ids 1 and 3 give
            // "[1,3]"; other devices get bare ids with no separator ("13"), and names are joined
            // with "、".
            if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                idBuffer.append("[");
            }
            for (int i = 0; i < selectedDaysList.size(); i++) {
                if (DeviceConfig.isLockDoorMBQ(mDeviceInfo) && recycleType == 1) {
                    weekNameBuffer.append(selectedDaysList.get(i).getId());
                } else {
                    weekNameBuffer.append(selectedDaysList.get(i).getName());
                }
                idBuffer.append(selectedDaysList.get(i).getId());
                if (i != selectedDaysList.size() - 1) {  //  如果不是最后一个元素，就添加连接符
                    if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                        idBuffer.append(",");
                        weekNameBuffer.append(recycleType == 1 ? "/" : "、");
                    } else {
                        weekNameBuffer.append("、");
                    }
                }
            }
            if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                idBuffer.append("]");
            }
            // A type of 1 writes the month fields instead, with the same per-month wrapper on MBQ
            // devices as onSure(ArrayList).
            if (recycleType == 0) {
                mSelectWeeks = idBuffer.toString();
                mRecycleValTv.setText(weekNameBuffer);
                mSelectWeeksStr = weekNameBuffer.toString();
            } else if (recycleType == 1) {
                mSelectMonths = idBuffer.toString();
                mSelectMonthsStr = DeviceConfig.isLockDoorMBQ(mDeviceInfo)
                        ? getResources().getString(R.string.per_day_in_month) + weekNameBuffer.toString() + getResources().getString(R.string.day3) : weekNameBuffer.toString();
                mRecycleValTv.setText(mSelectMonthsStr);
            }
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Receives the repeat-type choice; it changes recycleType and swaps the value row to the label
     * saved for that type.
     */
    private LockRecycleTypeBottomDialog2.RecycleTypeClickListener mRecycleTypeListener
            = new LockRecycleTypeBottomDialog2.RecycleTypeClickListener() {
        @Override
        public void onSure(List<SevenDayBean> selectedDays, int recycleType1) {
            selectedDaysList = selectedDays;
            StringBuffer weekNameBuffer = new StringBuffer();
            StringBuffer idBuffer = new StringBuffer();
            if (selectedDaysList == null || selectedDaysList.isEmpty()) {
                return;
            }
            for (int j = 0; j < selectedDaysList.size(); j++) {
                // Labels are collected only for MBQ devices with dialog type 2, the value this
                // screen passes when it builds the dialog.
                if (DeviceConfig.isLockDoorMBQ(mDeviceInfo) && recycleType1 == 2) {
                    weekNameBuffer.append(selectedDaysList.get(j).getName());
                    idBuffer.append(selectedDaysList.get(j).getId());
                }
            }
            if (recycleType1 == 2) {
                // The first selected entry's 0-based id becomes the new repeat type; the empty
                // check above ensures there is one.
                int recycleTypeId = Integer.parseInt(selectedDays.get(0).getId());
                // Switching type clears the value row, then restores any label saved for the new
                // type, e.g. switching back to weekly brings back the old week label, and
                // mSelectWeeks still holds its ids.
                if (recycleTypeId != recycleType) {
                    mRecycleValTv.setText("");
                }
                if (recycleTypeId == 0 && !TextUtils.isEmpty(mSelectWeeksStr)) {
                    mRecycleValTv.setText(mSelectWeeksStr);
                } else if (recycleTypeId == 1 && !TextUtils.isEmpty(mSelectMonthsStr)) {
                    mRecycleValTv.setText(mSelectMonthsStr);
                }
                recycleType = recycleTypeId;
                mRecycleTypeTv.setText(weekNameBuffer);
                // Marks only the chosen option so the next type dialog opens with it selected.
                for (SevenDayBean monthOrWeek : mMonthOrWeekList) {
                    monthOrWeek.setSelect(monthOrWeek.getId().equals(selectedDays.get(0).getId()));
                }
            }
        }

        @Override
        public void onCancel() {

        }
    };


    /**
     * Clears every flag, then sets the flag of each confirmed day at index name - 1, e.g. "20"
     * sets entry 19; names must be 1..31 to fall inside the list.
     */
    private void syncMonthListData(List<DayInfo> datelist) {
        List<DayInfo> monthList = mMonthDays;
        for (DayInfo dayInfo : monthList) {
            dayInfo.setSelected(false);
        }
        for (int i = 0; i < datelist.size(); i++) {
            int j = Integer.parseInt(datelist.get(i).getName()) - 1;
            if (monthList.get(j).getName().equals(datelist.get(i).getName())) {
                monthList.get(j).setSelected(true);
            }
        }
    }

    /**
     * Same pattern for weekdays: id "n" maps to index n - 1, and a flag is set only when the entry
     * there has the same id.
     */
    private void syncWeekListData(List<SevenDayBean> weekList) {
        List<SevenDayBean> mSevenDaysList = this.mSevenDaysList;
        for (SevenDayBean dayInfo : mSevenDaysList) {
            dayInfo.setSelect(false);
        }
        for (int i = 0; i < weekList.size(); i++) {
            int j = Integer.parseInt(weekList.get(i).getId()) - 1;
            if (mSevenDaysList.get(j).getId().equals(weekList.get(i).getId())) {
                mSevenDaysList.get(j).setSelect(true);
            }
        }
    }
}
