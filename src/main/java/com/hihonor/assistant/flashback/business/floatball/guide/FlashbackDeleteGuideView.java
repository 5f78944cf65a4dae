/*
 * Shows a full-screen overlay window that teaches the user to drag the float ball into a bucket to
 * delete it. The constructor inflates the layout, wires the back key to the EventCallBack, then
 * runs initViews and generateLayoutParams. Those size the bucket, arrow and text areas from the
 * screen size and from the ball position that FloatBallPositionManager reports. createGuideView
 * adds the window once, and removeGuideView takes it away, notifies FloatBallBridgeManager and
 * records in shared preferences that the guide was shown. The skip button, the back key and the
 * back callback each close the guide through EventCallBack.removeFloatBallDeleteGuideView.
 */
package com.hihonor.assistant.flashback.business.floatball.guide;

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
import android.window.OnBackInvokedDispatcher;

import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallGuideView;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 悬浮球删除操作引导View
 * 悬浮球删除操作引导
 */
public class FlashbackDeleteGuideView implements IfloatBallGuideView {

    public static final String TAG = "FlashbackDeleteGuideView";

    /**
     * Arrow width in dp, converted with DisplayUtil.dp2px; it shifts an arrow so that it ends at
     * the screen's horizontal centre instead of starting there.
     */
    public static final int ARROW_VIEW_WIDTH = 52;

    public Context mContext;

    public WindowManager mWindowManager;

    /**
     * Full-screen overlay parameters, built once in the constructor from the screen size at that
     * moment and reused by every createGuideView call.
     */
    public WindowManager.LayoutParams mGuideViewLayoutParams;

    /**
     * Root of the inflated layout; stays null if inflation yields another type, and the
     * constructor then stops before any other setup.
     */
    public FloatBallDeleteGuideRelativeLayout mGuideView;

    public RelativeLayout mGuideTextAndImageView;

    public FrameLayout mDeleteView;

    public HwImageView mArrowViewLeft;

    public HwImageView mArrowViewRight;

    public RelativeLayout mGuideTextAndButtonView;

    /**
     * Receives every request to close the guide; the guide never removes its own window directly.
     */
    public EventCallBack mEventCallBack;

    /**
     * Both arguments must be non-null; otherwise it logs and returns with every field left null.
     * The same early return happens when the root or the WindowManager cannot be obtained.
     */
    public FlashbackDeleteGuideView(Context context, EventCallBack eventCallBack) {
        LogUtil.info(TAG, "FlashbackDeleteGuideView Start");
        if (context == null || eventCallBack == null) {
            LogUtil.error(TAG, "Create FlashbackDeleteGuideView error");
            return;
        }
        mContext = context;
        mEventCallBack = eventCallBack;
        View guideView = LayoutInflater.from(context).inflate(R.layout.flashback_delete_guide, null);
        if (guideView instanceof FloatBallDeleteGuideRelativeLayout) {
            mGuideView = (FloatBallDeleteGuideRelativeLayout) guideView;
        }
        if (mGuideView == null) {
            LogUtil.error(TAG, "FlashbackDeleteGuideView Get Window Service error!");
            return;
        }
        // Action 1 is KeyEvent.ACTION_UP, so the guide closes on release of Back and the matching
        // ACTION_DOWN is ignored. Any other key returns false and, because the root layout uses
        // this listener in place of normal dispatch, reaches none of its children.
        mGuideView.setDispatchKeyEventListener(keyEvent -> {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == 1) {
                eventCallBack.removeFloatBallDeleteGuideView();
                return true;
            }
            return false;
        });

        Object systemService = context.getSystemService(Context.WINDOW_SERVICE);
        if (systemService instanceof WindowManager) {
            mWindowManager = (WindowManager) systemService;
        }
        if (mWindowManager == null) {
            LogUtil.error(TAG, "Get Window Service error!");
            return;
        }
        // initViews must run first, because the layout methods read mDeleteView, the arrows and
        // the text containers that it looks up.
        initViews();
        generateLayoutParams();
    }

    public final void initViews() {
        // Shows the text, button and bucket groups and hides the next-step group, so this view
        // only ever presents the delete step.
        mGuideView.hideNextAndShowDeleteGuide();
        mGuideTextAndImageView = mGuideView.findViewById(R.id.next_text_and_bucket);
        HwTextView textView = mGuideView.findViewById(R.id.next_text);
        mDeleteView = mGuideView.findViewById(R.id.bucket_image_view);
        FloatBallHoleImageView bucket = mGuideView.findViewById(R.id.flashback_guide_bucket);
        mArrowViewLeft = mGuideView.findViewById(R.id.imageView_arrow_left);
        mArrowViewLeft.setImageResource(R.drawable.flashback_guide_delete_arrow_left);
        mArrowViewRight = mGuideView.findViewById(R.id.imageView_arrow_right);
        mArrowViewRight.setImageResource(R.drawable.flashback_guide_delete_arrow_right);
        // Both arrows start hidden; generateArrowLayoutParams then shows exactly one, chosen by
        // which half of the screen the ball is on.
        mArrowViewLeft.setVisibility(View.INVISIBLE);
        mArrowViewRight.setVisibility(View.INVISIBLE);
        mGuideTextAndButtonView = mGuideView.findViewById(R.id.float_ball_text_and_button_view);
        HwTextView hwTextView = mGuideView.findViewById(R.id.next_text_delete);
        hwTextView.setText(R.string.float_ball_drag_into_bucket_guide_text);
        HwButton hwButton = mGuideView.findViewById(R.id.skip_next_button);
        hwButton.setText(R.string.float_ball_guide_button_text);
        // Skipping stores the same guide_shown flag that removeGuideView writes, then asks the
        // callback to close the guide.
        hwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePreferenceUtil.putBoolean(mContext, "common_service_sp", "guide_shown", true, "service_process");
                mEventCallBack.removeFloatBallDeleteGuideView();
            }
        });
        setResource();
    }

    public final void setResource() {
        HwImageView backBgView = mGuideView.findViewById(R.id.icon_center_float);
        backBgView.setImageResource(R.drawable.flashback_guide_hole);
        HwImageView backBgRoundView = mGuideView.findViewById(R.id.ic_public_float_ring);
        backBgRoundView.setImageResource(R.drawable.flashback_guide_ring);

        HwImageView flashbackFloatBallView = mGuideView.findViewById(R.id.flashback_floatball);
        flashbackFloatBallView.setImageResource(R.drawable.flashback_guide_bucket_close);
        HwImageView flashbackFloatBallView2 = mGuideView.findViewById(R.id.flashback_floatball2);
        flashbackFloatBallView2.setImageResource(R.drawable.flashback_guide_bucket_open);
    }

    /**
     * Window parameters first, then the bucket, the arrow and the text, each built from the
     * current screen size and ball position.
     */
    public final void generateLayoutParams() {
        generateWindowLayoutParams();
        generateDeleteViewLayoutParams();
        generateArrowLayoutParams();
        generateTextButtonLayoutParams();
    }

    public final void generateWindowLayoutParams() {
        mGuideViewLayoutParams = new WindowManager.LayoutParams();
        // Application overlay windows need the overlay permission. FLAG_NOT_FOCUSABLE is not set,
        // so the window can take focus and receive the Back key.
        mGuideViewLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mGuideViewLayoutParams.format = PixelFormat.RGBA_8888;
        mGuideViewLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mGuideViewLayoutParams.width = ScreenUtil.getScreenWidth(mContext);
        mGuideViewLayoutParams.height = ScreenUtil.getScreenHeight(mContext);
        mGuideViewLayoutParams.gravity = Gravity.TOP | Gravity.START;
    }

    /**
     * Centres the bucket horizontally at the bottom of the screen. Its width is the larger of 30%
     * of the screen width and twice the radius dimension, and its height is three radii.
     */
    public final void generateDeleteViewLayoutParams() {
        // set margin
        ViewGroup.MarginLayoutParams deleteViewMLP = new ViewGroup.MarginLayoutParams(mDeleteView.getLayoutParams());
        RelativeLayout.LayoutParams deleteViewRLP = new RelativeLayout.LayoutParams(deleteViewMLP);

        int deleteViewRadius = mContext.getResources().getDimensionPixelSize(R.dimen.float_ball_guide_view_pop_menu_item_width);

        // Example: on a 1080-px-wide screen, 30% is 324. With radius 200, 324 < 400, so width is
        // 400 and marginStart is 540 - 200 = 340. With radius 100, width is 324 and marginStart is
        // 540 - 162 = 378.
        if (ScreenUtil.getScreenWidth(mContext) * 0.3f < 2 * deleteViewRadius) {
            deleteViewRLP.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2 - deleteViewRadius);
            deleteViewRLP.width = 2 * deleteViewRadius;
        } else {
            deleteViewRLP.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2
                    - (int) (ScreenUtil.getScreenWidth(mContext) * 0.3f) / 2);
            deleteViewRLP.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.3f);
        }
        // The top margin equals the screen height minus the view height, so the bucket's bottom
        // edge sits on the bottom of the screen.
        deleteViewRLP.topMargin = ScreenUtil.getScreenHeight(mContext) - 3 * deleteViewRadius;
        deleteViewRLP.height = 3 * deleteViewRadius;
        mDeleteView.setLayoutParams(deleteViewRLP);
    }

    public final void generateArrowLayoutParams() {
        // A ball left of centre shows the right arrow, and any other position shows the left
        // arrow. In each case only the marginStart differs between right-to-left and left-to-right
        // locales, placing the arrow on one side or the other of the centre line.
        if (HwDependency.get(FloatBallPositionManager.class).getBallPoint().x < ScreenUtil.getScreenWidth(mContext) / 2) {
            // set margin
            ViewGroup.MarginLayoutParams arrowViewRightMLP = new ViewGroup.MarginLayoutParams(mArrowViewRight.getLayoutParams());
            RelativeLayout.LayoutParams arrowViewRightRLP = new RelativeLayout.LayoutParams(arrowViewRightMLP);
            if (FloatBallUtils.isLocaleRightAligned()) {
                arrowViewRightRLP.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2);
            } else {
                arrowViewRightRLP.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2 - DisplayUtil.dp2px(ARROW_VIEW_WIDTH));
            }
            int arrowRadius = mContext.getResources().getDimensionPixelSize(R.dimen.float_ball_guide_view_pop_menu_item_width);
            // Starts at the bucket's top edge (screen height minus three radii) and moves down by
            // another dimension, so the arrow overlaps the top of the bucket.
            arrowViewRightRLP.topMargin = ScreenUtil.getScreenHeight(mContext) - 3 * arrowRadius
                    + mContext.getResources().getDimensionPixelSize(R.dimen.common_arrow_right12_width);
            mArrowViewRight.setLayoutParams(arrowViewRightRLP);
            mArrowViewRight.setVisibility(View.VISIBLE);
            mArrowViewLeft.setVisibility(View.INVISIBLE);
        } else {
            // set margin
            ViewGroup.MarginLayoutParams arrowViewLeftMLP = new ViewGroup.MarginLayoutParams(mArrowViewLeft.getLayoutParams());
            RelativeLayout.LayoutParams arrowViewLeftRLP = new RelativeLayout.LayoutParams(arrowViewLeftMLP);
            if (FloatBallUtils.isLocaleRightAligned()) {
                arrowViewLeftRLP.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2 - DisplayUtil.dp2px(ARROW_VIEW_WIDTH));
            } else {
                arrowViewLeftRLP.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2);
            }
            int arrowRadius = mContext.getResources().getDimensionPixelSize(R.dimen.float_ball_guide_view_pop_menu_item_width);
            arrowViewLeftRLP.topMargin = ScreenUtil.getScreenHeight(mContext) - 3 * arrowRadius
                    + mContext.getResources().getDimensionPixelSize(R.dimen.common_arrow_right12_width);
            mArrowViewLeft.setLayoutParams(arrowViewLeftRLP);
            mArrowViewLeft.setVisibility(View.VISIBLE);
            mArrowViewRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The landscape layouts are used only when the device is not in portrait and the ball is a
     * capsule ball; every other case uses the portrait layout.
     */
    public final void generateTextButtonLayoutParams() {
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                || !FloatBallUtils.isCapsuleBall(mContext)) {
            generateTextButtonPortraitLayoutParams();
        } else {
            generateTextButtonLandscapeLayoutParams();
        }
    }

    public final void generateTextButtonPortraitLayoutParams() {
        // set margin
        ViewGroup.MarginLayoutParams textButtonMLP = new ViewGroup.MarginLayoutParams(mGuideTextAndButtonView.getLayoutParams());
        RelativeLayout.LayoutParams textButtonRLP = new RelativeLayout.LayoutParams(textButtonMLP);

        textButtonRLP.setMarginStart(mContext.getResources().getDimensionPixelSize(R.dimen.next_text_and_button_margin));
        // Width is the screen width, minus the ball window's inner width (window width less
        // padding on both sides), minus two side margins.
        textButtonRLP.width = ScreenUtil.getScreenWidth(mContext) -
                (HwDependency.get(FloatBallPositionManager.class).getFloatBallWindowWidth()
                        - FloatBallUtils.getBallWindowPadding(mContext) * 2) -
                mContext.getResources().getDimensionPixelSize(R.dimen.title_sub_margin_between) * 2;
        textButtonRLP.height = mContext.getResources().getDimensionPixelSize(R.dimen.pop_menu_item_display_and_sound_margin_top);


        // Places the text just below the top of the ball's content area. If that would fall within
        // a reserved distance of the bottom, it is clamped up to that distance, and right-to-left
        // locales move it up by one more dimension.
        textButtonRLP.topMargin = HwDependency.get(FloatBallPositionManager.class).getBallPoint().y
                + FloatBallUtils.getBallWindowPadding(mContext);
        if (textButtonRLP.topMargin > ScreenUtil.getScreenHeight(mContext)
                - mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_round_rect_content_layout_top_margin)) {
            if (FloatBallUtils.isLocaleRightAligned()) {
                textButtonRLP.topMargin = ScreenUtil.getScreenHeight(mContext)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_round_rect_content_layout_top_margin)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_content_start_margin_layout);
            } else {
                textButtonRLP.topMargin = ScreenUtil.getScreenHeight(mContext)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_round_rect_content_layout_top_margin);
            }
        }

        textButtonRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Both containers get the same params object, so the text-with-image group and the
        // text-with-button group occupy the same rectangle.
        mGuideTextAndButtonView.setLayoutParams(textButtonRLP);
        mGuideTextAndImageView.setLayoutParams(textButtonRLP);
    }

    public final void generateTextButtonLandscapeLayoutParams() {
        if (HwDependency.get(FloatBallPositionManager.class).getBallPoint().x < ScreenUtil.getScreenWidth(mContext) / 2) {
            generateTextButtonLandscapeLeftLayoutParams();
        } else {
            generateTextButtonLandscapeRightLayoutParams();
        }
    }

    /**
     * Ball on the left in landscape: the text fills the space from just past the ball's right edge
     * to just before the screen centre. Example: screen 2000, ball x 0, window width 200, padding
     * 20, content margin 16, global margin 24 give marginStart 196 and width 1000 - 196 - 24 =
     * 780.
     */
    public final void generateTextButtonLandscapeLeftLayoutParams() {
        // set margin
        ViewGroup.MarginLayoutParams textButtonMLP = new ViewGroup.MarginLayoutParams(mGuideTextAndButtonView.getLayoutParams());
        RelativeLayout.LayoutParams textButtonRLP = new RelativeLayout.LayoutParams(textButtonMLP);

        if (FloatBallUtils.isLocaleRightAligned()) {
            // Right-to-left locales measure marginStart from the right edge, so the text starts
            // just past the centre line on that side. Example: 1000 + 24 = 1024 on a 2000-px
            // screen.
            textButtonRLP.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2
                    + mContext.getResources().getDimensionPixelSize(R.dimen.fastboot_global_margin_alone));
        } else {
            textButtonRLP.setMarginStart(HwDependency.get(FloatBallPositionManager.class).getBallPoint().x
                    + HwDependency.get(FloatBallPositionManager.class).getFloatBallWindowWidth()
                    - FloatBallUtils.getBallWindowPadding(mContext)
                    + mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_content_start_margin_layout));
        }
        textButtonRLP.width = ScreenUtil.getScreenWidth(mContext) / 2 -
                (HwDependency.get(FloatBallPositionManager.class).getBallPoint().x +
                        HwDependency.get(FloatBallPositionManager.class).getFloatBallWindowWidth()
                        - FloatBallUtils.getBallWindowPadding(mContext)
                        + mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_content_start_margin_layout))
                - mContext.getResources().getDimensionPixelSize(R.dimen.fastboot_global_margin_alone);
        textButtonRLP.height = mContext.getResources().getDimensionPixelSize(R.dimen.pop_menu_item_display_and_sound_margin_top);

        textButtonRLP.topMargin = HwDependency.get(FloatBallPositionManager.class).getBallPoint().y
                + FloatBallUtils.getBallWindowPadding(mContext);
        if (textButtonRLP.topMargin > ScreenUtil.getScreenHeight(mContext)
                - mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_icon_view_start_margin)) {
            if (FloatBallUtils.isLocaleRightAligned()) {
                textButtonRLP.topMargin = ScreenUtil.getScreenHeight(mContext)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_icon_view_start_margin)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.layer_common_content_item_image_view_height);
            } else {
                textButtonRLP.topMargin = ScreenUtil.getScreenHeight(mContext)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_icon_view_start_margin);
            }
        }

        mGuideTextAndButtonView.setLayoutParams(textButtonRLP);
        mGuideTextAndImageView.setLayoutParams(textButtonRLP);
    }

    /**
     * Ball on the right in landscape: the width is half the screen minus the ball's distance from
     * the right edge (screen width - x - padding) minus both margins. Example: screen 2000, x
     * 1800, padding 20 gives 180, so the width is 1000 - 180 - 24 - 16 = 780.
     */
    public final void generateTextButtonLandscapeRightLayoutParams() {
        // set margin
        ViewGroup.MarginLayoutParams textButtonMLP = new ViewGroup.MarginLayoutParams(mGuideTextAndButtonView.getLayoutParams());
        RelativeLayout.LayoutParams textButtonRLP = new RelativeLayout.LayoutParams(textButtonMLP);

        if (FloatBallUtils.isLocaleRightAligned()) {
            textButtonRLP.setMarginStart(ScreenUtil.getScreenWidth(mContext)
                    - HwDependency.get(FloatBallPositionManager.class).getBallPoint().x
                    - FloatBallUtils.getBallWindowPadding(mContext)
                    + mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_content_start_margin_layout));
        } else {
            textButtonRLP.setMarginStart(ScreenUtil.getScreenWidth(mContext) / 2
                    + mContext.getResources().getDimensionPixelSize(R.dimen.fastboot_global_margin_alone));
        }
        textButtonRLP.width = ScreenUtil.getScreenWidth(mContext) / 2
                - (ScreenUtil.getScreenWidth(mContext)
                - HwDependency.get(FloatBallPositionManager.class).getBallPoint().x
                - FloatBallUtils.getBallWindowPadding(mContext))
                - mContext.getResources().getDimensionPixelSize(R.dimen.fastboot_global_margin_alone)
                - mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_content_start_margin_layout);
        textButtonRLP.height = mContext.getResources().getDimensionPixelSize(R.dimen.pop_menu_item_display_and_sound_margin_top);

        textButtonRLP.topMargin = HwDependency.get(FloatBallPositionManager.class).getBallPoint().y
                + FloatBallUtils.getBallWindowPadding(mContext);
        if (textButtonRLP.topMargin > ScreenUtil.getScreenHeight(mContext)
                - mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_icon_view_start_margin)) {
            if (FloatBallUtils.isLocaleRightAligned()) {
                textButtonRLP.topMargin = ScreenUtil.getScreenHeight(mContext)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_icon_view_start_margin)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.layer_common_content_item_image_view_height);
            } else {
                textButtonRLP.topMargin = ScreenUtil.getScreenHeight(mContext)
                        - mContext.getResources().getDimensionPixelSize(R.dimen.layer_item_icon_view_start_margin);
            }
        }

        mGuideTextAndButtonView.setLayoutParams(textButtonRLP);
        mGuideTextAndImageView.setLayoutParams(textButtonRLP);
    }

    /**
     * Adding the view twice would fail, so an already attached view is left as it is. The view is
     * re-shown fully opaque on every successful add.
     */
    @Override
    public void createGuideView() {
        LogUtil.info(TAG, "createGuideView start");
        if (mGuideView.isAttachedToWindow()) {
            LogUtil.info(TAG, "has AttachedToWindow!!");
            return;
        }
        mWindowManager.addView(mGuideView, mGuideViewLayoutParams);
        // On API 33 and later, back navigation can arrive through OnBackInvokedDispatcher instead
        // of as a key event, so the same close request is registered there too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            OnBackInvokedDispatcher dispatcher = mGuideView.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        () -> {
                            LogUtil.info(TAG, "onBackInvoked");
                            mEventCallBack.removeFloatBallDeleteGuideView();
                        });
            }
        }
        mGuideView.setAlpha(1.0f);
        mGuideView.getTextAndButtonView().setAlpha(1.0f);
        mGuideView.getBucketAndArrowView().setAlpha(1.0f);
    }

    @Override
    public boolean removeGuideView() {
        LogUtil.info(TAG, "removeGuideView start");
        Bundle fastBootBundle = new Bundle();
        fastBootBundle.putString("type", "isGuideViewShowing");
        fastBootBundle.putBoolean("isShowing", false);
        FloatBallBridgeManager.getInstance().call(fastBootBundle);
        if (mGuideView.isAttachedToWindow()) {
            mWindowManager.removeView(mGuideView);
            // The timer request and the guide_shown flag run only after a real removal.
            handleTimer(0);
            SharePreferenceUtil.putBoolean(mContext, "common_service_sp", "guide_shown", true, "service_process");
            return true;
        } else {
            LogUtil.info(TAG, "mGuideView is not attach to the window");
            return false;
        }
    }

    /**
     * Packs the request type and detailType into a Bundle and passes it to FloatBallBridgeManager;
     * this class always sends 0.
     */
    public void handleTimer(int detailType) {
        LogUtil.debug(TAG, "handleTimer:");
        Bundle optBundle = new Bundle();
        optBundle.putString("type", "handleNotifyTimer");
        optBundle.putInt("detailType", detailType);
        FloatBallBridgeManager.getInstance().call(optBundle);
    }

}
