/*
 * Runs the form for asking that a device be unbound: the user enters a contact, the bound phone or
 * email, a reason and a verification code, and picks a photo. Submitting is a three-step chain.
 * The presenter first fetches an upload URL for the photo. The handler then uploads the image to
 * that URL and, once the upload succeeds, sends the unbind request that carries the photo's object
 * key. Every presenter callback is turned into a Message on the handler, so each step continues in
 * handleMessage using form values and the photo response stored in fields. A separate flow fetches
 * a verification code, through a web check for mobile numbers or directly for email, and locks the
 * button during a 120-second countdown.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvirex.biz_dm.add_device.ApplyUnbindDevicePresenterImpl;
import com.belvirex.biz_dm.add_device.ApplyUnbindDeviceView;
import com.belvirex.biz_dm.bean.GetPhotoUrlRsp;
import com.belvirex.common.util.PhotoFileUtil;
import com.belvirex.common.util.VerificationCodeUtils;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.callback.VerificationCodeListener;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.VerificationCodeView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class ApplyUnbindDeviceActivity extends BelvirexBaseActivity implements ApplyUnbindDeviceView {

    /*控件*/
    public TextView tx_title;
    public EditText et_contact_phone;
    public EditText et_bind_phone;
    public EditText et_unbind_reason;
    public EditText et_verification_code;
    public TextView txGetVerifyCode;
    public ImageView iv_add;
    public RoundedImageView iv_photo;
    public VerificationCodeView mVerificationCodeView;
    /*获取联系电话*/
    public String contact;
    /*获取绑定的手机号或邮箱*/
    public String account;
    /*获取解绑原因*/
    public String unbind_reason;
    /*获取验证码*/
    public String verify_code;
    /*获取到照片对象*/
    public GetPhotoUrlRsp getPhotoUrlRsp;
    /* 用于照片选择功能返回的Uri */
    public Uri imageUri;
    /*用于照片选择功能返回的本地地址*/
    public String imagePath;
    /**
     * Read from the launching intent in onViewCreated and sent with both the upload-URL request
     * and the unbind request.
     */
    public String deviceId;
    /*提交申请操作*/
    public ApplyUnbindDevicePresenterImpl presenter;
    /*常量*/
    public final int RC_CHOOSE_PHOTO = 0x01;
    /**
     * Message what-codes for the handler. The FAILURE codes and UNLOAD_IMG_FAIL show a generic
     * network toast, the FAIL codes carry server error details, and SERVER_DATA_ERROR shows a
     * generic error toast.
     */
    public final int APPLY_UNBIND_FAILURE = 0;
    public final int APPLY_UNBIND_SUCCESS = 1;
    public final int APPLY_UNBIND_FAIL = 2;
    public final int GET_PHOTO_URL_FAILURE = 3;
    public final int GET_PHOTO_URL_SUCCESS = 4;
    public final int GET_PHOTO_URL_FAIL = 5;
    public final int UNLOAD_IMG_SUCCESS = 6;
    public final int UNLOAD_IMG_FAIL = 7;
    public final int SERVER_DATA_ERROR = 8;
    private String device_name;
    private String product_key;
    /**
     * Seconds left in the verification-code countdown; getGetVerificationCodeSuccess resets it to
     * 120 and timeRunnable counts it down.
     */
    public int count = 120;

    /**
     * Called from onViewCreated; the views must be bound here before any listener or callback
     * touches them.
     */
    private void bindViews() {
        tx_title = findViewById(R.id.title_tv);
        et_contact_phone = findViewById(R.id.et_contact_phone);
        et_bind_phone = findViewById(R.id.et_bind_phone);
        et_unbind_reason = findViewById(R.id.et_unbind_reason);
        iv_add = findViewById(R.id.iv_add);
        iv_photo = findViewById(R.id.iv_photo);
        et_verification_code = findViewById(R.id.et_verification_code);
        txGetVerifyCode = findViewById(R.id.tx_get_verification_code);
        mVerificationCodeView = findViewById(R.id.web_view_code);

        findViewById(R.id.return_back).setOnClickListener(v -> back());
        iv_add.setOnClickListener(v -> choosePicture());
        iv_photo.setOnClickListener(v -> choosePicture());
        findViewById(R.id.tx_submit_apply).setOnClickListener(v -> applyUnbindDevice());
        txGetVerifyCode.setOnClickListener(v -> getVerificationCode());
    }

    /**
     * 选择相册图片
     */
    private void choosePhoto() {
        // The picked image comes back through onActivityResult under RC_CHOOSE_PHOTO.
        Intent intentToPickPic = new Intent(Intent.ACTION_PICK, null);
        intentToPickPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentToPickPic, RC_CHOOSE_PHOTO);
    }


    /**
     * Disabling leaves the text alone so the countdown can write "Ns" into it; enabling restores
     * the normal label.
     */
    private void setGetVerifyCodeClickable(boolean clickable) {
        if (clickable) {
            txGetVerifyCode.setClickable(true);
            txGetVerifyCode.setBackgroundResource(R.drawable.btn_blue_rectangle);
            txGetVerifyCode.setText(R.string.get_verification_code);
        } else {
            txGetVerifyCode.setClickable(false);
            txGetVerifyCode.setBackgroundResource(R.drawable.btn_gray_rectangle);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // These three codes share one path: end the loading dialog and show the network
                // error toast.
                case APPLY_UNBIND_FAILURE:
                case GET_PHOTO_URL_FAILURE:
                case UNLOAD_IMG_FAIL:
                    dismissLoading();
                    ToastUtil.showToast(R.string.net_error_try_again_later, Toast.LENGTH_SHORT);
                    break;
                case APPLY_UNBIND_SUCCESS:
                    dismissLoading();
                    ToastUtil.showLong(getString(R.string.apply_unbind_device_success));
                    Intent intent = new Intent(ApplyUnbindDeviceActivity.this, NewMainDeviceListActivity.class);
                    intent.putExtra("OnRefresh", "");
                    // CLEAR_TOP closes any activities above an existing device list instance in
                    // the task, and finish() removes this screen as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
                case APPLY_UNBIND_FAIL: {
                    dismissLoading();
                    String error_msg = msg.getData().getString("error_msg");
                    String error_code = msg.getData().getString("error_code");
                    // An empty error code only dismisses loading and shows nothing; E_000_003
                    // sends the user to login instead of showing a toast.
                    if (!TextUtils.isEmpty(error_code)) {
                        if ("E_000_003".equals(error_code)) {
                            tokenErrorToLogin();
                        } else {
                            NewBaseHeader header = new NewBaseHeader();
                            header.setError_code(error_code);
                            header.setError_msg(error_msg);
                            ToastUtil.showShort(HttpResultUtilV3.requestSuccessShow(header, ""));
                        }
                    }
                    break;
                }
                case GET_PHOTO_URL_SUCCESS:
                    // Stored in the field, not a local, because UNLOAD_IMG_SUCCESS later reads the
                    // photo object key from it.
                    getPhotoUrlRsp = (GetPhotoUrlRsp) msg.getData().getSerializable("GetPhotoUrlRsp");

                    if (getPhotoUrlRsp != null && !TextUtils.isEmpty(getPhotoUrlRsp.getUpload_url())
                            && !TextUtils.isEmpty(getPhotoUrlRsp.getPhoto_object_key())) {
                        // The upload starts only when both the URL and the object key are present;
                        // the file name is taken from imagePath, matching the name sent in
                        // getPhotoUploadUrl.
                        presenter.uploadImage(ApplyUnbindDeviceActivity.this, getPhotoUrlRsp.getUpload_url(),
                                imageUri, new File(imagePath).getName());
                    }
                    break;
                case GET_PHOTO_URL_FAIL: {
                    // The local shadows the field, so a failed response never replaces a
                    // previously stored one.
                    GetPhotoUrlRsp getPhotoUrlRsp = (GetPhotoUrlRsp) msg.getData().getSerializable("GetPhotoUrlRsp");
                    dismissLoading();
                    if (getPhotoUrlRsp != null && !TextUtils.isEmpty(getPhotoUrlRsp.getError_code())) {
                        if ("E_000_003".equals(getPhotoUrlRsp.getError_code())) {
                            tokenErrorToLogin();
                        } else {
                            ToastUtil.showShort(HttpResultUtilV3.requestSuccessShow(getPhotoUrlRsp, ""));
                        }
                    }
                    break;
                }
                case UNLOAD_IMG_SUCCESS:
                    // Uses the form values captured in applyUnbindDevice at submit time, not the
                    // current text of the fields.
                    if (getPhotoUrlRsp != null && !TextUtils.isEmpty(getPhotoUrlRsp.getPhoto_object_key())) {
                        presenter.applyUnbindDevice(deviceId, contact, account, unbind_reason,
                                getPhotoUrlRsp.getPhoto_object_key(), device_name,
                                product_key, verify_code);
                    }
                    break;
                case SERVER_DATA_ERROR:
                    dismissLoading();
                    ToastUtil.showToast(R.string.error_str_other, Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 提交申请
     */
    public void applyUnbindDevice() {
        // Trimmed values go into fields because the final request is sent later from the handler,
        // after the URL and upload steps.
        contact = et_contact_phone.getText().toString().trim();
        account = et_bind_phone.getText().toString().trim();
        unbind_reason = et_unbind_reason.getText().toString().trim();
        verify_code = et_verification_code.getText().toString().trim();
        // imagePath stays empty until a photo is picked, so submitting without a photo stops here
        // with the incomplete-information toast.
        if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(account) || TextUtils.isEmpty(unbind_reason) ||
                TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(verify_code)) {
            ToastUtil.showToast(R.string.summit_incomplete_information, Toast.LENGTH_SHORT);
            return;
        }
        // The contact and the bound account are checked separately; each must pass either the
        // mobile or the email check.
        if (!ZhengZeUtil.isMobile(contact) && !ZhengZeUtil.isEmail(contact)) {
            ToastUtil.showToast(R.string.input_correct_mobile_number_or_email, Toast.LENGTH_SHORT);
            return;
        }
        if (!ZhengZeUtil.isMobile(account) && !ZhengZeUtil.isEmail(account)) {
            ToastUtil.showShort(R.string.input_correct_mobile_number_or_email);
            return;
        }
        showLoading(getResources().getString(R.string.submit_application));
        // When the selected file no longer exists at its path, loading is dismissed and nothing is
        // sent.
        File file = new File(imagePath);
        if (file.exists()) {
            LogUtils.e("devTest", "fileName=" + file.getName());
            presenter.getPhotoUploadUrl(deviceId, file.getName(), verify_code, contact);
        } else {
            dismissLoading();
        }
    }

    public void back() {
        finish();
    }


    public void choosePicture() {
        // Only when this check returns true is the picker opened now; the final 0 is passed
        // through as given.
        boolean hasPermissionReadAccess = hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 0
        );
        if(hasPermissionReadAccess){
            choosePhoto();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_unbind_device;
    }

    @Override
    public void getPhotoUrlSuccess(GetPhotoUrlRsp getPhotoUrlRsp) {
        // Each view callback wraps its result in a Message so handling moves onto the handler's
        // thread; the bundle key must match the one read in handleMessage.
        if (handler != null) {
            Message message = new Message();
            message.what = GET_PHOTO_URL_SUCCESS;
            Bundle bundle = new Bundle();
            bundle.putSerializable("GetPhotoUrlRsp", getPhotoUrlRsp);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    @Override
    public void getPhotoUrlFail(GetPhotoUrlRsp getPhotoUrlRsp) {
        // The response is bundled so GET_PHOTO_URL_FAIL can show its error code or route to login.
        if (handler != null) {
            Message message = new Message();
            message.what = GET_PHOTO_URL_FAIL;
            Bundle bundle = new Bundle();
            bundle.putSerializable("GetPhotoUrlRsp", getPhotoUrlRsp);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    @Override
    public void getPhotoUrlFailure() {
        if (handler != null) {
            handler.sendEmptyMessage(GET_PHOTO_URL_FAILURE);
        }
    }

    @Override
    public void upLoadImgSuccess() {
        if (handler != null) {
            handler.sendEmptyMessage(UNLOAD_IMG_SUCCESS);
        }

    }

    @Override
    public void upLoadImgFail() {
        if (handler != null) {
            handler.sendEmptyMessage(UNLOAD_IMG_FAIL);
        }

    }

    @Override
    public void applySuccess() {
        if (handler != null) {
            handler.sendEmptyMessage(APPLY_UNBIND_SUCCESS);
        }
    }

    @Override
    public void applyFail(String error_code, String error_msg) {
        if (handler != null) {
            Message message = new Message();
            message.what = APPLY_UNBIND_FAIL;
            Bundle bundle = new Bundle();
            // error_msg is stored with putSerializable and error_code with putString;
            // handleMessage reads both back with getString, which works because both are Strings.
            bundle.putSerializable("error_msg", error_msg);
            bundle.putString("error_code", error_code);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    @Override
    public void applyFailure() {
        if (handler != null) {
            handler.sendEmptyMessage(APPLY_UNBIND_FAILURE);
        }
    }

    /*获取验证码*/
    public void getVerificationCode() {
        // The code is requested for the contact field, not the bound-account field;
        // cancelVerificationCode re-reads this same field.
        String account = et_contact_phone.getText().toString().trim();

        if (TextUtils.isEmpty(account) || (!ZhengZeUtil.isMobile(account) && !ZhengZeUtil.isEmail(account))) {
            ToastUtil.showShort(R.string.input_correct_mobile_number_or_email);
            return;
        }
        // Disabled before the request so repeated taps do not start a second one; error, cancel
        // and failure callbacks enable it again.
        setGetVerifyCodeClickable(false);

        if (ZhengZeUtil.isMobile(account)) {
            /*如果是手机号走行为验证码流程*/
            String json = VerificationCodeUtils.getVerificationCodeJson(account, "0", 1);
            // The loading dialog is closed by onWebPageFinish or onWebReceivedError from the
            // listener.
            LoadingDialog.show(this, LoadingConfig.create(getString(R.string.loading), false));
            mVerificationCodeView.loadWebView(json, verificationCodeListener);
        } else {
            /*如果是邮件走正常流程*/
            presenter.getVerificationCode(account);
        }
    }


    private final VerificationCodeListener verificationCodeListener = new VerificationCodeListener() {

        @Override
        public void getVerificationCode(String code, String desc) {
            mVerificationCodeView.setVisibility(View.GONE);
            // A code of "0" starts the countdown; any other code re-enables the button and toasts
            // desc.
            if (code.equals("0")) {
                getGetVerificationCodeSuccess();
            } else {
                getGetVerificationCodeFail(desc);
            }
        }

        @Override
        public void onWebPageStart() {
            mVerificationCodeView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onWebPageFinish() {
            dismissLoading();
        }

        @Override
        public void onWebReceivedError() {
            mVerificationCodeView.setVisibility(View.GONE);
            dismissLoading();
            if (txGetVerifyCode != null) {
                setGetVerifyCodeClickable(true);
            }
        }

        @Override
        public void cancelVerificationCode(
                int status, int code, String desc, String lot_number, String captcha_output, String pass_token, String gen_time) {
            mVerificationCodeView.setVisibility(View.GONE);
            // Status 0 forwards the web check's results to the presenter along with the contact;
            // any other status just re-enables the button.
            if (status == 0) {
                String account = et_contact_phone.getText().toString().trim();
                presenter.getVerificationCodeByJiYan(account, lot_number, captcha_output, pass_token, gen_time);
            } else {
                if (txGetVerifyCode != null) {
                    setGetVerifyCodeClickable(true);
                }
            }
        }
    };


    @Override
    public void getGetVerificationCodeSuccess() {
        // Trace: count is set to 120 and "120s" is shown. Each tick decrements and reschedules,
        // showing 119s through 0s. The tick after 0s re-enables the button, about 121 seconds
        // after success. removeCallbacks first keeps two loops from running together and counting
        // twice as fast.
        count = 120;
        if (txGetVerifyCode != null) {
            txGetVerifyCode.setText(count + "s");
            setGetVerifyCodeClickable(false);
            handler.removeCallbacks(timeRunnable);
            handler.postDelayed(timeRunnable, 1000);
        }
    }

    @Override
    public void getGetVerificationCodeFail(String error) {
        if (txGetVerifyCode != null) {
            setGetVerifyCodeClickable(true);
            ToastUtil.showShort(error);
        }
    }

    /**
     * The no-argument overloads of getPhotoUrlFail and applyFail both end in the generic
     * SERVER_DATA_ERROR toast.
     */
    @Override
    public void getPhotoUrlFail() {
        if (handler != null) {
            handler.sendEmptyMessage(SERVER_DATA_ERROR);
        }
    }

    @Override
    public void applyFail() {
        if (handler != null) {
            handler.sendEmptyMessage(SERVER_DATA_ERROR);
        }
    }

    /**
     * 获取验证码的倒计时
     */
    public Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick reschedules itself only while count is positive, so the loop stops on its
            // own once the button is re-enabled.
            if (count > 0) {
                count--;
                txGetVerifyCode.setText(count + "s");
                handler.postDelayed(this, 1000);
                return;
            }
            setGetVerifyCodeClickable(true);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("devTest","requestCode="+requestCode);
        // Only the photo-picker request with a non-null result Intent is handled; other results
        // change nothing.
        if(requestCode==RC_CHOOSE_PHOTO && data!=null){
            // 这里用uri接收图片
            final Uri uri = data.getData();
            // 获取到real_path用于文件上传
            if (uri != null) {
                // The URI is kept for the upload itself, while the resolved path supplies the
                // submit check and the file name.
                String filePath = PhotoFileUtil.getFilePathByUri(this, uri);
                LogUtils.e("devTest","filePath="+filePath);
                imageUri = uri;
                imagePath = filePath;
                LogUtils.d("devTest", "path:" + imagePath);
                // Skipping the memory and disk caches makes Glide load the newly picked image from
                // the URI each time.
                final RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(this).load(uri).apply(options).into(iv_photo);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so it does not touch views after the activity is
        // destroyed.
        handler.removeCallbacks(timeRunnable);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindViews();
        Intent intent = getIntent();
        // Extras are read and the presenter is created here, after bindViews, so they are ready
        // before any click handler can run.
        deviceId = intent.getStringExtra("deviceId");
        device_name = intent.getStringExtra("device_name");
        product_key = intent.getStringExtra("product_key");
        presenter = new ApplyUnbindDevicePresenterImpl(this);
        tx_title.setText(getResources().getString(R.string.apply_unbind_device));
    }
}
