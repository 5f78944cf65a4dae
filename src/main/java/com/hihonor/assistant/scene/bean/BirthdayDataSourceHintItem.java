package com.hihonor.assistant.scene.bean;

/**
 * 生日-数据来源提示
 */
public class BirthdayDataSourceHintItem implements BirthdayCategoryItem {
}
