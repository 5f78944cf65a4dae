/*
 * Answers settings-search queries about whether the outdoor service menu may be shown or searched,
 * and supplies the business name and settings activity for that menu. call dispatches on the
 * method string and fills a Bundle from checkMenuIsSupportToShow. getBusinessConfig does not
 * depend on call.
 */
package com.hihonor.assistant.function2crowd.setting;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.function2crowd.R;
import com.hihonor.assistant.function2crowd.utils.FeatureCustUtils;
import com.hihonor.assistant.function2crowd.utils.OutdoorUtils;
import com.hihonor.assistant.model.ISearchSupportedEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class OutdoorSearchEntity implements ISearchSupportedEntity {
    private static final String TAG = "OutdoorSearchEntity";

    private static final String CHECK_SUPPORT_METHOD = "checkMenuIsSupportToShow";

    private static final String CHECK_SEARCH_SUPPORT_METHOD = "checkResIsSupportToSearch";

    /**
     * 菜单的key
     */
    private static final String IS_SUPPORT = "IS_SUPPORT";

    /**
     * 第一行的内容
     */
    private static final String DYNAMIC_SUMMARY_ONE = "DYNAMIC_SUMMARY_ONE";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        LogUtil.debug(TAG, "OutdoorSearchEntity: getBusinessConfig");
        // The double-brace initializer builds an anonymous HashMap subclass, and the business name
        // is read from string resources on every call.
        return Optional.of(new HashMap<String, Object>() {{
            put("businessName", ContextUtils.getContext().getString(
                    R.string.yoyo_mode_service));
            put("dynamicShowMenu", "com.hihonor.assistant.outdoor.setting.OutdoorActivityForSettings");
        }});
    }


    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // A null or empty arg ends the call with null before the method name is examined, even
        // though neither case uses arg.
        if (TextUtils.isEmpty(arg)) {
            LogUtil.error(TAG, "arg is null");
            return null;
        }
        LogUtil.debug(TAG, "call method："+method);
        switch(method) {
            // 查询当前功能是否支持整体显示
            case CHECK_SUPPORT_METHOD: {
                Bundle bundle = new Bundle();
                // 获取是否支持显示
                bundle.putBoolean(IS_SUPPORT, checkMenuIsSupportToShow());
                // 获取需要显示的内容
                bundle.putString(DYNAMIC_SUMMARY_ONE, getMenuSummary());
                LogUtil.debug(TAG, "IsSupportToShow："+checkMenuIsSupportToShow());
                return bundle;
            }
            // 根据资源ID查询该资源是否支持查询
            case CHECK_SEARCH_SUPPORT_METHOD: {
                Bundle bundle = new Bundle();
                // 获取是否支持检索
                bundle.putBoolean(IS_SUPPORT, checkMenuIsSupportToShow());
                LogUtil.debug(TAG, "IsSupportToSearch："+checkMenuIsSupportToShow());
                return bundle;
            }
            default:
                return null;
        }
    }

    private boolean checkMenuIsSupportToShow() {
        boolean magicVersionIsNine = OutdoorUtils.magicVersionIsNine();
        LogUtil.info(TAG, "isSupportOutdoor："  + FeatureCustUtils.isSupportOutdoor(
                ContextUtils.getContext()) + ", magicVersionIsNine = " + magicVersionIsNine);
        // All four conditions must be true, and && stops at the first false one. For example, a
        // user who is not the main user gets false without the feature property or the version
        // being read again.
        return IaUtils.isMainUser() && !IaUtils.isPrivacySpace(ContextUtils.getContext()) &&
                FeatureCustUtils.isSupportOutdoor(ContextUtils.getContext()) &&
                OutdoorUtils.magicVersionIsNine();
    }

    private String getMenuSummary() {
        return null;
    }
}
