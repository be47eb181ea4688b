package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvirex.common.AccountManager;
import com.belvirex.common.util.AppUtil;
import com.belvirex.qiaoanzhilian.R;
import com.m7.imkfsdk.utils.ToastUtils;
import com.moor.imkf.KfChat;
import com.moor.imkf.utils.MoorUtils;
import com.moor.imkf.utils.YKFUtils;

/**
 * Online customer service (7moor): sets the SDK up once, opens the chat for the signed-in user in
 * a service group, and shows the chat's unread count.
 */
public class KfUtil {

    private static volatile KfUtil instance;

    private boolean helperReady;

    private KfUtil() {
    }

    public static KfUtil getInstance() {
        if (instance == null) {
            synchronized (KfUtil.class) {
                if (instance == null) {
                    instance = new KfUtil();
                }
            }
        }
        return instance;
    }

    /** Sets the customer-service SDK up with the application; later calls do nothing. */
    public void initKfHelper() {
        if (helperReady) {
            return;
        }
        Application application = AppUtil.getApplication();
        if (application == null) {
            return;
        }
        YKFUtils.init(application);
        helperReady = true;
    }

    /** Opens the chat in the default service group. */
    public void initChart() {
        initChart("");
    }

    /**
     * Opens the chat in the given service group (an H5 page or a device id names it; "离线" is the
     * offline-help group). Without a network connection only a toast is shown.
     */
    public void initChart(String group) {
        initKfHelper();
        Application application = AppUtil.getApplication();
        if (application != null && !MoorUtils.isNetWorkConnected(application)) {
            ToastUtils.showShort(application, R.string.ykfsdk_notnetwork);
            return;
        }
        String userId = AccountManager.getUserId();
        String userName = TextUtils.isEmpty(AccountManager.getPhone()) ? userId : AccountManager.getPhone();
        KfChat.start(userId, userName, group == null ? "" : group);
    }

    /** Shows the chat's unread count in tvUnRead, and hides it when nothing is unread. */
    public void getUnReadNum(TextView tvUnRead) {
        if (tvUnRead == null) {
            return;
        }
        int unread = KfChat.getUnreadCount();
        if (unread > 0) {
            tvUnRead.setText(String.valueOf(unread));
            tvUnRead.setVisibility(View.VISIBLE);
        } else {
            tvUnRead.setVisibility(View.GONE);
        }
    }
}
