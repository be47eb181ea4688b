/*
 * Shows a paged, date-grouped list of visit records for one of the user's devices, with
 * pull-to-refresh, load-more and a drop-down to pick the device. The pull and push gestures lead
 * to onRefresh and onLoadMore, and both of these end in queryRecord. The first query chains three
 * requests: all device IDs, then their alias names, then the first device's records. Once aliases
 * are known, later queries ask for the records of selectDeviceItem directly. Paging is driven by
 * nextStartRowKey, which is reset to null on refresh and taken from each response; an empty key
 * turns load-more off.
 */
package com.belvirex.qiaoanzhilian.ui.activity.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ali.data.bean.QuickMultipleEntity;
import com.belvirex.qiaoanzhilian.ali.data.bean.VisitRecordContentItem;
import com.belvirex.qiaoanzhilian.ali.data.bean.VisitRecordTitleItem;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.AllDeviceIdResponse;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.FragmentVisitRecordBinding;
import com.belvirex.qiaoanzhilian.ui.activity.ui.adapter.BelvirexLinearLayoutManager;
import com.belvirex.qiaoanzhilian.ui.activity.ui.adapter.UseRecordAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.DevicePopWindow;
import com.belvirex.sdk.http.RequestUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.v3.AliasNameResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.VisitRecordResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitRecordFragment extends Fragment implements RefreshUtil.RefreshListener {

    private FragmentVisitRecordBinding binding;
    /**
     * Flat adapter list that mixes a title item for each date with the content items that follow
     * it.
     */
    private List<QuickMultipleEntity> data = new ArrayList<>();
    private UseRecordAdapter adapter;
    /**
     * Paging cursor sent as page.nextStartRowKey; null asks for the first page.
     */
    private String nextStartRowKey = null;
    //设备Id
    private List<String> deviceIdList = new ArrayList<>();
    //请求一页记录时需要获取条数
    private int pageSize = 10;
    /**
     * Dates that already have a title item in data, so a date that continues on the next page gets
     * no second header; cleared together with data on refresh.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * Devices with alias names; while this is empty, queryRecord first loads the device IDs and
     * aliases.
     */
    private List<AliasNameResponse.AliasName> deviceAliasNameList = new ArrayList<>();
    /**
     * Device whose records are queried; set to the first alias on load and replaced when the user
     * picks one in the drop-down.
     */
    private AliasNameResponse.AliasName selectDeviceItem = null;
    private DevicePopWindow mPopWindow;
    /**
     * Holds each running request; cleared in onDestroyView so their callbacks stop once the view
     * and binding are gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVisitRecordBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPopWindow != null) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    private boolean isShow = false;

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // On ACTION_DOWN, once aliases are loaded, toggles the device drop-down and consumes the
        // event; before that the touch passes through. The arrow icon follows the open state.
        binding.clSelectBody.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (deviceAliasNameList != null && !deviceAliasNameList.isEmpty()) {
                    if (getPopWindow().isShowing()) {
                        getPopWindow().dismiss();
                        binding.imgArrow.setImageResource(R.drawable.vector_arrow_down);
                    } else {
                        // Marks the current device in the list before showing it.
                        getPopWindow().setSelectItem(selectDeviceItem);
                        getPopWindow().showAsDropDown(binding.clSelectBody);
                        binding.imgArrow.setImageResource(R.drawable.vector_arrow_up);
                    }
                    return true;
                }
            }
            return false;
        });


        // This fragment is passed as the RefreshListener; RefreshUtil supplies the header and
        // footer views and the pull and push listeners.
        RefreshUtil refreshUtil = new RefreshUtil(this, requireActivity());
        //下拉刷新
        binding.mRefreshLayout.setHeaderView(refreshUtil.createHeaderView());
        //上拉加载
        binding.mRefreshLayout.setFooterView(refreshUtil.createFooterView());
        //设置同步
        binding.mRefreshLayout.setTargetScrollWithLayout(true);
        binding.mRefreshLayout.setScrollTargetView(binding.mRecyclerView);
        //下拉刷新事件回调
        binding.mRefreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        //上拉加载事件回调
        binding.mRefreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);

        onRefresh();
        adapter = new UseRecordAdapter(data);
        binding.mRecyclerView.setLayoutManager(new BelvirexLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        binding.mRecyclerView.setAdapter(adapter);

        // A fixed footer view appended after all records.
        View footer = getLayoutInflater().inflate(R.layout.layout_record_footer, binding.mRecyclerView, false);
        adapter.addFooterView(footer);
    }

    @Override
    public void onRefresh() {
        // Without a network no request is sent. The no-data layout is shown, the device selector
        // stays visible only if devices and aliases were loaded earlier, and the refresh header is
        // stopped.
        if (!NetworkUtil.isAvailable()) {
            //网络不可用的提示
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
            binding.mNoDataLayout.setVisibility(View.VISIBLE);
            binding.mRecyclerView.setVisibility(View.GONE);
            binding.mNoDataTV.setText(R.string.no_data_available);
            if (deviceIdList == null || deviceIdList.isEmpty() || deviceAliasNameList == null || deviceAliasNameList.isEmpty()) {
                binding.clSelectBody.setVisibility(View.GONE);
            } else {
                binding.clSelectBody.setVisibility(View.VISIBLE);
            }
            binding.mRefreshLayout.setRefreshing(false);
            return;
        }
        //下拉刷新，将nextStartRowKey设置为null
        nextStartRowKey = null;
        queryRecord(true);
    }

    @Override
    public void onLoadMore(boolean isAuto) {
        // An empty cursor means the last page is already loaded, so the footer stops and load-more
        // stays disabled until a refresh brings a new key.
        if (TextUtils.isEmpty(nextStartRowKey)) {
            binding.mRefreshLayout.setLoadMoreComplete();
            //上拉加载，如果没有更多数据，就设置为false
            binding.mRefreshLayout.setEnableLoadMore(false);
            return;
        }
        queryRecord(false);
    }

    /**
     * isFresh tells the callbacks whether to replace data (refresh) or append to it (load more),
     * and which indicator to stop.
     */
    public void queryRecord(boolean isFresh) {
        // Chained path, used until aliases are known. Each response is checked twice: a doOnNext
        // on the main thread updates the selector, then a flatMap on an io thread issues the next
        // request. A failure becomes an Observable.error, which reaches failed(isFresh) with its
        // message.
        if (deviceAliasNameList == null || deviceAliasNameList.isEmpty()) {
            //首次默认请求 设备昵称
            Map params = new HashMap();
            params.put("header", HeaderHelper.getV3Header2());
            disposables.add(RequestUtils.createMainApi(CloudApiV5.class)
                    .queryUserAllDeviceId(RequestUtils.createRequestBody(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> {
                        if ("0".equalsIgnoreCase(response.getError_code())) {
                            deviceIdList = response.getData();
                        } else {
                            binding.clSelectBody.setVisibility(View.GONE);
                        }
                        // Hides the selector when the call succeeded but returned no device.
                        if (deviceIdList == null || deviceIdList.isEmpty()) {
                            binding.clSelectBody.setVisibility(View.GONE);
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap((Function<AllDeviceIdResponse, ObservableSource<AliasNameResponse>>) response -> {
                        if ("0".equalsIgnoreCase(response.getError_code())) {
                            deviceIdList = response.getData();
                            if (deviceIdList != null && !deviceIdList.isEmpty()) {
                                AMApiV3 amApiV3 = RequestUtils.createMainApi(AMApiV3.class);
                                HashMap<String, Object> params2 = new HashMap<>();
                                // All device IDs go into one header, so every alias is fetched in
                                // a single call.
                                params2.put("header", HeaderHelper.getV2Header(deviceIdList));
                                return amApiV3.getAllDeviceAliasName(RequestUtils.createRequestBody(params2));
                            }
                            // Ends the chain when the user has no devices; failed shows this text
                            // in the no-data layout.
                            return Observable.error(new Exception(getString(R.string.no_data_available)));

                        } else {
                            return Observable.error(new Exception(response.getError_msg()));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(deviceAliasNameResponse -> {
                        // The selector stays visible only for a successful reply whose first alias
                        // is non-null; that device is selected by default and its name shown.
                        if ("0".equalsIgnoreCase(deviceAliasNameResponse.getError_code())) {
                            deviceAliasNameList = deviceAliasNameResponse.getDeviceAliasNameList();
                            binding.clSelectBody.setVisibility(View.VISIBLE);
                        } else {
                            binding.clSelectBody.setVisibility(View.GONE);
                        }
                        if (deviceAliasNameList == null || deviceAliasNameList.isEmpty()) {
                            binding.clSelectBody.setVisibility(View.GONE);
                        } else {
                            AliasNameResponse.AliasName aliasName = deviceAliasNameList.get(0);
                            selectDeviceItem = aliasName;
                            if (aliasName == null) {
                                binding.clSelectBody.setVisibility(View.GONE);
                            } else {
                                binding.tvDeviceName.setText(aliasName.getAliasName());
                                binding.clSelectBody.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<AliasNameResponse, ObservableSource<VisitRecordResponse>>() {
                        @Override
                        public ObservableSource<VisitRecordResponse> apply(AliasNameResponse response) throws Exception {
                            // Repeats the alias checks off the main thread to build the records
                            // request for the first device, using nextStartRowKey as the caller
                            // left it.
                            if ("0".equalsIgnoreCase(response.getError_code())) {
                                deviceAliasNameList = response.getDeviceAliasNameList();
                                if (deviceAliasNameList != null && !deviceAliasNameList.isEmpty()) {

                                    AliasNameResponse.AliasName aliasName = deviceAliasNameList.get(0);
                                    selectDeviceItem = aliasName;
                                    if (aliasName == null) {
                                        return Observable.error(new Exception(response.getError_msg()));
                                    } else {
                                        CloudApiV2 cloudApi = RequestUtils.createMainApi(CloudApiV2.class);

                                        HashMap<String, Object> params = new HashMap<>();

                                        // The header carries only the selected device ID; the page
                                        // map carries the cursor and pageSize, which starts at 10.
                                        params.put("header", HeaderHelper.getV2Header(selectDeviceItem.getDeviceId()));

                                        HashMap<String, Object> page = new HashMap<>();
                                        page.put("nextStartRowKey", nextStartRowKey);
                                        page.put("size", pageSize);
                                        params.put("page", page);

                                        return cloudApi.queryVisitRecord(RequestUtils.createRequestBody(params));
                                    }
                                } else {
                                    return Observable.error(new Exception(getString(R.string.no_data_available)));
                                }

                            } else {
                                return Observable.error(new Exception(response.getError_msg()));
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success(isFresh), failed(isFresh)));
        } else {
            // Falls back to the first device if none has been selected yet.
            if (selectDeviceItem == null) {
                selectDeviceItem = deviceAliasNameList.get(0);
            }
            CloudApiV2 fileApi = RequestUtils.createMainApi(CloudApiV2.class);

            HashMap<String, Object> params = new HashMap<>();

            params.put("header", HeaderHelper.getV2Header(selectDeviceItem.getDeviceId()));

            HashMap<String, Object> page = new HashMap<>();
            page.put("nextStartRowKey", nextStartRowKey);
            page.put("size", pageSize);
            params.put("page", page);

            // Same records request as the chain's last step, but for the current selection and
            // cursor.
            disposables.add(fileApi.queryVisitRecord(RequestUtils.createRequestBody(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success(isFresh), failed(isFresh)));
        }
    }

    /**
     * On refresh, or when nothing is shown yet, the error message replaces the list. During
     * load-more with records on screen, the list stays and only the footer stops.
     */
    private Consumer<Throwable> failed(boolean isFresh) {
        return throwable -> {
            if (isFresh || data.isEmpty()) {
                binding.mNoDataLayout.setVisibility(View.VISIBLE);
                binding.mRecyclerView.setVisibility(View.GONE);
                //这里展示错误信息
                binding.mNoDataTV.setText(throwable.getMessage());
            }
            if (isFresh) {
                binding.mRefreshLayout.setRefreshing(false);
            } else {
                binding.mRefreshLayout.setLoadMoreComplete();
            }

        };
    }

    private Consumer<VisitRecordResponse> success(boolean isFresh) {
        return response -> {
            // Error code 0 marks a valid page. Its cursor replaces nextStartRowKey and decides
            // whether load-more stays enabled.
            if (response.getError_code().equals("0")) {
                binding.clSelectBody.setVisibility(View.VISIBLE);
                nextStartRowKey = response.getNextStartRowKey();
                boolean pageEnable = !TextUtils.isEmpty(nextStartRowKey);
                // A refresh drops earlier pages and headers before the new page is added;
                // load-more appends.
                if (isFresh) {
                    data.clear();
                    dateList.clear();
                    binding.mRefreshLayout.setRefreshing(false);
                }
                binding.mRefreshLayout.setLoadMoreComplete();
                binding.mRefreshLayout.setEnableLoadMore(pageEnable);


                if (response.getData() != null) {
                    // Groups the records by date. For example, page 1 with day A (3 records) and
                    // day B (2) gives 7 entries: title A, 3 items, title B, 2 items. If page 2
                    // starts with day B again (1 record), no title is added and 1 item is appended
                    // after B's.
                    for (VisitRecordResponse.Content content : response.getData()) {
                        //如果日期中没有包含这个日期，就加入一系列数据（标记日期 和 具体内容item）
                        if (!dateList.contains(content.getDate())) {
                            //日期标记item
                            VisitRecordTitleItem titleItem = new VisitRecordTitleItem();
                            titleItem.setDate(content.getDate());
                            // The weekday on the title comes from the date's first record; with no
                            // records, the title has only the date.
                            if (content.getRecords() != null && !content.getRecords().isEmpty()) {
                                VisitRecordResponse.Content.Record record = content.getRecords().get(0);
                                titleItem.setWeekday(record.getDateWeek());
                            }
                            data.add(titleItem);
                            dateList.add(content.getDate());
                        }

                        //加入对应日期的具体内容
                        if (content.getRecords() != null) {
                            for (VisitRecordResponse.Content.Record record : content.getRecords()) {
                                VisitRecordContentItem item = getVisitRecordContentItem(record);
                                data.add(item);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                }

            } else {
                // Any other code clears the old content on a refresh, then reports a message built
                // from the code by HttpResultUtilV3.requestSuccessShow. The return skips the
                // empty-state check below, since failed already set the layouts.
                if (isFresh) {
                    data.clear();
                    dateList.clear();
                    adapter.notifyDataSetChanged();
                }
                // failed stops the pull-down header or the load-more footer.
                failed(isFresh).accept(new Exception(HttpResultUtilV3.requestSuccessShow(response.getError_code(), "")));
                return;
            }

            // Empty state after a successful page; for example, a refresh that returns no records
            // shows the no-data text.
            if (data.isEmpty()) {
                binding.mNoDataLayout.setVisibility(View.VISIBLE);
                binding.mRecyclerView.setVisibility(View.GONE);
                binding.mNoDataTV.setText(R.string.no_data_available);
            } else {
                binding.mNoDataLayout.setVisibility(View.GONE);
                binding.mRecyclerView.setVisibility(View.VISIBLE);
            }

        };
    }

    @NonNull
    private static VisitRecordContentItem getVisitRecordContentItem(VisitRecordResponse.Content.Record record) {
        VisitRecordContentItem item = new VisitRecordContentItem();
        item.setDate(record.getDate());
        item.setDateHour(record.getDateHour());
        item.setDateWeek(record.getDateWeek());
        item.setId(record.getId());
        item.setDeviceId(record.getDeviceId());
        item.setOperationTime(record.getOperationTime());
        item.setOperationType(record.getOperationType());
        item.setOwnerAccount(record.getOwnerAccount());
        item.setOwnerId(record.getOwnerId());
        item.setOperatorId(record.getOperatorId());
        item.setOperatorAccount(record.getOperatorAccount());
        item.setDeviceAliasName(record.getDeviceAliasName());
        item.setUserId(record.getUserId());
        return item;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open drop-down when the fragment leaves the foreground; onDestroy also drops
        // the reference.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Creates the drop-down on first use with the alias list and reuses it afterwards. Picking a
     * device selects it, shows its name and refreshes from the first page; any dismissal resets
     * the arrow.
     */
    private DevicePopWindow getPopWindow() {
        if (mPopWindow == null) {
            mPopWindow = new DevicePopWindow(requireContext(), deviceAliasNameList, item -> {
                if (item == null) {
                    return;
                }
                selectDeviceItem = item;
                binding.tvDeviceName.setText(item.getAliasName());
                //初始化数据
                onRefresh();
                mPopWindow.dismiss();
            });
            mPopWindow.setOnDismissListener(() -> {
                binding.imgArrow.setImageResource(R.drawable.vector_arrow_down);
            });
            mPopWindow.setOutsideTouchable(false);
            mPopWindow.setTouchable(true);
        }
        return mPopWindow;
    }
}
