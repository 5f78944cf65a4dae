/*
 * Plugin entry point reached through the YoYoPlugin interface for the flight business. The
 * constructor does startup work: a database insert in the main process, a switch reset, and an
 * auth-status sync once after each app version change. initAfterAgreeProtocol initializes
 * FlightManager and registers the shared FlightService on the event bus. Brain data and business
 * changes are forwarded to that same FlightService. The widget and notification factories pick
 * alarm variants for entities of type "alarm" and flight variants for everything else.
 * queryBusiness dispatches string-named requests that post auth events, build wearable card info,
 * update BrainDataCacheManager entries after card removal or display, and react to WeChat
 * mini-program callbacks.
 */
package com.hihonor.assistant.flight.plugin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.flight.business.FenceEventTransfer;
import com.hihonor.assistant.flight.business.FlightBusinessRecorder;
import com.hihonor.assistant.flight.business.FlightDynamicManager;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.business.FlightService;
import com.hihonor.assistant.flight.business.scene.SceneEasySecurityCheck;
import com.hihonor.assistant.flight.database.WaitTimeDatabase;
import com.hihonor.assistant.flight.download.UnAuthClickHandler;
import com.hihonor.assistant.flight.model.AuthChangeEvent;
import com.hihonor.assistant.flight.model.FlightRemindMessage;
import com.hihonor.assistant.flight.notification.PluginFlightNotificationCreator;
import com.hihonor.assistant.flight.report.FlightEventReporter;
import com.hihonor.assistant.flight.setting.FlightBusinessHelper;
import com.hihonor.assistant.flight.setting.FlightSettingMsgReceiver;
import com.hihonor.assistant.flight.util.FlightAppJumpUtil;
import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.flight.util.LogUtil;
import com.hihonor.assistant.flight.util.PreferenceDataManager;
import com.hihonor.assistant.flight.view.appwidget.AlarmAppWidget;
import com.hihonor.assistant.flight.view.appwidget.FlightAppWidget;
import com.hihonor.assistant.flight.view.notification.AlarmNotificationCreator;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.norsabex.flightsdk.api.TravelSkyApiImp;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class FlightPlugin implements YoYoPlugin {

    public static final String TAG = "FlightPlugin";

    public static final String CARD_MGR_REMOVE_CARD = "cardMgrRemoveCard";

    public static final String BRAIN_CACHE_EVENT_RECOVER = "brainCacheEventRecover";

    /**
     * A single FlightService per plugin, built on the BrainDataCacheManager singleton; it receives
     * brain data here and also becomes an event bus subscriber in initAfterAgreeProtocol.
     */
    public final FlightService mFlightService = new FlightService(BrainDataCacheManager.getInstance());

    public final FlightEventReporter mFlightEventReporter = new FlightEventReporter();

    public FlightPlugin() {
        LogUtil.info(TAG, "flight plugin register");

        // 仅在主进程执行，子进程不执行
        if (isMainProcess()) {
            // The constructor can run in any process of the app, so the insert is limited to the
            // main process; isMainProcess returns false when no context is available, which also
            // skips the insert.
            WaitTimeDatabase.getInstance(ContextUtils.getContext()).insertData();
        }
        FlightBusinessHelper.resetBusinessSwitch();
        // isYoYoUpdate stores the current version name as a side effect, so the background
        // auth-status sync runs only on the first construction after the version name changes.
        if (isYoYoUpdate()) {
            ThreadPoolUtils.execute(() -> FlightHelper.syncFLightAuthStatus2Mmkv(), "flight");
        }
    }

    @Override
    public void initAfterAgreeProtocol() {
        LogUtil.info(TAG, "flight plugin initAfterAgreeProtocol");
        // FlightManager is set up only here or lazily in the flightGetWearCardInfo request; this
        // call must precede registering mFlightService so its event handlers see an initialized
        // manager.
        FlightManager.getInstance().init(ContextUtils.getContext(), BrainDataCacheManager.getInstance());
        VoiceRemindManager.getInstance().registerRemindMessage(FlightRemindMessage.class);
        EventBusInstance.getInstance().register(mFlightService);
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainDataEntities) {
        LogUtil.info(TAG, "handleBrainData start");
        mFlightService.handleBrainData(brainDataEntities);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeMsgEntityList) {
        mFlightService.handleBusinessChangeData(businessChangeMsgEntityList);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "getAppWidget start");
        if (TextUtils.equals(brainDataEntity.getType(), "alarm")) {
            LogUtil.info(TAG, "getAppWidget type: alarm");
            return Optional.of(
                    new AlarmAppWidget(brainDataEntity.getBusinessId(), brainDataEntity.getType()));
        }
        return Optional.of(
                new FlightAppWidget(brainDataEntity.getBusinessId(), brainDataEntity.getType()));
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity entity) {
        LogUtil.info(TAG, "getNotificationCreator start");
        // A null entity or a non-alarm type falls through to PluginFlightNotificationCreator,
        // whose constructor registers its notification channel if needed. Each call builds a new
        // creator.
        if (entity != null && TextUtils.equals(entity.getType(), "alarm")) {
            LogUtil.info(TAG, "getNotificationCreator type: alarm");
            return Optional.of(new AlarmNotificationCreator());
        }
        return Optional.of(new PluginFlightNotificationCreator());
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter start");
        return Optional.of(mFlightEventReporter);
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        if (TextUtils.isEmpty(params.getBusinessName())) {
            LogUtil.warn(TAG, "dispatch in. methodName isEmpty!! return");
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: " + params.getBusinessName());

        switch (params.getBusinessName()) {
            case "flightSettingShowLoading":
                // Posts an AuthChangeEvent carrying null instead of a bind status, unlike
                // flightUpdateBindStatus, which always carries true or false.
                EventBusInstance.getInstance().post(new AuthChangeEvent(null));
                break;
            case "flightUpdateBindStatus":
                // Boolean.parseBoolean gives true only for "true" in any letter case; null or any
                // other text becomes false.
                boolean hasBoolean = Boolean.parseBoolean(params.getRequestParams());
                EventBusInstance.getInstance().post(new AuthChangeEvent(hasBoolean));
                break;
            case "flightGetWearCardInfo":
                String requestParams = params.getRequestParams();
                // The request can arrive before initAfterAgreeProtocol has run, so FlightManager
                // is initialized on demand before its TravelSky API is used.
                if (!FlightManager.getInstance().isFlightMgrInit()) {
                    FlightManager.getInstance().init(ContextUtils.getContext(),
                            BrainDataCacheManager.getInstance());
                }
                // An empty Optional from buildWearCardInfo becomes an empty string, so the Bundle
                // always contains the wearCardInfo key.
                String wearCardInfo =
                        FlightManager.getInstance().getTravelSkyApiImp().buildWearCardInfo(requestParams).orElse("");
                Bundle extraParams = new Bundle();
                extraParams.putString("wearCardInfo", wearCardInfo);
                // The Bundle is cast to T without a check, so the caller must pass a
                // PluginRequestParams whose type parameter accepts a Bundle.
                return Optional.of((T) extraParams);
            case "flightShowDownNorsabexDialog":
                handleUnAuthClickEvent();
                break;
            case "settingStateRecover":
                FlightBusinessHelper.syncSwitchState();
                break;
            case CARD_MGR_REMOVE_CARD:
                // The request text must be a JSON object; if it cannot be parsed, the card removal
                // is skipped and empty is returned.
                JsonObject cardMgrContent = JsonUtil.parseJson(params.getRequestParams());
                if (cardMgrContent == null) {
                    LogUtil.info(TAG, "parseJson is null");
                    return Optional.empty();
                }
                handleRemoveCard(cardMgrContent);
                break;
            case "flightStartUmeAuth":
                Context context = ContextUtils.getContext();
                // Without a context the auth flow cannot start, so the request ends early;
                // otherwise the application context is passed in rather than the stored context
                // itself.
                if (context == null) {
                    LogUtil.error(TAG, "startUmeAuth, context is null");
                    return Optional.empty();
                }
                TravelSkyApiImp.getInstance().startUmeAuth(context.getApplicationContext());
                break;
            case "onWxResp":
                Bundle dataExtras = params.getExtraParams();
                int wxMsgType = dataExtras.getInt("wxMsgType");
                // 19: 拉起微信小程序的回调
                if (wxMsgType == 19) {
                    LogUtil.info(TAG, "handleWXMiniProgramResp");
                    // The response is rebuilt from the same extras Bundle that carried the message
                    // type.
                    final WXLaunchMiniProgram.Resp baseResp = new WXLaunchMiniProgram.Resp(dataExtras);
                    handleWXMiniProgramResp(baseResp);
                }
                break;
            case "cardMgrDisplayResult":
                JsonObject cardDisplayResultContent = JsonUtil.parseJson(params.getRequestParams());
                // A missing body or a missing displayResults field ends up as an empty string for
                // the array parser; the later null and size check then makes the whole case do
                // nothing.
                JsonElement displayResultsJson = (cardDisplayResultContent != null) ? cardDisplayResultContent.get("displayResults") : null;
                List<DisplayResult> displayResults = JsonUtil.fromJsonArray((displayResultsJson != null) ? displayResultsJson.getAsString() : "",
                        DisplayResult.class);
                if (displayResults != null && displayResults.size() > 0) {
                    displayResults.forEach((result) -> {
                        LogUtil.info(TAG,
                                "display card businessId: " + result.getBusinessId() + ", resultCode: "
                                        + result.getResultCode());
                        // Only entries with result code 100 change the cache; entries with any
                        // other code are just logged.
                        if (result.getResultCode() == 100) {
                            String businessId = result.getBusinessId();
                            if (businessId == null) {
                                return;
                            }

                            BrainDataCacheManager.getInstance().get(businessId).ifPresent(cacheData -> {
                                // The cached action decides the flag: "display" sets isDisplay to
                                // true, "disappear" sets it to false and may also unregister the
                                // float fence, and any other action is only logged. In every case
                                // the entry is added back to the cache, even when its data is
                                // null.
                                if (cacheData.getAction().equals("display")) {
                                    JsonObject dataJson = cacheData.getData();
                                    if (dataJson != null) {
                                        dataJson.addProperty("isDisplay", Boolean.valueOf(true));
                                        cacheData.setData(dataJson);
                                    }
                                    BrainDataCacheManager.getInstance().add(cacheData);
                                } else if (cacheData.getAction().equals("disappear")) {
                                    JsonObject dataJson = cacheData.getData();
                                    if (dataJson != null) {
                                        dataJson.addProperty("isDisplay", Boolean.valueOf(false));
                                        cacheData.setData(dataJson);
                                    }
                                    BrainDataCacheManager.getInstance().add(cacheData);
                                    unRegisterObserveFence(result.getBusinessId());
                                } else {
                                    LogUtil.error(TAG, "unknow action");
                                }
                            });
                        }
                    });
                }
                break;
            case BRAIN_CACHE_EVENT_RECOVER:
                FlightBusinessRecorder.getInstance().flightRecover();
                break;
            default:
                LogUtil.error(TAG, params.getBusinessName() + " not found!! ");
                break;
        }
        return Optional.empty();
    }

    /**
     * Handles only cards whose business is "flight". For example,
     * {"business":"flight","businessId":"guideAuth"} only notifies FlightManager that the guide
     * card was ignored. {"business":"flight","businessId":"X","cardRemoveReason":"30"} marks
     * cached entry X with noLongerRemind true and then stops its dynamic display.
     */
    public final void handleRemoveCard(JsonObject cardMgrContent) {
        LogUtil.info(TAG, "CARD_MGR_REMOVE_CARD , " + cardMgrContent.toString());
        String business = JsonUtil.getString(cardMgrContent, "business");
        if (TextUtils.equals(business, "flight")) {
            String flightCardId = JsonUtil.getString(cardMgrContent, "businessId");
            // The easy security check is matched for every flight card id, including guideAuth,
            // before the branch on the id.
            SceneEasySecurityCheck.matchCacheIdDisappearEasySecurityCheck(flightCardId);
            if (TextUtils.equals(flightCardId, "guideAuth")) {
                FlightManager.getInstance().notifyUserIgnoreGuideAuthCard();
            } else {
                String removeReason = JsonUtil.getString(cardMgrContent, "cardRemoveReason");
                if (TextUtils.equals("30", removeReason)) {
                    BrainDataCacheManager.getInstance().get(flightCardId).ifPresent(cacheData -> {
                        JsonObject dataJson = cacheData.getData();
                        // An entry with no data gets a new JSON object, so the noLongerRemind flag
                        // is always stored.
                        dataJson = (dataJson == null) ? new JsonObject() : dataJson;
                        dataJson.addProperty("noLongerRemind", Boolean.valueOf(true));
                        cacheData.setData(dataJson);
                        BrainDataCacheManager.getInstance().add(cacheData);
                    });
                }
                // Display is stopped for every non-guide flight card, whatever the removal reason;
                // reason "30" only adds the flag first.
                FlightDynamicManager.getInstance().stopDisplay(flightCardId);
            }
        }
    }

    public final void handleUnAuthClickEvent() {
        // If FlightManager has no open id in memory, it queries it again; the result, possibly
        // still empty, goes into the default WeChat jump info.
        String openId = FlightManager.getInstance().getOpenId();
        if (TextUtils.isEmpty(openId)) {
            openId = FlightManager.getInstance().queryCurrentOpenId();
        }
        UnAuthClickHandler.handleUnAuthClickEvent(FlightAppJumpUtil.generateDefaultWxJumpInfo(openId), true);
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // A new restorer is built on each call. Its business id "flight" is the same value that
        // handleRemoveCard checks.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // createBusinessSwitch runs before getAllSwitch, so the switches exist before the
                // list is read.
                FlightBusinessHelper.createBusinessSwitch();

                return FlightBusinessHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "flight";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // Unsupported devices get no settings receiver, so callers receive an empty Optional.
        if (FlightHelper.isDeviceSupport()) {
            return Optional.of(new FlightSettingMsgReceiver());
        }
        return Optional.empty();
    }

    /**
     * 注销悬浮观察围栏
     */
    public final void unRegisterObserveFence(String id) {
		// Unregisters only when the fence is flagged as registered, no Norsabex data remains
		// cached, and the entity for id has an isFromNorsabex field. Any value counts, since only
		// presence is checked.
		if (SharePreferenceUtil.getBooleanServicePro("register_launcher_fence")) {
			List<String> norsabexData = BrainDataCacheManager.getInstance().getNorsabexData();
			if (norsabexData.isEmpty()) {
				Optional<BrainDataEntity> optionalEntity = BrainDataCacheManager.getInstance().get(id);
				if (optionalEntity.isPresent()) {
					BrainDataEntity brainDataEntity = optionalEntity.get();
					JsonObject data = brainDataEntity.getData();
					if (data != null && data.get("isFromNorsabex") != null) {
						// Here false is the argument used to drop the float fence; the
						// register_launcher_fence preference is read but not changed by this
						// method.
						FenceEventTransfer.getInstance().registerFloatObserveFence(false);
					} else {
						LogUtil.info(TAG, "handleTopActivityObserveFence is not flight!");
					}
				} else {
					LogUtil.info(TAG, "handleTopActivityObserveFence BrainDataEntity is null");
				}
			} else {
				LogUtil.info(TAG, "do not need register or unRegister! , now state is false");
			}
		} else {
			LogUtil.info(TAG, "do not need register or unRegister! , now state is false");
		}
    }

    /**
     * The default process of an Android app is named after its package, while secondary processes
     * carry a suffix such as ":name", so only the default process compares equal.
     * Application.getProcessName needs API level 28 or higher.
     */
    public final boolean isMainProcess() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return false;
        }
        return TextUtils.equals(Application.getProcessName(), context.getPackageName());
    }

    public final void handleWXMiniProgramResp(final WXLaunchMiniProgram.Resp baseResp) {
        // extMsg must hold a JSON object with an appid and a method. For example, an appid found
        // in the whitelist together with method "backDesktop" sends the user to the home screen.
        // Any other method, or an appid missing from the whitelist, does nothing.
        JsonObject object = JsonUtil.parseJson(baseResp.extMsg);
        if (object == null) {
            LogUtil.info(TAG, "handleWXMiniProgramResp, extMsg object null");
            return;
        }
        //xml中定义的为可跳转的微信小程序appId白名单
        String[] whiteListAppId =
                ContextUtils.getContext().getResources().getStringArray(2130903080);

        JsonElement pAppId = object.get("appid");
        if (pAppId == null || !(Arrays.asList(whiteListAppId)).contains(pAppId.getAsString())) {
            LogUtil.info(TAG, "handleWXMiniProgramResp, appId null or not whitelisted");
            return;
        }

        JsonElement method = object.get("method");
        if (method == null) {
            LogUtil.info(TAG, "handleWXMiniProgramResp, method null");
            return;
        }

        if (TextUtils.equals("backDesktop", method.getAsString())) {
            //返回桌面
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            // The context here is not an Activity, so the home intent needs FLAG_ACTIVITY_NEW_TASK
            // to start.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.safeStartActivity(ContextUtils.getContext(), i);
        }
    }

    /**
     * Compares the installed versionName with the value stored under yoyo_version. If the stored
     * value is "A" and the installed one is "B", it stores "B" and returns true; the next call
     * then finds them equal and returns false. A missing context or a failed package lookup
     * returns false.
     */
    public final boolean isYoYoUpdate() {
        boolean isUpdate = false;
        try {
            Context context = ContextUtils.getContext();
            if (context == null) {
                LogUtil.error(TAG, "Context is null, cannot check for updates.");
                return false;
            }
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(ContextUtils.getContext().getPackageName(), 0);
            String nowVersion = packageInfo.versionName;
            String oldVersion = PreferenceDataManager.getInstance().decodeString("yoyo_version");
            if (TextUtils.equals(oldVersion, nowVersion)) {
                return false;
            }
            // isUpdate is set before the new version is written, so if encode throws, the method
            // still returns true and the sync runs again on the next construction.
            isUpdate = true;
            LogUtil.info(TAG, "update yoyo version: " + nowVersion);
            PreferenceDataManager.getInstance().encode("yoyo_version", nowVersion);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getPackageInfo NameNotFoundException");
        } catch (Exception e) {
            LogUtil.error(TAG, "Unexpected error " + e.getMessage());
        }
        return isUpdate;
    }
}
