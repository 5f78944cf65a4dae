/*
 * Maps each requested card size string to the matching task view and returns the views in the same
 * order as the size list.
 */
package com.hihonor.assistant.cardtemplateplugin.template.tasktemplate;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity.TaskInfo;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.views.TaskMView;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.views.TaskSView;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.views.TaskXSView;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名 : TaskTemplateViewCreator
 * 类描述 : 创建任务视图
 *
 */
public class TaskTemplateViewCreator implements ITemplateViewCreator<TaskInfo> {
    public static final String TAG = "TaskTemplateViewCreator";

    @Override
    public List<BaseCardTemplateView<TaskInfo>> generateView(TaskInfo taskInfo, List<String> sizeList) {
        // The data and the size list are serialised to JSON only when logging is debuggable, so
        // that serialisation is skipped otherwise.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "TaskInfo data = " + JsonUtil.beanToJson(taskInfo));
            LogUtil.debug(TAG, "sizeList = " + JsonUtil.beanToJson(sizeList));
        }

        List<BaseCardTemplateView<TaskInfo>> templateViews = new ArrayList<>();
        // Each entry builds one view, so a repeated size yields two views over the same TaskInfo;
        // an unrecognised size is only logged, and a list with no known size returns an empty
        // list.
        for (String size : sizeList) {
            switch (size) {
                case "normal":
                    templateViews.add(new TaskMView(taskInfo));
                    break;
                case "normal_2x2":
                    templateViews.add(new TaskSView(taskInfo));
                    break;
                case "normal_1x2":
                    templateViews.add(new TaskXSView(taskInfo));
                    break;
                default:
                    LogUtil.warn(TAG, "TaskTemplate size not match!");
            }
        }
        LogUtil.debug(TAG, "templateViews size = " + templateViews.size());
        return templateViews;
    }
}
