/*
 * Shows device groups as selectable tabs in a RecyclerView and keeps the selection as a flag on
 * each GroupingBean. Selecting a tab, through setGroupCheck or a tap, clears every flag, sets one,
 * and rebinds the whole list. Binding styles each row by two ControlFunctionsHelp switches: one
 * picks rounded backgrounds or a separate marker view, the other decides whether a count follows
 * each name.
 */
package com.belvirex.biz.main_page;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz.R;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;

import java.util.ArrayList;
import java.util.List;

public class GroupsListRecyclerAdapter extends RecyclerView.Adapter<GroupsListRecyclerAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until setList runs; setList stores the caller's list
     * itself, so selection flags written here also appear in that list.
     */
    private List<GroupingBean> mList=new ArrayList<>();
    public OnItemClickListener mOnItemClickListener;
    private int mAllDeviceCount;

    public List<GroupingBean> getmList() {
        return mList;
    }

    public GroupsListRecyclerAdapter(Context context) {
        this.mContext = context;
    }
    private int sp2px(Context context, float spVal)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_groups_name,tv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_groups_name = itemView.findViewById(R.id.tv_groups_name);
            tv_select = itemView.findViewById(R.id.tv_select);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_groups_list,viewGroup,false);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    /**
     * Rebinds every row because only the first tab's text uses this total.
     */
    public void setAllDeviceCount(int all_device_count){
        mAllDeviceCount=all_device_count;
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end return early and leave the current selection as it was.
     */
    public void setGroupCheck(int position){
        if (position>=mList.size()) return;
        for (GroupingBean b:mList) {
            b.setSelect(false);
        }
        mList.get(position).setSelect(true);
        notifyDataSetChanged();
    }

    public void setList(List<GroupingBean> list){
        this.mList=list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        GroupingBean bean=mList.get(i);
        // In rounded mode the selection is shown by the name's background drawable and tv_select
        // stays hidden; otherwise tv_select alone marks the chosen row.
        if(ControlFunctionsHelp.isRoundRectGroupTab()){
            if (bean.isSelect()){
                viewHolder.tv_groups_name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_r15_toptitlebar));
            }else {
                viewHolder.tv_groups_name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_r15_ffffff));
            }
            viewHolder.tv_select.setVisibility(View.INVISIBLE);
        }else {
            if (bean.isSelect()){
                viewHolder.tv_select.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tv_select.setVisibility(View.INVISIBLE);
            }
        }
        // Text colour and bold weight follow the selection in both modes.
        if (bean.isSelect()){
            viewHolder.tv_groups_name.setTextColor(mContext.getResources().getColor(R.color.color_group_item_select));
            viewHolder.tv_groups_name.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
            viewHolder.tv_groups_name.setTextColor(mContext.getResources().getColor(R.color.color_group_item_unselect));
            viewHolder.tv_groups_name.setTypeface(Typeface.DEFAULT);
        }
        if (ControlFunctionsHelp.isShowDeviceCountInGroupTab()){
            // the first tab shows the total device count
            if (i==0){
                viewHolder.tv_groups_name.setText(bean.getGroupingName()+"("+mAllDeviceCount+")");
            }else {
                // A group named Kitchen with a device count of 3 shows Kitchen(3); row 0 uses
                // mAllDeviceCount instead of its own count.
                viewHolder.tv_groups_name.setText(bean.getGroupingName()+"("+bean.getDeviceCount()+")");
            }
        }else {
            viewHolder.tv_groups_name.setText(bean.getGroupingName());
        }
        // The handler uses the index i captured when the row was bound; with no listener set, a
        // tap changes no flags.
        viewHolder.tv_groups_name.setOnClickListener((View view)-> {
                if (mOnItemClickListener!=null){
                    for (int j = 0; j < mList.size(); j++) {
                        mList.get(j).setSelect(false);
                    }
                    mList.get(i).setSelect(true);
                    // The listener runs after the flags are updated but before the redraw, so it
                    // already sees the new selection in mList.
                    mOnItemClickListener.onItemClick(i);
                    // Rebinds all rows so both the old and the new selection are redrawn.
                    notifyDataSetChanged();
                }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener=onItemClickListener;
    }

   /**
    * Receives the adapter position of the tapped tab.
    */
   public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
