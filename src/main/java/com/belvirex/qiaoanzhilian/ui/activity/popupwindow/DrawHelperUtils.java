/*
 * Appends two cubic Bézier segments to a Path. Together they approximate a half circle whose
 * diameter runs from point1 to point2, which draws a rounded notch or bump on one edge of a shape.
 * cubicTo starts from the path's current point, so the caller must already have moved or drawn the
 * path to point1. isLeft picks the side the arc bulges toward.
 */
package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

import android.graphics.Path;
import android.graphics.PointF;


public class DrawHelperUtils {

    /**
     * 画自定义角水滴
     * 1，2 两点一定是一条边的左右端点
     *
     */
    public static void drawPartCircle(PointF point1, PointF point2, Path path, boolean isLeft) {
        // The center is the midpoint of the two points, and the radius is half their distance. For
        // example, (0,0) and (20,0) give center (10,0), radius 10 and connectPoint ≈ 5.52.
        PointF centerPoint = new PointF(point1.x + (point2.x - point1.x) / 2, point1.y + (point2.y - point1.y) / 2);
        float radius = (float) Math.sqrt(Math.pow(centerPoint.x - point1.x, 2) + Math.pow(centerPoint.y - point1.y, 2));
        // 0.55191505 is the usual control-point factor for approximating a quarter circle with one
        // cubic Bézier. Each cubicTo below draws one quarter, so two of them make the half circle.
        float connectPoint = radius * 0.55191505f;

        // Only the non-vertical branch uses this value. When the x values are equal it would be
        // -1.
        int direction = point2.x - point1.x > 0 ? 1 : -1;

        // For a vertical edge the arc bulges along x, and its sign comes from whether point2 is
        // below or above point1. With isLeft and point1 above point2, the apex is at center.x +
        // radius.
        if (point1.x == point2.x){
            int direction2 = point2.y - point1.y > 0 ? 1 : -1;
            if (isLeft){
                path.cubicTo(point1.x + connectPoint * direction2, point1.y,
                        centerPoint.x + radius * direction2, centerPoint.y - connectPoint * direction2,
                        centerPoint.x + radius * direction2, centerPoint.y);
                path.cubicTo(centerPoint.x + radius * direction2, centerPoint.y + connectPoint * direction2,
                        point2.x + connectPoint * direction2, point2.y,
                        point2.x, point2.y );
            }else {
                path.cubicTo(point1.x - connectPoint * direction2, point1.y,
                        centerPoint.x - radius * direction2, centerPoint.y - connectPoint * direction2,
                        centerPoint.x - radius * direction2, centerPoint.y);
                path.cubicTo(centerPoint.x - radius * direction2, centerPoint.y + connectPoint * direction2,
                        point2.x - connectPoint * direction2, point2.y,
                        point2.x, point2.y );
            }
        }else {
            // For the example (0,0)→(20,0) with isLeft, the first curve ends at the apex (10,-10)
            // and the second returns to (20,0). In screen coordinates that is a bump upward. Going
            // right to left flips it through direction.
            if (isLeft){
                path.cubicTo(point1.x, point1.y - connectPoint * direction,
                        centerPoint.x - connectPoint * direction, centerPoint.y - radius * direction,
                        centerPoint.x, centerPoint.y - radius * direction);
                path.cubicTo(centerPoint.x + connectPoint * direction, centerPoint.y - radius * direction,
                        point2.x, point2.y - connectPoint * direction,
                        point2.x, point2.y);
            }else {
                path.cubicTo(point1.x, point1.y + connectPoint * direction,
                        centerPoint.x - connectPoint * direction, centerPoint.y + radius * direction,
                        centerPoint.x, centerPoint.y + radius * direction);
                path.cubicTo(centerPoint.x + connectPoint * direction, centerPoint.y + radius * direction,
                        point2.x, point2.y + connectPoint * direction,
                        point2.x, point2.y);
            }
        }
    }

}
