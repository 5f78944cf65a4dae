package com.hihonor.assistant.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.BoothSwitchCalculator;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.thread.ThreadPoolUtils;

import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * 卡片开关的数据管理类
 *
 */
public class SwitchDataManager extends AbstractDataManager {

    // mmkv实例id
    private static final String MMKV_ID = "SWITCH_PREF_DATA_MANAGER";

    private static final String TAG = "SwitchDataManager";

    /**
     * Integer states written into the queryCardSwitch result bundle: 1 is open, 0 is closed.
     */
    private static final int STATUS_SWITCH_OPEN = 1;

    private static final int STATUS_SWITCH_CLOSE = 0;

    /**
     * Equals the composed cache key only when business is "permission", giving "card_permission";
     * that card then takes its state from the account region instead of the stored switch.
     */
    private static final String PERMISSION_KEY = "card_permission";

    /**
     * Public, so more instances can be created; each passes the same store id as the singleton.
     */
    public SwitchDataManager() {
        super(MMKV_ID);
    }

    /**
     * Holder idiom: the singleton is built when InstanceHolder is first loaded, which the JVM does
     * once and thread-safely.
     */
    public static SwitchDataManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * 查询设置开关的状态
     *
     * @param settingSwitchKey 设置内子开关的标识
     * @param switchConsumer   最终结果回调
     */
    public void querySwitchState(String settingSwitchKey, Consumer<Boolean> switchConsumer) {
        // A null consumer or empty key returns without ever calling back, so a caller waiting on
        // the callback gets nothing.
        if (TextUtils.isEmpty(settingSwitchKey) || switchConsumer == null) {
            return;
        }

        // This path and the cache path call the consumer synchronously on the caller's thread;
        // only the provider path below calls back from a pool thread.
        if (AccountHelper.isOverseaAccountAndUnSupportBizKey(settingSwitchKey)) {
            LogUtil.info(TAG, "getSwitchStates, account unSupport： " + settingSwitchKey);
                switchConsumer.accept(false);
                return;
        }

        // The cache is read through the singleton, not this instance. A missing key falls through
        // to the provider rather than defaulting to false, and the provider answer is not written
        // back.
        if (getInstance().containsKey(settingSwitchKey)) {
            boolean switchState = getInstance().decodeBoolean(settingSwitchKey, false);
            LogUtil.info(TAG,"querySwitchState cache:%s,%s", settingSwitchKey, switchState);
            switchConsumer.accept(switchState);
            return;
        }

        ThreadPoolUtils.execute(() -> {
            boolean isEnable = querySwitchStateByProvider(ContextUtils.getContext(), settingSwitchKey);
            LogUtil.info(TAG,"querySwitchState provider:%s,%s", settingSwitchKey, isEnable);
            switchConsumer.accept(isEnable);
        }, "querySwitchState");

    }

    /**
     * 查询设置开关的状态
     *
     * @param settingSwitchKey 设置内子开关的标识
     */
    public boolean querySwitchState(String settingSwitchKey) {
        if (TextUtils.isEmpty(settingSwitchKey)) {
            return false;
        }

        if (AccountHelper.isOverseaAccountAndUnSupportBizKey(settingSwitchKey)) {
            LogUtil.info(TAG, "getSwitchStates, account unSupport： " + settingSwitchKey);
            return false;
        }

        if (getInstance().containsKey(settingSwitchKey)) {
            boolean switchState = getInstance().decodeBoolean(settingSwitchKey, false);
            LogUtil.info(TAG,"querySwitchState cache:%s,%s", settingSwitchKey, switchState);
            return switchState;
        }

        // Blocking IPC on the caller's thread, so avoid calling this form from the main thread
        // when the key is not cached.
        boolean isEnable = querySwitchStateByProvider(ContextUtils.getContext(), settingSwitchKey);
        LogUtil.info(TAG, "querySwitchState provider:%s,%s", settingSwitchKey, isEnable);
        return isEnable;
    }

    /**
     * An IllegalArgumentException from resolver.call, such as an unknown authority, leaves result
     * null and yields false. A bundle without "state" also reads as false through getBoolean's
     * default.
     */
    private boolean querySwitchStateByProvider(Context context, String settingSwitchKey) {
        Bundle result = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            result = resolver.call(Uri.parse("content://com.hihonor.assistant.switchstate"),
                    "querySwitchState",
                    settingSwitchKey,
                    new Bundle());
        } catch (IllegalArgumentException e) {
            LogUtil.info(TAG, "isSubSwitchOpen IllegalArgumentException");
        }
        if (result == null) {
            LogUtil.error(TAG, "isSubSwitchOpen result is null");
            return false;
        }
        return result.getBoolean("state");
    }

    /**
     * 查询设置中的全局开关或卡片开关
     *
     * @param category       扩展字段
     * @param key            业务标识
     * @param switchConsumer 最终结果回调
     */
    public void queryOtherSwitch(String category, String key, Consumer<Boolean> switchConsumer) {
        // Both guards return silently without a callback; the consumer is checked before the key.
        if (switchConsumer == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Cache and support key joins category and key, e.g. "card" and "weather" give
        // "card_weather"; a null category gives "null_weather".
        String customerKey = category + "_" + key;

        if (AccountHelper.isOverseaAccountAndUnSupportBizKey(customerKey)) {
            LogUtil.info(TAG, "queryOtherSwitch, account unSupport:%s" + customerKey);
            switchConsumer.accept(false);
            return;
        }

        if (getInstance().containsKey(customerKey)) {
            boolean switchState = getInstance().decodeBoolean(customerKey, false);
            LogUtil.info(TAG,"queryOtherSwitch cache:%s,%s", customerKey, switchState);
            switchConsumer.accept(switchState);
            return;
        }

        // The pool task is tagged with TAG rather than the method name used by querySwitchState.
        ThreadPoolUtils.execute(() -> {
            boolean isEnable = querySwitchByBusiness(key, category);
            LogUtil.info(TAG,"queryOtherSwitch provider:%s,%s", customerKey, isEnable);
            switchConsumer.accept(isEnable);
        }, TAG);

    }

    /**
     * 查询设置中的全局开关或卡片开关
     *
     * @param category 扩展字段
     * @param key      业务标识
     */
    public boolean queryOtherSwitch(String category, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        String customerKey = category + "_" + key;

        if (AccountHelper.isOverseaAccountAndUnSupportBizKey(customerKey)) {
            LogUtil.info(TAG,"queryOtherSwitch, account unSupport： " + customerKey);
            return false;
        }

        if (getInstance().containsKey(customerKey)) {
            boolean switchState = getInstance().decodeBoolean(customerKey, false);
            LogUtil.info(TAG,"queryOtherSwitch cache:%s,%s", customerKey, switchState);
            return switchState;
        }

        boolean isEnable = querySwitchByBusiness(key, category);
        LogUtil.info(TAG, "queryOtherSwitch provider:%s,%s", customerKey, isEnable);
        return isEnable;
    }

    /**
     * The provider method queryOtherSwitch gets a null arg, with business and type passed in
     * extras. Try-with-resources closes the acquired client on every return path.
     */
    private boolean querySwitchByBusiness(String business, String category) {
        Bundle bundle = new Bundle();
        bundle.putString("business", business);
        bundle.putString("type", category);
        try (ContentProviderClient client = ContextUtils
                .getContext()
                .getContentResolver()
                .acquireContentProviderClient(Uri.parse("content://com.hihonor.assistant.switchstate"))) {
            if (client == null) {
                LogUtil.error(TAG, "client is null, no such provider:content://com.hihonor.assistant.switchstate");
                return false;
            }
            Bundle result = client.call("queryOtherSwitch", null, bundle);
            if (result == null) {
                LogUtil.error(TAG, "querySwitchByBusiness result null");
                return false;
            }
            // state is read as an int and only 1 means on. For example, 1 gives "1" and true,
            // while 0, 2 or a missing key (read as 0) give false.
            return "1".equals(String.valueOf(result.getInt("state")));
        } catch (RemoteException | IllegalArgumentException e) {
            LogUtil.error(TAG, "querySwitchByBusiness call err");
        }
        return false;
    }

    /**
     * 查询是否支持授权事件了yoyo
     *
     * @param yoyoKey yoyoKey
     */
    public boolean queryBusinessByKey(String yoyoKey) {
        // Unlike the switch queries, this reads this instance's cache under "yoyo_" plus the key,
        // and skips the account-support check.
        if (TextUtils.isEmpty(yoyoKey)) {
            return false;
        }

        String key = "yoyo_" + yoyoKey;
        if (containsKey(key)) {
            boolean isEnable = decodeBoolean(key);
            LogUtil.info(TAG,"queryBusinessByKey cache:%s,%s", yoyoKey, isEnable);
            return isEnable;
        }

        boolean isEnable = queryBusiness(yoyoKey);
        LogUtil.info(TAG,"queryBusinessByKey provider:%s,%s", yoyoKey, isEnable);
        return isEnable;
    }

    /**
     * Without a context the provider cannot be reached, so the answer is false.
     */
    private boolean queryBusiness(String business) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return false;
        }
        Bundle result = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            result = resolver.call(Uri.parse("content://com.hihonor.assistant.switchstate"),
                    "queryBusiness",
                    business,
                    new Bundle());
        } catch (IllegalArgumentException e) {
            LogUtil.info(TAG, "queryBusiness call provider err");
        }
        if (result == null) {
            return false;
        }
        // Same rule as querySwitchByBusiness: only an int state of 1 counts as enabled. A failed
        // call or a null bundle already returned false above.
        return TextUtils.equals(String.valueOf(result.getInt("state")),
                "1");

    }

    /**
     * 查询白条卡片的开关状态
     *
     * @param business 业务key
     */
    public Optional<Bundle> queryCardSwitch(String business) {
        if (TextUtils.isEmpty(business)) {
            return Optional.empty();
        }
        // Businesses with no booth switch name get an empty result, not a provider lookup.
        if (TextUtils.isEmpty(SwitchUtils.getBoothSwitchName(business))) {
            return Optional.empty();
        }
        int boothSwitchState = new BoothSwitchCalculator(business).calBoothSwitchStateMultiProcess();
        // 展台开关的初始值为-1, 需要去provider的缓存中查是否之前更新过
        // 展台开关有值则以展台开关为准, 数据不存在则去卡片开关的值为准
        if (boothSwitchState == -1) {
            LogUtil.info(TAG, "queryCardSwitch cache not exist:%s,%s", business, boothSwitchState);
            // Hands back the provider's queryCardStack result unchanged, with business as the
            // argument; no local bundle is built and nothing is cached.
            return new ProviderClient(ContextUtils.getContext())
                    .setUri("content://com.hihonor.assistant.switchstate")
                    .setArgs(business)
                    .call("queryCardStack");
        }
        // Any positive state counts as open; 0 or any negative other than -1 counts as closed. For
        // example, 2 maps to 1 and -3 maps to 0.
        int boothSwitchValue = boothSwitchState > 0 ? STATUS_SWITCH_OPEN : STATUS_SWITCH_CLOSE;
        // For example, business "weather" gives cache key "card_weather".
        String key = String.format(Locale.ENGLISH, "%s_%s", "card", business);
        if (boothSwitchValue == STATUS_SWITCH_OPEN) {
            // 当展台开关与数据库不同步时, 且展台开关打开了, 以展台的为准, 同步数据库的值
            encode(key, true);
        }
        // When the booth switch is open the result stays true and the cached value is not read.
        boolean switchState = boothSwitchValue == STATUS_SWITCH_OPEN;
        // 当展台的值为关闭, 且数据库没存值, 则去provider的数据库去查询最新值
        // 否则用数据库中的开关值
        if (boothSwitchValue == STATUS_SWITCH_CLOSE) {
            if (!containsKey(key)) {
                // A closed booth switch with no cached card value defers entirely to the provider,
                // like the unset case above.
                return new ProviderClient(ContextUtils.getContext())
                        .setUri("content://com.hihonor.assistant.switchstate")
                        .setArgs(business)
                        .call("queryCardStack");
            }
            switchState = decodeBoolean(key);
            LogUtil.info(TAG, "queryCardSwitch no booth:" + (switchState ? STATUS_SWITCH_OPEN : STATUS_SWITCH_CLOSE));
        }
        int switchValue;
        // 白条需要考虑用户的隐私开关
        if (PERMISSION_KEY.equals(key)) {
            // For the permission card, the state is open exactly when the user is not logged in
            // with an oversea account, regardless of the switches above.
            switchValue = !AccountHelper.isLoginOverseaAccount() ? STATUS_SWITCH_OPEN : STATUS_SWITCH_CLOSE;
        } else {
            switchValue = switchState ? STATUS_SWITCH_OPEN : STATUS_SWITCH_CLOSE;
        }
        Bundle resultBundle = new Bundle();
        resultBundle.putString("business", business);
        resultBundle.putInt("state", switchValue);
        // The raw booth state, for example 2 or 0, is returned next to the normalized state so
        // callers can tell booth-driven values apart.
        resultBundle.putInt("boothSwitchState", boothSwitchState);
        LogUtil.info(TAG,"queryCardSwitch cache:%s,%s,%s", business, switchValue, boothSwitchState);
        return Optional.of(resultBundle);
    }

    /**
     * The class is public but its field is private, so the singleton is reached only through
     * getInstance.
     */
    public static final class InstanceHolder {
        private static final SwitchDataManager HOLDER = new SwitchDataManager();
        private InstanceHolder(){}
    }
}
