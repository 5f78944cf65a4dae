/*
 * Models extra card display settings for TLV serialization. Each field carries a TlvField
 * annotation with its own tag, numbered 1 through 7, which identifies that field in the encoded
 * form. Plain getters and setters store values as given, and the colour fields are strings holding
 * hex values, as their own comments state.
 */
package com.hihonor.assistant.globalreach.model;

import com.hihonor.serialization.tlv.annotation.TlvField;

public class CardExtendStruct {
    /**
     * Tag 1, the only field that is not a string. Because it is declared short, template ids above
     * 32767 cannot be stored, and an unset id reads 0.
     */
    @TlvField(tag = 1)
    private short cardTemplateId;

    /**
     * 服务卡流式模板中icon区域图标ID
     */
    @TlvField(tag = 2)
    private String cardAppIconId;

    /**
     * 流式类卡片内容区域背景颜色
     */
    @TlvField(tag = 3)
    private String contentColor;

    /**
     * 卡片内容区域icon
     */
    @TlvField(tag = 4)
    private String cardSubContentIconId;

    /**
     * Tag 5 holds the auxiliary image id. As with every tag here, keeping each number unique and
     * unchanged keeps existing encoded data mapped onto the same field.
     */
    @TlvField(tag = 5)
    private String cardAuxiliaryImageId;

    /**
     * 应用操作按钮背景色16进制色值
     */
    @TlvField(tag = 6)
    private String cardOperationBtnBackgroundColor;

    /**
     * 应用操作按钮字体色16进制色值
     */
    @TlvField(tag = 7)
    private String cardOperationBtnTextColor;

    /**
     * Prints all seven fields in declaration order, with cardTemplateId unquoted. An empty
     * instance shows cardTemplateId=0 and 'null' for each string.
     */
    @Override
    public String toString() {
        return "CardExtendStruct{" +
                "cardTemplateId=" + cardTemplateId +
                ", cardAppIconId='" + cardAppIconId + '\'' +
                ", contentColor='" + contentColor + '\'' +
                ", cardSubContentIconId='" + cardSubContentIconId + '\'' +
                ", cardAuxiliaryImageId='" + cardAuxiliaryImageId + '\'' +
                ", cardOperationBtnBackgroundColor='" + cardOperationBtnBackgroundColor + '\'' +
                ", cardOperationBtnTextColor='" + cardOperationBtnTextColor + '\'' +
                '}';
    }

    public String getCardAppIconId() {
        return cardAppIconId;
    }

    public String getCardAuxiliaryImageId() {
        return cardAuxiliaryImageId;
    }

    public String getCardOperationBtnBackgroundColor() {
        return cardOperationBtnBackgroundColor;
    }

    public String getCardOperationBtnTextColor() {
        return cardOperationBtnTextColor;
    }

    public String getCardSubContentIconId() {
        return cardSubContentIconId;
    }

    public short getCardTemplateId() {
        return cardTemplateId;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setCardAppIconId(String cardAppIconId) {
        this.cardAppIconId = cardAppIconId;
    }

    public void setCardAuxiliaryImageId(String cardAuxiliaryImageId) {
        this.cardAuxiliaryImageId = cardAuxiliaryImageId;
    }

    public void setCardOperationBtnBackgroundColor(String cardOperationBtnBackgroundColor) {
        this.cardOperationBtnBackgroundColor = cardOperationBtnBackgroundColor;
    }

    public void setCardOperationBtnTextColor(String cardOperationBtnTextColor) {
        this.cardOperationBtnTextColor = cardOperationBtnTextColor;
    }

    public void setCardSubContentIconId(String cardSubContentIconId) {
        this.cardSubContentIconId = cardSubContentIconId;
    }

    public void setCardTemplateId(short cardTemplateId) {
        this.cardTemplateId = cardTemplateId;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }
}
