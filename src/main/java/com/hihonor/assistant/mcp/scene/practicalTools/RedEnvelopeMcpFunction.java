/*
 * Declares the red-envelope reminder scene, the only scene among these that asks for an
 * authorization check. Authorization holds when a notification listener from the awareness package
 * is enabled in secure settings. Switch updates go through the red-envelope helper. The result
 * card gets its own template id, and closing the scene replies with a fixed text and reports
 * success at once.
 */
package com.hihonor.assistant.mcp.scene.practicalTools;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.assistant.mcp.mcpdataschema.Command;
import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.redenvelope.setting.RedEnvelopeBusinessHelper;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class RedEnvelopeMcpFunction extends BaseMcpFunction {
    public static final String ICON_RES_REX = "appInnerIcon://com.hihonor.assistant/%s";

    /**
     * REPLY_0000 to REPLY_0110 and REPLY_COM hold the same text, so the reply is the same
     * whichever key msgContent is looked up with.
     */
    public static final String REPLY_0000 =
            "好的，YOYO建议红包提醒开关已打开，还需要你手动完成以下设置后，"
                    + "才能有YOYO建议的领取红包悬浮胶囊及声音提醒。";
    public static final String REPLY_0010 = "好的，YOYO建议红包提醒开关已打开，还需要你手动完成以下设置后，"
            + "才能有YOYO建议的领取红包悬浮胶囊及声音提醒。";
    public static final String REPLY_0100 = "好的，YOYO建议红包提醒开关已打开，还需要你手动完成以下设置后，"
            + "才能有YOYO建议的领取红包悬浮胶囊及声音提醒。";
    public static final String REPLY_0110 = "好的，YOYO建议红包提醒开关已打开，还需要你手动完成以下设置后，"
            + "才能有YOYO建议的领取红包悬浮胶囊及声音提醒。";
    public static final String REPLY_COM = "好的，YOYO建议红包提醒开关已打开，还需要你手动完成以下设置后，"
            + "才能有YOYO建议的领取红包悬浮胶囊及声音提醒。";
    public static final String REPLY_CLOSE = "好的，已为你关闭红包提醒。";

    public static final String REPLY_NO_APP_INSTALL = "请先安装微信/QQ/支付宝，并完成图示设置。 ";

    @Override
    public String getBusinessKey() {
        return "redEnvelope";
    }

    @Override
    public String getSceneKey() {
        return "yoyo_redEnvelope";
    }

    @Override
    public boolean needCheckSceneExist() {
        return false;
    }

    @Override
    public String getSceneName() {
        return "红包提醒";
    }

    @Override
    public boolean needCheckAuthorization() {
        return true;
    }

    @Override
    public boolean needCheckCardSetExist() {
        return false;
    }

    @Override
    public boolean checkAuthStatus() {
        // Reads the inherited context field, so that field must be set before this is called.
        return isAwarenessNotificationListenerEnabled(context);
    }

    @Override
    public void makeAuthorizationCommand(Context context, String sceneName, String sceneKey,
                                         boolean isAuth) {
    }

    @Override
    public Map<Integer, String> msgContent() {
        HashMap<Integer, String> scene2MsgMap = new HashMap<>();
        scene2MsgMap.put(0, REPLY_0000);
        scene2MsgMap.put(2, REPLY_0010);
        scene2MsgMap.put(4, REPLY_0100);
        scene2MsgMap.put(6, REPLY_0110);
        return scene2MsgMap;
    }

    @Override
    public void updateSceneSwitchStatus(String sceneKey, boolean isEnable) {
        // Creates the helper's business switch, then passes a new list of all helper switches to
        // the V2 update; sceneKey and isEnable are not consulted.
        RedEnvelopeBusinessHelper.createBusinessSwitch();
        updateSceneSwitchStatusV2(new ArrayList<>(RedEnvelopeBusinessHelper.getAllSwitch()));
    }

    public final boolean isAwarenessNotificationListenerEnabled(Context context) {
        // The setting is a colon-separated list of flattened component names in package/class
        // form, and a null or empty value means no listener is enabled.
        String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (TextUtils.isEmpty(flat)) {
            LogUtil.debug(TAG, "No enabled notification listeners");
            return false;
        }

        LogUtil.debug(TAG, "enabled_notification_listeners:%s", flat);

        // Quoting makes the dots match literally, and the package must start the string or follow
        // a colon, then be followed by a slash. So a/.X:com.hihonor.awareness/.Svc matches, but
        // com.hihonor.awarenessfoo/.Svc does not.
        Pattern compile = Pattern.compile("(^|:)" + Pattern.quote("com.hihonor.awareness") + "/");
        return compile.matcher(flat).find();
    }

    @Override
    public void handleMcpResult(String sceneName, int status) {
        findCardCommand();
        super.handleMcpResult(sceneName, status);
    }

    @Override
    public Command findCardCommand() {
        Command cardCommand = super.findCardCommand();
        // Replaces the template id on the card command built by the base class.
        cardCommand.body.cardInfo.templateId = "RedEnvelopeRemindCard";
        return cardCommand;
    }

    @Override
    public void handleCloseSceneResult(String sceneKey, int status) {
        // The same reply is sent for every sceneKey and status: mark the result, add one content
        // command, then build the data and report success.
        setResult(true, "关闭场景");
        Command command = new Command("content");
        command.body.message = "好的，已为你关闭红包提醒。";
        addCommand(command);
        executeMcpDataBuilder.setJsonData(getResultDataString());
        mcpContext.onSuccess(executeMcpDataBuilder.build());
    }
}
