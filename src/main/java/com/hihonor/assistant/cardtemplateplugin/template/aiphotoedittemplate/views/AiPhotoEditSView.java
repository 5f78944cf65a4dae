/*
 * Small 2x2 card view for the AI photo card, passing the "normal_2x2" size to the base view.
 * initView binds three text fields, turns three image URLs into files for their ImageViews, and
 * attaches the jump info as the click target of the root container. It then hands background
 * drawing to an AiPhotoEditTransModeDecorator bound to this view. getLayoutId names the layout
 * whose ids initView fills.
 */
package com.hihonor.assistant.cardtemplateplugin.template.aiphotoedittemplate.views;

import com.hihonor.assistant.cardtemplateplugin.R;
import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.template.aiphotoedittemplate.decorator.AiPhotoEditTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.aiphotoedittemplate.entity.AiPhotoEditBean;
import com.hihonor.assistant.cardtemplateplugin.util.BitMapUtil;

/**
 * 小尺寸Ai照片亭卡片视图
 */
public class AiPhotoEditSView extends BaseCardTemplateView<AiPhotoEditBean> {
    /**
     * 构造器
     *
     * @param data 模板绑定数据
     */
    public AiPhotoEditSView (AiPhotoEditBean data) {
        super(data, "normal_2x2");
    }

    @Override
    public void initView() {
        // With no bean, nothing is bound and the background step is skipped as well.
        if (data == null) return;
        setTextView(R.id.title, data.getTitle()); // 设置标题
        setTextView(R.id.subtitle, data.getSubtitle()); // 设置副标题
        setTextView(R.id.search_text, data.getSearchText()); // 设置搜索文案

        setImageView(R.id.insert_pic, BitMapUtil.urlToFile(data.getInsertPicUrl())); // 设置插图主体
        setImageView(R.id.insert_sub_pic, BitMapUtil.urlToFile(data.getSubInsertPicUrl())); // 设置插图次要信息
        setImageView(R.id.logo, BitMapUtil.urlToFile(data.getLogoUrl())); // 设置logo

        setClickIntent(R.id.ll_all, data.getJumpInfo());

        // 透明模式背景处理
        AiPhotoEditTransModeDecorator<AiPhotoEditBean> helper = new AiPhotoEditTransModeDecorator<>(this);
        helper.setBackground(
                data,
                isDarkMode,
                R.id.image_background,
                R.id.inner_bg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ux_template_ai_photo_edit_small_view;
    }

}
