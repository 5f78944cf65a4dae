/*
 * Holds the minimized-navigation-bar flag and forwards changes to registered listeners.
 * onNavigationBarViewChange stores the value and notifies each listener in registration order,
 * while setIsEnableMinNavBar stores it silently.
 */
package com.hihonor.assistant.floatball.other;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集导航栏模式的变化,并提供监听接口
 *
 */
public class HwNavigationModeEx implements CallbackController<HwNavigationModeEx.NavBarModeListener> {
    private static final int INITIAL_CAPACITY = 10;

    private static final String TAG = "HwNavigationModeEx";

    // 导航栏模式监听者
    private List<NavBarModeListener> mNavBarModeListeners = new ArrayList<>(INITIAL_CAPACITY);

    // 最小化导航栏使能标识, false:默认模式 / true:最小化模式
    private boolean mIsEnableMinNavBar = false;

    @Override
    public void addCallback(NavBarModeListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice; removeCallback drops
        // one occurrence.
        mNavBarModeListeners.add(listener);
    }

    @Override
    public void removeCallback(NavBarModeListener listener) {
        mNavBarModeListeners.remove(listener);
    }

    // 设置导航栏模式
    public void onNavigationBarViewChange(boolean isMinNavBarOn) {
        mIsEnableMinNavBar = isMinNavBarOn;
        // Listeners are notified on every call, even when the value did not change.
        mNavBarModeListeners.forEach(listener -> listener.onNavigationBarViewChange(isMinNavBarOn));
    }

    // 是否处于最小化导航栏模式
    public boolean isEnableMinNavBar() {
        return mIsEnableMinNavBar;
    }

    /**
     * 设置导航栏最小化/默认模式
     *
     * @param isEnableMinNavBar 设置是否启用最小化导航栏标识
     */
    public void setIsEnableMinNavBar(boolean isEnableMinNavBar) {
        // No listener is notified here.
        this.mIsEnableMinNavBar = isEnableMinNavBar;
    }

    // 导航栏监听
    public interface NavBarModeListener {
        /**
         * 导航栏模式变化
         *
         * @param isMinNavBarOn 是否为最小化导航栏
         */
        void onNavigationBarViewChange(boolean isMinNavBarOn);
    }
}
