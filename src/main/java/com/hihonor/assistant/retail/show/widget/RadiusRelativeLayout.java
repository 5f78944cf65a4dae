/*
 * Clips a RelativeLayout to a rounded rectangle. The Path is rebuilt from the current size and
 * corner radius whenever the size changes or setRadiusDp is called, and onDraw clips to it once it
 * is non-empty. The radius comes from the cornerRadius style attribute and is also copied into the
 * static field.
 */
package com.hihonor.assistant.retail.show.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.retail.R;
import com.hihonor.assistant.utils.LogUtil;

public class RadiusRelativeLayout extends RelativeLayout {
    public static final String TAG = "RadiusRelativeLayout";
    /**
     * This is static and holds the last value set by any instance; each layout draws with its own radius.
     */
    public static int radiusDp = 12;
    private int cornerRadius = 12;
    public final Path path = new Path();

    public RadiusRelativeLayout(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Giving the layout a background lets it run onDraw. A background set in XML is kept;
        // otherwise a transparent one is set.
        if(getBackground() == null){
            setBackgroundColor(Color.TRANSPARENT);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRect);
        if (null == typedArray) {
            return;
        }
        try {
            // getDimension returns pixels, so cornerRadius and the static radiusDp both hold pixel
            // values here. The default is 16 dp converted to pixels.
            cornerRadius = (int) typedArray.getDimension(R.styleable.RoundRect_cornerRadius,
                DisplayUtil.dp2px(16));
            radiusDp = cornerRadius;
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * The argument is used as a pixel radius without conversion. Before layout, getWidth and
     * getHeight are 0; onSizeChanged rebuilds the path later with the real size.
     */
    public void setRadiusDp(int radiusDp) {
        RadiusRelativeLayout.radiusDp = radiusDp;
        cornerRadius = radiusDp;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                cornerRadius, cornerRadius, Path.Direction.CW);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // No save/restore surrounds the clip, so it stays in force for whatever is drawn on this
        // canvas after onDraw.
        if(!path.isEmpty() && canvas != null){
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt here and whenever the radius is set.
        path.reset();
        LogUtil.info(TAG,"radiusDp = " + cornerRadius);
        path.addRoundRect(new RectF(0, 0, w, h),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW);
        invalidate();
    }
}
