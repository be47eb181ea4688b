/*
 * Data-binding adapters that let layout XML attach text, check and click listeners, load remote
 * images through Glide and set margin, width, enabled state and image resources on views. Every
 * method is a static binding entry point on a single object and shares no state with the others.
 * The only state is the per-view click history that the no-repeat click adapter captures in its
 * listener.
 */
package com.belvirex.qiaoanzhilian.databinding.viewadapter

import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.belvirex.lib_common_ui.R
import com.belvirex.lib_common_ui.bean.CloudFaceImgRsp
import com.belvirex.lib_common_ui.view.RotateTransformation

object CustomBindAdapter {

    /**
     * Passes the whole current text to the action from onTextChanged, so it fires on every edit.
     * The afterTextChanged and beforeTextChanged hooks are left empty.
     */
    @BindingAdapter(value = ["afterTextChanged"])
    @JvmStatic
    fun EditText.afterTextChanged(action: (text: String) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                action(sequence.toString())
            }
        })
    }

    /**
     *
     * @param checkBox CheckBox
     * @param listener OnCheckedChangeListener
     */
    @BindingAdapter(value = ["checkChange"])
    @JvmStatic
    fun checkChange(checkBox: CheckBox,
                    listener: CompoundButton.OnCheckedChangeListener) {
        checkBox.setOnCheckedChangeListener(listener)
    }

    /**
     * Crops the image to a circle and cross-fades it in over 500 ms. Because it uses the
     * application context, the load follows the application lifecycle rather than the hosting
     * screen's.
     */
    @BindingAdapter("circleImageUrl")
    @JvmStatic
    fun circleImageUrl(imageView: ImageView, url: String) {
        Glide.with(imageView.context.applicationContext)
            .load(url)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(imageView)
    }

    /**
     * Needs both imageUrl and isLock on the view. A locked image is rotated 90 degrees and
     * center-cropped, and an unlocked one is stretched with FIT_XY. Both show the same placeholder
     * while loading.
     */
    @BindingAdapter(value = ["imageUrl", "isLock"])
    @JvmStatic
    fun imageUrl(imageView: ImageView, url: String, isLock: Boolean) {
        if (isLock) {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(imageView.context.applicationContext)
                .load(url)
                .placeholder(R.drawable.menu_item_large_bg)
                .transform(RotateTransformation(90f))
                .into(imageView)
        } else {
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(imageView.context.applicationContext)
                .load(url)
                .placeholder(R.drawable.menu_item_large_bg)
                .into(imageView)
        }
    }

    @BindingAdapter(value = ["android:layout_marginBottom"])
    @JvmStatic
    fun setMarginBottom(view: View, bottomMargin: Float) {
        // If the view's parent gives it params without margin support, the cast yields null and
        // the margin is left unchanged.
        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.let {
            it.bottomMargin = bottomMargin.toInt()
            // Assigning the params back, rather than only mutating them, makes the view request a
            // new layout with the new margin.
            view.layoutParams = it
        }
    }

    @BindingAdapter(value = ["noRepeatClick"])
    @JvmStatic
    fun setOnClick(view: View, clickListener: () -> Unit) {
        // Created once per binding and captured by the listener, so the click history belongs to
        // this view and restarts if the adapter is bound again.
        val hits = LongArray(2)
        view.setOnClickListener {
            // Shifts the history so that hits[0] holds the previous click time and hits[1]
            // receives the current one.
            System.arraycopy(hits, 1, hits, 0, hits.size - 1)
            hits[hits.size - 1] = SystemClock.uptimeMillis()
            // Runs the action only if the previous click was more than 500 ms ago. For clicks at
            // 1000 and 1300 ms, hits[0]=1000 is not below 800, so the second click is dropped.
            // Dropped clicks still record their time, so steady rapid tapping stays suppressed.
            if (hits[0] < SystemClock.uptimeMillis() - 500) {
                clickListener()
            }
        }
    }

    @BindingAdapter(value = ["android:src"])
    @JvmStatic
    fun setImageViewResource(imageView: ImageView, resource: Int) {
        imageView.setImageResource(resource)
    }

    /**
     * 设置View 视图宽度
     *
     * @param view View
     * @param width Float
     */
    @BindingAdapter(value = ["android:layout_width"])
    @JvmStatic
    fun setWidth(view: View, width: Float) {
        // The Float is truncated toward zero, so 12.7 becomes 12 pixels. The params are mutated in
        // place and not reassigned.
        view.layoutParams.width = width.toInt()
    }

    /**
     * View 是否可用
     *
     * @param view View
     * @param isEnable Boolean
     */
    @BindingAdapter(value = ["isEnable"])
    @JvmStatic
    fun viewSetEnable(view: View, isEnable: Boolean) {
        view.isEnabled = isEnable
    }

    /**
     * An empty or null image_url shows a local face icon chosen by the selected flag. Otherwise
     * the URL is loaded through Glide with the large-menu placeholder.
     */
    @BindingAdapter(value = ["imageUrl"])
    @JvmStatic
    fun imageUrl(image: ImageView, bean: CloudFaceImgRsp.ImageInfoBean) {
        if (TextUtils.isEmpty(bean.image_url)) {
            if (bean.selected) {
                image.setImageResource(R.drawable.icon_face_selected)
            } else {
                image.setImageResource(R.drawable.icon_face)
            }
        } else {
            Glide.with(image.context.applicationContext)
                .load(bean.image_url)
                .placeholder(R.drawable.menu_item_large_bg)
                .into(image)
        }
    }

}
