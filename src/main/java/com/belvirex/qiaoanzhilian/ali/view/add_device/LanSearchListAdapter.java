/*
 * RecyclerView adapter that lists devices found by a LAN search and lets the user start binding an
 * unbound one. Each row shows the serial number, and shows the IP only when platform is 0. The add
 * button is enabled only when isOwner is 0; when isOwner is 1 it shows the bound state with a
 * masked owner name. The caller supplies rows through setList and receives taps through
 * OnItemClickListener as adapter positions.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.common.bean.base.SearchResult;
import com.belvirex.qiaoanzhilian.R;

import java.util.ArrayList;
import java.util.List;

public class LanSearchListAdapter extends RecyclerView.Adapter<LanSearchListAdapter.MyHolder>{
    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 until setList is called.
     */
    private List<SearchResult> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public LanSearchListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<SearchResult> list) {
        // Keeps the caller's list reference and does not notify the RecyclerView, so the caller
        // has to trigger the refresh.
        this.list = list;
    }

    public interface OnItemClickListener{
        /**
         * Receives the adapter position of the tapped row at tap time, which the caller uses to
         * index its own list.
         */
        void setOnItemClick(int position);
    }

    /*设置点击事件*/
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        SearchResult searchResult = list.get(position);
        int platForm = searchResult.platform;
        // A platform value other than 0 or 1 leaves the IP view as the previous binding of this
        // recycled holder set it.
        if(platForm == 1){
            holder.ip.setVisibility(View.GONE);
        } else if(platForm == 0){
            holder.ip.setVisibility(View.VISIBLE);
            holder.ip.setText("IP:"+searchResult.IP);
        }
        holder.uid.setText(mContext.getString(R.string.serial_number)+searchResult.UID);
        int isOwner = searchResult.isOwner;
        //isOwner 0 设备未被绑定;   1 设备已被绑定
        if(isOwner == 0){
            //未被绑定的设备可以点击添加
            holder.addBindingLayout.setEnabled(true);
            holder.addBindingLayout.setBackgroundResource(R.drawable.bg_r30_main_theme_color);
            holder.is_binding_tv.setText(mContext.getString(R.string.click_add_device));
            holder.isBindingIv.setVisibility(View.VISIBLE);
            holder.owner_tv.setText("");
            // The position is read when the tap happens, not captured at bind time, so a row that
            // moved reports its current index; -1 (no position, e.g. during a pending layout) is
            // ignored.
            holder.addBindingLayout.setOnClickListener(view -> {
                int pos = holder.getAdapterPosition();
                if (pos != -1 && onItemClickListener != null) {
                    onItemClickListener.setOnItemClick(pos);
                }
            });
        } else if(isOwner == 1){
            holder.addBindingLayout.setEnabled(false);
            holder.addBindingLayout.setBackgroundResource(R.drawable.bg_r30_cccccc);
            holder.is_binding_tv.setText(R.string.device_has_been_bound);
            holder.isBindingIv.setVisibility(View.GONE);
            holder.owner_tv.setText(mContext.getString(R.string.binding_person)+subString(searchResult.owner));
            // Clearing the listener matters because holders are recycled; otherwise a bound row
            // could keep the handler of an unbound row shown earlier.
            holder.addBindingLayout.setOnClickListener(null);
        }
        else{
            // For any other isOwner value, only the button state is reset; text, background and
            // icon keep what the previous binding set.
            holder.addBindingLayout.setEnabled(false);
            holder.addBindingLayout.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_device_result, parent, false);
        return new MyHolder(view);
    }

    /**
     * Masks the owner name by keeping the first three and last three characters and starring
     * everything between, e.g. "abcdefgh" becomes "abc**fgh". Null gives "". Names of 3 to 6
     * characters come back unchanged because the kept ranges cover every index, e.g. "abcde" stays
     * "abcde".
     */
    private String subString(String owner){
        String temp = owner;
        if(owner == null){
            return "";
        }
        if(owner.length()>3){
            StringBuffer stringBuffer = new StringBuffer();
            for(int i=0;i<owner.length();i++){
                if((i<3 | i>=owner.length()-3)){
                    stringBuffer.append(owner.charAt(i));
                }
                if(i>=3 && i<owner.length()-3){
                    stringBuffer.append("*");
                }
            }
            temp = stringBuffer.toString();
        }
        return temp;
    }


    /**
     * Looks up the row's child views once per inflated layout so binding does not search the view
     * tree again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView uid, ip, is_binding_tv, owner_tv;
        public LinearLayout addBindingLayout;
        public LinearLayout bleNothingLayout;
        public ImageView isBindingIv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            uid = itemView.findViewById(R.id.uid);
            ip = itemView.findViewById(R.id.ip);
            is_binding_tv = itemView.findViewById(R.id.is_binding_tv);//显示是否已经被绑定
            owner_tv = itemView.findViewById(R.id.owner_tv);
            addBindingLayout = itemView.findViewById(R.id.add_binding_layout);
            isBindingIv = itemView.findViewById(R.id.is_binding_iv);
            bleNothingLayout = itemView.findViewById(R.id.ble_nothing_layout);

        }
    }
}
