/*
 * Shows a right-side popup listing devices in a two-column grid, with a select-all box,
 * pull-to-refresh and load-more, and reports on confirm which devices joined or left the
 * selection. The constructor builds the adapter and refresh views through initView, sizes the
 * window to the activity's content height, and snapshots the current selection as the diff
 * baseline. Item taps from the adapter record device ids in tap order and keep the select-all box
 * in step, while the view_cb toggle flips every row. Confirm diffs the baseline against the
 * current rows through DataUtils, hands the result to the host listener, and then moves the
 * baseline forward.
 */
package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.lib_common_ui.ItemMarginDecoration;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.adapter.FourPicChoiceDeviceListRecyclerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.FourPicsResponse;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.utils.DataUtils;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.warkiz.widget.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The popup is the adapter's item listener and the click handler for its buttons, and it is handed
 * to RefreshUtil as that helper's listener; the swipe layout's own pull and push listeners are
 * RefreshUtil's, not this object.
 */
public class FourPicsPopupWindowRight extends PopupWindow implements FourPicChoiceDeviceListRecyclerAdapter.OnListener, View.OnClickListener
        , SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, RefreshUtil.RefreshListener {

    /**
     * Delay between showing the refresh spinner and firing the refresh after a jump to the top, so
     * the spinner is visible before reloading starts.
     */
    private static final int REFRESH_ANIMATION_DURATION_MS = 250;

    /**
     * Rows are changed in place (fourSelect) by the toggle and by showAllSel, so the caller's row
     * objects see every selection change.
     */
    private List<FourPicsResponse.DataDTO.RowsDTO> mNewDeviceInfoList;
    public FourPicChoiceDeviceListRecyclerAdapter choiceDeviceListRecyclerAdapter;
    public Context mContext;
    public TextView tv_cancel;
    public ImageView close_iv;

    public TextView tv_select_all;
    /**
     * Mirrors the view_cb check image; setAllSel always updates both together.
     */
    private boolean isSelectAll = true;
    /**
     * Last all-selected state pushed by setServerAllSel; a re-selected item may restore select-all
     * only when this, a "Y" status or a "0" paging key allows it.
     */
    private boolean isServerSelectAll = true;

    public TextView tv_comfirm;
    /**
     * "Y" or "N" from the toggle or setAllSelStatus, and null until either runs.
     */
    private String allSelStatus;

    public ImageView to_top_iv;

    public RecyclerView recyle_view;
    private List<NewDeviceInfo> mNewDeviceInfoListSelectShar;
    private long totalRamMb;
    private float fliterPhoneRamMb;

    public SuperSwipeRefreshLayout ssrl;
    private static final String TAG = "FourPicsPopupWindow";

    private RefreshUtil mRefreshUtil;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    public View view_cb;
    private onClickListener listener;

    /**
     * Paging key supplied by the host; only its equality with "0" is checked here.
     */
    private String onNextStartRowKey;

    public SearchDevicePresenterImpl mSearchDevicePresenterImpl = new SearchDevicePresenterImpl();

    private GridLayoutManager gridLayoutManager;

    /**
     * Selection baseline from construction, the last confirm or resetSelDevsBefore; confirm
     * reports changes relative to it.
     */
    private List<FourPicsResponse.DataDTO.RowsDTO> selDevsBefore;

    private List<FourPicsResponse.DataDTO.RowsDTO> selDevsAfter;

    /**
     * Device ids in tap order since the popup was last shown; repeated taps on the same device in
     * a row are stored once.
     */
    private List<String> clickIds = new ArrayList<>();

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    public interface onClickListener {
        /**
         * Receives the full row list, the rows added to and removed from the selection since the
         * baseline, and the tap-order ids.
         */
        void setOnComfirm(List<FourPicsResponse.DataDTO.RowsDTO> mNewDeviceInfoList,
                          List<FourPicsResponse.DataDTO.RowsDTO> addUId,
                          List<FourPicsResponse.DataDTO.RowsDTO> deleteUid,
                          List<String> clickIds);

        void setOnLoadMore();

        void setOnRefrsh();

        void setOnCancel();
    }

    /**
     * mContext must be an Activity: it is cast for RefreshUtil and for the content height, and any
     * other Context throws ClassCastException.
     */
    public FourPicsPopupWindowRight(Context mContext, int width,
                                    List<FourPicsResponse.DataDTO.RowsDTO> mNewDeviceInfoList,
                                    long totalRamMb, float fliterPhoneRamMb) {
        super();
        this.mContext = mContext;
        this.mNewDeviceInfoList = mNewDeviceInfoList;
        this.totalRamMb = totalRamMb;
        this.fliterPhoneRamMb = fliterPhoneRamMb;

        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_home_choice_device_list_pop, null);
        setContentView(view);

        recyle_view = view.findViewById(R.id.recyle_view);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_select_all = view.findViewById(R.id.tv_select_all);
        tv_comfirm = view.findViewById(R.id.tv_comfirm);
        close_iv = view.findViewById(R.id.close_iv);
        ssrl = view.findViewById(R.id.swip_refresh_device_list);
        view_cb = view.findViewById(R.id.view_cb);
        to_top_iv = view.findViewById(R.id.to_top_iv);
        initView();

        // The height is read once here, so the content view must already be laid out to get a
        // nonzero value.
        int h = ((Activity) mContext).findViewById(android.R.id.content).getHeight();
        setWidth(width);
        setHeight(h);

        // Touches outside do not dismiss the popup; closing goes through the close and cancel
        // buttons, which call the host's setOnCancel.
        setFocusable(false);
        setOutsideTouchable(false);

        // Taken after initView so the first confirm compares against the rows as they were when
        // the popup was built.
        selDevsBefore = DataUtils.selectDevs(mNewDeviceInfoList, true);
    }

    private void initView() {
        if (mNewDeviceInfoListSelectShar != null)
            mNewDeviceInfoListSelectShar.clear();
        // The adapter receives the same list object held in mNewDeviceInfoList.
        choiceDeviceListRecyclerAdapter = new FourPicChoiceDeviceListRecyclerAdapter(mContext, mNewDeviceInfoList, totalRamMb, fliterPhoneRamMb);

        mRefreshUtil = new RefreshUtil(this, (Activity) mContext);

        if (recyle_view != null) {
            recyle_view.getRecycledViewPool().clear();
            recyle_view.setItemAnimator(new DefaultItemAnimator());
            recyle_view.addItemDecoration(new ItemMarginDecoration(SizeUtils.dp2px(mContext, 6)));
            // Header and footer both come from RefreshUtil in the same translucent colour.
            ssrl.setHeaderView(mRefreshUtil.createHeaderView(mContext.getResources().getColor(R.color.color_26FFFFFF), mContext.getResources().getColor(R.color.color_26FFFFFF)));
            ssrl.setTargetScrollWithLayout(true);
            ssrl.setOnPullRefreshListener(mRefreshUtil.mOnRefreshListener);
            ssrl.setOnPushLoadMoreListener(mRefreshUtil.onPushLoadMoreListener);
            ssrl.setFooterView(mRefreshUtil.createFooterView(mContext.getResources().getColor(R.color.color_26FFFFFF), mContext.getResources().getColor(R.color.color_26FFFFFF)));
            recyle_view.setAdapter(choiceDeviceListRecyclerAdapter);
            // With two columns, a first visible position of 6 means three full rows are above the
            // screen.
            int spanCount = 2;
            gridLayoutManager = new GridLayoutManager(mContext, spanCount);
            recyle_view.setLayoutManager(gridLayoutManager);

            // The to-top button is updated only when the scroll state changes, such as when
            // scrolling stops, not on every scrolled pixel.
            recyle_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    //滚动状态变化时更新按钮状态
                    updateToTopVisibility();
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //滚动时不用更新按钮状态

                }
            });


        }
        // These listeners are set outside the null check, so the layout must contain every one of
        // these views.
        choiceDeviceListRecyclerAdapter.setOnListener(this);
        tv_cancel.setOnClickListener(this);
        close_iv.setOnClickListener(this);
        to_top_iv.setOnClickListener(this);
        view_cb.setOnClickListener(this);
        tv_comfirm.setOnClickListener(this);
        // The confirm button starts selected with the OK text; setComfirmText can replace that
        // text later.
        tv_comfirm.setSelected(true);
        tv_comfirm.setText(mContext.getString(R.string.ok));
    }

    /**
     * Counts rows with fourSelect set; for example flags true, false, true give 2.
     */
    private int selectNum(List<FourPicsResponse.DataDTO.RowsDTO> list) {
        int num = 0;
        for (FourPicsResponse.DataDTO.RowsDTO dto : list) {
            if (dto.isFourSelect()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Example: a first visible position of 8 shows the button, and 4 hides it while keeping its
     * space in the layout.
     */
    private void updateToTopVisibility() {
        if (to_top_iv != null && gridLayoutManager != null) {
            // 1. 获取第一个可见item的位置
            int firstVisibleItemPos = gridLayoutManager.findFirstVisibleItemPosition();
            // 2. 根据位置决定显示/隐藏
            if (firstVisibleItemPos >= 6) {
                to_top_iv.setVisibility(View.VISIBLE);
            } else {
                // 位置小于6，隐藏按钮（保持占位）
                to_top_iv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Guards adapter callbacks against positions past the end of the current list, for example
     * after notifyDataSetChange swaps in a shorter one.
     */
    private boolean validPosition(int position) {
        return mNewDeviceInfoList != null && position >= 0 && position < mNewDeviceInfoList.size();
    }


    //一键全选重置
    public void checkSelectAllStatus() {
        int temp = 0;
        for (int i = 0; i < mNewDeviceInfoList.size(); i++) {
            if (mNewDeviceInfoList.get(i).isFourSelect()) {
                temp++;
            }
        }

        if (temp == mNewDeviceInfoList.size()) {
            setAllSel(true);
        }
        LogUtils.d(TAG, "mNewDeviceInfoList.size():" + mNewDeviceInfoList.size() + ",temp:" + temp);
    }

    public String getAllSelStatus() {
        return allSelStatus;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    /**
     * Replaces the list that taps, the toggle and confirm read from, then redraws the adapter;
     * does nothing when the adapter is null.
     */
    public void notifyDataSetChange(List<FourPicsResponse.DataDTO.RowsDTO> mNewDeviceInfoList) {
        if (choiceDeviceListRecyclerAdapter != null) {
            this.mNewDeviceInfoList = mNewDeviceInfoList;
            choiceDeviceListRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
            case R.id.tv_cancel:
                // The popup does not dismiss itself here; dismissal is up to the host.
                listener.setOnCancel();
                break;
            case R.id.to_top_iv:
                //回到顶部
                recyle_view.scrollToPosition(0);
                if (mRefreshUtil != null && ssrl != null) {
                    mRefreshUtil.mOnRefreshListener.onPullEnable(true);
                    ssrl.setRefreshing(true);
                    mHandler.postDelayed(() -> {
                        mRefreshUtil.mOnRefreshListener.onRefresh();
                    }, REFRESH_ANIMATION_DURATION_MS);
                }
                to_top_iv.setVisibility(View.GONE);

                break;
            // Flips every loaded row and records "Y" or "N"; showAllSel then redraws the rows and
            // setAllSel updates the check image to match.
            case R.id.view_cb:
                if (isSelectAll) {
                    for (int i = 0; i < mNewDeviceInfoList.size(); i++) {
                        mNewDeviceInfoList.get(i).setFourSelect(false);
                    }
                    isSelectAll = false;
                    allSelStatus = "N";
                } else {
                    for (int i = 0; i < mNewDeviceInfoList.size(); i++) {
                        mNewDeviceInfoList.get(i).setFourSelect(true);
                    }
                    isSelectAll = true;
                    allSelStatus = "Y";
                }
                showAllSel(isSelectAll);
                setAllSel(isSelectAll);
                break;
            case R.id.tv_comfirm:
                LogUtils.d(TAG, "click tv_comfirm event");
                // The baseline is replaced even without a listener, so the next confirm reports
                // only the changes made since this one. For example, if the baseline is {A, B} and
                // the current rows are {B, C}, the "added" list is {C} and the "removed" list is
                // {A}.
                selDevsAfter = DataUtils.selectDevs(mNewDeviceInfoList, true);
                Map<String, List<FourPicsResponse.DataDTO.RowsDTO>> camparedUids =
                        DataUtils.compareRowsDTOLists(selDevsBefore, selDevsAfter);
                if (listener != null) {
                    listener.setOnComfirm(mNewDeviceInfoList, camparedUids.get("added"), camparedUids.get("removed"), clickIds);
                }
                selDevsBefore = selDevsAfter;
                break;
        }
    }

    @Override
    public void onClickSelectItem(ImageView ivSelect, boolean isSelect, int position) {
        LogUtils.i(TAG, "onClickSelectItem position:" + position);
        if (clickIds.isEmpty() || !clickIds.get(clickIds.size() - 1).equals(mNewDeviceInfoList.get(position).getDeviceId())) {
            clickIds.add(mNewDeviceInfoList.get(position).getDeviceId());
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("操作的顺序设备id:");
            for (String id : clickIds) {
                stringBuffer.append(id).append(",");
            }
            LogUtils.d(TAG, stringBuffer.toString());
        }

        if (isSelectAll && !isSelect) {
            setAllSel(false);
        } else if (!isSelectAll && isSelect) {
            if (isServerSelectAll || "Y".equals(allSelStatus) || "0".equals(onNextStartRowKey)) {
                checkSelectAllStatus();
            }
        }

    }

    @Override
    public void onLoadMore(boolean isAutoLoading) {
        if (listener != null) {
            listener.setOnLoadMore();
        }
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.setOnRefrsh();
        }
    }

    @Override
    public void onRefreshHeadAnimationComplete() {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {

    }

    /**
     * Rebuilds the baseline from the current rows, for example after the host reloads the list; it
     * is skipped while the baseline is null.
     */
    public void resetSelDevsBefore() {
        if (selDevsBefore != null) {
            selDevsBefore = DataUtils.selectDevs(mNewDeviceInfoList, true);
        }
    }

    /**
     * Changes only the check image and the flag; the rows' selection flags are left as they are.
     */
    public void setAllSel(boolean allSel) {
        if (view_cb != null) {
            view_cb.setBackgroundResource(allSel ? R.drawable.check_icon : R.drawable.uncheck_icon);
        }

        isSelectAll = allSel;
    }

    public void setAllSelStatus(String allSelStatus) {
        this.allSelStatus = allSelStatus;
    }

    public void setComfirmText(String text) {
        if (tv_comfirm != null) {
            tv_comfirm.setText(text);
        }
    }

    public void setLoadMoreFalse() {
        if (null == ssrl) {
            return;
        }
        ssrl.setLoadMore(false);
    }

    //把服务器返回的全选状态同步到界面
    public void setServerAllSel(boolean allSel) {
        // Unlike setAllSel, this also records the state that onClickSelectItem checks before
        // recounting.
        setAllSel(allSel);
        isServerSelectAll = allSel;
    }

    public void setOnNextStartRowKey(String onNextStartRowKey) {
        this.onNextStartRowKey = onNextStartRowKey;
    }

    public void showAllSel(boolean isCheck) {
        // Returns before redrawing when there are no rows.
        if (null == mNewDeviceInfoList || mNewDeviceInfoList.isEmpty()) {
            return;
        }
        for (FourPicsResponse.DataDTO.RowsDTO deviceInfo : mNewDeviceInfoList) {
            deviceInfo.setFourSelect(isCheck);
        }
        // 更新Adapter记录并重新绘制
        choiceDeviceListRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Tap history starts fresh each time the popup is shown; the content then slides in from
        // its own width to 0.
        clickIds.clear();
        // 根据弹窗的宽度从右侧平移进入
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(),
                "translationX", (float) getWidth(), 0);
        // 设置动画的时间为500ms
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void showItemBackground(ImageView view, int width, int height, int position) {
        if (!validPosition(position)) {
            return;
        }
        FourPicsResponse.DataDTO.RowsDTO entity = mNewDeviceInfoList.get(position);
        try {
            MyBitmapUtil.getHeadPath(entity.getDeviceId(), new MyBitmapUtil.HeadPathListener() {
                @Override
                public void getHeadPath(String path) {
                    if (!TextUtils.isEmpty(path)) {
                        Glide.with(mContext).load(path).into(view);
                    } else {
                        Glide.with(mContext).clear(view);
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        view.setBackgroundResource(R.drawable.menu_item_large_bg);
                    }
                }

                @Override
                public void getHeadBitmap(Bitmap bitmap) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the refresh spinner only if it is running, but always marks load-more complete, so
     * both footer and header are settled after any response.
     */
    public void stopLoading() {
        if (null == ssrl) {
            return;
        }

        if (ssrl.isRefreshing()) {
            ssrl.setRefreshing(false);
        }

        ssrl.setLoadMoreComplete();
    }

}
