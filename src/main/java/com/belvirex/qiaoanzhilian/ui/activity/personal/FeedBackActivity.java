/*
 * Runs a feedback form where the user picks a problem type, a device (or the "无" placeholder) and
 * a time, types a description and attaches images or videos, then submits it all to the server.
 * Problem types and devices are fetched once in onCreate into lists that the bottom popups read.
 * On submit, each attached file gets an upload URL from the server and is uploaded, one at a time.
 * After that, a zipped log may be uploaded, and only then is postFeedBack sent with the collected
 * URLs. A separate flow prompts the user to enable log caching through CacheSettingActivity, and a
 * banner reflects whether caching is on.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.common.bean.v2.pay.VasPageRespone;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.PhotoFileUtil;
import com.belvirex.common.util.ScreenUtils;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.adapter.CommonViewHolder;
import com.belvirex.lib_common_ui.adapter.MultiTypeCommonAdapter;
import com.belvirex.lib_common_ui.bean.BottomListBean;
import com.belvirex.lib_common_ui.dialog.BottomDeviceListDialog;
import com.belvirex.lib_common_ui.dialog.BottomListPopup;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.CustomDatePicker;
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.RxUtils;
import com.belvirex.qiaoanzhilian.ali.data.bean.MediaItem;
import com.belvirex.qiaoanzhilian.ali.view.CacheSettingActivity;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityFeedBackBinding;
import com.belvirex.qiaoanzhilian.service.CacheLogManager;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.UploadUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.http.listener.DefaultUploadListener;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.DeviceResponse;
import com.raldatro.lib_common_data.bean.v3.FeedBackResponse;
import com.raldatro.lib_common_data.bean.v3.UploadUrlResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BelvirexBaseActivity {
    private static final String TAG = "FeedBackActivity";
    /**
     * Position 0 always holds the type-0 "add" tile added in initView; every picked file is
     * appended after it as a type-1 item, so media indices start at 1.
     */
    private MultiTypeCommonAdapter<MediaItem> adapter;
    /**
     * Id string of the chosen problem type, taken from the popup item's getIdStr(); an empty value
     * means none is chosen yet.
     */
    private String reasonType = "";
    private ActivityFeedBackBinding binding;
    private BottomDeviceListDialog deviceTypePopup;
    private BottomListPopup<BottomListBean> questionTypePopup;
    private CustomDatePicker datePicker;
    private LoadingNewDialog loadingDialog;
    private CommonDialog dialog;
    /**
     * Filled in place by queryFeedBackType and never reassigned, so the popup built from this
     * reference reads the same list object.
     */
    private List<BottomListBean> mTypeList;
    /**
     * Filled in place by queryDeviceData; once any response arrives, it ends with the "无" entry,
     * whose device value is empty.
     */
    private List<DeviceResponse.DeviceData> mDeviceList;
    private String describe;
    private String deviceTypeUID = "";
    private String deviceName = "";
    private String selectTime = "";
    /**
     * Pixel width given to every media tile in onCreateViewHolder; it is computed once in
     * initData.
     */
    private int itemWidth = 0;
    private ActivityResultLauncher<android.content.Intent> openLaunch;
    private boolean cacheOpen = false;
    private boolean submitEnable = false;
    private CloudViewModel cloudViewModel;

    /**
     * Collects every upload URL from getUploadUrl in upload order, including the log zip's URL. It
     * is cleared at the start of each submit and sent as "picUrl".
     */
    private List<String> picUrl = new ArrayList<>();
    /**
     * Upper bound for the date picker, fixed to the time when the screen was created.
     */
    private String maxTime = "";

    public static final String LOG_FILE_NAME = "log.zip";
    /**
     * Path of the zip that compressLog and onResume write, uploadLog sends, and uploadFile and
     * onDestroy delete.
     */
    private String logFilePath = PathConfig.PATH_ROOT + File.separator + LOG_FILE_NAME;
    private ActivityResultLauncher<PickVisualMediaRequest> getImageOrVideoRequest;
    /**
     * Index of the last device picked in the device popup, used to preselect it when the popup
     * opens again; -1 means nothing has been picked.
     */
    public int mPosition = -1;

    /**
     * Decides the caching prompt from two flags. If caching is on, the log folder is zipped and
     * the banner hidden. If caching is off and the prompt was never dismissed, the dialog is shown
     * and the banner stays hidden. If caching is off and the prompt was dismissed before, the
     * banner is shown instead.
     */
    private void checkCacheOpen() {
        cacheOpen = CacheLogManager.INSTANCE.getLocalOpen();
        if (cacheOpen) {
            compressLog();
        }
        boolean hadShowDialog = SharedPrefsManager.getBoolean("had_show_cache_setting_dialog", false);
        if (!cacheOpen && !hadShowDialog) {
            // Posted with a 500 ms delay, so it runs after onCreate returns and registerForResult
            // has assigned openLaunch, which the dialog's second callback uses.
            binding.titleLayout.returnBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showOpenDialog();
                }
            }, 500L);
        }
        if (cacheOpen) {
            binding.cacheOpenLayout.setVisibility(View.GONE);
        } else if (!hadShowDialog) {
            binding.cacheOpenLayout.setVisibility(View.GONE);
        } else {
            binding.cacheOpenLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The old zip is deleted first, so zipFolder writes a fresh archive of the current log folder.
     */
    private void compressLog() {
        MyFileUtil.deleteFile(logFilePath);
        MyFileUtil.zipFolder(PathConfig.PATH_ROOT + File.separator + "log", logFilePath);
    }

    /**
     * Returns true when the activity is finishing or destroyed, telling showOpenDialog to stop.
     * Otherwise it dismisses any showing instance and builds the dialog only once, so later calls
     * reuse the same object and its callbacks.
     */
    private boolean checkDialog() {
        if (isFinishing() || isDestroyed()) {
            return true;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (dialog == null) {
            // The first callback records that the prompt was handled, so checkCacheOpen shows the
            // banner on later visits instead of the dialog. The second callback opens the cache
            // settings through openLaunch, whose result comes back to dealAfterSetting.
            dialog = new CommonDialog(FeedBackActivity.this, "", "", "", "", true, Gravity.CENTER,
                    () -> {
                        SharedPrefsManager.putBoolean("had_show_cache_setting_dialog", true);
                        binding.cacheOpenLayout.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    },
                    () -> {
                        Intent toSetting = new Intent(FeedBackActivity.this, CacheSettingActivity.class);
                        openLaunch.launch(toSetting);
                    }, true);
            dialog.getTvContent().setGravity(Gravity.START | Gravity.TOP);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        return false;
    }

    /**
     * Runs when CacheSettingActivity returns through openLaunch. If caching is still off, the
     * existing dialog is shown again, or only the banner if no dialog exists. If caching is now
     * on, the dialog is closed and the banner hidden.
     */
    private void dealAfterSetting() {
        cacheOpen = CacheLogManager.INSTANCE.getLocalOpen();
        if (!cacheOpen) {
            if (dialog == null) {
                binding.cacheOpenLayout.setVisibility(View.VISIBLE);
            } else {
                dialog.show();
            }
        } else {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
            binding.cacheOpenLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean useEvenusetBus() {
        return false;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    /**
     * The content view is set by DataBindingUtil in onCreate, not through this id.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * initData must run first: it creates the lists that the two query callbacks clear and fill,
     * and it sets selectTime, which initView shows. initView must run before checkCacheOpen, which
     * uses the binding views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feed_back);
        initData();
        queryDeviceData();
        queryFeedBackType();
        initView();
        checkCacheOpen();
        registerForResult();
    }

    /**
     * Registered in onCreate, as activity-result launchers must be, before the posted dialog can
     * call openLaunch.
     */
    private void registerForResult() {
        openLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    dealAfterSetting();
                });
    }

    /**
     * The picker launcher is registered here during onCreate; it cannot be registered later in the
     * lifecycle.
     */
    private void initData() {

        getImageOrVideoRequest = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                uri -> onSelectedResult(uri));

        mTypeList = new ArrayList<>();

        // Three tiles fill the screen width minus the dp_90 margin. For example, a 1080 px screen
        // with dp_90 at 270 px gives (1080 - 270) / 3 = 270 px per tile.
        itemWidth = (ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.dp_90)) / 3;

        mDeviceList = new ArrayList<>();
        // Both fields start at the same "yyyy-MM-dd HH:mm" string, so the default time is also the
        // latest time the picker accepts.
        maxTime = selectTime = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm");

        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);

    }

    private void initView() {
        binding.titleLayout.returnBack.setOnClickListener(view -> finish());
        binding.titleLayout.titleTv.setText(R.string.feedback);
        // The popup only opens once queryFeedBackType has put at least one entry in mTypeList;
        // before that, or after an empty result, a toast is shown.
        binding.rlTypeSelect.setOnClickListener(view -> {
            if (mTypeList == null || mTypeList.isEmpty()) {
                ToastUtil.showToast(getString(R.string.no_select_options));
            } else {
                showTypeDialog();
            }
        });
        // Caps the description at 500 characters, updates the counter, and refreshes describe and
        // the submit state on every edit.
        binding.describeET.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            private final int charMaxNum = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                editStart = binding.describeET.getSelectionStart();
                editEnd = binding.describeET.getSelectionEnd();
                // The counter shows temp.length(), the text captured in beforeTextChanged, and it
                // is set before any trimming below.
                binding.tvDescribeCount.setText(String.valueOf(temp.length()));
                // Past the limit, the character just before the cursor is removed. For example,
                // typing a 501st character at the end gives editStart 501, so delete(500, 501)
                // removes it and the cursor goes back to 500.
                if (temp.length() > charMaxNum) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    binding.describeET.setText(s);
                    binding.describeET.setSelection(tempSelection);
                }
                // Trimmed, so a description of only spaces counts as empty in checkEnable and in
                // the submit checks.
                describe = s.toString().trim();
                checkEnable();
            }
        });
        binding.rlTypeAdviceSelect.setOnClickListener(view -> {
            if (mDeviceList == null || mDeviceList.isEmpty()) {
                ToastUtil.showToast(getString(R.string.no_select_options));
            } else {
                showDeviceTypeDialog();
            }
        });
        binding.tvTimeSelect.setText(selectTime);
        binding.rlTime.setOnClickListener(view -> {
            showDatePickDialog(selectTime);
        });

        // The banner path uses the request code 0x100, which onActivityResult handles; the dialog
        // path uses openLaunch instead.
        binding.btnToOpen.setOnClickListener(view -> {
            Intent intent = new Intent(FeedBackActivity.this, CacheSettingActivity.class);
            startActivityForResult(intent, 0x100);
        });

        binding.imgClose.setOnClickListener(view -> {
            binding.cacheOpenLayout.setVisibility(View.GONE);
        });

        // Two view types: 0 is the add tile, which opens the media picker, and 1 is a picked file,
        // which shows a Glide thumbnail and a delete button.
        adapter = new MultiTypeCommonAdapter<MediaItem>() {
            @Override
            public int getItemViewType(MediaItem data, int position) {
                return data.getType();
            }

            @Override
            public int getLayoutIdByType(int viewType) {
                // Any type other than 0 falls to the media layout.
                if (viewType == 0) {
                    return R.layout.adapter_media_item;
                } else {
                    return R.layout.item_layout_media;
                }
            }

            @Override
            public void bindData2ViewHolder(MediaItem data, int viewType, int position, @NonNull CommonViewHolder holder) {
                // The click listener is set only on the add tile; media tiles react only through
                // their delete button.
                if (viewType == 1) {
                    Glide.with(holder.itemView)
                            .load(data.getUri())
                            .into((ImageView) holder.itemView.findViewById(R.id.iv_image));
                } else {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkPermissionOrSelectedMedia();
                        }
                    });
                }

            }

            @NonNull
            @Override
            public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The width is set on every new holder, so all tiles share itemWidth whatever the
                // layout file declares.
                CommonViewHolder holder = super.onCreateViewHolder(parent, viewType);
                holder.itemView.getLayoutParams().width = itemWidth;
                if (viewType == 1) {
                    holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than captured at creation,
                            // because earlier deletions shift items; the bounds check skips clicks
                            // on a holder that is no longer bound.
                            int position = holder.getAdapterPosition();
                            if (position >= 0 && position < adapter.getDataList().size()) {
                                adapter.getDataList().remove(position);
                                adapter.notifyItemRemoved(position);
                                // The count subtracts the add tile. For example, the tile plus two
                                // files is 3 items, so "2" is shown.
                                binding.tvMediaCount.setText(String.valueOf(adapter.getItemCount() - 1));
                            }
                        }
                    });
                }
                return holder;
            }
        };

        // Adds a dp_13 gap to the left of every tile except the first, which is the add tile.
        binding.rvMedia.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = FeedBackActivity.this.getResources().getDimensionPixelSize(R.dimen.dp_13);
                }
            }
        });

        binding.rvMedia.setAdapter(adapter);
        binding.rvMedia.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Seeds the add tile at position 0. Both the submit branch and the count arithmetic rely
        // on it being there.
        adapter.addData(new MediaItem(null, null, 0));

        // The log-upload checkbox starts selected; its state decides whether uploadLog sends the
        // zip and what postFeedBack sends as logOpen.
        binding.mSelectImgV.setSelected(true);

        binding.mSelectImgV.setOnClickListener(view -> {
            binding.mSelectImgV.setSelected(!binding.mSelectImgV.isSelected());
        });
        // While the form is incomplete, the click only reports the first missing field, in this
        // order: type, description, device, time. It then returns without submitting.
        binding.btnCommit.setOnClickListener(view -> {
            if (!submitEnable) {
                if (TextUtils.isEmpty(reasonType)) {
                    ToastUtil.showToast(getString(R.string.please_select_problem_type));
                    return;
                }

                if (TextUtils.isEmpty(describe)) {
                    ToastUtil.showToast(getString(R.string.please_input_describe));
                    return;
                }

                // A device counts as chosen when it has a non-empty UID, or when the "无" entry was
                // picked; this is the negation of the device term in checkEnable.
                if (TextUtils.isEmpty(deviceTypeUID) && (TextUtils.isEmpty(deviceName) || !deviceName.equals("无"))) {
                    ToastUtil.showToast(getString(R.string.please_select_device_type));
                    return;
                }


                if (TextUtils.isEmpty(selectTime)) {
                    ToastUtil.showToast(getString(R.string.please_select_happen_time));
                    return;
                }
                return;
            }

            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showShort(R.string.no_network_click);
                return;
            }
            showCommitLoading();
            picUrl.clear();
            // With only the add tile in the list, no media is uploaded and the flow goes straight
            // to the log step.
            if (adapter.getDataList() == null || adapter.getDataList().size() == 1) {
                uploadLog();
            } else {
                // Uploads work on a sublist of a copy, so the remove(0) calls in uploadMedias
                // leave the adapter's own list untouched; subList(1, size) skips the add tile.
                ArrayList<MediaItem> medias = new ArrayList<>();
                medias.addAll(adapter.getDataList());
                uploadMedias(medias.subList(1, adapter.getDataList().size()));
            }
        });
    }

    /**
     * Only a pick that PhotoFileUtil turns into a non-empty file path is added. The list then
     * scrolls to the new last tile and the count updates, again excluding the add tile.
     */
    private void onSelectedResult(Uri uri) {
        String fileAbsolutePath = PhotoFileUtil.onSelectedResult(FeedBackActivity.this, uri);
        if (!TextUtils.isEmpty(fileAbsolutePath)) {
            adapter.addData(new MediaItem(uri, fileAbsolutePath, 1));
            binding.rvMedia.scrollToPosition(adapter.getItemCount() - 1);
            binding.tvMediaCount.setText(String.valueOf(adapter.getItemCount() - 1));
        }
    }

    /**
     * The form is complete when a time, a description and a type are set, and either a device UID
     * or the "无" entry is chosen. The result only changes the button's activated look; the click
     * handler reads submitEnable itself.
     */
    private void checkEnable() {
        submitEnable = !TextUtils.isEmpty(selectTime)
                && !TextUtils.isEmpty(describe)
                && !TextUtils.isEmpty(reasonType)
                && (!TextUtils.isEmpty(deviceTypeUID) || (!TextUtils.isEmpty(deviceName) && deviceName.equals("无")));
        binding.btnCommit.setActivated(submitEnable);
    }

    /**
     * The picker, limited to images and videos, is launched only when the permission helper
     * returns true. The last argument is whether the reported brand equals "HUAWEI".
     */
    private void checkPermissionOrSelectedMedia() {
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 0, EventReportUtils.getBrand().equals("HUAWEI"))) {
            getImageOrVideoRequest.launch(new PickVisualMediaRequest.Builder().setMediaType((ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE)).build());
        }
    }

    /**
     * Asks the server for the "problem_type" dictionary and turns each entry into a popup item. A
     * null data list or an error leaves mTypeList empty, so the type selector shows a toast
     * instead of opening.
     */
    private void queryFeedBackType() {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        params.put("dictType", "problem_type");
        RxRequestUtils.request(this, RequestUtils.createMainApi(AMApiV3.class).queryFeedBackType(RequestUtils.createRequestBody(params)), new DefaultRequestListener<FeedBackResponse>() {
            @Override
            public void onSuccess(FeedBackResponse feedBackResponse) {
                mTypeList.clear();
                if (feedBackResponse.getData() == null) {
                    return;
                }
                for (FeedBackResponse.Dict dict : feedBackResponse.getData()) {
                    mTypeList.add(new BottomListBean(dict.getDictValue(), dict.getDictLabel(), false, 0));
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String message) {
                super.onError(errorCode, message);
                mTypeList.clear();
            }
        });
    }

    /**
     * Loads the user's devices and always appends the "无" entry last, even when the result is
     * empty or the request fails. So after any response the list has at least one entry, and the
     * user can submit without a real device.
     */
    private void queryDeviceData() {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());

        RxRequestUtils.request(this, RequestUtils.createMainApi(AMApiV3.class).queryDeviceListByUserId(RequestUtils.createRequestBody(params)), new DefaultRequestListener<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse deviceResponse) {
                mDeviceList.clear();
                if (deviceResponse.getData() == null || deviceResponse.getData().isEmpty()) {
                    mDeviceList.add(new DeviceResponse.DeviceData("无", "", false));
                    return;
                }
                mDeviceList.addAll(deviceResponse.getData());
                mDeviceList.add(new DeviceResponse.DeviceData("无", "", false));
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String message) {
                super.onError(errorCode, message);
                mDeviceList.clear();
                mDeviceList.add(new DeviceResponse.DeviceData("无", "", false));
            }
        });
    }

    /**
     * A showing popup is dismissed first, and the popup is built once. Picking an item shows its
     * name, stores its id string as reasonType and re-checks the form.
     */
    private void showTypeDialog() {
        if (questionTypePopup != null && questionTypePopup.isShowing()) {
            questionTypePopup.dismiss();
        }
        if (questionTypePopup == null) {
            questionTypePopup = new BottomListPopup<>(this, mTypeList);
            questionTypePopup.setOnItemClickListener((view, position, data) -> {
                binding.tvTypeSelect.setText(data.getName());
                reasonType = data.getIdStr();
                questionTypePopup.dismiss();
                checkEnable();
            });
        }
        questionTypePopup.setTitle(getString(R.string.problem_type));
        questionTypePopup.show();
    }

    /**
     * Built once with the search view enabled. A pick stores the label for display, the device
     * value as deviceTypeUID (empty for "无") and the position for the next preselection.
     */
    private void showDeviceTypeDialog() {
        if (deviceTypePopup != null && deviceTypePopup.isShowing()) {
            deviceTypePopup.dismiss();
        }
        if (deviceTypePopup == null) {
            deviceTypePopup = new BottomDeviceListDialog(this, mDeviceList);
            deviceTypePopup.showSearchView(true);
            deviceTypePopup.setOnItemClickListener((view, position, data) -> {
                mPosition = position;
                binding.tvTypeDeviceSelect.setText(data.getDeviceLabel());
                deviceTypeUID = data.getDeviceValue();
                deviceName = data.getDeviceLabel();
                deviceTypePopup.dismiss();
                checkEnable();
            });
        }
        deviceTypePopup.setTitle(getString(R.string.device_type));
        // After a first pick, the popup reopens with that row selected.
        if (mPosition != -1)
            deviceTypePopup.showAndSelect(mPosition);
        else
            deviceTypePopup.show();
    }

    /**
     * The picker is built once and bounded between a fixed earliest time and maxTime. Every later
     * call only reshows it, starting at defaultTime or at midnight of DateUtil.getDate(0) when no
     * time is set.
     */
    private void showDatePickDialog(String defaultTime) {
        if (datePicker != null)
            datePicker.dismiss();
        if (datePicker == null) {
            datePicker = new CustomDatePicker(this, res -> {
                // A result that contains a space is cut to minute precision. For example, a time
                // part "09:30:00" keeps its first five characters, "09:30", after the date part.
                if (res.contains(" ")) {
                    binding.tvTimeSelect.setText(res.split(" ")[0] + " " + res.split(" ")[1].substring(0, 5));
                } else {
                    binding.tvTimeSelect.setText(res);
                }
                selectTime = binding.tvTimeSelect.getText().toString();
                checkEnable();
            }, "2010-03-15 00:00", maxTime);
            datePicker.showDetailToMinute();
        }
        if (TextUtils.isEmpty(defaultTime))
            datePicker.show(DateUtil.getDate(0) + " 00:00");
        else
            datePicker.show(defaultTime);
    }

    /**
     * The dialog is not shown once the activity is finishing or destroyed.
     */
    private void showCommitLoading() {
        if (!isFinishing() && !isDestroyed()) {
            getLoadingDialog().show();
        }
    }

    /**
     * Created lazily and reused, so every failure path in the upload chain dismisses the same
     * instance.
     */
    private LoadingNewDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.showLoadingNewDialog(this, getString(R.string.submit_ing));
        }
        return loadingDialog;
    }

    /**
     * The texts are set again on each call before showing, on the single instance from
     * checkDialog.
     */
    private void showOpenDialog() {
        if (checkDialog()) return;
            dialog.setTitle(getString(R.string.log_switch_open_tip));
            dialog.setContent(getString(R.string.log_switch_to_open_request));
            dialog.setOKName(getString(R.string.to_open));
            dialog.setCancelName(getString(R.string.not_permit));
            dialog.show();
    }

    /**
     * Last step of the submit chain, called only after every upload has succeeded. The header
     * carries the chosen device UID, or an empty list when "无" was picked, and picUrl holds every
     * URL gathered during this submit.
     */
    private void postFeedBack() {
        List<String> deviceUids = new ArrayList<>();
        if (!TextUtils.isEmpty(deviceTypeUID)) {
            deviceUids.add(deviceTypeUID);
        }
        if (picUrl == null) {
            picUrl = new ArrayList<>();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV2Header(deviceUids));
        params.put("suggestType", String.valueOf(reasonType));
        params.put("suggestDesc", describe);
        params.put("picUrl", picUrl);
        params.put("happenTime", selectTime);
        // Sends 1 when the log checkbox is selected, whether or not a log file was actually
        // uploaded.
        params.put("logOpen", binding.mSelectImgV.isSelected() ? 1 : 0);
        RxRequestUtils.request(this, RequestUtils.createMainApi(AMApiV3.class).postFeedBack(RequestUtils.createRequestBody(params)), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String message) {
                super.onError(errorCode, message);
                // For code E_000_005, the loading dialog is dismissed and a limit message is
                // shown. For other errors, the loading dialog is dismissed and the server message
                // is shown.
                if (TextUtils.equals("E_000_005", errorCode)) {
                    getLoadingDialog().dismiss();
                    ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.feedback_commit_limit);
                } else {
                    getLoadingDialog().dismiss();
                    ToastUtil.showToast(message);
                }
            }

            @Override
            public void onSuccess(NewBaseHeader response) {
                getLoadingDialog().dismiss();
                ToastUtil.showIconTextToast(R.mipmap.ic_success_white, R.string.submit_success_thanks2);
                // Without that feature, the screen stays open after success. With it, the page URL
                // for code "208" is fetched and, if non-empty, RepairActivity opens and this
                // screen finishes.
                if (!ControlFunctionsHelp.isSupportFeedbackVersion2()) {
                    return;
                }
                cloudViewModel.getUrl("208").observe(FeedBackActivity.this, new Observer<VasPageRespone>() {
                    @Override
                    public void onChanged(VasPageRespone vasPageResponse) {
                        if (vasPageResponse == null) {
                            return;
                        }
                        String url = vasPageResponse.getPage_url();
                        if (!TextUtils.isEmpty(url)) {
                            RepairActivity.startWith(FeedBackActivity.this, url, ResUtils.getString(R.string.repair_record), CommonUtil.getToH5Json(), Boolean.FALSE);
                            FeedBackActivity.this.finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the server for one upload URL for the file, typed "log" or "image", named by the last
     * part of its path. The URL is recorded in picUrl and the file uploaded there. The consumer,
     * which continues the chain, runs only after the upload succeeds.
     */
    private void getUploadUrl(MediaItem mFilePath, boolean isLog, Consumer<Void> consumer) {
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> datum = new HashMap<>();
        datum.put("fileType", isLog ? "log" : "image");
        datum.put("fileName", new File(mFilePath.getPath()).getName());
        data.add(datum);
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        params.put("data", data);
        RxUtils.RequestResultListener<UploadUrlResponse> resultListener = new RxUtils.RequestResultListener<UploadUrlResponse>() {
            @Override
            public void onSuccess(UploadUrlResponse response) {
                if (response == null || response.getData() == null || response.getData().isEmpty()) {
                    getLoadingDialog().dismiss();
                    ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_failure);
                    return;
                }
                String url = response.getData().get(0).getUploadUrl();
                if (TextUtils.isEmpty(url)) {
                    getLoadingDialog().dismiss();
                    ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_failure);
                } else {
                    // The URL is added before the upload finishes, so a later upload failure still
                    // leaves it in the list; the next submit clears the list.
                    picUrl.add(url);
                    uploadFile(url, mFilePath.getPath(), isLog, consumer);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                getLoadingDialog().dismiss();
                ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_failure);
            }

            @Override
            public void onError(Throwable e) {
                getLoadingDialog().dismiss();
                ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_failure);
            }
        };
        RxUtils.launchObservable(FeedBackActivity.this, RequestUtils.createMainApi(AMApiV3.class).getUploadUrl(RequestUtils.createRequestBody(params)), resultListener);
    }

    /**
     * The file at filePath is sent to url. On success the chain continues; on error the loading
     * dialog closes, a failure toast shows, and the consumer is never called, which stops the
     * submit.
     */
    private void uploadFile(String url, String filePath, boolean isLog, Consumer<Void> consumer) {
        LogUtils.d(TAG, "url:" + url + ", filePath:" + filePath);
        UploadUtils.uploadFile(this, url, filePath, new DefaultUploadListener() {
            @Override
            public void onSuccess() {
                // Both callbacks switch to the UI thread before touching dialogs, toasts or the
                // next request.
                runOnUiThread(() -> {
                    // After a successful log upload, the local zip is deleted, and the log start
                    // time is reset when caching is on overall.
                    if (isLog) {
                        MyFileUtil.deleteFile(PathConfig.PATH_ROOT + File.separator + LOG_FILE_NAME);
                        if (CacheLogManager.INSTANCE.getTotalOpen()) {
                            CacheLogManager.INSTANCE.putLogStartTime();
                        }
                    }
                    if (consumer != null) {
                        consumer.accept(null);
                    }
                });
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                runOnUiThread(() -> {
                    LogUtils.d(TAG, " upload error");
                    getLoadingDialog().dismiss();
                    ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_failure);
                });
            }
        });
    }

    /**
     * The log zip is uploaded only when the checkbox is selected and cacheOpen is true. Its
     * success records the upload time before postFeedBack; otherwise postFeedBack runs directly.
     */
    private void uploadLog() {
        if (binding.mSelectImgV.isSelected() && cacheOpen) {
            MediaItem item = new MediaItem(null, PathConfig.PATH_ROOT + File.separator + LOG_FILE_NAME, 1);
            getUploadUrl(item, true, v -> {
                CacheLogManager.INSTANCE.putLastUploadTime();
                postFeedBack();
            });
        } else {
            postFeedBack();
        }
    }


    /**
     * Uploads run one at a time, each started from the previous success callback. After all
     * media files, uploadLog runs. The list passed in is consumed by remove(0).
     */
    private void uploadMedias(List<MediaItem> medias) {
        getUploadUrl(medias.remove(0), false, v -> {
            if (medias.isEmpty()) {
                uploadLog();
            } else {
                getUploadUrl(medias.remove(0), false, v1 -> {
                    if (medias.isEmpty()) {
                        uploadLog();
                    } else {
                        getUploadUrl(medias.remove(0), false, v2 -> {
                            if (medias.isEmpty()) {
                                uploadLog();
                            } else {
                                // After three nested uploads the method recurses with the rest of
                                // the list. For example, four files run three uploads here, and
                                // the fourth runs in the recursive call, which then calls
                                // uploadLog.
                                uploadMedias(medias);
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Handles the return from the banner's CacheSettingActivity launch (code 0x100) and shows the
     * banner only while caching stays off; the dialog is not touched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x100) {
            cacheOpen = CacheLogManager.INSTANCE.getLocalOpen();
            if (!cacheOpen) {
                binding.cacheOpenLayout.setVisibility(View.VISIBLE);
            } else {
                binding.cacheOpenLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes the log zip so it is not left on disk, then dismisses the popups and dialogs and
     * drops their references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyFileUtil.deleteFile(PathConfig.PATH_ROOT + File.separator + LOG_FILE_NAME);
        if (questionTypePopup != null) {
            questionTypePopup.dismiss();
            questionTypePopup = null;
        }
        if (deviceTypePopup != null) {
            deviceTypePopup.dismiss();
            deviceTypePopup = null;
        }
        if (datePicker != null)
            datePicker.destroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Also runs after onCreate. Here cacheOpen is read from the "cache_setting_switch" preference
     * rather than from CacheLogManager, and the log folder is re-zipped only when caching is on
     * and no zip exists, for example after a successful log upload deleted it.
     */
    @Override
    public void onResume() {
        super.onResume();
        cacheOpen = SharedPrefsManager.getBoolean("cache_setting_switch", false);
        File file = new File(logFilePath);
        if (cacheOpen && !file.exists()) {
            MyFileUtil.zipFolder(PathConfig.PATH_ROOT + File.separator + "log", logFilePath);
        }
    }
}
