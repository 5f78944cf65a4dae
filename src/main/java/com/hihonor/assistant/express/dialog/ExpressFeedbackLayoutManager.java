/*
 * Vertical LinearLayoutManager built without arguments; it takes its context from ContextUtils, so
 * callers need not pass one.
 */
package com.hihonor.assistant.express.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.assistant.utils.ContextUtils;

/**
 * 快递卡片反馈原因列表的布局管理器（纵向列表）
 */
public class ExpressFeedbackLayoutManager extends LinearLayoutManager {
    public ExpressFeedbackLayoutManager() {
        super(ContextUtils.getContext());
    }
}
