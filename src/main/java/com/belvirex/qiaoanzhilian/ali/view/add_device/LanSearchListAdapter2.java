/*
 * RecyclerView adapter listing Bluetooth devices found by a scan, each with an icon, a formatted
 * name and an add button. The name source is getJlBlueName first, then the BluetoothDevice name;
 * if neither is available the row shows "NULL". The name's prefix picks the device kind: "MQA" is
 * a lock, and "DQA" is a doorbell, though only for the BluetoothDevice name. Any other name gets
 * the camera label and icon. setDeviceNameUI then strips the known prefixes and joins the kind
 * label with the rest. The last row hides its divider, and taps on add report the current adapter
 * position.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;

import java.util.ArrayList;
import java.util.List;

public class LanSearchListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private List<BLEDevice> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    private String TAG = "LanSearchListAdapter2";

    public LanSearchListAdapter2(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder2, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder always returns MyHolder.
        MyHolder holder = (MyHolder) holder2;
        BLEDevice bleDevice = list.get(position);
        if(!TextUtils.isEmpty(bleDevice.getJlBlueName())){
            String name;
            if(bleDevice.getJlBlueName().startsWith("MQA")){
                // deviceType 1 selects one lock icon; every other value selects the other.
                if(bleDevice.getDeviceType() == 1){
                    holder.deviceImg.setImageResource(R.mipmap.ic_ble_lock_mbq);
                }else{
                    holder.deviceImg.setImageResource(R.mipmap.ic_ble_lock_ma2);
                }
                name = mContext.getString(R.string.lock_intelligent);
            }else{
                holder.deviceImg.setImageResource(R.mipmap.ic_ble);
                name = mContext.getString(R.string.ble_camera);
            }
            setDeviceNameUI(holder, name, bleDevice.getJlBlueName());
        }else if(bleDevice.getBluetoothDevice() != null && !TextUtils.isEmpty(bleDevice.getBluetoothDevice().getName())){
            String name;
            if(bleDevice.getBluetoothDevice().getName().startsWith("MQA")){
                if(bleDevice.getDeviceType() == 1){
                    holder.deviceImg.setImageResource(R.mipmap.ic_ble_lock_mbq);
                }else{
                    holder.deviceImg.setImageResource(R.mipmap.ic_ble_lock_ma2);
                }
                name = mContext.getString(R.string.lock_intelligent);
            } else if(bleDevice.getBluetoothDevice().getName().startsWith("DQA")
                    | bleDevice.getBluetoothDevice().getName().startsWith("DQAA")){
                holder.deviceImg.setImageResource(R.mipmap.ic_ble_doorbell);
                name = mContext.getString(R.string.txtDoorphone);
            }else{
                holder.deviceImg.setImageResource(R.mipmap.ic_ble);
                name = mContext.getString(R.string.ble_camera);
            }
            setDeviceNameUI(holder, name, bleDevice.getBluetoothDevice().getName());
        }else{
            holder.deviceImg.setImageResource(R.mipmap.ic_ble);
            holder.deviceNameTv.setText("NULL");
        }
        // The divider depends on list.size() at bind time, so a row that was last keeps its
        // divider hidden until it is rebound after items are added.
        if(position+1 == list.size()){
            holder.lineView.setVisibility(View.GONE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind and reads the position at tap time; -1 means no
        // valid position and is skipped.
        holder.addLayout.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (pos != -1 && onItemClickListener != null) {
                onItemClickListener.setOnAddClick(pos);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lan_search, parent, false);
        return new MyHolder(view);
    }

    /**
     * Stores the reference without notifying, so the caller must refresh the adapter after calling
     * this.
     */
    public void setList(List<BLEDevice> list) {
        this.list = list;
    }

    public interface OnItemClickListener {
        void setOnAddClick(int position);
    }

    /*设置点击事件*/
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Removes only the first of these prefixes the name contains (every occurrence of it), then
     * formats the rest. For "MQA-1234(ab)" the rest "1234(ab)" splits on "(" into "1234" and
     * "ab)", giving type+"1234(ab)". Text after a second "(" is dropped. A trailing "(" leaves one
     * piece, so "abc(" becomes type+"(abc()". A name with "-" is appended as is; any other name is
     * wrapped, so "1234" gives type+"(1234)".
     */
    private void setDeviceNameUI(MyHolder holder, String type, String bleName){
        if(bleName.contains("BQA-")){
            bleName = bleName.replace("BQA-", "");
        }else if(bleName.contains("MQA-")){
            bleName = bleName.replace("MQA-", "");
        }else if(bleName.contains("BQAA-")){
            bleName = bleName.replace("BQAA-", "");
        }else if(bleName.contains("DQAA-")){
            bleName = bleName.replace("DQAA-", "");
        }
        if(bleName.contains("(")){
            String[] split = bleName.split("\\(");
            if(split.length>1){
                holder.deviceNameTv.setText(type+split[0]+"("+split[1]);
            }else{
                holder.deviceNameTv.setText(type+"("+bleName+")");
            }
        }else if(bleName.contains("-")){
            holder.deviceNameTv.setText(type+bleName);
        }else{
            holder.deviceNameTv.setText(type+"("+bleName+")");
        }
    }

    /**
     * Caches the row's icon, name, add button and divider views for reuse when the row is bound
     * again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView deviceImg;
        public TextView deviceNameTv;
        public LinearLayout addLayout;
        public View lineView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            deviceImg = itemView.findViewById(R.id.ble_device_icon);
            deviceNameTv = itemView.findViewById(R.id.device_name_tv);
            addLayout = itemView.findViewById(R.id.add_layout);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }
}
