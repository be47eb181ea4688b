/*
 * Shows one alarm message in detail: snapshot, alarm text, time, device name, AI analysis, a face
 * panel, a satisfaction survey or (on radical devices) a card banner, plus save, share and
 * cloud-video actions. onCreate reads the device and message from the intent or the static
 * MessagePictureBelvirexWrapper.mMsgList, binds views, then runs initView, which renders through
 * loadPicture. MessagePictureAdapter drives paging by calling previousMessage or nextMessage,
 * which swap the current message, move mPosition and re-render. The cloud-video action checks
 * platform, plan state and message flags before fetching a play URL and starting a player. Face
 * edits go through FacesManager, and their replies are written back into the shared list.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.util.Check;
import com.belvirex.biz.msg_list.AliAlarmMessageInfo;
import com.belvirex.biz.msg_list.AliAlarmTypeConstant;
import com.belvirex.biz.utils.MessageImageLoader;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_vas.bean.EventGunVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.bean.DeviceMsg;
import com.belvirex.lib_common_ui.bean.MsgDetailData;
import com.belvirex.lib_common_ui.dialog.CommonBottomDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CircleImageView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.RxUtils;
import com.belvirex.qiaoanzhilian.ali.CommonGuarder;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.ali.data.bean.CloudVideoInfoData;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentEventFeedbackActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face.FaceRemarkActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face.FacesManager;
import com.belvirex.qiaoanzhilian.ali.view.play.AliCloudVideoPLayerActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.message.AliAlarmPushMessgePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.ShareUtil;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallCloudPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallCloudPlayerThreeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.SimpleCloudPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.adapter.CustomBannerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.FaceMoreBottomDialog;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.FaceItem2;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.MultiFaceInfo;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CheckVasOpenDetailCallBack so the plan-opening flow can reach guideFirmwareUpgrade
 * when this activity is passed as its callback. It also implements MessagePictureCallback so
 * MessagePictureAdapter can report paging results through noPrevious, previousMessage, nextMessage
 * and noNext.
 */
public class ThumbnailViewActivity extends BaseActivity implements CheckVasOpenDetailCallBack, MessagePictureCallback {

    /**
     * Current own-mode message. When it is non-null, loadPicture takes the own-mode branch. It is
     * replaced on paging, when face edits come back, and by the multi-face picker. Most handlers
     * dereference it without a null check.
     */
    public MessageData messageData;  // 自有消息 数据封装类

    /**
     * Read from the "DEVICE_INFO" extra. onCreate finishes the activity when it is null, so every
     * later method assumes it is set.
     */
    private NewDeviceInfo mDeviceInfo;
    /**
     * Read from the "AliAlarmMessageInfo" extra and replaced on paging. loadPicture renders it
     * only when messageData is null, and its event id is the key for aliGetCloudVideoUrl.
     */
    private AliAlarmMessageInfo alarmMessageInfo; // 阿里消息 数据封装类
    /**
     * Index of the current message in MessagePictureBelvirexWrapper.mMsgList. It starts from the
     * intent's "position" extra (default 0) and moves by one on each paging callback. updateFaceUI
     * uses it to write an edited message back into the list.
     */
    private int mPosition;
    /**
     * Model shared by getCloudVideoUrl (event video URL lookup) and getQueryInspiritPackage
     * (package query).
     */
    private CloudVideoURLModelImpl mMsgListModelImpl;
    /**
     * Created in initView from this activity's intent, with this activity as the callback. Its
     * getPosition value is passed to every cloud player as the "position" extra.
     */
    public MessagePictureAdapter mAdapter;

    /**
     * Kept in a field so showCloudStorageDialog can tell whether one is already on screen and
     * avoid stacking a second one.
     */
    public ConfirmOrCancelDialog cloudStorageDialog;
    private static final String TAG = "ThumbnailViewActivity";
    /**
     * Presenter used only by aliGetCloudVideoUrl to look up a cloud video by Ali event id. Results
     * come back through callBack.
     */
    public AliAlarmPushMessgePresenterImpl alarmPushMessgePresenter;


    /**
     * Receives the Ali URL lookup result. The failure path posts its UI work to the main thread;
     * the success path touches views and starts activities on whichever thread calls it.
     */
    public AliAlarmPushMessgePresenterImpl.GetCloudVideoUrlCallBack callBack = new AliAlarmPushMessgePresenterImpl.GetCloudVideoUrlCallBack() {
        @Override
        public void getCloudVideoUrlFail() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    showCloudyToast();
                }
            });

        }

        @Override
        public void getCloudVideoUrlSuccess(String cUrl, String videoId, String imageUrl, String cCsOpenTime) {
            dismissLoading();
            if (alarmMessageInfo != null || messageData == null) {
                Intent intent = new Intent(ThumbnailViewActivity.this, AliCloudVideoPLayerActivity.class);
                CloudVideoInfoData cloudVideoInfoData = new CloudVideoInfoData(cUrl, videoId, imageUrl, "msglist");
                intent.putExtra("DEVICE_INFO", mDeviceInfo);
                intent.putExtra("CLOUD_VIDEO_INFO", cloudVideoInfoData);
                intent.putExtra("position", mAdapter.getPosition());
                intent.putExtra("cloud_play_type", 3);
                ThumbnailViewActivity.this.startActivity(intent);
            } else {
                dismissLoading();
                EventVideoRsp eventVideoRsp = AliDevice2RtcDeviceHelper.aliUrlCreateEventVideoRsp(cUrl, videoId, imageUrl, cCsOpenTime);
                toSimpleCloudPlayerActivity(eventVideoRsp, mDeviceInfo.getUId());
            }
        }
    };
    /**
     * View references are filled by bindViews. Because loadPicture and initView write to them
     * directly, bindViews must run before either.
     */
    public TextView tx_alarm_type;
    public TextView tx_alarm_type_radical;
    public TextView tx_time;
    public TextView tx_time_ai;
    public TextView tx_name;
    public TextView tx_name_ai;
    public TextView txCloudStorageVideo;
    public TextView txCloudStorageVideoLong;
    public LinearLayout llCloudStorageVideo;

    public View layoutSurvey;
    /**
     * Picks the AI panel (cl_ai) over the general panel (cl_general) in showGeneralOrAiLayout.
     * loadPicture recomputes it for every message, and the Ali branch forces it to false. The
     * initial true lasts only until the first render.
     */
    private boolean aiFlag = true;

    public View aiMessageLayout;
    public TextView tvDissatisfied;
    public AppCompatTextView tv_result_title;
    public TextView tvSatisfied;
    public ImageView ivRadicalIcon;
    /**
     * Three alternative panels (general, AI, and cl_face below). showGeneralOrAiLayout decides
     * which one is visible.
     */
    public ConstraintLayout cl_general, cl_ai;
    public LinearLayout ll_low_battery;

    public TextView tv_low_time, tv_low_device;
    public LinearLayout llCloudStorageVideoLayout;
    public ImageView ivCloudStorageVideo, iv_thumbnail, iv_face_more;

    public TextView tv_message_ai;

    //人脸部分
    public LinearLayout cl_face;
    public CircleImageView iv_face;
    /**
     * Set in parseIntent from NewDeviceConfig.showNewFace. When true, a face event shows cl_face
     * instead of the general or AI text lines.
     */
    private boolean showNewFace = true;
    public TextView tv_face_appear, tx_face_name, tv_not_face, tx_face_time, tv_face_error;

    /**
     * Used only for radical devices. initView sets it up and updateLayoutSurvey hides it when list
     * is empty.
     */
    public Banner banner;
    /**
     * banner adapter
     */
    private CustomBannerAdapter customBannerAdapter;
    /**
     * Banner cards keyed by a type string. initView puts "0" at the front when the cloud plan is
     * UN_OPEN or EXPIRED, and setAiMessage and updateLayoutSurvey add or remove "1". Those calls
     * build a new BannerBean each time, so contains and remove depend on how BannerBean defines
     * equality.
     */
    public List<CustomBannerAdapter.BannerBean> list = new ArrayList<>();


    /**
     * Runs after previousMessage. An own-mode message with an empty or null image URL is skipped
     * by asking the adapter for the one before it, which calls previousMessage again and moves
     * mPosition once more. Example: starting at 6 with index 5 imageless and index 4 with a
     * picture, one tap ends at 4 and renders that message. Ali mode (messageData null) always
     * renders.
     */
    private void loadPrePicture() {
        if (messageData != null && (TextUtils.isEmpty(messageData.getImageUrl()) || messageData.getImageUrl() == null)) {
            mAdapter.previousMessage();
        } else {
            loadPicture();
        }
    }

    /**
     * Mirror of loadPrePicture for forward paging. Imageless own-mode messages are skipped by
     * calling nextMessage again on the adapter, so mPosition advances once per skipped message.
     */
    private void loadNextPicture() {
        if (messageData != null && (TextUtils.isEmpty(messageData.getImageUrl()) || messageData.getImageUrl() == null)) {
            mAdapter.nextMessage();
        } else {
            loadPicture();
        }
    }


    /**
     * 回显图片
     */
    @SuppressLint("SetTextI18n")
    private void loadPicture() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.message_default_fail_icon);
        options.error(R.drawable.message_default_fail_icon);
        options.dontAnimate();
        // Own-mode rendering. Event type 116 reveals ll_low_battery and any other type hides it,
        // so paging away from such a message hides the panel again. The image loader also receives
        // the device id, password and lock-door flag.
        if (messageData != null) {//自有模式
            if (messageData.getEventType() == 116) {
                ll_low_battery.setVisibility(View.VISIBLE);
            } else {
                ll_low_battery.setVisibility(View.GONE);
            }
            if (mDeviceInfo != null)
                MessageImageLoader.getInstance().loadImage(messageData.getImageUrl(), iv_thumbnail, mDeviceInfo.getDeviceid(), mDeviceInfo.getDevicePasswd(), DeviceConfig.isLockDoor(mDeviceInfo));
            tx_alarm_type.setText(messageData.getMessageAction());
            // Despite its name, time holds the camera name, or "" when that is null. Example:
            // event date D and a null camera name give the time label, "：", D and two trailing
            // spaces.
            String time = (messageData.getCameraName() == null) ? "" : messageData.getCameraName();
            tx_time.setText(getString(R.string.time) + "：" + messageData.getEvent_date() + "  " + time);
            tx_time_ai.setText(getString(R.string.time) + "：" + messageData.getEvent_date() + "  " + time);
            tv_low_time.setText(getString(R.string.time) + "：" + messageData.getEvent_date() + "  " + time);
            // Face UI is filled first. aiFlag must then be set before setAiMessage, which only
            // shows the AI text when the flag is true, and before showGeneralOrAiLayout at the end
            // of this method.
            loadFaceUI();
            // AI layout is used only for Belvirex messages whose ai status is exactly "1".
            aiFlag = Check.isNotEmpty(messageData.getAiStatus()) && "1".equals(messageData.getAiStatus()) && messageData.isBelvirexMessage();
            setAiMessage(messageData.getMessage());
            // Called only in own mode, because updateLayoutSurvey reads messageData without a null
            // check.
            updateLayoutSurvey();
        } else if (alarmMessageInfo != null) {//阿里模式
            if (mDeviceInfo != null)
                MessageImageLoader.getInstance().loadImage(alarmMessageInfo.getEventPicUrl(), iv_thumbnail, mDeviceInfo.getDeviceid(), mDeviceInfo.getDevicePasswd(), DeviceConfig.isLockDoor(mDeviceInfo));
            // Ali messages never use the AI panel. Radical devices skip the alarm text here
            // because initView writes tx_alarm_type for them after this call.
            aiFlag = false;
            if (!DeviceConfig.isRadicalDevice(mDeviceInfo))
                tx_alarm_type.setText(AliAlarmTypeConstant.getAlarmEventMsg(alarmMessageInfo, this));
            tx_time.setText(getString(R.string.time) + "：" + alarmMessageInfo.getEventTime());
            tx_time_ai.setText(getString(R.string.time) + "：" + alarmMessageInfo.getEventTime());
        }

        // The name lines are written only when a nickname exists. Otherwise they keep whatever
        // text they already had.
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getNickName())) {
            tx_name.setText(getString(R.string.device) + mDeviceInfo.getNickName());
            tx_name_ai.setText(getString(R.string.device) + mDeviceInfo.getNickName());
            tx_face_name.setText(getString(R.string.device) + mDeviceInfo.getNickName());
            tv_low_device.setText(getString(R.string.device) + mDeviceInfo.getNickName());
        }
        // Must come last so it reads the aiFlag computed above for this message.
        showGeneralOrAiLayout();
    }

    /**
     * True only for an own-mode message whose event type is 108. It is false whenever messageData
     * is null, so Ali-only pages never show face UI.
     */
    private boolean isFaceIdentify() {
        if (messageData != null && messageData.getEventType() == 108) {
            return true;
        }
        return false;
    }

    /**
     * Fills the face panel for face events only. A message with unknown == 0 is treated as known:
     * it shows the face name, a grey "error" action and the known face image. Any other value
     * shows the remark action in the theme colour and the captured face file image. The more-faces
     * icon shows only with two or more faces; a null, empty or one-item list hides it.
     */
    private void loadFaceUI() {
        if (isFaceIdentify()) {
            tx_face_time.setText(getString(R.string.time) + "：" + messageData.getEvent_date() + "  " + messageData.getCameraName());
            if (messageData.getUnknown() == 0) {//已知
                tv_face_appear.setText(messageData.getFace_name() + getString(R.string.face_appear));
                tv_face_error.setTextColor(Color.parseColor("#ffafaeae"));
                tv_face_error.setText(getString(R.string.face_error));
                tv_face_error.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_face_error, 0, 0, 0);
            } else {//未知
                tv_face_error.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_face_remark, 0, 0, 0);
                tv_face_error.setTextColor(getResources().getColor(R.color.mainThemeColor));
                tv_face_error.setText(getString(R.string.face_remark));
                tv_face_appear.setText(getString(R.string.face_msg_unknow));
            }
            // Only the device owner gets the error or remark action. Others keep its space through
            // INVISIBLE, so the layout does not shift.
            if (mDeviceInfo.selfDevice()) {
                tv_face_error.setVisibility(View.VISIBLE);
            } else {
                tv_face_error.setVisibility(View.INVISIBLE);
            }
            String faceUrl = messageData.getUnknown() == 0 ? messageData.getKnown_face_url() : messageData.getFace_file_url();
            MessageImageLoader.getInstance().loadImage(faceUrl, iv_face, mDeviceInfo.getDeviceid(), mDeviceInfo.getDevicePasswd(), DeviceConfig.isLockDoor(mDeviceInfo));
            if (messageData.getMultiFaceInfoList() == null || messageData.getMultiFaceInfoList().isEmpty() || messageData.getMultiFaceInfoList().size() == 1) {
                iv_face_more.setVisibility(View.GONE);
            } else {
                iv_face_more.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 重命名人脸
     */
    private void showEditFaceNameDialog() {
        // Dialog for giving the current face a remark name. getSimilarface opens it when the
        // server returns no similar faces.
        Dialog editNameDialog = new Dialog(this, R.style.DialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.face_remark_name_dialog, null);
        editNameDialog.setContentView(view);
        TextView tx_name = view.findViewById(R.id.tv_name);
        tx_name.setText(R.string.face_remark);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(v12 -> {
            editNameDialog.dismiss();
        });
        ImageView delete_iv = view.findViewById(R.id.delete_iv);
        EditText editText = view.findViewById(R.id.input_up_camera_name_et);
        // The clear icon starts hidden, and the watcher below shows it only while the field has
        // text.
        delete_iv.setVisibility(View.GONE);
        delete_iv.setOnClickListener(v1 -> editText.setText(""));
        //有输入内容时显示清除按钮
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    delete_iv.setVisibility(View.GONE);
                } else {
                    delete_iv.setVisibility(View.VISIBLE);
                }
            }
        });
        TextView sure_tv = view.findViewById(R.id.sure_tv);
        // Closes the dialog before validating, so a rejected name leaves only checkText's toast.
        // Unknown == 1 sends correction flag 1 with the warn face id. Otherwise flag 4 is sent,
        // with the source face id when unknown == 0, or the warn id for any other value. An empty
        // id returns silently, before any loading dialog is shown.
        sure_tv.setOnClickListener(v13 -> {
            editNameDialog.dismiss();
            String faceRemark = editText.getText().toString().trim();
            if (checkText(faceRemark)) {
                int correctionFlag = messageData.getUnknown() == 1 ? 1 : 4;
                String faceId = messageData.getWarn_face_id();
                faceId = messageData.getUnknown() == 0 ? messageData.getSource_face_id() : faceId;
                if (TextUtils.isEmpty(faceId)) {
                    return;
                }
                LoadingDialog.show(ThumbnailViewActivity.this, LoadingConfig.create(getString(R.string.loading), false));
                FacesManager.correctionFace(ThumbnailViewActivity.this, mDeviceInfo.getUId(), correctionFlag, faceId, faceRemark,
                        messageData.getVasBuzCode(), messageData.getEnd_point(), messageData.getBucket_name(),
                        messageData.getRowKey(), messageData.getFace_file(), messageData.getUnknown(),
                        new RxUtils.RequestResultListener<MsgDetailData>() {
                            @Override
                            public void onSuccess(MsgDetailData msgDetailData) {
                                // Success refreshes face messages through MixStacksManager.
                                // updateFaceUI then rebuilds messageData from the reply and stores
                                // it back in the shared list.
                                MixStacksManager.refreshFaceMsg();
                                dismissLoading();
                                DialogHelper.showCustomToast(R.drawable.success_state, getString(R.string.face_remark_ok), ThumbnailViewActivity.this);
                                updateFaceUI(msgDetailData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoading();
                                ToastUtil.showShort(R.string.modify_error_try_again);
                            }

                            // Server-side failures only close the loading dialog; unlike onError,
                            // they show no toast.
                            @Override
                            public void onFailure(String code, String msg) {
                                dismissLoading();
                            }
                        });
            }
        });
        // Centres the dialog at 80% of screen width (1080 px gives 864). measure(0, 0) passes
        // UNSPECIFIED specs, so the height is the content's natural height.
        Window dialogWindow = editNameDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        lp.width = (int) (screenWidth * 0.8); //设置宽度

        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 1f; // 透明度
        dialogWindow.setAttributes(lp);
        editNameDialog.setCanceledOnTouchOutside(true);
        editNameDialog.show();
    }

    /**
     * Accepts 1 to 30 characters of the already trimmed text and shows a toast for each rejection.
     * Example: 30 characters pass, 31 are rejected, and "   " trims to empty and is rejected.
     */
    private boolean checkText(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showShort(R.string.input_face_remark);
            return false;
        }
        if (nickname.length() > 30) {
            ToastUtil.showShort(R.string.more_than_30_letters);
            return false;
        }
        return true;
    }

    /**
     * For a face event with showNewFace set, it shows cl_face and hides cl_general and the AI name
     * and time lines, while cl_ai still follows aiFlag. Every other case hides cl_face, shows the
     * AI name and time lines, and shows cl_ai or cl_general depending on aiFlag.
     */
    private void showGeneralOrAiLayout() {
        if (isFaceIdentify()) {
            cl_ai.setVisibility(aiFlag ? View.VISIBLE : View.GONE);
            if (showNewFace) {
                cl_face.setVisibility(View.VISIBLE);
                cl_general.setVisibility(View.GONE);
                tx_name_ai.setVisibility(View.GONE);
                tx_time_ai.setVisibility(View.GONE);
            } else {
                cl_face.setVisibility(View.GONE);
                cl_general.setVisibility(aiFlag ? View.GONE : View.VISIBLE);
                tx_name_ai.setVisibility(View.VISIBLE);
                tx_time_ai.setVisibility(View.VISIBLE);
            }

        } else {
            cl_face.setVisibility(View.GONE);
            cl_general.setVisibility(aiFlag ? View.GONE : View.VISIBLE);
            cl_ai.setVisibility(aiFlag ? View.VISIBLE : View.GONE);
            tx_name_ai.setVisibility(View.VISIBLE);
            tx_time_ai.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no AI text it hides the AI panel, and then either hides the survey (non-radical) or
     * drops card "1" (radical). With text it shows the panel, filling it only when aiFlag is set,
     * and offers the survey or card "1" only for non-face events. List changes reach the banner
     * only when updateLayoutSurvey later calls setDatas, which loadPicture does straight after.
     */
    private void setAiMessage(String aiMessage) {
        if (TextUtils.isEmpty(aiMessage)) {
            aiMessageLayout.setVisibility(View.GONE);
            if (!DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                layoutSurvey.setVisibility(View.GONE);
            } else {
                //满意度不显示
                list.remove(new CustomBannerAdapter.BannerBean("1"));
            }
        } else {
            aiMessageLayout.setVisibility(View.VISIBLE);
            tv_message_ai.setText(aiFlag ? aiMessage : "");
            if (!isFaceIdentify()) {
                if (!DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                    layoutSurvey.setVisibility(View.VISIBLE);
                } else {
                    if (!list.contains(new CustomBannerAdapter.BannerBean("1"))) {
                        //非人脸事件显示满意度
                        list.add(new CustomBannerAdapter.BannerBean("1"));
                    }
                }
            }
        }

        // This global switch overrides every visibility set above, for both the AI panel and the
        // survey.
        if (ControlFunctionsHelp.hideAiAnalyzeFunction()) {
            aiMessageLayout.setVisibility(View.GONE);
            layoutSurvey.setVisibility(View.GONE);
        }
    }


    @SuppressLint("SetTextI18n")
    private void initView() {
        // The adapter and both models are created before any rendering. Non-radical devices render
        // at once; radical devices wait until the banner adapter and card "0" exist, so the
        // render's updateLayoutSurvey can hand the full list to the adapter.
        mAdapter = new MessagePictureAdapter(this, getIntent(), this);
        mMsgListModelImpl = new CloudVideoURLModelImpl();
        alarmPushMessgePresenter = new AliAlarmPushMessgePresenterImpl();
        if (!DeviceConfig.isRadicalDevice(mDeviceInfo)) {
            loadPicture();
        }

        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The thumbnail height comes from the screen width: 4:3 devices use width × 0.75 and the
        // rest use 16:9, width × 0.5625. Example: 1080 px wide gives 810 or 607 (607.5 cast down).
        int width = dm.widthPixels;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_thumbnail.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {
            layoutParams.height = (int) (width * 0.75f);//9/12
        } else {
            layoutParams.height = (int) (width * 0.5625f);//9/16
        }

        iv_thumbnail.setLayoutParams(layoutParams);

        // With cloud storage enabled, the button is hidden for a device that is neither owned nor
        // has cloud permission. Otherwise radical devices get their icon, and either the new
        // layout or the old button is shown, depending on isSupportMessageNewViewVideo. With cloud
        // storage disabled, both are hidden.
        if (CommonManager.isOpenCloudStorage()) {
            if (!mDeviceInfo.selfDevice() && !(mDeviceInfo.selfDevice() || mDeviceInfo.hasCloudStoragePermission())) {
                llCloudStorageVideo.setVisibility(View.GONE);
                llCloudStorageVideoLayout.setVisibility(View.GONE);
            } else {
                if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                    ivRadicalIcon.setVisibility(View.VISIBLE);
                }
                llCloudStorageVideo.setVisibility(View.GONE);
                if (ControlFunctionsHelp.isSupportMessageNewViewVideo()) {
                    llCloudStorageVideoLayout.setVisibility(View.VISIBLE);
                } else {
                    llCloudStorageVideo.setVisibility(View.VISIBLE);
                }
            }
        } else {
            llCloudStorageVideo.setVisibility(View.GONE);
            llCloudStorageVideoLayout.setVisibility(View.GONE);
        }

        /**
         *   满意度显示结果
         */
        if (mDeviceInfo != null && (mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3)) {//AI 显示结果
            tv_result_title.setText(getString(R.string.satisfaction_of_result2));
        }
        /**
         *  初始云概况
         */
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
            // Banner click positions come from CustomBannerAdapter: 0 and 1 vote, 2 opens model
            // feedback, 3 buys cloud storage. Votes are sent only while event_accurate is empty,
            // so each message takes a single vote. The handler reads the messageData field at
            // click time, not the object given to the constructor.
            customBannerAdapter = new CustomBannerAdapter(list, new CustomBannerAdapter.onBannerClickListener() {
                @Override
                public void onClick(int position) {
                    switch (position) {
                        case 0://满意点击
                            if (TextUtils.isEmpty(messageData.getEvent_accurate())) {
                                satisfiedSelected(true);
                            }
                            break;
                        case 1://不满意点击
                            if (TextUtils.isEmpty(messageData.getEvent_accurate())) {
                                satisfiedSelected(false);
                            }
                            break;
                        case 2://模型反馈
                            IntelligentEventFeedbackActivity.start(ThumbnailViewActivity.this, mDeviceInfo.getUId(), messageData);
                            break;
                        case 3://购买云存储
                            Router.toBuyCloudActivity(ThumbnailViewActivity.this, mDeviceInfo, false);
                            break;
                    }
                }
            }, messageData);

            // Compared case-insensitively. An unopened or expired plan puts the buy card "0" first
            // and labels the button as opening cloud storage; any other state labels it as
            // querying video.
            if ("UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) || "EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
               list.add(0, new CustomBannerAdapter.BannerBean("0"));//添加购买
                txCloudStorageVideo.setText(getString(R.string.cloud_storage_video_open));
                txCloudStorageVideoLong.setText(getString(R.string.cloud_storage_video_open));
            } else {
                txCloudStorageVideo.setText(getString(R.string.query_video));
                txCloudStorageVideoLong.setText(getString(R.string.query_video));
            }

            // Rendering here, after the adapter and card "0" exist, lets updateLayoutSurvey add
            // card "1" and push the full list into the adapter before the banner is attached.
            loadPicture();

            // Cards rotate every 5000 ms, with a rounded 20f background and a rectangle indicator
            // whose two widths are converted from dp. The lifecycle observer ties banner playback
            // to this activity.
            banner.setAdapter(customBannerAdapter)//设置适配器
                    .addBannerLifecycleObserver(this)//设置生命周期观察者，防止内存泄漏
                    .setIndicator(new RectangleIndicator(this))//设置指示器
                    .setIndicatorSelectedColor(Color.parseColor("#2665D4"))
                    .setIndicatorNormalColor(Color.parseColor("#F6F6F6"))
                    .setIndicatorWidth(CommonUtil.dp2px(this, 6), CommonUtil.dp2px(this, 8))
                    .setBannerRound(20f)//设置圆角背景
                    .setLoopTime(5000);//设置循环轮播时间

            // Runs after loadPicture, so for radical devices it replaces the alarm text with
            // showMessage when that is non-empty, falling back to messageAction. This happens only
            // here, not on paging.
            tx_alarm_type_radical.setVisibility(View.VISIBLE);
            if (messageData != null) {
                LogUtils.i(TAG,"messageData showMsg :"+messageData.getShowMessage());
                tx_alarm_type_radical.setText(Check.isNotEmpty(messageData.getShowMessage()) ? messageData.getShowMessage() : messageData.getMessageAction());
                tx_alarm_type.setText(Check.isNotEmpty(messageData.getShowMessage()) ? messageData.getShowMessage() : messageData.getMessageAction());
            }
        } else {
            //重新赋值
            if (messageData != null) {
                tx_alarm_type_radical.setText(messageData.getEvent_type_name());
            }
        }

        //  门铃和门锁设备不随隐藏云功能开关隐藏
        boolean show = true;
        if(DeviceConfig.isLing(mDeviceInfo) || DeviceConfig.isLockDoor(mDeviceInfo)){
            show = false;
        }
        if (ControlFunctionsHelp.hideCloudFunction() && show) {
            llCloudStorageVideo.setVisibility(View.GONE);//隐藏云视频观看。
        }
    }


    /**
     * 满意度选中
     *
     * @param satisfied 是否 显示满意
     */
    private void satisfiedSelected(boolean satisfied) {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click);
            return;
        }
        EventTracer.typeSelf().eventId(satisfied ? "Feedback_Exact" : "Feedback_Inexactitude")
                .addAttribute("event_id", messageData.getEvent_id()).trace();
        update(satisfied);
    }

    /**
     * 根据message数据更新
     */
    private void updateLayoutSurvey() {
        boolean layoutVisible = false;
        boolean aiVisible = false;

        if (messageData.getEventType() != 0
                && messageData.getEventType() != 7
                && NewDeviceConfig.supportAlgoStore(mDeviceInfo)
                && mDeviceInfo.selfDevice() && !messageData.isAliMessage()) {
            layoutVisible = true;
            aiVisible = true;
        }

        if (messageData.getAiStatus() != null && !TextUtils.isEmpty(messageData.getMessage())) {
            if (!DeviceConfig.isRadicalDevice(mDeviceInfo)){
                layoutVisible = true;
                tvDissatisfied.setText(R.string.dissatisfied);
                tvSatisfied.setText(R.string.satisfied);
            } else {
                aiVisible = true;
            }
        }

        /**
         * 选择是否处理
         */
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {//处理云概况需要
            if (!isFaceIdentify() && aiVisible) {
                if (!list.contains(new CustomBannerAdapter.BannerBean("1"))) {
                    list.add(new CustomBannerAdapter.BannerBean("1"));
                }
            } else {
                list.remove(new CustomBannerAdapter.BannerBean("1"));
            }
            if (list.isEmpty()) {
                banner.setVisibility(View.GONE);
            } else {
                banner.setVisibility(View.VISIBLE);
            }
            if (customBannerAdapter != null) {
                customBannerAdapter.setDatas(list);
            }

            if (!aiVisible) {
                return;
            }
        } else {
            // Non-radical devices never show the survey for face events, but the selection below
            // is still applied when layoutVisible is true.
            if (isFaceIdentify()) {//人脸事件不需要显示
                layoutSurvey.setVisibility(View.GONE);
            } else {
                layoutSurvey.setVisibility(layoutVisible ? View.VISIBLE : View.GONE);
            }

            if (!layoutVisible) {
                return;
            }
        }

        //如果显示则判断数据
        String eventAccurate = messageData.getEvent_accurate();
        // An empty event_accurate clears both choices. "1" marks satisfied and "0" marks
        // dissatisfied, on both the views and the banner. Any other value leaves the current
        // selection as it was.
        if (TextUtils.isEmpty(eventAccurate)) { //需置灰
            clearSatisfiedSelected();
        } else {
            if (TextUtils.equals(eventAccurate, "1")) {
                viewSatisfied.setSelected(true);
                viewDissatisfied.setSelected(false);
                if (DeviceConfig.isRadicalDevice(mDeviceInfo) && customBannerAdapter != null) {
                    customBannerAdapter.setPositiveSelect(true);
                    customBannerAdapter.setNegativeSelect(false);
                    customBannerAdapter.notifyDataSetChanged();
                }
            }

            if (TextUtils.equals(eventAccurate, "0")) {
                viewSatisfied.setSelected(false);
                viewDissatisfied.setSelected(true);
                if (DeviceConfig.isRadicalDevice(mDeviceInfo) && customBannerAdapter != null) {
                    customBannerAdapter.setPositiveSelect(false);
                    customBannerAdapter.setNegativeSelect(true);
                    customBannerAdapter.notifyDataSetChanged();
                }
            }

        }

        // Global switch applied last so it wins over every branch above. On radical devices this
        // point is reached only with aiVisible, and the banner is left as it is.
        if (ControlFunctionsHelp.hideAiAnalyzeFunction()) {
            layoutSurvey.setVisibility(View.GONE);
        }
    }

    /**
     * 清除满意度选中状态
     */
    private void clearSatisfiedSelected() {
        viewSatisfied.setSelected(false);
        viewDissatisfied.setSelected(false);
        if (customBannerAdapter != null && DeviceConfig.isRadicalDevice(mDeviceInfo)) {
            customBannerAdapter.setPositiveSelect(false);
            customBannerAdapter.setNegativeSelect(false);
            customBannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param accurate 是否选中满意, true 为选中满意，false 为 选中不满意
     */
    private void update(final boolean accurate) {
        String accurateString = accurate ? "1" : "0";
        LoadingDialog.show(this, LoadingConfig.create(getString(R.string.loading), false));
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV2Header(mDeviceInfo.getUId()));
        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("eid", messageData.getEid());
        eventInfo.put("event_id", messageData.getEvent_id());
        eventInfo.put("date", messageData.getEvent_date());
        eventInfo.put("endpoint", messageData.getEnd_point());
        eventInfo.put("bucket_name", messageData.getBucket_name());
        eventInfo.put("event_type", messageData.getEventType());
        eventInfo.put("event_accurate", accurateString);
        eventInfo.put("report_type", "1".equals(messageData.getAiStatus()) ? 1 : 0);
        params.put("eventInfo", eventInfo);
        String finalAccurateString = accurateString;
        RxUtils.launchObservable(this, RequestUtils.createMainApi(CloudApiV2.class).updateEventAccurate(RequestUtils.createRequestBody(params)), new RxUtils.RequestResultListener<NewBaseHeader>() {
            @Override
            public void onSuccess(NewBaseHeader newBaseHeader) {
                dismissLoading();
                ToastUtil.showIconTextToast(R.mipmap.ic_success_white, R.string.submit_success_thanks);
                try {
                    messageData.setEvent_accurate(finalAccurateString);
                    if (accurate) {
                        viewSatisfied.setSelected(true);
                        viewDissatisfied.setSelected(false);
                        if (customBannerAdapter != null && DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                            customBannerAdapter.setPositiveSelect(true);
                            customBannerAdapter.setNegativeSelect(false);
                            customBannerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        viewSatisfied.setSelected(false);
                        viewDissatisfied.setSelected(true);
                        if (customBannerAdapter != null && DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                            customBannerAdapter.setPositiveSelect(false);
                            customBannerAdapter.setNegativeSelect(true);
                            customBannerAdapter.notifyDataSetChanged();
                        }

                    }
                    MixStacksManager.updateEventAccurate(mDeviceInfo.getUId(), messageData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(R.string.feedback_try_again);
                dismissLoading();
                clearSatisfiedSelected();
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtil.showShort(R.string.feedback_try_again);
                dismissLoading();
                clearSatisfiedSelected();
            }
        });
    }


    /**
     * Event-bus subscriber run on the main thread. A posted MsgDetailData goes through the same
     * updateFaceUI path as the rename reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(MsgDetailData msgDetailData) {
        updateFaceUI(msgDetailData);
    }


    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Steps must run in order: without device info the page closes; parseIntent must pick the
        // message before bindViews and initView render it. Then a visit record "6" is uploaded,
        // and a view event whose JSON is {"push_message_type":108} for a face event, or {} when no
        // own-mode message exists.
        super.onCreate(savedInstanceState);

        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        parseIntent();
        bindViews();
        initView();
        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "6");
        Map<String, Object> param = new HashMap<>();
        if (messageData != null) {
            param.put("push_message_type", messageData.getEventType());
        }
        MainEventClsLogger.reportEvent("0", "news_detail_vist", "news_list", new Gson().toJson(param));

    }

    /**
     * The Ali message comes straight from its extra. The own-mode message comes from the shared
     * static list at mPosition, falling back to the serialized "MessageData" extra when the list
     * is null or too short. Example: position 3 with a three-item list uses the extra. Both
     * messages can end up set at the same time.
     */
    private void parseIntent() {
        alarmMessageInfo = (AliAlarmMessageInfo) getIntent().getSerializableExtra("AliAlarmMessageInfo");
        mPosition = getIntent().getIntExtra("position", 0);
        if (MessagePictureBelvirexWrapper.mMsgList != null && MessagePictureBelvirexWrapper.mMsgList.size() > mPosition) {
            messageData = MessagePictureBelvirexWrapper.mMsgList.get(mPosition);
        }
        if (messageData == null) {
            messageData = (MessageData) getIntent().getSerializableExtra("MessageData");
        }

        showNewFace = NewDeviceConfig.showNewFace(mDeviceInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_thumbnail_view;
    }


    /**
     * Survey buttons whose selected state mirrors the stored vote. Only non-radical devices react
     * to their clicks.
     */
    public View viewDissatisfied, viewSatisfied;

    /**
     * Uses the message's csOpenFlag; 0, or no own-mode message, shows the "not opened" text, and
     * any other value shows the upload-failed text.
     */
    private void showCloudyToast() {
        int flag = 0;
        if (messageData != null) {
            flag = messageData.getCsOpenFlag();
        }
        ToastUtil.showShort(getString((flag == 0) ? R.string.not_open_cant_watch : R.string.vas_upload_failed));
    }


    /**
     * A null bitmap, which drawable2Bitmap returns for unsupported drawables, only shows a failure
     * toast. Otherwise the bitmap is written to a new snapshot path, the result is shown in a
     * toast, and the file at that path is passed to SnapshotHelper.handleMsgSnapshotPic.
     */
    public void saveBitmap(final Bitmap mBitmap) {
        if (mBitmap == null) {
            ToastUtil.showToast(getResources().getString(R.string.save_fail));
            return;
        } else {
            SnapshotHelper snapshotHelper = new SnapshotHelper();
            String picPath = SnapshotHelper.getSnapshotPath();
            if (SnapshotHelper.saveBitmap(mBitmap, picPath)) {
                ToastUtil.showToast(getResources().getString(R.string.tips_snapshot_ok));
            } else {
                ToastUtil.showToast(getResources().getString(R.string.save_fail));
            }
            File file = new File(picPath);
            SnapshotHelper.handleMsgSnapshotPic(this, file);
        }
    }

    /**
     * Writes the bitmap to a snapshot path for sharing and returns that file. A null bitmap or a
     * failed write shows the share-failure toast and returns null.
     */
    public File tempSaveBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showToast(getResources().getString(R.string.share_fali));
            return null;
        }
        SnapshotHelper snapshotHelper = new SnapshotHelper();
        String picPath = SnapshotHelper.getSnapshotPath();
        if (!SnapshotHelper.saveBitmap(bitmap, picPath)) {
            ToastUtil.showToast(getResources().getString(R.string.share_fali));
            return null;
        }
        return new File(picPath);
    }

    /**
     * A BitmapDrawable yields its own bitmap. A NinePatchDrawable is drawn at its intrinsic size
     * into a new bitmap: ARGB_8888 unless opaque, then RGB_565. Any other drawable, including
     * null, gives null.
     */
    private Bitmap drawable2Bitmap(Drawable drawable) {
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bmp = bd.getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bmp = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        return bmp;
    }


    /**
     * Single click handler for every view wired in bindViews, switching on the view id.
     */
    @SuppressLint("DefaultLocale")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_feedback://模型反馈
                if (!DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                    IntelligentEventFeedbackActivity.start(ThumbnailViewActivity.this, mDeviceInfo.getUId(), messageData);
                }
                break;
            case R.id.ll_save_picture://保存图片
                // The fast-click guard and the write-storage permission check (request code 0)
                // must both pass before the displayed thumbnail is saved.
                if (CommonUtil.isFastClick())
                    return;
                if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion)
                        , getString(R.string.str_redorwrite_perssion), 0)) {
                    saveBitmap(drawable2Bitmap(iv_thumbnail.getDrawable()));
                }

                break;
            case R.id.ll_cloud_storage_video:
            case R.id.ll_cloud_storage_video_layout://观看云存储录像
                if (CommonUtil.isFastClick())
                    return;
                MainEventClsLogger.reportEvent("0","news_detail_video_click", "news_list");
                // Devices flagged by notSupportCloudFunctionV2, or with CSDisplay NOT_SUPPORT,
                // stop here with a toast.
                if (DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo) || "NOT_SUPPORT".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                    ToastUtil.showShort(R.string.device_not_support_cloud_storage);
                    return;
                }

                // With an unopened or expired plan, only the owner gets the open dialog and shared
                // users are told to use the main account. Non-radical inspirit devices first query
                // their package with a loading dialog; handleQueryInspiritPackageSuccess then
                // decides where to go.
                if (!TextUtils.isEmpty(mDeviceInfo.getCSDisplay()) && (mDeviceInfo.getCSDisplay().equalsIgnoreCase("UN_OPEN")
                        || mDeviceInfo.getCSDisplay().equalsIgnoreCase("EXPIRED"))) {
                    if(DeviceConfig.isRadicalDevice(mDeviceInfo)){
                        if(mDeviceInfo.selfDevice()){
                            showCloudStorageDialog();
                        }else{
                            ToastUtil.showShort(R.string.use_main_account_activate_the_service);
                        }
                    }else {
                        if(mDeviceInfo.isInSpiritDevice()){
                            LoadingDialog.show(this, LoadingConfig.create(getString(R.string.loading), false));
                            getQueryInspiritPackage();
                        }else{
                            if(mDeviceInfo.selfDevice()){
                                showCloudStorageDialog();
                            }else{
                                ToastUtil.showShort(R.string.use_main_account_activate_the_service);
                            }

                        }
                    }


                } else {
                    // Ali platform with a plan in any other state. An opened plan with an Ali
                    // message fetches its video, and with no Ali message the tap does nothing. An
                    // unopened plan starts the plan flow with no callback.
                    if (mDeviceInfo.isPlatformAli()) {
                        if ("NOT_SUPPORT".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                            ToastUtil.showShort(R.string.device_not_support_cloud_storage);
                            return;
                        }
                        if (CSDisplay.vasOpened(mDeviceInfo.getCSDisplay())) {
                            if (alarmMessageInfo != null) {
                                showLoading(getString(R.string.loading));
                                aliGetCloudVideoUrl();
                            }
                        } else {
                            VasProvisionModelImpl.getInstance().vasOpenDetail(this, mDeviceInfo, false, null, false);
                        }

                    } else if (mDeviceInfo.isPlatformBelvirex()) {
                        // Belvirex platform. Ali message cards follow the Ali path above. An
                        // own-mode message is checked in order: flag "0", a disabled switch
                        // (csOpenFlag 0 or cs_status 1), then a missing image with flag "-1". Each
                        // of these ends with a toast.
                        if (messageData != null) {
                            if (messageData.isAliMessage()) {//阿里消息卡片
                                if (CSDisplay.vasOpened(mDeviceInfo.getCSDisplay())) {
                                    if (alarmMessageInfo != null) {
                                        showLoading(getString(R.string.loading));
                                        aliGetCloudVideoUrl();
                                    }
                                } else {
                                    VasProvisionModelImpl.getInstance().vasOpenDetail(this, mDeviceInfo, false, null, false);
                                }
                            } else {
                                if ("0".equals(messageData.getFlag())) {
                                    ToastUtil.showShort(getString(R.string.not_open_cant_watch));
                                    return;
                                } else {
                                    if (messageData.getCsOpenFlag() == 0 || messageData.getCs_status() == 1) {
                                        ToastUtil.showShort(getString(R.string.not_open_cloud_switch_tips));
                                        return;
                                    } else if (messageData.getImageUrl() == null || messageData.getImageUrl().isEmpty()) {
                                        if ("-1".equals(messageData.getFlag())) {
                                            ToastUtil.showToast(getString(R.string.cloud_storage_upload_failed));
                                            return;
                                        }
                                    }
                                    // Status 1 or 3 opens the AI cloud video page for this
                                    // message; others fetch the URL. Example: flag "1", switch on
                                    // and an empty image URL reach getCloudVideoUrl, which closes
                                    // the loading dialog and returns.
                                    if (mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3) {
                                        MixStacksManager.rout2AiCloudVideoPage(mDeviceInfo, messageData);
                                    } else {
                                        showLoading(getString(R.string.loading));
                                        getCloudVideoUrl();
                                    }
                                }

                            }

                        }
                    }

                }

                break;
            case R.id.return_back://关闭activity
                finish();
                break;
            case R.id.ll_share_picture://分享
                if (CommonUtil.isFastClick())
                    return;
                if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion)
                        , getString(R.string.str_redorwrite_perssion), 0)) {
                    // On Android 10 (API 29) and up the URI comes from ShareUtil's FileProvider;
                    // below that, from FileUtil. When checkShareUriCanResolve returns true a
                    // no-app toast is shown, and sharing goes ahead only when the temp file
                    // exists, using request code 10.
                    File tempFile = tempSaveBitmap(drawable2Bitmap(iv_thumbnail.getDrawable()));
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imageUri = ShareUtil.getFileProvider(this, tempFile);
                    } else {
                        imageUri = FileUtil.getFileUri(this, "image/*", tempFile);
                    }
                    if (ShareUtil.checkShareUriCanResolve(this, imageUri, "image/*")) {
                        ToastUtil.showShort(R.string.not_found_app_to_share);
                        return;
                    }
                    if (tempFile != null && tempFile.exists()) {
                        new Share2.Builder(this)
                                .setContentType("image/*")
                                .setShareFileUri(imageUri)
                                .setTitle("Share Image")
                                .setOnActivityResult(10)
                                .build().shareBySystem();
                    }

                }


                break;
            // Paging only asks the adapter, which answers through previousMessage, nextMessage,
            // noPrevious or noNext.
            case R.id.iv_previous://上一张
                mAdapter.previousMessage();
                break;
            case R.id.iv_next://下一张
                mAdapter.nextMessage();
                break;

            // Survey buttons act only on non-radical devices (radical ones vote through the
            // banner) and only before a vote is stored.
            case R.id.view_dissatisfied:
                //反馈
                if (!DeviceConfig.isRadicalDevice(mDeviceInfo)) {//云概况不需要
                    if (TextUtils.isEmpty(messageData.getEvent_accurate())) {
                        satisfiedSelected(false);
                    }
                }
                break;
            case R.id.view_satisfied:
                if (!DeviceConfig.isRadicalDevice(mDeviceInfo)) {//云概况不需要
                    if (TextUtils.isEmpty(messageData.getEvent_accurate())) {
                        satisfiedSelected(true);
                    }
                }
                break;

            case R.id.tv_face_error:
                // Only the owner can start correction, and only while the device is online. The
                // report event is sent for every tap, choosing the known or unknown event by the
                // unknown field.
                if (mDeviceInfo.selfDevice()) {
                    if (mDeviceInfo.isDeviceOnline()) {
                        getSimilarface(messageData.getUnknown());
                    } else {
                        ToastUtil.showShort(getString(R.string.device_has_been_offline));
                    }
                }
                if (messageData.getUnknown() == 0) {
                    MainEventClsLogger.reportEvent("2", "news_knownface_comment", "news_knownface");
                } else {
                    MainEventClsLogger.reportEvent("2", "news_unknownface_note", "news_unknownface");
                }
                break;
            case R.id.iv_face_more:
                // Opens the picker only reachable when two or more faces exist. The chosen face's
                // ids, files, name and row key are copied into messageData and the face panel is
                // redrawn. The face whose warn_face_id matches is marked selected and all others
                // are cleared.
                List<MultiFaceInfo> faceList = messageData.getMultiFaceInfoList();
                new FaceMoreBottomDialog(this, mDeviceInfo, faceList, new FaceMoreBottomDialog.ClickListener() {
                    @Override
                    public void onSure(MultiFaceInfo info) {
                        messageData.setUnknown(info.getUnknown());
                        messageData.setWarn_face_id(info.getWarn_face_id());
                        messageData.setSource_face_id(info.getSource_face_id());
                        messageData.setFace_file(info.getFace_file());
                        messageData.setFace_file_url(info.getFace_file_url());
                        messageData.setKnown_face_url(info.getKnown_face_url());
                        messageData.setFace_name(info.getFace_name());
                        messageData.setRowKey(info.getRowKey());
                        loadFaceUI();
                        int size = faceList.size();
                        for (int i = 0; i < size; i++) {
                            MultiFaceInfo multiFaceInfo = faceList.get(i);
                            if (TextUtils.equals(multiFaceInfo.getWarn_face_id(), info.getWarn_face_id())) {
                                multiFaceInfo.setSelected(true);
                            } else {
                                multiFaceInfo.setSelected(false);
                            }
                        }
                    }
                }).show();
                break;
            case R.id.tv_not_face:
                // Builds the report label: the known or unknown label, replaced by the multi-face
                // label when more than one face exists, with the device model appended when a
                // device bean exists. The confirm button sends correctionSimilarFace and then
                // closes the dialog.
                String ext = messageData.getUnknown() == 0 ? "已知+消息详情/" : "未知+消息详情/";
                if (messageData.getMultiFaceInfoList() != null && messageData.getMultiFaceInfoList().size() > 1) {
                    ext = "多人+消息详情/";
                }
                ext = mDeviceInfo.getBelvirexDeviceBean() != null ? ext + mDeviceInfo.getBelvirexDeviceBean().device_model : ext;
                String deviceVersion = mDeviceInfo.getBelvirexDeviceBean() != null ? mDeviceInfo.getBelvirexDeviceBean().device_model : null;
                MainEventClsLogger.reportEvent("4", "Identification_error", "news_mergeface", ext);
                CommonBottomDialog correctionDialog = new CommonBottomDialog(R.layout.dialog_not_face);
                correctionDialog.setInitView(correctionDialogView -> {
                    correctionDialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                        correctionDialog.dismiss();
                    });
                    correctionDialogView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
                        correctionSimilarFace();
                        correctionDialog.dismiss();
                    });
                    return null;
                });
                correctionDialog.show(getSupportFragmentManager(), "");

                break;

        }
    }

    /**
     * 纠错相似脸
     */
    private void correctionSimilarFace() {
        // Uses the same face id choice as the rename: the source id for known faces, the warn id
        // otherwise. An empty id fails with a toast before any request. Correction flag 2 is sent,
        // and server failures show their message, or the default text when it is empty.
        String similarId = messageData.getWarn_face_id();
        String face_id = messageData.getUnknown() == 0 ? messageData.getSource_face_id() : similarId;
        if (TextUtils.isEmpty(face_id)) {
            ToastUtil.showShort(R.string.submit_failure);
            return;
        }
        LoadingDialog.show(this, LoadingConfig.create(getString(R.string.loading), false));
        FacesManager.correctionSimilarFace(this, mDeviceInfo.getUId(), 2, face_id,
                null, null, messageData.getRowKey(), null, messageData.getUnknown(), "", "",
                "", 0, new RxUtils.RequestResultListener<MsgDetailData>() {
                    @Override
                    public void onSuccess(MsgDetailData msgDetailData) {
                        dismissLoading();
                        ToastUtil.showShort(getString(R.string.face_feedback));
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.showShort(R.string.submit_failure);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        dismissLoading();
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtil.showShort(R.string.submit_failure);
                        } else {
                            ToastUtil.showShort(msg);
                        }
                    }
                });
    }

    /**
     * 获取相似人脸
     */
    private void getSimilarface(int unknown) {
        // Needs a warn face id; without one it returns silently. An empty or null result opens the
        // rename dialog. Otherwise the current face becomes a FaceItem2, marked as multi-face when
        // several exist, and FaceRemarkActivity opens with flag 1 for unknown == 1, else 4. The
        // result is cast to ArrayList<FaceItem2>, so the list must be that type.
        String similarId = messageData.getWarn_face_id();
        if (TextUtils.isEmpty(similarId)) {
            return;
        }
        LoadingNewDialog newDialog = DialogHelper.showLoadingNewDialog(this, getString(R.string.face_check_face_information));
        newDialog.show();
        FacesManager.getSimilarFaceList(this, mDeviceInfo.getUId(), null, similarId, (msgDetailData, s) -> {
            newDialog.dismiss();
            if (msgDetailData == null || msgDetailData.isEmpty()) {
                showEditFaceNameDialog();
            } else {
                FaceItem2 faceItem2 = new FaceItem2();
                if (unknown == 0) {
                    faceItem2.setFaceNo(messageData.getSource_face_id());
                } else {
                    faceItem2.setFaceNo(messageData.getWarn_face_id());
                }
                faceItem2.setRowKey(messageData.getRowKey());
                faceItem2.setObjectKey(messageData.getFace_file());
                faceItem2.setImgPath(messageData.getFace_file_url());
                faceItem2.setVasBuzCode(messageData.getVasBuzCode());
                faceItem2.setEnd_point(messageData.getEnd_point());
                faceItem2.setBucket_name(messageData.getBucket_name());
                if (messageData.getMultiFaceInfoList() != null && messageData.getMultiFaceInfoList().size() > 1) {
                    faceItem2.setMoreface(true);
                }

                FaceRemarkActivity.start(ThumbnailViewActivity.this, mDeviceInfo.getUId(), faceItem2, (ArrayList<FaceItem2>) msgDetailData, unknown == 1 ? 1 : 4);
            }
            return null;
        });
    }

    /**
     * 更新人脸UI
     */
    private void updateFaceUI(MsgDetailData msgDetailData) {
        // Replies without warn-message info change nothing.
        if (msgDetailData.getWarnMsgInfo() == null) {
            return;
        }
        // Replaces the current message with one rebuilt from the server reply, then writes it into
        // the shared static list at mPosition when the list holds that position. This keeps the
        // list and later prev/next paging in step with the edit, so mPosition must still point at
        // this message.
        messageData = createMessageData(msgDetailData.getWarnMsgInfo());
        if (MessagePictureBelvirexWrapper.mMsgList != null && MessagePictureBelvirexWrapper.mMsgList.size() > mPosition) {
            MessagePictureBelvirexWrapper.mMsgList.set(mPosition, messageData);
        }
        // Same known/unknown texts as loadFaceUI, but the remark text colour here is a fixed blue
        // rather than the theme colour, and the face image always comes from the reply's face file
        // URL.
        if (msgDetailData.getWarnMsgInfo().getUnknown() == 0) {//已知
            tv_face_appear.setText(msgDetailData.getWarnMsgInfo().getFace_name() + getString(R.string.face_appear));
            tv_face_error.setTextColor(Color.parseColor("#ffafaeae"));
            tv_face_error.setText(getString(R.string.face_error));
            tv_face_error.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_face_error, 0, 0, 0);
        } else {//未知
            tv_face_error.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_face_remark, 0, 0, 0);
            tv_face_error.setText(getString(R.string.face_remark));
            tv_face_error.setTextColor(Color.parseColor("#0099FF"));
            tv_face_appear.setText(getString(R.string.face_msg_unknow));
        }
        MessageImageLoader.getInstance().loadImage(msgDetailData.getWarnMsgInfo().getFaceFileUrl(), iv_face, mDeviceInfo.getDeviceid(), mDeviceInfo.getDevicePasswd(), DeviceConfig.isLockDoor(mDeviceInfo));
    }

    /**
     * 创建消息bean
     */
    public MessageData createMessageData(DeviceMsg msgInfo) {
        MessageData messageInfo = new MessageData();
        messageInfo.setEid(msgInfo.getEid());
        messageInfo.setCameraName(msgInfo.getEvent_time());
        messageInfo.setImageUrl(msgInfo.getEvent_file_url());
        messageInfo.setEvent_id(msgInfo.getEvent_id());
        messageInfo.setEvent_date(msgInfo.getEvent_date());
        messageInfo.setMsg_index(msgInfo.getPage_from());
        messageInfo.setBucket_name(msgInfo.getBucket_name());
        messageInfo.setEnd_point(msgInfo.getEnd_point());
        messageInfo.setFlag(msgInfo.getFlag());
        messageInfo.setIsVideoCallStatus("0");
        messageInfo.setEvent_accurate(msgInfo.getEvent_accurate());
        messageInfo.setStatus(msgInfo.getEvent_status());
        messageInfo.setEventType(msgInfo.getEvent_type());
        messageInfo.setCall_duration(msgInfo.getEvent_value());
        messageInfo.setFace_name(msgInfo.getFace_name());
        messageInfo.setAiStatus(msgInfo.getAiStatus());
        messageInfo.setMessage(msgInfo.getMessage());
        messageInfo.setEvent_type_name(msgInfo.getEvent_type_name());
        messageInfo.setBm_event_type(msgInfo.getBm_event_type());
        messageInfo.setBm_event_type_name(msgInfo.getBm_event_type_name());
        messageInfo.setWarn_record_type(msgInfo.getWarn_record_type());
        messageInfo.setMark(msgInfo.getMark());
        messageInfo.setFace_file_url(msgInfo.getFaceFileUrl());
        messageInfo.setKnown_face_url(msgInfo.getKnown_face_url());
        messageInfo.setWarn_face_id(msgInfo.getWarn_face_id());
        messageInfo.setSource_face_id(msgInfo.getSource_face_id());
        messageInfo.setRowKey(msgInfo.getRowKey());
        messageInfo.setUnknown(msgInfo.getUnknown());
        messageInfo.setSimilar_face(msgInfo.getSimilar_face());
        messageInfo.setSimilarface_num(msgInfo.getSimilarface_num());
        messageInfo.setCorrection_flag(msgInfo.getCorrection_flag());
        messageInfo.setFeature(msgInfo.getFeature());
        messageInfo.setFace_file(msgInfo.getFace_file());
        messageInfo.setVasBuzCode(msgInfo.getVasBuzCode());
        messageInfo.setMultiFaceInfoList(msgInfo.getMultiFaceInfoList());
        messageInfo.setCs_status(msgInfo.getCs_status());
        return messageInfo;
    }

    /**
     * Posted to the UI thread, so the adapter may report the list edge from any thread.
     */
    @Override
    public void noPrevious() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(R.string.no_word_yet);
            }
        });
    }

    /**
     * Moves mPosition back before the type check. The object's type decides which message field is
     * replaced; the other field keeps its earlier value, and objects of any other type change only
     * the position.
     */
    @Override
    public void previousMessage(Object object) {
        mPosition--;
        if (object instanceof MessageData) {
            messageData = (MessageData) object;
            loadPrePicture();
        } else if (object instanceof AliAlarmMessageInfo) {
            alarmMessageInfo = (AliAlarmMessageInfo) object;
            loadPrePicture();
        }
    }

    @Override
    public void nextMessage(Object object) {
        // Forward counterpart of previousMessage. The index advances first, then loadNextPicture
        // may call the adapter again to skip imageless own-mode messages.
        mPosition++;
        if (object instanceof MessageData) {
            messageData = (MessageData) object;
            loadNextPicture();
        } else if (object instanceof AliAlarmMessageInfo) {
            alarmMessageInfo = (AliAlarmMessageInfo) object;
            loadNextPicture();
        }
    }

    @Override
    public void noNext() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(R.string.we_have_no_further_information);
            }
        });
    }

    /**
     * 阿里查询云存储录像
     */
    private void aliGetCloudVideoUrl() {
        alarmPushMessgePresenter.getCloudVideoUrlByEventId(mDeviceInfo.getUId(), alarmMessageInfo.getEventId(), callBack);
    }


    /**
     * Algorithm status 1 or 3 opens the AI cloud video page for the device; any other value opens
     * the cloud video list with the device info.
     */
    private void openMiaoyanjinglingCloudPlayback() {

        if (mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3) {
            MixStacksManager.rout2AiCloudVideoPage(mDeviceInfo);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, CloudVideoListActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        }
    }

    private void getCloudVideoUrl() {
        // An empty event id or image URL closes the loading dialog and ends the request here
        // without a callback.
        if (TextUtils.isEmpty(messageData.getEvent_id()) || TextUtils.isEmpty(messageData.getImageUrl())) {
            dismissLoading();
            return;
        }
        // Success and coded failures switch to the UI thread before closing the loading dialog.
        // E_008_031 starts plan opening with this activity as callback, E_012_001 and E_008_041
        // show their own toasts, E_000_003 (exact case) sends the user to login, and any other
        // code shows the generic network toast.
        mMsgListModelImpl.getVideoURLByEventId(messageData, mDeviceInfo.getUId(), new CloudVideoURLModel.URLCallback() {
            @Override
            public void onGetURLSuccess(EventVideoRsp eventVideoRsp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        toSimpleCloudPlayerActivity(eventVideoRsp, mDeviceInfo.getUId());
                    }
                });
            }

            @Override
            public void onGetURLFailed() {
                dismissLoading();
                ToastUtil.showShort(R.string.net_error_try_again_later);
            }

            @Override
            public void onGetURLFailedResult(String resultCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if ("E_008_031".equalsIgnoreCase(resultCode)) { //开通云存储
                            VasProvisionModelImpl.getInstance().vasOpenDetail(ThumbnailViewActivity.this, mDeviceInfo, false, ThumbnailViewActivity.this, false);
                        } else if ("E_012_001".equalsIgnoreCase(resultCode)) {
                            ToastUtil.showShort(R.string.E_012_001);
                        } else if ("E_008_041".equalsIgnoreCase(resultCode)) { // 流量已用完，云存储已停用
                            ToastUtil.showShort(R.string.no_flow_cloud_storage_stop);
                        } else if ("E_000_003".equals(resultCode)) {
                            Router.tokenErrorToLogin(ThumbnailViewActivity.this);
                        } else {
                            ToastUtil.showShort(R.string.net_error_try_again_later);
                        }
                    }
                });
            }
        });
    }


    /**
     * 显示提示框
     */
    private void showCloudStorageDialog() {
        // Skips creating a new dialog while one is on screen. The left button only dismisses it,
        // and onKeyBack does nothing. A device on neither platform also just dismisses on the
        // right button.
        if (cloudStorageDialog != null && cloudStorageDialog.isShowing()) {
            return;
        }
        cloudStorageDialog = new ConfirmOrCancelDialog(this,
                getString(R.string.tips), getString(R.string.open_cloud_storage_tips), getString(R.string.not_open), getString(R.string.openning));
        cloudStorageDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onRightBtnClick() {
                cloudStorageDialog.dismiss();
                // Ali devices open the plan flow without a callback. Belvirex devices pass this
                // activity so guideFirmwareUpgrade can be reached.
                if (mDeviceInfo.isPlatformAli()) {
                    VasProvisionModelImpl.getInstance().vasOpenDetail(ThumbnailViewActivity.this, mDeviceInfo, false, null, false);
                } else if(mDeviceInfo.isPlatformBelvirex()){
                    VasProvisionModelImpl.getInstance().vasOpenDetail(ThumbnailViewActivity.this, mDeviceInfo, false, ThumbnailViewActivity.this, false);
                }

            }

            @Override
            public void onLeftBtnClick() {
                cloudStorageDialog.dismiss();
            }

            @Override
            public void onKeyBack() {

            }
        });
        cloudStorageDialog.show();
    }

    /**
     * Called back by the plan-opening flow when this activity is passed as its callback; hands the
     * device to CommonGuarder's firmware-upgrade guard.
     */
    @Override
    public void guideFirmwareUpgrade(NewDeviceInfo nDeviceBean) {
        CommonGuarder.guardFirmwareUpgrade(this,nDeviceBean);
    }

    private void toSimpleCloudPlayerActivity(final EventVideoRsp eventVideoRsp, String uid) {
        // Needs index_info; without it a cloud toast is shown. The backup data describes the
        // current messageData. A non-null video_info list picks a gun-ball player: one entry gives
        // gun_url, two add gun_url2, and three or more add the third as FOUR_CAM_GUN_CLOUD_URL,
        // ignoring the rest; an empty list shows a toast. A null list opens
        // SimpleCloudPlayerActivity with the play duration.
        EventVideoIndexInfo videoInfo = eventVideoRsp.getIndex_info();
        if (videoInfo == null) {
            showCloudyToast();
            return;
        }

        BackupCsData backupCsData = new BackupCsData();
        backupCsData.setSource_bucket_name(messageData.getBucket_name());
        backupCsData.setSource_date(messageData.getEvent_date());
        backupCsData.setSource_endpoint(messageData.getEnd_point());
        backupCsData.setSource_event_id_list(messageData.getEvent_id());
        backupCsData.setImage_url(messageData.getImageUrl());
        backupCsData.setBackup_flag(eventVideoRsp.getBackup_flag());
        backupCsData.setEnd_point(messageData.getEnd_point());
        backupCsData.setEvent_id(messageData.getEvent_id());
        backupCsData.setDate(messageData.getEvent_date());


        if (eventVideoRsp.getVideo_info() != null) {
            List<EventGunVideoIndexInfo> event_video_index_info = eventVideoRsp.getVideo_info();
            if (event_video_index_info.isEmpty()) {
                showCloudyToast();
                return;
            }
            Intent intent;
            if (event_video_index_info.size() == 1) {
                intent = new Intent(ThumbnailViewActivity.this, GunBallCloudPlayerActivity.class);
                // Concatenating with "" turns a null play URL into the string "null" rather than a
                // null extra.
                intent.putExtra("gun_url", "" + event_video_index_info.get(0).getPlay_url());
            } else if (event_video_index_info.size() == 2) {
                intent = new Intent(ThumbnailViewActivity.this, GunBallCloudPlayerThreeActivity.class);
                intent.putExtra("gun_url", "" + event_video_index_info.get(0).getPlay_url());
                intent.putExtra("gun_url2", "" + event_video_index_info.get(1).getPlay_url());
            } else {
                intent = new Intent(ThumbnailViewActivity.this, GunBallCloudPlayerThreeActivity.class);
                intent.putExtra("gun_url", "" + event_video_index_info.get(0).getPlay_url());
                intent.putExtra("gun_url2", "" + event_video_index_info.get(1).getPlay_url());
                intent.putExtra("FOUR_CAM_GUN_CLOUD_URL", "" + event_video_index_info.get(2).getPlay_url());
            }
            intent.putExtra("url", "" + videoInfo.getPlay_url());
            intent.putExtra("activity", "CloudVideoList");
            intent.putExtra("BackupCsData", backupCsData);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            intent.putExtra("MessageData", messageData);
            intent.putExtra("cloud_play_type", 3);
            intent.putExtra("position", mAdapter.getPosition());
            ThumbnailViewActivity.this.startActivity(intent);
        } else {
            Intent intent = new Intent(ThumbnailViewActivity.this, SimpleCloudPlayerActivity.class);
            intent.putExtra("url", "" + videoInfo.getPlay_url());
            intent.putExtra("cloudVideoTime", videoInfo.getPlay_duration());
            intent.putExtra("activity", "CloudVideoList");
            intent.putExtra("BackupCsData", backupCsData);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            intent.putExtra("MessageData", messageData);
            intent.putExtra("cloud_play_type", 3);
            intent.putExtra("position", mAdapter.getPosition());
            startActivity(intent);
        }
    }


    private void bindViews() {
        // Looks up every view field and wires the click targets to onClick. Must run before
        // initView, which writes to these views.
        iv_thumbnail = findViewById(R.id.iv_thumbnail);
        tx_alarm_type = findViewById(R.id.tx_alarm_type);
        tx_alarm_type_radical = findViewById(R.id.tx_alarm_type_radical);
        tx_time = findViewById(R.id.tx_time);
        tx_name = findViewById(R.id.tx_name);
        ivCloudStorageVideo = findViewById(R.id.iv_cloud_storage_video);
        txCloudStorageVideo = findViewById(R.id.tx_cloud_storage_video);
        txCloudStorageVideoLong = findViewById(R.id.tx_cloud_storage_video_long);
        llCloudStorageVideo = findViewById(R.id.ll_cloud_storage_video);

        layoutSurvey = findViewById(R.id.layout_survey);
        llCloudStorageVideoLayout = findViewById(R.id.ll_cloud_storage_video_layout);
        ivRadicalIcon = findViewById(R.id.iv_radical_icon);

        aiMessageLayout = findViewById(R.id.cl_message_ai);

        viewDissatisfied = findViewById(R.id.view_dissatisfied);
        tvDissatisfied = findViewById(R.id.tv_dissatisfied);
        tv_result_title = findViewById(R.id.tv_result_title);
        tvSatisfied = findViewById(R.id.tv_satisfied);
        viewSatisfied = findViewById(R.id.view_satisfied);

        cl_general = findViewById(R.id.cl_general);
        cl_ai = findViewById(R.id.cl_ai);
        tx_name_ai = findViewById(R.id.tx_name_ai);
        tx_time_ai = findViewById(R.id.tx_time_ai);
        tv_message_ai = findViewById(R.id.tv_message_ai);

        cl_face = findViewById(R.id.cl_face);
        iv_face = findViewById(R.id.iv_face);
        tv_face_appear = findViewById(R.id.tv_face_appear);
        tv_face_error = findViewById(R.id.tv_face_error);
        tv_not_face = findViewById(R.id.tv_not_face);
        tx_face_time = findViewById(R.id.tx_face_time);
        tx_face_name = findViewById(R.id.tx_face_name);
        iv_face_more = findViewById(R.id.iv_face_more);

        ll_low_battery = findViewById(R.id.ll_low_battery);
        tv_low_time = findViewById(R.id.tv_low_time);
        tv_low_device = findViewById(R.id.tv_low_device);

        banner = findViewById(R.id.banner);


        llCloudStorageVideoLayout.setOnClickListener(this::onClick);
        findViewById(R.id.ll_save_picture).setOnClickListener(this::onClick);
        findViewById(R.id.ll_cloud_storage_video_layout).setOnClickListener(this::onClick);
        findViewById(R.id.ll_cloud_storage_video).setOnClickListener(this::onClick);
        findViewById(R.id.return_back).setOnClickListener(this::onClick);
        findViewById(R.id.ll_share_picture).setOnClickListener(this::onClick);

        findViewById(R.id.iv_previous).setOnClickListener(this::onClick);
        findViewById(R.id.iv_next).setOnClickListener(this::onClick);
        findViewById(R.id.view_dissatisfied).setOnClickListener(this::onClick);
        findViewById(R.id.view_satisfied).setOnClickListener(this::onClick);
        findViewById(R.id.tv_feedback).setOnClickListener(this::onClick);
        findViewById(R.id.tv_not_face).setOnClickListener(this::onClick);
        findViewById(R.id.tv_face_error).setOnClickListener(this::onClick);
        findViewById(R.id.iv_face_more).setOnClickListener(this::onClick);
    }

    /**
     * BaseActivity hook set to true; onResponse is this class's event-bus subscriber.
     */
    @Override
    public boolean useEvenusetBus() {
        return true;
    }


    /**
     * 查询精灵套餐信息
     */
    private void getQueryInspiritPackage() {
        // Success is handled on the listener's calling thread, while failure is posted to the UI
        // thread to close the loading dialog and show a network toast.
        mMsgListModelImpl.getQueryInspiritPackage(mDeviceInfo.getUId(), new CloudVideoURLModel.OnQueryInspiritPackageListener() {
            @Override
            public void onGetQueryInspiritPackageSuccess(QueryInspiritPackageResponse response) {
                handleQueryInspiritPackageSuccess(response);
            }

            @Override
            public void onGetQueryInspiritPackageFail() {
                runOnUiThread(() -> {
                    dismissLoading();
                    ToastUtil.showShort(R.string.net_error_try_again_later);
                });
            }
        });
    }

    //处理消息返回
    private void handleQueryInspiritPackageSuccess(QueryInspiritPackageResponse response) {
        // Null data only closes the loading dialog. Otherwise the package is treated as valid
        // while its expiry timestamp, in milliseconds, is later than now. Example: expiry one
        // second from now is valid, and expiry equal to now is not.
        QueryInspiritPackageResponse.Data data = response.getData();
        if (data == null) {
            dismissLoading();
            return;
        }
        long expireTimeStamp = data.getExpireTimeStamp();
        if (TextUtils.isEmpty(String.valueOf(expireTimeStamp))) {
            //空包
            dismissLoading();
            showCloudStorageDialog();
            return;
        }
        boolean hold = expireTimeStamp - System.currentTimeMillis() > 0;
        if (hold) {
            // A valid package opens the AI cloud page for status 1 or 3. Otherwise
            // getCloudVideoUrl runs under the loading dialog that the click handler already
            // showed.
            if (mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3) {
                MixStacksManager.rout2AiCloudVideoPage(mDeviceInfo);
            } else {
                getCloudVideoUrl();
            }
        } else {
            //获取到套餐，但是不在有效期
            handleInspiritPackageExpired();
        }

    }

    /**
     * 权益已过期
     */
    private void handleInspiritPackageExpired() {
        // Closes the loading dialog, then the config switch decides between going straight to
        // cloud playback and offering the open-plan dialog.
        dismissLoading();
        if (ControlFunctionsHelp.isToCloudListWithoutInspiritPackageDialog()) {
            openMiaoyanjinglingCloudPlayback();
        } else {
            showCloudStorageDialog();
        }
    }
}
