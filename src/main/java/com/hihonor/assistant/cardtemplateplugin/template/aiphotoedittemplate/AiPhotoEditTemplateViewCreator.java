/*
 * Turns a parsed AiPhotoEditBean into views, adding one AiPhotoEditSView for each normal_2x2 entry
 * in the requested size list. Other sizes are ignored, so a list without normal_2x2 gives an empty
 * result.
 */
package com.hihonor.assistant.cardtemplateplugin.template.aiphotoedittemplate;

import android.text.TextUtils;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.template.aiphotoedittemplate.entity.AiPhotoEditBean;
import com.hihonor.assistant.cardtemplateplugin.template.aiphotoedittemplate.views.AiPhotoEditSView;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * viewBuilder
 */
public class AiPhotoEditTemplateViewCreator implements ITemplateViewCreator<AiPhotoEditBean> {
    public static final String TAG = "AiPhotoEditTemplateViewCreator";

    @Override
    public List<BaseCardTemplateView<AiPhotoEditBean>> generateView(AiPhotoEditBean data, List<String> sizeList) {
        // The bean and size list are serialized to JSON only when debug logging is on.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "data = %s", JsonUtil.beanToJson(data));
            LogUtil.debug(TAG, "sizeList = %s", JsonUtil.beanToJson(sizeList));
        }
        List<BaseCardTemplateView<AiPhotoEditBean>> templateViews = new ArrayList<>();
        // Each duplicate normal_2x2 entry adds its own view, so ["normal_2x2","normal_2x2"] gives
        // two views; a null list throws here.
        for (String cardSize : sizeList) {
            if (TextUtils.equals(cardSize, "normal_2x2")) {
                templateViews.add(new AiPhotoEditSView(data));
            }
        }
        LogUtil.debug(TAG, "templateViews.size = %s", templateViews.size());
        return templateViews;
    }
}
