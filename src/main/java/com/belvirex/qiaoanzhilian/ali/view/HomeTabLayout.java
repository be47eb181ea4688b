package com.belvirex.qiaoanzhilian.ali.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page's tabs, under its pager in place of the bottom bar: home, intelligent algorithm
 * (only while the algorithm page is shown) and mine, which can carry a red dot. A tab's position is
 * its place among the shown tabs, the same as the page's in the main pager; tapping a tab selects it
 * and tells the listener.
 */
public class HomeTabLayout extends LinearLayout {

    public interface OnTabSelectedChangeListener {
        void onTabSelectedChange(int position);
    }

    private static final int COLOR_SELECTED = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int COLOR_NORMAL = Color.DKGRAY;

    private final TextView homeTab;
    private final TextView algoTab;
    private final TextView mineTab;
    private int currentPosition = 0;
    private boolean mineDot;
    private OnTabSelectedChangeListener listener;

    public HomeTabLayout(Context context) {
        this(context, null);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        homeTab = addTab(R.string.home_tab_home);
        algoTab = addTab(R.string.intelligent_algorithm);
        mineTab = addTab(R.string.home_tab_mine);
        algoTab.setVisibility(GONE);
        refresh();
    }

    private TextView addTab(int textRes) {
        TextView tab = new TextView(getContext());
        tab.setText(textRes);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(24, 16, 24, 16);
        tab.setOnClickListener(v -> {
            int position = shownTabs().indexOf(v);
            if (position >= 0 && position != currentPosition) {
                setCurrentPosition(position);
                if (listener != null) {
                    listener.onTabSelectedChange(position);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tab;
    }

    private List<View> shownTabs() {
        List<View> tabs = new ArrayList<>();
        for (View tab : new View[]{homeTab, algoTab, mineTab}) {
            if (tab.getVisibility() == VISIBLE) {
                tabs.add(tab);
            }
        }
        return tabs;
    }

    private void refresh() {
        List<View> tabs = shownTabs();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = (TextView) tabs.get(i);
            tab.setSelected(i == currentPosition);
            tab.setTextColor(i == currentPosition ? COLOR_SELECTED : COLOR_NORMAL);
        }
        String mine = getContext().getString(R.string.home_tab_mine);
        mineTab.setText(mineDot ? mine + " \u25CF" : mine);
    }

    public void setOnTabSelectedChangeListener(OnTabSelectedChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        refresh();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Shows or hides the algorithm tab; the selection stays on the same page's tab. */
    public void updateTabLayout(boolean isShowAlgo) {
        List<View> before = shownTabs();
        View selected = currentPosition < before.size() ? before.get(currentPosition) : null;
        algoTab.setVisibility(isShowAlgo ? VISIBLE : GONE);
        int index = shownTabs().indexOf(selected);
        currentPosition = index >= 0 ? index : Math.min(currentPosition, shownTabs().size() - 1);
        refresh();
    }

    /** A dot on the mine tab, for news there. */
    public void showMineDot(boolean show) {
        mineDot = show;
        refresh();
    }
}
