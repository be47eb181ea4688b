/*
 * Builds header and footer views for a SuperSwipeRefreshLayout and drives their text, arrow and
 * spinner through two listener fields that are handed to that layout. createHeaderView and
 * createFooterView must run before the listeners fire, because the listeners write to the views
 * those methods store in fields. The pull and push callbacks switch between an arrow prompt and a
 * loading spinner and show the last update time read from shared preferences. They then forward
 * refresh and load-more requests to the RefreshListener given at construction. Two timestamp
 * fields debounce triggers that arrive within one second of each other.
 */
package com.belvirex.qiaoanzhilian.ali.weight;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.lib_common_ui.view.SwipeRefreshLayoutOnPullImpl;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.sdk.base_ui.loading.LoadingViewCircle;

public class RefreshUtil {

    private LoadingViewCircle mHeaderProgressBar;
    private LoadingViewCircle mFooterProgressBar;
    private ImageView mHeaderImageView;
    private TextView mHeaderTextView;
    private TextView mFooterTextView;
    private TextView mFooterTxTime;
    private TextView mHeaderTxTime;
    private ImageView mFooterImageView;
    private ImageView mArrowUp;
    /**
     * Receives refresh and load-more requests; when null, only the header and footer views change.
     */
    private RefreshListener mRefreshListener;
    private Activity mActivity;

    /**
     * Times in ms of the latest refresh and of the latest accepted load more; starting at 0 lets
     * the first trigger pass the one-second check.
     */
    private long refreshFirstClickTime = 0;
    private long loadMoreFirstClickTime = 0;


    /**
     * Implemented by the screen: onRefresh runs on pull-down, and onLoadMore runs on push-up with
     * the layout's auto-load flag passed through.
     */
    public interface RefreshListener {

        void onRefresh();

        void onLoadMore(boolean isAuto);
    }

    /**
     * Hidden so that every instance has an activity for inflating views and reading strings.
     */
    private RefreshUtil() {
    }

    public RefreshUtil(RefreshListener refreshListener, Activity activity) {
        mRefreshListener = refreshListener;
        mActivity = activity;
    }

    /**
     * 下拉刷新回调
     */
    public SuperSwipeRefreshLayout.OnPullRefreshListener mOnRefreshListener =
            new SwipeRefreshLayoutOnPullImpl() {
                // Fires as the pull crosses the release point: true flips the arrow 180 degrees
                // and shows the release prompt, false resets it to the pull prompt, and the
                // spinner stays hidden in both cases.
                @Override
                public void onPullEnable(boolean enable) {
                    mHeaderTextView.setText(mActivity.getString(enable ?
                            R.string.release_refresh : R.string.pull_down_refresh));
                    mHeaderProgressBar.setVisibility(View.GONE);
                    mHeaderImageView.setVisibility(View.VISIBLE);
                    mHeaderImageView.setRotation(enable ? 180 : 0);

                    // An empty stored value means no saved time, so the time line is cleared
                    // instead of showing a bare label.
                    String lastUpdateTime = SharedPrefsManager.getString("last_get_device_list_time", "");
                    if (!TextUtils.isEmpty(lastUpdateTime)) {
                        mHeaderTxTime.setText(mActivity.getString(R.string.latest_update) + ":" + lastUpdateTime);
                    } else {
                        mHeaderTxTime.setText("");
                    }
                }

                @Override
                public void onRefresh() {
                    // Triggers less than 1000 ms apart leave the header as it is, e.g. at 5000 and
                    // 5600 ms only the first shows the spinner. The listener still runs both
                    // times, and the stamp updates on every call, so a burst of quick triggers
                    // keeps extending the window.
                    long currentTimeMillis = System.currentTimeMillis();
                    if ((currentTimeMillis - refreshFirstClickTime) > 1000) {
                        mHeaderTextView.setText(R.string.refreshing);
                        mHeaderImageView.setVisibility(View.GONE);
                        mHeaderProgressBar.setVisibility(View.VISIBLE);
                    }
                    refreshFirstClickTime = currentTimeMillis;

                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh();
                    }
                }
            };

    /**
     * 上拉加载回调
     */
    public SuperSwipeRefreshLayout.OnPushLoadMoreListener onPushLoadMoreListener = new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
        @Override
        public void onLoadMore(boolean isAutoLoad) {
            long currentTimeMillis = System.currentTimeMillis();
            // A trigger within 1000 ms of the last accepted one is dropped: the layout is told
            // loading is finished and the listener is not called. Only accepted triggers update
            // the stamp, unlike onRefresh.
            if ((currentTimeMillis - loadMoreFirstClickTime) <= 1000) {
                completeLoadMore();
                return;
            }
            loadMoreFirstClickTime = currentTimeMillis;

            // Auto loads hide the footer content, and manual pushes show it.
            if (isAutoLoad)
                mFootLayout.setVisibility(View.GONE);
            else
                mFootLayout.setVisibility(View.VISIBLE);

            mFooterTextView.setText(R.string.refresh_loading);
            mFooterTextView.setTextColor(mActivity.getResources().getColor(R.color.mainThemeColor));
            mFooterProgressBar.setVisibility(View.VISIBLE);
            mArrowUp.setVisibility(View.GONE);
            mFooterImageView.setVisibility(View.GONE);
            mFooterProgressBar.setVisibility(View.VISIBLE);

            if (mRefreshListener != null) {
                mRefreshListener.onLoadMore(isAutoLoad);
            }
        }

        // Resets the footer to its arrow state with the load-more prompt; enable only changes the
        // arrow rotation, and the text is the same either way.
        @Override
        public void onPushEnable(boolean enable) {
            mFooterTextView.setText(mActivity.getString(R.string.loosen_load_more));
            mFooterTextView.setTextColor(mActivity.getResources().getColor(R.color.dm_sdk_color07));
            mFooterProgressBar.setVisibility(View.GONE);
            mArrowUp.setVisibility(View.VISIBLE);
            mFooterImageView.setVisibility(View.VISIBLE);
            mFooterImageView.setRotation(enable ? 180 : 0);

            String lastUpdateTime = SharedPrefsManager.getString("last_get_device_list_time", "");
            if (!TextUtils.isEmpty(lastUpdateTime)) {
                mFooterTxTime.setText(mActivity.getString(R.string.latest_update) + ":" + lastUpdateTime);
            } else {
                mFooterTxTime.setText("");
            }
        }

        @Override
        public void onPushDistance(int distance) {

        }

    };
    /**
     * Root of the footer content, set by createFooterView; completeLoadMore needs it to reach the
     * refresh layout.
     */
    private ConstraintLayout mFootLayout;

    /**
     * Walks up the parents from the footer to the nearest SuperSwipeRefreshLayout and ends its
     * load-more state; it does nothing if no footer was created or none of its ancestors is such a
     * layout.
     */
    private void completeLoadMore() {
        if (mFootLayout == null)
            return;

        ViewParent parent = mFootLayout.getParent();
        while (parent != null) {
            if (parent instanceof SuperSwipeRefreshLayout) {
                ((SuperSwipeRefreshLayout) parent).setLoadMoreComplete();
                break;
            } else {
                parent = parent.getParent();
            }
        }
    }

    /**
     * These overloads pass the default grey resource colors to the two-argument forms.
     */
    public View createFooterView() {
        return createFooterView(mActivity.getResources().getColor(R.color.color_7A7A7A)
                , mActivity.getResources().getColor(R.color.color_7F8181));
    }

    public View createHeaderView() {
        return createHeaderView(mActivity.getResources().getColor(R.color.color_7A7A7A)
                , mActivity.getResources().getColor(R.color.color_7F8181));
    }

    /**
     * Inflates without a parent and stores the views in fields, replacing those of any earlier
     * footer. The footer starts with the arrow shown and the spinner hidden, and colorTxTimeId is
     * a color value applied to the time text.
     */
    public View createFooterView(int colorTxTimeId, int colorProBarId) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_footer, null);
        mFootLayout = view.findViewById(R.id.foot_layout);
        mFooterProgressBar = view.findViewById(R.id.pb_view);

        mFooterTextView = view.findViewById(R.id.text_view);
        mFooterTextView.setText(mActivity.getString(R.string.pull_down_refresh));

        mFooterTxTime = view.findViewById(R.id.tx_time);
        mFooterTxTime.setTextColor(colorTxTimeId);

        mFooterImageView = view.findViewById(R.id.image_view);
        mFooterImageView.setVisibility(View.VISIBLE);

        mArrowUp = view.findViewById(R.id.arrow_view);

        mFooterProgressBar.setVisibility(View.GONE);

        return view;

    }

    /**
     * Calling this again points the pull callbacks at the newest header's views.
     */
    public View createHeaderView(int colorTxTimeId, int colorProBarId) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_head, null);

        mHeaderProgressBar = view.findViewById(R.id.pb_view);

        mHeaderTextView = view.findViewById(R.id.text_view);
        mHeaderTextView.setText(mActivity.getString(R.string.pull_down_refresh));

        mHeaderTxTime = view.findViewById(R.id.tx_time);
        mHeaderTxTime.setTextColor(colorTxTimeId);

        mHeaderImageView = view.findViewById(R.id.image_view);
        mHeaderImageView.setVisibility(View.VISIBLE);

        mHeaderProgressBar.setVisibility(View.GONE);

        return view;

    }
}
