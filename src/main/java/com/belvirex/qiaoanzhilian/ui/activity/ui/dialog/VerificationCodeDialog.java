package com.belvirex.qiaoanzhilian.ui.activity.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belvirex.common.util.VerificationCodeUtils;
import com.belvirex.lib_common_ui.callback.VerificationCodeListener;
import com.belvirex.lib_common_ui.view.VerificationCodeView;
import com.belvirex.qiaoanzhilian.R;

/**
 * The human-verification (captcha) page shown as a dialog before an SMS code is sent to a phone
 * number: it opens the page for the number handed to newInstance and passes the page's events on
 * to the listener, which closes the dialog.
 */
public class VerificationCodeDialog extends DialogFragment {
    private static final String KEY_PHONE = "phone";

    private VerificationCodeListener listener;
    private VerificationCodeView verificationCodeView;

    public static VerificationCodeDialog newInstance(String phone) {
        VerificationCodeDialog dialog = new VerificationCodeDialog();
        Bundle args = new Bundle();
        args.putString(KEY_PHONE, phone);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(VerificationCodeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_verification_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        verificationCodeView = view.findViewById(R.id.web_view_code);
        String phone = getArguments() == null ? null : getArguments().getString(KEY_PHONE);
        verificationCodeView.loadWebView(VerificationCodeUtils.getVerificationCodeJson(phone, "0", 1), listener);
    }

    @Override
    public void onDestroyView() {
        if (verificationCodeView != null) {
            verificationCodeView.destoryWebview();
        }
        super.onDestroyView();
    }
}
