/*
 * Builds and sends the requests that show, update or remove assistant cards on the desktop through
 * the card manager SDK, and routes the results back. A message event runs each data entity through
 * getDisplayRequestArg, which picks an operation by action; display actions first resolve a widget
 * through initAssistantAppWidget (cache, then plugin, then the native factory) and then build a
 * request by card display type. doOperateCardList sends the batch with a bounded retry, and
 * dispatchResult groups the results by business for configured modules and plugins. Separate entry
 * points turn upgrade, locale, theme and click broadcasts into business-change messages or widget
 * calls. init must run before clicks or displays, because the cache manager and the widget factory
 * are set there.
 */
package com.hihonor.assistant.manager.appwidgetmgr;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.business.BizCardMgr;
import com.hihonor.assistant.cardmgrsdk.model.AbstractCardDispReqBuilder;
import com.hihonor.assistant.cardmgrsdk.model.CardDispReqBuilder;
import com.hihonor.assistant.cardmgrsdk.model.CardDispReqJsBuilder;
import com.hihonor.assistant.cardmgrsdk.model.CardDispReqWidgetBuilder;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.ModuleInfo;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.report.BusinessReporterManager;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.dfx.DfxLog;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.appwidget.AssistantJsWidget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssistantAppWidgetManager {
    private static final String TAG = "AssistantAppWidgetManager";

    /**
     * Pause in milliseconds before each resend when the SDK returns no results.
     */
    private static final int WAIT_PROCRESS_RESTART_TIME = 1500;

    /**
     * Widget cache shared by clicks and displays. initAssistantAppWidget stores entries under
     * "business-businessId-type", while handleClickEvent reads and writes them under the bare
     * businessId.
     */
    private final ArrayMap<String, AssistantAppWidget> appWidgetMap = new ArrayMap<>();

    private final QuickClickPrevention mQuickClickPrevention;

    private AppWidgetRemoteViewsFactory appWidgetRemoteViewsFactory;

    private BrainDataCacheManager brainDataCacheManager;

    private Context mContext;

    /**
     * Version code of this app, read once in init and sent with native card requests. Other card
     * types send the widget's own version instead.
     */
    private long mPackageVersionCode;

    /**
     * Starts empty and is filled on the first template render that finds the plugin. While it
     * stays empty, each template render asks the plugin processor again.
     */
    private Optional<YoYoPlugin> cardTemplatePlugin = Optional.empty();

    private final BizCardMgr cardMgrSdk;

    /**
     * Private so that the only instance is the one held by InstanceHolder.
     */
    private AssistantAppWidgetManager() {
        mQuickClickPrevention = QuickClickPrevention.get();
        cardMgrSdk = BizCardMgr.getInstance();
    }

    /**
     * getInstance
     *
     * @return AssistantAppWidgetManager
     */
    public static AssistantAppWidgetManager getInstance() {
        // Holder-class idiom: the JVM creates the instance once, on the first call.
        return InstanceHolder.holder;
    }

    /**
     * 初始化桌面卡片管理
     */
    public void init(Context context, BrainDataCacheManager brainDataCacheManager) {
        // Sets the state used by every later call. Before this runs, handleClickEvent returns
        // early because the cache manager is null, and a display that misses the cache cannot
        // reach the factory.
        LogUtil.info(TAG, "init appWidgetManager,refresh appwidget");
        this.mContext = context;
        appWidgetRemoteViewsFactory = AppWidgetRemoteViewsFactory.getInstance();
        this.brainDataCacheManager = brainDataCacheManager;
        mPackageVersionCode = PackageUtil.getVersionCode(mContext);
        // 桌面卡情景通道初始化
        cardMgrSdk.init(context);
    }

    /**
     * Resolves the clicked card by the "businessId" extra and forwards the click with the cached
     * entity. With no cached widget, it builds one from the cached entity, trying the plugin first
     * and then the native factory. It stores that widget under the businessId so that later clicks
     * reuse it.
     */
    public void handleClickEvent(Bundle extras) {
        if (brainDataCacheManager == null) {
            LogUtil.info(TAG, "brainDataCacheManager is null");
            return;
        }
        String businessId = extras.getString("businessId");
        AssistantAppWidget appWidget = appWidgetMap.get(businessId);

        if (appWidget != null) {
            LogUtil.info(TAG, "handleClickEvent " + businessId);
            appWidget.handleClickEvent(brainDataCacheManager.get(businessId), extras);
        } else {
            // If the cache manager holds no entity for this id, no widget is built and the click
            // is dropped.
            brainDataCacheManager.get(businessId).ifPresent(entity -> {
                AssistantAppWidget cardWidget = PluginRequestProcessor.getInstance()
                    .getPluginWidget(ContextUtils.getContext(), entity)
                    .orElseGet(() -> appWidgetRemoteViewsFactory
                        .getAssistantAppWidget(businessId, entity.getBusiness(), entity.getType()).orElse(null));

                if (cardWidget != null) {
                    appWidgetMap.put(businessId, cardWidget);
                    cardWidget.handleClickEvent(brainDataCacheManager.get(businessId), extras);
                    LogUtil.info(TAG, "handleClickEvent add appWidget " + businessId);
                }
            });
        }
    }

    /**
     * 只接收桌面卡片的刷新、消纳事件，其他的事件不在此处理
     *
     * @param event MsgEvent
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCardWidgetMessage(AppWidgetMsgEvent event) {
        LogUtil.info(TAG, "receive msg MsgEvent");
        // Actions that yield no request (unknown actions, or a display whose widget could not be
        // built) give null and are left out. The batch may therefore be smaller than the event's
        // list, or empty.
        ArrayList<CardDisplayRequestArg> cardDisplayRequestArgs = new ArrayList<>();
        final List<BrainDataEntity> brainDataList = event.getBrainDataList();
        for (BrainDataEntity brainDataEntity : brainDataList) {
            CardDisplayRequestArg cardDisplayRequestArg = getDisplayRequestArg(brainDataEntity);
            if (cardDisplayRequestArg != null) {
                cardDisplayRequestArgs.add(cardDisplayRequestArg);
            }
        }

        // 根据日志开关，决定是否打印卡片数据
        enableLogDebugWhenCardRecieve(brainDataList, cardDisplayRequestArgs);

        // Allows 3 resends after the first attempt, so at most 4 SDK calls and 3 pauses of 1500 ms
        // on the calling background thread.
        doOperateCardList(cardDisplayRequestArgs, new RetryProperties(3));
    }

    /**
     * Recursive send with retry. A null or empty result list counts as failure. Trace with max 3:
     * the count goes 0→1→2→3 across the resends, and when it reaches 3 the check fails, so the
     * method returns without dispatching anything.
     */
    private void doOperateCardList(ArrayList<CardDisplayRequestArg> cardDisplayRequestArgs,
        RetryProperties retryProperties) {
        List<DisplayResult> results = cardMgrSdk.operateCardList(cardDisplayRequestArgs);
        // Only a non-empty result list is dispatched. Each result feeds the per-business
        // callbacks.
        if (results != null && results.size() > 0) {
            LogUtil.info(TAG, "doOperateCardList IPC success");
            // 处理卡片显示/消纳回调
            dispatchResult(results);
            return;
        }

        int currentRetryCount = retryProperties.getCurrentRetryCount();
        int maxRetryCount = retryProperties.getMaxRetryCount();
        LogUtil.info(TAG, "doOperateCardList failed, currentRetryCount:" + currentRetryCount + " ,maxRetryCount: "
            + maxRetryCount);

        // An interrupt while waiting ends the retry loop after logging. The batch is then neither
        // sent nor dispatched.
        if (currentRetryCount < maxRetryCount) {
            try {
                // 等待进程重启后再重连sdk
                Thread.sleep(WAIT_PROCRESS_RESTART_TIME);
                LogUtil.info(TAG, "try to operateCardList again");
                // The count is raised before the recursive call, so the next failure sees the new
                // value and the recursion stops.
                retryProperties.currentRetryCountIncrement();
                // Between attempts, the cached data may have changed action. Pruning stops a stale
                // display or removal from being resent.
                preCardArgs(cardDisplayRequestArgs);
                doOperateCardList(cardDisplayRequestArgs, retryProperties);
            } catch (InterruptedException t) {
                LogUtil.error(TAG, "try to operateCardList again get InterruptedException, info = ", t.getMessage());
            }
        }
    }

    /**
     * Edits the list in place through the iterator. A request whose business id has no cached
     * entity is always kept. Against a cached "display" action, only operation 3 is dropped.
     * Against any other cached action, every operation other than 3 is dropped, including 7 and 8.
     */
    private void preCardArgs(ArrayList<CardDisplayRequestArg> disArgs) {
        if (disArgs == null || disArgs.isEmpty()) {
            return;
        }
        final Iterator<CardDisplayRequestArg> iterator = disArgs.iterator();
        while (iterator.hasNext()) {
            final CardDisplayRequestArg next = iterator.next();
            // 移除与缓存中当前动作不一致的请求，操作码3为消纳
            BrainDataCacheManager.getInstance().get(next.getBusinessId()).ifPresent(d -> {
                if (TextUtils.equals(d.getAction(), "display")) {
                    if (next.getOperation() == 3) {
                        iterator.remove();
                        LogUtil.warn(TAG, "preCardArgs Operation is not same");
                    }
                } else {
                    if (next.getOperation() != 3) {
                        iterator.remove();
                        LogUtil.warn(TAG, "preCardArgs Operation is not same");
                    }
                }
            });
        }
    }

    private void dispatchResult(List<DisplayResult> results) {
        // LinkedHashMap keeps businesses in the order their first result arrived, so the callbacks
        // fire in that order.
        Map<String, List<DisplayResult>> businessResults = new LinkedHashMap<>();
        results.forEach(result -> {
            LogUtil.info(TAG, "display card businessId:" + result.getBusinessId() + ",resultCode:"
                + result.getResultCode());
            DfxLog.write(TAG, "display card businessId:" + result.getBusinessId() + ",resultCode:"
                + result.getResultCode());
            // Results are grouped by business, not businessId. For example, three results for
            // businesses A, B, A give {A:[r1,r3], B:[r2]}.
            final String business = result.getBusiness();
            List<DisplayResult> list = businessResults.get(business);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(result);
            businessResults.put(business, list);
        });
        dispatchBusiness(businessResults);
    }

    /**
     * 日志开关打开时，打印已组装请求对应的卡片数据
     *
     * @param brainDataList 收到的展示消纳数据
     * @param cardDisplayRequestArgs 组装成功发送给cardService的请求
     */
    private void enableLogDebugWhenCardRecieve(List<BrainDataEntity> brainDataList,
        ArrayList<CardDisplayRequestArg> cardDisplayRequestArgs) {
        // Checked up front so that no task is queued when debug logging is off. The flag is read
        // again inside the task, so a switch-off that happens meanwhile stops the printing.
        if (!LogUtil.isHaDebuggable()) {
            LogUtil.warn(TAG, "enableLogDebugWhenCardRecieve cancled cause switch off");
            return;
        }
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Collects the ids that actually produced a request, so only entities that were
                // sent are serialized and logged.
                List<String> displayedIds = cardDisplayRequestArgs.stream()
                    .map(CardDisplayRequestArg::getBusinessId)
                    .collect(Collectors.toList());
                brainDataList.stream()
                    .filter(brainData -> displayedIds.contains(brainData.getBusinessId()))
                    .forEach(brainData -> {
                        String brainDataContent = JsonUtil.beanToJson(brainData);
                        if (LogUtil.isHaDebuggable()) {
                            LogUtil.debugDevelop(TAG, "enableLogDebugWhenCardRecieve :" + brainDataContent);
                        }
                    });
            }
        }, TAG);
    }

    /**
     * Sends each business's results in two ways. Configured modules get a Dispatcher URL with
     * method "cardMgrDisplayResult". Every business then gets a plugin request whose module name
     * is the business lower-cased.
     */
    private void dispatchBusiness(Map<String, List<DisplayResult>> businessResults) {
        LogUtil.info(TAG, "dispatchBusiness");
        // Only modules listed in the config and having results in this batch are called. Other
        // configured modules are skipped.
        List<ModuleInfo> cardDispatchResultBusiness = YoYoConfigManager.getInstance().cardDispatchResultBusiness();
        if (cardDispatchResultBusiness != null && !cardDispatchResultBusiness.isEmpty()) {
            for (ModuleInfo moduleInfo : cardDispatchResultBusiness) {
                List<DisplayResult> displayResults = businessResults.get(moduleInfo.getBusiness());
                if (displayResults != null && !displayResults.isEmpty()) {
                    JsonObject json = new JsonObject();
                    json.addProperty("displayResults", JsonUtil.listToJson(displayResults));
                    final String url = new Dispatcher.UrlBuilder()
                        .setModuleName(moduleInfo.getModuleName())
                        .setMethodName("cardMgrDisplayResult")
                        .setRequestParams(json.toString())
                        .build();
                    Dispatcher.getInstance().dispatch(ContextUtils.getContext(), url, null);
                }
            }
        }

        // Runs for every grouped business, including those already dispatched above. With the ROOT
        // locale, business "Weather" becomes module "weather" whatever the device language is.
        businessResults.forEach((business, results) -> {
            if (results != null && !results.isEmpty()) {
                JsonObject jsonParams = new JsonObject();
                jsonParams.addProperty("displayResults", JsonUtil.listToJson(results));
                PluginRequestParams requestParams = new PluginRequestParams();
                requestParams.setModuleName(business.toLowerCase(Locale.ROOT));
                requestParams.setBusinessName("cardMgrDisplayResult");
                requestParams.setRequestParams(jsonParams.toString());
                PluginRequestProcessor.getInstance().queryPluginBusiness(requestParams);
            } else {
                LogUtil.warn(TAG, "display result empty:" + business);
            }
        });
    }

    /**
     * 根据信息流获取或创建桌面卡片，并生成或刷新其远程视图
     *
     * @param brainDataEntity 当前信息流
     * @return 缓存中的桌面卡片，可能为null
     */
    public AssistantAppWidget initAssistantAppWidget(BrainDataEntity brainDataEntity) {
        String businessId = brainDataEntity.getBusinessId();
        String business = brainDataEntity.getBusiness();
        String type = brainDataEntity.getType();
        LogUtil.info(TAG, "doDiplayAction businessId:" + businessId + ", business:" + business + ", type:" + type);

        // Cache key joins three fields. For business "train", id "42" and type "1" it is
        // "train-42-1", so the same id with a new type gets a separate widget.
        String key = String.format(Locale.ENGLISH, "%s-%s-%s", business, businessId, type);

        // 判断当前businessId对应的cardWidget是否已经存在，有可能刷新时才存在
        Optional.ofNullable(appWidgetMap.get(key))
            .map(Optional::ofNullable)
            // 缓存不存在时从插件获取，插件不存在时去原生生成
            .orElseGet(() -> PluginRequestProcessor.getInstance().getPluginWidget(
                ContextUtils.getContext(), brainDataEntity))
            .map(Optional::ofNullable)
            .orElseGet(() -> appWidgetRemoteViewsFactory
                .getAssistantAppWidget(businessId, brainDataEntity.getBusiness(), brainDataEntity.getType()))
            .ifPresent(assistantAppWidget -> {
                // 不存在说明这是新添加的序列，没有存在此缓存
                if (!appWidgetMap.containsKey(key)) {
                    generateOrRefreshRemoteViews(true, assistantAppWidget, brainDataEntity);
                    appWidgetMap.put(key, assistantAppWidget);
                } else {
                    generateOrRefreshRemoteViews(false, assistantAppWidget, brainDataEntity);
                }

                // Js卡片填充情景卡片信息
                if (assistantAppWidget instanceof AssistantJsWidget) {
                    AssistantJsWidget jsWidget = (AssistantJsWidget) assistantAppWidget;
                    jsWidget.fillSceneCardInfo(brainDataEntity);
                }
            });
        // Read again from the map, so the result is null when no source produced a widget.
        return appWidgetMap.get(key);
    }

    /**
     * 判断需要走新建还是走模版卡
     *
     * @param brainDataEntity 信息流
     * @return 是否需要走模版卡
     */
    public boolean isNeedTemplateViews(BrainDataEntity brainDataEntity) {
        // Returns true only when extras1 parses to JSON with a "sceneCardInfo" object whose
        // "cardType" string equals "20000". An empty or null extras1, a failed parse, or a missing
        // object or key each give false.
        final String extras1 = brainDataEntity.getExtras1();
        if (extras1 == null || extras1.isEmpty()) {
            return false;
        }

        final Optional<JsonObject> sceneCardInfoOptional =
            Optional.ofNullable(JsonUtil.parseJson(extras1)).map(obj -> obj.getAsJsonObject("sceneCardInfo"));
        if (!sceneCardInfoOptional.isPresent()) {
            return false;
        }

        final JsonObject sceneCardInfo = sceneCardInfoOptional.get();
        if (!sceneCardInfo.has("cardType")) {
            return false;
        }

        return TextUtils.equals(sceneCardInfo.get("cardType").getAsString(), "20000");
    }

    /**
     * Renders remote views only for native cards (display type 0). Other types return with nothing
     * changed, because their requests carry data instead of views.
     */
    private void generateOrRefreshRemoteViews(boolean isFirstCreate, AssistantAppWidget assistantAppWidget,
        BrainDataEntity brainDataEntity) {
        // 判断当前是否是native卡片（类型0）
        final int cardDisplayType = getCardDisplayType(assistantAppWidget, brainDataEntity);
        final boolean isNativeCard = cardDisplayType == 0;
        if (!isNativeCard) {
            return;
        }

        ArrayList<RemoteViewsDescriptor> remoteViewsDescriptorList = new ArrayList<>();
        List<ClickPendingIntent> clickPendingIntentList = new ArrayList<>();
        List<ImageDescriptor> imageDescriptorList = new ArrayList<>();

        final boolean isNeedTemplateViews = isNeedTemplateViews(brainDataEntity);
        if (isNeedTemplateViews) {
            // The plugin handle is cached in a field. If it is not found, it is looked up again on
            // the next template render.
            if (!cardTemplatePlugin.isPresent()) {
                cardTemplatePlugin = PluginRequestProcessor.getInstance()
                    .getYoYoPlugin(ContextUtils.getContext(), "CardTemplatePlugin");
            }

            // flatMap keeps the result empty when the plugin is missing or offers no widget. The
            // views then come from nowhere, and nothing is copied back below.
            Optional<AssistantAppWidget> templateAppWidget =
                cardTemplatePlugin.flatMap(plugin -> plugin.getAppWidget(brainDataEntity));
            if (templateAppWidget.isPresent()) {
                final AssistantAppWidget appWidget = templateAppWidget.get();
                appWidget.generate(appWidget.getRemotesViewData(brainDataEntity),
                    brainDataEntity.getAppInfo());

                // These lists come from the separate template widget. They are copied onto the
                // cached widget further down, so the native request built later reads them from
                // there.
                remoteViewsDescriptorList = appWidget.getRemoteViewsDescriptorList();
                clickPendingIntentList = appWidget.getClickPendingIntents();
                imageDescriptorList = appWidget.getImageDescriptors();
            }
        } else {
            // The template branch ignores isFirstCreate and renders fresh each time. Only the
            // own-widget branch chooses between generate and refresh.
            if (isFirstCreate) {
                assistantAppWidget.generate(assistantAppWidget.getRemotesViewData(brainDataEntity),
                    brainDataEntity.getAppInfo())
                    .ifPresent(remoteViews -> LogUtil.info(TAG, "handle createAppWidget " + assistantAppWidget));
            } else {
                // The type is updated before the refresh, because the cache key includes the type
                // while the widget may hold an older value.
                assistantAppWidget.setType(brainDataEntity.getType());
                assistantAppWidget.refresh(assistantAppWidget.getRemotesViewData(brainDataEntity),
                    brainDataEntity.getAppInfo());
                LogUtil.info(TAG, "handle updateAppWidget " + assistantAppWidget);
            }
        }

        // 回填远程UI所需要内容
        if (isNeedTemplateViews
            && (remoteViewsDescriptorList != null && remoteViewsDescriptorList.size() != 0)) {
            assistantAppWidget.setRemoteViewsDescriptorList(remoteViewsDescriptorList);
            assistantAppWidget.setClickPendingIntents(clickPendingIntentList);
            assistantAppWidget.setImageDescriptors(imageDescriptorList);
        }
    }

    /**
     * 获取跨进程所需要的参数
     *
     * @param brainData 当前信息流
     * @return Cross参数
     */
    @Nullable
    private CardDisplayRequestArg getDisplayRequestArg(BrainDataEntity brainData) {
        // Maps the action to an SDK operation: "disappear"→3, "force_disappear"→7, "display"→a
        // full card request, "updateDynamic"→8 with business params only. Both removal actions and
        // display are reported. A null return means the entity is skipped.
        final String action = brainData.getAction();

        CardDisplayRequestArg cardDisplayRequestArg = null;
        if ("disappear".equals(action)) {
            cardDisplayRequestArg = new CardDisplayRequestMultiArgs(brainData.getBusiness(), brainData.getBusinessId(),
                3);
            BusinessReporterManager.getInstance().reportEventDisappeared(brainData, "desktopCard");
        } else if ("force_disappear".equals(action)) {
            cardDisplayRequestArg = new CardDisplayRequestMultiArgs(brainData.getBusiness(), brainData.getBusinessId(),
                7);
            BusinessReporterManager.getInstance().reportEventDisappeared(brainData, "desktopCard");
        } else if ("display".equals(action)) {
            cardDisplayRequestArg = createCardDisplayRequestArgs(brainData);
            // Also applied after a display whose widget could not be built. hasSettingsPage passes
            // null through, and the display is reported anyway.
            cardDisplayRequestArg = hasSettingsPage(cardDisplayRequestArg);
            BusinessReporterManager.getInstance().reportEventDisplay(brainData, "desktopCard");
        } else if ("updateDynamic".equals(action)) {
            cardDisplayRequestArg = createCardParamsRequestArgs(brainData);
            cardDisplayRequestArg = hasSettingsPage(cardDisplayRequestArg);
        } else {
            LogUtil.info(TAG, "unexpected msg action:" + action);
        }
        return cardDisplayRequestArg;
    }

    /**
     * Casts to the multi-args type that all builders here return. It looks up settings info under
     * aliasBusiness when that extra is non-empty, otherwise under the real business, and on a hit
     * adds "hasDetailSettingPage"="TRUE".
     */
    private CardDisplayRequestMultiArgs hasSettingsPage(CardDisplayRequestArg disController) {
        if (disController == null) {
            return null;
        }
        CardDisplayRequestMultiArgs cardParamsRequestArgs = (CardDisplayRequestMultiArgs) disController;
        String realBusiness = cardParamsRequestArgs.getBusiness();
        String aliasBusiness = cardParamsRequestArgs.getExtras().get("aliasBusiness");
        LogUtil.info(TAG, "business : %s, aliasBusiness : %s", realBusiness, aliasBusiness);
        if (SettingsProfileUtils
            .getYOYOBusinessInfo(!TextUtils.isEmpty(aliasBusiness) ? aliasBusiness : realBusiness) != null) {
            cardParamsRequestArgs.getExtras().put("hasDetailSettingPage", "TRUE");
            LogUtil.info(TAG, "business has settings page");
        }
        return cardParamsRequestArgs;
    }

    /**
     * Carries only the business params with operation 8. No widget is resolved, so no views or
     * extras are rebuilt.
     */
    private CardDisplayRequestMultiArgs createCardParamsRequestArgs(BrainDataEntity brainData) {
        CardDisplayRequestMultiArgs cardDisplayRequestArg = new CardDisplayRequestMultiArgs(brainData.getBusiness(),
            brainData.getBusinessId(), 8);
        cardDisplayRequestArg.setBusinessParams(brainData.getBusinessParams());
        return cardDisplayRequestArg;
    }

    @Nullable
    private CardDisplayRequestMultiArgs createCardDisplayRequestArgs(BrainDataEntity brainDataEntity) {
        // 根据原始数据获取桌面卡片
        final AssistantAppWidget cardWidget = initAssistantAppWidget(brainDataEntity);
        // Null when no cache entry, plugin or factory produced a widget. The caller then drops
        // this entity from the batch.
        if (cardWidget == null) {
            LogUtil.info(TAG, "created AssistantAppWidget is null, businessId: " + brainDataEntity.getBusinessId());
            return null;
        }

        CardDisplayRequestMultiArgs cardDisplayRequestArgs = null;
        // 根据卡片类型封装添加/刷新请求；
        final int cardDisplayType = getCardDisplayType(cardWidget, brainDataEntity);

        // Type 4 and any unlisted value fall to the empty default, so no request is built and the
        // entity is skipped.
        switch (cardDisplayType) {
            case 0:
                // 原生卡片
                cardDisplayRequestArgs = handleNativeCard(cardWidget, brainDataEntity);
                break;
            case 1:
                // widget卡片
                cardDisplayRequestArgs = handleWidgetCard(cardWidget, brainDataEntity, cardDisplayType);
                break;
            case 2:
                // Js卡片
                cardDisplayRequestArgs = handleJsCard(cardWidget, brainDataEntity, cardDisplayType);
                break;
            case 3:
                // 交互卡片
                cardDisplayRequestArgs = handleInteractionCard(cardWidget, brainDataEntity, cardDisplayType);
                break;
            case 5:
                // 包卡片
                cardDisplayRequestArgs = handlePackageCard(cardWidget, brainDataEntity, cardDisplayType);
                break;
            default:
        }
        return cardDisplayRequestArgs;
    }

    /**
     * Takes "cardType" from the widget's extras. A non-numeric value gives 0 (native). Missing
     * extras or a missing key fall back to the scene-card type. That fallback argument is
     * evaluated on every call, because orElse takes a value.
     */
    private int getCardDisplayType(AssistantAppWidget cardWidget, BrainDataEntity brainDataEntity) {
        return Optional.ofNullable(cardWidget.getExtras(brainDataEntity))
            .map(params -> params.get("cardType"))
            .map(type -> {
                final int cardDisplayType;
                try {
                    cardDisplayType = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    return 0;
                }
                return cardDisplayType;
            })
            .orElse(getCardDisplayTypeFromSceneJsWidget(brainDataEntity));
    }

    /**
     * Converts the scene card's "type" number to a display type by subtracting 1: type 3 gives 2
     * (Js card), type 1 gives 0 (native). If extras1, the object or a primitive "type" is missing,
     * the result is 0.
     */
    private int getCardDisplayTypeFromSceneJsWidget(BrainDataEntity brainDataEntity) {
        return Optional.ofNullable(brainDataEntity.getExtras1())
            .map(JsonUtil::parseJson)
            .map(json -> json.get("sceneCardInfo"))
            .filter(JsonElement::isJsonObject)
            .map(JsonElement::getAsJsonObject)
            .map(sceneCardInfo -> sceneCardInfo.get("type"))
            .filter(JsonElement::isJsonPrimitive)
            .map(cardType -> cardType.getAsInt() - 1)
            .orElse(0);
    }

    /**
     * Builds a request keyed by card id instead of widget class. It differs from handlePackageCard
     * and handleInteractionCard only in the display type passed in.
     */
    private CardDisplayRequestMultiArgs handleJsCard(AssistantAppWidget cardWidget,
        BrainDataEntity brainData, int cardDisplayType) {
        final HashMap<String, String> params =
            Optional.ofNullable(cardWidget.getExtras(brainData)).orElse(new HashMap<>());
        final CardDispReqJsBuilder jsBuilder =
            new CardDispReqJsBuilder(brainData.getBusiness(), brainData.getBusinessId())
                .setCardDisplayType(cardDisplayType)
                .setCardId(getJsCardId(params, cardWidget));
        addExtrasParams(jsBuilder, brainData, params, cardWidget);

        return jsBuilder.buildMulti();
    }

    private CardDisplayRequestMultiArgs handlePackageCard(AssistantAppWidget cardWidget,
        BrainDataEntity brainData, int cardDisplayType) {
        final HashMap<String, String> params =
            Optional.ofNullable(cardWidget.getExtras(brainData)).orElse(new HashMap<>());
        final CardDispReqJsBuilder jsBuilder =
            new CardDispReqJsBuilder(brainData.getBusiness(), brainData.getBusinessId())
                .setCardDisplayType(cardDisplayType)
                .setCardId(getJsCardId(params, cardWidget));
        addExtrasParams(jsBuilder, brainData, params, cardWidget);

        return jsBuilder.buildMulti();
    }

    /**
     * Shared filler for non-native builders. It sends the entity data as a JSON string ("" when
     * null), the widget's package, version and title, and the entity timing and type fields. The
     * uuid comes from the data's "uuid" member, or "" without one.
     */
    private <T extends AbstractCardDispReqBuilder<T>> void addExtrasParams(AbstractCardDispReqBuilder<T> jsBuilder,
        BrainDataEntity brainData, HashMap<String, String> params, AssistantAppWidget cardWidget) {
        jsBuilder.viewData(brainData.getData() != null ? JsonUtil.beanToJson(brainData.getData()) : "")
            .widgetPackage(cardWidget.getWidgetPackage())
            .versionCode(cardWidget.getPackageVersionCode())
            .endTime(brainData.getEndTime())
            .type(brainData.getType())
            .detailType(brainData.getDetailType())
            .businessParams(brainData.getBusinessParams())
            .setTitle(cardWidget.getTitle())
            .setSessionId(TextUtils.isEmpty(brainData.getSessionId()) ? "" : brainData.getSessionId())
            .uuid(getUuid(brainData.getData()));

        // "cardType" is removed because it only chose the display type and is not forwarded. This
        // also edits the map returned by getExtras.
        params.remove("cardType");
        // Report keys are added with putIfAbsent, so values the widget already put in its extras
        // win.
        mergeReportData(brainData, params);
        jsBuilder.extras(params);

        // Only Js widgets carry scene-card info. maxExposureTime defaults to "0" when extras1 has
        // none.
        if (cardWidget instanceof AssistantJsWidget) {
            AssistantJsWidget jsWidget = (AssistantJsWidget) cardWidget;
            jsBuilder.setSceneCardInfo(jsWidget.getSceneCardInfo());
            jsBuilder.putExtras("removeReasons", jsWidget.getRemoveReasons(brainData));
            jsBuilder.putExtras("maxExposureTime", getMaxExposureTime(brainData));
        }
    }

    /**
     * Widget cards are addressed by widget class. It comes from a "widgetClass" extra when
     * present, otherwise from a Js widget's own class, otherwise "".
     */
    private CardDisplayRequestMultiArgs handleWidgetCard(AssistantAppWidget cardWidget,
        BrainDataEntity brainData, int cardDisplayType) {
        final HashMap<String, String> params =
            Optional.ofNullable(cardWidget.getExtras(brainData)).orElse(new HashMap<>());
        final CardDispReqWidgetBuilder widgetBuilder =
            new CardDispReqWidgetBuilder(brainData.getBusiness(), brainData.getBusinessId())
                .setCardDisplayType(cardDisplayType)
                .setWidgetClass(getWidgetClass(params, cardWidget));
        addExtrasParams(widgetBuilder, brainData, params, cardWidget);

        return widgetBuilder.buildMulti();
    }

    private CardDisplayRequestMultiArgs handleInteractionCard(AssistantAppWidget cardWidget,
        BrainDataEntity brainData, int cardDisplayType) {
        final HashMap<String, String> params =
            Optional.ofNullable(cardWidget.getExtras(brainData)).orElse(new HashMap<>());
        final CardDispReqJsBuilder jsBuilder =
            new CardDispReqJsBuilder(brainData.getBusiness(), brainData.getBusinessId())
                .setCardDisplayType(cardDisplayType)
                .setCardId(getJsCardId(params, cardWidget));
        addExtrasParams(jsBuilder, brainData, params, cardWidget);

        return jsBuilder.buildMulti();
    }

    /**
     * Priority: the "widgetClass" extra, then the card id of a Js widget, then "". The fallback is
     * computed even when the extra exists, because orElse takes an evaluated value.
     */
    private String getJsCardId(HashMap<String, String> params, AssistantAppWidget cardWidget) {
        return Optional.ofNullable(params.get("widgetClass"))
            .orElse(Optional.ofNullable(cardWidget)
                .filter(widget -> widget instanceof AssistantJsWidget)
                .map(widget -> ((AssistantJsWidget) widget).getCardId())
                .orElse(""));
    }

    private String getWidgetClass(HashMap<String, String> params, AssistantAppWidget cardWidget) {
        return Optional.ofNullable(params.get("widgetClass"))
            .orElse(Optional.ofNullable(cardWidget)
                .filter(widget -> widget instanceof AssistantJsWidget)
                .map(widget -> ((AssistantJsWidget) widget).getWidgetClass())
                .orElse(""));
    }

    /**
     * Reads sceneCardInfo.maxExposureTime from extras1 as a string. It returns "0" when any step
     * is missing or not of the expected JSON kind.
     */
    private String getMaxExposureTime(BrainDataEntity brainData) {
        return Optional.ofNullable(brainData.getExtras1())
            .map(JsonUtil::parseJson)
            .map(json -> json.get("sceneCardInfo"))
            .filter(JsonElement::isJsonObject)
            .map(JsonElement::getAsJsonObject)
            .map(jsonObject -> jsonObject.get("maxExposureTime"))
            .filter(JsonElement::isJsonPrimitive)
            .map(JsonElement::getAsString)
            .orElse("0");
    }

    /**
     * Native cards ship prebuilt remote views and click intents, which were filled on the widget
     * by generateOrRefreshRemoteViews. The package sent is this app's own package and version.
     */
    private CardDisplayRequestMultiArgs handleNativeCard(AssistantAppWidget cardWidget, BrainDataEntity brainData) {
        final CardDispReqBuilder cardDispReqBuilder = new CardDispReqBuilder(brainData.getBusiness(),
            brainData.getBusinessId()).type(brainData.getType())
                .detailType(brainData.getDetailType())
                .widgetPackage(ContextUtils.getContext().getPackageName())
                .endTime(brainData.getEndTime())
                .businessParams(brainData.getBusinessParams())
                .cardRemoteViewsList(cardWidget.getRemoteViewsDescriptorList())
                .clickPendingIntents(cardWidget.getClickPendingIntents())
                .versionCode(mPackageVersionCode)
                .uuid(getUuid(brainData.getData()))
                .setTitle(TextUtils.isEmpty(cardWidget.getTitle()) ? "" : cardWidget.getTitle())
                .setSessionId(TextUtils.isEmpty(brainData.getSessionId()) ? "" : brainData.getSessionId());

        // 显式卡片语言环境
        Locale appLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        // Falls back to the JVM default tag only when the system configuration lists no first
        // locale.
        final String defaultLanguage = Locale.getDefault().toLanguageTag();
        cardDispReqBuilder.setCardLanguageTag(appLocale != null ? appLocale.toLanguageTag() : defaultLanguage);
        // Images are added twice: once as the widget's image entities and once per descriptor read
        // reflectively, each with view id, URI and size.
        cardDispReqBuilder.imageEntities(cardWidget.getImageEntities());
        // 通过反射获取图片描述并添加到请求中
        this.<List<ImageDescriptor>>safeCall(cardWidget, "getImageDescriptors", new Class[0],
            new Object[0]).ifPresent(imgDescriptors -> imgDescriptors.forEach(
            imgDesc -> cardDispReqBuilder.addImage(imgDesc.getViewId(), imgDesc.getImageUri(),
                imgDesc.sizeDescriptor)));

        // The removal-reasons extra is left out when empty, not sent as an empty string.
        String removeReasons = cardWidget.getRemoveReasons(brainData);
        if (!TextUtils.isEmpty(removeReasons)) {
            cardDispReqBuilder.putExtras("removeReasons", removeReasons);
        }
        // 解析外部扩展字段
        final HashMap<String, String> extras =
            Optional.ofNullable(cardWidget.getExtras(brainData)).orElse(new HashMap<>());
        // 添加上报参数：
        mergeReportData(brainData, extras);
        cardDispReqBuilder.extras(extras);
        return cardDispReqBuilder.buildMulti();
    }

    /**
     * Fills report extras without overwriting existing keys. A data member that is absent still
     * adds its key, mapped to null, since putIfAbsent stores null values.
     */
    private void mergeReportData(BrainDataEntity brainData, HashMap<String, String> extras) {
        extras.putIfAbsent("report_sessionID", brainData.getSessionId());
        JsonObject data = brainData.getData();
        if (data != null) {
            extras.putIfAbsent("report_traceUID", getReportParameter(data, "traceUID"));
            extras.putIfAbsent("report_cardType", getReportParameter(data, "cardType"));
            extras.putIfAbsent("reportHADailyOperateContent", getReportParameter(data,
                "reportHADailyOperateContent"));
            extras.putIfAbsent("reportHAComcLizeContent", getReportParameter(data,
                "reportHAComcLizeContent"));
            extras.putIfAbsent("reportHAOperateContent", getReportParameter(data,
                "reportHAOperateContent"));
        }
        // 合并appInfo中上报
        JsonObject appInfo = brainData.getAppInfo();
        if (appInfo == null) {
            return;
        }
        // Values from several app entries are gathered here first and joined per key, then copied
        // into extras. This keeps the putIfAbsent precedence over the joined result.
        HashMap<String, String> mergeData = new HashMap<>();
        final JsonArray infos = appInfo.getAsJsonArray("infos");
        // With a non-empty "infos" array each entry contributes. Otherwise the appInfo object
        // itself is read as a single entry.
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                JsonElement element = infos.get(i);
                if (element != null) {
                    mergeReportParameter(mergeData, element.getAsJsonObject());
                }
            }
        } else {
            mergeReportParameter(mergeData, appInfo);
        }
        // Joined values never replace keys already present in extras.
        for (Map.Entry<String, String> stringStringEntry : mergeData.entrySet()) {
            extras.putIfAbsent(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
    }

    /**
     * Returns the member as a string, or null when the key is absent.
     */
    private String getReportParameter(JsonObject appInfo, String key) {
        JsonElement element = appInfo.get(key);
        if (element != null) {
            return element.getAsString();
        } else {
            return null;
        }
    }

    /**
     * Maps three appInfo members to report keys: cpPackage→report_appPackageName,
     * provider→report_provider, serviceId→report_serviceUID.
     */
    private void mergeReportParameter(HashMap<String, String> mergeData, JsonObject appInfo) {
        Map<String, String> keyValue = parseAppInfoReportData(appInfo);
        mergeData(mergeData, keyValue.get("cpPackage"), "report_appPackageName");
        mergeData(mergeData, keyValue.get("provider"), "report_provider");
        mergeData(mergeData, keyValue.get("serviceId"), "report_serviceUID");
    }

    private void mergeData(Map<String, String> mergeData, String value, String parameter) {
        if (value == null) {
            return;
        }
        // Repeated keys are joined with ";". For example, two infos with cpPackage "a" and "b"
        // give report_appPackageName "a;b".
        String preValue = mergeData.get(parameter);
        if (preValue != null) {
            mergeData.put(parameter, preValue + ";" + value);
        } else {
            mergeData.put(parameter, value);
        }
    }

    /**
     * Keeps only the members that exist, so mergeData receives null for absent ones and skips
     * them.
     */
    private Map<String, String> parseAppInfoReportData(JsonObject appInfo) {
        Map<String, String> reportData = new HashMap<>();
        JsonElement cpPackage = appInfo.get("cpPackage");
        if (cpPackage != null) {
            reportData.put("cpPackage", cpPackage.getAsString());
        }
        JsonElement provider = appInfo.get("provider");
        if (provider != null) {
            reportData.put("provider", provider.getAsString());
        }
        JsonElement serviceId = appInfo.get("serviceId");
        if (serviceId != null) {
            reportData.put("serviceId", serviceId.getAsString());
        }
        return reportData;
    }

    private String getUuid(JsonObject data) {
        return Optional.ofNullable(data)
            .map(json -> json.get("uuid"))
            .map(JsonElement::getAsString)
            .orElse("");
    }

    /**
     * 应用升级事件处理
     *
     * @param intent 事件
     */
    public void onApkUpgrade(Intent intent) {
        LogUtil.info(TAG, "onApkUpgrade in ");
        // Each business in the broadcast becomes one "cardApkUpdate" message, and all of them go
        // to the business service in a single call.
        if (intent == null) {
            LogUtil.warn(TAG, "intent is empty ");
            return;
        }
        // 解析广播数据
        Map<String, ArrayList<String>> businessesMap = parseBusinessInfo(intent);
        if (businessesMap == null) {
            LogUtil.warn(TAG, "businessesMap is empty ");
            return;
        }
        LogUtil.info(TAG, "businessesMap = " + businessesMap);

        // 事件转换
        List<BusinessChangeMsgEntity> msgEventList = new ArrayList<>();
        businessesMap.keySet().forEach(business -> {
            final JsonObject data = new JsonObject();
            final Map<String, Object> jsonMap = new HashMap<>();
            // "content" holds a JSON string rather than a nested object, with an empty languageTag
            // and the ids as an array, e.g. {"languageTag":"","businessIds":["1","2"]}.
            jsonMap.put("languageTag", "");
            jsonMap.put("businessIds", businessesMap.get(business).toArray());
            data.addProperty("content", JsonUtil.beanToJson(jsonMap));

            BusinessChangeMsgEntity businessChangeMsgEntity = new BusinessChangeMsgEntity();
            businessChangeMsgEntity.setBusiness(business);
            businessChangeMsgEntity.setChangeMode("cardApkUpdate");
            businessChangeMsgEntity.setData(data);
            msgEventList.add(businessChangeMsgEntity);
        });
        BusinessServiceManager.getInstance().handleBusinessChange(msgEventList);
    }

    /**
     * 国家或语言变化统一处理
     *
     * @param intent 事件
     */
    public void onLocaleChanged(Intent intent) {
        // Needs a non-empty "languageTag" extra and the business/id lists. A missing piece ends
        // the method without sending anything.
        LogUtil.info(TAG, "onLocaleChanged in");
        if (intent == null) {
            LogUtil.warn(TAG, "intent is empty");
            return;
        }

        String languageTag = null;

        try {
            languageTag = intent.getStringExtra("languageTag");
        } catch (ClassCastException | IllegalArgumentException e) {
            LogUtil.error(TAG, "onLocaleChanged getStringExtra Exception");
        }

        if (TextUtils.isEmpty(languageTag)) {
            LogUtil.warn(TAG, "languageTag is empty");
            return;
        }

        // 解析广播数据
        Map<String, ArrayList<String>> businessesMap = parseBusinessInfo(intent);
        if (businessesMap == null) {
            LogUtil.warn(TAG, "businessesMap is empty ");
            return;
        }
        LogUtil.info(TAG, "businessesMap = " + businessesMap);

        // 事件转换
        List<BusinessChangeMsgEntity> msgEventList = new ArrayList<>();
        final String finalLanguageTag = languageTag;
        businessesMap.keySet().forEach(business -> {
            final JsonObject data = new JsonObject();
            data.addProperty("languageTag", finalLanguageTag);
            ArrayList<String> getBusinessesList = businessesMap.get(business);
            // Builds JSON array text by hand and then parses it. For ids 1 and 2 this gives
            // ["1","2"], which is stored as a real array under "businessIds", unlike the string
            // content used on upgrade.
            StringJoiner businessIdsStringJoiner = new StringJoiner(",", "[", "]");
            if (getBusinessesList != null) {
                getBusinessesList.forEach(elm -> {
                    businessIdsStringJoiner.add("\"" + elm + "\"");
                });
            }
            data.add("businessIds", JsonUtil.getJsonArray(businessIdsStringJoiner.toString()));
            BusinessChangeMsgEntity businessChangeMsgEntity = new BusinessChangeMsgEntity();
            businessChangeMsgEntity.setBusiness(business);
            businessChangeMsgEntity.setChangeMode("localeChange");
            businessChangeMsgEntity.setData(data);
            msgEventList.add(businessChangeMsgEntity);
        });
        BusinessServiceManager.getInstance().handleBusinessChange(msgEventList);
    }

    @Nullable
    private Map<String, ArrayList<String>> parseBusinessInfo(Intent intent) {
        // Pairs the "business" and "businessId" lists by index and groups the ids per business.
        // For [A, A, B] and [1, 2, 3] the result is {A:[1,2], B:[3]}. Returns null when either
        // list is missing or empty.
        LogUtil.info(TAG, "parseBusinessInfo in");
        final Map<String, ArrayList<String>> businessesMap = new HashMap<>();
        ArrayList<String> businessList = null;
        ArrayList<String> businessIdList = null;

        try {
            businessList = intent.getStringArrayListExtra("business");
            businessIdList = intent.getStringArrayListExtra("businessId");
        } catch (ClassCastException | IllegalArgumentException e) {
            LogUtil.error(TAG, "parseBusinessInfo : Exception");
        }

        if (businessList == null || businessList.isEmpty() || businessIdList == null || businessIdList.isEmpty()) {
            LogUtil.warn(TAG, "businessList|businessIdList is empty");
            return null;
        }

        ArrayList<String> businessIds;
        // The loop runs over the business list length, so ids past that length are ignored.
        for (int i = 0; i < businessList.size(); i++) {
            String business = businessList.get(i);

            businessIds = businessesMap.get(business);
            if (businessIds == null) {
                businessIds = new ArrayList<>();
            }

            // business与businessId按下标一一对应
            businessIds.add(businessIdList.get(i));

            businessesMap.put(business, businessIds);
        }
        return businessesMap;
    }

    /**
     * 卡片显示失败处理
     *
     * @param intent 事件
     */
    public void onCardDisplayFailed(Intent intent) {
        // Only logs the failed ids. No cache or retry state changes.
        ArrayList<String> businessIdList = null;

        try {
            businessIdList = intent.getStringArrayListExtra("businessId");
        } catch (ClassCastException | IllegalArgumentException e) {
            LogUtil.error(TAG, "onCardDisplayFailed : Exception");
        }

        if (businessIdList == null || businessIdList.isEmpty()) {
            LogUtil.warn(TAG, "businessIdList is empty");
            return;
        }
        LogUtil.info(TAG, "on card display failed : " + String.join(",", businessIdList));
    }

    /**
     * 深浅色调主题切换广播处理
     *
     * @param intent 广播事件
     */
    public void onUiModeChanged(Intent intent) {
        // Reads a JSON array from "CardStateChangeDataV2" and a "themeType" int, which is 0 when
        // absent. Entries lacking "business" or "businessId" are skipped.
        Bundle bundle = null;

        try {
            bundle = intent.getExtras();
        } catch (ClassCastException | IllegalArgumentException e) {
            LogUtil.error(TAG, "onUiModeChanged : Exception");
        }

        if (bundle == null) {
            LogUtil.warn(TAG, "extras is null!");
            return;
        }

        String cardStateChangeData = bundle.getString("CardStateChangeDataV2");
        if (TextUtils.isEmpty(cardStateChangeData)) {
            LogUtil.warn(TAG, "CardStateChangeData is null!");
            return;
        }

        int uiModeType = bundle.getInt("themeType");
        JsonArray cardStateChangeDataArray = JsonUtil.getJsonArray(cardStateChangeData);
        List<BusinessChangeMsgEntity> msgEventList = new ArrayList<>();
        // 拼装businessIds [businessId1, businessId2, businessId3, businessId4]
        HashMap<String, JsonArray> map = new HashMap<>();
        for (int i = 0; i < cardStateChangeDataArray.size(); i++) {
            JsonObject object = cardStateChangeDataArray.get(i).getAsJsonObject();
            JsonElement businessElement = object.get("business");
            if (businessElement == null) {
                LogUtil.warn(TAG, "businessElement is null!");
                continue;
            }
            String business = businessElement.getAsString();

            JsonElement businessIdElement = object.get("businessId");
            if (businessIdElement == null) {
                LogUtil.warn(TAG, "businessIdElement is null!");
                continue;
            }
            String businessId = businessIdElement.getAsString();
            // One array per business is shared by all of that business's messages, and it keeps
            // growing. For entries (A,1), (A,2), both messages reference the same array, which
            // ends as [1,2].
            JsonArray businessIdJsonArray = map.computeIfAbsent(business, k -> new JsonArray());
            businessIdJsonArray.add(businessId);

            // 封装BusinessChangeMsgEntity
            BusinessChangeMsgEntity businessChangeMsgEntity = new BusinessChangeMsgEntity();
            businessChangeMsgEntity.setBusiness(business);
            businessChangeMsgEntity.setBusinessId(businessId);
            businessChangeMsgEntity.setChangeMode("uiModeNightChanged");
            JsonObject data = new JsonObject();
            data.add("businessIds", businessIdJsonArray);
            data.addProperty("themeType", uiModeType);
            businessChangeMsgEntity.setData(data);
            msgEventList.add(businessChangeMsgEntity);
        }
        // Sent only when at least one valid entry was found. Unlike the other handlers, this one
        // emits a message per businessId.
        if (!msgEventList.isEmpty()) {
            BusinessServiceManager.getInstance().handleBusinessChange(msgEventList);
        }
    }

    /**
     * Calls a public method (inherited ones included) by name through reflection and wraps the
     * result. A null target, a missing or failing method, or a null return each give an empty
     * Optional, after logging where an exception occurred.
     */
    private <R> Optional<R> safeCall(Object obj, String methdoName, Class<?>[] params, Object[] args) {
        return Optional.ofNullable(obj)
            .map(Object::getClass)
            .map(clazz -> {
                R ret = null;
                try {
                    Method method = clazz.getMethod(methdoName, params);
                    method.setAccessible(true);
                    ret = (R) method.invoke(obj, args);
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                    LogUtil.debug(TAG, "cant call method ");
                } catch (ClassCastException e) {
                    LogUtil.error(TAG, "result type is not expected");
                }
                return ret;
            });
    }

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, which happens in getInstance.
         */
        private static final AssistantAppWidgetManager holder = new AssistantAppWidgetManager();

        private InstanceHolder() {
        }
    }

    /**
     * 重试参数
     */
    public static class RetryProperties {
        /**
         * Starts at 0 and counts the resends already made, not the total number of calls.
         */
        private int currentRetryCount;

        private int maxRetryCount;

        /**
         * The limit counts resends only. A value of 3 permits 4 SDK calls in total.
         */
        public RetryProperties(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
        }

        public void currentRetryCountIncrement() {
            this.currentRetryCount++;
        }

        public int getCurrentRetryCount() {
            return currentRetryCount;
        }

        public int getMaxRetryCount() {
            return maxRetryCount;
        }
    }
}
