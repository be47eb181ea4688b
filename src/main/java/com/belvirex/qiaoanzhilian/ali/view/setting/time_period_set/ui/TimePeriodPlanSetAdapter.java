/*
 * Binds a list of time-period cells into a RecyclerView, treating positions in groups of seven,
 * where the first and last cell of each group draw extra edge pieces. Each cell shows its row text
 * and turns to the selected colors when its item is selected. Tapping a cell flips that item's
 * selection only while edit mode is on, then redraws just that cell. The constructor keeps the
 * caller's list itself, so selections made here are seen by whoever holds that list, and
 * getEntityByPosition reads from the same list.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;

import java.util.List;

public class TimePeriodPlanSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts false, so taps change nothing until setEdit(true) is called.
     */
    private boolean isEdit = false;

    public List<TimePeriodPlanData> list;

    public TimePeriodPlanSetAdapter(List<TimePeriodPlanData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public TimePeriodPlanData getEntityByPosition(int position)
    {
        // A position outside the list throws IndexOutOfBoundsException, as List.get does.
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final TimePeriodPlanData timePeriodPlanData = list.get(position);
        viewHolder.bt_time.setText(timePeriodPlanData.getRow());

        // The remainder gives the cell's place in its group of seven. For position 13, 13 % 7 = 6,
        // so it is the last cell and shows the right background and line2. For position 14 the
        // remainder is 0, so it is a first cell and hides line2.
        int postionType = position % 7;
        if (postionType == 0) {//第一列
            viewHolder.tx_left_bg.setVisibility(View.VISIBLE);
            viewHolder.tx_right_bg.setVisibility(View.INVISIBLE);
            viewHolder.line2.setVisibility(View.INVISIBLE);
        } else if (postionType == 6) {
            viewHolder.tx_left_bg.setVisibility(View.INVISIBLE);
            viewHolder.tx_right_bg.setVisibility(View.VISIBLE);
            viewHolder.line2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tx_left_bg.setVisibility(View.INVISIBLE);
            viewHolder.tx_right_bg.setVisibility(View.INVISIBLE);
            viewHolder.line2.setVisibility(View.VISIBLE);
        }

        // Both branches set every background and the text color because a recycled holder still
        // carries the styling of the cell it showed before.
        if (timePeriodPlanData.isSelect()) {
            viewHolder.bt_time.setBackgroundResource(R.color.time_period_select_color);
            viewHolder.tx_left_bg.setBackgroundResource(R.color.time_period_select_color);
            viewHolder.tx_right_bg.setBackgroundResource(R.color.time_period_select_color);
            viewHolder.bt_time.setTextColor(context.getResources().getColor(R.color.time_period_select_text_color));
        } else {
            viewHolder.bt_time.setBackgroundResource(R.color.transparent_color);
            viewHolder.tx_left_bg.setBackgroundResource(R.color.white);
            viewHolder.tx_right_bg.setBackgroundResource(R.color.white);
            viewHolder.bt_time.setTextColor(context.getResources().getColor(R.color.C_33_00_00_00));
        }

        // Only a row text equal to "23" shows line3. A null row just hides it, since the literal
        // is the receiver of equals.
        if ("23".equals(timePeriodPlanData.getRow())){
            viewHolder.line3.setVisibility(View.VISIBLE);
        }else {
            viewHolder.line3.setVisibility(View.GONE);
        }

        // The listener keeps the bound item and position. notifyItemChanged makes onBindViewHolder
        // run again for that cell, which repaints it from the flipped flag.
        viewHolder.bt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    timePeriodPlanData.setSelect(!timePeriodPlanData.isSelect());
                    notifyItemChanged(position);
                }
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the view to the parent to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.list_time_period_plan_set, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView bt_time;

        private TextView tx_left_bg;
        private TextView tx_right_bg;

        private TextView line2;

        private TextView line3;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bt_time = itemView.findViewById(R.id.bt_time);
            tx_left_bg = itemView.findViewById(R.id.tx_left_bg);
            tx_right_bg = itemView.findViewById(R.id.tx_right_bg);
            line2 = itemView.findViewById(R.id.line2);
            line3 = itemView.findViewById(R.id.line3);
        }
    }

    /**
     * Only stores the flag; cells already on screen are not redrawn.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
