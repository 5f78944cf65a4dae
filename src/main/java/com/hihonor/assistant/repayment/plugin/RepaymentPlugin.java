/*
 * Implements the YoYoPlugin entry points for the repayment business. Incoming brain data and
 * business-change lists go to a RepaymentService built on the shared BrainDataCacheManager, and
 * widgets and the event reporter are handed to the host on request. String-keyed requests are
 * dispatched in queryBusiness. The constructor registers the business as sensitive and resets its
 * switches, so both happen before the host can call any other method. The cardMgrDisplayResult
 * request writes back into the same cache that RepaymentService was built on, so a display status
 * marked there is visible to later processing of that card. Switch restoring is always offered,
 * while setting-profile messages are offered only on supported devices.
 */
package com.hihonor.assistant.repayment.plugin;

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
import com.hihonor.assistant.repayment.appwidget.RepaymentAppWidget;
import com.hihonor.assistant.repayment.business.RepayBrainRecover;
import com.hihonor.assistant.repayment.business.RepaymentService;
import com.hihonor.assistant.repayment.reporter.RepaymentEventReporter;
import com.hihonor.assistant.repayment.setting.RepaymentBusinessHelper;
import com.hihonor.assistant.repayment.setting.RepaymentSettingMsgReceiver;
import com.hihonor.assistant.repayment.utils.RepaymentCardHandler;
import com.hihonor.assistant.repayment.utils.RepaymentHelper;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.List;
import java.util.Optional;

/**
 * 还款
 */
public class RepaymentPlugin implements YoYoPlugin {
    /**
     * Request key that queryBusiness routes to RepayBrainRecover.recover().
     */
    public static final String BRAIN_CACHE_EVENT_RECOVER = "brainCacheEventRecover";

    /** LogUtil tag */
    public static final String TAG = "RepaymentPlugin";

    /** RepaymentService */
    public final RepaymentService repaymentService;

    /** RepaymentEventReporter */
    public final RepaymentEventReporter repaymentEventReporter;

    /** 构造方法 */
    public RepaymentPlugin() {
        // 初始化brainCache
        repaymentService = new RepaymentService(BrainDataCacheManager.getInstance());
        // One reporter instance lives as long as the plugin, and every getEventReporter call
        // returns that same instance.
        repaymentEventReporter = new RepaymentEventReporter();
        LogUtil.info(TAG, "repayment plugin register");
        // 标记 Plugin 为敏感业务
        YoYoConfigManager.getInstance().registerSensitiveBusiness("repayment", true);
        // 重置还款业务开关
        RepaymentBusinessHelper.resetBusinessSwitch();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> dataList) {
        LogUtil.info(TAG, "repayment handleBrainData start");
        // Passes the list to RepaymentService unchanged; no filtering or logging of entries
        // happens here.
        repaymentService.handleBrainData(dataList);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeArr) {
        repaymentService.handleBusinessChangeData(businessChangeArr);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainData) {
        LogUtil.info(TAG, "repayment getAppWidget start");
        // A new widget is built on each call, keyed by the entity's business id and type. The
        // Optional is never empty, and brainData must be non-null because its getters are called
        // directly.
        return Optional.of(new RepaymentAppWidget(brainData.getBusinessId(), brainData.getType()));
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "repayment getEventReporter start");
        return Optional.of(repaymentEventReporter);
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        // A request without a business name gets an empty Optional before any dispatch takes
        // place.
        if (TextUtils.isEmpty(params.getBusinessName())) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            }
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: " + params.getBusinessName());
        // 分发请求到各逻辑处理器
        switch (params.getBusinessName()) {
            case "cardMgrDisplayResult":
                // The request string must be a JSON object whose displayResults member holds a
                // JSON array serialized as a string, which is why getAsString is used before
                // fromJsonArray. For example, {"displayResults":"[...]"} is accepted, while a
                // missing object or a missing member ends the request.
                JsonObject json = JsonUtil.parseJson(params.getRequestParams());
                if ((json == null) || (json.get("displayResults") == null)) {
                    return Optional.empty();
                }
                List<DisplayResult> displayResults =
                        JsonUtil.fromJsonArray(json.get("displayResults").getAsString(), DisplayResult.class);
                if (displayResults == null || displayResults.isEmpty()) {
                    return Optional.empty();
                }
                displayResults.forEach(
                        result -> {
                            // Only results with code 100 and a non-empty business id are applied.
                            // Any other result is skipped on its own, and the loop continues with
                            // the next one.
                            if (result.getResultCode() != 100
                                    || TextUtils.isEmpty(result.getBusinessId())) {
                                return;
                            }
                            BrainDataCacheManager.getInstance()
                                    .get(result.getBusinessId())
                                    .ifPresent(
                                            brainDataEntity -> {
                                                // Marks the cached card with displayStatus "1" and
                                                // stores the entity back under the same cache. add
                                                // runs even when data is null, so in that case the
                                                // entity is put back unchanged.
                                                JsonObject data = brainDataEntity.getData();
                                                if (data != null) {
                                                    data.addProperty("displayStatus", "1");
                                                    brainDataEntity.setData(data);
                                                }
                                                BrainDataCacheManager.getInstance().add(brainDataEntity);
                                            });
                        });
                break;
            case "cardMgrRemoveCard":
                // Removal is handled by a new RepaymentCardHandler, which receives the raw request
                // string.
                new RepaymentCardHandler().notifyBrainRemoveCard(params.getRequestParams());
                break;

            case "settingStateRecover":
                // Switch state is synced only on devices that RepaymentHelper reports as
                // supported; on other devices this request does nothing.
                if (RepaymentHelper.isDeviceSupport()) {
                    RepaymentBusinessHelper.syncSwitchState();
                }
                break;
            case BRAIN_CACHE_EVENT_RECOVER:
                RepayBrainRecover.recover();
                break;
            default:
                // Unknown business names are only logged, and only in debuggable builds.
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "%s not found!! ", params.getBusinessName());
                }
                break;
        }
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(
                new PluginSwitchRestorer() {
                    @Override
                    public List<ListTypeItem> getAllSwitches() {
                        // createBusinessSwitch runs on every call, before getAllSwitch reads the
                        // switch list.
                        RepaymentBusinessHelper.createBusinessSwitch();
                        return RepaymentBusinessHelper.getAllSwitch();
                    }

                    @Override
                    public String getBusinessId() {
                        // This is the same "repayment" id that the constructor registers as a
                        // sensitive business.
                        return "repayment";
                    }
                });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // The receiver is offered under the same device-support check that guards
        // settingStateRecover in queryBusiness.
        return RepaymentHelper.isDeviceSupport()
               ? Optional.of(new RepaymentSettingMsgReceiver())
               : Optional.empty();
    }
}
