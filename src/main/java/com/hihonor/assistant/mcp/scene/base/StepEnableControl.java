package com.hihonor.assistant.mcp.scene.base;

/**
 * 检查步骤开启
 */
interface StepEnableControl {

    /**
     * 场景是否需要校验场景是否展示
     *
     * @return false 不需要检查 true 检查
     */
    boolean needCheckSceneExist();

    /**
     * 是否需要检查板卡是否在卡片夹
     *
     * @return false 不需要校验
     */
    boolean needCheckCardSetExist();

    /**
     * 是否需要检查场景需要授权
     *
     * @return 是否需要检查授权
     */
    boolean needCheckAuthorization();
}
