/*
 * Wraps Android SharedPreferences access behind static getters and setters that take a file name,
 * a key and a process tag, and adds a second store reached through cached AbstractDataManager
 * instances. Every typed get and put first rejects a null context and any tag other than the three
 * process constants. Puts must also pass isSpWriteLegal, which matches the lazily cached name of
 * the running process against the file name or the tag. Reads turn lookup failures into the
 * caller's default value. The data-manager half picks a manager by process name, caches it per id,
 * and serves flag queries that fall back to the preferences file when no manager applies.
 */
package com.hihonor.assistant.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.thread.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences读写封装
 *
 */
public class SharePreferenceUtil {

    /**
     * The three accepted process tags. Any other string, including null, makes every typed read
     * return its default and every typed write do nothing.
     */
    public static final String SERVICE_PROCESS = "service_process";
    public static final String CARD_PROCESS = "card_process";
    public static final String MAIN_PROCESS = "main_process";
    private static final String TAG = "SharePreferenceUtil";
    /**
     * Name of the running process, read from Application.getProcessName() on the first write check
     * and kept. It is volatile so a value set by one thread is seen by others, and an empty value
     * is fetched again on the next check.
     */
    private static volatile String sCurrentProcessName;
    /**
     * Data managers keyed by map id. The map is created lazily inside the synchronized
     * getMMKVDataManager(String) and nothing is ever removed, so each id keeps one instance for
     * the life of the process.
     */
    private static ConcurrentHashMap<String, AbstractDataManager> sCacheMMKVmap;

    /**
     * 获取String类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @return 键对应值，如果没查到直接返回""
     */
    public static String getString(Context context, String sharePreferenceName, String key, String processTag) {
        // An empty string is the fallback for a missing key, a wrongly typed stored value or any
        // failed precondition.
        return getString(context, sharePreferenceName, key, processTag, "");
    }

    /**
     * 获取String类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @param defValue 查询失败默认值
     * @return 键对应值
     */
    public static String getString(Context context, String sharePreferenceName, String key,String processTag,String defValue) {
        if (context == null) {
            LogUtil.error(TAG, "getString context is null");
            return defValue;
        }
        // The tag is only checked for membership here. Reads are never limited by process, so any
        // process may read any file with any valid tag.
        if (!isProcessTagLegal(processTag)) {
            LogUtil.error(TAG, "getString processTag is invalid");
            return defValue;
        }
        SharedPreferences sharedPreferences =
            getSharedPreferences(context, sharePreferenceName, Context.MODE_PRIVATE);
        // getSharedPreferences returns null for an empty file name or when the platform throws
        // IllegalStateException; either way the caller gets its default.
        if (sharedPreferences == null) {
            return defValue;
        }
        // If the key holds a value of another type, the platform throws ClassCastException; for
        // example, a key written with putInt and read here yields defValue.
        try {
            return sharedPreferences.getString(key, defValue);
        } catch (ClassCastException | IllegalStateException e) {
            LogUtil.error(TAG, "getString key " + key);
            return defValue;
        }
    }

    /**
     * 设置String类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @param value 值
     */
    public static void putString(Context context, String sharePreferenceName, String key, String value,String processTag) {
        if (context == null) {
            LogUtil.error(TAG, "putString context is null");
            return;
        }
        if (!isProcessTagLegal(processTag)) {
            LogUtil.error(TAG, "putString processTag is invalid");
            return;
        }
        // The write passes only when the running process owns the named file or, for other files,
        // matches the tag; see isSpWriteLegal.
        if (!isSpWriteLegal(sharePreferenceName, processTag)) {
            LogUtil.error(TAG, "putString forbidden! sharePreferenceName is: " +
                    sharePreferenceName + " ,processTag is: " + processTag);
            return;
        }
        SharedPreferences sharedPreferences =
            getSharedPreferences(context, sharePreferenceName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // later get in this process sees the new value, and disk errors are not reported back.
        editor.putString(key, value).apply();
    }

    /**
     * 获取boolean类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @return 键对应值,如果没查到直接返回false
     */
    public static boolean getBoolean(Context context, String sharePreferenceName, String key,String processTag) {
        // A missing key, a type mismatch or a failed precondition all read as false.
        return getBoolean(context, sharePreferenceName, key, processTag, false);
    }

    /**
     * 获取boolean类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @param defValue 查询失败默认值
     * @return 键对应值
     */
    public static boolean getBoolean(Context context, String sharePreferenceName, String key,String processTag, boolean defValue) {
        if (context == null) {
            LogUtil.error(TAG, "getBoolean context is null");
            return defValue;
        }
        if (!isProcessTagLegal(processTag)) {
            LogUtil.error(TAG, "getBoolean processTag is invalid");
            return defValue;
        }
        SharedPreferences sharedPreferences =
            getSharedPreferences(context, sharePreferenceName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defValue;
        }
        try {
            return sharedPreferences.getBoolean(key, defValue);
        } catch (ClassCastException | IllegalStateException e) {
            LogUtil.error(TAG, "getBoolean key " + key);
            return defValue;
        }
    }

    /**
     * 设置boolean类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @param value 值
     */
    public static void putBoolean(Context context, String sharePreferenceName, String key,
        boolean value,String processTag) {
        if (context == null) {
            LogUtil.error(TAG, "putBoolean context is null");
            return;
        }
        if (!isProcessTagLegal(processTag)) {
            LogUtil.error(TAG, "getBoolean processTag is invalid");
            return;
        }
        if (!isSpWriteLegal(sharePreferenceName, processTag)) {
            // The rejection log includes the process name that isSpWriteLegal has just cached.
            LogUtil.error(TAG, "putBoolean forbidden! sharePreferenceName is: " +
                    sharePreferenceName + " ,processTag is: "
                    + processTag + " ,currentProcessName: " + sCurrentProcessName);
            return;
        }
        SharedPreferences sharedPreferences =
            getSharedPreferences(context, sharePreferenceName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean(key, value).apply();
    }

    /**
     * 获取Long类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @return 键对应值
     */
    public static long getLong(Context context, String sharePreferenceName, String key,String processTag) {
        // Zero is the default, so a stored 0 and an absent key read the same; use contains to tell
        // them apart.
        return getLong(context, sharePreferenceName, key, processTag, 0);
    }

    /**
     * 获取Long类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @param defValue 查询失败默认值
     * @return 键对应值
     */
    public static long getLong(Context context, String sharePreferenceName, String key,String processTag, long defValue) {
        if (context == null) {
            LogUtil.error(TAG, "getLong context is null");
            return defValue;
        }
        if (!isProcessTagLegal(processTag)) {
            LogUtil.error(TAG, "getLong processTag is invalid");
            return defValue;
        }
        SharedPreferences sharedPreferences =
            getSharedPreferences(context, sharePreferenceName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defValue;
        }
        try {
            return sharedPreferences.getLong(key, defValue);
        } catch (ClassCastException | IllegalStateException e) {
            LogUtil.error(TAG, "getLong key " + key);
            return defValue;
        }
    }

    /**
     * 设置Long类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @param value 值
     */
    public static void putLong(Context context, String sharePreferenceName, String key, long value,String processTag) {
        if (context == null) {
            LogUtil.error(TAG, "putLong context is null");
            return;
        }
        if (!isProcessTagLegal(processTag)) {
            LogUtil.error(TAG, "putLong processTag is invalid");
            return;
        }
        if (!isSpWriteLegal(sharePreferenceName, processTag)) {
            LogUtil.error(TAG, "putLong forbidden! sharePreferenceName is: " +
                            sharePreferenceName + " ,processTag is: "
                    + processTag + " ,currentProcessName: " + sCurrentProcessName);
            return;
        }
        SharedPreferences sharedPreferences =
            getSharedPreferences(context, sharePreferenceName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }
        editor.putLong(key, value).apply();
    }

    /**
     * 获取int类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @return 键对应值,如果没查到直接返回-1
     */
    public static int getInt(Context context, String sharePreferenceName, String key,String processTag) {
        // The default here is -1, unlike the zero used for longs, so a stored -1 cannot be told
        // apart from a missing key.
        return getInt(context, sharePreferenceName, key, processTag, -1);
    }

    /**
     * 获取int类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @param defValue 查询失败默认值
     * @return 键对应值
     */
    public static int getInt(Context context, String sharePreferenceName, String key, String processTag,int defValue) {
        if (context == null) {
            LogUtil.error(TAG, "getLong context is null");
            return defValue;
        }
        if (!isProcessTagLegal(processTag)) {
            LogUtil.error(TAG, "getInt processTag is invalid");
            return defValue;
        }
        SharedPreferences sharedPreferences =
            getSharedPreferences(context, sharePreferenceName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defValue;
        }
        try {
            return sharedPreferences.getInt(key, defValue);
        } catch (ClassCastException | IllegalStateException e) {
            LogUtil.error(TAG, "getInt key " + key);
            return defValue;
        }
    }

    /**
     * 设置int类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @param value 值
     */
    public static void putInt(Context context, String sharePreferenceName, String key, int value,String processTag) {
        if (context == null) {
            LogUtil.error(TAG, "putLong context is null");
            return;
        }
        if (!isProcessTagLegal(processTag)) {
            LogUtil.error(TAG, "putInt processTag is invalid");
            return;
        }
        if (!isSpWriteLegal(sharePreferenceName, processTag)) {
            LogUtil.error(TAG, "putInt forbidden! sharePreferenceName is: "
                    + sharePreferenceName + " ,processTag is: "
                    + processTag + " ,currentProcessName: " + sCurrentProcessName);
            return;
        }
        SharedPreferences sharedPreferences =
            getSharedPreferences(context, sharePreferenceName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }
        editor.putInt(key, value).apply();
    }

    /**
     * 获取set类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @return 键对应值
     */
    public static Set<String> getStringSet(Context context, String sharePreferenceName, String key,String processTag) {
        // The default is null, so callers must handle a null set when the key is absent or
        // unreadable.
        return getStringSet(context, sharePreferenceName, key, processTag, null);
    }

    /**
     * 获取set类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @param defValue 查询失败默认值
     * @return 键对应值
     */
    public static Set<String> getStringSet(Context context, String sharePreferenceName, String key,
        String processTag,Set<String> defValue) {
        if (context == null) {
            LogUtil.error(TAG, "getLong context is null");
            return defValue;
        }
        if (!isProcessTagLegal(processTag)) {
            LogUtil.error(TAG, "getInt processTag is invalid");
            return defValue;
        }
        SharedPreferences sharedPreferences =
            getSharedPreferences(context, sharePreferenceName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defValue;
        }
        try {
            // The set is handed back as SharedPreferences returns it; this method makes no copy.
            return sharedPreferences.getStringSet(key, defValue);
        } catch (ClassCastException | IllegalStateException e) {
            LogUtil.error(TAG, "getStringSet key " + key);
            return defValue;
        }
    }

    /**
     * 设置set类型字段值
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     * @param value 值
     */
    public static void putStringSet(Context context, String sharePreferenceName, String key,
        Set<String> value,String processTag) {
        if (context == null) {
            LogUtil.error(TAG, "putLong context is null");
            return;
        }
        if (!isProcessTagLegal(processTag)) {
            LogUtil.error(TAG, "putInt processTag is invalid");
            return;
        }
        if (!isSpWriteLegal(sharePreferenceName, processTag)) {
            LogUtil.error(TAG, "putStringSet forbidden! sharePreferenceName is: "
                    + sharePreferenceName + " ,processTag is: "
                    + processTag + " ,currentProcessName: " + sCurrentProcessName);
            return;
        }
        SharedPreferences sharedPreferences =
            getSharedPreferences(context, sharePreferenceName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }
        // Passing a null set removes the key, as Editor.putStringSet does for null.
        editor.putStringSet(key, value).apply();
    }

    /**
     * 删除一条数据
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     */
    public static void cleanDataByKey(Context context, String sharePreferenceName, String key) {
        // Removal needs only a context and a non-empty file name. No process tag is taken, so it
        // runs the same in any process.
        SharedPreferences sharedPreferences =
            getSharedPreferences(context, sharePreferenceName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }
        // Removing a key that is not present changes nothing, and apply() again persists in the
        // background.
        editor.remove(key).apply();
    }

    /**
     * 查询是否存在该key
     *
     * @param context 上下文
     * @param sharePreferenceName SP文件名
     * @param key 键
     */
    public static boolean contains(Context context, String sharePreferenceName, String key,String processTag) {
        if (context == null) {
            LogUtil.error(TAG, "getLong context is null");
            return false;
        }
        if (!isProcessTagLegal(processTag)) {
            LogUtil.error(TAG, "getLong processTag is invalid");
            return false;
        }
        SharedPreferences sharedPreferences =
                getSharedPreferences(context, sharePreferenceName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return false;
        }
        // Presence is checked regardless of the stored type. A key can therefore be present while
        // a typed getter still returns its default because of a type mismatch.
        return sharedPreferences.contains(key);
    }

    /**
     * Exact, case-sensitive match against the three tag constants. Null fails because equals is
     * called on the constants.
     */
    private static boolean isProcessTagLegal(String processTag) {
        return SERVICE_PROCESS.equals(processTag) || CARD_PROCESS.equals(processTag) || MAIN_PROCESS.equals(processTag);
    }

    /**
     * Three named files are each pinned to one process and are checked before the tag; any other
     * file follows the tag. Example: from a process named pkg:service, writing common_service_sp
     * passes whatever the tag is, and writing cardmgr_sp fails even with CARD_PROCESS. Writing any
     * other file there passes only with SERVICE_PROCESS. The main process must equal one fixed
     * name exactly, while the other two are matched by suffix.
     */
    private static boolean isSpWriteLegal(String sharePreferenceName, String processTag) {
        // The name is filled on first use and refetched while still empty. The emptiness checks
        // below keep endsWith from being called on a null name.
        if (TextUtils.isEmpty(sCurrentProcessName)) {
            sCurrentProcessName = Application.getProcessName();
        }
        // File-name rules win over the tag, so the same tag can be allowed for one file and
        // refused for another.
        if ("com.hihonor.assistant_preferences".equals(sharePreferenceName)) {
            return TextUtils.equals(sCurrentProcessName, "com.hihonor.assistant");
        }
        if ("common_service_sp".equals(sharePreferenceName)) {
            return !TextUtils.isEmpty(sCurrentProcessName) && sCurrentProcessName.endsWith(":service");
        }
        if ("cardmgr_sp".equals(sharePreferenceName)) {
            return !TextUtils.isEmpty(sCurrentProcessName) && sCurrentProcessName.endsWith(":cardmgr");
        }
        if (TextUtils.equals(MAIN_PROCESS, processTag)) {
            return TextUtils.equals(sCurrentProcessName, "com.hihonor.assistant");
        } else if (TextUtils.equals(SERVICE_PROCESS, processTag)) {
            return !TextUtils.isEmpty(sCurrentProcessName) && sCurrentProcessName.endsWith(":service");
        } else if (TextUtils.equals(CARD_PROCESS, processTag)) {
            return !TextUtils.isEmpty(sCurrentProcessName) && sCurrentProcessName.endsWith(":cardmgr");
        }
        // The public puts have already run isProcessTagLegal before this, so reaching here with an
        // unknown tag simply refuses the write.
        return false;
    }

    /**
     * Boolean helpers for the shared service file, always tagged SERVICE_PROCESS. The put succeeds
     * only in a process whose name ends with :service, while the get works in any process and
     * reads false when the key is absent.
     */
    public static void putBooleanServicePro(String key, boolean value) {
        putBoolean(ContextUtils.getContext(), "common_service_sp", key, value, SERVICE_PROCESS);
    }
    public static boolean getBooleanServicePro(String key) {
        return getBoolean(ContextUtils.getContext(), "common_service_sp", key, SERVICE_PROCESS);
    }

    /**
     * Int helpers for the same service file. A missing key reads as -1, and the put is limited to
     * the :service process in the same way.
     */
    public static void putIntServicePro(String key, int value) {
        putInt(ContextUtils.getContext(), "common_service_sp", key, value, SERVICE_PROCESS);
    }

    public static int getIntServicePro(String key) {
        return getInt(ContextUtils.getContext(), "common_service_sp", key, SERVICE_PROCESS);
    }

    /**
     * 异步将值同时写入card和service两个MMKV
     *
     * @param key 键
     * @param value 值
     */
    public static void syncToEachMMKV(final String key, final boolean value) {
        // Both managers are written no matter which process runs this, and either one is created
        // through the cache if it is absent. Each is encoded and applied before the next:
        // ASSISTANT_PREF_DATA_MANAGER first, then DEFAULT_PREF_DATA_MANAGER.
        ThreadPoolUtils.execute(new Runnable() {
            @NonNull
            @Override
            public String toString() {
                return "SharePreferenceUtil";
            }

            @Override
            public void run() {
                AbstractDataManager dm2 = getMMKVDataManager("ASSISTANT_PREF_DATA_MANAGER");
                if (dm2 != null) {
                    dm2.encode(key, value);
                    dm2.apply();
                }
                AbstractDataManager dm1 = getMMKVDataManager("DEFAULT_PREF_DATA_MANAGER");
                if (dm1 != null) {
                    dm1.encode(key, value);
                    dm1.apply();
                }
            }
        },"SharePreferenceUtil");

    }

    /**
     * 从SP导到现在的MMKV
     *
     * 只导入MMKV中不存在且SP中存在的key
     *
     * @param spFileName SP文件名
     * @param keys 需要导入的key
     */
    public static void importBooleanToMMKV(String spFileName, String[] keys) {
        // A null key array does nothing, and an empty array logs an empty list and copies nothing.
        if (keys == null) {
            return;
        }
        String currentProcessName = Application.getProcessName();
        // The manager is chosen by process name, so keys are copied only in a cardmgr or service
        // process; in other processes dm is null and the method returns.
        AbstractDataManager dm = getMMKVDataManager();
        if (dm == null) {
            return;
        }
        // Example: keys {a, b, c}, the manager already holds a, and the file holds only b.
        // notExistKey is {b, c}, b is copied, and c is skipped because the file lacks it; a keeps
        // its manager value.
        String[] notExistKey = checkAndGetNotExist(dm, keys);
        LogUtil.info(TAG, currentProcessName + " need import  " +  TextUtils.join(",", notExistKey));
        for (String key : notExistKey) {
            importBooleanIfNotExistToMMKV(dm, spFileName, key);
        }
    }

    /**
     * 用户体验改进计划
     *
     * @return boolean
     */
    public static boolean isExperienceEnabled() {
        String currentProcessName = Application.getProcessName();
        AbstractDataManager dm = getMMKVDataManager();
        boolean suggestFlag;
        boolean agreementFlag;
        // A manager exists only in processes whose name contains cardmgr or service. Elsewhere
        // both flags come from the main preferences file, where missing keys read as false.
        if (dm != null) {
            suggestFlag = dm.decodeBoolean("suggest_user_experience_enabled", false);
            agreementFlag = dm.decodeBoolean("yoyo_agreemnt", false);
        } else {
            suggestFlag = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),"com.hihonor.assistant_preferences", "suggest_user_experience_enabled", MAIN_PROCESS);
            agreementFlag = SharePreferenceUtil.getBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences", "yoyo_agreemnt", MAIN_PROCESS);
        }
        // Both flags must be true; for example, suggest true with agreement false gives false.
        boolean isExpCheck = suggestFlag && agreementFlag;
        LogUtil.info(TAG, currentProcessName + "query isExperienceEnabled " + suggestFlag + "&&" + agreementFlag);
        return isExpCheck;
    }

    /**
     * 协议是否同意
     * @return boolean
     */
    public static boolean isAgreementEnabled() {
        String currentProcessName = Application.getProcessName();
        boolean agreementFlag ;
        // Uses the same source choice as isExperienceEnabled, for the agreement flag alone. An
        // absent flag in either source gives false.
        AbstractDataManager dm = getMMKVDataManager();
        if (dm != null) {
            agreementFlag = dm.decodeBoolean("yoyo_agreemnt", false);
        } else {
            agreementFlag = SharePreferenceUtil.getBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences", "yoyo_agreemnt", MAIN_PROCESS);
        }
        LogUtil.info(TAG, currentProcessName + "query isAgreementEnabled " + agreementFlag);
        return agreementFlag;
    }


    /**
     * 检查key 都存在
     *
     * @param dm service或者card dm
     * @param keys 需要key
     * @return dm中不存在的key
     */
    private static String[] checkAndGetNotExist(AbstractDataManager dm, String[] keys) {
        // A null manager yields no keys, so nothing is imported. Otherwise missing keys are kept
        // in input order, duplicates included.
        if (dm == null) {
            return new String[0];
        }
        ArrayList<String> result = new ArrayList<>(keys.length);
        for (String key : keys) {
            if (!dm.containsKey(key)) {
                result.add(key);
            }
        }
        return result.toArray(new String[result.size()]);
    }
    /**
     * Copies one boolean from the file into the manager only if the file holds the key, so a key
     * absent from the file leaves the manager untouched. The read passes MAIN_PROCESS only to
     * satisfy the tag check, since reads carry no process restriction. A non-boolean stored value
     * reads as false and is copied as false.
     */
    private static void importBooleanIfNotExistToMMKV(AbstractDataManager mmkv, String spName, String key) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.error(TAG, "importBooleanIfNotExistToMMKV context is null");
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences(context, spName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        if (sharedPreferences.contains(key)) {
            boolean value = SharePreferenceUtil.getBoolean(context, spName, key, MAIN_PROCESS);
            mmkv.encode(key, value);
        }
    }

    /**
     * 获取dm
     *
     * @param mapId map的key
     * @return dm
     */
    @Nullable
    private synchronized static AbstractDataManager getMMKVDataManager(String mapId) {
        // An empty id returns null, which is how getMMKVDataManager() signals a process with no
        // manager.
        if (TextUtils.isEmpty(mapId)) {
            return null;
        }

        // The map is created on the first call. The method-level lock on the class keeps creation
        // and the check-then-put below atomic across threads.
        if (sCacheMMKVmap == null) {
            LogUtil.info(TAG, "getMMKVDataManager new");
            sCacheMMKVmap = new ConcurrentHashMap<>();
        }
        if (sCacheMMKVmap.containsKey(mapId)) {
            LogUtil.info(TAG, "getMMKVDataManager had :" + mapId);
            return sCacheMMKVmap.get(mapId);
        } else {
            // One anonymous subclass is built per id; the id is its only constructor argument.
            AbstractDataManager abstractDataManager = new AbstractDataManager(mapId) {};
            sCacheMMKVmap.put(mapId, abstractDataManager);
            LogUtil.info(TAG, "getMMKVDataManager add :" + sCacheMMKVmap.size());
            return abstractDataManager;
        }

    }

    private static AbstractDataManager getMMKVDataManager() {
        String currentProcessName = Application.getProcessName();
        String mapId;
        // cardmgr is tested first, so a name containing both words maps to
        // ASSISTANT_PREF_DATA_MANAGER. Matching here is by substring, unlike the suffix checks in
        // isSpWriteLegal.
        if (currentProcessName.contains("cardmgr")) {
            mapId = "ASSISTANT_PREF_DATA_MANAGER";
        } else if (currentProcessName.contains("service")) {
            mapId = "DEFAULT_PREF_DATA_MANAGER";
        } else {
            mapId = "";
        }
        return getMMKVDataManager(mapId);
    }
    private static SharedPreferences getSharedPreferences(Context context, String sharePreferenceName, int mode) {
        // Used by every public method. A null context or an empty name returns null, which callers
        // turn into their default or a silent no-op.
        if (context == null || TextUtils.isEmpty(sharePreferenceName)) {
            return null;
        }
        SharedPreferences sharedPreferences;
        try {
            // IllegalStateException from the platform while opening the file is logged and also
            // mapped to null.
            sharedPreferences = context.getSharedPreferences(sharePreferenceName, mode);
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, "getSharedPreferences is error");
            sharedPreferences = null;
        }
        return sharedPreferences;
    }
}
