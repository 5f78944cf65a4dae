package com.hihonor.assistant.cardmgrsdk.ability;

/**
 * 卡片渲染显示服务
 */
public interface IYOYOCardDisplay extends ICardAbility {
}
