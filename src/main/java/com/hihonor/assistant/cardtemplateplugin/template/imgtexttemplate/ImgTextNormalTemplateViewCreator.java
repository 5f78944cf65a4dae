/*
 * Turns each requested size string into a view over the same LImgInfo. "normal" maps to
 * ImgTextNormalMView, "normal_2x2" to ImgTextNormalSView and "normal_1x2" to ImgTextNormalXSView.
 * The output follows the order of sizeList.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate;

import android.text.TextUtils;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.entity.LImgInfo;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.views.ImgTextNormalMView;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.views.ImgTextNormalSView;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.views.ImgTextNormalXSView;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ImgTextNormalTemplateView 生成器
 */
public class ImgTextNormalTemplateViewCreator implements ITemplateViewCreator<LImgInfo> {
    public static final String TAG = "LImgTemplateViewCreator";

    @Override
    public List<BaseCardTemplateView<LImgInfo>> generateView(LImgInfo data, List<String> sizeList) {
        // JSON serialization of the data and sizes happens only when debug logging is on.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "data = %s", JsonUtil.beanToJson(data));
            LogUtil.debug(TAG, "sizeList = %s", JsonUtil.beanToJson(sizeList));
        }

        List<BaseCardTemplateView<LImgInfo>> templateViews = new ArrayList<>();
        // Each entry matches at most one branch. Unrecognized or null entries are skipped, and
        // duplicates give duplicate views. Example: ["normal_2x2", "normal_2x2"] yields two
        // ImgTextNormalSView instances.
        for (String s : sizeList) {
            if (TextUtils.equals(s, "normal")) {
                templateViews.add(new ImgTextNormalMView(data));
            }

            if (TextUtils.equals(s, "normal_2x2")) {
                templateViews.add(new ImgTextNormalSView(data));
            }

            if (TextUtils.equals(s, "normal_1x2")) {
                templateViews.add(new ImgTextNormalXSView(data));
            }
        }
        LogUtil.debug(TAG, "templateViews.size = %s", templateViews.size());
        return templateViews;
    }
}
