package com.hihonor.assistant.magictext.model;

/**
 * 显示选择弹窗的事件
 *
 */
public class ShowChooseDialogEvent {
}
