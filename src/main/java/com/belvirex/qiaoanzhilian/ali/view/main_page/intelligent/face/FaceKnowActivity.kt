/*
 * Shows the face entries stored for one device as a three-column grid, with pull-to-refresh,
 * load-more and a network-error retry view. onCreate reads the device id from the intent, sets up
 * the grid, its spacing and the refresh layout, then starts the first load. Every load goes
 * through getFaceList, whose callback replaces the adapter's list on a refresh or appends to it on
 * load-more, and updates the empty, error and load-more state. RefreshUtil callbacks, the retry
 * text and FaceUpdateEvent posts all lead back into getFaceList.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz.utils.MessageImageLoader
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.adapter.CommonAdapter
import com.belvirex.lib_common_ui.adapter.CommonViewHolder
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil
import com.belvirex.qiaoanzhilian.databinding.ActivityFaceKnowBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.raldatro.lib_common_data.bean.FaceItem2
import com.raldatro.lib_common_data.bean.FaceUpdateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 人脸识别
 */
class FaceKnowActivity : BelvirexKtBaseActivity(), RefreshUtil.RefreshListener {
    /**
     * Set in onCreate before any view access, so nothing may touch it earlier.
     */
    private lateinit var binding: ActivityFaceKnowBinding

    /**
     * Taken from the "deviceId" extra that start writes. It is used both for the list request, as
     * an empty string when null, and for the per-item device lookup in the adapter.
     */
    private var deviceId: String? = null

    /** 当前正在编辑的人脸对象 */
    var editFaceItem: FaceItem2? = null
    /**
     * Only created for load-more requests. Any previous dialog is dismissed before a new one
     * replaces it, so at most one stays visible.
     */
    private var loadingDialog: LoadingNewDialog? = null

    /**
     * Set by the load callback, false when the last page was shorter than FacesManager.pageSize.
     */
    private var canLoadMore: Boolean = true

    companion object{
        /**
         * [deviceId] 设备ID
         */
        @JvmStatic
        fun start(context: Context, deviceId: String?, extra: String?) {
            context.startActivity(Intent(context, FaceKnowActivity::class.java).apply {
                putExtra("deviceId", deviceId)
            })
        }
    }

    /** 最左侧和最右侧item的边距 */
    private val edgeMargin by lazy { resources.getDimensionPixelOffset(R.dimen.dp_30) }

    /** 第一行item的上边距 */
    private val firstMarginTop by lazy { resources.getDimensionPixelOffset(R.dimen.dp_20) }

    /** item之间的上边距 */
    private val marginTop by lazy { resources.getDimensionPixelOffset(R.dimen.dp_38) }

    private val faceAdapter by lazy {
        object : CommonAdapter<FaceItem2>(R.layout.item_face_with_edit) {
            /**
             * Looks up the device on every bind and passes its id, password and lock-door flag to
             * the image loader. If the lookup returns null, nulls are passed for the id and
             * password.
             */
            override fun bindData2ViewHolder(data: FaceItem2, position: Int, viewHolder: CommonViewHolder) {
                viewHolder.findViewById<View>(R.id.iv_edit).isSelected = data.isSelected
                viewHolder.findViewById<TextView>(R.id.tv_name).text = data.faceName ?: ""
                val device =  MainPageHelper.getDeviceInfoById(deviceId)
                MessageImageLoader.getInstance().loadImage(data.imgPath,
                    viewHolder.findViewById<ImageView>(R.id.iv_face),
                    device?.deviceid,device?.devicePasswd,
                    DeviceConfig.isLockDoor(device)
                );
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
                return super.onCreateViewHolder(parent, viewType)
            }
        }.apply {
            setOnItemClickListener(ViewHolderItemClickListener(this))
        }
    }

    /**
     * item点击事件监听
     */
    class ViewHolderItemClickListener(private val mAdapter: CommonAdapter<FaceItem2>): AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceId = intent.getStringExtra("deviceId")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_face_know)
        binding.titleBar.setOnBackPress { onBackPressed() }
        val recyclerView = binding.rvFace
        recyclerView.adapter = faceAdapter
        // The item decoration's right-edge case (column index 2) only matches the last column
        // while spanCount is 3.
        val gridLayoutManager= GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.layoutManager is GridLayoutManager) {
                    val layoutManager = parent.layoutManager as GridLayoutManager
                    // For example, positions 0 to 2 get firstMarginTop. Position 3 (3 % 3 = 0)
                    // gets marginTop and a left edge margin, position 4 gets marginTop only, and
                    // position 5 (5 % 3 = 2) gets marginTop and a right edge margin.
                    val pos = parent.getChildLayoutPosition(view)
                    if (pos < layoutManager.spanCount) { // 第一排（行）
                        outRect.top = firstMarginTop
                    } else {
                        outRect.top = marginTop
                    }
                    when (pos % layoutManager.spanCount) {
                        0 -> {
                            // 最左侧
                            outRect.left = edgeMargin
                        }

                        2 -> {
                            // 最右侧
                            outRect.right = edgeMargin
                        }
                    }
                }
            }
        })

        val refreshUtil = RefreshUtil(this, this)
        val refreshLayout = binding.refresh
        refreshLayout.setHeaderView(refreshUtil.createHeaderView())
        refreshLayout.setFooterView(refreshUtil.createFooterView())
        refreshLayout.setTargetScrollWithLayout(true)
        refreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener)
        refreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener)

        binding.tvManager.setOnClickListener {
            FaceManagerActivity.start(this,deviceId,"");
        }
        // Hides the error view before retrying. The callback shows it again if the request fails
        // with the request-failure message.
        binding.refreshPageTv.setOnClickListener {
            binding.networkError = false
            getFaceList(true)
        }

        // Without a network, no request is made and the error view is shown until the user taps
        // retry.
        if (NetworkUtil.isAvailable()) {
            getFaceList(true)
        } else {
            binding.networkError = true
        }
    }

    /**
     * 查询人脸列表
     */
    private fun getFaceList(isRefresh: Boolean) {
        // Pull-to-refresh already shows the refresh header, so only load-more gets a loading
        // dialog.
        if (!isRefresh) {
            loadingDialog?.dismiss()
            loadingDialog = DialogHelper.showLoadingNewDialog(this, resources.getString(R.string.loading))
            loadingDialog?.show()
        }
        FacesManager.getFaceList2(
            this,
            deviceId.orEmpty(),
            1,
            isRefresh
        ) { mEventObj, errMsg ->
            loadingDialog?.dismiss()
            // Both indicators are reset whatever kind of load this was, so neither spinner stays
            // active after an error.
            binding.refresh.isRefreshing = false
            binding.refresh.setLoadMoreComplete()
            // A page with fewer items than pageSize is treated as the last page and disables
            // load-more. When the result object or its list is null, the previous load-more state
            // is kept.
            if (null != mEventObj && null != mEventObj.faceFeatureInfoDTOList) {
                if (mEventObj.faceFeatureInfoDTOList!!.size < FacesManager.pageSize) {
                    canLoadMore = false
                    binding.refresh.setEnableLoadMore(false)
                } else {
                    binding.refresh.setEnableLoadMore(true)
                    canLoadMore = true
                }
            }

            if (isRefresh) {
                // A refresh replaces the whole list even when the result is null, so a failed
                // refresh can empty the grid.
                faceAdapter.setDataList(mEventObj?.faceFeatureInfoDTOList)
                if (errMsg?.isNotEmpty() == true) {
                    // The request-failure message switches to the error view instead of a toast.
                    // The noData flag is only updated when there is no error message.
                    if(TextUtils.equals(errMsg, getString(R.string.request_fail_name))){
                        binding.networkError = true
                    }else{
                        ToastUtil.showShort(errMsg)
                    }
                } else {
                    binding.noData = mEventObj?.faceFeatureInfoDTOList.isNullOrEmpty()
                    binding.networkError = false
                }
            } else {
                // Load-more only appends non-null lists. The request-failure message is dropped
                // without a toast here, so a failed load-more keeps the current items silently.
                mEventObj?.faceFeatureInfoDTOList?.let {
                    faceAdapter.addDataList(it)
                }
                if (errMsg?.isNotEmpty() == true) {
                    if(!TextUtils.equals(errMsg, getString(R.string.request_fail_name))){
                        ToastUtil.showShort(errMsg)
                    }
                }
            }
        }
    }

    /**
     * The isRefresh argument is ignored, so every load-more goes through the non-refresh path with
     * its loading dialog.
     */
    override fun onLoadMore(isRefresh: Boolean) {
        getFaceList(false)
    }

    override fun onRefresh() {
        getFaceList(true)
    }

    /** 添加或修改人脸成功后的回调 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFaceList(faceUpdateEvent: FaceUpdateEvent) {
        getFaceList(true)
    }

    override fun useEvenusetBus(): Boolean = true
}
