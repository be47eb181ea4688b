/*
 * Builds and lays out up to three MonitorView video panes, named ball, gun 1 and gun 2, inside one
 * ConstraintLayout. It moves them between three layouts: inline, full screen with a draggable
 * small window, and a state where one pane is enlarged. Setting deviceType tears down and rebuilds
 * the panes through createMonitorView, and setting fullScreen re-runs setFullScreen, which calls
 * gunChangeSmall and switchOnePlusTwoMode to rewrite layout params. Stream IDs are swapped between
 * the ball pane and a gun pane so the chosen feed shows in the large ball pane; setFullScreen and
 * resetVideoMonitor restore the defaults, and recoverStream swaps again. Most public methods fan a
 * call out to every pane that exists, and setMonitorCreated must be called after each rebuild
 * because click, double-click and capture listeners are wired only there.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.basic.component.ActivityManager
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.common.config.PathConfig
import com.belvirex.common.util.MyBitmapUtil
import com.belvirex.common.util.ScreenUtils
import com.belvirex.jp2p.getJaVideoMonitor
import com.belvirex.jp2p.switchRtcCameraType
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.qiaoanzhilian.ComponentManager
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout
import com.belvirex.qiaoanzhilian.ui.activity.view.MonitorView
import com.belvirex.sdk.logger.LogUtils
import com.qmuiteam.qmui.kotlin.constraintParentId

/**
 * A deviceType of 0 creates only the ball pane, 1 adds gun 1 below it, 2 and 4 add both guns, and
 * any other value leaves all three pane fields null. Panes carry the fixed IDs multi_monitor1 to
 * multi_monitor3, which sibling layout params refer to, so those IDs must stay unique within this
 * view.
 */
@SuppressLint("UseKtx")
class MultiMonitorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Log tag used by showOverExposure.
     */
    private val TAG = "MultiMonitorView"

    /**
     * The setter stores the value first and then rebuilds every pane, so each assignment, even of
     * the same value, discards the old MonitorView objects and their state. Value 4 also makes gun
     * 2 default to stream 1, like gun 1, and turns on fakeThreeMode for both guns.
     */
    var deviceType = 0
        set(value) {
            field = value
            createMonitorView()
        }

    /**
     * Height of this whole view, captured on a type 4 double-click; setFullScreen gives it to the
     * enlarged gun pane when leaving full screen, so that pane fills the space the three panes
     * used.
     */
    private var currentMonitorHeight = 0
    /**
     * Every assignment reruns setFullScreen, even with an unchanged value, and a false assignment
     * resets stream IDs to their defaults.
     */
    var fullScreen: Boolean = false
        set(value) {
            field = value
            setFullScreen()
        }

    /**
     * Chooses side-by-side (true) or stacked gun panes for types 2 and 4. Assigning it directly
     * changes no layout; createMonitorView reads it while building, and switchOnePlusTwoMode sets
     * it and relayouts. onDoubleClick does nothing while it is false.
     */
    var onePlusTwoMode: Boolean = false

    /**
     * Replaced with new objects on every rebuild and set to null by clearMonitor, so references
     * kept across deviceType changes point at detached panes.
     */
    var cameraBallMonitor: MonitorView? = null
    var cameraGun1Monitor: MonitorView? = null
    var cameraGun2Monitor: MonitorView? = null

    /**
     * Stretches the view to all four edges of this layout: height 0 between top and bottom
     * constraints lets ConstraintLayout size it, and the ratio and topToBottom link are cleared so
     * they no longer fix its height or place it below the ball pane. Null is ignored; the view
     * must already hold ConstraintLayout params or the cast throws.
     */
    private fun changeFullScreen(view: View?) {
        if (view == null)   return
        val params = view.layoutParams as LayoutParams
        params.bottomToBottom = constraintParentId
        params.topToBottom = View.NO_ID
        params.height = 0
        params.startToStart = constraintParentId
        params.endToEnd = constraintParentId
        params.topToTop = constraintParentId
        params.dimensionRatio = null
        view.layoutParams = params
    }

    /**
     * One dp as whole pixels, used for the white gaps around small gun panes.
     */
    val whiteMargin by lazy { resources.getDimensionPixelSize(R.dimen.dp_1) }

    /**
     * Created once and kept across rebuilds; createMonitorView re-adds it to this layout each
     * time, so its old children have to be removed first.
     */
    private val gunMonitorContainer: ConfigurableFrameLayout by lazy { ConfigurableFrameLayout(context) }

    /**
     * The holder's children are removed only when the new deviceType is above 0, since the setter
     * assigns the field before this runs; the holder itself is already detached by removeAllViews
     * in createMonitorView.
     */
    private fun clearMonitor() {
        if (deviceType > 0) {
            gunMonitorContainer.removeAllViews()
        }
        cameraBallMonitor = null
        cameraGun1Monitor = null
        cameraGun2Monitor = null
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Width 0 with start and end constraints spans this layout; height -2 is WRAP_CONTENT, and the
     * top is tied below the ball pane so the gun holder sits right under it.
     */
    private fun createGunContainerLayoutParams() = LayoutParams(0, -2).apply {
        startToStart = constraintParentId
        endToEnd = constraintParentId
        topToBottom = R.id.multi_monitor1
    }

    /**
     * Both sizes are 0 so ConstraintLayout derives them: width from the start and end links,
     * height from dimensionRatio. With monitorRatio "16:9" and a 1080 px wide parent, the ball
     * pane is about 608 px high.
     */
    private fun createDefaultMonitorLayoutParams() = LayoutParams(0, 0).apply {
        startToStart = constraintParentId
        endToEnd = constraintParentId
        topToTop = constraintParentId
        dimensionRatio = monitorRatio
    }

    /**
     * Height of each gun pane in side-by-side mode. For type 4 it is 83% of videoWindowHeight,
     * e.g. 607 gives 503; otherwise it is half the screen width at 16:9, e.g. 1080 / 2 * 9 / 16 =
     * 303 in integer math.
     */
    private fun getGunHeight() = if (deviceType == 4) (videoWindowHeight * 0.83).toInt() else ScreenUtils.getScreenWidth(context) / 2 * 9 / 16

    /**
     * With small true it shrinks the gun panes into a window at the right of the full-screen
     * layout; with false it puts them back under the ball pane. Child 0 of the holder is gun 1
     * itself for type 1 and the inner ConstraintLayout for types 2 and 4, so smallMonitorContainer
     * is a different view per type.
     */
    private fun gunChangeSmall(small: Boolean) {
        val smallMonitorContainer = gunMonitorContainer.getChildAt(0)
        // One third of the stored width sets the small height and the width follows at 16:9: with
        // mWidth 1080, smallWidth is 360 and each small pane is 640 by 360.
        val smallWidth = ComponentManager.mWidth / 3
        if (small) {
            cameraGun1Monitor?.ivChangeSmall?.setVisible(true)
            //将小屏的位置重设
            when (deviceType) {
                // In type 1, gun 1 is the holder's child, so resizing it sizes the window. Its
                // left margin, mHeight minus its width, pushes it to the right edge, using mHeight
                // as the horizontal extent: with mHeight 2340 the margin is 1700.
                1 -> {
                    cameraGun1Monitor?.let {
                        val params = it.layoutParams as RelativeLayout.LayoutParams
                        params.height = smallWidth
                        params.width = smallWidth * 16 / 9
                        // With the four ALIGN_PARENT rules removed, only the margin places the
                        // pane.
                        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        params.setMargins(ComponentManager.mHeight.minus(params.width), 0, 0, 0)
                        it.layoutParams = params
                    }
                }
                // Both guns get fixed sizes and are chained side by side, gun 1 ending at gun 2's
                // start and gun 2 starting at gun 1's end. Each has a whiteMargin outer gap and
                // half a margin at the middle, giving a full whiteMargin between them.
                2, 4 -> {
                    cameraGun1Monitor?.let {
                        val layoutParams = it.layoutParams as LayoutParams
                        layoutParams.apply {
                            width = smallWidth * 16 / 9
                            height = smallWidth
                            // The ratio and bottom link are cleared so the fixed width and height
                            // decide the size.
                            dimensionRatio = null
                            bottomToBottom = LayoutParams.UNSET
                            topToTop = constraintParentId
                            startToStart = constraintParentId
                            endToStart = R.id.multi_monitor3
                            setMargins(whiteMargin, whiteMargin, whiteMargin / 2, whiteMargin)
                        }
                        it.layoutParams = layoutParams
                    }
                    cameraGun2Monitor?.let {
                        val layoutParams = it.layoutParams as LayoutParams
                        layoutParams.apply {
                            width = smallWidth * 16 / 9
                            height = smallWidth
                            dimensionRatio = null
                            endToEnd = constraintParentId
                            bottomToBottom = LayoutParams.UNSET
                            topToBottom = LayoutParams.UNSET
                            startToStart = LayoutParams.UNSET
                            topToTop = constraintParentId
                            startToEnd = R.id.multi_monitor2
                            setMargins(whiteMargin / 2, whiteMargin, whiteMargin, whiteMargin)
                        }
                        it.layoutParams = layoutParams
                    }
                    // The inner container is sized for both panes plus three gaps: with smallWidth
                    // 360 and a 1 px margin it is 360 * 16 * 2 / 9 + 3 = 1283 wide and 362 high. A
                    // left margin of app screen width minus that width places it at the right
                    // edge.
                    val containerParams = smallMonitorContainer.layoutParams as RelativeLayout.LayoutParams
                    containerParams.apply {
                        width = smallWidth * 16 * 2 / 9 + whiteMargin * 3
                        height = smallWidth + whiteMargin * 2
                        removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                        removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        setMargins(ScreenUtils.getAppScreenWidth(context) - width, 0, 0, 0)
                    }
                    smallMonitorContainer.layoutParams = containerParams
                }
            }

        } else {
            // Undoes any hiding done through showHideSmallWindow(false), so the restored layout
            // shows the gun panes.
            smallMonitorContainer.setVisible(true)
            //将小屏的位置恢复原状
            cameraGun1Monitor?.ivChangeSmall?.setVisible(false)
            when (deviceType) {
                // Type 1 gun 1 returns to full width and videoWindowHeight; a null params object
                // is assigned back as it is.
                1 -> {
                    cameraGun1Monitor?.let {
                        val params = it.layoutParams as RelativeLayout.LayoutParams?
                        if (params != null) {
                            params.height = videoWindowHeight
                            params.width = -1
                        }
                        it.layoutParams = params
                    }
                }
                // Re-applying the current mode rewrites sizes, constraints and margins of both
                // guns, which also removes the small sizes and whiteMargin gaps set above.
                2, 4 -> {
                    switchOnePlusTwoMode(onePlusTwoMode)
                }
            }
            // For type 1 this is gun 1 again, so its height is set to videoWindowHeight a second
            // time; for types 2 and 4 the inner container wraps its panes at full width. Margins
            // go back to zero to drop the right-edge offset.
            val containerParams = smallMonitorContainer.layoutParams as RelativeLayout.LayoutParams
            containerParams.apply {
                height = if (deviceType == 1) videoWindowHeight else -2
                width = -1
                removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                setMargins(0, 0, 0, 0)
            }
            smallMonitorContainer.layoutParams = containerParams

            // The holder stops being draggable and is anchored under the ball pane again,
            // unsetting the top and bottom parent links that changeFullScreen added.
            gunMonitorContainer.setEnableDrag(false)
            val gunMonitorContainerParams = gunMonitorContainer.layoutParams as LayoutParams
            gunMonitorContainerParams.apply {
                topToTop = LayoutParams.UNSET
                width = 0
                height = -2
                startToStart = constraintParentId
                endToEnd = constraintParentId
                topToBottom = R.id.multi_monitor1
                bottomToBottom = LayoutParams.UNSET
            }
            gunMonitorContainer.layoutParams = gunMonitorContainerParams
        }
    }

    /**
     * All children are removed and the fields cleared before new panes are made, so old and new
     * panes with the same IDs never share the layout. supportZoom and onOpticalZoomSeek are read
     * here, so changing those fields later has no effect until the next rebuild.
     */
    private fun createMonitorView() {
        removeAllViews()
        clearMonitor()
        when(deviceType) {
            0 -> {
                cameraBallMonitor = MonitorView(context).apply {
                    id = R.id.multi_monitor1
                }
                addView(cameraBallMonitor, createDefaultMonitorLayoutParams())
            }
            1 -> {
                cameraBallMonitor = MonitorView(context).apply {
                    id = R.id.multi_monitor1
                }
                addView(cameraBallMonitor, createDefaultMonitorLayoutParams())
                addView(gunMonitorContainer, createGunContainerLayoutParams())

                cameraGun1Monitor = MonitorView(context).apply {
                    id = R.id.multi_monitor2
                }
                // Gun 1 spans the holder's width at a fixed videoWindowHeight; type 1 uses no
                // inner container.
                gunMonitorContainer.addView(cameraGun1Monitor, RelativeLayout.LayoutParams(-1,videoWindowHeight))
            }
            2, 4 -> {
                cameraBallMonitor = MonitorView(context).apply {
                    id = R.id.multi_monitor1
                }
                addView(cameraBallMonitor, createDefaultMonitorLayoutParams())

                cameraGun1Monitor = MonitorView(context).apply {
                    id = R.id.multi_monitor2
                }

                cameraGun2Monitor = MonitorView(context).apply {
                    id = R.id.multi_monitor3
                }

                // Types 2 and 4 nest the guns in a white inner container inside the holder, so the
                // white shows through the gaps between small panes.
                val gunInnerContainer = ConstraintLayout(context).apply {
                    id = R.id.gun_monitor_inner_container
                    setBackgroundResource(R.color.white)
                }
                // Side by side: both widths are 0 and each pane is linked to the other's edge,
                // forming a chain that splits the width, with getGunHeight as the height.
                if(onePlusTwoMode) {
                    gunInnerContainer.addView(cameraGun1Monitor, LayoutParams(0, getGunHeight()).apply {
                        topToTop= constraintParentId
                        startToStart = constraintParentId
                        endToStart = R.id.multi_monitor3
                    })
                    gunInnerContainer.addView(cameraGun2Monitor, LayoutParams(0, getGunHeight()).apply {
                        topToTop= constraintParentId
                        endToEnd = constraintParentId
                        startToEnd = R.id.multi_monitor2
                    })
                }else {
                    // Stacked: each gun spans the width at videoWindowHeight, with gun 2 placed
                    // under gun 1.
                    gunInnerContainer.addView(cameraGun1Monitor, LayoutParams(0, videoWindowHeight).apply {
                        topToTop= constraintParentId
                        startToStart = constraintParentId
                        endToEnd = constraintParentId
                    })
                    gunInnerContainer.addView(cameraGun2Monitor, LayoutParams(0, videoWindowHeight).apply {
                        topToBottom= R.id.multi_monitor2
                        startToStart = constraintParentId
                        endToEnd = constraintParentId
                    })
                }
                gunMonitorContainer.addView(gunInnerContainer, RelativeLayout.LayoutParams(-1,-2))
                addView(gunMonitorContainer, createGunContainerLayoutParams())

                // Only types 2 and 4 label the panes and give the ball pane its full margin here;
                // fakeThreeMode is on only for type 4.
                cameraBallMonitor?.setMonitorName(R.string.camera_ball_string)
                cameraGun1Monitor?.setMonitorName(R.string.camera_gun1_string)
                cameraGun2Monitor?.setMonitorName(R.string.camera_gun2_string)
                cameraBallMonitor?.setFullMargin(true)
                cameraGun1Monitor?.videoMonitor?.fakeThreeMode = deviceType == 4
                cameraGun2Monitor?.videoMonitor?.fakeThreeMode = deviceType == 4
            }
        }
        // Runs for every type; for a type that creates no panes the null checks skip each call.
        cameraBallMonitor?.videoMonitor?.resetMatrix()
        cameraGun1Monitor?.videoMonitor?.resetMatrix()
        cameraGun2Monitor?.videoMonitor?.resetMatrix()
        cameraBallMonitor?.onOpticalZoomSeek = onOpticalZoomSeek
        cameraBallMonitor?.showZoomView(supportZoom)
        // One handler is shared by all three panes. The dialog gets two callbacks: one saves the
        // current time under "new_over_exposure" and then hides the warning on all panes, the
        // other only hides it.
        cameraBallMonitor?.onKnowClick = {
            DialogHelper.commonDialog(
                ActivityManager.getInstance().topActivity,
                ResUtils.getString(R.string.str_today_overexposure),
                "",
                ResUtils.getString(R.string.continue_reminding),
                ResUtils.getString(R.string.not_reminding_anymore),
                false, {
                    SharedPrefsManager.putLong(
                        "new_over_exposure",
                        System.currentTimeMillis()
                    )
                    showOverExposure(false)
                }, {
                    showOverExposure(false)
                }
            ).show()
        }
        cameraGun1Monitor?.onKnowClick = cameraBallMonitor?.onKnowClick
        cameraGun2Monitor?.onKnowClick = cameraBallMonitor?.onKnowClick
    }

    // 0: no single monitor enlarged, 1: ball, 2: gun 1, 3: gun 2
    var currentFullScreen = 0

    /**
     * Toggles one pane between normal and enlarged size. It works only for type 4 in side-by-side
     * mode outside full screen, and does nothing before layout (height 0) or for a null pane. From
     * state 0 the tapped pane is enlarged; from any other state the enlarged pane is restored
     * whichever pane was tapped, and onSingleFullScreenChange gets the new state.
     */
    private fun onDoubleClick(monitorView: MonitorView?) {
        if (!onePlusTwoMode || fullScreen) {
            return
        }else if(this.height == 0) {
            return
        }else if(monitorView == null) {
            return
        }
        if (deviceType == 4) {
            // Saved for setFullScreen, which gives this height back to the enlarged gun after full
            // screen.
            currentMonitorHeight = this.height
            when(currentFullScreen) {
                0 -> {
                    when(monitorView) {
                        // Enlarging the ball pane only hides the gun holder; the ball pane keeps
                        // its ratio-based size.
                        cameraBallMonitor -> {
                            gunMonitorContainer.setVisible(false)
                            currentFullScreen = 1
                        }
                        // A gun is enlarged by hiding the other two panes and doubling its height,
                        // e.g. 503 px to 1006, with the full margin and a matrix reset for the new
                        // size.
                        cameraGun1Monitor -> {
                            cameraBallMonitor?.setVisible(false)
                            cameraGun2Monitor?.setVisible(false)
                            cameraGun1Monitor?.layoutParams = cameraGun1Monitor?.layoutParams?.apply { height = getGunHeight().times(2) }
                            cameraGun1Monitor?.setFullMargin(true)
                            cameraGun1Monitor?.videoMonitor?.resetMatrix()
                            currentFullScreen = 2
                        }
                        cameraGun2Monitor -> {
                            cameraBallMonitor?.setVisible(false)
                            cameraGun1Monitor?.setVisible(false)
                            cameraGun2Monitor?.layoutParams = cameraGun2Monitor?.layoutParams?.apply { height = getGunHeight().times(2) }
                            cameraGun2Monitor?.setFullMargin(true)
                            cameraGun2Monitor?.videoMonitor?.resetMatrix()
                            currentFullScreen = 3
                        }
                    }
                    // If the tapped view matches none of the three panes, the state stays 0 and 0
                    // is reported.
                    onSingleFullScreenChange?.invoke(currentFullScreen)
                }
                1 -> {
                    gunMonitorContainer.setVisible(true)
                    currentFullScreen = 0
                    onSingleFullScreenChange?.invoke(currentFullScreen)
                }
                2 -> {
                    cameraBallMonitor?.setVisible(true)
                    cameraGun2Monitor?.setVisible(true)
                    cameraGun1Monitor?.layoutParams = cameraGun1Monitor?.layoutParams?.apply { height = getGunHeight() }
                    cameraGun1Monitor?.videoMonitor?.resetMatrix()
                    cameraGun1Monitor?.setFullMargin(false)
                    currentFullScreen = 0
                    onSingleFullScreenChange?.invoke(currentFullScreen)
                }
                3 -> {
                    cameraBallMonitor?.setVisible(true)
                    cameraGun1Monitor?.setVisible(true)
                    cameraGun2Monitor?.layoutParams = cameraGun2Monitor?.layoutParams?.apply { height = getGunHeight() }
                    cameraGun2Monitor?.videoMonitor?.resetMatrix()
                    cameraGun2Monitor?.setFullMargin(false)
                    currentFullScreen = 0
                    onSingleFullScreenChange?.invoke(currentFullScreen)
                }
                else -> onSingleFullScreenChange?.invoke(currentFullScreen)
            }

        }
    }

    /**
     * Runs only for an enlarged pane while in full screen. For gun 1 or gun 2 it swaps stream IDs
     * with the ball pane: with ball on 0 and gun 1 on 1, they end as 1 and 0. Unlike switchGun1
     * and switchGun2, it checks no readiness and swaps neither names nor monitor types.
     */
    private fun recoverStream() {
        if (currentFullScreen == 0 || !fullScreen) {
            return
        }
        if (currentFullScreen == 2) {
            val gun1Stream = cameraGun1Monitor?.videoMonitor?.streamId
            val ballStream = cameraBallMonitor?.videoMonitor?.streamId
            // A missing stream falls back to that pane's default: 0 for ball, 1 for gun 1.
            cameraBallMonitor?.videoMonitor?.streamId = gun1Stream ?: 0
            cameraGun1Monitor?.videoMonitor?.streamId = ballStream ?: 1
        }

        if (currentFullScreen == 3) {
            val gun2Stream = cameraGun2Monitor?.videoMonitor?.streamId
            val ballStream = cameraBallMonitor?.videoMonitor?.streamId
            cameraBallMonitor?.videoMonitor?.streamId = gun2Stream ?: 0
            // Gun 2 falls back to 1 for type 4, the same stream as gun 1, and to 2 otherwise.
            cameraGun2Monitor?.videoMonitor?.streamId = ballStream ?: if (deviceType == 4) 1 else 2
        }
    }

    /**
     * count picks how many gun covers are loaded: 0 loads only the ball cover, 1 adds gun 1, 2 or
     * more adds gun 2. Each cover is read from a per-device snapshot path at the stored screen
     * size and set on its pane when the listener gets the bitmap. setCover2Show passes the device
     * type as count, so type 4 loads all three.
     */
    private fun setCover(count: Int, deviceName: String) {
        showCover(true)
        val snapshotPath = PathConfig.getMainSnapshotParentPath(deviceName)
        val gun1SnapshotPath = PathConfig.getGunMainSnapshotParentPath(deviceName)
        val gun2SnapshotPath = PathConfig.getGunMainSnapshotParentPath2(deviceName)
        val screenW = ComponentManager.mWidth
        val screenH = ComponentManager.mHeight
        MyBitmapUtil.getItemBg(snapshotPath, screenW, screenH, object : MyBitmapUtil.HeadPathListener {
            // A null bitmap is handed to the pane as it is.
            override fun getHeadBitmap(bitmap: Bitmap?) {
                super.getHeadBitmap(bitmap)
                cameraBallMonitor?.setCover(bitmap)
            }

            override fun getHeadPath(headPath: String?) {
                super.getHeadPath(headPath)
            }
        })
        if (count >= 1) {
            MyBitmapUtil.getItemBg(gun1SnapshotPath, screenW, screenH, object : MyBitmapUtil.HeadPathListener {
                override fun getHeadBitmap(bitmap: Bitmap?) {
                    super.getHeadBitmap(bitmap)
                    cameraGun1Monitor?.setCover(bitmap)
                }

                override fun getHeadPath(headPath: String?) {
                    super.getHeadPath(headPath)
                }
            })
        }

        if (count >= 2) {
            MyBitmapUtil.getItemBg(gun2SnapshotPath, screenW, screenH, object : MyBitmapUtil.HeadPathListener {
                override fun getHeadBitmap(bitmap: Bitmap?) {
                    super.getHeadBitmap(bitmap)
                    cameraGun2Monitor?.setCover(bitmap)
                }

                override fun getHeadPath(headPath: String?) {
                    super.getHeadPath(headPath)
                }
            })
        }
    }

    /**
     * Matrices are reset first because every branch changes pane sizes. The ball pane gets the
     * full margin in full screen or whenever deviceType is at least 1.
     */
    private fun setFullScreen() {
        cameraBallMonitor?.videoMonitor?.resetMatrix()
        cameraGun1Monitor?.videoMonitor?.resetMatrix()
        cameraGun2Monitor?.videoMonitor?.resetMatrix()
        cameraBallMonitor?.setFullMargin(fullScreen || deviceType >= 1)
        if (fullScreen) {
            closeOverExposure()
            // In full screen this view stretches to its parent's bottom, the ball pane fills it,
            // and the gun holder fills it too while its child shrinks to a draggable small window.
            layoutParams = (layoutParams as LayoutParams).apply {
                height = 0
                bottomToBottom = constraintParentId
            }
            changeFullScreen(cameraBallMonitor)
            if (deviceType > 0) {
                changeFullScreen(gunMonitorContainer)
                gunChangeSmall(true)
                gunMonitorContainer.setEnableDrag(true)
            }
        } else {
            // Leaving full screen restores the default stream IDs, and for type 4 the default
            // monitor types 0, 6 and 7 and the default names, undoing any swap from switchGun1 or
            // switchGun2.
            cameraBallMonitor?.videoMonitor?.streamId = 0
            cameraGun1Monitor?.videoMonitor?.streamId = 1
            cameraGun2Monitor?.videoMonitor?.streamId = if (deviceType == 4) 1 else 2
            if (deviceType == 4) {
                cameraBallMonitor?.setMonitorType(0)
                cameraGun1Monitor?.setMonitorType(6)
                cameraGun2Monitor?.setMonitorType(7)
                cameraBallMonitor?.setMonitorName(R.string.camera_ball_string)
                cameraGun1Monitor?.setMonitorName(R.string.camera_gun1_string)
                cameraGun2Monitor?.setMonitorName(R.string.camera_gun2_string)
            }
            // This view wraps its content again and the ball pane returns to its ratio-based size
            // at the top.
            layoutParams = (layoutParams as LayoutParams).apply {
                height = -2
                bottomToBottom = LayoutParams.UNSET
            }
            cameraBallMonitor?.let {
                val params = it.layoutParams as LayoutParams
                params.apply {
                    topToTop = constraintParentId
                    startToStart = constraintParentId
                    endToEnd = constraintParentId
                    dimensionRatio = monitorRatio
                    bottomToBottom = LayoutParams.UNSET
                }
                it.layoutParams = params
            }
            if (deviceType > 0) {
                gunChangeSmall(false)
            }
        }
        // Re-applies an enlarged-pane state after the general layout. In full screen the small
        // window is hidden and an enlarged gun's stream is moved into the ball pane, which fills
        // the screen. Outside full screen the enlarged gun gets back the height saved in
        // currentMonitorHeight; this must come after gunChangeSmall(false), whose
        // switchOnePlusTwoMode call resets gun heights.
        if (currentFullScreen != 0) {
            if (fullScreen) {
                when(currentFullScreen) {
                    1 -> {
                        gunMonitorContainer.setVisible(false)
                    }
                    2 -> {
                        gunMonitorContainer.setVisible(false)
                        cameraBallMonitor?.setVisible(true)
                        switchGun1()
                    }
                    3 -> {
                        gunMonitorContainer.setVisible(false)
                        cameraBallMonitor?.setVisible(true)
                        switchGun2()
                    }
                }
            }else {
                when(currentFullScreen) {
                    1 -> {
                        gunMonitorContainer.setVisible(false)
                    }
                    2 -> {
                        gunMonitorContainer.setVisible(true)
                        cameraBallMonitor?.setVisible(false)
                        cameraGun2Monitor?.setVisible(false)
                        cameraGun1Monitor?.layoutParams= cameraGun1Monitor?.layoutParams?.apply { height = currentMonitorHeight }
                    }
                    3 -> {
                        gunMonitorContainer.setVisible(true)
                        cameraBallMonitor?.setVisible(false)
                        cameraGun1Monitor?.setVisible(false)
                        cameraGun2Monitor?.layoutParams= cameraGun2Monitor?.layoutParams?.apply { height = currentMonitorHeight }
                    }
                }
            }
        }
    }

    /**
     * Height of a full-width pane at monitorRatio, computed once on first use: "16:9" with mWidth
     * 1080 gives 1080 * 9 / 16 = 607. Later monitorRatio changes do not affect it, and when
     * deviceType from XML is 1, 2 or 4 the first use happens during init with the default ratio. A
     * ratio that is not two integers around a colon, or has width 0, throws and falls back to
     * screen width * 9 / 16.
     */
    private val videoWindowHeight: Int by lazy {
        try {
            val ratio = monitorRatio.split(":")
            val height = ratio[1].toInt()
            val width = ratio[0].toInt()
            ComponentManager.mWidth * height / width
        } catch (e: Exception) {
            e.printStackTrace()
            ScreenUtils.getScreenWidth(context) *9/16
        }
    }

    /**
     * Each capture callback runs and clears a pending one-shot handler, and uses the persistent
     * handler only when none is pending: after snapShotGun1ForResult, the next gun 1 capture goes
     * only to its block and later ones to onGun1Captured. Single taps go to onScreenClick and
     * double taps to onDoubleClick with the tapped pane.
     */
    private fun setListener() {
        cameraBallMonitor?.onCaptured = {
            onSingleBallCaptured?.let { block -> block(it); onSingleBallCaptured = null } ?: onBallCaptured?.invoke(it)
        }
        cameraGun1Monitor?.onCaptured = {
            onSingleGun1Captured?.let { block -> block(it); onSingleGun1Captured = null } ?: onGun1Captured?.invoke(it)
        }
        cameraGun2Monitor?.onCaptured = {
            onSingleGun2Captured?.let { block -> block(it); onSingleGun2Captured = null } ?: onGun2Captured?.invoke(it)
        }
        cameraBallMonitor?.setMonitorClickListener { onScreenClick?.invoke() }
        cameraGun1Monitor?.setMonitorClickListener { onScreenClick?.invoke() }
        cameraGun2Monitor?.setMonitorClickListener { onScreenClick?.invoke() }

        cameraBallMonitor?.setDoubleClickListener { onDoubleClick(cameraBallMonitor) }
        cameraGun1Monitor?.setDoubleClickListener { onDoubleClick(cameraGun1Monitor) }
        cameraGun2Monitor?.setDoubleClickListener { onDoubleClick(cameraGun2Monitor) }
    }

    var supportZoom: Boolean = false
    /**
     * Receives the new enlarged-pane state, 0 to 3, after each double-click toggle.
     */
    var onSingleFullScreenChange: ((Int) -> Unit)? = null
    /**
     * Receives isBallStream() after a switchGun1 or switchGun2 swap.
     */
    var onMonitorStreamIdChange: ((Boolean) -> Unit)? = null
    var onHideSmallWindow: (() -> Unit)? = null
    var onScreenClick: (() -> Unit)? = null
    /**
     * Handed to the ball pane when it is built.
     */
    var onOpticalZoomSeek: ((Int) -> Unit)? = null

    /**
     * Width and height as "W:H"; used as the ball pane's dimensionRatio and to derive
     * videoWindowHeight.
     */
    var monitorRatio: String = "16:9"

    /**
     * Persistent capture handlers; a pending one-shot handler takes precedence for a single
     * capture.
     */
    var onBallCaptured: ((Bitmap) -> Unit)? = null
    var onGun1Captured: ((Bitmap) -> Unit)? = null
    var onGun2Captured: ((Bitmap) -> Unit)? = null

    /**
     * One-shot handlers set by the snapshot ForResult methods and cleared after one use.
     */
    private var onSingleBallCaptured: ((Bitmap) -> Unit)? = null
    private var onSingleGun1Captured: ((Bitmap) -> Unit)? = null
    private var onSingleGun2Captured: ((Bitmap) -> Unit)? = null

    /**
     * The ball pane is counted without a check, so the result is at least 1: type 1 gives 2, types
     * 2 and 4 give 3, and a type that builds no panes still gives 1.
     */
    val monitorCount: Int
        get() {
            val count = if (cameraGun1Monitor != null) 2 else 1
            return if (cameraGun2Monitor != null) count + 1 else count
        }

    /**
     * Reads deviceType from attribute index 0 of the styleable, default 0; the assignment runs the
     * setter, so the panes are built here. Taps on this layout itself also go to onScreenClick.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MultiMonitorView, defStyleAttr, 0)
        deviceType = array.getInt(0, 0)
        array.recycle()
        setOnClickListener { onScreenClick?.invoke() }
    }

    /**
     * IDs here run 1 to 3 for ball, gun 1 and gun 2, while setMonitorIsReady uses 0 to 2. A
     * missing pane, an unknown ID or a pane not yet laid out gives 0 by 0.
     */
    fun getMonitorSize(monitorId: Int): Size{
        return when(monitorId) {
            1 -> {
                Size(cameraBallMonitor?.width ?: 0 , cameraBallMonitor?.height ?: 0)
            }
            2 -> {
                Size(cameraGun1Monitor?.width ?: 0 , cameraGun1Monitor?.height ?: 0)
            }
            3 -> {
                Size(cameraGun2Monitor?.width ?: 0 , cameraGun2Monitor?.height ?: 0)
            }
            else -> {
                Size(0, 0)
            }
        }
    }

    /**
     * True only while the ball pane shows stream 0; false after a swap or with no ball pane.
     */
    fun isBallStream(): Boolean {
        return cameraBallMonitor?.videoMonitor?.streamId == 0
    }

    fun showMonitorNames(show: Boolean) {
        // Types 0 and 1 show no names.
        if (deviceType <=1) return
        cameraBallMonitor?.setMonitorNameVisible(show)
        cameraGun1Monitor?.setMonitorNameVisible(show)
        cameraGun2Monitor?.setMonitorNameVisible(show)
    }

    /**
     * Must run after each rebuild, since the pane listeners are wired only here.
     */
    fun setMonitorCreated() {
        cameraBallMonitor?.monitorCreate()
        cameraGun1Monitor?.monitorCreate()
        cameraGun2Monitor?.monitorCreate()
        setListener()
    }

    /**
     * Reaches only the panes that exist now; a rebuild drops it.
     */
    fun setOnMonitorReady(block: () -> Unit) {
        cameraBallMonitor?.onMonitorReady = block
        cameraGun1Monitor?.onMonitorReady = block
        cameraGun2Monitor?.onMonitorReady = block
    }

    /**
     * ID 1 also marks gun 2 ready for type 4, where both guns default to stream 1. Other IDs are
     * ignored.
     */
    fun setMonitorIsReady(monitorId: Int) {
        when(monitorId) {
            0 -> cameraBallMonitor?.setMonitorIsReady()
            1 -> {
                cameraGun1Monitor?.setMonitorIsReady()
                if( deviceType==4){
                    cameraGun2Monitor?.setMonitorIsReady()
                }
            }
            2 -> cameraGun2Monitor?.setMonitorIsReady()
            else -> {}
        }
    }

    /**
     * The device type is used as the cover count for setCover; a null argument leaves everything
     * as it is.
     */
    fun setCover2Show(deviceType: Int?, deviceName: String?) {
        if (deviceType == null || deviceName == null) return
        setCover(deviceType, deviceName)
        showCover(true)
    }

    fun showCover(show: Boolean) {
        cameraBallMonitor?.showCover(show)
        cameraGun1Monitor?.showCover(show)
        cameraGun2Monitor?.showCover(show)
    }

    fun postTimeOut() {
        cameraBallMonitor?.postTimeout()
        cameraGun1Monitor?.postTimeout()
        cameraGun2Monitor?.postTimeout()
    }

    fun removeTimeOut() {
        cameraBallMonitor?.removeTimeout()
        cameraGun1Monitor?.removeTimeout()
        cameraGun2Monitor?.removeTimeout()
    }

    /**
     * Toggles child 0 of the gun holder, which is gun 1 for type 1 and the inner container for
     * types 2 and 4; nothing happens when the holder is empty.
     */
    fun showHideSmallWindow(show: Boolean) {
        gunMonitorContainer.getChildAt(0)?.setVisible(show)
    }

    fun setOpticalZoom(zoom: Int) {
        cameraBallMonitor?.setOpticalZoom(zoom)
    }

    fun setOnPlayClick(playClick: () -> Unit) {
        cameraBallMonitor?.onPlayClick = playClick
        cameraGun1Monitor?.onPlayClick = playClick
        cameraGun2Monitor?.onPlayClick = playClick
    }

    fun checkIfNeedLoading() {
        cameraBallMonitor?.checkIfNeedLoading()
        cameraGun1Monitor?.checkIfNeedLoading()
        cameraGun2Monitor?.checkIfNeedLoading()
    }

    /**
     * The same time text goes to all three panes.
     */
    fun setFakeGun2Time(time: String) {
        cameraBallMonitor?.setTime(time)
        cameraGun1Monitor?.setTime(time)
        cameraGun2Monitor?.setTime(time)
    }

    fun setFakeGun2TimeSize(timeSize: Float) {
        cameraBallMonitor?.setSize(timeSize)
        cameraGun1Monitor?.setSize(timeSize)
        cameraGun2Monitor?.setSize(timeSize)
    }

    /**
     * The same electronic zoom factor goes to every pane.
     */
    fun setElectronicZoom(ele: Float) {
        cameraBallMonitor?.videoMonitor?.setElectronicZoom(ele)
        cameraGun2Monitor?.videoMonitor?.setElectronicZoom(ele)
        cameraGun1Monitor?.videoMonitor?.setElectronicZoom(ele)
    }

    fun resetZoom() {
        cameraBallMonitor?.videoMonitor?.resetZoom()
        cameraGun2Monitor?.videoMonitor?.resetZoom()
        cameraGun1Monitor?.videoMonitor?.resetZoom()
    }

    /**
     * Maps each existing pane's myMonitor to its stream ID, falling back to 0, 1, and for gun 2 to
     * 1 with CAMERA_THIRD or 2 otherwise. Missing panes are left out, and equal keys keep the
     * later entry.
     */
    fun getMonitors(deviceType: MYDeviceTypeEnum?) = listOfNotNull(
            cameraBallMonitor?.myMonitor?.let {
                it to (it.getJaVideoMonitor()?.streamId ?: 0)
            },
            cameraGun1Monitor?.myMonitor?.let {
                it to (it.getJaVideoMonitor()?.streamId ?: 1)
            },
            cameraGun2Monitor?.myMonitor?.let {
                it to (it.getJaVideoMonitor()?.streamId ?: if (deviceType == MYDeviceTypeEnum.CAMERA_THIRD) 1 else 2)
            }
        ).toMap()

    /**
     * Same defaults that setFullScreen sets when leaving full screen; names and monitor types are
     * not restored here.
     */
    fun resetVideoMonitor() {
        cameraBallMonitor?.videoMonitor?.streamId = 0
        cameraGun1Monitor?.videoMonitor?.streamId = 1
        cameraGun2Monitor?.videoMonitor?.streamId = if (deviceType == 4) 1 else 2
    }


    /**
     * Acts only when the camera type maps to 4: the guns get monitor types 6 and 7, and
     * recoverStream swaps the stream of an enlarged gun into the ball pane in full screen.
     */
    fun attachCamera(
        liveService: MYLiveServiceInterface,
        cameraType: MYDeviceTypeEnum?
    ) {
        if (cameraType != null && cameraType.switchRtcCameraType() == 4) {
            cameraGun1Monitor?.videoMonitor?.monitorType = 6
            cameraGun2Monitor?.videoMonitor?.monitorType = 7
            recoverStream()
        }
    }

    /**
     * The handler is stored before the snapshot so the capture routes to it; if gun 1 is missing
     * it stays pending for the next gun 1 capture.
     */
    fun snapShotGun1ForResult(block: (Bitmap) -> Unit) {
        onSingleGun1Captured = block
        cameraGun1Monitor?.snapshot()
    }

    fun snapShotGun2ForResult(block: (Bitmap) -> Unit) {
        onSingleGun2Captured = block
        cameraGun2Monitor?.snapshot()
    }

    fun snapshotBallForResult(block: (Bitmap) -> Unit) {
        onSingleBallCaptured = block
        cameraBallMonitor?.snapshot()
    }

    fun delayResetMatrix() {
        cameraBallMonitor?.delayResetMatrix()
        cameraGun2Monitor?.delayResetMatrix()
        cameraGun1Monitor?.delayResetMatrix()
    }

    /**
     * Gun flags default to false, so a call with one argument clears the guns' warnings.
     */
    fun showOverExposure(ball: Boolean, gun1: Boolean = false, gun2: Boolean = false) {
        LogUtils.i(TAG,"cameraType:${deviceType}, show Over exposure: ballShow:$ball, gun1Show:$gun1, gun2Show:$gun2")
        cameraBallMonitor?.showOverExposure(ball)
        cameraGun1Monitor?.showOverExposure(gun1)
        cameraGun2Monitor?.showOverExposure(gun2)
    }

    /**
     * Same effect as showOverExposure(false) without the log line.
     */
    fun closeOverExposure() {
        cameraBallMonitor?.showOverExposure(false)
        cameraGun1Monitor?.showOverExposure(false)
        cameraGun2Monitor?.showOverExposure(false)
    }

    /**
     * Lays the two gun monitors out side by side (one-plus-two mode) or stacked vertically.
     */
    fun switchOnePlusTwoMode(on: Boolean) {
        // Types 0 and 1 have at most one gun, so the call returns without storing the flag.
        if (deviceType < 2) return
        onePlusTwoMode = on
        cameraGun1Monitor?.videoMonitor?.fakeThreeMode = deviceType == 4
        cameraGun2Monitor?.videoMonitor?.fakeThreeMode = deviceType == 4
        // Each branch also unsets the links the other mode uses, such as endToStart or startToEnd,
        // since leftover links would keep the panes chained or stacked. Margins return to 0,
        // removing the gaps set for the small window.
        if (onePlusTwoMode) {
            cameraGun1Monitor?.let {
                val layoutParams = it.layoutParams as LayoutParams?
                layoutParams?.apply {
                    height = getGunHeight()
                    width = 0
                    topToTop = constraintParentId
                    startToStart = constraintParentId
                    endToStart = R.id.multi_monitor3
                    bottomToBottom = LayoutParams.UNSET
                    endToEnd = LayoutParams.UNSET
                    setMargins(0, 0, 0, 0)
                }
                it.layoutParams = layoutParams
            }
            cameraGun2Monitor?.let {
                val layoutParams = it.layoutParams as LayoutParams?
                layoutParams?.apply {
                    height = getGunHeight()
                    width = 0
                    topToTop = constraintParentId
                    endToEnd = constraintParentId
                    startToEnd = R.id.multi_monitor2
                    bottomToBottom = LayoutParams.UNSET
                    startToStart = LayoutParams.UNSET
                    topToBottom = LayoutParams.UNSET
                    setMargins(0, 0, 0, 0)
                }
                it.layoutParams = layoutParams
            }
        } else {
            cameraGun1Monitor?.let {
                val layoutParams = it.layoutParams as LayoutParams?
                layoutParams?.apply {
                    height = videoWindowHeight
                    width = 0
                    topToTop = constraintParentId
                    startToStart = constraintParentId
                    endToEnd = constraintParentId
                    bottomToBottom = LayoutParams.UNSET
                    endToStart = LayoutParams.UNSET
                    setMargins(0, 0, 0, 0)
                }
                it.layoutParams = layoutParams
            }
            cameraGun2Monitor?.let {
                val layoutParams = it.layoutParams as LayoutParams?
                layoutParams?.apply {
                    height = videoWindowHeight
                    width = 0
                    topToBottom = R.id.multi_monitor2
                    startToStart = constraintParentId
                    endToEnd = constraintParentId
                    bottomToBottom = LayoutParams.UNSET
                    startToEnd = LayoutParams.UNSET
                    topToTop = LayoutParams.UNSET
                    setMargins(0, 0, 0, 0)
                }
                it.layoutParams = layoutParams
            }
        }
        // Matrices are reset because pane sizes have changed.
        cameraGun1Monitor?.videoMonitor?.resetMatrix()
        cameraBallMonitor?.videoMonitor?.resetMatrix()
        cameraGun2Monitor?.videoMonitor?.resetMatrix()
    }

    fun detachCamera() {
        cameraBallMonitor?.detachCamera()
        cameraGun1Monitor?.detachCamera()
        cameraGun2Monitor?.detachCamera()
    }

    /**
     * Swaps streams between gun 1 and the ball pane only when both report ready. For types above 1
     * the shown names swap too; for type 4 both video monitors are reset and the monitor types are
     * swapped in a posted runnable, which runs after the current message. Calling it twice
     * restores the first assignment.
     */
    private fun switchGun1() {
        if (cameraBallMonitor?.isReady() != true) return
        if (cameraGun1Monitor?.isReady() != true) return
        val gun1Stream = cameraGun1Monitor?.videoMonitor?.streamId
        val ballStream = cameraBallMonitor?.videoMonitor?.streamId
        cameraBallMonitor?.videoMonitor?.streamId = gun1Stream ?: 0
        cameraGun1Monitor?.videoMonitor?.streamId = ballStream ?: 1
        if (deviceType > 1) {
            val oldBallName = cameraBallMonitor?.monitorName ?: ""
            cameraBallMonitor?.setMonitorNameStr(cameraGun1Monitor?.monitorName ?: "")
            cameraGun1Monitor?.setMonitorNameStr(oldBallName)
            if (deviceType ==4) {
                cameraBallMonitor?.videoMonitor?.resetDefault()
                cameraGun1Monitor?.videoMonitor?.resetDefault()
                post {
                    var ballType = cameraBallMonitor?.monitorType
                    cameraBallMonitor?.setMonitorType(cameraGun1Monitor?.monitorType)
                    cameraGun1Monitor?.setMonitorType(ballType)
                }
            }
        }
        onMonitorStreamIdChange?.invoke(isBallStream())
    }

    /**
     * Works like switchGun1 for gun 2, whose fallback stream is 1 for type 4 and 2 otherwise.
     */
    private fun switchGun2() {
        if (cameraBallMonitor?.isReady() != true) return
        if (cameraGun2Monitor?.isReady() != true) return
        val gun2Stream = cameraGun2Monitor?.videoMonitor?.streamId
        val ballStream = cameraBallMonitor?.videoMonitor?.streamId
        cameraBallMonitor?.videoMonitor?.streamId = gun2Stream ?: 0
        cameraGun2Monitor?.videoMonitor?.streamId = ballStream ?: if (deviceType == 4) 1 else 2
        if (deviceType > 1) {
            val oldBallName = cameraBallMonitor?.monitorName ?: ""
            cameraBallMonitor?.setMonitorNameStr(cameraGun2Monitor?.monitorName ?: "")
            cameraGun2Monitor?.setMonitorNameStr(oldBallName)
            if (deviceType ==4 ) {
                cameraBallMonitor?.videoMonitor?.resetDefault()
                cameraGun2Monitor?.videoMonitor?.resetDefault()
                post {
                    var ballType = cameraBallMonitor?.monitorType
                    cameraBallMonitor?.setMonitorType(cameraGun2Monitor?.monitorType)
                    cameraGun2Monitor?.setMonitorType(ballType)
                }
            }
        }
        onMonitorStreamIdChange?.invoke(isBallStream())
    }

    /**
     * Returns whether a pane is enlarged and, if so, double-clicks that pane to restore the normal
     * layout; it still returns true when onDoubleClick's checks stop the restore, e.g. in full
     * screen.
     */
    fun isOneFullScreen(): Boolean {
        return if( currentFullScreen == 0){
             false
        }else{
            when ( currentFullScreen) {
                1 -> onDoubleClick(cameraBallMonitor)
                2 -> onDoubleClick(cameraGun1Monitor)
                3 -> onDoubleClick(cameraGun2Monitor)
            }
            true
        }
    }

    /**
     * 快照 返回的截图数量
     */
    fun snapshot(): Int {
        // An enlarged ball pane gives a single capture.
        if (currentFullScreen == 1) {
            cameraBallMonitor?.snapshot()
            return 1
        }
        // For an enlarged gun in full screen its stream is shown by the ball pane, so the ball
        // pane is captured; otherwise the gun itself is.
        if (currentFullScreen == 2) {
            if ( fullScreen) {
                cameraBallMonitor?.snapshot()
            }else {
                cameraGun1Monitor?.snapshot()
            }
            return 1
        }
        if (currentFullScreen == 3) {
            if ( fullScreen) {
                cameraBallMonitor?.snapshot()
            }else {
                cameraGun2Monitor?.snapshot()
            }
            return 1
        }
        // With nothing enlarged every existing pane captures and monitorCount is returned, e.g. 3
        // for types 2 and 4.
        cameraBallMonitor?.snapshot()
        cameraGun1Monitor?.snapshot()
        cameraGun2Monitor?.snapshot()
        return monitorCount
    }

}
