/*
 * List adapter for AOV options: each row shows an AovInfo's title and is styled by its selected
 * flag. Tapping a row clears every flag, marks only that item selected and reports its position to
 * the listener. Selection is kept in the AovInfo objects themselves, so the caller's list reflects
 * each change.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.qiaoanzhilian.R;

import java.util.List;

public class AovAdapter extends BaseAdapter {
    private String TAG = "AovAdapter";

    private Context context;
    private List<AovInfo> stringList;
    private onItemClick listener;

    public AovAdapter(Context context, List<AovInfo> stringList) {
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

    /**
     * Returns the adapter's own list, so changes to it affect the rows directly.
     */
    public List<AovInfo> getStringList() {
        return stringList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and then reused; the ViewHolder stored as the tag saves
            // repeated view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_aov, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.item_content_tv.setText(stringList.get(position).getTimeTitle());

        if (stringList.get(position).isSelect()) {
            holder.item_content_tv.setTextColor(context.getResources().getColor(R.color.default_text_color));
            holder.item_content_tv.setBackgroundResource(R.drawable.btn_gray_round1);
        } else {
            holder.item_content_tv.setTextColor(context.getResources().getColor(R.color.second_text_color_66));
            holder.item_content_tv.setBackgroundResource(R.drawable.btn_clickable_white_selecter);
        }


        // With no listener set, a tap does nothing and the selection stays unchanged. The flags
        // change here, but the rows are not redrawn; new styling appears only when the list is
        // bound again, for instance through setStringList.
        holder.item_aov_lin.setOnClickListener(view -> {
            if (listener != null) {
                for (int i = 0; i < stringList.size(); i++) {
                    stringList.get(i).setSelect(false);
                }
                stringList.get(position).setSelect(true);
                listener.onCheckClick(position);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public AppCompatTextView item_content_tv;
        public LinearLayout item_aov_lin;

        public ViewHolder(View view) {
            item_aov_lin = view.findViewById(R.id.item_aov_lin);
            item_content_tv = view.findViewById(R.id.item_content_tv);
        }
    }

    public void setOnItemClick(onItemClick listener) {
        this.listener = listener;
    }

    public interface onItemClick {
        void onCheckClick(int pos);
    }

    /**
     * Replaces the list reference and redraws every row from the new list.
     */
    public void setStringList(List<AovInfo> stringList) {

        this.stringList = stringList;

        notifyDataSetChanged();
    }
}
