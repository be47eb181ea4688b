/*
 * Shows a device's cloud faces in a full-width popup as a five-column grid. The adapter reads
 * mList on every bind, so the grid shows the list passed in, or the one swapped in later by
 * setFaceInfoList. Each face carries its own selected flag, which sets its frame colour, so a
 * caller changes the selection in the data and then calls refreshAdapter to redraw. A tap goes to
 * the listener set by setOnItemClickListener, with the face at the tapped row.
 */
package com.belvirex.biz.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz.R;
import com.belvirex.lib_common_ui.bean.CloudFaceImgRsp;
import com.bumptech.glide.Glide;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;

/**
 * A drop-down of the faces seen in a device's cloud events, in a grid (the first entry, with no
 * image, stands for all); the selected one is framed, and a tap hands the face to the listener.
 */
public class FacePopup extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CloudFaceImgRsp.ImageInfoBean data);
    }

    private final Context mContext;
    private final NewDeviceInfo mDevice;
    /**
     * Not final because setFaceInfoList replaces it; it may be null, which shows an empty grid.
     */
    private List<CloudFaceImgRsp.ImageInfoBean> mList;
    private OnItemClickListener mListener;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    public FacePopup(Context context, List<CloudFaceImgRsp.ImageInfoBean> list, NewDeviceInfo device) {
        super(context);
        mContext = context;
        mList = list;
        mDevice = device;
        // The root of the popup_face layout must itself be a RecyclerView, or this cast throws.
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.popup_face, null, false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_face, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                CloudFaceImgRsp.ImageInfoBean face = mList.get(position);
                // The root of the item_face layout is the ImageView itself, so itemView is cast
                // directly.
                ImageView image = (ImageView) holder.itemView;
                image.setSelected(face.getSelected());
                // The background colour serves as the frame: theme colour when selected, white
                // when not. It is set on every bind, so a recycled view does not keep an earlier
                // frame.
                image.setBackgroundColor(mContext.getResources().getColor(face.getSelected() ? R.color.mainThemeColor : R.color.white));
                // An entry with no image URL, such as the all-faces first entry, is drawn as a
                // plain black square instead of being loaded through Glide.
                if (TextUtils.isEmpty(face.image_url)) {
                    image.setImageDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.black)));
                } else {
                    Glide.with(mContext).load(face.image_url).into(image);
                }
                image.setOnClickListener(v -> {
                    // The position is read when the row is tapped, not captured at bind, so a row
                    // that has moved since binding reports where it is now. NO_POSITION (-1), for
                    // a row being removed, is dropped.
                    int pos = holder.getAdapterPosition();
                    if (mListener != null && pos >= 0) mListener.onItemClick(v, pos, mList.get(pos));
                });
            }

            @Override
            public int getItemCount() {
                return mList == null ? 0 : mList.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setFaceInfoList(List<CloudFaceImgRsp.ImageInfoBean> list) {
        mList = list;
        mAdapter.notifyDataSetChanged();
    }

    /** Redraws the faces after the selection moved to position. */
    public void refreshAdapter(int position) {
        mAdapter.notifyDataSetChanged();
    }
}
