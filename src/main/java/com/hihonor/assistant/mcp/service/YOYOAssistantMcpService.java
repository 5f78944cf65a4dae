/*
 * Receives two MCP tool calls for YOYO suggestion scenes, logs their arguments and hands the work
 * to McpFunctionsExecutor, passing this service and the caller's execute context along.
 * YOYOAssistantMcpServiceDispatcher casts the incoming service to this class and calls these
 * methods by name. getStatus answers for those same two names.
 */
package com.hihonor.assistant.mcp.service;

import com.hihonor.android.mcp.plugin.annotation.McpMethod;
import com.hihonor.android.mcp.plugin.annotation.McpProperty;
import com.hihonor.android.mcp.plugin.annotation.McpService;
import com.hihonor.assistant.mcp.mcpdataschema.McpResultData;
import com.hihonor.assistant.mcp.scene.McpFunctionsExecutor;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.internal.appmcp.AppMcpServiceCompat;
import com.hihonor.internal.appmcp.ExecuteMcpDataCompat;
import com.hihonor.internal.appmcp.McpExecuteContextCompat;

@McpService(generateDispatcher = true)
public class YOYOAssistantMcpService extends AppMcpServiceCompat {
    private static final String TAG = "YOYOAssistantMcpService";

    /**
     * This method sends no reply itself. Any success or error on the context is left to
     * McpFunctionsExecutor.execute, and an exception thrown from it reaches the dispatcher, which
     * reports it as an error.
     */
    @McpMethod(desc = "YOYO建议场景功能")
    public void yoyoScene(@McpProperty(desc = "场景名称", enums = {"地铁乘车码", "快递取件提醒", "外卖提醒",
            "酒店服务", "考勤打卡提醒", "上课提醒", "观演提醒", "复制直达", "航班出行", "火车出行",
            "打车出行", "出行关联服务", "步骑行导航", "红绿灯提醒", "停车位置提醒", "停车费用提醒",
            "违章提醒", "到店核销", "商超配送", "精彩时刻", "往年今日", "运动健康", "红包提醒"}) String sceneName,
            @McpProperty(desc = "开关状态") boolean switchStatus, McpExecuteContextCompat context) {
        LogUtil.info(TAG, "yoyoScene sceneName:%s switchStatus:%s", sceneName, switchStatus);
        McpFunctionsExecutor.execute(sceneName, switchStatus, this, context);
    }

    @McpMethod(desc = "YOYO建议更改场景开关状态")
    public void changeSceneSwitch(@McpProperty(desc = "开关key值") String sceneSwitchKey,
                                  @McpProperty(desc = "开关状态") boolean switchStatus,
                                  McpExecuteContextCompat context) {
        LogUtil.info(TAG, "changeSceneSwitch sceneSwitchKey:%s switchStatus:%s", sceneSwitchKey,
            switchStatus);
        McpFunctionsExecutor.executeUpdateSceneSwitchStatus(sceneSwitchKey, switchStatus, this,
            context);

        // A success with result true is sent only when the update call returns without throwing.
        // If it throws, the dispatcher reports the error instead.
        McpResultData resultData = new McpResultData();
        resultData.result = true;
        context.onSuccess(new ExecuteMcpDataCompat.Builder().setJsonData(JsonUtil.beanToJson(resultData)).build());
    }

    /**
     * Returns 1 for the two method names handled here and 3 for any other name. A null name throws
     * from the string switch.
     */
    @Override
    public int getStatus(String methodName) {
        switch (methodName) {
            case "yoyoScene" :
            case "changeSceneSwitch" :
                return 1;
            default :
                return 3;
        }
    }
}
