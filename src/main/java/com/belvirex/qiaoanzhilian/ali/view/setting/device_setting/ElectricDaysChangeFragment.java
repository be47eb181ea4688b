/*
 * Shows two bar charts for one device: battery level and wake-up data, each over a window running
 * from DateUtil.getTimeByDayOffset(30) to the current time. onViewCreated reads the device id from
 * the arguments and builds the placeholder date labels. It then styles both charts and fires two
 * independent network requests. Each successful response fills its chart from the returned list.
 * An error, or a missing data or list, fills the chart with zero-height placeholder bars and shows
 * a no-data label. The update methods rely on the axis formatters installed during chart setup,
 * and the placeholder methods rely on emptyTimeList, so the call order in onViewCreated must be
 * kept.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.belvirex.common.bean.v2.QueryBatteryResponse;
import com.belvirex.common.bean.v2.QueryWakeUpResponse;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.databinding.FragmentDaysElectricChangeBinding;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectricDaysChangeFragment extends Fragment {

    /**
     * Assigned in onCreateView. Every chart method dereferences it, so none of them may run before
     * the view is inflated.
     */
    private FragmentDaysElectricChangeBinding binding;

    // Fragments are re-created by the framework through the public no-arg constructor
    public ElectricDaysChangeFragment() {
    }

    /**
     * Stores the device id under the "deviceId" key. parseIntent reads the same key back, so the
     * two strings must stay in step.
     */
    public static ElectricDaysChangeFragment getInstance(String deviceId) {
        ElectricDaysChangeFragment fragment = new ElectricDaysChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaced wholesale by each successful battery response. The index of each element becomes
     * the x position of its bar.
     */
    private List<QueryBatteryResponse.Response.Data> batteryList = new ArrayList<>();
    private List<QueryWakeUpResponse.Response.Data> wakeUpList = new ArrayList<>();

    /**
     * Stays empty when the fragment has no arguments. It becomes null if the bundle exists but
     * lacks the key, because Bundle.getString returns null for an absent key.
     */
    private String deviceId = "";
    /**
     * Null until initData runs. Both placeholder methods iterate it, so they would fail with a
     * NullPointerException if a request finished before initData.
     */
    private List<String> emptyTimeList;

    /**
     * Battery levels are plotted on a fixed 0 to 102 scale. setupCommonYAxis sets the minimum to
     * 0, so granularity 20 gives ticks at 0, 20, 40, 60, 80 and 100. The extra 2 above 100 leaves
     * headroom for full-charge bars.
     */
    private void initBatteryLevelChart() {

        //应用通用设置
        setupCommonBarChart(binding.dayLevelBarChart);
        //设置没有数据时提示
        binding.dayLevelBarChart.setNoDataText(getString(R.string.no_battery_data_available));

        //设置 Marker
        MarkerView markerView = new DaysBatterLevelMarker(requireContext());
        // Attaching the chart lets the marker read the chart's bounds when it positions itself
        // beside a highlighted bar.
        markerView.setChartView(binding.dayLevelBarChart);
        binding.dayLevelBarChart.setMarker(markerView);


        //配置 XAxis
        setupCommonXAxis(binding.dayLevelBarChart);


        //配置 YAxis
        HoursYLineFormat hoursYLineFormat = new HoursYLineFormat();
        YAxis yAxis = binding.dayLevelBarChart.getAxisLeft();
        setupCommonYAxis(yAxis, hoursYLineFormat);
        yAxis.setAxisMaximum(102f);
        yAxis.setGranularity(20f);


        //左yAxis显示, 右yAxis隐藏
        binding.dayLevelBarChart.getAxisLeft().setEnabled(true);
        binding.dayLevelBarChart.getAxisRight().setEnabled(false);

        //图例
        Legend legend = binding.dayLevelBarChart.getLegend();
        legend.setEnabled(false);

        //设置自定义数据
        List<String> strings = new ArrayList<>();
        strings.add("0");
        strings.add("20");
        strings.add("40");
        strings.add("60");
        strings.add("80");
        strings.add("100");
        // The marker and formatter set up here are per chart; the wake-up chart gets its own
        // formatter instance in initWakeUpLineChart.
        hoursYLineFormat.setXValues(strings);

    }

    /**
     * Supplies 11 x-axis labels for the placeholder bars drawn when a request returns no usable
     * data.
     */
    private void initData() {
        //配置空数据视图的时间刻度
        emptyTimeList = new ArrayList<>();
        emptyTimeList.add("1/1");
        emptyTimeList.add("1/2");
        emptyTimeList.add("1/3");
        emptyTimeList.add("1/4");
        emptyTimeList.add("1/5");
        emptyTimeList.add("1/6");
        emptyTimeList.add("1/7");
        emptyTimeList.add("1/8");
        emptyTimeList.add("1/9");
        emptyTimeList.add("1/10");
        emptyTimeList.add("1/11");

    }

    /**
     * Only starts the two data requests. There is no separate refresh trigger in this class.
     */
    private void initRefreshLayout() {
        //加载数据
        requestData();
    }

    /**
     * Unlike the battery chart, the wake-up y maximum is not fixed here; it is set later from the
     * data, or to 5 when there is no data.
     */
    private void initWakeUpLineChart() {
        setupCommonBarChart(binding.wakeUpTimeBarChart);

        binding.wakeUpTimeBarChart.setNoDataText(getString(R.string.no_wakeup_data_available));

        //设置 Marker
        MarkerView markerView = new DaysWakeUpMarker(requireContext());
        markerView.setChartView(binding.wakeUpTimeBarChart);
        binding.wakeUpTimeBarChart.setMarker(markerView);

        //配置 XAxis
        setupCommonXAxis(binding.wakeUpTimeBarChart);

        //配置 YAxis
        HoursYLineFormat hoursYLineFormat = new HoursYLineFormat();
        YAxis yAxis = binding.wakeUpTimeBarChart.getAxisLeft();
        setupCommonYAxis(yAxis, hoursYLineFormat);
        // Forcing exactly six evenly spaced labels splits the axis into five equal steps. With the
        // maximum of 5 from updateNoWakeUpData that gives steps of 1, and a rounded maximum of 15
        // gives steps of 3.
        yAxis.setLabelCount(6, true);


        //左yAxis显示, 右yAxis隐藏
        binding.wakeUpTimeBarChart.getAxisLeft().setEnabled(true);
        binding.wakeUpTimeBarChart.getAxisRight().setEnabled(false);

        //图例
        Legend legend = binding.wakeUpTimeBarChart.getLegend();
        legend.setEnabled(false);
    }


    /**
     * Returns early without touching deviceId when the fragment was created without arguments, so
     * the request is then sent with an empty device id.
     */
    private void parseIntent() {
        if (getArguments() == null) {
            return;
        }
        deviceId = getArguments().getString("deviceId");
    }

    /**
     * The two requests share identical parameters but are independent. They may complete in either
     * order, and each callback touches only its own list and chart.
     */
    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        params.put("deviceId", deviceId);
        params.put("startTime", DateUtil.getTimeByDayOffset(30));//开始时间
        params.put("endTime", DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));//结束时间
        RxRequestUtils.request(this, RequestUtils.createMainApi(CloudApiV2.class).queryBatteryData(RequestUtils.createRequestBody(params)), new DefaultRequestListener<QueryBatteryResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMessage) {
                super.onError(errorCode, errorMessage);
                // A failed request still draws the placeholder chart, so the layout keeps its axes
                // and date labels.
                updateNoBatteryData();

            }

            @Override
            public void onSuccess(QueryBatteryResponse response) {

                // Only a null data object or null list counts as no data. An empty but non-null
                // list goes through updateBatteryChartData and produces no bars.
                if (response.getData() == null || response.getData().getList() == null) {
                    updateNoBatteryData();
                    return;
                }

                batteryList = response.getData().getList();

                updateBatteryChartData();
            }
        });

        Map<String, Object> wakeUpParams = new HashMap<>();
        wakeUpParams.put("header", HeaderHelper.getV3Header2());
        wakeUpParams.put("deviceId", deviceId);
        wakeUpParams.put("startTime", DateUtil.getTimeByDayOffset(30));//开始时间
        wakeUpParams.put("endTime", DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));//结束时间
        RxRequestUtils.request(this, RequestUtils.createMainApi(CloudApiV2.class).queryWakeUpData(RequestUtils.createRequestBody(wakeUpParams)), new DefaultRequestListener<QueryWakeUpResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMessage) {
                super.onError(errorCode, errorMessage);
                // Handled the same way as the battery error: the wake-up placeholder chart and
                // no-data label are shown.
                updateNoWakeUpData();


            }

            @Override
            public void onSuccess(QueryWakeUpResponse response) {

                if (response.getData() == null || response.getData().getList() == null) {
                    updateNoWakeUpData();
                    return;
                }

                // Replaces the previous list completely; earlier entries are not merged.
                wakeUpList = response.getData().getList();

                updateWakeUpChart();
            }
        });


    }

    private void setupCommonBarChart(BarChart barChart) {
        // The color has alpha 0x0D out of 0xFF, about 5 percent, so the chart is a faint white
        // tint over whatever lies behind it.
        barChart.setBackgroundColor(Color.parseColor("#0DFFFFFF"));
        //设置 desc
        barChart.getDescription().setEnabled(false);
        //设置可点击
        barChart.setTouchEnabled(true);
        //设置双击不能放大
        barChart.setDoubleTapToZoomEnabled(false);
        //设置可拖曳
        barChart.setDragEnabled(true);
        //设置不可缩放
        barChart.setScaleEnabled(false);
        // Scaling and pinch zoom are off, so only the programmatic zoom in the update methods
        // changes the visible range. Dragging then scrolls through the zoomed bars.
        barChart.setPinchZoom(false);
        //设置不绘制背景
        barChart.setDrawGridBackground(false);


        //设置动画
        barChart.animateY(1400);


    }

    private void setupCommonXAxis(BarChart barChart) {

        // Each chart gets its own formatter instance. The update methods cast getValueFormatter
        // back to DaysXLineFormat, so installing a different formatter type elsewhere would cause
        // a ClassCastException.
        DaysXLineFormat daysXLineFormat = new DaysXLineFormat();
        XAxis xAxis = barChart.getXAxis();
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setValueFormatter(daysXLineFormat);
        // Padding of almost one unit on each side keeps the first and last bars, which are 0.3
        // wide, from being cut off at the chart edges.
        xAxis.setSpaceMin(0.99f);
        xAxis.setSpaceMax(0.99f);
        //保证只显示整数
        xAxis.setGranularity(1f);

    }

    /**
     * The formatter passed in is later retrieved and cast back to HoursYLineFormat by the wake-up
     * update methods, so both charts must keep this formatter type.
     */
    private void setupCommonYAxis(YAxis yAxis, HoursYLineFormat hoursYLineFormat) {
        yAxis.setAxisLineColor(Color.BLACK);
        yAxis.setTextColor(Color.parseColor("#999999"));

        yAxis.setDrawLabels(true);

        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);

        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Adds 3 percent of the range above the highest value, unless an explicit axis maximum
        // overrides it.
        yAxis.setSpaceTop(3.0f);
        yAxis.setValueFormatter(hoursYLineFormat);
        yAxis.setAxisMinimum(0);
    }


    /**
     * Each element becomes a bar at x = i, with a height parsed from its data string. A
     * non-numeric string throws NumberFormatException and a null one throws NullPointerException.
     * The element itself is attached as entry data so the marker can read it when the bar is
     * highlighted.
     */
    private void updateBatteryChartData() {

        ArrayList<BarEntry> values = new ArrayList<>();
        List<String> xString = new ArrayList<>();
        for (int i = 0; i < batteryList.size(); i++) {
            values.add(new BarEntry(i, Float.parseFloat(batteryList.get(i).getData()), batteryList.get(i)));
            xString.add(batteryList.get(i).getTime());
        }

        // The time strings are handed to the formatter in the same order as the bar indexes, so
        // label i names bar i.
        DaysXLineFormat xLineFormat = (DaysXLineFormat) binding.dayLevelBarChart.getXAxis().getValueFormatter();
        xLineFormat.setXValues(xString);

        //默认展示8天数据
        float scale = (float) xString.size() / 8;
        // Dividing by 8 sizes the zoom so about eight bars fill the view. For example, 24 points
        // give a scale of 3, and the rest are reached by dragging.
        binding.dayLevelBarChart.zoom(scale, 1, 0, 0);
        binding.dayLevelBarChart.animateXY(1500, 1500, Easing.EaseInOutBack, Easing.EaseInOutBack);

        // On later loads the existing data set is reused, keeping its color and highlight style.
        // Both notify calls are needed so the data bounds and then the chart's axes are recomputed
        // before the view scrolls to the newest bar.
        if (binding.dayLevelBarChart.getData() != null &&
                binding.dayLevelBarChart.getData().getDataSetCount() > 0) {

            BarDataSet set1 = (BarDataSet) binding.dayLevelBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            binding.dayLevelBarChart.getBarData().notifyDataChanged();
            binding.dayLevelBarChart.notifyDataSetChanged();
            // Scrolling to the largest x shows the most recent days first.
            binding.dayLevelBarChart.moveViewToX(set1.getXMax());
        } else {


            BarDataSet set1;

            // 设置 BarDataSet 颜色
            set1 = new BarDataSet(values, "tag");
            set1.setValueTextColor(Color.BLACK);
            set1.setColor(Color.parseColor("#81CCFF"));
            set1.setHighLightColor(Color.parseColor("#0099FF"));
            set1.setHighlightEnabled(true);
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            // 创建 barData
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Width is a fraction of the one-unit spacing between x indexes, leaving gaps between
            // bars.
            data.setBarWidth(0.3f);
            binding.dayLevelBarChart.setFitBars(true);
            binding.dayLevelBarChart.setData(data);
            binding.dayLevelBarChart.moveViewToX(data.getXMax());

        }
    }

    /**
     * Draws 11 zero-height bars labelled from emptyTimeList so the axes and dates still appear
     * when there is no battery data.
     */
    private void updateNoBatteryData() {

        // 显示暂无数据
        binding.tvNoBatteryData.setVisibility(View.VISIBLE);
        ArrayList<BarEntry> values = new ArrayList<>();
        List<String> xString = new ArrayList<>();

        // 空数据填充
        for (int i = 0; i < emptyTimeList.size(); i++) {
            // The entry data is null, so the marker has no record to show for these bars.
            values.add(new BarEntry(i, 0, null));
            xString.add(emptyTimeList.get(i));
        }

        // With touch disabled no bar can be highlighted, so the marker is never asked to render a
        // null entry.
        binding.dayLevelBarChart.setTouchEnabled(false);
        binding.dayLevelBarChart.setDragEnabled(true);


        DaysXLineFormat xLineFormat = (DaysXLineFormat) binding.dayLevelBarChart.getXAxis().getValueFormatter();
        xLineFormat.setXValues(xString);

        //默认展示8天数据
        float scale = (float) xString.size() / 8;
        // For the 11 placeholder labels the scale is 11 / 8 = 1.375.
        binding.dayLevelBarChart.zoom(scale, 1, 0, 0);
        binding.dayLevelBarChart.animateXY(1500, 1500, Easing.EaseInOutBack, Easing.EaseInOutBack);

        if (binding.dayLevelBarChart.getData() != null &&
                binding.dayLevelBarChart.getData().getDataSetCount() > 0) {

            BarDataSet set1 = (BarDataSet) binding.dayLevelBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            binding.dayLevelBarChart.getBarData().notifyDataChanged();
            binding.dayLevelBarChart.notifyDataSetChanged();
        } else {


            BarDataSet set1;

            // 设置 BarDataSet 颜色
            set1 = new BarDataSet(values, "tag");
            set1.setValueTextColor(Color.BLACK);
            // Transparent bars keep the chart's spacing and labels while showing nothing. This
            // color only applies when the data set is created here; a reused set keeps its earlier
            // color.
            set1.setColor(Color.TRANSPARENT);
            set1.setHighLightColor(Color.parseColor("#0099FF"));
            set1.setHighlightEnabled(true);
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            // 创建 barData
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.3f);
            binding.dayLevelBarChart.setFitBars(true);
            binding.dayLevelBarChart.setData(data);

        }
    }

    /**
     * Same placeholder approach as the battery chart, and it also resets the wake-up y axis, which
     * otherwise takes its maximum from real data.
     */
    private void updateNoWakeUpData() {
        binding.tvNoWakeupData.setVisibility(View.VISIBLE);
        List<String> levelString = new ArrayList<>();

        ArrayList<BarEntry> values = new ArrayList<>();
        List<String> xString = new ArrayList<>();

        // 空数据填充
        for (int i = 0; i < emptyTimeList.size(); i++) {
            values.add(new BarEntry(i, 0, null));
            xString.add(emptyTimeList.get(i));
            // One "0" label per placeholder bar is handed to the y-axis formatter.
            levelString.add("0");
        }

        binding.wakeUpTimeBarChart.setDragEnabled(true);
        binding.wakeUpTimeBarChart.setTouchEnabled(false);


        DaysXLineFormat xLineFormat = (DaysXLineFormat) binding.wakeUpTimeBarChart.getXAxis().getValueFormatter();
        xLineFormat.setXValues(xString);

        //默认展示8天数据
        float scale = (float) xString.size() / 8;
        binding.wakeUpTimeBarChart.zoom(scale, 1, 0, 0);
        binding.wakeUpTimeBarChart.animateXY(1500, 1500, Easing.EaseInOutBack, Easing.EaseInOutBack);


        // A fixed maximum of 5, with the six forced labels, gives an axis of 0 to 5 in steps of 1.
        binding.wakeUpTimeBarChart.getAxisLeft().setAxisMaximum(5);
        HoursYLineFormat hoursYLineFormat = (HoursYLineFormat) binding.wakeUpTimeBarChart.getAxisLeft().getValueFormatter();
        hoursYLineFormat.setXValues(levelString);


        if (binding.wakeUpTimeBarChart.getData() != null &&
                binding.wakeUpTimeBarChart.getData().getDataSetCount() > 0) {

            BarDataSet set1 = (BarDataSet) binding.wakeUpTimeBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            binding.wakeUpTimeBarChart.getData().notifyDataChanged();
            binding.wakeUpTimeBarChart.notifyDataSetChanged();
        } else {


            BarDataSet set1;

            // 设置 BarDataSet 颜色
            set1 = new BarDataSet(values, "tag");
            set1.setValueTextColor(Color.BLACK);
            set1.setColor(Color.TRANSPARENT);
            set1.setHighlightEnabled(true);
            set1.setHighLightColor(Color.parseColor("#FFA224"));
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            // 创建 barData
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.3f);
            binding.wakeUpTimeBarChart.setData(data);
            binding.wakeUpTimeBarChart.setFitBars(true);

        }

    }


    /**
     * Builds bars, x labels and y-formatter strings from wakeUpList in one pass, and tracks the
     * largest parsed value to size the y axis.
     */
    private void updateWakeUpChart() {
        List<String> levelString = new ArrayList<>();

        ArrayList<BarEntry> values = new ArrayList<>();
        List<String> xString = new ArrayList<>();
        float max = 0;
        for (int i = 0; i < wakeUpList.size(); i++) {
            values.add(new BarEntry(i, Float.parseFloat(wakeUpList.get(i).getData()), wakeUpList.get(i)));
            xString.add(wakeUpList.get(i).getTime());
            levelString.add(wakeUpList.get(i).getData());
            // Because max starts at 0, negative values never lower it, and an empty list leaves it
            // at 0.
            max = Math.max(max, Float.parseFloat(wakeUpList.get(i).getData()));
        }


        DaysXLineFormat xLineFormat = (DaysXLineFormat) binding.wakeUpTimeBarChart.getXAxis().getValueFormatter();
        xLineFormat.setXValues(xString);

        //默认展示8天数据
        float scale = (float) xString.size() / 8;
        binding.wakeUpTimeBarChart.zoom(scale, 1, 0, 0);
        binding.wakeUpTimeBarChart.animateXY(1500, 1500, Easing.EaseInOutBack, Easing.EaseInOutBack);
        // Round the axis maximum up to the next multiple of 5 (at least 5)
        if (max <= 5) {
            max = 5;
        } else {
            max = (float) Math.ceil(max);
            while ((max % 10) != 0 && (max % 10) != 5) {
                max++;
            }
        }
        binding.wakeUpTimeBarChart.getAxisLeft().setAxisMaximum(max);
        HoursYLineFormat hoursYLineFormat = (HoursYLineFormat) binding.wakeUpTimeBarChart.getAxisLeft().getValueFormatter();
        // The raw data strings are passed in list order, the same order as the bar indexes.
        hoursYLineFormat.setXValues(levelString);


        if (binding.wakeUpTimeBarChart.getData() != null &&
                binding.wakeUpTimeBarChart.getData().getDataSetCount() > 0) {

            BarDataSet set1 = (BarDataSet) binding.wakeUpTimeBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            binding.wakeUpTimeBarChart.getData().notifyDataChanged();
            binding.wakeUpTimeBarChart.notifyDataSetChanged();
            // Scrolls to the latest bar after the existing data set has been refreshed, matching
            // the battery chart's behavior.
            binding.wakeUpTimeBarChart.moveViewToX(set1.getXMax());
        } else {


            BarDataSet set1;

            // 设置 BarDataSet 颜色
            set1 = new BarDataSet(values, "tag");
            set1.setValueTextColor(Color.BLACK);
            set1.setColor(Color.parseColor("#FFD8A5"));
            set1.setHighlightEnabled(true);
            set1.setHighLightColor(Color.parseColor("#FFA224"));
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            // 创建 barData
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.3f);
            binding.wakeUpTimeBarChart.setData(data);
            binding.wakeUpTimeBarChart.setFitBars(true);
            binding.wakeUpTimeBarChart.moveViewToX(data.getXMax());

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without the container leaves the root's layout parameters to be assigned when
        // the fragment manager attaches the view.
        binding = FragmentDaysElectricChangeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the device id must be known before requesting, emptyTimeList must
        // exist before a placeholder can be drawn, and both charts must have their formatters
        // before any response arrives.
        parseIntent();
        initData();
        initBatteryLevelChart();
        initWakeUpLineChart();
        initRefreshLayout();
    }

}
