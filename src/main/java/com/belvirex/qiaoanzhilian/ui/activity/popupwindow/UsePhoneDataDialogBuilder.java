package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * The players' "you are on mobile data" prompt as one entry of the popup queue. Its turn shows a
 * dialog with three choices: play and keep reminding, play and remind no more, or cancel. Each
 * choice closes the dialog, runs its callback and moves the queue on.
 */
public class UsePhoneDataDialogBuilder implements PopWinBuilder<Object> {
    private final Context mContext;
    private final Runnable mOnContinue;
    private final Runnable mOnNoLongerRemind;
    private final Runnable mOnCancel;

    public UsePhoneDataDialogBuilder(Context context, Runnable onContinue, Runnable onNoLongerRemind,
                                     Runnable onCancel) {
        this.mContext = context;
        this.mOnContinue = onContinue;
        this.mOnNoLongerRemind = onNoLongerRemind;
        this.mOnCancel = onCancel;
    }

    @Override
    public String getName() {
        return "UsePhoneDataDialog";
    }

    @Override
    public void buildPopWindow(Object bo, @NotNull PopChain chain) {
        // A closing screen can't show a dialog: the prompt is skipped and the queue moves on.
        if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
            chain.showNext();
            return;
        }
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_use_phone_data);
        dialog.setCancelable(false);
        bind(dialog, chain, R.id.tv_continue, mOnContinue);
        bind(dialog, chain, R.id.tv_no_longer_remind, mOnNoLongerRemind);
        bind(dialog, chain, R.id.tv_cancel, mOnCancel);
        dialog.show();
    }

    private static void bind(Dialog dialog, PopChain chain, int id, Runnable action) {
        View view = dialog.findViewById(id);
        view.setOnClickListener(v -> {
            dialog.dismiss();
            if (action != null) {
                action.run();
            }
            chain.showNext();
        });
    }
}
