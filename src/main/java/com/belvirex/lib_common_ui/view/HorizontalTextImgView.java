/*
 * Shows an image beside a text label. Both are set from XML attributes when the view is built and
 * can be changed later through setters that act directly on the two child views. The constructor
 * reads the attributes first and then inflates the layout into this view, so the child views exist
 * only once construction is done.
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

public class HorizontalTextImgView extends LinearLayout {
    private ImageView imgIv;
    private TextView textTv;

    private Context context;
    private String mText;
    private int mImg;
    private int mColor;

    public HorizontalTextImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run before init, which copies mText, mColor and mImg into the child views.
        initTypeValue(context,attrs);
        init();
    }

    private void init(){
        View view= LayoutInflater.from(context).inflate(R.layout.horizontal_text_img_view,this);
        imgIv=(ImageView) view.findViewById(R.id.img_iv);
        textTv=(TextView) view.findViewById(R.id.text_tv);
        textTv.setText(mText);
        textTv.setTextColor(mColor);
        imgIv.setImageResource(mImg);
    }
    public ImageView getImgIv() {
        return imgIv;
    }

    public void initTypeValue(Context context,AttributeSet attrs){
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.horizontal_text_img);
        mText = typedArray.getString(R.styleable.horizontal_text_img_text);
        mImg = typedArray.getResourceId(R.styleable.horizontal_text_img_img,0);
        // Without a color attribute the text falls back to opaque 0xFF3A3A3A, the same shade
        // setNormalColor applies.
        mColor = typedArray.getColor(R.styleable.horizontal_text_img_color,0XFF3A3A3A);
        typedArray.recycle();
    }

    public void setImageResource(int redId) {
        imgIv.setImageResource(redId);
    }

    public void setNormalColor() {
        textTv.setTextColor(Color.parseColor("#3A3A3A"));
    }

    public void setRedColor() {
        textTv.setTextColor(Color.parseColor("#EF4340"));
    }

    public void setText(String text) {
        textTv.setText(text);
    }

    public void setTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without the leading #.
        textTv.setTextColor(Color.parseColor(color));
    }
}
