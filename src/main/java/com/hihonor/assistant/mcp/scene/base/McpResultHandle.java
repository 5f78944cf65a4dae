package com.hihonor.assistant.mcp.scene.base;

/**
 * 各检查结果的处理
 */
interface McpResultHandle {
    /**
     * 场景不存在处理结果
     *
     * @param sceneKey 场景标识
     * @param status   备注信息
     */
    void handleSceneNotExistResult(String sceneKey, int status);

    /**
     * 隐私协议未同意
     *
     * @param sceneKey 场景标识
     * @param status   备注信息
     */
    void handleNoPrivacyPolicyResult(String sceneKey, int status);

    /**
     * 关闭场景的流程
     *
     * @param sceneKey 场景标识
     * @param status   备注信息
     */
    void handleCloseSceneResult(String sceneKey, int status);

    /**
     * 流程正常执行结束，通过mcpcontext透出结果
     *
     * @param sceneKey 场景标识
     * @param status   备注信息
     */
    void handleMcpResult(String sceneKey, int status);
}
