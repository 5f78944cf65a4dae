/*
 * Adds a custom image dot over the fusion view's own content and positions it by a center point
 * and radius, mirroring the horizontal position when the configured layout direction is
 * right-to-left.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.vieweffect.hnfusioneffect.HnFusionView;

public class HnFusionViewV2 extends HnFusionView {
    /**
     * Holds the image from the latest createCustomDot call; each call adds another child and
     * replaces this reference.
     */
    ImageView dotImage;

    public HnFusionViewV2(@NonNull Context context) {
        super(context);
    }

    public HnFusionViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnFusionViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void createCustomDot(float xCenter, float yCenter, float radius, Drawable drawable,
                        boolean isFixDotsHeight) {
        dotImage = new ImageView(getContext());
        dotImage.setImageDrawable(drawable);
        dotImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Width is always the diameter, while a fixed height comes from a dimension resource
        // instead.
        int dotHeight = isFixDotsHeight
            ? getResources().getDimensionPixelSize(2131166418)
            : (int) (2 * radius);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) radius * 2, dotHeight);
        addView(dotImage, layoutParams);
        if (getResources().getConfiguration().getLayoutDirection()
            == View.LAYOUT_DIRECTION_RTL) {
            // Mirrors from the right edge: width 100, xCenter 20, radius 5 places the left edge at
            // 75.
            dotImage.setX(getWidth() - (xCenter + radius));
        } else {
            dotImage.setX(xCenter - radius);
        }
        dotImage.setY(yCenter - radius);
    }
}
