/*
 * Answers whether the magic text float ball is showing by reading the shown flag that the
 * lifecycle listener keeps in NetDiskManager's message cache.
 */
package com.hihonor.assistant.magictext.imp;

import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.servicesbus.serviceprovider.IMagicTextServiceProvider;

/**
 * MagicText对外接口实现类
 *
 */
public class NetDiskServiceProviderImp implements IMagicTextServiceProvider {

    /**
     * 转车狗悬浮球是否显示中
     *
     * @return 是否显示
     */
    @Override
    public boolean isMagicTextFloatBallShow() {
        return NetDiskManager.getInstance().getMsgCacheManager().isFloatBallShow();
    }
}
