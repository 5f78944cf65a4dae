/*
 * Builds the personal info screen in code as a column of card entries. The commute entry is always
 * shown, the car entry only when a "parking" plugin is present, and the map service entry last,
 * only when map apps are installed. Each card's type is set by its position. A tap opens the
 * commute activity or the car settings activity, or shows the map service dialog, and rapid repeat
 * taps are ignored.
 */
package com.hihonor.assistant.setting.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.setting.activities.YoYoCommuteActivity;
import com.hihonor.assistant.setting.commute.CommuteFragmentHelper;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreference;

import java.util.ArrayList;

/**
 * 个人信息页面
 */
public class YoYoPersonalInfoFragment extends BasePreferenceFragment
        implements Preference.OnPreferenceChangeListener {
    public static final String TAG = "YoYoPersonalInfoFragment";

    public static final String KEY_COMMUTE = "commuteInfo";
    public static final String KEY_CAR = "carInfo";
    public static final String KEY_MAP_SERVICE = "map_service";

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        Context context = ContextUtils.getContext();
        ArrayList<HnCardPreference> hnShowPreferences = getAvailablePreferences(context);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        // Adds the cards in list order, which is the order their card types were assigned for.
        hnShowPreferences.forEach(screen::addPreference);
        setPreferenceScreen(screen);
    }

    @NonNull
    public final ArrayList<HnCardPreference> getAvailablePreferences(Context context) {
        ArrayList<HnCardPreference> hnShowPreferences = new ArrayList<>();
        hnShowPreferences.add(
                getPreferenceItem(context, KEY_COMMUTE, R.layout.item_preference_entry, R.string.common_data));
        if (PluginRequestProcessor.getInstance().getYoYoPlugin(ContextUtils.getContext(),
                "parking").isPresent()) {
            hnShowPreferences.add(
                    getPreferenceItem(context, KEY_CAR, R.layout.item_preference_entry, R.string.string_car_info));
        }
        // Runs after the other entries so that the map card, when added, is last.
        refreshMapPreference(context, hnShowPreferences);
        int preferenceSize = hnShowPreferences.size();
        // a single card stands alone; otherwise the first, middle and last cards get their own types
        if (preferenceSize == 1) {
            hnShowPreferences.get(0).setCardType(0);
        } else {
            // For example, with three cards the types are 1, 2, 3; with two they are 1, 3; a
            // single card gets 0.
            for(int index = 0; index < hnShowPreferences.size(); index++) {
                HnCardPreference cardPreference = hnShowPreferences.get(index);
                if (index == 0) {
                    cardPreference.setCardType(1);
                } else if (index == hnShowPreferences.size() - 1) {
                    cardPreference.setCardType(3);
                } else {
                    cardPreference.setCardType(2);
                }
            }
        }
        return hnShowPreferences;
    }

    /**
     * Builds one card entry with the given key, layout and title, showing an arrow widget.
     */
    public final HnCardPreference getPreferenceItem(Context context, String key, int id, int titleId) {
        HnCardPreference preference = new HnCardPreference(context);
        preference.setKey(key);
        preference.setLayoutResource(id);
        preference.setTitle(titleId);
        preference.setDefaultValue(true);
        preference.setWidgetLayoutResource(R.layout.hn_preference_widget_arrow);
        return preference;
    }

    public final void refreshMapPreference(Context context, ArrayList<HnCardPreference> hnShowPreferences) {
        boolean isShowMapService = CommuteFragmentHelper.isInstallMapApps();
        LogUtil.info(TAG, "isShowMapService :" + isShowMapService);
        // When no map app is installed, no map card is added and the stored "commuteMap" choice is
        // cleared.
        if (!isShowMapService) {
            LogUtil.info(TAG,"refreshMapPreference, don't show map service, clear map data");
            CommuteFragmentHelper.saveSecretSp("commuteMap", "");
            return;
        }
        HnCardPreference mapPreferences = getPreferenceItem(context, KEY_MAP_SERVICE,
                R.layout.yoyo_default_preference, R.string.yoyo_route_navigation);
        // The summary falls back to the default navigation text when no map entry is found.
        String mapService = CommuteFragmentHelper.findMapEntry()
                .orElse(ContextUtils.getContext().getString(R.string.yoyo_navigate_summary));
        mapPreferences.setSummary(mapService);
        hnShowPreferences.add(mapPreferences);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if (preference == null) {
            return false;
        }
        // A fast click skips the action but still reaches the superclass call below.
        if (IaUtils.isFastClick()) {
            LogUtil.info(TAG, "fast click");
        } else {
            LogUtil.info(TAG, "onPreferenceTreeClick----->" + preference.getKey());
            operatePreference(preference);
        }
        return super.onPreferenceTreeClick(preference);
    }

    private void operatePreference(Preference preference) {
        String key = preference.getKey();
        if (KEY_COMMUTE.equals(key)) {
            Intent intent = new Intent(getContext(), YoYoCommuteActivity.class);
            ActivityUtil.safeStartActivity(getContext(), intent);
        } else if (KEY_CAR.equals(key)) {
            Intent intent = new Intent();
            // Launched by class name with "entrance" set to 1.
            intent.putExtra("entrance", 1);
            intent.setClassName(getContext(),
                    "com.hihonor.assistant.parking.CarInfoConnectSettingActivity");
            ActivityUtil.safeStartActivity(getContext(), intent);
        } else if (KEY_MAP_SERVICE.equals(key)) {
            CommuteFragmentHelper.showMapServiceDialog(getActivity(), preference);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // Rejects any value change by returning false.
        return false;
    }
}
