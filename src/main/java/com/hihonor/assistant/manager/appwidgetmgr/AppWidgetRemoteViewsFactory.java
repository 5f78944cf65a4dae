/*
 * Keeps a process-wide registry that maps a business key to an AssistantAppWidget subclass and
 * builds widget instances from it by reflection. regist reads the class's BusinessAnnotation and
 * stores the class under either "business" or "business-type". getAppWidgetClass looks up the
 * "business-type" key first and falls back to the plain business key, and getAssistantAppWidget
 * then calls the found class's (String, String) constructor. The single instance comes from a
 * holder class that is loaded on first use.
 */
package com.hihonor.assistant.manager.appwidgetmgr;

import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * Handler AppWidget message <br/>
 */
public class AppWidgetRemoteViewsFactory {
    private static final String TAG = "AppWidgetRemoteViewsFactory";
    private Map<String, Class<? extends AssistantAppWidget>> appWidgetTypeMap = new HashMap<>();

    /**
     * 获取单例对象
     *
     * @return AppWidgetRemoteViewsFactory
     */
    public static AppWidgetRemoteViewsFactory getInstance() {
        return AppWidgetRemoteViewsFactoryHolder.HOLDER;
    }

    /**
     * 业务注册
     *
     * @param assistantAppWidgetClazz 业务实例
     */
    public void regist(Class<? extends AssistantAppWidget> assistantAppWidgetClazz) {
        if (assistantAppWidgetClazz == null) {
            return;
        }

        BusinessAnnotation businessInfo = assistantAppWidgetClazz.getAnnotation(BusinessAnnotation.class);
        if (businessInfo == null) {
            return;
        }

        String bussiness = businessInfo.business();
        String type = businessInfo.type();

        // An empty type keeps the plain business key. Otherwise, for example, business "weather"
        // with type "hour" is keyed as "weather-hour".
        if (type.length() != 0) {
            bussiness = String.format(Locale.ENGLISH, "%s-%s", bussiness, type);
        }

        // The first class registered for a key wins; a later registration under the same key is
        // ignored rather than replacing it.
        if (!appWidgetTypeMap.containsKey(bussiness)) {
            appWidgetTypeMap.put(bussiness, assistantAppWidgetClazz);
        }
    }

    /**
     * 获取AssistantAppWidget的类型
     *
     * @param businessId 桌面卡片唯一标识
     * @param business   业务名称
     * @param type       业务类型
     * @return AssistantAppWidget
     */
    public Optional<AssistantAppWidget> getAssistantAppWidget(String businessId, String business, String type) {
        Optional<Class<? extends AssistantAppWidget>> clazzOpt = getAppWidgetClass(business, type);
        if (clazzOpt.isPresent()) {
            try {
                // The class must expose a public (String, String) constructor, which receives
                // businessId and type. Any reflective failure is logged and turns into an empty
                // result.
                Constructor<? extends AssistantAppWidget> constructor = clazzOpt.get().getConstructor(String.class,
                        String.class);
                return Optional.of(constructor.newInstance(businessId, type));
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException |
                     InvocationTargetException  e) {
                LogUtil.error(TAG, "getAssistantAppWidget error");
            }
        }
        return Optional.empty();
    }

    /**
     * 获取Clazz的类型
     *
     * @param business 业务名称
     * @param type     业务类型
     * @return 对应的AssistantAppWidget的Clazz
     */
    public Optional<Class<? extends AssistantAppWidget>> getAppWidgetClass(String business, String type) {
        // For business "weather" and type "hour" this tries "weather-hour" first. A null type
        // formats as "weather-null", which normally misses and falls through to the business-only
        // key.
        String businessType = String.format(Locale.ENGLISH, "%s-%s", business, type);
        // 组件业务精细分发
        Class<? extends AssistantAppWidget> clazz = appWidgetTypeMap.get(businessType);
        if (clazz != null) {
            return Optional.of(clazz);
        }

        // 组件业务粗略分发
        return Optional.ofNullable(appWidgetTypeMap.get(business));

    }

    /**
     * HOLDER is created when this class is first loaded, which happens on the first getInstance
     * call.
     */
    public static final class AppWidgetRemoteViewsFactoryHolder {
        private static final AppWidgetRemoteViewsFactory HOLDER = new AppWidgetRemoteViewsFactory();

        private AppWidgetRemoteViewsFactoryHolder() {

        }
    }
}
