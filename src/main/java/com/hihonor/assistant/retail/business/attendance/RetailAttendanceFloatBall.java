/*
 * Builds the float ball events for the attendance feature. The display event carries a fixed title
 * string, the "retail" business tag, a local icon resource and, when the entity's app info parses,
 * an icon URL. Clicking it opens the attendance page. The disappear event targets the same
 * business id.
 */
package com.hihonor.assistant.retail.business.attendance;

import android.content.Context;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.retail.business.RetailFloatBall;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Collections;
import java.util.Optional;

/**
 * RetailAttendanceFloatBall
 *
 */
public class RetailAttendanceFloatBall extends RetailFloatBall {
    public static final String TAG = "RetailFlightFloatBall";

    @Override
    public FloatBallMsgEvent createDisplayMsgEvent(BrainDataEntity entity) {
        // The entity's action string is used as the event's package argument.
        String editablePkg = entity.getAction();
        Context context = ContextUtils.getContext();
        FloatBallMsgEvent displayEvent = new FloatBallMsgEvent(editablePkg,
                1, entity.getBusinessId());
        displayEvent.setTitles(Collections.singletonList(
                context.getString(2131820706)));
        displayEvent.setBusiness("retail");
        // When the app info JSON cannot be parsed, no icon URL is set and only the local icon
        // resource below applies.
        Optional<AppInfo> optional = JsonUtil.jsonToBean(entity.getAppInfo(), AppInfo.class);
        if (optional.isPresent()) {
            AppInfo appInfo = optional.get();
            displayEvent.setIconUrl(AppUtil.getIconUrl(appInfo));
        }
        displayEvent.setIconRes(2131231147);
        displayEvent.setClickCallback((key, bundle) -> {
            CommonBusinessJump.jumpAttendance();
        });
        // Marks the ball as not temporary.
        displayEvent.setTempBall(false);
        return displayEvent;
    }

    @Override
    public FloatBallMsgEvent createDisappearMsgEvent(BrainDataEntity entity) {
        // Keyed by business id so it pairs with the display event created above.
        return new FloatBallMsgEvent("disappear", 4, entity.getBusinessId());
    }
}
