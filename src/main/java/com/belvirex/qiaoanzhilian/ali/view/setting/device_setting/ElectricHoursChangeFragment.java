/*
 * Shows two hourly line charts for one device, battery level and wake-up count, filled from two
 * cloud queries over the period since the previous day. onViewCreated reads the device id from the
 * arguments, builds 25 placeholder hour labels, styles both charts and installs their markers and
 * axis formatters, and then fires both requests. Each success callback stores the returned list in
 * a field and redraws its chart from it. An error or a missing list instead shows a no-data label
 * and draws 25 zero points from 00:00 to 24:00. The update methods cast each chart's marker and
 * formatters back to the types installed during setup, so setup must run before any request is
 * sent.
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

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.belvirex.common.bean.v2.QueryBatteryResponse;
import com.belvirex.common.bean.v2.QueryWakeUpResponse;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.databinding.FragmentHoursElectricChangeBinding;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectricHoursChangeFragment extends Fragment {

    /**
     * Set in onCreateView and used by every chart method, including the request callbacks that run
     * after the view exists.
     */
    private FragmentHoursElectricChangeBinding binding;

    /**
     * Replaced wholesale by the list in a successful battery response; item i becomes the point at
     * x = i.
     */
    private List<QueryBatteryResponse.Response.Data> batteryList = new ArrayList<>();
    /**
     * Replaced wholesale by the list in a successful wake-up response; item i becomes the point at
     * x = i.
     */
    private List<QueryWakeUpResponse.Response.Data> wakeUpList = new ArrayList<>();
    /**
     * Null until initData runs; both no-data methods iterate it, so initData must run before any
     * request callback can arrive.
     */
    private List<String> emptyTimeList;
    /**
     * Empty until parseIntent runs; it becomes null if the arguments lack the key, because
     * Bundle.getString returns null then.
     */
    private String deviceId = "";

    public ElectricHoursChangeFragment() {}

    /**
     * Stores the device id in the arguments under "deviceId", the key parseIntent reads back;
     * going through arguments lets the id survive the fragment being recreated by the system.
     */
    public static ElectricHoursChangeFragment getInstance(String deviceId){
        ElectricHoursChangeFragment fragment = new ElectricHoursChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHoursElectricChangeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // parseIntent and initData must come before initRefreshLayout, because the requests read
        // deviceId and their failure paths read emptyTimeList.
        super.onViewCreated(view, savedInstanceState);
        parseIntent();
        initData();
        initBatteryLevelChart();
        initWakeUpLineChart();
        initRefreshLayout();
    }

    /**
     * Leaves deviceId at its empty default when the fragment was built without arguments, for
     * example through the public no-argument constructor.
     */
    private void parseIntent(){
        if(getArguments() == null){
            return;
        }
        deviceId = getArguments().getString("deviceId");
    }

    private void initData(){

        // init values
        emptyTimeList = new ArrayList<>();
        // Twenty-five labels, 00:00 through 24:00 inclusive, so the no-data charts span indices 0
        // to 24 with both ends of the day labelled.
        emptyTimeList.add("00:00");
        emptyTimeList.add("01:00");
        emptyTimeList.add("02:00");
        emptyTimeList.add("03:00");
        emptyTimeList.add("04:00");
        emptyTimeList.add("05:00");
        emptyTimeList.add("06:00");
        emptyTimeList.add("07:00");
        emptyTimeList.add("08:00");
        emptyTimeList.add("09:00");
        emptyTimeList.add("10:00");
        emptyTimeList.add("11:00");
        emptyTimeList.add("12:00");
        emptyTimeList.add("13:00");
        emptyTimeList.add("14:00");
        emptyTimeList.add("15:00");
        emptyTimeList.add("16:00");
        emptyTimeList.add("17:00");
        emptyTimeList.add("18:00");
        emptyTimeList.add("19:00");
        emptyTimeList.add("20:00");
        emptyTimeList.add("21:00");
        emptyTimeList.add("22:00");
        emptyTimeList.add("23:00");
        emptyTimeList.add("24:00");
    }

    /**
     * Only sends the requests; no refresh view is touched here.
     */
    private void initRefreshLayout(){
        requestData();
    }

    private void requestData(){

        //region 电量
        Map<String, Object> batteryParams = new HashMap<>();
        // Both queries use the same window, from DateUtil.getPreviousDayTime() to the current time
        // as yyyy-MM-dd HH:mm:ss, so the two charts cover the same period.
        batteryParams.put("header", HeaderHelper.getV3Header2());
        batteryParams.put("deviceId", deviceId);
        batteryParams.put("startTime", DateUtil.getPreviousDayTime());
        batteryParams.put("endTime", DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        // The two requests run independently and each callback updates only its own chart, so one
        // chart can show data while the other shows the no-data state.
        RxRequestUtils.request(this,
                RequestUtils.createMainApi(CloudApiV2.class).queryBatteryData(RequestUtils.createRequestBody(batteryParams)),
                new DefaultRequestListener<QueryBatteryResponse>() {
                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String message) {
                        // The listener's default error handling runs first, then the chart falls
                        // back to its zero-line placeholder.
                        super.onError(errorCode, message);
                        updateNoBatteryData();
                    }

                    @Override
                    public void onSuccess(QueryBatteryResponse value) {
                        // Only a null data object or a null list is treated like an error; an
                        // empty list goes on to updateBatteryChartData, which then draws no
                        // points.
                        if(value.getData() == null || value.getData().getList() == null){
                            updateNoBatteryData();
                            return;
                        }
                        batteryList = value.getData().getList();
                        updateBatteryChartData();
                    }
                });
        //endregion

        //region 唤醒
        Map<String, Object> wakeUpParams = new HashMap<>();
        wakeUpParams.put("header", HeaderHelper.getV3Header2());
        wakeUpParams.put("deviceId", deviceId);
        wakeUpParams.put("startTime", DateUtil.getPreviousDayTime());
        wakeUpParams.put("endTime", DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        RxRequestUtils.request(this,
                RequestUtils.createMainApi(CloudApiV2.class).queryWakeUpData(RequestUtils.createRequestBody(wakeUpParams)),
                new DefaultRequestListener<QueryWakeUpResponse>() {
                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String message) {
                        super.onError(errorCode, message);
                        updateNoWakeUpData();
                    }

                    @Override
                    public void onSuccess(QueryWakeUpResponse value) {
                        // Same rule as the battery callback: only null data or a null list
                        // triggers the placeholder.
                        if(value.getData() == null || value.getData().getList() == null){
                            updateNoWakeUpData();
                            return;
                        }
                        wakeUpList = value.getData().getList();
                        updateWakeUpChart();
                    }
                });
        //endregion

    }

    private void updateBatteryChartData(){
        // A callback can arrive after the host activity is gone; returning here keeps the method
        // from touching the views and resources of a finished screen.
        if(getActivity() == null || getActivity().isDestroyed()){
            return;
        }
        ArrayList<Entry> entries = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        for (int i = 0; i < batteryList.size(); i++) {
            // Point i sits at x = i rather than at its timestamp, and the response item is
            // attached as the entry's data object; getData() must hold a number string, or
            // Float.parseFloat throws NumberFormatException.
            entries.add(new Entry(i, Float.parseFloat(batteryList.get(i).getData()), batteryList.get(i)));
            xValues.add(batteryList.get(i).getTime());
        }


        XAxis xAxis = binding.dayLevelLineChart.getXAxis();
        // With at most one point the axis would have no width, so 0.99 units of padding go on each
        // side; one point at x = 0 then spans about -0.99 to 0.99 and sits mid-chart, while two or
        // more points run edge to edge.
        xAxis.setSpaceMin(entries.size() <= 1 ? 0.99f : 0);
        xAxis.setSpaceMax(entries.size() <= 1 ? 0.99f : 0);

        // The casts depend on initBatteryLevelChart having installed these types; marker and
        // formatter receive lists built in the same loop, so index i means the same item in both.
        HoursBatterLevelMarker marker = (HoursBatterLevelMarker) binding.dayLevelLineChart.getMarker();
        marker.setEntries(entries);

        HoursXLineFormat xLineFormat = (HoursXLineFormat) binding.dayLevelLineChart.getXAxis().getValueFormatter();
        xLineFormat.setXValues(xValues);



        LineDataSet dataSet;

        // When the chart already holds data, its first data set is reused with its existing
        // styling and only its values are swapped, so the styling below applies only to a chart
        // drawn for the first time; a set created by updateNoBatteryData keeps its transparent
        // colour.
        if(binding.dayLevelLineChart.getData() != null && binding.dayLevelLineChart.getData().getDataSetCount() > 0){
            dataSet = (LineDataSet) binding.dayLevelLineChart.getData().getDataSetByIndex(0);
        }else {
            dataSet = new LineDataSet(entries, "tag");
            dataSet.setValueTextColor(Color.BLACK);
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            // Cubic intensity only matters in cubic Bezier mode, so it has no effect while the
            // mode is LINEAR.
            dataSet.setCubicIntensity(0.2f);
            dataSet.setColor(Color.parseColor("#81CCFF"));
            dataSet.setDrawFilled(false);
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(getResources().getDimension(R.dimen.dp_0_5));
            dataSet.setCircleRadius(4f);
            dataSet.setFillAlpha(100);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setDrawVerticalHighlightIndicator(true);
            dataSet.setHighlightLineWidth(getResources().getDimension(R.dimen.dp_0_5));
            dataSet.enableDashedHighlightLine(10f, 5f, 0f);
            dataSet.setHighLightColor(Color.parseColor("#0099FF"));
            // Fill drawing is off, so this formatter only matters if setDrawFilled is turned on;
            // it would fill down to the left axis minimum.
            dataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return binding.dayLevelLineChart.getAxisLeft().getAxisMinimum();
                }
            });
        }

        // Needed for the reused data set; for a newly built set it repeats the constructor's
        // entries.
        dataSet.setValues(entries);

        // A fresh LineData wraps the set on every update; value labels are switched off, so only
        // the line is drawn.
        LineData data = new LineData(dataSet);
        data.setValueTextSize(9f);
        data.setDrawValues(false);

        binding.dayLevelLineChart.setData(data);
        // setData alone does not repaint; invalidate redraws with the new points and axis labels.
        binding.dayLevelLineChart.invalidate();
    }

    private void updateNoBatteryData(){
        binding.tvNoBatteryData.setVisibility(View.VISIBLE);
        // With touch off the zero line cannot be highlighted, so the marker is not shown over the
        // placeholder.
        binding.dayLevelLineChart.setTouchEnabled(false);
        binding.dayLevelLineChart.setDragEnabled(true);
        ArrayList<Entry> entries = new ArrayList<>();
        List<String> xValues = new ArrayList<>();


        // Twenty-five flat points at y = 0, one per placeholder hour label.
        for (int i = 0; i < emptyTimeList.size(); i++) {
            entries.add(new Entry(i, 0f));
            xValues.add(emptyTimeList.get(i));
        }

        HoursXLineFormat xLineFormat = (HoursXLineFormat) binding.dayLevelLineChart.getXAxis().getValueFormatter();
        xLineFormat.setXValues(xValues);

        LineDataSet dataSet;
        if(binding.dayLevelLineChart.getData() != null && binding.dayLevelLineChart.getData().getDataSetCount() > 0){
            dataSet = (LineDataSet) binding.dayLevelLineChart.getData().getDataSetByIndex(0);
        }else {
            dataSet = new LineDataSet(entries, "tag");
            dataSet.setValueTextColor(Color.BLACK);
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            // A transparent line leaves only the grid and hour labels visible over the zero
            // values.
            dataSet.setColor(Color.TRANSPARENT);
            dataSet.setDrawFilled(false);
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(getResources().getDimension(R.dimen.dp_0_5));
            dataSet.setCircleRadius(4f);
            dataSet.setFillAlpha(100);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setDrawVerticalHighlightIndicator(true);
            dataSet.setHighlightLineWidth(getResources().getDimension(R.dimen.dp_0_5));
            dataSet.enableDashedHighlightLine(10f, 5f, 0f);
            dataSet.setHighLightColor(Color.parseColor("#0099FF"));
            dataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return binding.dayLevelLineChart.getAxisLeft().getAxisMinimum();
                }
            });
        }

        dataSet.setValues(entries);

        LineData data = new LineData(dataSet);
        data.setValueTextSize(9f);
        data.setDrawValues(false);

        binding.dayLevelLineChart.setData(data);
        binding.dayLevelLineChart.invalidate();
    }

    private void updateNoWakeUpData(){
        // Same placeholder as the battery chart, but the marker and the y-axis formatter also
        // receive 25 zeros so their indices line up with the points.
        binding.tvNoWakeupData.setVisibility(View.VISIBLE);
        List<String> yValues = new ArrayList<>();
        ArrayList<Entry> entries = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        for (int i = 0; i < emptyTimeList.size(); i++) {
            entries.add(new Entry(i, 0f));
            xValues.add(emptyTimeList.get(i));
            yValues.add("0");
        }

        HoursXLineFormat xLineFormat = (HoursXLineFormat) binding.wakeUpTimeLineChart.getXAxis().getValueFormatter();
        xLineFormat.setXValues(xValues);

        HoursWakeUpMarker marker = (HoursWakeUpMarker) binding.wakeUpTimeLineChart.getMarker();
        marker.setEntries(entries);

        binding.wakeUpTimeLineChart.setDragEnabled(true);
        binding.wakeUpTimeLineChart.setTouchEnabled(false);
        // With every value 0 the axis would have no height, so it is pinned at 0 to 5; with the
        // six forced labels from initWakeUpLineChart that gives steps of 1.
        binding.wakeUpTimeLineChart.getAxisLeft().setAxisMaximum(5);

        HoursYLineFormat yLineFormat = (HoursYLineFormat) binding.wakeUpTimeLineChart.getAxisLeft().getValueFormatter();
        yLineFormat.setXValues(yValues);


        LineDataSet dataSet;
        if(binding.wakeUpTimeLineChart.getData() != null && binding.wakeUpTimeLineChart.getData().getDataSetCount() > 0){
            dataSet = (LineDataSet) binding.wakeUpTimeLineChart.getData().getDataSetByIndex(0);
        }else {
            dataSet = new LineDataSet(entries, "tag");
            dataSet.setValueTextColor(Color.BLACK);
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setColor(Color.TRANSPARENT);
            dataSet.setDrawFilled(false);
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(getResources().getDimension(R.dimen.dp_0_5));
            dataSet.setCircleRadius(4f);
            dataSet.setFillAlpha(100);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setDrawVerticalHighlightIndicator(true);
            dataSet.setHighlightLineWidth(getResources().getDimension(R.dimen.dp_0_5));
            dataSet.enableDashedHighlightLine(10f, 5f, 0f);
            // Highlight colour here matches the one the wake-up data set uses, not the battery
            // chart's.
            dataSet.setHighLightColor(Color.parseColor("#FFA224"));
            dataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return binding.wakeUpTimeLineChart.getAxisLeft().getAxisMinimum();
                }
            });
        }

        dataSet.setValues(entries);

        LineData data = new LineData(dataSet);
        data.setValueTextSize(9f);
        data.setDrawValues(false);

        binding.wakeUpTimeLineChart.setData(data);
        binding.wakeUpTimeLineChart.invalidate();

    }

    private void initBatteryLevelChart(){
        // The ARGB value is white at alpha 0x0D, about 5% opacity.
        binding.dayLevelLineChart.setBackgroundColor(Color.parseColor("#0DFFFFFF"));

        binding.dayLevelLineChart.getDescription().setEnabled(false);

        // touch
        binding.dayLevelLineChart.setTouchEnabled(true);
        // Double-tap zoom, scaling and pinch are all off, so touches cannot zoom the chart; touch
        // stays on so points can be highlighted and the marker shown.
        binding.dayLevelLineChart.setDoubleTapToZoomEnabled(false);
        binding.dayLevelLineChart.setDragEnabled(true);
        binding.dayLevelLineChart.setScaleEnabled(false);
        binding.dayLevelLineChart.setPinchZoom(false);

        // background
        binding.dayLevelLineChart.setDrawGridBackground(false);

        // The library shows this text only while the chart has no data at all; once a request
        // fails, the placeholder sets data and the zero line replaces it.
        binding.dayLevelLineChart.setNoDataText(getString(R.string.no_battery_data_available));

        HoursBatterLevelMarker hoursBatterLevelMarker = new HoursBatterLevelMarker(requireContext());
        hoursBatterLevelMarker.setChartView(binding.dayLevelLineChart);
        binding.dayLevelLineChart.setMarker(hoursBatterLevelMarker);

        // x-axis
        HoursXLineFormat xLineFormat = new HoursXLineFormat();

        XAxis xAxis = binding.dayLevelLineChart.getXAxis();
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setAvoidFirstLastClipping(false);
        // The formatter starts with no labels; the update methods later give it the time strings
        // that map an index to a label.
        xAxis.setValueFormatter(xLineFormat);
        xAxis.setSpaceMin(0f);
        xAxis.setSpaceMax(0f);
        // Granularity 1 keeps labels on whole indices, the only x values that have a time string.
        xAxis.setGranularity(1f);


        // y-axis
        HoursYLineFormat yLineFormat = new HoursYLineFormat();

        YAxis yAxis = binding.dayLevelLineChart.getAxisLeft();
        yAxis.setAxisLineColor(Color.BLACK);
        yAxis.setDrawLabels(true);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setSpaceTop(3f);
        // A fixed range of 0 to 102 with granularity 20 gives gridlines at 0, 20, 40, 60, 80 and
        // 100, with a full-battery point just inside the top; while a fixed maximum is set, the
        // library does not apply the top space above.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(102f);
        yAxis.setGranularity(20f);
        yAxis.setValueFormatter(yLineFormat);
        yAxis.setTextColor(Color.parseColor("#999999"));

        binding.dayLevelLineChart.getAxisLeft().setEnabled(true);
        binding.dayLevelLineChart.getAxisRight().setEnabled(false);

        binding.dayLevelLineChart.getLegend().setEnabled(false);

        // These six strings are set once here; the battery update methods never change this
        // chart's y formatter, matching its fixed range.
        List<String> yValues = new ArrayList<>();
        yValues.add("0");
        yValues.add("20");
        yValues.add("40");
        yValues.add("60");
        yValues.add("80");
        yValues.add("100");

        HoursYLineFormat yFormat = (HoursYLineFormat) binding.dayLevelLineChart.getAxisLeft().getValueFormatter();
        yFormat.setXValues(yValues);
    }

    private void initWakeUpLineChart(){
        binding.wakeUpTimeLineChart.setBackgroundColor(Color.parseColor("#0DFFFFFF"));

        binding.wakeUpTimeLineChart.getDescription().setEnabled(false);

        // touch
        binding.wakeUpTimeLineChart.setTouchEnabled(true);
        binding.wakeUpTimeLineChart.setDoubleTapToZoomEnabled(false);
        binding.wakeUpTimeLineChart.setDragEnabled(true);
        binding.wakeUpTimeLineChart.setScaleEnabled(false);
        binding.wakeUpTimeLineChart.setPinchZoom(false);

        // background
        binding.wakeUpTimeLineChart.setDrawGridBackground(false);

        binding.wakeUpTimeLineChart.setNoDataText(getString(R.string.no_wakeup_data_available));

        HoursWakeUpMarker hoursWakeUpMarker = new HoursWakeUpMarker(requireContext());
        hoursWakeUpMarker.setChartView(binding.wakeUpTimeLineChart);
        binding.wakeUpTimeLineChart.setMarker(hoursWakeUpMarker);

        // x-axis
        HoursXLineFormat xLineFormat = new HoursXLineFormat();

        XAxis xAxis = binding.wakeUpTimeLineChart.getXAxis();
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setSpaceMin(0f);
        xAxis.setSpaceMax(0f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xLineFormat);


        // y-axis
        HoursYLineFormat yLineFormat = new HoursYLineFormat();

        YAxis yAxis = binding.wakeUpTimeLineChart.getAxisLeft();
        yAxis.setAxisLineColor(Color.BLACK);
        yAxis.setDrawLabels(true);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setAxisMinimum(0f);
        yAxis.setSpaceTop(3f);
        // This formatter starts empty and gets its strings from updateWakeUpChart or
        // updateNoWakeUpData.
        yAxis.setValueFormatter(yLineFormat);
        yAxis.setTextColor(Color.parseColor("#999999"));

        // Forcing exactly six labels splits the axis into five equal steps, so any maximum that is
        // a multiple of 5 gives whole-number labels: a maximum of 15 gives 0, 3, 6, 9, 12 and 15.
        yAxis.setLabelCount(6, true);
        binding.wakeUpTimeLineChart.getAxisLeft().setEnabled(true);
        binding.wakeUpTimeLineChart.getAxisRight().setEnabled(false);

        binding.wakeUpTimeLineChart.getLegend().setEnabled(false);
    }

    private void updateWakeUpChart(){
        if(getActivity() == null || getActivity().isDestroyed()){
            return;
        }
        List<String> yValues = new ArrayList<>();
        ArrayList<Entry> entries = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        // Starts at 0, so an empty list or all non-positive values leave it there and the axis
        // falls back to 5 below.
        int maxYValue = 0;
        for (int i = 0; i < wakeUpList.size(); i++) {
            entries.add(new Entry(i, Float.parseFloat(wakeUpList.get(i).getData()), wakeUpList.get(i)));
            xValues.add(wakeUpList.get(i).getTime());
            yValues.add(wakeUpList.get(i).getData());
            // Each data string must be a whole number here, because Integer.parseInt rejects a
            // decimal point that Float.parseFloat accepted.
            maxYValue = Math.max(maxYValue, Integer.parseInt(wakeUpList.get(i).getData()));
        }

        XAxis xAxis = binding.wakeUpTimeLineChart.getXAxis();
        xAxis.setSpaceMin(entries.size() <= 1 ? 0.99f : 0);
        xAxis.setSpaceMax(entries.size() <= 1 ? 0.99f : 0);

        HoursXLineFormat xLineFormat = (HoursXLineFormat) binding.wakeUpTimeLineChart.getXAxis().getValueFormatter();
        xLineFormat.setXValues(xValues);

        HoursWakeUpMarker marker = (HoursWakeUpMarker) binding.wakeUpTimeLineChart.getMarker();
        marker.setEntries(entries);

        // round the axis maximum up to the next multiple of 5
        if(maxYValue <= 5){
            maxYValue = 5;
        }else{
            for (int i = maxYValue;; i+=1) {
                if(i %10 == 0 ||i %10 == 5){
                    maxYValue = i;
                    break;
                }

            }
        }

        // This replaces any earlier maximum, including the 5 pinned by a previous placeholder
        // draw.
        binding.wakeUpTimeLineChart.getAxisLeft().setAxisMaximum(maxYValue);

        HoursYLineFormat yLineFormat = (HoursYLineFormat) binding.wakeUpTimeLineChart.getAxisLeft().getValueFormatter();
        // The formatter gets each point's data string in point order, parallel to the time strings
        // given to the x formatter.
        yLineFormat.setXValues(yValues);

        LineDataSet dataSet;
        if(binding.wakeUpTimeLineChart.getData() != null && binding.wakeUpTimeLineChart.getData().getDataSetCount() > 0){
            dataSet = (LineDataSet) binding.wakeUpTimeLineChart.getData().getDataSetByIndex(0);
        }else {
            dataSet = new LineDataSet(entries, "tag");
            dataSet.setValueTextColor(Color.BLACK);
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            // If the fragment has left its activity, getResources below would throw
            // IllegalStateException, so the method returns before styling and the chart keeps its
            // previous data.
            if(!isAdded()){
                return;
            }
            dataSet.setColor(Color.parseColor("#FFD8A5"));
            dataSet.setDrawFilled(false);
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(getResources().getDimension(R.dimen.dp_0_5));
            dataSet.setCircleRadius(4f);
            dataSet.setFillAlpha(100);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setDrawVerticalHighlightIndicator(true);
            dataSet.setHighlightLineWidth(getResources().getDimension(R.dimen.dp_0_5));
            dataSet.enableDashedHighlightLine(10f, 5f, 0f);
            dataSet.setHighLightColor(Color.parseColor("#FFA224"));
            dataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return binding.wakeUpTimeLineChart.getAxisLeft().getAxisMinimum();
                }
            });
        }

        // Values are replaced on both the reused and the new set, so a reused set keeps its
        // earlier styling.
        dataSet.setValues(entries);

        LineData data = new LineData(dataSet);
        data.setValueTextSize(9f);
        data.setDrawValues(false);

        binding.wakeUpTimeLineChart.setData(data);
        binding.wakeUpTimeLineChart.invalidate();
    }
}
