/*
 * Turns a parsed AbLImgInfo into card views by adding one ImgTextAbMView for each "normal" entry
 * in sizeList; any other size string produces nothing.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate;

import android.text.TextUtils;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate.entity.AbLImgInfo;
import com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate.view.ImgTextAbMView;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 左右板式 -> 普通尺寸视图创建
 */
public class ImgTextAbNormalTemplateViewCreator implements ITemplateViewCreator<AbLImgInfo> {

    public static final String TAG = "ImgTextAbNormalTemplateViewCreator";

    @Override
    public List<BaseCardTemplateView<AbLImgInfo>> generateView(AbLImgInfo data, List<String> sizeList) {
        // The JSON dumps are built only in debuggable builds, so release builds skip the
        // serialization cost.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "data = %s", JsonUtil.beanToJson(data));
            LogUtil.debug(TAG, "sizeList = %s", JsonUtil.beanToJson(sizeList));
        }
        List<BaseCardTemplateView<AbLImgInfo>> templateViews = new ArrayList<>();
        // Each matching entry adds its own view. For example, ["normal", "small", "normal"] gives
        // two views, and an empty list gives an empty result.
        for (String size : sizeList) {
            if (TextUtils.equals(size, "normal")) {
                templateViews.add(new ImgTextAbMView(data));
            }
        }
        LogUtil.debug(TAG, "templateViews.size = %s", templateViews.size());
        return templateViews;
    }
}
