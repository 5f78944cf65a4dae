/*
 * Singleton entry point that turns show and destroy requests for a floating ball into calls on one
 * FloatBallViewModel, and registers broadcast receivers, a fold display mode listener and a
 * Settings.Global observer that feed recent task, dock bar, configuration, screen and navigation
 * bar changes back into that view model. init must run first, because it sets mContext and the
 * view model that every later path dereferences. While the ball-touching flag is set from outside,
 * show and destroy requests are not run; each is wrapped as a reflective Method plus its argument
 * and handed to the view model through pullTouchMethod. A show first checks a per-business switch
 * asynchronously through the Dispatcher, plus overlay permission, and only a shown ball of display
 * type 1 or 2 triggers observer registration.
 */
package com.hihonor.assistant.floatball.main;

import android.content.Context;
import android.database.ContentObserver;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.notify.ConfigurationChangeReceiver;
import com.hihonor.assistant.floatball.notify.DockBarStateChangeReceiver;
import com.hihonor.assistant.floatball.notify.HideFloatBallTimerNotify;
import com.hihonor.assistant.floatball.notify.RecentTaskStateChangeReceiver;
import com.hihonor.assistant.floatball.notify.ScreenReceiver;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.other.HwNavigationModeEx;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.FloatBallConfigManager;
import com.hihonor.assistant.floatball.view.floatball.FloatBallLifeCycle;
import com.hihonor.assistant.floatball.viewmodel.FloatBallViewModel;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Map;
import java.util.Optional;

/**
 * 气泡控件--入口类
 *
 */
public class FloatBallService implements HwNavigationModeEx.NavBarModeListener {
    private static final String TAG = "FloatBallService";
    private Context mContext;
    private RecentTaskStateChangeReceiver mRecentTaskStateChangeReceiver;
    private DockBarStateChangeReceiver mDockBarStateChangeReceiver;
    private ConfigurationChangeReceiver mConfigurationChangeReceiver;
    private ScreenReceiver mScreenReceiver;
    private FloatBallViewModel mFloatBallViewModel;
    /**
     * Starts at -2 and changes only through setScreenOrientation; the getter returns whatever was
     * stored.
     */
    private int mScreenOrientation = -2;
    private boolean mIsEnableMinNavBar = false;
    /**
     * Unlike the three flags below, this one is recomputed from config on each
     * registerObserveReceiver call and is not cleared on unregister.
     */
    private boolean isRecentReceiverRegistered = false;
    /**
     * These flags stop a receiver from being registered twice or unregistered when it was never
     * registered.
     */
    private boolean isDockBarBroadcastRegistered = false;
    private boolean isConfigurationChangeReceiverRegistered = false;
    private boolean isScreenReceiver = false;
    /**
     * Volatile so that a write made on one thread is visible to readers on another without
     * locking.
     */
    private volatile boolean mIsGuideShowing = false;
    private volatile boolean mIsBallTouching = false;
    /**
     * Runs on the main looper and re-reads the setting on each change: 1 means enabled, anything
     * else or a missing value counts as disabled. The value is forwarded to the registered
     * HwNavigationModeEx, with which this service registered itself as a callback in init.
     */
    private final ContentObserver mNavBarIsMinContentObserver =
            new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    boolean isEnableMin = Settings.Global
                            .getInt(mContext.getContentResolver(), "navigationbar_is_min", 0) == 1;
                    // If no HwNavigationModeEx has been registered, the change is dropped without
                    // logging.
                    Optional.ofNullable(HwDependency.get(HwNavigationModeEx.class))
                            .ifPresent(navigationMode -> {
                                LogUtil.info(TAG, "onChange isEnableMinNavBar = " + isEnableMin);
                                navigationMode.onNavigationBarViewChange(isEnableMin);
                            });
                }
            };

    private FloatBallService() {
    }

    /**
     * The holder class is initialized on the first call, so the single instance is created lazily
     * and once, by the JVM's class initialization rules.
     */
    public static FloatBallService getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * 实例初始化
     *
     * @param context              Context
     * @param brainDataCacheManager BrainDataCacheManager
     */
    public void init(final Context context, BrainDataCacheManager brainDataCacheManager) {
        LogUtil.info(TAG, "init");
        mContext = context;
        mFloatBallViewModel = new FloatBallViewModel(context, brainDataCacheManager);
        //添加在后台运行定时器
        HideFloatBallTimerNotify.initInstanceForService(mFloatBallViewModel);
        LogUtil.info(TAG, "Screen rotate Observer regist");
        mRecentTaskStateChangeReceiver = new RecentTaskStateChangeReceiver(mContext, mFloatBallViewModel);
        mDockBarStateChangeReceiver = new DockBarStateChangeReceiver(mContext, mFloatBallViewModel);
        // Registered before it is looked up just below, so the callback and initial state can be
        // attached in the same call.
        HwDependency.setDependency(HwNavigationModeEx.class, new HwNavigationModeEx());
        // Keeps the starting value so that onNavigationBarViewChange reacts only when the state
        // really differs from it.
        mIsEnableMinNavBar = Settings.Global.getInt(mContext.getContentResolver(),
                "navigationbar_is_min", 0) == 1;
        Optional.ofNullable(HwDependency.get(HwNavigationModeEx.class))
                .ifPresent(navigationMode -> {
                    navigationMode.addCallback(FloatBallService.this);
                    navigationMode.setIsEnableMinNavBar(mIsEnableMinNavBar);
                });
    }

    /**
     * Can be called repeatedly, since each show of display type 1 or 2 calls it; the dock bar,
     * configuration and screen receivers are guarded by their flags, while the recent-task
     * registration, the fold listener and the content observer are registered again on every call.
     */
    public void registerObserveReceiver() {
        if (mConfigurationChangeReceiver == null) {
            mConfigurationChangeReceiver = new ConfigurationChangeReceiver(mContext, mFloatBallViewModel);
        }
        Map<String, Boolean> booleanConfig = FloatBallConfigManager.getInstance().booleanConfig();
        Boolean isRegisterRecentTask = booleanConfig == null ? null : booleanConfig.get("KEY_REGISTER_RECENT_TASK");
        // Only an explicit false disables it; a null map or a missing key counts as enabled. For
        // example, a map holding KEY_REGISTER_RECENT_TASK=false skips the recent-task broadcast.
        isRecentReceiverRegistered = isRegisterRecentTask == null || isRegisterRecentTask;
        if (mRecentTaskStateChangeReceiver != null && isRecentReceiverRegistered) {
            mRecentTaskStateChangeReceiver.registerRecentTaskBroadcast();
        }
        HwFoldScreenManagerEx.registerFoldDisplayMode(displayModeListener);
        if (mDockBarStateChangeReceiver != null && !isDockBarBroadcastRegistered) {
            mDockBarStateChangeReceiver.registerDockBarBroadcast();
            isDockBarBroadcastRegistered = true;
        }
        if (mConfigurationChangeReceiver != null && !isConfigurationChangeReceiverRegistered) {
            mConfigurationChangeReceiver.registerConfigurationChangeBroadcast();
            isConfigurationChangeReceiverRegistered = true;
        }
        // Created lazily because unregister sets it to null, so the next registration gets a fresh
        // receiver.
        if (mScreenReceiver == null) {
            mScreenReceiver = new ScreenReceiver(mFloatBallViewModel);
        }
        if (!isScreenReceiver) {
            mScreenReceiver.register();
            isScreenReceiver = true;
        }
        // Passing true also reports changes on descendant URIs of this setting.
        mContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor("navigationbar_is_min"),
                true, mNavBarIsMinContentObserver);
    }

    /**
     * 销毁监听器
     */
    public void unRegisterObserveReceiver() {
        LogUtil.info(TAG, "unregisterObserveReceiver");
        // If one unregister throws, the remaining receivers in this block are skipped, but the
        // content observer below is still removed because it sits outside the try.
        try {
            if (mRecentTaskStateChangeReceiver != null && isRecentReceiverRegistered) {
                mContext.unregisterReceiver(mRecentTaskStateChangeReceiver);
                FloatBallUtils.setRecentTaskShowFlag(false);
            }
            HwFoldScreenManagerEx.unregisterFoldDisplayMode(displayModeListener);
            if (mDockBarStateChangeReceiver != null && isDockBarBroadcastRegistered) {
                mContext.unregisterReceiver(mDockBarStateChangeReceiver);
                //清除导航栏范围
                FloatBallUtils.setsDockRect(null);
                FloatBallUtils.setDockDragFlag(false);
                isDockBarBroadcastRegistered = false;
            }
            if (mConfigurationChangeReceiver != null && isConfigurationChangeReceiverRegistered) {
                mContext.unregisterReceiver(mConfigurationChangeReceiver);
                // The configuration receiver is dropped so a new one is built on the next
                // registration, whereas the dock and recent receivers are built once in init and
                // reused.
                mConfigurationChangeReceiver = null;
                isConfigurationChangeReceiverRegistered = false;
            }
            if (mScreenReceiver != null && isScreenReceiver) {
                // The screen receiver is unregistered through ContextUtils' context rather than
                // mContext.
                ContextUtils.getContext().unregisterReceiver(mScreenReceiver);
                mScreenReceiver = null;
                isScreenReceiver = false;
            }
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, " unRegister failed");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, " unRegister IllegalArgumentException failed");
        }
        mContext.getContentResolver().unregisterContentObserver(mNavBarIsMinContentObserver);
    }

    @Override
    public void onNavigationBarViewChange(boolean isEnableMinNavBar) {
        LogUtil.info(TAG, "onNavigationBarViewChange start");
        // Only an actual change refreshes the ball position, passing 100 to
        // refreshFloatBallForScreenRotate.
        if (mIsEnableMinNavBar != isEnableMinNavBar) {
            LogUtil.info(TAG, "onNavigationBarViewChange isEnableMinNavBar = " + isEnableMinNavBar);
            mIsEnableMinNavBar = isEnableMinNavBar;
            mFloatBallViewModel.refreshFloatBallForScreenRotate(100);
        }
    }

    /**
     * 关闭气泡窗口
     *
     * @param floatBallMsgEvent 对外vo
     */
    public void destroyWindow(FloatBallMsgEvent floatBallMsgEvent) {
        // When the ball is being touched, the call is queued for later and nothing else happens
        // now.
        if (needSaveMethod("destroyWindow", FloatBallMsgEvent.class, floatBallMsgEvent)) {
            return;
        }
        int displayType = floatBallMsgEvent.getDisplayType();
        String businessId = floatBallMsgEvent.getBusinessId();
        String business = floatBallMsgEvent.getBusiness();
        final FloatBallLifeCycle floatBallLifeCycle = floatBallMsgEvent.getLifeCycle();
        // Display type 3 with the current business hides the ball and notifies the lifecycle
        // through both onHide overloads; type 4 destroys the window if the businessId is current,
        // otherwise it only removes the business from the stack cache. Type 3 with a non-current
        // business falls through to the error log, as does any other type.
        if (displayType == 3
                && mFloatBallViewModel.isCurrentBusiness(business)) {
            mFloatBallViewModel.hideFloatBallScreenFoldStateChanged();
            if (floatBallLifeCycle != null) {
                floatBallLifeCycle.onHide();
                floatBallLifeCycle.onHide(mFloatBallViewModel.getFloatBallMsgEvent());
            }
        } else if (displayType == 4
                && mFloatBallViewModel.isCurrentBusinessId(businessId)) {
            mFloatBallViewModel.destroyWindow();
        } else if (displayType == 4
                && !mFloatBallViewModel.isCurrentBusinessId(businessId)) {
            mFloatBallViewModel.removeStackCache(business);
        } else {
            LogUtil.error(TAG, "displayType error, displayType:" + displayType);
        }
    }

    /**
     * <p>关闭气泡窗口</p>
     *
     * @param business 业务类型
     */
    public void destroyWindow(String business) {
        if (needSaveMethod("destroyWindow", String.class, business)) {
            return;
        }
        // For the current business, the lifecycle gets onDestroyByBusinessSwitch before
        // destroyWindow runs, while the view model still holds the event; other businesses are
        // only removed from the stack cache.
        if (mFloatBallViewModel.isCurrentBusiness(business)) {
            mFloatBallViewModel.getCurrentBusinessEvent().ifPresent(msgEvent -> {
                FloatBallLifeCycle floatBallLifeCycle = msgEvent.getLifeCycle();
                if (floatBallLifeCycle != null) {
                    floatBallLifeCycle.onDestroyByBusinessSwitch(msgEvent);
                }
            });
            mFloatBallViewModel.destroyWindow();
        } else {
            mFloatBallViewModel.removeStackCache(business);
        }
    }

    /**
     * Returns false when not touching, letting the caller continue. Otherwise it looks up this
     * class's method by exact name and parameter type, which selects between the two destroyWindow
     * overloads, and queues it with its argument. It returns true even when the lookup fails, so
     * in that case the request is dropped.
     */
    private <T> boolean needSaveMethod(String methodName, Class<T> stringClass, T msgEvent) {
        if (!isBallTouching()) {
            return false;
        }
        try {
            mFloatBallViewModel.pullTouchMethod(new Pair<>(getClass()
                    .getDeclaredMethod(methodName, stringClass), msgEvent));
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "method not found!");
        }
        return true;
    }

    /**
     * 展示气泡方法实现
     *
     * @param floatBallMsgEvent FloatBallMsgEvent
     */
    public void showFloatBallView(FloatBallMsgEvent floatBallMsgEvent) {
        if (needSaveMethod("showFloatBallView", FloatBallMsgEvent.class, floatBallMsgEvent)) {
            return;
        }

        // The JSON is appended to the route unencoded; for business "abc" the query becomes
        // requestParams={"business":"abc","type":"floatwindow"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("business", floatBallMsgEvent.getBusiness());
        jsonObject.addProperty("type", "floatwindow");
        String uri = "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams=" + jsonObject.toString();
        BaseBundle bundle = floatBallMsgEvent.getExtra();
        // A null extra bundle or a missing key means the request is not from the SDK.
        final boolean isFromSdk = bundle != null && bundle.getBoolean("isFromSdk", false);
        // The show happens only inside the asynchronous callback; onFail is empty, so a failed
        // query shows nothing and logs nothing.
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(),
                uri, new IModuleDispatcherCallback() {
                    @Override
                    public void onSuccess(String result) {
                        FloatBallLifeCycle floatBallLifeCycle = floatBallMsgEvent.getLifeCycle();
                        LogUtil.info(TAG, "querySwitchByBusiness onSuccess() result: " + result);
                        //清除身份
                        Binder.clearCallingIdentity();
                        boolean overlayFlag = Settings.canDrawOverlays(ContextUtils.getContext());
                        // Missing overlay permission always blocks the show, while a switch result
                        // of "0" blocks it only for non-SDK requests. For example, result "0" with
                        // isFromSdk true and permission granted still shows the ball.
                        if (("0".equals(result) && !isFromSdk) || !overlayFlag) {
                            LogUtil.info(TAG, "floatWindow " + floatBallMsgEvent.getBusiness() + " switch close");
                        } else {
                            int displayType = floatBallMsgEvent.getDisplayType();
                            // Types 1 and 2 show the ball and then register observers; type 5
                            // calls onReShow before redisplaying; any other type is ignored
                            // without a log.
                            if (displayType == 1
                                    || displayType == 2) {
                                mFloatBallViewModel.showFloatBallView(floatBallMsgEvent);
                                registerObserveReceiver();
                            } else if (displayType == 5) {
                                if (floatBallLifeCycle != null) {
                                    floatBallLifeCycle.onReShow();
                                }
                                mFloatBallViewModel.redisplayFloatBall(floatBallMsgEvent);
                            }
                        }
                    }

                    @Override
                    public void onFail(String failJsonStr) {

                    }
                });
    }

    /**
     * 获取屏幕方向
     *
     * @return int
     */
    public int getScreenOrientation() {
        return mScreenOrientation;
    }

    public boolean isBallTouching() {
        return mIsBallTouching;
    }


    public boolean isGuideShowing() {
        return mIsGuideShowing;
    }

    public void setBallTouching(boolean ballTouching) {
        mIsBallTouching = ballTouching;
    }

    public void setGuideShowing(boolean guideShowing) {
        mIsGuideShowing = guideShowing;
    }

    public void setScreenOrientation(int screenOrientation) {
        mScreenOrientation = screenOrientation;
    }

    private final HwFoldScreenManagerEx.FoldDisplayModeListener displayModeListener =
            new HwFoldScreenManagerEx.FoldDisplayModeListener() {
                public void onScreenDisplayModeChange(int mode) {
                    LogUtil.debug(TAG, "onScreenDisplayModeChange");
                    Map<String, Boolean> booleanConfig = FloatBallConfigManager.getInstance().booleanConfig();
                    Boolean isScreenModeChange = booleanConfig == null ? null : booleanConfig.get("KEY_SCREEN_MODE_CHANGE");
                    // Only an explicit false in config keeps the ball and refreshes positions; a
                    // null map, missing key or true destroys the window. The delete guide view is
                    // removed in both cases.
                    if (isScreenModeChange != null && !isScreenModeChange) {
                        // 配置关闭屏幕模式切换处理时只刷新位置，否则销毁窗口
                        mFloatBallViewModel.refreshFloatBallForScreenRotate(0);
                        mFloatBallViewModel.refreshDeleteViewForScreenRotate(0);
                    } else {
                        mFloatBallViewModel.destroyWindow();
                    }
                    mFloatBallViewModel.removeFloatBallDeleteGuideView();
                }
            };

    /**
     * Holds the single instance so it is built on the first getInstance call rather than when the
     * service class loads.
     */
    public static final class InstanceHolder {
        private static final FloatBallService HOLDER = new FloatBallService();

        private InstanceHolder() {

        }
    }

}
