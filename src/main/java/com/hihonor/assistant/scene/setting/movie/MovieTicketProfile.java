/*
 * Describes the movie ticket rush scene to the setting framework: business key, card name, title
 * and subtitle, device support from SceneUtil, and four delivery channels. Opening it targets
 * MovieTicketRushDetailActivity through an explicit intent built from getJumpTargetPage. The AOD
 * switch name is shared with MovieTicketRushSwitchHelper, which uses it to name the AOD channel
 * switch it creates.
 */
package com.hihonor.assistant.scene.setting.movie;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

public class MovieTicketProfile implements SettingProfileInterface {

    /**
     * Read by MovieTicketRushSwitchHelper.createAodSwitch, so the AOD switch it builds and the key
     * listed in getSettingsValues are the same string.
     */
    public static String AOD_SWITCH_NAME = "aod_dynamic_display_movieTicketRush";
    public static final String UNDER_LINE = "_";

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_movieTicketRush";
    }

    @Override
    public boolean isDeviceSupport() {
        return SceneUtil.isDeviceSupport();
    }

    @Override
    public int getTitleResId() {
        return 2131822402;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822404;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_movieTicketRush";
    }

    @Override
    public List<String> getBusinessChannelType() {
        // The two card surfaces plus AOD and notification, the same four channels for which the
        // switch helper builds items.
        return Arrays.asList("launcherCard", "negativeScreenCard",
                "aod", "notification");
    }


    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public String getJumpTargetPage() {
        return MovieTicketRushDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        Intent intent = new Intent();
        // Reusing getJumpTargetPage keeps the intent and the declared target page on the same
        // class.
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The entrance value repeats the business key rather than naming a list item.
        intent.putExtra("entrance", "yoyo_movieTicketRush");
        return intent;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Six keys: the plain business name, the business switch, page booth switches for launcher
        // and hiboard, and the notification and AOD channel switches; notification_movieTicketRush
        // is the name createNotificationAndCapsuleSwitch gives its switch.
        return Arrays.asList("movieTicketRush", "yoyo_movieTicketRush",
                SwitchUtils.getPageBoothSwitchName("launcher", "movieTicketRush"),
                SwitchUtils.getPageBoothSwitchName("hiboard", "movieTicketRush"),
                "notification_movieTicketRush", AOD_SWITCH_NAME);
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
