/*
 * Shows a bottom sheet listing several face entries, each with a thumbnail, a name and a check
 * mark, and returns the tapped entry to the caller. The constructor stores the device info,
 * context, list and listener, then init inflates the layout, binds the list to the adapter and
 * wires the back icon and row taps. Tapping a row dismisses the sheet and then calls
 * ClickListener.onSure with that entry. The back icon closes the sheet without a callback, and
 * touching outside does not cancel it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belvirex.biz.utils.MessageImageLoader;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.adapter.CommonAdapter;
import com.belvirex.lib_common_ui.adapter.CommonViewHolder;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.MultiFaceInfo;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class FaceMoreBottomDialog extends BottomSheetDialog {


    /**
     * The adapter is created during field initialization, before the constructor assigns
     * mDeviceInfo. This works because bindData2ViewHolder reads mDeviceInfo only when rows bind,
     * which happens after init has attached the adapter.
     */
    private CommonAdapter<MultiFaceInfo>mAdapter=new CommonAdapter<MultiFaceInfo>(R.layout.item_face_more) {
        @Override
        public void bindData2ViewHolder(MultiFaceInfo data, int position, @NonNull CommonViewHolder viewHolder) {
            ImageView ivFace=viewHolder.findViewById(R.id.iv_face);
            ImageView ivCheck=viewHolder.findViewById(R.id.iv_check);
            TextView tvName=viewHolder.findViewById(R.id.tv_name);
            // getUnknown equal to 0 selects the known-face URL. Any other value uses the face file
            // URL.
            String loadUrl = data.getUnknown() == 0 ? data.getKnown_face_url() : data.getFace_file_url();

            // The loader receives the device's id and password, and whether DeviceConfig classes
            // the device as a lock door, alongside the URL and target view.
            MessageImageLoader.getInstance().loadImage(loadUrl,ivFace,mDeviceInfo.getDeviceid()
                    ,mDeviceInfo.getDevicePasswd(), DeviceConfig.isLockDoor(mDeviceInfo));
            tvName.setText(data.getFace_name());
            ivCheck.setSelected(data.isSelected());
        }

    };
    private ClickListener mClickListener;
    private NewDeviceInfo  mDeviceInfo;

    public FaceMoreBottomDialog(@NonNull Context context,NewDeviceInfo deviceInfo, List<MultiFaceInfo> list, ClickListener clickListener) {
        super(context, R.style.DialogTheme);
        this.mDeviceInfo=deviceInfo;
        this.context=context;
        this.mList=list;
        this.mClickListener=clickListener;
        // init must run last, because it reads context and mList, which are assigned just above.
        init();
    }

    private Context context;
    private List<MultiFaceInfo>mList;

    private void init(){
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_face_bottom, null);
        setContentView(dialogView);
        ImageView ivBack = dialogView.findViewById(R.id.iv_backs);
        RecyclerView rvFace=dialogView.findViewById(R.id.rv_face);
        ivBack.setOnClickListener(v->{
            dismiss();
        });
        mAdapter.setDataList(mList);
        rvFace.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        rvFace.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Function3<Integer, MultiFaceInfo, CommonAdapter<MultiFaceInfo>, Unit>() {
            @Override
            public Unit invoke(Integer integer, MultiFaceInfo multiFaceInfo, CommonAdapter<MultiFaceInfo> multiFaceInfoCommonAdapter) {
                // The sheet closes before onSure runs, so the listener acts on a dismissed dialog.
                // The selected entry's check state is not changed here.
                dismiss();
                if(mClickListener!=null){
                    mClickListener.onSure(multiFaceInfo);
                }
                return null;
            }
        });
        // Only the back icon or a row tap closes the sheet, not a touch outside it.
        setCanceledOnTouchOutside(false);
    }

    public interface ClickListener{
        void onSure(MultiFaceInfo faceInfo);
    }
}
