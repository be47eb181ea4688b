package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

import com.belvirex.lib_common_ui.R;

/**
 * The progress of an algorithm or lock firmware upgrade, which takes about the given number of
 * minutes; upgradeSuccess shows the end at 100%.
 */
public class UpgradeAlgorithmDialog extends UpgradeDialog {

    public UpgradeAlgorithmDialog(Context context, int minutes) {
        super(context);
        titleTv.setText(context.getString(R.string.upgrade_takes_minutes, minutes));
    }

    public void upgradeSuccess() {
        setProgressNum(100);
        titleTv.setText(R.string.upgrade_success);
    }
}
