/*
 * Builds a 2 x 2 grid of tiles and drives them through one four-camera service, which the first
 * setCurrentDevice creates. The arrays items, devices and deviceInfos share a slot index, and each
 * service callback is mapped back to its slot by the identity of the tile's monitor. The selected
 * slot is the target of the per-device calls, and a running recording is stopped when a tap moves
 * the selection to another slot. destroyFourCamera releases the service and empties every slot, so
 * setCurrentDevice must run again before anything plays.
 */
package com.belvirex.qiaoanzhilian.ui.activity.four_picture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum;
import com.belvirex.androidmysdk.live.bean.PtzPosition;
import com.belvirex.androidmysdk.live.bean.SnapshotData;
import com.belvirex.androidmysdk.live.iface.FourCameraServiceInterface;
import com.belvirex.androidmysdk.live.listener.FourCameraEventListener;
import com.belvirex.androidmysdk.live.listener.MYIntercomListener;
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp;
import com.belvirex.basic.event.DefaultListener;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper;
import com.belvirex.qiaoanzhilian.ui.player.widgets.PlayerControlPanel;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The four-picture mode of the live players: four FourPictureItemView windows in a 2 x 2 grid,
 * played through the live SDK's four-camera service. The player's own device plays in the first
 * window. A tap selects a window (the sound, talk, snapshot, record, definition and PTZ calls act
 * on the selected device), a double tap shows that window alone until cancelFullScreen.
 */
public class FourPictureView extends LinearLayout {

    /**
     * Number of windows; the constructor's row * 2 + col indexing fills exactly two rows of two.
     */
    private static final int COUNT = 4;

    /**
     * Tiles by slot, created in the constructor; indexOf compares their monitors by reference to
     * find a slot.
     */
    private final FourPictureItemView[] items = new FourPictureItemView[COUNT];
    /**
     * Device per slot, null for an empty window; taps and selection on a null slot are ignored.
     */
    private final MYDeviceInfo[] devices = new MYDeviceInfo[COUNT];
    /**
     * Cloud-side info kept at the same index as devices; the panel and the talk-mode check read
     * it.
     */
    private final NewDeviceInfo[] deviceInfos = new NewDeviceInfo[COUNT];
    /**
     * Null until the first setCurrentDevice and again after destroyFourCamera; the device calls
     * check it and do nothing while it is null.
     */
    private FourCameraServiceInterface service;
    private FourPictureEventListener eventListener;
    private UpdatePtzStateListener updatePtzListener;
    /**
     * Slot index the per-device calls act on; starts at 0, the slot of the player's own device.
     */
    private int selected = 0;
    /**
     * Slot shown alone, or -1 while all four windows are visible.
     */
    private int fullScreen = -1;
    /**
     * Set before the record request and then to its result; select reads it to stop a recording
     * when the selection moves.
     */
    private boolean recording;

    public FourPictureView(@NonNull Context context) {
        this(context, null);
    }

    public FourPictureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Each row is a horizontal layout of weight 1 and each tile takes weight 1 of its row, so
        // the four windows share the space equally; row r holds slots 2r and 2r+1.
        for (int row = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 2; col++) {
                // Example: row 1, col 0 gives slot 2, the bottom-left window.
                int index = row * 2 + col;
                FourPictureItemView item = new FourPictureItemView(context);
                // The tile's click setters take Kotlin functions, hence the Unit returns.
                item.setOnMonitorClick(monitor -> {
                    select(index);
                    return kotlin.Unit.INSTANCE;
                });
                // Selecting first makes the window shown alone the selected one; a double tap on
                // any window while one is alone restores the grid.
                item.setOnMonitorDoubleClick(monitor -> {
                    select(index);
                    if (fullScreen < 0) {
                        showFullScreen(index);
                    } else {
                        cancelFullScreen();
                    }
                    return kotlin.Unit.INSTANCE;
                });
                // Resumes only this slot's stream with the spinner shown; the service's ready or
                // timeout callback updates the tile afterwards.
                item.setOnRePlayClick(monitor -> {
                    if (service != null && devices[index] != null) {
                        item.showLoading();
                        service.resumePlay(devices[index]);
                    }
                    return kotlin.Unit.INSTANCE;
                });
                items[index] = item;
                line.addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setEventListener(FourPictureEventListener listener) {
        this.eventListener = listener;
    }

    public void setUpdatePtzListener(UpdatePtzStateListener listener) {
        this.updatePtzListener = listener;
    }

    /** Enters four-picture mode with the player's device in the first window. */
    public void setCurrentDevice(MYDeviceInfo device, NewDeviceInfo deviceInfo) {
        // The service is built once and gets the four tile monitors in slot order, which is the
        // order indexOf relies on to map callbacks to slots.
        if (service == null) {
            service = LiveServiceFactory.getFourCameraService();
            List<MYVideoMonitor> monitors = new ArrayList<>();
            for (FourPictureItemView item : items) {
                monitors.add(item.getVideoMotor());
            }
            service.setFourMonitors(monitors);
            service.setFourCameraEventListener(cameraEvents);
        }
        service.setOriginDevice(device);
        service.addDevice(device);
        devices[0] = device;
        deviceInfos[0] = deviceInfo;
        items[0].showLoading();
        service.startPlay(device, null);
        // Runs after devices[0] is filled, since select ignores empty slots.
        select(0);
    }

    private void select(int index) {
        if (devices[index] == null) {
            return;
        }
        // A recording belongs to the selected device, so moving to another slot stops it and tells
        // the listener through closeRecord; tapping the same slot keeps it running.
        if (recording && index != selected) {
            stopRecord();
            if (eventListener != null) {
                eventListener.closeRecord();
            }
        }
        selected = index;
        for (int i = 0; i < COUNT; i++) {
            items[i].setSelect(i == index);
        }
        if (eventListener != null) {
            eventListener.onDeviceSelected(devices[index]);
        }
    }

    /** Marks the window at index selected, as a tap does, without its record stop; notify also tells the listener. The panel shows the talk button of that device. */
    public void justUpdateSelectItem(int index, boolean notify, PlayerControlPanel panel) {
        // Out-of-range or empty slots leave the selection and panel unchanged.
        if (index < 0 || index >= COUNT || devices[index] == null) {
            return;
        }
        selected = index;
        for (int i = 0; i < COUNT; i++) {
            items[i].setSelect(i == index);
        }
        panel.fourPictureSelect(deviceInfos[index]);
        if (notify && eventListener != null) {
            eventListener.onDeviceSelected(devices[index]);
        }
    }

    /** Plays the window at index again (its device changed); the panel follows when it is the selected one. */
    public void justRefrashusCameraPicture(int index, PlayerControlPanel panel) {
        if (index < 0 || index >= COUNT || service == null || devices[index] == null) {
            return;
        }
        items[index].showLoading();
        service.resumePlay(devices[index]);
        // Only the selected slot drives the panel, so refreshing another window leaves the panel
        // as it is.
        if (index == selected) {
            panel.fourPictureSelect(deviceInfos[index]);
        }
    }

    @Nullable
    public NewDeviceInfo getSeletedDevice() {
        // Null when the selected slot is empty, for example after destroyFourCamera resets
        // selected to 0.
        return deviceInfos[selected];
    }

    /** Talk on the selected device is one way at a time. */
    public boolean isSingle() {
        return DeviceConfig.isTalkSimplex(getSeletedDevice());
    }

    private void showFullScreen(int index) {
        fullScreen = index;
        for (int i = 0; i < COUNT; i++) {
            items[i].setVisibility(i == index ? VISIBLE : GONE);
        }
        // Rows are hidden as well, since a row whose tiles are all gone would still take half the
        // height by its weight; index / 2 is the tile's row, so slot 3 keeps row 1.
        for (int row = 0; row < getChildCount(); row++) {
            getChildAt(row).setVisibility(row == index / 2 ? VISIBLE : GONE);
        }
        if (eventListener != null) {
            eventListener.changeSingleFullScreen(true);
        }
    }

    public boolean isFullScreen() {
        return fullScreen >= 0;
    }

    /** Back to the four windows; false when none was shown alone. */
    public boolean cancelFullScreen() {
        // Returns false without notifying when nothing is shown alone, which lets onBackPress
        // leave back handling to the player.
        if (fullScreen < 0) {
            return false;
        }
        fullScreen = -1;
        for (int row = 0; row < getChildCount(); row++) {
            getChildAt(row).setVisibility(VISIBLE);
        }
        for (FourPictureItemView item : items) {
            item.setVisibility(VISIBLE);
        }
        if (eventListener != null) {
            eventListener.changeSingleFullScreen(false);
        }
        return true;
    }

    /** Back leaves a window shown alone first. */
    public boolean onBackPress() {
        return cancelFullScreen();
    }

    /**
     * Like talk and snapshot, does nothing when there is no service or the selected slot is empty.
     */
    public void enableSound(boolean enable) {
        MYDeviceInfo device = devices[selected];
        if (service != null && device != null) {
            service.openDeviceSound(device, enable);
        }
    }

    public void intercom(boolean talk, @Nullable MYIntercomListener listener) {
        MYDeviceInfo device = devices[selected];
        if (service != null && device != null) {
            service.intercom(device, talk, false, listener);
        }
    }

    public void snapshot() {
        MYDeviceInfo device = devices[selected];
        if (service != null && device != null) {
            // Captures channel 0 only, into the device's main snapshot path; the result callback
            // ignores the outcome.
            SnapshotData data = new SnapshotData().addSnapshotChannel(0, PathConfig.getMainSnapshotPath(device.getDeviceId()));
            service.screenshotAsync(device, data, false, (result, paths) -> { });
        }
    }

    public void startRecord(DefaultListener<Boolean> listener) {
        MYDeviceInfo device = devices[selected];
        // The caller gets false at once when there is nothing to record.
        if (service == null || device == null) {
            listener.onCallback(false);
            return;
        }
        // Set before the asynchronous start so a selection change in the meantime still stops it;
        // the callback then keeps it only on success.
        recording = true;
        service.screenRecord(device, 0, PathConfig.PATH_RECORD, false, success -> {
            recording = success;
            listener.onCallback(success);
        });
    }

    public void stopRecord() {
        MYDeviceInfo device = devices[selected];
        // Cleared even when nothing can be stopped, so select no longer treats the slot as
        // recording.
        recording = false;
        if (service != null && device != null) {
            service.stopScreenRecord(device, 0);
        }
    }

    /** The definition by its device code (MYVideoDefinitionEnum's code). */
    public void setVideoDefinition(int definition, MYSetVideoDefinitionListener listener) {
        MYDeviceInfo device = devices[selected];
        // Finds the enum whose code matches; a code no enum carries, or a missing service or
        // device, falls through to a false result.
        for (MYVideoDefinitionEnum value : MYVideoDefinitionEnum.values()) {
            if (value.getCode() == definition && service != null && device != null) {
                service.setVideoDefinition(device, value, success -> {
                    // The player hears of the new definition only on success, while the caller's
                    // listener hears either outcome.
                    if (success && eventListener != null) {
                        eventListener.changeVideoDefinition(value);
                    }
                    if (listener != null) {
                        listener.onResult(success);
                    }
                });
                return;
            }
        }
        if (listener != null) {
            listener.onResult(false);
        }
    }

    /**
     * PTZ moves and stops go through the shared helper with the selected slot's device and info.
     */
    public void onTouchWheel(PtzHelper helper, MYPtzControlEnum direction) {
        helper.updateAddOrSubtract(direction, devices[selected], deviceInfos[selected], 0, 0);
    }

    public void stopPtz(PtzHelper helper) {
        helper.ptzControlStop(devices[selected], false);
    }

    /**
     * Shows the lens position on the device's window (the selected one when device is null or not
     * shown): set places it at rest, otherwise it moves there in direction direct, as the players
     * call it (a positive direct, a moving head, passes false).
     */
    public void updateOrSetPtzPosition(boolean set, @Nullable MYDeviceInfo device, PtzPosition position, int direct) {
        // Falls back to the selected slot when device is null or matches no slot; if two slots
        // held equal devices, the later one wins.
        int index = selected;
        for (int i = 0; device != null && i < COUNT; i++) {
            if (device.equals(devices[i])) {
                index = i;
            }
        }
        // Set places the marker without movement; otherwise the tile moves it using the given
        // direction.
        if (set) {
            items[index].setPosition(position.getXCurStep(), position.getYCurStep(), position.getXMaxSteps(), position.getYMaxSteps());
        } else {
            items[index].updatePosition(position.getXCurStep(), position.getYCurStep(), position.getXMaxSteps(), position.getYMaxSteps(), direct);
        }
    }

    /** As above, for the device's PTZ state answer. */
    public void updateOrSetPtzPosition(boolean set, @Nullable MYDeviceInfo device, GetPtzStateResp state, int direct) {
        // Reorders the state fields into the constructor's order: direction, x current, x max, y
        // current, y max.
        updateOrSetPtzPosition(set, device, new PtzPosition(state.direct, state.x_cur_step, state.x_max_steps,
                state.y_cur_step, state.y_max_steps), direct);
    }

    public void hidePtzPositionView() {
        for (FourPictureItemView item : items) {
            item.hidePositionView();
        }
    }

    /** Plays every window's device again. */
    public void reload() {
        if (service == null) {
            return;
        }
        // Only filled slots show the spinner before startPlayAll restarts the service's streams.
        for (int i = 0; i < COUNT; i++) {
            if (devices[i] != null) {
                items[i].showLoading();
            }
        }
        service.startPlayAll();
    }

    /** Leaves four-picture mode: the streams stop and the windows are emptied. */
    public void destroyFourCamera() {
        // Restores the grid first, so the player hears changeSingleFullScreen(false) before the
        // windows are emptied.
        cancelFullScreen();
        if (service != null) {
            // Streams are stopped before the service is destroyed; dropping it makes the next
            // setCurrentDevice build a new one and register monitors and listener again.
            service.stopAll();
            service.destroy();
            service = null;
        }
        for (int i = 0; i < COUNT; i++) {
            devices[i] = null;
            deviceInfos[i] = null;
            items[i].showAdd();
        }
        // Slot 0 becomes selected again, and stays empty until setCurrentDevice fills it.
        selected = 0;
        recording = false;
    }

    /**
     * Maps a service callback's monitor to its slot by reference, or -1 for a monitor this view
     * does not hold.
     */
    private int indexOf(MYVideoMonitor monitor) {
        for (int i = 0; i < COUNT; i++) {
            if (items[i].getVideoMotor() == monitor) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Service callbacks; each one ignores a monitor that maps to no slot.
     */
    private final FourCameraEventListener cameraEvents = new FourCameraEventListener() {
        @Override
        public void onMonitorLoading(@NonNull MYDeviceInfo device, @NonNull MYVideoMonitor monitor) {
            int index = indexOf(monitor);
            if (index >= 0) {
                items[index].showLoading();
            }
        }

        @Override
        public void onMonitorReady(@NonNull MYDeviceInfo device, @NonNull MYVideoMonitor monitor) {
            int index = indexOf(monitor);
            if (index >= 0) {
                items[index].onReady();
            }
        }

        @Override
        public void onMonitorRemove(@NonNull MYDeviceInfo device, @NonNull MYVideoMonitor monitor) {
            int index = indexOf(monitor);
            if (index >= 0) {
                // A removed monitor frees its slot's data as well as its tile, so later taps there
                // are ignored until it is filled again.
                devices[index] = null;
                deviceInfos[index] = null;
                items[index].showAdd();
            }
        }

        @Override
        public void onMonitorTimeout(@NonNull MYDeviceInfo device, @NonNull MYVideoMonitor monitor) {
            int index = indexOf(monitor);
            if (index >= 0) {
                items[index].showTimeOut();
            }
        }

        @Override
        public void onSoundEnable(@NonNull MYDeviceInfo device, boolean enable) {
            if (eventListener != null) {
                eventListener.onDeviceOPenSound(device, enable);
            }
        }

        @Override
        public void onPtzPositionResult(@NonNull MYDeviceInfo device, @NonNull MYVideoMonitor monitor, @NonNull PtzPosition position) {
            // Every reported position moves the marker on its device's tile, but the
            // steering-wheel listener is told only for the selected slot's device, with isFirstSet
            // false.
            updateOrSetPtzPosition(false, device, position, position.getDirect());
            if (updatePtzListener != null && device.equals(devices[selected])) {
                updatePtzListener.updatePtzState(deviceInfos[selected], position, false);
            }
        }
    };
}
