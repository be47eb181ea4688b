/*
 * Renders the rows of the alarm message device list. Each item shows the device alias, an unread
 * dot when status is 0 and a head image set from a callback, and passes taps to the one registered
 * onItemClick listener.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.lib_common_ui.adapter.BaseViewHolder;
import com.belvirex.lib_common_ui.adapter.CommonBaseAdapter;
import com.belvirex.qiaoanzhilian.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MessageDeviceListAdapter extends CommonBaseAdapter<MessageListResponse.DataBean.RowsBean> {

	public List<MessageListResponse.DataBean.RowsBean> mList;
	private onItemClick listener;

	/**
	 * Stores the given list in mList and passes it to the base adapter, then redraws every row.
	 * MessageActivity passes its own backing list here.
	 */
	public void setData(List<MessageListResponse.DataBean.RowsBean> sList) {
		mList = sList;
		setmList(sList);
		notifyDataSetChanged();
	}
	public MessageDeviceListAdapter(Context context, List<MessageListResponse.DataBean.RowsBean> list) {
		super(context, list);
	}

	public void setOnItemClick(onItemClick listener) {
		this.listener = listener;
	}

	@Override
	public void dataBinding(BaseViewHolder mHodler, final int position, final MessageListResponse.DataBean.RowsBean deviceBean) {
		TextView tx_name_cntv = (TextView) mHodler.getView(R.id.tx_name);
		RoundedImageView iv_head = (RoundedImageView) mHodler.getView(R.id.iv_head);
		View viewUnRead = mHodler.getView(R.id.view_unread);
		tx_name_cntv.setText(deviceBean.getDeviceAliasName());
		// Status 0 shows the dot and any other value hides it, which matches the 1 that
		// MessageActivity sets on removal.
		viewUnRead.setVisibility(deviceBean.getStatus() == 0 ? View.VISIBLE : View.GONE);
		// Scale type and image loading both wait for the head-path callback.
		MyBitmapUtil.getHeadPath(deviceBean.getDeviceId(), new MyBitmapUtil.HeadPathListener() {
			@Override
			public void getHeadPath(String sHeadPath) {
				// Door-lock devices are cropped to fill the view; other devices are stretched to
				// its bounds.
				if (DeviceConfig.isLockDoor(deviceBean.getBinocularLensType())) {
					iv_head.setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else {
					iv_head.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				if (mContext instanceof Activity) {
					Activity activity = (Activity) mContext;
					// 页面可能已不存在，glide可能会崩溃，所以提前判断页面存在性
					if (activity.isFinishing() || activity.isDestroyed()) {
						return;
					}
				}
				// An empty or null path falls back to the default device icon.
				if (!TextUtils.isEmpty(sHeadPath)) {
					Glide.with(mContext).load(sHeadPath).into(iv_head);
				} else {
					Glide.with(mContext).load(R.drawable.icon_device_default).into(iv_head);
				}
			}

			// Only the path callback is used; bitmaps delivered here are ignored.
			@Override
			public void getHeadBitmap(Bitmap sBitmap) {

			}
		});

		mHodler.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the value captured at bind time. When no listener is set, taps do
				// nothing.
				if (listener!=null){
					listener.onItemCLick(position,deviceBean);
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_message_list;
	}

	public interface onItemClick{
		void onItemCLick(int position,MessageListResponse.DataBean.RowsBean rowsBean);
	}
}
