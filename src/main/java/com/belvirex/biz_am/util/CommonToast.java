package com.belvirex.biz_am.util;

import android.text.TextUtils;

import com.belvirex.biz_am.R;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;

/**
 * Checks an account the user typed and shows why it is refused.
 */
public class CommonToast {
    private CommonToast() {
    }

    /** True for a phone number or an email; otherwise shows what to enter and answers false. */
    public static boolean checkPhone(String account) {
        if (TextUtils.isEmpty(account)) {
            show(R.string.please_input_phone);
            return false;
        }
        if (!ZhengZeUtil.isMobile(account) && !ZhengZeUtil.isEmail(account)) {
            show(R.string.input_correct_mobile_number_or_email);
            return false;
        }
        return true;
    }

    /** True for an account of the given type ("phone" or "email"); otherwise shows what to enter. */
    public static boolean checkAccount(String account, String accountType) {
        boolean email = "email".equals(accountType);
        if (TextUtils.isEmpty(account)) {
            show(email ? R.string.please_input_email : R.string.please_input_phone);
            return false;
        }
        if (email ? !ZhengZeUtil.isEmail(account) : !ZhengZeUtil.isMobile(account)) {
            show(R.string.input_correct_mobile_number_or_email);
            return false;
        }
        return true;
    }

    private static void show(int resId) {
        ToastUtil.showShort(AppUtil.getApplication().getString(resId));
    }
}
