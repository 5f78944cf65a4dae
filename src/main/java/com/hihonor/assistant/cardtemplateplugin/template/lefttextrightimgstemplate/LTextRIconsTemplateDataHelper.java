/*
 * Picks the background resource and the right-side icon resources for a left-text, right-icons
 * card out of the card's business data, and swaps in bundled asset resources when the cloud ones
 * are not usable. The background goes through getCardMainContentResource, then getCardMaterialTags
 * and getLastCardMainResources, which starts bitmap loading for the background URLs and falls back
 * to assets when the first image is not cached or link info is absent. The right side goes through
 * getCardRightItem, then getLastCardRightItemResources, which groups icon logo URLs into slots by
 * expect index and downloads them. It keeps one resource per slot whose logo loaded and tops up
 * from assets to two items. The material tag chooses which asset set is read.
 */
package com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.hihonor.assistant.cardtemplateplugin.entity.PicSlotInfo;
import com.hihonor.assistant.cardtemplateplugin.helper.CardTemplateHelper;
import com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.entity.BizData;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateBitmapCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class LTextRIconsTemplateDataHelper {
    public static final String TAG = "CardTemp_LTextRIconsTemplateDataHelper";

    /**
     * Returns the first resource of the content set coded "cardBackgroundCode"; because the loop
     * never breaks, the last such set in the list is the one used. Null when the data, the set
     * list, the matching set or its resources are missing or empty.
     */
    @Nullable
    public static BizData.ContentResource.Resources getCardMainContentResource(BizData bizData) {
        if (bizData == null) {
            return null;
        }
        List<BizData.ContentResource> contentResourceList = bizData.getContentResources();
        if (ListUtils.isEmpty(contentResourceList)) {
            return null;
        }
        BizData.ContentResource currentContentResource = null;
        for (int i = 0; i < contentResourceList.size(); i++) {
            if ("cardBackgroundCode".equals(contentResourceList.get(i).getResourceSetCode())) {
                currentContentResource = contentResourceList.get(i);
            }
        }
        if (currentContentResource == null) {
            return null;
        }
        if (ListUtils.isEmpty(currentContentResource.getResources())) {
            return null;
        }
        return currentContentResource.getResources().get(0);
    }

    /**
     * Returns the resources of the first content set coded "cardRightCode", since the loop breaks
     * at the first match. When no set matches it returns the empty list created before the loop
     * rather than null, and otherwise it returns whatever getResources gives, which may itself be
     * null or empty.
     */
    @Nullable
    public static List<BizData.ContentResource.Resources> getCardRightItem(BizData bizData) {
        if (bizData == null || bizData.getContentResources() == null) {
            return null;
        }
        List<BizData.ContentResource> contentResourceList = bizData.getContentResources();
        if (ListUtils.isEmpty(contentResourceList)) {
            return null;
        }
        List<BizData.ContentResource.Resources> resources = new ArrayList<>();
        BizData.ContentResource currentContentResource = null;
        for (int i = 0; i < contentResourceList.size(); i++) {
            if ("cardRightCode".equals(contentResourceList.get(i).getResourceSetCode())) {
                currentContentResource = contentResourceList.get(i);
            }
            if (currentContentResource != null) {
                resources = currentContentResource.getResources();
                break;
            }
        }
        return resources;
    }

    /**
     * Decides whether the cloud background resource can be shown; mainResource must be non-null
     * because getLinkInfo is called on it directly. Bitmap loading starts for all background URLs,
     * but only the first one is checked in the cache. If that image is cached and link info
     * exists, mainResource is returned; otherwise the first resource parsed from the assets for
     * materialTags is returned, and mainResource is kept when the assets yield nothing.
     */
    @Nullable
    public static BizData.ContentResource.Resources getLastCardMainResources(BizData.ContentResource.Resources mainResource,
                                               String materialTags) {
        List<String> urlList = getCardMainBg(mainResource);
        CardTemplateBitmapCacheManager.getInstance().loadBitmapList(urlList);
        // A null or empty list gives an empty URL, which makes hasLoadMainPic false and so forces
        // the local fallback.
        String mainCardBg = (urlList == null || urlList.isEmpty()) ? "" : urlList.get(0);
        boolean hasLoadMainPic = !TextUtils.isEmpty(mainCardBg)
            && !TextUtils.isEmpty(CardTemplateBitmapCacheManager.getInstance().getCache(mainCardBg));
        // Only the presence of link info is checked here, not any of its contents.
        boolean isLinkInfoUrlValid = mainResource.getLinkInfo() != null;
        // 加载云侧资源图或者linkInfo为空都要加载本地资源
        boolean isNeedLoadLocaleResource = !(hasLoadMainPic && isLinkInfoUrlValid);
        LogUtil.info(TAG, "carTemp：use locale mainResource %b, linkInfoEffective "
            + " %b, materialTags %s", !hasLoadMainPic, isLinkInfoUrlValid, materialTags);
        if (isNeedLoadLocaleResource) {
            JsonArray jsonArrayAssets =
                CardTemplateHelper.loadJsonFromAssets(materialTags, "cardBackgroundCode" , 1);
            if (jsonArrayAssets != null && !jsonArrayAssets.isEmpty()) {
                List<BizData.ContentResource.Resources> resourceList =
                    JsonUtil.fromJsonArray(jsonArrayAssets, BizData.ContentResource.Resources.class);
                if (ListUtils.isNotEmpty(resourceList)) {
                    LogUtil.info(TAG, "cardBackgroundCode user local resource");
                    return resourceList.get(0);
                }
            }
        }
        return mainResource;
    }

    /**
     * Collects six background URLs in a fixed order: light image, dark image, light and dark
     * background panel, light and dark foreground image. Values are added as returned, so entries
     * may be null or empty, and callers treat index 0 as the main background. Null when the
     * resource, its static card info or its material content is missing.
     */
    @Nullable
    public static List<String> getCardMainBg(BizData.ContentResource.Resources mainResource) {
        if (mainResource == null) {
            return null;
        }
        BizData.ContentResource.StaticCardInfo staticCardInfo = mainResource.getStaticCardInfo();
        if (staticCardInfo == null) {
            return null;
        }
        BizData.ContentResource.MaterialContent materialContent = staticCardInfo.getMaterialContent();
        if (materialContent == null) {
            return null;
        }
        List<String> bgList = new ArrayList<>();
        bgList.add(materialContent.getImgUrl());
        bgList.add(materialContent.getImgDarkUrl());
        bgList.add(materialContent.getBackgroundPanelUrl());
        bgList.add(materialContent.getBackgroundPanelDarkUrl());
        bgList.add(materialContent.getForegroundImgUrl());
        bgList.add(materialContent.getForegroundImgDarkUrl());
        return bgList;
    }

    /**
     * get material tags
     *
     * @param mainResource resources
     * @return the first material tag, or an empty string
     */
    public static String getCardMaterialTags(BizData.ContentResource.Resources mainResource) {
        String materialTags = "";
        if (mainResource == null || mainResource.getStaticCardInfo() == null) {
            return materialTags;
        }
        List<String> materialTagList = mainResource.getStaticCardInfo().getMaterialTags();
        if (ListUtils.isNotEmpty(materialTagList)) {
            materialTags = materialTagList.get(0);
        }
        return materialTags;
    }

    /**
     * Produces the right-side icon resources to display, aiming for at least two. Slots are built
     * from the input, pageSize is the slot count (0 when there are none), and the download call
     * reports loaded slots through the addAll callback into picSlotInfoResultList. Only resources
     * matched against those reported slots are kept.
     */
    @NonNull
    public static List<BizData.ContentResource.Resources> getLastCardRightItemResources(List<BizData.ContentResource.Resources> resources,
                                              String materialTags, @Nullable Map<String, String> params) {
        List<PicSlotInfo> picSlotInfoList = getRightPicIndexList(resources);
        int pageSize = 0;
        if (picSlotInfoList != null && !picSlotInfoList.isEmpty()) {
            pageSize = picSlotInfoList.size();
        }
        List<PicSlotInfo> picSlotInfoResultList = new ArrayList<>();
        CardTemplateBitmapCacheManager.getInstance().loadBitmapListByExceptIndex(picSlotInfoList,
                pageSize, picSlotInfoResultList::addAll, params);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "after download %s", JsonUtil.beanToJson(picSlotInfoResultList));
        }
        List<BizData.ContentResource.Resources> avaliableResoucesList = getAvailableResourceList(resources, picSlotInfoResultList);
        // getAvailableResourceList returns null when either list is empty, for instance when no
        // slot was reported loaded; swapping in an empty list keeps the size check and addAll
        // below working.
        if (avaliableResoucesList == null) {
            avaliableResoucesList = new ArrayList<>();
        }
        // Fewer than two usable items triggers the asset fallback: with none it asks the assets
        // for 2 items, with one it asks for 1, so 1 cloud item plus 1 local item gives two. Parsed
        // asset items are appended after the cloud ones.
        boolean isNeedLoadLocaleResource = avaliableResoucesList.size() < 2;
        LogUtil.info(TAG, "carTemp：use locale rightResource %b "
            + "resoureList size %d", isNeedLoadLocaleResource, avaliableResoucesList.size());
        if (isNeedLoadLocaleResource) {
            JsonArray jsonArrayAssets = CardTemplateHelper.loadJsonFromAssets(materialTags, "cardRightCode",
                avaliableResoucesList.size() == 0 ? 2 : 1);
            if (jsonArrayAssets != null) {
                avaliableResoucesList.addAll(JsonUtil.fromJsonArray(jsonArrayAssets, BizData.ContentResource.Resources.class));
            }
        }
        return avaliableResoucesList;
    }

    /**
     * Groups the logo URLs of the given resources into slots keyed by expect index, in order of
     * first appearance; null resources, icon info or material content are skipped. Because
     * findPicIndexInfo never matches an empty index, each resource without one gets its own slot:
     * A(index "1", logo a), B("1", b), C("", c) yield {"1": [a, b]} and {"": [c]}. Null for a null
     * or empty input.
     */
    @Nullable
    public static List<PicSlotInfo> getRightPicIndexList(List<BizData.ContentResource.Resources> resources) {
        if (ListUtils.isEmpty(resources)) {
            return null;
        }
        List<PicSlotInfo> picSlotInfoList = new ArrayList<>();

        for (int i = 0; i < resources.size(); i++) {
            BizData.ContentResource.Resources resource = resources.get(i);
            if (resource == null) {
                continue;
            }
            BizData.ContentResource.IconInfo iconInfo = resource.getIconInfo();
            if (iconInfo == null) {
                continue;
            }
            BizData.ContentResource.MaterialContent materialContent = iconInfo.getMaterialContent();
            if (materialContent == null) {
                continue;
            }
            String logoUrl = materialContent.getLogo();
            String exceptIndex = getExceptIndex(resource);
            PicSlotInfo picSlotInfo = findPicIndexInfo(exceptIndex, picSlotInfoList);
            if (picSlotInfo != null) {
                picSlotInfo.addPic(logoUrl);
            } else {
                PicSlotInfo newPicSlotInfo = new PicSlotInfo();
                newPicSlotInfo.setExceptIndex(exceptIndex);
                newPicSlotInfo.addPic(logoUrl);
                picSlotInfoList.add(newPicSlotInfo);
            }
        }
        return picSlotInfoList;
    }

    /**
     * Returns the first slot whose expect index equals expectIndex, or null for an empty index or
     * no match; picSlotInfoList must be non-null.
     */
    @Nullable
    public static PicSlotInfo findPicIndexInfo(String expectIndex, List<PicSlotInfo> picSlotInfoList) {
        if (TextUtils.isEmpty(expectIndex)) {
            return null;
        }
        for (PicSlotInfo picSlotInfo : picSlotInfoList) {
            if (TextUtils.equals(picSlotInfo.getExceptIndex(), expectIndex)) {
                return picSlotInfo;
            }
        }
        return null;
    }

    /**
     * Keeps, in input order, the first resource for each expect index whose index and logo URL are
     * found together in one loaded slot; later resources with the same index are dropped even if
     * their logo loaded. Resources with an empty index or logo never match. Null when either list
     * is null or empty.
     */
    @Nullable
    public static List<BizData.ContentResource.Resources> getAvailableResourceList(
            List<BizData.ContentResource.Resources> resources, List<PicSlotInfo> picSlotInfoList) {
        List<BizData.ContentResource.Resources> result = new ArrayList<>();
        if (ListUtils.isEmpty(resources)) {
            return null;
        }
        if (ListUtils.isEmpty(picSlotInfoList)) {
            return null;
        }
        Set<String> exceptIndexSet = new HashSet<>();
        for (int i = 0; i < resources.size(); i++) {
            BizData.ContentResource.Resources resource = resources.get(i);
            if (resource == null) {
                continue;
            }
            BizData.ContentResource.IconInfo iconInfo = resource.getIconInfo();
            if (iconInfo == null) {
                continue;
            }
            BizData.ContentResource.MaterialContent materialContent = iconInfo.getMaterialContent();
            if (materialContent == null) {
                continue;
            }
            String exceptIndex = getExceptIndex(resource);
            String imgUrl = materialContent.getLogo();
            boolean isContained = matchResource(exceptIndex, imgUrl, picSlotInfoList);
            if (isContained && !exceptIndexSet.contains(exceptIndex)) {
                exceptIndexSet.add(exceptIndex);
                result.add(resource);
            }
        }
        return result;
    }

    /**
     * True only when one slot has the same expect index and its URL list contains thisImgUrl; an
     * empty index, an empty URL or an empty slot list give false.
     */
    public static boolean matchResource(String thisExceptIndex, String thisImgUrl, List<PicSlotInfo> picSlotInfoList) {
        if (ListUtils.isEmpty(picSlotInfoList)) {
            return false;
        }
        if (TextUtils.isEmpty(thisExceptIndex) || TextUtils.isEmpty(thisImgUrl)) {
            return false;
        }

        for (PicSlotInfo picSlotInfo : picSlotInfoList) {
            String exceptIndex = picSlotInfo.getExceptIndex();
            List<String> picUrls = picSlotInfo.getPicUrl();
            if (TextUtils.equals(thisExceptIndex, exceptIndex) && picUrls.contains(thisImgUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads launchInfo.positionInfo.expectIndex and returns an empty string when any step is null;
     * resource itself must be non-null.
     */
    @NonNull
    public static String getExceptIndex(BizData.ContentResource.Resources resource) {
        return Optional.ofNullable(resource.getLaunchInfo())
                .map(BizData.LaunchInfo::getPositionInfo)
                .map(BizData.PositionInfo::getExpectIndex).orElse("");
    }
}
