/*
 * Turns the card's JSON text into an LTextInfo for the long-text card and starts loading its
 * images. parse reads the top-level jumpInfo and the layoutInfo object. It passes the background,
 * icon, size and title fields to getImgeUrlStrings, which fills the info and returns the URLs it
 * read. parse then appends the illustration URL and hands the list to the shared bitmap cache. The
 * result is null unless getCache gives a non-empty value for the light background URL right after
 * that load request. getViewCreator supplies the creator that turns the parsed info into views.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplate;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.entity.CardTemplateConfig;
import com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.entity.LTextInfo;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateBitmapCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.cardtemplateplugin.util.UXTransparentModeUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class LTextTemplate extends BaseCardTemplate<LTextInfo> {
    public static final String TAG = "CardTemplateLTextTemplate";

    public LTextTemplate(String data, CardTemplateConfig config) {
        super(data, config);
    }

    @Override
    public @Nullable LTextInfo parse(String data) {
        // Text that does not parse to a JSON object yields null before any field is read.
        JsonObject jsonObject = JsonUtil.parseJson(data);
        if (jsonObject == null) {
            return null;
        }
        // Stays null unless layoutInfo is present, so input without that object also yields null.
        LTextInfo textInfo = null;
        Optional<JsonObject> layoutInfo = Optional.ofNullable(jsonObject.getAsJsonObject("layoutInfo"));
        if (layoutInfo.isPresent()) {
            textInfo = new LTextInfo();
            //获取跳转信息
            textInfo.setJumpInfo(Optional.ofNullable(jsonObject.get("jumpInfo"))
                    .map(JsonElement::getAsString).orElse(""));
            //获取图片url列表
            List<String> imgUrlList = getImgeUrlStrings(textInfo, layoutInfo);
            //摘要内容
            textInfo.setAbstractStr(layoutInfo.map(lInfo -> lInfo.get("contentText"))
                    .map(JsonElement::getAsString).orElse(""));
            //插图图标
            textInfo.setIllustrationIcon(layoutInfo.map(lInfo -> lInfo.get("insertPicUrl"))
                    .map(JsonElement::getAsString).orElse(""));
            // Here the list always holds at least three entries (background, dark background,
            // intro icon), even when they are empty strings. The illustration URL is appended last
            // so it loads in the same batch. Example: with two transparent-mode URLs the batch has
            // 2 + 2 + 1 + 1 = 6 entries, and the log reports imgUrlSize 6.
            if (ListUtils.isNotEmpty(imgUrlList)) {
                imgUrlList.add(textInfo.getIllustrationIcon());
                //加载图片
                CardTemplateBitmapCacheManager.getInstance().loadBitmapList(imgUrlList, imageFailedReason);
                LogUtil.info(TAG, "CardSize = %s imgUrlSize %d", textInfo.getCardSize(), imgUrlList.size());
            }
            //设置字体颜色
            textInfo.setLightFontColor(JsonUtil.getString(layoutInfo.get(), "lightFontColor"));
            textInfo.setDarkFontColor(JsonUtil.getString(layoutInfo.get(), "darkFontColor"));
            // cardBg is set inside getImgeUrlStrings, so that call must stay before this lookup.
            // Only the light background URL is checked, and an empty result discards the whole
            // parse with null instead of returning an info without its background.
            String bigBitmapKey = CardTemplateBitmapCacheManager.getInstance().getCache(textInfo.getCardBg());
            if (TextUtils.isEmpty(bigBitmapKey)) {
                LogUtil.info(TAG, "getCache cardbg fail");
                return null;
            }
        }
        return textInfo;

    }

    /**
     * Fills the background, dark background, transparent-mode, size, introduction, icon and title
     * fields of textInfo. It returns image URLs in load order: light background, dark background,
     * transparent-mode images, intro icon. Missing string fields become empty strings. layoutInfo
     * must be present, because it is unwrapped with get().
     */
    @NonNull
    public static List<String> getImgeUrlStrings(LTextInfo textInfo, Optional<JsonObject> layoutInfo) {
        List<String> imgUrlList = new ArrayList<>();
        //卡片背景场景图
        textInfo.setCardBg(layoutInfo.map(lInfo -> lInfo.get("bgUrl"))
                .map(JsonElement::getAsString).orElse(""));
        imgUrlList.add(textInfo.getCardBg());

        //深色背景图
        String darkBgImgUrl = JsonUtil.getString(layoutInfo.get(), "bgDarkUrl");
        textInfo.setCardDarkBg(Optional.ofNullable(darkBgImgUrl).orElse(""));
        imgUrlList.add(darkBgImgUrl);
        //获取透明化的背景图
        imgUrlList.addAll(UXTransparentModeUtil.parseTransparentModeImgUrls(textInfo, layoutInfo));
        //卡片模板类型
        textInfo.setCardSize(layoutInfo.map(lInfo -> lInfo.get("templateType"))
                .map(JsonElement::getAsString).orElse(""));
        //标题介绍
        textInfo.setIntroduction(layoutInfo.map(lInfo -> lInfo.get("introduceTitle"))
                .map(JsonElement::getAsString).orElse(""));
        //介绍小图标
        String introIconUrl = layoutInfo.map(lInfo -> lInfo.get("iconUrl"))
                .map(JsonElement::getAsString).orElse("");
        textInfo.setIntroductionIcon(introIconUrl);
        imgUrlList.add(introIconUrl);
        //主标题
        textInfo.setMainTitle(layoutInfo.map(lInfo -> lInfo.get("contentTitle"))
                .map(JsonElement::getAsString).orElse(""));
        //副标题
        textInfo.setSubtitle(layoutInfo.map(lInfo -> lInfo.get("subTitle"))
                .map(JsonElement::getAsString).orElse(""));
        return imgUrlList;
    }

    /**
     * 获取模板view生成器
     *
     * @return ITemplateViewCreator
     */
    @Override
    public ITemplateViewCreator<LTextInfo> getViewCreator() {
        // A new creator on every call; the creator has no instance fields, so nothing is shared
        // between calls.
        return new LTextTemplateViewCreator();
    }
}
