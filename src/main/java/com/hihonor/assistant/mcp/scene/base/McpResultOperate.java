/*
 * Builds the parts of an MCP reply on top of the McpResultData that the implementing class returns
 * from getResultData. Result text, plain commands and card items all go into that one object, and
 * card items are gathered into a single shared "card" command created on first use.
 * getResultDataString then turns the collected data into the JSON string that is sent.
 */
package com.hihonor.assistant.mcp.scene.base;

import android.content.Context;

import com.hihonor.assistant.mcp.mcpdataschema.Command;
import com.hihonor.assistant.mcp.mcpdataschema.DestAction;
import com.hihonor.assistant.mcp.mcpdataschema.ListCardItem;
import com.hihonor.assistant.mcp.mcpdataschema.McpParams;
import com.hihonor.assistant.mcp.mcpdataschema.McpResultData;
import com.hihonor.assistant.mcp.mcpdataschema.SwitchCardItem;
import com.hihonor.assistant.mcp.mcpdataschema.YoYoCard;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 执行结果操作
 */
interface McpResultOperate extends McpResultHandle {
    /**
     * 输出文本结果
     *
     * @param success 成功
     * @param msg     消息
     */
    default void setResult(boolean success, String msg) {
        getResultData().setResult(success, msg);
    }

    /**
     * 增加文本内容
     *
     * @param command 内容信息
     */
    default void addCommand(Command command) {
        getResultData().addCommand(command);
    }

    /**
     * 查找卡片指令，如果在都没有添加卡片指令，则直接添加一条
     *
     * @return 卡片指令
     */
    default Command findCardCommand() {
        // Only the first "card" command is reused, so the switch item and the authorization item
        // added in one run end up on the same card: the first call creates and adds it, and the
        // second finds it.
        Command command = getResultData().findFirstCardCommand("card");
        if (null == command) {
            command = new Command("card");
            YoYoCard cardInfo = command.body.cardInfo;
            cardInfo.title = "YOYO建议";
            cardInfo.cardIcon = "appIcon://com.hihonor.assistant";
            cardInfo.templateId = "ListCompoundCard";
            addCommand(command);
        }
        return command;
    }

    /**
     * 制作开启场景动作
     *
     * @param context         上下文
     * @param title           标题
     * @param businessKey     主业务标识
     * @param needCheckSwitch 需要设置开关的标识
     */
    default void makeSceneSwitchCommand(Context context, String title, String businessKey, boolean needCheckSwitch) {
        // 开关状态卡片指令
        SwitchCardItem sceneOpenItems = new SwitchCardItem("ListSwitchCard_A");
        // status reflects the requested state, while the on and off actions below both point back
        // to changeSceneSwitch for the same key with true and false, so toggling the item runs a
        // new switch request.
        sceneOpenItems.enable = true;
        sceneOpenItems.status = needCheckSwitch;
        sceneOpenItems.title = title;

        // 打开业务标识
        DestAction destActionOn = new DestAction("mcp");
        destActionOn.mcpParams = new McpParams(context.getPackageName(), "changeSceneSwitch", businessKey, true)
                .toString();
        sceneOpenItems.itemActionOn = destActionOn;

        // 关闭业务标识
        DestAction destActionOff = new DestAction("mcp");
        destActionOff.mcpParams = new McpParams(context.getPackageName(), "changeSceneSwitch", businessKey, false)
                .toString();
        sceneOpenItems.itemActionOff = destActionOff;

        // 添加到卡片中
        findCardCommand().addYoYoCard(sceneOpenItems);
    }

    /**
     * 制作授权动作
     *
     * @param context      上下文
     * @param title        标题
     * @param sceneKey     参数
     * @param switchStatus 需要设置开关
     */
    default void makeAuthorizationCommand(Context context, String title, String sceneKey, boolean switchStatus) {
        // The click action uses changeSceneSwitch with true, the same request as switching the
        // scene on.
        ListCardItem authorizationCard = new ListCardItem("ListCard_B");
        authorizationCard.enable = true;
        authorizationCard.title = title;

        // 点击参数
        DestAction destActionClick = new DestAction("mcp");
        destActionClick.mcpParams = new McpParams(context.getPackageName(), "changeSceneSwitch", sceneKey,
                true)
                .toString();
        authorizationCard.itemActionClick = destActionClick;

        // 添加到卡片中
        findCardCommand().addYoYoCard(authorizationCard);
    }

    /**
     * 获取结果的数据
     *
     * @return 转换为字符串输出，出错时为空对象
     */
    default String getResultDataString() {
        try {
            // If serialization throws, "{}" is returned, so callers still send a success reply
            // with an empty JSON object instead of failing.
            String result = JsonUtil.beanToJson(getResultData());
            LogUtil.debug("BaseMcpFunction", "getResultDataString:%s", result);
            return result;
        } catch (Exception e) {
            // 处理错误也采用精简输出的方式
            return "{}";
        }
    }

    /**
     * 获取实际的结果数据，而非字符串
     *
     * @return 场景调用输出
     */
    public McpResultData getResultData();
}
