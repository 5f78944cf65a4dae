/*
 * Maps requested template type names to view objects for the long-text card, all built from the
 * same parsed LTextInfo.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate;

import android.text.TextUtils;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.entity.LTextInfo;
import com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.views.LTextMView;
import com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.views.LTextSView;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板view的生成器
 */
public class LTextTemplateViewCreator implements ITemplateViewCreator<LTextInfo> {
    public static final String TAG = "CardTempLTextTemp";

    /**
     * 生成模板view
     *
     * @param textInfo 解析后的数据
     * @param templateTypes 模板类型
     * @return 空间卡模板viewList
     */
    @Override
    public List<BaseCardTemplateView<LTextInfo>> generateView(LTextInfo textInfo, List<String> templateTypes) {
        // The JSON serialization for these logs runs only when LogUtil reports a debuggable build.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "data = %s", JsonUtil.beanToJson(textInfo));
            LogUtil.debug(TAG, "sizeList = %s", JsonUtil.beanToJson(templateTypes));
        }
        List<BaseCardTemplateView<LTextInfo>> templateViews = new ArrayList<>();
        // Views follow the order of templateTypes, and an empty list gives an empty result.
        // Example: ["normal_2x2", "other", "normal"] gives an LTextSView, then an LTextMView, and
        // the unknown name is skipped without error.
        for (String templateType : templateTypes) {
            if (TextUtils.equals(templateType, "normal")) {
                templateViews.add(new LTextMView(textInfo));
            }
            // Only one of the two names can match an entry, so each entry adds at most one view,
            // and a repeated name adds one view per repetition.
            if (TextUtils.equals(templateType, "normal_2x2")) {
                templateViews.add(new LTextSView(textInfo));
            }
        }
        LogUtil.debug(TAG, "templateViews.size = %s", templateViews.size());
        return templateViews;
    }
}
