package com.hihonor.assistant.mcp.scene.base;

/*
 * 管理要做那些检查动作
 */
interface StepCheckControl extends StepEnableControl, SceneSwitchControl {
    // 步骤检查1：隐私校验
    boolean checkPrivacyPolicyStep();

    // 步骤检查2：场景是否存在检查，变更个性化设置页开启显示
    boolean checkSceneExistStep();

    // 步骤检查3：场景卡片设置动作
    void checkCardSetExistStep();

    // 步骤检查4：场景自身开关的校验与修改动作。
    void checkSceneSwitchStep();

    // 步骤检查5：第三方业务授权动作
    void checkAuthorizationStep();
}
