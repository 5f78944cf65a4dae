/*
 * Holds the extension fields of an order-detail record as fifteen nullable values, each bound by a
 * TlvField annotation to its own tag from 1 to 15 for the TLV serialization library imported here.
 * The class has no logic of its own: each field is read and written through a plain getter and
 * setter pair, and toString renders all fifteen for logging. Fourteen fields are Strings holding
 * icon ids, colours, a deeplink and text, and one is a Short node count.
 */
package com.hihonor.assistant.globalreach.model;

import com.hihonor.serialization.tlv.annotation.TlvField;

/**
 * 订单详情扩展struct
 */
public class DetailExtendStruct {
    /**
     * In the TLV format the tag number, not the field name or declaration order, identifies a
     * value, so each number here must stay unique within the class and keep its meaning for data
     * already encoded with it.
     */
    @TlvField(tag = 1)
    private String detailAppIconId;
    @TlvField(tag = 2)
    private String detailSubContentIconId;
    @TlvField(tag = 3)
    private String detailProgressIconId;
    @TlvField(tag = 4)
    private String detailProgressTextColor;
    @TlvField(tag = 5)
    private String detailBarProgressStartIconId;
    @TlvField(tag = 6)
    private String detailBarProgressEndIconId;
    @TlvField(tag = 7)
    private String detailBarProgressServiceIconId;
    @TlvField(tag = 8)
    private String detailBarProgressDynamicsIconId;
    /**
     * The two bar colours, tags 9 and 10, are separate plain strings; nothing in this class checks
     * their format or that both are set together.
     */
    @TlvField(tag = 9)
    private String detailBarProgressColor0;
    @TlvField(tag = 10)
    private String detailBarProgressColor1;
    @TlvField(tag = 11)
    private String detailTravelInfoIconId;
    /**
     * Tags 12 and 13 fall between the icon fields and the node count in tag order, while their
     * accessors are written last in the class; the tag ties a field to its encoded value, not the
     * position of its accessors.
     */
    @TlvField(tag = 12)
    private String detailDeeplink;
    @TlvField(tag = 13)
    private String detailDeeplinkTip;
    /**
     * The only non-String field; being a boxed Short it reads as null until set rather than 0, and
     * it holds values from -32768 to 32767.
     */
    @TlvField(tag = 14)
    private Short detailBarProgressNodeCount;
    @TlvField(tag = 15)
    private String detailTravelSubContent;

    public String getDetailAppIconId() {
        return detailAppIconId;
    }

    public void setDetailAppIconId(String detailAppIconId) {
        this.detailAppIconId = detailAppIconId;
    }

    public String getDetailSubContentIconId() {
        return detailSubContentIconId;
    }

    public void setDetailSubContentIconId(String detailSubContentIconId) {
        this.detailSubContentIconId = detailSubContentIconId;
    }

    public String getDetailProgressIconId() {
        return detailProgressIconId;
    }

    public void setDetailProgressIconId(String detailProgressIconId) {
        this.detailProgressIconId = detailProgressIconId;
    }

    public String getDetailProgressTextColor() {
        return detailProgressTextColor;
    }

    public void setDetailProgressTextColor(String detailProgressTextColor) {
        this.detailProgressTextColor = detailProgressTextColor;
    }

    public String getDetailBarProgressStartIconId() {
        return detailBarProgressStartIconId;
    }

    public void setDetailBarProgressStartIconId(String detailBarProgressStartIconId) {
        this.detailBarProgressStartIconId = detailBarProgressStartIconId;
    }

    public String getDetailBarProgressEndIconId() {
        return detailBarProgressEndIconId;
    }

    public void setDetailBarProgressEndIconId(String detailBarProgressEndIconId) {
        this.detailBarProgressEndIconId = detailBarProgressEndIconId;
    }

    public String getDetailBarProgressServiceIconId() {
        return detailBarProgressServiceIconId;
    }

    public void setDetailBarProgressServiceIconId(String detailBarProgressServiceIconId) {
        this.detailBarProgressServiceIconId = detailBarProgressServiceIconId;
    }

    public String getDetailBarProgressDynamicsIconId() {
        return detailBarProgressDynamicsIconId;
    }

    public void setDetailBarProgressDynamicsIconId(String detailBarProgressDynamicsIconId) {
        this.detailBarProgressDynamicsIconId = detailBarProgressDynamicsIconId;
    }

    public String getDetailBarProgressColor0() {
        return detailBarProgressColor0;
    }

    public void setDetailBarProgressColor0(String detailBarProgressColor0) {
        this.detailBarProgressColor0 = detailBarProgressColor0;
    }

    public String getDetailBarProgressColor1() {
        return detailBarProgressColor1;
    }

    public void setDetailBarProgressColor1(String detailBarProgressColor1) {
        this.detailBarProgressColor1 = detailBarProgressColor1;
    }

    public String getDetailTravelInfoIconId() {
        return detailTravelInfoIconId;
    }

    public void setDetailTravelInfoIconId(String detailTravelInfoIconId) {
        this.detailTravelInfoIconId = detailTravelInfoIconId;
    }

    /**
     * Returns the boxed value as it is, so a caller that unboxes it to a primitive short must
     * check for null first or get a NullPointerException.
     */
    public Short getDetailBarProgressNodeCount() {
        return detailBarProgressNodeCount;
    }

    public void setDetailBarProgressNodeCount(Short detailBarProgressNodeCount) {
        this.detailBarProgressNodeCount = detailBarProgressNodeCount;
    }

    public String getDetailTravelSubContent() {
        return detailTravelSubContent;
    }

    public void setDetailTravelSubContent(String detailTravelSubContent) {
        this.detailTravelSubContent = detailTravelSubContent;
    }

    /**
     * @return deeplink
     */
    public String getDetailDeeplink() {
        return detailDeeplink;
    }

    /**
     * @param detailDeeplink String
     */
    public void setDetailDeeplink(String detailDeeplink) {
        this.detailDeeplink = detailDeeplink;
    }

    /**
     * @return detailDeeplinkTip
     */
    public String getDetailDeeplinkTip() {
        return detailDeeplinkTip;
    }

    /**
     * @param detailDeeplinkTip String
     */
    public void setDetailDeeplinkTip(String detailDeeplinkTip) {
        this.detailDeeplinkTip = detailDeeplinkTip;
    }

    /**
     * Quotes each String value but not the Short count, and string concatenation prints the text
     * null for any field never set, so this does not throw on a freshly constructed instance; the
     * order follows tag numbers 1 to 13, then 14 and 15.
     */
    @Override
    public String toString() {
        return "DetailExtendStruct{"
                + "detailAppIconId='" + detailAppIconId + '\''
                + ", detailSubContentIconId='" + detailSubContentIconId + '\''
                + ", detailProgressIconId='" + detailProgressIconId + '\''
                + ", detailProgressTextColor='" + detailProgressTextColor + '\''
                + ", detailBarProgressStartIconId='" + detailBarProgressStartIconId + '\''
                + ", detailBarProgressEndIconId='" + detailBarProgressEndIconId + '\''
                + ", detailBarProgressServiceIconId='" + detailBarProgressServiceIconId + '\''
                + ", detailBarProgressDynamicsIconId='" + detailBarProgressDynamicsIconId + '\''
                + ", detailBarProgressColor0='" + detailBarProgressColor0 + '\''
                + ", detailBarProgressColor1='" + detailBarProgressColor1 + '\''
                + ", detailTravelInfoIconId='" + detailTravelInfoIconId + '\''
                + ", detailDeeplink='" + detailDeeplink + '\''
                + ", detailDeeplinkTip='" + detailDeeplinkTip + '\''
                + ", detailBarProgressNodeCount=" + detailBarProgressNodeCount
                + ", detailTravelSubContent='" + detailTravelSubContent + '\''
                + '}';
    }
}
