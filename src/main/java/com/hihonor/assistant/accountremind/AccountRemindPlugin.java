/*
 * Connects the account reminder business to the assistant host. Brain data and business change
 * lists go to one AccountRemindService, which shares the BrainDataCacheManager singleton that
 * queryBusiness also reads and writes. Each card request gets a new AccountRemindAppWidget, and no
 * notification is offered. queryBusiness routes named requests from the card manager and from
 * settings: it marks cached entries as displayed, deletes stored data when a card is removed, and
 * syncs switch state. The business id "accountremind" appears in three places: the sensitive
 * registration, the switch restorer and the remove-card filter.
 */
package com.hihonor.assistant.accountremind;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.accountremind.business.appwidget.AccountRemindAppWidget;
import com.hihonor.assistant.accountremind.business.report.AccountRemindEventReporter;
import com.hihonor.assistant.accountremind.business.service.AccountRemindService;
import com.hihonor.assistant.accountremind.business.settings.AccountRemindSettingMsgReceiver;
import com.hihonor.assistant.accountremind.business.settings.AccountRemindSwitchHelper;
import com.hihonor.assistant.accountremind.utils.AccountRemindUtil;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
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
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * 订阅事件和注册插件类 管理雨燕插件的入口，负责雨燕插件的注册以及订阅相应雨燕内核事件对插件的调用。
 *
 */
public class AccountRemindPlugin implements YoYoPlugin {
    public static final String TAG = "AccountRemindPlugin";

    /**
     * Used both as the key read from the removal request JSON and as the key in the bundle sent
     * after a user removes a card.
     */
    public static final String CARD_REMOVE_REASON = "cardRemoveReason";

    /**
     * Created once per plugin instance around the shared cache singleton, so entries the service
     * stores are the ones queryBusiness later updates or deletes.
     */
    public final AccountRemindService mService = new AccountRemindService(BrainDataCacheManager.getInstance());

    /**
     * The same reporter instance is handed out on every getEventReporter call.
     */
    public final AccountRemindEventReporter mEventReporter = new AccountRemindEventReporter();

    /**
     * 插件对象构造方法，确定业务是否敏感和重置智慧业务的打开状态
     */
    public AccountRemindPlugin() {
        // 注册账号提醒卡片到敏感名单
        YoYoConfigManager.getInstance().registerSensitiveBusiness("accountremind", true);
        // Runs on every construction; PluginEntry constructs the plugin only once per entry
        // object, so this normally happens once per load.
        AccountRemindSwitchHelper.resetBusinessSwitch();
    }

    /**
     * 处理要处理的brainData
     *
     * @param brainData 智慧推荐数据列表
     */
    @Override
    public void handleBrainData(List<BrainDataEntity> brainData) {
        LogUtil.info(TAG, "handleBrainData start");
        // All processing of the incoming list happens in the service.
        mService.handleBrainData(brainData);
    }

    /**
     * 处理要处理的业务变更信息
     *
     * @param businessChangeMsgEntityList 业务变更信息实体
     */
    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeMsgEntityList) {
        LogUtil.info(TAG, "handleBusinessChange start");
        mService.handleBusinessChangeData(businessChangeMsgEntityList);
    }

    /**
     * 根据已经处理过得BrainDataEntity数据，构造对应的AssistantAppWidget
     *
     * @param brainDataEntity 要处理的智慧推荐数据
     * @return 返回AssistantAppWidget实例
     */
    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "getAppWidget start");
        // The entity is dereferenced without a check, so a null argument throws
        // NullPointerException; otherwise the Optional is always present.
        AccountRemindAppWidget accountRemindAppWidget = new AccountRemindAppWidget(brainDataEntity.getBusinessId(),
                brainDataEntity.getType());
        return Optional.of(accountRemindAppWidget);
    }

    /**
     * 本业务不提供通知栏
     *
     * @param brainDataEntity 要处理的智慧推荐数据
     * @return 空
     */
    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity brainDataEntity) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getNotificationCreator");
        }
        // Always empty, so the host gets no notification creator for this business.
        return Optional.empty();
    }

    /**
     * 新增业务的卡片或原子能力需要新增上报类，按照定义规范进行数据上报。
     *
     * @return 事件上报类
     */
    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");
        return Optional.of(mEventReporter);
    }

    /**
     * 查询业务
     *
     * @param params 查询参数
     * @param <T> 模板
     * @return 返回结果
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        // TextUtils.isEmpty covers both null and "", so either returns empty before the switch.
        if (TextUtils.isEmpty(params.getBusinessName())) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            }
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: " + params.getBusinessName());
        // Every branch, including onRemoveCard, ends in Optional.empty(), so callers only see side
        // effects and never a result value.
        switch (params.getBusinessName()) {
            case "cardMgrRemoveCard":
                return onRemoveCard(params);
            case "cardMgrDisplayResult":
                // "displayResults" is read as a string holding a JSON array, which is then parsed
                // into DisplayResult objects.
                JsonObject json = JsonUtil.parseJson(params.getRequestParams());
                if (json == null || json.get("displayResults") == null) {
                    LogUtil.info(TAG, "json is null or displayResults is null");
                    break;
                }
                List<DisplayResult> resultList = JsonUtil.fromJsonArray(json.get("displayResults").getAsString(),
                        DisplayResult.class);
                if (resultList != null && !resultList.isEmpty()) {
                    resultList.forEach(result -> {
                        // 100 表示卡片展示成功
                        if (result.getResultCode() == 100) {
                            // Only results with code 100 reach here; other codes are skipped
                            // silently.
                            String brainKey = result.getBusinessId();
                            if (TextUtils.isEmpty(brainKey)) {
                                LogUtil.info(TAG, "businessId is null");
                                // This return leaves only the lambda for this result; the loop
                                // goes on with the next one.
                                return;
                            }
                            // Ids not found in the cache are ignored. A found entry is written
                            // back even when its data is null, in which case it is stored
                            // unchanged.
                            BrainDataCacheManager.getInstance().get(brainKey).ifPresent(brainDataEntity -> {
                                JsonObject data = brainDataEntity.getData();
                                if (data != null) {
                                    // Example: a result with code 100 and businessId "k" whose
                                    // cached data is {} ends up with {"displayStatus":"1"} in the
                                    // cache.
                                    data.addProperty("displayStatus", "1");
                                    brainDataEntity.setData(data);
                                }
                                BrainDataCacheManager.getInstance().add(brainDataEntity);
                            });
                        }
                    });
                    // The break and the return below both yield empty; they differ only in whether
                    // "resultList is null" is logged.
                    break;
                }
                LogUtil.info(TAG, "resultList is null");
                return Optional.empty();
            case "settingStateRecover":
                // On unsupported devices the switch state is left untouched.
                if (!AccountRemindUtil.isDeviceSupport()) {
                    return Optional.empty();
                }
                AccountRemindSwitchHelper.syncSwitchState();
                break;
            default:
                LogUtil.info(TAG, params.getBusinessName() + " not found!! ");
                break;
        }
        return Optional.empty();
    }

    /**
     * 获取插件开关还原器
     *
     * @return 获取插件开关还原器
     */
    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(new PluginSwitchRestorer() {
            /**
             * 获取所有的开关，由业务自行定义并传出。
             *
             * @return 开关状态列表
             */
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // Switches are created before the list is read, so getAllSwitch reads them after
                // creation.
                AccountRemindSwitchHelper.createBusinessSwitch();
                return AccountRemindSwitchHelper.getAllSwitch();
            }

            /**
             * 开启功能后需要进行设置页面相关设置开关互动，需要接入方定义触发互动的“命令名称”
             *
             * @return  业务id
             */
            @Override
            public String getBusinessId() {
                // Must match the id registered in the constructor and checked in onRemoveCard.
                return "accountremind";
            }
        });
    }

    /**
     * BusinessSettingMsgReceiver 类定义，负责处理设置相关模块的消息，比如切换开关
     *
     * @return 开关消息接收器
     */
    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // Supported devices get a new receiver on each call; unsupported devices get none.
        return AccountRemindUtil.isDeviceSupport() ? Optional.of(new AccountRemindSettingMsgReceiver())
                : Optional.empty();
    }

    /**
     * Handles a card removal request and always returns empty. System-side removal reasons are
     * ignored. Exposure-limit deletions clear both the cache and the database. A user swipe or
     * long press clears only the database row and then broadcasts the removal.
     */
    public final <T> Optional<T> onRemoveCard(PluginRequestParams<T> params) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "cardMgrRemoveCard");
        }
        JsonObject jsonParams = JsonUtil.parseJson(params.getRequestParams());
        if (jsonParams == null) {
            LogUtil.info(TAG, "jsonParams is null");
            return Optional.empty();
        }
        String business = JsonUtil.getString(jsonParams, "business");
        // Removal requests for any other business are ignored, which includes a missing "business"
        // key.
        if (!"accountremind".equals(business)) {
            return Optional.empty();
        }
        String businessId = JsonUtil.getString(jsonParams, "businessId");
        String callingPackage = JsonUtil.getString(jsonParams, "callingPackage");
        String cardRemoveReason = JsonUtil.getString(jsonParams, CARD_REMOVE_REASON);
        String cardDeleteReason = JsonUtil.getString(jsonParams, "cardDeleteReason");
        String extras = JsonUtil.getString(jsonParams, "extras");
        // 从extras中解析用户删除卡片的原因
        String removeReason = "";
        // extras is itself a JSON string; if it is absent or does not parse to an object,
        // removeReason stays "".
        if (!TextUtils.isEmpty(extras)) {
            final Optional<JsonObject> extrasObject = JsonUtil.getJsonObject(extras);
            if (extrasObject.isPresent()) {
                removeReason = JsonUtil.getString(extrasObject.get(), "userRemoveReason");
            }
        }

        LogUtil.info(TAG,
                "dispatch: " + businessId + "," + callingPackage + "," + removeReason + "," + cardDeleteReason);

        // These host-side reasons leave all stored data in place, so the card's data survives
        // conflicts, package changes and similar events.
        if (TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_UNKNOWN")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_DISPLAY_CONFLICT")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_PACKAGE_SUSPENDED")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_PACKAGE_CHANGED")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_PACKAGE_STOPPED")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_CLEAR_DATA")) {
            return Optional.empty();
        }

        // 特殊场景下直接删除
        if ("caxExposureCount".equals(cardDeleteReason)
                || "cardOverMaxExposureTime".equals(cardDeleteReason)) {
            BrainDataCacheManager.getInstance().delete(businessId);
            BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
            return Optional.empty();
        }
        // Example: businessId "a" and extras {"userRemoveReason":"slideRemove"} delete the
        // database row for "a" and send a message carrying "a" and cardRemoveReason. The cache
        // entry is not deleted on this path. Any other combination falls through and changes
        // nothing.
        if (!TextUtils.isEmpty(businessId) && (TextUtils.equals(removeReason, "slideRemove")
                || TextUtils.equals(removeReason, "longClickRemove"))) {
            BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put("businessId", businessId);
            bundle.put(CARD_REMOVE_REASON, cardRemoveReason);
            BrainMessageSender.getInstance().send("com.hihonor.assistant.ACCOUNT_REMIND_REMOVE_CARD",
                    "AccountRemindAsm", bundle, null);
        }
        return Optional.empty();
    }
}
