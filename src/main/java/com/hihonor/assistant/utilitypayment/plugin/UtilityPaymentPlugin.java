/*
 * Registers the utility payment feature with the assistant's plugin host and routes host callbacks
 * to its collaborators. Brain data and business-change messages go to UtilityPaymentService, which
 * is built on the shared BrainDataCacheManager instance, while widgets and event reporting come
 * from feature classes. String-keyed queries are dispatched in queryBusiness. Construction
 * registers the business as sensitive and resets its switches before any callback can reach this
 * instance. A switch restorer is always offered to the host, and a setting-profile receiver only
 * on supported devices.
 */
package com.hihonor.assistant.utilitypayment.plugin;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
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
import com.hihonor.assistant.utilitypayment.appwidget.UtilityPaymentAppWidget;
import com.hihonor.assistant.utilitypayment.business.UtilityPaymentBrainRecover;
import com.hihonor.assistant.utilitypayment.business.UtilityPaymentService;
import com.hihonor.assistant.utilitypayment.reporter.UtilityPaymentEventReporter;
import com.hihonor.assistant.utilitypayment.setting.UtilityPaymentBusinessHelper;
import com.hihonor.assistant.utilitypayment.setting.UtilityPaymentSettingMsgReceiver;
import com.hihonor.assistant.utilitypayment.utils.UtilityPaymentUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.List;
import java.util.Optional;

/**
 * 水电缴费插件信息实现类
 */
public class UtilityPaymentPlugin implements YoYoPlugin {
    public static final String TAG = "UtilityPaymentPlugin";
    public static final String BRAIN_CACHE_EVENT_RECOVER = "brainCacheEventRecover";

    /**
     * Created once per plugin and handed the singleton cache, the same instance that queryBusiness
     * edits through getInstance.
     */
    public final UtilityPaymentService repaymentService;


    /**
     * The same reporter instance is returned on every getEventReporter call.
     */
    public final UtilityPaymentEventReporter utilityPaymentEventReporter;

    public UtilityPaymentPlugin() {
        utilityPaymentEventReporter = new UtilityPaymentEventReporter();
        repaymentService = new UtilityPaymentService(BrainDataCacheManager.getInstance());
        LogUtil.info(TAG, "utilitypayment plugin register");
        // This business key matches the one returned by the switch restorer and by the clone
        // handler.
        YoYoConfigManager.getInstance().registerSensitiveBusiness("utilityPayment", true);
        //初始化业务开关状态
        UtilityPaymentBusinessHelper.resetBusinessSwitch();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainData) {
        LogUtil.info(TAG, "repayment handleBrainData start");
        repaymentService.handleBrainData(brainData);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeMsgEntities) {
        repaymentService.handleBusinessChangeData(businessChangeMsgEntities);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "repayment getAppWidget start");
        // A new widget is built for every call, keyed by the entity's business id and type;
        // brainDataEntity is dereferenced, so a null entity throws.
        return Optional.of(new UtilityPaymentAppWidget(brainDataEntity.getBusinessId(), brainDataEntity.getType()));
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "repayment getEventReporter start");
        return Optional.of(utilityPaymentEventReporter);

    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> requestParams) {
        if (TextUtils.isEmpty(requestParams.getBusinessName())) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            }
            return Optional.empty();
        }

        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: " + requestParams.getBusinessName());
        String methodName = requestParams.getBusinessName();
        switch (methodName) {
            case "cardMgrRemoveCard":
                UtilityPaymentUtil.notifyBrainRemoveCard(requestParams.getRequestParams());
                break;
            case "cardMgrDisplayResult": // 更新缓存
                // The payload is a JSON object whose displayResults entry is itself a JSON array
                // encoded as a string, hence getAsString before parsing it into DisplayResult
                // objects.
                JsonObject jsonObject = JsonUtil.parseJson(requestParams.getRequestParams());
                if (jsonObject == null || jsonObject.get("displayResults") == null) {
                    return Optional.empty();
                }
                List<DisplayResult> list = JsonUtil.fromJsonArray(jsonObject.get("displayResults").getAsString(), DisplayResult.class);
                if (list == null || list.isEmpty()) {
                    return Optional.empty();
                }
                list.forEach(displayResult -> {
                    // Only result code 100 marks a cached entity: a result with code 100 and a
                    // known business id leaves that id's cached data carrying displayStatus "1".
                    if (displayResult.getResultCode() == 100) {
                        String businessId = displayResult.getBusinessId();
                        if (TextUtils.isEmpty(businessId)) {
                            // This returns from the lambda only, so the loop moves on to the next
                            // result.
                            return;
                        }
                        BrainDataCacheManager.getInstance().get(businessId).ifPresent(entity -> {
                            JsonObject data = entity.getData();
                            if (data != null) {
                                data.addProperty("displayStatus", "1");
                                entity.setData(data);
                            }
                            // Re-adding writes the entity back to the cache, and this runs even
                            // when its data is null.
                            BrainDataCacheManager.getInstance().add(entity);
                        });
                    }
                });
                break;
            case BRAIN_CACHE_EVENT_RECOVER:
                UtilityPaymentBrainRecover.recover();
                break;
            case "settingStateRecover":
                // Switch state is synced only on supported devices; on others the request ends
                // early.
                if (!UtilityPaymentUtil.isDeviceSupport()) {
                    return Optional.empty();
                }
                UtilityPaymentBusinessHelper.syncSwitchState();
                break;
            default:
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "%s not found!! ", requestParams.getBusinessName());
                }
        }
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // Creating the switches first means getAllSwitch lists them even if nothing else
                // has created them yet.
                UtilityPaymentBusinessHelper.createBusinessSwitch();
                return UtilityPaymentBusinessHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "utilityPayment";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // Unsupported devices get an empty Optional and so no setting receiver.
        return UtilityPaymentUtil.isDeviceSupport()?Optional.of(new UtilityPaymentSettingMsgReceiver()):Optional.empty();
    }
}
