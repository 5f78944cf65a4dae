/*
 * Backs up and restores the outdoor-mode settings of the "function2crowd" business during device
 * cloning. On the source device, handleQuerySp records the mode switch status and the result of
 * OutdoorUtils.magicVersionOverNine(). That flag decides whether the other settings are read from
 * the customize-mode content provider or from the assistant's own MMKV store. On the target
 * device, handleInsertSp writes the switch status to Settings.Global and then handles each key in
 * one of two ways: it gathers them for a single insert into the customize-mode provider, or it
 * saves them to MMKV and reports them through OutdoorCallBrainHelper. The choice between the two
 * is kept in the mIsSyncToCustomizeMode field, so it persists across calls on the same instance.
 */
package com.hihonor.assistant.function2crowd.clone;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.hihonor.assistant.function2crowd.utils.FeatureCustUtils;
import com.hihonor.assistant.function2crowd.utils.OutdoorCallBrainHelper;
import com.hihonor.assistant.function2crowd.utils.OutdoorConstant;
import com.hihonor.assistant.function2crowd.utils.OutdoorMmkvManager;
import com.hihonor.assistant.function2crowd.utils.OutdoorNotificationHelper;
import com.hihonor.assistant.function2crowd.utils.OutdoorUtils;
import com.hihonor.assistant.function2crowd.utils.ScheduleInfo;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

public class OutdoorCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "OutdoorCloneHandler";

    /**
     * Key under which the mode switch status travels in the clone map; it is written to the
     * provider batch under the same name.
     */
    private final String SP_KEY_SWITCH_STATUS = "switchstatus";
    /**
     * Key that carries the source device's magicVersionOverNine result, so the target can compare
     * it with its own value when choosing where restored values go.
     */
    private final String OLD_DEVICE_MAGIC_VERSION_OVER_NINE = "magicVersionOverNine";

    /**
     * True when the target reports magicVersionOverNine and the source did not; restored values
     * then go to CLONE_SYNC_CONTENT_URI instead of MMKV. It starts false and is assigned only in
     * handleInsertSp.
     */
    private boolean mIsSyncToCustomizeMode = false;
    private Context mContext;

    /**
     * The context is captured once here and used later for content resolver, Settings and
     * feature-support calls.
     */
    public OutdoorCloneHandler() {
        mContext = ContextUtils.getContext();
    }

    @Override
    public String getBusiness() {
        return "function2crowd";
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        // Each call returns a new strategy instance; the strategy holds no state.
        return new OutdoorCloneStrategy();
    }

    @Override
    public HashMap<String, Object> backupSwitch(Uri uriFromUtil, List<ListTypeItem> arrayList) {
        // Delegates unchanged to the base handler, as do the recover and completion callbacks
        // below; the outdoor-specific work is in handleQuerySp and handleInsertSp.
        return super.backupSwitch(uriFromUtil, arrayList);
    }

    @Override
    public void recoverSwitch(ContentValues values, List<ListTypeItem> arrayList) {
        super.recoverSwitch(values, arrayList);
    }

    @Override
    @Nullable
    public Bundle onRecoverComplete(String arg, Bundle extras) {
        return super.onRecoverComplete(arg, extras);
    }

    @Override
    @Nullable
    public Bundle onBackupComplete(String arg, Bundle extras) {
        return super.onBackupComplete(arg, extras);
    }

    /**
     * handle clone query
     *
     * @param uri query uri
     * @param projection param projection
     * @param selection param selection
     * @param selectionArg param selectionArg
     * @param sortOrder param sortOrder
     * @return hashMap of clone data
     */
    @Override
    @Nullable
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
                                                 String[] selectionArg, String sortOrder) {
        // Backup happens only for the main user on a device that supports outdoor mode; otherwise
        // null is returned and this business contributes no data.
        if (!IaUtils.isMainUser() || !FeatureCustUtils.isSupportOutdoor(mContext)) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            return null;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        String switchStatus = OutdoorUtils.getSwitchStatus(mContext);
        boolean oldMagicVersionOverNine = OutdoorUtils.magicVersionOverNine();
        hashMap.put(SP_KEY_SWITCH_STATUS, switchStatus);
        hashMap.put(OLD_DEVICE_MAGIC_VERSION_OVER_NINE, oldMagicVersionOverNine);
        // Varargs array for the two %s placeholders in the debug format string.
        Object[] objects = new Object[]{switchStatus, oldMagicVersionOverNine};
        LogUtil.debug(TAG, "handleQuerySp: switchStatus = %s, oldMagicVersionOverNine = %s", objects);

        // The data source follows the source device's flag: true reads the customize-mode
        // provider, false reads MMKV. Both paths use the same key names, so the target handles
        // either layout.
        if (oldMagicVersionOverNine) {
            getCloneDataFromCustomizeMode(hashMap);
        } else {
            getCloneDataFromAssistant(hashMap);
        }

        return hashMap;
    }

    /**
     * Reads every value from the MMKV singleton. They are stored as booleans, except the schedule,
     * which is turned into JSON by JsonUtil so it travels as a string. The all-round-touch key is
     * added only when OutdoorUtils.isDisplayAllRoundTouch() is true.
     */
    private void getCloneDataFromAssistant(HashMap<String, Object> hashMap) {
        LogUtil.info(TAG, "getCloneDataFromAssistant");
        boolean isUsed = OutdoorMmkvManager.getInstance().checkIsOutdoorUsed(
                "outdoor_used_key");
        boolean isAllRoundTouchSwitchSet = OutdoorMmkvManager.getInstance()
                .getAllRoundTouchSwitchSet();

        hashMap.put("outdoor_used_key", isUsed);
        if (OutdoorUtils.isDisplayAllRoundTouch()) {
            hashMap.put("all_round_touch_switch_set", isAllRoundTouchSwitchSet);
        }
        hashMap.put("followAppSwitchStatus",
                OutdoorMmkvManager.getInstance().getFollowAppSwitchStatus());
        hashMap.put("timerSwitchStatus",
                OutdoorMmkvManager.getInstance().getTimerSwitchStatus());
        hashMap.put("netBestInvokeSwitchStatus",
                OutdoorMmkvManager.getInstance().getNetBestInvokeSwitchStatus());

        ScheduleInfo scheduleInfo = OutdoorMmkvManager.getInstance()
                .getTimeParcelableObj("outdoor_time_key");
        hashMap.put("outdoor_time_key", JsonUtil.beanToJson(scheduleInfo));
    }

    /**
     * Reads the settings from the first row of the customize-mode provider and stores each one as
     * the String that getString returns, not as a boolean. If the cursor is null or empty, or the
     * query throws, the map keeps only the two entries handleQuerySp already added. The exception
     * is logged, not rethrown.
     */
    private void getCloneDataFromCustomizeMode(HashMap<String, Object> hashMap) {
        LogUtil.info(TAG, "getCloneDataFromCustomizeMode");
        ContentResolver contentResolver = mContext.getContentResolver();
        try (Cursor cursor = contentResolver.query(OutdoorConstant.CLONE_SYNC_CONTENT_URI, null, null, null)) {
            // Only the first row is read; any further rows are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                String isUsed = cursor.getString(cursor.getColumnIndex("outdoor_used_key"));
                String isAllRoundTouchSwitchSet = cursor.getString(cursor.getColumnIndex("all_round_touch_switch_set"));
                String followAppStatus = cursor.getString(cursor.getColumnIndex("followAppSwitchStatus"));
                String timerStatus = cursor.getString(cursor.getColumnIndex("timerSwitchStatus"));
                String netBestInvokeStatus = cursor.getString(cursor.getColumnIndex("netBestInvokeSwitchStatus"));
                String timePeriod = cursor.getString(cursor.getColumnIndex("outdoor_time_key"));
                hashMap.put("outdoor_used_key", isUsed);
                if (OutdoorUtils.isDisplayAllRoundTouch()) {
                    hashMap.put("all_round_touch_switch_set", isAllRoundTouchSwitchSet);
                }
                hashMap.put("followAppSwitchStatus", followAppStatus);
                hashMap.put("timerSwitchStatus", timerStatus);
                hashMap.put("netBestInvokeSwitchStatus", netBestInvokeStatus);
                hashMap.put("outdoor_time_key", timePeriod);

                // The long concatenated message is built only when debug logging is on.
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "getCloneDataFromCustomizeMode isUsed = " + isUsed
                            + ", isAllRoundTouchSwitchSet = " + isAllRoundTouchSwitchSet
                            + ", followAppStatus = " + followAppStatus + ", timerStatus = " + timerStatus
                            + ", netBestInvokeStatus = " + netBestInvokeStatus
                            + ", timePeriod = " + timePeriod);
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "query isBaiduNavi error");
        }
    }

    /**
     * insert cloned sp data
     *
     * @param uri insert uri
     * @param values insert values
     */
    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        // Restore uses the same main-user and outdoor-support gate as backup; unsupported targets
        // return without writing anything.
        if (!IaUtils.isMainUser() || !FeatureCustUtils.isSupportOutdoor(mContext)) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        if (values == null) {
            return;
        }

        // Routing example: a target where this is true, receiving false from the source, sets
        // mIsSyncToCustomizeMode to true and batches values for the provider. If the source sent
        // true, the flag is set to false and the legacy branches below are skipped because this is
        // true, so only yoyo_mode_state is written. On a target where this is false, the flag is
        // left as it was.
        boolean newMagicVersionOverNine = OutdoorUtils.magicVersionOverNine();
        if (newMagicVersionOverNine && values.containsKey(OLD_DEVICE_MAGIC_VERSION_OVER_NINE)) {
            mIsSyncToCustomizeMode = !values.getAsBoolean(OLD_DEVICE_MAGIC_VERSION_OVER_NINE);
        }
        LogUtil.info(TAG, "handleInsertSp newMagicVersionOverNine = " + newMagicVersionOverNine
                + ", mIsSyncToCustomizeMode = " + mIsSyncToCustomizeMode);

        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues syncValues = new ContentValues();
        if (values.containsKey(SP_KEY_SWITCH_STATUS)) {
            String switchStatus = values.getAsString(SP_KEY_SWITCH_STATUS);
            LogUtil.debug(TAG, "switchStatus: " + switchStatus);
            // The switch status is written to the global setting first, whatever route the other
            // values take.
            Settings.Global.putString(mContext.getContentResolver(),
                    "yoyo_mode_state", switchStatus);
            if (mIsSyncToCustomizeMode) {
                syncValues.put(SP_KEY_SWITCH_STATUS, switchStatus);
            } else if (!newMagicVersionOverNine) {
                // Legacy path: clears the earlier feature notification. If the mode state is
                // enabled, it reports "on" and posts either the mark notification or the
                // close-action-only notification, depending on the mark switch in the service
                // states.
                OutdoorNotificationHelper helper = new OutdoorNotificationHelper(mContext);
                helper.cancelPreviousFeatureNotification();
                if (OutdoorUtils.isModeStateEnabled(mContext)) {
                    LogUtil.debug(TAG, "ModeState Enabled");
                    OutdoorCallBrainHelper.sendModeStatus(null, "on", null);
                    if (OutdoorUtils.isMarkSwitchEnable(OutdoorUtils.getServiceStates(mContext))) {
                        helper.sendMarkNotification();
                    } else {
                        helper.sendOnlyCloseActionNotification();
                    }
                }
            }
        }

        // This key and the ones below follow the same pattern: put into syncValues when syncing to
        // customize mode, save to MMKV on a target where magicVersionOverNine is false, and
        // otherwise drop.
        if (values.containsKey("outdoor_used_key")) {
            boolean isUsed = values.getAsBoolean("outdoor_used_key");
            LogUtil.debug(TAG, "is Outdoor used: " + isUsed);
            if (mIsSyncToCustomizeMode) {
                syncValues.put("outdoor_used_key", isUsed);
            } else if (!newMagicVersionOverNine) {
                OutdoorMmkvManager.getInstance()
                        .saveOutdoorUsed("outdoor_used_key", isUsed);
            }
        }
        // All-round touch is restored only when the target also displays that option, which
        // matches how backup adds it.
        if (values.containsKey("all_round_touch_switch_set") && OutdoorUtils.isDisplayAllRoundTouch()) {
            boolean isAllRoundTouchSwitchSet = values.getAsBoolean("all_round_touch_switch_set");
            LogUtil.debug(TAG, "is all round touch switch set: " + isAllRoundTouchSwitchSet);
            if (mIsSyncToCustomizeMode) {
                syncValues.put("all_round_touch_switch_set", isAllRoundTouchSwitchSet);
            } else if (!newMagicVersionOverNine) {
                OutdoorMmkvManager.getInstance().saveAllRoundTouchSwitchSet(isAllRoundTouchSwitchSet);
            }
        }
        if (values.containsKey("followAppSwitchStatus")) {
            boolean isFollowAppSwitchStatus = values.getAsBoolean("followAppSwitchStatus");
            LogUtil.debug(TAG, "follow app switch status: " + isFollowAppSwitchStatus);
            if (mIsSyncToCustomizeMode) {
                syncValues.put("followAppSwitchStatus", isFollowAppSwitchStatus);
            } else if (!newMagicVersionOverNine) {
                OutdoorMmkvManager.getInstance().saveFollowAppSwitchStatus(isFollowAppSwitchStatus);
                // The saved value is read back, and the brain helper is notified only when it is
                // on; an off value is saved without a notification.
                if (OutdoorMmkvManager.getInstance().getFollowAppSwitchStatus()) {
                    OutdoorCallBrainHelper.sendFollowAppSwitchStatus("", "on", null);
                }
            }
        }
        if (values.containsKey("timerSwitchStatus")) {
            boolean isTimerSwitchStatus = values.getAsBoolean("timerSwitchStatus");
            LogUtil.debug(TAG, "timer switch status: " + isTimerSwitchStatus);
            if (mIsSyncToCustomizeMode) {
                syncValues.put("timerSwitchStatus", isTimerSwitchStatus);
            } else if (!newMagicVersionOverNine) {
                OutdoorMmkvManager.getInstance().saveTimerSwitchStatus(isTimerSwitchStatus);
                // As with follow-app, only an enabled timer switch is reported after saving.
                if (OutdoorMmkvManager.getInstance().getTimerSwitchStatus()) {
                    OutdoorCallBrainHelper.sendTimerSwitchStatus("", "on", null);
                }
            }
        }
        if (values.containsKey("netBestInvokeSwitchStatus")) {
            boolean isNetBestInvokeStatus = values.getAsBoolean("netBestInvokeSwitchStatus");
            LogUtil.debug(TAG, "net best invoke switch status: " + isNetBestInvokeStatus);
            if (mIsSyncToCustomizeMode) {
                syncValues.put("netBestInvokeSwitchStatus", isNetBestInvokeStatus);
            } else if (!newMagicVersionOverNine) {
                OutdoorMmkvManager.getInstance().saveNetBestInvokeSwitchStatus(isNetBestInvokeStatus);
                // Only an enabled net-best-invoke switch is reported after saving.
                if (OutdoorMmkvManager.getInstance().getNetBestInvokeSwitchStatus()) {
                    OutdoorCallBrainHelper.sendNetBestInvokeSwitchStatus("", "on", null);
                }
            }
        }

        if (values.containsKey("outdoor_time_key")) {
            String timePeriod = values.getAsString("outdoor_time_key");
            LogUtil.debug(TAG, "timePeriod: " + timePeriod);
            if (mIsSyncToCustomizeMode) {
                syncValues.put("outdoor_time_key", timePeriod);
            } else if (!newMagicVersionOverNine) {
                // If the JSON cannot be turned into a ScheduleInfo, the result is null, and
                // nothing is saved or sent for the schedule.
                ScheduleInfo scheduleInfo = JsonUtil.jsonToBeanByType(timePeriod, ScheduleInfo.class);
                if (scheduleInfo != null) {
                    OutdoorMmkvManager.getInstance().saveTimeParcelableObj("outdoor_time_key",
                            scheduleInfo);
                    OutdoorCallBrainHelper.sendTimePeriod("", null);
                }
            }
        }

        // All gathered values go to the provider in a single insert. syncValues may be empty if
        // none of the known keys arrived.
        if (mIsSyncToCustomizeMode) {
            contentResolver.insert(OutdoorConstant.CLONE_SYNC_CONTENT_URI, syncValues);
            LogUtil.info(TAG, "handleInsertSp syncValues = " + syncValues);
        }
    }
}
