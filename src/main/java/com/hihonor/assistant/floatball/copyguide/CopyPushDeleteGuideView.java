/*
 * Shows a full-screen overlay that guides the user toward a delete area at the bottom of the
 * screen, with an arrow, text and a confirm button placed relative to the float ball. The
 * constructor inflates the layout, wires back-key handling, fetches the WindowManager, then runs
 * initViews and generateLayoutParams, which fix every position once from the screen size,
 * orientation, locale direction and ball position read at that moment. createGuideView adds the
 * prepared view and reports showing=true through FloatBallBridgeManager. removeGuideView reports
 * showing=false, detaches the view, calls handleTimer(0) and records guide_shown in shared
 * preferences.
 */
package com.hihonor.assistant.floatball.copyguide;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallGuideView;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * The deleteGuideView class, which shows a full screen guide with a delete area at the bottom
 * of the screen and an arrow pointing towards it.
 */
public class CopyPushDeleteGuideView implements IfloatBallGuideView {
    private static final String TAG = "CopyPushDeleteGuideView";

    /**
     * Width in dp by which an arrow is offset from the screen center; it is converted with
     * DisplayUtil.dp2px before being used as a pixel margin.
     */
    private static final int ARROW_VIEW_WIDTH = 52;

    private CopyPushFloatBallDeleteGuideRelativeLayout mGuideView;
    private Context mContext;
    private FrameLayout mDeleteView;
    private RelativeLayout mGuideTextAndImageView;
    private RelativeLayout mGuideTextAndButtonView;
    private HwTextView mGuideTextButtonGapView;
    private View mGuideHCRLView;
    private HwImageView mArrowViewLeft;
    private HwImageView mArrowViewRight;
    private HwTextView mGuideTextView;
    private HwTextView mClickGuideTextView;

    private HwButton mGuideHwButtonView;
    private CopyPushFloatBallHoleImageView mHoleView;
    /**
     * Built once in the constructor and reused unchanged by every createGuideView call, so a
     * screen size change after construction is not reflected in these params.
     */
    private WindowManager.LayoutParams mGuideViewLayoutParams;

    private WindowManager mWindowManager;
    private EventCallBack mEventCallBack;

    /**
     * Inflates the delete guide layout and prepares its window layout parameters.
     */
    public CopyPushDeleteGuideView(Context context, EventCallBack callBack) {
        // createGuideView returns early when mGuideView is null, so an object stopped here never
        // shows anything.
        if (context == null || callBack == null) {
            LogUtil.error(TAG, "Create DeleteGuideView error");
            return;
        }

        LogUtil.info(TAG, "DeleteGuideView Start");

        mContext = context;
        mEventCallBack = callBack;
        // Only a root of type CopyPushFloatBallDeleteGuideRelativeLayout is kept, because the key
        // listener, hideNextAndShowDeleteGuide and getBucketAndArrowView are defined on that
        // class.
        View view = LayoutInflater.from(mContext).inflate(2131493108, null);
        if (view instanceof CopyPushFloatBallDeleteGuideRelativeLayout) {
            mGuideView = (CopyPushFloatBallDeleteGuideRelativeLayout) view;
        }

        if (mGuideView == null) {
            LogUtil.error(TAG, "DeleteGuideView Get Window Service error!");
            return;
        }

        // Only the ACTION_UP of KEYCODE_BACK is consumed and turned into a removal request. The
        // layout hands every key event to this listener instead of its default dispatch, so all
        // other keys, including the back ACTION_DOWN, just return false here.
        mGuideView.setDispatchKeyEventListener(keyEvent -> {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                mEventCallBack.removeFloatBallDeleteGuideView();
                return true;
            }
            return false;
        });

        // The same WindowManager later adds and removes mGuideView, so without it construction
        // stops and the child views are never looked up.
        Object serviceObj = mContext.getSystemService(Context.WINDOW_SERVICE);
        if (serviceObj instanceof WindowManager) {
            mWindowManager = (WindowManager) serviceObj;
        }

        if (mWindowManager == null) {
            LogUtil.error(TAG, "Get Window Service error!");
            return;
        }

        // initViews must run first because the layout steps read the child view fields it assigns.
        initViews();
        generateLayoutParams();
    }

    private void initViews() {
        // Relies on the root's onFinishInflate having already found its three child groups, which
        // inflation completes before returning.
        mGuideView.hideNextAndShowDeleteGuide();

        mGuideTextAndImageView = mGuideView.findViewById(R.id.float_window_delete_guide_text_and_image_relativelayout_view);
        mClickGuideTextView = mGuideView.findViewById(R.id.float_window_delete_guide_textview_enter);
        mDeleteView = mGuideView.findViewById(R.id.float_window_delete_circle_view);
        mHoleView = mGuideView.findViewById(R.id.float_window_inner_circle_view);
        mArrowViewLeft = mGuideView.findViewById(R.id.float_window_delete_guide_arrow_view_left);
        mArrowViewLeft.setImageResource(2131232488);

        mArrowViewRight = mGuideView.findViewById(R.id.float_window_delete_guide_arrow_view_right);
        mArrowViewRight.setImageResource(2131232489);

        // Both arrows start hidden; generateArrowLayoutParams later makes exactly one of them
        // visible based on which half of the screen the ball is in.
        mArrowViewLeft.setVisibility(View.INVISIBLE);
        mArrowViewRight.setVisibility(View.INVISIBLE);

        mGuideTextAndButtonView = mGuideView.findViewById(R.id.float_window_delete_guide_text_and_button_relativelayout_view);
        mGuideTextView = mGuideView.findViewById(R.id.float_window_delete_guide_text_view);
        mGuideTextView.setText(2131821016);
        mGuideTextButtonGapView = mGuideView.findViewById(R.id.float_window_delete_guide_text_button_gap_view);
        mGuideHCRLView = mGuideView.findViewById(R.id.float_window_delete_guide_hcrl_view);
        mGuideHwButtonView = mGuideView.findViewById(R.id.float_window_delete_guide_hwbutton_view);
        mGuideHwButtonView.setText(2131821295);
        mGuideHwButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button writes guide_shown to the common_service_sp preferences and
                // then asks the callback to remove the guide; removeGuideView writes the same flag
                // when it actually detaches the view.
                SharePreferenceUtil.putBoolean(mContext, "common_service_sp",
                    "guide_shown", true, "service_process");
                mEventCallBack.removeFloatBallDeleteGuideView();
            }
        });

        setResource();
    }

    private void setResource() {

        HwImageView guideViewLeftHole = mGuideView.findViewById(R.id.float_window_copy_push_left_hole);
        guideViewLeftHole.setImageResource(2131231294);

        HwImageView guideViewRightHole = mGuideView.findViewById(R.id.float_window_copy_push_right_hole);
        guideViewRightHole.setImageResource(2131231296);

        HwImageView guideViewLeftArrow = mGuideView.findViewById(R.id.float_window_copy_push_left_arrow_left);
        guideViewLeftArrow.setImageResource(2131232444);

        HwImageView guideViewRightArrow = mGuideView.findViewById(R.id.float_window_copy_push_right_arrow_right);
        guideViewRightArrow.setImageResource(2131232445);

    }

    /**
     * Sets the size of the child control and the drawing position of the DeleteGuideView.
     */
    private void generateLayoutParams() {
        // Each step computes params from the screen size at construction time; the text step also
        // fills the title, gap and HCRL params through setTextAndButtonLayout.
        generateWindowLayoutParams();
        generateDeleteViewLayoutParams();
        generateArrowLayoutParams();
        generateTextButtonLayoutParams();
    }

    /**
     * Creates the LayoutParams of the window.
     */
    private void generateWindowLayoutParams() {
        mGuideViewLayoutParams = new WindowManager.LayoutParams();
        mGuideViewLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mGuideViewLayoutParams.format = PixelFormat.RGBA_8888;
        // These flags let the window be laid out over the whole screen, including system bar
        // areas. FLAG_NOT_FOCUSABLE is not set, so the window can take focus and receive the back
        // key events handled by the listener.
        mGuideViewLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Width and height equal the screen size and gravity is start/top, so the window origin is
        // the screen's top-left corner and the child margins computed from ScreenUtil sizes map
        // directly to screen pixels.
        mGuideViewLayoutParams.width = ScreenUtil.getScreenWidth(mContext);
        mGuideViewLayoutParams.height = ScreenUtil.getScreenHeight(mContext);
        mGuideViewLayoutParams.gravity = Gravity.START | Gravity.TOP;
    }

    /**
     * Sets the location of the delete area (horizontally centered at the bottom of the screen).
     */
    private void generateDeleteViewLayoutParams() {
        // The view's current params are wrapped in new RelativeLayout params; the margins and
        // sizes set below then decide placement once setLayoutParams is called.
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(mDeleteView.getLayoutParams()));
        int circleRaduis =
            mContext.getResources().getDimensionPixelSize(2131165836);
        float floatWindowWidth = ScreenUtil.getScreenWidth(mContext) * 0.3F;
        // The area is 30% of the screen width but never narrower than twice circleRaduis, and it
        // stays centered. On a 1080 px screen, 30% is 324 px. With circleRaduis 200, 324 < 400, so
        // the width is 400 and marginStart is 540 - 200 = 340. With circleRaduis 100, the width
        // stays 324 and marginStart is 540 - 162 = 378.
        if (floatWindowWidth < circleRaduis * 2) {
            layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2 - circleRaduis);
            layoutParams.width = circleRaduis * 2;
        } else {
            layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2
                - (int) (ScreenUtil.getScreenWidth(mContext) * 0.3F) / 2);
            layoutParams.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.3F);
        }
        // A height of 3 * circleRaduis with this topMargin pins the area's bottom to the screen
        // bottom, e.g. 2340 - 300 = 2040 for circleRaduis 100 on a 2340 px screen.
        layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) - (circleRaduis * 3);
        layoutParams.height = circleRaduis * 3;
        mDeleteView.setLayoutParams(layoutParams);
    }

    /**
     * Sets the drawing location of the left arrow and the right arrow.
     */
    private void generateArrowLayoutParams() {
        // The ball is in the left half of the screen
        if (HwDependency.get(FloatBallPositionManager.class).getCheckPosition().x
            < (ScreenUtil.getScreenWidth(mContext) / 2)) {
            // Show the right arrow
            RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(mArrowViewRight.getLayoutParams()));
            // The two locale branches differ by exactly ARROW_VIEW_WIDTH dp. A margin counted from
            // the right edge in a right-to-left layout then covers the same screen span as the
            // left-to-right case: the right arrow ends at the horizontal center, on the ball's
            // side.
            if (FloatBallUtils.isLocaleRightAligned()) {
                layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2);
            } else {
                layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2 - DisplayUtil.dp2px(
                    ARROW_VIEW_WIDTH));
            }

            int circleRaduis = mContext.getResources()
                .getDimensionPixelSize(2131165836);
            // The arrow's top lies inside the band taken by the delete area, which starts at
            // screenHeight - 3 * circleRaduis, shifted down by a further dimension. It repeats the
            // formula from generateDeleteViewLayoutParams, so the two must change together.
            layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) - (circleRaduis * 3)
                + mContext.getResources().getDimensionPixelSize(2131166589);
            mArrowViewRight.setLayoutParams(layoutParams);
            mArrowViewRight.setVisibility(View.VISIBLE);
            mArrowViewLeft.setVisibility(View.INVISIBLE);

        } else {
            // Show the left arrow
            RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(mArrowViewLeft.getLayoutParams()));

            // Mirror of the right-arrow branch: the left arrow begins at the horizontal center and
            // extends away from a ball in the right half.
            if (FloatBallUtils.isLocaleRightAligned()) {
                layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2 - DisplayUtil.dp2px(
                    ARROW_VIEW_WIDTH));
            } else {
                layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2);
            }

            int circleRaduis = mContext.getResources()
                .getDimensionPixelSize(2131165836);
            layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) - (circleRaduis * 3)
                + mContext.getResources().getDimensionPixelSize(2131166589);
            mArrowViewLeft.setLayoutParams(layoutParams);
            mArrowViewLeft.setVisibility(View.VISIBLE);
            mArrowViewRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Determines the text and button placement for the current orientation and ball shape.
     */
    private void generateTextButtonLayoutParams() {
        // A capsule ball outside portrait places the text beside the ball
        if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
            && FloatBallUtils.isCapsuleBall(mContext)) {
            // A capsule ball in any orientation other than portrait gets the side-by-side layout;
            // every other ball, and any ball in portrait, takes the portrait path.
            generateTextButtonLandscapeLayoutParams();
        } else {
            generateTextButtonPortraitLayoutParams();
        }
    }

    /**
     * Places the text and button below the ball, keeping them above the bottom of the screen.
     */
    private void generateTextButtonPortraitLayoutParams() {
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(mGuideTextAndButtonView.getLayoutParams()));

        layoutParams.setMarginStart(
            mContext.getResources().getDimensionPixelSize(2131166949));
        // The width is the screen width minus the ball window width without its two paddings,
        // minus twice a margin dimension. For example, 1080 - (200 - 2 * 20) - 2 * 40 = 840 px;
        // CENTER_HORIZONTAL below then centers the block.
        layoutParams.width = ScreenUtil.getScreenWidth(mContext) - (HwDependency.get(FloatBallPositionManager.class)
            .getFloatBallWindowWidth() - FloatBallUtils.getBallWindowPadding(mContext) * 2) - (mContext
            .getResources()
            .getDimensionPixelSize(2131166926) * 2);
        layoutParams.height = DisplayUtil.dp2px(150);
        // The block starts just below the ball's check position, offset by one ball window
        // padding.
        layoutParams.topMargin = HwDependency.get(FloatBallPositionManager.class).getCheckPosition().y
            + FloatBallUtils.getBallWindowPadding(mContext);

        int gotItSize = DisplayUtil.dp2px(372);

        // gotItSize reserves room at the bottom. If dp2px(372) is 1116 on a 2340 px screen, any
        // topMargin above 1224 is clamped to 1224. Right-aligned locales lift it by a further
        // dimension.
        if (layoutParams.topMargin > ScreenUtil.getScreenHeight(mContext) - gotItSize) {
            if (FloatBallUtils.isLocaleRightAligned()) {
                layoutParams.topMargin = (ScreenUtil.getScreenHeight(mContext) - gotItSize) - mContext.getResources()
                    .getDimensionPixelSize(2131165692);
            } else {
                layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) - gotItSize;
            }
        }
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGuideTextAndButtonView.setLayoutParams(layoutParams);
        // The same params object is also given to the click-guide group, so both groups get
        // identical placement.
        mGuideTextAndImageView.setLayoutParams(layoutParams);

        setTextAndButtonLayout();
    }

    /**
     * Places the text beside the ball in landscape, depending on which half of the screen the ball is in.
     */
    private void generateTextButtonLandscapeLayoutParams() {
        // Put the text on the left or right side of the ball
        if (HwDependency.get(FloatBallPositionManager.class).getCheckPosition().x
            < (ScreenUtil.getScreenWidth(mContext) / 2)) {
            // A ball in the left half gets its text block to the right of the ball; otherwise the
            // block goes to the ball's left.
            generateTextButtonLandscapeLeftLayoutParams();
        } else {
            generateTextButtonLandscapeRightLayoutParams();
        }
    }

    /**
     * Set the position and length height of the text guide badge to be displayed on the left screen ball
     */
    private void generateTextButtonLandscapeLeftLayoutParams() {
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(mGuideTextAndButtonView.getLayoutParams()));
        // Both branches yield the same screen span when marginStart counts from the right edge in
        // a right-aligned locale. The block's right edge lands at screenWidth / 2 - dp2px(64), and
        // its left edge lands past the ball window's right side less padding, plus a gap
        // dimension.
        if (FloatBallUtils.isLocaleRightAligned()) {
            layoutParams.setMarginStart((ScreenUtil.getScreenWidth(mContext) / 2) + DisplayUtil.dp2px(64));
        } else {
            layoutParams.setMarginStart(HwDependency.get(FloatBallPositionManager.class).getCheckPosition().x
                + HwDependency.get(FloatBallPositionManager.class).getFloatBallWindowWidth()
                - FloatBallUtils.getBallWindowPadding(mContext) + mContext.getResources()
                .getDimensionPixelSize(2131165692));
        }

        // For example, with screen width 2340, x 0, ball window 200, padding 20, gap 30 and
        // dp2px(64) 192, marginStart is 210. The width is 1170 - 210 - 192 = 768, so the block
        // ends at 978.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) / 2)
            - (HwDependency.get(FloatBallPositionManager.class).getCheckPosition().x
            + HwDependency.get(FloatBallPositionManager.class).getFloatBallWindowWidth()
            - FloatBallUtils.getBallWindowPadding(mContext) + mContext.getResources()
            .getDimensionPixelSize(2131165692)) - DisplayUtil.dp2px(64);

        layoutParams.height = DisplayUtil.dp2px(150);
        layoutParams.topMargin = HwDependency.get(FloatBallPositionManager.class).getCheckPosition().y
            + FloatBallUtils.getBallWindowPadding(mContext);
        // Same bottom clamp as in portrait, but with a 124 dp reserve; right-aligned locales
        // subtract a further dimension.
        if (layoutParams.topMargin > (ScreenUtil.getScreenHeight(mContext) - DisplayUtil.dp2px(124))) {
            if (FloatBallUtils.isLocaleRightAligned()) {
                layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) - DisplayUtil.dp2px(124)
                    - mContext.getResources().getDimensionPixelSize(2131166949);
            } else {
                layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) - DisplayUtil.dp2px(124);
            }
        }
        mGuideTextAndButtonView.setLayoutParams(layoutParams);
        mGuideTextAndImageView.setLayoutParams(layoutParams);

        setTextAndButtonLayout();
    }

    /**
     * Set the position and length height of the text guide badge to be displayed on the right screen ball
     */
    private void generateTextButtonLandscapeRightLayoutParams() {
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(mGuideTextAndButtonView.getLayoutParams()));

        // Mirror of the left-side case: in both branches the block spans from screenWidth / 2 +
        // dp2px(64) to one gap dimension before the ball's left edge plus padding.
        if (FloatBallUtils.isLocaleRightAligned()) {
            layoutParams.setMarginStart(ScreenUtil.getScreenWidth(mContext) - HwDependency
                .get(FloatBallPositionManager.class)
                .getCheckPosition().x - FloatBallUtils.getBallWindowPadding(mContext) + mContext.getResources()
                .getDimensionPixelSize(2131165692));
        } else {
            layoutParams.setMarginStart(
                (ScreenUtil.getScreenWidth(mContext) / 2) + DisplayUtil.dp2px(64));
        }

        // For example, with width 2340, x 2140, padding 20, gap 30 and dp2px(64) 192, the width is
        // 1170 - 180 - 192 - 30 = 768. The block spans 1362 to 2130, and 2130 = 2140 + 20 - 30.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) / 2)
            - (ScreenUtil.getScreenWidth(mContext) - HwDependency.get(FloatBallPositionManager.class)
            .getCheckPosition().x - FloatBallUtils.getBallWindowPadding(mContext))
            - DisplayUtil.dp2px(64)
            - mContext.getResources().getDimensionPixelSize(2131165692);
        layoutParams.height = DisplayUtil.dp2px(150);
        layoutParams.topMargin = HwDependency.get(FloatBallPositionManager.class).getCheckPosition().y
            + FloatBallUtils.getBallWindowPadding(mContext);
        // Clamped in the same way as the left-side landscape block.
        if (layoutParams.topMargin > ScreenUtil.getScreenHeight(mContext) - DisplayUtil.dp2px(124)) {
            if (FloatBallUtils.isLocaleRightAligned()) {
                layoutParams.topMargin = (ScreenUtil.getScreenHeight(mContext) - DisplayUtil.dp2px(124))
                    - mContext.getResources().getDimensionPixelSize(2131166949);
            } else {
                layoutParams.topMargin = ScreenUtil.getScreenHeight(mContext) - DisplayUtil.dp2px(124);
            }
        }
        mGuideTextAndButtonView.setLayoutParams(layoutParams);
        mGuideTextAndImageView.setLayoutParams(layoutParams);

        setTextAndButtonLayout();
    }

    /**
     * Sets the layout parameters for the text, the gap and the HCRL view
     */
    private void setTextAndButtonLayout() {
        // The title and the click-guide text get one shared params object: a 17 dp top offset,
        // centered horizontally.
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(mGuideTextView.getLayoutParams()));

        layoutParams.topMargin = DisplayUtil.dp2px(17);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGuideTextView.setLayoutParams(layoutParams);
        mClickGuideTextView.setLayoutParams(layoutParams);

        // Set the position of the interval between the two lines
        layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(mGuideTextButtonGapView.getLayoutParams()));
        // BELOW refers to mGuideTextView's id, so the gap follows the title's height; the rule
        // only applies when the two views share the same RelativeLayout parent.
        layoutParams.addRule(RelativeLayout.BELOW, mGuideTextView.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGuideTextButtonGapView.setLayoutParams(layoutParams);

        // Sets the position of the HCRL view below the gap
        layoutParams =
            new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(mGuideHCRLView.getLayoutParams()));
        int gapHeight = mContext.getResources()
            .getDimensionPixelSize(2131165564);
        // The HCRL view takes its height from a dimension and stacks under the gap, giving title,
        // gap and HCRL in that order from the top.
        layoutParams.height = gapHeight;
        layoutParams.addRule(RelativeLayout.BELOW, mGuideTextButtonGapView.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGuideHCRLView.setLayoutParams(layoutParams);
    }

    /**
     * Adds the guide view to the window and notifies that it is showing.
     */
    @Override
    public void createGuideView() {
        // The guide is shown only while the position manager reports half-hide mode; otherwise the
        // call is logged and nothing is added.
        if (!HwDependency.get(FloatBallPositionManager.class).isHalfHideMode()) {
            LogUtil.error(TAG, "inteception createGuideView start");
            return;
        }
        if (mGuideView == null) {
            LogUtil.info(TAG, "mGuideView is null!!");
            return;
        }
        // Repeated calls while the view is showing do nothing here, instead of attempting a second
        // addView of the same view, which the window manager rejects.
        if (mGuideView.isAttachedToWindow()) {
            LogUtil.info(TAG, "has AttachedToWindow!!");
            return;
        }
        LogUtil.info(TAG, "createGuideView start");
        mWindowManager.addView(mGuideView, mGuideViewLayoutParams);
        // On API 33 and later, back arrives through OnBackInvokedDispatcher, which is looked up
        // after addView so the view has a window to resolve it from; older releases rely on the
        // key listener set in the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            OnBackInvokedDispatcher dispatcher = mGuideView.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    new OnBackInvokedCallback() {
                        @Override
                        public void onBackInvoked() {
                            LogUtil.info(TAG, "onBackInvoked");
                            mEventCallBack.removeFloatBallDeleteGuideView();
                        }
                    });
            }
        }
        animateToShowGuideView();
        // The root, the text group and the bucket/arrow group are set fully opaque on every show,
        // so any earlier alpha change on them is cleared.
        mGuideView.setAlpha(1f);
        mGuideTextAndButtonView.setAlpha(1f);
        mGuideView.getBucketAndArrowView().setAlpha(1f);

        // Tells FloatBallBridgeManager that the guide is showing through a typed Bundle;
        // removeGuideView sends the matching false message.
        Bundle bundle = new Bundle();
        bundle.putString("type", "isGuideViewShowing");
        bundle.putBoolean("isShowing", true);
        FloatBallBridgeManager.getInstance().call(bundle);
    }

    /**
     * remove GuideView
     */
    @Override
    public boolean removeGuideView() {
        LogUtil.info(TAG, "removeGuideView start");
        // The false status is sent before the attachment check, so it goes out even when the view
        // was not attached and the method returns false.
        Bundle bundle = new Bundle();
        bundle.putString("type", "isGuideViewShowing");
        bundle.putBoolean("isShowing", false);
        FloatBallBridgeManager.getInstance().call(bundle);
        if (mGuideView.isAttachedToWindow()) {
            mWindowManager.removeView(mGuideView);
            // The notify timer call with detailType 0 and the guide_shown flag are issued only
            // after a real detach.
            handleTimer(0);
            SharePreferenceUtil.putBoolean(mContext, "common_service_sp",
                "guide_shown", true, "service_process");

            return true;
        } else {
            LogUtil.info(TAG, "mGuideView is not attach to the window");
            return false;
        }
    }

    /**
     * Asks the float ball bridge to handle the notify timer.
     *
     * @param detailType timer detail type
     */
    public void handleTimer(int detailType) {
        // Messages to FloatBallBridgeManager are Bundles keyed by a type string; this one carries
        // handleNotifyTimer plus the caller's detailType, which the receiver interprets.
        Bundle bundle = new Bundle();
        bundle.putString("type", "handleNotifyTimer");
        bundle.putInt("detailType", detailType);
        FloatBallBridgeManager.getInstance().call(bundle);
    }

    /**
     * The guide view is shown without an animation.
     */
    private void animateToShowGuideView() {
    }
}
