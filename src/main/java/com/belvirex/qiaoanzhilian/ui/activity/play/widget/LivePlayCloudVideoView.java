/*
 * A LinearLayout panel under a live player that shows a device's cloud-storage package, its expiry
 * state and a three-column grid of cloud recordings. The constructor stores the context and
 * device, then init inflates the layout, binds the views, highlights part of the expired message,
 * applies the device state through initView, and finally may shrink the grid to fit the screen.
 * The two updateCloudData overloads load either a thumbnail response or a video list into the
 * adapter, then switch between the grid, the empty panel and the expired panel based on
 * mDevice.isCSExpire(). Clicks on items, "more" and the buy or renew views go to one
 * onClickListener, if one is set.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoInfo;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudVideoAdapter;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;

public class LivePlayCloudVideoView extends LinearLayout {

    private Context context;
    public TextView tx_cloud_total_number;
    public TextView tx_cloud_storage_expired_date;
    public TextView tx_cloud_storage_pkg_name;
    public TextView tx_cloud_storage_status;
    public TextView tv_renew_now;
    public ConstraintLayout cl_cloud_empty;
    public ConstraintLayout cl_cloud_expired;
    public RecyclerView mCloudRecycleView;
    public ConstraintLayout cl_cloud_storage_pkg_info;
    public TextView tv_more;
    public TextView tx_renew_now;
    public TextView tx_cloud_storage_expired;
    public TextView tx_cloud_storage;

    /**
     * Created in initCloudRecyclerView, which init calls, so every public method that touches it
     * relies on the constructor having run init.
     */
    private CloudVideoAdapter cloudVideoAdapter;
    /**
     * Read at click time rather than when the click handlers are wired, so setListener can be
     * called after construction and still take effect; while it is null, clicks are dropped.
     */
    private onClickListener listener;
    /**
     * Shared by initView, both updateCloudData overloads and the height calculation;
     * setNewDeviceInfo replaces it and also hands it to the adapter.
     */
    private NewDeviceInfo mDevice;


    /**
     * Callbacks to the host: item clicks pass the adapter position and its item object, and both
     * the package-info panel and the renew text report onBuy.
     */
    public interface onClickListener {
        void onCloudListItemCLick(int positon, Object info);

        void onMore();

        void onBuy();
    }


    /**
     * The context and device are stored before init because init, initView and the height
     * calculation all read them.
     */
    public LivePlayCloudVideoView(Context context, NewDeviceInfo mDevice) {
        super(context);
        this.context = context;
        this.mDevice = mDevice;
        init();
    }

    /**
     * The grid has three columns. Adapter item clicks are forwarded unchanged to the host
     * listener.
     */
    private void initCloudRecyclerView() {
        mCloudRecycleView = findViewById(R.id.rv_cloud_video);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        mCloudRecycleView.setLayoutManager(layoutManager);
        cloudVideoAdapter = new CloudVideoAdapter<>(context);
        mCloudRecycleView.setAdapter(cloudVideoAdapter);
        cloudVideoAdapter.setOnItemClickListener(new CloudVideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view, Object object) {
                if (listener != null) {
                    listener.onCloudListItemCLick(position, object);
                }
            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void initView() {
        if (mDevice != null) {
            // The CS display flag is compared ignoring case. When it is EXPIRE_SOON, the renew
            // button takes the place of the status text.
            if ("EXPIRE_SOON".equalsIgnoreCase(mDevice.getCSDisplay())) {
                tx_cloud_storage_status.setVisibility(GONE);
                tv_renew_now.setVisibility(VISIBLE);
            } else {
                tv_renew_now.setVisibility(GONE);
                tx_cloud_storage_status.setVisibility(VISIBLE);
                tx_cloud_storage_status.setText(DeviceUtil.getCloudStorageStatusText(context, mDevice));
            }
            tx_cloud_storage_pkg_name.setText(mDevice.getCsPkgName());
            // Any exception in building the expiry text is printed and the date view keeps its
            // previous text.
            try {
                if (!TextUtils.isEmpty(mDevice.getCsExpireTime())) {
                    if ("EXPIRE_SOON".equalsIgnoreCase(mDevice.getCSDisplay())) {
                        // Only the part of the expiry time before the first space is kept, so a
                        // value of the form "A B" shows "A". Html.fromHtml renders the will-expire
                        // note in red.
                        tx_cloud_storage_expired_date.setText(Html.fromHtml(mDevice.getCsExpireTime().split(" ")[0] + context.getString(R.string.expire_str) + ",<font color=red>" + context.getString(R.string.will_expire) + "</font>"));
                    } else {
                        tx_cloud_storage_expired_date.setText(Html.fromHtml(mDevice.getCsExpireTime().split(" ")[0] + context.getString(R.string.expire_str)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An expired service shows the expired panel in place of the package info and hides
            // the empty panel. The grid's own visibility is set later by the update methods.
            if (mDevice.isCSExpire()) {
                cl_cloud_expired.setVisibility(VISIBLE);
                cl_cloud_empty.setVisibility(GONE);
                cl_cloud_storage_pkg_info.setVisibility(GONE);
            } else {
                cl_cloud_expired.setVisibility(GONE);
                cl_cloud_storage_pkg_info.setVisibility(VISIBLE);
            }
        }
        // The recycler is set up even when mDevice is null, so the adapter always exists after
        // construction.
        initCloudRecyclerView();
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMore();
                }
            }
        });
        // Both the package-info panel and tx_renew_now report onBuy, so the host handles purchase
        // and renewal in one place.
        cl_cloud_storage_pkg_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBuy();
                }
            }
        });
        tx_renew_now.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBuy();
                }
            }
        });
    }


    /**
     * For a non-empty image list, the adapter gets the list through setList and the total label is
     * filled from getImage_size. For a missing or empty list, the total reads "0" and the expired
     * or empty state is shown. INVISIBLE keeps the grid's layout space while it is hidden.
     */
    public void updateCloudData(CloudThumbnailListRsp cloudImageListData) {
        if (cloudImageListData.getImage_info() != null && cloudImageListData.getImage_info().size() > 0) {
            cloudVideoAdapter.setList(cloudImageListData.getImage_info());
            cloudVideoAdapter.notifyDataSetChanged();
            tx_cloud_total_number.setText(String.format(context.getString(R.string.total_cloud_storage), cloudImageListData.getImage_size()));
            cl_cloud_empty.setVisibility(GONE);
            mCloudRecycleView.setVisibility(VISIBLE);
        } else {
            tx_cloud_total_number.setText(String.format(context.getString(R.string.total_cloud_storage), "0"));
            if (mDevice.isCSExpire()) {
                cl_cloud_expired.setVisibility(VISIBLE);
                cl_cloud_empty.setVisibility(GONE);
                cl_cloud_storage_pkg_info.setVisibility(GONE);
            } else {
                cl_cloud_empty.setVisibility(View.VISIBLE);
                cl_cloud_storage_pkg_info.setVisibility(VISIBLE);
                mCloudRecycleView.setVisibility(INVISIBLE);
            }

        }
    }

    /**
     * Unlike the thumbnail overload, this one copies the items into the adapter's own list (clear,
     * then addAll) and leaves the total-count label unchanged.
     */
    public void updateCloudData(List<AliCloudVideoInfo> videoInfoList) {
        if (videoInfoList != null && videoInfoList.size() > 0) {
            cloudVideoAdapter.getList().clear();
            cloudVideoAdapter.getList().addAll(videoInfoList);
            cloudVideoAdapter.notifyDataSetChanged();
            cl_cloud_empty.setVisibility(GONE);
            mCloudRecycleView.setVisibility(VISIBLE);
        } else {
            if (mDevice.isCSExpire()) {
                cl_cloud_expired.setVisibility(VISIBLE);
                cl_cloud_empty.setVisibility(GONE);
                cl_cloud_storage_pkg_info.setVisibility(GONE);
            } else {
                cl_cloud_empty.setVisibility(View.VISIBLE);
                cl_cloud_storage_pkg_info.setVisibility(VISIBLE);
                mCloudRecycleView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 根据云存储是否过期显示对应内容
     */
    public void updateCloudUI(NewDeviceInfo device) {
        // The state comes from the device passed in, not from mDevice, and this method does not
        // store it.
        Log.i("ddd", "name = " + device.getNickName() + " , isCSExpire = " + device.isCSExpire());
        if (device.isCSExpire()) {
            cl_cloud_expired.setVisibility(VISIBLE);
            cl_cloud_empty.setVisibility(GONE);
            cl_cloud_storage_pkg_info.setVisibility(GONE);
        } else {
            // In the non-expired case the empty panel is shown and the grid hidden whatever data
            // is loaded, so a later updateCloudData call is needed to bring recordings back.
            cl_cloud_expired.setVisibility(GONE);
            cl_cloud_empty.setVisibility(View.VISIBLE);
            cl_cloud_storage_pkg_info.setVisibility(VISIBLE);
            mCloudRecycleView.setVisibility(INVISIBLE);
        }
    }


    /**
     * The order matters: the views must be bound before initView touches them, and initView must
     * create the adapter and grid before the height code reads the grid's layout params.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.live_play_cloud_video, this);
        tx_cloud_total_number = findViewById(R.id.tx_cloud_total_number);
        tx_cloud_storage_expired_date = findViewById(R.id.tx_cloud_storage_expired_date);
        tx_cloud_storage_pkg_name = findViewById(R.id.tx_cloud_storage_pkg_name);
        tx_cloud_storage_status = findViewById(R.id.tx_cloud_storage_status);
        tv_renew_now = findViewById(R.id.tv_renew_now);
        cl_cloud_empty = findViewById(R.id.cl_cloud_empty);
        cl_cloud_expired = findViewById(R.id.cl_cloud_expired);
        mCloudRecycleView = findViewById(R.id.rv_cloud_video);
        cl_cloud_storage_pkg_info = findViewById(R.id.cl_cloud_storage_pkg_info);
        tv_more = findViewById(R.id.tv_more);
        tx_renew_now = findViewById(R.id.tx_renew_now);
        tx_cloud_storage_expired = findViewById(R.id.tx_cloud_storage_expired);
        tx_cloud_storage = findViewById(R.id.tx_cloud_storage);

        String expired_str = context.getString(R.string.cloud_storage_service_has_expired);
        String expire_str = context.getString(R.string.expire);
        // Colors the expire word inside the expired message. For example, with a 20-character
        // message that holds a 4-character word at index 12, the span covers 12 to 16. If the word
        // is missing, indexOf returns -1 and the layout's text is left as it is.
        int startIndex = expired_str.indexOf(expire_str);
        int endIndex = startIndex + expire_str.length();
        if (startIndex >= 0 && endIndex >= 0 && endIndex <= expired_str.length()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(expired_str);
            // SPAN_EXCLUSIVE_INCLUSIVE means any text inserted at the end of the span would also
            // take the theme color.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mainThemeColor)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tx_cloud_storage_expired.setText(spannableStringBuilder);
        }
        //依据比例自适应
        initView();
        int recycleHeight = 0;
        // Devices with a 4:3 play ratio leave 53% of the remaining screen height for this panel,
        // and others leave 60%. For example, with mHeight 2000 px, the two fixed offsets totalling
        // 455 px, and 60dp equal to 180 px: (2000 - 455) * 0.53 - 180 = 638.85, which truncates to
        // 638.
        if (DeviceConfig.is4Bi3PlayRatio(mDevice)) {
            recycleHeight = (int) ((ComponentManager.mHeight - DPIUtil.dp2px(115, context) -
                    DPIUtil.dp2px(getResources().getDimension(R.dimen.dp_33), context)) * 0.53
                    - DPIUtil.dp2px(60, context));
        } else {
            recycleHeight = (int) ((ComponentManager.mHeight - DPIUtil.dp2px(115, context) -
                    DPIUtil.dp2px(getResources().getDimension(R.dimen.dp_33), context)) * 0.6
                    - DPIUtil.dp2px(60, context));
        }
        int tx_total_num_height = DPIUtil.dp2px(20, context);
        int cl_cloud_expired_height = DPIUtil.dp2px(50, context);
        int expire_strHeight = DPIUtil.dp2px(23, context);
        int cloudMinHeight = DPIUtil.dp2px(136, context);
        // Subtracts the heights of the total label, the expired panel and the expiry text (93dp).
        // In the example above at 3x density, that is 638 - 279 = 359 px.
        recycleHeight = recycleHeight - (tx_total_num_height + cl_cloud_expired_height + expire_strHeight);
        // The grid height is overridden only when the space left is positive but below the 136dp
        // minimum. For example, 359 < 408 px sets the height to 359. A zero, negative or larger
        // result keeps the layout's own height.
        if (0 < recycleHeight && recycleHeight < cloudMinHeight) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mCloudRecycleView.getLayoutParams();
            layoutParams.height = recycleHeight;
            mCloudRecycleView.setLayoutParams(layoutParams);
        }

    }


    /**
     * Redraws the grid from the adapter's current list without changing any data or visibility.
     */
    public void refreshCloudVideoList() {
        cloudVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps this view's device and the adapter's device in step. Visibility is not recomputed
     * here; call updateCloudUI or updateCloudData for that.
     */
    public void setNewDeviceInfo(NewDeviceInfo mDevice) {
        this.mDevice = mDevice;
        cloudVideoAdapter.setNewDeviceInfo(this.mDevice);
    }

    /**
     * Empties the adapter's list in place. The empty and expired panels are not touched.
     */
    public void clearCloudData() {
        cloudVideoAdapter.getList().clear();
        cloudVideoAdapter.notifyDataSetChanged();
    }


    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

}
