/*
 * Shows the user's chosen cameras as a horizontally paged grid of live-video cells, four cells per
 * page or one cell per page, and starts, pauses and stops streams as the visible page changes.
 * Pages come from FourPicsPresenterImpl through a row key. Each row becomes one MonitorData cell
 * per selected screen number, and each is registered with the shared four-camera service. selPos
 * marks the current page, and every way of moving (arrows, snapping scroll, mode toggle) follows
 * the same order: stop the old page, move selPos, refresh the arrows through showPreNextPage, then
 * start the new page. Before a cell streams, isFliterDev may show a status instead, and for reboot
 * or card-switch states it starts a countdown that polls device detail. A side popup lists all
 * devices, saves which of them are shown here, and then reloads page one.
 */
package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.PtzPosition;
import com.belvirex.androidmysdk.live.iface.FourCameraServiceInterface;
import com.belvirex.androidmysdk.live.iface.MYPreConnectInterface;
import com.belvirex.androidmysdk.live.listener.FourCameraEventListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.AccountManager;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.ScreenUtils;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.databinding.ActivityFourPictureBinding;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPopupWindowRight;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.SingleItemScrollGridLayoutManager;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.SpacingItemDecoration;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.StartSnapHelper;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.adapter.FourPicsAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.FourPicsResponse;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.SaveUserMultiScreenRequest;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.MonitorData;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.utils.DataUtils;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraStatusView;
import com.belvirex.qiaoanzhilian.ui.activity.play.float_window.RomUtils;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.CUCardInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceDetailResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.FlowCardInfo;
import com.warkiz.widget.SizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives two kinds of presenter result: getUserMultiScreenResult fills the cells shown on this
 * screen, and getUserAllMultiScreenResult fills the device-selection popup. Each result carries a
 * next-start row key that drives the paging.
 */
public class FourPicturesActivity extends BaseActivity implements FourPicsPresenterImpl.GetUserMultiScreenResultCallBack, FourPicsPresenterImpl.getUserAllMultiScreenResultCallBack {
    private String TAG = "FourPicturesActivity";

    public ActivityFourPictureBinding binding;
    /**
     * True for the four-cell page layout and false for one cell per page. getCurrentSelDevices,
     * getCurrentSelMonitorDatas, getCurrentSelMonitors and the arrow steps all read it, so
     * toggling it changes which cells count as the current page.
     */
    private boolean isFourPic = true;

    private int firstCompletePos = 0;
    private int lastCompletePos = 0;
    /**
     * When true, the next page result resets selPos to 0 and starts playback, then clears itself.
     * It starts as true and is set again after a selection is saved, so only a fresh load jumps
     * back to the first cell.
     */
    private boolean refresh = true;
    /**
     * Adapter index of the current page. In four-cell mode it is the page's first cell (a multiple
     * of 4, such as 0, 4 or 8); in single mode it is the one visible cell. Arrows, scroll settling
     * and the mode toggle all rewrite it.
     */
    private int selPos = 0;
    /**
     * Last horizontal scroll delta larger than 5 px in size. Its sign tells the child-attach
     * listener whether to preconnect the four positions before or after a newly attached cell.
     */
    private int scroll_dx = 0;
    private SingleItemScrollGridLayoutManager singleItemScrollGridLayoutManager;
    private FourPicsAdapter adapter;
    /**
     * One entry per grid cell, in display order. The adapter receives this list through setData.
     * Because DataUtils calls can replace it with a new list, adapter.setData has to follow any
     * such reassignment.
     */
    private List<MonitorData> monitorDatas = new ArrayList<>();
    /**
     * Rows of the devices chosen for this screen, built up across the pages loaded so far and
     * cleared when page one is reloaded.
     */
    private List<FourPicsResponse.DataDTO.RowsDTO> myFourPicsList = new ArrayList<>();
    /**
     * Rows of every device shown in the selection popup, built up across its pages and cleared
     * when its page one arrives.
     */
    private List<FourPicsResponse.DataDTO.RowsDTO> allFourPicsList = new ArrayList<>();
    /**
     * Paging key for this screen's cells. null asks for page one and makes the result drop all
     * existing cells; "0" is treated as meaning no further page exists.
     */
    private String fourPicNextStartRowKey;
    private FourPicsPopupWindowRight fourPicsPopupWindowRight;
    private FourPicsPresenterImpl fourPicsPresenterImpl = new FourPicsPresenterImpl();

    /**
     * Paging key for the selection popup. null requests its first page and clears allFourPicsList
     * on arrival; empty or "0" stops load-more.
     */
    private String selDevNextStartRowKey;
    /**
     * Select-all intent sent with a save: "Y", "N", or empty or null for none. It is reset to null
     * after each save completes.
     */
    private String allSelected;

    /**
     * Devices started by the latest startPlay. stopPlay stops exactly these devices, whatever
     * position it is passed, so stopPlay must run before startPlay moves to a new page.
     */
    private List<MYDeviceInfo> currentSelDevices = new ArrayList<>();
    private StartSnapHelper startSnapHelper;
    /**
     * Devices whose reboot countdown is already running. isFliterDev checks this set so it does
     * not start a second timer for a device that shows up in several cells.
     */
    private CopyOnWriteArrayList<MYDeviceInfo> rebootSelDevices = new CopyOnWriteArrayList<>();
    /**
     * Devices whose card-switch countdown is already running; plays the same role as
     * rebootSelDevices for limit level 2.
     */
    private CopyOnWriteArrayList<MYDeviceInfo> dataCardSwitchSelDevices = new CopyOnWriteArrayList<>();

    private FourCameraServiceInterface fourCameraService;
    /**
     * Devices already started during the current startPlay loop. It stops a device that fills
     * several cells (several channels) from being started more than once.
     */
    private List<MYDeviceInfo> startPlayDevices = new ArrayList<>();
    private MYPreConnectInterface mPreConnectService;

    /**
     * Video monitors kept at the same indices as monitorDatas. The whole list is handed to the
     * service through setFourMonitors, and removals have to hit both lists at the same index.
     */
    private List<MYVideoMonitor> myVideoMonitors;
    private List<MYVideoMonitor> currentSelMonitors = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Guards against sending overlapping page requests. acceptRight is cleared when a next-page
     * request goes out and set again when a page result arrives or when there is no next page.
     */
    private boolean acceptLeft = true;
    private boolean acceptRight = true;
    /**
     * Device RAM in MB. A value of 0 turns off the RAM-based model filter in isFliterDev.
     */
    private long totalRamMb;

    /**
     * RAM threshold in MB below which devices flagged for model filtering are not streamed. With
     * the stored default "6.0" it is 6.0 × 1024 = 6144 MB.
     */
    private float FLITER_PHONE_RAM_MB = 6 * 1024f; //默认6gb
    /**
     * True only until the first onResume, so that the first resume does not start playback; the
     * first play comes from the page-one result instead.
     */
    private boolean firstCreate;

    private final long LIMIT_TOTAL_TIME = 5 * 60 * 1000L;
    private final long REBOOT_LOW_LIMIT_TIME = 59 * 1000L;
    private final long interval = 60 * 1000L;

    /**
     * Toggles between four-cell and single-cell mode and keeps the same content in view. position
     * is the tapped or current cell. The page is paused before isFourPic flips, because
     * getCurrentSelDevices reads isFourPic to decide which devices belong to the page.
     */
    private void changeOneOrFourPic(int position, boolean onlyChange) {
        LogUtils.d(TAG, "[changeOneOrFourPic] 切换前 position:" + position + ",clickFullScreen:" + onlyChange + ",isFourPic:" + isFourPic + ",selPos:" + selPos);
        // On the last loaded page, the list is run through DataUtils.dealShowPlusData with the
        // mode as it was before the toggle, so it fits the layout being switched to.
        if ("0".equals(fourPicNextStartRowKey)) {
            monitorDatas = DataUtils.dealShowPlusData(monitorDatas, isFourPic);
        }
        //暂停播放
        pausePlay(selPos);
        isFourPic = !isFourPic;
        //显示切换四画面单画面UI
        showPicsUi();
        adapter.setFourPic(isFourPic);
        if (isFourPic) {
            singleItemScrollGridLayoutManager.setSpanCount(2);
            // Rounds down to the first cell of its four-cell page. For example, position 6 gives 6
            // / 4f = 1.5, which truncates to 1, times 4 = 4.
            selPos = (int) (position / 4f) * 4;
        } else {
            singleItemScrollGridLayoutManager.setSpanCount(1);
            selPos = position;
        }
        showPreNextPage();
        // Every item is rebound so the adapter can re-measure the cells for the new layout.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        LogUtils.d(TAG, "[changeOneOrFourPic] 切换后 isFourPic:" + isFourPic + ",selPos:" + selPos + ",scrollToPositionWithOffset:" + selPos);
        // Posted so the scroll runs after the span-count change has been laid out.
        binding.rvFourPicture.post(() -> {
            singleItemScrollGridLayoutManager.scrollToPositionWithOffset(selPos, 0);
        });
        //恢复当前选中分屏的播放
        resumePlay(selPos);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_four_picture);
        AppUtil.keepScreenOn(this);
        // The RAM threshold comes from shared preferences in GB, with "6.0" as the default. A
        // value that fails to parse leaves the 6 GB field default in place.
        String lowestRamForMultiCamera = SharedPrefsManager.getString("lowestRamForMultiCamera", "6.0");
        try {
            FLITER_PHONE_RAM_MB = Float.parseFloat(lowestRamForMultiCamera) * 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "[onCreate] FLITER_PHONE_RAM_MB:" + FLITER_PHONE_RAM_MB);
        firstCreate = true;
        fourCameraService = LiveServiceFactory.getFourCameraService();
        LogUtils.d(TAG, "[onCreate] destroy0");
        // Destroyed straight after it is obtained and before any listener, monitor or device is
        // set, so this screen starts from the service's reset state.
        fourCameraService.destroy();
        LogUtils.d(TAG, "[onCreate] destroy1");
        mPreConnectService = LiveServiceFactory.getPreConnectService();

        totalRamMb = RomUtils.getTotalRamMb(this);
        LogUtils.d(TAG, "[onCreate] totalRamMb:" + totalRamMb);
        setFullScreen(this);
        // initViews creates the adapter before initData asks for page one, because the page result
        // calls adapter.setData and scrollToPositionWithOffset.
        initEvents();
        initViews();
        initData();
    }

    private void initEvents() {
        // Back first returns from single-cell to four-cell mode; it closes the screen only when
        // already in four-cell mode.
        binding.ivBack.setOnClickListener(v -> {
            if (!isFourPic) {
                //切换成四画面
                changeOneOrFourPic(selPos, false);
            } else {
                finish();
            }
        });

        binding.ivPic.setOnClickListener(v -> {
            changeOneOrFourPic(selPos, false);
        });
        binding.ivLeft.setOnClickListener(v -> {
            LogUtils.d(TAG, "[ivLeft] 点击前 selPos:" + selPos + ",isFourPic:" + isFourPic + ",dataSize:" + monitorDatas.size());
            // Nothing before the first page; selPos 0 cannot move left.
            if (selPos <= 0) {
                LogUtils.d(TAG, "[ivLeft] 已在顶部，忽略");
                return;
            }
            int oldPos = selPos;
            // Steps one page back: 4 cells in four-cell mode, 1 in single mode. For example, 8
            // becomes 4.
            selPos = isFourPic ? selPos - 4 : selPos - 1;
            showPreNextPage();
            binding.rvFourPicture.post(() -> {
                singleItemScrollGridLayoutManager.scrollToPositionWithOffset(selPos, 0);
            });
            LogUtils.d(TAG, "[ivLeft] 点击后 selPos:" + selPos + ",scrollToPositionWithOffset:" + selPos);
            // oldPos can lie past the end of the data after a list reload shortened it. Stopping
            // is skipped in that case, while the new page still starts.
            if (oldPos < monitorDatas.size()) {
                stopPlay(oldPos);
            }
            startPlay(selPos);

        });
        binding.ivRight.setOnClickListener(v -> {
            LogUtils.d(TAG, "[ivRight] 点击前 selPos:" + selPos + ",isFourPic:" + isFourPic + ",dataSize:" + monitorDatas.size());
            // Only a selPos inside the data can advance. The step may land selPos at or past size,
            // and startPlay then finds no devices there.
            if (selPos < 0 || selPos >= monitorDatas.size()) {
                LogUtils.d(TAG, "[ivRight] 已在底部或越界，忽略");
                return;
            }
            int oldPos = selPos;
            // Steps one page forward: 4 cells in four-cell mode, 1 in single mode. For example, 4
            // becomes 8.
            selPos = isFourPic ? selPos + 4 : selPos + 1;
            showPreNextPage();
            binding.rvFourPicture.post(() -> {
                singleItemScrollGridLayoutManager.scrollToPositionWithOffset(selPos, 0);
            });
            LogUtils.d(TAG, "[ivRight] 点击后 selPos:" + selPos + ",scrollToPositionWithOffset:" + selPos);
            stopPlay(oldPos);
            startPlay(selPos);
        });
        binding.ivChooseDev.setOnClickListener(v -> {
            selDevClick();
        });
        binding.tvChooseDev.setOnClickListener(v -> {
            selDevClick();
        });
        // Dismissing the guide stores false under the same key that showGuide reads, so the guide
        // is not shown again.
        binding.guideGotIt.setOnClickListener(v -> {
            binding.guideLayout.setVisibility(View.GONE);
            SharedPrefsManager.putBoolean("showFourPicsGuide_Home", false);
        });
        // Every service event comes with a video monitor, which is matched to its cell by
        // reference through getMonitorData. Events for monitors that no longer belong to a cell
        // are dropped.
        fourCameraService.setFourCameraEventListener(new FourCameraEventListener() {
            @Override
            public void onMonitorLoading(@NonNull MYDeviceInfo myDeviceInfo, @NonNull MYVideoMonitor myVideoMonitor) {
                MonitorData monitorData = getMonitorData(myVideoMonitor);
                if (monitorData == null) {
                    return;
                }
                LogUtils.d(TAG, "onMonitorLoading:" + myDeviceInfo.getDeviceName() + "," + myDeviceInfo.getDeviceId());
                CameraStatusView cameraStatusView = monitorData.getCameraStatusView();
                if (cameraStatusView != null) {
                    cameraStatusView.showLoading(true);
                }
            }

            @Override
            public void onMonitorReady(@NonNull MYDeviceInfo myDeviceInfo, @NonNull MYVideoMonitor myVideoMonitor) {
                MonitorData monitorData = getMonitorData(myVideoMonitor);
                if (monitorData == null) {
                    return;
                }
                LogUtils.d(TAG, "onMonitorReady:" + myDeviceInfo.getDeviceName() + "," + myDeviceInfo.getDeviceId());
                CameraStatusView cameraStatusView = monitorData.getCameraStatusView();
                if (cameraStatusView != null) {
                    cameraStatusView.showLoading(false);
                }

                // Applies or clears the image filter once the stream is ready, following the
                // cell's stored filter flag.
                if (monitorData.isFilterOpen()) {
                    openFliter(monitorData);
                } else {
                    closeFliter(monitorData);
                }
            }

            @Override
            public void onMonitorRemove(@NonNull MYDeviceInfo myDeviceInfo, @NonNull MYVideoMonitor myVideoMonitor) {
                LogUtils.e(TAG, "onMonitorRemove:" + myDeviceInfo.getDeviceName());
            }

            @Override
            public void onMonitorTimeout(@NonNull MYDeviceInfo myDeviceInfo, @NonNull MYVideoMonitor myVideoMonitor) {
                MonitorData monitorData = getMonitorData(myVideoMonitor);
                if (monitorData == null) {
                    return;
                }
                LogUtils.d(TAG, "onMonitorTimeout:" + myDeviceInfo.getDeviceName() + "," + myDeviceInfo.getDeviceId());
                CameraStatusView cameraStatusView = monitorData.getCameraStatusView();
                if (cameraStatusView != null) {
                    // Masks off the alpha byte and formats the rest as six hex digits. A color of
                    // 0xFF1E90FF, for example, becomes "#1E90FF" for the HTML font tag.
                    String colorString = String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.mainThemeColor));
                    cameraStatusView.showTimeOut(true, Html.fromHtml("<font color=#999999>" + getResources().getString(R.string.net_time_out) + "</font> <font color=" + colorString + ">" + getResources().getString(R.string.reload) + "</font>"), false, true);
                }
            }

            @Override
            public void onSoundEnable(@NonNull MYDeviceInfo myDeviceInfo, boolean enable) {

            }

            @Override
            public void onPtzPositionResult(@NonNull MYDeviceInfo myDeviceInfo, @NonNull MYVideoMonitor myVideoMonitor, @NonNull PtzPosition ptzPosition) {

            }
        });
        // Preconnects the devices around each newly attached cell, a span of five positions in the
        // scroll direction: from p-4 to p when scrolling back, otherwise from p to p+4. preConnect
        // does nothing if that span runs outside the data.
        binding.rvFourPicture.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                int adapterPosition = binding.rvFourPicture.getChildAdapterPosition(view);
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    if (scroll_dx < 0) {
                        LogUtils.d(TAG, "preConnect fromPos:" + (adapterPosition - 4) + ",toPos:" + adapterPosition + ",scroll_dx:" + scroll_dx);
                        preConnect(adapterPosition - 4, adapterPosition);
                    } else {
                        LogUtils.d(TAG, "preConnect fromPos:" + adapterPosition + ",toPos:" + (adapterPosition + 4) + ",scroll_dx:" + scroll_dx);
                        preConnect(adapterPosition, adapterPosition + 4);
                    }

                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    private void initViews() {
        initRecyclerView();
        showGuide();
    }

    private void showGuide() {
        // The guide is shown until it is dismissed; true is the default when the key has never
        // been written.
        boolean showGuide = SharedPrefsManager.getBoolean("showFourPicsGuide_Home", true);
        if (showGuide) {
            binding.guideLayout.setVisibility(View.VISIBLE);
            Glide.with(this).asGif().load(R.drawable.four_pic_scroll).into(binding.guideIv);
        }
    }

    private void initData() {
        LogUtils.d(TAG, "[initData] fourPicNextStartRowKey:" + fourPicNextStartRowKey);
        // The monitor list is created here before the first request so getUserMultiScreenResult
        // can clear it and add to it.
        myVideoMonitors = new ArrayList<>();
        fourPicsPresenterImpl.getUserMultiScreen(fourPicNextStartRowKey, this);
    }

    private void showPicsUi() {
        binding.ivPic.setImageDrawable(getResources().getDrawable(isFourPic ? R.mipmap.change_video_one : R.mipmap.change_video_four));
        binding.tvPic.setText(getResources().getString(isFourPic ? R.string.one_picture : R.string.mult_picture));
    }

    private FourPicsPopupWindowRight popupWindow;

    /**
     * Builds the popup once and reuses it afterwards. The listener is set again on every call;
     * width and list only take effect on the first creation, and later data arrives through
     * notifyDataSetChange.
     */
    public FourPicsPopupWindowRight getSelectWindow(Context context, int width, List<FourPicsResponse.DataDTO.RowsDTO> list) {
        if (popupWindow == null) {
            popupWindow = new FourPicsPopupWindowRight(context, width, list, totalRamMb, FLITER_PHONE_RAM_MB);
        }
        popupWindow.setOnClickListener(new FourPicsPopupWindowRight.onClickListener() {
            @Override
            public void setOnLoadMore() {
                // With no further popup page, load-more is stopped and a toast is shown after 1 s,
                // rather than sending a request.
                if (TextUtils.isEmpty(selDevNextStartRowKey) || "0".equals(selDevNextStartRowKey)) {
                    new Handler().postDelayed(() -> {
                        if (fourPicsPopupWindowRight != null) {
                            fourPicsPopupWindowRight.setLoadMoreFalse();
                        }
                        ToastUtil.showToast(getResources().getString(R.string.not_more_data));
                    }, 1000);
                } else {
                    fourPicsPresenterImpl.getUserAllMultiScreen(selDevNextStartRowKey, FourPicturesActivity.this, false);
                }
            }

            @Override
            public void setOnRefrsh() {
                // Reloads the popup from its first page; the null key makes the result clear
                // allFourPicsList.
                selDevNextStartRowKey = null;
                fourPicsPresenterImpl.getUserAllMultiScreen(selDevNextStartRowKey, FourPicturesActivity.this, false);
            }

            @Override
            public void setOnCancel() {
                popupWindow.dismiss();
                binding.setShowSelDevBg(false);
            }

            // Applies the popup selection. It dismisses the popup, logs the lists, then works out
            // either select-all intent or per-device changes, saves them, and reloads this screen
            // from page one.
            @Override
            public void setOnComfirm(List<FourPicsResponse.DataDTO.RowsDTO> selDevs, List<FourPicsResponse.DataDTO.RowsDTO> canSelectmMore, List<FourPicsResponse.DataDTO.RowsDTO> canCancle, List<String> clickDeviceIds) {
                popupWindow.dismiss();
                binding.setShowSelDevBg(false);

                StringBuffer stringBuffer = new StringBuffer();
                if (selDevs != null) {
                    for (FourPicsResponse.DataDTO.RowsDTO selDev : selDevs) {
                        stringBuffer.append("selDev:" + selDev + "\n");
                    }
                }
                if (canSelectmMore != null) {
                    for (FourPicsResponse.DataDTO.RowsDTO rowsDTO : canSelectmMore) {
                        stringBuffer.append("addDev:" + rowsDTO + "\n");
                    }
                }
                if (canCancle != null) {
                    for (FourPicsResponse.DataDTO.RowsDTO rowsDTO : canCancle) {
                        stringBuffer.append("removeDev:" + rowsDTO + "\n");
                    }
                }
                LogUtils.d(TAG, stringBuffer.toString());

                // Nothing is saved when the popup passed no selection list.
                if (selDevs == null || selDevs.isEmpty()) {
                    return;
                }
                allSelected = fourPicsPopupWindowRight.getAllSelStatus();
                List<SaveUserMultiScreenRequest> saveList = new ArrayList<>();
                List<SaveUserMultiScreenRequest> unSaveList = new ArrayList<>();

                // With no explicit select-all choice in the popup, the server's flag on the first
                // row is mapped: "true" becomes "Y" and "false" becomes "N". Anything else,
                // including a null flag that String.valueOf turns into "null", becomes "". A
                // select-all shown in the popup then overrides this with "Y".
                if (allSelected == null) {
                    //用服务端返回的全选状态
                    String firstAllSel = String.valueOf(selDevs.get(0).getAllSelected());
                    switch (firstAllSel) {
                        case "true":
                            firstAllSel = "Y";
                            break;

                        case "false":
                            firstAllSel = "N";
                            break;

                        default:
                            firstAllSel = "";
                            break;
                    }
                    allSelected = fourPicsPopupWindowRight.isSelectAll() ? "Y" : firstAllSel;
                }
                // With no select-all intent, only the rows the popup reports as newly added or
                // removed are sent.
                if (allSelected == null || TextUtils.isEmpty(allSelected)) {
                    //用户没有选择全选或者全不选的意图，则走正常逻辑，只下发改变项
                    saveList = DataUtils.getSaveRequestList(canSelectmMore);
                    unSaveList = DataUtils.getSaveRequestList(canCancle);
                } else {
                    //用户选择全选或者全不选后，对齐当前设备列表选择，其他均为反选
                    if ("N".equals(allSelected)) {
                        saveList = DataUtils.getSaveRequestList(DataUtils.selectDevs(selDevs, true));
                    } else if ("Y".equals(allSelected)) {
                        unSaveList = DataUtils.getSaveRequestList(DataUtils.selectDevs(selDevs, false));
                    }
                }
                // An empty change set with no select-all intent needs no request.
                if (saveList.isEmpty() && unSaveList.isEmpty() && (allSelected == null || TextUtils.isEmpty(allSelected))) {
                    return;
                }

                // After the save, whatever its result code, the popup's select-all state is reset
                // and on success updated. Paging is then reset and page one is reloaded with
                // refresh set, so playback starts again at cell 0.
                fourPicsPresenterImpl.saveUserMultiScreenList(saveList, allSelected, unSaveList, (code, message) -> {
                    if (fourPicsPopupWindowRight != null) {
                        fourPicsPopupWindowRight.setAllSelStatus(null);
                        if ("0".equals(code) && "Y".equals(allSelected)) {
                            fourPicsPopupWindowRight.showAllSel(true);
                        } else if ("0".equals(code) && "N".equals(allSelected)) {
                            fourPicsPopupWindowRight.showAllSel(false);
                        }
                    }
                    ToastUtil.showToast(getResources().getString("0".equals(code) ? R.string.save_succes : R.string.save_fail));
                    refresh = true;
                    fourPicNextStartRowKey = null;
                    allSelected = null;
                    fourPicsPresenterImpl.getUserMultiScreen(fourPicNextStartRowKey, FourPicturesActivity.this);
                });
            }
        });
        return popupWindow;
    }

    private void initRecyclerView() {
        // A horizontal grid with span 2 gives four cells per page; changeOneOrFourPic switches the
        // span to 1 for single mode.
        singleItemScrollGridLayoutManager = new SingleItemScrollGridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false);

        binding.rvFourPicture.addItemDecoration(new SpacingItemDecoration(3, getResources().getColor(R.color.black)));
        binding.rvFourPicture.setLayoutManager(singleItemScrollGridLayoutManager);
        binding.rvFourPicture.setHasFixedSize(true);

        // The cells are sized from the screen width minus 56 dp and the full screen height. The
        // RAM values are passed so the adapter can apply the same model filter.
        adapter = new FourPicsAdapter(this, monitorDatas, ScreenUtils.getAppScreenWidth(this) - SizeUtils.dp2px(this, 56), ScreenUtils.getAppScreenHeight(this), isFourPic, totalRamMb, FLITER_PHONE_RAM_MB);
        binding.rvFourPicture.setAdapter(adapter);

        // StartSnapHelper snaps pages into place. The SETTLING and IDLE states it produces drive
        // the page detection in the scroll listener.
        startSnapHelper = new StartSnapHelper();
        startSnapHelper.attachToRecyclerView(binding.rvFourPicture);

        adapter.setOnListener(new FourPicsAdapter.OnListener() {


            @Override
            public void clickAddDevice(int pos) {
                LogUtils.d(TAG, "clickAddDevice, position:" + pos);
                selDevClick();
            }

            @Override
            public void clickEnterPlay(int pos, String devId) {
                // Fast repeated taps are ignored. Cells in a reboot or card-switch state do not
                // open the player; otherwise device detail is loaded and then the player page is
                // opened.
                if (CommonUtil.isFastClick()) {
                    return;
                }
                LogUtils.d(TAG, "clickEnterPlay, deviceId:" + devId);
                if (DataUtils.isRebootDevice(monitorDatas.get(pos)) || DataUtils.isDataCardSwitchDevice(monitorDatas.get(pos))) {
                    return;
                }
                showLoading(getResources().getString(R.string.dialog_loading));
                queryDeviceDetail(devId, 0, true);
            }

            @Override
            public void clickFullScreen(int pos) {
                // Same guards as clickEnterPlay, followed by a mode toggle centred on the tapped
                // cell.
                if (CommonUtil.isFastClick()) {
                    return;
                }
                LogUtils.d(TAG, "clickFullScreen, position:" + pos);
                if (DataUtils.isRebootDevice(monitorDatas.get(pos)) || DataUtils.isDataCardSwitchDevice(monitorDatas.get(pos))) {
                    return;
                }
                changeOneOrFourPic(pos, true);
            }

        });

        // Works out the current page after a snapping scroll ends and moves playback there. The
        // first state is DRAGGING, which clears settling and the per-scroll flag. SETTLING sets
        // settling. IDLE then runs the page check only if a settle took place.
        binding.rvFourPicture.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 四画面滑动停止后，按左上角item重新定位当前页并切换播放
            private void checkTopLeftAfterSettle() {
                // Runs at most once per scroll and only once scrolling has stopped.
                if (hasLoggedTopLeftForCurrentScroll || binding.rvFourPicture.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                RecyclerView.LayoutManager manager = binding.rvFourPicture.getLayoutManager();
                if (!(manager instanceof GridLayoutManager)) {
                    return;
                }
                GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                // Falls back to the first partly visible cell when no cell is fully visible.
                int firstPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstPosition == RecyclerView.NO_POSITION) {
                    firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
                }
                if (firstPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Rounds down to the page's first cell; for example, 9 / 4 * 4 = 8.
                int topLeftPos = firstPosition / 4 * 4;
                LogUtils.e(TAG, "四宫格滑动停止，左上角item position:" + topLeftPos);
                hasLoggedTopLeftForCurrentScroll = true;
                // Playback moves only when the page really changed. The new page starts after 200
                // ms, following the stop of the old one.
                if (selPos != topLeftPos) {
                    LogUtils.e(TAG, "四宫格滑动停止，暂停播放position:" + selPos);
                    stopPlay(selPos);
                    selPos = topLeftPos;
                    showPreNextPage();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(TAG, "四宫格滑动停止，开始播放position:" + selPos);
                            startPlay(selPos);
                        }
                    }, 200);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                GridLayoutManager layoutManager = (GridLayoutManager) binding.rvFourPicture.getLayoutManager();

                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动停止
                    if (isFourPic) {
                        // The check is delayed 50 ms so the layout has settled before positions
                        // are read.
                        if (!hasLoggedTopLeftForCurrentScroll && settling) {
                            handler.postDelayed(() -> checkTopLeftAfterSettle(), 50);
                        }
                    } else {
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        // In single mode, an idle state that no settle came before is ignored.
                        if (!settling) {
                            return;
                        }
                        lastCompletePos = layoutManager.findLastVisibleItemPosition();
                        firstCompletePos = firstVisible;
                        if (firstCompletePos == RecyclerView.NO_POSITION || lastCompletePos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Single mode takes the last visible cell as the new page; if it matches
                        // selPos, nothing happens.
                        if (lastCompletePos == selPos) {
                            return;
                        }
                        LogUtils.e(TAG, "单画面滑动停止，暂停播放position:" + selPos);
                        stopPlay(selPos);
                        selPos = isFourPic ? (lastCompletePos - 3) : lastCompletePos;
                        showPreNextPage();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(TAG, "单画面滑动停止，FirstCompleteVisible:" + firstCompletePos + ",LastCompletelyVisible:" + lastCompletePos + ",开始播放position:" + selPos);
                                startPlay(selPos);
                            }
                        }, 200);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A new drag starts a new scroll cycle, so the per-scroll flags are reset.
                    settling = false;
                    hasLoggedTopLeftForCurrentScroll = false;
                    firstCompletePos = layoutManager.findFirstVisibleItemPosition();
                    LogUtils.d(TAG, "[scroll] SCROLL_STATE_DRAGGING firstVisible:" + firstCompletePos);
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    settling = true;
                    int firstCompleteVisible = layoutManager.findFirstVisibleItemPosition();
                    int lastCompletelyVisible = layoutManager.findLastVisibleItemPosition();
                    LogUtils.d(TAG, "[scroll] SCROLL_STATE_SETTLING firstVisible:" + firstCompleteVisible + ",lastVisible:" + lastCompletelyVisible);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 获取布局管理器
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 只记录明显的滑动方向
                if (dx > 5 || dx < -5) {
                    // Tiny deltas are not stored, so jitter does not flip the preconnect direction
                    // used when cells attach.
                    scroll_dx = dx;
                }

                // 获取第一个可见项的位置
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // 获取最后一个可见项的位置
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // 获取 RecyclerView 的 item 总数
                int totalItemCount = layoutManager.getItemCount();

                LogUtils.e(TAG, "左拉刷新, firstVisiblePosition:" + firstVisiblePosition);
                if (firstVisiblePosition == 0) {
                    if (dx > 5) {
                        View firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition);
                        if (firstVisibleView != null) {
                            LogUtils.e(TAG, "左拉刷新, firstVisibleView.getLeft():" + firstVisibleView.getLeft() + ",dx:" + dx);
                        }
                    }
                }

                // When the list's final item is visible, the scroll delta is below -5 and the
                // item's right edge lies within the list width, onScrollToRight is called.
                // acceptRight keeps repeated calls from stacking requests.
                if (lastVisibleItemPosition == totalItemCount - 1) {
                    if (dx < -5) {
                        View lastVisibleView = layoutManager.findViewByPosition(lastVisibleItemPosition);
                        if (lastVisibleView != null) {
                            LogUtils.e(TAG, "右拉加载更多, lastVisibleView.getRight():" + lastVisibleView.getRight() + ",recyclerView.getWidth():" + recyclerView.getWidth() + ",dx:" + dx);
                            if (lastVisibleView.getRight() <= recyclerView.getWidth()) {
                                onScrollToRight();
                                LogUtils.e(TAG, "右拉加载更多");
                            }
                        }
                    }
                }


            }
        });
    }

    private void onScrollToLeft() {
        if (!acceptLeft) {
            LogUtils.w(TAG, "不处理左滑刷新逻辑");
            return;
        }
        LogUtils.e(TAG, "处理左滑刷新逻辑");
        acceptLeft = false;
        fourPicNextStartRowKey = null;
        fourPicsPresenterImpl.getUserMultiScreen(fourPicNextStartRowKey, FourPicturesActivity.this);
    }

    /**
     * Asks for the next page of cells unless a request is already pending. With no key or key "0",
     * acceptRight is set again after 100 ms and a no-more-devices toast is shown.
     */
    private void onScrollToRight() {
        if (!acceptRight) {
            LogUtils.w(TAG, "不处理加载更多逻辑");
            return;
        }
        LogUtils.e(TAG, "处理加载更多逻辑");
        acceptRight = false;
        if (TextUtils.isEmpty(fourPicNextStartRowKey) || "0".equals(fourPicNextStartRowKey)) {
            new Handler().postDelayed(() -> {
                acceptRight = true;
                ToastUtil.showToast(getResources().getString(R.string.not_more_devices));
            }, 100);
        } else {
            fourPicsPresenterImpl.getUserMultiScreen(fourPicNextStartRowKey, FourPicturesActivity.this);
        }
    }

    private boolean settling;
    private boolean hasLoggedTopLeftForCurrentScroll;

    /**
     * Asks the preconnect service to check every device in cells fromPos through toPos inclusive.
     * Cells with no device are skipped.
     */
    private void preConnect(int fromPos, int toPos) {
        if (adapter == null) {
            return;
        }
        for (int i = fromPos; i <= toPos; i++) {
            // If the range runs outside the data, it returns before touching any cell, so no
            // partial preconnect happens.
            if (fromPos < 0 || toPos >= adapter.getItemCount()) {
                return;
            }
            MYDeviceInfo myDeviceInfo = adapter.getData().get(i).getMyDeviceInfo();
            if (myDeviceInfo != null) {
                mPreConnectService.checkAndPreConn(myDeviceInfo.getDeviceId());
            }
        }
    }

    /**
     * Handles one page of this screen's cells. It expects data and its rows to be non-null.
     */
    @Override
    public void getUserMultiScreenResult(String nextStartRowKey, FourPicsResponse.DataDTO data) {
        LogUtils.d(TAG, "[getUserMultiScreenResult] nextStartRowKey:" + nextStartRowKey + ",rows:" + (data != null && data.getRows() != null ? data.getRows().size() : 0) + ",refresh:" + refresh);
        // A null key means this is page one: every current device is removed from the service, and
        // the row, cell and monitor lists are cleared before the new rows are added.
        if (fourPicNextStartRowKey == null) {
            if (!monitorDatas.isEmpty()) {
                for (MonitorData md : monitorDatas) {
                    fourCameraService.removeDevice(md.getMyDeviceInfo());
                }
            }
            myFourPicsList.clear();
            monitorDatas.clear();
            myVideoMonitors.clear();
        }
        fourPicNextStartRowKey = nextStartRowKey;
        // An empty selection after this page sends an all-devices query with
        // justCheckFourPicSupport set, which only shows a toast if no device supports the
        // multi-picture view.
        myFourPicsList.addAll(data.getRows());
        if (myFourPicsList.isEmpty()) {
            //没有已选的四画面设备时，查询所有设备，以判断是否支持四画面
            fourPicsPresenterImpl.getUserAllMultiScreen(null, this, true);
        }
        addMonitorData(data.getRows(), null);

        // On the last page, DataUtils.addShowPlusData adjusts the cell list for the current mode,
        // and the adjusted list is what the adapter receives next.
        if ("0".equals(fourPicNextStartRowKey)) {
            monitorDatas = DataUtils.addShowPlusData(monitorDatas, isFourPic);
        }
        adapter.setData(monitorDatas);
        // Only a refresh load resets to the first cell and starts playback. Later pages only
        // extend the list and leave the playing page alone.
        if (refresh && !isDestroyed()) {
            selPos = 0;
            LogUtils.d(TAG, "[getUserMultiScreenResult] 首次加载 selPos:" + selPos + ", monitorDatas.size:" + monitorDatas.size());
            startPlay(selPos);
            refresh = false;
        }

        showPreNextPage();

        // Posted so the scroll to selPos happens after the adapter's new data has been laid out.
        binding.rvFourPicture.post(() -> {
            singleItemScrollGridLayoutManager.scrollToPositionWithOffset(selPos, 0);
        });
        // Both request guards are opened again now that the result has arrived.
        acceptRight = true;
        acceptLeft = true;
    }

    /**
     * Turns rows into cells. Each row gives one MonitorData per selected screen number, all
     * sharing one MYDeviceInfo, each with its own monitor and status view. With addDevs null or
     * empty, the cells are appended, so one device's cells end up next to each other.
     */
    private void addMonitorData(List<FourPicsResponse.DataDTO.RowsDTO> selDevs, List<FourPicsResponse.DataDTO.RowsDTO> addDevs) {
        for (FourPicsResponse.DataDTO.RowsDTO device : selDevs) {
            MYDeviceInfo myDeviceInfo = DataUtils.convertFourPicToMyDeviceInfo(device);
            DataUtils.addToCameraList(myDeviceInfo);
            int devicePosInList = getDevicePosInList(myDeviceInfo.getDeviceId(), addDevs);
            device.setSelectedScreenNos(DataUtils.getOneDevScreenNos(device));
            // A device with two selected screen numbers fills two neighbouring cells, with
            // channels parsed from those numbers. A non-numeric number throws
            // NumberFormatException.
            for (int i = 0; i < device.getSelectedScreenNos().size(); i++) {
                MYVideoMonitor myVideoMonitor = new MYVideoMonitor(this, null);
                CameraStatusView cameraStatusView = new CameraStatusView(this);
                cameraStatusView.setBackgroundColor(getResources().getColor(R.color.color_3A3A3A));
                cameraStatusView.setVisibility(View.INVISIBLE);
                TextView tvStatus = new TextView(this);
                tvStatus.setTextColor(getResources().getColor(R.color.color_999999));
                tvStatus.setTextSize(14);
                MonitorData monitorData = new MonitorData();
                monitorData.setMyDeviceInfo(myDeviceInfo);
                monitorData.setIsOnline(device.getIsOnline());
                monitorData.setChannel(Integer.parseInt(device.getSelectedScreenNos().get(i)));
                monitorData.setShowType(0);
                monitorData.setMyVideoMonitor(myVideoMonitor);
                monitorData.setSupportMultiMotor(device.getSupportMultiMotor());
                monitorData.setCameraStatusView(cameraStatusView);
                monitorData.setTvStatus(tvStatus);
                monitorData.setPtzHideMode(device.getPtzHideMode());
                monitorData.setFcPackageStatus(device.getFcPackageStatus());
                monitorData.setFcVasType(device.getFcVasType());
                monitorData.setFilterOpen(device.isFilterOpen());
                monitorData.setMqttOfflineTime(device.getMqttOfflineTime());
                monitorData.setVideoOnOffEnable(device.getVideoOnOffEnable());
                monitorData.setBinocularLensType(device.getBinocularLensType());
                monitorData.setDeviceModel(device.getDeviceModel());
                monitorData.setDeviceModelFilter(device.getDeviceModelFilter());
                monitorData.setLowPowerConsumption(device.isLowPowerConsumption());
                // Appending to both lists keeps myVideoMonitors and monitorDatas at matching
                // indices.
                if (addDevs == null || addDevs.isEmpty()) {
                    myVideoMonitors.add(myVideoMonitor);
                    monitorDatas.add(monitorData);
                    LogUtils.d(TAG, "四画面添加数据,deviceName:" + myDeviceInfo.getDeviceName() + ",deviceId:" + myDeviceInfo.getDeviceId());
                } else {
                    myVideoMonitors.add(devicePosInList + i, myVideoMonitor);
                    monitorDatas.add(devicePosInList + i, monitorData);
                    LogUtils.d(TAG, "四画面添加数据,deviceName:" + myDeviceInfo.getDeviceName() + ",deviceId:" + myDeviceInfo.getDeviceId() + ",pos:" + (devicePosInList + i));
                }

                // Tapping the timeout view stops the whole device and restarts this cell 200 ms
                // later, so the restart follows the stop.
                cameraStatusView.setOnTimeoutClick(new Function1<CameraStatusView, Unit>() {
                    @Override
                    public Unit invoke(CameraStatusView cameraStatusView) {
                        LogUtils.e(TAG, "点击重播设备0：" + myDeviceInfo.getDeviceName());
                        stopPlayDevice(myDeviceInfo);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlayDevice(monitorData);
                            }
                        }, 200);
                        return null;
                    }
                });
            }
        }
        if (monitorDatas.isEmpty()) {
            return;
        }

        // The full monitor list is given to the service again. A device is added only if the
        // service's device list does not already contain it, so cells that share a device register
        // it once.
        fourCameraService.setFourMonitors(myVideoMonitors);
        for (MonitorData md : monitorDatas) {
            MYDeviceInfo myDeviceInfo = md.getMyDeviceInfo();
            if (myDeviceInfo != null && !fourCameraService.getDeviceList().contains(myDeviceInfo)) {
                fourCameraService.addDevice(myDeviceInfo);
            }
        }
    }

    private void addMonitorDataScreenNos(List<FourPicsResponse.DataDTO.RowsDTO> selDevs) {
        if (selDevs == null || selDevs.isEmpty()) {
            return;
        }
        for (FourPicsResponse.DataDTO.RowsDTO device : selDevs) {
            device.setSelectedScreenNos(DataUtils.getOneDevScreenNos(device));
        }
    }

    private void notifyFourCameraServiceData(List<FourPicsResponse.DataDTO.RowsDTO> selDevs, List<FourPicsResponse.DataDTO.RowsDTO> addDevs, List<FourPicsResponse.DataDTO.RowsDTO> removeDevs) {
        if (!monitorDatas.isEmpty()) {
            List<Integer> removePoss = new ArrayList<>();
            for (int i = 0; i < monitorDatas.size(); i++) {
                MYDeviceInfo myDeviceInfo = monitorDatas.get(i).getMyDeviceInfo();
                if (myDeviceInfo != null && !removeDevs.isEmpty()) {
                    for (FourPicsResponse.DataDTO.RowsDTO removeDev : removeDevs) {
                        if (removeDev.getDeviceId().equals(myDeviceInfo.getDeviceId())) {
                            fourCameraService.removeDevice(myDeviceInfo);
                            removePoss.add(i);
                            LogUtils.e(TAG, "notifyFourCameraServiceData remove:" + myDeviceInfo.getDeviceId() + ",deviceName:" + myDeviceInfo.getDeviceName() + ",pos:" + i);
                        }
                    }
                }
            }
            if (!removePoss.isEmpty()) {
                //从后往前删除，避免下标错位
                Collections.sort(removePoss, Collections.reverseOrder());
                for (int pos : removePoss) {
                    myVideoMonitors.remove(pos);
                    monitorDatas.remove(pos);
                }
            }
        }
        if (!addDevs.isEmpty()) {
            addMonitorData(addDevs, null);
        }
        if ("0".equals(fourPicNextStartRowKey)) {
            monitorDatas = DataUtils.addShowPlusData(monitorDatas, isFourPic);
            adapter.setData(monitorDatas);
        } else {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
        showPreNextPage();
    }

    private int getDevicePosInList(String devId, List<FourPicsResponse.DataDTO.RowsDTO> addDevs) {
        if (addDevs == null || addDevs.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < addDevs.size(); i++) {
            if (addDevs.get(i).getDeviceId().equals(devId)) {
                return i;
            }
        }
        return -1;
    }

    private String getFinalClickDeviceId(List<String> clickIds, List<FourPicsResponse.DataDTO.RowsDTO> addDevs, List<FourPicsResponse.DataDTO.RowsDTO> removeDevs) {
        if (clickIds == null || clickIds.isEmpty()) {
            return null;
        }
        //从最后一次点击开始查找
        for (int i = clickIds.size() - 1; i >= 0; i--) {
            String clickId = clickIds.get(i);
            if (!addDevs.isEmpty()) {
                for (FourPicsResponse.DataDTO.RowsDTO addDev : addDevs) {
                    if (clickId.equals(addDev.getDeviceId())) {
                        return clickId;
                    }
                }
            }
            if (!removeDevs.isEmpty()) {
                for (FourPicsResponse.DataDTO.RowsDTO removeDev : removeDevs) {
                    if (clickId.equals(removeDev.getDeviceId())) {
                        return clickId;
                    }
                }
            }
        }
        return null;
    }

    private int getFinalClickDevicePos(String finalDevId) {
        if (monitorDatas.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < monitorDatas.size(); i++) {
            MYDeviceInfo myDeviceInfo = monitorDatas.get(i).getMyDeviceInfo();
            if (myDeviceInfo != null && myDeviceInfo.getDeviceId().equals(finalDevId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects the distinct devices on the page starting at position. Single mode gives just that
     * cell's device; four-cell mode gives cells position to position+3, stopping at the end of the
     * data. Returns empty if position is outside the data.
     */
    private List<MYDeviceInfo> getCurrentSelDevices(int position) {
        List<MYDeviceInfo> currentSelDevices = new ArrayList<>();
        if (adapter.getData().isEmpty()) {
            return currentSelDevices;
        }

        if (position < adapter.getData().size()) {
            MYDeviceInfo selMyDevInfo = adapter.getData().get(position).getMyDeviceInfo();
            if (selMyDevInfo != null) {
                currentSelDevices.add(selMyDevInfo);
            }
        } else {
            return currentSelDevices;
        }
        if (!isFourPic) {
            return currentSelDevices;
        }

        // The loop starts again at position itself, and contains() skips it. For example, if cells
        // 4 and 5 both hold device A, cell 6 holds B and cell 7 has no device, the result is [A,
        // B].
        for (int i = 0; i <= 3; i++) {
            if (position + i >= adapter.getData().size()) {
                //最后一页不满4个的情况
                return currentSelDevices;
            }
            MYDeviceInfo nextMyDevInfo = adapter.getData().get(position + i).getMyDeviceInfo();
            if (nextMyDevInfo != null && !currentSelDevices.contains(nextMyDevInfo)) {
                currentSelDevices.add(nextMyDevInfo);
            }
        }
        return currentSelDevices;
    }

    /**
     * Returns the cells of the page starting at position, with no device deduplication, so every
     * channel cell is included.
     */
    private List<MonitorData> getCurrentSelMonitorDatas(int position) {
        List<MonitorData> currentSelMonitorDatas = new ArrayList<>();
        if (adapter.getData().isEmpty()) {
            return currentSelMonitorDatas;
        }

        // No bounds check here: position must be inside the adapter's data, or the get throws.
        MonitorData monitorData = adapter.getData().get(position);
        if (monitorData != null) {
            currentSelMonitorDatas.add(monitorData);
        }
        if (!isFourPic) {
            return currentSelMonitorDatas;
        }

        for (int i = 0; i <= 3; i++) {
            if (position + i >= adapter.getData().size()) {
                return currentSelMonitorDatas;
            }
            MonitorData nextMonitorData = adapter.getData().get(position + i);
            if (nextMonitorData != null && !currentSelMonitorDatas.contains(nextMonitorData)) {
                currentSelMonitorDatas.add(nextMonitorData);
            }
        }
        return currentSelMonitorDatas;
    }

    /**
     * Same page walk as getCurrentSelMonitorDatas but returns video monitors. position must
     * likewise be inside the data.
     */
    private List<MYVideoMonitor> getCurrentSelMonitors(int position) {
        List<MYVideoMonitor> currentSelMonitors = new ArrayList<>();
        if (adapter.getData().isEmpty()) {
            return currentSelMonitors;
        }

        MYVideoMonitor selMyVideoMonitor = adapter.getData().get(position).getMyVideoMonitor();
        if (selMyVideoMonitor != null) {
            currentSelMonitors.add(selMyVideoMonitor);
        }
        if (!isFourPic) {
            return currentSelMonitors;
        }

        for (int i = 0; i <= 3; i++) {
            if (position + i >= adapter.getData().size()) {
                return currentSelMonitors;
            }
            MYVideoMonitor nextMyVideoMonitor = adapter.getData().get(position + i).getMyVideoMonitor();
            if (nextMyVideoMonitor != null && !currentSelMonitors.contains(nextMyVideoMonitor)) {
                currentSelMonitors.add(nextMyVideoMonitor);
            }
        }

        return currentSelMonitors;
    }

    /**
     * 获取所有设备后的处理方式
     *
     * @param nextStartRowKey
     * @param data
     * @param justCheckFourPicSupport  是否只检查设备支持，不走UI逻辑
     */
    @Override
    public void getUserAllMultiScreenResult(String nextStartRowKey, FourPicsResponse.DataDTO data, boolean justCheckFourPicSupport) {

        // A support check only shows a toast when no rows came back; it never touches the popup.
        if (justCheckFourPicSupport) {
            //检查是否有设备支持四画面
            if (data.getRows() == null || data.getRows().isEmpty()) {
                //如果没有，则提示不支持
                ToastUtil.showToast(getResources().getString(R.string.home_notsupport_mult_picture));
                return;
            }
            return;
        }

        // A null popup key means this is the popup's first page, so earlier rows are dropped and
        // an open popup's select-all choice is cleared.
        if (selDevNextStartRowKey == null) {
            allFourPicsList.clear();
            if (fourPicsPopupWindowRight != null && fourPicsPopupWindowRight.isShowing()) {
                fourPicsPopupWindowRight.setAllSelStatus(null);//打开清空数据
            }
        }

        String allSelStatus = null;
        if (fourPicsPopupWindowRight != null && fourPicsPopupWindowRight.isShowing()) {
            allSelStatus = fourPicsPopupWindowRight.getAllSelStatus();
        }
        // While the popup has a select-all choice, every incoming row follows it ("Y" selects,
        // anything else clears). Otherwise a row is selected when it already has selected screen
        // numbers.
        if (allSelStatus != null && !TextUtils.isEmpty(allSelStatus)) {
            for (int i = 0; i < data.getRows().size(); i++) {
                FourPicsResponse.DataDTO.RowsDTO devDto = data.getRows().get(i);
                devDto.setFourSelect("Y".equals(allSelStatus));
            }
        } else {
            for (int i = 0; i < data.getRows().size(); i++) {
                FourPicsResponse.DataDTO.RowsDTO devDto = data.getRows().get(i);
                devDto.setFourSelect(!devDto.getSelectedScreenNos().isEmpty());
            }
        }
        allFourPicsList.addAll(data.getRows());

        showPopWindow();
        // Only the first page's first row carries the server-side select-all flag that is passed
        // to the popup.
        if (selDevNextStartRowKey == null && data.getRows() != null && !data.getRows().isEmpty()) {
            FourPicsResponse.DataDTO.RowsDTO devDto = data.getRows().get(0);
            String allSel = devDto.getAllSelected();
            if (!TextUtils.isEmpty(allSel)) {
                if (fourPicsPopupWindowRight != null) {
                    fourPicsPopupWindowRight.setServerAllSel("true".equals(allSel));
                }
            }
        }
        // The key is stored after the first-page checks above, because those checks read the
        // previous null value.
        selDevNextStartRowKey = nextStartRowKey;
        if (fourPicsPopupWindowRight != null) {
            fourPicsPopupWindowRight.setOnNextStartRowKey(selDevNextStartRowKey);
            if (data.getRows() != null && !data.getRows().isEmpty()) {
                if (allSelStatus == null || TextUtils.isEmpty(allSelStatus)) {
                    fourPicsPopupWindowRight.setAllSel("true".equals(data.getRows().get(0).getAllSelected()));
                }

            }
        }
        if (fourPicsPopupWindowRight != null) {
            fourPicsPopupWindowRight.notifyDataSetChange(allFourPicsList);
            fourPicsPopupWindowRight.stopLoading();

            fourPicsPopupWindowRight.resetSelDevsBefore();
        }

    }

    /**
     * Shows the popup for the rows loaded so far, or dismisses it and hides the dimmed background
     * when there are none. It is placed at the bottom end of the root view, 348 dp wide.
     */
    private void showPopWindow() {
        if (allFourPicsList.isEmpty()) {
            if (fourPicsPopupWindowRight != null) {
                fourPicsPopupWindowRight.dismiss();
            }
            binding.setShowSelDevBg(false);
            return;
        }

        fourPicsPopupWindowRight = getSelectWindow(FourPicturesActivity.this, SizeUtils.dp2px(FourPicturesActivity.this, 348), allFourPicsList);
        if (!fourPicsPopupWindowRight.isShowing()) {
            binding.setShowSelDevBg(true);
            fourPicsPopupWindowRight.showAtLocation(binding.clRoot, Gravity.BOTTOM | Gravity.END, 0, 0);
        }

        fourPicsPopupWindowRight.notifyDataSetChange(allFourPicsList);
    }

    /**
     * Opens the selection flow from its first page. Presses within the fast-click window are
     * ignored.
     */
    private void selDevClick() {
        LogUtils.d(TAG, "[selDevClick]");
        if (CommonUtil.isFastClick2()) {
            return;
        }

        selDevNextStartRowKey = null;
        fourPicsPresenterImpl.getUserAllMultiScreen(selDevNextStartRowKey, FourPicturesActivity.this, false);

    }

    /**
     * Cancels the cell's countdown if it has one. The timer stays stored on the cell.
     */
    private void stopCountDownTimer(MonitorData monitorData) {
        if (monitorData == null) {
            return;
        }
        if (monitorData.getMyDeviceInfo() != null) {
            LogUtils.e(TAG, "stopCountDownTimer:" + monitorData.getMyDeviceInfo().getDeviceId());
        }
        CountDownTimer countDownTimer = monitorData.getCountDownTimer();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private int selectNum(List<FourPicsResponse.DataDTO.RowsDTO> list) {
        int selectNum = 0;
        for (FourPicsResponse.DataDTO.RowsDTO rowsDTO : list) {
            if (rowsDTO.isFourSelect()) {
                selectNum++;
            }
        }
        return selectNum;
    }

    private void syncSelectDevice() {
        if (!myFourPicsList.isEmpty() && !allFourPicsList.isEmpty()) {
            for (FourPicsResponse.DataDTO.RowsDTO one : allFourPicsList) {
                for (FourPicsResponse.DataDTO.RowsDTO two : myFourPicsList) {
                    if (one.getDeviceId().equals(two.getDeviceId())) {
                        one.setFourSelect(true);
                        break;
                    }
                }
            }
        }
        if (fourPicsPopupWindowRight != null && fourPicsPopupWindowRight.isShowing()) {
            int select = selectNum(allFourPicsList);
            fourPicsPopupWindowRight.setAllSel(select == allFourPicsList.size());
        }
    }

    /**
     * Recomputes the page's monitors into the field and clears every status overlay on them,
     * looking each one up through its cell.
     */
    private void hideAllStatus(int position) {
        this.currentSelMonitors = getCurrentSelMonitors(position);
        if (currentSelMonitors.isEmpty()) {
            return;
        }

        for (MYVideoMonitor myVideoMonitor : currentSelMonitors) {
            CameraStatusView cameraStatusView = getCameraStatusView(myVideoMonitor, "hideAllStatus");
            if (cameraStatusView != null) {
                cameraStatusView.hideAllStatus();
            }
        }
    }

    private void hideDeviceAllStatus(MYDeviceInfo myDeviceInfo) {
        if (myDeviceInfo == null) {
            return;
        }
        List<MYVideoMonitor> deviceMonitor = fourCameraService.getDeviceMonitor(myDeviceInfo);
        if (deviceMonitor == null || deviceMonitor.isEmpty()) {
            return;
        }
        for (MYVideoMonitor myVideoMonitor : deviceMonitor) {
            CameraStatusView cameraStatusView = getCameraStatusView(myVideoMonitor, "hideDeviceAllStatus");
            if (cameraStatusView != null) {
                cameraStatusView.hideAllStatus();
            }
        }
    }

    /**
     * Starts every cell on the page at position. It clears the reboot and card-switch sets, so
     * isFliterDev evaluates each device again and can restart its countdown. The page's devices
     * are stored for the next stopPlay.
     */
    private void startPlay(int position) {
        LogUtils.d(TAG, "[startPlay] pos:" + position + ",isFourPic:" + isFourPic);
        currentSelDevices = getCurrentSelDevices(position);
        rebootSelDevices.clear();
        dataCardSwitchSelDevices.clear();

        if (currentSelDevices.isEmpty()) {
            LogUtils.w(TAG, "[startPlay] currentSelDevices为空，跳过");
            return;
        }

        List<MonitorData> currentSelMonitorDatas = getCurrentSelMonitorDatas(position);
        StringBuffer stringBuffer = new StringBuffer();
        // Each device is added to startPlayDevices after its first cell is handled, so later
        // channel cells of the same device skip starting. The list is cleared afterwards so
        // single-cell restarts, such as a timeout retry, are not blocked.
        startPlayDevices.clear();
        for (MonitorData currentSelMonitorData : currentSelMonitorDatas) {
            startPlayDevice(currentSelMonitorData);
            if (currentSelMonitorData.getMyDeviceInfo() != null) {
                stringBuffer.append(currentSelMonitorData.getMyDeviceInfo().getDeviceName() + "(" + currentSelMonitorData.getMyDeviceInfo().getDeviceId() + "),");
                startPlayDevices.add(currentSelMonitorData.getMyDeviceInfo());
            }
        }
        startPlayDevices.clear();
        LogUtils.d(TAG, "选中设备:" + stringBuffer);
        isToLivePlayPage = false;
    }

    private boolean isToLivePlayPage = false;//进入播放详情页时置为true，决定开始播放时是否更新TextureView

    /**
     * Starts one cell's device unless isFliterDev shows a status for it, the device is missing,
     * the service has no monitor for it, or the device was already started in this startPlay pass.
     */
    private void startPlayDevice(MonitorData monitorData) {
        if (monitorData == null) {
            return;
        }
        MYDeviceInfo myDeviceInfo = monitorData.getMyDeviceInfo();
        // showErrStatus true means that a filtered cell shows its reason in place of video.
        if (isFliterDev(monitorData, true)) {
            if (myDeviceInfo != null) {
                LogUtils.e(TAG, "过滤设备:" + myDeviceInfo.getDeviceName() + ",不拉流");
            }
            return;
        }

        if (myDeviceInfo == null) {
            return;
        }
        List<MYVideoMonitor> deviceMonitor = fourCameraService.getDeviceMonitor(myDeviceInfo);
        if (deviceMonitor == null || deviceMonitor.isEmpty()) {
            return;
        }

        if (startPlayDevices.contains(myDeviceInfo)) {
            return;
        }
        MYPlayOption option = new MYPlayOption();
        option.setScene("live_default");
        //从详情返回列表时更新textureview
        option.setUpdateTextureView(isToLivePlayPage);
        fourCameraService.startPlay(myDeviceInfo, option);
        LogUtils.d(TAG, "开始播放设备:" + myDeviceInfo.getDeviceName());
    }

    /**
     * Runs a 1 s countdown for a reboot (limitLevel 1) or card-switch (limitLevel 2) cell. It
     * polls device detail on ticks that land on a whole minute and once more at the end. The timer
     * is stored on the cell so stopPlay and onDestroy can cancel it.
     */
    private void startCountDownTimer(MonitorData monitorData, int limitLevel, long millSecond) {
        if (monitorData == null) {
            return;
        }
        String deviceId = monitorData.getMyDeviceInfo().getDeviceId();
        LogUtils.e(TAG, "deviceId:" + deviceId + ",startCountDownTimer(millSecond):" + millSecond);
        CountDownTimer countDownTimer = new CountDownTimer(millSecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only ticks whose whole seconds are a multiple of 60 send a query. For example,
                // 120400 ms left gives 120 s, and 120 % 60 = 0, so a query is sent.
                long second = millisUntilFinished / 1000;//总秒数
                long currentSecond = second % 60;//秒
                if (currentSecond == 0) {
                    LogUtils.d(TAG, "onTick:" + millisUntilFinished + ",queryDeviceDetail");
                    queryDeviceDetail(deviceId, limitLevel, false);
                }
            }

            @Override
            public void onFinish() {
                LogUtils.d(TAG, "onFinish");

                // At the end the device leaves its tracking set, so the final query and any later
                // startPlay can evaluate it again.
                if (limitLevel == 1) {
                    rebootSelDevices.remove(monitorData.getMyDeviceInfo());
                    LogUtils.e(TAG, "rebootSelDevices remove:" + monitorData.getMyDeviceInfo().getDeviceId() + ",channel:" + monitorData.getChannel());
                } else if (limitLevel == 2) {
                    dataCardSwitchSelDevices.remove(monitorData.getMyDeviceInfo());
                    LogUtils.e(TAG, "dataCardSwitchSelDevices remove:" + monitorData.getMyDeviceInfo().getDeviceId() + ",channel:" + monitorData.getChannel());
                }
                queryDeviceDetail(deviceId, limitLevel, false);
            }
        };
        countDownTimer.start();
        monitorData.setCountDownTimer(countDownTimer);
    }


    /**
     * Pauses the page's TUTK-program devices that are not filtered. Filtered devices never started
     * a stream, so they are skipped.
     */
    private void pausePlay(int position) {
        if (position >= monitorDatas.size()) {
            return;
        }
        List<MYDeviceInfo> currentSelDevices = getCurrentSelDevices(position);
        for (MYDeviceInfo myDeviceInfo : currentSelDevices) {
            if (myDeviceInfo == null) {
                continue;
            }
            if (myDeviceInfo.getDeviceProgram() == MYDeviceProgramEnum.PROGRAM_TUTK) {
                LogUtils.d(TAG, "pausePlay:" + myDeviceInfo.getDeviceId());
                if (!isFliterDev(getMonitorData(myDeviceInfo), true)) {//如果是过滤设备，那之前就不拉流了，自然不用暂停拉流
                    pausePlayDevice(myDeviceInfo);
                }
            }
        }
    }

    /**
     * Resumes the page's TUTK-program devices that are not filtered, each 100 ms after the call.
     */
    private void resumePlay(int position) {
        if (position >= monitorDatas.size()) {
            return;
        }
        List<MYDeviceInfo> currentSelDevices = getCurrentSelDevices(position);
        for (MYDeviceInfo myDeviceInfo : currentSelDevices) {
            if (myDeviceInfo == null) {
                continue;
            }
            if (myDeviceInfo.getDeviceProgram() == MYDeviceProgramEnum.PROGRAM_TUTK) {
                if (!isFliterDev(getMonitorData(myDeviceInfo), true)) {//如果是过滤设备，那就不用恢复播放了
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d(TAG, "resumePlay:" + myDeviceInfo.getDeviceId());
                            fourCameraService.resumePlay(myDeviceInfo);
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * Decides whether a cell should show a status instead of streaming, and optionally shows that
     * status. A null cell counts as filtered. The checks run in order, and the first match sets
     * the message: RAM model filter, reboot, card switch, offline, then package and privacy
     * states.
     */
    private boolean isFliterDev(MonitorData monitorData, boolean showErrStatus) {
        if (monitorData == null) {
            return true;
        }
        boolean isFilter = false;
        String status = "";
        CameraStatusView cameraStatusView = getCameraStatusView(monitorData.getMyVideoMonitor(), "isFliterDev");
        // Applies only when the device is flagged "Y", the RAM is known (non-zero) and it is below
        // the threshold. Newlines in the message become <br> for the HTML status.
        if ("Y".equals(monitorData.getDeviceModelFilter()) && totalRamMb != 0 && totalRamMb < FLITER_PHONE_RAM_MB) {//设备型号过滤检测
            status = getResources().getString(R.string.four_pic_device_ram_fliter).replace("\n", "<br>");
            isFilter = true;
        } else if (DataUtils.isRebootDevice(monitorData)) {
            status = getResources().getString(R.string.four_pic_device_reboot);
            isFilter = true;

            // A countdown starts only once per device, and only if the stored reboot time is
            // recent.
            if (rebootSelDevices.contains(monitorData.getMyDeviceInfo())) {
                LogUtils.e(TAG, "rebootSelDevices already contains:" + monitorData.getMyDeviceInfo().getDeviceId() + ",channel:" + monitorData.getChannel());
            } else {
                long rebootTime = AccountManager.getDeviceRebootTime(monitorData.getMyDeviceInfo().getDeviceId());
                long between = System.currentTimeMillis() - rebootTime;
                LogUtils.d(TAG, "deviceId:" + monitorData.getMyDeviceInfo().getDeviceId() + ",rebootTime:" + rebootTime + ",diffTime:" + between);
                // Rebooted under 59 s ago, or under 5 minutes ago and still offline, starts a
                // countdown for the rest of the 5 minutes. For example, 20000 ms ago gives a
                // 280000 ms timer.
                if (between > 0 && (between < 59 * 1000 || (between < 5 * 60 * 1000 && "N".equals(monitorData.getIsOnline())))) {
                    rebootSelDevices.add(monitorData.getMyDeviceInfo());
                    LogUtils.e(TAG, "rebootSelDevices add:" + monitorData.getMyDeviceInfo().getDeviceId() + ",channel:" + monitorData.getChannel());
                    startCountDownTimer(monitorData, 1, 5 * 60 * 1000 - between);
                }
            }
        } else if (DataUtils.isDataCardSwitchDevice(monitorData)) {
            status = getResources().getString(R.string.four_pic_device_switch_card);
            isFilter = true;

            if (dataCardSwitchSelDevices.contains(monitorData.getMyDeviceInfo())) {
                LogUtils.e(TAG, "dataCardSwitchSelDevices already contains:" + monitorData.getMyDeviceInfo().getDeviceId() + ",channel:" + monitorData.getChannel());
            } else {
                long cardSoftSwitchTime = AccountManager.getDeviceDoubleFlowCardSoftSwitchTime(monitorData.getMyDeviceInfo().getDeviceId());
                long between = System.currentTimeMillis() - cardSoftSwitchTime;
                LogUtils.d(TAG, "deviceId:" + monitorData.getMyDeviceInfo().getDeviceId() + ",cardSoftSwitchTime:" + cardSoftSwitchTime + ",diffTime:" + between);
                // A card switch under 5 minutes ago starts a countdown for the remaining time,
                // such as 300000 - 100000 = 200000 ms.
                if (between > 0 && between < 5 * 60 * 1000) {
                    dataCardSwitchSelDevices.add(monitorData.getMyDeviceInfo());
                    LogUtils.e(TAG, "dataCardSwitchSelDevices add:" + monitorData.getMyDeviceInfo().getDeviceId() + ",channel:" + monitorData.getChannel());
                    startCountDownTimer(monitorData, 2, 5 * 60 * 1000 - between);
                }
            }
        } else if (("N").equals(monitorData.getIsOnline())
                && !monitorData.isLowPowerConsumption()) {
            // Offline devices are filtered unless they are low-power ones, which fall through to
            // the package checks below.
            isFilter = true;
            status = getResources().getString(R.string.device_has_been_offline2) + " " + DataUtils.getOfflineTime(monitorData.getMqttOfflineTime());

        } else if ("0".equals(monitorData.getFcPackageStatus())) {
            // Package status "0" is filtered with the not-in-effect message.
            isFilter = true;
            status = getResources().getString(R.string.fc_pack_not_in_effect);
        } else if (monitorData.getFcPackageStatus() != null && (!"2".equals(monitorData.getFcPackageStatus()) && !"4".equals(monitorData.getFcPackageStatus()))) {
            // Any non-null package status other than "2" or "4" streams, unless privacy mode "2"
            // or video on/off "1" applies. If neither applies, isFilter stays false.
            if ("2".equals(monitorData.getPtzHideMode())) {
                isFilter = true;
                status = getResources().getString(R.string.hidden_camera_click_open);
            } else if ("1".equals(monitorData.getVideoOnOffEnable())) {
                //视频开关可用
                isFilter = true;
                status = getResources().getString(R.string.stop_shut_down);
            }
        } else {
            // Package status null, "2" or "4" reaches here and is filtered with the exhausted
            // message.
            isFilter = true;
            status = getResources().getString(R.string.fc_pack_exhausted);
        }
        if (showErrStatus && isFilter) {
            showCameraStatus(cameraStatusView, status);
        }
        return isFilter;
    }

    private void openFliter(MonitorData monitorData) {
        // Applies a fixed contrast and saturation filter string to the cell's channel.
        fourCameraService.openFilter(monitorData.getMyDeviceInfo(), monitorData.getChannel(), "eq=contrast=1.2:brightness=0:saturation=1.2");
        LogUtils.d(TAG, "设备开启滤镜:" + monitorData.getMyDeviceInfo().getDeviceName() + ",channel:" + monitorData.getChannel());
    }

    private void closeFliter(MonitorData monitorData) {
        fourCameraService.closeFilter(monitorData.getMyDeviceInfo(), monitorData.getChannel());
        LogUtils.d(TAG, "设备关闭滤镜:" + monitorData.getMyDeviceInfo().getDeviceName() + ",channel:" + monitorData.getChannel());
    }

    /**
     * Fetches full device detail and merges it into the cached device entry, or into a new one if
     * there is none. It then feeds the countdown checks for limitLevel 1 or 2 and, when
     * toLivePlayDetail is set, opens the player. Every early return also dismisses the loading
     * dialog.
     */
    private void queryDeviceDetail(String deviceId, int limitLevel, boolean toLivePlayDetail) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header3(deviceId));
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV5.class).queryDeviceDetail(RequestUtils.createRequestBody(params)), new DefaultRequestListener<DeviceDetailResponse>() {
            @Override
            public void onSuccess(DeviceDetailResponse deviceDetailResponse) {
                LogUtils.e("testtest", "onSuccess");

                NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(deviceId);
                if (deviceInfo == null) {
                    deviceInfo = new NewDeviceInfo(new DeviceInfo());
                }
                // An empty data list or a null first entry ends silently; a missing device-list
                // block shows a not-found toast.
                if (deviceDetailResponse.getData().isEmpty()) {
                    dismissLoading();
                    return;
                }
                DeviceDetailResponse.DataBean dataBean = deviceDetailResponse.getData().get(0);
                if (dataBean == null) {
                    dismissLoading();
                    return;
                }
                if (dataBean.getDeviceListInfo() == null) {
                    dismissLoading();
                    ToastUtil.showToast(getResources().getString(R.string.four_pic_device_no_found));
                    return;
                }

                MainPageHelper.setDeviceInfoData(deviceInfo.getDeviceInfo(), dataBean.getDeviceListInfo());
                if (dataBean.getAiTransPkgList() != null && !dataBean.getAiTransPkgList().isEmpty()) {
                    deviceInfo.getDeviceInfo().setAiTransPkgInfo(dataBean.getAiTransPkgList().get(0));
                }

                if (dataBean.getDeviceSettingsInfo() != null && dataBean.getDeviceSettingsInfo().getProperties() != null) {
                    deviceInfo.getDeviceInfo().setAiChatEnable(dataBean.getDeviceSettingsInfo().getProperties().getAiChatEnable());
                    deviceInfo.getDeviceInfo().setWakeSensitivity(dataBean.getDeviceSettingsInfo().getProperties().getWakeSensitivity());
                    deviceInfo.getDeviceInfo().setReplyVolume(dataBean.getDeviceSettingsInfo().getProperties().getReplyVolume());
                    deviceInfo.getDeviceInfo().setSubtitleEnable(dataBean.getDeviceSettingsInfo().getProperties().getSubtitleEnable());
                }
                //设备新加功能解析
                if (deviceInfo.getDeviceInfo() != null) {
                    Map<String, String> deviceFeatures = new HashMap<>();
                    // Features are collected into a name-to-value map. The code expects
                    // getFeatureList to be non-null.
                    for (DeviceDetailResponse.DataBean.FeatureListBean feature : dataBean.getFeatureList()) {
                        deviceFeatures.put(feature.getFeatureName(), feature.getFeatureValue());
                    }
                    deviceInfo.getDeviceInfo().setDeviceFeatures(deviceFeatures);
                }

                if (deviceInfo.getDeviceInfo() != null && dataBean.getFcPkgInfo() != null) {
                    FlowCardInfo flowCardInfo = dataBean.getFcPkgInfo().getFlowCardInfo();
                    deviceInfo.getDeviceInfo().setFlow_card_info(flowCardInfo);
                    CUCardInfo cuCard = dataBean.getFcPkgInfo().getCuCardInfo();
                    deviceInfo.getDeviceInfo().setCucard_info(cuCard);
                }

                if (dataBean.getDeviceSettingsInfo() != null) {
                    DeviceSettingResponse.DataBean.PropertiesBean properties = dataBean.getDeviceSettingsInfo().getProperties();
                    BelvirexDeviceProperties belvirexDeviceProperties = new BelvirexDeviceProperties();
                    if (properties != null) {
                        deviceInfo.getBelvirexInfo().setProperties(MainPageHelper.tranBelvirexDeviceProperties(belvirexDeviceProperties, properties));
                        deviceInfo.setMifiInfo(MainPageHelper.tranMiFiInfo(dataBean.getDeviceSettingsInfo().getMifiInfo()));
                    }

                }
                deviceInfo.setCsInfo(MainPageHelper.tranCSProvisionInfo(dataBean.getCsPkgInfo()));
                deviceInfo.setFilterOpen(dataBean.isFilterOpen());

                // The device is added to the shared device list only if it is not already there,
                // then added to the camera list.
                if (MainPageHelper.getNewDeviceBeanById(deviceInfo.getUId()) == null) {
                    MainPageHelper.getDeviceListData().add(deviceInfo);
                }
                DataUtils.addToCameraList(deviceInfo);

                dismissLoading();
                if (limitLevel == 1) {
                    timerCheckReboot(deviceId, deviceInfo);
                } else if (limitLevel == 2) {
                    timerCheckSwitchCard(deviceId, deviceInfo);
                }
                // Sets isToLivePlayPage so the next startPlay asks the service to update its
                // texture views after the player returns.
                if (toLivePlayDetail) {
                    isToLivePlayPage = true;
                    Router.toPlayerActivity(FourPicturesActivity.this, deviceInfo, REQUEST_CODE_FOUR_PIC);
                }
            }
        });
    }

    /**
     * Request code used to match the player page's result in onActivityResult.
     */
    private static final int REQUEST_CODE_FOUR_PIC = 168;

    /**
     * Copies the privacy-mode and video on/off values the player returns into every cell of that
     * device and rebinds all items. If the first matching cell already holds both values, the
     * method returns without any update.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_FOUR_PIC && resultCode == RESULT_OK && data != null) {
            int ptzHideMode = data.getIntExtra("PtzHideMode", 0);
            int video_on_off_enable = data.getIntExtra("video_on_off_enable", 0);
            String deviceId = data.getStringExtra("DEVICE_ID");
            if (TextUtils.isEmpty(deviceId)) {
                return;
            }
            for (MonitorData monitorData : monitorDatas) {
                if (monitorData.getMyDeviceInfo() != null && deviceId.equals(monitorData.getMyDeviceInfo().getDeviceId())) {
                    if (monitorData.getPtzHideMode().equals(String.valueOf(ptzHideMode)) && monitorData.getVideoOnOffEnable().equals(String.valueOf(video_on_off_enable))) {
                        //相同情况下不刷新
                        return;
                    }
                    monitorData.setPtzHideMode(String.valueOf(ptzHideMode));
                    monitorData.setVideoOnOffEnable(String.valueOf(video_on_off_enable));
                    LogUtils.d(TAG, "onActivityResult, deviceId:" + deviceId + ",setPtzHideMode:" + ptzHideMode + ",setVideoOnOffEnable:" + video_on_off_enable);
                }
            }
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    /**
     * 重启时间检测
     */
    private void timerCheckReboot(String deviceId, NewDeviceInfo deviceInfo) {
        List<Integer> updatePoss = new ArrayList<>();
        for (int i = 0; i < monitorDatas.size(); i++) {
            MonitorData monitorData = monitorDatas.get(i);
            if (monitorData.getMyDeviceInfo() != null) {
                if (monitorData.getMyDeviceInfo().getDeviceId().equals(deviceId)) {
                    monitorData.setIsOnline(deviceInfo.isDeviceOnline() ? "Y" : "N");
                    updatePoss.add(i);
                    LogUtils.d(TAG, "[timerCheckReboot] deviceId:" + deviceId + ",online:" + monitorData.getIsOnline());
                }
            }
        }
        if (!updatePoss.isEmpty()) {
            LogUtils.d(TAG, "[timerCheckReboot] notifyItemRangeChanged, startPos:" + updatePoss.get(0) + ",count:" + updatePoss.size());
            // Cells of one device sit next to each other, so the first index plus the count covers
            // them all.
            adapter.notifyItemRangeChanged(updatePoss.get(0), updatePoss.size());

            // When the device is back online, the first cell's countdown is cancelled and that
            // cell starts. startPlayDevice skips it if it is still filtered.
            if ("Y".equals(monitorDatas.get(updatePoss.get(0)).getIsOnline())) {
                stopCountDownTimer(monitorDatas.get(updatePoss.get(0)));
                startPlayDevice(monitorDatas.get(updatePoss.get(0)));
            }

        }
    }

    /**
     * 双卡切换时间检测
     */
    private void timerCheckSwitchCard(String deviceId, NewDeviceInfo deviceInfo) {
        List<Integer> updatePoss = new ArrayList<>();
        for (int i = 0; i < monitorDatas.size(); i++) {
            MonitorData monitorData = monitorDatas.get(i);
            if (monitorData.getMyDeviceInfo() != null) {
                if (monitorData.getMyDeviceInfo().getDeviceId().equals(deviceId)) {
                    updatePoss.add(i);
                }
            }
        }
        if (updatePoss.isEmpty()) {
            return;
        }
        //软切判断条件
        DeviceInfo deviceInfo1 = deviceInfo.getDeviceInfo();
        String cardSoftSwitchICCID = AccountManager.getDoubleFlowCardSoftSwitchICCID(deviceId);
        String cardSoftSwitchICCIDNew = AccountManager.getDoubleFlowCardSoftSwitchICCIDNew(deviceId);
        LogUtils.d(TAG, "[timerCheckSwitchCard] deviceId:" + deviceId + ",原iccid:" + cardSoftSwitchICCID + ",原iccidNew:" + cardSoftSwitchICCIDNew + ",新iccid:" + deviceInfo1.getFlow_card_info().getIccid());
        // The switch counts as done when the stored old ICCID differs from the reported one. If no
        // old ICCID is stored, it counts as done when the stored new ICCID, minus its last
        // character, differs from the reported one.
        if ((!TextUtils.isEmpty(cardSoftSwitchICCID) && !cardSoftSwitchICCID.equals(deviceInfo1.getFlow_card_info().getIccid()))
                || (TextUtils.isEmpty(cardSoftSwitchICCID) && !TextUtils.isEmpty(cardSoftSwitchICCIDNew) && !cardSoftSwitchICCIDNew.substring(0, cardSoftSwitchICCIDNew.length() - 1).equals(deviceInfo1.getFlow_card_info().getIccid()))) {
            LogUtils.d(TAG, "[timerCheckSwitchCard] iccid check true");
            String cardSoftSwitch = AccountManager.getDoubleFlowCardSoftSwitch(deviceId);
            // It proceeds only when the stored switch marker equals this device ID or is empty.
            // The stored switch state is then cleared, the device's cells are rebound, and the
            // first cell's countdown is replaced by playback.
            if ((!TextUtils.isEmpty(deviceId) && deviceId.equals(cardSoftSwitch)) || TextUtils.isEmpty(cardSoftSwitch)) {
                //当前设备就是这个设备才执行，没有返回软切状态的设备也执行
                LogUtils.d(TAG, "[timerCheckSwitchCard] 流量切换成功不用保存状态");
                AccountManager.removeDoubleFlowCardSoftSwitch(deviceId);
                AccountManager.removeDoubleFlowCardSoftSwitchTime(deviceId);
                AccountManager.removeDoubleFlowCardSoftSwitchICCID(deviceId);
                AccountManager.removeDoubleFlowCardSoftSwitchICCIDNew(deviceId);

                notifySwitchCardItem(deviceId);
                stopCountDownTimer(monitorDatas.get(updatePoss.get(0)));
                startPlayDevice(monitorDatas.get(updatePoss.get(0)));
            }
        } else {
            LogUtils.e(TAG, "[timerCheckSwitchCard] iccid check false");
        }
    }

    /**
     * Rebinds every cell of the device in one range starting at its first cell.
     */
    private void notifySwitchCardItem(String deviceId) {
        List<Integer> updatePoss = new ArrayList<>();
        for (int i = 0; i < monitorDatas.size(); i++) {
            MonitorData monitorData = monitorDatas.get(i);
            if (monitorData.getMyDeviceInfo() != null) {
                if (monitorData.getMyDeviceInfo().getDeviceId().equals(deviceId)) {
                    updatePoss.add(i);
                }
            }
        }
        if (!updatePoss.isEmpty()) {
            LogUtils.d(TAG, "[notifySwitchCardItem] notifyItemRangeChanged, startPos:" + updatePoss.get(0) + ",count:" + updatePoss.size());
            adapter.notifyItemRangeChanged(updatePoss.get(0), updatePoss.size());
        }
    }

    /**
     * Clears the status overlays and countdowns of the page at position. It then stops the devices
     * recorded by the last startPlay, so it has to run before the next startPlay replaces that
     * list.
     */
    private void stopPlay(int position) {
        LogUtils.d(TAG, "[stopPlay] pos:" + position);
        hideAllStatus(position);
        List<MonitorData> currentSelMonitorDatas = getCurrentSelMonitorDatas(position);
        if (!currentSelMonitorDatas.isEmpty()) {
            for (MonitorData monitorData : currentSelMonitorDatas) {
                stopCountDownTimer(monitorData);
            }
        }
        if (currentSelDevices == null || currentSelDevices.isEmpty()) {
            LogUtils.d(TAG, "[stopPlay] currentSelDevices为空，跳过");
            return;
        }
        for (MYDeviceInfo currentSelDevice : currentSelDevices) {
            stopPlayDevice(currentSelDevice);
            LogUtils.d(TAG, "停止播放设备:" + currentSelDevice.getDeviceName());
        }
    }

    private void stopPlayDevice(MYDeviceInfo myDeviceInfo) {
        if (myDeviceInfo != null) {
            fourCameraService.stopPlay(myDeviceInfo);
        }
    }

    private void pausePlayDevice(MYDeviceInfo myDeviceInfo) {
        if (myDeviceInfo != null) {
            fourCameraService.pausePlay(myDeviceInfo);
        }
    }

    /**
     * Shows the message in grey inside the status view as HTML, which is why the RAM message uses
     * <br> for its line breaks.
     */
    private void showCameraStatus(CameraStatusView cameraStatusView, String status) {
        if (cameraStatusView != null) {
            cameraStatusView.showStatus(true, Html.fromHtml("<font color=#999999>" + status + "</font>"), false, true);
        }
    }

    /**
     * Finds a monitor's status view by reference comparison over the cells; returns null for
     * monitors not in the list.
     */
    private CameraStatusView getCameraStatusView(MYVideoMonitor myVideoMonitor, String tag) {
        if (monitorDatas.isEmpty()) {
            return null;
        }
        for (MonitorData md : monitorDatas) {
            if (md.getMyVideoMonitor() == myVideoMonitor) {
                if (md.getMyDeviceInfo() != null) {
                    LogUtils.d("getCameraStatusView", tag + ":" + md.getMyDeviceInfo().getDeviceName());
                }
                return md.getCameraStatusView();
            }
        }
        return null;
    }

    private MonitorData getMonitorData(MYVideoMonitor myVideoMonitor) {
        if (monitorDatas.isEmpty()) {
            return null;
        }
        for (MonitorData md : monitorDatas) {
            if (md.getMyVideoMonitor() == myVideoMonitor) {
                return md;
            }
        }
        return null;
    }

    /**
     * Finds the first cell holding this exact device object. For a device with several cells, the
     * first one decides the filter check in pausePlay and resumePlay.
     */
    private MonitorData getMonitorData(MYDeviceInfo myDeviceInfo) {
        if (monitorDatas.isEmpty()) {
            return null;
        }
        for (MonitorData md : monitorDatas) {
            if (md.getMyDeviceInfo() == myDeviceInfo) {
                return md;
            }
        }
        return null;
    }

    /**
     * Removes pending delayed starts, cancels every countdown, and destroys the service so no
     * stream outlives the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        for (MonitorData md : monitorDatas) {
            stopCountDownTimer(md);
        }
        if (fourCameraService != null) {
            fourCameraService.destroy();
        }
    }

    /**
     * Stops the preconnect wake-ups and pauses the current page while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "[onPause] selPos:" + selPos);
        if (mPreConnectService != null) {
            mPreConnectService.cancelWakeUpVisibleDevices();
        }
        if (fourCameraService != null) {
            pausePlay(selPos);
        }
    }

    /**
     * Updates the arrow visibility for selPos. On the second-to-last page, while more pages exist
     * and no request is pending, it asks for the next page early.
     */
    private void showPreNextPage() {
        boolean hasPrePage = DataUtils.hasPrePage(isFourPic, monitorDatas, selPos);
        boolean hasNextPage = DataUtils.hasNextPage(isFourPic, monitorDatas, selPos);
        LogUtils.d(TAG, "[showPreNextPage] selPos:" + selPos + ",hasPre:" + hasPrePage + ",hasNext:" + hasNextPage);
        binding.setHasPrePage(hasPrePage);
        binding.setHasNextPage(hasNextPage);
        boolean secondLastPage = DataUtils.isSecondLastPage(isFourPic, monitorDatas, selPos);
        LogUtils.d(TAG, "[showPreNextPage] isSecondLastPage:" + secondLastPage + ",fourPicNextStartRowKey:" + fourPicNextStartRowKey);
        if (secondLastPage && !"0".equals(fourPicNextStartRowKey) && acceptRight) {
            acceptRight = false;
            fourPicsPresenterImpl.getUserMultiScreen(fourPicNextStartRowKey, FourPicturesActivity.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "[onResume] selPos:" + selPos + ",isFourPic:" + isFourPic + ",dataSize:" + monitorDatas.size());
        // Each wake-up signal from the preconnect service preconnects the cells currently visible.
        mPreConnectService.setAwakeVisibleDevicesListener(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvFourPicture.getLayoutManager();
            if (layoutManager != null) {
                int firstCompleteVisible = layoutManager.findFirstVisibleItemPosition();
                int lastCompleteVisible = layoutManager.findLastVisibleItemPosition();
                if (firstCompleteVisible != RecyclerView.NO_POSITION && lastCompleteVisible != RecyclerView.NO_POSITION) {
                    LogUtils.d(TAG, "preConnect fromPos:" + firstCompleteVisible + ",toPos:" + lastCompleteVisible);
                    preConnect(firstCompleteVisible, lastCompleteVisible);
                }
            }
        });
        mPreConnectService.startWakeUpVisibleDevices();
        //除了第一次进来不播，其他进来都播
        if (fourCameraService != null && !firstCreate) {
            // Delayed 200 ms before restarting the current page after returning from another
            // screen.
            handler.postDelayed(() -> {
                startPlay(selPos);
            }, 200);
        }
        firstCreate = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_four_picture;
    }


}
