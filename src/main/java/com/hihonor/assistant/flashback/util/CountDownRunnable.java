/*
 * Runs once per second on FbIntentService's handler to count down a game card's remaining seconds,
 * refreshing the card on each run and removing it when time runs out or the game's app is back.
 * times holds the seconds left. A positive value updates the card, reposts this runnable and
 * decrements. Zero either removes the card at once or switches the display to L24 and removes it
 * after the game's remain time. A negative value ends the chain.
 */
package com.hihonor.assistant.flashback.util;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flashback.constant.FlashbackConstant;
import com.hihonor.assistant.flashback.model.BrainGameBean;
import com.hihonor.assistant.flashback.report.FlashbackHaReportUtil;
import com.hihonor.assistant.flashback.service.FbIntentService;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;

public class CountDownRunnable implements Runnable {
    public static final String TAG = "DeepRunnable";

    public final BrainDataEntity brainData;

    public final BrainGameBean gameBean;

    public long times;

    public String instanceId;

    public CountDownRunnable(BrainDataEntity brainData, BrainGameBean gameBean, long times, String instanceId) {
        this.brainData = brainData;
        this.gameBean = gameBean;
        this.times = times;
        this.instanceId = instanceId;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void run() {
        LogUtil.info(TAG, "run times:" + times);
        // A negative value is set only by the foreground branch below. The repost happens before
        // that branch, so the already-queued run arrives here and stops without reposting.
        if (times < 0){
            return;
        }
        if (0 == times) {
            int delayedTimes = gameBean.getRemainTimeAfterEndTime();
            LogUtil.info(TAG, "delayed times:" + delayedTimes);
            // A remain time of 0 removes the card now. Otherwise the card stays at L24 for
            // delayedTimes units of FlashbackConstant.SECOND before removal.
            if (0 == delayedTimes) {
                // 2.倒计时为0秒时， 如果续留时间也是0.则直接消除动效
                LogUtil.info(TAG,String.format("disappearCard,businessId = %s, reason = %s",brainData.getBusinessId(),brainData.getExtras1()));
                DynamicCountDownTimerMgr.disappearCard(brainData);
                return;
            }
            InteractionMessage message = new InteractionMessage();
            message.setDegreeLevel("L24");
            YoYoInteractionUtils.updateDisplayState(instanceId,message);
            // int times long gives a long, so large remain times don't overflow int here.
            long miSeconds = delayedTimes * FlashbackConstant.SECOND;
            FbIntentService.getHandler().postDelayed(() -> {
                LogUtil.info(TAG,String.format("disappearCard,businessId = %s, reason = %s",brainData.getBusinessId(),brainData.getExtras1()));
                DynamicCountDownTimerMgr.disappearCard(brainData);
            }, miSeconds);
            return;
        }
        DynamicCountDownTimerMgr.updateDynamic(brainData);
        // Reposted before the foreground check, which is why the branch below sets times to -1
        // instead of removing the callback.
        FbIntentService.getHandler().postDelayed(this, FlashbackConstant.SECOND);

        String packageName = gameBean.getPackageName();
        // 返回应用时 取消倒计时并且 消除卡片
        if (!TextUtils.isEmpty(packageName) && (FlashbackUtil.isForeground(packageName) || FlashbackUtil.isExitApp(ContextUtils.getContext(), packageName))) {
            times = -1;
            LogUtil.info(TAG, "current packageName %s is foreground",packageName);
            DynamicCountDownTimerMgr.disappearCard(brainData);
            FlashbackHaReportUtil.reportDisappear(brainData.getBusinessId(), "floatingWindow","flashback-game-","turnToApp");
            return;
        }
        // Example: starting at 3, the card is updated with times 3, 2 and 1, and the fourth run
        // sees 0 and takes the end branch.
        times = times - 1; // 每秒更新 倒计时
    }
}
