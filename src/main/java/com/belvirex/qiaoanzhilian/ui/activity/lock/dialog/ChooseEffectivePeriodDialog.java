/*
 * Bottom dialog with two DateTimePicker widgets for a start and an end time of day, either hours
 * only or hours plus a 0/30-minute column. The main constructor picks the column codes and layout
 * from is0or30 before initView inflates them. The other constructors reach initView with the field
 * defaults, meaning hours only and no listener. Confirm builds an "HH:mm~HH:mm" range and
 * "HH:mm:ss" start and end strings, and checks that the end is after the start. It then passes
 * these, the half-hour flags and the raw picker milliseconds to sureDurationClick. Cancel reports
 * cancelClick. Both callbacks carry LockConstant.EFFECTIVE_PERIOD.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.lib_common_ui.callback.LockSureListener;
import com.belvirex.lib_common_ui.util.StringDateUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.loper7.date_time_picker.DateTimePicker;
import com.m7.imkfsdk.utils.ToastUtils;

public class ChooseEffectivePeriodDialog extends Dialog {
    private Context mContext;
    private long mTimeFrom, mTimeTo;
    private LockSureListener mListener;
    private int layResId = R.layout.dialog_choose_effective_duration;
    /**
     * Column codes handed to setDisplayType on both pickers. The initializer matches the
     * hours-only layout, which the secondary constructors rely on.
     */
    private int[] type = {3};
    private boolean is0or30;
    /**
     * Half-hour flags for the initial values. 1 means the :30 slot and 0 the full hour, matching
     * the %2 reading taken on confirm.
     */
    private int is0or30From, is0or30To;

    public ChooseEffectivePeriodDialog(@NonNull Context context, long timeFrom, long timeTo,
                                       boolean is0or30, int is0or30From, int is0or30To, LockSureListener mListener) {
        super(context, R.style.WipersDialogTheme);
        this.mContext = context;
        this.mTimeFrom = timeFrom;
        this.mTimeTo = timeTo;
        this.mListener = mListener;
        this.is0or30 = is0or30;
        this.is0or30From = is0or30From;
        this.is0or30To = is0or30To;
        if (is0or30) {
            // 小时 + 0/30分钟
            type = new int[]{3, 14};
            layResId = R.layout.dialog_choose_effective_min30_duration;
        } else {
            // 仅小时
            type = new int[]{3};
            layResId = R.layout.dialog_choose_effective_duration;
        }
        // Must follow the field assignments, because initView reads type, layResId, the flags and
        // the times. Field initializers run after super() but before this body.
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Leaves the times, flags and listener unset. No defaults are preset, and confirm or cancel
     * reports to nobody.
     */
    public ChooseEffectivePeriodDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    public ChooseEffectivePeriodDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root's layout params are ignored. The window size is
        // set at the end of initView instead.
        View rootView = LayoutInflater.from(mContext).inflate(layResId, null);
        setContentView(rootView);
        AppCompatTextView cancelTv = rootView.findViewById(R.id.choose_effective_cancel_tv);
        AppCompatTextView sureTv = rootView.findViewById(R.id.choose_effective_sure_tv);
        DateTimePicker pickerFrom = rootView.findViewById(R.id.date_time_picker_from);
        DateTimePicker pickerTo = rootView.findViewById(R.id.date_time_picker_to);
        pickerFrom.setDisplayType(type);
        pickerTo.setDisplayType(type);
        if (is0or30) {
            pickerFrom.set0or30Min(is0or30From);
            pickerTo.set0or30Min(is0or30To);
        }
        if (mTimeFrom > 0) {
            // With flag 1 the preset drops 30 minutes (1,800,000 ms), so the hour column shows the
            // whole hour while the 0/30 column set above carries the half. For example, a value at
            // 08:30 with flag 1 presets 08:00.
            pickerFrom.setDefaultMillisecond(mTimeFrom - ((is0or30 && is0or30From == 1) ? 1000 * 30 * 60 : 0));
        }
        if (mTimeTo > 0) {
            pickerTo.setDefaultMillisecond(mTimeTo - ((is0or30 && is0or30To == 1) ? 1000 * 30 * 60 : 0));
        }
        cancelTv.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.cancelClick(LockConstant.EFFECTIVE_PERIOD);
            }
        });
        sureTv.setOnClickListener(v -> {
            long fromTime = pickerFrom.getMillisecond();
            long toTime = pickerTo.getMillisecond();
            // A non-positive reading ignores the tap and leaves the dialog open.
            if (fromTime <= 0 || toTime <= 0) {
                return;
            }
            String fromHours = StringDateUtils.conversionTime(fromTime, "HH");
            String toHours = StringDateUtils.conversionTime(toTime, "HH");
            String time_range;
            String sp_start_time, sp_end_time;
            int is0or30From = 0, is0or30To = 0;
            if (is0or30) {
                // %2 reduces whatever index the picker returns to 0 or 1.
                is0or30From = pickerFrom.get0or30Min() % 2;
                is0or30To = pickerTo.get0or30Min() % 2;
                Log.d("LockDialog", " is0or30From--> " + is0or30From + " is0or30To--> " + is0or30To);
                // Example: from hour 08 with flag 1 and to hour 17 with flag 0 give "08:30~17:00",
                // "08:30:00" and "17:00:00".
                time_range = fromHours + ":" + (is0or30From == 1 ? "30" : "00") + "~" + toHours + ":" + (is0or30To == 1 ? "30" : "00");
                sp_start_time = fromHours + ":" + (is0or30From == 1 ? "30:00" : "00:00");
                sp_end_time = toHours + ":" + (is0or30To == 1 ? "30:00" : "00:00");
                Log.d("LockDialog", " from--> " + sp_start_time + " to--> " + sp_end_time);
                // 结束时间为 00:00:00 时视为次日零点, 不提示
                if ((fromTime > toTime || (toTime - fromTime <= 1000 && is0or30From >= is0or30To)) && !("00:00:00".equals(sp_end_time) && is0or30To == 0)) {
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.lock_time_effective_duration_tip));
                    return;
                }
            } else {
                time_range = fromHours + ":00" + "~" + toHours + ":00";
                sp_start_time = fromHours + ":00:00";
                sp_end_time = toHours + ":00:00";
                Log.d("LockDialog", " from--> " + fromTime + " to--> " + toTime);
                // Hours only: the end must be strictly later, so equal hours such as 09:00~09:00
                // are rejected.
                if (fromTime >= toTime) {
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.lock_time_effective_duration_tip));
                    return;
                }
            }
            // Reached only after validation. The dialog closes after the listener has the values.
            if (mListener != null) {
                mListener.sureDurationClick(LockConstant.EFFECTIVE_PERIOD, time_range, sp_start_time, sp_end_time, is0or30From, is0or30To, fromTime, toTime);
            }
            dismiss();
        });

        // Makes the dialog span the full width and sit at the bottom of the screen.
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
