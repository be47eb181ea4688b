/*
 * Builds a settings row from a layout, takes its title from android:text, and keeps its own on/off
 * flag matched to the switch. A tap on the row only calls clickCallBack and changes no state. Only
 * setIsOpen, open and close change the flag and the switch, and they report onSwitchStateChange
 * only when the value actually differs.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.belvirex.lib_common_ui.R;

/**
 * A settings row: title (android:text) and a switch. A tap only reports clickCallBack; the screen
 * sets the state with open(), close() or setIsOpen() once the device agreed, and each change is
 * reported through onSwitchStateChange.
 */
public class SwitchItemView extends LinearLayout {
    private final TextView tvTitle;
    private final SwitchCompat switchView;
    private SwitchViewCallBack callBack;
    /**
     * Starts false; getSwitchStatus returns this flag, not the switch's checked state.
     */
    private boolean isOpen;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_switch_item, this, true);
        tvTitle = findViewById(R.id.tv_title);
        switchView = findViewById(R.id.iv_switch);
        // Requests only android:text, so index 0 is that attribute; with no text attribute the
        // title is null.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
        setOnClickListener(v -> {
            if (callBack != null) {
                callBack.clickCallBack(v);
            }
        });
    }

    public void setSwitchViewCallBack(SwitchViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void setIsOpen(boolean open) {
        // Compares before assigning, so repeating the current value reports nothing, although the
        // switch is still set each time.
        boolean changed = isOpen != open;
        isOpen = open;
        switchView.setChecked(open);
        if (changed && callBack != null) {
            callBack.onSwitchStateChange(open);
        }
    }

    public void open() {
        setIsOpen(true);
    }

    public void close() {
        setIsOpen(false);
    }

    public boolean getSwitchStatus() {
        return isOpen;
    }
}
