/*
 * Shows the app update dialog for an AppUpdateResponse and forwards the OK tap, with the last
 * download progress, to a ButtonOkListener. It listens for local "DOWNLOAD_UPDATE" broadcasts,
 * registering in the constructor or showUpdateDialog and unregistering on dismissal, and
 * receiverRegistered guards both steps. The shared preference "App_Update_Dialog_Show" is true
 * while a dialog is up. It is set false on dismissal, on replacement and when progress reaches
 * 100. A remind strength of 3 makes the dialog mandatory: there is no cancel button, no back or
 * outside cancel, and OK leaves the dialog open.
 */
package com.belvirex.biz.app_update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.R;

public class AppUpdateDialog implements View.OnClickListener {
    private Context context;
    private AppUpdateResponse mResponse;
    private AlertDialog dialog;
    private ButtonOkListener buttonOkListener;
    private int progress;
    private boolean receiverRegistered;

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra resets progress to 0. ApkDownloadService sends 100
            // when installation begins.
            progress = intent.getIntExtra("progress",0);
            if(progress==100){
                SharedPrefsManager.putBoolean("App_Update_Dialog_Show", false);
            }
        }
    };

    /**
     * The receiver is registered here already, so progress that arrives before the dialog is shown
     * is still kept.
     */
    public AppUpdateDialog(Context context) {
        this.context = context;
        LocalBroadcastManager.getInstance(context).registerReceiver(downloadReceiver, new IntentFilter("DOWNLOAD_UPDATE"));
        receiverRegistered = true;
    }

    public interface ButtonOkListener {
        void onClick(int progress);
    }

    public void setButtonOkListener(ButtonOkListener buttonOkListener) {
        this.buttonOkListener = buttonOkListener;
    }

    public void showUpdateDialog(AppUpdateResponse response) {
        this.mResponse = response;
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(downloadReceiver, new IntentFilter("DOWNLOAD_UPDATE"));
            receiverRegistered = true;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update_layout, null);
        TextView tvUpdateVersionName = (AppCompatTextView) view.findViewById(R.id.tv_update_versionName);
        TextView tvUpdateTitle = (AppCompatTextView) view.findViewById(R.id.title_text);
        TextView tvUpdateMiaoShu = (AppCompatTextView) view.findViewById(R.id.tv_update_miaoshu);
        View btnOk = (AppCompatTextView) view.findViewById(R.id.tv_ok);
        View btnCancel = (AppCompatTextView) view.findViewById(R.id.tv_cancel);
        if (response.getUpgrade_remind_strength() == 3) {
            btnCancel.setVisibility(View.GONE);
            tvUpdateTitle.setText(R.string.important_update);
        }
        if (response.getVersion_upgrade_to() != null) {
            tvUpdateVersionName.setText(response.getVersion_upgrade_to());
        }
        tvUpdateMiaoShu.setText(response.getRelease_notes());

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // The older dialog's listeners are removed before it is dismissed. Otherwise its
        // onDialogDismissed would run and unregister the receiver registered just above.
        if (dialog != null && dialog.isShowing()) {
            SharedPrefsManager.putBoolean("App_Update_Dialog_Show", false);
            dialog.setOnDismissListener(null);
            dialog.setOnCancelListener(null);
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK).create();
        // cancel() fires the cancel listener and then the dismiss listener, so a cancel runs
        // onDialogDismissed twice, first with true. The second call finds the receiver already
        // unregistered.
        dialog.setOnDismissListener(dialog1 -> onDialogDismissed(false));
        dialog.setOnCancelListener(dialog1 -> onDialogDismissed(true));
        SharedPrefsManager.putBoolean("App_Update_Dialog_Show", true);
        // The window attributes and the content view are set after show(). The inflated view then
        // replaces the AlertDialog's own layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the side margin is 72 px whatever the screen density.
        window.getDecorView().setPadding(72, 0, 72, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置properties生效
        window.setAttributes(lp);
        dialog.setContentView(view);
        if (response.getUpgrade_remind_strength() == 3) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    private void onDialogDismissed(boolean cancel) {
        SharedPrefsManager.putBoolean("App_Update_Dialog_Show", false);
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
            receiverRegistered = false;
        }
        // Only cancelling a strength-2 dialog records App_Update_Dialog_Show_Strong. A plain
        // dismiss, or any other strength, leaves that preference untouched.
        if (cancel && null != mResponse) {
            if (mResponse.getUpgrade_remind_strength() == 2) {
                SharedPrefsManager.putBoolean("App_Update_Dialog_Show_Strong", true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_ok) {
            // OK closes a dialog that is not mandatory; a strength-3 dialog stays open.
            if (mResponse != null && mResponse.getUpgrade_remind_strength() != 3) {
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            // setButtonOkListener must be called before the user can tap OK. The listener receives
            // the latest broadcast progress, or 0 if none has arrived.
            buttonOkListener.onClick(progress);
        } else if (i == R.id.tv_cancel) {
            Dialog dialog = this.dialog;
            if (dialog != null) {
                // cancel() is used rather than dismiss() so the cancel listener runs and the
                // strength-2 preference can be recorded.
                dialog.cancel();
            }
        }
    }

}
