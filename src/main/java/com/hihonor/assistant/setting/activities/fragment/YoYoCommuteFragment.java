/*
 * Shows and edits commute settings: home and company addresses, commute start and end times,
 * travel mode, map service, and an "autoSwitch" toggle. Each entry's value is read from and
 * written to CommuteFragmentHelper's secret store under the preference key. Times are stored as
 * "HH:mm" strings, and addresses as AddressInfo JSON entered in YoYoPoiSearchActivity. While
 * autoSwitch is on, the entries in "commute_data_category" are disabled and their stored values
 * cleared. Commute info is requested from the brain service through a weakly held callback that
 * refreshes summaries on the main thread, and SettingChangeManager notifications re-sync the
 * switch.
 */
package com.hihonor.assistant.setting.activities.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.SettingChangeListener;
import com.hihonor.assistant.pdk.setting.SettingChangeManager;
import com.hihonor.assistant.setting.activities.YoYoPoiSearchActivity;
import com.hihonor.assistant.setting.bean.AddressInfo;
import com.hihonor.assistant.setting.commute.CommuteFragmentHelper;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePickerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class YoYoCommuteFragment extends BasePreferenceFragment
        implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener,
        HwTimePickerDialog.OnButtonClickCallback, SettingChangeListener {
    public static final String TAG = "YoYoCommuteFragment";

    /**
     * Starts true because onCreatePreferences has already run initPreference, so the first
     * onResume only refreshes the address summaries and does not send a second brain query. While
     * it is true, onStop also skips notifying the brain.
     */
    public boolean mIsSettingAddress = true;

    /**
     * The "autoSwitch" preference. It stays null when that key is absent, and then onChange does
     * nothing.
     */
    public SwitchPreference mAutoStudyPreference;
    public List<Preference> mSubPreferenceList;
    /**
     * Key of the time entry the open picker edits. initPicker sets it and onPositiveButtonClick
     * reads it, so it must be set before the dialog is shown.
     */
    public String mCalendarkey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so that onChange is called when settings change elsewhere.
        SettingChangeManager.getInstance().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFooterSpace();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String s) {
        LogUtil.info(TAG,"onCreatePreferences in");
        setPreferencesFromResource(R.xml.yoyo_commute_settings, s);
        mSubPreferenceList = new ArrayList<>();
        // The list is filled before the loop below, so every collected preference, including
        // categories, gets this fragment as its click and change listener.
        getSubPreferenceList();
        for (Preference mPreference : mSubPreferenceList) {
            mPreference.setOnPreferenceClickListener(this);
            mPreference.setOnPreferenceChangeListener(this);
        }
        initPreference();
    }

    /**
     * Collects the top-level preferences and, for each PreferenceCategory among them, that
     * category's direct children. The category itself is kept in the list too. Only one level is
     * expanded, so a category nested inside a category is added but its own children are not.
     */
    public final void getSubPreferenceList() {
        int size = getPreferenceManager().getPreferenceScreen().getPreferenceCount();
        for (int i = 0; i < size; i++) {
            mSubPreferenceList.add(getPreferenceManager().getPreferenceScreen().getPreference(i));
            LogUtil.info(TAG,"preferences in my information preferencescreen "
                    + getPreferenceManager().getPreferenceScreen().getPreference(i).getKey());
            if (getPreferenceManager().getPreferenceScreen()
                    .getPreference(i) instanceof PreferenceCategory) {
                PreferenceCategory informationCategory =
                        (PreferenceCategory) getPreferenceManager().getPreferenceScreen()
                                .getPreference(i);
                int informationCategoryNum = informationCategory.getPreferenceCount();
                LogUtil.info(TAG,"preferences in " + informationCategory.getKey()
                        + " category num " + informationCategoryNum);
                for (int j = 0; j < informationCategoryNum; j++) {
                    mSubPreferenceList.add(informationCategory.getPreference(j));
                    LogUtil.info(TAG,"preferences in information category "
                            + informationCategory.getPreference(j).getKey());
                }
            }
        }
    }

    public final void initPreference() {
        LogUtil.info(TAG,"initPreference");
        CommuteFragmentHelper.restoreCommuteType();
        mAutoStudyPreference = findPreference("autoSwitch");
        // Without the switch, this returns before the summary refresh and the brain query, so the
        // summaries stay as inflated from XML.
        if (mAutoStudyPreference == null) {
            return;
        }
        refreshAutoStudyPreferences();
        // The reply is handled by MsgCallback, which stores the brain's data and then refreshes
        // every summary a second time.
        BrainMessageSender.getInstance().send("QUERY_COMMUTE_INFO",
                "CommuteProfileAssembler", null,
                new MsgCallback(this));
    }

    public final void refreshAutoStudyPreferences() {
        LogUtil.info(TAG,"refreshAutoInfo in");
        refreshCommuteTypePreferences();
        refreshAutoStudyPreferenceByKey("homeAddress");
        refreshAutoStudyPreferenceByKey("companyAddress");
        refreshAutoStudyPreferenceByKey("startCommuteTime");
        refreshAutoStudyPreferenceByKey("endCommuteTime");
    }

    public final void refreshCommuteTypePreferences() {
        Preference commuteTypePreference = findPreference("commuteType");
        if (commuteTypePreference == null) {
            return;
        }
        // Falls back to the default tip when no travel mode entry is found.
        String summary = CommuteFragmentHelper.findTravelModeEntry()
                .orElse(ContextUtils.getContext().getString(R.string.commute_default_tip));
        commuteTypePreference.setSummary(summary);
    }

    /**
     * For each child of "commute_data_category": enabled only while the switch is off, summary
     * reset to defValue, and stored value set to "". Toggling the switch in either direction
     * therefore erases manually entered addresses and times.
     */
    public final void changeSwitch(boolean isAutoStudySwitchOpen) {
        Preference preferences = getPreferenceManager().getPreferenceScreen().findPreference(
                "commute_data_category");
        if (!(preferences instanceof PreferenceCategory)) {
            LogUtil.error(TAG,"preferences is not PreferenceCategory");
            return;
        }
        PreferenceCategory preferenceCategory = (PreferenceCategory) preferences;
        int size = preferenceCategory.getPreferenceCount();
        LogUtil.info(TAG, "preferenceCategory count size: " + size);
        for (int i = 0; i < size; i++) {
            Preference preference = preferenceCategory.getPreference(i);
            preference.setEnabled(!isAutoStudySwitchOpen);
            preference.setSummary(defValue(isAutoStudySwitchOpen));
            CommuteFragmentHelper.saveSecretSp(preference.getKey(), "");
        }
    }

    public final void refreshAutoStudyPreferenceByKey(String key) {
        LogUtil.info(TAG, "refreshAutoStudyPreference，key:" + key);
        Preference preference = findPreference(key);
        if (preference == null) {
            return;
        }
        // Entries are editable only while the auto switch is off.
        preference.setEnabled(!mAutoStudyPreference.isChecked());
        String content = CommuteFragmentHelper.getSecretSp(key);
        if (!TextUtils.isEmpty(content)) {
            // Time keys hold "HH:mm". For example, "08:30" splits into 8 and 30, and getShowTime
            // then renders it in the device's time format, such as 08:30 or 8:30 AM.
            if (key.contains("startCommuteTime") || key.contains(
                    "endCommuteTime")) {
                String[] split = content.split(":");
                preference.setSummary(getShowTime(Integer.parseInt(split[0]), Integer.parseInt(split[1])));
            } else {
                // Other keys hold AddressInfo JSON. If it cannot be parsed, ifPresent skips and
                // the summary is left unchanged. A parsed but empty address shows the default
                // text.
                JsonUtil.jsonToBean(content, AddressInfo.class).ifPresent(addressInfo -> {
                    if (!TextUtils.isEmpty(addressInfo.getAddress())) {
                        preference.setSummary(addressInfo.getAddress());
                    } else {
                        LogUtil.info(TAG, "refreshAutoStudyPreferenceByKey,AddressInfo address is empty");
                        preference.setSummary(defValue(mAutoStudyPreference.isChecked()));
                    }
                });
            }
        } else {
            LogUtil.info(TAG, "refreshAutoStudyPreferenceByKey, " + key + " info is empty");
            Optional.ofNullable(preference).ifPresent(preference1 ->
                    preference1.setSummary(defValue(mAutoStudyPreference.isChecked())));
        }
    }

    /**
     * Applies the hour and minute to the current date and formats only the time using the device's
     * 12/24-hour preference.
     */
    public final String getShowTime(int hour, int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        return DateFormat.getTimeFormat(ContextUtils.getContext()).format(calendar.getTime());
    }

    /**
     * Sets the summary of the preference with this key to the given text, and does nothing if the
     * key is not found.
     */
    public final void setTimeEnabled(String time, String key) {
        Preference preferences = findPreference(key);
        if (preferences == null) {
            return;
        }
        preferences.setSummary(time);
    }

    /**
     * timeSplit is the default "H:M" pair, and a stored value replaces it. Either one must split
     * into two integers or parseInt throws. The date arguments are passed as zero, so the data
     * supplies only the hour and minute.
     */
    public final void initPicker(String calendarKey, String title, @NonNull String[] timeSplit) {
        mCalendarkey = calendarKey;
        String time = CommuteFragmentHelper.getSecretSp(calendarKey);
        LogUtil.info(TAG,"initPicker, " + title + ", time:" + time);
        if (!TextUtils.isEmpty(time)) {
            timeSplit = time.split(":");
        }

        HwTimePickerDialog hwTimePickerDialog = new HwTimePickerDialog(getActivity(), this);
        // Minutes are not limited to five-minute steps.
        hwTimePickerDialog.setIsMinuteIntervalFiveMinute(false);
        hwTimePickerDialog.setTitle(title);
        hwTimePickerDialog.updateDate(0, 0, 0,
                Integer.parseInt(timeSplit[0]), Integer.parseInt(timeSplit[1]));
        hwTimePickerDialog.show();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        LogUtil.info(TAG,"onPreferenceClick, preference key is " + key);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        switch (key) {
            case "homeAddress":
                // Setting the flag before launching the search makes onStop skip the brain notify,
                // and the next onResume refresh only the address summaries.
                mIsSettingAddress = true;
                Intent intent = new Intent(getContext(), YoYoPoiSearchActivity.class);
                intent.putExtra("info_where", getString(R.string.weather_home));
                // The current summary, which may be the default text, is sent as the starting
                // query.
                intent.putExtra("info_poi", preference.getSummary().toString());
                intent.putExtra("key", key);
                ActivityUtil.startActivityWithSystemAnimation(getContext(), intent);
                break;
            case "companyAddress":
                mIsSettingAddress = true;
                Intent intent2 = new Intent(getContext(), YoYoPoiSearchActivity.class);
                intent2.putExtra("info_where", getString(R.string.weather_company));
                intent2.putExtra("info_poi", preference.getSummary().toString());
                intent2.putExtra("key", key);
                ActivityUtil.startActivityWithSystemAnimation(getContext(), intent2);
                break;
            case "startCommuteTime":
                initPicker(key, getString(R.string.word_start_time), CommuteFragmentHelper.WORK_START_TIME);
                break;
            case "endCommuteTime":
                initPicker(key, getString(R.string.word_end_time), CommuteFragmentHelper.WORK_END_TIME);
                break;
            case "commuteType":
                CommuteFragmentHelper.showTravelModeDialog(getActivity(), preference);
                break;
            case "commuteMap":
                CommuteFragmentHelper.showMapServiceDialog(getActivity(), preference);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onPositiveButtonClick(HwTimePicker hwTimePicker) {
        // Zero-padded with Locale.ENGLISH so the digits are ASCII. For example, 7 and 5 become
        // "07:05", which the split(":") parsing in refreshAutoStudyPreferenceByKey and initPicker
        // reads back.
        String text =
                String.format(Locale.ENGLISH, "%02d", hwTimePicker.getHour()) + ":"
                        + String.format(Locale.ENGLISH, "%02d", hwTimePicker.getMinute());
        String str = getShowTime(hwTimePicker.getHour(), hwTimePicker.getMinute());
        // The summary and stored value are updated only when the formatted display string is
        // non-empty.
        if (!TextUtils.isEmpty(str)) {
            setTimeEnabled(str, mCalendarkey);
            CommuteFragmentHelper.saveSecretSp(mCalendarkey, text);
        }
        LogUtil.info(TAG,"onPositiveButtonClick text: " + text);
    }

    @Override
    public void onNegativeButtonClick(HwTimePicker hwTimePicker) {
        LogUtil.info(TAG,"onNegativeButtonClick in");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG,"onResume in");
        // Coming back from address search refreshes only the two address entries. Any other resume
        // rebuilds from storage and queries the brain again.
        if (mIsSettingAddress) {
            LogUtil.info(TAG,"settingAddress on resume");
            mIsSettingAddress = false;
            refreshAutoStudyPreferenceByKey("homeAddress");
            refreshAutoStudyPreferenceByKey("companyAddress");
        } else {
            initPreference();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Notifies the brain of changes on every stop except the one caused by leaving for the
        // address search.
        if (!mIsSettingAddress) {
            CommuteFragmentHelper.notifyBrainCommuteInfoChange();
        }
    }

    /**
     * Picks between two summary strings depending on whether the auto switch is on.
     */
    public final String defValue(boolean isAutoStudySwitchOpen) {
        return ContextUtils.getContext().getString(
                isAutoStudySwitchOpen ? R.string.yoyo_navigate_discrption :
                        R.string.yoyo_navigate_summary);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning false rejects a non-Boolean value, so the preference does not store it.
        if (!(newValue instanceof Boolean)) {
            LogUtil.error(TAG,"onPreferenceChange, newValue type error");
            return false;
        }
        String key = preference.getKey();
        LogUtil.info(TAG,"preferenceCategory count size,key is: " + key);
        switch (key) {
            case "autoSwitch":
                // The entries are cleared before the notify, so the brain is told about the
                // emptied values.
                changeSwitch((boolean) newValue);
                CommuteFragmentHelper.notifyBrainCommuteInfoChange();
                break;
            default:
                LogUtil.info(TAG,"onPreferenceChange,default key");
                break;
        }
        return true;
    }

    @Override
    public void onChange() {
        // Reads "autoSwitch" from the shared preferences file and defaults to true when nothing is
        // stored.
        boolean isAutoStudy = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "autoSwitch", "main_process", true);
        if (mAutoStudyPreference == null) {
            return;
        }
        mAutoStudyPreference.setChecked(isAutoStudy);
        refreshAutoStudyPreferences();
    }

    /**
     * A static class holding only a weak reference, so a pending query does not keep the fragment
     * alive.
     */
    public static class MsgCallback extends BrainMessageSender.MsgCallback {
        public WeakReference<YoYoCommuteFragment> weakReference;

        public MsgCallback(YoYoCommuteFragment activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onResult(Map<String, Object> msg) {
            LogUtil.info(TAG,"initPreference, BrainMessageSender onResult");
            // The brain's result is stored first, on the callback's thread. The UI refresh is then
            // posted to the main thread and runs only if the fragment is still reachable.
            CommuteFragmentHelper.queryCommuteInfoFromBrain(msg);
            ThreadPoolUtils.runInMainThread(() -> {
                YoYoCommuteFragment reference =  weakReference.get();
                if (reference != null) {
                    reference.refreshAutoStudyPreferences();
                }
                LogUtil.info(TAG, "runInMainThread in ");
            });
        }
    }

    public final void setFooterSpace() {
        RecyclerView listView = getListView();
        if (listView == null) {
            return;
        }
        // Gives the last list item extra bottom space, but only in landscape outside split mode.
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // state.getItemCount() - 1 is the adapter position of the last item.
                if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1
                        && IaUtils.isLandscape() && !IaUtils.isSplitMode(getActivity())) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.pps_144_dp);
                }
            }
        });
    }
}
