package com.hihonor.assistant.mcp.scene.base;

/**
 * 场景开关控制
 */
interface SceneSwitchControl {
    /**
     * 查询场景自身开关状态
     *
     * @return 当前场景自身的开关状态
     */
    boolean querySceneSwitchStatus();

    /**
     * 更新场景自身开关状态
     *
     * @param sceneKey 场景
     * @param status   需要更新的开关状态
     */
    void updateSceneSwitchStatus(String sceneKey, boolean status);


    /**
     * 查看场景是否展示
     *
     * @return 场景是否展示
     */
    boolean checkSceneSwitchDisplay();

}
