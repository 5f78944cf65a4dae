/*
 * Carries one switch change as a mutable bean: where the change came from, the switch's current
 * status, and whether the old card setting came from a clone import. All three start as 0 or false
 * until their setters run.
 */
package com.hihonor.assistant.model;

import com.hihonor.assistant.pdk.setting.SwitchModifyOrigin;

/**
 * 开关变更的信息实体
 *
 */
public class SwitchChangeInfo {
    @SwitchModifyOrigin
    private int origin;
    private boolean currStatus;
    // 原始卡面数据是否为Clone导入
    private boolean isOldCardSetFromClone;

    public int getOrigin() {
        return origin;
    }

    public boolean isCurrStatus() {
        return currStatus;
    }

    public boolean isOldCardSetFromClone() {
        return isOldCardSetFromClone;
    }

    public void setCurrStatus(boolean currStatus) {
        this.currStatus = currStatus;
    }

    public void setOldCardSetFromClone(boolean oldCardSetFromClone) {
        isOldCardSetFromClone = oldCardSetFromClone;
    }

    public void setOrigin(@SwitchModifyOrigin int origin) {
        this.origin = origin;
    }
}
