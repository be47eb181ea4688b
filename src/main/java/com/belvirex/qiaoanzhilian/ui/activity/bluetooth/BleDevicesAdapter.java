/*
 * Backs a list of discovered Bluetooth or LAN devices, showing an icon and a name label per row,
 * and fetches per-device shell images from the cloud. addDevice appends a BLEDevice when its name
 * passes the filters and records its appearance ID. For Bluetooth entries (bleOrLan 0) it then
 * calls queryDeviceShellImg, which sends every collected ID to the
 * QueryDeviceShellImgPresenterImpl. The adapter is that presenter's callback:
 * queryDeviceShellImgSuccess matches the returned appearance-ID keys to entries, stores valid
 * image URLs on each device, and refreshes the list. getView then loads that stored URL with Glide
 * over the icon it picked from the name prefix.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvirex.common.util.UrlChecker;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.QueryDeviceShellImgPresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.QueryDeviceShellImgPresenterImpl;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShellImgResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BleDevicesAdapter extends BaseAdapter implements QueryDeviceShellImgPresenter {
    private String TAG = "BleDevicesAdapter";
    /**
     * Entries in display order. getList hands out this same list object, so outside changes appear
     * after the next notifyDataSetChanged.
     */
    private List<BLEDevice> list;
    private Context context;
    /**
     * IDs accumulate across addDevice calls and are not cleared anywhere in this class, including
     * by clear(). Each query sends the whole list.
     */
    private List<String> appearanceId;//外观ID列表
    /**
     * Created in the constructor with this adapter as its callback, so shell-image results arrive
     * in queryDeviceShellImgSuccess.
     */
    public QueryDeviceShellImgPresenterImpl queryDeviceShellImgPresenter;

    /**
     * When false, a name starting with "MQA-" is listed only if its device status is 0; set
     * through showBindLock(boolean).
     */
    private boolean showBindLock = true;

    public BleDevicesAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        this.appearanceId = new ArrayList<>();
        queryDeviceShellImgPresenter = new QueryDeviceShellImgPresenterImpl(this);
    }


    /**
     * 添加所有设备
     *
     * @param bluetoothDevices
     */
    public void addAllDevice(List<BLEDevice> bluetoothDevices) {
        // Replaces the contents rather than appending. It records no appearance IDs and starts no
        // image query. bluetoothDevices must be non-null, since addAll throws on null.
        if (list != null) {
            list.clear();
            list.addAll(bluetoothDevices);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加设备
     *
     * @param bleDevice
     */
    @SuppressLint("MissingPermission")
    public void addDevice(BLEDevice bleDevice) {
        if (list == null) {
            return;
        }
        BluetoothDevice bluetoothDevice = bleDevice.getBluetoothDevice();

        // A device whose Bluetooth name is null is neither listed nor recorded, but the adapter is
        // still notified at the end.
        if (bluetoothDevice.getName() != null) {
            // Lock entries are added only if not already listed, like other names.
            if (bluetoothDevice.getName().startsWith("MQA-")) {

                // Duplicates are found with contains, which uses BLEDevice.equals. For example, an
                // "MQA-" device with status 1 is listed only while showBindLock is true.
                if (!list.contains(bleDevice) && (showBindLock || bleDevice.getDeviceStatus() == 0)) {
                    list.add(bleDevice);
                }

            } else {
                // Other names need only be non-empty; a device reporting an empty name is not
                // listed.
                if (!list.contains(bleDevice)&&bluetoothDevice.getName()!=null&&!TextUtils.isEmpty(bluetoothDevice.getName())) {
                    list.add(bleDevice);
                }
            }

            if(appearanceId==null){
                appearanceId=new ArrayList<>();
            }
            //蓝牙配网
            if (bleDevice.getBleOrLan() == 0) {
                if (bleDevice.getCustomData()!=null&&bleDevice.getCustomData().getAppearance_id()!=null) {
                    appearanceId.add(bleDevice.getCustomData().getAppearance_id());
                }
                // Only Bluetooth entries trigger a query, and it resends every ID gathered so far.
                // LAN entries (any bleOrLan other than 0) just record their ID and are covered by
                // the next Bluetooth-triggered query.
                queryDeviceShellImg();
            } else {//局域网配网
                if (bleDevice.getSearchResult()!=null){
                    if(bleDevice.getSearchResult().getAppearance_id()!=null){
                        appearanceId.add(bleDevice.getSearchResult().getAppearance_id());
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        return list == null ? null : (list.size() <= position ? null : list.get(position));
    }

    public List<BLEDevice> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @SuppressLint({"SetTextI18n", "MissingPermission"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder viewHolder;
        // A row is inflated only when there is no recycled convertView. Its holder is kept in the
        // view tag for reuse.
        if (convertView == null) {
            viewHolder = new DeviceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_ble_devices_item, null);
            viewHolder.tvDeviceName = convertView.findViewById(R.id.tv_ble_name);
            viewHolder.deviceImage = (ImageView) convertView.findViewById(R.id.img_1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeviceViewHolder) convertView.getTag();
        }

        BLEDevice bleDevice = list.get(position);
        // A non-empty JL name takes priority over the system Bluetooth name for both the icon and
        // the label.
        String getJlBlueName = bleDevice.getJlBlueName();
        LogUtils.d("getJlBlueName",getJlBlueName);
        if (!TextUtils.isEmpty(getJlBlueName)) {
            String text;
            if (getJlBlueName.startsWith("MQA")) {
                // A name starting with "MQA" marks a lock: device type 1 picks the mbq lock icon,
                // and any other type picks the ma2 icon.
                viewHolder.deviceImage.setImageResource(bleDevice.getDeviceType() == 1 ? R.mipmap.ic_ble_lock_mbq : R.mipmap.ic_ble_lock_ma2);
                text = context.getString(R.string.lock_intelligent);
            } else {
                viewHolder.deviceImage.setImageResource(R.mipmap.ic_ble);
                text = context.getString(R.string.ble_camera);
            }
            setDeviceNameUI(viewHolder,text,getJlBlueName);
        } else {
            String getBluetoothDevicename=bleDevice.getBluetoothDevice().getName();
            LogUtils.d("getBluetoothDevice",getBluetoothDevicename);
            if (!TextUtils.isEmpty(getBluetoothDevicename)) {
                String text;
                if (bleDevice.getBluetoothDevice().getName().startsWith("MQA")) {
                    viewHolder.deviceImage.setImageResource(bleDevice.getDeviceType() == 1 ? R.mipmap.ic_ble_lock_mbq : R.mipmap.ic_ble_lock_ma2);
                    text = context.getString(R.string.lock_intelligent);
                } else if (bleDevice.getBluetoothDevice().getName().startsWith("DQA") || bleDevice.getBluetoothDevice().getName().startsWith("DQAA")) {
                    viewHolder.deviceImage.setImageResource(R.mipmap.ic_ble_doorbell);
                    text = context.getString(R.string.txtDoorphone);
                } else {
                    viewHolder.deviceImage.setImageResource(R.mipmap.ic_ble);
                    text = context.getString(R.string.ble_camera);
                }
                setDeviceNameUI(viewHolder,text,getBluetoothDevicename);
            } else {
                viewHolder.deviceImage.setImageResource(R.mipmap.ic_ble);
                // When neither name is available, the label shows the literal text "NULL".
                viewHolder.tvDeviceName.setText("NULL");
            }
        }
        //加载图片
        if (bleDevice.getCustomData()!=null&&bleDevice.getCustomData().getDeviceUrl() != null) {
            Glide.with(context).load(bleDevice.getCustomData().getDeviceUrl()).into(viewHolder.deviceImage);
        } else {
            if (bleDevice.getSearchResult() != null &&bleDevice.getSearchResult().getDeviceUrl()!=null) {
                Glide.with(context).load(bleDevice.getSearchResult().getDeviceUrl()).into(viewHolder.deviceImage);
            }
        }

        return convertView;
    }

    /**
     * 设置设备名称
     * @param viewHolder
     * @param devicetype
     * @param originalData
     */
    private void setDeviceNameUI(DeviceViewHolder viewHolder, String devicetype, String originalData){
        // Only the first matching prefix in this order is removed, along with every occurrence of
        // it. For example, "MQA-1234" becomes "1234".
        if(originalData.contains("BQA-")){
            originalData=originalData.replace("BQA-","");
        }else if(originalData.contains("MQA-")){
            originalData=originalData.replace("MQA-","");
        }else if(originalData.contains("BQAA-")){
            originalData=originalData.replace("BQAA-","");
        }else if(originalData.contains("DQAA-")){
            originalData=originalData.replace("DQAA-","");
        }

        // A remainder that already contains "(" or "-" is appended as it is; otherwise it is
        // wrapped in parentheses. So "MQA-1234" is shown as the type text followed by "(1234)".
        if(originalData.contains("(")){
            viewHolder.tvDeviceName.setText(devicetype + originalData);
        }else if(originalData.contains("-")){
            viewHolder.tvDeviceName.setText(devicetype + originalData);
        }else{
            viewHolder.tvDeviceName.setText(devicetype + "("+originalData+")");
        }
    }

    public void queryDeviceShellImg() {
        if (queryDeviceShellImgPresenter != null) {
            // Nothing is sent while no IDs have been collected.
            if (appearanceId != null && appearanceId.size() > 0) {
                queryDeviceShellImgPresenter.queryDeviceShellImg(appearanceId);
            }
        }
    }

    @Override
    public void queryDeviceShellImgSuccess(QueryDeviceShellImgResponse queryDeviceShellImgResponse) {
        if(list!=null&&list.size()>0){
            if (queryDeviceShellImgResponse.getData()!=null) {
                Map<String,String> mapdata=queryDeviceShellImgResponse.getData();
                // The results are applied to every current entry rather than only to the IDs that
                // were sent. Any listed device whose ID is a key in the map gets that URL.
                for (int i = 0; i < list.size(); i++) {
                    // The key stays as the empty string when the entry has neither a Bluetooth
                    // custom-data source nor a LAN search-result source.
                    String appearanceid="";
                    if (list.get(i).getCustomData() != null &&list.get(i).getBleOrLan()==0) {
                        appearanceid=list.get(i).getCustomData().getAppearance_id();
                    }else{
                        if(list.get(i).getSearchResult()!=null&&list.get(i).getBleOrLan()==1){
                            appearanceid=list.get(i).getSearchResult().getAppearance_id();
                        }
                    }
                    if(mapdata.containsKey(appearanceid)){
                        String url = mapdata.get(appearanceid);
                        // 打印找到的键和值
                        Log.d(TAG, "找到匹配: Key=" + appearanceid + ", Value=" + url);
                        // A URL is stored only when UrlChecker accepts it both as a URL and as an
                        // image URL; otherwise the device keeps its previous image source.
                        if (UrlChecker.isUrl(url)&&UrlChecker.isImageUrl(url)) {
                            Log.d(TAG, "合法的URL");
                            // 保存到对应设备
                            if (list.get(i).getCustomData() != null &&list.get(i).getBleOrLan()==0) {
                                list.get(i).getCustomData().setDeviceUrl(url);
                            } else {
                                if (list.get(i).getSearchResult() != null &&list.get(i).getBleOrLan()==1) {
                                    list.get(i).getSearchResult().setDeviceUrl(url);
                                }
                            }
                        } else {
                            Log.d(TAG, "外观id对应的url不是图片url");
                        }

                    } else {
                        Log.d(TAG, "未找到匹配的键: " + appearanceid);
                    }
                }

                notifyDataSetChanged();
            }
        }

    }

    /**
     * Errors and failures are ignored here, which leaves the name-based icons in place.
     */
    @Override
    public void queryDeviceShellImgError(String error_code) {

    }

    @Override
    public void queryDeviceShellImgFailed() {

    }

    /**
     * 移除设备
     *
     * @param bleDevice
     */
    public void removeDevice(BLEDevice bleDevice) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Removal matches with equals, like contains; recorded appearance IDs are kept.
        list.remove(bleDevice);
        notifyDataSetChanged();
    }


    /**
     * Affects only devices added afterwards; entries already listed stay.
     */
    public void showBindLock(boolean show) {
        this.showBindLock = show;
    }

    public class DeviceViewHolder {
        public TextView tvDeviceName;
        public ImageView deviceImage;
    }
}
