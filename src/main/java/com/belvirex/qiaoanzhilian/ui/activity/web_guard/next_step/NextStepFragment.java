/*
 * Second page of the guide: it asks the device for its current web live viewing password and shows
 * it. It also offers a password error dialog, a way to change the password and a jump back to the
 * main screen. setDeviceInfo must run first, since it builds the SettingHelp that onResume uses;
 * without it no request is sent. The reply comes back through a listener to
 * getWebLivePasswordResponse, which updates the view model and ends the loading state.
 */
package com.belvirex.qiaoanzhilian.ui.activity.web_guard.next_step;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.setting.bean.live.web.GetWebLivePasswordListener;
import com.belvirex.androidmysdk.setting.bean.live.web.GetWebLivePasswordResp;
import com.belvirex.basic.arch.mvvm.BaseFragment;
import com.belvirex.lib_common_ui.dialog.WebGuardDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.databinding.NextStepBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.change_pwd.ChangeWebLivePwdFragment;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class NextStepFragment extends BaseFragment<NextStepViewModel, ToolbarViewModel> implements NextStepNavigator {
    private NextStepBinding mNextStepBinding;
    private SettingHelp mSettingHelp;
    /**
     * Kept so it can be passed on to ChangeWebLivePwdFragment; null until setDeviceInfo receives a
     * device.
     */
    private NewDeviceInfo mDeviceInfo;

    @Override
    public void onBackPress() {
        finishFragment();
    }

    @Override
    public void backToMainActivity() {
        NewMainBaseActivity.clearTopToMainActivity(getProxyActivity());
    }

    @Override
    public void passwordErrorClick() {
        //弹出“密码错误”弹窗
        new WebGuardDialog(getProxyActivity()).showDialog(
                getString(R.string.prompt_password_error),
                getString(R.string.restart_device_and_login_again)
        );
    }

    @Override
    public void modifyPasswordClick() {
        //跳转到修改密码页
        ChangeWebLivePwdFragment changeWebLivePwdFragment = new ChangeWebLivePwdFragment();
        // Passed before the page starts. A null device leaves the new page without a helper, so
        // its confirm tap sends nothing.
        changeWebLivePwdFragment.setDeviceInfo(mDeviceInfo);
        startFragment(changeWebLivePwdFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mNextStepBinding = NextStepBinding.inflate(inflater, container, false);
        mNextStepBinding.setViewModel(mViewModel);
        mViewModel.initialize();
        mViewModel.setNavigator(this);
        mNextStepBinding.setToolBar(mToolbarViewModel);
        mToolbarViewModel.setTitle(R.string.web_guard_title);
        return mNextStepBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, so the shown password is fetched again when the user comes
        // back from the change-password page.
        if (mSettingHelp != null) {
            DialogHelper.showToDismissDialog(getProxyActivity(), getString(R.string.loading_please_wait));
            // 此接口固定传1
            mSettingHelp.getWebLivePassword(1, new GetWebLivePasswordListener() {
                @Override
                public void getResultData(@NonNull GetWebLivePasswordResp getWebLivePasswordResp) {
                    getWebLivePasswordResponse(getWebLivePasswordResp);
                }
            });
        }
    }

    @Override
    public ToolbarViewModel createToolbarViewModel() {
        return new ToolbarViewModel();
    }

    @Override
    public NextStepViewModel createViewModel() {
        return new NextStepViewModel();
    }

    /**
     * A null device is ignored, keeping both fields as they were.
     */
    public void setDeviceInfo(NewDeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            mDeviceInfo = deviceInfo;
            mSettingHelp = new SettingHelp(deviceInfo);
        }
    }

    /**
     * Responses arrive through the listener created in onResume. Only status 0 updates the view
     * model's password; any other status shows a toast. dismissLoading runs in every case, even
     * for a null reply.
     */
    public void getWebLivePasswordResponse(GetWebLivePasswordResp event) {
        if (event != null) {
            if (event.status == 0) {
                mViewModel.updatePassword(event.getPassword());
                LogUtils.i("WebLive", "获取web直播动态密码成功");
            } else {
                ToastUtil.showToast(getString(R.string.get_web_live_dynamic_password_fail));     //获取web直播动态密码失败
            }
        }
        dismissLoading();

    }
}
