/*
 * Turns the raw card JSON into an LTextRIconInfo for the left-text, right-icons card. parse
 * deserialises a BizData, uses LTextRIconsTemplateDataHelper to pick and filter the main resource
 * and the right-item resources, and passes them to creatlTextRIconInfo. That method copies the
 * text, images and links, and createRightIconInfo builds one RightIcon per item. parse then copies
 * the grid and A/B settings and picks the card size from maxGridCards and the icon count.
 * getViewCreator supplies the view side.
 */
package com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate;

import android.text.TextUtils;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplate;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.entity.CardTemplateConfig;
import com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.entity.BizData;
import com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.entity.LTextRIconInfo;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateBitmapCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 智感 展示左文字右图标
 */
public class LTextRIconsTemplate extends BaseCardTemplate<LTextRIconInfo> {
    /**
     * Log tag used for every log line in this class.
     */
    public static final String TAG = "CardTemp_LTextRIconsTemplate";

    /**
     * 左文字右图标类的构造方法
     *
     * @param originalData 灵思原始卡片数据
     * @param config 模板的参数
     */
    public LTextRIconsTemplate(String originalData, CardTemplateConfig config) {
        // Hands the raw JSON and the template config to the base template.
        super(originalData, config);
    }

    @Override
    public LTextRIconInfo parse(String originalData) {
        // A failed deserialisation logs a warning and yields a null info.
        Optional<BizData> optional = JsonUtil.jsonToBean(originalData, BizData.class);
        if (!optional.isPresent()) {
            LogUtil.warn(TAG, "originalData is null");
            return null;
        }
        BizData bizData = optional.get();
        // The main resource's material tags are read once and used to filter both the main
        // resource and the right items; the right-item filter also receives the inherited
        // imageFailedReason.
        BizData.ContentResource.Resources cardMainResources =
                LTextRIconsTemplateDataHelper.getCardMainContentResource(bizData);
        String cardMaterialTags =
                LTextRIconsTemplateDataHelper.getCardMaterialTags(cardMainResources);
        BizData.ContentResource.Resources lastCardMainResources =
                LTextRIconsTemplateDataHelper.getLastCardMainResources(cardMainResources,
                        cardMaterialTags);
        List<BizData.ContentResource.Resources> rightItemResources =
                LTextRIconsTemplateDataHelper.getCardRightItem(bizData);
        List<BizData.ContentResource.Resources> lastRightItemResources =
                LTextRIconsTemplateDataHelper.getLastCardRightItemResources(
                        rightItemResources,
                        cardMaterialTags,
                        imageFailedReason);
        // The result is null when no main resource remains after filtering.
        LTextRIconInfo lTextRIconsBean = creatlTextRIconInfo(lastCardMainResources,
                lastRightItemResources);
        if (bizData != null && lTextRIconsBean != null) {
            lTextRIconsBean.setMaxGridCards(bizData.getMaxGridCards());
            lTextRIconsBean.setIsShowIconConfigInfo(bizData.getIsShowIconConfigInfo());
            lTextRIconsBean.setAbTestId(bizData.getAbTestId());
            lTextRIconsBean.setAbTestGroupId(bizData.getAbTestGroupId());
            lTextRIconsBean.setAbPolicyCode(bizData.getAbPolicyCode());
            // Size rules, in order: maxGridCards "2" with at least 2 icons gives XS, "3" with at
            // least 3 gives S, "4" with more than 3 gives M, and anything else falls back to the
            // icon count. For example, "3" with 4 icons gives S, while "4" with 3 icons falls back
            // to getCardTypeFromSize(3), which is also S.
            if (TextUtils.equals("2", lTextRIconsBean.getMaxGridCards())
                    && lTextRIconsBean.getRightIconList().size() >= 2) {
                lTextRIconsBean.setCardSize("XS");
            } else if (TextUtils.equals("3", lTextRIconsBean.getMaxGridCards())
                    && lTextRIconsBean.getRightIconList().size() >= 3) {
                lTextRIconsBean.setCardSize("S");
                // For an S card, the first icon's custom icon string is cached when it is
                // non-empty and isShowIconConfigInfo is exactly "true".
                String firstIconCustom64InfoStr =
                        lTextRIconsBean.getRightIconList().get(0).getServiceCustomIcon();
                if (!TextUtils.isEmpty(firstIconCustom64InfoStr) && TextUtils.equals(
                        lTextRIconsBean.getIsShowIconConfigInfo(), "true")) {
                    CardTemplateBitmapCacheManager.getInstance()
                            .cacheBitmap(firstIconCustom64InfoStr);
                }
            } else if (TextUtils.equals("4", lTextRIconsBean.getMaxGridCards())
                    && lTextRIconsBean.getRightIconList().size() > 3) {
                lTextRIconsBean.setCardSize("M");
            } else {
                lTextRIconsBean.setCardSize(
                        getCardTypeFromSize(lTextRIconsBean.getRightIconList().size()));
            }
            LogUtil.info(TAG,
                    "maxGridCard:" + lTextRIconsBean.getMaxGridCards()
                            + " iconConfig:" + lTextRIconsBean.getIsShowIconConfigInfo()
                            + " rightIconListSize: " + lTextRIconsBean.getRightIconList().size());
        }
        return lTextRIconsBean;
    }

    /**
     * Builds the info from the main resource. The link is the first entry of the material link
     * list, or "" when that list is absent or empty. The unique id and material id default to ""
     * as well.
     */
    public final LTextRIconInfo creatlTextRIconInfo(
            BizData.ContentResource.Resources leftContentResources,
            List<BizData.ContentResource.Resources> rightItemResources) {
        LTextRIconInfo lTextRIconInfo = new LTextRIconInfo();
        if (leftContentResources == null) {
            return null;
        }
        lTextRIconInfo.setLinkInfo(
                Optional.ofNullable(leftContentResources.getLinkInfo())
                        .map(BizData.LinkInfo::getMaterialLinkList)
                        .filter(linkInfoList -> !linkInfoList.isEmpty())
                        .map(linkInfoList -> linkInfoList.get(0))
                        .map(e -> e.toString())
                        .orElse(""));
        lTextRIconInfo.setUniqueId(
                Optional.ofNullable(leftContentResources.getBaseInfo())
                        .map(BizData.BaseInfo::getUniqueId)
                        .orElse(""));
        lTextRIconInfo.setMaterialId(
                Optional.ofNullable(leftContentResources.getBaseInfo())
                        .map(BizData.BaseInfo::getMaterialId)
                        .orElse(""));
        // Texts and images are copied only when the main resource has static card material
        // content; otherwise these fields stay unset.
        BizData.ContentResource.MaterialContent leftMaterialContent =
                getMainMaterialContent(leftContentResources);
        if (leftMaterialContent != null) {
            lTextRIconInfo.setMainTittle(leftMaterialContent.getTitle());
            lTextRIconInfo.setSubTittle(leftMaterialContent.getSubTitle());
            lTextRIconInfo.setBg(leftMaterialContent.getImgUrl());
            lTextRIconInfo.setBgColor(leftMaterialContent.getBgColor());
            lTextRIconInfo.setGridBgColor(leftMaterialContent.getGridBgColor());
            lTextRIconInfo.setBgDark(leftMaterialContent.getImgDarkUrl());
            lTextRIconInfo.setBackgroundPanelUrl(leftMaterialContent.getBackgroundPanelUrl());
            lTextRIconInfo.setBackgroundPanelDarkUrl(leftMaterialContent.getBackgroundPanelDarkUrl());
            lTextRIconInfo.setForegroundImgUrl(leftMaterialContent.getForegroundImgUrl());
            lTextRIconInfo.setForegroundImgDarkUrl(leftMaterialContent.getForegroundImgDarkUrl());
        }
        List<LTextRIconInfo.RightIcon> rightIconList = new ArrayList<>();
        // With no right items, the info is returned without a right icon list being set.
        if (ListUtils.isEmpty(rightItemResources)) {
            return lTextRIconInfo;
        }
        createRightIconInfo(rightItemResources, rightIconList, lTextRIconInfo);
        return lTextRIconInfo;
    }

    /**
     * Walks the right items in order and skips null entries, so the list can be shorter than the
     * input. Unlike the main link, which uses the material link list, an icon's link is the first
     * entry of its plain link list, or "".
     */
    public final void createRightIconInfo(List<BizData.ContentResource.Resources> rightItemResources,
            List<LTextRIconInfo.RightIcon> rightIconList,
            LTextRIconInfo lTextRIconInfo) {
        for (int i = 0; i < rightItemResources.size(); i++) {
            if (rightItemResources.get(i) == null) {
                continue;
            }
            BizData.ContentResource.Resources resources = rightItemResources.get(i);
            if (resources == null) {
                continue;
            }
            LTextRIconInfo.RightIcon rightIcon = new LTextRIconInfo.RightIcon();
            String iconLinkInfo =
                    Optional.ofNullable(resources)
                            .map(BizData.ContentResource.Resources::getLinkInfo)
                            .map(BizData.LinkInfo::getLinkList)
                            .filter(linkInfoList -> !linkInfoList.isEmpty())
                            .map(linkInfoList -> linkInfoList.get(0))
                            .map(e -> e.toString())
                            .orElse("");
            rightIcon.setLinkInfo(iconLinkInfo);
            rightIcon.setUniqueId(
                    Optional.ofNullable(resources)
                            .map(BizData.ContentResource.Resources::getBaseInfo)
                            .map(BizData.BaseInfo::getUniqueId)
                            .orElse(""));
            rightIcon.setMaterialId(
                    Optional.ofNullable(resources)
                            .map(BizData.ContentResource.Resources::getBaseInfo)
                            .map(BizData.BaseInfo::getMaterialId)
                            .orElse(""));
            // The service id comes from the icon base info and is "" when any level is missing.
            rightIcon.setServiceId(Optional.ofNullable(resources)
                    .map(BizData.ContentResource.Resources::getIconInfo)
                    .map(BizData.ContentResource.IconInfo::getIconBaseInfo)
                    .map(BizData.ContentResource.IconBaseInfo::getServiceId)
                    .orElse(""));
            // Title, subtitle, logo and custom icon are filled only when the icon has material
            // content; otherwise the icon carries just its link and ids.
            BizData.ContentResource.IconInfo iconInfo = resources.getIconInfo();
            if (iconInfo != null && iconInfo.getMaterialContent() != null) {
                BizData.ContentResource.MaterialContent materialContent =
                        iconInfo.getMaterialContent();
                rightIcon.setLinkInfo(iconLinkInfo);
                rightIcon.setMainTittle(materialContent.getText());
                rightIcon.setSubTittle(materialContent.getSubText());
                rightIcon.setIconUrl(materialContent.getLogo());
                rightIcon.setServiceCustomIcon(materialContent.getServiceCustomIcon1x2());
                LogUtil.info(TAG,
                        "material customIcon " + i + ":" + materialContent.getText() + ":"
                                + materialContent.getServiceCustomIcon1x2()
                                +
                                " logo:" + materialContent.getLogo());
            }
            rightIconList.add(rightIcon);
        }
        // The built list replaces whatever right icon list the info held.
        lTextRIconInfo.setRightIconList(rightIconList);
    }

    /**
     * Returns null when either the resource or its static card info is missing.
     */
    public final BizData.ContentResource.MaterialContent getMainMaterialContent(
            BizData.ContentResource.Resources leftContentResource) {
        if (leftContentResource == null) {
            return null;
        }
        BizData.ContentResource.StaticCardInfo staticCardInfo =
                leftContentResource.getStaticCardInfo();
        if (staticCardInfo == null) {
            return null;
        }
        return staticCardInfo.getMaterialContent();
    }

    @Override
    public ITemplateViewCreator<LTextRIconInfo> getViewCreator() {
        // Each call returns a new view creator instance.
        return new LTextRIconsTemplateViewCreator();
    }

    /**
     * Maps an icon count to a size: 4 or more gives "M", 3 gives "S", 2 gives "XS", and 0 or 1
     * gives "".
     */
    public final String getCardTypeFromSize(int size) {
        if (size >= 4) {
            return "M";
        } else if (size == 3) {
            return "S";
        } else if (size == 2) {
            return "XS";
        }
        return "";
    }
}
