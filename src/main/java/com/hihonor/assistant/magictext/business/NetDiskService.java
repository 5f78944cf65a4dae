/*
 * Handles brain data entities for the net disk float ball and chooses what to do from the entity's
 * action string. A "loading" action resets the location, reports and caches the entity, and flags
 * a pending message. It then sets the float ball duration, emits a display event, caches the
 * entity for the float ball, registers two receivers and closes any translation window. An
 * "outTextCopyPageTrigger" action may dismiss the shown ball and drops the receivers. The
 * isRegistered flag and the receiver fields are shared between these two paths, so registration
 * happens once per loading cycle until the trigger resets it.
 */
package com.hihonor.assistant.magictext.business;

import android.os.Bundle;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.PopDataBean;
import com.hihonor.assistant.magictext.receiver.MagicTextConfigReceiver;
import com.hihonor.assistant.magictext.receiver.MagicTextRecentTaskChangeReceiver;
import com.hihonor.assistant.magictext.reporter.NetDiskEventReporter;
import com.hihonor.assistant.magictext.util.TKLAbTestCloudUtil;
import com.hihonor.assistant.magictext.util.TKLUniversalCloudUtil;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.translation.business.TranslateBallStatusManager;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.TranslationMemMgr;
import com.hihonor.assistant.translation.utils.BrainDataEntityHelper;

import java.util.Optional;

/**
 * NetDiskService
 *
 */
public class NetDiskService extends AbstractBusinessService {
    private static final String TAG = "NetDiskService";


    /**
     * Evaluates to 5000 and is sent as the "time" value of the "setDurTime" float ball call on
     * each loading action.
     */
    private final long FLOAT_HIDE_TIME = 5 * 1000L;

    private MagicTextRecentTaskChangeReceiver taskChangeReceiver;
    private MagicTextConfigReceiver magicTextConfigReceiver;

    /**
     * Guards registerBroadcast so that repeated loading actions create and register the receivers
     * only once; the outTextCopyPageTrigger path sets it back to false.
     */
    private boolean isRegistered = false;

    /**
     * NetDiskService
     *
     * @param brainDataCacheManager brainDataCacheManager
     */
    public NetDiskService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }


    private static void readTKLSwitchConfig() {
        TKLUniversalCloudUtil.getConfigSwitch();
        TKLAbTestCloudUtil.getExpConfSwitch();
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.warn(TAG, "brainData is null");
            return;
        }
        if (brainData.getAction() == null) {
            LogUtil.warn(TAG, "action is null");
            return;
        }
        // Cleared before the switch so that every action other than "loading" leaves the
        // pending-message flag false; NetDiskLifeCycleListener.onCreate shows the clipboard toast
        // only while this flag is true.
        NetDiskManager.getInstance().setMessageHandle(false);
        LogUtil.info(TAG, "handleBrainData action:" + brainData.getAction());
        switch (brainData.getAction()) {
            case "loading":
                // Resets the location before anything is cached or displayed for the new entity.
                NetDiskManager.getInstance().resetLocation();
                handleAndSaveBrainData(brainData);
                // Set only after the entity has been reported and cached, so the float ball's
                // onCreate finds both the flag and the cached data.
                NetDiskManager.getInstance().setMessageHandle(true);
                Bundle bundle = new Bundle();
                bundle.putString("type", "setDurTime");
                bundle.putLong("time", FLOAT_HIDE_TIME);
                FloatBallBridgeManager.getInstance().call(bundle);
                NetDiskManager.getInstance().getNetDiskFloatBallMgr().makeExpandFloatBallMsgEvent("display", 1, brainData);
                // The lifecycle listener later reads this cache for its drag report (entity type
                // and session id) and clears it on every destroy path.
                NetDiskManager.getInstance().getMsgCacheManager().setBrainDataEntityCache(brainData);
                this.registerBroadcast();
                // Runs after the net disk ball is requested, so the translation ball is removed
                // for this loading action.
                removeTranslationWindowIfExist();
                break;
            case "outTextCopyPageTrigger":
                handleOutTextCopyPageTrigger();
                break;
            default:
                LogUtil.info(TAG, "action have not deal：" + brainData.getAction());
        }
    }

    private void handleOutTextCopyPageTrigger() {
        boolean floatBallView = NetDiskManager.getInstance().getMsgCacheManager().isFloatBallShow();
        boolean needShowAct = NetDiskManager.getInstance().isNeedShowAct();
        LogUtil.debug(TAG, "floatBallView is " + floatBallView + " needShowAct is " + needShowAct);
        // Dismisses only when the ball is showing and no activity needs to be shown. The argument
        // is the negation of isRecommendTKL, so a cached TKL recommendation passes false and any
        // other case passes true.
        if (floatBallView && !needShowAct) {
            boolean recommendTKL = isRecommendTKL();
            NetDiskManager.getInstance().getNetDiskFloatBallMgr().sendDismissFloatMessage(!recommendTKL);
        }
        this.taskChangeReceiver = null;
        // Unregisters the config receiver and nulls the field so a later loading action registers
        // a fresh one.
        if (this.magicTextConfigReceiver != null) {
            this.magicTextConfigReceiver.unRegister();
            this.magicTextConfigReceiver = null;
        }
        isRegistered = false;
    }

    private void registerBroadcast() {
        if (!isRegistered) {
            this.taskChangeReceiver = new MagicTextRecentTaskChangeReceiver();
            this.taskChangeReceiver.register();
            this.magicTextConfigReceiver = new MagicTextConfigReceiver();
            this.magicTextConfigReceiver.register();
            isRegistered = true;
        }
    }

    private void removeTranslationWindowIfExist() {
        TranslationMemMgr translationMemMgr = TranslateManager.getInstance().getTranslationMemMgr();
        // Only status values 0 and 1 lead to the translation ball being marked DESTROY and its
        // float ball being deleted; any other status leaves translation untouched.
        if (translationMemMgr.getStatus() == 1 || translationMemMgr.getStatus() == 0) {
            TranslateManager.getInstance().getTranslateBallStatus().setStatus(TranslateBallStatusManager.Status.DESTROY);
            TranslateManager.getInstance().getTranslationActionMgr().onBusinessFloatBallDelete(null);
        }
    }

    /**
     * 缓存的推荐数据是否为TKL推荐
     *
     * @return 是否为TKL推荐
     */
    private boolean isRecommendTKL() {
        // Reads the entry cached under "MagicText". The result is false when that entry is absent
        // or when no recommend data can be extracted from it.
        Optional<BrainDataEntity> dataEntityOptional = BrainDataCacheManager.getInstance().get("MagicText");
        if (!dataEntityOptional.isPresent()) {
            LogUtil.info(TAG, "dataEntityOptional is null");
            return false;
        }
        PopDataBean recommendData = BrainDataEntityHelper.getRecommendData(dataEntityOptional.get());
        if (recommendData != null) {
            return recommendData.isRecommendTKL();
        }
        return false;
    }


    /**
     * 处理并保存数据
     *
     * @param dataEntity 数据
     */
    private void handleAndSaveBrainData(BrainDataEntity dataEntity) {
        // A null entity or null data skips both the report and the cache add, so the cache keeps
        // whatever entry it already held.
        if (dataEntity == null || dataEntity.getData() == null) {
            return;
        }
        // Reports before the entity is added to the cache.
        NetDiskEventReporter.yoyoFrameReport(dataEntity);

        BrainDataCacheManager.getInstance().add(dataEntity);
    }
}
