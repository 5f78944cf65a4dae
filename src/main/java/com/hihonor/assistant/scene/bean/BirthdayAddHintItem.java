package com.hihonor.assistant.scene.bean;

/**
 * 生日-添加生日提醒按钮
 */
public class BirthdayAddHintItem implements BirthdayCategoryItem {
}
