/*
 * Handles unbinding the CP account. It first asks the server for the yoYo user's bind state, then
 * either copies a changed state into local storage and notifies the widget, or sends the unbind
 * request. Both accounts are dereferenced without checks, so neither may be null. The msgCallback
 * given to the constructor receives only the unbind result, and the status query uses its own
 * inner callback.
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

public class UnbindCpHandler extends AbstractAccountHandler {
    public static final String TAG = "UnbindCpHandler";

    public final BrainMessageSender.MsgCallback msgCallback;

    public UnbindCpHandler(BrainMessageSender.MsgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }

    @Override
    public void handleResult(CloudAccount cpCloudAccount, CloudAccount yoYoCloudAccount) {
        TrainBrainManager.sendGetBindStatusInfo(
            yoYoCloudAccount.getUserId(),
            yoYoCloudAccount.getAccessToken(),
            true,
            false,
            new BrainMessageSender.MsgCallback() {
                @Override
                public void onResult(final Map<String, Object> params) {
                    // The locally stored bind state, read from the "train_bind_state" key, is
                    // compared with the server's state below.
                    int localStatus = TrainMmkvManager.getInstance().getBindStatus("train_bind_state");
                    if (LogUtil.isDebuggable()) {
                        LogUtil.debug(TAG, "brain call back " + params);
                    }
                    Object object = params.get("state");
                    // Falls back to 0 when "state" is missing or not an Integer.
                    int status = 0;
                    if (object instanceof Integer) {
                        status = (int) object;
                    }
                    LogUtil.info(TAG, "status: " + status + " localStatus: " + localStatus);
                    // Example: local 4 and server 3 stores 3 and posts "unbind" to the widget.
                    // Local 2 or matching states skip this and send the unbind request.
                    if (status != localStatus && (localStatus == 4 || localStatus == 3)) {
                        TrainMmkvManager.getInstance().saveBindStatus("train_bind_state", status);
                        List<BrainDataEntity> aeDataList = new ArrayList<>();
                        BrainDataEntity entity = new BrainDataEntity();
                        // Any status other than 4, including the default 0, is posted as "unbind".
                        entity.setBusinessParams(status == 4 ? "bind" : "unbind");
                        entity.setType("notification");
                        aeDataList.add(entity);
                        EventBusInstance.getInstance().post(new AppWidgetMsgEvent(aeDataList));
                        // Returning here means no unbind request is sent and msgCallback is never
                        // called on this path.
                        return;
                    }
                    // The open id is saved before the unbind request is sent, whatever that
                    // request's outcome.
                    TrainMmkvManager.getInstance().saveOpenId("openId", cpCloudAccount.getOpenId());

                    TrainBrainManager.sendBindOrUnbindInfo(
                        "unbind",
                        yoYoCloudAccount.getUserId(),
                        yoYoCloudAccount.getAccessToken(),
                        cpCloudAccount.getOpenId(),
                        cpCloudAccount.getServerAuthCode(),
                        msgCallback
                    );
                }
            }
        );
    }
}
