/*
 * Shows a bottom-centred overlay strip with a title and a retry button, added directly to the
 * WindowManager rather than through an activity. Layout params are built once in the constructor.
 * show and destroy add and remove the view, while hide and reShow only toggle its visibility as
 * long as it stays attached. refresh recomputes the size from the current screen width and
 * reapplies it on the main thread. Tapping the button while the launcher has focus removes the
 * strip; anywhere else it starts the home screen.
 */
package com.hihonor.assistant.retail.show;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.retail.util.ConstantUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class SubFloatView {
    public static final String TAG = "SubFloatView";

    public final WindowManager windowManager;

    /**
     * Inflated once with no parent, before the constructor body runs; the same view instance is
     * added and removed on every show and destroy cycle.
     */
    public final RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(ContextUtils.getContext()).inflate(R.layout.business_float_sub_dialog, null);

    public WindowManager.LayoutParams mFloatBallLayoutParams;

    public final HwTextView textView;

    public SubFloatView(String title) {
        generateWindowLayoutParams();
        this.windowManager = (WindowManager) ContextUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        textView = dialogView.findViewById(R.id.tv_sub_dialog_content);
        textView.setText(title);
        // If the launcher already has focus, the strip removes itself. Otherwise the click sends
        // the user home with a new-task intent, which is needed when starting from a non-activity
        // context, and the strip stays in place.
        dialogView.findViewById(R.id.btn_retry).setOnClickListener(v -> {
            if (TextUtils.equals(ConstantUtil.LAUNCHER, ActivityUtil.getFocusActivityName())) {
                destroy();
                LogUtil.warn(TAG, "exception click on the desktop, destroy");
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
            }
        });
    }

    public void show() {
        LogUtil.info(TAG, "show");
        // The attached check makes repeated show calls harmless; otherwise addView would throw for
        // a view that is already added.
        if (dialogView != null && !dialogView.isAttachedToWindow()) {
            windowManager.addView(dialogView, mFloatBallLayoutParams);
        }
    }

    public void destroy() {
        LogUtil.info(TAG, "destroy");
        if (dialogView != null && dialogView.isAttachedToWindow()) {
            windowManager.removeView(dialogView);
        }
    }

    public void generateWindowLayoutParams() {
        // Keeps the first params object; refresh later changes its width and height in place
        // instead of rebuilding it.
        if (mFloatBallLayoutParams != null) {
            return;
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "generateWindowLayoutParams");
        }
        int screenWidth = ScreenUtil.getScreenWidth(ContextUtils.getContext());
        // Width is screen width minus 48dp, so 1080px at density 3 gives 1080 - 144 = 936px;
        // height is fixed at 48dp. TYPE_APPLICATION_OVERLAY requires the overlay permission, and
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath.
        mFloatBallLayoutParams = new WindowManager.LayoutParams(screenWidth - DisplayUtil.dp2px(48), DisplayUtil.dp2px(48),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        WindowManagerEx.LayoutParamsEx ex = new WindowManagerEx.LayoutParamsEx(mFloatBallLayoutParams);
        if (FloatBallUtils.hasNotchInScreen()) {
            ex.addHwFlags(65536);
        }
        mFloatBallLayoutParams.setTitle("RetailSubDialog ");
        // With BOTTOM gravity, y is measured up from the bottom edge, so the strip sits 64dp above
        // it.
        mFloatBallLayoutParams.y = DisplayUtil.dp2px(64);
        // 下方居中展示
        mFloatBallLayoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
    }


    // 隐藏
    public void hide() {
        // The window stays added while hidden, so reShow can bring it back without calling addView
        // again.
        if (dialogView.getVisibility() != View.GONE && dialogView.isAttachedToWindow()) {
            dialogView.setVisibility(View.GONE);
        }
    }

    // 显示
    public void reShow() {
        if (dialogView.getVisibility() != View.VISIBLE && dialogView.isAttachedToWindow()) {
            dialogView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same 48dp margin and 48dp height as generateWindowLayoutParams. The new size is
     * only pushed to the window if the strip is attached when the main-thread task runs.
     */
    public void refresh(int screenType){
        int screenWidth = ScreenUtil.getScreenWidth(ContextUtils.getContext());
        LogUtil.info(TAG, "screenWidth " + screenWidth);
        mFloatBallLayoutParams.width = screenWidth - DisplayUtil.dp2px(48);
        mFloatBallLayoutParams.height = DisplayUtil.dp2px(48);
        ThreadPoolUtils.runInMainThread(() -> {
            if (dialogView != null && dialogView.isAttachedToWindow()) {
                windowManager.updateViewLayout(dialogView, mFloatBallLayoutParams);
            }
        });
    }
}
