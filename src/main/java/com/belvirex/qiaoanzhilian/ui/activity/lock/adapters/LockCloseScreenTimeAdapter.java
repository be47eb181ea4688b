/*
 * Shows a list of screen-off times in seconds as text chips and highlights the one equal to the
 * current choice with colour, background and bold text. A tap only reports the tapped value
 * through LockCloseScreenListener.chooseTime. The highlight moves only when the owner calls
 * seChooseTime, which rebinds every row.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockCloseScreenListener;

import java.util.List;

public class LockCloseScreenTimeAdapter extends RecyclerView.Adapter<LockCloseScreenTimeAdapter.CloseScreenViewHold> {

    private Context mContext;
    private final LayoutInflater layoutInflater;
    private List<Integer> mList;
    /**
     * Defaults to 10, so a row holding 10 is highlighted until seChooseTime is called.
     */
    private int mChooseTime = 10;
    private LockCloseScreenListener listener;

    public LockCloseScreenTimeAdapter(Context context, List<Integer> list, LockCloseScreenListener l) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mList = list;
        listener = l;
    }

    /**
     * A null view is ignored; bold is applied only to the row matching mChooseTime.
     */
    private void setIsBold(TextView tv, boolean isBlod) {
        if (tv == null) {
            return;
        }
        if (isBlod) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置字体(粗体)
        } else {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//这是正常字体
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }

    public void seChooseTime(int chooseTime) {
        mChooseTime = chooseTime;
        // Every row is rebound because both the previously highlighted row and the new one change
        // style.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CloseScreenViewHold holder, int position) {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // Appends "s", so the value 15 is shown as "15s".
        holder.mNameTv.setText(mList.get(position) + "s");
        // The Integer is unboxed for the comparison, so values match by number, e.g. list value 30
        // matches mChooseTime 30.
        if (mChooseTime == mList.get(position)) {
            holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.default_text_color));
            holder.mNameTv.setBackgroundResource(R.drawable.btn_gray_round1);
        } else {
            holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.second_text_color_66));
            holder.mNameTv.setBackgroundResource(R.drawable.btn_clickable_white_selecter);
        }
        setIsBold(holder.mNameTv, mChooseTime == mList.get(position));
        // The listener reports the value but does not move the highlight itself; the owner must
        // call seChooseTime for that.
        holder.mParentView.setOnClickListener(v -> {
            if (listener != null) {
                listener.chooseTime(mList.get(position));
            }
        });
    }

    @NonNull
    @Override
    public CloseScreenViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CloseScreenViewHold(layoutInflater.inflate(R.layout.item_single_text, parent, false));
    }


    public static class CloseScreenViewHold extends RecyclerView.ViewHolder {
        private AppCompatTextView mNameTv;
        private View mParentView;
        public CloseScreenViewHold(@NonNull View itemView) {
            super(itemView);
            mNameTv = (AppCompatTextView) itemView.findViewById(R.id.close_time_tv);
            mParentView = itemView;
        }
    }
}
