package com.hihonor.assistant.retail.business.express.util;

import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Express mmkv manager
 */
public class ExpressMmkvManager extends AbstractDataManager {
    public static final String TAG = "ExpressMmkvManager";

    /**
     * volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    public static volatile ExpressMmkvManager expressMmkvManager;

    public static final String MMKV_ID = "ASSISTANT_EXPRESS_CACHE_MANAGER";

    /**
     * The prefixes keep the URL and byte entries for the same cp under distinct keys.
     */
    public static final String PREFIX_URL = "url_";

    public static final String PREFIX_BYTE = "byte_";

    /**
     * Instantiates a new Express mmkv manager.
     */
    public ExpressMmkvManager() {
        super(MMKV_ID);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ExpressMmkvManager getInstance() {
        if (expressMmkvManager == null) {
            synchronized (ExpressMmkvManager.class) {
                // The second check stops two threads that both passed the first check from each
                // creating an instance.
                if (expressMmkvManager == null) {
                    expressMmkvManager = new ExpressMmkvManager();
                }
            }
        }
        return expressMmkvManager;
    }

    /**
     * Get express num
     *
     * @param key the key of express num
     * @return the value of Get express num
     */
    public String getExpressPhoneNum(String key) {
        return decodeString(key);
    }

    /**
     * 缓存快递取件码
     *
     * @param value 快递取件码
     */
    public void saveExpressNum(String value) {
        LogUtil.info(TAG, "saveExpressNum value = " + value);
        super.encode("SAVE_EXPRESS_NUM_KEY", value);
    }

    /**
     * 获取缓存的快递取件码
     *
     * @return 缓存的快递取件码
     */
    public String getExpressNum() {
        return decodeString("SAVE_EXPRESS_NUM_KEY");
    }

    /**
     * 缓存快递logo的url和位图对象
     *
     * @param cp    cp的名称
     * @param url   快递logo的url地址
     * @param bytes 快递logo的位图对象
     */
    public void saveExpressLogoByte(String cp, String url, byte[] bytes) {
        // URL and bytes are two separate writes. Readers treat the logo as cached only when both
        // are present and the URL matches.
        super.encode(PREFIX_URL + cp, url);
        super.encode(PREFIX_BYTE + cp, bytes);
    }

    /**
     * 获取快递logo的url
     *
     * @param cp cp的名称
     * @return 快递logo的url
     */
    public String getExpressLogoCp(String cp) {
        // Defaults to "" so that a missing entry reads as empty rather than null.
        return super.decodeString(PREFIX_URL + cp, "");
    }

    /**
     * 获取快递logo的位图对象
     *
     * @param cp cp的名称
     * @return 快递logo的位图对象
     */
    public byte[] getExpressLogoBytes(String cp) {
        return super.decodeBytes(PREFIX_BYTE + cp);
    }

    /**
     * Get the key for the first copy of the pick-up code
     *
     * @return the key for the first copy of the pick-up code
     */
    public String getCourierOneKey() {
        return "COURIER_ONE_PHONE_NUM";
    }

    /**
     * Get the key for the second copy of the pick-up code
     *
     * @return the key for the second copy of the pick-up code
     */
    public String getCourierTwoKey() {
        return "COURIER_TWO_PHONE_NUM";
    }
}
