/*
 * Shows a popup with a three-column grid of preset positions, an edit mode for selecting and
 * deleting several presets, and a zoom seek bar covering factors 1 to 10. Grid events come back
 * through the onClickListener field. In edit mode they toggle a bean's selection; otherwise they
 * go to the listener set with setListener. The bean list is shared by reference with the adapter,
 * so selection flags set here are what getSelectList and the delete button read. Zoom maps to
 * seek-bar progress 0 to 100 and back; a finished drag goes to OnFocalPointChangeListener, and a
 * move response from the adapter repositions the bar.
 */
package com.belvirex.lib_common_ui.view.new_preaet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetResp;
import com.belvirex.androidmysdk.util.CommonUtil;
import com.belvirex.lib_common_ui.ItemMarginDecoration;
import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

public class PresetPositionViewPop extends PopupWindow {

    private Context context;
    public RecyclerView recyclerView;
    public TextView tvTitle;

    public PresetPositionAdapterNew adapter;
    /**
     * Receives add, view, rename, delete and close actions; it may stay null, and then the close
     * icon and view taps do nothing.
     */
    private onClickListener listener;
    /**
     * Passed by reference to the adapter in init, so setSelect calls on its beans change both what
     * the grid draws and what getSelectList returns.
     */
    public List<PresetPositionBean> list = new ArrayList<>();
    /**
     * Popup height in pixels, applied once in init; changing it later has no effect.
     */
    private int mHeight;
    public TextView tx_edit, tx_cancel, tx_delete;
    /**
     * While true, tapping a preset toggles its selection instead of moving to it; showHideEditUI
     * forces it back to false when the list is empty.
     */
    public boolean isEdit = false;
    /**
     * Zoom factor from 1 to 10. It is 0 after the shorter constructors, meaning none is known, and
     * then the seek bar starts at progress 0.
     */
    private int zoom;
    private ConstraintLayout clZoomSeekBar;
    private LinearLayout rlContainer;
    private IndicatorSeekBar zoomSeekBar;
    private TextView tvZoomStart;
    private TextView tvZoomEnd;

    private OnFocalPointChangeListener focalPointChangeListener;
    // 预置位点击方法回调
    public PresetPositionAdapterNew.OnClickListener onClickListener = new PresetPositionAdapterNew.OnClickListener() {
        @Override
        public void itemOnLongClick() {
        }

        // Toggles one bean and rebinds only that grid cell.
        @Override
        public void selectClick(PresetPositionBean positionBean, int position) {
            positionBean.setSelect(!positionBean.isSelect());
            adapter.notifyItemChanged(position);
        }

        // In edit mode a tap only flips selection; otherwise the bean and the adapter's result
        // callback go to the listener, which can report the move result back.
        @Override
        public void seeClick(PresetPositionBean positionBean, int position, OnPresetPositionResultCallback resultCallback) {
            if (isEdit) {
                positionBean.setSelect(!positionBean.isSelect());
                adapter.notifyItemChanged(position);
            } else {
                if (listener != null) {
                    listener.seePresetPosition(positionBean, resultCallback);
                }
            }

        }

        @Override
        public void addClick(List<PresetPositionBean> list) {
            if (listener != null) {
                listener.addPresetPosition(list);
            }
        }

        // The position is not forwarded; only the bean reaches the listener.
        @Override
        public void modifyName(PresetPositionBean positionBean, int position) {
            if (listener != null) {
                listener.modifyPresetPositionName(positionBean);
            }
        }

    };

    /**
     * The constructors differ only in which optional values they set before init; without a zoom
     * the field stays 0.
     */
    public PresetPositionViewPop(Context context, List<PresetPositionBean> list, int mHeight) {
        super(context);
        this.context = context;
        this.list = list;
        this.mHeight = mHeight;
        init();
    }

    public PresetPositionViewPop(Context context, List<PresetPositionBean> list, int mHeight, OnFocalPointChangeListener listener) {
        super(context);
        this.context = context;
        this.list = list;
        this.mHeight = mHeight;
        this.focalPointChangeListener = listener;
        init();
    }

    public PresetPositionViewPop(Context context, List<PresetPositionBean> list, int mHeight, OnFocalPointChangeListener listener, int zoom) {
        super(context);
        this.context = context;
        this.list = list;
        this.mHeight = mHeight;
        this.focalPointChangeListener = listener;
        this.zoom = zoom;
        init();
    }

    /**
     * Converts dp to pixels with the screen density and truncates toward zero; at density 2.0,
     * 4.3dp gives 8.6 and returns 8.
     */
    public static int dp2px(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, metrics);
    }

    /**
     * Leaves edit mode and clears every selection flag, so the next edit session starts empty. The
     * refresh at the end re-shows the edit button when presets exist.
     */
    private void cancleEdit() {
        isEdit = false;
        if (tx_delete != null) {
            tx_delete.setVisibility(View.GONE);
        }
        if (tx_cancel != null) {
            tx_cancel.setVisibility(View.GONE);
        }
        cancleSelect();
        if (adapter != null) {
            adapter.setEdit(isEdit);
        }
        notifyDataSetChanged();
    }

    private void cancleSelect() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(false);
            }
        }
    }

    private void init() {
        // Inflated with a null parent, so the root view's layout params are not applied; the
        // popup's width and height are set below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.preset_position_new, null);
        this.setContentView(view);
        recyclerView = view.findViewById(R.id.recycleview);
        // Turns the device's zoom value back into progress with the same formula as setZoom. The
        // null check is needed because zoomSeekBar is only assigned further down in init.
        adapter = new PresetPositionAdapterNew(context, list,  new PresetPositionAdapterNew.OnMoveRespListener() {
            @Override
            public void onMoveResp(MovePresetResp movePresetResp) {
                if (movePresetResp != null) {
                    int zoom = movePresetResp.getValue();
                    // Maps zoom 1..10 to 0..100 with integer math evaluated left to right: zoom 5
                    // gives 4*10*10 = 400, and 400/9 = 44.
                    int progress = (zoom - 1) * 10 * 10 / 9;
                    if (zoomSeekBar != null) {
                        zoomSeekBar.setProgress(progress);
                    }
                }
            }
        });
        adapter.setListener(onClickListener);
        // Three presets per row, with a 4dp margin on each side of every cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new ItemMarginDecoration(
                CommonUtil.dp2px(context, 4F), CommonUtil.dp2px(context, 4F),
                CommonUtil.dp2px(context, 4F), CommonUtil.dp2px(context, 4F)));
        recyclerView.setAdapter(adapter);
        // Acts only when a listener is set; it leaves edit mode first, and the popup does not
        // dismiss itself here.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (listener != null) {
                cancleEdit();
                listener.close();
            }
        });
        tvTitle = view.findViewById(R.id.tx_preset);
        tx_edit = view.findViewById(R.id.tx_edit);
        tx_delete = view.findViewById(R.id.tx_delete);
        tx_cancel = view.findViewById(R.id.tx_cancel);

        // Stays hidden until showHideEditUI, at the end of setup, decides from the list size.
        tx_edit.setVisibility(View.GONE);
        tx_edit.setOnClickListener(v -> {
            // 设置编辑状态为true
            isEdit = true;
            tx_edit.setVisibility(View.GONE);
            tx_delete.setVisibility(View.VISIBLE);
            tx_cancel.setVisibility(View.VISIBLE);
            adapter.setEdit(isEdit);
            adapter.notifyDataSetChanged();
        });

        tx_cancel.setOnClickListener(v -> {
            // 取消编辑
            cancleEdit();
        });

        // Deletion is delegated with the selected beans and the list is not changed here, so the
        // grid only changes once new data arrives through notifyDataSetChanged.
        tx_delete.setOnClickListener(v -> {
            // 删除所选的预置位
            List<PresetPositionBean> list = getSelectList();
            if (list.size() > 0) {
                listener.deletPresetPosition(list);
            } else {
                ToastUtil.showShort(R.string.not_selected_one_preset_position);
            }
        });


        zoomSeekBar = view.findViewById(R.id.zoom_seekBar);
        clZoomSeekBar = view.findViewById(R.id.cl_zoom_seekBar);

        rlContainer = view.findViewById(R.id.rl_container);
        tvZoomStart = view.findViewById(R.id.zoom_start_tv);
        tvZoomEnd = view.findViewById(R.id.zoom_end_tv);

        // With the default zoom of 0 the end label stays visible; only 10 hides it.
        updateZoomEndLabels(this.zoom);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(mHeight);
        // Not focusable and not outside-touchable, so the window beneath keeps receiving input and
        // a tap outside does not dismiss the popup.
        this.setFocusable(false);
        Drawable dw = ContextCompat.getDrawable(context, R.drawable.bg_r16_ffffff_bottom);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(false);

        // 弹出窗口的输入模式
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        showHideEditUI();

        zoomSeekBar.setIndicatorStayAlways(true);
        // Guarded because zoom 0 would give (0-1)*100/9 = -11.
        zoomSeekBar.setProgress(this.zoom > 0 ? (this.zoom - 1) * 10 * 10 / 9 : 0);
        zoomSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            // Shadows the outer zoom field. Dragging updates only this copy, so the outer field
            // changes only through setZoom.
            public int zoom;

            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                // Inverse of the zoom-to-progress mapping: progress 44 gives 44/10+1 = 5. Progress
                // 100 would give 11, so it is pinned to 10, and 90 to 99 also yield 10.
                if (progress != 100) {
                    this.zoom = (progress / 10) + 1;
                } else {
                    this.zoom = 10;
                }
                updateZoomEndLabels(this.zoom);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // Seeds this listener's zoom, so a touch without movement still reports the
                // current position.
                int progress = seekBar.getProgress();
                this.zoom = progress != 100 ? (progress / 10) + 1 : 10;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (focalPointChangeListener != null) {

                    // Reports only when the finger lifts, not on every onSeeking step; the second
                    // argument is always true here.
                    focalPointChangeListener.onFocalPointChange(this.zoom, true);
                }
            }
        });
    }

    /**
     * Relies on adapter, tx_delete and tx_cancel being set whenever tx_edit is, which init
     * ensures.
     */
    private void showHideEditUI() {
        // 处理编辑界面的显示和隐藏
        if (tx_edit != null) {
            if (list.size() > 0) {
                if (isEdit) {
                    tx_edit.setVisibility(View.GONE);
                } else {
                    tx_edit.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty list cannot be edited, so edit mode is dropped and all three buttons
                // are hidden.
                isEdit = false;
                adapter.setEdit(isEdit);
                tx_edit.setVisibility(View.GONE);
                tx_delete.setVisibility(View.GONE);
                tx_cancel.setVisibility(View.GONE);
            }
        }
    }

    private void updateZoomEndLabels(int zoomValue) {
        if (tvZoomStart != null) {
            tvZoomStart.setVisibility(View.VISIBLE);
        }
        if (tvZoomEnd != null) {
            // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
            // at zoom 10.
            tvZoomEnd.setVisibility(zoomValue == 10 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Same behaviour as the close icon, for callers outside the popup.
     */
    public void closeClick() {
        if (listener != null) {
            cancleEdit();
            listener.close();
        }
    }

    public List<PresetPositionBean> getList() {
        return list;
    }

    /**
     * Collects selected beans into a new list in grid order; when nothing is selected the list is
     * empty rather than null.
     */
    public List<PresetPositionBean> getSelectList() {
        // 获取选中的预置位列表
        List<PresetPositionBean> list = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            if (this.list.get(i).isSelect()) {
                list.add(this.list.get(i));
            }
        }
        return list;
    }

    /**
     * Refreshes the whole grid after the caller has changed beans in the shared list in place.
     */
    public void notifyDataSetChanged() {
        showHideEditUI();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces only this reference and redraws nothing. The adapter keeps its previous list,
     * unlike with notifyDataSetChanged(List).
     */
    public void setList(List<PresetPositionBean> presetPositionBeans) {
        this.list = presetPositionBeans;
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setZoom(int zoom) {
        // 设置当前的缩放倍数
        if (zoom == 0) {
            // Zero hides the zoom row and leaves the stored zoom and the bar's progress untouched.
            this.clZoomSeekBar.setVisibility(View.GONE);
        } else {
            // Any nonzero value shows the row on a black container background and moves the bar;
            // zoom 10 gives 900/9 = 100.
            this.clZoomSeekBar.setVisibility(View.VISIBLE);
            this.rlContainer.setBackgroundColor(ContextCompat.getColor(this.rlContainer.getContext(), android.R.color.black));
            this.zoom = zoom;
            if (zoomSeekBar != null) {
                int progress = (zoom - 1) * 10 * 10 / 9;
                zoomSeekBar.setProgress(progress);
                LogUtils.d("helloTag", "zoomSeekBar progress is : " + progress);
            }
            updateZoomEndLabels(zoom);
        }

    }

    /**
     * Swaps in a new list, updates the edit buttons for its size, and hands the list to the
     * adapter through setData.
     */
    public void notifyDataSetChanged(List<PresetPositionBean> list) {
        this.list = list;
        showHideEditUI();
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    /**
     * Actions the popup forwards to its owner; close also fires from closeClick.
     */
    public interface onClickListener {
        void close();

        void seePresetPosition(PresetPositionBean positionBean, OnPresetPositionResultCallback resultCallback);

        void addPresetPosition(List<PresetPositionBean> list);

        void modifyPresetPositionName(PresetPositionBean positionBean);

        void deletPresetPosition(List<PresetPositionBean> list);
    }

    /**
     * zoom is the factor from 1 to 10 derived from the seek bar's progress.
     */
    public interface OnFocalPointChangeListener {
        void onFocalPointChange(int zoom, boolean isLS);
    }

    /**
     * Passed along with seePresetPosition, so the result of a move can be delivered back.
     */
    public interface OnPresetPositionResultCallback{
        void onResultCallback(MovePresetResp movePresetResp);
    }
}
