/*
 * Pairs a sub-switch key with its SwitchInfo. Both are set once in the constructor and have no
 * setters.
 */
package com.hihonor.assistant.pdk.setting.bean;

/**
 * 服务呈现方式下的一个子开关：开关key与开关信息
 */
public class SwitchInfoDetailItem {
    private String key;

    private SwitchInfo switchInfo;

    public SwitchInfoDetailItem(String key, SwitchInfo switchInfo) {
        this.key = key;
        this.switchInfo = switchInfo;
    }

    public String getKey() {
        return key;
    }

    public SwitchInfo getSwitchInfo() {
        return switchInfo;
    }
}
