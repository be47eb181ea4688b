// Stand-in for Curtain (com.qw.curtain, not served): only the members this app calls, written from its callers.
package com.qw.curtain.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide mask: a full-screen dimmed layer with a clear hole over each highlighted view and a top
 * view (a layout) above it; clicks on the top view's ids go to their listeners with the guide.
 */
public class Curtain {
    public interface CallBack {
        void onShow(IGuide guide);

        void onDismiss(IGuide guide);
    }

    public interface OnViewInTopClickListener {
        void onClick(View view, IGuide guide);
    }

    private final Activity activity;
    private final List<View> highlights = new ArrayList<>();
    private final SparseArray<OnViewInTopClickListener> topClicks = new SparseArray<>();
    private int topLayoutId;
    private CallBack callBack;

    public Curtain(Activity activity) { this.activity = activity; }

    public Curtain with(View view) {
        if (view != null) highlights.add(view);
        return this;
    }

    public Curtain setTopView(int layoutId) { topLayoutId = layoutId; return this; }

    public Curtain addOnTopViewClickListener(int viewId, OnViewInTopClickListener listener) {
        topClicks.put(viewId, listener);
        return this;
    }

    public Curtain setCallBack(CallBack callBack) { this.callBack = callBack; return this; }

    public void show() {
        if (activity == null || activity.isFinishing()) return;
        Guide guide = new Guide(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(new Mask(activity, highlights));
        if (topLayoutId != 0) {
            View top = LayoutInflater.from(activity).inflate(topLayoutId, root, false);
            root.addView(top);
            for (int i = 0; i < topClicks.size(); i++) {
                View v = top.findViewById(topClicks.keyAt(i));
                OnViewInTopClickListener l = topClicks.valueAt(i);
                if (v != null) v.setOnClickListener(clicked -> l.onClick(clicked, guide));
            }
        }
        guide.setContentView(root);
        Window w = guide.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        guide.setOnDismissListener(d -> { if (callBack != null) callBack.onDismiss(guide); });
        guide.show();
        if (callBack != null) callBack.onShow(guide);
    }

    private static final class Guide extends Dialog implements IGuide {
        Guide(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(false);
        }

        @Override
        public void dismissGuide() { dismiss(); }
    }

    private static final class Mask extends View {
        private final List<View> holes;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Mask(Context context, List<View> holes) {
            super(context);
            this.holes = holes;
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0x99000000);
            int[] me = new int[2], at = new int[2];
            getLocationOnScreen(me);
            for (View v : holes) {
                v.getLocationOnScreen(at);
                float l = at[0] - me[0], t = at[1] - me[1];
                canvas.drawRoundRect(new RectF(l, t, l + v.getWidth(), t + v.getHeight()), 12f, 12f, clear);
            }
        }
    }
}
