/*
 * Plays a timed sequence of retail demo scenario cards on a dedicated HandlerThread: life, travel,
 * entertainment and office in order, then a function card that ends the run. Playback state
 * (mCurIndex, mPreCard, mIsStart) is changed inside tasks run on the work handler. start, stop,
 * pause and setCurCard post their work there, while enterLauncher and resume clear the queue and
 * schedule a delayed showNext. While playing, showNext reschedules itself every SCENE_DURATION, so
 * the queue holds the next step until it is cleared. init must run first; start and enterLauncher
 * call it when the handler is missing, while stop, pause, resume and setCurCard return early.
 */
package com.hihonor.assistant.retail.functionset;

import android.os.Handler;
import android.os.HandlerThread;

import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.retail.download.RetailDownloadUtil;
import com.hihonor.assistant.retail.functionset.card.entertainment.YOYOEntertainmentCard;
import com.hihonor.assistant.retail.functionset.card.function.YOYOFunctionCard;
import com.hihonor.assistant.retail.functionset.card.life.YOYOLifeCard;
import com.hihonor.assistant.retail.functionset.card.office.YOYOOfficeCard;
import com.hihonor.assistant.retail.functionset.card.travel.YOYOTravelCard;
import com.hihonor.assistant.retail.util.ImitateSendMessageUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * YOYO卡片管理
 *
 */
public class YOYOCardManager {
    public static final String TAG = "YOYOCardManager";
    /**
     * 停留当前每个业务场景5s
     */
    public static final long SCENE_DURATION = 5000L;
    /**
     * Delay between showing a scene card and showing its float ball, inside that card's
     * SCENE_DURATION.
     */
    public static final long FLOAT_BALL_DELAY = 2000L;
    /**
     * 业务卡片列表
     */
    public List<IYOYOCard> mCardList;
    /**
     * key业务名称， value卡片下标
     */
    public Map<String, Integer> mCardIndexMap;
    /**
     * 上一个展示的业务卡片
     */
    public IYOYOCard mPreCard;
    /**
     * 用于计算当前业务分类，最终会切换至功能专区
     */
    public int mCurIndex;
    /**
     * 子线程
     */
    public Handler mWorkHandler;
    /**
     * 当前是否已经开始了
     */
    public boolean mIsStart;
    /**
     * 功能专区卡片
     */
    public YOYOFunctionCard mFunctionCard;


    /**
     * 借助内部类实现单例 保证延迟加载
     */
    public static final class InstanceHolder {
        /**
         * Created on first access to InstanceHolder, which happens only through getInstance, so
         * construction is lazy.
         */
        public static final YOYOCardManager HOLDER = new YOYOCardManager();
    }


    private YOYOCardManager() {
    }

    /**
     * 伴宝卡片管理类
     *
     * @return YOYOCardManager
     */
    public static YOYOCardManager getInstance() {
        return YOYOCardManager.InstanceHolder.HOLDER;
    }

    /**
     * 初始化
     */
    public void init() {
        // Builds the cards and the work thread, shows the function card at once, then may queue
        // the assistant card message.
        LogUtil.info(TAG, "init");
        doInit();
        safeShowCard(mFunctionCard);
        showYOYOAssistantCard();
    }

    public final void showYOYOAssistantCard() {
        // Does nothing unless the demo feature is supported and downloaded resources are usable.
        // Otherwise a message built from a named file is sent one second later on the work thread,
        // which requires doInit to have created mWorkHandler.
        if (!RetailConfigUtil.checkIsSupportYOYOAssistantDemoFeature()
                || !RetailDownloadUtil.verifyResourceUsableStatus()) {
            return;
        }
        mWorkHandler.postDelayed(() -> {
            ImitateSendMessageUtil.sendByFileName("remote_yoyoassistant_card");
        }, 1000L);
    }

    public final void doInit() {
        initCardInfo();
        // The thread is created once and reused; later init calls rebuild the card objects but
        // keep the same handler and its queue.
        if (null == mWorkHandler) {
            HandlerThread thread = new HandlerThread("RetailYoyoCardThread");
            thread.start();
            mWorkHandler = new Handler(thread.getLooper());
        }
    }

    public final void initCardInfo() {
        mCardList = new ArrayList<IYOYOCard>();
        mCardIndexMap = new HashMap<String, Integer>();
        mCardList.add(new YOYOLifeCard());
        mCardList.add(new YOYOTravelCard());
        mCardList.add(new YOYOEntertainmentCard());
        mCardList.add(new YOYOOfficeCard());
        // Each business name maps to its list position (for example, the travel card maps to 1),
        // which setCurCard uses to jump to a scene. A duplicate name keeps the later index.
        for (int i = 0; i < mCardList.size(); i++) {
            IYOYOCard card = mCardList.get(i);
            if (null == card) {
                return;
            }
            mCardIndexMap.put(card.getBusinessName(), i);
        }
        mFunctionCard = new YOYOFunctionCard();
        LogUtil.info(TAG, "initCardInfo:%d", mCardList.size());
    }

    public final void showAllCard() {
        safeShowCard(mFunctionCard);
        // Shows the function card first, then the scene cards from last to first, so the first
        // scene card is shown last.
        for (int i = mCardList.size() - 1; i >= 0; i--) {
            safeShowCard(mCardList.get(i));
        }
    }

    /**
     * 开始 场景播放
     */
    public void start() {
        if (null == mWorkHandler) {
            LogUtil.warn(TAG, "start null");
            init();
        }
        LogUtil.info(TAG, "start");
        // The restart runs on the work thread. Queued steps are dropped and every card is shown.
        // The index is then reset to -1, so showNext shows card 0 and schedules the rest.
        mWorkHandler.post(() -> {
            mIsStart = true;
            mWorkHandler.removeCallbacksAndMessages(null);
            showAllCard();
            reset();
            showNext();
        });
    }

    /**
     * 设置当前需要展示的场景卡片
     */
    public void setCurCard(String business) {
        if (null == mWorkHandler) {
            LogUtil.warn(TAG, "setCurCard null");
            return;
        }
        LogUtil.info(TAG, "setCurCard business=%s", business);
        Integer index = mCardIndexMap.get(business);
        if (null == index) {
            LogUtil.warn(TAG, "setCurCard index null");
            return;
        }
        // showNext increments before showing, so index - 1 makes the chosen card the next one
        // shown. E.g. travel at 1 sets mCurIndex to 0. The pause runs in the same task, so its
        // clearing of the queue cannot remove the showNext posted after it.
        mWorkHandler.post(() -> {
            pauseOnWorkThread();
            mCurIndex = index - 1;
            mWorkHandler.postDelayed(this::showNext, SCENE_DURATION);
        });
    }

    /**
     * 结束场景播放
     */
    public void stop() {
        if (null == mWorkHandler) {
            LogUtil.warn(TAG, "stop null");
            return;
        }
        LogUtil.info(TAG, "stop");
        // Hides the float ball and card of every scene card and resets the index; the function
        // card is not in mCardList and is left as it is.
        mWorkHandler.post(() -> {
            mIsStart = false;
            mWorkHandler.removeCallbacksAndMessages(null);
            for (IYOYOCard card : mCardList) {
                if (null == card) {
                    LogUtil.warn(TAG, "stop, card null");
                    continue;
                }
                card.disappearFloatBall();
                card.disappearCard();
            }
            reset();
        });
    }

    /**
     * 场景播放暂停
     */
    public void pause() {
        if (null == mWorkHandler) {
            LogUtil.warn(TAG, "pause null");
            return;
        }
        LogUtil.info(TAG, "pause");
        mWorkHandler.post(this::pauseOnWorkThread);
    }

    /**
     * Hides the current float ball and drops all queued steps but keeps mCurIndex, so a later
     * showNext from resume continues with the following card.
     */
    private void pauseOnWorkThread() {
        if (null != mPreCard) {
            mPreCard.disappearFloatBall();
        }
        mWorkHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 进入桌面
     */
    public void enterLauncher() {
        if (null == mWorkHandler) {
            LogUtil.info(TAG, "enterLauncher not init");
            // On first entry only initialization runs, which already shows the function card; no
            // delayed step is queued.
            init();
            return;
        }
        LogUtil.info(TAG, "enterLauncher");
        // Clears the queue from the calling thread and acts after SCENE_DURATION. If playback is
        // not running, it shows the function card and the assistant card instead of the next
        // scene.
        mWorkHandler.removeCallbacksAndMessages(null);
        mWorkHandler.postDelayed(() -> {
            if (!mIsStart) {
                LogUtil.info(TAG, "enterLauncher not start");
                mFunctionCard.showCard();
                showYOYOAssistantCard();
                return;
            }
            showNext();
        }, SCENE_DURATION);
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (null == mWorkHandler) {
            LogUtil.warn(TAG, "resume null");
            return;
        }
        LogUtil.info(TAG, "resume");
        // Any pending step is replaced by one showNext after SCENE_DURATION, which is skipped if
        // stop has cleared mIsStart.
        mWorkHandler.removeCallbacksAndMessages(null);
        mWorkHandler.postDelayed(() -> {
            if (!mIsStart) {
                LogUtil.info(TAG, "resume not start");
                return;
            }
            showNext();
        }, SCENE_DURATION);
    }

    /**
     * 切换下一个场景，生活、出行、娱乐、办公、功能
     */
    public final void showNext() {
        LogUtil.info(TAG, "showNext, %d/%d", mCurIndex, mCardList.size());
        mWorkHandler.removeCallbacksAndMessages(null);
        if (null != mPreCard) {
            LogUtil.info(TAG, "showNext, mPreCard:%s", mPreCard.getBusinessName());
            mPreCard.disappearFloatBall();
        }
        // With four scene cards, indexes below 3 advance; for example, mCurIndex 2 becomes 3 and
        // shows the office card. At 3 the else branch shows the function card and its float
        // window, then stops.
        if (mCurIndex < mCardList.size() - 1) {
            mCurIndex++;
            IYOYOCard card = mCardList.get(mCurIndex);
            mPreCard = card;
            // The next step is queued before the null check, so a null card still lets the
            // sequence move on after SCENE_DURATION.
            mWorkHandler.postDelayed(this::showNext, SCENE_DURATION);
            if (card == null) {
                Logger.error(TAG, "showNext card is null");
                return;
            }
            card.showCard();
            mWorkHandler.postDelayed(card::showFloatBall, FLOAT_BALL_DELAY);
        } else {
            if (mFunctionCard == null) {
                Logger.error(TAG, "showNext mFunctionCard is null");
                return;
            }
            mFunctionCard.showCard();
            mFunctionCard.showFloatWindow();
            // stop posts its cleanup, so it runs after this task finishes, hiding the scene cards
            // and resetting the index.
            stop();
        }
    }


    /**
     * 安全的播放卡片动画
     */
    public final void safeShowCard(IYOYOCard card) {
        if (null == card) {
            return;
        }
        card.showCard();
    }


    public final void reset() {
        // -1 means no scene card is shown yet, so the next showNext moves to index 0.
        mCurIndex = -1;
        mPreCard = null;
    }
}
