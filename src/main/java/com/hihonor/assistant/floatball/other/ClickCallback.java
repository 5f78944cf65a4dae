package com.hihonor.assistant.floatball.other;

import android.os.Bundle;

/**
 * 点击回调接口
 */
public interface ClickCallback {
    /**
     * 点击回调
     *
     * @param action 操作指令
     * @param params 入参
     */
    void onClick(String action, Bundle params);
}
