/*
 * Registers and removes awareness fences under the one group CARD_MANAGER_FENCE, so the card
 * manager is told about system setting changes (night or UI mode, transparent mode, font weight),
 * theme changes, app installs and uninstalls, and a recommendation service notification. The
 * constructor creates an AwarenessFenceManager and binds CardManagerFenceProvider as the group's
 * event listener. Most register methods first look up existing fences of the same type and reuse
 * or replace them rather than adding more. registerEvent is the main setup path and
 * unRegisterEvent the teardown. Two static flags, shared by all instances, record whether the
 * setting fences exist, and unRegisterAllEvent resets them together with the cached modes.
 */
package com.hihonor.assistant.cardsortmgr.event;

import android.os.BaseBundle;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardsortmgr.CardMgrConstant;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.fence.NotificationFence;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.PartnerCardService;
import com.hihonor.assistant.cardsortmgr.widget.CardManagerFenceProvider;
import com.hihonor.assistant.cardsortmgr.widget.ThemeChangeFence;
import com.hihonor.assistant.fence.AwarenessFenceManager;
import com.hihonor.assistant.fence.types.AppInstallFence;
import com.hihonor.assistant.fence.types.AppUninstallFence;
import com.hihonor.assistant.fence.types.SysSettingFence;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 负责环境感知接口管理
 *
 */
public class CardFenceManager {

    public static final String TAG = "CardFenceManager";

    /**
     * Sentinel compared against the stored ui_mode in cacheLocalUiMode; only while the stored
     * value equals it are the settings read and a mode stored.
     */
    public static final int DEFAULT_UI_MODE = -1;

    /**
     * Static, so shared by every instance: once true, registerUiEvent skips adding the UI mode and
     * transparent mode setting fences again; only unRegisterAllEvent sets it back to false.
     */
    public static volatile boolean isRegister = false;

    /**
     * Static and shared like isRegister; it stops registerFontEvent from adding the font weight
     * fence twice and is reset only in unRegisterAllEvent.
     */
    public static volatile boolean isFontRegister = false;

    /**
     * Set by initFenceManager from the constructor; most public methods return early when it is
     * null.
     */
    public AwarenessFenceManager mFenceManager;

    public CardFenceManager() {
        initFenceManager();
    }

    /**
     * 注册核心事件监听
     * <p>
     * 卡片列表仅含健康卡时合并注册应用卸载监听，否则按卡片包名重新注册应用卸载监听
     */
    public void registerEvent(List<CardSortEntity> cardList) {
        LogUtils.info(TAG, "registerUiEvent in ");
        if (mFenceManager == null) {
            return;
        }

        // The UI and font steps refresh their cached modes before checking their static flags, so
        // the caches are updated even when the fences already exist.
        registerUiEvent();

        registerFontEvent();
        boolean healthExist = PartnerCardService.isHealthExistInList(cardList);
        // A list whose only card is the health card goes through registerPartnerEvent, which only
        // adds packages to the stored uninstall fence; any other list goes through
        // registerUninstallEvent, which replaces the fence whenever the package set differs.
        if (cardList.size() == 1 && healthExist) {
            registerPartnerEvent(cardList);
        } else {
            registerUninstallEvent(cardList);
        }

        registerThemeEvent();
    }

    public final void registerThemeEvent() {
        LogUtils.info(TAG, "registerThemeEvent in ");
        if (mFenceManager == null) {
            LogUtils.info(TAG, "mFenceManager is null");
            return;
        }

        // Any existing APPLY_THEME fence in the group means the theme listener is present, so no
        // second ThemeChangeFence is added.
        List<AwarenessFence> themeFences =
                mFenceManager.getFence("CARD_MANAGER_FENCE", "APPLY_THEME");
        if (themeFences != null && themeFences.size() > 0) {
            LogUtils.info(TAG, "mFenceManager is register");
            return;
        }

        ThemeChangeFence themeChangeFence = new ThemeChangeFence("CARD_MANAGER_FENCE");
        mFenceManager.addFence(themeChangeFence);
    }

    public final void registerFontEvent() {
        LogUtils.info(TAG, "registerFontEvent in ");
        if (mFenceManager == null) {
            return;
        }
        // Cached on every call, before the flag check, so the stored value follows the current
        // bold-text state.
        CardLocalCache.getInstance().encode("font_mode", IaUtils.isTextBold());
        if (isFontRegister) {
            return;
        }
        String fontWeightUri = "content://settings/secure/font_weight_scale";
        registerFence(fontWeightUri);
        isFontRegister = true;
    }

    public final void registerUiEvent() {
        LogUtils.info(TAG, "registerUiEvent in ");
        if (mFenceManager == null) {
            return;
        }
        cacheLocalUiMode();
        if (isRegister) {
            return;
        }

        String uiUri;
        // Below API 31 the secure ui_night_mode setting is watched, and from 31 on the system
        // global_current_uimode setting; cacheLocalUiMode reads the same setting for the same API
        // level.
        if (Build.VERSION.SDK_INT < 31) {
            uiUri = "content://settings/secure/ui_night_mode";
        } else {
            uiUri = "content://settings/system/global_current_uimode";
        }
        registerFence(uiUri);
        String transparentUri = "content://settings/system/system_current_transparent_mode";
        registerFence(transparentUri);
        isRegister = true;
    }

    public final void registerUninstallEvent(List<CardSortEntity> cardList) {
        ArrayList<String> uninstallPkg = getUninstallPkg(cardList);
        LogUtils.info(TAG, "uninstallPkg = " + uninstallPkg.toString());
        // With nothing to watch, the method returns before touching the fence manager, so any
        // existing uninstall fence is left as it is.
        if (uninstallPkg.size() <= 0) {
            LogUtils.info(TAG, "registerUninstallEvent size = 0");
            return;
        }

        if (mFenceManager == null) {
            return;
        }
        List<AwarenessFence> fences =
                mFenceManager.getFence("CARD_MANAGER_FENCE", "appUninstallFence");
        LogUtils.info(TAG, "registerUninstallEvent apps = " + "fences size = " + fences.size());
        // No uninstall fence yet: one fence is added for the current package list and the method
        // ends.
        if (fences.isEmpty()) {
            AppUninstallFence fence =
                    new AppUninstallFence("CARD_MANAGER_FENCE", uninstallPkg.stream().toArray(String[]::new));
            mFenceManager.addFence(fence);
            return;
        }

        for (int i = 0; i < fences.size(); i++) {
            AwarenessFence tmp = fences.get(i);
            BaseBundle parameters = tmp.getParameters();
            // A stored fence without parameters or package names cannot be compared, so all
            // uninstall fences are replaced by one for the current list.
            if (parameters == null) {
                addUninstallFence(uninstallPkg);
                return;
            }
            String[] pkgNames = parameters.getStringArray("pkgNames");
            if (pkgNames == null || pkgNames.length <= 0) {
                addUninstallFence(uninstallPkg);
                return;
            }
            // Both lists are sorted by String hash code and their toString forms compared, so the
            // order of names does not matter: stored [b, a] and current [a, b] sort alike and
            // match.
            List<String> sortedOld = new ArrayList<>(Arrays.asList(pkgNames));
            sortedOld.sort(Comparator.comparing(String::hashCode));
            // Sorts uninstallPkg in place; the sorted list is what later iterations compare and
            // what addUninstallFence receives.
            uninstallPkg.sort(Comparator.comparing(String::hashCode));
            if (!TextUtils.equals(sortedOld.toString(), uninstallPkg.toString())) {
                LogUtils.info(TAG, "registerUninstallEvent sortedOld = " + sortedOld.toString() +
                        " sortedNow = " + uninstallPkg.toString());
                addUninstallFence(uninstallPkg);
                return;
            }
            // Same package set: the stored fence is passed back to the manager under the group,
            // and the loop moves on to the next stored fence.
            mFenceManager.addFence("CARD_MANAGER_FENCE", tmp);
        }
    }

    public final void registerPartnerEvent(List<CardSortEntity> cardList) {
        // A set drops duplicates, and it makes the containment check below independent of order.
        Set<String> uninstallPkg = new HashSet<>();
        uninstallPkg.addAll(getUninstallPkg(cardList));
        if (uninstallPkg.isEmpty()) {
            LogUtils.info(TAG, "registerPartnerEvent size = 0");
            return;
        }
        if (mFenceManager == null) {
            return;
        }

        List<AwarenessFence> fences =
                mFenceManager.getFence("CARD_MANAGER_FENCE", "appUninstallFence");
        LogUtils.info(TAG, "registerPartnerEvent apps = " + "fences size = " + fences.size());
        if (fences.isEmpty()) {
            AppUninstallFence fence =
                    new AppUninstallFence("CARD_MANAGER_FENCE", uninstallPkg.toArray(new String[]{}));
            mFenceManager.addFence(fence);
            return;
        }

        for (int i = 0; i < fences.size(); i++) {
            AwarenessFence tmp = fences.get(i);
            BaseBundle parameters = tmp.getParameters();
            if (parameters == null) {
                addUninstallFence(new ArrayList<>(uninstallPkg));
                return;
            }
            String[] pkgNames = parameters.getStringArray("pkgNames");
            if (pkgNames == null || pkgNames.length == 0) {
                addUninstallFence(new ArrayList<>(uninstallPkg));
                return;
            }
            Set<String> oldPkgNames = new HashSet<>(Arrays.asList(pkgNames));

            // Packages are only ever added here, never removed: stored {a, b} with current {b}
            // leaves the fence untouched, while current {c} replaces it with one over {a, b, c};
            // the loop then continues with the next stored fence.
            if (!oldPkgNames.containsAll(uninstallPkg)) {
                oldPkgNames.addAll(uninstallPkg);
                addUninstallFence(new ArrayList<>(oldPkgNames));
                LogUtils.info(TAG, "registerPartnerEvent newApps = " + oldPkgNames.toString());
            }
        }
    }

    public final void addUninstallFence(ArrayList<String> uninstallPkg) {
        // All existing uninstall fences are removed first, so the new fence does not sit beside an
        // older one.
        unRegisterUninstallEvent();
        AppUninstallFence fence =
                new AppUninstallFence("CARD_MANAGER_FENCE", uninstallPkg.stream().toArray(String[]::new));
        mFenceManager.addFence(fence);
    }

    /**
     * 添加健康安装事件
     */
    public void addHealthInstallFence() {
        List<AwarenessFence> fences =
                mFenceManager.getFence("CARD_MANAGER_FENCE", "appInstallFence");
        // Any install fence already in the group counts as present, whatever package it watches.
        if (!fences.isEmpty()) {
            return;
        }
        LogUtils.info(TAG, "addInstallFence health");
        AppInstallFence fence =
                new AppInstallFence("CARD_MANAGER_FENCE", new String[]{"com.hihonor.health"});
        mFenceManager.addFence(fence);
    }

    /**
     * 注册推荐服务卡片变化通知监听
     */
    public void registerRecoChangeNotification() {
        // Added without checking for an existing notification fence; unRegisterEvent calls this
        // right after unRegisterAllEvent has cleared the group.
        NotificationFence fence = new NotificationFence("CARD_MANAGER_FENCE",
                "RECOMMEND_SERVICE_CARD", "HiBrain", "WearCardUpdate");
        mFenceManager.addFence(fence);
    }

    @NonNull
    public final ArrayList<String> getUninstallPkg(List<CardSortEntity> cardList) {
        ArrayList<String> uninstallPkg = new ArrayList<>();
        // Cards whose package is in NOT_IN_UNINSTALL or is empty are skipped, and each package is
        // kept once in first-seen order: packages a, "", a, b give [a, b].
        cardList.stream().filter(entity -> !CardMgrConstant.NOT_IN_UNINSTALL.contains(entity.getWidgetPackage()))
                .filter(entity -> !TextUtils.isEmpty(entity.getWidgetPackage())).forEach(entity -> {
            if (!uninstallPkg.contains(entity.getWidgetPackage())) {
                uninstallPkg.add(entity.getWidgetPackage());
            }
        });
        return uninstallPkg;
    }

    /**
     * 去除注册事件监听
     */
    public void unRegisterEvent(List<CardSortEntity> cardList) {
        LogUtils.info(TAG, "unRegisterUiEvent = " + (mFenceManager == null));
        if (mFenceManager == null) {
            return;
        }

        // A null, empty or single-card list tears down the whole group and then re-adds only the
        // recommendation notification fence; a longer list drops only the uninstall fences, and
        // only when no card package is left to watch.
        if (cardList == null || cardList.size() <= 1) {
            unRegisterAllEvent();
            LogUtils.info(TAG, "keep app recommend services listener");
            registerRecoChangeNotification();
        } else {
            ArrayList<String> removePkg = getUninstallPkg(cardList);
            if (removePkg.isEmpty()) {
                unRegisterUninstallEvent();
            }
        }
    }

    public final void unRegisterAllEvent() {
        // After the group's fences go, the cached ui, transparent and font modes are cleared and
        // both flags reset, so the next registerEvent reads the modes again and adds the setting
        // fences again.
        mFenceManager.removeFence("CARD_MANAGER_FENCE");
        SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "cardmgr_sp",
                "ui_mode");
        SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "cardmgr_sp",
                "transparent_mode");
        CardLocalCache.getInstance().remove("font_mode");
        isRegister = false;
        isFontRegister = false;
    }

    /**
     * 去除应用卸载事件监听
     */
    public void unRegisterUninstallEvent() {
        LogUtils.info(TAG, "unRegisterUninstallEvent = " + (mFenceManager == null));
        if (mFenceManager == null) {
            return;
        }
        List<AwarenessFence> fences =
                mFenceManager.getFence("CARD_MANAGER_FENCE", "appUninstallFence");
        // Each stored uninstall fence is removed from the group by its own key.
        for (AwarenessFence tmp : fences) {
            mFenceManager.removeFence("CARD_MANAGER_FENCE", tmp.getKey());
        }
    }

    /**
     * 去除健康卡安装事件监听
     */
    public void unRegisterHealthInstallEvent() {
        LogUtils.info(TAG, "unRegisterHealthInstallEvent = " + (mFenceManager == null));
        if (mFenceManager == null) {
            return;
        }
        List<AwarenessFence> fences =
                mFenceManager.getFence("CARD_MANAGER_FENCE", "appInstallFence");
        for (AwarenessFence tmp : fences) {
            mFenceManager.removeFence("CARD_MANAGER_FENCE", tmp.getKey());
        }
    }

    /**
     * 去除主题变化事件监听
     */
    public void unRegisterThemeChangeEvent() {
        LogUtils.info(TAG, "unRegisterThemeChangeEvent = " + (mFenceManager == null));
        if (mFenceManager == null) {
            return;
        }
        List<AwarenessFence> fences =
                mFenceManager.getFence("CARD_MANAGER_FENCE", "APPLY_THEME");
        for (AwarenessFence tmp : fences) {
            mFenceManager.removeFence("CARD_MANAGER_FENCE", tmp.getKey());
        }
    }

    /**
     * 恢复事件监听
     */
    public void recoverFence() {
        LogUtils.info(TAG, "recoverFence = " + (mFenceManager == null));
        if (mFenceManager == null) {
            return;
        }
        mFenceManager.recover();
    }

    public final void initFenceManager() {
        mFenceManager = new AwarenessFenceManager(ContextUtils.getContext(), "CARD_FENCE_MANAGE_MMKV2");
        // Binding CardManagerFenceProvider to the group means events from every fence added under
        // CARD_MANAGER_FENCE are delivered to that class.
        mFenceManager.registerFenceEventListener("CARD_MANAGER_FENCE",
                CardManagerFenceProvider.class);
    }

    public final void cacheLocalUiMode() {
        String cardProcess = "card_process";
        // The night mode is computed only while the stored ui_mode equals DEFAULT_UI_MODE; a
        // stored value then stays until unRegisterAllEvent clears it.
        if (SharePreferenceUtil.getInt(ContextUtils.getContext(), "cardmgr_sp",
                "ui_mode", cardProcess) == DEFAULT_UI_MODE) {
            int mode;
            if (Build.VERSION.SDK_INT >= 31) {
                mode = Settings.System.getInt(ContextUtils.getContext().getContentResolver(),
                        "global_current_uimode", CardMgrConstant.LIGHT_MODE_SETTING_VALUE);
            } else {
                mode = Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(),
                        "ui_night_mode", CardMgrConstant.LIGHT_MODE_SETTING_VALUE);
            }
            // The light setting value maps to 1 and any other value to 2; an unset setting falls
            // back to the light value and so gives 1.
            int localMode =
                    mode == CardMgrConstant.LIGHT_MODE_SETTING_VALUE ? 1
                            : 2;
            LogUtils.info(TAG, "initFenceManager = " + localMode);
            SharePreferenceUtil.putInt(ContextUtils.getContext(), "cardmgr_sp",
                    "ui_mode", localMode, cardProcess);
        }

        // Unlike ui_mode, the transparent mode is read and stored on every call, with 2 used when
        // the setting is unset.
        int transparentMode = Settings.System.getInt(ContextUtils.getContext().getContentResolver(),
                "system_current_transparent_mode", 2);
        SharePreferenceUtil.putInt(ContextUtils.getContext(), "cardmgr_sp",
                "transparent_mode", transparentMode, cardProcess);
    }

    public final void registerFence(String fenceUri) {
        LogUtils.info(TAG, "registerEvent fenceUri = " + fenceUri);
        List<AwarenessFence> fences =
                mFenceManager.getFence("CARD_MANAGER_FENCE", "sysSetting");
        // Looks for an existing sysSetting fence that watches this URI and re-adds it rather than
        // creating a duplicate; a fence without parameters ends the search with nothing added.
        for (AwarenessFence tmp : fences) {
            BaseBundle parameters = tmp.getParameters();
            if (parameters == null) {
                return;
            }
            if (fenceUri.equals(parameters.getString("settingItem"))) {
                mFenceManager.addFence("CARD_MANAGER_FENCE", tmp);
                return;
            }
        }

        LogUtils.info(TAG, "registerEvent addFence " + fenceUri);
        // No stored fence watches this URI, so a new SysSettingFence is created for it.
        mFenceManager.addFence(new SysSettingFence("CARD_MANAGER_FENCE", fenceUri));
    }
}
