/*
 * Holds one flat set of watch card values (card type, layout, text lines, capsule text, icon and
 * graphic URLs, progress state and an end time) as private fields behind getter and setter pairs.
 * Fields start as null, or zero for the numeric ones, until a setter runs. No setter checks or
 * changes its argument, so callers own both validation and the order of filling. No field carries
 * a serialization annotation, and toString prints every field in declaration order. equals and
 * hashCode are not overridden, so two instances compare equal only when they are the same object.
 */
package com.hihonor.assistant.globalreach.model;

/**
 * 同步数据
 *
 */
public class WatchCommonData {
    /**
     * Card type as a free string; no set of allowed values is enforced here, so any string, empty
     * or null, is stored as given.
     */
    private String cardBusinessType;

    private String layout;

    private String cpCode;

    /**
     * Stored as a raw long with no unit or clock applied in this class; it stays 0 until
     * setEndTime is called, so 0 cannot be told apart from an unset value.
     */
    private long endTime;

    private String businessStatus;

    /**
     * Node position as an int with the full int range; no bound ties it to the number of node icon
     * URLs held below.
     */
    private int progressNode;

    /**
     * Kept as a short, range -32768 to 32767; a caller holding an int must cast, and the cast
     * wraps silently, for example (short) 40000 becomes -25536.
     */
    private short progress;

    private String title;

    private String content;

    /**
     * Second content line, kept apart from content; the two are independent and neither setter
     * touches the other.
     */
    private String content1;

    private String subContent;

    private String iconUrl;

    private String capsuleContent;

    private String capsuleSubContent;

    private String capsuleIconUrl;

    /**
     * Start, end and node icon URLs are separate strings with no link to progressNode or progress;
     * each must be set on its own.
     */
    private String progressStartIconUrl;

    private String progressEndIconUrl;

    private String progressNodeIconUrl2;

    private String progressNodeIconUrl3;

    private String label;

    private String auxiliaryGraphicsUrl;

    private String operationButtonText;

    private String subContentIconUrl;

    /**
     * Last field, and toString also prints it last; a field added after it needs its own entry
     * appended to toString, or it will be missing from the printed text.
     */
    private String travelSubContent;

    public String getCardBusinessType() {
        return cardBusinessType;
    }

    public void setCardBusinessType(String cardBusinessType) {
        this.cardBusinessType = cardBusinessType;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public int getProgressNode() {
        return progressNode;
    }

    public void setProgressNode(int progressNode) {
        this.progressNode = progressNode;
    }

    public short getProgress() {
        return progress;
    }

    /**
     * Stores the short as is; no clamp to a percentage or any other range happens here.
     */
    public void setProgress(short progress) {
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCapsuleContent() {
        return capsuleContent;
    }

    public void setCapsuleContent(String capsuleContent) {
        this.capsuleContent = capsuleContent;
    }

    public String getCapsuleSubContent() {
        return capsuleSubContent;
    }

    public void setCapsuleSubContent(String capsuleSubContent) {
        this.capsuleSubContent = capsuleSubContent;
    }

    public String getCapsuleIconUrl() {
        return capsuleIconUrl;
    }

    public void setCapsuleIconUrl(String capsuleIconUrl) {
        this.capsuleIconUrl = capsuleIconUrl;
    }

    public String getProgressStartIconUrl() {
        return progressStartIconUrl;
    }

    public void setProgressStartIconUrl(String progressStartIconUrl) {
        this.progressStartIconUrl = progressStartIconUrl;
    }

    public String getProgressEndIconUrl() {
        return progressEndIconUrl;
    }

    public void setProgressEndIconUrl(String progressEndIconUrl) {
        this.progressEndIconUrl = progressEndIconUrl;
    }

    public String getProgressNodeIconUrl2() {
        return progressNodeIconUrl2;
    }

    public void setProgressNodeIconUrl2(String progressNodeIconUrl2) {
        this.progressNodeIconUrl2 = progressNodeIconUrl2;
    }

    public String getProgressNodeIconUrl3() {
        return progressNodeIconUrl3;
    }

    public void setProgressNodeIconUrl3(String progressNodeIconUrl3) {
        this.progressNodeIconUrl3 = progressNodeIconUrl3;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAuxiliaryGraphicsUrl() {
        return auxiliaryGraphicsUrl;
    }

    public void setAuxiliaryGraphicsUrl(String auxiliaryGraphicsUrl) {
        this.auxiliaryGraphicsUrl = auxiliaryGraphicsUrl;
    }

    public String getOperationButtonText() {
        return operationButtonText;
    }

    public void setOperationButtonText(String operationButtonText) {
        this.operationButtonText = operationButtonText;
    }

    public String getSubContentIconUrl() {
        return subContentIconUrl;
    }

    public void setSubContentIconUrl(String subContentIconUrl) {
        this.subContentIconUrl = subContentIconUrl;
    }

    public String getTravelSubContent() {
        return travelSubContent;
    }

    public void setTravelSubContent(String travelSubContent) {
        this.travelSubContent = travelSubContent;
    }

    @Override
    public String toString() {
        // Concatenation turns a null String field into the text null, so an unset title prints as
        // title='null', while numeric fields print as plain decimals such as endTime=0; strings
        // are wrapped in single quotes, but quotes inside them are not escaped.
        return "WatchCommonData{" +
                "cardBusinessType='" + cardBusinessType + '\''
                + ", layout='" + layout + '\'' +  ", cpCode='" + cpCode + '\'' +
                ", endTime=" + endTime + ", businessStatus='" + businessStatus
                + '\'' +  ", progressNode=" + progressNode +
                ", progress=" + progress + ", title='" + title + '\'' +
                ", content='" + content + '\'' +  ", content1='" + content1 + '\''
                + ", subContent='" + subContent +
                '\'' +  ", iconUrl='" + iconUrl + '\'' +
                ", capsuleContent='" + capsuleContent + '\'' +  ", " +
                "capsuleSubContent='" + capsuleSubContent + '\'' +
                ", capsuleIconUrl='" + capsuleIconUrl + '\'' +
                ", progressStartIconUrl='" + progressStartIconUrl + '\'' +
                ", progressEndIconUrl='" + progressEndIconUrl + '\'' +
                ", progressNodeIconUrl2='" + progressNodeIconUrl2 + '\'' +
                ", progressNodeIconUrl3='" + progressNodeIconUrl3 + '\'' +
                ", label='" + label + '\'' +
                ", auxiliaryGraphicsUrl='" + auxiliaryGraphicsUrl + '\'' +
                ", operationButtonText='" + operationButtonText + '\'' +
                ", subContentIconUrl='" + subContentIconUrl + '\'' +
                ", travelSubContent='" + travelSubContent + '\'' +
                '}';
    }
}
