/*
 * Builds the TLV message sent to a wearable to show a payment code, with each field's TLV tag
 * fixed by its annotation. The constructor fills card and capsule texts from a WidgetInfo: the
 * card title depends on whether the payment app is "AliPay" or "WeChatPay", and the capsule color
 * depends on whether it is "AliPay". Status and version come from the widget's extend map.
 * Localized strings go through getStringCompat, which switches to English resources for one
 * language prefix.
 */
package com.hihonor.assistant.paymentcode.bean;

import android.content.res.Resources;
import android.text.TextUtils;

import com.hihonor.assistant.paymentcode.utils.ConvertUtils;
import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * 支付码信息，传递给穿戴设备展示
 */
@TLVMsgBean
public class PaymentWearInfo {

    public static final String TAG = "PaymentWearInfo";

    /**
     * 版本号
     * 1 INT16
     */
    @TLVField(tag = 0x06)
    public short version = 0;

    /**
     * 透传业务的数据流水号
     */
    @TLVField(tag = 0x04)
    public String cpCode;

    /**
     * 结束时间
     */
    @TLVField(tag = 0x05)
    public long endTime;

    /**
     * 紧急通知title
     */
    @TLVField(tag = 0x10)
    public String cardTitle;

    /**
     * 紧急通知内容
     */
    @TLVField(tag = 0x11)
    public String cardContent0;

    /**
     * 紧急通知内容
     */
    @TLVField(tag = 0x12)
    public String cardContent1;

    /**
     * 紧急通知内容
     */
    @TLVField(tag = 0x13)
    public String cardSubContent;

    /**
     * 紧急通知内容
     */
    @TLVField(tag = 0x14)
    public String cardTip;

    /**
     * 紧急通知内容区tip颜色
     */
    @TLVField(tag = 0x15)
    public String cardTipColor;

    /**
     * 紧急通知卡片操作按钮名字
     */
    @TLVField(tag = 0x16)
    public String cardOperationBtn;

    /**
     * 紧急通知卡片背景色，16进制，例如#000000
     */
    @TLVField(tag = 0x18)
    public String cardBackgroundColor;

    /**
     * 支付码紧急通知卡片deeplink链接
     */
    @TLVField(tag = 0x17)
    public String cardDeeplink;

    /**
     * 数据大类
     * 2 UINT16
     */
    @TLVField(tag = 0x02)
    public short detailType = 1;

    /**
     * 服务名描述
     */
    @TLVField(tag = 0x01)
    public String cardServiceName = "newpayment";

    /**
     * 付款状态，取自payTrigType
     */
    @TLVField(tag = 0x03)
    public int status;

    /**
     * 胶囊卡片主数据
     */
    @TLVField(tag = 0x20)
    public String capsuleDataMain;

    /**
     * 胶囊卡片副数据
     */
    @TLVField(tag = 0x21)
    public String capsuleDataSub;

    /**
     * 胶囊卡片点击跳转地址
     */
    @TLVField(tag = 0x22)
    public String capsuleDeeplink;

    /**
     * 胶囊卡片显示时长，单位秒
     */
    @TLVField(tag = 0x23)
    public short capsuleDisplayTime;

    /**
     * 胶囊卡片主数据文字颜色
     */
    @TLVField(tag = 0x24)
    public String capsuleFontColor;

    /**
     * 胶囊卡片背景颜色16进制色值
     */
    @TLVField(tag = 0x25)
    public String capsuleBackgroundColor;

    /**
     * Fields not set here keep their defaults: detailType 1, cardServiceName "newpayment", and
     * null for cpCode, the tip, button, deeplink and color strings, and capsuleDataSub.
     */
    public PaymentWearInfo(WidgetInfo widgetInfo) {
        this.endTime = widgetInfo.getEndTime();

        this.cardTitle = getCardName(widgetInfo.getPaymentApp());
        this.cardContent0 = getStringCompat(2131823687);
        this.cardContent1 = widgetInfo.getPaymentApp();

        this.capsuleDataMain = getStringCompat(2131823687);
        // Display time in seconds, per the capsuleDisplayTime field doc.
        this.capsuleDisplayTime = 30;
        this.capsuleBackgroundColor = getBackgroundColor(widgetInfo.getPaymentApp());

        HashMap<String, Object> extendData = widgetInfo.getExtend();
        // Status and version stay 0 when extend is null; otherwise each takes
        // ConvertUtils.objToInt of its entry, with -1 passed as the fallback.
        if (extendData != null) {
            this.status = ConvertUtils.objToInt(extendData.get("payTrigType"), -1);
            // The int is narrowed to short, so values outside -32768..32767 wrap; -1 stays -1.
            this.version = (short) ConvertUtils.objToInt(extendData.get("payConfidence"), -1);
        }
    }

    public final String getStringCompat(int resId) {
        // -1 is the marker getCardName leaves for an unknown payment app, and it yields an empty
        // string instead of a resource lookup.
        if(resId == -1) {
            LogUtil.info(TAG, "resId illegal");
            return "";
        }

        // When the local language starts with "bo", the text is taken from English resources
        // rather than from the app context's current locale.
        if (LanguageUtil.getLocalLanguage().startsWith("bo")) {
            Resources res = LanguageUtil.getResourcesForLocale(Locale.ENGLISH);
            return res.getString(resId);
        } else {
            return ContextUtils.getContext().getString(resId);
        }
    }

    public final String getCardName(String paymentApp) {
        int resId = -1;
        // TextUtils.equals is null-safe, so a null or any other app name keeps resId at -1 and the
        // title becomes empty.
        if (TextUtils.equals(paymentApp, "AliPay")) {
            resId = 2131820641;
        } else if (TextUtils.equals(paymentApp, "WeChatPay")) {
            resId = 2131823592;
        }

        return getStringCompat(resId);
    }

    /**
     * Example: "AliPay" gives "#3F56EA"; "WeChatPay", null or any other name falls through to
     * "#47CC47".
     */
    public String getBackgroundColor(String paymentApp) {
        if (TextUtils.equals(paymentApp, "AliPay")) {
            return "#3F56EA";

        }

        return "#47CC47";
    }
}
