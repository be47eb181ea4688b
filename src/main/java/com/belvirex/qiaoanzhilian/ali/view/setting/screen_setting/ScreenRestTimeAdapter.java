/*
 * Single-choice list of screen rest time options, drawn with CheckItemView. Each bind sets the
 * row's title and checked state from the item's select flag. Tapping an unchecked row clears the
 * flag on every item, sets it on the tapped one and passes the position to the listener. The
 * adapter does not refresh itself after a tap, so the caller is expected to redraw the list.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;

import java.util.List;

public class ScreenRestTimeAdapter extends BaseAdapter {

    private String TAG = "ScreenRestTimeAdapter";

    private List<ScreenRestTimeInfo> stringList;
    private Context context;
    private onItemClick listener;

    public interface onItemClick {
        void onCheckClick(int position);
        void onDeleteClick(int position);
    }

    public ScreenRestTimeAdapter(Context context, List<ScreenRestTimeInfo> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<ScreenRestTimeInfo> getStringList() {
        return stringList;
    }

    public class ViewHolder {
        public CheckItemView item_view_check;

        public ViewHolder(View rootView) {
            item_view_check = rootView.findViewById(R.id.item_view_check);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_screen_rest_time, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.item_view_check.setTitle(stringList.get(position).getTimeTitle());

        // Both check() and unCheck() are called explicitly because a recycled row keeps the state
        // of the item it showed before.
        if (stringList.get(position).isSelect()){
            viewHolder.item_view_check.check();
        }else{
            viewHolder.item_view_check.unCheck();
        }

        viewHolder.item_view_check.setOnClickListener(v ->{

            // Tapping the option that is already checked does nothing and fires no callback.
            if (((CheckItemView)v).isChecked()) {
                return;
            }

            // Without a listener the selection flags are left unchanged.
            if (listener!=null){
                // Clears every flag so that exactly one item is selected once the tapped one is
                // set below.
                for (int i = 0; i < stringList.size(); i++) {
                    stringList.get(i).setSelect(false);
                }
                stringList.get(position).setSelect(true);
                listener.onCheckClick(position);
            }
        });
        return convertView;
    }

    public void setStringList(List<ScreenRestTimeInfo> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    public void setOnItemClick(onItemClick listener){
        this.listener = listener;
    }
}
