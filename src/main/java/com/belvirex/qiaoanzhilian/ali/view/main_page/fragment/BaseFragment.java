/*
 * Base fragment that gives its subclasses a shared loading dialog, an error toast, a ten-second
 * timeout toast, an Android 12 Bluetooth permission check and navigation helpers. The host
 * activity is stored in mActivity by onAttach and cleared by onDetach. getmActivity falls back to
 * getActivity while that field is null. requestTimeOut posts timeoutRunnable on the shared
 * handler, and removeTimeOut cancels it; onDetach also cancels it so the toast cannot appear after
 * the fragment leaves its activity.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.basic.arch.mvp.IBaseLoadingView;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.biz_dm.view.LoadDataView;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment implements LoadDataView, IBaseLoadingView {

  private static final String TAG = BaseFragment.class.getSimpleName();
  public Activity mActivity;

  public MainViewModel myViewModel;

  public int SHARE_DEVICE_REQUEST_CODE = 0x16;


  @Override
  public void dismissLoading() {
    // Skips a destroyed activity, and casts the host to FragmentActivity because LoadingDialog
    // takes that type.
    Activity activity = getmActivity();
    if (activity != null && !activity.isDestroyed()) {
      LoadingDialog.dismiss((FragmentActivity) activity);
    }
  }

  /**
   * Returns the activity captured in onAttach, or otherwise whatever getActivity returns, which is
   * null when the fragment is not attached.
   */
  public Activity getmActivity() {
    if (mActivity != null) {
      return mActivity;
    } else {
      return getActivity();
    }
  }

  /**
   * On API 31 and above, true only when PermissionUtil.checkPermissions reports
   * ANDROID_12_BLE_PERMISSIONS as granted for mActivity. Below API 31 it returns true without any
   * runtime check.
   */
  public boolean hasBlueConnectPermissionNew() {
    boolean hasBlueConnectAndroidS = false;
    if (android.os.Build.VERSION.SDK_INT >= 31) {
      if (PermissionUtil.checkPermissions(mActivity, PermissionConstant.ANDROID_12_BLE_PERMISSIONS)) {
        hasBlueConnectAndroidS = true;
      }
    } else {
      hasBlueConnectAndroidS = true;
    }
    return hasBlueConnectAndroidS;
  }


  @Override
  public void judgeToken(String errorCode) {
    // Only the exact code "E_000_003" leads to tokenErrorToLogin; null or any other code is
    // ignored.
    if ("E_000_003".equals(errorCode)) {
      tokenErrorToLogin();
    }
  }

  /**
   * token过期退出登录
   */
  public void tokenErrorToLogin() {


  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Kept for getmActivity, the Bluetooth permission check and toMsgListActivity.
    mActivity = activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Clearing the field makes getmActivity fall back to getActivity, and removing the timeout
    // stops a pending toast that would otherwise fire after detach.
    mActivity = null;
    removeTimeOut();
  }

  /**
   * The no-argument Handler binds to the Looper of the thread that creates this fragment, and the
   * timeout runnable runs there.
   */
  public Handler handler = new Handler();

  /**
   * Runs only if removeTimeOut has not cancelled it first; it shows the failure toast and closes
   * the loading dialog.
   */
  public Runnable timeoutRunnable = () -> {
    ToastUtil.showToast(getString(R.string.set_fail));
    dismissLoading();
  };

  public void removeTimeOut() {
    if (handler != null && timeoutRunnable != null) {
      handler.removeCallbacks(timeoutRunnable);
    }
  }

  public void requestTimeOut() {
    // 10 * 1000 ms is a ten-second delay; removeCallbacks in removeTimeOut clears every pending
    // copy of this runnable.
    handler.postDelayed(timeoutRunnable, 10 * 1000);
  }

  @Override
  public void showErrMessage(Throwable error) {
    // The Throwable's content is not shown; while an activity is reachable the user sees only the
    // fixed request-failure text.
    if (getmActivity() != null) {
      dismissLoading();
      ToastUtil.showShort(getResources().getString(R.string.request_fail_name));
    }
  }

  @Override
  public void showLoading() {
    showLoading(getResources().getString(R.string.dialog_loading));
  }

  @Override
  public void showLoading(String loadingText) {
    // Checks both the activity and the fragment's attachment, because requireActivity throws when
    // the fragment is not attached.
    if (getActivity() != null && !getActivity().isDestroyed() && isAdded() && !isDetached()) {
      LoadingDialog.show(requireActivity(), loadingText);
    }
  }

  /**
   * Wraps the single device id in a one-element list for the V2 header, sends it to reportRate
   * with an empty second map, and ties the request to this fragment.
   */
  public void uploadRate(String devId) {
    List<String> deviceIds = new ArrayList<>();
    deviceIds.add(devId);
    CloudApiV2 cloudApiV2 = RequestUtils.createMainApi(CloudApiV2.class);
    Map paramsMap = new HashMap<>();
    paramsMap.put("header", HeaderHelper.getV2Header(deviceIds));
    RxRequestUtils.request(BaseFragment.this,
        cloudApiV2.reportRate(RequestUtils.createRequestBody(paramsMap), new HashMap<>()),
        new DefaultRequestListener<NewBaseHeader>() {
          @Override
          public void onSuccess(NewBaseHeader data) {

          }
        });
  }

  public void toShareDeviceActivity(NewDeviceInfo devinfo) {
    // The result is tagged with SHARE_DEVICE_REQUEST_CODE (0x16, which is 22) so it can be matched
    // when it returns.
    Router.toShareDeviceActivityForResult(requireActivity(), devinfo, SHARE_DEVICE_REQUEST_CODE);
  }

  public void toMsgListActivity(NewDeviceInfo devinfo) {
    Router.toMsgListActivity(mActivity, devinfo);
  }

}
