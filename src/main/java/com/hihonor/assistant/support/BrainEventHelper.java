/*
 * Asks every installed plugin submodule to run its brainCacheEventRecover business. It sends one
 * plugin request per module name that the version manager returns.
 */
package com.hihonor.assistant.support;

import com.hihonor.assistant.pdk.manager.PluginVersionManager;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;

/**
 * 大脑事件处理辅助类
 */
public class BrainEventHelper {
    private static final String TAG = "BrainEventHelper";

    private BrainEventHelper() {

    }

    /**
     * 查询动态插件安装的所有子模块并触发brainCacheEventRecover业务，进行大脑事件兜底
     */
    public static void recover() {
        // Arrays.stream needs a non-null array; an empty array sends no requests.
        String[] subModuleNames = PluginVersionManager.getInstalledSplitName();

        // 遍历已安装的子模块
        Arrays.stream(subModuleNames).forEach(moduleName -> {
            LogUtil.info(TAG, "recover:" + moduleName);
            // Only the module and business names are set, so the request carries no data.
            PluginRequestParams<String> param = new PluginRequestParams();

            param.setModuleName(moduleName);
            param.setBusinessName("brainCacheEventRecover");
            PluginRequestProcessor.getInstance().queryPluginBusiness(param);
        });
    }
}
