/*
 * Holds the display state of one row in a settings list, including resource ids for title, summary
 * and image, display flags, switch data and optional nested delivery-method rows. The constructors
 * delegate down to the six-argument form, which assigns the fields. clone gives a copy whose
 * switch info and nested rows are cloned, while the other reference fields stay shared with the
 * original.
 */
package com.hihonor.assistant.pdk.setting.bean;

import android.text.SpannableString;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;

import java.util.ArrayList;
import java.util.List;

public class ListTypeItem implements Cloneable {
    private List<String> bannerBitmapList;
    private List<Integer> bannerResourceList;
    private String belongGroupKey;
    private int groupId;
    private int id;
    private int img;
    /**
     * A new row starts not loading and enabled until the setters change these flags.
     */
    private boolean isShowLoading = false;
    private boolean enabled = true;
    private String key;
    private SpannableString spannableStrSummary;
    private int summary;
    private int title;
    private int type;
    private boolean isShowDivider;
    private boolean isShowStateText;

    private List<JsonFile> jsonFiles;

    /**
     * Child rows of the same type; clone copies them one by one, so nested rows are copied
     * recursively.
     */
    private List<ListTypeItem> serviceDeliveryMethodsList;

    private SettingProfileInterface settingProfileInterface;

    /**
     * A null list yields a new empty list on each call that is not stored, so adding to it leaves
     * this item unchanged; use setServiceDeliveryMethodsList instead.
     */
    public List<ListTypeItem> getServiceDeliveryMethodsList() {
        return serviceDeliveryMethodsList == null ? new ArrayList<>()
                : serviceDeliveryMethodsList;
    }

    private List<Integer> summaryLinkTxtList;

    private List<BaseLinkTextClickableSpan.ClickListener> summaryLinkClickList;

    private int restoreType;

    private SwitchInfo switchInfo;

    /**
     * Same pattern: with no SwitchInfo set, a fresh default instance is returned and changes made
     * to it are lost.
     */
    public SwitchInfo getSwitchInfo() {
        return switchInfo == null ? new SwitchInfo() : switchInfo;
    }

    /**
     * Zero marks a missing resource id; the one-argument constructor uses it for both title and
     * summary.
     */
    public static final int RESOURCES_ID_NULL = 0;
    public static final int GROUP_ID_DIVIDE = 1;
    public static final int GROUP_ID = 0;

    /**
     * Gives a row with only a type: null key, no title or summary, no divider, and status text
     * shown through the six-argument constructor.
     */
    public ListTypeItem(int inputType) {
        this(inputType, null, RESOURCES_ID_NULL, RESOURCES_ID_NULL, false);
    }

    public ListTypeItem(int inputType, String itemKey, int titleId,
            int summaryId, boolean showDivider) {
        // Status text defaults to shown when the caller does not pass it.
        this(inputType, itemKey, titleId, summaryId, showDivider, true);
    }

    public ListTypeItem(int inputType, String itemKey, int titleId, int summaryId,
            boolean showDivider, boolean isShowStateText) {
        type = inputType;
        key = itemKey;
        title = titleId;
        summary = summaryId;
        isShowDivider = showDivider;
        this.isShowStateText = isShowStateText;
    }

    @Override
    public ListTypeItem clone() throws CloneNotSupportedException {
        // Object.clone copies each field by value, so the lists, the spannable summary and the
        // profile interface are shared with the original unless replaced below.
        ListTypeItem clone = (ListTypeItem) super.clone();
        if (switchInfo != null) {
            // Gives the copy a SwitchInfo of its own instead of the shared reference.
            clone.switchInfo = (SwitchInfo) switchInfo.clone();
        }
        // An empty list is skipped, so the copy keeps the very same empty list object as the
        // original; a non-empty one is rebuilt with each child cloned, and a child whose clone
        // throws makes the whole call throw.
        if (serviceDeliveryMethodsList != null && !serviceDeliveryMethodsList.isEmpty()) {
            List<ListTypeItem> listTypeItems = new ArrayList<>();
            for (ListTypeItem delivery : serviceDeliveryMethodsList) {
                listTypeItems.add(delivery.clone());
            }
            clone.setServiceDeliveryMethodsList(listTypeItems);
        }
        return clone;
    }

    /**
     * Unlike getServiceDeliveryMethodsList and getSwitchInfo, these getters return the stored
     * reference, which may be null.
     */
    public List<String> getBannerBitmapList() {
        return bannerBitmapList;
    }

    public List<Integer> getBannerResourceList() {
        return bannerResourceList;
    }

    public String getBelongGroupKey() {
        return belongGroupKey;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public int getImg() {
        return img;
    }

    public List<JsonFile> getJsonFiles() {
        return jsonFiles;
    }

    public String getKey() {
        return key;
    }

    public int getRestoreType() {
        return restoreType;
    }

    public SettingProfileInterface getSettingProfileInterface() {
        return settingProfileInterface;
    }

    public SpannableString getSpannableStrSummary() {
        return spannableStrSummary;
    }

    public int getSummary() {
        return summary;
    }

    public List<BaseLinkTextClickableSpan.ClickListener> getSummaryLinkClickList() {
        return summaryLinkClickList;
    }

    public List<Integer> getSummaryLinkTxtList() {
        return summaryLinkTxtList;
    }

    public int getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowDivider() {
        return isShowDivider;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    /**
     * Reports the isShowStateText flag set by the constructor or setShowStateText.
     */
    public boolean isShowStatus() {
        return isShowStateText;
    }

    public void setBannerBitmapList(List<String> bannerBitmapList) {
        this.bannerBitmapList = bannerBitmapList;
    }

    public void setBannerResourceList(List<Integer> bannerResourceList) {
        this.bannerResourceList = bannerResourceList;
    }

    public void setBelongGroupKey(String belongGroupKey) {
        this.belongGroupKey = belongGroupKey;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setJsonFiles(List<JsonFile> jsonFiles) {
        this.jsonFiles = jsonFiles;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRestoreType(int restoreType) {
        this.restoreType = restoreType;
    }

    public void setServiceDeliveryMethodsList(List<ListTypeItem> serviceDeliveryMethodsList) {
        this.serviceDeliveryMethodsList = serviceDeliveryMethodsList;
    }

    public void setSettingProfileInterface(SettingProfileInterface settingProfileInterface) {
        this.settingProfileInterface = settingProfileInterface;
    }

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public void setShowStateText(boolean showStateText) {
        isShowStateText = showStateText;
    }

    public void setSpannableStrSummary(SpannableString spannableStrSummary) {
        this.spannableStrSummary = spannableStrSummary;
    }

    public void setSummary(int summary) {
        this.summary = summary;
    }

    public void setSummaryLinkClickList(
            List<BaseLinkTextClickableSpan.ClickListener> summaryLinkClickList) {
        this.summaryLinkClickList = summaryLinkClickList;
    }

    public void setSummaryLinkTxtList(List<Integer> summaryLinkTxtList) {
        this.summaryLinkTxtList = summaryLinkTxtList;
    }

    public void setSwitchInfo(SwitchInfo switchInfo) {
        this.switchInfo = switchInfo;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Plain holder for a JSON file name with its title and subtitle strings; no constructor sets
     * them, so all start null.
     */
    public static class JsonFile {
        private String jsonFileName;
        private String subTile;
        private String title;

        public String getJsonFileName() {
            return jsonFileName;
        }

        public String getSubTile() {
            return subTile;
        }

        public String getTitle() {
            return title;
        }

        public void setJsonFileName(String jsonFileName) {
            this.jsonFileName = jsonFileName;
        }

        public void setSubTile(String subTile) {
            this.subTile = subTile;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
