/*
 * String keys and identifiers shared by the payment-code classes: the interaction extra keys, the
 * wearable service name, the card service type, the business switch key, and the package name that
 * is compared to choose the payment app label.
 */
package com.hihonor.assistant.paymentcode.utils;

public class ReguPaymentConstant {
    /**
     * KEY_OBSERVE_PACKAGES
     */
    public static final String KEY_OBSERVE_PACKAGES = "interaction.extra.OBSERVE_PACKAGES";

    /**
     * ALI_PACKAGE_NAME
     */
    public static final String ALI_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    /**
     * 穿戴设备业务类型标识
     */
    public static final String WEAR_BUSINESS_TYPE_PAYMENT = "newpayment";

    /**
     * BUSINESS_ID
     */
    public static final String BUSINESS_ID = "businessId";

    /**
     * 查看付款码
     */
    public static final String SERVICE_TYPE_PAYMENT_CODE = "CHECK_THE_PAYMENT_CODE";

    /**
     * BUSINESS_SWITCH_KEY
     */
    public static final String BUSINESS_SWITCH_KEY = "paymentCode";

}
