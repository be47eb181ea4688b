/*
 * Confirmation dialog with OK and Cancel, shown centred at full width over a half-dimmed
 * background. OK only calls the listener given at construction, which must dismiss the dialog
 * itself, while Cancel just dismisses it.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.fill_light;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.qiaoanzhilian.R;

public class FillLightAlertDialog extends Dialog {

    private NormalDialog.OnButtonOkListener mOkListener;
    private TextView tvCancel,tvOK;

    public FillLightAlertDialog(@NonNull Context context,  NormalDialog.OnButtonOkListener listener) {
        super(context, R.style.DialogTheme);
        mOkListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fill_light_alert);

        tvCancel = findViewById(R.id.tv_cancel);
        tvOK =  findViewById(R.id.tv_ok);
        // With a null listener, OK does nothing and the dialog stays open.
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOkListener != null) {
                    mOkListener.onClick();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Changes to these attributes take effect only through the setAttributes call below.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // This assignment replaces any window flags already set with FLAG_DIM_BEHIND alone; a
        // dimAmount of 0.5 darkens the content behind by half.
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.dimAmount = 0.5f;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
    }
}
