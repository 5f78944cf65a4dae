/*
 * Entry point of the charge business plugin. The constructor registers "charge" as a sensitive
 * business and resets its switches. Brain data and business-change events go to one ChargeService,
 * which shares the BrainDataCacheManager singleton. The host asks this class for a widget, event
 * reporter, notification creator, switch restorer and settings receiver. queryBusiness dispatches
 * on a request name to several actions: syncing switches, returning cached brain data, recovery,
 * removing cards, marking displayed cards, or upgrade migration. Only queryBrainDataById can
 * return a value; every other path returns an empty Optional.
 */
package com.hihonor.assistant.charge.plugin;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.charge.ChargeSettingProfile;
import com.hihonor.assistant.charge.appwidget.ChargeAppWidget;
import com.hihonor.assistant.charge.business.ChargeRecover;
import com.hihonor.assistant.charge.business.ChargeService;
import com.hihonor.assistant.charge.reporter.ChargeEventReporter;
import com.hihonor.assistant.charge.setting.ChargeBusinessHelper;
import com.hihonor.assistant.charge.setting.ChargeSettingMsgReceiver;
import com.hihonor.assistant.charge.utils.ChargeCardHandler;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.charge.notification.PluginChargeNotificationCreator;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.List;
import java.util.Optional;

/**
 * Page plugin brain plugin entry, implement {@link YoYoPlugin} and return the corresponding implementation
 * of this business under the interface.
 */
public class ChargePlugin implements YoYoPlugin {
    /**
     * 日志标签
     */
    public static final String TAG = "ChargePlugin";

    /**
     * 事件恢复方法回调
     */
    public static final String BRAIN_CACHE_EVENT_RECOVER = "brainCacheEventRecover";

    /**
     * service
     */
    public final ChargeService chargeService = new ChargeService(BrainDataCacheManager.getInstance());

    /**
     * reporter
     */
    public final ChargeEventReporter chargeEventReporter = new ChargeEventReporter();

    /**
     * Its isDeviceSupport result gates the settingStateRecover request.
     */
    public final ChargeSettingProfile chargeSettingProfile = new ChargeSettingProfile();

    /**
     * constructor
     */
    public ChargePlugin() {
        LogUtil.info(TAG, "charge plugin register");
        YoYoConfigManager.getInstance().registerSensitiveBusiness("charge", true);
        ChargeBusinessHelper.resetBusinessSwitch();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainDataEntityModels) {
        LogUtil.info(TAG, "charge handleBrainData start");
        // All filtering and caching of incoming brain data happens in ChargeService.
        chargeService.handleBrainData(brainDataEntityModels);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeEvents) {
        chargeService.handleBusinessChangeData(businessChangeEvents);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "charge getAppWidget start");
        // A new widget is built on each call, keyed by the entity's business id and type.
        return Optional.of(new ChargeAppWidget(brainDataEntity.getBusinessId(), brainDataEntity.getType()));
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "charge getEventReporter start");
        // The same reporter instance is handed out on every call.
        return Optional.of(chargeEventReporter);
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "charge getNotificationCreator start");
        // Charge notifications (notify type "notification") are built by the plugin's creator.
        return Optional.of(new PluginChargeNotificationCreator());
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        // A null or empty request name dispatches nothing.
        if (TextUtils.isEmpty(params.getBusinessName())) {
            LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: " + params.getBusinessName());
        switch (params.getBusinessName()) {
            case "settingStateRecover":
                // On an unsupported device the request returns at once, without syncing any
                // switch.
                if (!chargeSettingProfile.isDeviceSupport()) {
                    return Optional.empty();
                }
                // 按照当前手机开关状态同步开关状态
                ChargeBusinessHelper.syncSwitchState();
                break;
            case "queryBrainDataById":
                // The request parameter string is used directly as the cache key.
                String businessId = params.getRequestParams();
                Optional<BrainDataEntity> optionalBrainDataEntity = BrainDataCacheManager.getInstance().get(businessId);
                if (optionalBrainDataEntity.isPresent()) {
                    // The cached entity is serialized to JSON under key "data" in a Bundle. It is
                    // cast to Optional<T>, so callers of this name should treat T as Bundle.
                    String brainDataStr = JsonUtil.beanToJson(optionalBrainDataEntity.get());
                    Bundle bundle = new Bundle();
                    bundle.putString("data", brainDataStr);
                    if (Optional.of(bundle) instanceof Optional) {
                        return (Optional<T>) Optional.of(bundle);
                    }
                }
                // A cache miss falls through to the empty result at the end.
                break;
            case BRAIN_CACHE_EVENT_RECOVER:
                ChargeRecover.recover();
                break;
            case "cardMgrRemoveCard":
                ChargeCardHandler chargeCardHandler = new ChargeCardHandler();
                // The request parameter string is passed on unchanged for removal.
                chargeCardHandler.notifyBrainRemoveCard(params.getRequestParams());
                break;
            case "cardMgrDisplayResult":
                // The parameter must be a JSON object whose "displayResults" member is a string
                // holding a JSON array of DisplayResult. A missing member or an empty array ends
                // with an empty result.
                JsonObject displayJSon = JsonUtil.parseJson(params.getRequestParams());
                if (displayJSon == null || displayJSon.get("displayResults") == null) {
                    return Optional.empty();
                }
                String displayResults = displayJSon.get("displayResults").getAsString();
                List<DisplayResult> displayResultList = JsonUtil.fromJsonArray(displayResults, DisplayResult.class);
                if (displayResultList == null || displayResultList.isEmpty()) {
                    return Optional.empty();
                }
                displayResultList.forEach(item -> {
                    // Only results with code 100 are marked as displayed; all other codes are
                    // ignored.
                    if (item.getResultCode() == 100) {
                        String businessIdResult = item.getBusinessId();
                        if (TextUtils.isEmpty(businessIdResult)) {
                            // This return leaves only the lambda, so just this item is skipped.
                            return;
                        }
                        BrainDataCacheManager.getInstance().get(businessIdResult).ifPresent(brainDataEntity -> {
                            JsonObject json = brainDataEntity.getData();
                            if (json != null) {
                                // Sets "displayStatus" to "1" in the entity's data. The entity is
                                // written back to the cache even when its data is null.
                                json.addProperty("displayStatus", "1");
                                brainDataEntity.setData(json);
                            }
                            BrainDataCacheManager.getInstance().add(brainDataEntity);
                        });
                    }
                });
                break;
            case "pluginUpdateRecover":
                pluginUpdateRecover(params);
                break;
            default:
                LogUtil.debug(TAG, params.getBusinessName() + " not found!! ");
        }
        // Every request except a successful queryBrainDataById ends here.
        return Optional.empty();
    }

    /**
     * Runs after a plugin upgrade. Devices that are unsupported, have an empty model, or have a
     * model starting with PGT or MHS are skipped. Otherwise the stored previous version is read.
     * If it lies in the inclusive range 701052004 to 800002008, the switch state is first
     * rewritten from the YoYo switch, then the upgrade change is recorded. For example, 750000000
     * migrates and 800002009 does not.
     */
    public final void pluginUpdateRecover(PluginRequestParams params) {
        if (!new ChargeSettingProfile().isDeviceSupport()) {
            LogUtil.warn("ChargePlugin", "handleInsertSp unSupport");
            return;
        }
        String devModel = RomUtil.getDevModel();
        if (TextUtils.isEmpty(devModel) || devModel.startsWith("PGT") || devModel.startsWith("MHS")) {
            LogUtil.info(TAG, "devModel is null、PGT or MHS");
            return;
        }
        BaseBundle baseBundle = params.getExtraParams();
        // Null extras become an empty Bundle. getInt then returns 0, which is outside the range,
        // so no migration happens.
        BaseBundle bundle = baseBundle == null ? new Bundle() : baseBundle;
        int oldVer = bundle.getInt("storedSplitVer");
        LogUtil.info(TAG, "oldVersion " + oldVer);
        if (oldVer >= 701052004
            && oldVer <= 800002008) {
            ChargeBusinessHelper.changeSwitchStateByYoYoSwitch();
            LogUtil.info(TAG, "last version is between FIRST_OF_DECEMBER_VERSION and FEBRUARY_LAST_VERSION");
            ChargeBusinessHelper.setChangeSwitchStatusByUpgrade();
        }
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // getAllSwitches creates the switches before reading them, so the restorer sees a full set
        // even before the clone handler has run.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                ChargeBusinessHelper.createBusinessSwitch();
                return ChargeBusinessHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "charge";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // A settings receiver is offered only on supported devices, checked with a new profile on
        // each call.
        return new ChargeSettingProfile().isDeviceSupport() ? Optional.of(new ChargeSettingMsgReceiver())
            : Optional.empty();
    }
}
