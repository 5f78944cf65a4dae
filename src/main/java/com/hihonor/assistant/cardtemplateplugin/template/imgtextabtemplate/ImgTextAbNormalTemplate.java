/*
 * Parses card JSON into AbLImgInfo and accepts it only when the card can be drawn. Content title
 * and text must be non-empty, and the insert picture, the icon and any given background must all
 * be found in CardTemplateBitmapCacheManager's cache. parse first asks the manager to load every
 * URL from getImageUrlStrings and only afterwards checks the cache. Each failed check logs and
 * returns null, which is the rejection result that @Nullable signals. getViewCreator supplies the
 * creator that builds the normal-size view.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplate;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.entity.CardTemplateConfig;
import com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate.entity.AbLImgInfo;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateBitmapCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.cardtemplateplugin.util.UXTransparentModeUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 左右板式 -> 普通尺寸视图展示层
 */
public class ImgTextAbNormalTemplate extends BaseCardTemplate<AbLImgInfo> {
    public static final String TAG = "ImgTextAbNormalTemplate";

    /**
     * 图文咨询模板配置
     *
     * @param templateId 模板ID
     * @param config 模板配置
     */
    public ImgTextAbNormalTemplate(String templateId, CardTemplateConfig config) {
        super(templateId, config);
    }

    @Override
    @Nullable
    public AbLImgInfo parse(String json) {
        // jsonToBean yields an Optional, and an empty result falls through to the final return
        // null.
        Optional<AbLImgInfo> bean = JsonUtil.jsonToBean(json, AbLImgInfo.class);
        if (bean.isPresent()) {
            String contentTitle = bean.get().getContentTitle();
            String contentText = bean.get().getContentText();
            if (TextUtils.isEmpty(contentTitle)) {
                LogUtil.info(TAG, "contentTitle  is empty");
                return null;
            }
            if (TextUtils.isEmpty(contentText)) {
                LogUtil.info(TAG, "contentText is empty");
                return null;
            }
            // getImageUrlStrings always adds the icon and insert URLs, so this list holds at least
            // two entries.
            List<String> imgUrlStrings = getImageUrlStrings(bean.get());
            if (ListUtils.isNotEmpty(imgUrlStrings)) {
                CardTemplateBitmapCacheManager.getInstance().loadBitmapList(imgUrlStrings, this.imageFailedReason);
                LogUtil.info(TAG, "CardSize = %s imgUrlSize %d", bean.get().getSize(), imgUrlStrings
                        .size());
            }
            // The light background is checked only when a URL is given. The dark background is
            // queued for loading but never checked, so a missing dark image does not reject the
            // card.
            if (!TextUtils.isEmpty(bean.get().getBgUrl())) {
                String cardBg = CardTemplateBitmapCacheManager.getInstance().getCache(bean.get().getBgUrl());
                if (TextUtils.isEmpty(cardBg)) {
                    LogUtil.info(TAG, "getCache cardBg fail");
                    return null;
                }
            }
            // The insert picture and icon are required. For example, with title "A", text "B", no
            // background and a cached icon but an uncached insert picture, parse returns null
            // here.
            String insertPic = CardTemplateBitmapCacheManager.getInstance().getCache(bean.get().getInsertPicUrl());
            if (TextUtils.isEmpty(insertPic)) {
                LogUtil.info(TAG, "getCache insertPic fail");
                return null;
            }
            String iconUrl = CardTemplateBitmapCacheManager.getInstance().getCache(bean.get().getIconUrl());
            if (TextUtils.isEmpty(iconUrl)) {
                LogUtil.info(TAG, "getCache iconUrl fail");
                return null;
            }
            return bean.get();
        }
        return null;
    }

    @NonNull
    public static List<String> getImageUrlStrings(AbLImgInfo data) {
        List<String> imgUrlStrings = new ArrayList<>();
        // 先加载正常情况下的图片
        if (!TextUtils.isEmpty(data.getBgUrl())) {
            imgUrlStrings.add(data.getBgUrl());
        }
        // 加载深色模式下的图片
        if (!TextUtils.isEmpty(data.getBgDarkUrl())) {
            imgUrlStrings.add(data.getBgDarkUrl());
        }
        imgUrlStrings.add(data.getIconUrl());
        imgUrlStrings.add(data.getInsertPicUrl());
        imgUrlStrings.addAll(UXTransparentModeUtil.addImgUrls(data));
        return imgUrlStrings;
    }

    @Override
    public ITemplateViewCreator<AbLImgInfo> getViewCreator() {
        // A new creator is returned on every call.
        return new ImgTextAbNormalTemplateViewCreator();
    }
}
