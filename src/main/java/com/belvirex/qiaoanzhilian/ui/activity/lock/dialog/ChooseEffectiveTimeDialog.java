/*
 * Bottom dialog with one DateTimePicker for choosing an effective or an invalid (end) time,
 * accurate to the day or to the minute. The main constructor stores the mode, default, upper bound
 * and listener, then initView sets the layout, title, selectable range, default and columns. On
 * confirm, past picks are rejected, and day-level picks become the start or the end of that day.
 * The result goes to sureClick with mType, a display string and milliseconds. Cancel only
 * dismisses.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.lib_common_ui.callback.LockSureListener;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.StringDateUtils;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDateUtil;
import com.belvirex.sdk.logger.LogUtils;
import com.loper7.date_time_picker.DateTimePicker;

public class ChooseEffectiveTimeDialog extends Dialog {
    private Context mContext;
    private long mDefaultTime = 0;
    /**
     * Upper bound in milliseconds. Zero or less falls back to 20 years after the minimum.
     */
    private long futureTime = 0L;//最大可选时间
    private LockSureListener mListener;
    private String mType;
    private boolean mAccurateToTheDay;//精确到日(true) 精确到分钟(false)

    public ChooseEffectiveTimeDialog(@NonNull Context context, long defaultTime, long futureTime, String type, boolean
            mAccurateToTheDay, LockSureListener mListener) {
        super(context, R.style.WipersDialogTheme);
        // Overwritten by the type argument below. type must be non-null, because initView calls
        // mType.equals on it.
        this.mType = LockConstant.EFFECTIVE_TIME;
        this.mContext = context;
        this.mDefaultTime = defaultTime;
        this.futureTime = futureTime;
        this.mListener = mListener;
        this.mType = type;
        this.mAccurateToTheDay = mAccurateToTheDay;
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ChooseEffectiveTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mType = LockConstant.EFFECTIVE_TIME;
        this.mContext = context;
        initView();
    }

    public ChooseEffectiveTimeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mType = LockConstant.EFFECTIVE_TIME;
        this.mContext = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_effective_time, null);
        setContentView(rootView);
        AppCompatTextView effectiveTv = rootView.findViewById(R.id.choose_effective_tv);
        AppCompatTextView cancelTv = rootView.findViewById(R.id.choose_effective_cancel_tv);
        AppCompatTextView sureTv = rootView.findViewById(R.id.choose_effective_sure_tv);
        DateTimePicker picker = rootView.findViewById(R.id.date_time_picker_view);
        // Day precision uses a picker layout without the hour and minute parts.
        int layoutId = mAccurateToTheDay ? R.layout.layout_date_picker_segmentation_day : R.layout.layout_date_picker_segmentation;
        picker.setLayout(layoutId);
        // Only the INVALID_TIME mode changes the title. Other modes keep the layout's text.
        if (mType.equals(LockConstant.INVALID_TIME)) {
            effectiveTv.setText(mContext.getString(R.string.lock_choose_invalid_time));
        }
        // 年 月 日 (时 分)
        int[] type = mAccurateToTheDay ? new int[]{0, 1, 2} : new int[]{0, 1, 2, 3, 4};
        // The range is applied only for these two modes. Any other mType leaves the picker's own
        // bounds.
        if (LockConstant.INVALID_TIME.equals(mType) || LockConstant.EFFECTIVE_TIME.equals(mType)) {
            // 630,720,000,000 ms is 7,300 days, that is 20 × 365 days with no leap days.
            long futureTimeMillis = 630720000000L;//20年
            //最小的选择时间为当前时间 (精确到日时取当天0点)
            long millsFrom = mAccurateToTheDay ? TimeUtil.getStartOfDayTimestamp(System.currentTimeMillis()) : System.currentTimeMillis();
            // This local value shadows the field, and the field wins when it is positive.
            long futureTime = millsFrom + futureTimeMillis;
            picker.setMinMillisecond(millsFrom);
            picker.setMaxMillisecond(this.futureTime > 0 ? this.futureTime : futureTime);//设置可选择时间 20年内
        }
        // Set after the bounds, and only when a positive default was given.
        if (mDefaultTime > 0) {
            picker.setDefaultMillisecond(mDefaultTime);
        }
        picker.setDisplayType(type);
        cancelTv.setOnClickListener(v -> {
            dismiss();
        });
        sureTv.setOnClickListener(v -> {
            // A non-positive pick or an empty mType skips the callback but still dismisses the
            // dialog.
            if (picker.getMillisecond() > 0 && !TextUtils.isEmpty(mType)) {
                String currentTime = StringDateUtils.conversionTime(picker.getMillisecond(), "yyyy-MM-dd HH:mm");
                String currentTimeMillis = StringDateUtils.conversionTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");

                // Formatting now to "yyyy-MM-dd HH:mm" and parsing it back with ":00" truncates to
                // the minute. For example, 10:15:42 becomes 10:15:00, so a pick in the current
                // minute passes.
                long currentTimes = LockDateUtil.INSTANCE.conversionTime(currentTimeMillis + ":00", "yyyy-MM-dd HH:mm:ss");
                LogUtils.d("LockDialog", " date==> " + currentTime + " , currentTimeMillis = " + currentTimes);
                // Both modes apply the same check. At day precision the limit is one day
                // (86,400,000 ms) earlier: at 10:15, picks from 10:15 the previous day onward
                // pass.
                if (LockConstant.INVALID_TIME.equals(mType)) {
                    if ((!mAccurateToTheDay && (picker.getMillisecond() < currentTimes)) ||
                            (mAccurateToTheDay && (picker.getMillisecond() < currentTimes - 86400000L))) {//无效时间
                        ToastUtil.showToast(mContext.getString(R.string.select_time_less_than_current_time));
                        return;
                    }
                } else {
                    if ((!mAccurateToTheDay && (picker.getMillisecond() < currentTimes)) ||
                            (mAccurateToTheDay && (picker.getMillisecond() < currentTimes - 86400000L))) {
                        ToastUtil.showToast(mContext.getString(R.string.select_time_less_than_current_time));
                        return;
                    }
                }

                if (mListener != null) {
                    long time = picker.getMillisecond();
                    //精确到日 生效时间为当天0点, 失效时间为当天23:59:59
                    if (mAccurateToTheDay) {
                        // Keeps only the "yyyy-MM-dd" part before the space for the display
                        // string.
                        currentTime = currentTime.substring(0, currentTime.indexOf(" "));//日期
                        // EFFECTIVE_TIME gives the day's midnight. Any other mode adds 86,399,000
                        // ms, which is 23:59:59 of the chosen day.
                        time = TimeUtil.getStartOfDayTimestamp(picker.getMillisecond()) + (LockConstant.EFFECTIVE_TIME.equals(mType) ? 0 : 24 * 60 * 60 * 1000L - 1000);
                    }

                    mListener.sureClick(mType, currentTime, time);
                }
            }
            // Every confirm that is not stopped by a toast closes the dialog.
            dismiss();
        });
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }

    }
}
