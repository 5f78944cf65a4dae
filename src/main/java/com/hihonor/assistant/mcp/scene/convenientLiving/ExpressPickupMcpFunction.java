/*
 * Sets up the express pickup reminder scene on top of BaseMcpFunction. It supplies the scene,
 * business and display keys, and a table of reply texts keyed by a small status bitmask. Its flags
 * turn on the authorization and card-set checks and turn off the scene-existence check.
 * Authorization counts as granted only when the global setting "express_has_bind" equals 1.
 * makeAuthorizationCommand adds a bind entry that points at the intent id "jumpToBindActivity",
 * then registers an intent under that same id.
 */
package com.hihonor.assistant.mcp.scene.convenientLiving;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.hihonor.assistant.mcp.activitys.ExpressAuthJumpActivity;
import com.hihonor.assistant.mcp.mcpdataschema.Command;
import com.hihonor.assistant.mcp.mcpdataschema.DestAction;
import com.hihonor.assistant.mcp.mcpdataschema.ListCardItem;
import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;

public class ExpressPickupMcpFunction extends BaseMcpFunction {
    public static final String BIND_ACTIVITY_TITLE = "绑定手机号";
    public static final String EXPRESS_PICKUP_REPLY_0000 = "好的，YOYO已为你开启快递提醒。绑定手机号后，即可在桌面动态追踪你的快递物流状态。";
    public static final String EXPRESS_PICKUP_REPLY_0001 = "好的，YOYO已为你开启快递提醒。绑定手机号后可为你在桌面卡片动态展示快递信息。";
    public static final String EXPRESS_PICKUP_REPLY_0010 = "快递提醒服务已开启，YOYO检测到你未绑定手机号，绑定后即可动态展示物流信息。";
    public static final String EXPRESS_PICKUP_REPLY_0011 = "快递提醒服务已开启，YOYO检测到你未绑定手机号，绑定后即可根据快递信息动态提醒。";
    public static final String EXPRESS_PICKUP_REPLY_0100 = "好的，YOYO已为你开启快递提醒。后续会根据物流信息为你动态更新。";
    public static final String EXPRESS_PICKUP_REPLY_0101 = "好的，YOYO已为你开启快递提醒。后续会根据快递信息为你在桌面卡片动态展示快递信息。";
    public static final String EXPRESS_PICKUP_REPLY_0110 = "好的，已为你添卡到桌面。快递提醒服务已开启，YOYO会根据你的快递信息，在“派送中”、“待取件”和“已签收”时提醒您。";
    public static final String EXPRESS_PICKUP_REPLY_0111 = "快递提醒服务已开启，YOYO会根据你的快递信息，在“派送中”、“待取件”和“已签收”时提醒您。";
    @Override
    public Map<Integer, String> msgContent() {
        // Keys run from 0x00 to 0x07, one per 3-bit combination, and each constant's suffix is its
        // key in binary. For example, 0x05 is 0101, which selects EXPRESS_PICKUP_REPLY_0101. A new
        // map is built on every call.
        Map<Integer, String> replyMap = new HashMap<>();
        replyMap.put(0x01, EXPRESS_PICKUP_REPLY_0001);
        replyMap.put(0x03, EXPRESS_PICKUP_REPLY_0011);
        replyMap.put(0x05, EXPRESS_PICKUP_REPLY_0101);
        replyMap.put(0x07, EXPRESS_PICKUP_REPLY_0111);
        replyMap.put(0x00, EXPRESS_PICKUP_REPLY_0000);
        replyMap.put(0x02, EXPRESS_PICKUP_REPLY_0010);
        replyMap.put(0x04, EXPRESS_PICKUP_REPLY_0100);
        replyMap.put(0x06, EXPRESS_PICKUP_REPLY_0110);
        return replyMap;
    }

    @Override
    public String getSceneKey() {
        return "yoyo_express";
    }

    @Override
    public String getBusinessKey() {
        return "express";
    }

    @Override
    public String getSceneName() {
        return "快递取件提醒";
    }

    @Override
    public void handleNoPrivacyPolicyResult(String sceneKey, int errorCode) {
        super.handleNoPrivacyPolicyResult(sceneKey, errorCode);
    }

    @Override
    public boolean needCheckAuthorization() {
        return true;
    }

    @Override
    public boolean needCheckSceneExist() {
        return false;
    }

    @Override
    public void handleMcpResult(String sceneKey, int errorCode) {
        super.handleMcpResult(sceneKey, errorCode);
    }

    @Override
    public boolean checkAuthStatus() {
        // The read defaults to 0, so a missing setting counts as unbound, and so does any stored
        // value other than 1.
        return Settings.Global.getInt(ContextUtils.getContext().getContentResolver(), "express_has_bind", 0) == 1;
    }

    @Override
    public void makeAuthorizationCommand(Context context, String sceneName, String sceneKey, boolean authorizationState) {
        // Places the bind entry according to what the result already holds. With no "card"
        // command, a standalone link command carries it. With one, the entry is appended as a
        // ListCard_B item through findCardCommand, which relies on the card command found by this
        // check.
        if (!getResultData().hasTypeCommand("card")) {
            Command command = new Command("link");
            command.body.destAction.type = "intent";
            command.body.destAction.intentId = "jumpToBindActivity";
            addCommand(command);
        } else {
            ListCardItem listCardItem = new ListCardItem("ListCard_B");
            listCardItem.enable = true;
            listCardItem.title = BIND_ACTIVITY_TITLE;
            DestAction destAction = new DestAction("intent");
            destAction.intentId = "jumpToBindActivity";
            listCardItem.itemActionClick = destAction;
            findCardCommand().addYoYoCard(listCardItem);
        }
        // Both branches refer to the id "jumpToBindActivity", so the intent must be registered
        // under that exact id. If only one side were renamed, the action would have no intent
        // behind it. The explicit class name and package keep the target inside this app.
        // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an Activity.
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), ExpressAuthJumpActivity.class.getName());
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        executeMcpDataBuilder.addIntentAction("jumpToBindActivity", intent);
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }
}
