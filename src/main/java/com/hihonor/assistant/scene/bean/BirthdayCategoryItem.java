package com.hihonor.assistant.scene.bean;

/**
 * 生日提醒类别框item
 */
public interface BirthdayCategoryItem {
}
