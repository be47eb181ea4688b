package com.belvirex.qiaoanzhilian.ui.activity.play.pano;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.belvirex.basic.arch.ext.SaveUtils;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Paths for the player's screenshots and recordings, scaling of a screenshot to the pixel count the
 * device reports (3 or 5 million), and copying the results into the phone's gallery.
 */
public class SnapshotHelper {
    private static final int PIXELS_3_MILLION = 3_000_000;
    private static final int PIXELS_5_MILLION = 5_000_000;

    /** A new screenshot path for the main (ball) lens, named by the current time. */
    public static String getSnapshotPath() {
        return newPath("");
    }

    public static String getGunSnapshotPath() {
        return newPath("_gun");
    }

    public static String getGun2SnapshotPath() {
        return newPath("_gun2");
    }

    public static String getGun3SnapshotPath() {
        return newPath("_gun3");
    }

    /** The fourth lens of a four-lens camera. */
    public static String getFourCamGunSnapshotPath() {
        return newPath("_gun4");
    }

    private static String newPath(String lens) {
        File dir = new File(PathConfig.CAPTURE);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + lens + ".jpg").getAbsolutePath();
    }

    /** Writes the bitmap as a JPEG at path; false when there is no bitmap or the write fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    /** Takes a screenshot of the ball lens and stores it at the device's resolution in the gallery. */
    public static void captureBallSnapshot(LVLivePlayer player, Context context, NewDeviceInfo deviceInfo) {
        if (player == null) return;
        String path = getSnapshotPath();
        if (player.snapShotToFile(path) != LVPlayerCode.LV_PLAYER_SUCCESS) return;
        String deviceModel = deviceInfo == null ? null : deviceInfo.getDeviceModel();
        if (DeviceConfig.supportScreenshot5MillionPixels(deviceInfo)) {
            modify5millonPictureResolution(context, path, deviceModel);
        } else if (DeviceConfig.supportScreenshot3MillionPixels(deviceInfo)) {
            modifyPictureResolution(context, path, deviceModel);
        } else {
            handleMsgSnapshotPic(context, new File(path));
        }
    }

    /** Scales the screenshot to about 3 million pixels and adds it to the gallery. */
    public static void modifyPictureResolution(Context context, String path, String deviceModel) {
        modifyPictureResolution(context, path, true, deviceModel);
    }

    public static void modifyPictureResolution(Context context, String path, boolean updateAlbum, String deviceModel) {
        resize(context, path, PIXELS_3_MILLION, updateAlbum, 0);
    }

    /** Scales the screenshot to about 5 million pixels and adds it to the gallery. */
    public static void modify5millonPictureResolution(Context context, String path, String deviceModel) {
        modify5millonPictureResolution(context, path, true, deviceModel);
    }

    public static void modify5millonPictureResolution(Context context, String path, boolean updateAlbum, String deviceModel) {
        resize(context, path, PIXELS_5_MILLION, updateAlbum, 0);
    }

    /** Lock doors pass their whole device info; the picture keeps its own aspect ratio either way. */
    public static void modify5millonPictureResolution(Context context, String path, NewDeviceInfo deviceInfo, boolean updateAlbum) {
        resize(context, path, PIXELS_5_MILLION, updateAlbum, 0);
    }

    /** As modifyPictureResolution, for the picture of one lens (index) of a multi-lens device. */
    public static void modifyPictureResolution60(Context context, String path, int index, boolean updateAlbum, String deviceModel) {
        resize(context, path, PIXELS_3_MILLION, updateAlbum, index);
    }

    public static void modify5millonPictureResolution60(Context context, String path, int index, boolean updateAlbum, String deviceModel) {
        resize(context, path, PIXELS_5_MILLION, updateAlbum, index);
    }

    /** Keeps the picture of one lens (index) as it was taken. */
    public static void originalImageCapture60(Context context, String path, int index, boolean updateAlbum) {
        File file = new File(path);
        if (updateAlbum && file.exists()) insertImage(context, file, index);
    }

    /** Copies a screenshot into the gallery; false when there is no such file. */
    public static boolean handleMsgSnapshotPic(Context context, File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        insertImage(context, file, 0);
        return true;
    }

    /** Copies a recording into the gallery. */
    public static void handleMsgSnapshotMp4(Context context, File file) {
        if (file != null && file.exists()) SaveUtils.saveVideoToAlbum(context, file);
    }

    /**
     * Rewrites the picture at path so it holds about targetPixels pixels in its own aspect ratio,
     * then copies it into the gallery when updateAlbum is set.
     */
    private static void resize(Context context, String path, int targetPixels, boolean updateAlbum, int index) {
        File file = new File(path);
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source != null) {
            double scale = Math.sqrt((double) targetPixels / ((long) source.getWidth() * source.getHeight()));
            int width = Math.max(1, (int) Math.round(source.getWidth() * scale));
            int height = Math.max(1, (int) Math.round(source.getHeight() * scale));
            if (width != source.getWidth() || height != source.getHeight()) {
                Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
                saveBitmap(scaled, path);
                if (scaled != source) scaled.recycle();
            }
            source.recycle();
        }
        if (updateAlbum && file.exists()) insertImage(context, file, index);
    }

    /** Adds the picture to the gallery's Pictures folder; a lens index above 0 is added to its name. */
    private static void insertImage(Context context, File file, int index) {
        if (context == null) return;
        String name = file.getName();
        if (index > 0) name = name.replace(".jpg", "_" + index + ".jpg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            values.put(MediaStore.Images.Media.DATA, new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name).getAbsolutePath());
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri);
             InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while (out != null && (n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            context.getContentResolver().delete(uri, null, null);
        }
    }
}
