/*
 * Keeps an activity's content view above the soft keyboard. It listens to global layout changes,
 * compares the window's visible height with the root view height, and resizes the content's first
 * child when the difference looks like a keyboard. The constructor registers the listener, and the
 * instance stays reachable through that listener, so assistActivity can drop its reference.
 */
package com.hihonor.assistant.magictext.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;

/**
 * 解决键盘挡界面的问题
 */
public class SoftHideKeyBoardUtil {
    /**
     * Divisor for the keyboard threshold: a height loss above a quarter of the root view height
     * counts as a keyboard.
     */
    private static final int NUM_FOUR = 4;
    /**
     * Pixel offsets converted once at class load and applied by handleNavBarHeight.
     */
    private static final int PORTRAIT_Y_OFFSET = DisplayUtil.dp2px(5);
    private static final int LAND_Y_OFFSET = DisplayUtil.dp2px(40);
    private static final int FOLD_PORTRAIT_Y_OFFSET = DisplayUtil.dp2px(10);
    private static final int FOLD_LAND_Y_OFFSET = DisplayUtil.dp2px(42);
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int contentHeight;
    /**
     * Set on the first layout callback so that contentHeight captures the child's original height,
     * which is restored when the keyboard is gone.
     */
    private boolean isFirst = true;

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // The lambda holds this instance, so the observer's reference to the listener keeps the
        // helper alive.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isFirst) {
                contentHeight = mChildOfContent.getHeight();
                isFirst = false;
            }
            possiblyResizeChildOfContent();
        });
        if (mChildOfContent.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        }
    }

    /**
     * 对外提供调用的方法
     */
    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private void possiblyResizeChildOfContent() {
        int useAbleHeight = computeUsableHeight();
        // Acts only when the visible height changed since the last pass, so an unchanged frame
        // causes no new layout request.
        if (useAbleHeight != usableHeightPrevious) {
            int heightDifference = mChildOfContent.getRootView().getHeight() - useAbleHeight;
            // Example: root 2400 px and usable 1400 px give a difference of 1000, above 2400/4 =
            // 600, so the height becomes 1400 plus the navigation bar adjustment; usable 2300
            // gives 100, and the saved contentHeight is restored.
            if (heightDifference > (mChildOfContent.getRootView().getHeight() / NUM_FOUR)) {
                frameLayoutParams.height = mChildOfContent.getRootView().getHeight() - heightDifference;
                handleNavBarHeight();
            } else {
                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = useAbleHeight;
        }
    }

    private void handleNavBarHeight() {
        if (!ScreenUtil.isNavigationBarShow()) {
            return;
        }
        // Only when the navigation bar shows: its height is added back, then a fixed offset is
        // added or subtracted depending on fold support, getFold() and orientation.
        frameLayoutParams.height += IaUtils.getNavigationBarHeight(ContextUtils.getContext());
        if (CommonLibTools.isSupportFold()) {
            if (CommonLibTools.getFold() == 1) {
                frameLayoutParams.height += PORTRAIT_Y_OFFSET;
            } else if (!IaUtils.isLandscape()) {
                frameLayoutParams.height -= FOLD_PORTRAIT_Y_OFFSET;
            } else {
                frameLayoutParams.height -= FOLD_LAND_Y_OFFSET;
            }
        } else if (!IaUtils.isLandscape()) {
            frameLayoutParams.height -= PORTRAIT_Y_OFFSET;
        } else {
            frameLayoutParams.height -= LAND_Y_OFFSET;
        }
    }

    private int computeUsableHeight() {
        Rect frame = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(frame);
        // Height of the window area currently visible, as reported by
        // getWindowVisibleDisplayFrame.
        return frame.bottom - frame.top;
    }
}
