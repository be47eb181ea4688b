package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * Shows a firmware upgrade's progress in percent; the device must not be left while it runs, so
 * it can't be cancelled. The caller closes it when the upgrade ends.
 */
public class UpgradeDialog extends Dialog {

    protected final TextView titleTv;
    private final ProgressBar progressBar;
    private final TextView progressTv;

    public UpgradeDialog(Context context) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_progress, null);
        setContentView(view);
        setCancelable(false);
        titleTv = view.findViewById(R.id.tv_upgrade_title);
        titleTv.setText(R.string.trying_to_upgrade);
        progressBar = view.findViewById(R.id.pb_upgrade);
        progressTv = view.findViewById(R.id.tv_upgrade_progress);
        setProgressNum(0);
    }

    /** Shows the progress, kept within 0 to 100. */
    public void setProgressNum(int progressNum) {
        int progress = Math.max(0, Math.min(100, progressNum));
        progressBar.setProgress(progress);
        progressTv.setText(progress + "%");
    }
}
