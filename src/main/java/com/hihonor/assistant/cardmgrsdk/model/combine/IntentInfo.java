package com.hihonor.assistant.cardmgrsdk.model.combine;

/**
 * 卡片跳转信息中的Intent描述（随json透传）
 */
public class IntentInfo {
}
