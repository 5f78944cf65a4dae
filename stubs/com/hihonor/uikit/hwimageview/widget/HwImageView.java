package com.hihonor.uikit.hwimageview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** Stand-in for the device maker's UI-kit widget HwImageView: an ImageView. */
public class HwImageView extends AppCompatImageView {
    public HwImageView(Context context) {
        super(context);
    }

    public HwImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Accepts any drawable-like value: a Drawable, a colour Integer or null. */
    public void setBackground(Object background) {
        if (background == null || background instanceof Drawable) {
            setBackground((Drawable) background);
        } else if (background instanceof Integer) {
            setBackgroundColor((Integer) background);
        }
    }
}
