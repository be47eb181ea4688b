/*
 * Rotates a bitmap in Glide's pipeline by a fixed angle and gives Glide an identity for caching.
 * equals, hashCode and updateDiskCacheKey depend only on the angle and a class id string.
 * Instances with the same angle therefore share cache entries, and different angles do not.
 */
package com.belvirex.lib_common_ui.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A Glide transformation that rotates the image clockwise by the given degrees (lock cameras
 * deliver their pictures turned by 90 degrees).
 */
public class RotateTransformation extends BitmapTransformation {
    /**
     * Mixed into the hash and the disk key so that these keys differ from other transformations'
     * keys.
     */
    private static final String ID = "com.belvirex.lib_common_ui.view.RotateTransformation";

    private final float rotateRotationAngle;

    public RotateTransformation(float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        // outWidth, outHeight and the pool are not used. The output size follows the rotated
        // source: 640x480 turned by 90 degrees gives 480x640. The final true turns on filtering
        // for smoother edges.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        // Angles are compared exactly, so 90 and 450 count as different even though they rotate
        // the same way.
        return o instanceof RotateTransformation && ((RotateTransformation) o).rotateRotationAngle == rotateRotationAngle;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(rotateRotationAngle);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Adds the angle's four bytes after the id, so every angle gets its own disk key.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(rotateRotationAngle).array());
    }
}
