/*
 * Builds the attendance float-ball message from one brain-data entry. The title is a fixed string
 * resource, the subtitles are an empty list, and the icon URL and click action come from the
 * entry's app-info JSON.
 */
package com.hihonor.assistant.attendance.business.floatball;

import com.hihonor.assistant.attendance.utils.AttendanceUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 考勤悬浮球消息生成
 */
public class FloatBallManager {
    public static final String TAG = "AttendanceFloatBallManager";

    /**
     * 生成悬浮球消息
     *
     * @param type display / disappear
     * @param displayMode 悬浮球显示方式
     * @param data 大脑数据
     * @return 悬浮球消息
     */
    public FloatBallMsgEvent generateFloatBallMsgEvent(String type, int displayMode, BrainDataEntity data) {
        // data must be non-null. Its business id and business are copied into the event.
        FloatBallMsgEvent floatBallMsgEvent = new FloatBallMsgEvent(type, displayMode, data.getBusinessId());
        floatBallMsgEvent.setBusiness(data.getBusiness());
        List<String> title = new ArrayList<>();
        title.add(ContextUtils.getContext().getString(2131820706));
        floatBallMsgEvent.setTitles(title);
        floatBallMsgEvent.setSubTitles(new ArrayList<>());
        // Parsed once here. If the JSON is missing or unparsable the result is empty, the icon URL
        // stays unset and a click only logs.
        Optional<AppInfo> appInfo = JsonUtil.jsonToBean(data.getAppInfo(), AppInfo.class);
        if (appInfo.isPresent()) {
            floatBallMsgEvent.setIconUrl(AppUtil.getIconUrl(appInfo.get()));
        }
        // The lambda captures the appInfo parsed now, so a click opens the app known when the
        // message was built, not when it is clicked.
        floatBallMsgEvent.setClickCallback((jumpParam, bundle) -> {
            LogUtil.info(TAG, "float ball click");
            appInfo.ifPresent(AttendanceUtil::jumpApp);
        });
        return floatBallMsgEvent;
    }
}
