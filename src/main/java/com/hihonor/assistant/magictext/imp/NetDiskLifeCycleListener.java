/*
 * Reacts to float ball lifecycle callbacks for the magic text business and keeps NetDiskManager's
 * message cache in step with the ball's visibility. onCreate stores the event's session id in a
 * static field, marks the ball as shown and shows the clipboard toast once if NetDiskService
 * flagged a pending message. Each destroy path sends a window-close message, clears the shown flag
 * and drops the cached entity. onDestroy does this only for the session recorded in onCreate. The
 * user, timer and switch paths also report the dismissal with their own code and notify the brain
 * of the user action, and a drag finish fills a report builder from the bundle and the cached
 * entity.
 */
package com.hihonor.assistant.magictext.imp;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.CopyRecOperate;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.AbsFloatBallLifeCycle;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.reporter.NetDiskEventReporter;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.translation.utils.BrainDataEntityHelper;
import com.hihonor.assistant.translation.utils.ToastUtils;

import java.nio.charset.Charset;

/**
 * NetDiskLifeCycleListener
 *
 */
public class NetDiskLifeCycleListener extends AbsFloatBallLifeCycle {
    private static final String TAG = "NetDiskLifeCycleListener";

    /**
     * Static, so it is shared by all listener instances; an empty value makes onDestroy ignore
     * every event.
     */
    private static String sessionId = "";

    @Override
    public void onCreate(FloatBallMsgEvent extra) {
        super.onCreate(extra);
        LogUtil.info(TAG, "onCreate");
        if (extra != null) {
            BaseBundle dataBundle = extra.getExtra();
            if (dataBundle != null) {
                // A missing key yields "" and overwrites any earlier session id, which disables
                // the session match in onDestroy.
                sessionId = dataBundle.getString("sessionID", "");
                LogUtil.debug(TAG, "onCreate: sessionId:"
                    + LogUtil.getAnonymizeMessage(sessionId));
            }
        }
        NetDiskManager.getInstance().getMsgCacheManager().setFloatBallShow(true);
        // Consumes the flag set by NetDiskService's loading action, so the toast appears once per
        // loaded message.
        if (NetDiskManager.getInstance().isHasMessageHandle()) {
            ToastUtils.showAccessingClipboardToast();
            NetDiskManager.getInstance().setMessageHandle(false);
        } else {
            LogUtil.info(TAG, "has no message need deal");
        }

    }

    @Override
    public void onAnimationOver() {
    }

    @Override
    public void onDestroy(FloatBallMsgEvent extra) {
        super.onDestroy(extra);
        String eventSessionId = "";
        if (extra != null) {
            BaseBundle dataBundle = extra.getExtra();
            if (dataBundle != null) {
                eventSessionId = dataBundle.getString("sessionID", "");
                LogUtil.debug(TAG, "onDestroy: sessionId:"
                    + LogUtil.getAnonymizeMessage(eventSessionId));
            }
        }
        // The stored and event ids must match and be non-empty. Example: stored "A" with event "A"
        // closes and clears; event "B" or an empty stored id leaves the shown flag and cache as
        // they are.
        if (!TextUtils.isEmpty(sessionId) && TextUtils.equals(sessionId, eventSessionId)) {
            BrainMessageSender.getInstance().send(
                "com.hihonor.assistant.MAGICTEXT_WINDOW_CLOSE", "CopyRecommendAssembler", null, null);
            NetDiskManager.getInstance().getMsgCacheManager().setFloatBallShow(false);
            NetDiskManager.getInstance().getMsgCacheManager().setBrainDataEntityCache(null);
        }

    }

    @Override
    public void onDestroyByUser(FloatBallMsgEvent extra) {
        super.onDestroyByUser(extra);
        LogUtil.info(TAG, "onDestroyByUser");
        BrainMessageSender.getInstance().send(
            "com.hihonor.assistant.MAGICTEXT_WINDOW_CLOSE", "CopyRecommendAssembler", null, null);
        NetDiskManager.getInstance().getMsgCacheManager().setFloatBallShow(false);
        NetDiskManager.getInstance().getMsgCacheManager().setBrainDataEntityCache(null);
        // Each destroy path reports a different code: 2 here, 0 for the timer and 3 for a business
        // switch.
        NetDiskEventReporter.reportDismissFloatBall(2);
        // The removal flag is set before sendToBrain, whereas the timer and switch paths set the
        // auto-disappear flag instead.
        CopyRecOperate.setRemoveFloatBall(true);
        CopyRecOperate.sendToBrain("com.hihonor.assistant.COPY_RECOMMEND_USER_ACTION", "CopyRecommendAssembler");
    }

    @Override
    public void onDestroyByTimer(FloatBallMsgEvent extra) {
        super.onDestroyByTimer(extra);
        LogUtil.info(TAG, "onDestroyByTimer");
        BrainMessageSender.getInstance().send(
            "com.hihonor.assistant.MAGICTEXT_WINDOW_CLOSE", "CopyRecommendAssembler", null, null);
        NetDiskManager.getInstance().getMsgCacheManager().setFloatBallShow(false);
        NetDiskManager.getInstance().getMsgCacheManager().setBrainDataEntityCache(null);
        NetDiskEventReporter.reportDismissFloatBall(0);
        CopyRecOperate.setFloatBallAutoDisappear(true);
        CopyRecOperate.sendToBrain("com.hihonor.assistant.COPY_RECOMMEND_USER_ACTION", "CopyRecommendAssembler");
    }

    @Override
    public void onReShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onDestroyBySwitchToOther(FloatBallMsgEvent extra, FloatBallMsgEvent msgEvent) {
        LogUtil.info(TAG, "onDestroyBySwitchToOther, newBusiness = %s",
            msgEvent != null ? msgEvent.getBusiness() : "null");
        String newBusinessId = "";
        String oldBusinessId = (extra != null) ? extra.getBusinessId() : "";
        if (msgEvent != null) {
            newBusinessId = msgEvent.getBusinessId();
        }

        // 切换到同一个业务类型不算业务切换
        if (!TextUtils.isEmpty(newBusinessId) && !TextUtils.equals(oldBusinessId, newBusinessId)) {
            NetDiskManager.getInstance().getMsgCacheManager().setFloatBallShow(false);
            NetDiskManager.getInstance().getMsgCacheManager().setBrainDataEntityCache(null);
            NetDiskEventReporter.reportDismissFloatBall(3);
            MagicImageReporter.serviceClickReport();
            CopyRecOperate.setFloatBallAutoDisappear(true);
            CopyRecOperate.sendToBrain("com.hihonor.assistant.COPY_RECOMMEND_USER_ACTION", "CopyRecommendAssembler");
            super.onDestroyBySwitchToOther(extra, msgEvent);
        }
    }

    @Override
    public void onFloatBallDragFinished(IReportEventBuilder builder, Bundle bundle) {
        // A null bundle leaves the builder untouched; otherwise the builder must be non-null
        // because it is written without a check.
        if (bundle != null) {
            LogUtil.info(TAG, "onFloatBallDragFinished");
            builder.putString("business", "magictext");
            String curPkgName = bundle.getString("curPkgName", "");
            String recmdPkgNameList = bundle.getString("recmdPkgNameList", "");
            // These raw bytes are decoded with the platform default charset; when absent, the
            // literal "deepLink" is written under the same key.
            byte[] deepLinkData = bundle.getByteArray("recmdServiceNameList");
            int totalNum = bundle.getInt("recmdPkgCount", 0);
            builder.putString("curPkgName", curPkgName);
            builder.putString("recmdPkgNameList", recmdPkgNameList);
            BrainDataEntity entityCache = NetDiskManager.getInstance().getMsgCacheManager().getBrainDataEntityCache();
            // The cache is null after any destroy path has cleared it, so entityType and sessionId
            // are then left out of the report.
            if (entityCache != null) {
                String entityType = BrainDataEntityHelper.getEntityType(entityCache);
                builder.putString("entityType", entityType);
                builder.putString("sessionId", entityCache.getSessionId());
            }
            if (deepLinkData == null) {
                builder.putString("recmdServiceNameList", "deepLink");
            } else {
                builder.putString("recmdServiceNameList", new String(
                    deepLinkData, Charset.defaultCharset()));
            }
            builder.putInt("recmdPkgCount", totalNum);
        }
    }
}
