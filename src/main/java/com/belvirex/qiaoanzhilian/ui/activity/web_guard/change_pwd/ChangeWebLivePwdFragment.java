/*
 * Lets the user change the web live viewing password of one device. NextStepFragment creates this
 * page and calls setDeviceInfo, which builds the SettingHelp used for the request. The view model
 * reports the confirm tap through the navigator, and confirmClick checks the format and sends the
 * new password. The listener then passes the device's reply to setWebLivePasswordResponse, which
 * shows a success or failure toast.
 */
package com.belvirex.qiaoanzhilian.ui.activity.web_guard.change_pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.setting.bean.live.web.SetWebLivePasswordListener;
import com.belvirex.androidmysdk.setting.bean.live.web.SetWebLivePasswordResp;
import com.belvirex.basic.arch.mvvm.BaseFragment;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.ChangeWebLivePwdBinding;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class ChangeWebLivePwdFragment extends BaseFragment<ChangeWebLivePwdViewModel, ToolbarViewModel> implements ChangeWebLivePwdNavigator {
    private ChangeWebLivePwdBinding mChangeWebLivePwdBinding;
    private SettingHelp mSettingHelp;

    @Override
    public void onBackPress() {
        finishFragment();
    }

    @Override
    public void confirmClick(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            pwd = "";
        }
        if (ZhengZeUtil.isPassword20(pwd)) {
            if (mSettingHelp != null) {
                mSettingHelp.setWebLivePassword(pwd, new SetWebLivePasswordListener() {
                    @Override
                    public void getResultData(@NonNull SetWebLivePasswordResp setWebLivePasswordResp) {
                        setWebLivePasswordResponse(setWebLivePasswordResp);
                    }
                });
            }
        } else {
            ToastUtil.showToast(getString(R.string.input_correct_format_password));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mChangeWebLivePwdBinding = ChangeWebLivePwdBinding.inflate(inflater, container, false);
        mChangeWebLivePwdBinding.setViewModel(mViewModel);
        mViewModel.initialize();
        // Set after initialize and before the view is returned, so the view model can call back
        // into this fragment's navigator methods from the start.
        mViewModel.setNavigator(this);
        mChangeWebLivePwdBinding.setToolBar(mToolbarViewModel);
        mToolbarViewModel.setTitle(R.string.change_weblive_pwd);
        return mChangeWebLivePwdBinding.getRoot();
    }


    @Override
    public ToolbarViewModel createToolbarViewModel() {
        return new ToolbarViewModel();
    }

    @Override
    public ChangeWebLivePwdViewModel createViewModel() {
        return new ChangeWebLivePwdViewModel();
    }

    /**
     * A null device is ignored, leaving any earlier helper in place.
     */
    public void setDeviceInfo(NewDeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            mSettingHelp = new SettingHelp(deviceInfo);
        }
    }

    /**
     * Status 0 means success and any other status shows the failure toast; a null reply shows
     * nothing.
     */
    public void setWebLivePasswordResponse(SetWebLivePasswordResp event) {
        if (event != null) {
            if (event.status == 0) {
                ToastUtil.showToast(getString(R.string.modified_watch_password_success));   //修改观看密码成功
            } else {
                ToastUtil.showToast(getString(R.string.set_web_live_password_fail));   //设置web直播观看密码失败
            }
        }
    }

}
