/*
 * Float-ball lifecycle listener for the metro QR code card. Every callback defers to the base
 * class or does nothing, except dismissal by the user. That case also reports that the card was
 * closed from the floating window, when cached data exists for its business id.
 */
package com.hihonor.assistant.qrcode.utils;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.AbsFloatBallLifeCycle;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.qrcode.report.MetroReportUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 地铁扫码卡片监听服务
 *
 */
public class MetroFloatListener extends AbsFloatBallLifeCycle {
    public static final String TAG = "MetroFloatListener";

    @Override
    public void onCreate(FloatBallMsgEvent entity) {
        super.onCreate(entity);
    }

    @Override
    public void onAnimationOver() {
    }

    @Override
    public void onReShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDestroy(FloatBallMsgEvent entity) {
        super.onDestroy(entity);
    }

    @Override
    public void onDestroyByTimer(FloatBallMsgEvent entity) {
        super.onDestroyByTimer(entity);
    }

    @Override
    public void onDestroyByUser(FloatBallMsgEvent entity) {
        super.onDestroyByUser(entity);
        LogUtil.info(TAG, "onDestroyByUser" + entity.getBusinessId());
        // The cached entry is looked up by the event's business id. If nothing is cached, the
        // report is skipped silently, so only dismissals that have data behind them are counted.
        BrainDataCacheManager.getInstance().get(entity.getBusinessId()).ifPresent(cache ->
                MetroReportUtil.reportUserDisappearCard(cache, "floatingWindow"));
    }

    @Override
    public void onDestroyBySwitchToOther(FloatBallMsgEvent entity, FloatBallMsgEvent newEntity) {
        super.onDestroyBySwitchToOther(entity, newEntity);
    }
}
