/*
 * Shows the users of a smart lock and lets the owner open a user's details or add a user. The list
 * comes from the server through getUserList. For an MBQ lock that is connected over Bluetooth,
 * SyncDataThread first asks the lock how many users it holds. If it holds any, the thread asks for
 * the list, and the decrypted password data is uploaded before the server list is fetched again.
 * The main thread and SyncDataThread take turns through pauseLock: event-bus responses wake the
 * waiting thread, and a 2-second timeout interrupts it and falls back to a plain server fetch. On
 * exit, the screen returns whether an admin user has a password entry.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.adapters.LockUserManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockUserManagerActivity extends LockBaseActivity implements View.OnClickListener, RefreshUtil.RefreshListener {

    /**
     * Read from the "DEVICE_INFO" extra in onCreate; later methods dereference it without a null
     * check.
     */
    private NewDeviceInfo mDeviceInfo;

    private List<LockUserListResponse.LockUserInfo> mUserList = new ArrayList<>();
    /**
     * Page number and page size sent with each list request; onRefreshData resets index to 1.
     */
    private int index = 1;
    private int size = 100;
    private SuperSwipeRefreshLayout mUserLayout;
    private ConstraintLayout mEmptyLayout;
    public TextView tvFunction;
    private RecyclerView mRv;
    private LockUserManagerAdapter mAdapter;
    private AppCompatTextView mAddUserBtn;
    private Handler handler = new Handler();
    /**
     * Set when a list request finishes, on failure as well as success; MBQ locks ignore item taps
     * and the add button until it is true.
     */
    private boolean getUserListSuccess;

    /**
     * Enables the per-step elapsed-time logs inside SyncDataThread.run.
     */
    private boolean printTimeLog = true;
    private long onSyncThreadTime;
    private SyncDataThread syncDataThread;
    private long onStartSyncThreadTime;
    /**
     * Tells SyncDataThread, after it wakes, whether to also request the user list from the lock;
     * set only when the lock reports a non-zero count.
     */
    private boolean sendGetUsrList;
    private int deviceGetPwdIdNum; //设备上用户密码的数量
    /**
     * Separate from handler so that syncDevData can clear its pending tasks without touching the
     * list timeout.
     */
    private Handler mSyncDataHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        getUserListSuccess = false;
        initView();
        initData();
    }

    /**
     * Sends the admin-password check back on the launching intent so the caller can read it from
     * the RESULT_OK result, then closes the screen.
     */
    private void back() {
        Intent intent = getIntent();
        intent.putExtra(LockConstant.INTENT_HAS_ADMIN_PWD, checkHasAdmin());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initData() {
        // An MBQ lock with a live Bluetooth link is first synced from the device and shows a
        // dialog until the fetch ends. Any other lock, or an MBQ lock that is not connected, loads
        // the server list directly.
        if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
            if (LockDoorBleManager.getInstance().lockMacIsConnect(mDeviceInfo.getMacAddress())){
                LoadingDialog.show(this, LoadingConfig.create(getResources().getString(R.string.dialog_loading), false));
                syncDevData();
            }else {
                getUserList();
            }
        } else {
            getUserList();
        }

    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(v -> back());
        TextView mTitleTv = findViewById(R.id.title_tv);
        mTitleTv.setText(getResources().getString(R.string.lock_user_manager));
        mUserLayout = findViewById(R.id.lock_user_list_layout);
        mEmptyLayout = findViewById(R.id.lock_no_user_layout);
        tvFunction = findViewById(R.id.function_tv);
        mRv = findViewById(R.id.lock_user_rv);
        mAddUserBtn = findViewById(R.id.lock_user_tv);
        mAddUserBtn.setOnClickListener(this);
        // Only the device's own account may add users; shared devices hide the button.
        if (!mDeviceInfo.selfDevice()) {
            mAddUserBtn.setVisibility(View.GONE);
        }

        mAdapter = new LockUserManagerAdapter(this, info -> {
            if (!mDeviceInfo.selfDevice()) {
                ToastUtil.showToast(getString(R.string.lock_account_no_permission));
                return;
            }
            // Taps are ignored until the MBQ list request has finished, so the detail screen never
            // receives a half-loaded list.
            if (DeviceConfig.isLockDoorMBQ(mDeviceInfo) && !getUserListSuccess) {
                return;
            }
            // The detail screen gets the current list through this static field, which onDestroy
            // clears.
            LockConstant.userInfoList = mUserList;
            IntentUtil.enterLockUserDetailActivity(LockUserManagerActivity.this, mDeviceInfo, info);
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRv.setLayoutManager(mLinearLayoutManager);
        mRv.setAdapter(mAdapter);

        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        View headerView = refreshUtil.createHeaderView();
        mUserLayout.setHeaderView(headerView);
        mUserLayout.setTargetScrollWithLayout(true);
        mUserLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        mUserLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
        mUserLayout.setFooterView(refreshUtil.createFooterView());
    }

    private void enterNext() {
        // Stops at 50 users: with 50 entries the toast shows and no screen opens, while with 49 it
        // goes on.
        if (!mUserList.isEmpty() && mUserList.size() >= 50) {
            ToastUtil.showToast(getString(R.string.lock_user_max_tip));
            return;
        }
        if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
            if (!getUserListSuccess) {
                return;
            }
            boolean hasUsers = !mUserList.isEmpty();
            // For MBQ locks, the argument is 1 when users already exist and 0 when the list is
            // empty.
            IntentUtil.enterLockInputUserNameActivity(this, hasUsers ? 1 : 0, null, mDeviceInfo, null);
        } else {
            LockConstant.userInfoList = mUserList;
            Intent intent = new Intent(this, LockAddUserActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        }
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_user_manager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lock_user_tv:
                enterNext();
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onRefreshData();
    }

    private void getUserList() {
        // Requests the page at index with size entries (100). Both callbacks end the loading
        // dialog, cancel its timeout and stop the refresh and load-more spinners.
        LockDoorModelImpl.getInstance().getLockUserList(0, mDeviceInfo.getUId(), index, size, new LockDoorModel.LockUserListListener() {
            @Override
            public void dataFailed(String errorCode) {
                // Marking the request as finished on failure too keeps MBQ taps and the add button
                // from staying blocked forever.
                getUserListSuccess = true;
                dismissLoading();
                handler.removeCallbacks(getListTimeOutRunnable);
                if (mUserList.isEmpty()) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                }
                finishRefreshOrLoadMoreLayout();
                if (!TextUtils.isEmpty(errorCode)) {
                    // Only this exact error code sends the user to the login path; other codes
                    // just leave the current list shown.
                    if (TextUtils.equals("E_000_003", errorCode)) {
                        tokenErrorToLogin();
                    }
                }
            }

            @Override
            public void dataSuccess(List<LockUserListResponse.LockUserInfo> lockUserInfos) {
                // The page replaces the list instead of extending it; a null or empty response
                // leaves it empty and shows the empty view.
                mUserList.clear();
                if (lockUserInfos != null && !lockUserInfos.isEmpty()) {
                    mUserList.addAll(lockUserInfos);
                    LogUtils.d("xsh", " mUserList==> " + mUserList.size());
                    if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                        sortAdminTop();
                    }
                }
                mAdapter.setData(mUserList);

                if (mUserList.isEmpty()) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                }
                dismissLoading();
                handler.removeCallbacks(getListTimeOutRunnable);
                finishRefreshOrLoadMoreLayout();
                getUserListSuccess = true;
            }
        });
    }

    /**
     * Collects every type 0 entry, removes them and puts them all back at the top of the list
     * in their original order.
     */
    private void sortAdminTop() {
        // tempList keeps the matches in list order. For types [1, 0a, 2, 0b] the result is [0a,
        // 0b, 1, 2].
        List<LockUserListResponse.LockUserInfo> tempList = new ArrayList<>();
        LockUserListResponse.LockUserInfo tempInfo = new LockUserListResponse.LockUserInfo();
        boolean isNeedChange = false;
        for (LockUserListResponse.LockUserInfo info : mUserList) {
            if (info.getType() == 0) {
                isNeedChange = true;
                tempInfo = info;
                tempList.add(info);
            }
        }
        if (isNeedChange) {
            mUserList.removeAll(tempList);
            mUserList.addAll(0, tempList);
        }
    }

    /**
     * Only dismisses the dialog; the request itself keeps running, and its callback can still
     * update the list afterwards.
     */
    private Runnable getListTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    /**
     * True only when a type 0 user has at least one entry of type 1 in its fingerprint list. For
     * example, a type 0 user whose entries are types [2, 1] returns true. An empty list returns
     * false.
     */
    private boolean checkHasAdmin() {
        if (mUserList != null && !mUserList.isEmpty()) {
            for (LockUserListResponse.LockUserInfo info : mUserList) {
                if (info.getType() == 0 && info.getSmartLockFingerprintList() != null && !info.getSmartLockFingerprintList().isEmpty()) {
                    //type 1为密码
                    for (LockUserListResponse.LockUserPrintInfo printInfo : info.getSmartLockFingerprintList()) {
                        if (printInfo.getType() == 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void onRefreshData() {
        index = 1;
        getUserList();
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    public void onRefresh() {
        onRefreshData();
    }

    /**
     * Ends both the pull-to-refresh and the load-more state, whichever one started the request.
     */
    private void finishRefreshOrLoadMoreLayout() {
        mUserLayout.setRefreshing(false);
        mUserLayout.setLoadMoreComplete();
    }

    @Override
    public void onLoadMore(boolean isPushTask) {
        // Requests the page at the current index; nothing in this class increments it.
        getUserList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared list so it does not outlive this screen.
        LockConstant.userInfoList = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mSyncDataHandler != null) {
            mSyncDataHandler.removeCallbacksAndMessages(null);
        }
        // Wakes a waiting SyncDataThread with an InterruptedException, so it runs to its end
        // instead of blocking.
        if (syncDataThread != null) {
            syncDataThread.interrupt();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // For MA2 locks, the reload waits 1 second, and the dialog is closed after 3 seconds even
        // if no answer has come. Other locks reset the flag so that taps stay blocked until the
        // new fetch ends.
        if (DeviceConfig.isLockDoorMA2(mDeviceInfo)) {
            LoadingDialog.show(this, LoadingConfig.create(getResources().getString(R.string.dialog_loading), false));
            handler.postDelayed(() -> initData(), 1000);
            handler.postDelayed(getListTimeOutRunnable, 3000);
        }else {
            getUserListSuccess = false;
            handler.post(() -> initData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SendBleDeviceBean response) {
        if (response != null) {
            // Response "20" answers the cmd=20 count query. sendGetUsrList is cleared first, so a
            // failed query or a count of "0" makes the thread skip the list request and fetch from
            // the server.
            if ("20".equals(response.getResponse())) {
                sendGetUsrList = false;
                if (!"0".equals(response.getStatus_code())) {
                    resumeSyncDevThread();
                } else {
                    LogUtils.d(TAG, "查询用户数量:" + response.getQuery_usr_num());
                    if (!"0".equals(response.getQuery_usr_num())) {
                        if (syncDataThread != null) {
                            sendGetUsrList = true;
                            // parseInt throws NumberFormatException if the lock sends a count that
                            // is not numeric.
                            deviceGetPwdIdNum = Integer.parseInt(response.getQuery_usr_num());
                        }
                    }
                    // Wakes the thread only after the flag and count are set, because the thread
                    // reads them right after it wakes.
                    resumeSyncDevThread();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(ActionBean actionBean) {
        if (actionBean != null) {
            // The decrypted content of the cmd=21 list reply arrives here. The thread is released
            // to finish its run, and the content is uploaded with the count saved from cmd=20.
            if (actionBean.getAction() == LockConstant.ACTION_DECRYPT_PWD_CONTENT) {
                LogUtils.d(TAG, "用户密码数据:" + actionBean.getMessage());
                resumeSyncDevThread();
                syncSmartLockPwdInfo(mDeviceInfo.getUId(), actionBean.getMessage(), deviceGetPwdIdNum);
            }
        }
    }

    private String TAG = "LockUserManagerActivity";

    private void sendQueryUserNum() {
        // Fields in the command are separated by carriage returns; LockDoorBleManager encrypts the
        // data and sends it to the connected MBQ lock.
        LockDoorBleManager.getInstance().sendMBQBleEncryptData("cmd=20\rquery_usr_num=0\r");
    }

    private void sendQueryUserList() {
        LockDoorBleManager.getInstance().sendMBQBleEncryptData("cmd=21\rquery_usr_list=0\r");
    }

    /**
     * Runs the Bluetooth query steps one at a time, blocking after each send until an event-bus
     * handler calls resumeThread or the timeout interrupts it.
     */
    public class SyncDataThread extends Thread {
        // Object on which to lock and control
        // the suspension and resumption of the
        // thread.
        private final Object pauseLock = new Object();

        public boolean isRunning() {
            return isRunning;
        }

        // Whether run() is currently in progress.
        private boolean isRunning = false;

        /**
         * Must be called while holding pauseLock. wait releases the lock, so resumeThread can take
         * it and call notify. An interrupt restores the interrupt flag; any later wait in run then
         * throws at once and returns.
         */
        private void waitThread() {
            LogUtils.e(TAG, "休眠");
            try {
                pauseLock.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            // Sending while holding pauseLock means a reply that arrives quickly blocks in
            // resumeThread until wait releases the lock, so the wake-up cannot be lost.
            synchronized (pauseLock) {
                isRunning = true;
                onStartSyncThreadTime = System.currentTimeMillis();
                // If the lock does not answer within 2 seconds of starting, the timeout interrupts
                // the thread and loads the server list.
                mSyncDataHandler.postDelayed(syncDevDataTimeoutRunnable, 2000);

                LogUtils.d("SyncDataThread manager", "SyncDataThread start...");
                sendQueryUserNum();
                waitThread();
                if (printTimeLog) {
                    Log.d("SyncDataThread manager", "sendQueryUserNum coast time:" + (System.currentTimeMillis() - onStartSyncThreadTime));
                    onSyncThreadTime = System.currentTimeMillis();
                }
                if (sendGetUsrList) {
                    Log.d(TAG, "SyncDataThread sendQueryUserList...");
                    sendQueryUserList();
                    waitThread();
                    if (printTimeLog) {
                        Log.d("SyncDataThread manager", "sendQueryUserList coast time:" + (System.currentTimeMillis() - onSyncThreadTime));
                        onSyncThreadTime = System.currentTimeMillis();
                    }
                }else {
                    // When no list request is needed, the server list is loaded here. When one is
                    // needed, syncSmartLockPwdInfo reloads it once the upload finishes.
                    getUserList();
                }
                // Cancels the timeout once every step has ended, so a normal run triggers no
                // second fetch.
                mSyncDataHandler.removeCallbacks(syncDevDataTimeoutRunnable);
                LogUtils.i(TAG, "SyncDataThread manager, onStartThread coast time:" + (System.currentTimeMillis() - onStartSyncThreadTime));
                isRunning = false;
            }
        }

        /**
         * Called on the main thread from event-bus handlers; it is skipped once the thread has
         * been interrupted.
         */
        public void resumeThread() {
            synchronized (pauseLock) {
                if (!isInterrupted()) {
                    pauseLock.notify();
                }
            }
        }
    }

    private void syncDevData() {
        syncDataThread = new SyncDataThread();
        // Clears pending tasks, including an earlier timeout, so the old timeout cannot interrupt
        // the new thread.
        mSyncDataHandler.removeCallbacksAndMessages(null);
        mSyncDataHandler.post(new Runnable() {
            @Override
            public void run() {
                // The start is posted to the main looper, and the isRunning check prevents
                // starting a thread whose run is already active.
                if (!syncDataThread.isRunning) {
                    syncDataThread.start();
                }
            }
        });
    }

    private void resumeSyncDevThread() {
        if (syncDataThread != null) {
            if (!syncDataThread.isInterrupted()) {
                LogUtils.w(TAG, "唤醒了");
                syncDataThread.resumeThread();
            }
        }
    }

    /**
     * Posted from run and removed at its end, so it fires only if the lock has not answered within
     * 2 seconds.
     */
    private Runnable syncDevDataTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (syncDataThread != null) {
                if (!syncDataThread.isInterrupted()) {
                    syncDataThread.interrupt();
                    LogUtils.e(TAG, "syncDevDataTimeout syncDataThread.interrupt");
                }
            }

            Log.e("SyncDataThread manager", "syncDevDataTimeoutRunnable timeout");
            getUserList();
        }
    };

    /**
     * 将设备上的密码信息同步到平台
     */
    private void syncSmartLockPwdInfo(String deviceId, String pwdContent, int pwdCount) {
        // The list is reloaded on both success and failure, so the screen always ends with the
        // server's current data.
        LockDoorModelImpl.getInstance().syncSmartLockPwdInfo(deviceId, pwdContent, pwdCount, new LockDoorModel.LockSyncSmartLockPwdInfoListener() {
            @Override
            public void dataSuccess() {
                LogUtils.d(TAG, "平台密码同步成功");
                getUserList();
            }

            @Override
            public void dataFailed() {
                LogUtils.e(TAG, "平台密码同步失败");
                getUserList();
            }
        });
    }

    private void setUserNum(String text) {
        tvFunction.setTextColor(getResources().getColor(R.color.color_666666));
        SpannableString spannableStr = new SpannableString(text);
        // Colors only the "/" character; for "3/50", index_ is 1 and the span covers 1 to 2. Text
        // without "/" gives -1, and setSpan then throws.
        int index_ = text.indexOf("/");
        spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), index_, index_ + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFunction.setText(spannableStr);
    }
}
