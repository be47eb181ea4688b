/*
 * Static helpers for device playback: model checks that pick the audio/video filter or the soft
 * path, taking a snapshot and handing the result back, post-processing the saved snapshot file by
 * resolution class, and loading a player background image. A snapshot starts at snapshotCommand.
 * The snapshot call runs on a worker thread. The result returns on the UI thread to a
 * CameraListener2, which can then call snapshotUpdateAlbum with the same file. The one shared
 * state is retryCount, which is reset after each successful snapshot.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.io.File;

public class P2pPlayHelper {

    private static String TAG = "P2pPlayHelper";
    /**
     * 录像时长
     */
    public static long recordingTime = 1000 * 30000L;
    /**
     * Marked volatile because it is written from UI-thread callbacks and logged from them, so
     * every thread sees the latest count.
     */
    private static volatile int retryCount = 0;

    /**
     * 是否过滤视频，音频异常的设备型号
     * @param deviceInfo
     * @return
     */
    public static boolean getShieldAVFilterDevice(NewDeviceInfo deviceInfo) {
        // A null deviceInfo falls through to false.
        if (deviceInfo != null) {
            // A switch on a String throws NullPointerException for a null model, so the model must
            // be set whenever deviceInfo is non-null.
            switch (deviceInfo.getDeviceModel()) {
                case "JA-B15":
                case "JA-W2XG":
                case "JA-W6XG":
                case "JA-B14":
                case "JA-B1H":
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * True only when DeviceConfig matches none of the B15, B14 and B1H checks; for a B14 device it
     * returns false.
     */
    public static boolean isRunSoft(NewDeviceInfo mDeviceInfo) {
        return !DeviceConfig.isB15(mDeviceInfo) && !DeviceConfig.isB14(mDeviceInfo)
                && !DeviceConfig.isB1H(mDeviceInfo);
    }


    /**
     * Same as the longer overload with shot60 and isLeft both false.
     */
    public static void snapshotCommand(MYCamera mCamera, int avChannel, String snapshotPath,
                                       final CameraListener2 cameraListener, boolean isUpdateAlbum, Activity activity,
                                       boolean isPng) {
        Log.i(TAG, "snapshotPath = " + snapshotPath + " , avChannel = " + avChannel + " , isPng = " + isPng);
        sendSnapshotCommand(mCamera, avChannel, snapshotPath, cameraListener, isUpdateAlbum, activity, false, false, isPng);
    }

    public static void snapshotCommand(MYCamera mCamera, int avChannel, String snapshotPath,
                                       final CameraListener2 cameraListener, boolean isUpdateAlbum, Activity activity, boolean shot60, boolean isLeft, boolean isPng) {
        Log.i(TAG, "snapshotPath = " + snapshotPath + " , avChannel = " + avChannel + " , isPng = " + isPng);
        sendSnapshotCommand(mCamera, avChannel, snapshotPath, cameraListener, isUpdateAlbum, activity, shot60, isLeft, isPng);
    }

    /**
     * Worker-thread snapshot whose result is delivered on the UI thread.
     */
    private static void sendSnapshotCommand(MYCamera mCamera, int avChannel, String snapshotPath, final CameraListener2 cameraListener,
                                            boolean isUpdateAlbum, Activity activity, boolean shot60, boolean isLeft, boolean isPng) {
        // Returns without calling the listener when there is no camera or the activity is
        // destroyed; a null activity would throw here.
        if (mCamera == null || activity.isDestroyed()) return;
        OtherUtil.createNewFile(snapshotPath);
        File snapshotFile = new File(snapshotPath);
        // Posting back through runOnUiThread means the listener always runs on the main thread,
        // even though the snapshot is taken off it.
        new Thread(() -> {
            // Only the camera's device id is copied into a fresh MYDeviceInfo for the PlayHelp
            // call.
            MYDeviceInfo info = new MYDeviceInfo();
            info.setDeviceId(mCamera.getDeviceId());
            boolean success = PlayHelp.getInstance().snapshot(info, snapshotPath, avChannel, isPng);
            activity.runOnUiThread(() -> {
                Log.i(TAG, "success = " + success +" ，retryCount = " + retryCount + ", avChannel = " + avChannel);
                if (success) {
                    if (null != cameraListener) {
                        // The main-channel flag is derived as avChannel == 0, so channel 0 gives
                        // true and channel 1 gives false.
                        cameraListener.onSnapshotComplete(snapshotPath, isUpdateAlbum, snapshotFile, avChannel == 0, shot60, isLeft);
                    }
                    retryCount = 0;
                }  else {
                    Log.e(TAG, "截图失败, retryCount = " + retryCount);
                }
            });
        }).start();
    }

    private static void retrySnapshotCommand(MYCamera mCamera, int avChannel, String snapshotPath, final CameraListener2 cameraListener,
                                             boolean isUpdateAlbum, Activity activity) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; retryCount is increased by one 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                retryCount++;
            }
        }, 2000);
    }

    /**
     * The 5-megapixel check wins over the 3-megapixel one. snapshotFile must be non-null whenever
     * either check matches, because getAbsolutePath is called without a null test.
     */
    public static void snapshotUpdateAlbum(NewDeviceInfo mDeviceInfo, File snapshotFile, Activity activity) {
        String deviceType = null;
        if (mDeviceInfo != null) {
            deviceType = mDeviceInfo.getDeviceModel();
        }
        if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
            SnapshotHelper.modify5millonPictureResolution(activity, snapshotFile.getAbsolutePath(), deviceType);
        } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
            SnapshotHelper.modifyPictureResolution(activity, snapshotFile.getAbsolutePath(), deviceType);
        } else if (snapshotFile != null && snapshotFile.exists()) {
            SnapshotHelper.handleMsgSnapshotPic(activity, snapshotFile);
        }
    }

    /**
     * Requests the image at ComponentManager's width and height; only the bitmap callback changes
     * the view, and the path callback is ignored.
     */
    public static void setPlayerDefaultBg(String mHeadImgUrl, final ImageView bg) {
        MyBitmapUtil.getItemBg(mHeadImgUrl, ComponentManager.mWidth, ComponentManager.mHeight,
                new MyBitmapUtil.HeadPathListener() {
                    @Override
                    public void getHeadPath(String mHeadPath) {

                    }

                    @Override
                    public void getHeadBitmap(Bitmap bitmap) {
                        if (bitmap != null) {
                            bg.setImageBitmap(bitmap);
                        } else {
                            //当获取用户设置的背景失败，默认填充这张图片
                            bg.setImageResource(R.drawable.menu_item_large_bg_l2);
                        }
                    }
                });
    }

    /**
     * The Context variant adds split-frame handling and an updateAlbum flag. updateAlbum is passed
     * to every SnapshotHelper call.
     */
    public static void snapshotUpdateAlbum(NewDeviceInfo mDeviceInfo, File snapshotFile,
                                           Context activity, boolean shot60, boolean isLeft, boolean updateAlbum) {
        String deviceType = null;
        if (mDeviceInfo != null) {
            deviceType = mDeviceInfo.getDeviceModel();
        }
        if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
            // The side index is 1 for the left half and 2 for the right, so isLeft = true gives 1.
            if (shot60) {
                SnapshotHelper.modify5millonPictureResolution60(activity, snapshotFile.getAbsolutePath(), isLeft ? 1 : 2, updateAlbum, deviceType);
            } else {
                // Lock-door devices pass the whole NewDeviceInfo rather than just the model
                // string.
                if(DeviceConfig.isLockDoor(mDeviceInfo)){
                    SnapshotHelper.modify5millonPictureResolution(activity, snapshotFile.getAbsolutePath(), mDeviceInfo, updateAlbum);
                }else {
                    SnapshotHelper.modify5millonPictureResolution(activity, snapshotFile.getAbsolutePath(), updateAlbum, deviceType);
                }
            }
        } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
            if (shot60) {
                SnapshotHelper.modifyPictureResolution60(activity, snapshotFile.getAbsolutePath(), isLeft ? 1 : 2, updateAlbum, deviceType);
            } else {
                SnapshotHelper.modifyPictureResolution(activity, snapshotFile.getAbsolutePath(), updateAlbum, deviceType);
            }
        } else if (shot60) {
            //普通设备
            SnapshotHelper.originalImageCapture60(activity, snapshotFile.getAbsolutePath(), isLeft ? 1 : 2, updateAlbum);
        } else if (snapshotFile != null && snapshotFile.exists() && updateAlbum) {
            // Unlike the Activity overload, ordinary devices without shot60 reach this only when
            // updateAlbum is true and the file exists.
            SnapshotHelper.handleMsgSnapshotPic(activity, snapshotFile);
        }
    }
}
