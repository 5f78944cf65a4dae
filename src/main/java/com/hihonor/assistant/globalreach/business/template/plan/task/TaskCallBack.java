package com.hihonor.assistant.globalreach.business.template.plan.task;

import com.hihonor.assistant.globalreach.model.GlobalReachCardData;

/**
 * 任务回调接口
 */
public interface TaskCallBack {
    /**
     * 检查是否需要中断
     *
     * @param templateData 模板数据
     * @return boolean
     */

    boolean isNeedIntercept(GlobalReachCardData templateData);

    /**
     * 执行任务
     *
     * @param taskId       taskId
     * @param templateData 模板数据
     */
    void execTask(String taskId, GlobalReachCardData templateData);
}
