/*
 * Holds the display data for one express delivery as flat fields. Each field is bound by @TLVField
 * to a numeric tag, so the TLV annotation support can map it to and from tag-length-value
 * elements. The tags fall into blocks: 1 to 5 for the shared values, 16 to 24 for card fields, 32
 * to 35 for capsule fields, 48 to 52 for notify fields and 64 to 72 for detail fields. Accessors
 * read and write fields directly with no checks, so any value is stored as given, including a null
 * string.
 */
package com.hihonor.assistant.retail.business.express.model;

import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;

/**
 * Field declaration order does not follow tag order. For example, cpCode (tag 4) is declared
 * before detailType (tag 2). Each field is identified by its tag number, not by its position, and
 * every tag appears once. A new field needs an unused tag; the free numbers inside the blocks are
 * 6 to 15, 25 to 31, 36 to 47 and 53 to 63.
 */
@TLVMsgBean
public class ExpressWatchDynamicData {
  @TLVField(tag = 1)
  private String cardServiceName;

  @TLVField(tag = 4)
  private String cpCode;

  /**
   * The only 16-bit field. When unset it reads 0, like status, endTime and notifyTime, while unset
   * String fields read null.
   */
  @TLVField(tag = 2)
  private short detailType;

  /**
   * Held as a long, while detailTime and capsuleDisplayTime are Strings; this class fixes no unit
   * for it.
   */
  @TLVField(tag = 5)
  private long endTime;

  @TLVField(tag = 3)
  private int status;

  @TLVField(tag = 17)
  private String cardContent0;

  @TLVField(tag = 18)
  private String cardContent1;

  @TLVField(tag = 19)
  private String cardSubContent;

  @TLVField(tag = 20)
  private String cardTip;

  @TLVField(tag = 21)
  private String cardTipColor;

  @TLVField(tag = 22)
  private String cardOperationBtn;

  @TLVField(tag = 23)
  private String cardDeeplink;

  /**
   * Tag 16 opens the card block even though it is declared after tags 17 to 23. Moving the
   * declaration does not change its tag.
   */
  @TLVField(tag = 16)
  private String cardTitle;

  @TLVField(tag = 24)
  private String cardBackgroundColor;

  @TLVField(tag = 51)
  private String notifyContent;

  @TLVField(tag = 49)
  private String notifyAppName;

  /**
   * A long, like endTime. It is the only non-String value in the notify block of tags 48 to 52.
   */
  @TLVField(tag = 52)
  private long notifyTime;

  @TLVField(tag = 50)
  private String notifyTitle;

  /**
   * Tag 48 is the lowest in the notify block, although this field is declared last in that block.
   */
  @TLVField(tag = 48)
  private String notifyAppPkg;

  @TLVField(tag = 64)
  private String detailTitle;

  @TLVField(tag = 66)
  private String detailTip;

  @TLVField(tag = 65)
  private String detailTime;

  @TLVField(tag = 67)
  private String detailTipColor;

  @TLVField(tag = 69)
  private String detailContent1;

  @TLVField(tag = 68)
  private String detailContent0;

  /**
   * Tag 72 is the highest tag in the class. Tags 70 and 71 are declared just below it in reverse
   * order.
   */
  @TLVField(tag = 72)
  private String detailSubContentType;

  @TLVField(tag = 71)
  private String detailSubContent1;

  @TLVField(tag = 70)
  private String detailSubContent0;

  @TLVField(tag = 33)
  private String capsuleDataSub;

  @TLVField(tag = 34)
  private String capsuleDeeplink;

  /**
   * Tag 32 starts the capsule block. The four capsule fields are all Strings, including the
   * display time.
   */
  @TLVField(tag = 32)
  private String capsuleDataMain;

  @TLVField(tag = 35)
  private String capsuleDisplayTime;

  /**
   * Getters return the stored value with no defaulting, so callers must handle null themselves for
   * any String field never set.
   */
  public String getCapsuleDataMain() {
    return capsuleDataMain;
  }

  public String getCapsuleDataSub() {
    return capsuleDataSub;
  }

  public String getCapsuleDeeplink() {
    return capsuleDeeplink;
  }

  public String getCapsuleDisplayTime() {
    return capsuleDisplayTime;
  }

  public String getCardBackgroundColor() {
    return cardBackgroundColor;
  }

  public String getCardContent0() {
    return cardContent0;
  }

  public String getCardContent1() {
    return cardContent1;
  }

  public String getCardDeeplink() {
    return cardDeeplink;
  }

  public String getCardOperationBtn() {
    return cardOperationBtn;
  }

  public String getCardServiceName() {
    return cardServiceName;
  }

  public String getCardSubContent() {
    return cardSubContent;
  }

  public String getCardTip() {
    return cardTip;
  }

  public String getCardTipColor() {
    return cardTipColor;
  }

  public String getCardTitle() {
    return cardTitle;
  }

  public String getCpCode() {
    return cpCode;
  }

  public String getDetailContent0() {
    return detailContent0;
  }

  public String getDetailContent1() {
    return detailContent1;
  }

  public String getDetailSubContent0() {
    return detailSubContent0;
  }

  public String getDetailSubContent1() {
    return detailSubContent1;
  }

  public String getDetailSubContentType() {
    return detailSubContentType;
  }

  public String getDetailTime() {
    return detailTime;
  }

  public String getDetailTip() {
    return detailTip;
  }

  public String getDetailTipColor() {
    return detailTipColor;
  }

  public String getDetailTitle() {
    return detailTitle;
  }

  /**
   * Returns a short. Comparing it against an int literal promotes it, so detailType == 3 works
   * without a cast.
   */
  public short getDetailType() {
    return detailType;
  }

  public long getEndTime() {
    return endTime;
  }

  public String getNotifyAppName() {
    return notifyAppName;
  }

  public String getNotifyAppPkg() {
    return notifyAppPkg;
  }

  public String getNotifyContent() {
    return notifyContent;
  }

  public long getNotifyTime() {
    return notifyTime;
  }

  public String getNotifyTitle() {
    return notifyTitle;
  }

  public int getStatus() {
    return status;
  }

  /**
   * Setters assign without trimming or validation, and passing null clears a String field.
   */
  public void setCapsuleDataMain(String capsuleDataMain) {
    this.capsuleDataMain = capsuleDataMain;
  }

  public void setCapsuleDataSub(String capsuleDataSub) {
    this.capsuleDataSub = capsuleDataSub;
  }

  public void setCapsuleDeeplink(String capsuleDeeplink) {
    this.capsuleDeeplink = capsuleDeeplink;
  }

  public void setCapsuleDisplayTime(String capsuleDisplayTime) {
    this.capsuleDisplayTime = capsuleDisplayTime;
  }

  public void setCardBackgroundColor(String cardBackgroundColor) {
    this.cardBackgroundColor = cardBackgroundColor;
  }

  public void setCardContent0(String cardContent0) {
    this.cardContent0 = cardContent0;
  }

  public void setCardContent1(String cardContent1) {
    this.cardContent1 = cardContent1;
  }

  public void setCardDeeplink(String cardDeeplink) {
    this.cardDeeplink = cardDeeplink;
  }

  public void setCardOperationBtn(String cardOperationBtn) {
    this.cardOperationBtn = cardOperationBtn;
  }

  public void setCardServiceName(String cardServiceName) {
    this.cardServiceName = cardServiceName;
  }

  public void setCardSubContent(String cardSubContent) {
    this.cardSubContent = cardSubContent;
  }

  public void setCardTip(String cardTip) {
    this.cardTip = cardTip;
  }

  public void setCardTipColor(String cardTipColor) {
    this.cardTipColor = cardTipColor;
  }

  public void setCardTitle(String cardTitle) {
    this.cardTitle = cardTitle;
  }

  public void setCpCode(String cpCode) {
    this.cpCode = cpCode;
  }

  public void setDetailContent0(String detailContent0) {
    this.detailContent0 = detailContent0;
  }

  public void setDetailContent1(String detailContent1) {
    this.detailContent1 = detailContent1;
  }

  public void setDetailSubContent0(String detailSubContent0) {
    this.detailSubContent0 = detailSubContent0;
  }

  public void setDetailSubContent1(String detailSubContent1) {
    this.detailSubContent1 = detailSubContent1;
  }

  public void setDetailSubContentType(String detailSubContentType) {
    this.detailSubContentType = detailSubContentType;
  }

  public void setDetailTime(String detailTime) {
    this.detailTime = detailTime;
  }

  public void setDetailTip(String detailTip) {
    this.detailTip = detailTip;
  }

  public void setDetailTipColor(String detailTipColor) {
    this.detailTipColor = detailTipColor;
  }

  public void setDetailTitle(String detailTitle) {
    this.detailTitle = detailTitle;
  }

  /**
   * Takes a short, so an int argument needs an explicit cast, and casting a value outside -32768
   * to 32767 wraps. For example, (short) 40000 stores -25536.
   */
  public void setDetailType(short detailType) {
    this.detailType = detailType;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setNotifyAppName(String notifyAppName) {
    this.notifyAppName = notifyAppName;
  }

  public void setNotifyAppPkg(String notifyAppPkg) {
    this.notifyAppPkg = notifyAppPkg;
  }

  public void setNotifyContent(String notifyContent) {
    this.notifyContent = notifyContent;
  }

  public void setNotifyTime(long notifyTime) {
    this.notifyTime = notifyTime;
  }

  public void setNotifyTitle(String notifyTitle) {
    this.notifyTitle = notifyTitle;
  }

  /**
   * Accepts any int. No range or set of status values is enforced here.
   */
  public void setStatus(int status) {
    this.status = status;
  }
}
