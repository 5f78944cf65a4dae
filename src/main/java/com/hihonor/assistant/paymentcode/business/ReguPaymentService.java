/*
 * Drives payment code display on the dynamic interaction surface from brain data events. A
 * "display" event either refreshes a message already shown, found by the instance id stored in the
 * cached entity with the same business id, or stops the payment display already started and starts
 * a new one. The resulting instance id is written back into the entity, and the entity is cached.
 * A "disappear" event stops the cached display and removes the entity from both cache and
 * database.
 */
package com.hihonor.assistant.paymentcode.business;

import android.text.TextUtils;

import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.paymentcode.bean.WidgetInfo;
import com.hihonor.assistant.paymentcode.utils.PayWearUtils;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.support.Interaction.YoYoInteractionManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 支付码逻辑处理
 */
@BusinessAnnotation(business = "paymentcode")
public class ReguPaymentService extends AbstractBusinessService {
    public static final String TAG = "ReguPaymentService";

    /**
     * Key in an entity's data JSON under which the display instance id is kept between display and
     * disappear events.
     */
    public static final String DYNAMIC_INSTANCEID = "dynamicInstanceId";

    public ReguPaymentService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.info(TAG, "brainData is null,return");
            return;
        }

        // Checked before the action, so on unsupported devices even disappear events are dropped
        // and nothing is cached.
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            LogUtil.info(TAG, "not support dynamic");
            return;
        }

        final String brainDataAction = brainData.getAction();
        LogUtil.info(TAG, "handleBrainData, brainData businessId = %s, action = %s, type = %s",
            brainData.getBusinessId(), brainData.getAction(), brainData.getType());
        // Only "display" caches the entity, after handleDisplayMsg has read the instance id of the
        // entry cached before. Any other action besides "disappear" is logged and ignored.
        switch (brainDataAction) {
            case "display":
                handleDisplayMsg(brainData);
                brainDataCacheManager.add(brainData);
                break;
            case "disappear":
                handleDisappearMsg(brainData);
                break;
            default:
                LogUtil.info(TAG, "unexpected brainDataAction " + brainDataAction);
                break;
        }
    }

    private void handleDisplayMsg(BrainDataEntity brainData) {
        Optional<BrainDataEntity> cachedBrainDataOpt = brainDataCacheManager.get(brainData.getBusinessId());
        WidgetInfo widgetInfo = PayWearUtils.convertWidgetInfo(brainData);

        String instanceId = "";
        // The update path needs both a cached entity for this business id and a stored instance
        // id; a first display of a business id goes to the else branch.
        if (cachedBrainDataOpt.isPresent() && cachedBrainDataOpt.get().getData().get(DYNAMIC_INSTANCEID) != null) {
            instanceId = cachedBrainDataOpt.get().getData().get(DYNAMIC_INSTANCEID).getAsString();
            // 直接用实例id获取已展示的消息并更新
            InteractionMessage message = InteractionDisplayManager.getAllInteractionMessage().get(instanceId);
            // If the host no longer has a message for the id, nothing is updated, but the old
            // instance id is still saved on the new entity below.
            if (message != null) {
                AppClipData appClipData = message.getAppClipData();
                appClipData.setWatchData(PayWearUtils.createWatchData(widgetInfo));
                YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);
            }
        } else {
            // 停止已开始展示的支付码
            Optional<String> startedBrainDataIdOpt = PayWearUtils.getStartedDisplayPaymentBusinessId();
            String startedBrainDataId = startedBrainDataIdOpt.orElse("");
            // The payment display already started, if the cache holds it, is stopped and removed
            // from cache and database before the new data is sent.
            brainDataCacheManager.get(startedBrainDataId).ifPresent(data -> {
                    YoYoInteractionManager.getInstance().stopDisplay(data);
                    brainDataCacheManager.delete(data.getBusinessId());
                    BrainDataDBManager.getInstance().deleteBrainDataById(data.getBusinessId());
                }
            );

            instanceId = PayWearUtils.sendDataToDynamic(widgetInfo, brainData);
            LogUtil.info(TAG, "brainData not include instanceId,register:%s", instanceId);
        }

        // Fallback when neither path produced an id: use one already present in the incoming
        // entity's data.
        if (TextUtils.isEmpty(instanceId) && brainData.getData().has(DYNAMIC_INSTANCEID)) {
            instanceId = brainData.getData().get(DYNAMIC_INSTANCEID).getAsString();
        }

        if (TextUtils.isEmpty(instanceId)) {
            LogUtil.info(TAG, "instanceId is empty");
            return;
        }

        LogUtil.info(TAG, "dynamicInstanceId: %s", instanceId);
        // 这里需要用要更新的BrainData更新
        brainData.getData().addProperty(DYNAMIC_INSTANCEID, instanceId);
        BrainDataCacheManager.getInstance().add(brainData);
    }

    public final void handleDisappearMsg(BrainDataEntity brainData) {
        BrainDataEntity cacheBrainData = brainDataCacheManager.get(brainData.getBusinessId()).orElse(null);

        // A disappear with no cached display for its business id only logs; nothing is stopped.
        if (cacheBrainData == null) {
            LogUtil.info(TAG, "brainDataCache not contain " + brainData.getBusinessId());
            return;
        }

        // 停止展示
        YoYoInteractionManager.getInstance().stopDisplay(cacheBrainData);

        // Removing the entity from both cache and database keeps a later display of the same
        // business id from finding a stale instance id.
        brainDataCacheManager.delete(brainData.getBusinessId());
        BrainDataDBManager.getInstance().deleteBrainDataById(brainData.getBusinessId());
    }
}
