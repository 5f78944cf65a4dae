/*
 * Models a nested, mutable tree of card business data. The top-level object carries A/B test
 * identifiers, two display settings and a list of content resources. Each resource set holds a
 * list of resource entries, and each entry groups base ids, icon data, a launch position, links
 * and static card content. Every class only stores and returns values; nothing parses, validates
 * or defaults them, so any part that was not set reads as null. Lists and nested objects are kept
 * by reference, so changing a returned list changes the stored one.
 */
package com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.entity;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardtemplateplugin.template.CardBaseBean;

import java.util.List;

/**
 * Root of the tree. Its fields are public, so code can read or write them directly or through the
 * matching getters and setters, and both routes reach the same storage.
 */
public class BizData {
    public String abPolicyCode;
    public String abTestGroupId;
    public String abTestId;
    /**
     * Each ContentResource in this list holds its own list of Resources, so reaching the entries
     * takes two loops; for example, two sets with three entries each give six Resources.
     */
    public List<ContentResource> contentResources;
    /**
     * Kept as a String rather than a boolean, so the reader must turn it into a flag and decide
     * how to treat null or unexpected text.
     */
    public String isShowIconConfigInfo;
    /**
     * Also a String, although it reads as a count; no number format or range is enforced here.
     */
    public String maxGridCards;

    public String getAbPolicyCode() {
        return abPolicyCode;
    }

    public String getAbTestGroupId() {
        return abTestGroupId;
    }

    public String getAbTestId() {
        return abTestId;
    }

    /**
     * Returns the stored list itself, not a copy, and null when no list was set, so callers should
     * check for null before iterating.
     */
    public List<ContentResource> getContentResources() {
        return contentResources;
    }

    public String getIsShowIconConfigInfo() {
        return isShowIconConfigInfo;
    }

    public String getMaxGridCards() {
        return maxGridCards;
    }

    public void setAbPolicyCode(String abPolicyCode) {
        this.abPolicyCode = abPolicyCode;
    }

    public void setAbTestGroupId(String abTestGroupId) {
        this.abTestGroupId = abTestGroupId;
    }

    public void setAbTestId(String abTestId) {
        this.abTestId = abTestId;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here.
     */
    public void setContentResources(List<ContentResource> contentResources) {
        this.contentResources = contentResources;
    }

    public void setIsShowIconConfigInfo(String isShowIconConfigInfo) {
        this.isShowIconConfigInfo = isShowIconConfigInfo;
    }

    public void setMaxGridCards(String maxGridCards) {
        this.maxGridCards = maxGridCards;
    }

    /**
     * Identifier pair for one resource entry, reached through Resources.baseInfo. Both ids are
     * plain strings with no format checks.
     */
    public static class BaseInfo {
        public String materialId;
        public String uniqueId;

        public String getMaterialId() {
            return this.materialId;
        }

        public String getUniqueId() {
            return this.uniqueId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }
    }

    /**
     * Wraps a single PositionInfo, so reading the expected index needs two null checks, first on
     * launchInfo and then on positionInfo.
     */
    public static class LaunchInfo {
        public PositionInfo positionInfo;

        public PositionInfo getPositionInfo() {
            return this.positionInfo;
        }

        public void setPositionInfo(PositionInfo positionInfo) {
            this.positionInfo = positionInfo;
        }
    }

    public static class LinkInfo {
        /**
         * Links are held as untyped Gson JsonObject values. This class does not fix their keys, so
         * whoever consumes them must read the keys by name.
         */
        public List<JsonObject> linkList;
        public List<JsonObject> materialLinkList;

        public List<JsonObject> getLinkList() {
            return this.linkList;
        }

        public List<JsonObject> getMaterialLinkList() {
            return this.materialLinkList;
        }

        public void setLinkList(List<JsonObject> linkList) {
            this.linkList = linkList;
        }

        public void setMaterialLinkList(List<JsonObject> materialLinkList) {
            this.materialLinkList = materialLinkList;
        }
    }

    /**
     * expectIndex is a String. Converting it to an int index and handling a missing or non-numeric
     * value is left to the caller.
     */
    public static class PositionInfo {
        public String expectIndex;

        public String getExpectIndex() {
            return this.expectIndex;
        }

        public void setExpectIndex(String expectIndex) {
            this.expectIndex = expectIndex;
        }
    }

    /**
     * Groups a set code with its resource entries. The code and the list are set independently,
     * and either one may be null.
     */
    public static class ContentResource {
        public String resourceSetCode;
        public List<Resources> resources;

        public String getResourceSetCode() {
            return this.resourceSetCode;
        }

        public List<Resources> getResources() {
            return this.resources;
        }

        public void setResourceSetCode(String resourceSetCode) {
            this.resourceSetCode = resourceSetCode;
        }

        public void setResources(List<Resources> resources) {
            this.resources = resources;
        }

        /**
         * One entry in a content resource set. Its five parts are separate references, and any of
         * them can be null, so each must be checked before use.
         */
        public static class Resources {
            public BaseInfo baseInfo;
            public IconInfo iconInfo;
            public LaunchInfo launchInfo;
            public LinkInfo linkInfo;
            public StaticCardInfo staticCardInfo;

            public BaseInfo getBaseInfo() {
                return this.baseInfo;
            }

            public IconInfo getIconInfo() {
                return this.iconInfo;
            }

            public LaunchInfo getLaunchInfo() {
                return this.launchInfo;
            }

            public LinkInfo getLinkInfo() {
                return this.linkInfo;
            }

            public StaticCardInfo getStaticCardInfo() {
                return this.staticCardInfo;
            }

            public void setBaseInfo(BaseInfo baseInfo) {
                this.baseInfo = baseInfo;
            }

            public void setIconInfo(IconInfo iconInfo) {
                this.iconInfo = iconInfo;
            }

            public void setLaunchInfo(LaunchInfo launchInfo) {
                this.launchInfo = launchInfo;
            }

            public void setLinkInfo(LinkInfo linkInfo) {
                this.linkInfo = linkInfo;
            }

            public void setStaticCardInfo(StaticCardInfo staticCardInfo) {
                this.staticCardInfo = staticCardInfo;
            }
        }

        /**
         * Static card content plus tags. It uses the same MaterialContent type as IconInfo, so the
         * same text, colour and image fields serve both.
         */
        public static class StaticCardInfo {
            public MaterialContent materialContent;
            public List<String> materialTags;

            public MaterialContent getMaterialContent() {
                return this.materialContent;
            }

            public List<String> getMaterialTags() {
                return this.materialTags;
            }

            public void setMaterialContent(MaterialContent materialContent) {
                this.materialContent = materialContent;
            }

            public void setMaterialTags(List<String> materialTags) {
                this.materialTags = materialTags;
            }
        }

        /**
         * Icon data for an entry: an IconBaseInfo with size and service id, the MaterialContent
         * shown with the icon, and a list of tag strings.
         */
        public static class IconInfo {
            public IconBaseInfo iconBaseInfo;
            public MaterialContent materialContent;
            public List<String> materialTags;

            public IconBaseInfo getIconBaseInfo() {
                return this.iconBaseInfo;
            }

            public MaterialContent getMaterialContent() {
                return this.materialContent;
            }

            public List<String> getMaterialTags() {
                return this.materialTags;
            }

            public void setIconBaseInfo(IconBaseInfo iconBaseInfo) {
                this.iconBaseInfo = iconBaseInfo;
            }

            public void setMaterialContent(MaterialContent materialContent) {
                this.materialContent = materialContent;
            }

            public void setMaterialTags(List<String> materialTags) {
                this.materialTags = materialTags;
            }
        }

        /**
         * Unlike the other nested types here, its fields are private, so they can be reached only
         * through the getters and setters. It extends CardBaseBean, so an instance also carries
         * whatever that base type defines.
         */
        public static class MaterialContent extends CardBaseBean {
            private String bgColor;
            private String gridBgColor;
            /**
             * The dark and normal image URLs are stored as two independent strings; nothing here
             * chooses between them or falls back from one to the other.
             */
            private String imgDarkUrl;
            private String imgUrl;
            private String logo;
            private String serviceCustomIcon1x2;
            private String subText;
            private String subTitle;
            private String text;
            private String title;

            public String getBgColor() {
                return this.bgColor;
            }

            public String getGridBgColor() {
                return this.gridBgColor;
            }

            public String getImgDarkUrl() {
                return this.imgDarkUrl;
            }

            public String getImgUrl() {
                return this.imgUrl;
            }

            public String getLogo() {
                return this.logo;
            }

            public String getServiceCustomIcon1x2() {
                return this.serviceCustomIcon1x2;
            }

            public String getSubText() {
                return this.subText;
            }

            public String getSubTitle() {
                return this.subTitle;
            }

            public String getText() {
                return this.text;
            }

            public String getTitle() {
                return this.title;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public void setGridBgColor(String gridBgColor) {
                this.gridBgColor = gridBgColor;
            }

            public void setImgDarkUrl(String imgDarkUrl) {
                this.imgDarkUrl = imgDarkUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setServiceCustomIcon1x2(String serviceCustomIcon1x2) {
                this.serviceCustomIcon1x2 = serviceCustomIcon1x2;
            }

            public void setSubText(String subText) {
                this.subText = subText;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * iconSize is a String, so any parsing or comparison of sizes is done by the caller.
         */
        public static class IconBaseInfo {
            public String iconSize;
            public String serviceId;

            public String getIconSize() {
                return this.iconSize;
            }

            public String getServiceId() {
                return this.serviceId;
            }

            public void setIconSize(String iconSize) {
                this.iconSize = iconSize;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }
        }

        /**
         * Presentation strings for a service (brand name, brief, service name and two icon URLs),
         * each stored and returned unchanged.
         */
        public static class PresentInfo {
            public String brandName;
            public String brief;
            public String iconUrl;
            public String picIconSmallUrl;
            public String serviceName;

            public String getBrandName() {
                return this.brandName;
            }

            public String getBrief() {
                return this.brief;
            }

            public String getIconUrl() {
                return this.iconUrl;
            }

            public String getPicIconSmallUrl() {
                return this.picIconSmallUrl;
            }

            public String getServiceName() {
                return this.serviceName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setPicIconSmallUrl(String picIconSmallUrl) {
                this.picIconSmallUrl = picIconSmallUrl;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }
        }
    }
}
