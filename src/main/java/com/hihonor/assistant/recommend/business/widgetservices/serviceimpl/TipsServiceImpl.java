/*
 * Builds the tips shortcut widget entry. It picks a foreground and a background drawable by layout
 * direction, night mode, widget size and system version, and caches their bytes in mResult under
 * the service id and under the service id plus "_bg". It then fills in text, package and removal
 * reasons and stores the finished WidgetInfo in mServices. A later call for the same service id
 * takes the early path, which copies cached properties and refreshes the layout flags instead of
 * rebuilding. Resource choice flows from getTipsResId or getTipsBgResId into getResId, which
 * indexes a four-entry array with the INDEX_ constants.
 */
package com.hihonor.assistant.recommend.business.widgetservices.serviceimpl;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.android.os.Build;
import com.hihonor.assistant.recommend.business.widgetservices.AbsShortcutService;
import com.hihonor.assistant.recommend.model.JumpInfo;
import com.hihonor.assistant.recommend.model.bean.IntentInfo;
import com.hihonor.assistant.recommend.model.bean.WidgetInfo;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * Tips
 *
 */
public class TipsServiceImpl extends AbsShortcutService {
    /**
     * Positions inside each four-entry resource array read by getResId: RTL light, RTL night, LTR
     * light, LTR night.
     */
    public static final int INDEX_RES_RTL = 0;

    public static final int INDEX_RES_RTL_NIGHT = 1;

    public static final int INDEX_RES = 2;

    public static final int INDEX_RES_NIGHT = 3;

    /**
     * Per-version resource arrays, all laid out by the INDEX_ constants above; an array holding
     * one id four times makes that variant ignore direction and theme.
     */
    public static final int[] BG_RES_ID_LIST_VERSION_THREE = {
        2131232608,
        2131232609,
        2131232605,
        2131232606
    };

    public static final int[] RES_ID_LIST_VERSION_THREE = {
        2131232614,
        2131232615,
        2131232611,
        2131232612
    };

    public static final int[] BG_RES_ID_LIST_VERSION_FOUR = {
        2131234471,
        2131234471,
        2131234471,
        2131234471
    };

    public static final int[] RES_ID_LIST_VERSION_FOUR = {
        2131234472,
        2131234472,
        2131234472,
        2131234472
    };

    public static final int[] BG_RES_ID_VERSION_FOUR_MAGIC_OS_8 = {
        2131231131,
        2131231131,
        2131231131,
        2131231131
    };

    public static final int[] RES_ID_LIST_VERSION_FOUR_MAGIC_OS_8 = {
        2131231134,
        2131231134,
        2131231134,
        2131231134
    };

    public static final int[] BG_RES_ID_VERSION_FOUR_MAGIC_OS_FIRST_8 = {
        2131231132,
        2131231132,
        2131231132,
        2131231132
    };

    public static final int[] RES_ID_LIST_VERSION_FOUR_MAGIC_OS_FIRST_8 = {
        2131231135,
        2131231135,
        2131231135,
        2131231135
    };

    public static final int[] BG_RES_ID_VERSION_FOUR_MAGIC_OS_9 = {
        2131234482,
        2131234482,
        2131234481,
        2131234481
    };

    public static final int[] BG_RES_ID_LIST_MAGIC_OS_FIRST_9 = {
        2131234483,
        2131234483,
        2131234483,
        2131234483
    };

    public static final int[] BG_RES_ID_VERSION_FOUR_MAGIC_OS_10 = {
            2131234476,
            2131234476,
            2131234475,
            2131234475
    };

    public static final int[] BG_RES_ID_LIST_MAGIC_OS_FIRST_10 = {
            2131234477,
            2131234477,
            2131234477,
            2131234477
    };

    public static final int[] RES_ID_LIST_MAGIC_OS_9 = {
        2131234484,
        2131234484,
        2131234484,
        2131234484
    };

    public static final int[] RES_ID_LIST_MAGIC_OS_10 = {
            2131234479,
            2131234479,
            2131234478,
            2131234478
    };

    public static final int[] RES_ID_LIST_MAGIC_OS_FIRST_9 = {
        2131234485,
        2131234485,
        2131234485,
        2131234485
    };

    public static final int[] RES_ID_LIST_MAGIC_OS_FIRST_10 = {
            2131234480,
            2131234480,
            2131234480,
            2131234480
    };

    /**
     * Thresholds compared against Build.VERSION.MAGIC_SDK_INT by the isAboveMagicOS methods.
     */
    public static final int MAGIC_OS_8 = 38;

    public static final int MAGIC_OS_9 = 40;

    public static final int MAGIC_OS_10 = 42;

    /**
     * Widget size value that selects the FIRST arrays in getTipsResId and getTipsBgResId.
     */
    public static final int TWO_TWO_SIZE = 22;

    public static final String TAG = "TipsServiceImpl";

    @Override
    public WidgetInfo getServiceInfo(WidgetInfo widgetInfo) {
        // A widget flagged for removal is returned as it came in, with no images, text or package
        // filled in.
        boolean isNeedRemove = isNeedRemove(widgetInfo);
        LogUtil.info(TAG, " tips state:" + mSwitchStatue + " needRemove:"+isNeedRemove);
        if (isNeedRemove) {
            return widgetInfo;
        }
        String serviceId = widgetInfo.getServiceId();
        // An entry already in mServices is not rebuilt; its properties are copied into the
        // incoming widget and its layoutInfo flag is refreshed.
        if (mServices.get(serviceId) != null) {
            copyProperties(widgetInfo);
            updateExtendInfo(widgetInfo);
            LogUtil.info(TAG, "copyProperties serviceId:"+widgetInfo.getServiceId());
            return widgetInfo;
        }
        Resources resources = mContext.getResources();
        byte[] setDataBytesByKey = mResult.getByteArray(serviceId);
        boolean isRtl = isRTL();
        boolean isLightThemeMode = isLightThemeMode();
        LogUtil.info(TAG, "isRtl:" + isRtl + " isLightThemeMode:" + isLightThemeMode);
        // The foreground image is loaded only when mResult holds no non-empty bytes for the
        // service id, so cached bytes are reused even if direction or theme has changed since.
        if (setDataBytesByKey == null || setDataBytesByKey.length == 0) {
            int res = getTipsResId(isRtl, isLightThemeMode,widgetInfo.getWidgetSize());
            setDataBytesByKey = mLocalCache.getIconBytes(resources, res);
            mResult.putByteArray(serviceId, setDataBytesByKey);
        }

        // Same lookup for the background under serviceId + "_bg"; the third argument is
        // !isAboveMagicOS9(), so it is true only when the MagicOS 9 check fails.
        setDataBytesByKey = mResult.getByteArray(serviceId + "_bg");
        if (setDataBytesByKey == null || setDataBytesByKey.length == 0) {
            int res = getTipsBgResId(isRtl, isLightThemeMode,widgetInfo.getWidgetSize());
            setDataBytesByKey = mLocalCache.getCompressIconBytes(resources, res, !isAboveMagicOS9());
            mResult.putByteArray(serviceId + "_bg", setDataBytesByKey);
        }
        setWidgetText(widgetInfo);
        widgetInfo.getServiceInfo().setServiceName(widgetInfo.getAppName());
        widgetInfo.setWidgetPackage(getWidgetPackageName(JsonUtil.jsonToBean(widgetInfo.getJumpInfo(),
            JumpInfo.class)));
        widgetInfo.setRemoveReasons(mRemoveReasons);
        updateExtendInfo(widgetInfo);
        // Caching the finished entry makes the next call for this service id take the
        // copyProperties path.
        mServices.put(serviceId, widgetInfo);
        return widgetInfo;
    }

    /**
     * Ensures extend holds a layoutInfo map and sets its isMagicOS8 entry from isAboveMagicOS8(),
     * creating and attaching extend first when it is missing. getOrDefault falls back only when
     * the key is absent, so a key mapped to null makes this return without a change.
     */
    public final void updateExtendInfo(WidgetInfo widgetInfo) {
        HashMap<String, Object> extend = widgetInfo.getExtend();
        if (extend == null) {
            extend = new HashMap<>();
            widgetInfo.setExtend(extend);
        }
        Map<String, Boolean> layoutInfo =(Map<String, Boolean>) extend.getOrDefault("layoutInfo", new HashMap<>());
        if (layoutInfo == null) {
            return;
        }
        layoutInfo.put("isMagicOS8",isAboveMagicOS8());
        extend.put("layoutInfo", layoutInfo);
    }

    /**
     * Always sets the app name. Under isMagicOS() only the content text is set, chosen between two
     * strings by isAboveMagicOS8(); otherwise a content title and a fixed content text are set.
     */
    public final void setWidgetText(WidgetInfo widgetInfo) {
        widgetInfo.setAppName(mContext.getString(2131823616));
        if (isMagicOS()) {
            widgetInfo.setContentText(isAboveMagicOS8() ? mContext.getString(2131823616) :
                    mContext.getString(2131822009));
        } else {
            if (TextUtils.equals("china", "oversea")) {
                widgetInfo.setContentTitle(mContext.getString(2131823710));
            } else {
                widgetInfo.setContentTitle(mContext.getString(2131823709));
            }
            widgetInfo.setContentText(mContext.getString(2131822007));
        }
    }

    /**
     * Joins service id, type, direction, theme flag and mSdkVersion with underscores, e.g.
     * "s1_bg_false_true_5" for service s1, type bg, LTR, light theme, version 5.
     */
    public final String getIconKey(String serviceId, boolean isRtl, boolean isLightThemeMode,String type) {
        StringBuilder builder = new StringBuilder();
        builder.append(serviceId);
        builder.append("_");
        builder.append(type);
        builder.append("_");
        builder.append(isRtl);
        builder.append("_");
        builder.append(isLightThemeMode);
        builder.append("_");
        builder.append(mSdkVersion);
        return builder.toString();
    }

    /**
     * At mSdkVersion 2 or below only direction matters. Otherwise non-MagicOS uses the
     * version-three list, and MagicOS checks the newest version first: size 22 picks the FIRST
     * arrays for 10, 9 or else 8, and other sizes pick 10, 9, 8 or the version-four list. E.g.
     * size 22 with MAGIC_SDK_INT 40 and mSdkVersion 5 fails the 10 check and takes
     * BG_RES_ID_LIST_MAGIC_OS_FIRST_9.
     */
    public final int getTipsBgResId(boolean isRtl, boolean isLightThemeMode,int widgetSize) {
        if (mSdkVersion <= 2) {
            return isRtl ? 2131232610 : 2131232607;
        }
        return !isMagicOS() ? getResId(BG_RES_ID_LIST_VERSION_THREE ,isRtl ,isLightThemeMode) :
                getResId(widgetSize == TWO_TWO_SIZE ?
                isAboveMagicOS10() ? BG_RES_ID_LIST_MAGIC_OS_FIRST_10 : isAboveMagicOS9()?
                        BG_RES_ID_LIST_MAGIC_OS_FIRST_9 :BG_RES_ID_VERSION_FOUR_MAGIC_OS_FIRST_8 :
                        isAboveMagicOS10() ? BG_RES_ID_VERSION_FOUR_MAGIC_OS_10 : isAboveMagicOS9() ?
                                BG_RES_ID_VERSION_FOUR_MAGIC_OS_9 : isAboveMagicOS8() ?
                                        BG_RES_ID_VERSION_FOUR_MAGIC_OS_8 : BG_RES_ID_LIST_VERSION_FOUR
                ,isRtl ,isLightThemeMode);
    }

    /**
     * Same cascade as getTipsBgResId over the foreground arrays; at mSdkVersion 2 or below one id
     * is used whatever the direction and theme.
     */
    public final int getTipsResId(boolean isRtl, boolean isLightThemeMode,int widgetSize) {
        if (mSdkVersion <= 2) {
            return 2131232613;
        }
        return !isMagicOS() ? getResId(RES_ID_LIST_VERSION_THREE ,isRtl ,isLightThemeMode) :
                getResId(widgetSize == TWO_TWO_SIZE ?
                        isAboveMagicOS10() ? RES_ID_LIST_MAGIC_OS_FIRST_10 : isAboveMagicOS9() ?
                                RES_ID_LIST_MAGIC_OS_FIRST_9 :
                                RES_ID_LIST_VERSION_FOUR_MAGIC_OS_FIRST_8 :
                        isAboveMagicOS10() ? RES_ID_LIST_MAGIC_OS_10 : isAboveMagicOS9() ?
                                RES_ID_LIST_MAGIC_OS_9 : isAboveMagicOS8() ?
                                        RES_ID_LIST_VERSION_FOUR_MAGIC_OS_8 : RES_ID_LIST_VERSION_FOUR
                ,isRtl ,isLightThemeMode);
    }

    /**
     * Maps direction and theme to an index: RTL in night mode reads index 1, and LTR in light mode
     * reads index 2. The array must hold at least four entries.
     */
    public final int getResId(int[] resIdList, boolean isRtl, boolean isLightThemeMode) {
        if (isRtl) {
            return isLightThemeMode ? resIdList[INDEX_RES_RTL] : resIdList[INDEX_RES_RTL_NIGHT];
        } else {
            return isLightThemeMode ? resIdList[INDEX_RES] : resIdList[INDEX_RES_NIGHT];
        }
    }

    @Override
    @NonNull
    public String getSwitchKey() {
        return "recommend_play_guide";
    }

    @Override
    public String getWidgetPackageName(Optional<JumpInfo> jumpInfo) {
        // Yields an empty string when the jump info is absent or has no intent; a null package
        // name makes map return an empty Optional, so that case also ends in an empty string.
        return jumpInfo.map(info -> {
            IntentInfo intent = info.getIntent();
            if (intent == null) {
                return "";
            }
            return intent.getPackageName();
        }).orElse("");
    }

    /**
     * Direction follows the default locale, not any view's layout direction.
     */
    public final boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Only an explicit night ui mode counts as dark; undefined or any other value is treated as
     * light.
     */
    public final boolean isLightThemeMode() {
        boolean isLightTheme = false;
        int uiMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (uiMode){
            case Configuration.UI_MODE_NIGHT_YES:
                isLightTheme = false;
                break;
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                isLightTheme = true;
                break;

        }
        return isLightTheme;
    }
    /**
     * True only when mSdkVersion is 4 or higher and the region comparison does not report oversea.
     */
    public final boolean isMagicOS(){
        boolean isOversea = TextUtils.equals("china", "oversea");
        return mSdkVersion >= 4 && !isOversea;
    }

    /**
     * Each isAboveMagicOS check needs both the MAGIC_SDK_INT threshold and an mSdkVersion of at
     * least 5, so mSdkVersion 4 never passes any of them.
     */
    public final boolean isAboveMagicOS8(){
       return Build.VERSION.MAGIC_SDK_INT >= MAGIC_OS_8 && mSdkVersion >= 5;
    }

    public final boolean isAboveMagicOS9(){
        return Build.VERSION.MAGIC_SDK_INT >= MAGIC_OS_9 && mSdkVersion >= 5;
    }

    public final boolean isAboveMagicOS10(){
        return Build.VERSION.MAGIC_SDK_INT >= MAGIC_OS_10 && mSdkVersion >= 5;
    }
}
