/*
 * Serves recommendation requests from a calling package: each entry point checks the intelligence
 * gate, delegates to the RecommendManager singleton, and answers with a Bundle whose "resultCode"
 * is 100 on success, 102 when the gate is closed, or 104 for missing or unparseable input. The two
 * recommendation queries share one path: parse the JSON into a RequestParam, add the cached block
 * lists, serialize it, query the brain, parse the Response, and hand it to the manager.
 * handleBusiness routes generic events by their "businessAction" value. mCallingPackage is
 * per-instance state read by every entry point, so setCallingPackage must run first or null is
 * passed along.
 */
package com.hihonor.assistant.recommend.business;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.cardmgrsdk.model.recommend.ServiceInfo;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.recommend.model.JumpInfo;
import com.hihonor.assistant.recommend.model.UnRecommendInfo;
import com.hihonor.assistant.recommend.model.bean.PageInfo;
import com.hihonor.assistant.recommend.model.bean.RequestParam;
import com.hihonor.assistant.recommend.model.bean.Response;
import com.hihonor.assistant.recommend.model.bean.WidgetInfo;
import com.hihonor.assistant.recommend.utils.ConvertUtils;
import com.hihonor.assistant.recommend.utils.RecommendReporter;
import com.hihonor.assistant.recommend.utils.RecommendUtils;
import com.hihonor.assistant.utils.DesensitizationUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/** 智能推荐业务 */
public class RecommendImpl implements IRecommend {
    public static final String TAG = "RecommendImpl";

    /**
     * Taken from RecommendManager.getInstance() in the constructor; all recommendation, blocking,
     * jump and exposure work is delegated to it.
     */
    public RecommendManager mRecommendManger;

    /**
     * Null until setCallingPackage is called; passed to the manager and written in logs as the
     * requester.
     */
    public String mCallingPackage;

    public RecommendImpl() {
        mRecommendManger = RecommendManager.getInstance();
    }

    /**
     * Starts at 104 and becomes 100, with the Response stored under "displayResult", only when the
     * brain returns a non-empty result list; bundleType is never read and sdkVersion stays 0.
     */
    @Override
    public Bundle getRecommendApps(String requestParams, Bundle bundleType) {
        LogUtil.info(TAG, "getRecommendApps in callingPackage:"
            + mCallingPackage + ",parma:" + requestParams);
        Bundle resultBundle = new Bundle();
        // The request goes ahead when either check passes; only when both return false is 102
        // returned with an empty "displayResult".
        if (!RecommendUtils.isAiDecouple() && !RecommendUtils.getIntelliSwitchStatus()) {
            resultBundle.putInt("resultCode", 102);
            resultBundle.putString("displayResult", "");
            return resultBundle;
        }
        // This default remains on every early exit: unparseable params, empty serialization, empty
        // brain reply, or an empty result list.
        resultBundle.putInt("resultCode", 104);

        int sdkVersion = 0;
        // 当参数为空或者把类型转换异常直接返回缺省的bundle
        Optional<RequestParam> requestParamsOpt = JsonUtil.jsonToBean(requestParams,
            RequestParam.class);

        // The first stage changes the parsed RequestParam in place, so the second stage's
        // requestParamsOpt.get() returns the same object with the block lists already set.
        return requestParamsOpt.map(param -> {
                    // 将缓存中的屏蔽应用和屏蔽服务一起传递给大模型
                    param.setBlockList(mRecommendManger.getBlockList());
                    param.setBlockService(mRecommendManger.getBlockService());
                    // When the request carries no ability list, nothing is added and the list is
                    // not created.
                    List<String> supportAbilityList = param.getSupportAbility();
                    if (supportAbilityList != null) {
                        // 声明支持 yoyoSupportFirstRom8 能力
                        supportAbilityList.add("yoyoSupportFirstRom8");
                    }
                    String paramStr = JsonUtil.beanToJson(param);
                    LogUtil.info(TAG, "parma to brain: " + paramStr);
                    return paramStr;
                }).filter(paramStr -> !TextUtils.isEmpty(paramStr))
                .map(paramStr -> {
                    // get() cannot fail here because this stage only runs when requestParamsOpt
                    // held a value.
                    RequestParam param = requestParamsOpt.get();
                    // 查询大模型推荐结果
                    String responseStr = mRecommendManger.getRecommendAppsFromBrain(paramStr,
                        mCallingPackage);
                    if (TextUtils.isEmpty(responseStr)) {
                        return resultBundle;
                    }
                    // An unparseable reply yields a default Response instead of an exception, and
                    // the null-or-empty result check below decides the outcome.
                    Response response = JsonUtil.jsonToBean(responseStr,
                        Response.class).orElse(new Response());
                    LogUtil.info(TAG, mCallingPackage + " requestId: request="
                        + param.getRequestId() + " result=" + response.getRequestId());
                    List<PageInfo> responseResult = response.getResult();
                    if (responseResult == null || responseResult.isEmpty()) {
                        LogUtil.info(TAG, "responseResult content is null or empty");
                        return resultBundle;
                    }
                    // The Bundle returned by dealWithBrainData is ignored here; getRecommendInfo
                    // returns it instead.
                    mRecommendManger.dealWithBrainData(mCallingPackage, param, response,
                        sdkVersion);
                    resultBundle.putInt("resultCode", 100);
                    resultBundle.putParcelable("displayResult", response);
                    mRecommendManger.updateAppCloseState();
                    // Saves the latest successful response as JSON under "recommend_resp",
                    // replacing the previous one.
                    CommMmKvManager.getInstance().encode("recommend_resp",
                            JsonUtil.beanToJson(response));
                    return resultBundle;
                }).orElse(resultBundle);
    }

    /**
     * The result code comes from the manager, and wear is notified whatever that code is; when the
     * gate is closed, neither the manager nor wear is reached.
     */
    @Override
    public Bundle unRecommendApp(String unRecommendInfo) {
        Bundle resultBundle = new Bundle();

        if (!RecommendUtils.isAiDecouple() && !RecommendUtils.getIntelliSwitchStatus()) {
            resultBundle.putInt("resultCode", 102);
            return resultBundle;
        }
        int code = mRecommendManger.unRecommendApp(unRecommendInfo, mCallingPackage);
        resultBundle.putInt("resultCode", code);
        //当应用不推荐时，同步通知穿戴
        RecommendUtils.notifyWear();
        return resultBundle;
    }

    @Override
    public Bundle onRecommendStateChange(Bundle bundle) {
        Bundle resultBundle = new Bundle();
        if (!RecommendUtils.isAiDecouple() && !RecommendUtils.getIntelliSwitchStatus()) {
            resultBundle.putInt("resultCode", 102);
            return resultBundle;
        }
        // A missing "state" key reads as false, which is passed on as a state change.
        boolean state = bundle.getBoolean("state");
        mRecommendManger.onRecommendStateChange(state, mCallingPackage);
        resultBundle.putInt("resultCode", 100);
        return resultBundle;
    }

    /**
     * Always returns 100 once jump_info parses into a JumpInfo, whether or not a jump is made;
     * when it does not parse, 104 is returned and no click is handled.
     */
    @Override
    public Bundle handleCardEvent(Bundle bundle) {
        if (bundle == null) {
            LogUtil.info(TAG, "handleCardEvent extras is null");
            return new Bundle();
        }
        // The class loader must be set before getParcelable so the ServiceInfo parcel can be
        // unmarshalled with this app's classes.
        bundle.setClassLoader(ServiceInfo.class.getClassLoader());
        String jumpData = bundle.getString("jump_info");
        String service = bundle.getString("service_type");
        int sdkVersion = bundle.getInt("sdk_version", 0);
        // When service_type is absent, service_id is converted by the manager; a missing
        // service_id reads as 0 and "0" is converted.
        if (TextUtils.isEmpty(service)) {
            int serviceId = bundle.getInt("service_id");
            LogUtil.info(TAG, "serviceId:" + serviceId);
            service = mRecommendManger.transToServiceType(String.valueOf(serviceId));
        }
        ServiceInfo serviceInfo = bundle.getParcelable("service_info");
        Optional<Map<String, Object>> extras = JsonUtil.jsonToBean(bundle.getString("extras"),
            (Type) HashMap.class);
        // A final copy is needed because service may be reassigned above and the lambda can only
        // capture effectively final variables.
        String finalService = service;
        Bundle resultBundle = new Bundle();
        resultBundle.putInt("resultCode", 104);
        return JsonUtil.jsonToBean(jumpData, JumpInfo.class).map(jumpInfo -> {
            // When extras parsed, extramap is that same map, so the keys added below also appear
            // in the extras Optional passed to reportClick; otherwise a new empty map is used.
            Map<String, Object> extramap = extras.orElseGet(HashMap::new);
            String jump = ConvertUtils.objToStr(extramap.get("jump"));
            extramap.put("jumpType",
                RecommendUtils.getJumpType(jumpInfo.getBody()));
            // The jump is skipped only when "jump" equals the exact string "false"; a missing
            // value or any other value (e.g. "true" or "0") triggers it.
            if (TextUtils.isEmpty(jump)
                || !TextUtils.equals(jump, "false")) {
                String dpMethod = ConvertUtils.objToStr(extramap.get("dpMethod"));
                // Only the string "1" enables the dp method; any other value, including null,
                // leaves it false.
                boolean isDpMethod = TextUtils.equals(dpMethod, "1");
                boolean jumpResult = mRecommendManger.jumpToService(finalService, jumpInfo,
                        isDpMethod);
                if (jumpResult){
                    mRecommendManger.reportClick(finalService, serviceInfo, jumpInfo, mCallingPackage, extras);
                }
                // The outcome is encoded as "0" for a successful jump and "1" for a failed one;
                // "-1" below marks a jump that was not attempted.
                extramap.put("jumpResult", jumpResult ? "0" : "1");
            } else {
                //不跳转，则上报结果-1。
                extramap.put("jumpResult", "-1");
            }
            // eventTime is set in milliseconds just before the click trigger, so it records when
            // the event was handled.
            extramap.put("eventTime", System.currentTimeMillis());
            mRecommendManger.onCardClickTrigger(finalService, mCallingPackage, extramap);
            resultBundle.putInt("resultCode", 100);
            return resultBundle;
        }).orElse(resultBundle);
    }

    /**
     * Shares the query path with getRecommendApps, but also forwards the caller's sdk_version,
     * reports show-card events, and returns the manager's Bundle; it does not cache the response
     * or put it under "displayResult".
     */
    @Override
    public Bundle getRecommendInfo(String requestParams, Bundle bundle) {
        LogUtil.info(TAG, "getRecommendInfo in callingPackage:"
            + mCallingPackage + ",parma:" + requestParams);
        Bundle resultBundle = new Bundle();
        if (!RecommendUtils.isAiDecouple() && !RecommendUtils.getIntelliSwitchStatus()) {
            resultBundle.putInt("resultCode", 102);
            resultBundle.putString("displayResult", "");
            return resultBundle;
        }
        resultBundle.putInt("resultCode", 104);
        // 读取调用方的SDK版本，随请求参数传递
        int sdkVersion = bundle.getInt("sdk_version", 0);
        Optional<RequestParam> requestParamsOpt = JsonUtil.jsonToBean(requestParams,
            RequestParam.class);

        return requestParamsOpt.map(param -> {
                    // 将缓存中的屏蔽应用和屏蔽服务一起传递给大模型
                    param.setBlockList(mRecommendManger.getBlockList());
                    param.setBlockService(mRecommendManger.getBlockService());
                    param.setSdkVersion(sdkVersion);
                    List<String> supportAbilityList = param.getSupportAbility();
                    if (supportAbilityList != null) {
                        // 声明支持 yoyoSupportFirstRom8 能力
                        supportAbilityList.add("yoyoSupportFirstRom8");
                    }
                    String paramStr = JsonUtil.beanToJson(param);
                    LogUtil.info(TAG, "parma to brain: " + paramStr);
                    return paramStr;
                }).filter(paramStr -> !TextUtils.isEmpty(paramStr))
                .map(paramStr -> {
                    RequestParam param = requestParamsOpt.get();
                    // 查询大模型推荐结果
                    String responseStr = mRecommendManger.getRecommendAppsFromBrain(paramStr,
                        mCallingPackage);
                    if (TextUtils.isEmpty(responseStr)) {
                        return resultBundle;
                    }
                    Response response = JsonUtil.jsonToBean(responseStr,
                        Response.class).orElse(new Response());
                    LogUtil.info(TAG, mCallingPackage + " requestId:" + param.getRequestId()
                        + " resultId:" + response.getRequestId());
                    List<PageInfo> responseResult = response.getResult();
                    if (responseResult == null || responseResult.isEmpty()) {
                        LogUtil.info(TAG, "responseResult content is null or empty");
                        return resultBundle;
                    }
                    // Show events are reported before the manager processes the data, using the
                    // request's current page id to mark current-page cards.
                    reportShowCard(responseResult, param.getCurrentPageId());
                    Bundle brainBundle = mRecommendManger.dealWithBrainData(mCallingPackage, param,
                        response, sdkVersion);
                    mRecommendManger.updateAppCloseState();
                    // On this path the result code is whatever the manager's Bundle holds; the 104
                    // default applies only to the earlier exits.
                    return brainBundle;
                }).orElse(resultBundle);
    }

    /**
     * Collects every card shown across the pages once per service id, expanding multi-card widgets
     * into their inner cards, then reports each collected card twice. Dedup only checks ids from
     * earlier pages: with page 1 = [A, B] and page 2 = [A, C], the cards reported are A, B, C, but
     * an id repeated inside one page is kept each time.
     */
    public final void reportShowCard(List<PageInfo> pageInfoList, long currentPageId) {
        List<String> serviceIdList = new ArrayList<>();
        List<WidgetInfo> widgetInfoList = new ArrayList<>();
        HashMap<String, Boolean> isCurrentPageMap = new HashMap<>();
        pageInfoList.stream().forEach(pageInfo -> {
            if (pageInfo.getRecoWidgetList() != null) {
                long pageId = pageInfo.getPageId();
                boolean equalsCurrent = pageId == currentPageId;
                // Current-page marks are set only from the top-level widgets of each page, not
                // from the inner cards of multi-card widgets.
                setIsCurrentPageStatus(pageInfo.getRecoWidgetList(), equalsCurrent,
                        isCurrentPageMap);
                widgetInfoList.addAll(pageInfo.getRecoWidgetList().stream()
                        .filter(widgetInfo -> widgetInfo.getMultiCardInfo() == null && !serviceIdList.contains(widgetInfo.getServiceId())).collect(Collectors.toList()));
                widgetInfoList.addAll(pageInfo.getRecoWidgetList().stream()
                        .filter(widgetInfo -> widgetInfo.getMultiCardInfo() != null)
                        .flatMap(widgetInfo -> widgetInfo.getMultiCardInfo().stream())
                        .filter(widgetInfo -> !serviceIdList.contains(widgetInfo.getServiceId())).collect(Collectors.toList()));
                // Re-adds ids from the whole accumulated list, so entries repeat; contains() still
                // gives the right answer for later pages.
                serviceIdList.addAll(widgetInfoList.stream()
                        .map(WidgetInfo::getServiceId).distinct().collect(Collectors.toList()));
            }
        });

        widgetInfoList.stream().forEach(widgetInfo -> {
            RecommendReporter.reportCommerceShowCard(widgetInfo, isCurrentPageMap);
            RecommendReporter.reportShowCard(widgetInfo, isCurrentPageMap);
        });
    }

    /**
     * Records per service id whether it appeared on the current page; once true it stays true.
     * Example: A on page 1 (not current) stores false, A on page 3 (current) stores true, and A on
     * a later non-current page leaves it true. Widgets with an empty service id are skipped.
     */
    public final void setIsCurrentPageStatus(List<WidgetInfo> recoWidgetList, boolean currentPage, HashMap<String, Boolean> isCurrentPageMap) {
        if (recoWidgetList == null || recoWidgetList.isEmpty() || isCurrentPageMap == null) {
            LogUtil.warn(TAG,"recoWidgetList is null or empty");
            return;
        }
        recoWidgetList.stream().forEach(widgetInfo -> {
            String serviceId = widgetInfo.getServiceId();
            if (!TextUtils.isEmpty(serviceId) && !Boolean.TRUE.equals(isCurrentPageMap.getOrDefault(serviceId,false))) {
                isCurrentPageMap.put(serviceId, currentPage);
            }
        });
    }

    /**
     * 集合了几个业务的插件的统一处理，各业务暴露统一的处理入口
     *
     * @param eventName 事件名称
     * @param bundle    入参的数据
     * @return 出参
     */
    @Override
    public Bundle handleBusiness(String eventName, Bundle bundle) {
        String actionName = bundle.getString("businessAction");
        String param = bundle.getString("businessParam");

        Bundle result = new Bundle();
        LogUtil.info(TAG, "actionName:" + actionName + " callPkg:" + mCallingPackage);
        // A missing action returns 104 without echoing "businessAction".
        if (actionName == null) {
            result.putInt("resultCode", 104);
            return result;
        }
        // Any action not listed falls to commonEvent, which receives the action name, so new
        // actions need no case here.
        switch (actionName) {
            case "reportToYOYO":
                result = reportEvent(eventName, param);
                break;
            case "cardShowEvent":
                result = cardShowEvent(param);
                break;
            case "widgetExpose":
                //卡片曝光
                result = widgetExpose(param);
                break;
            default:
                result = commonEvent(param, actionName);
                break;
        }
        // The action is echoed back in every routed result so the caller can match the reply.
        result.putString("businessAction", actionName);
        return result;
    }

    /**
     * Derives brain, page and widget parameters from the same input, logs them with the cityCode
     * value masked, and always returns 100 whatever the manager does.
     */
    public final Bundle widgetExpose(String param) {
        Bundle resultBundle = new Bundle();
        String brainParamKey = RecommendUtils.transToBrainParam(param);
        String pageParamKey = RecommendUtils.transPageParam(param);
        String widgetParamKey = RecommendUtils.transWidgetParam(param);
        LogUtil.info(TAG, "exposeWidget brainParam:" + DesensitizationUtil.desensitize(brainParamKey, "\"cityCode\":\"", "\",")
            + ",pageParam: " + pageParamKey + ",widgetParam: " + widgetParamKey);
        mRecommendManger.exposeWidget(brainParamKey, mCallingPackage, pageParamKey, widgetParamKey);
        resultBundle.putInt("resultCode", 100);

        return resultBundle;
    }

    /**
     * Passes the raw parameter to the manager unchanged and always returns 100.
     */
    public final Bundle cardShowEvent(String paramKey) {
        Bundle resultBundle = new Bundle();
        // 透传数据
        mRecommendManger.expoCardShowEvent(paramKey);
        resultBundle.putInt("resultCode", 100);
        return resultBundle;
    }

    /**
     * Returns 100 whatever the manager does with the event.
     */
    public final Bundle commonEvent(String eventJson, String actionName) {
        Bundle resultBundle = new Bundle();
        mRecommendManger.expoCommonvent(eventJson, actionName);
        resultBundle.putInt("resultCode", 100);
        return resultBundle;
    }

    /**
     * The event id picks the parser; a parse failure returns 104, while an unrecognized id does
     * nothing and still returns 100.
     */
    public final Bundle reportEvent(String event, String eventJson) {
        Bundle resultBundle = new Bundle();
        Optional<Map<String, Object>> stringOptional;
        LogUtil.info(TAG, "reportEvent event is:" + event + " param:" + eventJson);
        switch (event) {
            // The click event is parsed as a generic map; its "extra" and "serviceType" entries
            // drive the click trigger, and the full map is also reported.
            case "991690038":
                stringOptional = JsonUtil.jsonToBean(eventJson, (Type) HashMap.class);
                if (!stringOptional.isPresent()) {
                    LogUtil.info(TAG, "reportEvent fall: param parse err." + event);
                    resultBundle.putInt("resultCode", 104);
                    return resultBundle;
                }
                Map<String, Object> dataMap = stringOptional.get();
                Map<String, Object> extraMap = RecommendUtils.transToMap(dataMap.get("extra"));
                String serviceType = RecommendUtils.transToString(dataMap.get("serviceType"));
                mRecommendManger.onCardClickTrigger(serviceType, mCallingPackage, extraMap);

                RecommendReporter.reportCardClick(mCallingPackage, dataMap,
                    Optional.of(extraMap));
                break;
            case "991701010":
                // The TypeToken keeps the String value type, which a raw HashMap.class would not
                // carry for the reporter.
                Optional<Map<String, String>> map = JsonUtil.jsonToBean(eventJson,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
                if (!map.isPresent()) {
                    LogUtil.info(TAG, "reportEvent fall: param parse err." + event);
                    resultBundle.putInt("resultCode", 104);
                    return resultBundle;
                }
                RecommendReporter.reportUnRecommendLongClick(map.get());
                break;
            case "881602106":
                Optional<UnRecommendInfo> jumpInfo = JsonUtil.jsonToBean(eventJson,
                    UnRecommendInfo.class);
                if (!jumpInfo.isPresent()) {
                    LogUtil.info(TAG, "reportEvent fall: param parse err" + event);
                    resultBundle.putInt("resultCode", 104);
                    return resultBundle;
                }
                RecommendReporter.reportUnRecommend(jumpInfo.get());
                break;
            default:
                break;
        }
        resultBundle.putInt("resultCode", 100);
        return resultBundle;
    }

    /**
     * Only logs the parameter and returns 100; nothing is forwarded.
     */
    public final Bundle reportSceneApp(String param) {
        LogUtil.info(TAG, "reportSceneApp param=" + param);
        Bundle resultBundle = new Bundle();
        resultBundle.putInt("resultCode", 100);
        return resultBundle;
    }

    @Override
    public void setCallingPackage(String callingPackage) {
        this.mCallingPackage = callingPackage;
    }

}
