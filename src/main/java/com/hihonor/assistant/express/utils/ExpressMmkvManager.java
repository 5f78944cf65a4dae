package com.hihonor.assistant.express.utils;

import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.LogUtil;

/**
 * mmkvManager
 */
public class ExpressMmkvManager extends AbstractDataManager {
    public static final String TAG = "ExpressMmkvManager";
    public static final String KEY_EXPRESS_TRACE_ITEM_REDDOT_STATE = "expressTraceItemReddotState";
    /**
     * All values of this manager live in one store with this id.
     */
    public static final String MMKV_ID = "ASSISTANT_EXPRESS_CACHE_MANAGER";
    public static final String PREFIX_URL = "url_";
    public static final String PREFIX_BYTE = "byte_";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile ExpressMmkvManager expressMmkvManager;

    /**
     * constructor method
     */
    public ExpressMmkvManager() {
        super(MMKV_ID);
    }

    /**
     * Single case calling method.
     *
     * @return ExpressMmkvManager
     */
    public static ExpressMmkvManager getInstance() {
        if (expressMmkvManager == null) {
            synchronized (ExpressMmkvManager.class) {
                if (expressMmkvManager == null) {
                    expressMmkvManager = new ExpressMmkvManager();
                }
            }
        }
        return expressMmkvManager;
    }

    /**
     * Save the Express Number and PhoneNumber.
     *
     * @param mailNo      MailNo
     * @param phoneNumber phoneNumber
     */
    public void saveExpressPhoneNum(String mailNo, String phoneNumber) {
        // The mail number is logged in full. Only the phone number is masked.
        LogUtil.info(TAG, "saveExpressPhoneNum key = " + mailNo + "value = "
                + ExpressMaskUtil.mask(phoneNumber));
        // The mail number itself is the key, with no prefix, so it shares the key space of this
        // store with the fixed keys below.
        encode(mailNo, phoneNumber);
    }

    /**
     * getExpressPhoneNum.
     *
     * @param mailNo mailNo
     * @return string
     */
    public String getExpressPhoneNum(String mailNo) {
        return decodeString(mailNo);
    }


    /**
     * Save the Express Number.
     *
     * @param mailNo MailNo
     */
    public void saveExpressNum(String mailNo) {
        LogUtil.info(TAG, "saveExpressNum value = " + mailNo);
        // A single slot: each call replaces the previous express number.
        encode("SAVE_EXPRESS_NUM_KEY", mailNo);
    }

    /**
     * getExpressNum
     *
     * @return string
     */
    public String getExpressNum() {
        return decodeString("SAVE_EXPRESS_NUM_KEY");
    }
    /**
     * saveExpressLogoByte
     *
     * @param cpName        cpName
     * @param cpByte        cpByte
     * @param cpPicturePath cpPicturePath
     */
    public void saveExpressLogoByte(String cpName, String cpPicturePath, byte[] cpByte) {
        // The URL and byte prefixes let one cp name hold both entries without collision.
        encode(PREFIX_URL + cpName, cpPicturePath);
        encode(PREFIX_BYTE + cpName, cpByte);
    }

    /**
     * getExpressLogoCp
     *
     * @param key key
     * @return string
     */
    public String getExpressLogoCp(String key) {
        // Returns "" when no URL was saved for this key.
        return super.decodeString(PREFIX_URL + key, "");
    }

    /**
     * getExpressLogoBytes
     *
     * @param key key
     * @return byte[]
     */
    public byte[] getExpressLogoBytes(String key) {
        return super.decodeBytes(PREFIX_BYTE + key);
    }

    /**
     * Save the Selected State of express Trace Item Reddot.
     *
     * @param isSelected RedDotShow
     */
    public void saveTraceItemClickState(boolean isSelected) {
        super.encode(KEY_EXPRESS_TRACE_ITEM_REDDOT_STATE, isSelected);
    }

    /**
     * save IsShowingAddCard
     *
     * @param isShowingAddCard isShowingAddCard
     */
    public void saveIsShowingAddCard(boolean isShowingAddCard) {
        super.encode("keyExpressIsShowingAddCard", isShowingAddCard);
    }

    /**
     * is showing Add Card
     *
     * @return is showing Add Card
     */
    public boolean isShowingAddCard() {
        // Reads the same key that saveIsShowingAddCard writes.
        return decodeBoolean("keyExpressIsShowingAddCard");
    }

    /**
     * get express Trace Item Reddot whether show.
     *
     * @return true or false
     */
    public boolean isTraceItemReddotShow() {
        return decodeBoolean(KEY_EXPRESS_TRACE_ITEM_REDDOT_STATE);
    }

    /**
     * authorize
     *
     * @param key key
     * @param isAuthorize isAuthorize
     */
    public void saveAuthorize(String key, boolean isAuthorize) {
        super.encode(key, isAuthorize);
    }

    /**
     * is authorize
     *
     * @param key key
     * @return status
     */
    public boolean isAuthorize(String key) {
        return decodeBoolean(key);
    }
    /**
     * Fixed store keys for the two courier phone numbers.
     */
    public String getCourierOneKey(){
        return "COURIER_ONE_PHONE_NUM";
    }
    public String getCourierTwoKey(){
        return "COURIER_TWO_PHONE_NUM";
    }
}
