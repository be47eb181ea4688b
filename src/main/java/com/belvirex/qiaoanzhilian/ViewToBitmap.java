package com.belvirex.qiaoanzhilian;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import com.belvirex.lib_common_ui.toast.ToastUtil;

/**
 * Saves a view as a picture in the phone's album: the 4G card's QR code ("erweima") dialog's save
 * button hands in the layout that shows the code.
 */
public final class ViewToBitmap {

    private ViewToBitmap() {
    }

    /** The view as drawn now, on white (null when it has no size yet). */
    private static Bitmap toBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** Saves the QR code layout into the album as "<deviceId>_qrcode" and tells the user how it went. */
    public static void saveErweima(View qrCodeLayout, String deviceId, Activity activity) {
        if (activity == null) {
            return;
        }
        Bitmap bitmap = toBitmap(qrCodeLayout);
        String saved = null;
        if (bitmap != null) {
            String title = (deviceId == null ? "" : deviceId) + "_qrcode";
            saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, title);
        }
        ToastUtil.showToast(activity.getString(saved != null ? R.string.picture_save_success : R.string.save_fail));
    }
}
