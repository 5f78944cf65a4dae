/*
 * Carries parcel and locker details for one express card as a mutable bean. It holds Strings for
 * numbers, notify type, locker and cabinet values, Gson JsonObject and JsonArray values for
 * app-supplied blocks, and a list of nested RetailExpressInfos entries. Every accessor reads or
 * writes its field directly. The two toString methods build one-line texts from the fields.
 */
package com.hihonor.assistant.retail.business.express.model;

import com.hihonor.assistant.express.model.ExpressCardData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * No field is set at construction, so every reference reads null until its setter is called.
 */
public class RetailExpressCardData {
  /** 快递编号 */
  private String expressNum;

  /** 快递推送类型 */
  private String expressNotifyType;

  /** 快递更多信息 */
  private JsonObject expressMoreAppInfo;

  /** 快递OCR信息 */
  private JsonArray expressOcrAppInfo;

  /** 快递code列表信息 */
  private JsonArray expressCodeListAppInfo;

  /** 快递柜名称 */
  private String expressLockerName;

  /** 快递柜编号 */
  private String expressLockerNum;

  /** 快递柜位置 */
  private String expressLockerLocation;

  /** 快递信息列表 */
  private List<RetailExpressInfos> retailExpressInfos;

  /** 智能柜的名称 */
  private String cabinet;

  /** 柜子或快递信息, 来源于哪个app */
  private String cabinetType;

  /**
   * No value set is defined here; the field is only stored and printed by toString.
   */
  private String updateReason;
  /**
   * Plain tracking-number Strings. They are kept apart from the trackingNo inside each
   * RetailExpressInfos entry, and this class does not keep the two in step.
   */
  private List<String> trackingNoList;

  /** 快递柜地址 */
  private String expressLockerAddr;

  public String getCabinet() {
    return cabinet;
  }

  public String getCabinetType() {
    return cabinetType;
  }

  public JsonArray getExpressCodeListAppInfo() {
    return expressCodeListAppInfo;
  }

  /**
   * Named without the "retail" prefix that the field has. Returns the stored list itself, so
   * changes made through it change this object, and it returns null if the list was never set.
   */
  public List<RetailExpressInfos> getExpressInfos() {
    return retailExpressInfos;
  }

  public String getExpressLockerAddr() {
    return expressLockerAddr;
  }

  public String getExpressLockerLocation() {
    return expressLockerLocation;
  }

  public String getExpressLockerName() {
    return expressLockerName;
  }

  public String getExpressLockerNum() {
    return expressLockerNum;
  }

  public JsonObject getExpressMoreAppInfo() {
    return expressMoreAppInfo;
  }

  public String getExpressNotifyType() {
    return expressNotifyType;
  }

  public String getExpressNum() {
    return expressNum;
  }

  public JsonArray getExpressOcrAppInfo() {
    return expressOcrAppInfo;
  }

  /**
   * Returns the stored list reference, not a copy, so edits by the caller show up here.
   */
  public List<String> getTrackingNoList() {
    return trackingNoList;
  }

  public String getUpdateReason() {
    return updateReason;
  }

  public void setCabinet(String cabinet) {
    this.cabinet = cabinet;
  }

  public void setCabinetType(String cabinetType) {
    this.cabinetType = cabinetType;
  }

  /**
   * Stores the caller's JsonArray reference, so later changes the caller makes to that array are
   * visible through the getter and in toString.
   */
  public void setExpressCodeListAppInfo(JsonArray expressCodeListAppInfo) {
    this.expressCodeListAppInfo = expressCodeListAppInfo;
  }

  /**
   * Stores the list as given; null or an empty list is accepted and printed as null or [] by
   * toString.
   */
  public void setExpressInfos(List<RetailExpressInfos> retailExpressInfos) {
    this.retailExpressInfos = retailExpressInfos;
  }

  public void setExpressLockerAddr(String expressLockerAddr) {
    this.expressLockerAddr = expressLockerAddr;
  }

  public void setExpressLockerLocation(String expressLockerLocation) {
    this.expressLockerLocation = expressLockerLocation;
  }

  public void setExpressLockerName(String expressLockerName) {
    this.expressLockerName = expressLockerName;
  }

  public void setExpressLockerNum(String expressLockerNum) {
    this.expressLockerNum = expressLockerNum;
  }

  public void setExpressMoreAppInfo(JsonObject expressMoreAppInfo) {
    this.expressMoreAppInfo = expressMoreAppInfo;
  }

  public void setExpressNotifyType(String expressNotifyType) {
    this.expressNotifyType = expressNotifyType;
  }

  public void setExpressNum(String expressNum) {
    this.expressNum = expressNum;
  }

  public void setExpressOcrAppInfo(JsonArray expressOcrAppInfo) {
    this.expressOcrAppInfo = expressOcrAppInfo;
  }

  public void setTrackingNoList(List<String> trackingNoList) {
    this.trackingNoList = trackingNoList;
  }

  /**
   * Accepts any String, including null, with no check.
   */
  public void setUpdateReason(String updateReason) {
    this.updateReason = updateReason;
  }

  /**
   * Static, so entries can be created without an outer RetailExpressCardData. All six fields are
   * Strings, including expressTime and expressManTel, and none is validated.
   */
  public static class RetailExpressInfos {
    private String expressCode;
    private String expressCompanyLogo;
    private String expressCompanyName;
    private String expressManTel;
    private String expressTime;
    private String trackingNo;

    @Override
    public String toString() {
      // Every value is wrapped in single quotes, even a null one. For example, an entry with only
      // trackingNo "A1" prints ExpressInfos{trackingNo='A1', expressCompanyName='null',
      // expressCompanyLogo='null', expressTime='null', expressManTel='null', expressCode='null'}.
      return "ExpressInfos{"
              + "trackingNo='"
              + trackingNo
              + '\''
              + ", expressCompanyName='"
              + expressCompanyName
              + '\''
              + ", expressCompanyLogo='"
              + expressCompanyLogo
              + '\''
              + ", expressTime='"
              + expressTime
              + '\''
              + ", expressManTel='"
              + expressManTel
              + '\''
              + ", expressCode='"
              + expressCode
              + '\''
              + '}';
    }

    public String getExpressCode() {
      return expressCode;
    }

    public String getExpressCompanyLogo() {
      return expressCompanyLogo;
    }

    public String getExpressCompanyName() {
      return expressCompanyName;
    }

    public String getExpressManTel() {
      return expressManTel;
    }

    public String getExpressTime() {
      return expressTime;
    }

    public String getTrackingNo() {
      return trackingNo;
    }

    public void setExpressCode(String expressCode) {
      this.expressCode = expressCode;
    }

    public void setExpressCompanyLogo(String expressCompanyLogo) {
      this.expressCompanyLogo = expressCompanyLogo;
    }

    public void setExpressCompanyName(String expressCompanyName) {
      this.expressCompanyName = expressCompanyName;
    }

    public void setExpressManTel(String expressManTel) {
      this.expressManTel = expressManTel;
    }

    public void setExpressTime(String expressTime) {
      this.expressTime = expressTime;
    }

    public void setTrackingNo(String trackingNo) {
      // Plain assignment; it is not cross-checked against the outer trackingNoList.
      this.trackingNo = trackingNo;
    }
  }

  /**
   * Labels the output ExpressCardData and the list as expressInfos. String fields are
   * single-quoted, while JSON and list values are not. The list prints each entry through
   * RetailExpressInfos.toString, for example expressInfos=[ExpressInfos{trackingNo='A1', ...}].
   * expressLockerAddr is not included in this text.
   */
  @Override
  public String toString() {
    return "ExpressCardData{"
            + "expressNum='"
            + expressNum
            + '\''
            + ", expressNotifyType='"
            + expressNotifyType
            + '\''
            + ", expressMoreAppInfo="
            + expressMoreAppInfo
            + ", expressOcrAppInfo="
            + expressOcrAppInfo
            + ", expressCodeListAppInfo="
            + expressCodeListAppInfo
            + ", expressLockerName='"
            + expressLockerName
            + '\''
            + ", expressLockerNum='"
            + expressLockerNum
            + '\''
            + ", expressLockerLocation='"
            + expressLockerLocation
            + '\''
            + ", expressInfos="
            + retailExpressInfos
            + ", cabinet='"
            + cabinet
            + '\''
            + ", cabinetType='"
            + cabinetType
            + '\''
            + ", updateReason='"
            + updateReason
            + '\''
            + ", trackingNoList="
            + trackingNoList
            + '}';
  }
}
