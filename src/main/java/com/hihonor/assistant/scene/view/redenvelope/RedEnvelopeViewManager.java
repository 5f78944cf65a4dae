/*
 * Singleton that owns at most one red envelope overlay window. addRedEnvelope creates the view on
 * its first call and afterwards only moves it; removeRedEnvelope takes it away, so the next add
 * builds a fresh view. All four public instance methods are synchronized, so adds, removes and
 * state queries do not interleave. isShowing reports whether a view is held, while isRemoved is
 * true only after a removal and false before any call.
 */
package com.hihonor.assistant.scene.view.redenvelope;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 红包悬浮窗：在屏幕右侧展开或半收起显示红包视图
 */
public class RedEnvelopeViewManager {
    private static final String TAG = "RedEnvelopeViewManager";

    private static final RedEnvelopeViewManager INSTANCE = new RedEnvelopeViewManager();

    private View mRedEnvelopeView;

    private boolean isRemoved;

    private RedEnvelopeViewManager() {
    }

    public static RedEnvelopeViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * 添加（或移动）红包视图
     *
     * @param marginRight 距屏幕右侧的距离，负数时部分移出屏幕
     * @param y           纵向偏移
     * @param isFold      是否半收起
     * @param brainData   红包数据
     */
    public synchronized void addRedEnvelope(int marginRight, int y, boolean isFold, BrainDataEntity brainData) {
        Context context = ContextUtils.getContext();
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        if (windowManager == null) {
            LogUtil.error(TAG, "addRedEnvelope windowManager is null");
            return;
        }
        // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath the overlay.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(Constant.RED_ENVELOPE_VIEW_WIDTH,
            Constant.RED_ENVELOPE_VIEW_HEIGHT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With END gravity, x counts inward from the right edge, so a negative marginRight pushes
        // the view partly off screen; y is offset from the vertical centre.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.x = marginRight;
        params.y = y;
        try {
            if (mRedEnvelopeView == null) {
                ImageView view = new ImageView(context);
                // The content description is set only when the view is first created; later calls
                // with other brainData do not change it.
                view.setContentDescription(brainData == null ? "" : brainData.getBusiness());
                windowManager.addView(view, params);
                mRedEnvelopeView = view;
            } else {
                windowManager.updateViewLayout(mRedEnvelopeView, params);
            }
            isRemoved = false;
        } catch (RuntimeException e) {
            // If addView throws, mRedEnvelopeView stays null and isRemoved keeps its previous
            // value.
            LogUtil.error(TAG, "addRedEnvelope error " + e.getMessage());
        }
    }

    /**
     * 移除红包视图
     *
     * @param brainData 红包数据
     */
    public synchronized void removeRedEnvelope(BrainDataEntity brainData) {
        if (mRedEnvelopeView == null) {
            return;
        }
        WindowManager windowManager = ContextUtils.getContext().getSystemService(WindowManager.class);
        try {
            if (windowManager != null) {
                windowManager.removeViewImmediate(mRedEnvelopeView);
            }
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "removeRedEnvelope error " + e.getMessage());
        }
        // Cleared even when removal threw or no WindowManager was found, so the next add always
        // builds a new view.
        mRedEnvelopeView = null;
        isRemoved = true;
    }

    public synchronized boolean isShowing() {
        return mRedEnvelopeView != null;
    }

    public synchronized boolean isRemoved() {
        return isRemoved;
    }
}
