/*
 * Shows one lock device's temporary passwords in a paged list with pull-to-refresh and
 * push-to-load-more, and lets the user add, delete, copy or share them. getTempList asks for page
 * index of size rows, merges new rows into mTempPwdList without repeating ids, moves status-1 rows
 * to the end, then hands the list to the adapter. A confirm dialog sends each delete down one of
 * two paths: a server call for status-1 or MBQ rows, or a SettingHelp request answered in
 * deleteLockUserPwdIdResponse. Both paths remove the row at mCurDeleteIndex, which is recorded
 * when the request starts. Sharing either copies the row's share URL to the clipboard or sends it
 * as a web page message through the WeChat open SDK.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdResp;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.adapters.LockTempPwdAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockTempPwdListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.ShareBottomDialog;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockTempPwdListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.m7.imkfsdk.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LockTempPwdListActivity extends LockBaseActivity implements RefreshUtil.RefreshListener {
    /**
     * Required extra "DEVICE_INFO"; every list and delete request reads its UId, so onCreate stops
     * the screen when it is absent.
     */
    private NewDeviceInfo mDeviceInfo;
    public AppCompatImageView addPwdImg;
    private RecyclerView mRv;
    private SuperSwipeRefreshLayout mSmartRefreshLayout;
    private LockTempPwdAdapter mAdapter;
    private List<LockTempPwdListResponse.LockTempPwdInfo> mTempPwdList = new ArrayList<>();
    private ConstraintLayout mNoDataLayout;
    private ShareBottomDialog mDialog;
    /**
     * Position of the row whose delete request is in flight; both delete callbacks remove by this
     * index, and -1 fails their range checks.
     */
    private int mCurDeleteIndex = -1;
    /**
     * One-based page number for the next request; 1 makes the success callback clear the list
     * before merging.
     */
    private int index = 1;
    private int size = 10;
    /**
     * Taken from each list response, so the latest page's value wins; only the server-side delete
     * path decrements it.
     */
    private int mEffectTempPwdCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        // initView dereferences mDeviceInfo, so this check must come before it.
        if (null == mDeviceInfo) {
            finish();
            return;
        }
        // Looked up before initView because initView sets its visibility and click handler.
        addPwdImg = findViewById(R.id.lock_add_temp_pwd_img);
        mSettingHelp = new SettingHelp(mDeviceInfo);
        initView();
        initData();
    }

    private void initData() {
        // Both callbacks of getTempList dismiss this dialog, on success and on failure.
        showLoading(getResources().getString(R.string.dialog_loading));
        getTempList();
    }

    private void getTempList() {
        int type = 0;
        LockDoorModelImpl.getInstance().getLockTempPwdList(type, mDeviceInfo.getUId(), index, size, new LockDoorModel.LockTempPwdListListener() {
            @Override
            public void dataSuccess(List<LockTempPwdListResponse.LockTempPwdInfo> tempPwdInfos, int effectTempPwdCount) {
                mEffectTempPwdCount = effectTempPwdCount;
                // Stops both the header and footer spinners, because the callback does not know
                // which gesture started the request.
                finishRefreshOrLoadMoreLayout();
                if (index == 1) {
                    mTempPwdList.clear();
                }
                if (null != tempPwdInfos && !tempPwdInfos.isEmpty()) {
                    // A page asked for again (the last page was partial, or a row was deleted
                    // since) holds rows already shown; only the others are added.
                    for (LockTempPwdListResponse.LockTempPwdInfo info : tempPwdInfos) {
                        if (!hasTempPwd(info.getSmartLockTempwdId())) {
                            mTempPwdList.add(info);
                        }
                    }
                    LogUtils.d("xsh", " mUserList==> " + mTempPwdList.size());
                }
                // Reordering runs on the merged list, so status-1 rows from earlier pages drop
                // below later rows: [A(status 1), B(2)] plus new C(0) gives [B, C, A].
                reOrderList(mTempPwdList);
                mAdapter.setList(mTempPwdList);
                // The empty-state layout tracks the merged list, not just the page that arrived.
                if (mTempPwdList.isEmpty()) {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                } else {
                    mNoDataLayout.setVisibility(View.GONE);
                }
                dismissLoading();
            }

            @Override
            public void dataFailed(String errorCode) {
                // A failed request keeps the rows already shown.
                if (mTempPwdList.isEmpty()) {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                } else {
                    mNoDataLayout.setVisibility(View.GONE);
                }
                finishRefreshOrLoadMoreLayout();
                dismissLoading();
                if (!TextUtils.isEmpty(errorCode)) {
                    // Only this exact error code triggers tokenErrorToLogin; any other code just
                    // ends the loading state.
                    if ("E_000_003".equals(errorCode)) {
                        tokenErrorToLogin();
                    }
                }
            }
        });
    }

    private void initView() {
        findViewById(R.id.lock_temp_pwd_back_img).setOnClickListener(view -> finish());
        mNoDataLayout = findViewById(R.id.lock_no_data_layout);
        mSmartRefreshLayout = findViewById(R.id.lock_pwd_list_layout);
        mRv = findViewById(R.id.lock_pwd_lv);
        // The add button is visible only for selfDevice, and the click handler checks again before
        // opening the add screen.
        if (mDeviceInfo.selfDevice()) {
            addPwdImg.setVisibility(View.VISIBLE);
        } else {
            addPwdImg.setVisibility(View.GONE);
        }
        addPwdImg.setOnClickListener(view -> {
            if (!mDeviceInfo.selfDevice()) {
                ToastUtil.showToast(getString(R.string.lock_account_no_permission));
                return;
            }
            // Passes the current count along to the add screen.
            IntentUtil.enterAddNewTempPwdActivity(LockTempPwdListActivity.this, mDeviceInfo, mEffectTempPwdCount);
        });
        mAdapter = new LockTempPwdAdapter(this, mDeviceInfo, pwdListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(mAdapter);
        // This activity is passed as the RefreshListener, so a pull ends in onRefresh and a push
        // ends in onLoadMore.
        RefreshUtil mRefreshUtil = new RefreshUtil(this, this);
        mSmartRefreshLayout.setHeaderView(mRefreshUtil.createHeaderView());
        mSmartRefreshLayout.setTargetScrollWithLayout(true);
        mSmartRefreshLayout.setOnPullRefreshListener(mRefreshUtil.mOnRefreshListener);
        mSmartRefreshLayout.setOnPushLoadMoreListener(mRefreshUtil.onPushLoadMoreListener);
        mSmartRefreshLayout.setFooterView(mRefreshUtil.createFooterView());
    }

    //状态不为1的排在前面，状态为1的排在后面
    private void reOrderList(List<LockTempPwdListResponse.LockTempPwdInfo> data) {
        // A stable partition keeps the original order inside each group, for example [A1, B0, C1,
        // D2] becomes [B0, D2, A1, C1].
        List<LockTempPwdListResponse.LockTempPwdInfo> newList = new ArrayList<>();//待组合新list
        if (data == null || data.isEmpty()) {//data 能代表mTempPwdList
            return;
        }
        List<LockTempPwdListResponse.LockTempPwdInfo> noStatusOneList = new ArrayList<>();//不为1的List
        List<LockTempPwdListResponse.LockTempPwdInfo> statusOneList = new ArrayList<>();//为1的List
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getStatus() == 1) {
                statusOneList.add(data.get(i));
            } else {
                noStatusOneList.add(data.get(i));
            }
        }
        if (!noStatusOneList.isEmpty()) {//不为1的list组装到newList
            newList.addAll(noStatusOneList);
        }
        if (!statusOneList.isEmpty()) {//为1的list组装到newList
            newList.addAll(statusOneList);
        }
        // newList is filled first because data is mTempPwdList here; clearing first would throw
        // away the rows being sorted.
        mTempPwdList.clear();
        mTempPwdList.addAll(newList);
    }

    private void finishRefreshOrLoadMoreLayout() {
        mSmartRefreshLayout.setRefreshing(false);
        mSmartRefreshLayout.setLoadMoreComplete();
    }

    private void showDeleteDialog(LockTempPwdListResponse.LockTempPwdInfo info, int position) {
        String title = getString(R.string.lock_delete_tip_title);
        String cancel = getString(R.string.lock_delete_tip_content);
        String negative = getString(R.string.ok);
        String positive = getString(R.string.cancel);
        // The second callback performs the deletion and the first does nothing, so dismissing the
        // dialog leaves the list unchanged.
        new CommonDialog(this, title, cancel, negative, positive, true,
                () -> {

                },
                () -> {
                    // Status-1 rows and MBQ locks go through the server delete, and every other
                    // row goes through the SettingHelp request.
                    if (info.getStatus() == 1 || DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {//状态为1或MBQ门锁时走服务端删除
                        deleteValidTempPwd(info, position);
                    } else {
                        deletePwdRequest(info, position);
                    }
                }).show();
    }

    private void deletePwdRequest(LockTempPwdListResponse.LockTempPwdInfo info, int position) {
        //删除未生效密码，走这
        mCurDeleteIndex = position;
        // The single lock id goes in a one-element array, and the 3 passed here is the buz_type
        // that handleResponse accepts.
        int[] lockId = {info.getTempwdLockId()};
        mSettingHelp.deleteLockUserPwdId(1, lockId, info.getSmartLockTempwdId(), 3, this::deleteLockUserPwdIdResponse);
    }

    private void deleteValidTempPwd(LockTempPwdListResponse.LockTempPwdInfo info, int position) {
        //删除已生效密码，走这
        mCurDeleteIndex = position;
        LockDoorModelImpl.getInstance().deleteTempPwd(info.getSmartLockTempwdId(), mDeviceInfo.getUId(), new LockDoorModel.LockDeleteTempPwdListener() {
            @Override
            public void dataSuccess() {

                // The range check guards against the list having shrunk, through a refresh or
                // another delete, before the reply came back.
                if (mCurDeleteIndex >= 0 && mCurDeleteIndex < mTempPwdList.size()) {
                    // Keeps the count passed to the add screen in step with the removed row.
                    mEffectTempPwdCount--;
                    mTempPwdList.remove(mCurDeleteIndex);
                    mAdapter.setList(mTempPwdList);
                    ToastUtils.showShort(LockTempPwdListActivity.this, getResources().getString(R.string.lock_delete_pwd_success));
                    if (mTempPwdList.isEmpty()) {
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNoDataLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void dataFailed() {
                // The row stays in place when the delete fails.
                ToastUtils.showShort(LockTempPwdListActivity.this, getResources().getString(R.string.lock_delete_failed));
            }
        });
    }

    private LockTempPwdListener pwdListener = new LockTempPwdListener() {

        @Override
        public void deletePwd(LockTempPwdListResponse.LockTempPwdInfo info, int position) {
            showDeleteDialog(info, position);
        }

        @Override
        public void sharePwd(LockTempPwdListResponse.LockTempPwdInfo info) {
            showShareDialog(info);
        }
    };

    private void showShareDialog(LockTempPwdListResponse.LockTempPwdInfo info) {
        // Allows only one share dialog at a time.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        // Rows without a share URL open no dialog.
        if (TextUtils.isEmpty(info.getShareUrl())) {
            return;
        }
        mDialog = new ShareBottomDialog(this, R.style.ShareBottomSheetDialog, new ShareBottomDialog.ShareClickListener() {
            @Override
            public void onCopyUrl() {
                if (!TextUtils.isEmpty(info.getShareUrl())) {
                    copyClick(info.getShareUrl());
                    ToastUtil.showToast(getString(R.string.lock_copy_pwd_success));
                }
            }

            @Override
            public void onWechatShare() {
                shareLinkToFriend(info.getShareUrl());
            }
        });

        mDialog.show();
    }

    private void copyClick(String linkText) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the URL as plain text under the label "label".
        ClipData p = ClipData.newPlainText("label", linkText);
        clipboardManager.setPrimaryClip(p);
    }

    private void shareLinkToFriend(String shareUrl) {
        //判断是否安装微信客户端，安装了跳转分享，没有安装提示
        if (!ComponentManager.api.isWXAppInstalled()) {
            ToastUtil.showLong(getString(R.string.install_wechat_tip));
            return;
        }
        if (ComponentManager.api == null) {
            return;
        }
        //url方式分享
        WXWebpageObject webpage = new WXWebpageObject();
        // The message carries the URL as a web page object, with a localized title, a description
        // and a bundled icon as thumbnail.
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getString(R.string.lock_receive_share_msg);
        msg.description = getString(R.string.lock_temp_pwd_valid_tip);
        msg.thumbData = getBitmapData();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the message to a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ComponentManager.api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Returns the type followed by the current epoch milliseconds, for example "webpage" plus
        // the millisecond count, or just the milliseconds when type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    private byte[] getBitmapData() {
        Resources res = getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, R.mipmap.lock_share_pwd_icon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

        return baos.toByteArray();
    }

    // 删除未生效密码的结果回调
    public void deleteLockUserPwdIdResponse(DeleteLockUserPwdIdResp event) {
        // This is called through the method reference passed to SettingHelp in deletePwdRequest.
        handleResponse(event);
    }

    private void handleResponse(DeleteLockUserPwdIdResp event) {
        // The reply is dropped whenever interruptOverClick(false) returns false.
        if (!CommonUiHelper.interruptOverClick(false)) {
            return;
        }
        if (null != event) {
            // Status -1 and any status other than 0 both show the failure toast, and 0 means
            // success.
            if (event.status == -1) {
                ToastUtil.showToast(getString(R.string.lock_delete_failed));
                return;
            }
            if (event.status == 0) {
                // Only replies with buz_type 3, the type sent by deletePwdRequest, remove a row;
                // other types are ignored.
                if (event.getBuz_type() == 3) {
                    if (mTempPwdList.isEmpty()) {
                        return;
                    }
                    if (mCurDeleteIndex >= 0 && mCurDeleteIndex < mTempPwdList.size()) {
                        // This path does not decrement mEffectTempPwdCount, unlike the server-side
                        // delete.
                        mTempPwdList.remove(mCurDeleteIndex);
                        mAdapter.setList(mTempPwdList);
                        ToastUtils.showShort(LockTempPwdListActivity.this, getResources().getString(R.string.lock_delete_pwd_success));
                        if (mTempPwdList.isEmpty()) {
                            mNoDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            mNoDataLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                ToastUtil.showToast(getString(R.string.lock_delete_failed));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_temp_pwd_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // This is the pull-to-refresh entry from RefreshUtil.
        onRefreshData();
    }

    private void onRefreshData() {
        // Resetting to page 1 makes the success callback replace the list instead of appending to
        // it.
        index = 1;
        getTempList();
    }

    @Override
    public void onLoadMore(boolean isAutoLoading) {
        // Derive the next page from how many rows are held. With size 10, 25 rows give index 3
        // and, after a delete, 19 rows give index 2; rows already held are not added again.
        index = mTempPwdList.size() / size + 1;
        getTempList();
    }

    /**
     * A linear scan by id, called once per incoming row, so merging a page of 10 into 100 held
     * rows costs up to 1000 comparisons.
     */
    private boolean hasTempPwd(long smartLockTempwdId) {
        for (LockTempPwdListResponse.LockTempPwdInfo info : mTempPwdList) {
            if (info.getSmartLockTempwdId() == smartLockTempwdId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this instance is relaunched with a new intent, it reloads from page 1, unless
        // onCreate already finished for lack of device info.
        if (mDeviceInfo != null) {
            onRefreshData();
        }
    }
}
