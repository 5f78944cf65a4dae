/*
 * Builds the two float-ball messages for the office scenario. RetailOfficeFactory reaches them by
 * calling show or disappear on a new instance. The display message carries the entity's action and
 * business id, fixed title and subtitle text, the "retail" business tag, icons and a click
 * handler. The disappear message carries only the fixed "disappear" action, a numeric code and the
 * business id.
 */
package com.hihonor.assistant.retail.business.intelligentoffice;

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

/**
 * FloatBall for IntelligentOffice
 *
 */
public class RetailOfficeFloatBall extends RetailFloatBall {
    public static final String TAG = "RetailOfficeFloatBall";

    /**
     * 悬浮球显示事件消息
     *
     * @param entity 悬浮球事件数据
     * @return FloatBallMsgEvent
     */
    @Override
    public FloatBallMsgEvent createDisplayMsgEvent(BrainDataEntity entity) {
        String action = entity.getAction();

        FloatBallMsgEvent event = new FloatBallMsgEvent(action, 1, entity.getBusinessId());

        event.setTitles(Collections.singletonList("\u70b9\u51fb\u8df3\u8f6c"));
        event.setSubTitles(Collections.singletonList("\u66f4\u591a\u670d\u52a1"));
        event.setBusiness("retail");

        // When jsonToBean yields an empty Optional, no icon URL is set, but the fixed resource
        // icon below is still applied, so the event always has a resource icon.
        Optional<AppInfo> optional = JsonUtil.jsonToBean(entity.getAppInfo(), AppInfo.class);
        if (optional.isPresent()) {
            event.setIconUrl(AppUtil.getIconUrl(optional.get()));
        }

        event.setIconRes(2131232539);

        // On click, the main dialog is shown first and YOYOCardManager is stopped after it, in
        // that order.
        event.setClickCallback((sender, bundle) -> {
            MainDialogManager.getInstance().show("");
            YOYOCardManager.getInstance().stop();
        });

        // The ball is explicitly marked as not temporary on every display message.
        event.setTempBall(false);

        return event;
    }

    /**
     * 悬浮球消失事件消息
     *
     * @param entity 悬浮球事件数据
     * @return FloatBallMsgEvent
     */
    @Override
    public FloatBallMsgEvent createDisappearMsgEvent(BrainDataEntity entity) {
        // The code 4 and the fixed "disappear" action are used no matter what action the entity
        // holds.
        return new FloatBallMsgEvent("disappear", 4, entity.getBusinessId());
    }
}
