/*
 * Decides whether to show or withdraw the permission aggregation card. checkAndHandlePermission
 * runs the system-location, app-location and contacts strategies in order against one shared
 * PermissionStrategyResult. It then sends the disappear entities, plus the display entity when the
 * ten-minute rule allows, to BusinessServiceManager. It also registers or unregisters a
 * location-mode settings observer as the result requests, and that observer re-runs the same check
 * on each change. setIntervalDayAndDeleteTime advances a bean's display interval and stores
 * timestamps in PermissionMkTool.
 */
package com.hihonor.assistant.permission.manager;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.permission.manager.strategy.AwarenessContactsStrategy;
import com.hihonor.assistant.permission.manager.strategy.AwarenessLocationStrategy;
import com.hihonor.assistant.permission.manager.strategy.SystemLocationStrategy;
import com.hihonor.assistant.permission.model.PermissionBean;
import com.hihonor.assistant.permission.utils.PermissionMkTool;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class PermissionModuleManager {

    private static final String TAG = "PermissionModuleManager";
    /**
     * Null means no observer is registered; registerContentObserver and unRegisterContentObserver
     * rely on this to stay idempotent.
     */
    private ContentObserver contentObserver;

    private PermissionModuleManager() {
    }

    /**
     * 单例模式
     *
     * @return the single instance of PermissionModuleManager
     */
    public static PermissionModuleManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * 检测是否需要聚合展示
     */
    public void checkAndHandlePermission() {
        // Returns without doing anything when CommonLibTools.isSimDevice() is false, which also
        // leaves any observer registration unchanged.
        if (!CommonLibTools.isSimDevice()) {
            return;
        }
        LogUtils.info(TAG, "checkAndInsertPermission start");
        List<PermissionStrategy> list = new ArrayList<>();
        list.add(new SystemLocationStrategy());
        list.add(new AwarenessLocationStrategy());
        list.add(new AwarenessContactsStrategy());
        // The three strategies write into this one result object in list order; its final state
        // drives everything below.
        PermissionStrategyResult strategyResult = new PermissionStrategyResult();
        for (PermissionStrategy strategy : list) {
            strategy.execute(strategyResult);
        }
        List<BrainDataEntity> entityList = strategyResult.getDisappearList();
        Optional<BrainDataEntity> displayOptional = strategyResult.getDisplayOptional();
        // The display entity goes into the same list returned for disappear entries, so one
        // handleBrainDataList call carries both.
        displayOptional.ifPresent(bean -> {
            boolean needVerifyTenMinute = strategyResult.isNeedVerifyTenMinute();
            LogUtil.info(TAG, "checkAndInsertPermission isNeedVerifyTenMinute:" + needVerifyTenMinute);
            if (needVerifyTenMinute) {
                if (isValidTenMinutesRule()) {
                    entityList.add(bean);
                } else {
                    LogUtil.info(TAG, "checkAndInsertPermission isValidTenMinutesRule false");
                }
            } else {
                entityList.add(bean);
            }
        });
        LogUtil.info(TAG, "checkAndHandlePermission size:" + entityList.size());
        // Nothing is sent when no strategy asked to remove a card and no display passed the
        // checks.
        if (!entityList.isEmpty()) {
            BusinessServiceManager.getInstance().handleBrainDataList(entityList);
        }
        // Runs on every check, so the location observer follows the latest result.
        if (strategyResult.isNeedRegisterLocationListener()) {
            registerContentObserver();
        } else {
            unRegisterContentObserver();
        }
    }

    /**
     * 10分钟规则校验
     *
     * @return true 校验成功
     */
    private boolean isValidTenMinutesRule() {
        long lastInsertTime = PermissionMkTool.getInstance().decodeLong("permission_card_ten_minutes_interval");
        // A stored value of 0 or less means no insert time was recorded, so the rule passes.
        if (lastInsertTime <= 0L) {
            return true;
        }
        // 600,000 ms is ten minutes: with a last insert at 1,000,000 ms the card is allowed again
        // from 1,600,000 ms on.
        long valueOfMax = lastInsertTime + 600000L;
        return System.currentTimeMillis() >= valueOfMax;
    }

    /**
     * 更新展示天数和规则组的删除时间
     *
     * @param optionalBean 数据库bean
     */
    public void setIntervalDayAndDeleteTime(Optional<PermissionBean> optionalBean) {
        if (!optionalBean.isPresent()) {
            return;
        }
        PermissionBean bean = optionalBean.get();
        // Uses the key format PermissionFenceHandler writes; if today's date is in that set the
        // interval and timestamps are left untouched.
        Set<String> set = PermissionMkTool.getInstance().decodeStringSet("permissionStrategy_" + bean.getBusinessId());
        if (set != null) {
            String today = DateFormatUtil.getToday();
            if (set.contains(today)) {
                return;
            }
        }
        String dayIntervalK = bean.getDayIntervalK();
        if (TextUtils.isEmpty(dayIntervalK)) {
            return;
        }
        int curDayInterval = PermissionMkTool.getInstance().decodeInt(dayIntervalK);
        int intervalDay;
        // Steps the interval 0→1→3→7→30. Any other stored value, including 30 and -1, maps to -1,
        // so a stored 30 becomes -1 and stays -1 after that.
        switch (curDayInterval) {
            case 0:
                intervalDay = 1;
                break;
            case 1:
                intervalDay = 3;
                break;
            case 3:
                intervalDay = 7;
                break;
            case 7:
                intervalDay = 30;
                break;
            default:
                intervalDay = -1;
                LogUtil.info(TAG, " intervalDay not need update ");
                break;
        }
        LogUtil.info(TAG, "now the intervalDay is = " + intervalDay);
        PermissionMkTool.getInstance().encode(dayIntervalK, intervalDay);
        // Both timestamps are written even when intervalDay becomes -1; the second one is what
        // isValidTenMinutesRule measures from.
        PermissionMkTool.getInstance().encode(bean.getActiveRemoveK(), System.currentTimeMillis());
        PermissionMkTool.getInstance().encode(bean.getTenMinutesIntervalK(), System.currentTimeMillis());
    }

    private void initContentObserver() {
        // The Handler on the main looper delivers onChange on the main thread, so the re-run check
        // executes there rather than on the thread pool.
        contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                LogUtil.info(TAG, "registerLocationServiceListener is change = " + selfChange);
                checkAndHandlePermission();
            }
        };
    }

    /**
     * 注册定位服务开关监听器
     */
    public void registerContentObserver() {
        LogUtil.info(TAG, "registerLocationServiceListener start");
        // Prevents a second registration; since unregistering clears the field, a later call
        // creates and registers a fresh observer.
        if (contentObserver != null) {
            return;
        }
        initContentObserver();
        Uri uri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_MODE);
        // notifyForDescendants is true, so changes under the location-mode URI also trigger a
        // re-check.
        ContextUtils.getContext().getContentResolver().registerContentObserver(uri, true, contentObserver);
    }

    private void unRegisterContentObserver() {
        LogUtil.info(TAG, "unRegisterLocationServiceListener start");
        if (contentObserver == null) {
            return;
        }
        ContextUtils.getContext().getContentResolver().unregisterContentObserver(contentObserver);
        contentObserver = null;
    }

    public static class Singleton {
        private static final PermissionModuleManager INSTANCE = new PermissionModuleManager();

        private Singleton() {
        }
    }
}
