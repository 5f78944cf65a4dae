/*
 * Configures the flight scene for BaseMcpFunction and builds the data the assistant returns for
 * it. The authorization state comes from FlightHelper, and switch updates always resend every
 * flight switch. makeAuthorizationCommand adds a bind entry to the result, either as a standalone
 * link or as an item in an existing card, and registers the intent under the same id
 * "jumpToBindActivity" that the entry points to. handleMcpResult picks the reply by command code
 * and rewords two replies when the flight app is absent. It then serialises the accumulated
 * commands and reports success through mcpContext.
 */
package com.hihonor.assistant.mcp.scene.travelScene;

import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.flight.FlightSettingActivity;
import com.hihonor.assistant.flight.setting.FlightBusinessHelper;
import com.hihonor.assistant.flight.util.FlightAppJumpUtil;
import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.mcp.activitys.CommonJumpActivity;
import com.hihonor.assistant.mcp.mcpdataschema.Command;
import com.hihonor.assistant.mcp.mcpdataschema.DestAction;
import com.hihonor.assistant.mcp.mcpdataschema.ListCardItem;
import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 航班出行功能实现
 */
public class FlightMcpFunction extends BaseMcpFunction {
    public static final String NORSABEX_PKG = "com.norsabex.android.msky.app";
    public static final String FLIGHT_REPLY_0000 =
            "好的，YOYO已为你开启航班提醒并添卡到桌面。绑定航旅纵横账号后，可享受完整航班服务。";
    public static final String FLIGHT_REPLY_0001 =
            "好的，YOYO已为你开启航班提醒。绑定航旅纵横账号后，会根据你的航班订单"
                    + "信息提供值机、登机口、延误等实时提醒。";
    public static final String FLIGHT_REPLY_0010 =
            "已添加桌面卡片，绑定航旅纵横账号后解锁实时航班提醒，即将跳转绑定。";
    public static final String FLIGHT_REPLY_0011 =
            "YOYO检测到未绑定航旅纵横账号。绑定后可获取实时航班服务，即将为你跳转绑定"
                    + "界面。";
    public static final String FLIGHT_REPLY_0100 =
            "好的，YOYO已为你开启航班提醒并添卡到桌面。开启后实时推送值机、"
                    + "登机口、延误及取消信息。";
    public static final String FLIGHT_REPLY_0101 =
            "好的，YOYO已为你开启航班提醒。开启后可根据航班订单信息，实时提供"
                    + "值机、登机口、延误及取消提醒。";
    public static final String FLIGHT_REPLY_0110 =
            "已为你添加桌面卡片，根据你的航班订单信息，提供值机、登机口、起飞、"
                    + "延误及取消等实时提醒。";
    public static final String FLIGHT_REPLY_0111 =
            "航班提醒服务已开启，正在根据订单信息提供值机、登机口、延误及取消等"
                    + "实时提醒。";

    @Override
    public boolean needCheckAuthorization() {
        return true;
    }

    @Override
    public boolean needCheckSceneExist() {
        return false;
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }

    @Override
    public boolean checkAuthStatus() {
        // Reads the binding state through the multi-process helper rather than a local field, so
        // the answer reflects whatever process last updated it.
        return FlightHelper.getAuthStatusMultiProcess();
    }

    @Override
    public void updateSceneSwitchStatus(String businessKey, boolean status) {
        FlightBusinessHelper.createBusinessSwitch();
        updateSceneSwitchStatusV2(FlightBusinessHelper.getAllSwitch());
    }

    @Override
    public void makeAuthorizationCommand(Context context, String businessKey, String scene,
            boolean status) {
        // With no card command in the result yet, the bind entry becomes its own link command.
        // Otherwise it is appended as a ListCard_B item to the card that findCardCommand returns,
        // so it appears inside that card.
        if (!getResultData().hasTypeCommand("card")) {
            Command tipsCommand = new Command("link");
            DestAction destAction = tipsCommand.body.destAction;
            destAction.type = "intent";
            // This id must equal the key passed to addIntentAction at the end of this method, or
            // the entry has no intent to resolve.
            destAction.intentId = "jumpToBindActivity";
            addCommand(tipsCommand);
        } else {
            ListCardItem listCardItem = new ListCardItem("ListCard_B");
            listCardItem.enable = true;
            listCardItem.title = "绑定航旅纵横";
            DestAction action = new DestAction("intent");
            action.intentId = "jumpToBindActivity";
            listCardItem.itemActionClick = action;
            findCardCommand().addYoYoCard(listCardItem);
        }
        // With the app installed, jump through the common jump page; otherwise open the flight settings
        boolean isForward = FlightAppJumpUtil.hasInstallNorsaBexOrNorsaBexPro();
        Intent intent = new Intent();
        if (isForward) {
            intent.putExtra("sceneKey", getSceneKey());
            intent.setClassName(context.getPackageName(), CommonJumpActivity.class.getName());
        } else {
            intent.setClassName(context.getPackageName(), FlightSettingActivity.class.getName());
        }
        intent.setPackage(context.getPackageName());
        // NEW_TASK lets the intent start an activity from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        executeMcpDataBuilder.addIntentAction("jumpToBindActivity", intent);
    }

    @Override
    public Map<Integer, String> msgContent() {
        // Keys 0 to 7 each map to the constant whose suffix is the key in binary: key 5 returns
        // FLIGHT_REPLY_0101 and key 3 returns FLIGHT_REPLY_0011. A code outside 0 to 7 gives a
        // null message.
        HashMap<Integer, String> msgMap = new HashMap<>();
        msgMap.put(0, FLIGHT_REPLY_0000);
        msgMap.put(1, FLIGHT_REPLY_0001);
        msgMap.put(2, FLIGHT_REPLY_0010);
        msgMap.put(3, FLIGHT_REPLY_0011);
        msgMap.put(4, FLIGHT_REPLY_0100);
        msgMap.put(5, FLIGHT_REPLY_0101);
        msgMap.put(6, FLIGHT_REPLY_0110);
        msgMap.put(7, FLIGHT_REPLY_0111);
        return msgMap;
    }

    @Override
    public String getSceneName() {
        return "航班出行";
    }

    @Override
    public String getSceneKey() {
        return "yoyo_flight";
    }

    @Override
    public String getBusinessKey() {
        return "flight";
    }

    @Override
    public void handleMcpResult(String scene, int commandCode) {
        // The install check is repeated here rather than stored, so the reply matches the jump
        // target chosen in makeAuthorizationCommand only while the install state is unchanged.
        boolean isForward = FlightAppJumpUtil.hasInstallNorsaBexOrNorsaBexPro();
        setResult(true, getSceneName());
        Command command = new Command("content");
        command.body.message = msgContent().get(commandCode);
        // Without the app there is no jump, so the reply drops the jump hint
        if (!isForward && commandCode == 3) {
            command.body.message = "YOYO检测到未绑定航旅纵横账号。绑定后可获取实时航班服务。";
        }
        if (!isForward && commandCode == 2) {
            command.body.message = "已添加桌面卡片，绑定航旅纵横账号后解锁实时航班提醒。";
        }
        addCommand(command);
        // The JSON snapshot is taken after addCommand. Any command added after this line would be
        // missing from the data passed to onSuccess.
        executeMcpDataBuilder.setJsonData(getResultDataString());
        mcpContext.onSuccess(executeMcpDataBuilder.build());
    }
}
