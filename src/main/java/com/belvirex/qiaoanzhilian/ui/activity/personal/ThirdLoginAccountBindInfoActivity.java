/*
 * Shows whether the account is bound to WeChat and lets the user bind or unbind through a switch.
 * On startup it requests user info, and the response sets isBindWechat and syncs the switch. A tap
 * opens either the unbind confirmation or the bind dialog, depending on isBindWechat. Binding
 * registers this activity with WXEntryActivity and sends a WeChat auth request. The returned code
 * goes to the bind presenter, and success or failure comes back through bindSuccess or bindFail.
 * Unbinding goes through the unbind presenter. successOrFailed is set just before each
 * showCustomToast call to pick the toast's text and icon.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.biz_am.wx.WxAuthCodeBindPresenter;
import com.belvirex.biz_am.wx.WxAuthCodeBindPresenterImpl;
import com.belvirex.biz_am.wx.WxLoginUnbindPresenter;
import com.belvirex.biz_am.wx.WxLoginUnbindPresenterImpl;
import com.belvirex.biz_am.wx.callback.WxAuthCodeBindView;
import com.belvirex.biz_am.wx.callback.WxLoginUnbindView;
import com.belvirex.biz_am.wx.callback.WxOnRespView;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qalink.wxapi.WXEntryActivity;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.user_info.bean.UserInfoResponse;
import com.belvirex.qiaoanzhilian.ali.user_info.presenter.UserInfoPresenterControl;
import com.belvirex.qiaoanzhilian.ali.user_info.presenter.UserInfoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.PopupWindowRight;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 第三方登录授权绑定
 */
public class ThirdLoginAccountBindInfoActivity extends BelvirexBaseActivity implements WxAuthCodeBindView, WxLoginUnbindView, WxOnRespView, UserInfoPresenterControl.UserInfoView {

    private UserInfoPresenterImpl userInfoPresenter;

    public SwitchItemView iv_wechat_bind;
    public TextView tx_title;

    private WxAuthCodeBindPresenter wxAuthCodeBindPresenter;
    private WxLoginUnbindPresenter wxLoginUnbindPresenter;

    public NewConfirmOrCancelDialog increaseDialog;



    /**
     * The bind state that decides what a switch tap does; setWxBindSwitchUI copies it onto the
     * switch. It changes only on bind success, unbind success or a user-info response.
     */
    private boolean isBindWechat = false;
    /**
     * Read only by showCustomToast; each outcome sets it right before showing the toast, and it is
     * never reset to 0.
     */
    private int successOrFailed = 0; //0为默认无变化， 1为解绑成功， 2认证或绑定失败， 3为绑定成功



    @Override
    public int getLayoutId() {
        return R.layout.activity_third_login_accout_bind;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        iv_wechat_bind = findViewById(R.id.switchWechatBind);
        tx_title = findViewById(R.id.title_tv);

        // The presenters must exist before initData, because requestUserInfo uses
        // userInfoPresenter.
        wxLoginUnbindPresenter = new WxLoginUnbindPresenterImpl(this);
        wxAuthCodeBindPresenter = new WxAuthCodeBindPresenterImpl(this);
        userInfoPresenter = new UserInfoPresenterImpl(this);
        tx_title.setText(R.string.thirth_accout_bind);

        initData();

        findViewById(R.id.return_back).setOnClickListener(view -> back());

        iv_wechat_bind.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                // The action follows the stored bind state, not the switch's new position. The
                // switch is re-synced after a bind or unbind, a cancelled or failed bind, or from
                // user info.
                if (isBindWechat) {
                    goToInvitation();    //已经用户已经绑定的情况下，关掉开关就是去解绑
                } else {
                    wetDialog();    //用户没有绑定的情况下，打开开关就是去绑定
                }
            }

            @Override
            public void onSwitchStateChange(boolean isopen) {

            }
        });

        // Until user info arrives the switch shows unbound, since isBindWechat starts false.
        setWxBindSwitchUI();
    }

    private void initData() {
        userInfoPresenter.requestUserInfo();
    }

    public void back() {
        finish();
    }



    /**
     * 微信绑定或者解绑的Change Ui提示
     */
    private void setWxBindSwitchUI() {
        iv_wechat_bind.setIsOpen(isBindWechat);
    }

    //微信登陆
    private void wechatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; the auth code comes back to authSuccess through the view
        // registered with WXEntryActivity.
        req.scope = "snsapi_userinfo";
        req.state = CommonUtil.getWxSendAuthState();//唯一标识
        ComponentManager.api.sendReq(req);
    }

    @SuppressLint("MissingInflatedId")
    private void wetDialog() {
        View view = getLayoutInflater().inflate(R.layout.wetch_dialog, null);
        Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        dialog.setContentView(view);
        TextView tvCancel = view.findViewById(R.id.tv_cancel_wetch);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm_wetch);

        view.findViewById(R.id.tv_cancel_wetch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user has already flipped the switch, so cancelling restores it from the
                // stored bind state.
                setWxBindSwitchUI();
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_confirm_wetch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWXAPI api = ComponentManager.api;
                if (api == null) {
                    // With no API instance the dialog stays open and nothing else happens.
                    return;
                }
                if (!api.isWXAppInstalled()) {
                    ToastUtil.showShort(R.string.ensure_install_wechat);
                    return;
                }

                showLoading();
                // Registration must happen before sendReq, so the WeChat response is routed to
                // this activity's authSuccess or authFail.
                WXEntryActivity.setWxOnRespView(ThirdLoginAccountBindInfoActivity.this);
                wechatLogin();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        //窗口的宽度
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        //窗口高度自适应
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 1.0f;      //设置本身透明度
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void authSuccess(String code) {
        // The loading dialog shown before the auth request stays up until bindSuccess or bindFail
        // dismisses it.
        wxAuthCodeBindPresenter.wxAuthCodeBind(code,getPackageName());
    }

    @Override
    public void authFail() {
        setWxBindSwitchUI();
        dismissLoading();
        successOrFailed = 2;
        showCustomToast();
    }

    //微信绑定
    @Override
    public void bindSuccess() {
        isBindWechat = true;
        setWxBindSwitchUI();
        dismissLoading();

        successOrFailed = 3;
        showCustomToast();
    }

    @Override
    public void bindFail(String errorMsg) {
        // On bind failure the switch returns to the stored state and the server message is shown
        // instead of the custom toast.
        setWxBindSwitchUI();
        dismissLoading();
        ToastUtil.showShort(errorMsg);
    }

    //微信解绑
    @Override
    public void unbindSuccess() {

        isBindWechat = false;
        setWxBindSwitchUI();
        dismissLoading();

        successOrFailed = 1;
        showCustomToast();
    }

    @Override
    public void unBindFail(String errorMsg) {
        dismissLoading();
        ToastUtil.showShort(errorMsg);
    }


    private void goToInvitation() {
        // A second tap while the confirmation is showing does not stack another dialog.
        if (increaseDialog != null && increaseDialog.isShowing()) return;
        increaseDialog = new NewConfirmOrCancelDialog(this, getString(R.string.wechat_unbinding_title), getString(R.string.wechat_unbinding_desc), getString(R.string.cancel), getString(R.string.ipc_confirm));
        increaseDialog.setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                increaseDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                showLoading();
                wxLoginUnbindPresenter.wxLoginUnbind();
                increaseDialog.dismiss();
            }

            @Override
            public void onKeyBack() {
                // Back on the confirmation closes the whole screen, not just the dialog.
                finish();
            }
        });
        increaseDialog.show();
    }

    @Override
    public void getUserInfoSuccess(UserInfoResponse response) {
        // A response without data leaves the bind state and the switch unchanged.
        if (response.getData() != null) {
            isBindWechat = response.getData().isWxBind();
            setWxBindSwitchUI();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loading dialog is also dismissed when the screen is paused, for example when the
        // WeChat app comes to the front during authorization.
        dismissLoading();
    }


    /**
     * 绑定或解绑失败成功显示的View
     */
    public void showCustomToast() {

        View view = LayoutInflater.from(this).inflate(R.layout.copy_success_toast, null);
        LinearLayout bodyLayout = view.findViewById(R.id.linear_inside);
        // The toast card is fixed at 142 x 92 dp, converted to pixels by dp2px.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(PopupWindowRight.dp2px(142f), PopupWindowRight.dp2px(92f));
        bodyLayout.setLayoutParams(cardParams);
        TextView textView = view.findViewById(R.id.tv_text_toast);
        ImageView imageView = view.findViewById(R.id.tv_image_toast);
        // When successOrFailed is 0, the layout's default text and image are shown unchanged.
        if (successOrFailed == 1) {
            textView.setText(R.string.unbind_success);
            imageView.setImageResource(R.drawable.copy_sure);
        }
        if (successOrFailed == 2) {
            textView.setText(R.string.bind_fail);
            imageView.setImageResource(R.drawable.img_binding_failed);
        }
        if (successOrFailed == 3) {
            textView.setText(R.string.bind_success);
            imageView.setImageResource(R.drawable.copy_sure);
        }
        Toast toastStart = new Toast(this);    //获取当前Activity上下文
        toastStart.setGravity(Gravity.CENTER, 0, 0);    //setgravity方法设置对齐方式
        toastStart.setDuration(Toast.LENGTH_SHORT);    //显示时长
        toastStart.setView(view);    //将布局加载到此Toast中
        toastStart.show();
    }
}
