/*
 * Clips a RelativeLayout to a rounded rectangle. onSizeChanged and setRadiusDp rebuild a Path
 * covering the whole view, using the shared static radius. onDraw clips the canvas to that path
 * before the normal drawing runs.
 */
package com.hihonor.assistant.birthday.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.hihonor.assistant.birthday.utils.BirthdayUtils;

public class RadiusRelativeLayout extends RelativeLayout {
    /**
     * Static, so a new radius applies to every instance; other instances pick it up when their path
     * is rebuilt on the next size change.
     */
    public static int radiusDp = 12;
    public final Path path = new Path();

    public RadiusRelativeLayout(Context context) {
        super(context);
        // A ViewGroup without a background skips onDraw by default, so a transparent color (0) is
        // set to make onDraw and its clip run.
        if (getBackground() == null) {
            setBackgroundColor(0);
        }
    }

    public RadiusRelativeLayout(Context context, AttributeSet attr) {
        super(context, attr);
        if (getBackground() == null) {
            setBackgroundColor(0);
        }
    }

    public void setRadiusDp(int radiusDp) {
        RadiusRelativeLayout.radiusDp = radiusDp;
        // Before the first layout the size is 0, so the path is left for onSizeChanged to build.
        if (getWidth() > 0 && getHeight() > 0) {
            path.reset();
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), BirthdayUtils.dp2px(radiusDp),
                BirthdayUtils.dp2px(radiusDp), Path.Direction.CW);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // An empty path means no size has been reported yet, and drawing then proceeds unclipped.
        if (!path.isEmpty() && canvas != null) {
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // Resetting first keeps the old outline from adding to the new one; dp2px converts the
        // radius to pixels for both corner radii.
        path.reset();
        path.addRoundRect(new RectF(0, 0, width, height), BirthdayUtils.dp2px(radiusDp),
            BirthdayUtils.dp2px(radiusDp), Path.Direction.CW);
        invalidate();
    }
}
