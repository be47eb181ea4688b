package com.belvirex.qiaoanzhilian.ali.view.picker.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belvirex.qiaoanzhilian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom popup with a wheel of time slots: confirm hands the slot shown in the middle to the
 * listener and closes; cancel only closes.
 */
public class TimePopupWindow extends PopupWindow {

    public interface OnBankSelectListener {
        void onBankSelect(TimeModel model);
    }

    private final Activity mActivity;
    private final TimePickerView mPicker;
    private final List<TimeModel> mData = new ArrayList<>();
    private OnBankSelectListener mListener;

    public TimePopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_time_slot, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        View root = getContentView();
        mPicker = root.findViewById(R.id.time_slot_picker);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        root.findViewById(R.id.time_slot_cancel).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.time_slot_confirm).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onBankSelect(getSelectedModel());
            }
        });
    }

    public void setOnBankSelectListener(OnBankSelectListener listener) {
        mListener = listener;
    }

    /** The slots to offer; the wheel starts on the middle one until setCurPosition picks another. */
    public void setData(List<TimeModel> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        List<String> names = new ArrayList<>();
        for (TimeModel model : mData) {
            names.add(model.bankName);
        }
        mPicker.setData(names);
    }

    /** Turns the wheel to model; null or a slot not offered leaves it where it is. */
    public void setCurPosition(TimeModel model) {
        if (model != null) {
            mPicker.setSelected(mData.indexOf(model));
        }
    }

    /** The slot in the middle of the wheel, null when there are none. */
    TimeModel getSelectedModel() {
        String selected = mPicker.getSelected();
        for (TimeModel model : mData) {
            if (model.bankName != null && model.bankName.equals(selected)) {
                return model;
            }
        }
        return null;
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
