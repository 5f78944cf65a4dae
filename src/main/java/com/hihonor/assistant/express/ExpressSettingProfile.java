/*
 * Describes the express-tracking business to the settings framework. Some answers are fixed:
 * title, layout type, position, group and channels. Others are computed from two sources: the
 * business switch read through SwitchAbilityUtils under "yoyo_express", and the global setting
 * "express_has_bind". getJumpTargetPage, getBusinessAppStatus and showRedDot combine these, so the
 * bind flag decides both which page opens and whether the entry shows a red dot.
 */
package com.hihonor.assistant.express;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.hihonor.assistant.express.utils.ExpressHelper;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpressSettingProfile implements SettingProfileInterface {
    public static final String TAG = "ExpressSettingProfile";
    public static final String BUSINESS_NAME = "express";
    public static final String GROUP_KEY = "HandyLive";
    public static final int BUSINESS_POSITION = 100;
    public static final int GROUP_POSITION = 200;
    public static final int GROUP_NAME_RES_ID = R.string.business_card_manage_category_name;

    @Override
    public int getTitleResId() {
        return R.string.device_settings_express_title;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.device_settings_express_title;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    /**
     * Bound users go straight to the business page. Anyone else, including when the global value
     * has never been written, lands on the bind page first.
     */
    @Override
    public String getJumpTargetPage() {
        return isExpressHadBind() ?
                ExpressBusinessActivity.class.getName() :
                ExpressBusinessBindActivity.class.getName();
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_express";
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0f;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_express";
    }

    /**
     * Returns 1 only when the switch is on and binding has not happened. A closed switch and a
     * completed bind both yield 0, so callers cannot tell those two cases apart from this value.
     */
    @Override
    public int getBusinessAppStatus() {
        if (!isExpressSwitchOpen()) {
            LogUtil.info(TAG, "getBusinessAppStatus isExpressSwitchOpen: false");
            return 0;
        }
        boolean expressHasBind = isExpressHadBind();
        LogUtil.info(TAG, "expressHasBind: %s ", expressHasBind);
        return expressHasBind ? 0 : 1;
    }

    @Override
    public boolean showRedDot() {
        if (!isExpressSwitchOpen()) {
            LogUtil.info(TAG, "showRedDot isExpressSwitchOpen: false");
            return false;
        }
        // Combined below, the only case that returns true is: switch open, not bound, and this
        // stored flag false.
        boolean hadShowRedDot = CommMmKvManager.getInstance()
                .decodeBoolean("key_express_item_showed_red_dot");
        boolean expressHasBind = isExpressHadBind();
        boolean result = !expressHasBind && !hadShowRedDot;
        LogUtil.info(TAG, "expressHasBind: %s hadShowRedDot: %s", expressHasBind,
                hadShowRedDot);
        return result;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    public final boolean isExpressSwitchOpen() {
        return SwitchAbilityUtils.getSwitchStates("yoyo_express");
    }

    public final boolean isExpressHadBind() {
        Context context = ContextUtils.getContext();
        // A missing setting reads as the default 0. Any stored value other than exactly 1, for
        // example 2, counts as not bound.
        return Settings.Global.getInt(context.getContentResolver(),
                "express_has_bind", 0) == 1;
    }

    @Override
    public boolean isDeviceSupport() {
        return ExpressHelper.isDeviceSupport();
    }

    @Override
    public @Nullable
    List<String> getSettingsValues() {
        // A new mutable list is built on each call, so the conditional add below never touches a
        // shared list. It holds six keys, or seven when both dynamic display and AOD are
        // supported.
        List<String> disabledFiled = new ArrayList<>(Arrays.asList("express",
                "yoyo_express", "launcher_card_set_express", "hiboard_card_set_express",
                "notification_express", "multi_device_card_set_express"));
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportAOD()) {
            disabledFiled.add("aod_card_set_express");
        }
        return disabledFiled;
    }

    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    @Override
    public List<String> getBusinessChannelType() {
        return new ArrayList<>(Arrays.asList("negativeScreenCard", "launcherCard",
                "notification", "aod", "multipleDevice"));
    }
}
