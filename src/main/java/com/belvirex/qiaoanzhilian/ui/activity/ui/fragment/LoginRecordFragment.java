/*
 * Fetches the user's login records for roughly the last six months and shows, in a list, those
 * after a fixed cutoff time. onViewCreated starts the request and then attaches a
 * LoginRecordAdapter bound to mDataList. The request callback later filters the response into that
 * same list and hands it to the adapter. Times are strings in the pattern yyyy-MM-dd HH:mm:ss,
 * converted to epoch milliseconds by stringToLong for comparison. A loading dialog is shown while
 * the request runs and dismissed in both result callbacks.
 */
package com.belvirex.qiaoanzhilian.ui.activity.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belvirex.biz_dm.adapter.LoginRecordAdapter;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4;
import com.belvirex.qiaoanzhilian.databinding.FragmentLoginRecordBinding;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.LoginRecordsResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 描述：登录记录
 */
public class LoginRecordFragment extends Fragment {
    private String TAG = LoginRecordFragment.class.getSimpleName();
    private FragmentLoginRecordBinding binding;
    public LoginRecordAdapter loginRecordAdapter;
    /**
     * Backing list shared with loginRecordAdapter; ScreenTime rebuilds its contents from each
     * successful response.
     */
    private List<LoginRecordsResponse.Data> mDataList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLoginRecordBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginRecords();
        loginRecordAdapter = new LoginRecordAdapter(requireActivity(), mDataList);
        binding.listview.setAdapter(loginRecordAdapter);
    }

    /**
     * Builds a window from six months before now up to now, both formatted as yyyy-MM-dd HH:mm:ss,
     * and posts it with the V3 header to the login-records endpoint.
     */
    public void loginRecords() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String endTime = formatter.format(curDate);
        Calendar instance = Calendar.getInstance();
        // Calendar.add moves the month back by six and keeps the clock time, so a call at 14:05:30
        // gives a begin time six months earlier at 14:05:30. If the target month is shorter, the
        // day is clamped to that month's last day.
        instance.add(Calendar.MONTH, -6);
        Date time = instance.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format1 = simpleDateFormat.format(time);
        Log.e(TAG, "Half year ago: " + time + "  format1:" + format1);
        Log.e(TAG, "endTime:" + endTime);

        Map map = new HashMap();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("begin_time_str", format1);
        map.put("end_time_str", endTime);
        RxRequestUtils.request(this, RequestUtils.createMainApi(CloudApiV4.class).loginRecords(RequestUtils.createRequestBody(map)), new DefaultRequestListener<LoginRecordsResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                // Dismisses the dialog opened in onLoading, shows a failure toast and reveals the
                // no-data layout; the list layout's visibility is left unchanged.
                super.onError(errorCode, errorMsg);
                LoadingDialog.dismiss(requireActivity());
                ToastUtil.showToast(getString(R.string.access_to_information_failed));
                binding.linNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(LoginRecordsResponse response) {
                LoadingDialog.dismiss(requireActivity());
                // A null or empty data list goes straight to the no-data layout; otherwise
                // ScreenTime filters and displays it.
                if (response.getData() != null && response.getData().size() > 0) {
                    ScreenTime(response);
                } else {
                    binding.linListview.setVisibility(View.GONE);
                    binding.linNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoading(boolean showLoading) {
                super.onLoading(showLoading);
                // Only the show request is handled here; the dialog is closed in onSuccess and
                // onError.
                if (showLoading) {
                    LoadingDialog.show(requireActivity(), LoadingConfig.create(getResources().getString(R.string.dialog_loading), true));
                }
            }
        });
    }

    /**
     * 筛选时间 大于2024-08-09号的数据
     *
     * @param response
     */
    private void ScreenTime(LoginRecordsResponse response) {
        // Cutoff in epoch milliseconds, parsed like each event time below with the pattern and the
        // default time zone, so both sides of the comparison use the same clock.
        long subTime = stringToLong("2024-08-09 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Log.e(TAG, "subTime:" + subTime);
        mDataList.clear();
        for (int i = 0; i < response.getData().size(); i++) {
            long eventTime = stringToLong(response.getData().get(i).getEventTime(), "yyyy-MM-dd HH:mm:ss");
            Log.e(TAG, "eventTime:" + eventTime);
            // Strictly greater, so a record stamped exactly at the cutoff is dropped; kept records
            // stay in response order.
            if (eventTime > subTime) {
                mDataList.add(response.getData().get(i));
            }
        }
        // The list layout is shown once the response had data, whatever number of records passes
        // the filter.
        binding.linListview.setVisibility(View.VISIBLE);
        binding.linNoData.setVisibility(View.GONE);
        // This refills the list the adapter already holds; it is cleared first, so records from
        // an earlier response are replaced. loginRecordAdapter must be assigned
        // before a response arrives.
        loginRecordAdapter.setmDataList(mDataList);
    }

    /**
     * Parses strTime with the given pattern; a ParseException is rethrown unchecked, so a
     * malformed event time ends the callback that called it.
     */
    public Date stringToDate(String strTime, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        return date;
    }

    /**
     * Returns the parsed time as epoch milliseconds by way of dateToLong.
     */
    public long stringToLong(String strTime, String formatType) {
        Date date = stringToDate(strTime, formatType);
        if (date == null) {

            return 0;
        } else {

            long currentTime = dateToLong(date);

            return currentTime;
        }

    }

    public long dateToLong(Date date) {
        return date.getTime();
    }


}
