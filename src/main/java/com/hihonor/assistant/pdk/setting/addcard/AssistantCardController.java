/*
 * Adds assistant container cards to the launcher through its content provider: it asks which card
 * types are already placed, adds the missing ones and reports the outcome. One path is the
 * one-click add. It queries three fixed types on a pool thread and lets each matching container
 * strategy pick the cards to add. The other path is addYoYoCard. It trims the type list requested
 * in a Bundle, restores the preinstalled card packages, waits briefly and then adds. Query and add
 * calls each acquire a provider client and send a Bundle of ServiceCardInfo entries, encoded
 * according to the launcher's metadata flag. Per-card results come back by list position, and each
 * add reply becomes one operate code for SettingReportUtil.
 */
package com.hihonor.assistant.pdk.setting.addcard;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.pdk.setting.addcard.strategy.IContainerStrategy;
import com.hihonor.assistant.pdk.setting.addcard.strategy.IntactContainerStrategy;
import com.hihonor.assistant.pdk.setting.addcard.strategy.NoContainerStrategy;
import com.hihonor.assistant.pdk.setting.addcard.strategy.SingleContainerStrategy;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RestoreAppUtil;
import com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel.ServiceCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Holds no state except the strategy list filled in the constructor. Every provider call here is a
 * blocking IPC, and the add path in addContainerCard sleeps for 600 ms.
 */
public class AssistantCardController {
    /**
     * Type keys used in request lists and as keys of the query result maps.
     */
    public static final String CARD_SET = "CARD_SET";

    public static final String APP_SUGGESTION_2X2 = "APP_SUGGESTION_2X2";

    public static final String APP_SUGGESTION_2X4 = "APP_SUGGESTION_2X4";

    public static final String RESULT = "result";

    /**
     * Handed to getResultBundle, which turns only RESULT_SUCCESS into resultCode 0 and any other
     * string into 2.
     */
    public static final String RESULT_ERROR = "200";
    public static final String RESULT_SUCCESS = "100";

    private static final String TAG = "AssistantCardController";

    // 负一屏桌面
    private static final int TYPE_HOME_SCREEN = 3;

    // 默认位置
    private static final int TYPE_DEFAULT = 1;

    /**
     * Default for a type missing from a query map; it is never 100, so a missing type counts as
     * not present.
     */
    private static final int NOT_IN_LAUNCHER = -1;

    private static final String MCP_ADD = "mcp";

    // launcher是否支持一次添加多张卡片的元数据key
    private final String LAUNCHER_COMPAT_VERSION = "support_add_multi_cards";

    /**
     * Operate codes passed to SettingReportUtil.reportAddCardsResult; reportResult picks exactly
     * one of them for each add reply.
     */
    private final int ADD_ALL_SUCCESS = 0;
    private final int ADD_CARDSET_SUCCESS = 1;
    private final int ADD_APPSUGGESTION_SUCCESS = 2;
    private final int ADD_LIMIT_FAIL = 3;
    private final int ADD_FAIL = 4;
    // 容器卡片添加策略
    private final ArrayList<IContainerStrategy> mContainerStrategies = new ArrayList<>();

    private static final String PACKAGE = "package";

    /**
     * Used only by addContainerCard, after any package restore has finished and just before the
     * add call.
     */
    private static final long DEFAULT_DELAY_TIME = 600;

    /**
     * Both the query and add calls acquire this as an unstable client, so a crash of the launcher
     * provider does not also kill this process.
     */
    public static final String LAUNCHER_PROVIDER = "content://com.hihonor.android.launcher.settings";

    /**
     * handleAddContainer2Launcher runs the strategies in this order. Every strategy whose
     * isMatched returns true gets its own add call, so one click can cause several adds.
     */
    public AssistantCardController() {
        mContainerStrategies.add(new NoContainerStrategy());
        mContainerStrategies.add(new SingleContainerStrategy());
        mContainerStrategies.add(new IntactContainerStrategy());
    }

    /**
     * Probes support by sending a real addMultiCardsToLauncher request with no cards at the
     * default location. A null reply (no client or a remote error) or resultCode 12 means
     * unsupported. Any other code, including a missing one read as Integer.MIN_VALUE, counts as
     * supported.
     */
    public boolean isLauncherSupportAddCard() {
        Bundle bundle = addContainer2Launcher(null, TYPE_DEFAULT, null);
        boolean isSupportAdd = true;
        if (bundle == null
                || bundle.getInt("resultCode", Integer.MIN_VALUE) == 12) {
            isSupportAdd = false;
        }
        LogUtil.info(TAG, "isLauncherSupport : " + isSupportAdd);
        return isSupportAdd;
    }

    /**
     * 设置页一键添加卡片，先查询卡片在launcher中是否已存在
     *
     */
    public void addContainer2Launcher() {
        // The query and the add both run on a pool thread, so this returns at once; the outcome
        // reaches only the log and the report.
        LogUtil.info(TAG, "add cards with one click");
        ThreadPoolUtils.execute(() -> handleAddContainer2Launcher(
                queryYOYOContainerFromLauncher(getServiceCardQueryParamsInOrder())), TAG);
    }

    /**
     * Asks the launcher about each card and maps each pair's first string to its per-card result
     * integer. Results are matched to requests by index: the i-th entry of serviceCardResult
     * belongs to the i-th pair. Null entries and entries past the request count are skipped. The
     * map is empty, never null, when the client is missing, the call throws, the reply is null or
     * resultCode is not 0. A duplicate key keeps the later result.
     */
    public HashMap<String, Integer> queryYOYOContainerFromLauncher(
            List<Pair<String, ServiceCardInfo>> queryParams) {
        HashMap<String, Integer> resultMap = new HashMap<>();
        Context context = ContextUtils.getContext();
        ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(Uri.parse(LAUNCHER_PROVIDER));

        if (client == null) {
            LogUtil.info(TAG, "client is null");
            return resultMap;
        }

        // The two lists stay parallel: cardType holds the keys used to map results back by index,
        // and serviceCardInfoList is what the launcher receives.
        ArrayList<String> cardType = new ArrayList<>();
        ArrayList<ServiceCardInfo> serviceCardInfoList = new ArrayList<>();
        for (Pair<String, ServiceCardInfo> param : queryParams) {
            cardType.add(param.first);
            serviceCardInfoList.add(param.second);
        }

        Bundle bundle = new Bundle();
        // The query always identifies itself as TYPE_HOME_SCREEN, whatever location a later add
        // would use.
        bundle.putInt("caller", TYPE_HOME_SCREEN);
        addCardParams(context, serviceCardInfoList, bundle);

        Bundle callResultBundle = null;
        try {
            callResultBundle = client
                    .call("queryItemInfoInLauncher", "", bundle);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "queryItemInfoInLauncher error, " + e.getMessage());
        }

        if (callResultBundle != null) {
            int resultCode = callResultBundle
                    .getInt("resultCode", Integer.MIN_VALUE);

            LogUtil.info(TAG, "queryItemInfoInLauncher callResultCode " + resultCode);
            if (resultCode == 0) {
                ArrayList<Bundle> serviceCardResult = callResultBundle.getParcelableArrayList("serviceCardResult");

                if (serviceCardResult != null) {
                    for (int i = 0; i < serviceCardResult.size(); i++) {
                        Bundle result = serviceCardResult.get(i);
                        if (result != null && i < cardType.size()) {
                            resultMap.put(cardType.get(i), result.getInt(RESULT, Integer.MIN_VALUE));
                        }
                    }
                }
            }
        } else {
            LogUtil.error(TAG, "queryItemInfoInLauncher bundle empty");
        }
        // A RemoteException is caught above, so this line also runs after a failed call and
        // releases the client.
        client.close();
        return resultMap;
    }

    /**
     * Returns null for a null or empty list, so callers can tell an empty request from an empty
     * launcher reply. Every type string is wrapped through generateCardSetServiceCardInfo,
     * whichever type it names.
     */
    @Nullable
    public HashMap<String, Integer> queryYOYOContainerByType(List<String> widgetType) {
        if (widgetType == null || widgetType.isEmpty()) {
            LogUtil.error(TAG, "queryYOYOWidgetFromLauncher widgetType  is null");
            return null;
        }

        List<Pair<String, ServiceCardInfo>> queryParams = new ArrayList<>();

        widgetType.forEach(t -> queryParams.add(
                ServiceCardInfo.generateCardSetServiceCardInfo(t)));

        return queryYOYOContainerFromLauncher(queryParams);
    }

    /**
     * An empty or null map means the query failed or found nothing, so no strategy is consulted.
     * Otherwise IntactContainerStrategy adds at TYPE_DEFAULT and the other strategies add at
     * TYPE_HOME_SCREEN, which the add call may itself fall back from. Each result is reported with
     * source "0" and this app's package.
     */
    private void handleAddContainer2Launcher(HashMap<String, Integer> resultMap) {
        if (resultMap == null || resultMap.isEmpty()) {
            LogUtil.info(TAG, "query resultMap not exist");
            return;
        }

        LogUtil.info(TAG, "query resultMap: " + resultMap);

        for (IContainerStrategy container : mContainerStrategies) {
            if (container.isMatched(resultMap)) {
                List<Pair<String, ServiceCardInfo>> addCardParams =
                        container.getCardToBeAdded(resultMap);
                Bundle result = addContainer2Launcher(addCardParams,
                        container instanceof IntactContainerStrategy ? TYPE_DEFAULT : TYPE_HOME_SCREEN, null);
                reportResult(addCardParams, result,
                        "0", ContextUtils.getContext().getPackageName(), null);
            }
        }
    }

    /**
     * Overload with no extend JSON, so no source is forwarded and needSwipePageToCard stays true.
     */
    @Nullable
    public Bundle addContainer2Launcher(List<Pair<String, ServiceCardInfo>> addCardParams,
                                        int locationType,
                                        String argument) {
        return addContainer2Launcher(addCardParams, locationType, argument, null);
    }

    /**
     * Sends all cards in one addMultiCardsToLauncher call and returns the launcher's reply. The
     * result is null when no client was acquired or the call threw. A null addCardParams sends an
     * empty card list.
     */
    @Nullable
    public Bundle addContainer2Launcher(List<Pair<String, ServiceCardInfo>> addCardParams,
                                        int locationType,
                                        String argument,
                                        String extend) {
        Context context = ContextUtils.getContext();
        ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(Uri.parse(LAUNCHER_PROVIDER));
        if (client == null) {
            LogUtil.info(TAG, "client is null");
            return null;
        }

        ArrayList<ServiceCardInfo> serviceCardInfoList = new ArrayList<>();
        if (addCardParams != null) {
            for (Pair<String, ServiceCardInfo> param : addCardParams) {
                serviceCardInfoList.add(param.second);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("caller", TYPE_HOME_SCREEN);
        String source = "";
        LogUtil.info(TAG, "addContainer2Launcher extend == " + extend);
        if (!TextUtils.isEmpty(extend)) {
            // 解析扩展json
            JsonObject extendJson = JsonUtil.parseJson(extend);
            // Only the "source" field of the extend JSON is read; a missing field gives "" and
            // nothing is forwarded.
            source = JsonUtil.getString(extendJson, "source", "");
            if (!TextUtils.isEmpty(source)) {
                bundle.putString("source", source);
            }
        }
        addCardParams(context, serviceCardInfoList, bundle);
        // 写入添加位置类型
        bundle.putInt("locationType",
                locationType == TYPE_HOME_SCREEN ? TYPE_HOME_SCREEN : TYPE_DEFAULT);
        bundle.putBoolean("needSwipePageToCard", true);
        // Only source "mcp" turns the page swipe off; any other non-empty source is just
        // forwarded.
        if (!TextUtils.isEmpty(source) && source.equals(MCP_ADD)) {
            bundle.putBoolean("needSwipePageToCard", false);
        }
        LogUtil.info(TAG, "addContainer2Launcher bundle : " + bundle);

        Bundle callResultBundle = null;
        try {
            callResultBundle = client
                    .call("addMultiCardsToLauncher", argument, bundle);
            if (callResultBundle != null) {
                int callResultCode = callResultBundle.getInt("resultCode", Integer.MIN_VALUE);
                // 负一屏添加失败时，降级为默认位置重新添加
                if (locationType == TYPE_HOME_SCREEN && callResultCode != 0) {
                    // The retry reuses the same bundle with only locationType changed. It happens
                    // only when the first reply was non-null with a nonzero code; a null reply or
                    // a RemoteException skips it. Example: locationType 3 with a first reply coded
                    // 5 leads to a second call at location 1, and the second reply is what this
                    // method returns.
                    bundle.putInt("locationType", TYPE_DEFAULT);
                    callResultBundle = client
                            .call("addMultiCardsToLauncher", argument, bundle);
                }
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "addMultiCardsToLauncher error, " + e.getMessage());
        } finally {
            // Closing in finally means both calls share one client and it is released even when a
            // call throws.
            client.close();
        }
        if (callResultBundle != null) {
            int resultCode = callResultBundle.getInt("resultCode", Integer.MIN_VALUE);
            ArrayList<Bundle> serviceCardResult =
                    callResultBundle.getParcelableArrayList("serviceCardResult");

            // Builds a log line that alternates type and per-card result, as
            // "type,result,type,result", pairing entries by index just as the query does.
            StringJoiner joiner = new StringJoiner(",");
            if (serviceCardResult != null) {
                for (int i = 0; i < serviceCardResult.size(); i++) {
                    Bundle result = serviceCardResult.get(i);
                    if (result != null && i < addCardParams.size()) {
                        joiner.add(addCardParams.get(i).first)
                                .add(String.valueOf(result.getInt(RESULT, Integer.MIN_VALUE)));
                    }
                }
            }

            LogUtil.info(TAG, "addMultiCardsToLauncher result: " + resultCode + "; " + joiner);
        }
        return callResultBundle;
    }

    /**
     * Defaults source to "0", the same source the one-click path reports.
     */
    public Bundle addContainer2LauncherByType(List<String> needAddTypeList) {
        return addContainer2LauncherByType(needAddTypeList, "0");
    }

    /**
     * Defaults the calling package to this app, with no extra report info, the default location
     * and no argument.
     */
    public Bundle addContainer2LauncherByType(List<String> needAddTypeList, String source) {
        return addContainer2LauncherByType(needAddTypeList, source,
                ContextUtils.getContext().getPackageName(), null, TYPE_DEFAULT, null);
    }

    @Nullable
    public Bundle addContainer2LauncherByType(List<String> needAddTypeList,
                                              String source,
                                              String callingPkg,
                                              @Nullable Map<String, String> reportInfoEx,
                                              int locationType,
                                              String argument) {
        return addContainer2LauncherByType(needAddTypeList, source, callingPkg, reportInfoEx, locationType, argument, null);
    }

    /**
     * Returns null without contacting the launcher for a null or empty list. Otherwise it wraps
     * each type, adds all of them in one call and then reports. When the add reply is null,
     * reportResult only logs and sends no report.
     */
    @Nullable
    public Bundle addContainer2LauncherByType(List<String> needAddTypeList,
                                              String source,
                                              String callingPkg,
                                              @Nullable Map<String, String> reportInfoEx,
                                              int locationType,
                                              String argument,
                                              String extend) {
        if (needAddTypeList == null || needAddTypeList.isEmpty()) {
            LogUtil.error(TAG, "addWidget2Launcher is null");
            return null;
        }

        List<Pair<String, ServiceCardInfo>> queryParams = new ArrayList<>();

        needAddTypeList.forEach(t ->
                queryParams.add(ServiceCardInfo.generateCardSetServiceCardInfo(t)));
        Bundle result = addContainer2Launcher(queryParams, locationType, argument, extend);
        reportResult(queryParams, result, source, callingPkg, reportInfoEx);
        return result;
    }

    /**
     * Chooses the card encoding from the launcher's support_add_multi_cards metadata. A value of
     * "true" stores the list as JSON under serviceCardInfoStr. A missing value or any other value
     * stores it as a parcelable list under serviceCardInfoList. The Optional chain is used only
     * for these puts, and its returned bundle is ignored.
     */
    private void addCardParams(Context context,
                               ArrayList<ServiceCardInfo> serviceCardInfoList,
                               Bundle bundle) {
        // 判断launcher是否支持一次性添加多卡
        AppUtil.getMetaDataFromPkg(context,
                "com.hihonor.android.launcher", LAUNCHER_COMPAT_VERSION)
                .filter(val -> {
                    LogUtil.info(TAG, "get launcher val: " + val);
                    return TextUtils.equals(val, "true");
                })
                .map(val -> {
                    bundle.putString("serviceCardInfoStr", JsonUtil.listToJson(serviceCardInfoList));
                    return bundle;
                })
                .orElseGet(() -> {
                    bundle.putParcelableArrayList("serviceCardInfoList", serviceCardInfoList);
                    return bundle;
                });
    }

    /**
     * Fixes the request order as 2x2, 2x4, then card set. Query results are mapped back by index,
     * so each reply entry is read against this order.
     */
    @NonNull
    private List<Pair<String, ServiceCardInfo>> getServiceCardQueryParamsInOrder() {
        List<Pair<String, ServiceCardInfo>> queryParams = new ArrayList<>();

        queryParams.add(ServiceCardInfo.generate22ServiceCardInfo());
        queryParams.add(ServiceCardInfo.generate24ServiceCardInfo());
        queryParams.add(ServiceCardInfo.generateCardSetServiceCardInfo());

        return queryParams;
    }

    /**
     * Turns one add reply into a single operate code and sends it with the source, caller package
     * and extra info; a null reply sends nothing.
     */
    private void reportResult(List<Pair<String, ServiceCardInfo>> cardToBeAdded,
                              Bundle resultBundle,
                              String source,
                              String callPkg,
                              Map<String, String> reportInfoEx) {
        if (resultBundle == null) {
            LogUtil.error(TAG, "addMultiCardsToLauncher result bundle empty");
            return;
        }
        // The default here is -1, so a reply without resultCode falls through to ADD_FAIL.
        int resultCode = resultBundle.getInt("resultCode", -1);
        ArrayList<Bundle> serviceCardResult =
                resultBundle.getParcelableArrayList("serviceCardResult");
        LogUtil.info(TAG, "addMultiCardsToLauncher callResultCode " + resultCode +
                " compare num, cardToBeAdded size: " + cardToBeAdded.size()
                + " ,serviceCardResult size: "
                + (serviceCardResult == null ? 0 : serviceCardResult.size()));

        int operateResult;
        // With resultCode 0, one returned result is reported by the first requested type:
        // APP_SUGGESTION_2X2 or APP_SUGGESTION_2X4 gives ADD_APPSUGGESTION_SUCCESS, anything else gives
        // ADD_CARDSET_SUCCESS. resultCode 4 with any entry whose result is 7 is a limit failure. A
        // missing result list always reports ADD_FAIL.
        if (resultCode == 0 && serviceCardResult != null) {
            // Example: resultCode 0 with two or more entries, or with an empty list, reports
            // ADD_ALL_SUCCESS. cardToBeAdded.get(0) is read only when exactly one entry came back.
            operateResult = ADD_ALL_SUCCESS;
            if (serviceCardResult.size() == 1) {
                operateResult =
                        TextUtils.equals(cardToBeAdded.get(0).first, APP_SUGGESTION_2X4)
                                || TextUtils.equals(cardToBeAdded.get(0).first, APP_SUGGESTION_2X2)
                                ? ADD_APPSUGGESTION_SUCCESS : ADD_CARDSET_SUCCESS;
            }
        } else if (resultCode == 4 && serviceCardResult != null
                && isMatchFailReason(serviceCardResult, 7)) {
            operateResult = ADD_LIMIT_FAIL;
        } else {
            operateResult = ADD_FAIL;
        }
        SettingReportUtil.reportAddCardsResult(operateResult, source, callPkg, reportInfoEx);
    }

    /**
     * Returns true as soon as any non-null entry's result equals reason. Entries without the key
     * read as Integer.MIN_VALUE.
     */
    private boolean isMatchFailReason(ArrayList<Bundle> serviceCardResult, int reason) {
        for (Bundle bundle : serviceCardResult) {
            if (bundle != null && bundle.getInt(RESULT, Integer.MIN_VALUE) == reason) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static form of isServiceCardExist for callers that hold a query map. Only a result of
     * exactly 100 counts, and an absent key reads as NOT_IN_LAUNCHER.
     */
    public static boolean isExist(HashMap<String, Integer> resultMap, String key) {
        return resultMap.getOrDefault(key, NOT_IN_LAUNCHER) == 100;
    }

    /**
     * Entry point for add requests carried in a Bundle. prepareNeedAddCard decides the type list,
     * the remaining fields are read, and then the restore-then-add path runs. A null bundle or an
     * empty or null list returns resultCode 2 without adding any card.
     */
    public Bundle addYoYoCard(Bundle bundle) {
        if (bundle == null) {
            return getResultBundle(RESULT_ERROR);
        }
        List<String> needAddCardList = prepareNeedAddCard(bundle);
        if (needAddCardList == null || needAddCardList.isEmpty()) {
            return getResultBundle(RESULT_ERROR);
        }
        String source = bundle.getString("source");
        String callPkg = bundle.getString("callingPackage");
        if (TextUtils.isEmpty(callPkg)) {
            callPkg = ContextUtils.getContext().getPackageName();
        }
        // reportHAOperateContent is a JSON object flattened into a string map for the report; if
        // parsing yields null, the map stays empty.
        String reportInfoEx = bundle.getString("reportHAOperateContent");
        Map<String, String> reportInfoExMap = new HashMap<>();
        if (reportInfoEx != null) {
            JsonObject extraInfoJson = JsonUtil.parseJson(reportInfoEx);
            if (extraInfoJson != null) {
                extraInfoJson.asMap().forEach((key, value) ->
                        reportInfoExMap.put(key, value.getAsString()));
            }
        }
        // Must be read after prepareNeedAddCard, because handleExistingCards may have rewritten
        // locationType in this same bundle to TYPE_DEFAULT. Reading it earlier would keep the
        // home-screen value.
        int locationType = bundle.getInt("locationType", TYPE_DEFAULT);
        String argument = bundle.getString("argument", null);
        String extend = bundle.getString("extend", null);
        LogUtil.info(TAG, "addYoYoCard extend: " + extend);
        return restoreAddContainer2Launcher(needAddCardList, source, callPkg, reportInfoExMap, locationType, argument, extend);
    }

    @Nullable
    private List<String> prepareNeedAddCard(Bundle bundle) {
        String appPackage = bundle.getString(PACKAGE);
        List<String> needAddList = new ArrayList<>();
        if (TextUtils.isEmpty(appPackage)) {
            if (bundle.getInt("locationType", TYPE_DEFAULT) != TYPE_HOME_SCREEN) {
                return bundle.getStringArrayList("needAddTypeList");
            }
            List<String> allCard = new ArrayList<>();
            allCard.add(CARD_SET);
            allCard.add(APP_SUGGESTION_2X2);
            allCard.add(APP_SUGGESTION_2X4);
            HashMap<String, Integer> cardExistMap = queryYOYOContainerByType(allCard);
            List<String> allListCard = bundle.getStringArrayList("needAddTypeList");
            if (cardExistMap != null && !cardExistMap.isEmpty()
                    && allListCard != null && !allListCard.isEmpty()) {
                handleExistingCards(cardExistMap, allListCard, bundle);
            }
            return allListCard;
        }
        switch (appPackage) {
            case "com.hihonor.assistant":
                needAddList.add(CARD_SET);
                needAddList.add(APP_SUGGESTION_2X2);
                needAddList.add(APP_SUGGESTION_2X4);
                // A failed or empty query returns null, so addYoYoCard replies with an error
                // instead of adding without knowing what is placed.
                HashMap<String, Integer> resultMap = queryYOYOContainerByType(needAddList);
                if (resultMap == null || resultMap.isEmpty()) {
                    return null;
                }
                if (isServiceCardExist(resultMap, CARD_SET)) {
                    needAddList.remove(CARD_SET);
                }
                if (isAppSuggestionExist(resultMap)) {
                    needAddList.remove(APP_SUGGESTION_2X2);
                }
                // APP_SUGGESTION_2X4 is dropped in every outcome, so this case asks for at most
                // CARD_SET and APP_SUGGESTION_2X2. Example: CARD_SET reading 100 and
                // APP_SUGGESTION_2X4 reading 100 empties the list, which addYoYoCard turns into
                // resultCode 2.
                needAddList.remove(APP_SUGGESTION_2X4);
                break;
            case "com.dorbebex.yoyocards":
                needAddList.add(CARD_SET);
                break;
            case "com.dorbebex.yoyoappsug":
                needAddList.add(APP_SUGGESTION_2X2);
                break;
            default:
                LogUtil.error(TAG, "addYoYoCard package is wrong");
                break;
        }
        return needAddList;
    }

    /**
     * Example: [CARD_SET, APP_SUGGESTION_2X2] with CARD_SET at 100 and APP_SUGGESTION_2X4 at 100
     * becomes [APP_SUGGESTION_2X2] with locationType 1. With CARD_SET absent and the same
     * suggestion result, it becomes [CARD_SET] at the requested location. A list holding only
     * CARD_SET matches neither branch and is left unchanged.
     */
    private void handleExistingCards(HashMap<String, Integer> resultMap, List<String> allListCard, Bundle bundle) {
        // 需要添加的卡片多于1张且含有服务卡片时：
        // 1、服务卡片已存在负一屏：不再添加服务卡片，若应用推荐卡片也已存在，改为默认位置添加（locationType=1）
        // 2、服务卡片不存在而应用推荐卡片已存在负一屏：不再添加应用推荐卡片
        // 否则需要添加应用推荐卡片且其已存在负一屏时，改为默认位置添加（locationType=1）
        if (allListCard.size() > 1 && allListCard.contains(CARD_SET)) {
            if (isServiceCardExist(resultMap, CARD_SET)) {
                allListCard.remove(CARD_SET);
                if (isAppSuggestionExist(resultMap)) {
                    bundle.putInt("locationType", TYPE_DEFAULT);
                }
            } else if (isAppSuggestionExist(resultMap)) {
                removeAppSuggestions(allListCard);
            }
        } else if ((allListCard.contains(APP_SUGGESTION_2X2) || allListCard.contains(APP_SUGGESTION_2X4))
                && isAppSuggestionExist(resultMap)) {
            bundle.putInt("locationType", TYPE_DEFAULT);
        }
    }

    /**
     * Used for every type key despite its name; it is the same test as isExist.
     */
    private boolean isServiceCardExist(HashMap<String, Integer> resultMap, String key) {
        return resultMap.getOrDefault(key, NOT_IN_LAUNCHER) == 100;
    }

    /**
     * True when either suggestion size reads 100 in the query map.
     */
    private boolean isAppSuggestionExist(HashMap<String, Integer> resultMap) {
        return isServiceCardExist(resultMap, APP_SUGGESTION_2X2) || isServiceCardExist(resultMap, APP_SUGGESTION_2X4);
    }

    /**
     * Removes every occurrence of both suggestion types, not only the first match.
     */
    private void removeAppSuggestions(List<String> allListCard) {
        allListCard.removeIf(t -> APP_SUGGESTION_2X2.equals(t) || APP_SUGGESTION_2X4.equals(t));
    }

    /**
     * Blocks the calling thread for DEFAULT_DELAY_TIME before the add. An interrupt ends the wait
     * early and is logged, and the add still runs.
     */
    private Bundle addContainerCard(List<String> typeList, String callingPkg, String source,
                                    @Nullable Map<String, String> reportInfoEx, int locationType,
                                    String argument, String extend) {
        try {
            // 等待600毫秒后执行添加操作
            Thread.sleep(DEFAULT_DELAY_TIME);
        } catch (InterruptedException exception) {
            LogUtil.info(TAG, "addContainerCard sleep InterruptedException");
        }
        return addContainer2LauncherByType(typeList, source, callingPkg, reportInfoEx, locationType, argument, extend);
    }

    /**
     * The reply carries only resultCode and no serviceCardResult list, so callers see no per-card
     * detail for these early exits.
     */
    private Bundle getResultBundle(String resultCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", TextUtils.equals(RESULT_SUCCESS, resultCode)
                ? 0 : 2);
        return bundle;
    }

    /**
     * 卡片恢复，恢复卡片的apk后添加卡片
     *
     */
    private Bundle restoreAddContainer2Launcher(List<String> needAddTypeList, String source,
                                                String pkg, @Nullable Map<String, String> reportInfo,
                                                int locationType,
                                                String argument, String extend) {
        if (needAddTypeList == null || needAddTypeList.isEmpty()) {
            return getResultBundle(RESULT_ERROR);
        }
        // Collects the preinstalled packages behind the requested types. Suggestion types need
        // yoyoappsug, and CARD_SET needs totemweather and yoyocards. A package is listed only when
        // its preinstalled path is non-empty.
        List<String> restorePackageList = new ArrayList<>();
        RestoreAppUtil.getAllPreInstalledPath();
        if (needAddTypeList.contains(APP_SUGGESTION_2X2) || needAddTypeList.contains(APP_SUGGESTION_2X4)) {
            if (!TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyoappsug"))) {
                restorePackageList.add("com.dorbebex.yoyoappsug");
            }
        }
        if (needAddTypeList.contains(CARD_SET)) {
            if (!TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.hihonor.android.totemweather"))) {
                restorePackageList.add("com.hihonor.android.totemweather");
            }
            if (!TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyocards"))) {
                restorePackageList.add("com.dorbebex.yoyocards");
            }
        }
        LogUtil.info(TAG, "restoreAddContainer2Launcher restorePackageList :%s", restorePackageList);
        // The add runs only when every listed package was restored, or when none needed restoring.
        // A partial or total restore failure returns resultCode 2 and adds nothing.
        boolean needAdd = restoreAndReport(source, restorePackageList);
        LogUtil.info(TAG, "restoreAddContainer2Launcher result :%s", needAdd);
        if (needAdd) {
            return addContainerCard(needAddTypeList, pkg, source, reportInfo, locationType, argument, extend);
        } else {
            return getResultBundle(RESULT_ERROR);
        }
    }

    /**
     * Restores each package in turn and reports one JSON array of appPackageName and resultCode
     * entries with an overall code. The code is "0" when all were restored, "1" when some were and
     * "2" when none were. Example: three packages with one failure leave successSum at 2, which
     * gives "1" and returns false. An empty list returns true without restoring or reporting.
     */
    private boolean restoreAndReport(String reportFrom, List<String> restorePackageList) {
        // 卡片apk在手机上是否已安装或从安装包恢复安装成功
        boolean needAdd = true;
        if (restorePackageList == null || restorePackageList.isEmpty()) {
            return needAdd;
        }
        int successSum = restorePackageList.size();
        JsonArray resultArray = new JsonArray();
        for (String pkg : restorePackageList) {
            boolean restoreResult = RestoreAppUtil.restoreApp(pkg);
            JsonObject obj = new JsonObject();
            obj.addProperty("appPackageName", pkg);
            obj.addProperty("resultCode", restoreResult);
            resultArray.add(obj);
            if (!restoreResult) {
                successSum--;
            }
        }
        String operateResult;
        if (successSum == 0) {
            operateResult = "2";
        } else if (successSum == restorePackageList.size()) {
            operateResult = "0";
        } else {
            operateResult = "1";
        }
        SettingReportUtil.reportAddContainerResult(resultArray.toString(),
                getRestoreType(restorePackageList), operateResult, reportFrom);
        return TextUtils.equals(operateResult, "0");
    }

    /**
     * Encodes which restore packages are present as a number from 0 to 7. yoyocards alone gives 1,
     * yoyoappsug alone 2, and both 3. totemweather with yoyocards gives 4, with both others 5,
     * alone 6, and with yoyoappsug only 7. A null or empty list gives 0.
     */
    private int getRestoreType(List<String> restorePackageList) {
        if (restorePackageList == null || restorePackageList.isEmpty()) {
            return 0;
        }
        if (restorePackageList.contains("com.hihonor.android.totemweather")) {
            if (restorePackageList.contains("com.dorbebex.yoyoappsug")) {
                return restorePackageList.contains("com.dorbebex.yoyocards") ?
                        5 : 7;
            }
            return restorePackageList.contains("com.dorbebex.yoyocards") ?
                    4 : 6;
        }
        if (restorePackageList.contains("com.dorbebex.yoyoappsug")) {
            return restorePackageList.contains("com.dorbebex.yoyocards") ?
                    3 : 2;
        }
        return restorePackageList.contains("com.dorbebex.yoyocards") ?
                1 : 0;
    }
}
