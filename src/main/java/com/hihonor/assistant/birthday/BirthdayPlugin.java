/*
 * Plugin object the host calls for the birthday business. Brain-data lists and business-change
 * lists both go to one BirthdayService, built on the brain-data cache. Other calls get a widget
 * per brain-data entry, one shared event reporter, a switch restorer, and a settings receiver only
 * on supported devices. The constructor registers "birthday" as a sensitive business and resets
 * the master switch, so every new instance repeats both steps. queryBusiness handles two request
 * names, card removal and switch-state recovery, and always returns an empty Optional; its work is
 * done through side effects.
 */
package com.hihonor.assistant.birthday;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.birthday.business.appwidget.BirthdayAppWidget;
import com.hihonor.assistant.birthday.business.service.BirthdayService;
import com.hihonor.assistant.birthday.business.settings.BirthdaySettingMsgReceiver;
import com.hihonor.assistant.birthday.business.settings.BirthdaySwitchHelper;
import com.hihonor.assistant.birthday.report.BirthdayEventReporter;
import com.hihonor.assistant.birthday.utils.BirthdayUtils;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.List;
import java.util.Optional;

/**
 * BirthdayPlugin
 */
public class BirthdayPlugin implements YoYoPlugin {

    public static final String TAG = "BirthdayPlugin";

    /**
     * Created once per plugin instance; both handleBrainData and handleBusinessChange forward into
     * this same object.
     */
    public final BirthdayService service;

    public final BirthdayEventReporter eventReporter;

    /**
     * BirthdayPlugin
     */
    public BirthdayPlugin() {
        // The service reads and writes through the process-wide brain-data cache singleton rather
        // than a private store.
        this.service = new BirthdayService(BrainDataCacheManager.getInstance());
        this.eventReporter = new BirthdayEventReporter();
        // 注册生日插件的敏感业务
        YoYoConfigManager.getInstance().registerSensitiveBusiness("birthday", true);

        // 重置总开关
        BirthdaySwitchHelper.resetBusinessSwitch();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> newBrainDataList) {
        LogUtil.info(TAG, "handleBrainData");
        // The list is passed on unchanged, so the service decides how null or empty input is
        // treated.
        service.handleBrainData(newBrainDataList);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> changeDataList) {
        LogUtil.info(TAG, "handleBusinessChange");
        service.handleBusinessChangeData(changeDataList);
    }

    /**
     * 获取卡片信息实体
     *
     * @param brain 卡片信息
     * @return AssistantAppWidget
     */
    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brain) {
        LogUtil.info(TAG, "getAppWidget");
        // Builds a new widget on every call from the entry's businessId and type; brain must be
        // non-null because both getters are called on it directly.
        return Optional.of(new BirthdayAppWidget(brain.getBusinessId(), brain.getType()));
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");
        // Returns the same reporter instance on every call, created in the constructor.
        return Optional.of(eventReporter);
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // A fresh restorer is returned on each call.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // Creates the switches before reading them, so getAllSwitch returns a populated
                // list even if nothing created them earlier.
                BirthdaySwitchHelper.createBusinessSwitch();
                return BirthdaySwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                // Must match the "birthday" id used in registerSensitiveBusiness and in the
                // business check of queryBusiness.
                return "birthday";
            }
        });
    }

    /**
     * 获取生日插件的用户配置通道。
     * <pre>支持条件：设备支持</pre>
     *
     * @return 配置
     */
    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // Unsupported devices get an empty Optional, so the host receives no settings receiver for
        // them.
        return BirthdayUtils.isDeviceSupport()
                ? Optional.of(new BirthdaySettingMsgReceiver())
                : Optional.empty();
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        switch (pluginRequestParams.getBusinessName()) {
            case "cardMgrRemoveCard":
                JsonObject json = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
                String business = JsonUtil.getString(json, "business");
                // A removal request for any other business returns at once, without reporting or
                // deleting anything.
                if (!"birthday".equals(business)) {
                    return Optional.empty();
                }
                String businessId = JsonUtil.getString(json, "businessId");
                String callingPackage = JsonUtil.getString(json, "callingPackage");
                String cardDeleteReason = JsonUtil.getString(json, "cardDeleteReason");
                LogUtil.info(TAG, "dispatch: " + businessId + "," + callingPackage + "," + cardDeleteReason);
                BrainDataEntity brainDataEntity =
                        BrainDataDBManager.getInstance().queryBrainDataById(businessId);
                // The report reads business, type and detail type from the stored entity, so it
                // must run before the row is deleted below.
                BirthdayEventReporter.reportDisappear(businessId, callingPackage,
                        CommonLibTools.getBusinessType(brainDataEntity.getBusiness(),
                                brainDataEntity.getType(),
                                brainDataEntity.getDetailType()), 0, cardDeleteReason);
                // An empty businessId skips the delete, but notifyCardRemove below still runs with
                // that id.
                if (!TextUtils.isEmpty(businessId)) {
                    BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
                }
                BirthdayUtils.notifyCardRemove(businessId, cardDeleteReason);
                break;
            case "settingStateRecover":
                // On unsupported devices recovery is a no-op and falls through to the empty
                // return.
                if (!BirthdayUtils.isDeviceSupport()) {
                    break;
                }
                BirthdaySwitchHelper.syncSwitchState();
                break;
            default:
                // do nothing.
        }
        // Both handled cases and unknown names reach this line, so callers never get a value back.
        return Optional.empty();
    }
}
