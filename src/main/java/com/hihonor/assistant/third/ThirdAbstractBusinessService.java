/*
 * Base class for services that turn third-party display requests into DisplayResult objects.
 * Subclasses implement the single-item handlers, and the final list methods loop over their input
 * and delegate to those handlers. Widget requests queued by sendAppWidgetMsg wait in a list
 * guarded by this object's monitor. The next batch handleThirdData call drains them by posting
 * them on the event bus, waiting for a callback, and appending the results after the subclass
 * results. Both methods lock on this object, so queuing blocks while a batch runs.
 */
package com.hihonor.assistant.third;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.ThirdAppWidgetMsgEvent;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 第三方业务数据处理的抽象类
 */
public abstract class ThirdAbstractBusinessService {
    private static final String TAG = "ThirdAbstractBusinessService";

    /**
     * Protected so that subclasses can use the cache manager passed to the constructor.
     */
    protected BrainDataCacheManager brainDataCacheManager;

    /**
     * Pending widget requests. sendAppWidgetMsg adds to it, and the batch handleThirdData copies
     * and then clears it; both hold the lock on this object.
     */
    private List<CardDisplayRequestArg> appWidgetMsgData = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param brainDataCacheManager brainDataCacheManager
     */
    public ThirdAbstractBusinessService(BrainDataCacheManager brainDataCacheManager) {
        this.brainDataCacheManager = brainDataCacheManager;
    }

    /**
     * 处理业务数据
     *
     * @param businessChangeMsgEntity businessChangeMsgEntity
     */
    public abstract void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity);

    /**
     * 处理当前高速并将数据列表返回,可给业务的限制类别【Limit】
     * 注意：如果是三方对三方实现的处理，则CardDisplayRequestArg 中卡片ID为cardInfoModel主动下发ID，getCallBackTag为cardInfoModel的唯一标识
     *
     * @param cardDisplayRequestArg cardDisplayRequestArg
     * @return 返回当前请求的展示结果
     * 1.如果CardDisplayRequestArg为空 请填充业务的BUSINESSLIST 列表
     * 2.直接刷新某个卡片时，需要包含以下字段：
     * {@link CardModelWrapper } ：必填项、要刷新/关闭的卡片实例，可以跟{@link DisplayResult } 在一个结构中返回        | Bundle
     * {@link DisplayResult }字段:
     * {@link Const#RESULT_CARD_TYPE} : Partner返回            | Int  {@link com.hihonor.assistant.cardmgrsdk.sdk.DisplayProHelper }
     * {@link Const#RESULT_BUSINESS_TYPE}: Partner返回         | String 业务名称
     * {@link Const#RESULT_CARD_ID}: Partner返回               | String 卡片唯一标识
     * {@link Const#RESULT_CALLBACK_TAG}: Partner返回          | String 回调唯一标识
     * {@link Const#RESULT_KEY_IS_ERROR}：返回true，忽略其他信息，结束卡片处理                                     | boolean
     * {@link Const#RESULT_KEY_ERROR_MESSAGE}：详情参考{@link ERROR }                                         | String
     * {@link Const#RESULT_KEY_ERROR_CODE }: int 代表结果状态                                      | Int
     * {@link CardModelWrapper } ：必填项、要刷新/关闭的卡片实例                                                  | Bundle
     * {@link Const#RESULT_KEY_IS_NEED_REFRESH }：Partner返回，是否需要刷新其他卡片                                | boolean
     * {@link Const#RESULT_KEY_REFRESH_CARD_TYPE } ：Partner返回，要刷新卡片的类型                               | String
     * {@link Const#RESULT_KEY_REFRESH_CARD_ID } ：必填项、要刷新卡片的ID                                      | String
     * {@link Const#RESULT_KEY_REFRESH_CARD_SUIT_ALL}:选填项、标志要刷新/关闭的卡片                             | Boolean
     */
    public abstract DisplayResult handleThirdData(CardDisplayRequestArg cardDisplayRequestArg);

    /**
     * 如果没有此高级业务，需要关闭此业务的显示
     *
     * @param business business
     * @param isShow isShow
     * @return Boolean
     */
    public abstract boolean notifyShowCardAbility(String business, boolean isShow);

    /**
     * 处理当前卡片并将数据列表返回,可给业务的限制类别【Limit】
     * 注意：如果是三方对三方实现的处理，则CardDisplayRequestArg 中卡片ID为cardInfoModel主动下发ID，getCallBackTag为cardInfoModel的唯一标识
     *
     * @param cardDisplayRequestArg cardDisplayRequestArg
     * @return 返回当前请求的展示结果
     */
    @Nullable
    public final DisplayResult sendAppWidgetMsg(CardDisplayRequestArg cardDisplayRequestArg) {
        // Same monitor as the synchronized batch method, so an add cannot land between its copy
        // and its clear.
        synchronized (this) {
            appWidgetMsgData.add(cardDisplayRequestArg);
        }
        // Always null: the request is only queued here, and any result can only show up in the
        // list from a later batch handleThirdData call.
        return null;
    }


    /**
     * 业务状态数据变更通知
     *
     * @param businessChangeMsgEntities businessChangeMsgEntities
     */
    public final void handleBusinessChangeData(List<BusinessChangeMsgEntity> businessChangeMsgEntities) {
        LogUtil.info(TAG, "handleBusinessChangeData in");
        // Each entity goes to the abstract single-entity overload in list order; a null list
        // throws NullPointerException.
        businessChangeMsgEntities.forEach(this::handleBusinessChangeData);
    }

    /**
     * 处理当前高速并将数据列表返回
     *
     * @param cardDisplayRequestArgList cardDisplayRequestArgList
     * @return 当前展示的所有业务的显示结果
     */
    public final synchronized List<DisplayResult> handleThirdData(List<CardDisplayRequestArg> cardDisplayRequestArgList) {
        LogUtil.info(TAG, "handleThirdData in");
        List<DisplayResult> businessAllDisplayResults = new ArrayList<>();
        for (CardDisplayRequestArg cardDisplayRequestArg : cardDisplayRequestArgList) {
            // Marks each request as coming from an external app before the subclass sees it; the
            // caller's object is changed in place.
            cardDisplayRequestArg.setExternalApp();
            String business = cardDisplayRequestArg.getBusiness();
            DisplayResult result = handleThirdData(cardDisplayRequestArg);
            LogUtil.info(TAG, "business: " + business + " ,displayResult: " + result);
            // Null results from the subclass are skipped, so the returned list can be shorter than
            // the input.
            if (result != null) {
                businessAllDisplayResults.add(result);
            }
        }

        // A synchronized list, because the callback may add from the thread that handles the event
        // while this thread reads the list after the wait.
        final List<DisplayResult> displayResults = Collections.synchronizedList(new ArrayList<>());
        if (!appWidgetMsgData.isEmpty()) {
            // The event gets a snapshot, so its subscriber never sees the queue itself.
            ArrayList<CardDisplayRequestArg> data = new ArrayList<>(appWidgetMsgData);

            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // 三方卡片展示结果回调
            IThirdDisplayAppwidgetCallback iThirdDisplayAppwidgetCallback =
                    new IThirdDisplayAppwidgetCallback() {
                        @Override
                        public void onFinish(List<DisplayResult> displayResultList) {
                            LogUtil.info(TAG,
                                    "iThirdDisplayAppwidgetCallback onFinish() displayResultList: "
                                            + Arrays.toString(displayResultList.toArray()));
                            displayResults.addAll(displayResultList);
                        }
                    };
            ThirdAppWidgetMsgEvent thirdAppWidgetMsgEvent =
                    new ThirdAppWidgetMsgEvent(data, countDownLatch, iThirdDisplayAppwidgetCallback);
            EventBusInstance.getInstance().post(thirdAppWidgetMsgEvent);
            try {
                // Waits, while holding this object's lock, until the latch reaches zero or 2000 ms
                // pass. The boolean result is ignored, so a timeout is handled like completion
                // with whatever results arrived. An interrupt also ends the wait early and is only
                // logged.
                countDownLatch.await(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "InterruptedException");
            }
            LogUtil.info(TAG, "displayResults: " + Arrays.toString(displayResults.toArray()));
            // Widget results go after the subclass results, in the order the callback delivered
            // them.
            if (!displayResults.isEmpty()) {
                businessAllDisplayResults.addAll(displayResults);
            }
            // Clears exactly the entries copied above, since nothing can be queued while the lock
            // is held. It also runs after a timeout, so those requests are not sent again.
            appWidgetMsgData.clear();
        }


        LogUtil.info(TAG, "businessAllDisplayResults: " + Arrays.toString(businessAllDisplayResults.toArray()));
        // Example: two non-null subclass results plus one queued request whose callback delivers
        // one result in time give a list of three, with the widget result last.
        return businessAllDisplayResults;
    }
}
