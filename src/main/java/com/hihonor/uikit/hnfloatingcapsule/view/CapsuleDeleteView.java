/*
 * Holds the drag-to-close target made of two circle views and a bin image inside a close area.
 * After inflation it finds its children by id and gives each circle its foreground drawable, which
 * the circle layers over its own background. The getters hand these children to whatever code
 * animates them.
 */
package com.hihonor.uikit.hnfloatingcapsule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 悬浮胶囊拖动关闭按钮，包括bigBackground smallBackground bucketLid
 *
 */
public class CapsuleDeleteView extends FrameLayout {
    /**
     * 胶囊对话框拖动圆圈
     */
    private CapsuleDeleteBigCircleView bigBackground;
    /**
     * 胶囊对话框拖动圆圈里的小圆圈
     */
    private CapsuleDeleteSmallCircleView smallBackground;
    /**
     * 胶囊对话框拖动圆圈里的小圆圈里的垃圾桶
     */
    private ImageView bucketLid;
    /**
     * 胶囊对话框拖动关闭区域
     */
    private FrameLayout deleteView;

    public CapsuleDeleteView(Context context) {
        super(context);
    }

    public CapsuleDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapsuleDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 按布局中的view id查找各子控件
        bucketLid = (ImageView) findViewById(2131296598);
        deleteView = (FrameLayout) findViewById(2131296792);
        bigBackground = (CapsuleDeleteBigCircleView) findViewById(2131296783);
        smallBackground = (CapsuleDeleteSmallCircleView) findViewById(2131296791);
        // Each circle now begins with its background opaque and this drawable at alpha zero, ready
        // for its alpha property to cross-fade them.
        bigBackground.setImageDrawable(getResources().getDrawable(2131231295));
        smallBackground.setImageDrawable(getResources().getDrawable(2131231297));
    }

    public CapsuleDeleteBigCircleView getBigBackground() {
        return bigBackground;
    }

    public CapsuleDeleteSmallCircleView getSmallBackground() {
        return smallBackground;
    }

    public ImageView getBucketLid() {
        return bucketLid;
    }

    public FrameLayout getDeleteView() {
        return deleteView;
    }

    public String getHonorWidgetName() {
        return CapsuleDeleteView.class.getName();
    }
}
