/*
 * Wraps one process-shared MMKV store, opened with a crypt key, behind a lazily created singleton
 * whose instance methods all use the static sMmkv. initMMKV gets the key from the device ability
 * or from a content provider call, initializes MMKV, and then opens or re-keys the store. close
 * marks the store for reopening on the next getInstance call. On top of the typed accessors it
 * keeps cards under "<cardId>_CARD_INFO", display parameters under
 * "<cardId>_ShowFlightCardParams_<position>", and a set of JSON rank entries under one fixed key.
 * getInstance must run before any instance method, because only initMMKV assigns sMmkv.
 */
package com.norsabex.flightsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;
import com.norsabex.flightsdk.api.IDeviceAbility;
import com.norsabex.flightsdk.api.ShowFlightCardParams;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.manager.CardManager;
import com.norsabex.flightsdk.model.IntraBusinessRank;
import com.norsabex.flightsdk.model.MobileCardInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class PrefDataManager {
    public final static String TAG = "PrefDataManager";

    /**
     * Assigned once under the class lock, and volatile so the unlocked first read in getInstance
     * sees a fully built object.
     */
    public static volatile PrefDataManager sInstance = null;

    public static MMKV sMmkv;

    public static String CARD_INFO = "CARD_INFO";

    public static String sMapId = "NORSABEX_MMKV";
    /**
     * True until a store has been opened and true again after close; getInstance checks it to
     * decide whether to reopen the store.
     */
    public static volatile boolean sNeedReInitMMKV = true;

    public PrefDataManager() {
        initMMKV();
    }

    /**
     * The first call builds the instance, and its constructor opens the store. Later calls reopen
     * the store only when close has set the flag.
     */
    public static final PrefDataManager getInstance() {
        if (sInstance == null) {
            synchronized (PrefDataManager.class) {
                if (sInstance == null) {
                    sInstance = new PrefDataManager();
                }
            }
        } else if (sNeedReInitMMKV) {
            initMMKV();
        }
        return sInstance;
    }

    /**
     * Synchronized so concurrent callers open the store once; a second caller finds the flag
     * cleared and returns early.
     */
    public static synchronized void initMMKV() {
        if (!sNeedReInitMMKV) {
            LogUtil.info(TAG, "initMMKV is complete");
            return;
        }
        LogUtil.info(TAG, "initMMKV.");
        IDeviceAbility mDeviceAbility = TravelSkyApiImp.getInstance().getmDeviceAbility();

        // The device ability's key is preferred. A null key from it, or no ability at all,
        // triggers the content provider fallback. If that also yields nothing, the key stays null.
        String cryptKey = mDeviceAbility == null ? null : mDeviceAbility.getCryptKey();
        if (cryptKey == null) {
            Bundle result = ContextUtil.getContext().getContentResolver().call(Uri.parse("content://com.hihonor.assistant.business"), "methodGetServiceCryptKey", null, null);
            if (result != null) {
                cryptKey = result.getString("cryptKey");
            } else {
                LogUtil.err(TAG, "failed to obtain the cryptKey");
            }
        }

        // MMKV must be initialized before mmkvWithID can open a store.
        ensureMMKVInitialized(ContextUtil.getContext());
        // The store is first opened without a key to check for existing data; if that open returns
        // null, it is opened with the key directly.
        MMKV mmkv = MMKV.mmkvWithID(sMapId, MMKV.MULTI_PROCESS_MODE);
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID(sMapId, MMKV.MULTI_PROCESS_MODE, cryptKey);
        } else {
            // An empty store is closed and reopened with the key, while a store holding data is
            // re-encrypted in place with reKey so existing entries survive.
            String[] oldData = mmkv.allKeys();
            boolean isEmpty = oldData == null || oldData.length == 0;

            LogUtil.info(TAG, "oldData empty:" + isEmpty);
            if (isEmpty) {
                mmkv.close();
                mmkv = MMKV.mmkvWithID(sMapId, MMKV.MULTI_PROCESS_MODE, cryptKey);
            } else {
                mmkv.reKey(cryptKey);
            }
        }
        sMmkv = mmkv;
        // Cleared only after sMmkv is assigned, so an exception above leaves the flag set and the
        // next getInstance retries.
        sNeedReInitMMKV = false;
    }

    /**
     * Each encode overload returns MMKV's success flag; the nullable String and Set overloads hand
     * null straight to MMKV.
     */
    public boolean encode(String key, Parcelable value) {
        return sMmkv.encode(key, value);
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

    public boolean encode(String key, @Nullable Set<String> value) {
        return sMmkv.encode(key, value);
    }

    /**
     * For absent keys the decode methods return MMKV's defaults: 0, false, or null for strings and
     * sets unless a default set is given.
     */
    public long decodeLong(String cycleTime) {
        return sMmkv.decodeLong(cycleTime);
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

    public Set<String> decodeStringSet(String key, @Nullable Set<String> defaultValues) {
        return sMmkv.decodeStringSet(key, defaultValues);
    }

    public void removeValueForKey(String key) {
        sMmkv.removeValueForKey(key);
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return sMmkv.decodeParcelable(key, tClass);
    }

    public void clearOverdueCardInfo(CardManager mCardManager) {
        // Null entries, which getExitCardInfo adds when a value cannot be decoded, are skipped
        // below.
        List<MobileCardInfo> exitCardInfo = getExitCardInfo();
        long currentTimeMillis = System.currentTimeMillis();
        if (exitCardInfo.size() > 0) {
            for (MobileCardInfo mobileCardInfo : exitCardInfo) {
                if (mobileCardInfo == null) {
                    LogUtil.info(TAG, "when clearOverdueCardInfo mobileCardInfo is null");
                    continue;
                }
                // A card whose arrival date and time do not parse gives an empty Optional and is
                // kept. The limit is 30 × 86,400,000 ms = 2,592,000,000 ms, so a card that arrived
                // 31 days ago is cleared through CardManager and one that arrived 29 days ago is
                // kept.
                CalculateUtil.dateTimeFormat(mobileCardInfo.getDestDate(), mobileCardInfo.getDestTime()).ifPresent(date -> {
                    // 到达时间已超过30天
                    if ((currentTimeMillis - date.getTime()) > 2592000000L) {
                        LogUtil.info(TAG, "clear overdue data , cardId " + mobileCardInfo.getCardId());
                        mCardManager.clearMmkv(mobileCardInfo.getCardId());
                    }
                });

            }
        } else {
            LogUtil.info(TAG, "checkOverdueCardInfo , no cardInfo save!");
        }
    }


    /**
     * Stores the card under its derived key, so card "CA1" goes under "CA1_CARD_INFO" and
     * overwrites any earlier copy; null input returns false without writing.
     */
    public boolean encodeCardInfo(MobileCardInfo cardInfo) {
        if (cardInfo == null) {
            LogUtil.info(TAG, "encodeCardInfo , CardInfo is null!");
            return false;
        }
        String cardInfoKey = buildCardInfoKey(cardInfo.getCardId());
        return sMmkv.encode(cardInfoKey, cardInfo);
    }

    /**
     * Reads back what encodeCardInfo stored; an empty id and an absent or undecodable entry both
     * yield null.
     */
    public MobileCardInfo decodeCardInfo(String cardId) {
        if (TextUtils.isEmpty(cardId)) {
            LogUtil.info(TAG, "decodeCardInfo , cardId is null!");
            return null;
        }
        String cardInfoKey = buildCardInfoKey(cardId);
        return sMmkv.decodeParcelable(cardInfoKey, MobileCardInfo.class);
    }

    /**
     * The key combines card and position, so one card keeps separate parameters per position; card
     * "c1" at position "top" gives "c1_ShowFlightCardParams_top". An empty card id, null params or
     * an empty position returns false.
     */
    public boolean encodeShowPrams(@NonNull String cardId, @NonNull ShowFlightCardParams params) {
        if (TextUtils.isEmpty(cardId) || params == null || TextUtils.isEmpty(params.getPosition())) {
            LogUtil.info(TAG, "encodeShowPrams , cardId or params or getPosition is null!");
            return false;
        }
        String prams_key = cardId + "_ShowFlightCardParams_" + params.getPosition();
        return sMmkv.encode(prams_key, params);
    }

    /**
     * Empty when either argument is empty or nothing is stored under the composed key.
     */
    public Optional<ShowFlightCardParams> decodeShowPrams(@NonNull String cardId, @NonNull String position) {
        LogUtil.info(TAG, "decodeCardInfo cardId: " + cardId +" position: "+ position);
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(position)) {
            return Optional.empty();
        }
        String prams_key = cardId + "_ShowFlightCardParams_" + position;
        return Optional.ofNullable(sMmkv.decodeParcelable(prams_key, ShowFlightCardParams.class));
    }

    /**
     * With both arguments present, only the exact key is removed. If either argument is null or
     * empty, it becomes "" and every key containing the resulting fragment is removed. cardId "c1"
     * with no position matches every position of that card, position "top" with no card matches
     * that position for every card, and neither argument matches all parameter keys. Matching is
     * by substring, so a longer card id ending in "c1" is removed too.
     */
    public void removeShowPrams(@Nullable String cardId, @Nullable String position) {
        LogUtil.info(TAG, "removeShowPrams cardId: "+ cardId +" position: "+ position);
        String prams_key = (cardId == null ? "" : cardId) + "_ShowFlightCardParams_"
                + (position == null ? "" : position);
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(position)) {
            String[] keyArray = allKeys();
            if (keyArray == null || keyArray.length == 0) {
                LogUtil.info(TAG, "MMKV is null, when removeShowPrams");
                return;
            }
            for (String key : keyArray) {
                if (key.contains(prams_key)) {
                    remove(key);
                    LogUtil.info(TAG, "removeShowPrams value of key: " + key);
                }
            }
        } else {
            remove(prams_key);
        }
    }

    /**
     * Collects every value whose key ends in CARD_INFO, which covers the keys from
     * buildCardInfoKey. The list may hold nulls, and it is empty rather than null when the store
     * has no keys.
     */
    public List<MobileCardInfo> getExitCardInfo() {
        List<MobileCardInfo> mobileCardInfoList = new ArrayList<>();
        String[] keys = allKeys();
        if (keys == null || keys.length <= 0) {
            return mobileCardInfoList;
        }
        for (String key : keys) {
            if (!TextUtils.isEmpty(key) && key.endsWith(CARD_INFO)) {
                MobileCardInfo mobileCardInfo = sMmkv.decodeParcelable(key, MobileCardInfo.class);
                LogUtil.info(TAG, "cardId:" + key);
                mobileCardInfoList.add(mobileCardInfo);
            }
        }
        return mobileCardInfoList;
    }

    /**
     * For "CA1" this gives "CA1_CARD_INFO"; a null id gives "null_CARD_INFO".
     */
    public String buildCardInfoKey(String cardId) {
        return String.format("%s_%s", cardId, CARD_INFO);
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

    /**
     * Setting the flag makes the next getInstance call run initMMKV and open the store again.
     */
    public void close() {
        sMmkv.close();
        sNeedReInitMMKV = true;
    }

    /**
     * 获取卡片的班内排序
     *
     * @param mobileCardInfo 卡片信息
     * @return 卡片的班内排序值
     */
    public long getIntraBusinessRank(MobileCardInfo mobileCardInfo) {
        // A card that already has a stored rank gets it back unchanged. Otherwise the rank is one
        // above or below the last visited entry; entries are visited by departure time, so that is
        // the latest-departing card. For example, with one saved entry at rank 5, a
        // card departing at or after it gets 6, and an earlier one gets 4. With nothing saved, the
        // rank is 0.
        Set<IntraBusinessRank> rankParamSet = getRankParamSet();
        long timeCardInfo = CalculateUtil.getTimestampByDateAndTime(mobileCardInfo.getDeptDate(), mobileCardInfo.getDeptTime());
        long lastRank = 0;
        for (IntraBusinessRank rank : rankParamSet.stream()
                .sorted(Comparator.comparingLong(IntraBusinessRank::getDeptTime)).collect(Collectors.toList())) {
            if (TextUtils.equals(mobileCardInfo.getCardId(), rank.getCardId())) {
                // An existing card returns here before anything is saved, so repeated calls give
                // the same rank.
                return rank.getIntraBusinessRank();
            }
            long preCardTime = rank.getDeptTime();
            lastRank = rank.getIntraBusinessRank();
            LogUtil.info(TAG, "cardId:" + mobileCardInfo.getCardId() + " timeCardInfo:" + timeCardInfo + " preCardId:"
                    + rank.getCardId() + " preCardTime:" + rank.getDeptTime() + " preCardRank:" + rank.getIntraBusinessRank());
            if (timeCardInfo >= preCardTime) {
                // 当前卡片的起飞时间不早于上一卡片，排序在上一卡片之后
                lastRank++;
            } else {
                // 当前卡片的起飞时间早于上一卡片，排序在上一卡片之前
                lastRank--;
            }
        }
        // Only a new card reaches this point; its entry is added and the whole set is written
        // back.
        rankParamSet.add(new IntraBusinessRank(mobileCardInfo.getCardId(), timeCardInfo, lastRank));
        saveRankParamSet(rankParamSet);
        return lastRank;
    }

    /**
     * 删除指定卡片的班内排序信息
     *
     * @param cardId 卡片id
     */
    public void deleteIntraBusinessRank(String cardId) {
        // Removes every entry with this card id and writes the set back even when none matched; a
        // null id matches entries whose id is null.
        Set<IntraBusinessRank> rankParamSet = getRankParamSet();
        Iterator<IntraBusinessRank> iterator = rankParamSet.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(cardId, iterator.next().getCardId())) {
                iterator.remove();
            }
        }
        saveRankParamSet(rankParamSet);
    }

    /**
     * Each stored string is one JSON entry. Strings that fail to parse are dropped, and an absent
     * key yields an empty set. The key spelling, including its case, must match saveRankParamSet.
     */
    public final Set<IntraBusinessRank> getRankParamSet() {
        Set<String> intraBusinessRankSet = decodeStringSet("intraBusinessRankSeT");
        if (intraBusinessRankSet == null) {
            return new HashSet<>();
        }
        return intraBusinessRankSet.stream().map(str -> GsonUtil.jsonToBean(str, IntraBusinessRank.class).orElse(null)).filter(Objects::nonNull).collect(Collectors.toSet());
    }

    /**
     * Replaces the stored set with one JSON string per entry, skipping entries that serialize to
     * an empty string.
     */
    public final void saveRankParamSet(Set<IntraBusinessRank> rankParamSet) {
        encode("intraBusinessRankSeT", rankParamSet.stream().map(GsonUtil::beanToJson).filter(str -> !TextUtils.isEmpty(str)).collect(Collectors.toSet()));
    }

    /*
     *  通过反射调用assistant的AbstractDataManager.tryInit初始化MMKV（避免编译期依赖），
     *  调用失败时直接初始化MMKV。
     */
    public static void ensureMMKVInitialized(Context context) {
        try {
            Class<?> clazz = Class.forName("com.hihonor.assistant.utils.AbstractDataManager");
            Method tryInit = clazz.getDeclaredMethod("tryInit", Context.class);
            // The null target means tryInit is called as a static method; on success the direct
            // MMKV.initialize below is skipped.
            tryInit.invoke(null, context);
            return;
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
                 | InvocationTargetException | SecurityException | ClassNotFoundException e) {
            // InvocationTargetException wraps an exception thrown inside tryInit itself, so that
            // case also falls through here.
            LogUtil.err(TAG, "ensureMMKVInitialized invoke error.");
        }
        MMKV.initialize(context);
    }
}
