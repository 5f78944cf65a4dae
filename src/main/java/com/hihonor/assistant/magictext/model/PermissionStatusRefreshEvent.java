/*
 * Event carrying one flag that tells whether the user agreed to a permission setting; it is set at
 * construction and can be changed later.
 */
package com.hihonor.assistant.magictext.model;

/**
 * 发送界面-用户点击单项设置同意／不同意后发送更新页面的实体
 *
 */

public class PermissionStatusRefreshEvent {
    private boolean isAgreePermission;

    public PermissionStatusRefreshEvent(boolean isAgreePermission) {
        this.isAgreePermission = isAgreePermission;
    }

    public boolean isAgreePermission() {
        return isAgreePermission;
    }

    public void setAgreePermission(boolean isAgreePermission) {
        this.isAgreePermission = isAgreePermission;
    }
}
