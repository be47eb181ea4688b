/*
 * Shows the devices found by Bluetooth or LAN search in a RecyclerView, with one row per device
 * holding an icon and a two-part label. It also receives the results of the shell-image query.
 * addDevice keeps the device list free of duplicates and collects appearance ids. For
 * Bluetooth-type devices it then asks the presenter for images using every id collected so far.
 * queryDeviceShellImgSuccess copies each returned image URL onto the matching device.
 * onBindViewHolder then loads that URL with Glide in place of the built-in drawable. A row tap
 * passes the device and its displayed label to the registered OnItemClickListener.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.UrlChecker;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShellImgResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewAddDeviceAdapter extends RecyclerView.Adapter<NewAddDeviceAdapter.ViewHolder> implements QueryDeviceShellImgPresenter {
    private Context context;
    private String TAG = "NewAddDeviceAdapter";
    /**
     * Created in the constructor with this adapter as its view, so the presenter's results come
     * back to queryDeviceShellImgSuccess, queryDeviceShellImgFailed or queryDeviceShellImgError.
     */
    public QueryDeviceShellImgPresenterImpl queryDeviceShellImgPresenter;
    private List<BLEDevice> newAddDeviceBeans;
    /**
     * Ids pile up across calls to addDevice, and each query sends the whole list. Two devices with
     * the same appearance id both add it. Only clear() empties the list; removeDevice leaves it
     * unchanged.
     */
    private List<String> appearanceId;
    private OnItemClickListener mOnItemClickListener;


    public NewAddDeviceAdapter(Context context) {
        this.context = context;
        newAddDeviceBeans = new ArrayList<>();
        appearanceId = new ArrayList<>();
        queryDeviceShellImgPresenter = new QueryDeviceShellImgPresenterImpl(this);
    }

    /**
     * 设置蓝牙设备名称UI
     */
    private void setDeviceNameUI(ViewHolder holder, String deviceType, String deviceName) {
        // Only the first prefix that matches is handled, and replace removes every occurrence of
        // it. For example, "BQA-ABC(123)" becomes "ABC(123)".
        if (deviceName.contains("BQA-")) {
            deviceName = deviceName.replace("BQA-", "");
        } else if (deviceName.contains("MQA-")) {
            deviceName = deviceName.replace("MQA-", "");
        } else if (deviceName.contains("BQAA-")) {
            deviceName = deviceName.replace("BQAA-", "");
        } else if (deviceName.contains("DQAA-")) {
            deviceName = deviceName.replace("DQAA-", "");
        }
        // The type goes before the part in front of "(", and the bracketed rest goes on a new
        // line. With type "Camera", "ABC(123)" splits into ["ABC","123)"] and shows
        // "CameraABC\n(123)". A name ending in "(", such as "ABC(", splits into ["ABC"] only,
        // because trailing empty parts are dropped, so it shows "Camera\n(ABC()".
        if (deviceName.contains("(")) {
            String[] s = deviceName.split("\\(");
            if (s.length > 1) {
                holder.tv_ble_name.setText(deviceType + s[0] + "\n" + "(" + s[1]);
            } else {
                holder.tv_ble_name.setText(deviceType + "\n" + "(" + deviceName + ")");
            }
        } else if (deviceName.contains("-")) {
            holder.tv_ble_name.setText(deviceType + deviceName);
        } else {
            holder.tv_ble_name.setText(deviceType + "\n" + "(" + deviceName + ")");
        }
    }

    /**
     * 添加设备并刷新UI
     */
    public void addDevice(BLEDevice bleDevice) {
        if (newAddDeviceBeans == null) {
            newAddDeviceBeans = new ArrayList<>();
        }
        if (appearanceId == null) {
            appearanceId = new ArrayList<>();
        }
        // Duplicates are found with List.contains, so BLEDevice's own equality decides what counts
        // as the same device.
        if (!newAddDeviceBeans.contains(bleDevice)) {
            // A device is kept only if it has a Bluetooth device with a non-null name or a LAN
            // search result. Anything else is dropped without a refresh.
            if ((bleDevice.getBluetoothDevice() != null && bleDevice.getBluetoothDevice().getName() != null) || bleDevice.getSearchResult() != null) {
                newAddDeviceBeans.add(bleDevice);
                // A bleOrLan value of 0 takes the id from the custom data and starts a query at
                // once. Any other value records the search-result id only, which is sent with the
                // next query.
                if (bleDevice.getBleOrLan() == 0) {
                    if (bleDevice.getCustomData() != null && bleDevice.getCustomData().getAppearance_id() != null) {
                        appearanceId.add(bleDevice.getCustomData().getAppearance_id());
                    }
                    queryDeviceShellImg();
                } else {
                    if (bleDevice.getSearchResult() != null && bleDevice.getSearchResult().getAppearance_id() != null) {
                        appearanceId.add(bleDevice.getSearchResult().getAppearance_id());
                    }
                }
                Log.d(TAG, "addDevice设备");
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 清空缓存数据
     */
    public void clear() {
        if (newAddDeviceBeans != null) {
            newAddDeviceBeans.clear();
        }
        if (appearanceId != null) {
            appearanceId.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Returns the adapter's own list, not a copy. Changes a caller makes to it show up in the
     * adapter without any notify call.
     */
    public List<BLEDevice> getBleDeviceList() {
        if (newAddDeviceBeans == null) {
            newAddDeviceBeans = new ArrayList<>();
        }
        return newAddDeviceBeans;
    }

    @Override
    public int getItemCount() {
        // The list is never null here because the constructor creates it and nothing in this class
        // sets it to null.
        return newAddDeviceBeans.size();
    }

    public void queryDeviceShellImg() {
        // Nothing is sent while no id has been collected. Otherwise the full accumulated id list
        // goes out, including ids whose devices already have an image.
        if (queryDeviceShellImgPresenter != null && appearanceId != null && appearanceId.size() > 0) {
            queryDeviceShellImgPresenter.queryDeviceShellImg(appearanceId);
        }
    }

    @Override
    public void queryDeviceShellImgSuccess(QueryDeviceShellImgResponse queryDeviceShellImgResponse) {
        // For each device, an id is chosen with the same rule as in addDevice: custom data when
        // bleOrLan is 0, search result when it is 1. That id is then looked up in the returned
        // id-to-URL map.
        if (newAddDeviceBeans != null && newAddDeviceBeans.size() > 0 && queryDeviceShellImgResponse.getData() != null) {
            Map<String, String> map = queryDeviceShellImgResponse.getData();
            for (int i = 0; i < newAddDeviceBeans.size(); i++) {
                String id = "";
                if (newAddDeviceBeans.get(i).getCustomData() != null && newAddDeviceBeans.get(i).getBleOrLan() == 0) {
                    id = newAddDeviceBeans.get(i).getCustomData().getAppearance_id();
                } else if (newAddDeviceBeans.get(i).getSearchResult() != null && newAddDeviceBeans.get(i).getBleOrLan() == 1) {
                    id = newAddDeviceBeans.get(i).getSearchResult().getAppearance_id();
                }
                if (map.containsKey(id)) {
                    String value = map.get(id);
                    Log.d(TAG, "找到匹配: Key=" + id + ", Value=" + value);
                    // The URL is stored only if it passes both the URL check and the image-URL
                    // check. Otherwise the device keeps whatever URL it had, and its row keeps the
                    // built-in drawable.
                    if (UrlChecker.isUrl(value) && UrlChecker.isImageUrl(value)) {
                        Log.d(TAG, "合法的URL");
                        if (newAddDeviceBeans.get(i).getCustomData() != null && newAddDeviceBeans.get(i).getBleOrLan() == 0) {
                            newAddDeviceBeans.get(i).getCustomData().setDeviceUrl(value);
                        } else if (newAddDeviceBeans.get(i).getSearchResult() != null && newAddDeviceBeans.get(i).getBleOrLan() == 1) {
                            newAddDeviceBeans.get(i).getSearchResult().setDeviceUrl(value);
                        }
                    } else {
                        Log.d(TAG, "外观id对应的url不是图片url");
                    }
                } else {
                    Log.d(TAG, "未找到匹配的键: " + id);
                }
            }
            // All rows are rebound once, after every device has been checked, so the new URLs
            // reach Glide in onBindViewHolder.
            notifyDataSetChanged();
        }
    }

    /**
     * Failures and errors are ignored. Rows keep their built-in drawables and no retry is
     * scheduled.
     */
    @Override
    public void queryDeviceShellImgFailed() {

    }

    @Override
    public void queryDeviceShellImgError(String error_code) {

    }

    /**
     * 移除设备
     */
    public void removeDevice(BLEDevice bleDevice) {
        // The device is removed by equality. Its appearance id stays in the list, so later queries
        // still include it.
        if (newAddDeviceBeans != null && !newAddDeviceBeans.isEmpty()) {
            newAddDeviceBeans.remove(bleDevice);
            notifyDataSetChanged();
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The second argument is the row's displayed label text, not a device-type code.
     */
    public interface OnItemClickListener {
        void onItemClick(BLEDevice device, String type);
    }

    @Override
    @SuppressLint({"SetTextI18n", "MissingPermission"})
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        View viewRoot = holder.itemView;
        View viewTop = viewRoot.findViewById(R.id.rl_top);
        ViewGroup.LayoutParams topParam = viewTop.getLayoutParams();
        // With fewer than 4 devices each cell's top area is 100dp wide, and with 4 or more it is
        // 80dp. For example, a 3-device list gets the wider cells.
        if (newAddDeviceBeans != null && newAddDeviceBeans.size() < 4) {
            topParam.width = CommonUtil.dp2px(100.0F);
        } else {
            topParam.width = CommonUtil.dp2px(80.0F);
        }
        BLEDevice newAddDeviceBean = newAddDeviceBeans.get(position);
        // Cancels any Glide load still pending on this recycled ImageView, so an earlier row's
        // image cannot arrive and overwrite the drawable set below.
        Glide.with(context).clear(holder.img_1);
        // The label source is chosen in this order: the JL name, then the Bluetooth device name,
        // then the LAN product name.
        String deviceName = newAddDeviceBean.getJlBlueName();
        if (!TextUtils.isEmpty(deviceName)) {
            String name = null;
            // A JL name starting with "MQA" is shown as a lock. Device type 1 picks the mbq icon
            // and any other type picks the ma2 icon. Every other JL name is shown as a camera;
            // this branch has no doorbell case.
            if (deviceName.startsWith("MQA")) {
                holder.img_1.setImageResource(newAddDeviceBean.getDeviceType() == 1 ? R.mipmap.ic_ble_lock_mbq_1 : R.mipmap.ic_ble_lock_ma2_1);
                name = context.getString(R.string.lock_intelligent);
            } else {
                holder.img_1.setImageResource(R.mipmap.ic_ble_1);
                name = context.getString(R.string.ble_camera);
            }
            setDeviceNameUI(holder, name, deviceName);
        } else {
            if (newAddDeviceBean.getBluetoothDevice() != null && !TextUtils.isEmpty(newAddDeviceBean.getBluetoothDevice().getName())) {
                String localName = newAddDeviceBean.getBluetoothDevice().getName();
                String name = null;
                if (localName.startsWith("MQA")) {
                    holder.img_1.setImageResource(newAddDeviceBean.getDeviceType() == 1 ? R.mipmap.ic_ble_lock_mbq_1 : R.mipmap.ic_ble_lock_ma2_1);
                    name = context.getString(R.string.lock_intelligent);
                } else if (localName.startsWith("DQA") || localName.startsWith("DQAA")) {
                    holder.img_1.setImageResource(R.mipmap.ic_ble_doorbell);
                    name = context.getString(R.string.txtDoorphone);
                } else {
                    holder.img_1.setImageResource(R.mipmap.ic_ble_1);
                    name = context.getString(R.string.ble_camera);
                }
                setDeviceNameUI(holder, name, localName);
            } else if (newAddDeviceBean.getSearchResult() != null) {
                //局域网数据
                Log.d(TAG, "局域网数据：" + newAddDeviceBean.getSearchResult().toString());
                holder.img_1.setImageResource(R.mipmap.ic_ble_1);
                String name = context.getString(R.string.ble_camera);
                // LAN rows always use the camera icon and type. The label is written only when the
                // product name is not empty.
                String localName = newAddDeviceBean.getSearchResult().getProduct_name();
                if (!TextUtils.isEmpty(localName)) {
                    setDeviceNameUI(holder, name, localName);
                }
            }
            // The remote image is applied only when the device has no JL name, and a custom-data
            // URL wins over a search-result URL. Rows with a JL name always show the built-in
            // drawable.
            if (newAddDeviceBean.getCustomData() != null && newAddDeviceBean.getCustomData().getDeviceUrl() != null) {
                Glide.with(context).load(newAddDeviceBean.getCustomData().getDeviceUrl()).into(holder.img_1);
            } else if (newAddDeviceBean.getSearchResult() != null && newAddDeviceBean.getSearchResult().getDeviceUrl() != null) {
                Glide.with(context).load(newAddDeviceBean.getSearchResult().getDeviceUrl()).into(holder.img_1);
            }
        }
        holder.itemView.setTag(newAddDeviceBean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reads the label at tap time, so the listener receives exactly the text that
                    // setDeviceNameUI wrote for this row.
                    mOnItemClickListener.onItemClick(newAddDeviceBean, holder.tv_ble_name.getText().toString());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the item's root are not
        // applied. The width is set later in onBindViewHolder instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_new_add_devices_item, null);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tv_ble_name;
        private AppCompatImageView img_1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_ble_name = itemView.findViewById(R.id.tv_ble_name);
            img_1 = itemView.findViewById(R.id.img_1);
        }
    }
}
