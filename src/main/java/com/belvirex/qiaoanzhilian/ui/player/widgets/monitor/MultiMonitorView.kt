package com.belvirex.qiaoanzhilian.ui.player.widgets.monitor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum.CAMERA_DOUBLE
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum.CAMERA_FOURTH
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum.CAMERA_REAL_THIRD
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum.CAMERA_SINGLE
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum.CAMERA_THIRD
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.Operators
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.basic.arch.ext.isVisible
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.config.PathConfig
import com.belvirex.common.util.ScreenUtils
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.jp2p.camera.JaVideoMonitor
import com.belvirex.qiaoanzhilian.ComponentManager
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.activity.play.SmallPtzPositionView
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomAnimView
import com.belvirex.qiaoanzhilian.ui.player.*
import com.belvirex.p2p.view.listener.MonitorScaleListener
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.qmuiteam.qmui.kotlin.constraintParentId
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import kotlin.math.pow
import kotlin.math.roundToInt

class MultiMonitorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val TAG = "MultiMonitorView"
    /**
     * Set only when createMonitors builds a first window with supportOldZoom true; the view is
     * then added inside that window and starts hidden. Otherwise it stays null.
     */
    var zoomAnimView: ZoomAnimView? = null

    /**
     * The default forwards the value to setZoom. createMonitors copies this property into the
     * first window, and into the second for CAMERA_FOURTH, so a later reassignment does not reach
     * windows that already exist.
     */
    var onZoomSeek: ((Int) -> Unit)? = {
        setZoom(it.toFloat())
    }

    /**
     * Acts only in portrait two-plus-two mode, where the shared zoom group under the grid is shown
     * and hidden by this toggle instead of by each window's own control.
     */
    var onShowZoomClick: (() -> Unit)? = {
        if (landscape.not() && twoPlusTwoMode) {
            // The toggle runs first so the two lines below read the new visibility; each label
            // shows only while the group is visible and optionZoomNum is not at that end, e.g. at
            // 10 the end label stays hidden.
            groupsZoom.setVisible(groupsZoom.isVisible().not())
            tvStart.setVisible(optionZoomNum != 1 && groupsZoom.isVisible())
            tvEnd.setVisible(optionZoomNum != 10 && groupsZoom.isVisible())
        }
    }

    /**
     * Read through each window's needShowRate lambda at call time rather than copied, so the value
     * set in initWithDevice applies to windows built earlier.
     */
    private var rateVisible = true

    /**
     * The last step passed to setOpticalZoom; refreshZoomStartEndText and the portrait grid
     * compare it with the range ends to hide the start or end label.
     */
    var optionZoomNum = 1

    /**
     * 播放窗口宽高比
     */
    var monitorRatio = "16:9"

    /**
     * Computed once on first use from ComponentManager.mWidth and then kept; it serves as a fixed
     * height for the side-by-side windows of CAMERA_THIRD.
     */
    private val fakeGunHeight: Int by lazy {
        ComponentManager.mWidth
    }

    /**
     * Window order matters throughout: index i carries the id multi_monitor(i+1) given in
     * createMonitors, and currentFullScreen is a 1-based index into this list.
     */
    private val monitors: MutableList<MonitorView> by lazy {
        mutableListOf<MonitorView>()
    }

    /**
     * The lookup runs once on first access and its result is kept for the lifetime of this view.
     */
    private val gunMonitorContainer by lazy {
        findViewById<ConstraintLayout>(R.id.gun_monitor_container)
    }

    private val tvDeviceType by lazy {
        findViewById<TextView>(R.id.tv_debug_info)
    }

    private val ivOsd by lazy {
        findViewById<ImageView>(R.id.iv_osd_logo)
    }

    private val tvSignal by lazy {
        findViewById<TextView>(R.id.tv_signal)
    }

    private val groupsZoom by lazy {
        findViewById<Group>(R.id.groups_zoom)
    }

    private val zoomsBg by lazy {
        findViewById<View>(R.id.zooms_bg)
    }

    private val tvStart by lazy {
        findViewById<TextView>(R.id.zooms_start_tv)
    }

    private val tvEnd by lazy {
        findViewById<TextView>(R.id.zooms_end_tv)
    }

    /**
     * Reading this property creates the shared zoom bar's listener; on release it mirrors the
     * progress onto the second window when one exists and reports it through onOpticalZoomSeek.
     */
    private val zoomsSeekBar by lazy {
        findViewById<IndicatorSeekBar>(R.id.zooms_seekBar).apply {
            setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    if (monitors.size > 1) {
                        // The second window carries the zoom controls for CAMERA_FOURTH, so the
                        // shared bar and that window's own bar are kept at the same value.
                        setMonitorViewProgress(monitors[1], seekBar.progress, true)
                    }
                    onOpticalZoomSeek?.invoke(seekBar.progress)
                }
            })
        }
    }

    private val groupsPtz by lazy {
        findViewById<Group>(R.id.groups_ptz)
    }

    private val newElectronicZoomGroup by lazy {
        findViewById<Group>(R.id.new_electronic_zoom_group)
    }

    private val newElectronicZoomBg by lazy {
        findViewById<View>(R.id.new_electronic_zoom_bg)
    }

    private val newElectronicZoomMultipleTv by lazy {
        findViewById<TextView>(R.id.new_electronic_zoom_multiple_tv)
    }

    private val newElectronicZoomMultipleBg by lazy {
        // The click listener is attached only when the property is first read, which
        // showNewElectronicZoomBar does on purpose.
        findViewById<LinearLayout>(R.id.new_electronic_zoom_multiple_bg).apply {
            setOnClickListener {
                onNewElectronicZoomMultipleClick?.invoke()
            }
        }
    }

    /**
     * Progress runs 0 to 100 and maps to a step of 0 to 90 and a zoom of 1 to 10; for example
     * progress 50 gives step round(45) = 45, zoom 1 + 4.5 = 5.5 and the text "5.5X". Thumb text,
     * the label and the reported value all use this same chain.
     */
    private val newElectronicZoomSeekBar by lazy {
        findViewById<IndicatorSeekBar>(R.id.new_electronic_zoom_seekBar).apply {
            setIndicatorStayAlways(true)
            setThumbTextFormatter { progress ->
                val value = progressToNewElectronicZoomValue(progress)
                val zoom = newElectronicZoomValueToZoom(value)
                formatNewElectronicZoomText(zoom)
            }
            setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {
                    val zoom = newElectronicZoomValueToZoom(progressToNewElectronicZoomValue(seekParams.progressFloat))
                    newElectronicZoomMultipleTv.text = formatNewElectronicZoomText(zoom)
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    // While this is true, applyNewElectronicZoomToView ignores outside updates so
                    // the bar does not jump under the user's finger.
                    newElectronicZoomSeeking = true
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    newElectronicZoomSeeking = false
                    val zoom = newElectronicZoomValueToZoom(progressToNewElectronicZoomValue(seekBar.progressFloat))
                    newElectronicZoomMultipleTv.text = formatNewElectronicZoomText(zoom)
                    // The zoom is reported only once, on release; onSeeking above updates nothing
                    // but the label text.
                    onNewElectronicZoomSeek?.invoke(zoom)
                }
            })
        }
    }

    private val tvBitrate by lazy {
        findViewById<TextView>(R.id.tv_bitrate)
    }

    /**
     * Tapping this icon hides the whole small-window container and tells the owner through
     * onHideSmallWindow; the listener exists once screenChange has read the property with more
     * than one window.
     */
    private val ivShow by lazy {
        gunMonitorContainer.findViewById<ImageView>(R.id.iv_show).apply {
            setOnClickListener {
                gunMonitorContainer.setVisible(false)
                onHideSmallWindow?.invoke()
            }
        }
    }

    /**
     * Drags only gunMonitorContainer; changeLandscape attaches it for the floating strip and
     * changePortrait detaches it.
     */
    private val dragHelper: DragHelper by lazy {
        DragHelper(gunMonitorContainer, object : DragHelperListener {
            override fun tryCaptureView(view: View, pointerId: Int): Boolean {
                return view == gunMonitorContainer
            }

            // Keeps the dragged window vertically between 0 and this view's height minus its own
            // height. The horizontal position passes through unchanged.
            override fun onPositionChanged(changedView: View, left: Int, top: Int) {
                //贴边吸附效果
                if (top <= 0) {
                    gunMonitorContainer.enforceBound(top = 0, left = left)
                } else if (top >= this@MultiMonitorView.height - changedView.height) {
                    gunMonitorContainer.enforceBound(
                        top = this@MultiMonitorView.height - changedView.height,
                        left = left
                    )
                }
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                // After release, the final placement is left to checkPosition, measured against
                // this view as parent.
                gunMonitorContainer.checkPosition(parentViewGroup = this@MultiMonitorView)
            }
        })
    }

    /**
     * Progress 100 stands for the top step, 5 for windows with x5Zoom and 10 otherwise; e.g. 100
     * on an x5Zoom window shows "5 X". In two-plus-two mode the start and end labels stay hidden.
     */
    private fun setMonitorViewProgress(view: MonitorView, progress: Int, show: Boolean) {
        var value = progress
        if (value == 100) {
            value = if (view.x5Zoom) 5 else 10
        }
        val text = value.toString() + " X"
        view.seekBar?.setProgress(value.toFloat())
        view.tvZoom?.setVisible(show)
        view.tvZoom?.text = text
        view.tvMultiZoom?.text = text
        view.tvStart?.setVisible(show && (!twoPlusTwoMode) && value != 1)
        view.tvEnd?.setVisible(show && (!twoPlusTwoMode) && value != 10)
    }

    /**
     * 判断 decimal 的第 index 位是否为 1
     */
    private fun decimalConversion(decimal: Int, index: Int): Boolean {
        // Builds the mask 2^index and tests it; e.g. decimal 6 with index 1 gives mask 2 and 6 and
        // 2 = 2, so true, while index 3 gives mask 8 and false.
        val num = 2.0.pow(index.toDouble()).toInt()
        if ((decimal and num) == num) {
            return true
        }
        return false
    }

    /**
     * 切换为列表显示模式
     */
    private fun switchListMode() {
        // Acts only for three or four windows; for other counts this method only re-applies the
        // video transform at the end.
        when (monitorCount) {
            3 -> {
                monitors[1].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = PARENT_ID
                    topToTop = PARENT_ID
                    endToEnd = PARENT_ID
                    // -1 is ConstraintLayout's unset value; updateLayoutParams edits the existing
                    // params, so constraints left from a side-by-side layout must be cleared or
                    // they would fight the new vertical chain.
                    bottomToBottom = -1
                    endToStart = -1
                    dimensionRatio = monitorRatio
                    height = 0
                }
                monitors[2].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = PARENT_ID
                    topToTop = -1
                    endToEnd = PARENT_ID
                    topToBottom = R.id.multi_monitor2
                    bottomToBottom = PARENT_ID
                    startToEnd = -1
                    dimensionRatio = monitorRatio
                    height = 0
                }
            }

            4 -> {
                // With four windows, the first window spans this view's width at the top and the
                // container is chained below it, holding the other three stacked.
                monitors[0].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToBottom = -1
                    topToTop = constraintParentId
                    startToStart = constraintParentId
                    endToStart = -1
                    endToEnd = constraintParentId
                    width = MATCH_PARENT
                    dimensionRatio = monitorRatio
                }

                gunMonitorContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = 0
                    topToTop = -1
                    topToBottom = R.id.multi_monitor1
                    startToStart = constraintParentId
                    endToEnd = constraintParentId
                    dimensionRatio = null
                    // The container wraps the total height of the three stacked windows inside it.
                    height = WRAP_CONTENT
                    gunMonitorContainer.setPadding(0, 0, 0, 0)
                }

                monitors[1].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToTop = R.id.multi_monitor3
                    topToBottom = -1
                    startToStart = constraintParentId
                    topToTop = constraintParentId
                    endToEnd = constraintParentId
                    bottomToBottom = -1
                    endToStart = -1
                    dimensionRatio = monitorRatio
                    width = MATCH_PARENT
                    height = 0
                }

                monitors[2].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = constraintParentId
                    topToTop = -1
                    endToStart = -1
                    endToEnd = constraintParentId
                    topToBottom = R.id.multi_monitor2
                    bottomToTop = R.id.multi_monitor4
                    bottomToBottom = -1
                    startToEnd = -1
                    dimensionRatio = monitorRatio
                    width = MATCH_PARENT
                    height = 0
                }

                monitors[3].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = constraintParentId
                    topToTop = -1
                    endToEnd = constraintParentId
                    endToStart = -1
                    topToBottom = R.id.multi_monitor3
                    bottomToBottom = constraintParentId
                    startToEnd = -1
                    dimensionRatio = monitorRatio
                    width = MATCH_PARENT
                    height = 0
                }

                // The second window drops its full margin in list mode; the twoPlusTwoMode setter
                // turns it back on.
                monitors[1].setFullMargin(false)
            }
        }
        transFormVideo()
    }

    /**
     * Places the second and third windows side by side inside the container; CAMERA_THIRD gets the
     * fixed fakeGunHeight with no ratio, other types a height derived from monitorRatio.
     */
    private fun switchOnePlusTwoMode() {
        when (monitorCount) {
            3 -> {
                monitors[1].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = PARENT_ID
                    topToTop = PARENT_ID
                    endToEnd = -1
                    bottomToBottom = PARENT_ID
                    endToStart = R.id.multi_monitor3
                    if (deviceType == CAMERA_THIRD) {
                        dimensionRatio = null
                        height = fakeGunHeight
                    } else {
                        height = 0
                        dimensionRatio = monitorRatio
                    }
                }
                monitors[2].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = -1
                    topToTop = PARENT_ID
                    endToEnd = PARENT_ID
                    bottomToBottom = PARENT_ID
                    startToEnd = R.id.multi_monitor2
                    if (deviceType == CAMERA_THIRD) {
                        dimensionRatio = null
                        height = fakeGunHeight
                    } else {
                        height = 0
                        dimensionRatio = monitorRatio
                    }
                }

            }
        }
        transFormVideo()
    }

    /**
     * Builds a two-by-two grid: the container is pinned over the top of this view with the same
     * ratio, the first window takes the top-left cell in this view, and the other three fill the
     * remaining cells inside the container. Each cell is half the app screen width wide, e.g. 540
     * px of 1080, with its height from monitorRatio.
     */
    private fun switchTwoPlusTwoMode() {
        when (monitorCount) {
            4 -> {
                gunMonitorContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = 0
                    topToTop = constraintParentId
                    bottomToBottom = -1
                    topToBottom = -1
                    startToStart = constraintParentId
                    endToEnd = constraintParentId
                    dimensionRatio = monitorRatio
                    height = WRAP_CONTENT
                    gunMonitorContainer.setPadding(0, 0, 0, 0)
                }

                monitors[0].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToBottom = -1
                    bottomToTop = -1
                    topToTop = constraintParentId
                    startToStart = constraintParentId
                    endToStart = -1
                    endToEnd = -1
                    topToBottom = -1
                    height = 0
                    // Width is fixed in pixels, so the grid follows the app screen width read now,
                    // not this view's measured width.
                    width = (ScreenUtils.getAppScreenWidth(context) * 0.5).toInt()
                    dimensionRatio = monitorRatio
                }
                monitors[1].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = -1
                    startToEnd = -1
                    endToStart = -1
                    topToTop = constraintParentId
                    endToEnd = constraintParentId
                    bottomToTop = R.id.multi_monitor4
                    topToBottom = -1
                    bottomToBottom = -1
                    width = (ScreenUtils.getAppScreenWidth(context) * 0.5).toInt()
                    height = 0
                    dimensionRatio = monitorRatio
                }

                monitors[2].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = constraintParentId
                    startToEnd = -1
                    endToStart = -1
                    endToEnd = -1
                    topToBottom = -1
                    topToTop = -1
                    bottomToBottom = constraintParentId
                    bottomToTop = -1
                    endToStart = R.id.multi_monitor4
                    width = (ScreenUtils.getAppScreenWidth(context) * 0.5).toInt()
                    height = 0
                    dimensionRatio = monitorRatio
                }
                monitors[3].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = -1
                    startToEnd = R.id.multi_monitor3
                    endToStart = -1
                    topToTop = -1
                    topToBottom = R.id.multi_monitor2
                    endToEnd = constraintParentId
                    bottomToBottom = constraintParentId
                    bottomToTop = -1
                    width = (ScreenUtils.getAppScreenWidth(context) * 0.5).toInt()
                    height = 0
                    dimensionRatio = monitorRatio
                }
                // Unlike the other layout routines, this one does not re-apply the video
                // transform.
                monitors[1].setFullMargin(true)
            }
        }

    }

    /**
     * Landscape grid: the container fills this view and each cell is half the screen width by half
     * the screen height, with monitorRatio also set; the zoom controls are refreshed for the new
     * arrangement.
     */
    private fun switchTwoPlusTwoModeLand() {
        when (monitorCount) {
            4 -> {
                gunMonitorContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToTop = constraintParentId
                    startToStart = constraintParentId
                    endToEnd = constraintParentId
                    dimensionRatio = null
                    width = MATCH_PARENT
                    height = MATCH_PARENT
                    gunMonitorContainer.setPadding(0, 0, 0, 0)
                }

                monitors[0].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToTop = -1
                    topToTop = constraintParentId
                    startToStart = constraintParentId
                    endToStart = -1
                    endToEnd = -1
                    width = (ScreenUtils.getAppScreenWidth(context) * 0.5).toInt()
                    height = (ScreenUtils.getScreenHeight(context) * 0.5).toInt()
                    dimensionRatio = monitorRatio
                    bottomToBottom = -1
                }

                monitors[1].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = -1
                    topToTop = constraintParentId
                    endToEnd = constraintParentId
                    bottomToTop = R.id.multi_monitor4
                    topToBottom = -1
                    width = (ScreenUtils.getAppScreenWidth(context) * 0.5).toInt()
                    height = (ScreenUtils.getScreenHeight(context) * 0.5).toInt()
                    dimensionRatio = monitorRatio
                }

                monitors[2].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = constraintParentId
                    startToEnd = -1
                    topToBottom = -1
                    topToTop = -1
                    endToEnd = -1
                    bottomToBottom = constraintParentId
                    bottomToTop = -1
                    endToStart = R.id.multi_monitor4
                    width = (ScreenUtils.getAppScreenWidth(context) * 0.5).toInt()
                    height = (ScreenUtils.getScreenHeight(context) * 0.5).toInt()
                    dimensionRatio = monitorRatio
                }
                monitors[3].updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = -1
                    topToBottom = R.id.multi_monitor2
                    endToEnd = constraintParentId
                    bottomToBottom = constraintParentId
                    startToEnd = R.id.multi_monitor3
                    width = (ScreenUtils.getAppScreenWidth(context) * 0.5).toInt()
                    height = (ScreenUtils.getScreenHeight(context) * 0.5).toInt()
                    dimensionRatio = monitorRatio
                }
                showHideZoomFourCamera()
                showHideZoomInMultiMonitorView()
            }
        }
    }

    var onePlusTwoMode: Boolean = false
        set(value) {
            if (value == field) {
                return
            }
            field = value
            switchOnePlusTwoMode(value)
        }

    var twoPlusTwoMode: Boolean = false
        set(value) {
            if (value == field) {
                return
            }
            field = value
            switchTwoPlusTwoMode(value)
            monitors[1].setFullMargin(twoPlusTwoMode)
        }

    /**
     * Single dispatcher for orientation and full-screen changes: in landscape a full-screen
     * two-plus-two window uses setOneFullScreen, a plain two-plus-two grid uses the landscape
     * grid, and everything else uses changeLandscape; in portrait a full-screen four-camera window
     * uses setOneCancelFullScreen, the rest changePortrait.
     */
    private fun screenChange() {
        if (landscape) {
            if (twoPlusTwoMode && currentFullScreen != 0) {
                // All four windows are hidden first; setOneFullScreen then shows only the chosen
                // one.
                showMonitorsInFourCameras(false)
                setOneFullScreen()
            } else if (twoPlusTwoMode && currentFullScreen == 0) {
                switchTwoPlusTwoModeLand()
            } else {
                changeLandscape()
            }
        } else {
            if (isFourCamera(deviceType) && currentFullScreen != 0) {
                showMonitorsInFourCameras(false)
                setOneCancelFullScreen()
            } else {
                changePortrait()
            }
        }
        updateSignalPosition()
        if (monitorCount > 1) {
            // The hide-small-window icon is offered only over the landscape floating strip, never
            // in full screen or the two-plus-two grid.
            ivShow.setVisible(landscape && currentFullScreen == 0 && !twoPlusTwoMode)
            ivShow.isSelected = true
        }
        if (monitorCount == 4) {
            // With four windows, the first two windows' zoom labels are hidden after every layout
            // change.
            monitors[0].tvZoom.setVisible(false)
            monitors[1].tvZoom.setVisible(false)
        }
        transFormVideo()
    }

    /**
     * Set by toggleNewElectronicZoomBar and kept across show and hide, so a collapsed bar stays
     * collapsed when shown again.
     */
    private var newElectronicZoomBarCollapsed = false

    private var newElectronicZoomBarShowing = false

    private fun applyNewElectronicZoomCollapseState() {
        // The bar body shows only when the bar is both shown and not collapsed;
        // newElectronicZoomGroup itself follows only the shown flag.
        val show = newElectronicZoomBarShowing && !newElectronicZoomBarCollapsed

        newElectronicZoomBg.setVisible(show)
        newElectronicZoomSeekBar.setVisible(show)
    }

    private fun updateSignalPosition() {
        // Landscape aligns the label to the right with a 20 dp top margin, adding a 70 dp end
        // margin when the OSD logo is visible; portrait aligns it left with a top margin chosen by
        // device type.
        if (landscape) {
            tvSignal.updateLayoutParams<ConstraintLayout.LayoutParams> {
                if (ivOsd.isVisible()) {
                    marginEnd = resources.getDimensionPixelSize(R.dimen.dp_70)
                }
                topMargin = resources.getDimensionPixelSize(R.dimen.dp_20)
                horizontalBias = 1.0f
            }
        } else {
            tvSignal.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_r14_4d000000, null)
            tvSignal.updateLayoutParams<ConstraintLayout.LayoutParams> {
                val res = when (deviceType) {
                    MYDeviceTypeEnum.CAMERA_THIRD, MYDeviceTypeEnum.CAMERA_REAL_THIRD -> R.dimen.dp_72
                    // For CAMERA_FOURTH the label also loses its background and gains a 30 dp
                    // start margin.
                    MYDeviceTypeEnum.CAMERA_FOURTH -> {
                        marginStart = resources.getDimensionPixelSize(R.dimen.dp_30)
                        tvSignal.background = null
                        R.dimen.dp_10
                    }
                    MYDeviceTypeEnum.CAMERA_DOUBLE, MYDeviceTypeEnum.CAMERA_SINGLE -> R.dimen.dp_20
                    else -> R.dimen.dp_49
                }
                topMargin = resources.getDimensionPixelSize(res)
                horizontalBias = 0.0f
            }
        }
    }

    /**
     * Tap routing: in landscape, a four-camera two-plus-two grid selects the tapped window, other
     * four-camera layouts run screenChange, and other devices report a screen tap. In portrait the
     * tap selects the window. Whenever selectMonitor returns false, e.g. on the already selected
     * window, the tap is reported through onScreenClick instead.
     */
    private val onMonitorClick: (MonitorView) -> Unit by lazy {
        {
            if (landscape) {
                if (isFourCamera(deviceType)) {
                    if (twoPlusTwoMode) {
                        if (selectMonitor(it).not()) {
                            onScreenClick?.invoke()
                        }
                    } else {
                        screenChange()
                    }
                } else {
                    onScreenClick?.invoke()
                }
            } else {
                if (selectMonitor(it).not()) {
                    onScreenClick?.invoke()
                }
            }

        }
    }

    /**
     * Wraps the call so the onSingleMonitorPlayClick set at tap time is used, not the one present
     * when the windows were created.
     */
    private val onMonitorPlayClick: () -> Unit by lazy {
        { onSingleMonitorPlayClick?.invoke() }
    }

    private val onMonitorViewClick: View.() -> Unit by lazy {
        {
            if (landscape) {
                if (isFourCamera(deviceType)) {
                    if (this@MultiMonitorView.twoPlusTwoMode) { // 横屏四联云台控制带全屏功能
                        if (selectMonitor(this as MonitorView).not()) {
                            onScreenClick?.invoke()
                        }
                    } else {
                        screenChange()
                    }
                } else {
                    onScreenClick?.invoke()
                }
            } else {
                if (selectMonitor(this as MonitorView).not()) {
                    onScreenClick?.invoke()
                }
            }
        }
    }

    /**
     * Double tap: for fake three-camera devices it acts only in landscape or two-plus-two with no
     * full-screen window, and the third window maps to full-screen index 2 with changeStream set,
     * so it shares slot 2. CAMERA_FOURTH sets index + 1, in landscape only when nothing is full
     * screen yet; other devices forward a play click.
     */
    private val onMonitorDoubleClick: (MonitorView) -> Unit by lazy {
        {
            if (isFakeTreeCamera(deviceType)) {
                if (landscape || twoPlusTwoMode) {
                    if (currentFullScreen == 0) {
                        val monitorIndex = monitors.indexOf(it)
                        if (isFakeTreeCamera(deviceType) && monitorIndex == 2) {
                            changeStream = true
                            // Example: double-tapping the third window (index 2) gives
                            // currentFullScreen 2, not 3, and marks the streams as swapped so
                            // resetMonitors restores them later.
                            currentFullScreen = 2 // 云台
                        } else {
                            currentFullScreen = monitorIndex + 1
                        }
                        screenChange()
                        showMonitorsInFourCameras(false)
                    }
                }
            } else if (isFourCamera(deviceType)) {
                val monitorIndex = monitors.indexOf(it)
                if (landscape) {
                    if (currentFullScreen == 0) {  // 横屏非全屏状态双击
                        currentFullScreen = monitorIndex + 1
                    }
                } else {  // 竖屏状态双击
                    currentFullScreen = monitorIndex + 1
                }
            } else {
                onSingleMonitorPlayClick?.invoke()
            }
        }
    }

    /**
     * 0 means no window is full screen; any other value is the 1-based window index. Every
     * assignment, even of the same value, fires onSingleFullScreenChange.
     */
    var currentFullScreen: Int = 0
        set(value) {
            field = value
            onSingleFullScreenChange?.invoke(value)
        }

    private var currentFullScreenWhenLandscape: Int? = 0

    /**
     * Every assignment, even of the same value, re-runs screenChange and the steps below, in this
     * order, so the relayout happens before window flags change.
     */
    var landscape: Boolean = false
        set(value) {
            currentFullScreenWhenLandscape = currentFullScreen
            field = value
            screenChange()
            if (value) {
                // Entering landscape forgets any stream swap (changeStream false also drops
                // monitorMap) and closes the overexposure banners.
                changeStream = false
                closeOverExposure()
                if (isFourCamera(deviceType) && twoPlusTwoMode) {
                    // 横屏状态四联模式下，不需要取消多窗选中效果
                } else {
                    monitors.forEach {
                        it.isSelected = false
                    }
                }
            }
            monitors.forEach {
                // Only one window ends up flagged full screen: the chosen one in a four-camera
                // two-plus-two grid, otherwise the first window, and only while in landscape.
                it.fullScreen = false
            }
            if (isFourCamera(deviceType) && twoPlusTwoMode && currentFullScreen != 0) {
                monitors[currentFullScreen - 1].fullScreen = landscape
            } else {
                monitors[0].fullScreen = landscape
            }

            if (!landscape && isFourCamera(deviceType)) {
                // Back in portrait, CAMERA_FOURTH shows the zoom view on its second window, which
                // carries the portrait zoom controls.
                monitors[1].showZoomView(true, false)
            }

            if (landscape && currentFullScreen != 0) {
                // Posted so the owner hears about the full-screen window after the relayout above
                // has been queued.
                post {
                    onSingleFullScreenChange?.invoke(currentFullScreen)
                }
            }
        }

    /**
     * 多窗是否已交换
     */
    private var changeStream: Boolean = false
        set(value) {
            field = value
            if (value.not()) {
                monitorMap = null
            }
        }

    /**
     * 该流是否支持旧版缩放
     */
    var supportOldZoom = false

    /**
     * 该流是否支持虚拟P2P控云台
     */
    private var supportFakePtzControl: Boolean = false

    /**
     * When true, checkIfNeedLoading does nothing, so no window shows its own loading state.
     */
    var suppressPerMonitorLoading = false

    /**
     * 设备类型
     */
    var deviceType: MYDeviceTypeEnum = CAMERA_SINGLE
        set(value) {
            field = value
            createMonitors(value)
        }

    private var playback = false

    /**
     * 是否显示个数缩放倍率
     */
    private var showOptionZoom = false
    var onSingleMonitorPlayClick: (() -> Unit)? = null

    var onScreenClick: (() -> Unit)? = null

    var onSingleFullScreenChange: ((Int) -> Unit)? = null // 全屏切换回调

    private var currentScreenHeight: Int = 0

    /**
     * Maps each window's video monitor to its channel as recorded by rememberMonitors; cleared
     * whenever changeStream becomes false.
     */
    private var monitorMap: Map<MYVideoMonitor, Int>? = null

    /**
     * 多窗切换即真实摄像头交换之前回调
     */
    var onSwitchWindows: ((Map<MYVideoMonitor, Int>) -> Boolean)? = null

    var onHideSmallWindow: (() -> Unit)? = null

    var onShowHideSwitch: ((Boolean) -> Unit)? = null

    /**
     * Receives the channel of the newly selected window, from selectMonitor.
     */
    var onMonitorSelected: ((Int) -> Unit)? = null

    /**
     * Copied into the first window, and the second for CAMERA_FOURTH, at creation; the shared zoom
     * bar reads it at release time.
     */
    var onOpticalZoomSeek: ((Int) -> Unit)? = null

    var onCloseOverExposureClick: (() -> Unit)? = null

    var onNewElectronicZoomSeek: ((Float) -> Unit)? = null

    var onNewElectronicZoomMultipleClick: (() -> Unit)? = null

    /**
     * Windows hold wrapper lambdas that read this property at call time, so later assignments
     * reach existing windows.
     */
    var onWheelTouch: ((control: MYPtzControlEnum, motionEvent: MotionEvent) -> Unit)? = null

    /**
     * Copied only into a first window built with supportOldZoom true.
     */
    var scaleListener: MonitorScaleListener? = null

    /**
     * Set by setSignal; showMonitorNames touches the signal label only while this is true.
     */
    private var showSignal = false

    /**
     * Set from the device in initWithDevice; 0 makes getBallPos return 0, and in shouldShowPtz
     * values 2 and 3 enable further channels.
     */
    var multipleMotorsType = 0

    fun closeOverExposure() {
        monitors.forEach {
            it.showOverExposure(false)
        }
    }

    /**
     * Returns the recorded map only while there are several windows, the view is in landscape and
     * the streams are swapped; otherwise null.
     */
    val restoreMonitors: Map<MYVideoMonitor, Int>?
        get() {
            return if (monitorCount > 1 && landscape && changeStream) {
                monitorMap
            } else {
                null
            }
        }

    //多窗切换
    fun rememberMonitors() {
        // Under the same conditions as restoreMonitors, records each window's current monitor and
        // channel; the linked map keeps window order.
        if (monitorCount > 1 && landscape && changeStream) {
            monitorMap = linkedMapOf<MYVideoMonitor, Int>().also {//记录将要进行多窗切换的通道
                monitors.forEach { view ->
                    val monitor = view.scaleTransformMonitor
                    it[monitor] = monitor.channel
                }
            }
        }
    }

    private fun transFormVideo() {
        // Only fake three-camera devices re-apply their video transforms after a layout change.
        if (isFakeTreeCamera(deviceType)) {
            monitors.forEach {
                it.scaleTransformMonitor.transFormVideo()
            }
        }
    }

    private var newElectronicZoomSeeking = false

    fun applyNewElectronicZoomByValue(value: Int) {
        // A step of 0 to 90 becomes zoom 1 + step / 10; e.g. 25 gives 3.5, shown as "3.5X" with
        // progress (3.5 - 1) × 100 / 9 ≈ 27.8.
        applyNewElectronicZoomToView(newElectronicZoomValueToZoom(value))
    }

    fun applyNewElectronicZoomToView(zoom: Float) {
        // Ignored while the user drags the bar. Zoom is clamped to 1 to 10, so 12 becomes 10,
        // progress 100 and the text "10X".
        if (newElectronicZoomSeeking) return
        val electronicZoom = zoom.coerceIn(1f, 10f)
        val progress = zoomToProgress(electronicZoom)
        newElectronicZoomSeekBar.setProgress(progress)
        newElectronicZoomMultipleTv.text = formatNewElectronicZoomText(electronicZoom)
    }

    private fun newElectronicZoomToZoomValue(zoom: Float): Int {
        val electronicZoom = zoom.coerceIn(1f, 10f)
        return ((electronicZoom - 1f) * 10f).roundToInt()
    }

    private fun progressToNewElectronicZoomValue(progress: Float): Int {
        // Maps progress 0 to 100 onto steps 0 to 90 and clamps; e.g. progress 33.3 gives 29.97,
        // rounded to 30.
        return ((progress * 90f) / 100f).roundToInt().coerceIn(0, 90)
    }

    private fun newElectronicZoomValueToZoom(value: Int): Float {
        // Steps at or below 0 give 1; others give 1 + step / 10 clamped to 10, e.g. 45 gives 5.5
        // and 90 gives 10.
        return when {
            value <= 0 -> 1f
            else -> (1f + value / 10f).coerceIn(1f, 10f)
        }
    }

    private fun formatNewElectronicZoomText(zoom: Float): String {
        // Rounds to one decimal and drops ".0"; e.g. 5.0 becomes "5X" and 3.46 becomes 34.6, then
        // 35, then "3.5X".
        val roundedZoom = (zoom * 10f).roundToInt() / 10f
        return buildString {
            if (roundedZoom % 1f == 0f) {
                append(roundedZoom.toInt())
            } else {
                append(roundedZoom)
            }
            append('X')
        }
    }


    fun checkIfNeedLoading() {
        if (suppressPerMonitorLoading) {
            return
        }
        monitors.forEach {
            it.checkIfNeedLoading()
        }
    }

    /** The stream being pulled, as handed over by setRTCInfo; shown in the logs. */
    var currentUrl: String? = null
        private set

    /** True while a window of this device still waits for its first frame. */
    val loading: Boolean
        get() = monitors.take(monitorCount).any { !it.isReady }

    /** A new live session: its windows wait for their first frames again. */
    fun setRTCInfo(info: String?) {
        currentUrl = info
        // Readiness is cleared before the check so every window waits for a new first frame.
        resetReady()
        checkIfNeedLoading()
    }

    /** The stream stopped: the windows stop waiting and count as not ready. */
    fun stopLiving() {
        removeTimeOut()
        resetReady()
    }

    fun setCurrentIndex(index: Int) {
        // Indexes at or beyond the window count are ignored.
        selectMonitor(index)
    }

    fun removeTimeOut() {
        monitors.forEach {
            it.removeTimeout()
        }
    }

    fun resetReady() {
        monitors.forEach {
            it.isReady = false
        }
    }

    fun setMonitorIsReady(index: Int) {
        // Indexes beyond the current window count are ignored.
        if (index < monitorCount) {
            if (index == 0) {
                if (currentFullScreen == 0) {
                    // The first window's first frame, with nothing full screen, selects a default
                    // window: the second for CAMERA_FOURTH, otherwise the first.
                    selectMonitor(if (deviceType == CAMERA_FOURTH) monitors[1] else monitors[0])
                }
            }
            monitors[index].setMonitorIsReady()

            // For CAMERA_THIRD a frame on index 1 also marks the third window ready.
            if (deviceType == CAMERA_THIRD && index == 1) {
                monitors[2].setMonitorIsReady()
            }

            //判断是否需要缓冲
            checkIfNeedLoading()
        }
    }

    /**
     * Only the upper bound is checked; in-range indexes go through the same rules as a tap.
     */
    fun selectMonitor(index: Int) {
        if (index < monitors.size) {
            val monitor = monitors[index]
            selectMonitor(monitor)
        }
    }

    /**
     * Landscape strip layout: three windows put the second and third side by side, four put the
     * second, third and fourth in one row with width 0 so they share the container width.
     */
    private fun change2LeftRight() {
        if (monitorCount == 3) {
            monitors[1].updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = PARENT_ID
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                endToStart = R.id.multi_monitor3
                endToEnd = -1
                height = 0
                dimensionRatio = monitorRatio
            }
            monitors[2].updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = -1
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                startToEnd = R.id.multi_monitor2
                endToEnd = PARENT_ID
                height = 0
                dimensionRatio = monitorRatio
            }
        }

        if (monitorCount == 4) {
            monitors[1].updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = constraintParentId
                topToTop = constraintParentId
                bottomToBottom = constraintParentId
                bottomToTop = -1
                topToBottom = -1
                endToStart = R.id.multi_monitor3
                endToEnd = -1
                width = 0
                height = 0
                dimensionRatio = monitorRatio
            }
            monitors[2].updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = -1
                topToTop = constraintParentId
                bottomToTop = -1
                bottomToBottom = constraintParentId
                startToEnd = R.id.multi_monitor2
                endToStart = R.id.multi_monitor4
                endToEnd = -1
                topToBottom = -1
                width = 0
                height = 0
                dimensionRatio = monitorRatio
            }
            monitors[3].updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = -1
                topToTop = constraintParentId
                topToBottom = -1
                bottomToTop = -1
                bottomToBottom = constraintParentId
                startToEnd = R.id.multi_monitor3
                endToStart = -1
                endToEnd = constraintParentId
                width = 0
                height = 0
                dimensionRatio = monitorRatio
            }
        }
    }


    /**
     * Puts the container below the first window; fake three-camera devices use
     * currentScreenHeight, others wrap the content.
     */
    private fun changGunPortrait() {
        gunMonitorContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToBottom = -1
            topToTop = -1
            topToBottom = monitors[0].id
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            height = if (isFakeTreeCamera(deviceType)) {//假3球机
                currentScreenHeight
            } else {
                WRAP_CONTENT
            }
        }
    }

    /**
     * Stretches the container over the whole of this view, used when the full-screen window lives
     * inside it.
     */
    private fun changeGunFullScreen() {
        gunMonitorContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToBottom = PARENT_ID
            topToTop = PARENT_ID
            topToBottom = -1
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            width = MATCH_CONSTRAINT
            height = MATCH_CONSTRAINT
            dimensionRatio = null
        }
    }

    private fun changeLandscape() {
        // A full-screen window in the two-plus-two grid is laid out by setOneFullScreen instead,
        // so nothing changes here.
        if (twoPlusTwoMode && currentFullScreen != 0) {
            return
        }
        showHideZoomFourCamera()
        showHideZoomInMultiMonitorView()
        updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToBottom = constraintParentId
            topToTop = constraintParentId
            startToStart = constraintParentId
            endToEnd = constraintParentId
            height = MATCH_CONSTRAINT
        }

        // In one-plus-two mode with a full-screen window, only that window (and the container for
        // windows 2 and 3) is stretched to the parent, and the floating strip is skipped.
        if (onePlusTwoMode && currentFullScreen != 0) {//一拖二全屏状态
            when (currentFullScreen) {
                1 -> {
                    monitors[0].updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                        height = MATCH_CONSTRAINT
                        dimensionRatio = null
                    }
                }

                2 -> {
                    changeGunFullScreen()
                    monitors[1].updateLayoutParams<ConstraintLayout.LayoutParams> {
                        endToStart = -1
                        endToEnd = PARENT_ID
                        bottomToBottom = PARENT_ID
                        dimensionRatio = null
                    }
                }

                3 -> {
                    changeGunFullScreen()
                    monitors[2].updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToEnd = -1
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                        bottomToBottom = PARENT_ID
                        dimensionRatio = null
                    }
                }
            }
            return
        }
        monitors[0].updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            height = MATCH_CONSTRAINT
            dimensionRatio = null
        }
        if (monitorCount > 1) {
            gunMonitorContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Height is a third of ComponentManager.mWidth and width follows the ratio; with
                // 360 px, two windows at 16:9 give 640 px, three at 32:9 give 1280 px and four at
                // 48:9 give 1920 px, i.e. one 16:9 tile per small window.
                height = ComponentManager.mWidth / 3
                topToBottom = -1
                startToStart = -1
                bottomToBottom = -1
                endToEnd = -1
                width = 0
                when (monitorCount) {
                    2 -> {
                        dimensionRatio = monitorRatio
                        // Small windows stop taking touches so a drag on the strip moves it
                        // instead of panning a video.
                        monitors[1].enableTouch = false
                    }

                    3 -> {
                        dimensionRatio = "32:9"
                        change2LeftRight()
                        monitors[1].enableTouch = false
                        monitors[2].enableTouch = false
                    }

                    4 -> {
                        dimensionRatio = "48:9"
                        change2LeftRight()
                        monitors[1].enableTouch = false
                        monitors[2].enableTouch = false
                        monitors[3].enableTouch = false
                    }
                }
            }
            // The 2 px padding frames the strip, which starts 20 px from the top-right corner and
            // can then be dragged.
            gunMonitorContainer.setPadding(2, 2, 2, 2)
            gunMonitorContainer.moveToTopRightInParent(20, 20)
            dragHelper.attach()
        }

    }

    private fun changePortrait() {
        // resetMonitors runs first so swapped streams go back to their default windows before the
        // portrait layout is built.
        resetMonitors()
        if (twoPlusTwoMode && currentFullScreen != 0) {
            return
        }
        showHideZoomFourCamera()
        showHideZoomInMultiMonitorView()
        // In portrait this view wraps its content instead of filling the parent.
        updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToBottom = -1
            height = WRAP_CONTENT
        }

        if (onePlusTwoMode && currentFullScreen != 0) {//一拖二全屏状态
            when (currentFullScreen) {
                1 -> {
                    monitors[0].updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topToTop = PARENT_ID
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                        dimensionRatio = monitorRatio
                        bottomToBottom = -1
                    }
                }

                2 -> {
                    changGunPortrait()
                    monitors[1].updateLayoutParams<ConstraintLayout.LayoutParams> {
                        endToStart = monitors[2].id
                        endToEnd = -1
                        startToStart = PARENT_ID
                        bottomToBottom = PARENT_ID
                        height = 0
                        dimensionRatio = if (isFakeTreeCamera(deviceType)) null else monitorRatio
                    }
                }

                3 -> {
                    changGunPortrait()
                    monitors[2].updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToEnd = monitors[1].id
                        endToEnd = PARENT_ID
                        bottomToBottom = PARENT_ID
                        height = MATCH_CONSTRAINT
                        startToStart = -1
                        dimensionRatio = if (isFakeTreeCamera(deviceType)) null else monitorRatio
                    }
                }
            }
            return
        }
        monitors[0].updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToBottom = -1
            topToTop = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            dimensionRatio = monitorRatio
        }
        if (monitorCount >= 4) {
            //四路拉流
            gunMonitorContainer.setVisible(true)
            // In two-plus-two mode the container overlays the first window's top to form the grid;
            // otherwise it sits below the first window as a list.
            if (twoPlusTwoMode) {
                gunMonitorContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = 0
                    topToTop = R.id.multi_monitor1
                    topToBottom = -1
                    startToStart = constraintParentId
                    endToEnd = constraintParentId
                    dimensionRatio = monitorRatio
                    height = WRAP_CONTENT
                    gunMonitorContainer.setPadding(0, 0, 0, 0)
                }
            } else {
                gunMonitorContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = MATCH_CONSTRAINT
                    topToTop = -1
                    topToBottom = R.id.multi_monitor1
                    startToStart = constraintParentId
                    endToEnd = constraintParentId
                    dimensionRatio = null
                    height = WRAP_CONTENT
                    gunMonitorContainer.setPadding(0, 0, 0, 0)
                }
            }
            monitors[1].enableTouch = true
            // Touch is re-enabled on every small window that the landscape strip had disabled.
            if (monitorCount == 4) {
                if (twoPlusTwoMode) {
                    switchTwoPlusTwoMode()
                } else {
                    switchListMode()
                }
                monitors[2].enableTouch = true
                monitors[3].enableTouch = true
            }
            // Dragging is turned off and the container goes back to its default place.
            dragHelper.detach()
            gunMonitorContainer.moveToDefault()
        } else if (monitorCount > 1) {
            gunMonitorContainer.setVisible(true)
            gunMonitorContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = MATCH_CONSTRAINT
                topToBottom = R.id.multi_monitor1
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                dimensionRatio = null
                height = WRAP_CONTENT
                gunMonitorContainer.setPadding(0, 0, 0, 0)
            }

            monitors[1].enableTouch = true
            if (monitorCount == 3) {
                if (onePlusTwoMode) {
                    switchOnePlusTwoMode()
                } else {
                    switchListMode()
                }
                monitors[2].enableTouch = true
            }
            dragHelper.detach()
            gunMonitorContainer.moveToDefault()
        }
    }

    fun switchOnePlusTwoMode(switch: Boolean) {
        // Needs at least three windows; the zoom controls are refreshed after the layout changes.
        if (monitorCount < 3) return
        if (switch) {
            switchOnePlusTwoMode()
        } else {
            switchListMode()
        }
        showHideZoomInMultiMonitorView()
        showHideZoomFourCamera()
    }

    fun switchTwoPlusTwoMode(switch: Boolean) {
        // Needs four windows.
        if (monitorCount < 4) return
        if (switch) {
            switchTwoPlusTwoMode()
        } else {
            switchListMode()
        }

        showHideZoomInMultiMonitorView()
        showHideZoomFourCamera()
        if (switch && !landscape) {
            // Entering the portrait grid leaves the shared zoom group hidden, even though
            // showHideZoomInMultiMonitorView has just made it visible; onShowZoomClick then
            // toggles it.
            groupsZoom.visibility = GONE
        }
    }

    private fun selectMonitor(view: MonitorView): Boolean {
        // Selection exists only for real three-ball or double-ball devices outside playback, and
        // only in portrait or the landscape two-plus-two grid. It returns true only when the
        // selection actually moved; tapping the already selected window returns false so callers
        // treat it as a plain screen tap.
        if ((isRealThreeBall(deviceType, multipleMotorsType) || isDoubleBall(
                deviceType,
                multipleMotorsType
            ))
            && playback.not()
        ) {
            if ((twoPlusTwoMode && landscape) || (landscape.not())) {
                //选中通道 回调通道， 用于发送通道控制指令
                val selectedMonitor = monitors.firstOrNull { it.isSelected }
                if (selectedMonitor != view) {
                    selectedMonitor?.isSelected = false
                    view.isSelected = true
                    onMonitorSelected?.invoke(view.scaleTransformMonitor.channel)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Size 0 by 0 with both horizontal sides constrained and a ratio gives a full-width window
     * whose height follows monitorRatio; the top is either the parent or the bottom of finalTopId.
     */
    private fun createListLayoutParams(finalTopId: Int = PARENT_ID) = ConstraintLayout.LayoutParams(0, 0).apply {
        startToStart = PARENT_ID
        endToEnd = PARENT_ID
        dimensionRatio = monitorRatio
        if (finalTopId != PARENT_ID) {
            topToBottom = finalTopId
        } else {
            topToTop = PARENT_ID
        }
    }

    /**
     * Only vertical constraints are set here; callers add the horizontal chain.
     */
    private fun createLeftRightLayoutParams() = ConstraintLayout.LayoutParams(0, 0).apply {
        topToTop = PARENT_ID
        bottomToBottom = PARENT_ID
    }

    /**
     * 获取当前全屏窗口的通道和类型
     */
    fun getCurrentMonitorChannelAndType(): Pair<Int, Int>? {
        // Returns null when no window is full screen; otherwise the pair is (channel, monitorType)
        // of that window.
        if (currentFullScreen == 0) {
            return null
        }
        val result = monitors[currentFullScreen - 1]
        val type = result.monitorType
        val channel = result.scaleTransformMonitor.channel
        return Pair(channel, type)
    }


    /**
     * Inverse of the progress-to-zoom chain: 1 to 10 maps linearly onto 0 to 100, e.g. zoom 5.5
     * gives 4.5 × 100 / 9 = 50.
     */
    private fun zoomToProgress(zoom: Float): Float {
        return (zoom.coerceIn(1f, 10f) - 1f) * 100f / 9f
    }

    /**
     * 获取球机通道
     */
    fun getBallPos(): Int {
        // Returns 0 when the device has no multi-motor type. Portrait uses the selected window's
        // channel (0 if none); landscape uses the two-plus-two selection for four-camera grids,
        // the full-screen window's channel when one is set, and otherwise the first window's
        // channel.
        if (multipleMotorsType == 0) return 0
        if (!landscape) {//竖屏状态下
            val selectChannel =
                monitors.firstOrNull { it.isSelected }
                    ?.scaleTransformMonitor?.channel ?: 0
            return selectChannel
        } else {
            //横屏状态下
            if (currentFullScreen == 0) {
                val selectChannel =
                    if (isFourCamera(deviceType)) {
                        if (twoPlusTwoMode) {
                            this.selectChannel
                        } else {
                            monitors[0].scaleTransformMonitor.channel
                        }
                    } else {
                        monitors[0].scaleTransformMonitor.channel
                    }
                return selectChannel
            }
            return getCurrentMonitorChannelAndType()?.first ?: 0
        }
    }

    /**
     * 当前选中窗口的通道
     */
    val selectChannel: Int
        get() {
            // Falls back to 0 when no window is selected.
            val selectedMonitor = monitors.firstOrNull { it.isSelected }
            var selectChannel = 0
            selectedMonitor?.let {
                selectChannel = it.scaleTransformMonitor.channel
            }
            return selectChannel
        }

    private fun resetMonitors() {
        // When streams were swapped, it hands the owner a map that puts each window back on its
        // default channel, then restores the fake three-camera window types 0, 1 and 2.
        if (changeStream) {
            val monitorMap =
                linkedMapOf<MYVideoMonitor, Int>()
                    .also {
                        if (deviceType == CAMERA_FOURTH && monitors.size >= 4) {//四分机多窗通道切换，恢复原有机位及多窗播放
                            // For CAMERA_FOURTH this order (second window 0, fourth 1, third 2,
                            // first 3) matches the order returned by textureView.
                            it[monitors[1].scaleTransformMonitor] = 0
                            it[monitors[3].scaleTransformMonitor] = 1
                            it[monitors[2].scaleTransformMonitor] = 2
                            it[monitors[0].scaleTransformMonitor] = 3
                        } else {
                            monitors.forEachIndexed { index, monitorView ->
                                val channel =
                                    if (isFakeTreeCamera(deviceType) && index == 2) 1 else index
                                it[monitorView.scaleTransformMonitor] = channel
                            }
                        }
                    }
            onSwitchWindows?.invoke(monitorMap)

            if (isFakeTreeCamera(deviceType)) {//假3球机
                monitors[0].monitorType = 0
                monitors[1].monitorType = 1
                monitors[2].monitorType = 2
            }
        }
        val count = monitorCount
        if (count == 3) {
            monitors.forEachIndexed { index, monitorView ->
                monitorView.setMonitorName(
                    findMonitorName(
                        index,
                        multipleMotorsType,
                        deviceType
                    )
                )
            }
            transFormVideo()
        } else if (count == 4) {
            // The four-camera names follow the same index mapping createMonitors used.
            monitors[0].setMonitorName(findMonitorName(3, multipleMotorsType, deviceType))
            monitors[1].setMonitorName(findMonitorName(0, multipleMotorsType, deviceType))
            monitors[2].setMonitorName(findMonitorName(2, multipleMotorsType, deviceType))
            monitors[3].setMonitorName(findMonitorName(1, multipleMotorsType, deviceType))
        }
        // Clearing the flag also drops monitorMap.
        changeStream = false
    }

    val monitor0channel: Int
        get() {
            return monitors[0].scaleTransformMonitor.channel
        }

    /**
     * 设置设备封面
     */
    fun setCover2Show(uid: String) {
        val pathParentMain = PathConfig.getMainSnapshotParentPath(uid)
        val pathParentGun = PathConfig.getGunMainSnapshotParentPath(uid)
        val pathParentZheyi = PathConfig.getGunMainSnapshotParentPath2(uid)
        val pathParentYuntai = PathConfig.getGunMainSnapshotParentPath3(uid)

        // Window i gets the i-th snapshot folder for this uid; windows beyond four get no cover.
        monitors.forEachIndexed { index, monitorView ->
            when (index) {
                0 -> monitorView.setCover(pathParentMain)
                1 -> monitorView.setCover(pathParentGun)
                2 -> monitorView.setCover(pathParentZheyi)
                3 -> monitorView.setCover(pathParentYuntai)
            }
        }
    }

    val monitorCount: Int
        get() {
            // Follows the device type through createMonitors: one window for CAMERA_SINGLE and
            // unknown types, two for CAMERA_DOUBLE, three for CAMERA_THIRD and CAMERA_REAL_THIRD,
            // four for CAMERA_FOURTH.
            return monitors.size
        }

    fun setOneFullScreen() {
        // Requires currentFullScreen to be at least 1. This view stretches to its parent first;
        // window 1 lives in this view so the container is hidden, while other windows live inside
        // the container, which is then stretched too.
        updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToBottom = constraintParentId
            topToTop = constraintParentId
            startToStart = constraintParentId
            endToEnd = constraintParentId
            height = MATCH_CONSTRAINT
            dimensionRatio = null
        }
        val monitorView = monitors[currentFullScreen - 1]
        if (currentFullScreen == 1) {
            gunMonitorContainer.setVisible(false)
        } else {
            gunMonitorContainer.setVisible(true)
            changeGunFullScreen()
        }

        monitorView.setVisible(true)
        monitorView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            topToBottom = -1
            bottomToTop = -1
            startToEnd = -1
            endToStart = -1
            width = MATCH_CONSTRAINT
            height = MATCH_CONSTRAINT
            dimensionRatio = null
        }
        monitorView.scaleTransformMonitor.transFormVideo()
        monitorView.setFullMargin(currentFullScreen == 1 || currentFullScreen == 2)
        // The transform is applied again after the next layout pass, when the window has its
        // full-screen size, but only if full screen is still in force then.
        post {
            if (landscape && currentFullScreen != 0) {
                monitorView.scaleTransformMonitor.transFormVideo()
            }
        }
    }

    fun initWithDevice(
        device: NewDeviceInfo,
        playback: Boolean,
        deviceType: MYDeviceTypeEnum?
    ) {
        // The program text goes to the debug label that init hides.
        setProgram(if (device.isRtcDevice) "RTC" else "TUTK")//设备信息
        if (DeviceConfig.is4Bi3PlayRatio(device)) {//播放比例影响窗口大小
            monitorRatio = "4:3"
        }
        this.playback = playback
        this.multipleMotorsType = DeviceConfig.getSupportMultiMotorType(device)
        // These two flags are copied into windows by createMonitors, so they reach windows only if
        // deviceType is assigned after this call; they use the deviceType argument, not the
        // property.
        this.supportOldZoom = DeviceConfig.supportZoom(device) && deviceType?.isSingleCamera == true
        this.supportFakePtzControl =
            DeviceConfig.supportFakePtzControl(device) && playback.not() && deviceType?.isSingleCamera == true
        // Read lazily by each window's needShowRate, so this takes effect without rebuilding.
        this.rateVisible =
            !DeviceConfig.isElectronicZoomDevice(device) && (ControlFunctionsHelp.isMonitorShowScale() || DeviceConfig.supportZoomGunBall(
                device
            ))

    }

    val shouldShowPtz: Boolean
        get() {
            // Channel rule used throughout: channel 0 always has pan-tilt, channel 1 only for
            // multipleMotorsType 2 or 3, channel 2 only for type 3. A full-screen four-camera
            // window is judged by its channel; other full-screen windows by their index; with
            // nothing full screen, by the first or selected window's channel.
            if (isFourCamera(deviceType)) {
                if (currentFullScreen != 0) {
                    val channel = monitors[(currentFullScreen - 1)].scaleTransformMonitor
                        .channel
                    return when (channel) {
                        0 -> true
                        1 -> multipleMotorsType == 3 || multipleMotorsType == 2
                        2 -> multipleMotorsType == 3
                        else -> false
                    }
                }
            }

            if (currentFullScreen != 0) {
                return when (currentFullScreen) {
                    1 -> true
                    2 -> (multipleMotorsType == 3 || multipleMotorsType == 2)
                    // Example: with multipleMotorsType 2 and the third window full screen on a
                    // non-four-camera device, the result is false.
                    3 -> multipleMotorsType == 3
                    4 -> isFourCamera(deviceType)//四分机
                    else -> false
                }
            } else {
                val channel =
                    if (isRealTreeCamera(deviceType) || isFourCamera(deviceType)) {
                        if (landscape) {//横屏
                            monitor0channel
                        } else {//竖屏
                            selectChannel
                        }
                    } else {
                        monitor0channel
                    }

                return when (channel) {
                    0 -> true
                    1 -> multipleMotorsType == 3 || multipleMotorsType == 2
                    2 -> multipleMotorsType == 3
                    else -> false
                }
            }
        }

    /**
     * Makes showOverExposure act only on its first call for a supported device type;
     * closeOverExposure does not reset it.
     */
    private var showedOverExposure = false

    fun showOverExposure(sunExposure: Int) {
        if (showedOverExposure) {
            return
        }
        when (deviceType) {
            CAMERA_THIRD, CAMERA_REAL_THIRD -> {
                showedOverExposure = true
                // Three-camera types test bits 1, 2 and 3; e.g. 6 sets bits 1 and 2, so the first
                // two windows show the banner and the third does not.
                monitors[0].showOverExposure(decimalConversion(sunExposure, 1))
                monitors[1].showOverExposure(decimalConversion(sunExposure, 2))
                monitors[2].showOverExposure(decimalConversion(sunExposure, 3))
            }

            CAMERA_DOUBLE -> {
                showedOverExposure = true
                // CAMERA_DOUBLE compares exact values: 6 shows both windows, 2 only the first, 4
                // only the second.
                monitors[0].showOverExposure(sunExposure == 2 || sunExposure == 6)
                monitors[1].showOverExposure(sunExposure == 4 || sunExposure == 6)
            }

            CAMERA_SINGLE -> {
                showedOverExposure = true
                monitors[0].showOverExposure(sunExposure == 1)

            }

            else -> {
            }
        }

    }

    fun showBitrate(bitrate: String?) {
        // A null or empty rate hides the label.
        tvBitrate.setVisible(!bitrate.isNullOrEmpty())
        tvBitrate.text = bitrate.orEmpty()
    }

    fun showHideSmallWindow(show: Boolean) {
        gunMonitorContainer.setVisible(show)
    }

    fun showPreset(show: Boolean) {
        groupsPtz.setVisible(show)
    }

    fun showScreenPtz(show: Boolean) {
        // The two-plus-two four-camera grid is ignored; in portrait CAMERA_FOURTH the second
        // window gets the control, otherwise the first.
        if (isFourCamera(deviceType) && twoPlusTwoMode) {
            return
        }
        val view = if (isFourCamera(deviceType) && landscape.not()) {
            //多窗时默认操作
            monitors[1]
        } else {
            monitors[0]
        }

        view.showScreenPtz(show)
    }

    /**
     * 显示或隐藏缩放按钮
     */
    fun showHideZoom(visible: Boolean = false) {
        // Passing true hides the control. In landscape it shows only when the first window is on
        // channel 0, an optical zoom has been set and the view is not a four-camera grid; in
        // portrait it never shows for four-camera devices.
        var show = true
        if (landscape) {
            show = !visible && monitors[0].scaleTransformMonitor.channel == 0
                    && showOptionZoom && ((!isFourCamera(deviceType) || !twoPlusTwoMode))
        } else {
            show = showOptionZoom && (!visible && !isFourCamera(deviceType))
        }
        monitors[0].showZoomView(show, show)
    }

    /**
     * 四分机显示数字缩放
     */
    fun showHideZoomFourCamera() {
        // Applies only to CAMERA_FOURTH outside playback. The landscape grid shows zoom only on
        // the second window; the landscape single view shows it only on the first window and only
        // while that window is on channel 0; portrait shows it on the second window, with the bar
        // hidden in two-plus-two mode.
        if (deviceType == CAMERA_FOURTH && monitors.size > 1 && !playback) {
            if (landscape) {//横屏
                if (twoPlusTwoMode) {
                    monitors.forEachIndexed { index, monitorView ->
                        monitorView.showZoomView(index == 1, index == 1)
                    }
                } else {
                    val showZoom = monitors[0].scaleTransformMonitor.channel == 0
                    monitors.forEachIndexed { index, monitorView ->
                        monitorView.showZoomView(
                            showZoom && index == 0,
                            showZoom && index == 0
                        )
                    }
                    if (showZoom) {
                        monitors[0].applyZoomLayoutForSingleScreen()
                    }
                }
            } else {//竖屏
                monitors[0].showZoomView(false, false)
                monitors[1].showZoomView(true, !twoPlusTwoMode)
            }
            refreshZoomStartEndText()
        }
    }

    private fun refreshZoomStartEndText() {
        if (isFourCamera(deviceType) && monitors.size > 1) {
            val monitorView = monitors[1]
            // The range top is 5 for x5Zoom windows and 10 otherwise; e.g. optionZoomNum 5 on an
            // x5Zoom window hides the end label.
            val max = if (monitorView.x5Zoom) 5 else 10
            if (monitorView.isZoomBarVisible()) {
                monitorView.tvStart.setVisible(optionZoomNum != 1)
                monitorView.tvEnd.setVisible(optionZoomNum != max)
            } else {
                monitorView.tvStart.setVisible(false)
                monitorView.tvEnd.setVisible(false)
            }
        }
    }

    private fun showStartEndText(show: Boolean) {
        if (isFourCamera(deviceType)) {
            monitors[1].showStartEndText(show)
        }
    }

    /**
     * 四分机显示第二路的缩放控件
     */
    fun showZoomFourCamera(show: Boolean) {
        // Only CAMERA_FOURTH with at least two windows; the second window's zoom view stays on and
        // only its bar follows show.
        if (deviceType == CAMERA_FOURTH && monitors.size > 1) {
            val channel1 = monitors[1]
            channel1.showZoomView(true, show)
        }
    }

    /**
     * 多窗视图四个摄像头显示
     */
    private fun showMonitorsInFourCameras(show: Boolean) {
        // Indexes 0 to 3 directly, which holds because four-camera devices always have four
        // windows.
        if (isFourCamera(deviceType)) {
            monitors[0].setVisible(show)
            monitors[1].setVisible(show)
            monitors[2].setVisible(show)
            monitors[3].setVisible(show)
        }
    }

    /**
     * 多窗视图设备名字显示
     */
    fun showMonitorNames(show: Boolean) {
        // Window names change only for three-camera type devices; the signal label changes only
        // once setSignal has shown a signal.
        if (isTreeCamera(deviceType)) {
            monitors.forEach {
                it.setMonitorNameVisible(show)
            }
        }
        if (showSignal) {
            updateSignalPosition()
            tvSignal.setVisible(show)
        }
    }

    fun showHideZoomInMultiMonitorView() {
        // In the portrait grid the shared zoom bar is placed under the first window and visible,
        // and the windows' own zoom groups may show only while one is full screen; in every other
        // layout the shared bar is hidden and the windows' groups are allowed.
        if (landscape.not() && twoPlusTwoMode) {
            //通道缩放
            zoomsBg.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = R.id.multi_monitor1
                startToStart = constraintParentId
                endToEnd = constraintParentId
            }
            groupsZoom.visibility = VISIBLE
            tvStart.setVisible(optionZoomNum != 1)
            tvEnd.setVisible(optionZoomNum != 10)
            monitors[0].groupZoomCanShow = currentFullScreen != 0
            if (monitors.size > 1) {
                monitors[1].groupZoomCanShow = currentFullScreen != 0
            }
        } else {
            groupsZoom.visibility = GONE
            monitors[0].groupZoomCanShow = true
            if (monitors.size > 1) {
                monitors[1].groupZoomCanShow = true
            }
        }
    }

    fun setOneCancelFullScreen() {
        // Requires currentFullScreen to be at least 1. The window returns to full width with a
        // ratio-based height and loses its full-screen flag.
        updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToBottom = -1
            height = WRAP_CONTENT
        }
        val monitorView = monitors[currentFullScreen - 1]
        monitorView.setVisible(true)
        monitorView.fullScreen = false
        monitorView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = PARENT_ID
            bottomToBottom = -1
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            topToBottom = -1
            bottomToTop = -1
            startToEnd = -1
            endToStart = -1
            width = MATCH_CONSTRAINT
            height = MATCH_CONSTRAINT
            dimensionRatio = monitorRatio
        }
        // Window 1 lives in this view, so hiding the container is enough; other windows need the
        // container back at full width.
        if (currentFullScreen == 1) {//全屏预览隐藏即可
            gunMonitorContainer.setVisible(false)
        } else {
            gunMonitorContainer.setVisible(true)
            gunMonitorContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = -1
                topToTop = -1
                topToBottom = -1
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                width = MATCH_CONSTRAINT
                height = WRAP_CONTENT
                dimensionRatio = null
            }
        }
        monitorView.scaleTransformMonitor.transFormVideo()
        monitorView.setFullMargin(currentFullScreen == 1 || currentFullScreen == 2)
    }

    fun setSignal(operators: Operators?, rssi: Int?) {
        // Either argument null hides the label and stops showNewMonitorNames-style refreshes via
        // showSignal; otherwise the operator text and a level icon derived from rssi are shown.
        if (operators == null || rssi == null) {
            showSignal = false
            tvSignal.setVisible(false)
        } else {
            LogUtils.i(TAG, "信号强度: $rssi")
            showSignal = true
            updateSignalPosition()
            tvSignal.setVisible(true)
            tvSignal.setText(operators.toStringRes())
            tvSignal.setCompoundDrawablesRelativeWithIntrinsicBounds(
                getSignalLevelDrawableRes(rssi),
                0, 0, 0
            )
        }
    }

    fun setZoom(zoom: Float) {
        // The 5x range is applied before the progress.
        if (monitors.size > 1 && monitors[1].x5Zoom) {
            zoomsSeekBar?.set5xZoom()//是否可以5倍缩放 X5Zoom()
        }
        zoomsSeekBar?.setProgress(zoom)
    }

    fun setMaxRate(rate: Float) {
        monitors.forEach {
            it.scaleTransformMonitor.setMaxRate(rate)
        }
    }

    fun runAfterSurfaceReady(action: () -> Unit) {
        // Waits on the first monitor in textureView order, which for CAMERA_FOURTH is the second
        // window's.
        val monitor = textureView.firstOrNull()
        val videoView = monitor?.currentView

        when (videoView) {
            is JaVideoMonitor -> {
                waitForJaMonitorSurfaceReady(
                    monitor = videoView,
                    action = action
                )
            }

            else -> {
                if (width > 0 && height > 0) {
                    post(action)
                } else {
                    // Not laid out yet: the listener removes itself on the first layout pass so
                    // the action runs only once.
                    viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                viewTreeObserver.removeOnGlobalLayoutListener(this)
                                post(action)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Polls every 50 ms until the monitor has a size and an EGL context; after 60 retries, about 3
     * seconds, it runs the action anyway and logs a warning.
     */
    private fun waitForJaMonitorSurfaceReady(
        monitor: JaVideoMonitor,
        action: () -> Unit,
        retryCount: Int = 0
    ) {
        val isSurfaceReady = monitor.width > 0 && monitor.height > 0 && monitor.currentEglContext != null

        if (isSurfaceReady) {
            // Once ready, the action is posted rather than run inline.
            monitor.post {
                action()
            }
            return
        }

        if (retryCount >= 60) {
            LogUtils.w("MultiMonitorView", "runAfterSurfaceReady timeout, fallback run")
            post {
                action()
            }
            return
        }

        monitor.postDelayed({
            waitForJaMonitorSurfaceReady(monitor, action, retryCount + 1)
        }, 50)
    }

    fun setFakeGun2TimeSize(density: Float) {
        monitors.forEach {
            it.setSize(density)
        }
    }

    fun setFakeGun2Time(gun2TimeStr: String) {
        // Targets the window whose monitorType is 2, which only fake three-camera devices have.
        if (isFakeTreeCamera(deviceType)) {
            monitors.firstOrNull { it.monitorType == 2 }?.setTime(gun2TimeStr)
        }
    }

    fun setElectronicZoom(zoom: Float) {
        // Only the first window receives the electronic zoom.
        monitors[0].scaleTransformMonitor.setElectronicZoom(zoom)
    }

    fun setFakePTZControl(ptzCommandCode: Int) {
        monitors[0].scaleTransformMonitor.setFakePTZControl(ptzCommandCode)
    }

    /**
     * Not a pure query: when a window is full screen it replays a double tap on it through
     * onMonitorDoubleClick, whose effect depends on the device type, and returns true for any
     * non-zero index.
     */
    fun isOneFullScreen(): Boolean {
        return when (currentFullScreen) {
            0 -> false
            1 -> {
                onMonitorDoubleClick(monitors[0])
                true
            }

            2 -> {
                onMonitorDoubleClick(monitors[1])
                true
            }

            3 -> {
                onMonitorDoubleClick(monitors[2])
                true
            }

            4 -> {
                onMonitorDoubleClick(monitors[3])
                true
            }

            else -> true
        }

    }

    /**
     * 显示或隐藏新电子缩放条
     */
    fun showNewElectronicZoomBar(show: Boolean) {
        // 先触发控件的懒加载初始化
        val seekBar = newElectronicZoomSeekBar
        val zoomBar = newElectronicZoomMultipleBg
        // Group visibility follows show alone; the bar body also honors the collapsed flag.
        newElectronicZoomBarShowing = show
        newElectronicZoomGroup.setVisible(show)
        applyNewElectronicZoomCollapseState()
    }

    fun toggleNewElectronicZoomBar() {
        // Flips only the collapsed flag; visibility is recomputed from both flags.
        newElectronicZoomBarCollapsed = !newElectronicZoomBarCollapsed
        applyNewElectronicZoomCollapseState()
    }

    fun setOpticalZoom(num: Int) {
        // Marks the optical zoom as set so showHideZoom may show it.
        showOptionZoom = true
        optionZoomNum = num
        // CAMERA_FOURTH sends the step to the second window: the first flag is true in the
        // portrait list or the landscape grid, the second in portrait or the landscape grid; e.g.
        // landscape without the grid gives false for both.
        if (deviceType == CAMERA_FOURTH) {
            landscape.let {
                //竖屏多窗
                //横屏四联
                val showZoom1 =
                    (landscape.not() && twoPlusTwoMode.not()) || (landscape && twoPlusTwoMode)
                val showZoom2 = landscape.not() || (landscape && twoPlusTwoMode)
                monitors[1].setOpticalZoom(num, showZoom1, showZoom2)
            }
        } else {
            monitors[0].setOpticalZoom(num, true)
        }
    }

    private fun createGunMonitorContainer(): ConstraintLayout {
        // Inflated without a parent; the caller sets its layout params and adds it.
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_gun_monitors, null)
        return layout as ConstraintLayout
    }

    /**
     * Old windows lose their callbacks and are removed from their parents before the list is
     * cleared, so no stale window stays on screen.
     */
    private fun createMonitors(deviceType: MYDeviceTypeEnum) {
        monitors.forEach {
            it.onSingleClick = null
            it.onDoubleClick = null
            (it.parent as ViewGroup).removeView(it)
            it.wheelTouch = null
            it.onPlayClick = null
            it.scaleListener = null
            it.supportOldZoom = false
            it.onOpticalZoomSeek = null
            it.onCloseOverExposureClick = null
        }
        monitors.clear()
        // The first window carries every option: wheel relay, old zoom view and listener, fake
        // pan-tilt flag and zoom callbacks; the others get only what their device type needs.
        val monitor1 = MonitorView(context).apply {
            id = R.id.multi_monitor1
            monitorType = 0
            onSingleClick = onMonitorClick
            onDoubleClick = onMonitorDoubleClick
            wheelTouch = { control, event ->
                this@MultiMonitorView.onWheelTouch?.invoke(control, event)
            }
            onPlayClick = onMonitorPlayClick
            supportOldZoom = this@MultiMonitorView.supportOldZoom
            if (supportOldZoom) {
                val zoomView = ZoomAnimView(this.context)
                this@MultiMonitorView.zoomAnimView = zoomView
                val params = ConstraintLayout.LayoutParams(0, 0)
                params.startToStart = PARENT_ID
                params.topToTop = PARENT_ID
                params.bottomToBottom = PARENT_ID
                params.endToEnd = PARENT_ID
                // The zoom view is inserted at child index 2 of the window, filling it, and starts
                // hidden.
                addView(zoomView, 2, params)
                this@MultiMonitorView.zoomAnimView?.setVisible(false)
                scaleListener = this@MultiMonitorView.scaleListener
            }
            supportFakePtzControl = this@MultiMonitorView.supportFakePtzControl
            onOpticalZoomSeek = this@MultiMonitorView.onOpticalZoomSeek
            onZoomSeek = this@MultiMonitorView.onZoomSeek
            onShowZoomClick = this@MultiMonitorView.onShowZoomClick
            onCloseOverExposureClick = closeOverExposureClick
        }
        monitors.add(monitor1)


        when (deviceType) {
            CAMERA_DOUBLE -> {//双摄像头
                monitors.add(MonitorView(context).apply {
                    id = R.id.multi_monitor2
                    monitorType = 0
                    onSingleClick = onMonitorClick
                    onDoubleClick = onMonitorDoubleClick
                    onPlayClick = onMonitorPlayClick
                    onCloseOverExposureClick = closeOverExposureClick
                })
            }

            CAMERA_THIRD, CAMERA_REAL_THIRD -> {// 真球机 假球机 竖屏
                // Three-camera windows are named by index 0, 1 and 2; fake three-camera devices
                // also get window types 0, 1 and 2.
                monitor1.setMonitorName(findMonitorName(0, multipleMotorsType, deviceType))
                monitor1.setFullMargin(true)
                monitors.add(MonitorView(context).apply {
                    id = R.id.multi_monitor2
                    monitorType = if (isFakeTreeCamera(deviceType)) 1 else 0
                    onSingleClick = onMonitorClick
                    onDoubleClick = onMonitorDoubleClick
                    onPlayClick = onMonitorPlayClick
                    onCloseOverExposureClick = closeOverExposureClick
                    setMonitorName(findMonitorName(1, multipleMotorsType, deviceType))
                })
                monitors.add(MonitorView(context).apply {
                    id = R.id.multi_monitor3
                    monitorType = if (isFakeTreeCamera(deviceType)) 2 else 0
                    onSingleClick = onMonitorClick
                    onDoubleClick = onMonitorDoubleClick
                    onPlayClick = onMonitorPlayClick
                    onCloseOverExposureClick = closeOverExposureClick
                    setMonitorName(findMonitorName(2, multipleMotorsType, deviceType))
                })
            }

            CAMERA_FOURTH -> {//四分机
                // Four-camera names use the same index mapping that resetMonitors reapplies and
                // textureView follows: first 3, second 0, third 2, fourth 1.
                monitor1.setMonitorName(findMonitorName(3, multipleMotorsType, deviceType))
                monitor1.setFullMargin(true)

                monitors.add(MonitorView(context).apply {
                    id = R.id.multi_monitor2
                    monitorType = 0
                    onSingleClick = onMonitorClick
                    onDoubleClick = onMonitorDoubleClick
                    // Only the second four-camera window relays wheel touches; handlePtzTouch also
                    // sends the arrow touches there.
                    wheelTouch = { control, event ->
                        this@MultiMonitorView.onWheelTouch?.invoke(control, event)
                    }
                    onPlayClick = onMonitorPlayClick
                    onCloseOverExposureClick = closeOverExposureClick
                    onOpticalZoomSeek = this@MultiMonitorView.onOpticalZoomSeek
                    onZoomSeek = this@MultiMonitorView.onZoomSeek
                    onShowZoomClick = this@MultiMonitorView.onShowZoomClick
                    setMonitorName(findMonitorName(0, multipleMotorsType, deviceType))
                })
                monitors.add(MonitorView(context).apply {
                    id = R.id.multi_monitor3
                    monitorType = 0
                    onSingleClick = onMonitorClick
                    onDoubleClick = onMonitorDoubleClick
                    onPlayClick = onMonitorPlayClick
                    onCloseOverExposureClick = closeOverExposureClick
                    setMonitorName(findMonitorName(2, multipleMotorsType, deviceType))
                })
                monitors.add(MonitorView(context).apply {
                    id = R.id.multi_monitor4
                    monitorType = 0
                    onSingleClick = onMonitorClick
                    onDoubleClick = onMonitorDoubleClick
                    onPlayClick = onMonitorPlayClick
                    onCloseOverExposureClick = closeOverExposureClick
                    setMonitorName(findMonitorName(1, multipleMotorsType, deviceType))
                })

            }

            else -> {
            }
        }

        // The first window always goes directly into this view at child index 0; every other
        // window goes into the container.
        monitor1.layoutParams = createListLayoutParams()
        addView(monitor1, 0)

        if (monitorCount > 1) {
            // A container already in the inflated layout is reused; otherwise one is inflated and
            // placed below the first window.
            var gunContainer = findViewById<ConstraintLayout>(R.id.gun_monitor_container)
            if (gunContainer == null) {
                gunContainer = createGunMonitorContainer()
                gunContainer.id = R.id.gun_monitor_container
                gunContainer.layoutParams =
                    createListLayoutParams(R.id.multi_monitor1)
                        .apply {
                            height = WRAP_CONTENT
                            dimensionRatio = null
                        }
            }
            gunContainer.setBackgroundColor(resources.getColor(R.color.transparent_color))
            if (gunContainer.parent == null) {
                addView(gunContainer, 1)
            }
            // Four windows stack in the container as a list, the last one pinned to the container
            // bottom.
            if (monitorCount == 4) {
                monitors[1].apply {
                    layoutParams = createListLayoutParams()
                }.also {
                    monitors[2].apply {
                        layoutParams =
                            createListLayoutParams(
                                R.id.multi_monitor2
                            )
                    }.also {
                        monitors[3].apply {
                            layoutParams = createListLayoutParams(R.id.multi_monitor3)
                                .apply {
                                    bottomToBottom = constraintParentId
                                }
                        }.also {
                            gunContainer.addView(monitors[1], 0)
                            gunContainer.addView(monitors[2], 1)
                            gunContainer.addView(monitors[3], 2)
                        }
                    }
                }
            } else if (monitorCount != 2 && onePlusTwoMode) {
                if (monitorCount == 3) {
                    gunContainer.addView(monitors[1].apply {
                        layoutParams = createLeftRightLayoutParams().apply {
                            startToStart = PARENT_ID
                            endToStart = R.id.multi_monitor3
                            // CAMERA_REAL_THIRD windows take their height from the ratio; other
                            // three-camera types use the fixed fakeGunHeight.
                            if (deviceType == CAMERA_REAL_THIRD) {
                                height = MATCH_CONSTRAINT
                                dimensionRatio = monitorRatio
                            } else {
                                height = fakeGunHeight
                                dimensionRatio = null
                            }
                        }
                    }, 0)
                    gunContainer.addView(monitors[2].apply {
                        layoutParams = createLeftRightLayoutParams().apply {
                            endToEnd = PARENT_ID
                            startToEnd = R.id.multi_monitor2
                            if (deviceType == CAMERA_REAL_THIRD) {
                                height = MATCH_CONSTRAINT
                                dimensionRatio = monitorRatio
                            } else {
                                height = fakeGunHeight
                                dimensionRatio = null
                            }
                        }
                    }, 1)
                }
            } else {
                gunContainer.addView(monitors[1].also {
                    it.layoutParams = createListLayoutParams()
                }, 0)
                if (monitorCount == 3) {
                    gunContainer.addView(monitors[2].apply {
                        layoutParams = createListLayoutParams(
                            R.id.multi_monitor2
                        )
                    }, 1)
                }
            }
        }

        showMonitorNames(false)

        monitors.forEach {
            // The lambda reads rateVisible at each call, so later changes apply without
            // rebuilding.
            it.needShowRate = {
                rateVisible
            }
        }

    }

    val textureView: List<MYVideoMonitor>
        get() {
            // For CAMERA_FOURTH the list is reordered so its index matches the channel that
            // resetMonitors assigns; a new list is built on every read.
            return if (deviceType == CAMERA_FOURTH && monitorCount >= 4) {//四分机
                mutableListOf(
                    monitors[1].scaleTransformMonitor,
                    monitors[3].scaleTransformMonitor,
                    monitors[2].scaleTransformMonitor,
                    monitors[0].scaleTransformMonitor
                )
            } else {
                monitors.map { it.scaleTransformMonitor }.toMutableList()
            }
        }

    fun setProgram(program: String) {
        tvDeviceType.text = program
    }

    /**
     * Looked up on every access rather than cached.
     */
    val ptzPositionView: SmallPtzPositionView
        get() = findViewById<SmallPtzPositionView>(R.id.ptz_position_view)

    // 四分机云台控制
    private fun handlePtzTouch(v: View?, event: MotionEvent): Boolean {
        // Maps the four arrow views to directions and forwards them through the second window's
        // wheel relay; it returns true in every case, so these touches are consumed for every
        // device type.
        if (isFourCamera(deviceType)) {
            //四分机单独云台控制指令
            //转向
            val touchEvent = when (v?.id) {
                R.id.imgs_ptz_top -> MYPtzControlEnum.TOP
                R.id.imgs_ptz_left -> MYPtzControlEnum.LEFT
                R.id.imgs_ptz_bottom -> MYPtzControlEnum.BOTTOM
                R.id.imgs_ptz_right -> MYPtzControlEnum.RIGHT
                else -> null
            }
            if (touchEvent != null) {
                monitors.getOrNull(1)?.wheelTouch?.invoke(touchEvent, event)
            }
        }
        return true
    }

    fun getBallLocation(location: IntArray): Int {
        (if (isFourCamera(deviceType)) {
            // The second window holds the pan-tilt for CAMERA_FOURTH; location receives its screen
            // coordinates and the window height is returned.
            monitors[1]
        } else {
            monitors[0]
        }).let {
            it.getLocationOnScreen(location)
            return it.height
        }
    }

    init {
        // The layout editor gets only the background, so none of the windows are built there.
        if (isInEditMode) {
            setBackgroundResource(R.color.color_000000)
        } else {
            View.inflate(context, R.layout.layout_multi_monitor_view, this)
            setBackgroundResource(R.color.color_000000)

            context.obtainStyledAttributes(
                attrs,
                R.styleable.MultiMonitorView,
                defStyleAttr,
                0
            ).apply {
                // 布局属性中的设备类型
                val deviceType = when (getInt(0, 0)) {
                    // Attribute values map 1 to CAMERA_DOUBLE, 2 and 3 to CAMERA_THIRD, 4 to
                    // CAMERA_FOURTH and anything else to CAMERA_SINGLE.
                    1 -> CAMERA_DOUBLE

                    2, 3 -> CAMERA_THIRD

                    4 -> CAMERA_FOURTH

                    else -> CAMERA_SINGLE
                }
                // This assignment builds the initial windows through createMonitors.
                this@MultiMonitorView.deviceType = deviceType
                recycle()

            }
            tvDeviceType.setVisible(false)
            // Reading the lazy property attaches the shared zoom bar's seek listener.
            val zoomsBar = zoomsSeekBar
            // The OSD logo follows the OEM flag; updateSignalPosition reads its visibility for the
            // landscape margin.
            ivOsd.setVisible(ControlFunctionsHelp.isSupportLiveLogoOem())
            listOf(
                R.id.imgs_ptz_top,
                R.id.imgs_ptz_bottom,
                R.id.imgs_ptz_left,
                R.id.imgs_ptz_right
            ).forEach {
                // A nullable lookup, so only the arrow views present in the layout get the touch
                // listener.
                findViewById<View?>(it)?.setOnTouchListener { v, event ->
                    handlePtzTouch(v, event)
                }
            }
        }
    }

    /**
     * A getter with no backing field, so init can use it before this declaration; each read
     * returns a new wrapper that looks up onCloseOverExposureClick at call time.
     */
    private val closeOverExposureClick: () -> Unit
        get() = {
            onCloseOverExposureClick?.invoke()
        }
}
