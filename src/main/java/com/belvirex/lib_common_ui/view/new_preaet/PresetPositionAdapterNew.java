/*
 * Lists preset entries, each with a name, an image and select or rename controls, plus a trailing
 * add tile while there is room. At most six rows are shown. The list and the isEdit flag decide
 * which rows and controls appear, and taps go to the OnClickListener set through setListener.
 * Tapping an entry's image outside edit mode shows a loading dialog and posts a runnable on a
 * main-thread Handler that closes it after 5 s. If the result callback passed to seeClick arrives
 * first, it cancels that runnable and schedules its own close with a toast. Each result from that
 * callback is also handed to the OnMoveRespListener given at construction.
 */
package com.belvirex.lib_common_ui.view.new_preaet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetResp;
import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.adapter.BaseViewHolder;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;

import java.util.List;

public class PresetPositionAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: ADD_VIEW is the add tile and ITEM_VIEW a preset entry.
     */
    public static final int ADD_VIEW = 0;
    public static final int ITEM_VIEW = 1;

    private Context context;
    /**
     * Public, and replaced wholesale by setData. Counts and view types read it directly, so it
     * must not be null once the RecyclerView queries the adapter.
     */
    public List<PresetPositionBean> list;
    public OnClickListener listener;
    private boolean isEdit;
    private PresetPositionViewPop.OnFocalPointChangeListener mFocalPointChangeListener;
    /**
     * Bound to the main looper, so the delayed dialog close runs on the UI thread whichever thread
     * delivers the move result.
     */
    private Handler mHandler;
    /**
     * Dismisses the loading dialog. It is posted as a 5 s fallback when an image tap shows the
     * dialog, and removed once a move result arrives.
     */
    private Runnable mWaitingDialogShowRunnable;

    private OnMoveRespListener onMoveRespListener;

    public interface OnClickListener {
        void addClick(List<PresetPositionBean> list);

        void seeClick(PresetPositionBean item, int position, PresetPositionViewPop.OnPresetPositionResultCallback onPresetPositionResultCallback);

        void selectClick(PresetPositionBean item, int position);

        void modifyName(PresetPositionBean item, int position);

        void itemOnLongClick();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public PresetPositionAdapterNew(Context context, List<PresetPositionBean> list, OnMoveRespListener onMoveRespListener) {
        this.context = context;
        this.list = list;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mWaitingDialogShowRunnable = new Runnable() {
            @Override
            public void run() {
                // Only a FragmentActivity context can host the loading dialog. With any other
                // context, both showing and dismissing are skipped.
                if (context instanceof FragmentActivity) {
                    LoadingDialog.dismiss((FragmentActivity) context);
                }
            }
        };
        this.onMoveRespListener = onMoveRespListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the single row is the add tile. Otherwise positions below list.size()
        // are entries, and the position one past the last entry is the add tile, which exists only
        // when getItemCount counts it.
        if (list.size() <= 0) {
            return ADD_VIEW;
        } else {
            if (position < list.size()) {
                return ITEM_VIEW;
            } else {
                return ADD_VIEW;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case ITEM_VIEW:
                View presetView = inflater.inflate(R.layout.list_item_preset_position_new, parent, false);
                return new PresetViewHolder(presetView);
            case ADD_VIEW:
                View addView = inflater.inflate(R.layout.list_preset_position_add_new, parent, false);
                return new AddViewHolder(addView);
            default:
                break;
        }
        // Reached only for a view type other than the two that getItemViewType returns.
        return null;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at six. With 3 entries there are 4 rows: positions 0 to 2 are entries
        // and 3 is the add tile. With 6 or more entries there are 6 rows, all entries, so the add
        // tile disappears and entries past index 5 are not shown.
        if (list.size() <= 0) {
            return 1;
        } else if (list.size() >= 6) {
            return 6;
        } else {
            return list.size() + 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row, add tile included, is forced to dp_72 high on each bind, overriding the
        // height from its layout.
        holder.itemView.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.dp_72);
        switch (holder.getItemViewType()) {
            case ADD_VIEW:
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                addViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            if (list != null) {
                                // Passes the whole current list rather than a position.
                                listener.addClick(list);
                            }
                        }
                    }
                });
                break;
            case ITEM_VIEW:
                // position is the adapter position at bind time. The click handlers below capture
                // it and this bean, so they report these values until the row is bound again.
                PresetPositionBean presetPositionBean = list.get(position);
                PresetViewHolder presetViewHolder = (PresetViewHolder) holder;
                presetViewHolder.tx_name.setText(presetPositionBean.getName());

                // A signature taken from the current time gives each bind a new Glide cache key,
                // so the image is fetched again instead of being served from cache. A failed load
                // shows menu_item_large_bg.
                Glide.with(context)
                        .load(presetPositionBean.getImgPath())
                        .error(R.drawable.menu_item_large_bg)//设置错误图片
                        .signature(new ObjectKey(System.currentTimeMillis()))
                        .into(presetViewHolder.iv_img);
                // Edit mode swaps the rename icon for the selection mark. The mark's image follows
                // isSelect in either mode, even while it is hidden.
                if (isEdit) {
                    presetViewHolder.iv_select.setVisibility(View.VISIBLE);
                    presetViewHolder.iv_modify.setVisibility(View.GONE);
                } else {
                    presetViewHolder.iv_select.setVisibility(View.GONE);
                    presetViewHolder.iv_modify.setVisibility(View.VISIBLE);
                }
                if (presetPositionBean.isSelect()) {
                    presetViewHolder.iv_select.setImageResource(R.drawable.icon_select_small);
                } else {
                    presetViewHolder.iv_select.setImageResource(R.drawable.icon_unselect_small);
                }

                presetViewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Only reports the tap. Changing isSelect and rebinding the row are
                            // left to the listener.
                            listener.selectClick(presetPositionBean, position);
                        }
                    }
                });
                presetViewHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loading dialog and its 5 s fallback close are used only outside edit
                        // mode, but seeClick is called in both modes.
                        if (!isEdit) {
                            if (context instanceof FragmentActivity) {
                                LoadingDialog.show((FragmentActivity) context, LoadingConfig.create(ResUtils.getString(R.string.setting), false, false, null, false));
                            }
                            if (null != mHandler && null != mWaitingDialogShowRunnable) {
                                mHandler.postDelayed(mWaitingDialogShowRunnable, 5000);
                            }
                        }
                        listener.seeClick(presetPositionBean, position, new PresetPositionViewPop.OnPresetPositionResultCallback() {
                            @Override
                            public void onResultCallback(MovePresetResp resp) {
                                LogUtils.d("PresetPositionAdapterNew", "isSuccess ： " + resp.status + " seekProgress is : " + resp.getValue());
                                if (null != mHandler && null != mWaitingDialogShowRunnable) {
                                    // Drops the 5 s fallback, then closes the dialog and shows the
                                    // success or, for a non-zero status, failure toast after a 1 s
                                    // delay. onMoveRespListener is notified right away, before that
                                    // delay.
                                    mHandler.removeCallbacks(mWaitingDialogShowRunnable);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (context instanceof FragmentActivity) {
                                                LoadingDialog.dismiss((FragmentActivity) context);
                                            }
                                            ToastUtil.showToast(context.getString(resp.status == 0 ? R.string.set_success : R.string.set_fail));
                                        }
                                    }, 1000);
                                    if (null != onMoveRespListener) {
                                        onMoveRespListener.onMoveResp(resp);
                                    }
                                } else {
                                    if (context instanceof FragmentActivity) {
                                        LoadingDialog.dismiss((FragmentActivity) context);
                                    }
                                }
                            }
                        });
                    }
                });
                presetViewHolder.rl_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's edit area opens renaming only outside edit mode. iv_modify
                        // below calls modifyName without that check, and it is visible only
                        // outside edit mode.
                        if (!isEdit) {
                            if (listener != null) {
                                listener.modifyName(presetPositionBean, position);
                            }
                        }
                    }
                });
                presetViewHolder.iv_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.modifyName(presetPositionBean, position);
                    }
                });

                presetViewHolder.iv_img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.itemOnLongClick();
                        // Returning true consumes the long press, so lifting the finger does not
                        // also deliver the click on iv_img.
                        return true;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Rows pick up the new mode only when they are next bound, so visible rows switch controls
     * only after the caller notifies the adapter.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Logs each bean as JSON, then swaps in the new list and rebinds every row. The list passed in
     * must not be null.
     */
    public void setData(List<PresetPositionBean> list) {
        for (int i = 0; i < list.size(); i++) {
            LogUtils.d("helloTag", "PresetPositionBean  is : " + new Gson().toJson(list.get(i)));
        }

        this.list = list;
        notifyDataSetChanged();
    }


    public class AddViewHolder extends BaseViewHolder {
        /**
         * Holds the same view that the base holder receives.
         */
        public View itemView;

        public AddViewHolder(View view) {
            super(view);
            itemView = view;
        }
    }

    public class PresetViewHolder extends BaseViewHolder {
        public TextView tx_name;//预置位名称
        public ImageView iv_img;//预置位图片
        public ImageView iv_select;//预置位选择
        public ImageView iv_modify;//预置位修改
        /**
         * Row area whose tap opens renaming outside edit mode.
         */
        public RelativeLayout rl_edit;

        public PresetViewHolder(View view) {
            super(view);
            tx_name = (TextView) view.findViewById(R.id.tx_name);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            iv_modify = (ImageView) view.findViewById(R.id.iv_modify);
            rl_edit = (RelativeLayout) view.findViewById(R.id.rl_edit);
        }
    }

    public interface OnMoveRespListener {
        void onMoveResp(MovePresetResp resp);
    }
}
