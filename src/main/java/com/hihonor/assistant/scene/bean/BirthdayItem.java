package com.hihonor.assistant.scene.bean;

/**
 * 带有生日信息的item
 */
public interface BirthdayItem {
    /**
     * 获取item中生日信息
     *
     * @return 返回item中的生日信息
     */
    BirthdayValue.BirthdayInfo getItemBirthdayInfo();
}
