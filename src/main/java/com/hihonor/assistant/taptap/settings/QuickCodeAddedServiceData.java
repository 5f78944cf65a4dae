/*
 * Pairs a quick-code service type with its add status. The type is fixed at construction, while
 * the status can change afterwards.
 */
package com.hihonor.assistant.taptap.settings;

/**
 * 快捷码服务数据：一个服务类型及其添加状态
 */
public class QuickCodeAddedServiceData {
    /**
     * 服务类型，为空表示空位（默认项或未添加）
     */
    private final AddServiceTypeEnum typeEnum;

    /**
     * 1 已添加，0 已安装未添加，2 未安装
     */
    private int status;

    public QuickCodeAddedServiceData(AddServiceTypeEnum typeEnum) {
        this.typeEnum = typeEnum;
    }

    public AddServiceTypeEnum getTypeEnum() {
        return typeEnum;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int without a check; the status is 0 until this is called.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
