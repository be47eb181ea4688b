/*
 * Builds a vertical layout from an inflated image-and-label layout. Both children are filled from
 * XML attributes when the view is built, and code can change the image, text, colour and
 * visibility afterwards. Both children are looked up once in the constructor and kept in final
 * fields, which every setter uses.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.lib_common_ui.R;

/**
 * An image above its label (a player's bottom-bar button), inflated from
 * vertical_text_img_view; the label is R.id.text_tv, which callers look up to recolour it.
 */
public class VerticalTextImgView extends LinearLayout {
    private final ImageView imgIv;
    private final TextView textTv;

    public VerticalTextImgView(Context context) {
        this(context, null);
    }

    public VerticalTextImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the layout's children to it, so the returned
        // view is this view and the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.vertical_text_img_view, this);
        imgIv = view.findViewById(R.id.img_iv);
        textTv = view.findViewById(R.id.text_tv);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.vertical_text_img);
        textTv.setText(typedArray.getString(R.styleable.vertical_text_img_text));
        // Zero means the attribute is absent, so the layout's own image is kept.
        int img = typedArray.getResourceId(R.styleable.vertical_text_img_img, 0);
        if (img != 0) {
            imgIv.setImageResource(img);
        }
        // The colour is set only when the attribute is present; otherwise the default 0 would
        // replace the layout's colour.
        if (typedArray.hasValue(R.styleable.vertical_text_img_color)) {
            textTv.setTextColor(typedArray.getColor(R.styleable.vertical_text_img_color, 0));
        }
        // The attribute array is recycled only after every read, since it must not be read after
        // recycle.
        typedArray.recycle();
    }

    public void setImageResource(int resId) {
        imgIv.setImageResource(resId);
    }

    public void setText(String text) {
        textTv.setText(text);
    }

    /** color is a Color.parseColor string such as "#RRGGBB". */
    public void setTextColor(String color) {
        // Text that Color.parseColor cannot read throws IllegalArgumentException here.
        textTv.setTextColor(Color.parseColor(color));
    }

    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in its parent.
        setVisibility(visible ? VISIBLE : GONE);
    }
}
