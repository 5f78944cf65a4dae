package com.hihonor.assistant.servicesbus;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.servicesbus.core.IModuleDispatcher;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 分发器
 */
public class Dispatcher {
    private static final String TAG = "Dispatcher";
    /**
     * Query prefix that parseUrl strips from the parameter part and UrlBuilder.build adds; when it
     * is absent, the whole query text is passed on unchanged.
     */
    private static final String PARAMS = "requestParams=";

    private static final String ROUTER_PREFIX = "AssistantRoute://";
    private static final String ROUTER_PREFIX_LOWER = "assistantRoute://";

    /**
     * Module key to its dispatcher; filled by register and read on each dispatch call.
     */
    private Map<String, IModuleDispatcher> mDispatcherMap = new HashMap<>();

    private Dispatcher(){}

    /**
     * 分发器持有单例
     */
    public static final class AssistantDispatcherHolder {
        /**
         * Created when the holder class is first loaded, that is on the first getInstance call.
         */
        private static final Dispatcher HOLDER = new Dispatcher();

        private AssistantDispatcherHolder() {}
    }

    /**
     * 分发器单例
     *
     * @return 分发器
     */
    public static Dispatcher getInstance(){
        return AssistantDispatcherHolder.HOLDER;
    }

    /**
     * 注册各模块的分发器到分发器中
     *
     * @param key 用于归一化区分各模块
     * @param iModuleDispatcher 各模块的分发器
     */
    public void register(String key, IModuleDispatcher iModuleDispatcher){
        // A repeated key replaces the earlier dispatcher, so each key reaches at most one module.
        mDispatcherMap.put(key, iModuleDispatcher);
    }

    /**
     * 分发启动模块应用
     *
     * @param context 启动应用的上下文
     * @param url 调用其他模块的url
     * @param moduleDispatcherCallback 调用该分发结果的回调接口
     */
    public void dispatch(@NonNull final Context context, final String url,
        final IModuleDispatcherCallback moduleDispatcherCallback){
        LogUtil.info(TAG, "dispatch in");

        // An invalid URL ends the call here and the callback is never invoked, so the caller gets
        // neither onSuccess nor onFail.
        if (!checkScheme(url)) {
            LogUtil.info(TAG, "dispatch in! url Illegal");
            return;
        }

        // The result always has three elements: module, action and parameter, each empty when
        // missing.
        String[] routeUrl = parseUrl(url);

        LogUtil.info(TAG, String.format(Locale.ENGLISH, "dispatch in %s %s", routeUrl[0], routeUrl[1]));

        if (TextUtils.isEmpty(routeUrl[0])){
            LogUtil.info(TAG, "dispatch in moduleName is empty");
            // An empty module name broadcasts: each registered dispatcher receives the call with
            // an empty namePrefix and must handle actions that are not its own.
            mDispatcherMap.forEach((moduleName,iModuleDispatcher) -> {
                LogUtil.info(TAG, "dispatch broadcast, moduleName: " + moduleName);
                iModuleDispatcher.dispatch(context, routeUrl[0], routeUrl[1], routeUrl[2], moduleDispatcherCallback);
            });
        } else {
            // Exact, case-sensitive key match; a module name with no registered dispatcher reaches
            // nobody and the callback is never called.
            mDispatcherMap.entrySet().stream()
                .filter(iModuleDispatcher -> routeUrl[0].equals(iModuleDispatcher.getKey()))
                    .forEach(iModuleDispatcher -> {
                        LogUtil.info(TAG, "dispatch single, moduleName: " + iModuleDispatcher.getKey());
                        iModuleDispatcher.getValue().dispatch(context, routeUrl[0], routeUrl[1], routeUrl[2], moduleDispatcherCallback);
                    });
        }
    }

    /**
     * 解析传入的url，生成一个包含此分发的模块名、动作、参数的String数组
     * AssistantRoute://module/action?requestParams=param
     *
     * @param url 调用其他模块的url
     * @return 一个String数组含调用其他模块的模块名、action和传递的参数
     */
    private String[] parseUrl(final String url){
        LogUtil.info(TAG, "parseUrl in");
        // Result slots are [0] module, [1] action and [2] parameter; the array is returned as it
        // stands on every early exit.
        String[] moduleName = new String[] {"", "", ""};

        if (!checkScheme(url)) {
            LogUtil.info(TAG, "parseUrl in! url Illegal");
            return moduleName;
        }

        String content = "";
        if (url.startsWith(ROUTER_PREFIX)) {
            content = url.substring(ROUTER_PREFIX.length());
        } else if (url.startsWith(ROUTER_PREFIX_LOWER)) {
            // Taking the upper-case prefix length works here because both prefixes have the same
            // length.
            content = url.substring(ROUTER_PREFIX.length());
        }

        if (TextUtils.isEmpty(content)){
            return moduleName;
        }

        if (!content.contains("/")){
            moduleName[0] = content;
            return moduleName;
        }

        // Limit 2 splits only at the first slash, so any further slashes stay in the action part.
        String[] moduleAndAction = content.split("/", 2);

        moduleName[0] = moduleAndAction[0];

        if (moduleAndAction.length == 1) {
            moduleName[1] = "";
            return moduleName;
        }

        if (TextUtils.isEmpty(moduleAndAction[1])) {
            moduleName[1] = "";
            return moduleName;
        }

        if (moduleAndAction[1].contains("?")) {
            String[] moduleAction = moduleAndAction[1].split("\\?", 2);
            moduleName[1] = moduleAction[0];

            if (TextUtils.isEmpty(moduleAction[1])){
                moduleName[2] = "";
                return moduleName;
            }

            if (moduleAction[1].startsWith(PARAMS)) {
                moduleName[2] = moduleAction[1].substring(PARAMS.length());
            } else {
                moduleName[2] = moduleAction[1];
            }

            return moduleName;
        } else {
            moduleName[1] = moduleAndAction[1];
        }
        return moduleName;
    }

    /**
     * Null and empty URLs fail through TextUtils.isEmpty before the prefix tests run.
     */
    private boolean checkScheme(final String url) {
        LogUtil.info(TAG, "checkScheme in!");
        return !TextUtils.isEmpty(url) && (url.startsWith(ROUTER_PREFIX) || url.startsWith(ROUTER_PREFIX_LOWER));
    }

    /**
     * url 构造建造者
     */
    public static class UrlBuilder{
        private static final String TAG = "UrlBuilder";

        /**
         * This default plus "://" equals ROUTER_PREFIX; a different scheme set through setScheme
         * yields URLs that dispatch rejects.
         */
        private String scheme = "AssistantRoute";
        private String moduleName = "";
        private String methodName = "";
        private String requestParams = "";

        /**
         * 传入该建造者的scheme
         *
         * @param scheme 模块之间沟通约定的字段
         * @return 包含scheme的url 构造建造者
         */
        public UrlBuilder setScheme(final String scheme){
            this.scheme = scheme;
            return this;
        }

        /**
         * 传入最终调用的模块名
         *
         * @param moduleName 模块名称
         * @return 包含模块名字段的url 构造建造者
         */
        public UrlBuilder setModuleName(final String moduleName){
            this.moduleName = moduleName;
            return this;
        }

        /**
         * 传入最终调用模块的具体动作名称
         *
         * @param methodName 动作名称
         * @return 包含具体动作名字段的url 构造建造者
         */
        public UrlBuilder setMethodName(final String methodName){
            this.methodName = methodName;
            return this;
        }

        /**
         * 传入最终调用模块具体动作所需参数的转化成json的String串
         *
         * @param requestParams 调用具体动作所需的参数
         * @return 包含所需参数json串的url 构造建造者
         */
        public UrlBuilder setRequestParams(final String requestParams){
            this.requestParams = requestParams;
            return this;
        }

        /**
         * 该命名规则为scheme://模块名称/具体动作名称?requestParams=参数
         *
         * @return 一个最终要发往分发器进行分发的url
         */
        public String build(){
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "build url: moduleName:%s methodName:%s", moduleName, methodName));
            return scheme + "://" + moduleName + "/" + methodName
                + (TextUtils.isEmpty(requestParams) ? "" : "?" + PARAMS + requestParams);
        }
    }
}
