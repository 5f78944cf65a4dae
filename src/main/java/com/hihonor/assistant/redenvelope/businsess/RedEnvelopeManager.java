/*
 * Holds the red envelope feature's process-wide state as a lazily created singleton. It keeps a
 * yearly count of red envelopes in MMKV storage, the PendingIntent supplied by
 * RedEnvelopeBrainService, and two timestamps that gate voice playback and a float-ball animation.
 * init must run before getLastRedEnvelopeInfo, because init creates the brain service that method
 * calls. The count is reset per calendar year: updateTotalNum compares the current year with the
 * cached mmkvYear, and checkYearForMmkv removes a stored count whose year no longer matches.
 */
package com.hihonor.assistant.redenvelope.businsess;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.hihonor.assistant.floatball.view.floatball.FloatBallLifeCycle;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.redenvelope.support.DateUtil;
import com.hihonor.assistant.redenvelope.support.RedEnvelopeMmkvManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

import java.util.Set;

public class RedEnvelopeManager {
    public static final String TAG = "RedEnvelopeManager";

    /**
     * Delay in milliseconds that updateFloatBall adds to the current time before
     * isFloatBallAnimShow returns true.
     */
    public static final long SHOW_FLOAT_BALL_INTERVAL = 5000L;

    public PendingIntent pendingIntent;

    public long floatBallStartTime;

    public long voiceStartTime;

    /**
     * In-memory copy of the count, loaded by init and incremented by updateTotalNum. getTotalNum
     * ignores it and reads storage instead.
     */
    public int totalNum;

    public String mmkvYear;

    public FloatBallLifeCycle floatBallLifeCycle;

    public RedEnvelopeBrainService redEnvelopeBrainService;

    private RedEnvelopeManager() {
        // do nothing
    }

    /**
     * 单例持有类
     */
    public static final class InstanceHolder {
        /**
         * The JVM creates HOLDER when InstanceHolder is first touched, which is on the first
         * getInstance call, and class initialisation runs only once across threads.
         */
        public static final RedEnvelopeManager HOLDER = new RedEnvelopeManager();

    }

    /**
     * getInstance
     *
     * @return RedEnvelopeManager
     */
    public static RedEnvelopeManager getInstance() {
        return RedEnvelopeManager.InstanceHolder.HOLDER;
    }


    /**
     * init
     */
    public void init(Context context) {
        // Loads the cached count and year that updateTotalNum compares against, so init should
        // precede the first updateTotalNum.
        totalNum = RedEnvelopeMmkvManager.getInstance().decodeInt("redEnvelopeTotalNum");
        mmkvYear = RedEnvelopeMmkvManager.getInstance().decodeString("redEnvelopeYear");
        redEnvelopeBrainService = new RedEnvelopeBrainService(context);
    }

    /**
     * 保存是否显示红点
     *
     * @param showedRedDot showedRedDot
     */
    public void saveShowedRedDot(boolean showedRedDot) {
        CommMmKvManager.getInstance().encode("key_red_envelope_item_showed_red_dot", showedRedDot);
    }

    /**
     * 是否显示过红点
     *
     * @return showedRedDot
     */
    public boolean showedRedDot() {
        return CommMmKvManager.getInstance().decodeBoolean("key_red_envelope_item_showed_red_dot");
    }

    /**
     * checkYearForMmkv
     */
    public void checkYearForMmkv() {
        String currYear = DateUtil.getCurrYear();
        String localYear = RedEnvelopeMmkvManager.getInstance().decodeString("redEnvelopeYear");
        // With no stored year, nothing has been counted yet, so there is nothing to clear.
        if (localYear == null) {
            return;
        }
        clearMmkv(currYear, localYear);
    }

    /**
     * clearMmkv本地过期数据
     *
     * @param currYear  当前年份
     * @param localYear 本地年份
     */
    public final void clearMmkv(String currYear, String localYear) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "localYear=%s,currYear=%s", localYear, currYear);
        }
        // Only the stored count is removed. The stored year, totalNum and mmkvYear stay unchanged.
        if (!currYear.equals(localYear)) {
            //不相等则清除
            RedEnvelopeMmkvManager.getInstance().remove("redEnvelopeTotalNum");
        }
    }

    /**
     * 获取最新红包消息
     */
    public void getLastRedEnvelopeInfo() {
        redEnvelopeBrainService.callBrainTrigger();
    }

    /**
     * querySwitch
     *
     * @param key 开关key
     * @return boolean
     */
    public boolean querySwitch(String key) {
        return SwitchDataManager.getInstance().querySwitchState(key);
    }

    /**
     * 获取totalNum
     *
     * @return totalNum
     */
    public int getTotalNum() {
        // Reading storage rather than totalNum means a count removed by clearMmkv is reflected
        // here at once.
        return RedEnvelopeMmkvManager.getInstance().decodeInt("redEnvelopeTotalNum");
    }

    /**
     * 更新最新红包记录数
     */
    public void updateTotalNum() {
        String currYear = DateUtil.getCurrYear();
        // When the year differs from the cached one, the count restarts. For example, a count of 4
        // left from the previous year becomes 0 and then 1 after the increment below. Within the
        // same year, 4 simply becomes 5.
        if (!currYear.equals(mmkvYear)) {
            totalNum = 0;
            mmkvYear = currYear;
            RedEnvelopeMmkvManager.getInstance().encode("redEnvelopeYear",
                currYear);
        }
        totalNum++;
        // The year is written before the count, so stored data never pairs a new count with an old
        // year after this method returns.
        RedEnvelopeMmkvManager.getInstance().encode("redEnvelopeTotalNum", totalNum);
    }

    /**
     * 播报开始时间，当前时间加播报时长
     *
     * @param duration 播报时间
     */
    public void updateVoice(long duration) {
        // Stores the time playback should end. With a duration of 3000, isVoiceRead returns false
        // for about the next three seconds. Before any call, the field is 0 and isVoiceRead is
        // true.
        voiceStartTime = System.currentTimeMillis() + duration;
    }

    /**
     * 语音是否播报完成
     *
     * @return true or false
     */
    public boolean isVoiceRead() {
        return System.currentTimeMillis() >= voiceStartTime;
    }

    /**
     * 更新floatball
     */
    public void updateFloatBall() {
        // After this call, isFloatBallAnimShow stays false for 5000 ms.
        floatBallStartTime = System.currentTimeMillis() + SHOW_FLOAT_BALL_INTERVAL;
    }

    /**
     * 判断动画能否执行
     *
     * @return true or false
     */
    public boolean isFloatBallAnimShow() {
        return System.currentTimeMillis() >= floatBallStartTime;
    }

    /**
     * 判断红包服务
     */
    public boolean isBusinessRunning() {
        Set<String> pkgNames = NotificationManagerCompat.getEnabledListenerPackages(ContextUtils.getContext());
        LogUtil.info(TAG, "NotificationPkgNames:" + pkgNames);
        // Both conditions must hold: the listed package must be an enabled notification listener,
        // and the "yoyo_redEnvelope" switch must be on.
        return pkgNames.contains("com.hihonor.awareness") &&
            querySwitch("yoyo_redEnvelope");
    }

    /**
     * 获取floatball的生命周期
     *
     * @return FloatBallLifeCycle
     */
    public FloatBallLifeCycle getFloatBallLifeCycle() {
        return floatBallLifeCycle;
    }

    /**
     * 获取红包的PendingIntent
     *
     * @return PendingIntent
     */
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    /**
     * 保存红包的PendingIntent
     *
     * @param pendingIntent PendingIntent
     */
    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /**
     * 重置FloatBall显示的开始时间
     */
    public void resetFloatBallStartTime() {
        // Setting 0 makes isFloatBallAnimShow return true immediately, since the current time is
        // always at least 0.
        floatBallStartTime = 0;
    }

    /**
     * 设置FloatBallLifeCycle接口回调
     *
     * @param floatBallLifeCycle 回调接口
     */
    public void setFloatBallLifeCycle(FloatBallLifeCycle floatBallLifeCycle) {
        this.floatBallLifeCycle = floatBallLifeCycle;
    }
}
