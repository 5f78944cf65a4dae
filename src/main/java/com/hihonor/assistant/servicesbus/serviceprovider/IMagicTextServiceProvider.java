package com.hihonor.assistant.servicesbus.serviceprovider;

/**
 * 图片转文本
 */
public interface IMagicTextServiceProvider {
	/**
	 * 图片转文本三指截屏变体悬浮球是否展示
	 *
	 * @return boolean
	 */
	boolean isMagicTextFloatBallShow();
}
