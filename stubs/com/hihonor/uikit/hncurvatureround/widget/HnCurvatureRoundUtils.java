package com.hihonor.uikit.hncurvatureround.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for the device maker's UI-kit class HnCurvatureRoundUtils: clips a canvas to a rounded rectangle (plain circular corners). */
public final class HnCurvatureRoundUtils {
    public static final int ROUND_TYPE_NORMAL = 0;
    public static final int ROUND_TYPE_G2 = 1;
    private static final Map<View, Boolean> G2_VIEWS = new WeakHashMap<>();

    private HnCurvatureRoundUtils() {
    }

    public static int getWidgetsRoundType(View view) {
        synchronized (G2_VIEWS) {
            return view != null && Boolean.TRUE.equals(G2_VIEWS.get(view)) ? ROUND_TYPE_G2 : ROUND_TYPE_NORMAL;
        }
    }

    public static void setG2Enable(ViewGroup view, boolean enable) {
        if (view != null) {
            synchronized (G2_VIEWS) {
                G2_VIEWS.put(view, enable);
            }
        }
    }

    public static void clipCanvasWithType(Context context, Canvas canvas, Path path, int type, RectF rect,
            float[] radii) {
        if (canvas == null || rect == null) {
            return;
        }
        Path clip = path != null ? path : new Path();
        clip.reset();
        if (radii != null && radii.length >= 8) {
            clip.addRoundRect(rect, radii, Path.Direction.CW);
        } else {
            clip.addRect(rect, Path.Direction.CW);
        }
        canvas.clipPath(clip);
    }

    public static void clipCanvasWithType(Context context, Canvas canvas, Path path, int type, RectF rect,
            float radius) {
        clipCanvasWithType(context, canvas, path, type, rect,
                new float[] {radius, radius, radius, radius, radius, radius, radius, radius});
    }
}
