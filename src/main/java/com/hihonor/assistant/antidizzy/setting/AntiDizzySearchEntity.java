/*
 * Plugs anti-dizzy into global search. getBusinessConfig supplies the business name, the activity
 * class to show and the searchable item title. call answers the two query methods with a Bundle
 * holding a support flag, and for the menu query also a dynamic summary. Both answers depend on
 * the current user being the main user and the anti-dizzy feature being supported on the device.
 */
package com.hihonor.assistant.antidizzy.setting;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.antidizzy.support.Constant;
import com.hihonor.assistant.antidizzy.support.FeatureCustUtils;
import com.hihonor.assistant.model.ISearchSupportedEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * 全局搜索实现
 *
 */
public class AntiDizzySearchEntity implements ISearchSupportedEntity {
    private static final String TAG = "AntiDizzySearchEntity"; // log的tag
    // 配置参数，动态摘要
    private static final String DYNAMIC_SUMMARY_ONE = "DYNAMIC_SUMMARY_ONE";
    // 配置参数，是否支持搜索（是否需要面板）
    private static final String IS_SUPPORT = "IS_SUPPORT";
    // 主入口菜单是否显示
    private static final String CHECK_SUPPORT_METHOD = "checkMenuIsSupportToShow";
    // 搜索资源是否支持
    private static final String CHECK_SEARCH_SUPPORT_METHOD = "checkResIsSupportToSearch";

    /**
     * 构造接入配置参数
     *
     * @return 接入配置参数
     */
    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // Each call builds a new map, reading the strings from the application context at that
        // moment, so the values follow the current locale.
        return java.util.Optional.of(new HashMap<String, Object>() {
            {
                put("businessName", ContextUtils.getContext().getString(R.string.honor_antidizzy_title));
                put("dynamicShowMenu", "com.hihonor.assistant.antidizzy.setting.AntiDizzyActivityForSettings");
                put("searchItemTitles", new String[]{ContextUtils.getContext().getString(R.string.anti_dizzy_virtual_navigation_bar_title)});
            }
        });
    }

    /**
     * 动态接口对象回调获取数据
     *
     * @param methodName 定义一个标准的方法名
     * @param arg 入参
     * @param extras 入参
     * @return Bundle回调值
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String methodName, @Nullable String arg, @Nullable Bundle extras) {
        // An empty or null arg returns null for every method name, including the known ones.
        if (TextUtils.isEmpty(arg)) {
            LogUtil.error(TAG, "arg is null");
            return null;
        }

        switch (methodName) {
            case CHECK_SUPPORT_METHOD: {
                // 传递数据
                Bundle bundle = new Bundle();

                // 设置是否支持动态显示
                bundle.putBoolean(IS_SUPPORT, checkMenuIsSupportToShow());

                // 根据是否支持游戏防晕动，设置动态摘要信息
                if (Constant.IS_SUPPORT_GAME_DIZZ) {
                    bundle.putString(DYNAMIC_SUMMARY_ONE, ContextUtils.getContext().getString(R.string.anti_dizzy_virtual_navigation_bar_game_summary));
                } else {
                    bundle.putString(DYNAMIC_SUMMARY_ONE, getMenuSummary());
                }
                return bundle;
            }
            case CHECK_SEARCH_SUPPORT_METHOD: {
                Bundle bundle = new Bundle();
                // The navigation bar title entry needs game anti-dizzy support in addition to the
                // general check; any other arg uses the general check alone.
                if (arg.equals(ContextUtils.getContext().getString(R.string.anti_dizzy_virtual_navigation_bar_title))) {
                    bundle.putBoolean(IS_SUPPORT, Constant.IS_SUPPORT_GAME_DIZZ && checkMenuIsSupportToShow());
                } else {
                    bundle.putBoolean(IS_SUPPORT, checkMenuIsSupportToShow());
                }
                return bundle;
            }
            default:
                // Unknown method names get no bundle.
                return null;
        }
    }

    private String getMenuSummary() {
        return ContextUtils.getContext().getString(R.string.anti_dizzy_virtual_navigation_bar_summary);
    }

    private boolean checkMenuIsSupportToShow() {
        boolean isSupportAntiDizzy = FeatureCustUtils.isSupportAntiDizzy(ContextUtils.getContext());
        LogUtil.info(TAG, "isSupportAntiDizzy: " + isSupportAntiDizzy);
        // Both conditions must hold; the feature check is logged before the result is returned.
        return IaUtils.isMainUser() && isSupportAntiDizzy;
    }
}
