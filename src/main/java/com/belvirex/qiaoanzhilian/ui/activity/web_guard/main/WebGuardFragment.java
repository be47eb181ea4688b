/*
 * First page of the web live viewing guide. It shows the address where the stream can be watched,
 * rebuilt on each resume from WebGuardActivity.IP. It opens a help dialog when the user says the
 * page won't open, and moves on to NextStepFragment. The activity passes the device in through
 * setDeviceInfo, and this page forwards it to the next page when the user continues.
 */
package com.belvirex.qiaoanzhilian.ui.activity.web_guard.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.basic.arch.mvvm.BaseFragment;
import com.belvirex.lib_common_ui.dialog.WebGuardDialog;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.WebGuarderBinding;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.WebGuardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.next_step.NextStepFragment;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class WebGuardFragment extends BaseFragment<WebGuardViewModel, ToolbarViewModel> implements WebGuardNavigator {
    /**
     * Created once with this fragment and reused, so going to the next page again starts the same
     * instance.
     */
    public NextStepFragment nextStepFragment = new NextStepFragment();
    private WebGuarderBinding mWebGuardBinding;
    private NewDeviceInfo mNewDeviceInfo;

    @Override
    public void onBackPress() {
        finishActivity();
    }

    @Override
    public void webPageCantOpenClick() {
        //弹出“web直播页面打不开”弹窗
        new WebGuardDialog(getProxyActivity()).showDialog(
                getResources().getString(R.string.web_page_cant_open_title),
                getResources().getString(R.string.web_page_cant_open_content));
    }

    @Override
    public void nextStepActivity() {
        //跳转到下一页
        startFragment(nextStepFragment);
        // The device is handed over after the start call. NextStepFragment ignores a null device,
        // so its password query runs only once a real device has been set.
        nextStepFragment.setDeviceInfo(mNewDeviceInfo);
    }

    public static WebGuardFragment newInstance() {
        return new WebGuardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebGuardBinding = WebGuarderBinding.inflate(inflater, container, false);
        mWebGuardBinding.setViewModel(mViewModel);
        mViewModel.initialize();
        mViewModel.setNavigator(this);
        mWebGuardBinding.setToolBar(mToolbarViewModel);
        mToolbarViewModel.setTitle(R.string.web_guard_title);
        return mWebGuardBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        setIP(WebGuardActivity.IP);
    }


    @Override
    public ToolbarViewModel createToolbarViewModel() {
        return new ToolbarViewModel();
    }

    @Override
    public WebGuardViewModel createViewModel() {
        return new WebGuardViewModel();
    }

    public void setDeviceInfo(NewDeviceInfo deviceInfo) {
        this.mNewDeviceInfo = deviceInfo;
    }

    public void setIP(String ip) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.web_guard1)).append("http://" + ip + "/web_play.html" + getString(R.string.web_guard2));
        if (null != this.mViewModel) {
            this.mViewModel.updateAddress(sb.toString());
        }
    }


}
