/*
 * Base screen for the support SDK. On creation it checks that the SDK is initialized, replaces the
 * window content with a custom root holding a title bar and a page body, and wires back navigation
 * and a network-settings button. Subclasses add their own views through the overridden
 * setContentView methods, which place them in that root. On resume and on configuration change it
 * rechecks connectivity and switches between a network tip and the subclass's views via
 * setChildVisibility. Display cutouts, the status bar height and, under gesture navigation,
 * edge-to-edge insets decide the title bar's padding and margin and the height of a bottom spacer.
 */
package com.hihonor.support.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.service.ISupportService;
import com.hihonor.immersionbar.ImmersionBar;
import com.hihonor.support.common.R;
import com.hihonor.support.common.callback.DeviceCallback;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.global.Reloadable;
import com.hihonor.support.common.utils.DevicesUtilKt;
import com.hihonor.support.common.utils.FullScreenInputWorkaround;
import com.hihonor.support.common.utils.ImmersionBarUtils;
import com.hihonor.support.common.utils.NetworkUtil;
import com.hihonor.support.common.utils.ScreenUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Objects;

/**
 * Implements Reloadable without overriding its hook, so subclasses inherit the empty reload unless
 * they supply one.
 */
public abstract class BaseActivity extends Activity implements Reloadable {
    public static final String TAG = "BaseActivity_Tag";

    public FullScreenInputWorkaround fullScreenInputWorkaround;

    public HwImageView mIvBack;

    public Toolbar mToolbar;

    public TextView mTvHeadTitle;

    public ViewGroup contentView;

    public View titleBar;

    public RelativeLayout customRootViewGroup;

    /**
     * Starts true, so pages show their own content until the first check in onResume says
     * otherwise.
     */
    public boolean networkAvailable = true;

    public View bottomDividerNetTip;

    public static DeviceCallback deviceInfo;
    /**
     * Filled from the navigation-bar inset only on API 30 and above when gesture navigation is
     * handled; otherwise it stays 0.
     */
    public int navigationBarHeight;

    public HwTextView pageTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the router has no service, or the SDK is not initialized, finish is requested, yet
        // the rest of onCreate still runs; the later null check keeps the gesture lookup from
        // using a missing service.
        ISupportService supportService = (ISupportService) SdkRouter.getSafeServices("/support_sdk/support/service");
        if (supportService == null || !supportService.isSdkAlreadyInit()) {
            Log.i(TAG, "activity finish because of not init.");
            finish();
        }
        super.onCreate(savedInstanceState);
        ScreenUtil.init(this);
        // Stores the application context rather than the activity, so the static field does not
        // keep this screen alive.
        CoreManager.mContext = getApplicationContext();

        // Window features have to be requested before the decor and content views exist, and
        // initContentView creates them through findViewById.
        requestWindowFeature(1);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersionBarUtils.INSTANCE.setStatusBar(this);
        // The page layout passed here has to hold the network tip views that doControlPageLayout
        // and setBottomHeight look up later.
        initContentView(R.layout.autocrop_message_loading_view);
        // Stays 0 when the service is missing, which selects the non-gesture branch below.
        int gestureNavigation = 0;
        if(supportService != null) {
            gestureNavigation = supportService.getGestureNavigation(this);
        }
        Log.i(TAG, "gestureNavigation = " + gestureNavigation);
        // Edge-to-edge handling applies only when the service reports 1 and the subclass has not
        // opted out; the boolean given to the input workaround tells it which of the two modes is
        // active.
        if (gestureNavigation == 1 && needHandleNavigationBar()) {
            adaptNavigationBarInsets(window);
            fullScreenInputWorkaround =
                FullScreenInputWorkaround.assistActivity(this, findViewById(android.R.id.content),
                        true);
        } else {
            fullScreenInputWorkaround =
                FullScreenInputWorkaround.assistActivity(this, findViewById(android.R.id.content),
                        false);
        }
    }

    /**
     * Lets content draw behind a transparent navigation bar and compensates through an insets
     * listener; contentView must already be set, so initContentView has to run first.
     */
    public void adaptNavigationBarInsets(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setNavigationBarContrastEnforced(false);
        window.setNavigationBarColor(Color.TRANSPARENT);
        contentView.setOnApplyWindowInsetsListener(
                new View.OnApplyWindowInsetsListener() {
                    @NonNull
                    @Override
                    public WindowInsets onApplyWindowInsets(
                            @NonNull View view, @NonNull WindowInsets windowInsets) {
                        // Below API 30 the insets pass through untouched, so no bottom spacer
                        // height and no top padding are applied.
                        if (Build.VERSION.SDK_INT >= 30) {
                            Insets systemBar =
                                    windowInsets.getInsets(
                                            WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                            // The bottom navigation inset sizes the spacer under the page; for
                            // example, a 48-pixel gesture bar gives a 48-pixel spacer.
                            navigationBarHeight =
                                    windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                            Log.i(TAG, "navigationBarHeight = " + navigationBarHeight);
                            setBottomHeight(navigationBarHeight);
                            // The padding is set in a post so that it runs after this insets
                            // dispatch; the top uses the system-bar and cutout inset only from API
                            // 34, and 0 below that.
                            view.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            int top = Build.VERSION.SDK_INT >= 34 ? systemBar.top : 0;
                                            view.setPaddingRelative(0, top, 0, 0);
                                        }
                                    });
                            // Returning CONSUMED keeps child views from applying the same insets a
                            // second time.
                            return WindowInsets.CONSUMED;
                        }
                        return windowInsets;
                    }
                });
    }

    /**
     * Does nothing when the page layout has no bottom_divider_net_tip view; otherwise the spacer
     * is shown only while navigation handling is on, with its height in pixels.
     */
    public void setBottomHeight(int height){
        if (null == bottomDividerNetTip) {
            return;
        }
        bottomDividerNetTip.setVisibility(needHandleNavigationBar() ? View.VISIBLE : View.GONE);
        bottomDividerNetTip.getLayoutParams().height = height;
        bottomDividerNetTip.requestLayout();
    }

    /**
     * 初始化顶部或底部栏布局 将布局文件添加到content_fl
     *
     * @param resId 页面布局
     */
    public final void initContentView(int resId) {
        // Clears the window content, so calling this again rebuilds the frame and drops any views
        // added earlier.
        contentView = (ViewGroup) findViewById(android.R.id.content);
        contentView.removeAllViews();

        // 相对布局里是自定义的头部和content_fl
        customRootViewGroup = new RelativeLayout(this);
        // Fits system windows at first; onAttachedToWindow switches this off and hands top spacing
        // to setSafePadding.
        customRootViewGroup.setFitsSystemWindows(true);
        contentView.addView(customRootViewGroup);
        ViewGroup.LayoutParams layoutParams = customRootViewGroup.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        customRootViewGroup.setLayoutParams(layoutParams);

        // 添加头部
        LayoutInflater.from(BaseActivity.this).inflate(getTopBarLayout(), customRootViewGroup, true);
        // 获取标题栏的view
        titleBar = findViewById(R.id.title_bar_layout);
        mToolbar = findViewById(R.id.toolbar);
        pageTitle = findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.online_leave_nessage));
        if (!DevicesUtilKt.isHonorDevice()) {
            mToolbar.setTitleTextColor(getResources().getColor(R.color.tool_bar_title_color));
        }

        // A failure here is only logged, but requireNonNull on the next line then throws
        // NullPointerException if there is no action bar.
        try {
            setActionBar(mToolbar);
        } catch (Exception e) {
            Log.e(TAG, "activity setActionBar fail.");
        }
        Objects.requireNonNull(getActionBar()).setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(v -> finish());
        LinearLayout commomBinding = findViewById(R.id.common_toolbar);
        mTvHeadTitle = findViewById(R.id.title_tv);
        mIvBack = findViewById(R.id.back_img);
        mIvBack.setOnClickListener(v -> finish());

        // 判断是否是magic4双图，双图需要特殊处理标题
        if (DevicesUtilKt.getMagicVersionNum() < 6) {
            mToolbar.setVisibility(View.GONE);
            commomBinding.setVisibility(View.VISIBLE);

        } else {
            mToolbar.setVisibility(View.VISIBLE);
            commomBinding.setVisibility(View.GONE);

        }

        // Inflating with a null parent leaves the view without layout params until addView gives
        // it RelativeLayout defaults, which the cast below relies on.
        View view = LayoutInflater.from(BaseActivity.this).inflate(resId, null, false);
        customRootViewGroup.addView(view);
        //clip场景下改变按钮文字颜色
        TextView statusBarColorTxt = view.findViewById(R.id.network_settings_button);
        // The text colour changes only in the clipApp scene and only when the page layout contains
        // that button.
        if ("clipApp".equals(CoreManager.useScene) && statusBarColorTxt != null) {
            statusBarColorTxt.setTextColor(getResources().getColor(R.color.clip_status_color));
        }

        // 设置tab之下直接容器
        RelativeLayout.LayoutParams contentRlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        contentRlp.addRule(RelativeLayout.BELOW, R.id.title_bar_layout);
        view.setLayoutParams(contentRlp);

        // Found across the whole activity, so some layout must contain network_settings_button or
        // the calls below fail with a null reference.
        HwButton netSettingBtn = findViewById(R.id.network_settings_button);
        bottomDividerNetTip = view.findViewById(R.id.bottom_divider_net_tip);

        netSettingBtn.setMinWidth(ScreenUtil.getSingleButtonDefaultWidth(this));
        netSettingBtn.setMaxWidth(ScreenUtil.getSingleButtonMaxWidth(this));
        netSettingBtn.setOnClickListener(
                v -> {
                    NetworkUtil.openWifiSetting(this);
                });
    }

    @Override
    public void setContentView(int layoutResID) {
        // The subclass layout goes into the custom root next to the title bar instead of replacing
        // the window content, and is then stretched and placed below the bar.
        View view = LayoutInflater.from(this).inflate(layoutResID, null, false);
        customRootViewGroup.addView(view);
        setContentViewParams(view);
    }

    /**
     * The cast holds only once the view is inside the RelativeLayout root, which is why each
     * caller runs addView first.
     */
    public static void setContentViewParams(View view) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlp.addRule(RelativeLayout.BELOW, R.id.title_bar_layout);
        view.setLayoutParams(rlp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputes the cutout padding for the new rotation and refreshes the network layout
        // before the framework handles the change.
        setSafePadding();
        setNetworkAvailable(isNetworkAvailable());
        doControlPageLayout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setContentView(View view) {
        customRootViewGroup.addView(view);
        setContentViewParams(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Keeps the caller's params and adds no rule to place the view below the title bar, so its
        // position follows the given params alone.
        customRootViewGroup.addView(view, layoutParams);
    }

    /**
     * 判断网络是否可用
     *
     * @return 是否可用
     */
    public boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(this);
    }

    /**
     * 根据网络是否可用动态控制页面布局
     */
    public void doControlPageLayout() {
        // The page layout must provide network_tip_rl, network_settings_button and
        // tv_as2c_tip_below_btn, because none of them is null-checked here.
        RelativeLayout networkTipRl = findViewById(R.id.network_tip_rl);
        HwButton netSettingBtn = findViewById(R.id.network_settings_button);
        TextView as2CTipBelowBtn = findViewById(R.id.tv_as2c_tip_below_btn);
        // When online, the tip container is hidden and the subclass views are shown; when offline,
        // the tip, the settings button and the hint are shown and the subclass views are hidden.
        if (networkAvailable) {
            networkTipRl.setVisibility(View.GONE);
            setChildVisibility(View.VISIBLE);
        } else {
            netSettingBtn.setAllCaps(false);
            networkTipRl.setVisibility(View.VISIBLE);
            netSettingBtn.setVisibility(View.VISIBLE);
            as2CTipBelowBtn.setVisibility(View.VISIBLE);
            setChildVisibility(View.GONE);
        }
    }

    /**
     * Receives View.VISIBLE or View.GONE from doControlPageLayout, so subclasses can show or hide
     * their own content.
     */
    public abstract void setChildVisibility(int visibility);

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the Wi-Fi settings opened by the button
        // refreshes the page.
        setNetworkAvailable(isNetworkAvailable());
        doControlPageLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        NetworkUtil.setNetworkStateCallbackContext(this);
    }

    /**
     * 启用或禁用顶层布局的FitSystemWindows属性
     *
     * @param enable fitSystemWindows属性是否生效
     */
    public void enableCustomRootViewGroupFitSystemWindows(boolean enable) {
        if (customRootViewGroup != null) {
            customRootViewGroup.setFitsSystemWindows(enable);
        }
    }

    /**
     * alwaysInDarkMode时强制使用深色模式
     *
     * @param newBase new base context
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // With alwaysInDarkMode set, the current UI mode gets the night-yes bit, is masked with
        // 0xef, and a context built from that configuration replaces the base; only uiMode is set
        // on the blank Configuration, so no other field is overridden.
        int currentUiMode = newBase.getResources().getConfiguration().uiMode;
        Configuration config = new Configuration();
        if (CoreManager.alwaysInDarkMode) {
            config.uiMode =
                    (currentUiMode | Configuration.UI_MODE_NIGHT_YES) & 0xef;
            super.attachBaseContext(newBase.createConfigurationContext(config));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 关闭顶层布局的fitSystemWindows属性
        enableCustomRootViewGroupFitSystemWindows(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Lets the window extend into short-edge cutouts, and setSafePadding then pads the title
        // bar away from them.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);
        if (!isInMultiWindowMode()) {
            setSafePadding();
        }
    }

    /**
     * 设置Title bar的安全边距。
     */
    public void setSafePadding() {
        if (titleBar == null) {
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        int screenOrientation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
        // Cutout padding applies only in ROTATION_90, with a known cutout, outside multi-window
        // mode; every other case resets the title bar padding to zero.
        if (windowInsets == null || windowInsets.getDisplayCutout() == null || screenOrientation != Surface.ROTATION_90 || isInMultiWindowMode()) {
            titleBar.setPadding(0, 0, 0, 0);
        } else {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            // The larger of the top and left safe insets becomes the left padding; for example,
            // top 0 and left 80 gives 80 pixels.
            int physicalDisplayCutout = Math.max(displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetLeft());
            titleBar.setPadding(physicalDisplayCutout, 0, 0, 0);
        }
        // 设置距离头部的高度
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        // The top margin is the status bar height only outside multi-window mode and on API 33 or
        // lower; for example, API 33 gets the status bar height, while API 34 gets 0.
        int defaultPadding = isInMultiWindowMode() || sdkInt > Build.VERSION_CODES.TIRAMISU
                ? 0 : ImmersionBar.getStatusBarHeight(this);

        // Only RelativeLayout and FrameLayout params receive the margin; any other type is logged
        // and set back unchanged.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, defaultPadding, 0, 0);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).setMargins(0, defaultPadding, 0, 0);
        } else {
            Log.e(TAG, "Title bar LayoutParams cast fail. Set top margin fail.");
        }

        titleBar.setLayoutParams(layoutParams);
    }

    /**
     * 设置Title bar的标题。
     *
     * @param title Title bar的标题
     */
    public void setTopBarTitle(String title) {
        // Updates the activity title and whichever title views exist, so it works with either
        // title row.
        this.setTitle(title);
        if (null != pageTitle) {
            pageTitle.setText(title);
        }
        if (null != mTvHeadTitle) {
            mTvHeadTitle.setText(title);
        }

        if (null != mIvBack) {
            mIvBack.setContentDescription(getString(R.string.support_back));
        }
    }

    /**
     * Only stores the flag; doControlPageLayout must run afterwards for the page to change.
     */
    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    /**
     * 处理界面UI渲染。
     */
    public abstract void viewUpdate(List result, Class clazz);

    /**
     * 获取不同场景的头部
     */
    public int getTopBarLayout() {
        // A replacement layout still needs toolbar, page_title, common_toolbar and back_img,
        // because initContentView uses them without null checks.
        return R.layout.sdk_title_layout;
    }

    /**
     * 是否需要处理导航栏
     */
    public boolean needHandleNavigationBar() {
        // Subclasses return false to skip edge-to-edge setup in onCreate and to hide the bottom
        // spacer.
        return true;
    }

    /**
     * Stored in a static field shared by every instance, so the last call applies to all screens.
     */
    public static void setDeviceInfo(DeviceCallback deviceInfo) {
        BaseActivity.deviceInfo = deviceInfo;
    }

    @Override
    public void finish() {
        Log.i(TAG, "finish " + this.getClass().getName());
        // Releases the input workaround before the framework finish; it is null if onCreate never
        // reached the point where it is created.
        if (null != fullScreenInputWorkaround) {
            fullScreenInputWorkaround.finish();
        }
        super.finish();
    }
}
