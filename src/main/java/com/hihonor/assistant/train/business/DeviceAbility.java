/*
 * Implements the train SDK's IDeviceAbility callbacks by turning them into app-side actions. Card
 * requests become BrainDataEntity records with a 'display' or 'disappear' action, which are handed
 * to the TrainManager singleton. A shown card's status is also sent out through
 * BrainMessageSender. Fence requests are routed by key to TrainFenceEventHelper. The other methods
 * forward to utilities: a content-provider call for the crypt key, a blocking dispatcher query for
 * the position switch, shared preferences, the brain-data database and the report builders. The
 * class keeps no instance state; all state lives in those singletons.
 */
package com.hihonor.assistant.train.business;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.impl.ShowTrainCardParams;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.report.IReportEvent;
import com.hihonor.assistant.report.MultipleReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.PowerKitUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.secretutil.EncryptKeyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * DeviceAbility
 *
 */
public class DeviceAbility implements IDeviceAbility {
    public static final String TAG = "DeviceAbility";

    /**
     * Authority of the content provider that getCryptKey calls when it runs outside the ':service'
     * process.
     */
    public static final String BUSINESS_URI = "content://com.hihonor.assistant.business";

    /**
     * Method name passed to ContentResolver.call; the provider is expected to answer with a Bundle
     * holding 'cryptKey'.
     */
    public static final String METHOD_GET_TRAIN_SERVICE_CRYPT_KEY = "methodGetTrainServiceCryptKey";

    /**
     * Category handed to EncryptKeyUtil when the key is read directly inside the ':service'
     * process.
     */
    public static final String CRYPT_KEY_CATEGORY = "TRAIN_SDK_MMKV";

    /**
     * Route prefix used by queryTrainPositionSwitch; the JSON request is appended directly after
     * '=' without URL encoding.
     */
    public static final String QUERY_SWITCH_URL =
            "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams=";

    /**
     * Only this exact reply string counts as an enabled switch; any other reply reads as off.
     */
    public static final String SWITCH_OPEN = "1";

    /**
     * showTrainCard
     *
     * @param params ShowTrainCardParams
     */
    @Override
    public void showTrainCard(ShowTrainCardParams params) {
        LogUtil.info(TAG, "showTrainCard: " + params.getBusinessId() + ",type:" + params.getType() + ",detailType:"
                + params.getDetailType() + ",position:" + params.getPosition());

        // Caches the card's views in TrainManager before showing it; for non-widget positions,
        // closeTrainCard later asks TrainManager whether such views exist before closing.
        TrainManager.getInstance().cacheRemoteviews(params);
        // Passes the full business id, suffix included, while the status message below uses a
        // trimmed id.
        showTrainCard(params, params.getBusinessId());
        Map<String, Object> map = new HashMap<>();
        map.put("business", "train");
        String businessId = params.getBusinessId();
        // Strips the last '_' segment and appends '_widget': 'abc_notification_1' becomes
        // 'abc_notification_widget', and an id without '_' such as 'xyz' becomes 'xyz_widget'.
        int index = businessId.lastIndexOf("_");
        if (index != -1) {
            businessId = businessId.substring(0, index);
        }
        map.put("businessId", businessId + "_widget");
        map.put("status", "train-" + params.getType());
        LogUtil.info(TAG, "send status to Dikernel and status share: " + map.toString());
        // The same status map goes to two receivers, first 'DikernelAsm' and then
        // 'TrainBusinessAsm', each under its own action string.
        BrainMessageSender.getInstance().send("com.hihonor.brain.train_notify", "DikernelAsm", map, null);
        BrainMessageSender.getInstance()
                .send("com.hihonor.brain.train_notify_node", "TrainBusinessAsm", map, null);
    }

    /**
     * showTrainCard
     *
     * @param params     ShowTrainCardParams
     * @param businessId String
     */
    public final void showTrainCard(ShowTrainCardParams params, String businessId) {
        // Rejects an empty id and the literal '_widget', which is what an empty base id gives once
        // the widget suffix is added; no entity is built and the last-show time is not updated.
        if (TextUtils.isEmpty(businessId) || TextUtils.equals("_widget", businessId)) {
            LogUtil.info(TAG, "showTrainCard businessId is empty");
            return;
        }

        BrainDataEntity brainData = new BrainDataEntity();
        brainData.setBusinessId(businessId);
        // The session id reuses the business id, so both fields hold the same value for SDK cards.
        brainData.setSessionId(businessId);
        brainData.setBusiness("train");
        brainData.setType(params.getType());
        brainData.setDetailType(params.getDetailType());
        brainData.setAction("display");
        brainData.setEndTime(params.getEndTime());

        JsonObject data = new JsonObject();
        data.addProperty("isFromSdk", true);
        data.addProperty("position", params.getPosition());
        data.addProperty("priority", params.getPriority());
        if (!TextUtils.isEmpty(params.getUpdateId())) {
            data.addProperty("updateId", params.getUpdateId());
        }
        // Display mode is settled in order: 'cardstack' by default, then 'notification' when the
        // id contains 'notification', then 'floatwindow' last, so a float-window position
        // overrides a notification id.
        brainData.setDisplayMode("cardstack");
        // This test reads the id stored in params, not the businessId argument.
        if (params.getBusinessId().contains("notification")) {
            brainData.setDisplayMode("notification");
            data.addProperty("isOnGoing", true);
            data.addProperty("isVibration", true);
            data.addProperty("isWakeScreen", true);
        }
        brainData.setBusinessParams(params.getBusinessParams());
        // A missing extra-info Bundle is replaced on the params object itself, so every Bundle
        // read below can skip null checks.
        if (params.getExtraInfo() == null) {
            params.setExtraInfo(new Bundle());
        }
        if (TextUtils.equals(params.getPosition(), "floatWindow")) {
            brainData.setDisplayMode("floatwindow");
            // Bundle.getLong returns 0 for an absent key, so a missing or zero duration is left
            // out of the data.
            long duration = params.getExtraInfo().getLong("float_duration");
            if (duration != 0) {
                data.addProperty("float_duration", duration);
            }
            // getBoolean yields false when the key is absent, so float_delay is written for every
            // float-window card.
            data.addProperty("float_delay", params.getExtraInfo().getBoolean("float_delay"));
        }
        data.addProperty("cardStamp", params.getCardStamp());

        String cardRegion = params.getExtraInfo().getString("cardRegion");
        if (!TextUtils.isEmpty(cardRegion)) {
            data.addProperty("cardRegion", cardRegion);
        }

        Object cardId = params.getExtraInfo().get("dynamic_card_id");
        Object btnId = params.getExtraInfo().get("dynamic_btn_id");
        Object isShowDynamic = params.getExtraInfo().get("isShowDynamic");
        Object isStyleChange = params.getExtraInfo().get("isStyleChange");

        // Dynamic ids are copied only as a pair, and only when both are stored as Integer; a Long
        // or String value is ignored.
        if (cardId instanceof Integer && btnId instanceof Integer) {
            data.addProperty("dynamic_card_id", (Integer) cardId);
            data.addProperty("dynamic_btn_id", (Integer) btnId);
        }

        // Each flag is copied only when stored as a Boolean; a missing key or another type leaves
        // it out.
        if (isShowDynamic instanceof Boolean) {
            data.addProperty("isShowDynamic", (Boolean) isShowDynamic);
        }

        if (isStyleChange instanceof Boolean) {
            data.addProperty("isStyleChange", (Boolean) isStyleChange);
        }
        // dataSource is written under three names: 'ticketFrom' inside the report JSON, and
        // 'dataSource' and 'report_provider' at top level. Missing Bundle strings become JSON null
        // in the report object.
        String dataSource = params.getExtraInfo().getString("dataSource");
        JsonObject reportContent = new JsonObject();
        reportContent.addProperty("hasTicketGate", params.getExtraInfo().getString("hasTicketGate"));
        reportContent.addProperty("hasSeatNo", params.getExtraInfo().getString("hasSeatNo"));
        reportContent.addProperty("hasDestStation", params.getExtraInfo().getString("hasDestStation"));
        // isAuth is fixed to '1' for every card shown through this path.
        reportContent.addProperty("isAuth", "1");
        reportContent.addProperty("ticketFrom", dataSource);
        // The report object is stored as a serialized string, not as a nested JSON object.
        data.addProperty("reportHAOperateContent", reportContent.toString());
        data.addProperty("dataSource", dataSource);
        data.addProperty("report_provider", dataSource);

        brainData.setData(data);
        brainData.setReceiveTime(System.currentTimeMillis());
        // Hands the finished display entity to TrainManager. The last-show timestamp in
        // 'common_service_sp' is written only after this call returns, and only when the
        // early-return check above passed.
        TrainManager.getInstance().handleSdkData(brainData);
        // 卡片上屏后更新sp
        SharePreferenceUtil.putLong(ContextUtils.getContext(), "common_service_sp",
                "last_show_time", System.currentTimeMillis(), "service_process");
    }

    /**
     * closeTrainCard
     *
     * @param businessId businessId
     * @param position   position
     */
    @Override
    public void closeTrainCard(String businessId, String position) {
        LogUtil.info(TAG, "closeTrainCard:" + businessId + ",position:" + position);
        // Widget cards are looked up among the displayed card-stack rows in the database, and
        // other positions in TrainManager's cached views. In both branches nothing happens unless
        // the card is found, and the cached views are removed before the disappear event is sent.
        if ("widget".equals(position)) {
            List<String> exitBusinessIds = queryDisplayCardBusinessId();
            if (exitBusinessIds.contains(businessId)) {
                TrainManager.getInstance().removeRemoteviews(businessId, position);
                closeCard(businessId, position);
            }
        } else {
            // 判断缓存map中是否存在该对象，不存在则直接返回
            boolean isExit = TrainManager.getInstance().judgeRemoteViewsIsExit(businessId, position);
            LogUtil.info(TAG, "closeTrainCard isExit:" + isExit);
            if (!isExit) {
                return;
            }
            TrainManager.getInstance().removeRemoteviews(businessId, position);
            closeCard(businessId, position);
        }
    }

    /**
     * closeCard
     *
     * @param businessId businessId
     * @param position   position
     */
    public final void closeCard(String businessId, String position) {
        // Builds a 'disappear' entity with an empty type and no session id, end time or params,
        // unlike the display entity built in showTrainCard.
        BrainDataEntity brainData = new BrainDataEntity();
        brainData.setBusinessId(businessId);
        brainData.setBusiness("train");
        brainData.setType("");
        brainData.setAction("disappear");
        brainData.setReceiveTime(System.currentTimeMillis());
        // position must be non-null, because a switch on a null String throws
        // NullPointerException; an unlisted position leaves the display mode unset.
        switch (position) {
            case "notification":
                brainData.setDisplayMode("notification");
                break;
            case "widget":
                brainData.setDisplayMode("cardstack");
                break;
            case "floatWindow":
                brainData.setDisplayMode("floatwindow");
                break;
            default:
                break;
        }
        JsonObject data = new JsonObject();
        data.addProperty("isFromSdk", true);
        data.addProperty("position", position);
        brainData.setData(data);
        TrainManager.getInstance().handleSdkData(brainData);
    }

    @Override
    public void registerFence(Bundle extras) {
        // Dispatch checks for substrings of 'key' in a fixed order, so the first branch whose type
        // value appears in the key wins. Every branch except the network one also uses the key as
        // the fence id.
        String key = extras.getString("key");
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "registerFence key is empty");
            return;
        }
        // 行程站点围栏
        if (key.contains(TrainFenceEventHelper.Type.TRAINSTATIONFENCE.getValue())) {
            TrainFenceEventHelper.getInstance().registerTrainStationFence(extras);
        } else if (key.contains(TrainFenceEventHelper.Type.DEPTREMINDFENCE.getValue())) {
            // 出发提醒围栏
            TrainFenceEventHelper.getInstance().registerDepDeptRemindFence(extras);
        } else if (key.contains(TrainFenceEventHelper.Type.TIMEFENCE.getValue())) {
            // 时间围栏
            long triggerTime = extras.getLong("triggerTime");
            // getLong gives 0 when 'triggerTime' is missing, so such a fence is registered with
            // trigger time '0'.
            TrainFenceEventHelper.getInstance().registerTimeFence(key, triggerTime);
        } else if (key.contains(TrainFenceEventHelper.Type.DESKTOPREFRESHENCE.getValue())) {
            // 桌面刷新围栏
            TrainFenceEventHelper.getInstance().registerDesktopRefreshFence(extras);
        } else if (key.contains(TrainFenceEventHelper.Type.NETWORKAVAILABLEFENCE.getValue())) {
            // 网络可用围栏
            TrainFenceEventHelper.getInstance().registerNetworkAvailableFence();
        } else {
            LogUtil.info(TAG, "registerFence key:%s is illegal", key);
        }
    }

    @Override
    public void unRegisterFence(String fenceId, String type, String businessId) {
        // The type is sent as given, as the fence type string of the unregister message.
        TrainFenceEventHelper.getInstance().unregister(fenceId, type, businessId);
    }

    @Override
    public boolean queryCardDisplayState(String businessId, long cardStamp) {
        return TrainManager.getInstance().queryCardDisplayState(businessId, cardStamp);
    }

    /**
     * handlePowerKit
     *
     * @param isConnected boolean
     */
    @Override
    public void handlePowerKit(boolean isConnected) {
        // true acquires the wake lock through PowerKitUtil and false releases it; no call count is
        // kept here.
        if (isConnected) {
            PowerKitUtil.getWakeLock();
        } else {
            PowerKitUtil.releaseWakeLock();
        }
    }

    @Override
    public String getCryptKey() {
        // Inside a process whose name ends in ':service', the key is read locally through
        // EncryptKeyUtil. Every other process asks over the content provider, and each failure on
        // that path returns an empty string instead of throwing.
        String process = getCurrentProcessName();
        LogUtil.info(TAG, "process name:" + getCurrentProcessName());
        if (!TextUtils.isEmpty(process) && process.endsWith(":service")) {
            return EncryptKeyUtil.getInstance()
                    .getCryptKey(CRYPT_KEY_CATEGORY, "common_service_sp", "service_process");
        }
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        if (resolver == null) {
            LogUtil.err(TAG, "getCryptKey resolver is null");
            return "";
        }
        BaseBundle bundle = null;
        try {
            // ContentResolver.call throws IllegalArgumentException for an unknown authority; it is
            // logged and leaves bundle null, which the next check turns into ''.
            bundle =
                    resolver.call(Uri.parse(BUSINESS_URI), METHOD_GET_TRAIN_SERVICE_CRYPT_KEY, null, null);
        } catch (IllegalArgumentException e) {
            LogUtil.err(TAG, "getCryptKey illegal argument");
        }
        if (null == bundle || bundle.isEmpty()) {
            LogUtil.info(TAG, "getCryptKey bundle is null or empty");
            return "";
        }
        String cryptKey = bundle.getString("cryptKey");
        if (TextUtils.isEmpty(cryptKey)) {
            LogUtil.info(TAG, "getCryptKey cryptKey is empty");
            return "";
        }
        LogUtil.info(TAG, "getCryptKey success");
        return cryptKey;
    }

    public final String getCurrentProcessName() {
        // Application.getProcessName requires API level 28 or later.
        return Application.getProcessName();
    }

    @Override
    public boolean isOnStartupPage(Context context) {
        return IaUtils.isOnStartupPage(context);
    }

    @Override
    public boolean queryTrainPositionSwitch(String type) {
        LogUtil.info(TAG, "queryTrainPositionSwitch: " + type);
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("business", "train");
        requestParams.addProperty("type", type);
        // For type 'X' the route becomes the prefix followed by {"business":"train","type":"X"}.
        String uri = QUERY_SWITCH_URL + requestParams.toString();
        // A one-element array lets the anonymous callback write the result, since it cannot
        // reassign a captured local; it starts false, so no answer reads as off.
        boolean[] result = {false};
        // The calling thread blocks on this latch; whichever callback runs first counts it down.
        CountDownLatch latch = new CountDownLatch(1);
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), uri, new IModuleDispatcherCallback() {
            @Override
            public void onSuccess(String message) {
                LogUtil.info(TAG, "querySwitchByBusiness onSuccess result: " + message);
                if (SWITCH_OPEN.equals(message)) {
                    result[0] = true;
                }
                latch.countDown();
            }

            @Override
            public void onFail(String msg) {
                result[0] = false;
                latch.countDown();
            }
        });
        try {
            // The await result is ignored. After the 5000 ms timeout or an interruption, the
            // method returns whatever the array holds, which is false unless onSuccess has already
            // received '1'.
            latch.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.err(TAG, "queryTrainPositionSwitch wait Interrupted");
        }
        return result[0];
    }

    @Override
    public String queryCloudConfig() {
        // Returns '' when no cloud config has been stored.
        return SharePreferenceUtil.getString(ContextUtils.getContext(), "common_service_sp",
                "train_cloud_config", "service_process", "");
    }

    @Override
    public void broadcastMessage(Bundle bundle) {
        // A null bundle is dropped here and not passed on to TrainManager.
        if (bundle == null) {
            return;
        }
        TrainManager.getInstance().broadcastMessage(bundle);
    }

    @Override
    public void handleSdkQueryReport(JsonObject data) {
        TrainManager.getInstance().handleSdkQueryReport(data);
    }

    @Override
    public boolean judgeRemoteViewsIsExit(String businessId, String position) {
        return TrainManager.getInstance().judgeRemoteViewsIsExit(businessId, position);
    }

    @Override
    public List<String> queryDisplayCardBusinessId() {
        List<String> list = new ArrayList<>();
        // Selects train rows in 'display' state shown in card-stack mode; ids come back in row
        // order, with duplicates kept.
        String selection = "business=? AND action=? AND displayMode=?";
        Object[] selectionArgs = {"train", "display", "cardstack"};
        List<BrainDataEntity> brainDataList = BrainDataDBManager.getInstance().queryBrainData(selection, selectionArgs);
        // With no rows, a fresh empty list is returned instead of null.
        if (brainDataList.isEmpty()) {
            LogUtil.info("DeviceAbility", "queryDisplayCardBusinessId : data is empty");
            return list;
        }
        list = brainDataList.stream().map(BrainDataEntity::getBusinessId).collect(Collectors.toList());
        LogUtil.info("DeviceAbility", "queryDisplayCardBusinessId result.size:%s", String.valueOf(list.size()));
        return list;
    }

    @Override
    public void setCapsuleMainContent(String capsuleContent) {
        TrainManager.getInstance().setAuthCapsuleMainContent(capsuleContent);
    }

    @Override
    public boolean isLogVersion() {
        return RomUtil.isLogVersionUser();
    }

    @Override
    public void handleSdkReport(JsonObject bizData) {
        // Both 'reportId' and 'reportType' must be present, or nothing is reported.
        if (bizData == null || !bizData.has("reportId") || !bizData.has("reportType")) {
            LogUtil.err(TAG, "Missing required tracking parameters");
            return;
        }
        String reportId = bizData.get("reportId").getAsString();
        String reportTypeStr = bizData.get("reportType").getAsString();
        // reportType is a comma list of ReportType constant names, so a value such as 'X,Y' gives
        // two types. Names must match exactly, with no trimming: 'X, Y' fails on ' Y', and one
        // unknown name cancels the whole report.
        String[] reportTypeTemp = reportTypeStr.split(",");
        ReportType[] reportType = new ReportType[reportTypeTemp.length];
        for (int i = 0; i < reportTypeTemp.length; i++) {
            try {
                reportType[i] = Enum.valueOf(ReportType.class, reportTypeTemp[i]);
            } catch (IllegalArgumentException e) {
                LogUtil.err(TAG, reportTypeTemp[i] + " unknown reportType.");
                return;
            }
        }
        MultipleReportEventBuilder mrb = ReportBuilders.newMultipleReportBuilder(reportId, reportType);
        // The two control keys are removed from the caller's JsonObject, so after this call it
        // holds only the payload; each remaining value is copied as a string.
        bizData.remove("reportId");
        bizData.remove("reportType");
        for (String it : bizData.keySet()) {
            mrb.putString(it, bizData.get(it).getAsString());
        }
        IReportEvent report = mrb.build();
        // When build returns null, no report is sent.
        if (report != null) {
            LogUtil.info(TAG, reportId + " handleSdkReport suc.");
            report.report();
        }
    }
}
