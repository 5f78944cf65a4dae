/*
 * Holds the setting profiles found through the service loader in one static list and offers stream
 * queries over it. findAll keeps the profiles the device supports, drops AI ability level 2
 * profiles for non-main users and sorts by position. findProfilesByCategory filters that result by
 * a category read from each profile's common config. getBusiness2BusinessKeyMap lazily builds a
 * shared map from each profile's business key to its first settings value, and getYOYOBusinessInfo
 * finds a profile that lists a business value and has a jump target.
 */
package com.hihonor.assistant.pdk.setting.utils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SpiServiceLoader;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

public class SettingsProfileUtils {
    private static final String TAG = "SettingsProfileUtils";

    /**
     * Filled once at class initialisation; an absent loader result leaves it empty. Being
     * copy-on-write, it can be streamed while another thread adds to it.
     */
    private static final List<SettingProfileInterface> PROFILES = new CopyOnWriteArrayList<SettingProfileInterface>() {
        {
            addAll(SpiServiceLoader.loadSpiServices(SettingProfileInterface.class).orElse(Collections.emptyList()));
        }
    };

    /**
     * Built on the first call that finds it empty and then reused; guarded by the synchronized
     * getter.
     */
    private static final HashMap<String, String> BUSINESS2BUSINESSKEYMAP = new HashMap<>();

    /**
     * Get all supported setting profiles, sorted by position
     *
     * @return Stream of SettingProfileInterface
     */
    public static Stream<SettingProfileInterface> findAll() {
        // Stream.sorted is stable on this ordered stream, so profiles with equal positions keep
        // their load order.
        return findAllAndFilter().sorted(Comparator.comparingInt(SettingProfileInterface::getPosition));
    }

    /**
     * findAllNoFilter
     *
     * @return Stream<SettingProfileInterface>
     */
    public static Stream<SettingProfileInterface> findAllNoFilter() {
        return getSettingProfiles().stream();
    }

    /**
     * findAllAndFilter
     *
     * @return Stream<SettingProfileInterface>
     */
    public static Stream<SettingProfileInterface> findAllAndFilter() {
        return getSettingProfiles().stream()
                .filter(SettingProfileInterface::isDeviceSupport)
                .filter(it -> IaUtils.isMainUser() || it.getAIAbilityLevel() != 2);
    }

    /**
     * Return the profiles belonging to the given category
     *
     * @param categoryKey Category value
     * @return Stream of SettingProfileInterface
     */
    public static Stream<SettingProfileInterface> findProfilesByCategory(@NonNull String categoryKey) {
        return SettingsProfileUtils.findAll()
                .filter(profile -> getProfileCategory(profile).equals(categoryKey));
    }

    /**
     * Falls back to the support-service category when there is no common config, no category entry
     * or a null entry; a non-string value becomes text through String.valueOf.
     */
    private static String getProfileCategory(SettingProfileInterface profile) {
        return profile.getCommonConfig()
                .map(config -> config.get(ConstantUtil.SETTINGS_CATEGORY))
                .map(String::valueOf)
                .orElse(ConstantUtil.CATEGORY_SUPPORT_SERVICE);
    }

    /**
     * getBusiness2BusinessKeyMap
     *
     * @return HashMap<String, String>
     */
    public static synchronized HashMap<String, String> getBusiness2BusinessKeyMap() {
        // Filled only while empty, so if no profile has settings values the scan repeats on every
        // call; a duplicate business key keeps the later profile's value. The shared instance is
        // returned, not a copy.
        if (BUSINESS2BUSINESSKEYMAP.isEmpty()) {
            getSettingProfiles().forEach(profile -> {
                List<String> businesses = profile.getSettingsValues();
                if (businesses == null || businesses.isEmpty()) {
                    LogUtil.error(TAG, profile.getBusinessKey() + " ,setting profile not config business");
                } else {
                    BUSINESS2BUSINESSKEYMAP.put(profile.getBusinessKey(), businesses.get(0));
                }
            });
        }
        return BUSINESS2BUSINESSKEYMAP;
    }

    /**
     * getYOYOBusinessInfo
     *
     * @param business business
     * @return SettingProfileInterface
     */
    public static SettingProfileInterface getYOYOBusinessInfo(String business) {
        // A null business throws here. Only the alias check ignores case; the contains check below
        // is case-sensitive.
        if (business.equalsIgnoreCase("QRCodeMetro")) {
            // metro alias
            business = "metro";
        }

        // return any match
        String finalBusiness = business;
        // Needs settings values containing the business and at least one jump target; findAny may
        // return any of several matches, and null when none matches.
        return PROFILES.stream()
                .filter(profile -> profile.getSettingsValues() != null && profile.getSettingsValues()
                        .contains(finalBusiness) && (profile.getJumpTargetPage() != null
                        || profile.getJumpTargetIntent() != null)).findAny().orElse(null);
    }

    /**
     * Returns the shared list itself, so changes made through it affect every query above.
     */
    public static List<SettingProfileInterface> getSettingProfiles() {
        return PROFILES;
    }
}
