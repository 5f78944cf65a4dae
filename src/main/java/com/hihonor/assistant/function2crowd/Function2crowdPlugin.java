/*
 * Implements the plugin interface for the outdoor feature. The constructor builds a notification
 * creator and an OutdoorBrainService on the shared BrainDataCacheManager and registers
 * "function2crowd" as sensitive business. It then takes one of two exclusive branches based on
 * OutdoorUtils.magicVersionOverNine(): restore the outdoor state and refresh the quick-settings
 * tile, or disable OutdoorQuickSettingService. Brain data and business-change messages are
 * forwarded to the service unchanged. The notification creator and the settings receiver are
 * offered only while FeatureCustUtils.isSupportOutdoor is true. queryBusiness dispatches on a
 * business name to a navigation dialog, an agreement dialog or a migration cursor.
 */
package com.hihonor.assistant.function2crowd;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.service.quicksettings.TileService;
import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.function2crowd.notification.OutdoorNotificationCreator;
import com.hihonor.assistant.function2crowd.notification.PluginOutdoorNotificationCreator;
import com.hihonor.assistant.function2crowd.service.OutdoorBrainService;
import com.hihonor.assistant.function2crowd.service.OutdoorQuickSettingService;
import com.hihonor.assistant.function2crowd.setting.OutdoorSettingMsgReceiver;
import com.hihonor.assistant.function2crowd.utils.FeatureCustUtils;
import com.hihonor.assistant.function2crowd.utils.OutdoorDialogUtil;
import com.hihonor.assistant.function2crowd.utils.OutdoorMmkvManager;
import com.hihonor.assistant.function2crowd.utils.OutdoorNaviJumpUtil;
import com.hihonor.assistant.function2crowd.utils.OutdoorNotificationHelper;
import com.hihonor.assistant.function2crowd.utils.OutdoorUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.List;
import java.util.Optional;

/**
 * Function2crowd plugin
 */
public class Function2crowdPlugin implements YoYoPlugin {
    public static final String TAG = "Function2crowdPlugin";

    /**
     * Created once in the constructor, so getNotificationCreator hands out this same instance on
     * every supported call.
     */
    public final OutdoorNotificationCreator mOutdoorNotificationCreator;
    /**
     * Receives every brain-data and business-change list passed to this plugin.
     */
    public final OutdoorBrainService mOutdoorService;

    public Function2crowdPlugin() {
        mOutdoorNotificationCreator = new PluginOutdoorNotificationCreator();
        mOutdoorService = new OutdoorBrainService(BrainDataCacheManager.getInstance());
        // 注册敏感业务
        YoYoConfigManager.getInstance().registerSensitiveBusiness("function2crowd", true);

        // Read once here. The restore branch needs it false and the disable branch needs it true,
        // so exactly one of the two runs.
        boolean curMagicVersionOverNine = OutdoorUtils.magicVersionOverNine();
        LogUtil.info(TAG, "Function2crowdPlugin curMagicVersionOverNine = " + curMagicVersionOverNine);
        // 插件加载后 重新刷新户外状态给到magic系统
        if (!curMagicVersionOverNine && FeatureCustUtils.isSupportOutdoor(ContextUtils.getContext())) {
            // Restores the earlier outdoor state, then records "function2crowd" as true in the
            // shared preferences file, passing "main_process" to the helper.
            new OutdoorNotificationHelper(ContextUtils.getContext()).restorePreviousState();
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "function2crowd", true,"main_process");
            if(OutdoorUtils.isModeStateEnabled(ContextUtils.getContext())){
                //刷新状态
                try {
                    // Asks the system to bind the tile service so it can refresh its tile.
                    // SecurityException and IllegalArgumentException are caught and logged so that
                    // plugin construction still completes.
                    TileService.requestListeningState(ContextUtils.getContext(),
                            new ComponentName(ContextUtils.getContext(), OutdoorQuickSettingService.class));
                } catch (SecurityException | IllegalArgumentException e) {
                    LogUtil.error(TAG, "refreshTileStatus ex = " + e.getMessage());
                }

            }
        }

        // magic版本高于9时禁用OutdoorQuickSettingService
        if (curMagicVersionOverNine) {
            PackageManager packageManager = ContextUtils.getContext().getPackageManager();
            ComponentName componentName = new ComponentName(ContextUtils.getContext(), OutdoorQuickSettingService.class);
            int enabled = packageManager.getComponentEnabledSetting(componentName);
            // Writes only when the component is not already disabled, which avoids repeating the
            // setting on every load. DONT_KILL_APP keeps the running process alive after the
            // change.
            if (enabled != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        }
    }

    /**
     * 脑力数据处理
     *
     * @param dataList 脑数据列表
     */
    @Override
    public void handleBrainData(List<BrainDataEntity> dataList) {
        LogUtil.info(TAG, "handleBrainData start");
        mOutdoorService.handleBrainData(dataList);
    }

    /**
     * 业务切换消息处理
     */
    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> data) {
        mOutdoorService.handleBusinessChangeData(data);
    }

    /**
     * 根据卡片数据获取通知构建器
     *
     * @param data 卡片数据
     * @return Optional<NotificationCreatorInterface>
     */
    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity data) {
        LogUtil.info(TAG, "outdoorGetNotificationCreator start");
        // Support is checked again on every call rather than cached. A device that stops reporting
        // support gets Optional.empty().
        if (FeatureCustUtils.isSupportOutdoor(ContextUtils.getContext())) {
            return Optional.of(mOutdoorNotificationCreator);
        }
        return Optional.empty();
    }

    /**
     * 获取小组件
     *
     * @param data 卡片数据
     * @return Optional<AssistantAppWidget>
     */
    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity data) {
        LogUtil.info(TAG, "getAppWidget");
        return Optional.empty();
    }

    /**
     * 上报
     *
     * @return 上报
     */
    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.empty();
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // Returns a new OutdoorSettingMsgReceiver on every call while outdoor is supported.
        return FeatureCustUtils.isSupportOutdoor(ContextUtils.getContext())
                ? Optional.of(new OutdoorSettingMsgReceiver()) : Optional.empty();
    }

    /**
     * plugin接口调用
     *
     * @param pluginRequestParams 请求参数
     * @param <T> 范型
     * @return 业务结果
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        // TextUtils.isEmpty treats both null and "" as empty, so either gives Optional.empty()
        // before the switch.
        if (TextUtils.isEmpty(pluginRequestParams.getBusinessName())) {
            LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: %s", pluginRequestParams.getBusinessName());
        // Only "migration" returns a value. Every other branch, including unknown names, ends with
        // Optional.empty().
        switch (pluginRequestParams.getBusinessName()) {
            case "show_navi_app_dialog":
                // The request params are parsed as JSON into AppInfo. If they are empty or fail to
                // parse, no dialog is shown.
                if (!TextUtils.isEmpty(pluginRequestParams.getRequestParams())) {
                    LogUtil.info(TAG, "SHOW NAVI APP DIALOG");
                    JsonUtil.jsonToBean(pluginRequestParams.getRequestParams(), AppInfo.class).ifPresent(
                        OutdoorNaviJumpUtil::jumpAppsWithDialog);
                }
                break;
            case "show_yoyo_agreement_dialog":
                OutdoorDialogUtil.showYoYoSwitchDialog("7");
                break;
            case "migration":
                // The cast is unchecked. A caller whose T is not compatible with Cursor gets a
                // ClassCastException when it uses the value.
                return Optional.of((T) createMigrationData());
            default:
                LogUtil.info(TAG, pluginRequestParams.getBusinessName() + " not found!! ");
                break;
        }
        return Optional.empty();
    }

    /**
     * Returns a single-row cursor whose values are read from OutdoorMmkvManager at call time. Each
     * value's position in the row must match its column name. For example, the fourth value is the
     * "outdoor_time_key" object serialized to a JSON string.
     */
    public final Cursor createMigrationData() {
        final String[] columns = {
            "outdoor_used_key",
            "followAppSwitchStatus",
            "timerSwitchStatus",
            "outdoor_time_key",
            "netBestInvokeSwitchStatus",
            "all_round_touch_switch_set"
        };
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(new Object[] {
            OutdoorMmkvManager.getInstance().checkIsOutdoorUsed("outdoor_used_key"),
            OutdoorMmkvManager.getInstance().getFollowAppSwitchStatus(),
            OutdoorMmkvManager.getInstance().getTimerSwitchStatus(),
            JsonUtil.beanToJson(
                OutdoorMmkvManager.getInstance().getTimeParcelableObj("outdoor_time_key")),
            OutdoorMmkvManager.getInstance().getNetBestInvokeSwitchStatus(),
            OutdoorMmkvManager.getInstance().getAllRoundTouchSwitchSet()
        });
        return cursor;
    }
}
