package com.hihonor.voicekit.voiceservice.common;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UiConversationCard 数据类
 * 提供组件化模板的数据
 */
public class UiConversationCard {
    /**
     * 组件化pattern Name
     */
    public static final String DIRECTIVE_HEADER_NAMESPACE = "UiOperator";
    /**
     * 卡片title的id
     */
    public static final String PAYLOAD_CARD_TITLE_ID = "titleId";
    /**
     * 模板url，打开和关闭方式
     */
    public static final String PAYLOAD_CLICK_ENTRY = "clickEntry";
    /**
     * 点击结果，打开和关闭方式是否生效
     */
    public static final String PAYLOAD_CLICK_RESULT = "clickResult";
    /**
     * 需要特殊处理的入口信息
     */
    public static final String PAYLOAD_ENTRY_CLICK_VALUE = "entryClickValue";
    /**
     * 列表序号信息
     */
    public static final String PAYLOAD_LIST_ITEM_INDEX = "index";

    /**
     * 卡片id
     * 注意：不是模板的templateName
     */
    public String id;
    /**
     * 卡片模板名
     */
    public String templateName;
    /**
     * 卡片模板属性
     */
    public TemplateAttrs templateAttrs;
    /**
     * 卡片模板数据
     */
    public TemplateData templateData;

    /**
     * get id
     *
     * @return id
     */
    public String getId() {
        // The card id identifies this card instance and is distinct from templateName; several
        // cards can share one template.
        return id;
    }

    /**
     * set id
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * get templateName
     *
     * @return templateName
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * set templateName
     *
     * @param templateName templateName
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * get templateAttrs
     *
     * @return templateAttrs
     */
    public TemplateAttrs getTemplateAttrs() {
        return templateAttrs;
    }

    /**
     * set templateAttrs
     *
     * @param templateAttrs templateAttrs
     */
    public void setTemplateAttrs(TemplateAttrs templateAttrs) {
        this.templateAttrs = templateAttrs;
    }

    /**
     * get templateData
     *
     * @return templateData
     */
    public TemplateData getTemplateData() {
        return templateData;
    }

    /**
     * set templateData
     *
     * @param templateData templateData
     */
    public void setTemplateData(TemplateData templateData) {
        this.templateData = templateData;
    }

    /**
     * 卡片翻页指令
     */
    public enum DisplayCommand {
        /**
         * 向上翻页
         */
        PAGE_UP,
        /**
         * 向下翻页
         */
        PAGE_DOWN,
        /**
         * 当前不可翻页
         */
        DISBALE,
    }

    /**
     * 卡片模板属性
     */
    public static class TemplateAttrs {
        /**
         * 卡片的title类型，可以是图片也可以是文本
         */
        public String cardTitle;
        /**
         * title类型为图片的时候有效
         */
        public String cardTitleImg;
        /**
         * 图片的key-value键值对
         */
        public Map<String, String> images;
        /**
         * 信息的key-value键值对，卡片的动态信息。
         */
        public Map<String, String> fields;
        /**
         * 图片点击事件的k-v键值对
         */
        public Map<String, String> imageClickValues;
        /**
         * 点击卡片标题打开和关闭行为
         */
        public String entryClickValue;
        /**
         * 是否显示数字序号
         */
        public boolean isNeedShowIndex;
        /**
         * 卡片标题id
         */
        public String cardTitleId;
        /**
         * 翻页指令
         */
        public DisplayCommand displayCommand;
        /**
         * 纯展示，无交互类列表翻页数index
         */
        public int selectPage;

        /**
         * TemplateAttrs 构造
         */
        public TemplateAttrs() {
            // A fresh instance already has selectPage 0 and empty images and imageClickValues
            // maps, so setImage and setImageClickValue work at once. fields is not created here,
            // so getFields returns null until setFields is called. displayCommand also stays null
            // until it is set.
            selectPage = 0;
            images = new HashMap<>();
            imageClickValues = new HashMap<>();
        }

        /**
         * get cardTitle
         *
         * @return cardTitle
         */
        public String getCardTitle() {
            return cardTitle;
        }

        /**
         * set cardTitle
         *
         * @param cardTitle cardTitle
         */
        public void setCardTitle(String cardTitle) {
            this.cardTitle = cardTitle;
        }

        /**
         * get cardTitleImg
         *
         * @return cardTitleImg
         */
        public String getCardTitleImg() {
            return cardTitleImg;
        }

        /**
         * set cardTitleImg
         *
         * @param cardTitleImg cardTitleImg
         */
        public void setCardTitleImg(String cardTitleImg) {
            this.cardTitleImg = cardTitleImg;
        }

        /**
         * get fields
         *
         * @return fields
         */
        public Map<String, String> getFields() {
            // This may be null on a fresh instance, since the constructor never creates this map.
            return fields;
        }

        /**
         * set fields
         *
         * @param fields fields
         */
        public void setFields(Map<String, String> fields) {
            // The caller's map is stored by reference, so later changes the caller makes to it
            // show up on the card.
            this.fields = fields;
        }

        /**
         * getCardTitleId
         *
         * @return cardTitleId
         */
        public String getCardTitleId() {
            return cardTitleId;
        }

        /**
         * setCardTitleId
         *
         * @param cardTitleId cardTitleId
         */
        public void setCardTitleId(String cardTitleId) {
            this.cardTitleId = cardTitleId;
        }

        /**
         * setImage
         *
         * @param imgId   imgId
         * @param imgName imgName
         */
        public void setImage(String imgId, String imgName) {
            // A second call with the same imgId replaces the earlier image name; HashMap also
            // accepts a null key.
            images.put(imgId, imgName);
        }

        /**
         * getImage
         *
         * @param imgId imgId
         * @return value
         */
        public String getImage(String imgId) {
            // This returns null both for an unknown imgId and for an id that was stored with a
            // null name.
            return images.get(imgId);
        }

        /**
         * setImageClickValue
         *
         * @param imgId imgId
         * @param value value
         */
        public void setImageClickValue(String imgId, String value) {
            // A second call with the same imgId replaces the earlier click value.
            imageClickValues.put(imgId, value);
        }

        /**
         * setEntryClickValue
         *
         * @param value entryClickValue
         */
        public void setEntryClickValue(String value) {
            this.entryClickValue = value;
        }

        /**
         * get entryClickValue
         *
         * @return entryClickValue
         */
        public String getEntryClickValue() {
            return entryClickValue;
        }

        /**
         * getImageClickValue
         *
         * @param imgId imgId
         * @return value
         */
        public String getImageClickValue(String imgId) {
            // This returns null when no click value was set for imgId.
            return imageClickValues.get(imgId);
        }

        /**
         * get DisplayCommand
         *
         * @return DisplayCommand
         */
        public DisplayCommand getDisplayCommand() {
            // This is null until setDisplayCommand is called; the constructor does not set it.
            return displayCommand;
        }

        /**
         * set DisplayCommand
         *
         * @param value DisplayCommand
         */
        public void setDisplayCommand(DisplayCommand value) {
            this.displayCommand = value;
        }

        /**
         * get IsNeedShowIndex
         *
         * @return IsNeedShowIndex
         */
        public boolean getIsNeedShowIndex() {
            // This defaults to false until it is set.
            return isNeedShowIndex;
        }

        /**
         * set IsNeedShowIndex
         *
         * @param value IsNeedShowIndex
         */
        public void setIsNeedShowIndex(boolean value) {
            this.isNeedShowIndex = value;
        }

        /**
         * 纯展示，无交互类列表翻页数index
         *
         * @return selectPage
         */
        public int getSelectPage() {
            // This starts at 0 from the constructor.
            return selectPage;
        }

        /**
         * 纯展示，无交互类列表翻页数index
         *
         * @param selectPage selectPage
         */
        public void setSelectPage(int selectPage) {
            this.selectPage = selectPage;
        }
    }

    /**
     * 端侧填充的数据
     */
    public static class TemplateData {
        /**
         * 卡片内部的文本信息，一般为语音听写卡片和语音翻译卡片识别的文本信息
         */
        public String text;
        /**
         * 通话记录和消息记录的数据信息
         */
        public List<Map<String, String>> dataList;
        /**
         * 联系人的数据信息
         */
        public Map<String, String> dataMap;
        /**
         * 视图对象
         */
        public transient View cardView;
        /**
         * 图片结果
         */
        public List<Bitmap> picList;
        /**
         * 是否可以纠错
         */
        public boolean correctable;

        /**
         * TemplateData
         */
        public TemplateData() {
            // All three collections are created here, so the add and put helpers need no null
            // checks on a fresh instance. They are public fields, though, and can be reassigned.
            dataList = new ArrayList<>();
            dataMap = new HashMap<>();
            picList = new ArrayList<>();
        }

        /**
         * get text
         *
         * @return text
         */
        public String getText() {
            return text;
        }

        /**
         * set text
         *
         * @param text text
         */
        public void setText(String text) {
            this.text = text;
        }

        /**
         * is CanCorrect
         *
         * @return CanCorrect
         */
        public boolean isCorrectable() {
            // This defaults to false until setCorrectable is called.
            return correctable;
        }

        /**
         * setCorrectable
         *
         * @param canCorrect correctable
         */
        public void setCorrectable(boolean canCorrect) {
            this.correctable = canCorrect;
        }

        /**
         * setKeyValue
         *
         * @param key   key
         * @param value value
         */
        public void setKeyValue(String key, String value) {
            // A repeated key overwrites the earlier value.
            dataMap.put(key, value);
        }

        /**
         * getValue
         *
         * @param key key
         * @return value
         */
        public String getValue(String key) {
            // This returns null when the key is absent.
            return dataMap.get(key);
        }

        /**
         * get dataList
         *
         * @return dataList
         */
        public List<Map<String, String>> getDataList() {
            // The live list is returned, so changes made through it alter this card's data.
            return dataList;
        }

        /**
         * set dataList
         *
         * @param data data
         */
        public void setDataList(Map<String, String> data) {
            // Despite its name, this appends one entry and never replaces the list. Two calls with
            // the same map leave two entries, so the list grows to size 2.
            dataList.add(data);
        }

        /**
         * get dataMap
         *
         * @return dataMap
         */
        public Map<String, String> getDataMap() {
            return dataMap;
        }

        /**
         * get cardView
         *
         * @return cardView
         */
        public View getCardView() {
            // cardView is transient, so Java serialization and Gson's default settings both leave
            // it out. It is lost whenever the card is serialized.
            return cardView;
        }

        /**
         * set cardView
         *
         * @param value cardView
         */
        public void setCardView(View value) {
            this.cardView = value;
        }

        /**
         * get picList
         *
         * @return picList
         */
        public List<Bitmap> getPicList() {
            // The live list is returned; bitmaps added through it belong to this card.
            return picList;
        }

        /**
         * addPicList
         *
         * @param value picList
         */
        public void addPicList(Bitmap value) {
            picList.add(value);
        }
    }
}
