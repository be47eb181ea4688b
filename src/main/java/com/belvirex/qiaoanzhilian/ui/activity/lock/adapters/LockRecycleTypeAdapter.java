/*
 * Shows SevenDayBean names as selectable text items, styling selected ones at 16sp, dark, on a
 * rounded background, and others at 14sp, grey, with no background. A tap toggles the bean's
 * select flag directly in the list, so whoever holds that list sees the change. In single-check
 * mode all beans are cleared first, so at most one stays selected. setList swaps in a new list and
 * redraws.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.bean.SevenDayBean;
import com.belvirex.qiaoanzhilian.R;

import java.util.List;

public class LockRecycleTypeAdapter extends RecyclerView.Adapter<LockRecycleTypeAdapter.SevenDaysViewHold> {

    private Context mContext;
    private final LayoutInflater layoutInflater;
    private List<SevenDayBean> mList;
    /**
     * True makes the items act like radio buttons; false lets each item toggle on its own.
     */
    private boolean mSingleCheck;

    public LockRecycleTypeAdapter(Context context, List<SevenDayBean> list, boolean isSingle) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mList = list;
        mSingleCheck = isSingle;
    }

    @Override
    public int getItemCount() {
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }

    public void setList(List<SevenDayBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SevenDaysViewHold holder, int position) {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        holder.mNameTv.setText(mList.get(position).getName());
        if (mList.get(position).isSelect()) {
            holder.mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.color_1A1A1A));
            holder.mNameTv.setBackground(mContext.getDrawable(R.drawable.bg_r8_f6f6f6));
        } else {
            holder.mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.color_BCBCBC));
            // Clearing the background keeps a recycled view from still showing the selected style.
            holder.mNameTv.setBackground(null);
        }
        holder.mParentView.setOnClickListener(v->{
            // Because all beans are cleared before the toggle, tapping the already selected item
            // in single mode leaves it selected: it is cleared, then flipped back to true.
            if (mSingleCheck){
                for (SevenDayBean sevenDayBean: mList){
                    sevenDayBean.setSelect(false);
                }
            }
            // In multi mode only the tapped bean flips, e.g. selected becomes unselected.
            mList.get(position).setSelect(!mList.get(position).isSelect());
            // A full refresh is needed because in single mode another row may have just lost its
            // selection.
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public SevenDaysViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SevenDaysViewHold(layoutInflater.inflate(R.layout.item_recycle_type, parent, false));
    }


    public static class SevenDaysViewHold extends RecyclerView.ViewHolder {
        private AppCompatTextView mNameTv;
        private View mParentView;
        public SevenDaysViewHold(@NonNull View itemView) {
            super(itemView);
            mNameTv = (AppCompatTextView) itemView.findViewById(R.id.day_name_tv);
            mParentView = itemView;
        }
    }
}
