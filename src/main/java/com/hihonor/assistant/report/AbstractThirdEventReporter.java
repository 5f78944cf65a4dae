package com.hihonor.assistant.report;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;

/**
 * 第三方上报接口
 *
 */
public abstract class AbstractThirdEventReporter {

    /**
     * 第三方上报启动接口
     *
     * @param requestArg      request args
     * @param triggerstSource 触发源
     */
    public abstract void reportEventDisplay(
            CardDisplayRequestArg requestArg, @ReportConstant.Source String triggerstSource);

    /**
     * 第三方上报消失接口
     *
     * @param requestArg      request args
     * @param triggerstSource 触发源
     */
    public abstract void reportEventDisappeared(
            CardDisplayRequestArg requestArg, @ReportConstant.Source String triggerstSource);

    /**
     * 第三方上报点击接口
     *
     * @param requestArg      request args
     * @param triggerstSource 触发源
     */
    public abstract void reportEventOnclick(
            CardDisplayRequestArg requestArg, @ReportConstant.Source String triggerstSource);


}
