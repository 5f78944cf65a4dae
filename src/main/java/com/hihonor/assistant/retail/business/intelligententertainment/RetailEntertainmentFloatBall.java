/*
 * Describes the retail entertainment float ball as FloatBallMsgEvent objects: one to display it
 * and one to remove it. The display event carries fixed titles, business "retail", icons and a
 * click callback that opens the main dialog and stops the YOYO card manager. The disappear event
 * carries only the action "disappear", the value 4 and the business id.
 */
package com.hihonor.assistant.retail.business.intelligententertainment;

import com.hihonor.assistant.R;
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
 * RetailEntertainmentFloatBall
 */
public class RetailEntertainmentFloatBall extends RetailFloatBall {
    public static final String TAG = "RetailEntertainmentFloatBall";

    @Override
    public FloatBallMsgEvent createDisplayMsgEvent(BrainDataEntity brainData) {
        String action = brainData.getAction();
        // Built from the entity's own action and the value 1; the disappear event uses 4 in this
        // position.
        FloatBallMsgEvent floatBallMsgEvent = new FloatBallMsgEvent(action,
                1, brainData.getBusinessId());
        floatBallMsgEvent.setTitles(Collections.singletonList("点击跳转"));
        floatBallMsgEvent.setSubTitles(Collections.singletonList("更多服务"));
        floatBallMsgEvent.setBusiness("retail");
        // App info is parsed from the entity's JSON. When parsing yields nothing, no icon URL is
        // set and the event keeps just the icon resource set next.
        Optional<AppInfo> appInfoOpt = JsonUtil.jsonToBean(brainData.getAppInfo(), AppInfo.class);
        if (appInfoOpt.isPresent()) {
            floatBallMsgEvent.setIconUrl(AppUtil.getIconUrl(appInfoOpt.get()));
        }
        floatBallMsgEvent.setIconRes(R.drawable.switch_to_manual_icon);
        floatBallMsgEvent.setClickCallback((bean, mBundle) -> {
            // 原子能力接入 弹窗部分 MainDialogManager， 关闭弹窗 MainDialogManager
            MainDialogManager.getInstance().show("");
            YOYOCardManager.getInstance().stop();
        });
        floatBallMsgEvent.setTempBall(false);
        return floatBallMsgEvent;
    }

    @Override
    public FloatBallMsgEvent createDisappearMsgEvent(BrainDataEntity brainData) {
        return new FloatBallMsgEvent("disappear",
                4, brainData.getBusinessId());
    }
}
