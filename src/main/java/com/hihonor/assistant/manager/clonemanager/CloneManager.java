/*
 * Coordinates the backup and restore of assistant data when a device is cloned. The interface
 * callbacks (start, backup query, backup complete, recover start, recover complete) record a phase
 * in one static state. Each callback then forwards to every business clone handler, which is
 * loaded through SPI on first use and cached. The backup query gathers the URIs that the handlers'
 * strategies export and attaches the user-agreement preferences as JSON. The recover start reads
 * that JSON back and writes the preferences again. The provider-style query and insert send a URI
 * only to handlers whose strategy lists it, and dispatch on the URI's storage type.
 */
package com.hihonor.assistant.manager.clonemanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.manager.GlobalSettingContentObserver;
import com.hihonor.assistant.manager.agreementuploadmgr.AgreementULManager;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.pdk.setting.SettingChangeManager;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SpiServiceLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class CloneManager implements CloneMgrInterface {
    /**
     * Phase values kept in sCloneState; CLONE_INVALID equals the field's default of zero, so it is
     * the state before any callback runs.
     */
    public static final int BACKUP_COMPLETE = 2;

    public static final int CLONE_INVALID = 0;

    public static final int CLONE_START = 1;

    /**
     * Compared with the global agreement status in handleBackupQuery; a match makes the backup
     * query return an empty bundle.
     */
    public static final int DISAGREE = 0;

    public static final int RECOVER_COMPLETE = 3;

    /**
     * Key under which handleCloneStart wraps the merged bundle of version and handler data.
     */
    private static final String ABILITY_INFO = "ability_info";

    private static final String BACKUP = "backup";

    /**
     * Carries the agreement JSON out in the backup query result and is read back from the extras
     * of the recover start.
     */
    private static final String EXTRA_DATA = "extra_data";

    private static final String NEW_PHONE_ABILITY_INFO = "new_phone_ability_info";

    private static final String PERMIT = "permit";

    private static final String RESTORE = "restore";

    private static final String TAG = "CloneManager";

    private static final String URI_LIST = "uri_list";

    /**
     * handleBackupQuery stores under this key the same list it stores under URI_LIST.
     */
    private static final String URI_LIST_NEED_COUNT = "uri_list_need_count";

    private static final String VERSION = "version";

    /**
     * Static, so every CloneManager instance shares one phase; volatile so a plain write on one
     * thread is seen by readers on others.
     */
    private static volatile int sCloneState;

    /**
     * Stays empty until getCloneHandler loads the handlers; an empty load result is not cached, so
     * loading is tried again on the next call.
     */
    Optional<List<AbstractBusinessCloneHandler>> mBusinessCloneHandler = Optional.empty();

    private Context mContext;

    public CloneManager() {
        mContext = ContextUtils.getContext();
    }

    @Override
    @Nullable
    public Bundle handleCloneStart(String operation, Bundle extras) {
        LogUtil.info(TAG, "handleCloneStart arg: " + operation + " ,extras:"
                + (extras == null ? "NULL" : extras.toString()));
        setCloneState(CLONE_START);
        Bundle cloneInfo = new Bundle();
        if (RESTORE.equals(operation)) {
            try {
                // If the package lookup fails, VERSION is left out and the handlers still run.
                PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
                        mContext.getPackageName(), 0);
                cloneInfo.putString(VERSION, String.valueOf(packageInfo.getLongVersionCode()));
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.warn(TAG, "get versionCode fail");
            }
            // Handler bundles are merged with putAll in handler order, so a later handler
            // overwrites an equal key, VERSION included; a null bundle adds nothing.
            getCloneHandler().orElse(new ArrayList<>()).forEach(cloneHandler -> {
                Bundle backupReportInfo = cloneHandler.onCloneStart(operation, extras);
                if (backupReportInfo != null) {
                    cloneInfo.putAll(backupReportInfo);
                }
            });
        } else {
            return null;
        }
        Bundle resultCloneInfo = new Bundle();
        // The caller sees one top-level key, ABILITY_INFO, whose nested bundle holds the version
        // and all handler data.
        resultCloneInfo.putBundle(ABILITY_INFO, cloneInfo);
        return resultCloneInfo;
    }

    @Override
    @Nullable
    public Bundle handleBackupComplete(String operation, Bundle extras) {
        LogUtil.info(TAG, "handleBackupComplete arg: " + operation + " ,extras:"
                + (extras == null ? "NULL" : extras.toString()));
        // The phase is updated before any handler is told, so handlers that read getCloneState see
        // BACKUP_COMPLETE.
        setCloneState(BACKUP_COMPLETE);
        getCloneHandler().orElse(new ArrayList<>())
                .forEach(cloneHandler -> cloneHandler.onBackupComplete(operation, extras));
        return null;
    }

    @Override
    @Nullable
    public Bundle handleRecoverComplete(String operation, Bundle extras) {
        LogUtil.info(TAG, "handleRecoverComplete arg:" + operation + " ,extras:" + (extras == null
                ? "NULL"
                : extras.toString()));
        setCloneState(RECOVER_COMPLETE);
        getCloneHandler().orElse(new ArrayList<>())
                .forEach(cloneHandler -> cloneHandler.onRecoverComplete(operation, extras));
        // Sent once, after every handler has finished its recovery work, so setting listeners are
        // notified only after all restored values are written.
        SettingChangeManager.getInstance().notifyChange();
        return null;
    }

    @Override
    public Bundle handleBackupQuery(String operation, Bundle extras) {
        LogUtil.info(TAG, "handleBackupQuery arg: " + operation + " ,extras:"
                + (extras == null ? "NULL" : extras.toString()));
        // The empty bundle has no PERMIT flag and no URI lists, so the caller gets nothing to back
        // up.
        if (GlobalSettingContentObserver.getAgreementStatus() == DISAGREE) {
            LogUtil.warn(TAG, " user disagree, wont backup");
            return new Bundle();
        }
        ArrayList<String> list = new ArrayList<>();
        // URIs from all strategies are appended in handler order with duplicates kept; a handler
        // with no strategy or a null list adds nothing.
        getCloneHandler().orElse(new ArrayList<>()).forEach(cloneHandler -> {
            LogUtil.info(TAG, "queryBackupUri");
            BusinessCloneStrategy cloneStrategy = cloneHandler.getCloneStrategy();
            if (cloneStrategy != null) {
                ArrayList<String> uris = cloneStrategy.getBackupUris(operation, extras);
                if (uris != null) {
                    list.addAll(uris);
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putBoolean(PERMIT, true);
        bundle.putStringArrayList(URI_LIST, list);
        // Both keys refer to one list object, so each URI appears under both.
        bundle.putStringArrayList(URI_LIST_NEED_COUNT, list);
        //携带协议信息
        if (BACKUP.equals(operation) && !TextUtils.isEmpty(backupAgreementState())) {
            bundle.putString(EXTRA_DATA, backupAgreementState());
        }
        LogUtil.info(TAG, bundle.toString());
        return bundle;
    }

    @Override
    public Bundle handleRecoverStart(String operation, Bundle extras) {
        LogUtil.info(TAG, "queryRecoverUri arg: " + operation + " ,extras:"
                + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> list = new ArrayList<>();
        getCloneHandler().orElse(new ArrayList<>()).forEach(cloneHandler -> {
            BusinessCloneStrategy cloneStrategy = cloneHandler.getCloneStrategy();
            // getRecoverUris is called twice per handler, once for the null check and once for the
            // list that is added.
            if (cloneStrategy != null && cloneStrategy.getRecoverUris(operation, extras) != null) {
                list.addAll(cloneStrategy.getRecoverUris(operation, extras));
            }
        });
        Bundle bundle = new Bundle();
        bundle.putBoolean(PERMIT, true);
        bundle.putStringArrayList(URI_LIST, list);
        // The agreement is restored after the URI list is built, and only when extras is non-null
        // and holds a non-empty EXTRA_DATA string.
        if (extras != null) {
            String agreementInfo = extras.getString(EXTRA_DATA);
            if (!TextUtils.isEmpty(agreementInfo)) {
                restoreAgreementSate(agreementInfo);
            }
        }

        return bundle;
    }

    /**
     * query method of ContentProvider
     *
     * @param uri The URI to query
     * @return cursor
     */
    @Nullable
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        LogUtil.info(TAG, "query:" + uri);
        if (uri == null) {
            LogUtil.info(TAG, "uri is null");
            return null;
        }
        // One map collects the data for the whole single-row cursor; it starts with the app
        // version, which a handler map with a VERSION key would overwrite.
        Map<String, Object> values = new HashMap<>();
        values.put(VERSION, PackageUtil.getAppLongVersionCode(mContext, mContext.getPackageName()));
        getCloneHandler().orElse(new ArrayList<>()).forEach(cloneHandler -> {
            CloneUriUtil cloneUriUtil = new CloneUriUtil(uri);
            String business = cloneUriUtil.getBusiness();
            String businessProfile = cloneHandler.getBusiness();
            BusinessCloneStrategy cloneStrategy = cloneHandler.getCloneStrategy();
            if (cloneStrategy == null) {
                LogUtil.info(TAG, "cloneStrategy is null");
                return;
            }
            // The strategy's backup list, fetched with an empty operation and null extras, acts as
            // the set of URIs this handler owns; the match uses the exact string form of the URI.
            ArrayList<String> list = cloneStrategy.getBackupUris("", null);
            if (list != null && list.contains(uri.toString())) {
                Map<String, Object> ret = new HashMap<>();
                switch (cloneUriUtil.getDbType()) {
                    case "db":
                        ret = cloneHandler
                                .handleQueryDb(uri, projection, selection, selectionArgs, sortOrder);
                        break;
                    case "sp":
                        // An intercepted "sp" query leaves ret as an empty map, so that handler
                        // adds no columns.
                        if (interceptCloneBusiness(businessProfile)) {
                            LogUtil.info(TAG, "query is intercept " + businessProfile);
                        } else {
                            ret = cloneHandler
                                    .handleQuerySp(uri, projection, selection, selectionArgs,
                                            sortOrder);
                        }
                        break;
                    default:
                        break;
                }
                // Handlers may return null; only non-null maps are merged, and a later handler
                // overwrites an earlier one on an equal key.
                if (ret != null) {
                    values.putAll(ret);
                }
            } else {
                LogUtil.info(TAG, "uri not match, businessProfile: " + businessProfile
                        + ",not deal business: " + business);
            }
        });
        LogUtil.info(TAG, "backup value of key:" + values.keySet().toString());
        // Column names and row values both come from the same unchanged HashMap, so their
        // iteration orders match; for example, {version: v, k: x} gives the columns version and k
        // with the one row [v, x].
        String[] keyArray = values.keySet().toArray(new String[0]);
        int size = values.size();
        // The map size is only the initial row capacity; exactly one row is added.
        MatrixCursor cursor = new MatrixCursor(keyArray, size);
        cursor.addRow(Arrays.asList(values.values().toArray()));
        return cursor;
    }

    /**
     * insert method of ContentProvider
     *
     * @param uri The URI to insert
     * @return URI
     */
    public Uri insert(Uri uri, ContentValues values) {
        LogUtil.info(TAG, "insert:" + uri);
        // Each handler whose recover list holds the URI receives the ContentValues, so several
        // handlers may process one insert.
        getCloneHandler().orElse(new ArrayList<>()).forEach(cloneHandler -> {
            CloneUriUtil cloneUriUtil = new CloneUriUtil(uri);
            String business = cloneUriUtil.getBusiness();
            String businessProfile = cloneHandler.getBusiness();
            BusinessCloneStrategy cloneStrategy = cloneHandler.getCloneStrategy();
            if (cloneStrategy == null) {
                LogUtil.info(TAG, "cloneStrategy is null");
                return;
            }
            ArrayList<String> list = cloneStrategy.getRecoverUris("", null);
            if (list != null && list.contains(uri.toString())) {
                String dbType = cloneUriUtil.getDbType();
                // This return exits only the lambda for the current handler; the remaining
                // handlers are still checked.
                if (dbType == null) {
                    return;
                }
                switch (dbType) {
                    case "db":
                        cloneHandler.handleInsertDb(uri, values);
                        break;
                    case "sp":
                        cloneHandler.handleInsertSp(uri, values);
                        break;
                    default:
                        break;
                }
            } else {
                LogUtil.info(TAG, "uri not match, businessProfile: " + businessProfile
                        + ",not deal business: " + business);
            }
        });
        // The input URI is returned unchanged whether or not any handler took the values.
        return uri;
    }

    /**
     * Retrieve Clone state information
     *
     * @return int
     */
    public int getCloneState() {
        LogUtil.info(TAG, "getCloneState： " + sCloneState);
        return sCloneState;
    }

    /**
     * Set the Clone state information
     */
    public void setCloneState(int state) {
        LogUtil.info(TAG, "setCloneState： " + state);
        sCloneState = state;
    }

    /**
     * backup the information of user agreed
     *
     * @return String
     */
    private String backupAgreementState() {
        // Five preferences from the main-process store are copied into JSON under keys equal to
        // their preference names, and restoreAgreementSate reads those same names back.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yoyo_agreemnt", SharePreferenceUtil
                    .getBoolean(mContext, "com.hihonor.assistant_preferences",
                            "yoyo_agreemnt",
                            "main_process"));
            jsonObject
                    .put("suggest_user_experience_enabled", SharePreferenceUtil
                            .getBoolean(mContext, "com.hihonor.assistant_preferences",
                                    "suggest_user_experience_enabled",
                                    "main_process"));
            jsonObject
                    .put("yoyo_agreemnt_time", SharePreferenceUtil
                            .getLong(mContext, "com.hihonor.assistant_preferences",
                                    "yoyo_agreemnt_time",
                                    "main_process"));
            jsonObject
                    .put("yoyo_personalize", SharePreferenceUtil
                            .getBoolean(mContext, "com.hihonor.assistant_preferences",
                                    "yoyo_personalize",
                                    "main_process"));
            jsonObject
                    .put("yoyo_cityrecoservice", SharePreferenceUtil
                            .getBoolean(mContext, "com.hihonor.assistant_preferences",
                                    "yoyo_cityrecoservice",
                                    "main_process"));
            return jsonObject.toString();
        } catch (JSONException e) {
            LogUtil.error(TAG, "backAgreementState:" + e.getMessage());
            // An empty string makes handleBackupQuery leave out EXTRA_DATA.
            return "";
        }
    }

    /**
     * restore the information of user agreed
     */
    private void restoreAgreementSate(String agreementInfo) {
        LogUtil.info(TAG, "restoreAgreementSate:" + agreementInfo);
        JSONObject jsonObject;
        try {
            // Each get throws JSONException when its key is missing, and reads are interleaved
            // with writes. A JSON that lacks a later key stops the restore partway and keeps the
            // writes already made. For example, a missing yoyo_agreemnt_time keeps only the global
            // experience setting.
            jsonObject = new JSONObject(agreementInfo);
            boolean yoyo_agreemnt = jsonObject
                    .getBoolean("yoyo_agreemnt");
            boolean experience_setting = jsonObject
                    .getBoolean("suggest_user_experience_enabled");
            // The boolean is written to the global setting as 1 for true and 0 for false.
            CoreCommonUtils.setExperienceSettingGlobal(experience_setting ? 1 : 0);
            long yoyo_agreemnt_time = jsonObject
                    .getLong("yoyo_agreemnt_time");
            SharePreferenceUtil.putBoolean(mContext, "com.hihonor.assistant_preferences",
                    "yoyo_agreemnt", yoyo_agreemnt,
                    "main_process");
            // Each restored flag is written to the preference store and also passed to
            // syncToEachMMKV under the same key.
            SharePreferenceUtil.syncToEachMMKV("yoyo_agreemnt",
                    yoyo_agreemnt);

            if (TextUtils.equals("china", "oversea")) {
                AgreementULManager.getInstance().addAgreementRecord(yoyo_agreemnt);
            }
            SharePreferenceUtil
                    .putBoolean(mContext, "com.hihonor.assistant_preferences",
                            "suggest_user_experience_enabled", experience_setting,
                            "main_process");
            SharePreferenceUtil
                    .syncToEachMMKV("suggest_user_experience_enabled",
                            experience_setting);

            SharePreferenceUtil.putLong(mContext, "com.hihonor.assistant_preferences",
                    "yoyo_agreemnt_time", yoyo_agreemnt_time,
                    "main_process");
            boolean yoyo_personalize = jsonObject
                    .getBoolean("yoyo_personalize");
            SharePreferenceUtil
                    .putBoolean(mContext, "com.hihonor.assistant_preferences",
                            "yoyo_personalize", yoyo_personalize,
                            "main_process");
            boolean yoyo_cityrecoservice = jsonObject
                    .getBoolean("yoyo_cityrecoservice");
            SharePreferenceUtil
                    .putBoolean(mContext, "com.hihonor.assistant_preferences",
                            "yoyo_cityrecoservice",
                            yoyo_cityrecoservice, "main_process");
            // Runs only when every key parsed and every preference was written, since any
            // JSONException jumps to the catch first.
            GlobalValuesUtils.setYOYOValuesToGlobal();
        } catch (JSONException e) {
            LogUtil.error(TAG, "restoreAgreementSate:" + e.getMessage());
        }
    }

    /**
     * 拦截需要授权但没有授权的备份业务
     *
     * @param businessProfile 业务profile标记
     * @return 当前业务是否被拦截
     */
    private boolean interceptCloneBusiness(String businessProfile) {
        // Interception happens only in super mode; outside it every "sp" query goes through.
        if (!AssistantConfigManager.getInstance().isSupperMode()) {
            return false;
        }
        List<SettingProfileInterface> profileList = SettingsProfileUtils
                .getSettingProfiles();
        // Profiles with null or empty setting values are skipped; only the first value of each
        // profile is compared with the handler's business profile.
        for (SettingProfileInterface profile : profileList) {
            if (profile.getSettingsValues() != null) {
                if (profile.getSettingsValues().isEmpty()) {
                    continue;
                }
                String businessKey = profile.getBusinessKey();
                String profileVal = profile.getSettingsValues().get(0);
                long authTime = SharePreferenceUtil.getLong(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences",
                        businessKey + "_recordTime",
                        "main_process");
                // A record time of zero means no authorization time was stored for this business
                // key. If the key's boolean flag is also false, the matching business is
                // intercepted. For example, first value "p" equals businessProfile "p", time 0 and
                // flag false give true.
                if (authTime == 0 && TextUtils.equals(profileVal, businessProfile)) {
                    boolean isAnnex = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                            "com.hihonor.assistant_preferences",
                            businessKey,
                            "main_process");
                    if (!isAnnex) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Loads the handlers through SpiServiceLoader on first use and reuses the cached list
     * afterwards; a non-present result is reloaded on each later call.
     */
    private Optional<List<AbstractBusinessCloneHandler>> getCloneHandler() {
        if (mBusinessCloneHandler.isPresent()) {
            return mBusinessCloneHandler;
        }
        mBusinessCloneHandler = SpiServiceLoader.loadSpiServices(AbstractBusinessCloneHandler.class);
        LogUtil.info(TAG, "mCloneServicesOp  size:" + mBusinessCloneHandler.map(List::size)
                .orElse(0));
        return mBusinessCloneHandler;
    }
}
