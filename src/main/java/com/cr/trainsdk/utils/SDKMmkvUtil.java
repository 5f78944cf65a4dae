/*
 * Wraps one encrypted, multi-process MMKV store with the ID TRAIN_SDK_MMKV behind a lazily created
 * singleton. Every instance method works on the static sMmkv, which initMMKV opens and
 * sNeedReInitMMKV guards: close() sets the flag, and the next getInstance() reopens the store. On
 * top of the raw encode and decode wrappers, tickets are kept under <businessId>_CARD_INFO keys
 * and display parameters under <cardId>_ShowTrainCardParams_<position> keys. clearOverdueCardInfo
 * walks the saved tickets and clears those more than 30 days past their end time.
 */
package com.cr.trainsdk.utils;

import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.impl.CRailwayImpl;
import com.cr.trainsdk.impl.ShowTrainCardParams;
import com.cr.trainsdk.manager.CardManager;
import com.cr.trainsdk.model.TicketInfo;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class SDKMmkvUtil {

    public final static String TAG = "SDKMmkvUtil";

    /**
     * Suffix that marks ticket keys; getExitCardInfo finds tickets by checking that a key ends
     * with it.
     */
    public static String CARD_INFO = "CARD_INFO";

    public static MMKV sMmkv;

    public static volatile SDKMmkvUtil sInstance;

    public static String sMapId = "TRAIN_SDK_MMKV";

    /**
     * True until initMMKV completes, and again after close(); getInstance checks it to decide
     * whether to reopen the store.
     */
    public static volatile boolean sNeedReInitMMKV = true;

    /**
     * Double-checked creation. The constructor opens the store on the first call, and later calls
     * reopen it only after close() has set the flag.
     */
    public static final SDKMmkvUtil getInstance() {
        if (sInstance == null) {
            synchronized (SDKMmkvUtil.class) {
                if (sInstance == null) {
                    sInstance = new SDKMmkvUtil();
                }
            }
        } else {
            if (sNeedReInitMMKV) {
                initMMKV();
            }
        }
        return sInstance;
    }

    public SDKMmkvUtil() {
        initMMKV();
    }

    /**
     * Synchronized and guarded by the flag, so concurrent or repeated calls open the store only
     * once for each close().
     */
    public static synchronized void initMMKV() {
        if (!sNeedReInitMMKV) {
            LogUtil.info(TAG, "initMMKV is complete");
            return;
        }
        LogUtil.info(TAG, "initMMKV");
        IDeviceAbility ability = CRailwayImpl.getInstance().getmDeviceAbility();
        String passWord = (ability == null) ? null : ability.getCryptKey();
        AbstractDataManager.tryInit(ContextUtil.getContext());
        MMKV mkKV = null;
        // 获取原mmkv
        MMKV oldMmkv = MMKV.mmkvWithID(sMapId, MMKV.MULTI_PROCESS_MODE);
        if (oldMmkv == null) {
            mkKV = MMKV.mmkvWithID(sMapId, MMKV.MULTI_PROCESS_MODE, passWord);
        } else {
            String[] oldData = oldMmkv.allKeys();
            // 原mmkv保存的数据为空
            boolean isEmptyData = (oldData == null || oldData.length == 0);
            LogUtil.info(TAG, "oldData empty:" + isEmptyData);

            // An empty store is closed and reopened with the key. A store with data is
            // re-encrypted in place with reKey, so its existing entries survive.
            if (isEmptyData) {
                oldMmkv.close();
                mkKV = MMKV.mmkvWithID(sMapId, MMKV.MULTI_PROCESS_MODE, passWord);
            } else {
                // oldMmkv重新加密后继续使用
                oldMmkv.reKey(passWord);
                mkKV = oldMmkv;
            }
        }
        sMmkv = mkKV;
        sNeedReInitMMKV = false;
    }    

    /**
     * All wrappers act on the static sMmkv. After close(), fetch the instance again through
     * getInstance so the store is reopened before use.
     */
    public boolean encode(String key, Parcelable object) {
        return sMmkv.encode(key, object);
    }

    public boolean encode(String key, boolean value) {
        return sMmkv.encode(key, value);
    }

    public boolean encode(String key, long value) {
        return sMmkv.encode(key, value);
    }

    public boolean encode(String key, int value) {
        return sMmkv.encode(key, value);
    }

    public boolean encode(String key, @Nullable String value) {
        return sMmkv.encode(key, value);
    }

    public boolean encode(String key, @Nullable Set<String> values) {
        return sMmkv.encode(key, values);
    }

    public long decodeLong(String key) {
        return sMmkv.decodeLong(key);
    }

    public boolean decodeBoolean(String key) {
        return sMmkv.decodeBool(key);
    }

    public int decodeInt(String key) {
        return sMmkv.decodeInt(key);
    }

    public String decodeString(String key) {
        return sMmkv.decodeString(key);
    }

    public Set<String> decodeStringSet(String key) {
        return sMmkv.decodeStringSet(key);
    }

    public void removeValueForKey(String key) {
        sMmkv.removeValueForKey(key);
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return sMmkv.decodeParcelable(key, tClass);
    }

    /**
     * 检查过期 ticket
     */
    public void clearOverdueCardInfo(CardManager mCardManager) {
        List<TicketInfo> ticketInfos = getExitCardInfo();
        long currentTime = System.currentTimeMillis();
        if (ticketInfos.size() > 0) {
            for (TicketInfo mobileCardInfo : ticketInfos) {
                if (mobileCardInfo == null) {
                    LogUtil.info(TAG, "when clearOverdueCardInfo mobileCardInfo is null");
                    continue;
                }
                // The end time is in seconds, hence the * 1000L below. A missing end time counts
                // as 0, the epoch, so such a ticket is always cleared.
                long endTime = mobileCardInfo.getCardEndTime() == null ? 0 : mobileCardInfo.getCardEndTime();
                // 结束时间超过30天
                if ((currentTime - endTime * 1000L) > 2592000000L) {
                    LogUtil.info(TAG, "clear overdue data , is " + mobileCardInfo.getBusinessId());
                    mCardManager.clearTrainInfo(mobileCardInfo.getBusinessId());
                }
            }
        } else {
            LogUtil.info(TAG, "checkOverdueCardInfo , no cardInfo save!");
        }
    }

    public boolean encodeCardInfo(TicketInfo ticketInfo) {
        if (ticketInfo == null) {
            LogUtil.info(TAG, "encodeCardInfo , CardInfo is null!");
            return false;
        }
        // The key is <businessId>_CARD_INFO; String.format turns a null businessId into
        // null_CARD_INFO.
        String key = buildCardInfoKey(ticketInfo.getBusinessId());
        return sMmkv.encode(key, ticketInfo);
    }

    public TicketInfo decodeCardInfo(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.info(TAG, "decodeCardInfo , businessId is null!");
            return null;
        }
        String key = buildCardInfoKey(businessId);
        return sMmkv.decodeParcelable(key, TicketInfo.class);
    }

    public boolean encodeShowPrams(@NonNull String cardId, @NonNull ShowTrainCardParams param) {
        if (TextUtils.isEmpty(cardId) || param == null || TextUtils.isEmpty(param.getPosition())) {
            LogUtil.info(TAG, "encodeShowPrams , cardId or params or getPosition is null!");
            return false;
        }
        // One entry per card and position: card A at position top is stored under
        // A_ShowTrainCardParams_top.
        String key = cardId + "_" + "ShowTrainCardParams" + "_" + param.getPosition();
        return sMmkv.encode(key, param);
    }

    public Optional<ShowTrainCardParams> decodeShowPrams(@NonNull String cardId, @NonNull String position) {
        LogUtil.info(TAG, "decodeCardInfo cardId: " + cardId + " position: " + position);
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(position)) {
            return Optional.empty();
        }
        String key = cardId + "_" + "ShowTrainCardParams" + "_" + position;
        // A key with no stored value also yields an empty Optional.
        return Optional.ofNullable(sMmkv.decodeParcelable(key, ShowTrainCardParams.class));
    }

    public void removeShowPrams(@Nullable String cardId, @Nullable String position) {
        LogUtil.info(TAG, "removeShowPrams cardId: " + cardId + " position: " + position);
        String key = (cardId == null ? "" : cardId) + "_" + "ShowTrainCardParams" + "_"
                + (position == null ? "" : position);
        // When both parts are given, only the exact key is removed. Otherwise the partial key is
        // matched against every stored key. cardId A with no position builds
        // A_ShowTrainCardParams_ and removes all of A's positions; no cardId with position top
        // removes that position for every card; neither part removes all show parameters.
        if (!TextUtils.isEmpty(cardId) && !TextUtils.isEmpty(position)) {
            remove(key);
        } else {
            String[] allKeys = allKeys();
            if (allKeys == null || allKeys.length == 0) {
                LogUtil.info(TAG, "MMKV is null, when removeShowPrams");
                return;
            }
            for (String key2 : allKeys) {
                if (key2.contains(key)) {
                    remove(key2);
                    LogUtil.info(TAG, "removeShowPrams value of key: " + key2);
                }
            }
        }
    }

    public List<TicketInfo> getExitCardInfo() {
        List<TicketInfo> ticketInfos = new ArrayList<>();
        String[] allKeys = allKeys();
        if (allKeys != null && allKeys.length > 0) {
            for (String cardId : allKeys) {
                // Only keys ending in CARD_INFO are ticket records. The result of decodeParcelable
                // is added even when it is null, which clearOverdueCardInfo skips.
                if (!TextUtils.isEmpty(cardId) && cardId.endsWith(CARD_INFO)) {
                    TicketInfo cardInfo = sMmkv.decodeParcelable(cardId, TicketInfo.class);
                    LogUtil.info(TAG, "cardId:" + cardId + ",getExitCardInfo cardInfo is " + cardInfo);
                    ticketInfos.add(cardInfo);
                }
            }
        }
        return ticketInfos;
    }

    public String buildCardInfoKey(String businessId) {
        // For example, businessId 123 gives 123_CARD_INFO, which ends with the suffix
        // getExitCardInfo looks for.
        return String.format("%s_%s", businessId, CARD_INFO);
    }

    public String[] allKeys() {
        return sMmkv.allKeys();
    }

    public SharedPreferences.Editor remove(String key) {
        return sMmkv.remove(key);
    }

    public SharedPreferences.Editor clear() {
        return sMmkv.clear();
    }

    public void close() {
        sMmkv.close();
        // Marks the store for reopening, so the next getInstance call runs initMMKV again.
        sNeedReInitMMKV = true;
    }
}
