package com.hihonor.assistant.cardmgrsdk.config.model;

/**
 * 卡片的更新提醒Config
 *
 * @see CardConfig use as Base class
 */
public class UpdateRemindConfig extends CardConfig {

}
