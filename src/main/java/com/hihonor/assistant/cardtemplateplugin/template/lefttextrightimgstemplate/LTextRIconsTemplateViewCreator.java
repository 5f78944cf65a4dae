/*
 * Builds the views for a left-text, right-icons card: generateView walks the requested mode scenes
 * and creates one LTextRIconsMView over the same info for each "normal" entry, ignoring every
 * other scene.
 */
package com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate;

import android.text.TextUtils;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.entity.LTextRIconInfo;
import com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.views.LTextRIconsMView;

import java.util.ArrayList;
import java.util.List;

public class LTextRIconsTemplateViewCreator implements ITemplateViewCreator<LTextRIconInfo> {

    public LTextRIconsTemplateViewCreator() {
        // 空实现
    }

    /**
     * A list with "normal" twice yields two views, and a list without it yields an empty result;
     * modeScenes must be non-null.
     */
    @Override
    public List<BaseCardTemplateView<LTextRIconInfo>> generateView(LTextRIconInfo info, List<String> modeScenes) {
        List<BaseCardTemplateView<LTextRIconInfo>> viewList = new ArrayList<>();
        for (String modeScene : modeScenes) {
            if (TextUtils.equals(modeScene, "normal")) {
                viewList.add(new LTextRIconsMView(info));
            }
        }
        return viewList;
    }
}
