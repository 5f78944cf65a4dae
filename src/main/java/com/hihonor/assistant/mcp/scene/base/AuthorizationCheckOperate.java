/*
 * Supplies a default authorization check that treats every scene as already authorized.
 */
package com.hihonor.assistant.mcp.scene.base;

/**
 * 授权检查操作
 */
interface AuthorizationCheckOperate {
    /**
     * 检查授权状态
     *
     * @return 授权状态
     */
    default boolean checkAuthStatus() {
        return true;
    }

}
