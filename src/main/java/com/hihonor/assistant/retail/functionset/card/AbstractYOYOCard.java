/*
 * Turns each request to show or hide a card or float ball into an asset config file name and
 * passes that name to ImitateSendMessageUtil. Subclasses supply only the business name and the two
 * file-name lookups. The four public actions are final, so every card goes through sendByFileName.
 */
package com.hihonor.assistant.retail.functionset.card;

import android.text.TextUtils;

import com.hihonor.assistant.retail.functionset.IYOYOCard;
import com.hihonor.assistant.retail.util.ImitateSendMessageUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 抽象模拟卡片服务,实现基本方法
 */
public abstract class AbstractYOYOCard implements IYOYOCard {
    @Override
    public final boolean showCard() {
        LogUtil.info(getTag(), "showCard");
        return sendByFileName(getCardConfigFile(true));
    }

    @Override
    public final void disappearCard() {
        LogUtil.info(getTag(), "disappearCard");
        sendByFileName(getCardConfigFile(false));
    }

    @Override
    public final boolean showFloatBall() {
        LogUtil.info(getTag(), "showFloatBall");
        return sendByFileName(getFloatBallConfigFile(true));
    }

    @Override
    public final void disappearFloatBall() {
        LogUtil.info(getTag(), "disappearFloatBall");
        sendByFileName(getFloatBallConfigFile(false));
    }

    /**
     * A null or empty name, such as a card with no float ball, is logged and returns false without
     * sending. Any other name is sent and returns true, so true only means a name existed.
     */
    public final boolean sendByFileName(String fileName) {
        LogUtil.info(getTag(), "sendByFileName:%s", fileName);
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        ImitateSendMessageUtil.sendByFileName(fileName);
        return true;
    }

    /**
     * 获取日志TAG
     *
     * @return TAG
     */
    public String getTag() {
        // Joins a fixed prefix with getBusinessName, e.g. "RetailYOYOCard-intelligentLife", so log
        // lines from each card type can be told apart.
        return "RetailYOYOCard-" + getBusinessName();
    }

    /**
     * 获取YOYO卡片配置文件名称
     *
     * @param isAppear true : 显示卡片, false: 卡片消失
     * @return asset 下文件名称
     */
    public abstract String getCardConfigFile(boolean isAppear);

    /**
     * 获取YOYO浮球配置文件名称
     *
     * @param isAppear true : 显示浮球, false: 浮球消失
     * @return asset 下文件名称
     */
    public abstract String getFloatBallConfigFile(boolean isAppear);
}
