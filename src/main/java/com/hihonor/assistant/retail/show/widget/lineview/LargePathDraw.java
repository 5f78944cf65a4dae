/*
 * Builds the large-screen progress line as a chain of twelve straight runs and quarter-circle
 * arcs, each consuming 10 progress units. drawPath returns once the remaining progress goes
 * negative, so 120 draws every piece. The canvas is saved, rotated 30° about the origin and skewed
 * before any return, and LineView.onDraw restores it.
 */
package com.hihonor.assistant.retail.show.widget.lineview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 大屏绘制对象
 */
public class LargePathDraw extends IPathDraw {
    public static final String TAG = "LargePathDraw";

    public final float radius = dp2px(20);

    /**
     * Both start coordinates are in pixels, converted from dp once when the object is built.
     */
    public final float startX = dp2px(335);

    public final float startY = dp2px(148);

    @Override
    public void drawPath(View view, Path path, Canvas canvas, int progress, Paint paint) {
        canvas.save();
        canvas.rotate(30);
        canvas.skew(-0.6f, 0);
        path.moveTo(startX, startY);
        float progressInner = progress;
        // At zero or below, the path holds only the moveTo, so nothing is drawn.
        if (progressInner <= 0) {
            return;
        }
        // Example: progress 25 draws this full 53 dp run and the full arc, leaving 5. It then
        // draws 51 × 5 / 10 = 25.5 dp of the next run before returning.
        float x = startX - dp2px(getRealData(53, progressInner));
        path.lineTo(x, startY);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        // The oval is centred at (x, startY − radius), so a clockwise sweep from 90° goes from (x,
        // startY) to (x1, y1). addArc opens a new contour, so the moveTo carries the line on from
        // the arc's end.
        path.addArc(x - radius, startY - radius * 2, x + radius, startY, 90, getRealData(90, progressInner));
        float x1 = x - radius;
        float y1 = startY - radius;
        path.moveTo(x1, y1);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        float y2 = y1 - dp2px(getRealData(51, progressInner));
        path.lineTo(x1, y2);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        float y3 = y2 - dp2px(getRealData(51, progressInner));
        path.lineTo(x1, y3);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        path.addArc(x1, y3 - radius, x1 + radius * 2, y3 + radius, 180, getRealData(90, progressInner));
        float x2 = x1 + radius;
        float y4 = y3 - radius;
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        path.moveTo(x2, y4);
        float x3 = x2 + dp2px(getRealData(52, progressInner));
        path.lineTo(x3, y4);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        // The negative sweep turns counter-clockwise from the oval's bottom to its right point
        // (x4, y5), bending the line the opposite way.
        path.addArc(x3 - radius, y4 - radius * 2, x3 + radius, y4, 90, -getRealData(90, progressInner));
        float x4 = x3 + radius;
        float y5 = y4 - radius;
        path.moveTo(x4, y5);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        float y6 = y5 - dp2px(getRealData(15, progressInner));
        path.lineTo(x4, y6);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        path.addArc(x4, y6 - radius, x4 + radius * 2, y6 + radius, 180, getRealData(90, progressInner));
        float x5 = x4 + radius;
        float y7 = y6 - radius;
        path.moveTo(x5, y7);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        float x6 = x5 + dp2px(getRealData(56, progressInner));
        path.lineTo(x6, y7);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        path.addArc(x6 - radius, y7, x6 + radius, y7 + radius * 2, 270, getRealData(90, progressInner));
        float x7 = x6 + radius;
        float y8 = y7 + radius;
        path.moveTo(x7, y8);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        path.lineTo(x7, y8 + dp2px(getRealData(63, progressInner)));
    }

    @Override
    public int getProgress(String business) {
        // Each target is a multiple of 10 and ends on a piece boundary; for example, "pay" = 30
        // stops after the first 51 dp run. Unknown names give 0, and a null name throws
        // NullPointerException.
        switch (business) {
            case "Attendance":
                return 10;
            case "pay":
                return 30;
            case "express":
                return 60;
            case "movie":
                return 100;
            case "flight":
                return 120;
            default:
                break;
        }
        return 0;
    }
}
