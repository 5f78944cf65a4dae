/*
 * Implements the attendance business plugin. The constructor builds an AttendanceService backed by
 * the BrainDataCacheManager singleton and an event reporter. It also registers "attendance" as a
 * sensitive business and resets its switch. Incoming brain data and business-change lists go
 * straight to the service, while the getters hand the host notification creators, widgets, a
 * switch restorer and a settings receiver wrapped in Optional. queryBusiness dispatches on the
 * request's business name to do one of four things: fill a recommendation bundle, ask
 * AttendanceAsm through BrainMessageSender to ignore the card, react to a card removal, or resync
 * switch states.
 */
package com.hihonor.assistant.attendance;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.attendance.business.appwidget.AttendanceAppWidget;
import com.hihonor.assistant.attendance.business.notification.AttendanceNotificationCreator;
import com.hihonor.assistant.attendance.business.service.AttendanceService;
import com.hihonor.assistant.attendance.business.settings.AttendanceSettingMsgReceiver;
import com.hihonor.assistant.attendance.business.settings.AttendanceSwitchHelper;
import com.hihonor.assistant.attendance.report.AttendanceEventReporter;
import com.hihonor.assistant.attendance.utils.AttendanceUtil;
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
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class AttendancePlugin implements YoYoPlugin {

    public static final String TAG = "AttendancePlugin";

    /**
     * Single service instance created in the constructor; both data-handling callbacks forward
     * their lists to it.
     */
    public final AttendanceService service;
    public AttendanceEventReporter eventReporter;

    /**
     * Sensitive-business registration and the switch reset run on every construction; PluginEntry
     * keeps and reuses its instance once built.
     */
    public AttendancePlugin() {
        service = new AttendanceService(BrainDataCacheManager.getInstance());
        eventReporter = new AttendanceEventReporter();
        YoYoConfigManager.getInstance().registerSensitiveBusiness("attendance", true);
        AttendanceSwitchHelper.resetBusinessSwitch();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> list) {
        LogUtil.info(TAG, "handleBrainData");
        service.handleBrainData(list);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> list) {
        LogUtil.info(TAG, "handleBusinessChange");
        service.handleBusinessChangeData(list);
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity entity) {
        LogUtil.info(TAG, "getNotificationCreator");
        return Optional.of(new AttendanceNotificationCreator());
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        return Optional.of(eventReporter);
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // getAllSwitches recreates the business switches before reading them, so the returned list
        // comes from the freshly created set.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                AttendanceSwitchHelper.createBusinessSwitch();
                return AttendanceSwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "attendance";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // The receiver is offered only when AttendanceUtil.isDeviceSupport() is true; otherwise
        // the host gets an empty Optional.
        if (AttendanceUtil.isDeviceSupport()) {
            return Optional.of(new AttendanceSettingMsgReceiver());
        } else {
            return Optional.empty();
        }
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity entity) {
        // The widget is keyed by the entity's business id and type.
        return Optional.ofNullable(new AttendanceAppWidget(entity.getBusinessId(),
                entity.getType()));
    }

    /**
     * Only the recommend-message branch returns a value, which is the extra-params bundle cast to
     * T; every other branch ends with Optional.empty() after its side effect.
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> request) {
        String businessName = request.getBusinessName();
        if ("queryAttendanceRecommendMessage".equals(businessName)) {
            BaseBundle bundle = request.getExtraParams();
            // A missing bundle is replaced by an empty one so the name can still be filled in;
            // serviceId then reads as null and falls to the unknown-id branch.
            if (bundle == null) {
                bundle = new Bundle();
            }
            String serviceId = bundle.getString("serviceId");
            Context context = ContextUtils.getContext();
            bundle.putString("name", context.getString(2131820706));
            // Each of the three recognised service ids sets serviceName from its own string
            // resource. An unrecognised id leaves serviceName unset, but the bundle is still
            // returned with its name.
            if ("attendance_service_id_welink".equals(serviceId)) {
                bundle.putString("serviceName", context.getString(2131820702));
            } else if ("attendance_service_id_dingtalk".equals(serviceId)) {
                bundle.putString("serviceName", context.getString(2131820699));
            } else if ("attendance_service_id_honore".equals(serviceId)) {
                bundle.putString("serviceName", context.getString(2131820700));
            } else {
                LogUtil.info(TAG, "queryBusiness unknown serviceId:" + serviceId);
            }
            return Optional.of((T) bundle);
        } else if ("onTriggerIgnoreCard".equals(businessName)) {
            String action = "com.hihonor.assistant.ATTENDANCE_IGNORE_CARD";
            String className = "AttendanceAsm";
            Map<String, Object> params = new HashMap<>();
            // The ignore-card message carries an empty parameter map and null as its last
            // argument; the card-removal branch repeats the same send.
            BrainMessageSender.getInstance().send(action, className, params, null);
        } else if ("cardMgrRemoveCard".equals(businessName)) {
            String contentStr = request.getRequestParams();
            // Request params arrive as a JSON string; requests whose business field is not
            // "attendance" return without side effects.
            JsonObject mapObject = JsonUtil.parseJson(contentStr);
            String business = JsonUtil.getString(mapObject, "business");
            if (!"attendance".equals(business)) {
                return Optional.empty();
            }
            String businessId = JsonUtil.getString(mapObject, "businessId");
            String cardDeleteReason = JsonUtil.getString(mapObject, "cardDeleteReason");
            String callingPackageStr = JsonUtil.getString(mapObject, "callingPackage");
            String removeReason = JsonUtil.getString(mapObject, "cardRemoveReason");
            LogUtil.info(TAG, "dispatch: " + businessId + "," + callingPackageStr + "," + cardDeleteReason + "," + removeReason);
            // Only removals with reason cardDeleteByDisplay are handled; any other delete reason
            // returns empty.
            if (!"cardDeleteByDisplay".equals(cardDeleteReason)) {
                LogUtil.info(TAG, "cardDeleteReason is not cardDeleteByDisplay, return");
                return Optional.empty();
            }
            // A remove reason of "1", "2", empty or absent is handled like onTriggerIgnoreCard.
            // Any other value, e.g. "3", turns the user switch off instead.
            if ("1".equals(removeReason)
                    || "2".equals(removeReason) || TextUtils.isEmpty(removeReason)) {
                LogUtil.info(TAG, "removeReason 1 or 2 or empty, notify brain");
                String action = "com.hihonor.assistant.ATTENDANCE_IGNORE_CARD";
                String className = "AttendanceAsm";
                Map<String, Object> params = new HashMap<>();
                BrainMessageSender.getInstance().send(action, className, params, null);
            } else {
                LogUtil.info(TAG, "removeReason other, close attendance switch");
                // The switch is turned off through a content provider call carrying key
                // yoyo_attendance and state "0".
                Uri uri = Uri.parse("content://com.hihonor.assistant.switchstate");
                Bundle bundle = new Bundle();
                bundle.putString("key", "yoyo_attendance");
                bundle.putString("state", "0");
                ContextUtils.getContext().getContentResolver().call(uri, "changeSwitchStateEvent", "", bundle);
            }
        } else if ("settingStateRecover".equals(businessName)) {
            // The switch resync is skipped on unsupported devices.
            if (!AttendanceUtil.isDeviceSupport()) {
                return Optional.empty();
            }
            AttendanceSwitchHelper.syncSwitchState();
        } else {
            LogUtil.info(TAG, "queryBusiness unknown businessName:" + businessName);
        }
        return Optional.empty();
    }
}
