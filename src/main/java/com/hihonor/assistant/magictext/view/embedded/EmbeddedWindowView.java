/*
 * Shows a floating overlay card that hosts another app's activity inside a system-provided
 * HnEmbeddedView, with a loading placeholder and an error panel as alternatives. The card is
 * inflated first (onFinishInflate finds the children and sizes the square card), then init
 * receives the binder and a HeaderBean and shows loading, shows the error panel or creates the
 * embedded view. The activity is launched by showEmbeddedView only once the open animation has
 * ended and the embedded view has reported onInitialized, coordinated through isAnimEnd and
 * isStartAct. Task callbacks from the embedded view hide or restore the loading layer, or close
 * the card through either the net-disk float ball manager or an event bus CLOSE event. getParams
 * builds the overlay window parameters once, and WindowLpProperty animates their x and y, pushing
 * each change through updateWindowLp.
 */
package com.hihonor.assistant.magictext.view.embedded;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.IntProperty;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.wm.shell.hnembeddedwindow.shared.HnEmbeddedView;
import com.android.wm.shell.hnembeddedwindow.shared.IHnEmbeddedWindow;
import com.hihonor.android.view.SurfaceViewEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magicimage.model.Embdded2ActivityEvent;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magictext.activity.FloatJumpThirdActivity;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.HeaderClickBean;
import com.hihonor.assistant.magictext.util.AwarenessLocationUtil;
import com.hihonor.assistant.magictext.util.MagicPopUtils;
import com.hihonor.assistant.magictext.util.ServiceType;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.uikit.hweffect.engine.HnShadowLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Objects;
import java.util.Optional;

public class EmbeddedWindowView extends LinearLayout {
    private static final String TAG = "EmbeddedWindowView";
    private static final String BAIDU_POI_ACT = "com.baidu.baidumaps.magic.page.MagicPointActivity";
    private static final String BAIDU_ROUTE_ACT = "com.baidu.baidumaps.magic.page.MagicCarRouteActivity";
    /**
     * Created lazily by getXaxisAnimProp and getYaxisAnimProp; null until first requested, then
     * the same instance is returned each time.
     */
    protected IntProperty mXaxisProp;
    protected IntProperty mYaxisProp;

    /**
     * Cached by getParams; WindowLpProperty writes x and y straight into this object, so getParams
     * must have run before either property is animated.
     */
    protected WindowManager.LayoutParams mEmbeddedContainerLayoutParams;
    /**
     * Main-looper handler handed to every HnEmbeddedView this class creates.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private HeaderBean headerBean;
    private IHnEmbeddedWindow embeddedBinder;
    private HnEmbeddedView hnEmbeddedView;
    private View viewSpaceEmb;
    private FrameLayout flEmbLoading;
    private HnShadowLayout embeddedCardView;
    private LinearLayout llEmbError;
    private HwImageView ivEmbError;
    private HwTextView tvEmbErrorTips;

    /**
     * isStartAct is set when a launch is issued and cleared in onInitialized; isAnimEnd is set by
     * showEmbeddedView so a later onInitialized can launch on its own.
     */
    private boolean isStartAct = false;
    private boolean isAnimEnd = false;
    /**
     * Replaced by init; value 1 selects ServiceType.OPEN_MAP on click, any other value NAVIGATE,
     * and it is also passed to the intent builders.
     */
    private int showEmbType = 2;

    public EmbeddedWindowView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public EmbeddedWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmbeddedWindowView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Uses the child views found in onFinishInflate, so it must run after inflation; each call
     * rebinds the same click listener to the spacer, the card and the error panel.
     */
    public void init(IHnEmbeddedWindow embeddedBinder, @NonNull HeaderBean headerBean,
            int showEmbType, View.OnClickListener listener) {
        this.embeddedBinder = embeddedBinder;
        viewSpaceEmb.setOnClickListener(listener);
        embeddedCardView.setOnClickListener(listener);
        llEmbError.setOnClickListener(listener);
        this.headerBean = headerBean;
        this.showEmbType = showEmbType;
        boolean isShowLoading = headerBean.isShowLoading();
        LogUtil.info(TAG, "call init brainMsg: " + headerBean.isBrainMsg() + ", isShowLoading:"
                + isShowLoading);
        // The loading flag is checked before the locations; when loading is requested, no embedded
        // view is created by this call.
        if (!isShowLoading) {
            String[] locs = headerBean.getLocs();
            // A null locs array or an empty second entry counts as no location and shows the error
            // panel instead of the embedded view.
            if (locs == null || TextUtils.isEmpty(locs[1])) {
                LogUtil.info(TAG, "location not get");
                flEmbLoading.setVisibility(GONE);
                llEmbError.setVisibility(VISIBLE);
                // URL-type entities get their own image and text; every other entity gets a tip
                // chosen from the location result type.
                if (TextUtils.equals(headerBean.getEntityType(), "url_normalUrl")) {
                    ivEmbError.setImageResource(2131232493);
                    tvEmbErrorTips.setText(2131821489);
                } else {
                    String tips = "";
                    // Snapshot failure and any unmatched result type end with the same tip string,
                    // so only the unavailable and not-found services produce distinct text.
                    if (headerBean.getLocationResultType()
                            == AwarenessLocationUtil.AwarenessSnapResult.LOCATION_SERVICE_UNABLE) {
                        tips = context.getString(2131821502);
                    } else if (headerBean.getLocationResultType()
                            == AwarenessLocationUtil.AwarenessSnapResult.LOCATION_SERVICE_NOT_FOUND) {
                        tips = context.getString(2131821501);
                    } else if (headerBean.getLocationResultType()
                            == AwarenessLocationUtil.AwarenessSnapResult.LOCATION_SERVICE_SNAPSHOT_FAIL) {
                        tips = context.getString(2131821500);
                    } else {
                        tips = context.getString(2131821500);
                    }
                    ivEmbError.setImageResource(2131232476);
                    tvEmbErrorTips.setText(tips);
                    llEmbError.setBackgroundResource(2131232480);
                }
            } else {
                llEmbError.setVisibility(GONE);
                // The only place init creates the embedded view; the brain flag passed here is
                // captured by the task callbacks and not re-read from headerBean later.
                createEmbeddedView(headerBean.isBrainMsg());
            }
        } else {
            llEmbError.setVisibility(GONE);
            flEmbLoading.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LogUtil.debug(TAG, "call onFinishInflate");
        embeddedCardView = findViewById(R.id.emb_cardview);
        viewSpaceEmb = findViewById(R.id.view_space_emb);
        flEmbLoading = findViewById(R.id.fl_emb_loading);
        llEmbError = findViewById(R.id.ll_emb_error);
        ivEmbError = findViewById(R.id.iv_magic_error);
        tvEmbErrorTips = findViewById(R.id.tv_emb_err_tips);
        // The card and the loading frame become squares with side min(width of 4 columns, screen
        // height), truncated to int; for example 1000.7 against 2400 gives 1000, and in landscape
        // 1800.0 against 1080 gives 1080.
        float columnWidth = SystemUtil.getColumnWidth(context, 4);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        int side = (int) Math.min(columnWidth, screenHeight);
        LogUtil.debug(TAG, "columnWidth is " + columnWidth + ", screenHeight is " + screenHeight);
        ViewGroup.LayoutParams loadingParams = flEmbLoading.getLayoutParams();
        loadingParams.width = side;
        loadingParams.height = side;
        flEmbLoading.setLayoutParams(loadingParams);
        ViewGroup.LayoutParams cardParams = embeddedCardView.getLayoutParams();
        cardParams.width = side;
        cardParams.height = side;
        embeddedCardView.setLayoutParams(cardParams);
        embeddedCardView.setCornerRadius(DisplayUtil.dp2px(16));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.debug(TAG, "EmbeddedWindowView call onConfigurationChanged");
        float columnWidth = SystemUtil.getColumnWidth(context, 4);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        int side = (int) Math.min(columnWidth, screenHeight);
        LogUtil.debug(TAG, "columnWidth is " + columnWidth + ", screenHeight is " + screenHeight);
        ViewGroup.LayoutParams cardParams = embeddedCardView.getLayoutParams();
        cardParams.width = side;
        cardParams.height = side;
        embeddedCardView.setLayoutParams(cardParams);
        embeddedCardView.setCornerRadius(DisplayUtil.dp2px(16));
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        LogUtil.debug(TAG, "onScreenStateChanged :" + screenState);
        // When the screen turns off the card closes, using the dismiss message for brain headers
        // and an event bus CLOSE event otherwise; a null headerBean takes the event bus route.
        if (screenState == SCREEN_STATE_OFF) {
            if (headerBean != null && headerBean.isBrainMsg()) {
                NetDiskManager.getInstance().getNetDiskFloatBallMgr().sendDismissFloatMessage(true);
            } else {
                EventBusInstance.getInstance().post(
                        new Embdded2ActivityEvent(Embdded2ActivityEvent.EventType.CLOSE));
            }
        }
    }

    /**
     * Swaps the embedded surface for the loading placeholder; does nothing once the embedded view
     * has been released.
     */
    public void hideEmbeddedView() {
        if (hnEmbeddedView == null) {
            LogUtil.error(TAG, "hnEmbeddedView is null");
            return;
        }
        hnEmbeddedView.setVisibility(GONE);
        flEmbLoading.setVisibility(VISIBLE);
    }

    /**
     * Called when the opening animation ends and again from onInitialized; the activity launch
     * happens at most once until onInitialized clears isStartAct.
     */
    public void showEmbeddedView() {
        isAnimEnd = true;
        LogUtil.debug(TAG, "showEmbeddedView isStartAct:" + isStartAct);
        if (hnEmbeddedView == null) {
            LogUtil.error(TAG, "hnEmbeddedView is null");
            return;
        }
        NetDiskManager.getInstance().setNeedShowAct(true);
        // When a launch is already pending, the view is just made visible again without starting a
        // second activity.
        if (!isStartAct) {
            if (headerBean == null) {
                LogUtil.error(TAG, "headBean is null");
                return;
            }
            String[] locs = headerBean.getLocs();
            if (locs == null) {
                LogUtil.error(TAG, "locs is null");
                return;
            }
            LogUtil.info(TAG, "show embedded activity");
            // Set before building the intent, so a failing launch still counts as started until
            // the next onInitialized.
            isStartAct = true;
            // Bounds are the card's layout position inside its parent at this moment, handed to
            // the embedded view along with the intent.
            Rect rect = new Rect(embeddedCardView.getLeft(), embeddedCardView.getTop(),
                    embeddedCardView.getRight(), embeddedCardView.getBottom());
            Intent intent;
            // The provider check in NetDiskManager picks which intent builder is used; both
            // receive the locations and showEmbType.
            if (NetDiskManager.getInstance().isBaidu()) {
                intent = MagicPopUtils.getBaiduIntent(context, locs, showEmbType);
            } else {
                intent = MagicPopUtils.getGaodeIntent(headerBean, locs, headerBean.getText(),
                        showEmbType);
            }
            // A failed launch is only logged; the embedded view is still made visible below.
            try {
                hnEmbeddedView.startActivity(context, intent, rect, 1);
            } catch (Exception e) {
                LogUtil.error(TAG, "startActivity Exception msg: " + e.getMessage());
            }
        }
        hnEmbeddedView.setVisibility(VISIBLE);
        hnEmbeddedView
                .setContentDescription(context.getString(2131820916));
    }

    /**
     * Any existing embedded view is removed from the card and its window exited before a new one
     * is built, so repeated init calls do not stack surfaces.
     */
    private void createEmbeddedView(boolean isBrain) {
        if (embeddedBinder == null) {
            LogUtil.error(TAG, "embeddedBinder is null, return");
            return;
        }
        LogUtil.debug(TAG, "call createEmbeddedView");
        if (hnEmbeddedView != null) {
            embeddedCardView.removeView(hnEmbeddedView);
            exitEmbeddedWindow();
            hnEmbeddedView = null;
        }
        // Built on the main-thread handler with the binder passed to init.
        hnEmbeddedView = new HnEmbeddedView(context, mHandler, embeddedBinder, 2, 4);
        // A tap closes the card first, then opens FloatJumpThirdActivity with a service key and a
        // cloned header; FLAG_ACTIVITY_NEW_TASK is needed because the launch comes from a context
        // that may not be an activity.
        hnEmbeddedView.setOnClickListener(view -> {
            if (headerBean.isBrainMsg()
                    && NetDiskManager.getInstance().getNetDiskFloatBallMgr() != null) {
                EmbddedHelper.getInstance().removeQuickCard(false);
                NetDiskManager.getInstance().getNetDiskFloatBallMgr().sendDismissFloatMessage(true);
            } else {
                EventBusInstance.getInstance().post(
                        new Embdded2ActivityEvent(Embdded2ActivityEvent.EventType.CLOSE));
            }
            MagicImageReporter.setPosition("tripartite");
            Bundle bundle = new Bundle();
            // For example showEmbType 1 sends OPEN_MAP's key, while the default 2 sends NAVIGATE's
            // key.
            ServiceType serviceType =
                    showEmbType == 1 ? ServiceType.OPEN_MAP : ServiceType.NAVIGATE;
            bundle.putString("key", serviceType.getKey());
            bundle.putParcelable("HeaderClickBean", HeaderClickBean.clone(headerBean));
            Intent intent = new Intent(context, FloatJumpThirdActivity.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        SurfaceViewEx.setCornerRadiusEx(hnEmbeddedView, DisplayUtil.dp2px(16));
        hnEmbeddedView.setListener(new HnEmbeddedView.Listener() {
            @Override
            public void onInitialized() {
                LogUtil.info(TAG, "onInitialized isAnimEnd:" + isAnimEnd);
                isStartAct = false;
                if (isAnimEnd) {
                    showEmbeddedView();
                }
            }

            @Override
            public void onTaskVisibilityChanged(boolean visible) {
                LogUtil.info(TAG, "onTaskVisibilityChanged(), isVisible = " + visible);
                // View changes from these callbacks are posted through
                // ThreadPoolUtils.runInMainThread because they touch views.
                ThreadPoolUtils.runInMainThread(() -> {
                    // Only hiding restores the loading layer; becoming visible does not remove it,
                    // which is left to onTaskTopActivityResumed.
                    if (!visible) {
                        flEmbLoading.setVisibility(VISIBLE);
                    }
                });
            }

            @Override
            public void onTaskTopActivityResumed(int taskId, ComponentName componentName) {
                String className = componentName.getClassName();
                LogUtil.info(TAG, "onTaskTopActivityResumed: " + className);
                // Under the provider check, only the two activity names held in the class
                // constants clear the loading layer and any other resumed activity leaves it;
                // otherwise any resumed activity clears it.
                if (NetDiskManager.getInstance().isBaidu()) {
                    boolean isBaiduRoute = TextUtils.equals(className, BAIDU_ROUTE_ACT);
                    boolean isBaiduPoi = TextUtils.equals(className, BAIDU_POI_ACT);
                    if (isBaiduRoute || isBaiduPoi) {
                        ThreadPoolUtils.runInMainThread(() -> flEmbLoading.setVisibility(GONE));
                    }
                } else {
                    ThreadPoolUtils.runInMainThread(() -> flEmbLoading.setVisibility(GONE));
                }
            }

            @Override
            public void onBackPressedOnTaskRoot() {
                LogUtil.info(TAG, "onBackPressedOnTaskRoot()");
            }

            @Override
            public void onBackInvokedOnTask() {
                LogUtil.info(TAG, "onBackInvokedOnTask");
                // Back on the task closes the card through the route chosen by the isBrain value
                // captured when this view was created.
                if (isBrain) {
                    NetDiskManager.getInstance().getNetDiskFloatBallMgr().sendDismissFloatMessage(
                            true);
                } else {
                    EventBusInstance.getInstance().post(
                            new Embdded2ActivityEvent(Embdded2ActivityEvent.EventType.CLOSE));
                }
            }

            @Override
            public void onTaskShouldBeRemoved() {
                LogUtil.info(TAG, "call onTaskShouldBeRemoved");
                // Both removal callbacks close the card the same way, posting the dismiss message
                // to the main thread for brain headers.
                if (isBrain) {
                    ThreadPoolUtils.runInMainThread(() -> {
                        NetDiskManager.getInstance().getNetDiskFloatBallMgr()
                                .sendDismissFloatMessage(true);
                    });
                } else {
                    EventBusInstance.getInstance().post(
                            new Embdded2ActivityEvent(Embdded2ActivityEvent.EventType.CLOSE));
                }
            }

            @Override
            public void onTaskMoveBePrevented() {
                LogUtil.info(TAG, "onTaskMoveBePrevented");
            }

            @Override
            public void onTaskRemovalStarted() {
                LogUtil.info(TAG, "onTaskRemovalStarted");
                if (isBrain) {
                    ThreadPoolUtils.runInMainThread(() -> {
                        NetDiskManager.getInstance().getNetDiskFloatBallMgr()
                                .sendDismissFloatMessage(true);
                    });
                } else {
                    EventBusInstance.getInstance().post(
                            new Embdded2ActivityEvent(Embdded2ActivityEvent.EventType.CLOSE));
                }
            }
        });
        LogUtil.info(TAG, "addview hnEmbeddedView");
        // Index 0 places the embedded view first in the card's child order, so the card's other
        // children draw over it.
        embeddedCardView.addView(hnEmbeddedView, 0);
    }

    /**
     * After this, hideEmbeddedView and showEmbeddedView return early until init creates a new
     * embedded view.
     */
    public void closeView() {
        if (hnEmbeddedView != null) {
            embeddedCardView.removeView(hnEmbeddedView);
            exitEmbeddedWindow();
            hnEmbeddedView = null;
        }
    }

    /**
     * Exceptions from leaving the embedded window are logged and swallowed; the reference is
     * cleared either way, so later calls only warn.
     */
    public void exitEmbeddedWindow() {
        if (hnEmbeddedView == null) {
            LogUtil.warn(TAG, "HnEmbeddedView is null");
            return;
        }
        try {
            hnEmbeddedView.exitEmbeddedWindow(context);
        } catch (Exception e) {
            LogUtil.error(TAG, "exitEmbeddedWindow Exception");
        }
        hnEmbeddedView = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.debug(TAG, "call onDetachedFromWindow");
        // Detaching from the window manager tears down the embedded window, so removing the
        // overlay also ends the hosted activity's window.
        exitEmbeddedWindow();
    }

    /**
     * Built on the first call and cached, so the context argument only matters the first time and
     * later calls return the same object that the animation properties mutate.
     */
    public WindowManager.LayoutParams getParams(Context context) {
        if (mEmbeddedContainerLayoutParams != null) {
            return mEmbeddedContainerLayoutParams;
        }
        LogUtil.debug(TAG, "call getParams");
        WindowManager.LayoutParams window = new WindowManager.LayoutParams();
        window.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        window.flags = 17040168;
        window.format = PixelFormat.RGBA_8888;
        // Matches the window's color mode to whether the current screen supports wide color gamut.
        if (context.getResources().getConfiguration().isScreenWideColorGamut()) {
            window.setColorMode(
                    ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        } else {
            window.setColorMode(
                    ActivityInfo.COLOR_MODE_DEFAULT);
        }
        window.width = 1;
        window.height = 1;
        window.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        // Top-left gravity makes x and y absolute offsets from the screen's top-left corner, which
        // the animation properties then drive.
        window.gravity = Gravity.START | Gravity.TOP;
        window.setTitle("YOYO_Embedded");
        WindowManagerEx.LayoutParamsEx params = new WindowManagerEx.LayoutParamsEx(window);
        params.setTrustedOverlay(window);
        mEmbeddedContainerLayoutParams = window;
        return window;
    }

    /**
     * The assignment inside orElseGet caches the new property, so each later call returns the same
     * instance.
     */
    public IntProperty getXaxisAnimProp() {
        return Optional.ofNullable(mXaxisProp)
                .orElseGet(() -> mXaxisProp = new WindowLpProperty<>("x"));
    }

    public IntProperty getYaxisAnimProp() {
        return Optional.ofNullable(mYaxisProp)
                .orElseGet(() -> mYaxisProp = new WindowLpProperty<>("y"));
    }

    /**
     * Pushes the cached params to the window manager only while attached; when detached, the new
     * values stay in the params object and nothing is sent.
     */
    public void updateWindowLp() {
        if (isAttachedToWindow()) {
            Object windowService = getContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowService instanceof WindowManager) {
                ((WindowManager) windowService).updateViewLayout(this,
                        mEmbeddedContainerLayoutParams);
            }
        } else {
            LogUtil.debug(TAG, "call updateWindowLp  not AttachedToWindow");
        }
    }

    /**
     * Inner class, so it reads and writes the outer view's cached window params; the property name
     * picks the axis and the target object is ignored.
     */
    public class WindowLpProperty<T> extends IntProperty<T> {
        public static final String X_AXIS = "x";
        public static final String Y_AXIS = "y";

        public WindowLpProperty(String name) {
            super(name);
        }

        @Override
        public void setValue(T object, int value) {
            if (Objects.equals(getName(), X_AXIS)) {
                mEmbeddedContainerLayoutParams.x = value;
                updateWindowLp();
            }
            if (Objects.equals(getName(), Y_AXIS)) {
                mEmbeddedContainerLayoutParams.y = value;
                updateWindowLp();
            }
        }

        @Override
        public Integer get(T object) {
            if (Objects.equals(getName(), X_AXIS)) {
                return mEmbeddedContainerLayoutParams.x;
            } else if (Objects.equals(getName(), Y_AXIS)) {
                return mEmbeddedContainerLayoutParams.y;
            }
            return 0;
        }
    }
}
