/*
 * Shows a paged list of alarm messages, one row per message, above a promo banner, with
 * pull-to-refresh and push-to-load-more. onViewCreated binds the views, starts the first message
 * and banner requests through the presenter and the activity-scoped CloudViewModel, then builds
 * the adapter and the refresh callbacks. The presenter answers through getMessageListSuccess or
 * getMessageListFail; these add rows to mMessageList, keep the paging cursor nextStartRowKey, and
 * switch between the list, the empty placeholder and the failure placeholder. Tapping a row looks
 * up the device, opens the play screen, marks the message read and tells the host activity whether
 * any unread rows remain.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.biz.main_page.BottomSpaceItemDecoration
import com.belvirex.common.bean.base.MessageArriveEvent
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.AliTools
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.BaseFragment
import com.belvirex.qiaoanzhilian.ali.view.play.QiaoanPlayActivity
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageDeviceListAdapter
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageListPresenterControl
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageListPresenterImpl
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageListResponse
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageManager
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.NewMessageActivity
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemTypeBean
import com.belvirex.sdk.logger.LogUtils
import com.youth.banner.Banner

/**
 * Acts as the presenter's view, its own click listener, and the RefreshListener that RefreshUtil
 * calls back for pull and push gestures.
 */
class MessageEventFragment : BaseFragment(),
    View.OnClickListener,
    MessageListPresenterControl.MessageListView,
    RefreshUtil.RefreshListener {

    private var recycler_view_message_device: RecyclerView? = null
    private var mSwipeRefreshLayout: SuperSwipeRefreshLayout? = null
    private var bannerLayout : View? = null
    private var messageAdapter: MessageDeviceListAdapter? = null
    //没有数据布局
    private var iv_not_data: RelativeLayout? = null
    private var iv_data_err: ImageView? = null
    private var noMessageTv : TextView? = null
    private var noMessageDescTv : TextView ?= null
    /**
     * Holds the empty-state label text read from the layout, so it can be put back after a failed
     * load has replaced it with the failure text.
     */
    private var noMessageText : CharSequence? = null

    // 消息列表
    private val mMessageList = java.util.ArrayList<MessageListResponse.DataBean.RowsBean>()

    private var mPresenter: MessageListPresenterImpl? = null
    /**
     * Paging cursor returned by the last response; onRefresh resets it to null before asking
     * again, and onLoadMore reads null as "no further page".
     */
    private var nextStartRowKey: String? = null
    private var mSearchDevicePresenterImpl: SearchDevicePresenterImpl? = null

    // 是否有新的未读消息
    private var isHaveUnread: Boolean = false

    private var mBanner: Banner<*, *>? = null
    private var cloudViewModel: CloudViewModel? = null

    /**
     * Stops early when the fragment is not attached, because requireActivity and
     * viewLifecycleOwner below need a live host.
     */
    private fun initData() {
        if(activity == null || !isAdded){
            return
        }
        // The view model is scoped to the activity, so banner data is shared with the host rather
        // than owned by this fragment.
        cloudViewModel = ViewModelProvider(requireActivity())[CloudViewModel::class.java]
        cloudViewModel?.let {
            // Observed with the view lifecycle, and it reads bannerLayout and mBanner, so initView
            // must have run first; an empty or null banner list hides the banner area.
            it.bannerDetailLiveData?.observe(viewLifecycleOwner, Observer {
                if (it.isNullOrEmpty()) {
                    bannerLayout!!.visibility = View.GONE
                } else {
                    bannerLayout!!.visibility = View.VISIBLE
                    BannerHelp.initBanner(
                        2,
                        it, mBanner, requireActivity(), this
                    )
                }
            })
        }

        // The presenter is created before the first request; requestMessageList would silently do
        // nothing while mPresenter is null.
        mPresenter = MessageListPresenterImpl(this)
        mSearchDevicePresenterImpl = SearchDevicePresenterImpl()
        requestMessageList()
        requestBannerData()
        MainEventClsLogger.reportEvent("0", "news_list_vist", "news_list")
    }

    private fun initRecycle() {
        // The adapter gets the same list instance that the response handlers fill;
        // getMessageListSuccess uses messageAdapter with !!, so it must exist before a response
        // arrives.
        messageAdapter = MessageDeviceListAdapter(requireActivity(), mMessageList)

        val space  : Int = this.resources.getDimensionPixelSize(R.dimen.dp_48)
        recycler_view_message_device!!.addItemDecoration(BottomSpaceItemDecoration(space))
        recycler_view_message_device!!.layoutManager = LinearLayoutManager(requireActivity())
        recycler_view_message_device!!.adapter = messageAdapter

        // RefreshUtil receives this fragment as its listener, and its header and footer listeners
        // lead back to onRefresh and onLoadMore.
        val refreshUtil = RefreshUtil(this, requireActivity())
        mSwipeRefreshLayout?.setHeaderView(refreshUtil.createHeaderView())
        mSwipeRefreshLayout?.setOnPullRefreshListener(refreshUtil.mOnRefreshListener)
        mSwipeRefreshLayout?.setFooterView(refreshUtil.createFooterView())
        mSwipeRefreshLayout?.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener)
        // A tap shows a loading dialog and asks for the details of just the tapped row's device;
        // the dialog is dismissed in the callback whatever the result.
        messageAdapter?.setOnItemClick { i, bean ->
                showLoading()
                val deviceIds = arrayListOf(bean.deviceId)
                mSearchDevicePresenterImpl?.queryDeviceDetail(deviceIds
                ) { _, _, deviceDetailList, _ ->
                    dismissLoading()
                    // The lookup is asynchronous, so the fragment may have been detached by the
                    // time it answers; nothing is started then.
                    if (!isAdded) return@queryDeviceDetail
                    if (deviceDetailList != null && !deviceDetailList.isNullOrEmpty()) {
                        context?.let { AliTools.setClickDeviceName(it, bean.name) }

                        var deviceType = ""

                        // The loop returns at the end of its first pass, so only the first detail
                        // entry is used even if several come back.
                        for (deviceInfoFullBean in deviceDetailList!!) {
                            deviceType = deviceInfoFullBean.deviceType

                            val uri = Uri.parse(QiaoanPlayActivity.QIAOAN_PLAY_ACTIVITY)
                            val intent = Intent(context, QiaoanPlayActivity::class.java)
                            intent.data = uri
                            intent.putExtra("device_type", deviceType)
                            intent.putExtra("labelId", deviceInfoFullBean.labelId)
                            intent.putExtra("binocular_lens_type", deviceInfoFullBean.binocularLensType)
                            intent.putExtra("alerttime",bean.alertTime)
                            intent.putExtra("alert_message_id",bean.messageId)
                            intent.putExtra("deviceId",bean.deviceId)
                            intent.putExtra("bucket",deviceInfoFullBean.bucket)
                            // The extra joins supplier and model with no separator, for example
                            // supplier "A" and model "B1" give "AB1".
                            intent.putExtra("deviceModel",deviceInfoFullBean.deviceSupplier+deviceInfoFullBean.deviceModel)
                            intent.putExtra("device_uid",deviceInfoFullBean.deviceId)
                            intent.putExtra("isShared",deviceInfoFullBean.isShared)
                            intent.putExtra("deviceName",bean.name)
                            intent.putExtra("isOpenAlautem",deviceInfoFullBean.isOpenSpaker)
                            startActivity(intent)
                            mSearchDevicePresenterImpl?.insertPlayDevice(
                                "2",
                                deviceInfoFullBean.deviceId,
                                bean.name,
                                deviceInfoFullBean.binocularLensType,
                                deviceInfoFullBean.labelId,
                                0
                            )

                            // Status 0 means unread; the tapped message id is removed from the
                            // device's unread count and the row is redrawn as read (status 1).
                            if (MessageManager.getUnreadStatus(deviceInfoFullBean.deviceId) == 0) {
                                MessageManager.removeUnreadNum(deviceInfoFullBean.deviceId, arrayListOf(bean.messageId))
                                bean.status = 1
                                messageAdapter?.notifyItemChanged(i)
                            }

                            // If any other row is still unread, an event with an empty device uid
                            // is sent to whichever host activity holds this fragment.
                            if (isHaveUnread()) {
                                if (activity is NewMainDeviceListActivity) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                        (activity as NewMainDeviceListActivity).msgFragment
                                            .onAlarmMessageArray(MessageArriveEvent(""))
                                    }
                                } else if (activity is NewMessageActivity) {
                                    (activity as NewMessageActivity).onAlarmMessageArray(MessageArriveEvent(""))
                                }
                            }
                            return@queryDeviceDetail
                        }
                    } else {
                        // An empty or null detail list only shows a toast; no screen is opened.
                        ToastUtil.showToast(resources.getString(R.string.tips_query_device_fail))
                    }
                }
        }

    }

    private fun initView(view: View) {
        recycler_view_message_device = view.findViewById(R.id.recycler_view_message_device)
        mSwipeRefreshLayout = view?.findViewById(R.id.swipe_refresh_device_list)
        bannerLayout = view.findViewById(R.id.banner_layout) as View
        mBanner = view.findViewById(R.id.banner) as Banner<*, *>
        iv_not_data = view.findViewById(R.id.iv_not_data)
        iv_data_err = view.findViewById(R.id.iv_data_err)
        noMessageTv = view.findViewById(R.id.no_message_tv)
        // Read after the view is bound, so noMessageText is the layout's own text before any
        // failure overwrites it.
        noMessageText = noMessageTv?.text
        noMessageDescTv = view.findViewById(R.id.no_message_desc_tv)
        // Closing hides the banner at once and reports the close through the view model.
        view.findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            bannerLayout!!.visibility = View.GONE
            cloudViewModel!!.closeBanner(
                3,
                ""
            )
        }
        // Tapping the empty or failure placeholder retries the way a pull-to-refresh would.
        iv_not_data?.setOnClickListener { v -> this.onRefresh() }
    }

    private fun requestBannerData(){
        // The result arrives through the bannerDetailLiveData observer set up in initData, not as
        // a return value.
        cloudViewModel?.getBannerDetails(3, null, "")
    }

    private fun requestMessageList() {
        // Sends the current cursor; after onRefresh it is null, otherwise it is the key of the
        // page that follows the rows already shown.
        mPresenter?.requestMessageList(nextStartRowKey)
    }

    // ==================================================================
    //                          基类实现
    // ==================================================================

    override fun getMessageListSuccess(bean: SystemMessageListResponse.DataBean?) {
        //do nothing
    }

    override fun getMessageListSuccess(bean: MessageListResponse.DataBean?) {
        // The response may arrive after the host has finished or been destroyed; the views are
        // then left untouched.
        if(activity == null || requireActivity().isFinishing || requireActivity().isDestroyed){
            return
        }

        // A spinner that is still running marks this response as the answer to onRefresh, so the
        // old rows are cleared before the new page is added; a load-more response is added to the
        // end instead.
        if (mSwipeRefreshLayout!!.isRefreshing) {
            mSwipeRefreshLayout!!.isRefreshing = false
            mMessageList.clear()
        }
        mSwipeRefreshLayout!!.setLoadMore(false)

        if (bean != null) {
            // A null key from the server makes the next load-more stop with the "no more data"
            // toast.
            nextStartRowKey = bean.nextStartRowKey

            bean.rows.forEach {
                // Status is taken per device from MessageManager, so every row of the same device
                // shows the same read state.
                it.status = MessageManager.getUnreadStatus(it.deviceId)
                // Rows whose binocularLensType is "21" are dropped; a page of 10 rows with 3 such
                // rows adds 7.
                if (it.binocularLensType != "21") {
                    mMessageList.add(it)
                }
            }

            messageAdapter!!.setData(mMessageList)

            if (isHaveUnread() && activity != null) {
                if (activity is NewMainDeviceListActivity) {
                    (activity as NewMainDeviceListActivity).msgFragment
                        .onAlarmMessageArray(MessageArriveEvent(""))
                } else if (activity is NewMessageActivity) {
                    (activity as NewMessageActivity).onAlarmMessageArray(MessageArriveEvent(""))
                }
            }
        }

        // An empty list after a successful load shows the no-message placeholder with its original
        // text and description, and the list is hidden.
        if (mMessageList.isEmpty()) {
            iv_not_data!!.visibility = View.VISIBLE
            iv_data_err!!.setImageResource(R.drawable.message_error)
            noMessageTv!!.text = noMessageText
            noMessageDescTv!!.visibility = View.VISIBLE
            mSwipeRefreshLayout!!.visibility = View.GONE
        } else {
            iv_not_data!!.visibility = View.GONE
            mSwipeRefreshLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * Returns on the first row with status 0; an empty list gives false.
     */
    fun isHaveUnread(): Boolean{
        mMessageList.forEach {
            if(it.status == 0){
                return true
            }
        }
        return false
    }

    override fun getSystemMessageTypeListSuccess(list: MutableList<SystemTypeBean>?) {
        // do nothing
    }

    /**
     * Both indicators stop in every case, but rows already shown stay visible; the failure
     * placeholder appears only when nothing has been loaded.
     */
    override fun getMessageListFail() {
        if(activity == null || requireActivity().isFinishing || requireActivity().isDestroyed){
            return
        }
        mSwipeRefreshLayout!!.isRefreshing = false
        mSwipeRefreshLayout!!.setLoadMore(false)
        if (mMessageList.isNotEmpty()) return
        iv_not_data!!.visibility = View.VISIBLE
        mSwipeRefreshLayout!!.visibility = View.GONE
        // This overwrites the label that getMessageListSuccess later restores from noMessageText.
        noMessageTv!!.text = resources.getString(R.string.data_load_failure)
        noMessageDescTv!!.visibility = View.GONE
        iv_data_err!!.setImageResource(R.drawable.load_fail_page_icon)
    }

    /**
     * Every row of the matching device is updated, not only the first; isRemove sets status 1
     * (read), otherwise 0 (unread).
     */
    fun onAlarmMessageArray(event: MessageArriveEvent) {
        LogUtils.e("onAlarmMessageArray event.getDeviceUid() " + event.deviceUid)
        for (index in 0 until mMessageList.size) {
            val item = mMessageList[index]
            // TextUtils.equals treats two nulls as equal, so an event with a null uid matches rows
            // whose deviceId is null.
            if (TextUtils.equals(event.deviceUid, item.deviceId)) {
                item.status = if (event.isRemove) 1 else 0
                messageAdapter!!.notifyItemChanged(index)
            }
        }
    }

// ==================================================================
//                          生命周期
// ==================================================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message_event, container, false)
    }

    /**
     * initView binds the views that initData's observer and initRecycle both need, so these three
     * calls must stay in this order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initRecycle()
    }

// ==================================================================
//                          RefreshUtil.RefreshListener
// ==================================================================

    override fun onRefresh() {
        if (mSwipeRefreshLayout != null){
            // The spinner flag is what makes getMessageListSuccess clear the old rows, so it must
            // be set before the request goes out.
            mSwipeRefreshLayout!!.isRefreshing = true
        }
        nextStartRowKey = null
        requestMessageList()
        requestBannerData()
    }

    override fun onLoadMore(isControlOperation: Boolean) {
        // With no cursor no request is sent; the footer is stopped after 1500 ms so it shows
        // briefly, and only if the fragment is still attached by then.
        if (nextStartRowKey == null) {
            // No further page: stop the load-more footer after a short delay
            Handler().postDelayed({
                if (isAdded) {
                    mSwipeRefreshLayout!!.setLoadMore(false)
                    ToastUtil.showToast(resources.getString(R.string.not_more_data))
                }
            }, 1500)
        } else {
            // With a cursor the next page is requested, and getMessageListSuccess adds it below
            // the current rows.
            requestMessageList()
        }
    }

// ==================================================================
//                          Click
// ==================================================================

    override fun onClick(v: View?) {

    }
}
