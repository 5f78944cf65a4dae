/*
 * Connects the parking business to the assistant host as a YoYoPlugin. The constructor registers
 * "parking" as a sensitive business and resets the switch and address state. Brain data and
 * business-change lists go to one shared ParkingService. The host fetches a widget, event
 * reporter, switch restorer and settings receiver through Optionals. queryBusiness handles three
 * request names through side effects such as database updates, card refreshes and brain messages,
 * and returns an empty Optional on every path.
 */
package com.hihonor.assistant.parking;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.parking.appwidget.ParkingAppwidget;
import com.hihonor.assistant.parking.business.ParkingService;
import com.hihonor.assistant.parking.report.ParkingEventReporter;
import com.hihonor.assistant.parking.report.ParkingReportUtil;
import com.hihonor.assistant.parking.setting.ParkingSettingMsgReceiver;
import com.hihonor.assistant.parking.setting.ParkingSwitchHelper;
import com.hihonor.assistant.parking.support.ParkingDataHelper;
import com.hihonor.assistant.parking.support.ParkingHelper;
import com.hihonor.assistant.parking.support.ParkingJumpUtil;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ParkingPlugin implements YoYoPlugin {
    public static final String TAG = "ParkingPlugin";

    /**
     * One service instance, built over the BrainDataCacheManager singleton, handles both brain
     * data and business-change messages, so any state it keeps is shared by the two paths.
     */
    public final ParkingService parkingService = new ParkingService(BrainDataCacheManager.getInstance());

    /**
     * The same reporter instance is returned on every getEventReporter call rather than a new one
     * each time.
     */
    public final ParkingEventReporter parkingEventReporter = new ParkingEventReporter();

    public ParkingPlugin() {
        // 注册停车业务为敏感业务
        YoYoConfigManager.getInstance().registerSensitiveBusiness("parking", true);
        // These resets run each time a ParkingPlugin is constructed; PluginEntry builds only one
        // per entry, so they run once per loaded entry.
        ParkingSwitchHelper.resetBusinessSwitch();
        ParkingDataHelper.resetAddressInfo();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> entities) {
        LogUtil.info(TAG, "handleBrainData");
        parkingService.handleBrainData(entities);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> entities) {
        LogUtil.info(TAG, "handleBusinessChange");
        parkingService.handleBusinessChangeData(entities);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity entity) {
        LogUtil.info(TAG, "getAppWidget");
        // The entity must be non-null, because its id and type are read directly; each call builds
        // a new widget keyed by those two values.
        return Optional.of(new ParkingAppwidget(entity.getBusinessId(), entity.getType()));
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");
        return Optional.of(parkingEventReporter);
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // The switches are created before they are read, so the restorer gets a filled
                // list even if the settings screen has never opened.
                ParkingSwitchHelper.createBusinessSwitch();
                return ParkingSwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                // This matches the business name registered as sensitive in the constructor and
                // checked in the card-removal branch.
                return "parking";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // On unsupported devices no receiver is offered, so the host gets no settings messages for
        // parking.
        if (!ParkingHelper.isDeviceSupport()) {
            return Optional.empty();
        }
        return Optional.of(new ParkingSettingMsgReceiver());
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        // Every branch, including the successful ones, ends in Optional.empty(); callers get no
        // data back and only the side effects matter.
        switch (pluginRequestParams.getBusinessName()) {
            case "on_parking_posi_selected":
                LogUtil.info(TAG, "ON_PARKING_POSI_SELECTED trigger");
                JsonObject json = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
                // Unparseable request text stops here, before any lookup or message.
                if (json == null) {
                    return Optional.empty();
                }
                Map<String, Object> params = new HashMap<>();
                // The "businessId" field actually holds a card id, so it is cut down with
                // getBusinessId; an id without "*" gives "" and ends the request.
                String businessId = getBusinessId(JsonUtil.getString(json, "businessId", ""));
                if (TextUtils.isEmpty(businessId)) {
                    return Optional.empty();
                }
                // The row may be absent, and the result is passed to sendUpdateCardMsg without a
                // null check.
                BrainDataEntity entity = BrainDataDBManager.getInstance().queryBrainDataById(businessId);
                ParkingAppwidget.sendUpdateCardMsg(entity);
                params.put("businessId", businessId);
                // Missing remarkInfo, addressJson or changesStatus fields are sent as empty
                // strings rather than left out of the map.
                params.put("remarkInfo", JsonUtil.getString(json, "remarkInfo", ""));
                params.put("addressJson", JsonUtil.getString(json, "addressJson", ""));
                params.put("changesStatus", JsonUtil.getString(json, "changesStatus", ""));
                // The refresh carries four keys (businessId, remarkInfo, addressJson,
                // changesStatus) with a null final argument.
                BrainMessageSender.getInstance().send("com.hihonor.brain.parking.REFRESH_ADDRESS", "ParkingAsm", params, null);
                break;
            case "cardMgrRemoveCard":
                JsonObject jsonObject = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
                String business = JsonUtil.getString(jsonObject, "business");
                // Removal requests for any other business are ignored, so only parking cards are
                // reported and deleted here.
                if (!"parking".equals(business)) {
                    return Optional.empty();
                }
                String businessIdCard = JsonUtil.getString(jsonObject, "businessId");
                String callingPackage = JsonUtil.getString(jsonObject, "callingPackage");
                String reason = JsonUtil.getString(jsonObject, "cardDeleteReason");
                LogUtil.info(TAG, "dispatch: " + businessIdCard + "," + callingPackage + "," + reason);
                // 上报卡片消失，并删除brainData表中对应的数据
                BrainDataEntity dataEntity = BrainDataDBManager.getInstance().queryBrainDataById(businessIdCard);
                // The business type is read before the row is deleted below; when no row exists it
                // falls back to "".
                String businessType = dataEntity == null ? "" : CommonLibTools.getBusinessType(dataEntity.getBusiness(),
                        dataEntity.getType(), dataEntity.getDetailType());
                // The reason code is "2" only for "cardOverTime" and "5" for any other or missing
                // reason; the report is sent even when the card id is empty.
                ParkingReportUtil.reportDisappear(businessIdCard, callingPackage, businessType, 0, "cardOverTime".equals(reason) ? "2" : "5");
                // The delete is skipped for an empty id, but notifyCardRemove below still runs
                // with that id.
                if (!TextUtils.isEmpty(businessIdCard)) {
                    BrainDataDBManager.getInstance().deleteBrainDataById(businessIdCard);
                }
                ParkingJumpUtil.notifyCardRemove(businessIdCard);
                break;
            case "settingStateRecover":
                if (!ParkingHelper.isDeviceSupport()) {
                    return Optional.empty();
                }
                // State is resynced only on supported devices, matching the check in
                // getSettingProfileMsgReceiver.
                ParkingSwitchHelper.syncSwitchState();
                break;
            default:
                return Optional.empty();
        }
        return Optional.empty();
    }

    /**
     * 从卡片id里截取业务id
     *
     * @param cardId cardId
     * @return businessId
     */
    public String getBusinessId(String cardId) {
        String businessId = "";
        if (cardId != null && cardId.contains("*")) {
            if (cardId.startsWith("*")) {
                businessId = cardId.substring(1);
            } else {
                String[] idValues = cardId.split("\\*");
                if (idValues.length > 1) {
                    businessId = idValues[1];
                }
            }
        }
        return businessId;
    }
}
