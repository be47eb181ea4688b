/*
 * Lists SevenDayBean names, each next to a checkbox image that reflects the bean's select flag.
 * Tapping a row flips that flag in place in the shared list and redraws. In single-check mode all
 * beans are cleared before the flip, so at most one stays checked. setList replaces the list and
 * redraws.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.bean.SevenDayBean;
import com.belvirex.qiaoanzhilian.R;

import java.util.List;

public class LockSevenDaysAdapter extends RecyclerView.Adapter<LockSevenDaysAdapter.SevenDaysViewHold> {

    private final LayoutInflater layoutInflater;
    private List<SevenDayBean> mList;
    /**
     * When true, the checkboxes behave as a single choice; when false, any number of days can be
     * checked.
     */
    private boolean mSingleCheck;

    public LockSevenDaysAdapter(Context context, List<SevenDayBean> list, boolean isSingle) {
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
            // The image is set in both branches so a recycled row never keeps another item's
            // checked state.
            holder.mCbImg.setImageResource(R.mipmap.lock_cb_day_selected);
        } else {
            holder.mCbImg.setImageResource(R.mipmap.lock_cb_day_normal);
        }
        holder.mParentView.setOnClickListener(v->{
            // A tap on the checked row in single mode leaves it checked: all beans are cleared,
            // then that one flips back to selected.
            if (mSingleCheck){
                for (SevenDayBean sevenDayBean: mList){
                    sevenDayBean.setSelect(false);
                }
            }
            // The selection lives in the bean itself, so it persists in the list after the adapter
            // redraws.
            mList.get(position).setSelect(!mList.get(position).isSelect());
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public SevenDaysViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SevenDaysViewHold(layoutInflater.inflate(R.layout.item_seven_days, parent, false));
    }


    public static class SevenDaysViewHold extends RecyclerView.ViewHolder {
        private AppCompatTextView mNameTv;
        private AppCompatImageView mCbImg;
        private View mParentView;
        public SevenDaysViewHold(@NonNull View itemView) {
            super(itemView);
            mNameTv = (AppCompatTextView) itemView.findViewById(R.id.day_name_tv);
            mCbImg = (AppCompatImageView) itemView.findViewById(R.id.day_name_cb);
            mParentView = itemView;
        }
    }
}
