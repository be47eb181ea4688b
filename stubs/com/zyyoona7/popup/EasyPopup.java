// Stand-in for EasyPopup (com.zyyoona7, not served): only the members this app calls, written from its callers.
package com.zyyoona7.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow around a content view, shown next to an anchor. Vertical gravity: 0 centre,
 * 1 above, 2 below, 3 align top, 4 align bottom; horizontal: 0 centre, 1 left of, 2 right of,
 * 3 align left, 4 align right.
 */
public class EasyPopup {
    private final PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private View contentView;

    public static EasyPopup create() { return new EasyPopup(); }

    public EasyPopup setContentView(View view) { contentView = view; window.setContentView(view); return this; }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        window.setFocusable(enable);
        window.setOutsideTouchable(enable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public EasyPopup apply() {
        if (contentView != null) contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return this;
    }

    public View getContentView() { return contentView; }

    public boolean isShowing() { return window.isShowing(); }

    public void dismiss() { window.dismiss(); }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        int w = contentView == null ? 0 : contentView.getMeasuredWidth();
        int h = contentView == null ? 0 : contentView.getMeasuredHeight();
        int dx = offsetX(anchor.getWidth(), w, horizGravity) + x;
        int dy = offsetY(anchor.getHeight(), h, vertGravity) + y;
        window.showAsDropDown(anchor, dx, dy);
    }

    /** Offset from the anchor's left edge. */
    static int offsetX(int anchorW, int popupW, int gravity) {
        switch (gravity) {
            case 1: return -popupW;
            case 2: return anchorW;
            case 3: return 0;
            case 4: return anchorW - popupW;
            default: return anchorW / 2 - popupW / 2;
        }
    }

    /** Offset from the anchor's bottom edge (where a drop-down starts). */
    static int offsetY(int anchorH, int popupH, int gravity) {
        switch (gravity) {
            case 1: return -(popupH + anchorH);
            case 2: return 0;
            case 3: return -anchorH;
            case 4: return -popupH;
            default: return -(popupH / 2 + anchorH / 2);
        }
    }
}
