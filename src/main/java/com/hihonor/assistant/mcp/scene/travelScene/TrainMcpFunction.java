/*
 * Connects the train-reminder scene to the assistant's MCP flow: it names the scene, chooses the
 * reply text and, when 12306 is not bound, adds a link or card item that opens a bind screen.
 * checkAuthStatus reads the cached bind state from TrainUtil and refreshes it with a blocking
 * message query when the cached value is 0. makeAuthorizationCommand reads that same cache to pick
 * the target activity and registers it under the intent id "jumpToBindActivity", which its
 * commands point at. handleMcpResult turns the integer authResult into a reply and passes the
 * built data to mcpContext.
 */
package com.hihonor.assistant.mcp.scene.travelScene;

import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.mcp.activitys.CommonJumpActivity;
import com.hihonor.assistant.mcp.mcpdataschema.Command;
import com.hihonor.assistant.mcp.mcpdataschema.DestAction;
import com.hihonor.assistant.mcp.mcpdataschema.ListCardItem;
import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.movie.business.account.base.AccountHelper;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.activity.TrainBind12306Activity;
import com.hihonor.assistant.train.business.settings.TrainSwitchHelper;
import com.hihonor.assistant.train.utils.NumberUtils;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each reply constant's suffix is its msgContent key written as four binary digits, so
 * TRAIN_REPLY_0110 is stored under key 6.
 */
public class TrainMcpFunction extends BaseMcpFunction {
    public static final String TRAIN_REPLY_0000 = "好的，YOYO已为你开启火车提醒并添卡到桌面。绑定12306账号后，可享受完整火车服务。";
    public static final String TRAIN_REPLY_0001 = "好的，YOYO已为你开启火车提醒。绑定12306账号后，会根据火车票订单信息提供火车行程信息，包括车次、发车时间、到达时间、检票口、座位号、乘车码等提醒。";
    public static final String TRAIN_REPLY_0010 = "已添加桌面卡片，绑定12306账号后解锁实时火车提醒，即将跳转绑定。";
    public static final String TRAIN_REPLY_0011 = "YOYO检测到未绑定12306账号。绑定后可获取实时火车服务，即将跳转绑定界面。";
    public static final String TRAIN_REPLY_0100 = "好的，YOYO已为你开启火车提醒并添卡到桌面。开启后实时推送车次、发车时间、到达时间、检票口、座位号、乘车码。";
    public static final String TRAIN_REPLY_0101 = "好的，YOYO已为你开启火车提醒。开启后实时推送火车行程信息，包括车次、发车时间、到达时间、检票口、座位号、乘车码。";
    public static final String TRAIN_REPLY_0110 = "已为你添加桌面卡片，根据你的火车票订单信息，提供车次、发车时间、到达时间、检票口、座位号、乘车码等实时提醒。";
    public static final String TRAIN_REPLY_0111 = "火车提醒服务已开启，正在根据订单信息提供车次、发车时间、到达时间、检票口、座位号、乘车码等实时提醒。";

    @Override
    public void updateSceneSwitchStatus(String sceneKey, boolean switchOn) {
        // The business switch is created before getAllSwitch is read, so the status passed to
        // updateSceneSwitchStatusV2 is read after creation.
        TrainSwitchHelper.createBusinessSwitch();
        updateSceneSwitchStatusV2(TrainSwitchHelper.getAllSwitch());
    }

    @Override
    public String getBusinessKey() {
        return "train";
    }

    @Override
    public String getSceneKey() {
        return "yoyo_train";
    }

    @Override
    public String getSceneName() {
        return "火车出行";
    }

    @Override
    public boolean needCheckSceneExist() {
        return false;
    }

    /**
     * Unlike the scene-existence flag, the authorization and card-set checks are switched on for
     * trains.
     */
    @Override
    public boolean needCheckAuthorization() {
        return true;
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }

    /**
     * 校验是否已经授权
     */
    @Override
    public boolean checkAuthStatus() {
        if (!AccountHelper.isHonorAccountLogin()) {
            return false;
        }
        // 如果没有缓存，就发起查询
        if (TrainUtil.get12306BindStatus() == 0) {
            queryTrainBindStatus();
        }
        // 返回是否已绑定且未鉴权失败
        return TrainUtil.isBind12306() && !TrainUtil.isUnauthorized();
    }

    /**
     * 绑定逻辑，添加跳转绑定12306界面的command
     */
    @Override
    public void makeAuthorizationCommand(Context context, String languageCode,
            String slotString, boolean grantOtaAuthorization) {
        // Both branches point at the intent id "jumpToBindActivity", and the Intent registered
        // under that id at the end of this method decides which screen actually opens.
        boolean needJumpBindPage;
        // The choice depends on whether a "card" command is already in the result data: without
        // one a standalone link command is added, and with one a "绑定12306" item is appended to the
        // existing card instead.
        if (!getResultData().hasTypeCommand("card")) {
            // 没有卡片的话，走跳转command
            Command linkCommand = new Command("link");
            DestAction linkAction = linkCommand.body.destAction;
            linkAction.type = "intent";
            linkAction.intentId = "jumpToBindActivity";

            addCommand(linkCommand);

        } else {
            // 有卡片，添加绑定卡片
            ListCardItem cardItem = new ListCardItem("ListCard_B");
            cardItem.enable = true;
            cardItem.title = "绑定12306";
            DestAction destAction = new DestAction("intent");
            destAction.intentId = "jumpToBindActivity";
            cardItem.itemActionClick = destAction;
            findCardCommand().addYoYoCard(cardItem);
        }

        boolean isBindTrain = TrainUtil.isBind12306();
        int trainBindStatus = TrainUtil.get12306BindStatus();
        int trainAuthStatus = TrainUtil.get12306AuthStatus();
        boolean honorAccountLogin = AccountHelper.isHonorAccountLogin();
        boolean install12306 = CommonLibTools.isInstallApp("com.MobileTicket", 275L);

        // Example: logged in, not bound, and isInstallApp("com.MobileTicket", 275L) true gives the
        // bind page. Not logged in, or already bound, always falls through to the guide page
        // whatever the app check returns.
        if (!honorAccountLogin || isBindTrain) {
            needJumpBindPage = false;
        } else {
            // 已登录荣耀账号且未绑定12306，已安装满足版本的12306时跳绑定界面
            needJumpBindPage = install12306;
        }
        LogUtil.debug(TAG, "makeAuthorizationCommand status =%s authStatus=%s %s,%s,%s",
                trainBindStatus, trainAuthStatus, honorAccountLogin, isBindTrain, install12306);

        Intent intent = new Intent();
        if (needJumpBindPage) {
            intent.setClassName(context.getPackageName(), TrainBind12306Activity.class.getName());
        } else {
            // 跳转绑定引导
            intent.putExtra("sceneKey", getSceneKey());
            intent.setClassName(context.getPackageName(), CommonJumpActivity.class.getName());
        }
        intent.setPackage(context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a Context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        executeMcpDataBuilder.addIntentAction("jumpToBindActivity", intent);
    }

    public final void queryTrainBindStatus() {
        LogUtil.info(TAG, "queryTrainBindStatus");
        // The one-count latch turns the asynchronous callback into a wait of at most 1000 ms, the
        // same value as the send timeout. A null map or a non-Integer "bindState" returns without
        // counting down, so the caller then waits the full 1000 ms and the cache stays unchanged.
        CountDownLatch latch = new CountDownLatch(1);
        BrainMessageSender.MsgCallback callback = new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> map) {
                LogUtil.info(TrainMcpFunction.this.TAG, "query12306BindState map : " + map);
                if (map == null) {
                    return;
                }
                Object bindStateValue = map.get("bindState");
                if (!(bindStateValue instanceof Integer)) {
                    return;
                }
                int bindState = (int) bindStateValue;
                TrainUtil.save12306BindStatus(bindState);
                // The authorization state is saved only when bindState is 4. A missing or
                // unparsable "authorizeState" is stored as 1.
                if (bindState == 4) {
                    int authState = NumberUtils.parseToInt(
                            map.get("authorizeState"), 1);
                    TrainUtil.save12306AuthStatus(authState);
                }
                latch.countDown();
            }

            @Override
            public void onTimeout() {
                super.onTimeout();
                LogUtil.info(TrainMcpFunction.this.TAG, "query12306BindState onTimeout");
                latch.countDown();
            }
        };
        BrainMessageSender.getInstance()
                .send(
                        "com.hihonor.assistant.TRAIN_REQUEST_BIND_STATE",
                        "TrainBusinessAsm",
                        new HashMap<>(),
                        callback,
                        1000L);
        try {
            // The await's return value is ignored, so a timeout simply lets the caller go on with
            // whatever the cache holds. The catch covers interruption of the wait.
            latch.await(1000L, TimeUnit.MILLISECONDS);
        } catch (Exception cause) {
            LogUtil.warn(TAG, "queryTrainBindStatus wait latch timeout");
        }
    }


    @Override
    public Map<Integer, String> msgContent() {
        Map<Integer, String> contentMap = new HashMap<>();
        contentMap.put(0, TRAIN_REPLY_0000);
        contentMap.put(1, TRAIN_REPLY_0001);
        contentMap.put(2, TRAIN_REPLY_0010);
        contentMap.put(3, TRAIN_REPLY_0011);
        contentMap.put(4, TRAIN_REPLY_0100);
        contentMap.put(5, TRAIN_REPLY_0101);
        contentMap.put(6, TRAIN_REPLY_0110);
        contentMap.put(7, TRAIN_REPLY_0111);
        return contentMap;
    }

    @Override
    public void handleNoPrivacyPolicyResult(String sceneKey, int checkCardExistResult) {
        super.handleNoPrivacyPolicyResult(sceneKey, checkCardExistResult);
    }

    @Override
    public void handleSceneNotExistResult(String sceneKey, int checkCardExistResult) {
        super.handleSceneNotExistResult(sceneKey, checkCardExistResult);
    }


    @Override
    public void handleMcpResult(String sceneKey, int authResult) {
        // 设置交互结果
        boolean installApp = CommonLibTools.isInstallApp("com.MobileTicket", 275L);
        setResult(true, getSceneName());
        // 添加交互文本
        Command contentCommand = new Command("content");
        // An authResult outside 0 to 7 finds no entry, so the message is null.
        contentCommand.body.message = msgContent().get(authResult);
        // 未安装12306时不提示跳转绑定
        if (!installApp && authResult == 3) {
            contentCommand.body.message = "YOYO检测到未绑定12306账号。绑定后可获取实时火车服务。";
        }

        if (!installApp && authResult == 2) {
            contentCommand.body.message = "已添加桌面卡片，绑定12306账号后解锁实时火车提醒。";
        }
        // The content command is added before the JSON is serialized, so it is part of the data
        // passed to onSuccess.
        addCommand(contentCommand);
        executeMcpDataBuilder.setJsonData(getResultDataString());
        mcpContext.onSuccess(executeMcpDataBuilder.build());
    }

}
