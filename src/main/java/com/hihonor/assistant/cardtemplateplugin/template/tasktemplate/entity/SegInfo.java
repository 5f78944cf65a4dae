/*
 * Holds a single alpha count value for a task card's info display field.
 */
package com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity;

/**
 * 任务信息显示字段
 *
 */
public class SegInfo {
    public int alphaCount;

    public int getAlphaCount() {
        return alphaCount;
    }

    public void setAlphaCount(int alphaCount) {
        this.alphaCount = alphaCount;
    }
}
