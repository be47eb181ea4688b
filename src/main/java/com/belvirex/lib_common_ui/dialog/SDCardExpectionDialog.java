/*
 * Shows a modal that cannot be cancelled, built from an inflated layout. The caller supplies the
 * OK and cancel labels, and a list of strings can replace the content area. The constructor stores
 * its arguments and then runs init once, and init reads those fields. When the list has items,
 * each becomes a row with an icon on its right, under a heading row. OK and cancel notify the
 * optional listener and then close, while the close icon closes without notifying anyone.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.util.ResUtils;

import java.util.List;

public class SDCardExpectionDialog extends Dialog {

    private Context context;
    private OnCancelOkListener mListener;
    private List<String> mContents;
    private String cancelText;
    private String okText;

    public interface OnCancelOkListener {
        void onCancel();

        void onOk();
    }

    public SDCardExpectionDialog(@NonNull Context context, List<String> contents,
                                 String okText, String cancelText,
                                 OnCancelOkListener listener) {
        // The dialog is themed by the library's DialogTheme style rather than the default dialog
        // theme.
        super(context, R.style.DialogTheme);
        this.context = context;
        mListener = listener;
        mContents = contents;
        this.okText = okText;
        this.cancelText = cancelText;
        // Must stay last, because init reads okText, cancelText, mContents and mListener, which
        // would still be null if it ran before the assignments.
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sdcard_exception, null);
        setContentView(view);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setText(okText);
        tvCancel.setText(cancelText);
        ImageView ivClose = view.findViewById(R.id.ic_Close);
        LinearLayout linearLayout = view.findViewById(R.id.llContent);
        // With this off, neither the back key nor a tap outside can close the dialog, so only the
        // close icon, OK and cancel can end it.
        setCancelable(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling either listener method, so a caller waiting for onOk or
                // onCancel hears nothing on this path.
                dismiss();
            }
        });

        // A null or empty list keeps whatever content the layout already holds; any items clear it
        // first, so the heading and rows replace it rather than being appended.
        if (mContents != null && mContents.isEmpty() == false) {
            linearLayout.removeAllViews();
            // add title to linearLayout
            TextView tvTitle = new TextView(context);
            tvTitle.setText(ResUtils.getString(R.string.cloud_to_opened));
            // getDimension already returns pixels, so the unit is PX to keep the size from being
            // scaled a second time.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_15));
            tvTitle.setTextColor(context.getResources().getColor(R.color.mainThemeColor));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.dp_26));
            tvTitle.setLayoutParams(params);
            linearLayout.addView(tvTitle);
            for (String content : mContents) {
                TextView textView = new TextView(context);
                textView.setText(content);
                // The tick icon is given explicit bounds of dp_15 wide by dp_10 tall, since
                // setCompoundDrawables draws a drawable at the bounds it already has.
                ResUtils.setCompoundDrawableRight(context,textView, R.mipmap.ic_dui,
                        context.getResources().getDimensionPixelSize(R.dimen.dp_15),
                        context.getResources().getDimensionPixelSize(R.dimen.dp_10));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_15));
                textView.setTextColor(context.getResources().getColor(R.color.color_666666));
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.dp_20));
                textView.setLayoutParams(param);
                linearLayout.addView(textView);
            }
        }

        // The listener is optional, and the dialog is dismissed only after onOk returns.
        tvOk.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onOk();
            }
            dismiss();
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
                dismiss();
            }
        });
    }
}
