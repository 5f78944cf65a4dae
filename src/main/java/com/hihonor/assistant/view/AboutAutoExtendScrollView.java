package com.hihonor.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.AvailablePdkVersion;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

/**
 * HwScrollView that fills its viewport and swallows touch events while its content fits in the view
 *
 */
@AvailablePdkVersion("6.0.4.021")
public class AboutAutoExtendScrollView extends HwScrollView {

    public AboutAutoExtendScrollView(@NonNull Context context) {
        this(context, null);
    }

    public AboutAutoExtendScrollView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AboutAutoExtendScrollView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport stretches the child to at least the viewport height, so short content
        // still covers the whole view.
        setFillViewport(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after super so the child is checked against the new height h.
        adjustChildHeight(h);
    }

    /**
     * A missing first child leaves touch handling unchanged.
     */
    private void adjustChildHeight(int currentHeight) {
        View childView = getChildAt(0);
        if (childView == null) {
            return;
        }
        if (childView.getMeasuredHeight() < currentHeight) {
            // Returning true consumes every touch, so content that fits cannot be scrolled. This
            // listener is removed here once the content no longer fits.
            setOnTouchListener((view, event) -> true);
        } else {
            setOnTouchListener(null);
        }
    }
}
