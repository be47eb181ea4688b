/*
 * Shows the result after a temporary password is created. It reads the password type, the device
 * info and the create response from the launching Intent, then fills either the one-time layout or
 * the visitor layout with the password, its validity range and, for visitors, a weekly or monthly
 * schedule. As soon as the screen is created it asks LockDoorModelImpl for a share link, which the
 * share dialog can copy or send to WeChat. If WeChat is tapped before the link arrives,
 * isSureClick remembers the tap so the later callback sends it. Every exit path, and a successful
 * delete event received on the main thread, replaces this screen with LockTempPwdListActivity.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.utils.Utils;
import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdResp;
import com.belvirex.androidmysdk.setting.bean.doorlock.LockPwdSchedule;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.ShareBottomDialog;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_mqtt.bean.lock_door.user_detail.LockDeleteUserPwdResponseEvent;
import com.loper7.date_time_picker.utils.StringUtils;
import com.m7.imkfsdk.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockAddNewPwdSuccessActivity extends LockBaseActivity {

    public AppCompatImageView deleteVisitorPwdImg;
    public AppCompatImageView shareVisitorPwdImg;
    public AppCompatImageView deletePwdImg;
    public AppCompatImageView sharePwdImg;
    private View lockVisitorPwdLayout;
    private AppCompatTextView mVisitorPwdEffectiveDurationTv;
    private AppCompatTextView mVisitorPwdEffectiveTv;
    private AppCompatTextView mVisitorPwdStatusTv;
    private AppCompatTextView mVisitorPwdTv;
    private ConstraintLayout mVisitorPwdLayout;
    private ConstraintLayout mOneTimePwdLayout;
    private AppCompatTextView mEffectiveTimeTv;
    private AppCompatTextView mPwdStatusTv;
    private AppCompatTextView mPwdTv;
    private AppCompatTextView mShareTv;
    private AppCompatTextView mBackTv;
    /**
     * 1 selects the one-time layout and any other value selects the visitor layout; the MBQ
     * date-only range also checks for 2.
     */
    private int mPwdType = 1;
    private AddLockTempPwdResp mPwdInfo;
    private NewDeviceInfo mDeviceInfo;
    private String mShareUrl;

    /**
     * Set on a WeChat tap and cleared in the share-link callback, which then sends the link it
     * just received.
     */
    private boolean isSureClick = false;
    private ShareBottomDialog mDialog;

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        // mDeviceInfo is only assigned here, so initView and getUserShareUrl depend on getLayoutId
        // having run before them.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (DeviceConfig.isLockDoorMA2(mDeviceInfo)) {
            return R.layout.activity_lock_new_add_pwd_success;
        } else {
            return R.layout.activity_lock_mbq_new_add_pwd_success;
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // The parent handling runs first, then the password list is started and this screen is
        // finished, the same as the on-screen back controls.
        enterTempPwdList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 1, the one-time layout, when the extra is absent.
        mPwdType = getIntent().getIntExtra(LockConstant.INTENT_PWD_TYPE, 1);
        mPwdInfo = (AddLockTempPwdResp) getIntent().getSerializableExtra(LockConstant.INTENT_PWD_INFO);
        initView();

        // The request starts right away so the link is usually ready before the user opens the
        // share dialog.
        getUserShareUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because handleResponse dismisses loading, shows toasts and
     * starts an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(LockDeleteUserPwdResponseEvent event) {
        handleResponse(event);
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener((v) -> {enterTempPwdList();});
        TextView mTitleTv = (TextView) findViewById(R.id.title_tv);
        mBackTv = (AppCompatTextView) findViewById(R.id.share_back_tv);
        mShareTv = (AppCompatTextView) findViewById(R.id.share_now_tv);
        mPwdTv = (AppCompatTextView) findViewById(R.id.lock_pwd_tv);
        mPwdStatusTv = (AppCompatTextView) findViewById(R.id.lock_pwd_status_tv);
        mEffectiveTimeTv = (AppCompatTextView) findViewById(R.id.lock_effective_time_tv);
        mOneTimePwdLayout = (ConstraintLayout) findViewById(R.id.add_success_temp_pwd_layout);
        mVisitorPwdLayout = (ConstraintLayout) findViewById(R.id.add_success_visitor_pwd_layout);
        mVisitorPwdTv = (AppCompatTextView) findViewById(R.id.lock_visitor_pwd_tv);
        mVisitorPwdStatusTv = (AppCompatTextView) findViewById(R.id.lock_visitor_pwd_status_tv);
        mVisitorPwdEffectiveTv = (AppCompatTextView) findViewById(R.id.lock_visitor_effective_tv);
        mVisitorPwdEffectiveDurationTv = (AppCompatTextView) findViewById(R.id.lock_visitor_effective_duration_tv);
        lockVisitorPwdLayout = findViewById(R.id.lock_visitor_pwd_layout);
        sharePwdImg = (AppCompatImageView) findViewById(R.id.lock_pwd_share_img);
        deletePwdImg = (AppCompatImageView) findViewById(R.id.lock_pwd_delete_img);
        shareVisitorPwdImg = (AppCompatImageView) findViewById(R.id.lock_visitor_pwd_share_img);
        deleteVisitorPwdImg = (AppCompatImageView) findViewById(R.id.lock_visitor_pwd_delete_img);



        initOnclick();

        // The title and the visible card both follow mPwdType, and only one of the two cards is
        // shown.
        if (mPwdType == 1) {
            mTitleTv.setText(getString(R.string.lock_add_one_time_pwd));
            mOneTimePwdLayout.setVisibility(View.VISIBLE);
            mVisitorPwdLayout.setVisibility(View.GONE);
        } else {
            mTitleTv.setText(getString(R.string.lock_add_new_visitor_pwd));
            mOneTimePwdLayout.setVisibility(View.GONE);
            mVisitorPwdLayout.setVisibility(View.VISIBLE);
        }
        if (mPwdInfo != null && mPwdInfo.getPwd_schedule() != null) {
            LockPwdSchedule pwdSchedule = mPwdInfo.getPwd_schedule();
            // The schedule stores seconds and the formatter takes milliseconds; the L suffix makes
            // the multiplication use long arithmetic.
            String dateStart = StringUtils.INSTANCE.conversionTime(pwdSchedule.getEffective_date() * 1000L, "yyyy-MM-dd HH:mm");
            String dateEnd = StringUtils.INSTANCE.conversionTime(pwdSchedule.getExpiration_date() * 1000L, "yyyy-MM-dd HH:mm");
            String distance = "";
            // For MBQ visitor passwords, only the date part is shown. Each "yyyy-MM-dd HH:mm"
            // string is cut at its first space, which keeps only the yyyy-MM-dd part, so the range
            // has no times. The contains checks keep indexOf from returning -1 and breaking
            // substring.
            if (DeviceConfig.isLockDoorMBQ(mDeviceInfo) && mPwdType == 2 && !TextUtils.isEmpty(dateStart)
                    && dateStart.contains(" ") && !TextUtils.isEmpty(dateEnd) && dateEnd.contains(" ")) {
                distance = dateStart.substring(0, dateStart.indexOf(" ")) + getString(R.string.lock_to)
                        + dateEnd.substring(0, dateEnd.indexOf(" "));
            } else {
                distance = dateStart + getString(R.string.lock_to) + dateEnd;
            }
            if (mPwdType == 1) {
                mPwdTv.setText(mPwdInfo.getPasswd());
                mPwdStatusTv.setText(getString(R.string.lock_input_temp_pwd_effective));
                mEffectiveTimeTv.setText(distance);
            } else {
                String passwd = mPwdInfo.getPasswd();
                if (!TextUtils.isEmpty(passwd)) {
                    // Long visitor passwords get a smaller font: 20 or more characters use 18dp,
                    // 17 to 19 use 20dp, and 16 or fewer keep the layout's size.
                    if (passwd.length() > 19) {
                        mVisitorPwdTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                    } else if (passwd.length() > 16) {
                        mVisitorPwdTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
                    }
                }
                mVisitorPwdTv.setText(passwd);
                mVisitorPwdStatusTv.setText(getString(R.string.lock_input_temp_pwd_effective));
                mVisitorPwdEffectiveDurationTv.setText(distance);
                String stopTime;
                // On MBQ locks a stop time of "23:59" is displayed as "00:00"; other values are
                // shown as stored.
                if (DeviceConfig.isLockDoorMBQ(mDeviceInfo) && "23:59".equals(pwdSchedule.getStop_time())) {
                    stopTime = "00:00";
                } else {
                    stopTime = pwdSchedule.getStop_time();
                }
                String effDuration = "";
                // A pwd_type of 2 is a weekly schedule. Seven weekdays show the time span with the
                // every-day suffix, any other count above one is joined by
                // StringsUtil.getWeekResult, and a single day is named by getWeekName2 on MBQ or
                // getWeekName otherwise.
                if (mPwdInfo.getPwd_type() == 2 && pwdSchedule.getWeek() != null && pwdSchedule.getWeek().length > 0) {
                    if (pwdSchedule.getWeek().length > 1) {
                        if (pwdSchedule.getWeek().length == 7) {
                            effDuration = pwdSchedule.getStart_time() + "-" + stopTime + "(每天)";
                        } else {
                            String weekResult = StringsUtil.getWeekResult(pwdSchedule.getWeek(), this);
                            effDuration = getString(R.string.lock_week_unit) + weekResult + " " + pwdSchedule.getStart_time() + "-" + stopTime;
                        }
                    } else if (pwdSchedule.getWeek().length == 1) {
                        String date;
                        if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                            date = StringsUtil.getWeekName2(String.valueOf(pwdSchedule.getWeek()[0]), this);
                        } else {
                            date = StringsUtil.getWeekName(String.valueOf(pwdSchedule.getWeek()[0]), this);
                        }
                        effDuration = getString(R.string.lock_week_unit) + date + " " + pwdSchedule.getStart_time() + "-" + stopTime;
                    }
                } else if (mPwdInfo.getPwd_type() == 3 && pwdSchedule.getMonth() != null && pwdSchedule.getMonth().length > 0) {
                    // A pwd_type of 3 is a monthly schedule. All 31 days show the every-day form,
                    // and other counts list the days through getMonthResultWithOr; the one-day
                    // branch builds the same text as the many-day branch.
                    int[] months = pwdSchedule.getMonth();
                    if (months.length > 1) {
                        if (months.length == 31) {
                            effDuration = pwdSchedule.getStart_time() + "-" + stopTime + "(每天)";
                        } else {
                            String monthResultWithOr = StringsUtil.getMonthResultWithOr(months);
                            effDuration = getString(R.string.per_day_in_month) + monthResultWithOr + getString(R.string.day3) + " " + pwdSchedule.getStart_time() + "-" + stopTime;
                        }
                    } else if (months.length == 1) {
                        String monthResultWithOr = StringsUtil.getMonthResultWithOr(months);
                        effDuration = getString(R.string.per_day_in_month) + monthResultWithOr + getString(R.string.day3) + " " + pwdSchedule.getStart_time() + "-" + stopTime;
                    }
                    // Monthly schedules of 12 to 30 days get the taller background, while 31 days,
                    // or up to 11, keep the standard one. The background is only changed for
                    // monthly schedules.
                    if (months.length > 11 && months.length != 31) {
                        lockVisitorPwdLayout.setBackgroundResource(R.mipmap.lock_mbq_bg_pwd_visitor_high);
                    } else {
                        lockVisitorPwdLayout.setBackgroundResource(R.mipmap.lock_mbq_bg_pwd_visitor);
                    }
                }
                // effDuration stays empty when no schedule branch matched, so only the label is
                // shown.
                mVisitorPwdEffectiveTv.setText(getResources().getString(R.string.lock_pwd_effective_time) + effDuration);
            }

        }
    }

    /**
     * The share and delete icons are hidden on this screen, so sharing is reached only through the
     * share text.
     */
    private void initOnclick() {
        mBackTv.setOnClickListener((v) -> enterTempPwdList());
        mShareTv.setOnClickListener((v) -> this.showShareDialog());
        sharePwdImg.setVisibility(View.GONE);
        deletePwdImg.setVisibility(View.GONE);
        shareVisitorPwdImg.setVisibility(View.GONE);
        deleteVisitorPwdImg.setVisibility(View.GONE);
    }

    /**
     * Only the command handled below is processed. A status of -1 shows a failure toast and stays
     * on this screen. A status of 0 with buz_type 3 shows success and returns to the list. Any
     * other status only dismisses loading.
     */
    private void handleResponse (LockDeleteUserPwdResponseEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getCmd()) {
            // 删除临时密码
            case 66570:
                dismissLoading();
                Log.i("xsh", "event = " + event.getCmd() + ",status = " + event.getStatus());
                if (event.getStatus() == -1) {
                    ToastUtil.showToast(getString(R.string.lock_delete_failed));
                    return;
                }
                if (event.getStatus() == 0 && event.getBuz_type() == 3) {//删除密码
                    ToastUtils.showShort(this, getResources().getString(R.string.lock_delete_pwd_success));
                    enterTempPwdList();
                }
                break;
        }
    }

    /**
     * Finishing after the start keeps this success screen out of the back stack once the list
     * opens.
     */
    private void enterTempPwdList () {
        startActivity(new Intent(this, LockTempPwdListActivity.class));
        finish();
    }

    private void showShareDialog() {
        // Each tap builds a new dialog and overwrites mDialog.
        mDialog = new ShareBottomDialog(LockAddNewPwdSuccessActivity.this, R.style.ShareBottomSheetDialog, new ShareBottomDialog.ShareClickListener() {
            @Override
            public void onCopyUrl() {
                // With no link yet, the tap only starts a new request and copies nothing.
                // isSureClick is not set, so the user must tap copy again once the link has
                // arrived.
                if (TextUtils.isEmpty(mShareUrl)) {
                    getUserShareUrl();
                    return;
                }
                copyClick(mShareUrl);
                ToastUtil.showToast(getString(R.string.lock_copy_pwd_success));
            }

            @Override
            public void onWechatShare() {
                // The flag is set before the share attempt so that, if the URL is still empty, the
                // fetch callback started by weChatShareClick sends the link.
                isSureClick = true;
                weChatShareClick();
            }
        });
        mDialog.show();
    }

    private byte[] getBitmapData() {
        // Decoded on each share and compressed to PNG bytes for the WeChat thumbnail; PNG is
        // lossless, so the quality argument of 100 has no effect.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.lock_share_pwd_icon);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();

        return bytes;
    }

    private void getUserShareUrl() {
        // If dataFailed runs, mShareUrl stays as it was and any pending isSureClick stays set,
        // because that callback does nothing.
        LockDoorModelImpl.getInstance().getUserShareUrl(mDeviceInfo.getUId(), mPwdInfo.getBuz_sn(), new LockDoorModel.LockGetShareUrlListener() {
            @Override
            public void dataSuccess(String shareUrl) {
                mShareUrl = shareUrl;
                if (isSureClick) {
                    isSureClick = false;
                    shareLinkToFriend(mShareUrl);
                }
                LogUtils.d("xsh", " mShareUrl==> " + mShareUrl);
            }

            @Override
            public void dataFailed() {
            }
        });
    }

    private void weChatShareClick () {
        if (!TextUtils.isEmpty(mShareUrl)) {
            shareLinkToFriend(mShareUrl);
        } else {
            getUserShareUrl();
        }
    }

    private void shareLinkToFriend(String url) {
        // Stops with an install hint when WeChat is not present, so no request is built.
        if (!ComponentManager.api.isWXAppInstalled()) {
            ToastUtil.showLong(getString(R.string.install_wechat_tip));
            return;
        }
        if (ComponentManager.api != null) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = getString(R.string.lock_receive_share_msg);
            msg.description = getString(R.string.lock_temp_pwd_valid_tip);
            msg.thumbData = getBitmapData();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // WXSceneSession sends the link card to a WeChat chat.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            ComponentManager.api.sendReq(req);
        }
    }

    private String buildTransaction(final String type) {
        // Makes a per-request id from the type plus the current milliseconds, so a clock reading
        // of 1000 gives "webpage1000"; a null type gives only the millisecond digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void copyClick(String extendUrl) {
        {
            ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            // The URL goes on the clipboard as plain text under the label "label".
            ClipData cd = ClipData.newPlainText("label", extendUrl);
            cmb.setPrimaryClip(cd);
        }
    }

}
