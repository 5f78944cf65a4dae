package com.hihonor.assistant.cardmgrsdk.ability;

import android.content.Context;

/**
 * 卡片能力的基础接口，所有能力由 YOYOCardMgr 按配置实例化后初始化
 */
public interface ICardAbility {
    /**
     * 初始化能力
     *
     * @param context application context
     */
    void init(Context context);
}
