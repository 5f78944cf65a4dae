/*
 * Decides whether calendar results may appear in search and supplies the display name for the
 * calendar business.
 */
package com.hihonor.assistant.calendar.search;

import android.os.Bundle;

import com.hihonor.assistant.calendar.utils.CalendarConstants;
import com.hihonor.assistant.calendar.utils.CalendarUtil;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * calendar search entity.
 *
 */
public class CalendarSearchEntity extends DefaultSearchEntity {
    public static final String TAG = "CalendarSearchEntity";

    @Override
    public boolean checkResIsSupportToSearch(String resTypeId, Bundle bundle) {
        // 1) 日历App [需要]
        // 2) 全局搜索日历服务开关打开[需要]
        boolean isSupported = CalendarUtil.isDeviceSupport() && AssistantConfigManager.getInstance()
                .isBrainBusinessEnable(CalendarConstants.BUSINESS_TYPE_CALENDAR);
        LogUtil.info(TAG, "checkResIsSupportToSearch isSupported:" + isSupported);
        return isSupported;
    }

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // The double-brace map holds one entry, the business name, read from a string resource by
        // its numeric id.
        return Optional.of(new HashMap<String, Object>() {
            {
                put("businessName",
                        ContextUtils.getContext().getString(2131823609));
            }
        });
    }
}
