/*
 * Shows a drop-down popup of devices and reports which one the user picks. setAdapter must be
 * called before rows are clicked or setNotify runs, because both use the adapter field. A click
 * marks the row in the adapter, tells the optional listener the index and closes the popup. Every
 * close goes through setUp, which sets the host window's alpha back to 1 before the real
 * dismissal, so the context must be a NewMainDeviceListActivity.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;

/**
 * 设备选择的PopWindow
 */
public class DevicesPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context mContext;
    /**
     * Read only in init, to pick the popup height.
     */
    private List<NewDeviceInfo> mList;
    private MItemSelectListener mItemSelectListener;
    private DevicesAdapter devicesAdapter;
    private ListView mListView;

    public DevicesPopWindow(Context context, List<NewDeviceInfo> list) {
        super(context);
        mContext = context;
        mList = list;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.devices_popwindow, null);
        setContentView(view);
        mListView = view.findViewById(R.id.spinner_list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Five or more devices fix the height at 228dp so the list scrolls inside it; for example,
        // 3 devices wrap to their content height.
        if (mList.size() >= 5) {
            setHeight(QMUIDisplayHelper.dpToPx(228));
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setFocusable(true);
        // A fully transparent drawable, so the popup adds no visible background of its own.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
        mListView.setOnItemClickListener(this);
        // Also puts the alpha back to 1 when the popup closes by a path that skips setUp.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });

    }

    @Override
    public void dismiss() {
        setUp();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is marked in the adapter before the listener runs and before the popup closes.
        devicesAdapter.setSelectPos(position);
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(position);
        }
        setUp();
    }

    public void setNotify() {
        devicesAdapter.notifyDataSetChanged();
    }

    public void setAdapter(DevicesAdapter devicesAdapter) {
        this.devicesAdapter = devicesAdapter;
        mListView.setAdapter(devicesAdapter);
    }

    /**
     * Changes the alpha of the whole host window, from 0 (clear) to 1 (opaque); the cast throws
     * ClassCastException when the context is any other type.
     */
    public void setAlpha(float alpha) {
        if (mContext == null) {
            return;
        }
        WindowManager.LayoutParams params = ((NewMainDeviceListActivity) mContext).getWindow().getAttributes();
        params.alpha = alpha; // 1表示不透明; 0表示透明
        ((NewMainDeviceListActivity) mContext).getWindow().setAttributes(params);
    }

    public void setItemSelectListener(MItemSelectListener postListener) {
        mItemSelectListener = postListener;
    }

    public void setUp() {
        setAlpha(1.0f);
        // Calls the parent dismiss directly, since the overridden dismiss calls setUp and would
        // otherwise loop forever.
        super.dismiss();
    }

    public interface MItemSelectListener {
        void onItemClick(int pos);
    }
}
