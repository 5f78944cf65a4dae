/*
 * Routes assistant calls to feature plugins: each request turns a module name into a loaded
 * YoYoPlugin through getYoYoPlugin, then asks that plugin for a widget, event reporter,
 * notification creator, switch restorer, JS card reply or business query result. A plugin that
 * cannot be found, loaded or cast yields an empty Optional or list, and plugin calls run inside
 * try/catch blocks or SafeFunctionsEx wrappers. The broadcast methods walk the installed split
 * names from PluginVersionManager. One shared instance is reached through getInstance.
 */
package com.hihonor.assistant.pdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.android.app.pluginmanager.IPluginEntry;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginEntryManager;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.manager.PluginVersionManager;
import com.hihonor.assistant.pdk.utils.SafeFunctionsEx;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * 插件功能调用接口的实现类
 */
public class PluginRequestProcessor implements IPluginRequest {
    private static final String TAG = "PluginRequestProcessor";

    private PluginRequestProcessor() {
    }

    /**
     * Holder is loaded by the JVM on the first call here, so the instance is created lazily and
     * once without explicit locking.
     */
    public static PluginRequestProcessor getInstance() {
        return PluginRequestProcessor.Holder.INSTANCE;
    }

    /**
     * Empty results come from a null or empty module, a missing entry in PluginEntryManager, or a
     * loaded plugin that is not a YoYoPlugin; the instanceof test also covers a null from
     * loadPlugin. The name is used as given, so callers needing case folding lowercase it first.
     */
    public Optional<YoYoPlugin> getYoYoPlugin(Context context, String module) {
        if (TextUtils.isEmpty(module)) {
            return Optional.empty();
        }
        // 获取插件的入口
        IPluginEntry pluginEntry = PluginEntryManager.getInstance().loadPlugin(module);
        if (pluginEntry == null) {
            return Optional.empty();
        }
        // 加载插件
        IPlugin plugin = pluginEntry.loadPlugin(context);
        if (!(plugin instanceof YoYoPlugin)) {
            // 如果插件类型不正确，则进行忽略
            return Optional.empty();
        }
        return Optional.of((YoYoPlugin) plugin);
    }

    /**
     * Modules that do not load, return no restorer, or throw during lookup or the cast become null
     * and are filtered out, so three names with one missing plugin give two restorers.
     */
    public List<PluginSwitchRestorer> getSwitchRestorer(List<String> moduleList) {
        if (moduleList == null || moduleList.isEmpty()) {
            return Collections.emptyList();
        }
        LogUtil.info(TAG, "getSwitchRestorer:" + moduleList);
        return moduleList.stream()
            .map(moduleName -> {
                YoYoPlugin plugin = getYoYoPlugin(ContextUtils.getContext(), moduleName).orElse(null);
                if (plugin == null) {
                    LogUtil.warn(TAG, "Plugin not found for name: " + moduleName);
                    return null;
                }
                try {
                    return (PluginSwitchRestorer) plugin.safeGetPluginSwitchRestorer().orElse(null);
                } catch (Exception e) {
                    LogUtil.error(TAG, "Error getting switch restorer for plugin: " + moduleName, e);
                    return null;
                }
            })
            .filter(Objects::nonNull)
            .collect(Collectors.toList());
    }

    public Optional<Map<String, Object>> onBusinessJSCardMsg(
        String clientIdentity, String fromMainPage, String moduleName, String cardMeta) {
        // moduleName must be non-null because it is lowercased with Locale.ROOT before lookup, so
        // "Weather" and "weather" resolve alike on any device locale.
        return getYoYoPlugin(ContextUtils.getContext(), moduleName.toLowerCase(Locale.ROOT))
            .flatMap(plugin -> {
                try {
                    return plugin.onJsCardMsg(clientIdentity, fromMainPage, cardMeta);
                } catch (Exception e) {
                    LogUtil.error(TAG, "Error processing JS card message for business: " + moduleName, e.getMessage());
                    return Optional.empty();
                }
            });
    }

    @Override
    public Optional<AssistantAppWidget> getPluginWidget(Context context, BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "getPluginWidget in");
        // The entity and its business value must be non-null; the lowercased business is used as
        // the module name, and a thrown plugin exception becomes an empty result.
        return getYoYoPlugin(context, brainDataEntity.getBusiness().toLowerCase(Locale.ROOT))
            .flatMap(plugin -> {
                try {
                    return plugin.safeGetAppWidget(brainDataEntity);
                } catch (Exception e) {
                    LogUtil.error(TAG, "Error getting plugin widget for business: " + brainDataEntity.getBusiness(), e);
                    return Optional.empty();
                }
            });
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getPluginReporter(Context context, BrainDataEntity brainDataEntity) {
        // Same lookup as getPluginWidget, keyed by the entity's lowercased business.
        return getYoYoPlugin(context, brainDataEntity.getBusiness().toLowerCase(Locale.ROOT))
            .flatMap(plugin -> {
                try {
                    return plugin.safeGetEventReporter();
                } catch (Exception e) {
                    LogUtil.error(
                        TAG, "Error getting plugin reporter for business: " + brainDataEntity.getBusiness(), e);
                    return Optional.empty();
                }
            });
    }

    @Override
    public Optional<NotificationCreatorInterface> getPluginNotificationCreator(
        String module, BrainDataEntity brainDataEntity) {
        // module must be non-null since it is lowercased; the plugin call goes through
        // SafeFunctionsEx.safeFunction instead of an inline try/catch.
        return getYoYoPlugin(ContextUtils.getContext(), module.toLowerCase(Locale.ROOT))
            .flatMap(SafeFunctionsEx.safeFunction(plugin -> plugin.safeGetNotificationCreator(brainDataEntity)));
    }

    @Override
    public <T> void queryPluginBusiness(PluginRequestParams<T> requestParams, Consumer<T> action) {
        LogUtil.info(TAG, "queryPluginBusiness with result:" + requestParams.getModuleName());
        // The module name is not lowercased here, and when no plugin resolves, action is never
        // invoked, so a caller waiting on the callback gets nothing.
        getYoYoPlugin(ContextUtils.getContext(), requestParams.getModuleName())
            .ifPresent(SafeFunctionsEx.safeConsumer(plugin -> plugin.safeQueryBusinessAsync(requestParams, action)));
    }

    @Override
    public <T> Optional<T> queryPluginBusiness(PluginRequestParams<T> requestParams) {
        LogUtil.info(TAG, "queryPluginBusiness:" + requestParams.getModuleName());
        return getYoYoPlugin(ContextUtils.getContext(), requestParams.getModuleName())
            .flatMap(SafeFunctionsEx.safeFunction(plugin -> plugin.safeQueryBusiness(requestParams)));
    }

    @Override
    public <T> List<T> queryAllPluginBusiness(PluginRequestParams<List<T>> requestParams) {
        // Filled by a sequential stream, so each plugin's list is appended whole in
        // installed-module order; with no modules or no answers it stays empty.
        List<T> responseContainer = new ArrayList<>();
        // Each module runs in its own safeConsumer call, so one module's lookup and query are
        // wrapped separately from the others.
        Arrays.stream(PluginVersionManager.getInstalledSplitName())
            .forEach(SafeFunctionsEx.safeConsumer(moduleName -> getYoYoPlugin(ContextUtils.getContext(), moduleName)
                .flatMap(plugin -> plugin.safeQueryBusiness(requestParams))
                .ifPresent(responseContainer::addAll)));
        return responseContainer;
    }

    @Override
    public void executePluginBusiness(Consumer<? super YoYoPlugin> action) {
        // action receives every installed module that loads as a YoYoPlugin; the rest are skipped
        // without notice.
        Arrays.stream(PluginVersionManager.getInstalledSplitName())
            .forEach(SafeFunctionsEx.safeConsumer(moduleName
                -> getYoYoPlugin(ContextUtils.getContext(), moduleName).ifPresent(action)));
    }

    public static final class Holder {
        private static final PluginRequestProcessor INSTANCE = new PluginRequestProcessor();

        private Holder() {
        }
    }
}
