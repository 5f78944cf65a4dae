/*
 * Decodes a JSON card payload into LImgInfo for the horizontal image-and-text card and supplies
 * its view creator. parse drops data that lacks a title or body text. It then asks the shared
 * CardTemplateBitmapCacheManager to load the URLs from getImageUrlStrings. It returns the data
 * only when the cache has non-empty entries for each image it checks.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplate;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.entity.CardTemplateConfig;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.entity.LImgInfo;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateBitmapCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.cardtemplateplugin.util.UXTransparentModeUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * ImgTextHorizentalTemplate
 */
public class ImgTextHorizentalTemplate extends BaseCardTemplate<LImgInfo> {
    public static final String TAG = "CardTemp_ImgTextHorizentalTemplate";

    /**
     * constructor
     *
     * @param cardId card id
     * @param config CardTemplateConfig
     */
    public ImgTextHorizentalTemplate(String cardId, CardTemplateConfig config) {
        super(cardId, config);
    }

    @Nullable
    @Override
    public LImgInfo parse(String originalDataArr) {
        Optional<LImgInfo> originalData = JsonUtil.jsonToBean(originalDataArr, LImgInfo.class);

        if (!originalData.isPresent()) {
            LogUtil.info(TAG, "originalDataArr: null");
            return null;
        }

        String contentTitle = originalData.get().getContentTitle();
        String contentText = originalData.get().getContentText();

        // Both texts are checked before any bitmap work, so a payload missing either one never
        // reaches loadBitmapList.
        if (TextUtils.isEmpty(contentTitle) || TextUtils.isEmpty(contentText)) {
            LogUtil.info(TAG, "contentTitle: %s or contentText: %s is empty", contentTitle, contentText);
            return null;
        }

        // Example: bgUrl set and bgDarkUrl empty gives [bgUrl, iconUrl, insertPicUrl] plus the
        // addImgUrls extras. Icon and inserted picture are always appended, so the list always has
        // at least two entries.
        List<String> imgUrlStrings = getImageUrlStrings(originalData.get());
        if (ListUtils.isNotEmpty(imgUrlStrings)) {
            CardTemplateBitmapCacheManager.getInstance().loadBitmapList(imgUrlStrings, imageFailedReason);
            LogUtil.info(TAG, "CardSize = %s imgUrlSize %d", originalData.get().getSize(), imgUrlStrings.size());
        }

        // 对于需要从网络加载bitmap作为背景的，需要下载完成后才能返回下载结果
        if (!TextUtils.isEmpty(originalData.get().getBgUrl()) && TextUtils.isEmpty(
                CardTemplateBitmapCacheManager.getInstance().getCache(originalData.get().getBgUrl()))) {
            // Only a non-empty bgUrl must be in the cache; bgDarkUrl and the addImgUrls extras are
            // loaded but not checked.
            LogUtil.info(TAG, "getCache cardBg fail");
            return null;
        }

        // The inserted picture and the icon have no emptiness guard, so each must map to a
        // non-empty cache entry or parse returns null.
        if (TextUtils.isEmpty(CardTemplateBitmapCacheManager.getInstance()
            .getCache(originalData.get().getInsertPicUrl()))) {
            LogUtil.info(TAG, "getCache insertPic fail");
            return null;
        }

        if (TextUtils.isEmpty(CardTemplateBitmapCacheManager.getInstance()
            .getCache(originalData.get().getIconUrl()))) {
            LogUtil.info(TAG, "getCache insertPic fail");
            return null;
        }
        return originalData.get();
    }

    /**
     * Builds the load list in a fixed order: backgrounds only when non-empty, icon and inserted
     * picture always, then the URLs UXTransparentModeUtil.addImgUrls derives from the same data.
     * Being public and static, it can be called without a template instance.
     */
    @NonNull
    public static List<String> getImageUrlStrings(LImgInfo originalData) {
        List<String> imgUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(originalData.getBgUrl())) {
            imgUrls.add(originalData.getBgUrl());
        }

        if (!TextUtils.isEmpty(originalData.getBgDarkUrl())) {
            imgUrls.add(originalData.getBgDarkUrl());
        }

        imgUrls.add(originalData.getIconUrl());
        imgUrls.add(originalData.getInsertPicUrl());
        List<String> stringArrayList = UXTransparentModeUtil.addImgUrls(originalData);
        imgUrls.addAll(stringArrayList);
        return imgUrls;
    }

    /**
     * Creates a fresh creator on each call; the creator keeps no instance state.
     */
    @Override
    public ITemplateViewCreator<LImgInfo> getViewCreator() {
        return new ImgTextHorizentalTemplateViewCreator();
    }
}
