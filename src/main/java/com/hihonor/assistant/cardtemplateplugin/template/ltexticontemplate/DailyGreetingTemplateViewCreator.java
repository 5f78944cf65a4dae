/*
 * Builds the card views for a parsed daily greeting, one for each requested size it supports. Only
 * normal_2x2 is supported, giving a DailyGreetingSView over the shared info object; other sizes
 * are skipped.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate;

import android.text.TextUtils;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate.entity.DailyGreetingInfo;
import com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate.views.DailyGreetingSView;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * DailyGreetingTemplateViewCreator class
 */
public class DailyGreetingTemplateViewCreator implements ITemplateViewCreator<DailyGreetingInfo> {
    public static final String TAG = "DailyGreetingTemplateViewCreator";

    @Override
    public List<BaseCardTemplateView<DailyGreetingInfo>> generateView(DailyGreetingInfo info,
            List<String> supportCardSizes) {
        // The JSON serialisation of the info and the size list runs only when debug logging is
        // enabled.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "data = %s", JsonUtil.beanToJson(info));
            LogUtil.debug(TAG, "sizeList = %s", JsonUtil.beanToJson(supportCardSizes));
        }
        List<BaseCardTemplateView<DailyGreetingInfo>> templateViews = new ArrayList<>();
        // supportCardSizes must not be null, because the loop dereferences it. Each normal_2x2
        // entry adds its own view, so [normal_2x2, normal_2x2] gives two views sharing one info
        // object, and a list without that size gives an empty result.
        for (String size : supportCardSizes) {
            if (TextUtils.equals(size, "normal_2x2")) {
                templateViews.add(new DailyGreetingSView(info));
            }
        }
        LogUtil.debug(TAG, "templateViews.size = %s", templateViews.size());
        return templateViews;
    }
}
