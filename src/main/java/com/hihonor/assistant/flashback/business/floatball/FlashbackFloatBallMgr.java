/*
 * Lazily created singleton that builds and updates the FlashbackFbEvent objects driving the
 * flashback float ball. initEvent registers the flashback config and creates a "display" event
 * wired to a click callback and a lifecycle. It then hands the event to refreshEvent, which writes
 * titles, subtitles and the pop and animation flags on that same object. disappearEvent turns that
 * event, or a new one when the ids differ, into a "disappear" event. setShrinkTime sends a bridge
 * call carrying the ball's retract time.
 */
package com.hihonor.assistant.flashback.business.floatball;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.flashback.R;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.floatball.view.floatball.FloatBallConfigManager;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 悬浮球管理类
 */
public class FlashbackFloatBallMgr {
    public static final String TAG = "FlashbackFloatBallMgr";

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    public static volatile FlashbackFloatBallMgr flashbackFloatBallMgr;

    /**
     * 产生单例的管理对象
     *
     * @return FlashbackFloatBallMgr
     */
    public static FlashbackFloatBallMgr getInstance() {
        if (flashbackFloatBallMgr == null) {
            synchronized (FlashbackFloatBallMgr.class) {
                if (flashbackFloatBallMgr == null) {
                    flashbackFloatBallMgr = new FlashbackFloatBallMgr();
                }
            }
        }
        return flashbackFloatBallMgr;
    }

    /**
     * Registers a fresh FlashbackFloatBallConfig on each call; initEvent calls this before
     * building every new event.
     */
    public final void init() {
        FloatBallConfigManager.getInstance().setConfig(
                new FlashbackFloatBallConfig("flashback"));
    }

    /**
     * 设置悬浮球缩回时间
     *
     * @param time 时间
     */
    public void setShrinkTime(long time) {
        // No validation is done, so a zero or negative time reaches the bridge as given.
        Bundle bundle = new Bundle();
        bundle.putString("type", "setDurTime");
        bundle.putLong("time", time);
        FloatBallBridgeManager.getInstance().call(bundle);
    }

    /**
     * 构建悬浮球事件体
     *
     * @param businessId  悬浮球id
     * @param title       标题
     * @param subTitle    子标题
     * @param iconDrawable 悬浮球图标
     * @param fbLifecycle fbLifecycle
     * @return 悬浮球事件体
     */
    public Optional<FlashbackFbEvent> initEvent(String businessId, String title, String subTitle, Drawable iconDrawable,
            FlashbackFbLifecycle fbLifecycle) {
        init();
        LogUtil.info(TAG, "businessId = %s", businessId);
        // Action "display" with display type 1; disappearEvent uses "disappear" with type 4.
        FlashbackFbEvent flashbackFbEvent = new FlashbackFbEvent("display", 1, businessId);
        flashbackFbEvent.setBusiness("flashback");
        flashbackFbEvent.setBusinessName(ContextUtils.getContext().getString(R.string.fb_dynamic_name));
        flashbackFbEvent.setIconDrawable(iconDrawable);
        // The same lifecycle goes to both the click callback and the event, so a tap dismisses the
        // ball through the lifecycle that tracks it.
        FlashbackFbClickCallBack flashbackFbClickCallBack = new FlashbackFbClickCallBack();
        flashbackFbClickCallBack.setLifeCycle(fbLifecycle);
        flashbackFbEvent.setClickCallback(flashbackFbClickCallBack);
        flashbackFbEvent.setLifeCycle(fbLifecycle);
        // A new event starts with pop off and the reshow animation off.
        return refreshEvent(flashbackFbEvent, title, subTitle, false);
    }

    /**
     * 刷新悬浮球事件体状态
     *
     * @param flashbackFbEvent 原始悬浮球事件体
     * @param title            标题
     * @param subTitle         子标题
     * @param isPopup           是否弹窗
     * @param isReShowNeedAnim 是否需要展开动画
     * @return 刷新后的悬浮球事件体
     */
    public Optional<FlashbackFbEvent> refreshEvent(FlashbackFbEvent flashbackFbEvent,
            String title, String subTitle, boolean isPopup, boolean isReShowNeedAnim) {
        LogUtil.debug(TAG, "title = %s, subTitle = %s, isPop = %s", title, subTitle, isPopup);
        if (flashbackFbEvent == null){
            LogUtil.info(TAG, "refreshEvent fail, flashbackFbEvent is null");
            return Optional.empty();
        }
        // The lists are created once and then changed in place, and a null or empty title or
        // subtitle keeps the previous entry. For example, refreshing with title "A" and then with
        // title "" leaves titles as ["A"].
        List<String> titles = flashbackFbEvent.getTitles();
        if (titles == null) {
            titles = new ArrayList<>();
            flashbackFbEvent.setTitles(titles);
        }
        if (!TextUtils.isEmpty(title)) {
            titles.clear();
            titles.add(title);
        }
        List<String> subTitles = flashbackFbEvent.getSubTitles();
        if (subTitles == null) {
            subTitles = new ArrayList<>();
            flashbackFbEvent.setSubTitles(subTitles);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            subTitles.clear();
            subTitles.add(subTitle);
        }
        flashbackFbEvent.setTitles(titles);
        flashbackFbEvent.setSubTitles(subTitles);
        // Unlike the titles, both flags are overwritten on every refresh, so callers must pass the
        // wanted values each time.
        flashbackFbEvent.setReShowNeedAnim(isReShowNeedAnim);
        flashbackFbEvent.setPop(isPopup);
        LogUtil.debug(TAG, "event = %s", flashbackFbEvent.toString());
        return Optional.of(flashbackFbEvent);
    }

    /**
     * 刷新悬浮球事件体状态
     *
     * @param flashbackFbEvent 原始悬浮球事件体
     * @param title            标题
     * @param subTitle         子标题
     * @param isPopup           是否弹窗
     * @return 刷新后的悬浮球事件体
     */
    public Optional<FlashbackFbEvent> refreshEvent(FlashbackFbEvent flashbackFbEvent,
            String title, String subTitle, boolean isPopup) {
        // Convenience overload that always turns the reshow animation off.
        return refreshEvent(flashbackFbEvent, title, subTitle, isPopup, false);
    }

    /**
     * 执行悬浮球隐藏事件
     *
     * @param flashbackFbEvent 原始事件体
     * @param businessId       悬浮球数据对象id
     * @param fbLifecycle      悬浮球fbLifecycle
     * @return 隐藏事件体
     */
    public Optional<FlashbackFbEvent> disappearEvent(FlashbackFbEvent flashbackFbEvent,
            String businessId, FlashbackFbLifecycle fbLifecycle) {
        // An empty id gives an empty Optional, so nothing is dismissed.
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.info(TAG, "disappearEvent fail, businessId is empty");
            return Optional.empty();
        }
        // A missing event, or one for another id, gets a new disappear event with no click
        // callback; the passed event is left unchanged.
        if (flashbackFbEvent == null || !TextUtils.equals(flashbackFbEvent.getBusinessId(), businessId)) {
            LogUtil.info(TAG, "create disappear event, businessId = %s", businessId);
            FlashbackFbEvent fbEvent = new FlashbackFbEvent("disappear", 4, businessId);
            fbEvent.setBusiness("flashback");
            fbEvent.setBusinessName(ContextUtils.getContext().getString(R.string.fb_dynamic_name));
            fbEvent.setLifeCycle(fbLifecycle);
            return Optional.of(fbEvent);
        }
        LogUtil.info(TAG, "disappear event, businessId = %s", businessId);
        // Otherwise the existing event is reused and changed in place, keeping its titles and
        // callback. Its lifecycle is set only if it had none.
        flashbackFbEvent.setAction("disappear");
        flashbackFbEvent.setDisplayType(4);
        if (flashbackFbEvent.getLifeCycle() == null) {
            flashbackFbEvent.setLifeCycle(fbLifecycle);
        }
        return Optional.of(flashbackFbEvent);
    }
}
