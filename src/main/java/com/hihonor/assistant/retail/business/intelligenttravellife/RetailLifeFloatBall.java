/*
 * Builds the float-ball events for the retail life business. createDisplayMsgEvent turns a
 * BrainDataEntity into a non-temporary ball event with fixed title and subtitle text, an icon and
 * a click handler. createDisappearMsgEvent builds the removal event keyed by the same business id.
 */
package com.hihonor.assistant.retail.business.intelligenttravellife;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.retail.business.RetailFloatBall;
import com.hihonor.assistant.retail.functionset.YOYOCardManager;
import com.hihonor.assistant.retail.show.MainDialogManager;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Collections;
import java.util.Optional;

public class RetailLifeFloatBall extends RetailFloatBall {
    public static final String TAG = "RetailLifeFloatBall";

    @Override
    public FloatBallMsgEvent createDisplayMsgEvent(BrainDataEntity data) {
        // The entity's action string is used directly as the ball style, with no check.
        String ballStyle = data.getAction();
        FloatBallMsgEvent msgEvent = new FloatBallMsgEvent(ballStyle,
                1,
                data.getBusinessId());
        msgEvent.setTitles(Collections.singletonList("点击跳转"));
        msgEvent.setSubTitles(Collections.singletonList("更多服务"));
        msgEvent.setBusiness("retail");
        // The icon URL is set only when the app info JSON parses into AppInfo; otherwise the event
        // carries just the resource icon set on the next line.
        Optional<AppInfo> appInfoOp = JsonUtil.jsonToBean(data.getAppInfo(), AppInfo.class);
        appInfoOp.ifPresent(info -> msgEvent.setIconUrl(AppUtil.getIconUrl(info)));
        msgEvent.setIconRes(2131232539);
        // A click opens the main dialog with an empty argument and then stops YOYOCardManager, in
        // that order.
        msgEvent.setClickCallback((view, rt) -> {
            MainDialogManager.getInstance().show("");
            YOYOCardManager.getInstance().stop();
        });
        msgEvent.setTempBall(false);
        return msgEvent;
    }

    @Override
    public FloatBallMsgEvent createDisappearMsgEvent(BrainDataEntity data) {
        // Uses the same business id as the display event, which ties this removal to the ball
        // shown for that entity.
        return new FloatBallMsgEvent("disappear", 4, data.getBusinessId());
    }
}
