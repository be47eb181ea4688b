/*
 * Lets the user pick a country or region before registration. The list comes from
 * IoTSmart.getCountryList and is sorted by pinyin when the SDK language is zh-CN, and by area name
 * otherwise. ListAdapter shows a fixed set of popular countries above the full sorted list.
 * updateIndex records where each first letter starts, so the side letter bar can scroll there and
 * flash the letter in a floating overlay window that a Handler hides after 700 ms. Tapping a row
 * sets mSelectedCountry; comfirm writes it as JSON to shared preferences under "country_region"
 * and opens RegisterActivity.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.link.ui.component.LoadingCompact;
import com.google.gson.Gson;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.country_view.OASiderBar;
import com.belvirex.lib_common_ui.view.country_view.SiderBar;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CountryBean;
import com.belvirex.sdk.logger.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class CountryListActivity extends BaseActivity {

    public static final String TAG = "CountryList";

    public OASiderBar siderBar;
    public ListView mCountryList;
    public Button btnSelectCountry;

    private TextView overlay;
    private OverlayThread overlayThread;
    /**
     * Handler() binds to the looper of the thread that constructs the activity; it schedules
     * OverlayThread and is cleared in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Maps a first letter to the index in the sorted country list, not the adapter position, where
     * that letter's group begins; updateIndex rebuilds it.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Has the same length as the sorted list; only indices where a letter group starts hold that
     * letter, and the rest stay null.
     */
    private String[] sections;
    private WindowManager windowManager;
    private BaseAdapter adapter;
    /**
     * The row the user last tapped; it stays null until a tap, and while null comfirm shows a
     * toast instead of continuing.
     */
    private IoTSmart.Country mSelectedCountry;

    /**
     * Not a thread: a Runnable posted to handler that hides the letter overlay.
     */
    public class OverlayThread implements Runnable {
        private OverlayThread() {
        }

        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_country_list;
    }

    private ArrayList<IoTSmart.Country> mCountries = new ArrayList<>();
    private List<IoTSmart.Country> mPopularCountries = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        getCountryList();
    }

    private void bindViews() {
        mCountryList = findViewById(R.id.country_list);
        btnSelectCountry = findViewById(R.id.btn_select_country);
        siderBar = findViewById(R.id.countryLetterListView);
        findViewById(R.id.btn_select_country).setOnClickListener((view) -> comfirm());
        findViewById(R.id.return_back).setOnClickListener((view) -> back());
    }

    private void getCountryList() {
        IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
            @Override
            public void onSucess(List<IoTSmart.Country> countries) {
                if (countries != null) {
                    // Logs the JSON in 600-character pieces, e.g. a length of 1300 gives 0-600,
                    // 600-1200 and 1200-1300; clamping end to the length keeps the last piece
                    // inside the string.
                    String j = JSON.toJSONString(countries);
                    for (int i = 0; i <= (j.length() / 600); i++) {
                        int start = (i * 600);
                        int end = (i + 1) * 600;
                        if (end > j.length()) {
                            end = j.length();
                        }
                        ALog.d(TAG, j.substring(start, end));
                    }
                    // The failure paths only log, so the list stays empty and no adapter is set.
                    onCountryListLoaded(countries);
                } else {
                    LogUtils.e(TAG, "获取国家/地区列表失败");
                }
            }

            @Override
            public void onFail(String s, int i, String s1) {
                LogUtils.e(TAG, "获取国家/地区列表失败");
            }
        });
    }

    /**
     * Returns the popular countries in the order of the fixed list below, not in sorted order.
     * Each entry is matched on both code and pinyin, since code 1 appears twice; the first match
     * is taken and entries with no match are dropped, so the result may be shorter than eight or
     * empty.
     */
    private List<IoTSmart.Country> getHotspotCountry(List<IoTSmart.Country> countries) {
        List<IoTSmart.Country> result = new ArrayList<>();
        List<CountryBean> hotspotCountry = new ArrayList<>();
        hotspotCountry.add(new CountryBean("7", "ELuoSi"));
        hotspotCountry.add(new CountryBean("1", "MeiGuo"));
        hotspotCountry.add(new CountryBean("1", "JiaNaDa"));
        hotspotCountry.add(new CountryBean("61", "AoDaLiYa"));
        hotspotCountry.add(new CountryBean("33", "FaGuo"));
        hotspotCountry.add(new CountryBean("380", "WuKeLan"));
        hotspotCountry.add(new CountryBean("972", "YiSeLie"));
        hotspotCountry.add(new CountryBean("34", "XiBanYa"));
        if (countries != null) {
            for (int i = 0; i < hotspotCountry.size(); i++) {
                for (int j = 0; j < countries.size(); j++) {
                    if (countries.get(j).code.equals(hotspotCountry.get(i).getCode())
                            && countries.get(j).pinyin.equals(hotspotCountry.get(i).getPinyin())) {
                        result.add(countries.get(j));
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds the letter TextView as a separate application window that takes no touches or focus, so
     * it floats over the list without blocking the side bar. addView can throw BadTokenException,
     * which the caller swallows; overlay is then assigned but not attached.
     */
    private void initOverlay() {
        LayoutInflater inflate = LayoutInflater.from(this);
        overlay = (TextView) inflate.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.addView(overlay, lp);
        }
    }

    private void onCountryListLoaded(List<IoTSmart.Country> countries) {
        // The callback may arrive after the activity is finishing or destroyed, and then the views
        // are left untouched.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (countries == null) {
            return;
        }

        mCountries.clear();
        mCountries.addAll(countries);
        // String.compareTo compares UTF-16 code units, so the order is case-sensitive.
        Collections.sort(mCountries, (c1, c2) -> CountryExt.getComparatorFiled(c1).compareTo(CountryExt.getComparatorFiled(c2)));
        siderBar.setInterval(0);
        siderBar.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // This map must exist before the adapter below is built, because its constructor calls
        // updateIndex, which fills it.
        alphaIndexer = new HashMap<>();
        overlayThread = new OverlayThread();
        try {
            initOverlay();
        } catch (WindowManager.BadTokenException ig) {
        }
        // Popular entries are taken from the already sorted copy; the adapter copies mCountries
        // but keeps this list by reference.
        mPopularCountries = getHotspotCountry(mCountries);
        adapter = new ListAdapter(this, mCountries, mPopularCountries);
        mCountryList.setAdapter((ListAdapter) adapter);
        mCountryList.setOnItemClickListener(new CityListOnItemClick());

        // If a country is already selected, finds its index in the sorted list by
        // domainAbbreviation and scrolls there; with nothing selected, no scroll happens.
        int selection = -1;
        for (int i = 0; i < mCountries.size(); i++) {
            IoTSmart.Country country = mCountries.get(i);
            if (country != null) {
                if (mSelectedCountry != null) {
                    if (Objects.equals(mSelectedCountry.domainAbbreviation, country.domainAbbreviation)) {
                        selection = i;
                        break;
                    }
                }
            }
        }
        if (selection >= 0) {
            mCountryList.setSelection(selection);
        }
    }

    // 返回
    public void back() {
        this.finish();
    }

    public void comfirm() {
        // The button is disabled and re-enabled within this one call, around saving and starting
        // RegisterActivity.
        btnSelectCountry.setEnabled(false);
        if (mSelectedCountry != null) {
            String o = new Gson().toJson(mSelectedCountry);
            // Gson serializes the whole selected Country. RegisterActivity is started without
            // finishing this screen, so going back returns here.
            SharedPrefsManager.putString("country_region", o);
            startActivity(new Intent(this, RegisterActivity.class));
        } else {
            ToastUtil.showShort(R.string.please_select_country_region);
        }
        btnSelectCountry.setEnabled(true);
    }

    /**
     * Picks the sort key by language: pinyin under zh-CN, area name otherwise. getComparatorFiled
     * supplies the sort key and getNameSort supplies the first character of that same key for
     * headers and the index, so the two agree.
     */
    public static class CountryExt {

        public static String getComparatorFiled(@NonNull IoTSmart.Country country) {
            try {
                if (CountryExt.isChina()) {
                    return country.pinyin;
                } else {
                    return country.areaName;
                }
            } catch (NullPointerException ignored) {
            }
            return "";
        }

        /**
         * Returns the first character of the sort key, e.g. "Belgium" gives "B"; a null or empty
         * name yields "" through the caught exceptions.
         */
        public static String getNameSort(@NonNull IoTSmart.Country country) {
            try {
                if (CountryExt.isChina()) {
                    return country.pinyin.substring(0, 1);
                } else {
                    return country.areaName.substring(0, 1);
                }
            } catch (NullPointerException | IndexOutOfBoundsException ignored) {
            }
            return "";
        }

        private static boolean isChina() {
            try {
                // Any exception here, such as a null language, counts as not Chinese.
                return IoTSmart.getLanguage().equalsIgnoreCase("zh-CN");
            } catch (Exception ig) {
                return false;
            }
        }
    }

    public class LetterListViewListener implements SiderBar.OnTouchingLetterChangedListener {
        private LetterListViewListener() {
        }

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no group in the list do nothing. position is an index into the sorted
            // list, so the popular row count is added to reach the adapter row; e.g. with 8
            // popular rows and B starting at index 12, the list jumps to row 20.
            if (alphaIndexer.get(s) != null) {
                Integer position = alphaIndexer.get(s);
                if (position == null) {
                    return;
                }
                mCountryList.setSelection(position + mPopularCountries.size());
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide first means each new letter restarts the 700 ms timer
                // instead of being cut short by an earlier one.
                handler.removeCallbacks(overlayThread);
                // 延迟700毫秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 700);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay is removed only when it has a parent, so a view whose addView failed is not
        // removed.
        if (windowManager != null && overlay != null && overlay.getParent() != null) {
            windowManager.removeViewImmediate(overlay);
        }

        if (handler != null) {
            // Drops a pending hide so it cannot run after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }

        LoadingCompact.dismissLoading(this);
    }

    public class CityListOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < 0) {
                return;
            }
            btnSelectCountry.setBackgroundResource(R.drawable.bg_btn_white_select);
            // Rows below the popular count map to popular entries, and later rows are offset; e.g.
            // with 8 popular rows, position 10 selects mCountries index 2.
            if (position < mPopularCountries.size()) {
                final IoTSmart.Country country = mPopularCountries.get(position);
                mSelectedCountry = country;
                // notifyDataSetChanged is overridden to rebuild the index before redrawing, so the
                // code image moves to the new selection.
                adapter.notifyDataSetChanged();
            } else {
                final IoTSmart.Country country = mCountries.get(position - mPopularCountries.size());
                mSelectedCountry = country;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the popular rows and then the sorted rows as one list. The country list is copied at
     * construction, so later changes to mCountries are not seen here; the popular list is kept by
     * reference.
     */
    public class ListAdapter extends BaseAdapter {
        private final List<IoTSmart.Country> list = new ArrayList<>();
        private List<IoTSmart.Country> mPopularCountries = new ArrayList<>();
        private Context context;

        public ListAdapter(Context context, List<IoTSmart.Country> list, List<IoTSmart.Country> popularCountries) {
            this.context = context;
            if (list != null) {
                this.list.addAll(list);
            }
            if (popularCountries != null) {
                mPopularCountries = popularCountries;
            }
            updateIndex();
        }

        @Override
        public int getCount() {
            return mPopularCountries.size() + list.size();
        }

        @Override
        public Object getItem(int i) {
            if (i < mPopularCountries.size()) {
                return mPopularCountries.get(i);
            }
            return list.get(i - mPopularCountries.size());
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row arrives with its holder already set, so every branch below must reset
            // each child view's visibility.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.alpha = view.findViewById(R.id.alpha);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.code = view.findViewById(R.id.code);
                holder.view_item_top_line = view.findViewById(R.id.view_item_top_line);
                holder.rl_item = view.findViewById(R.id.rl_item);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.view_item_top_line.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
            if (position < mPopularCountries.size()) {
                IoTSmart.Country country = this.mPopularCountries.get(position);
                holder.name.setText(country.areaName);
                if (mSelectedCountry != null) {
                    // The code image shows only on rows whose domainAbbreviation equals the
                    // selected one. A country listed both among the popular rows and below shows
                    // it in both places.
                    if (country.domainAbbreviation.equals(mSelectedCountry.domainAbbreviation)) {
                        holder.code.setVisibility(View.VISIBLE);
                    } else {
                        holder.code.setVisibility(View.GONE);
                    }
                } else {
                    holder.code.setVisibility(View.GONE);
                }
                // Only the first popular row carries the popular-countries header.
                if (position == 0) {
                    holder.alpha.setVisibility(View.VISIBLE);
                    holder.alpha.setText(R.string.popular_countries_regions);
                    holder.view_item_top_line.setVisibility(View.GONE);
                } else {
                    holder.alpha.setVisibility(View.GONE);
                    holder.view_item_top_line.setVisibility(View.VISIBLE);
                }
            } else {
                IoTSmart.Country country = this.list.get(position - mPopularCountries.size());
                holder.name.setText(country.areaName);
                if (mSelectedCountry != null) {
                    if (country.domainAbbreviation.equals(mSelectedCountry.domainAbbreviation)) {
                        holder.code.setVisibility(View.VISIBLE);
                    } else {
                        holder.code.setVisibility(View.GONE);
                    }
                } else {
                    holder.code.setVisibility(View.GONE);
                }

                final String currentStr = CountryExt.getNameSort(country);
                // A header is shown when the first character differs from the previous sorted row.
                // The first sorted row is compared with a single space, so it gets a header unless
                // its sort character is a space.
                final String previewStr = (position - mPopularCountries.size() - 1) >= 0 ? CountryExt.getNameSort(list.get(position - mPopularCountries.size() - 1)) : " ";
                if (!previewStr.equals(currentStr)) {
                    holder.alpha.setVisibility(View.VISIBLE);
                    holder.alpha.setText(currentStr);
                    holder.view_item_top_line.setVisibility(View.GONE);
                } else {
                    holder.alpha.setVisibility(View.GONE);
                    holder.view_item_top_line.setVisibility(View.VISIBLE);
                }
            }

            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            updateIndex();
            super.notifyDataSetChanged();
        }

        /**
         * Walks the copied sorted list once, recording the index and letter where each new first
         * character begins; e.g. Albania, Algeria, Belgium gives {A:0, B:2} and sections [A, null,
         * B]. A letter that starts again after a different one overwrites its earlier start.
         */
        public void updateIndex() {
            // Writes the activity's alphaIndexer and sections, which the side bar listener reads.
            if (alphaIndexer == null) alphaIndexer = new HashMap<>();
            alphaIndexer.clear();

            sections = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) {
                    continue;
                }

                // 当前排序首字母
                final String currentStr = CountryExt.getNameSort(list.get(i));

                final String previewStr = (i - 1) >= 0 ? CountryExt.getNameSort(list.get(i - 1)) : " ";

                if (!previewStr.equals(currentStr)) {
                    alphaIndexer.put(currentStr, i);
                    sections[i] = currentStr;
                }
            }
        }

        /**
         * Keeps the row's child views in the row tag, so findViewById runs once per inflated row.
         */
        public class ViewHolder {
            public TextView alpha;
            public TextView name;
            public ImageView code;
            public View view_item_top_line;
            public RelativeLayout rl_item;

            private ViewHolder() {
            }
        }
    }

}
