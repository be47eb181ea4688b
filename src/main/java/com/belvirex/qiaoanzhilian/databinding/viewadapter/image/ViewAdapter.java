package com.belvirex.qiaoanzhilian.databinding.viewadapter.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters for image views.
 */
public class ViewAdapter {

    /** Shows the bitmap of the expression, for example a generated QR code. */
    @BindingAdapter(value = {"imageBitmap"})
    public static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
