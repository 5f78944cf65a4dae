/*
 * Builds the normal-screen progress line from sixteen straight runs and quarter-circle arcs with
 * 20 dp or 10 dp radii, each consuming 10 progress units, so 160 draws the whole line. drawPath
 * saves, rotates and skews the canvas before checking progress, and LineView.onDraw restores it.
 * getProgress gives each business its target.
 */
package com.hihonor.assistant.retail.show.widget.lineview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 常规屏幕绘制对象
 */
public class NormalPathDraw extends IPathDraw {
    public final float radius = dp2px(20);

    public final float radius10 = dp2px(10);

    public final float startX = dp2px(315);

    public final float startY = dp2px(315);

    @Override
    public void drawPath(View view, Path path, Canvas canvas, int progress, Paint paint) {
        canvas.save();
        // The pivot is passed as half the height for x and half the width for y; for a square view
        // this is the centre.
        canvas.rotate(30, view.getHeight() >> 1, view.getWidth() >> 1);
        canvas.skew(-0.58f, 0);
        path.moveTo(startX, startY);
        float progressInner = progress;
        if (progressInner <= 0) {
            return;
        }
        // Example: progress 45 draws this 51 dp run, the 20 dp arc, and the 51 dp and 57 dp runs
        // in full. It then draws getRealData(90, 5) = 45° of the 10 dp arc.
        float x = startX - dp2px(getRealData(51, progressInner));
        path.lineTo(x, startY);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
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
        float y3 = y2 - dp2px(getRealData(57, progressInner));
        path.lineTo(x1, y3);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        // The oval is centred at (x1 + radius10, y3), so a clockwise sweep from 180° runs from
        // (x1, y3) to its top point (x2, y4).
        path.addArc(x1, y3 - radius10, x1 + radius10 * 2, y3 + radius10, 180, getRealData(90, progressInner));
        float x2 = x1 + radius10;
        float y4 = y3 - radius10;
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        path.moveTo(x2, y4);
        float x3 = x2 + dp2px(getRealData(15, progressInner));
        path.lineTo(x3, y4);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        // A negative sweep turns counter-clockwise from the oval's bottom (x3, y4) to its right
        // point (x4, y5).
        path.addArc(x3 - radius10, y4 - radius10 * 2, x3 + radius10, y4, 90, -getRealData(90, progressInner));
        float x4 = x3 + radius10;
        float y5 = y4 - radius10;
        path.moveTo(x4, y5);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        float y6 = y5 - dp2px(getRealData(38, progressInner));
        path.lineTo(x4, y6);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        path.addArc(x4, y6 - radius10, x4 + radius10 * 2, y6 + radius10, 180, getRealData(90, progressInner));
        float x5 = x4 + radius10;
        float y7 = y6 - radius10;
        path.moveTo(x5, y7);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        // Two straight runs follow each other here, 21 dp then 70 dp, and each counts as its own
        // 10-unit piece. So "express" = 100 ends between them.
        float x6 = x5 + dp2px(getRealData(21, progressInner));
        path.lineTo(x6, y7);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        float x7 = x6 + dp2px(getRealData(70, progressInner));
        path.lineTo(x7, y7);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        // Sweeps clockwise from the oval's top (x7, y7) to its right point (x8, y8); the next two
        // runs go toward larger y.
        path.addArc(x7 - radius, y7, x7 + radius, y7 + radius * 2, 270, getRealData(90, progressInner));
        float x8 = x7 + radius;
        float y8 = y7 + radius;
        path.moveTo(x8, y8);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        float y9 = y8 + dp2px(getRealData(50, progressInner));
        path.lineTo(x8, y9);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        float y10 = y9 + dp2px(getRealData(60, progressInner));
        path.lineTo(x8, y10);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        // The oval is centred at (x8 − radius10, y10), so the arc sweeps clockwise from (x8, y10)
        // to its bottom (x9, y11). The final 36 dp run then goes toward smaller x.
        path.addArc(x8 - 2 * radius10, y10 - radius10, x8, y10 + radius10, 0, getRealData(90, progressInner));
        float x9 = x8 - radius10;
        float y11 = y10 + radius10;
        path.moveTo(x9, y11);
        progressInner -= 10;
        if (progressInner < 0) {
            return;
        }
        path.lineTo(x9 - dp2px(getRealData(36, progressInner)), y11);
    }

    @Override
    public int getProgress(String business) {
        // Targets end on piece boundaries: "Attendance" = 30 stops after the second 51 dp run, and
        // "movie" = 130 after the 50 dp run. Unknown names give 0, and a null name throws
        // NullPointerException.
        switch (business) {
            case "Attendance":
                return 30;
            case "pay":
                return 60;
            case "express":
                return 100;
            case "flight":
                return 160;
            case "movie":
                return 130;
            default:
                break;
        }
        return 0;
    }
}
