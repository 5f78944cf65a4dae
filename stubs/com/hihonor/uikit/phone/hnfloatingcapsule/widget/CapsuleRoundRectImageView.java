package com.hihonor.uikit.phone.hnfloatingcapsule.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Stand-in for the device maker's UI-kit widget CapsuleRoundRectImageView: an HwImageView clipped to a rounded rectangle. */
public class CapsuleRoundRectImageView extends com.hihonor.uikit.phone.hwimageview.widget.HwImageView {
    public CapsuleRoundRectImageView(Context context) {
        super(context);
    }

    public CapsuleRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapsuleRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final float radius = Math.min(w, h) / 2f;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
