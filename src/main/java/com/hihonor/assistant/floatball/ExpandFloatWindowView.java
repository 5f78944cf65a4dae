/*
 * Holds the expanded floating-ball window: once inflated, it looks up its child views (text,
 * icons, suggestion list, card, tips) and hands them out through getters so animation code such as
 * ExpandHalfHideToExpandAnimCreator can drive them. It also builds the overlay window's layout
 * parameters once and caches them, and supplies the x, y and width properties that animators use
 * to move and resize the window. The width property and background are bound at inflation, while
 * the x and y properties are created on first request. textWidth is only stored here; callers set
 * it, and animators read it back to size the window.
 */
package com.hihonor.assistant.floatball;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.IntProperty;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.base.BaseWindowView;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;

public class ExpandFloatWindowView extends BaseWindowView {
    private static final String TAG = "ExpandFloatWindowView";

    private HwTextView textView;

    private HwImageView yoyoIconView;

    private HwImageView suggestIconView;

    private View space;

    private FrameLayout iconContainerView;

    /**
     * Measured text width in pixels, 0 until setTextWidth is called; the half-hide-to-expand
     * animation sets the window width to 128dp plus this value.
     */
    private int textWidth;

    private RelativeLayout textAndIconView;

    private HwRecyclerView recyclerView;

    private HwImageView tipsView;

    private HwCardView hwcardview;

    private FrameLayout flTips;

    public ExpandFloatWindowView(@NonNull Context context) {
        super(context);
    }

    public ExpandFloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandFloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.text);
        yoyoIconView = findViewById(R.id.ico_yoyo);
        suggestIconView = findViewById(R.id.ico_suggest);
        // Runs right after suggestIconView is looked up, because it dereferences that field.
        setCustomCorner();
        iconContainerView = findViewById(R.id.icon_container_view);
        textAndIconView = findViewById(R.id.text_and_icon_view);
        recyclerView = findViewById(R.id.suggest_recycler_view);
        hwcardview = findViewById(R.id.hwcardview);
        tipsView = findViewById(R.id.iv_tips);
        flTips = findViewById(R.id.fl_tip);
        space = findViewById(R.id.tips_space);
        // Bound here rather than lazily like x and y, so the width property exists as soon as
        // inflation ends.
        mWidthProp = new LpProperty<>("w");
        mBackground = (FloatBallBackgroundView) findViewById(R.id.expand_window_bg);
    }

    private void setCustomCorner() {
        // 150dp is a large radius, so it rounds the icon's corners as far as its size allows.
        float cornerRadius = CommonLibTools.dp2px(150);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        suggestIconView.setBackground(drawable);
        // With clipping on, the rounded outline taken from the background drawable also trims the
        // icon image, not just its backdrop.
        suggestIconView.setClipToOutline(true);
    }

    @Override
    public IntProperty<BaseWindowView> getXaxisAnimProp() {
        // The property is created on the first call and stored in mXaxisProp, so every later call
        // returns the same instance.
        return Optional.ofNullable(mXaxisProp)
                .orElseGet(() -> mXaxisProp = new WindowLpProperty<>("x"));
    }

    @Override
    public IntProperty<BaseWindowView> getYaxisAnimProp() {
        return Optional.ofNullable(mYaxisProp)
                .orElseGet(() -> mYaxisProp = new WindowLpProperty<>("y"));
    }

    /**
     * 生成窗口参数
     */
    @Override
    public WindowManager.LayoutParams generateWindowLayoutParams() {
        // Built only once: later calls return the same object, so changes made to it, such as the
        // position filled in below, carry over.
        if (mFloatBallLayoutParams != null) {
            return mFloatBallLayoutParams;
        }
        LogUtil.debug(TAG, "generateWindowLayoutParams");
        // Width wraps the content while height is fixed at 88dp. Not focusable, so key input stays
        // with the app underneath. Watching outside touches delivers a touch event when the user
        // taps outside the window. Layout flags let the window extend past the screen bounds.
        mFloatBallLayoutParams =
                new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(88),
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.RGBA_8888);
        WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(mFloatBallLayoutParams);
        layoutParamsEx.setTrustedOverlay(mFloatBallLayoutParams);

        if (FloatBallUtils.hasNotchInScreen()) { // 设置刘海屏模式为允许延伸显示至刘海区
            layoutParamsEx.addHwFlags(65536);
        }

        mFloatBallLayoutParams.setTitle("FloatBallTaskViewSystemUI ");
        // With START | TOP gravity, x and y are offsets from the top-start corner of the screen.
        mFloatBallLayoutParams.gravity = Gravity.START | Gravity.TOP;
        if (getResources().getConfiguration().isScreenWideColorGamut()) {
            mFloatBallLayoutParams.setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        } else {
            mFloatBallLayoutParams.setColorMode(ActivityInfo.COLOR_MODE_DEFAULT);
        }
        FloatBallPositionManager positionManager = HwDependency.get(FloatBallPositionManager.class);
        // The position manager fills in the params after all other fields are set, and the log
        // below reports the size and position that result.
        positionManager.fillLayoutParams(mFloatBallLayoutParams);
        LogUtil.info(TAG, "generateWindowLayoutParams mFloatBallLayoutParams width: " + mFloatBallLayoutParams.width
                + ", height: " + mFloatBallLayoutParams.height + ", x: " + mFloatBallLayoutParams.x + ", y: "
                + mFloatBallLayoutParams.y);
        return mFloatBallLayoutParams;
    }

    public HwCardView getExpandContent() {
        return hwcardview;
    }

    public FrameLayout getFlTips() {
        return flTips;
    }

    public IfloatBallView getFloatBallViewContext() {
        return mFloatBallViewContext;
    }

    public FrameLayout getIconContainerView() {
        return iconContainerView;
    }

    public HwRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getSpace() {
        return space;
    }

    public HwImageView getSuggestIconView() {
        return suggestIconView;
    }

    public RelativeLayout getTextAndIconView() {
        return textAndIconView;
    }

    public HwTextView getTextView() {
        return textView;
    }

    public int getTextWidth() {
        return textWidth;
    }

    public HwImageView getTipsView() {
        return tipsView;
    }

    public HwImageView getYoyoIconView() {
        return yoyoIconView;
    }

    public void setTextWidth(int textWidth) {
        // Stores only the value; nothing in this class resizes the window here.
        this.textWidth = textWidth;
    }
}
