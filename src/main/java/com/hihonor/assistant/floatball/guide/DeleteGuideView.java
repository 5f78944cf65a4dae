/*
 * Shows a full-screen overlay window that guides the user to drag the float ball onto a delete
 * area. The constructor inflates the layout, hooks the Back key, gets the WindowManager, finds the
 * child views, computes every layout position once from the screen size and the ball's current
 * point, and registers an activity notifier for the top activity. createGuideView adds the window
 * and registers an Android 13+ back callback. removeGuideView unregisters the notifier, takes the
 * window down, restarts the hide timer and records that the guide was shown. Both methods read
 * mGuideView and mWindowManager, which are set only when the constructor gets past its checks.
 */
package com.hihonor.assistant.floatball.guide;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.ArraySet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.ActivityNotifierFilter;
import com.hihonor.android.app.IHwActivityNotifierEx;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallGuideView;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.notify.ActivityLifeNotifierForRecentView;
import com.hihonor.assistant.floatball.notify.HideFloatBallTimerNotify;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;

/**
 * A window used when drag the ball so as to remove this ball
 */
public class DeleteGuideView implements IfloatBallGuideView {

    private static final String TAG = "DeleteGuideView";
    private static final String SHARED_PREFERENCE_NAME = "common_service_sp";
    /**
     * Fraction of the screen width used for the delete area's width, unless that is narrower than
     * the minimum of twice delete_guide_view_margin_bottom.
     */
    private static final float WIDTH_MIN_PERCENT = 0.3F;

    /**
     * Context of Window
     */
    private Context mContext;
    /**
     * LayoutParams of Window
     */
    private LayoutParams mGuideViewLayoutParams;

    /**
     * WindowManager of Window
     */
    private WindowManager mWindowManager;

    private EventCallBack mEventCallBack;

    private FloatBallDeleteGuideRelativeLayout mGuideView;

    private HwTextView mClickGuideTextView;

    private FrameLayout mDeleteView;

    private FloatBallHoleImageView mHoleView;

    private HwImageView mArrowViewLeft;

    private HwImageView mArrowViewRight;

    private RelativeLayout mGuideTextAndImageView;

    private RelativeLayout mGuideTextAndButtonView;

    private ActivityLifeNotifierForRecentView mActivityLifeNotifier;

    private HwTextView mGuideTextView;

    private View mGuideHCRLView;

    private View mGuideHwButtonView;

    /**
     * construction
     *
     * @param context context
     * @param callBack event callback
     */
    public DeleteGuideView(Context context, EventCallBack callBack) {
        LogUtil.info(TAG, "DeleteGuideView Start");
        // On a null argument, or if the inflated root or the WindowManager is missing, the
        // constructor returns early and leaves later fields unset. Views, layout params and the
        // notifier exist only after the last check passes.
        if (context == null || callBack == null) {
            LogUtil.error(TAG, "Create DeleteGuideView error");
            return;
        }
        mContext = context;
        mEventCallBack = callBack;

        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_delete_guide_view, null);
        if (inflate instanceof FloatBallDeleteGuideRelativeLayout) {
            mGuideView = (FloatBallDeleteGuideRelativeLayout)inflate;
        }
        if (mGuideView == null) {
            LogUtil.error(TAG, "DeleteGuideView Get Window Service error!");
            return;
        }
        // Back is handled on ACTION_UP only and consumed by returning true, so the guide is
        // removed once per press. Every other key returns false and passes on.
        mGuideView.setDispatchKeyEventListener(event -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP) {
                callBack.removeFloatBallDeleteGuideView();
                return true;
            }
            return false;
        });
        Object object = context.getSystemService(Context.WINDOW_SERVICE);
        if (object instanceof WindowManager) {
            mWindowManager = (WindowManager)object;
        }
        if (mWindowManager == null) {
            LogUtil.error(TAG, "Get Window Service error!");
            return;
        }
        initViews();
        generateLayoutParams();
        // The notifier has to exist before registerActivityNotifier, which passes it to the
        // platform.
        mActivityLifeNotifier = new ActivityLifeNotifierForRecentView(mContext, mEventCallBack);
        registerActivityNotifier();
    }

    /**
     * registerActivityNotifier
     */
    public void registerActivityNotifier() {
        // Registers mActivityLifeNotifier for activity switches, filtered to the current top
        // activity only. It first tries registerActivitySwitchNotifier by reflection through
        // RomUtil. A null result is taken as not available and falls back to
        // registerHwActivityNotifier with the "activityLifeState" key. With no top activity,
        // nothing is registered.
        ArraySet<ComponentName> componentNameArraySet = new ArraySet<>();
        Optional<ComponentName> componentNameOptional = AppUtil.getTopActivity();
        if (!componentNameOptional.isPresent()) {
            LogUtil.info(TAG, "registerActivityNotifier getTopActivity is null");
            return;
        }
        ActivityNotifierFilter activityNotifierFilter = new ActivityNotifierFilter();
        componentNameArraySet.add(componentNameOptional.get());
        activityNotifierFilter.addActivities(componentNameArraySet);
        Class[] classes = new Class[] {IHwActivityNotifierEx.class, ActivityNotifierFilter.class};
        Object[] objects = new Object[] {mActivityLifeNotifier, activityNotifierFilter};
        Object result = RomUtil.invoke("com.hihonor.android.app.ActivityManagerEx",
                "registerActivitySwitchNotifier",
                classes,
                objects);
        if (result == null) {
            ActivityManagerEx.registerHwActivityNotifier(
                    mActivityLifeNotifier, "activityLifeState");
            LogUtil.info(TAG, "registerActivityNotifier with old method");
        }
    }

    /**
     * Initialize view
     */
    private void initViews() {
        // Switches the layout to its delete-guide state before the child views are looked up.
        mGuideView.hideNextAndShowDeleteGuide();
        mGuideTextAndImageView = mGuideView.findViewById(R.id.relative_guide_text_and_image);
        mClickGuideTextView = mGuideView.findViewById(R.id.guide_click_text_view);
        mDeleteView = mGuideView.findViewById(R.id.frame_delete_view);
        mHoleView = mGuideView.findViewById(R.id.delete_guide_hole_view);
        mArrowViewLeft = mGuideView.findViewById(R.id.image_arrow_left);
        mArrowViewRight = mGuideView.findViewById(R.id.image_arrow_right);
        // Both arrows start hidden. generateArrowLayoutParams then shows exactly one, chosen by
        // the ball's side.
        mArrowViewLeft.setVisibility(View.INVISIBLE);
        mArrowViewRight.setVisibility(View.INVISIBLE);
        mGuideTextAndButtonView = mGuideView.findViewById(R.id.relative_guide_text_and_button);
        mGuideTextView = mGuideView.findViewById(R.id.text_guide_text_view);
        mGuideHCRLView = mGuideView.findViewById(R.id.hcrl_text_view);
        mGuideHwButtonView = mGuideView.findViewById(R.id.hw_button_view);
        // The button stores guide_shown=true in the "common_service_sp" preferences of
        // "service_process" before asking the callback to remove the guide, so the flag is written
        // even if removal fails. removeGuideView writes it again when it detaches the window.
        mGuideHwButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePreferenceUtil.putBoolean(mContext, SHARED_PREFERENCE_NAME,
                        "guide_shown", true,
                        "service_process");
                mEventCallBack.removeFloatBallDeleteGuideView();
            }
        });
    }

    /**
     * Generate LayoutParams
     */
    private void generateLayoutParams() {
        this.generateWindowLayoutParams();
        generateDeleteViewLayoutParams();
        generateArrowLayoutParams();
        generateTextButtonLayoutParams();
    }

    /**
     * A screen-sized overlay anchored at the top-left corner. Overlay windows need the
     * draw-over-other-apps permission. FLAG_NOT_FOCUSABLE is not set, so the window can take focus
     * and get the Back key events the dispatch listener handles. RGBA_8888 allows translucent
     * pixels.
     */
    private void generateWindowLayoutParams() {
        mGuideViewLayoutParams = new LayoutParams();
        mGuideViewLayoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        mGuideViewLayoutParams.format = PixelFormat.RGBA_8888;
        mGuideViewLayoutParams.flags = LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | LayoutParams.FLAG_FULLSCREEN;
        mGuideViewLayoutParams.width = ScreenUtil.getScreenWidth(mContext);
        mGuideViewLayoutParams.height = ScreenUtil.getScreenHeight(mContext);
        mGuideViewLayoutParams.gravity = Gravity.START | Gravity.TOP;
    }

    /**
     * Centres the delete area horizontally and pins it to the bottom of the screen. Example: width
     * 1080 with margin 100 gives 324 (not below 200), so width is 324 and start is 540-162=378.
     * Width 500 gives 150, below 200, so width is 200 and start is 250-100=150. In both cases the
     * height is three margins and it sits three margins above the bottom.
     */
    private void generateDeleteViewLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                new ViewGroup.MarginLayoutParams(mDeleteView.getLayoutParams()));
        int marginBottom = mContext.getResources().getDimensionPixelSize(
                R.dimen.delete_guide_view_margin_bottom);
        if (ScreenUtil.getScreenWidth(mContext) * WIDTH_MIN_PERCENT
                < marginBottom * 2) {
            layoutParams.setMarginStart(
                    ScreenUtil.getScreenWidth(mContext) / 2 - marginBottom);
            layoutParams.width = marginBottom * 2;
        } else {
            layoutParams.setMarginStart(
                    ScreenUtil.getScreenWidth(mContext) / 2 -
                            (int) (ScreenUtil.getScreenWidth(mContext) *
                                    WIDTH_MIN_PERCENT) / 2);
            layoutParams.width =
                    (int) (ScreenUtil.getScreenWidth(mContext) * WIDTH_MIN_PERCENT);
        }
        layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) - marginBottom * 3;
        layoutParams.height = marginBottom * 3;
        mDeleteView.setLayoutParams(layoutParams);
    }

    /**
     * Chooses the arrow from the ball's side: a ball on the left half shows the right arrow just
     * left of the screen centre, and otherwise the left arrow just right of it. In a right-aligned
     * locale, start margins count from the right edge, so each branch swaps its offset to keep the
     * arrow on the same physical side of the centre.
     */
    private void generateArrowLayoutParams() {
        if (HwDependency.get(FloatBallPositionManager.class)
                .getBallPoint().x < ScreenUtil.getScreenWidth(mContext) / 2) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    new ViewGroup.MarginLayoutParams(mArrowViewRight.getLayoutParams()));
            if (FloatBallUtils.isLocaleRightAligned()) {
                layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2);
            } else {
                layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2 -
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.arrow_view_width));
            }
            int marginBottom = mContext.getResources().getDimensionPixelSize(
                    R.dimen.delete_guide_view_margin_bottom);
            // Same top as the delete area (height minus three margins), lowered by
            // arrow_view_margin_top.
            layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) - marginBottom * 3 +
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.arrow_view_margin_top);
            mArrowViewRight.setLayoutParams(layoutParams);
            mArrowViewRight.setVisibility(View.VISIBLE);
            mArrowViewLeft.setVisibility(View.INVISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    new ViewGroup.MarginLayoutParams(mArrowViewLeft.getLayoutParams()));
            if (FloatBallUtils.isLocaleRightAligned()) {
                layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2 -
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.arrow_view_width));
            } else {
                layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2);
            }
            int marginBottom = mContext.getResources().getDimensionPixelSize(
                    R.dimen.delete_guide_view_margin_bottom);
            layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) - marginBottom * 3 +
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.arrow_view_margin_top);
            mArrowViewLeft.setLayoutParams(layoutParams);
            mArrowViewLeft.setVisibility(View.VISIBLE);
            mArrowViewRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only landscape with a capsule ball uses the side-by-side layouts. Portrait, and landscape
     * without a capsule, both use the portrait layout.
     */
    private void generateTextButtonLayoutParams() {
        if (mContext.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_PORTRAIT) {
            if (FloatBallUtils.isCapsuleBall(mContext)) { // landscape
                generateTextButtonLandscapeLayoutParams();
            } else {
                generateTextButtonPortraitLayoutParams();
            }
        } else {
            generateTextButtonPortraitLayoutParams();
        }
    }

    /**
     * Centres the text block and narrows it by the visible ball size (window width minus both
     * paddings) and two side paddings. Example: screen 1080, window 160, padding 20 and side
     * padding 40 give 1080-120-80=880. The top follows the ball's y plus the padding.
     */
    private void generateTextButtonPortraitLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                new ViewGroup.MarginLayoutParams(mGuideTextAndButtonView.getLayoutParams()));
        layoutParams.setMarginStart(mContext.getResources().getDimensionPixelSize(
                R.dimen.guide_text_and_image_margin_left));
        layoutParams.width = ScreenUtil.getScreenWidth(mContext) -
                (HwDependency.get(FloatBallPositionManager.class).getFloatBallWindowWidth() -
                        FloatBallUtils.getBallWindowPadding(mContext) * 2) -
                mContext.getResources().getDimensionPixelSize(
                        R.dimen.guide_text_and_image_width_padding) * 2;
        layoutParams.height = mContext.getResources().getDimensionPixelSize(
                R.dimen.guide_text_and_image_height);
        layoutParams.topMargin = HwDependency.get(FloatBallPositionManager.class)
                .getBallPoint().y + FloatBallUtils.getBallWindowPadding(mContext);
        // Once the text would start lower than delete_guide_view_height above the bottom, it is
        // pulled up to that line. A right-aligned locale raises it a further
        // noti_mo_change_magin_bottom.
        if (layoutParams.topMargin > ScreenUtil.getScreenHeight(mContext) -
                mContext.getResources().getDimensionPixelSize(R.dimen.delete_guide_view_height)) {
            if (FloatBallUtils.isLocaleRightAligned()) {
                layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext)
                        - mContext.getResources().getDimensionPixelSize(
                        R.dimen.delete_guide_view_height) -
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.noti_mo_change_magin_bottom);
            } else {
                layoutParams.topMargin =
                        ScreenUtil.getScreenHeight(mContext)
                                - mContext.getResources().getDimensionPixelSize(
                                R.dimen.delete_guide_view_height);
            }
        }
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Both text containers get the same LayoutParams instance, so they share one size and
        // position.
        mGuideTextAndButtonView.setLayoutParams(layoutParams);
        mGuideTextAndImageView.setLayoutParams(layoutParams);
    }

    private void generateTextButtonLandscapeLayoutParams() {
        if (HwDependency.get(FloatBallPositionManager.class)
                .getBallPoint().x < ScreenUtil.getScreenWidth(mContext) / 2) { // 左ball
            generateTextButtonLandscapeLeftLayoutParams();
        } else { // 右ball
            generateTextButtonLandscapeRightLayoutParams();
        }
    }

    /**
     * Fits the text between the ball and the screen centre. Left-to-right, it starts one gap
     * (noti_mo_change_magin_bottom) past the ball's visible right edge, x+window-padding, and
     * stops delete_guide_view_margin_bottom_new short of the centre. Example: width 2400, x 0,
     * window 160, padding 20, gap 16, margin 40 give start 156 and width 1200-156-40=1004. The
     * right-aligned branch measures its start from the right edge, which gives the same physical
     * span.
     */
    private void generateTextButtonLandscapeLeftLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                new ViewGroup.MarginLayoutParams(mGuideTextAndButtonView.getLayoutParams()));
        if (FloatBallUtils.isLocaleRightAligned()) {
            layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2 +
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.delete_guide_view_margin_bottom_new));
        } else {
            layoutParams.setMarginStart(HwDependency.get(FloatBallPositionManager.class)
                    .getBallPoint().x +
                    HwDependency.get(FloatBallPositionManager.class).getFloatBallWindowWidth() -
                    FloatBallUtils.getBallWindowPadding(mContext) +
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.noti_mo_change_magin_bottom));
        }
        layoutParams.width = ScreenUtil.getScreenWidth(mContext) / 2 -
                (HwDependency.get(FloatBallPositionManager.class).getBallPoint().x +
                        HwDependency.get(FloatBallPositionManager.class).getFloatBallWindowWidth() -
                        FloatBallUtils.getBallWindowPadding(mContext) +
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.noti_mo_change_magin_bottom)) -
                mContext.getResources().getDimensionPixelSize(
                        R.dimen.delete_guide_view_margin_bottom_new);
        layoutParams.height = mContext.getResources().getDimensionPixelSize(
                R.dimen.guide_text_and_image_height);
        layoutParams.topMargin =
                HwDependency.get(FloatBallPositionManager.class).getBallPoint().y
                        + FloatBallUtils.getBallWindowPadding(mContext);
        // The bottom clamp uses change_ball_margin_bottom, with a further
        // guide_text_and_image_margin_left subtracted in a right-aligned locale.
        if (layoutParams.topMargin > ScreenUtil.getScreenHeight(mContext) -
                mContext.getResources().getDimensionPixelSize(R.dimen.change_ball_margin_bottom)) {
            if (FloatBallUtils.isLocaleRightAligned()) {
                layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) -
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.change_ball_margin_bottom)
                        - mContext.getResources().getDimensionPixelSize(
                        R.dimen.guide_text_and_image_margin_left);
            } else {
                layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) -
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.change_ball_margin_bottom);
            }
        }
        mGuideTextAndButtonView.setLayoutParams(layoutParams);
        mGuideTextAndImageView.setLayoutParams(layoutParams);
    }

    /**
     * Mirror of the left case. The text begins delete_guide_view_margin_bottom_new past the centre
     * and ends one gap before x+padding, which is where the ball is drawn. Expanding the width:
     * W/2+margin+W/2-(W-x-p)-margin-gap = x+p-gap. In a right-aligned locale the start is
     * W-x-p+gap from the right, so the right edge lands in the same place.
     */
    private void generateTextButtonLandscapeRightLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                new ViewGroup.MarginLayoutParams(mGuideTextAndButtonView.getLayoutParams()));
        if (FloatBallUtils.isLocaleRightAligned()) {
            layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) -
                    HwDependency.get(FloatBallPositionManager.class).getBallPoint().x -
                    FloatBallUtils.getBallWindowPadding(mContext) +
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.noti_mo_change_magin_bottom));
        } else {
            layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2 +
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.delete_guide_view_margin_bottom_new));
        }
        layoutParams.width = ScreenUtil.getScreenWidth(mContext) / 2 -
                (ScreenUtil.getScreenWidth(mContext) -
                        HwDependency.get(FloatBallPositionManager.class).getBallPoint().x -
                        FloatBallUtils.getBallWindowPadding(mContext)) -
                mContext.getResources().getDimensionPixelSize(
                        R.dimen.delete_guide_view_margin_bottom_new) -
                mContext.getResources().getDimensionPixelSize(
                        R.dimen.noti_mo_change_magin_bottom);
        layoutParams.height = mContext.getResources().getDimensionPixelSize(
                R.dimen.guide_text_and_image_height);
        layoutParams.topMargin =
                HwDependency.get(FloatBallPositionManager.class).getBallPoint().y +
                        FloatBallUtils.getBallWindowPadding(mContext);
        if (layoutParams.topMargin > ScreenUtil.getScreenHeight(mContext) -
                mContext.getResources().getDimensionPixelSize(R.dimen.change_ball_margin_bottom)) {
            if (FloatBallUtils.isLocaleRightAligned()) {
                layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) -
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.change_ball_margin_bottom)
                        - mContext.getResources().getDimensionPixelSize(
                        R.dimen.guide_text_and_image_margin_left);
            } else {
                layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) -
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.change_ball_margin_bottom);
            }
        }
        mGuideTextAndButtonView.setLayoutParams(layoutParams);
        mGuideTextAndImageView.setLayoutParams(layoutParams);
    }

    /**
     * Create window and add view to it
     */
    @Override
    public void createGuideView() {
        LogUtil.info(TAG, "createGuideView start");
        // Returns early when the view is already attached, because adding an attached view to the
        // WindowManager again throws.
        if (mGuideView.isAttachedToWindow()) {
            LogUtil.info(TAG, "has AttachedToWindow!!");
            return;
        }
        mWindowManager.addView(mGuideView, mGuideViewLayoutParams);
        // On Android 13 and later, Back may reach the window through OnBackInvokedDispatcher and
        // not as a key event, so the same removal is registered there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            OnBackInvokedDispatcher dispatcher = mGuideView.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        new OnBackInvokedCallback() {
                            @Override
                            public void onBackInvoked() {
                                LogUtil.info(TAG, "onBackInvoked");
                                mEventCallBack.removeFloatBallDeleteGuideView();
                            }
                        });
            }
        }
        // Each show resets the root and its two sections to fully opaque.
        mGuideView.setAlpha(1);
        mGuideView.getTextAndButtonView().setAlpha(1);
        mGuideView.getBucketAndArrowView().setAlpha(1);
    }

    /**
     * Remove view from window and remove window
     */
    @Override
    public boolean removeGuideView() {
        LogUtil.info(TAG, "removeGuideView start");
        // Unregisters through the reflective API first and falls back to the old one when it
        // returns null. Clearing the field makes later calls skip this step.
        if (mActivityLifeNotifier != null) {
            Object result = RomUtil.invoke("com.hihonor.android.app.ActivityManagerEx",
                    "unregisterActivitySwitchNotifier",
                    new Class[] {IHwActivityNotifierEx.class},
                    mActivityLifeNotifier);
            if (result == null) {
                ActivityManagerEx.unregisterHwActivityNotifier(mActivityLifeNotifier);
                LogUtil.info(TAG, "unregisterHwActivityNotifier with old method");
            }
            mActivityLifeNotifier = null;
        }
        // Returns false without changing the window when the view is not attached. The hide timer
        // restart and the guide_shown write happen only when a window was actually removed.
        if (mGuideView.isAttachedToWindow()) {
            mWindowManager.removeView(mGuideView);
            if (HideFloatBallTimerNotify.getInstance() != null) {
                HideFloatBallTimerNotify.getInstance().start();
            }
            SharePreferenceUtil.putBoolean(mContext, SHARED_PREFERENCE_NAME,
                    "guide_shown", true,
                    "service_process");
        } else {
            LogUtil.info(TAG, "mGuideView is not attach to the window");
            return false;
        }
        return true;
    }
}
