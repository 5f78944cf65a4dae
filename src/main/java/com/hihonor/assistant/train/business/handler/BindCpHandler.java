/*
 * Checks the bind state of the yoYo account and then either reports a changed state or requests a
 * bind. The remote state is compared with the value stored locally under "train_bind_state". If
 * the local value is 3 or 4 and differs from the remote one, the new state is saved and a
 * notification entity is posted, and no bind request is sent. Otherwise the cp openId is saved and
 * a "bind" request goes out with the cp openId and server auth code. The result of that request is
 * delivered to the constructor's msgCallback.
 */
package com.hihonor.assistant.train.business.handler;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainBrainManager;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.cloudservice.common.internal.CloudAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * BindCpHandler
 */
public class BindCpHandler extends AbstractAccountHandler {
    public static final String TAG = "BindCpHandler";

    /**
     * Receives only the result of the bind request. It is not called when the state-change path
     * returns early.
     */
    public final BrainMessageSender.MsgCallback msgCallback;

    public BindCpHandler(BrainMessageSender.MsgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }

    @Override
    public void handleResult(CloudAccount cpCloudAccount, CloudAccount yoYoCloudAccount) {
        // 校验绑定状态，如果绑定状态以及改变，直接告知状态
        TrainBrainManager.sendGetBindStatusInfo(
                yoYoCloudAccount.getUserId(),
                yoYoCloudAccount.getAccessToken(),
                true,
                false,
                new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        int localStatus = TrainMmkvManager.getInstance().getBindStatus("train_bind_state");
                        if (LogUtil.isDebuggable()) {
                            LogUtil.debug(TAG, "brain call back " + map);
                        }
                        // A missing or non-Integer state counts as 0.
                        int state = map.get("state") instanceof Integer
                                ? (int) map.get("state")
                                : 0;
                        LogUtil.info(TAG, "status: " + state + " localStatus: " + localStatus);
                        // Example: local 4 and remote 0 saves 0 and posts "unbind". Local 3 and
                        // remote 4 posts "bind". Local 0 and remote 4, or local 4 and remote 4,
                        // falls through to the bind request.
                        if (state != localStatus
                                && (localStatus == 4
                                || localStatus == 3)) {
                            TrainMmkvManager.getInstance().saveBindStatus("train_bind_state", state);
                            List<BrainDataEntity> brainDataEntities = new ArrayList<>();
                            BrainDataEntity brainDataEntity = new BrainDataEntity();
                            brainDataEntity.setBusinessParams(
                                    state == 4 ? "bind" : "unbind");
                            brainDataEntity.setType("notification");
                            brainDataEntities.add(brainDataEntity);
                            EventBusInstance.getInstance().post(new AppWidgetMsgEvent(brainDataEntities));
                            return;
                        }
                        // The openId is stored before the bind request is sent, whatever that
                        // request's result.
                        TrainMmkvManager.getInstance().saveOpenId("openId", cpCloudAccount.getOpenId());
                        TrainBrainManager.sendBindOrUnbindInfo(
                                "bind",
                                yoYoCloudAccount.getUserId(),
                                yoYoCloudAccount.getAccessToken(),
                                cpCloudAccount.getOpenId(),
                                cpCloudAccount.getServerAuthCode(),
                                msgCallback);
                    }
                });
    }
}
