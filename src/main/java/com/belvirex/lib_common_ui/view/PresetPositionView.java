/*
 * Hosts a three-column grid of preset positions and turns the adapter's callbacks into calls on
 * onClickListener. The isEdit flag gives a tap one of two meanings: outside edit mode it asks the
 * listener to move to the preset, inside edit mode it toggles the preset's select flag. The edit,
 * cancel and close buttons drive setEdit. Delete gathers the selected beans from the list and
 * hands them to the listener. The list is held as passed, not copied, and the select flags on its
 * beans carry the selection.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.new_preaet.PresetPositionAdapterNew;
import com.belvirex.lib_common_ui.view.new_preaet.PresetPositionViewPop;
import com.raldatro.lib_common_data.bean.PresetPositionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The preset positions of a PTZ camera as a panel in the page (the in-page form of
 * PresetPositionViewPop, same layout and adapter): a tap moves the camera to a preset, the add
 * tile saves a new one, and edit mode selects presets to delete. The list is the caller's; after
 * changing it the caller calls notifyDataSetChanged.
 */
public class PresetPositionView extends FrameLayout {
    public interface onClickListener {
        void close();

        void seePresetPosition(PresetPositionBean positionBean);

        void addPresetPosition(List<PresetPositionBean> list);

        void modifyPresetPositionName(PresetPositionBean positionBean);

        void deletPresetPosition(List<PresetPositionBean> list);
    }

    /**
     * The caller's own list object, so the caller's changes show up here once notifyDataSetChanged
     * is called.
     */
    private final List<PresetPositionBean> list;
    private final PresetPositionAdapterNew adapter;
    private final TextView txEdit;
    private final TextView txDelete;
    private final TextView txCancel;
    private onClickListener listener;
    private boolean isEdit;

    public PresetPositionView(Context context, List<PresetPositionBean> list) {
        super(context);
        this.list = list;
        View view = LayoutInflater.from(context).inflate(R.layout.preset_position_new, this, true);
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);
        // Results sent to this callback are ignored.
        adapter = new PresetPositionAdapterNew(context, list, resp -> {
        });
        adapter.setListener(new PresetPositionAdapterNew.OnClickListener() {
            @Override
            public void addClick(List<PresetPositionBean> presets) {
                // Every forward checks listener, which may be unset or set after construction.
                if (listener != null) {
                    listener.addPresetPosition(presets);
                }
            }

            @Override
            public void seeClick(PresetPositionBean item, int position,
                                 PresetPositionViewPop.OnPresetPositionResultCallback callback) {
                // In edit mode a tap toggles selection instead of moving the camera. The result
                // callback is not used.
                if (isEdit) {
                    selectClick(item, position);
                } else if (listener != null) {
                    listener.seePresetPosition(item);
                }
            }

            @Override
            public void selectClick(PresetPositionBean item, int position) {
                // Flips the flag on the bean itself and redraws only that cell.
                item.setSelect(!item.isSelect());
                adapter.notifyItemChanged(position);
            }

            @Override
            public void modifyName(PresetPositionBean item, int position) {
                if (listener != null) {
                    listener.modifyPresetPositionName(item);
                }
            }

            // Long presses do nothing here.
            @Override
            public void itemOnLongClick() {
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        txEdit = view.findViewById(R.id.tx_edit);
        txDelete = view.findViewById(R.id.tx_delete);
        txCancel = view.findViewById(R.id.tx_cancel);
        txEdit.setOnClickListener(v -> setEdit(true));
        txCancel.setOnClickListener(v -> setEdit(false));
        txDelete.setOnClickListener(v -> {
            // Keeps list order: with beans A (selected), B and C (selected), the result is [A, C].
            List<PresetPositionBean> selected = new ArrayList<>();
            for (PresetPositionBean bean : list) {
                if (bean.isSelect()) {
                    selected.add(bean);
                }
            }
            // When nothing is selected, a toast is shown and the listener is not called.
            if (selected.isEmpty()) {
                ToastUtil.showShort(R.string.not_selected_one_preset_position);
            } else if (listener != null) {
                // The view neither removes the beans nor leaves edit mode here. The caller updates
                // the list and then calls notifyDataSetChanged.
                listener.deletPresetPosition(selected);
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // Edit mode is left first, so the selections are cleared before the listener closes
            // the panel.
            setEdit(false);
            if (listener != null) {
                listener.close();
            }
        });
        // findViewById returns null when the layout has no zoom bar, so the bar is hidden only if
        // it exists.
        View zoomBar = view.findViewById(R.id.cl_zoom_seekBar);
        if (zoomBar != null) {
            zoomBar.setVisibility(GONE);
        }
        // Sets the starting buttons: with an empty list, the edit button stays hidden.
        updateEditButtons();
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    /** Leaving edit mode clears every selection. */
    private void setEdit(boolean edit) {
        // The flags are cleared before the redraw below, so no cell is drawn still selected.
        isEdit = edit;
        if (!edit) {
            for (PresetPositionBean bean : list) {
                bean.setSelect(false);
            }
        }
        adapter.setEdit(edit);
        // Calls this class's own notifyDataSetChanged, which also refreshes the buttons and
        // redraws every cell.
        notifyDataSetChanged();
    }

    private void updateEditButtons() {
        // An empty list forces edit mode off, because otherwise delete and cancel would show with
        // nothing to select.
        if (list.isEmpty()) {
            isEdit = false;
            adapter.setEdit(false);
        }
        // Edit shows only while there are presets and edit mode is off. Delete and cancel show
        // only in edit mode.
        txEdit.setVisibility(!list.isEmpty() && !isEdit ? VISIBLE : GONE);
        txDelete.setVisibility(isEdit ? VISIBLE : GONE);
        txCancel.setVisibility(isEdit ? VISIBLE : GONE);
    }

    public void notifyDataSetChanged() {
        // The buttons are updated before the redraw, so an adapter.setEdit(false) forced by an
        // empty list applies to that redraw.
        updateEditButtons();
        adapter.notifyDataSetChanged();
    }
}
