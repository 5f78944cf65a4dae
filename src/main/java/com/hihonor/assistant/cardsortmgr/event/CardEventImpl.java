/*
 * Routes card lifecycle events from the card store to other components: exposure, click, remove
 * and filter events go to an AssemblerEventManager, while locale, UI mode, theme, APK update and
 * failure events become broadcasts grouped by target package. Card type summaries go to the
 * awareness service as a broadcast and to the brain through BrainMessageSender. Change detection
 * compares current system values with last-seen values kept in the "cardmgr_sp" preferences (and a
 * cache for the bold-font flag), and each check writes the new value back. Slow work such as
 * queries and broadcasts mostly runs on ThreadPoolUtils, and theme changes are held back on a
 * main-thread handler for five seconds. init must run before the forwarding callbacks, because it
 * creates the assembler manager they use.
 */
package com.hihonor.assistant.cardsortmgr.event;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.AbstractPartnerCard;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.CardsResponse;
import com.hihonor.assistant.cardsortmgr.CardMgrConstant;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.ICardsManager;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.event.assembler.AssemblerEventManager;
import com.hihonor.assistant.cardsortmgr.helper.CombineV3Helper;
import com.hihonor.assistant.cardsortmgr.helper.ComponentCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.PartnerCardService;
import com.hihonor.assistant.cardsortmgr.helper.ProviderClient;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * Holds the card store, the fence manager and the theme-delay handler. Its callbacks either
 * forward to those objects or turn card lists into broadcasts.
 */
public class CardEventImpl implements ICardEvent {

    /**
     * Used as the message type when notifyBrain sends card summaries through BrainMessageSender.
     */
    public static final String CARD_TYPE_CHANGE = "com.hihonor.assistant.CARD_TYPE_CHANGE";
    public static final String TAG = "CardEventImpl";
    public static final String KEY_CARD_EXPOSURE_NOTIFY_TIME = "card_exposure_notify_time";
    /**
     * Message code for the delayed theme broadcast. onThemeChanged removes any pending message
     * with this code before posting a new one, so only the last change in a burst is delivered.
     */
    public static final int THEME_APPLY_MSG_WHAT = 1;
    /**
     * Delay in milliseconds between detecting a theme change and sending CARD_UI_CHANGED with
     * changingMode 8.
     */
    public static final long THEME_APPLY_MSG_DELAY = 5000L;
    /**
     * Card store that every query goes through. The fence callbacks wrap it in Optional, but the
     * worker-thread methods call it directly, so those methods need it to be non-null.
     */
    public final ICardsManager mCardsSortManager;
    /**
     * Created in init rather than in the constructor. Every onCardExposure, onCardClick,
     * onCardRemove and onCardFilter call dereferences it, so init has to come first.
     */
    public AssemblerEventManager mAssemEventManager;
    public CardFenceManager mCardFenceManager;
    public Context mContext;
    /**
     * Bound to the main looper, so delayed theme messages are handled on the main thread.
     * notifyCardUiModeChanged then moves the actual work onto the pool.
     */
    public MainHandler mHandler;

    /**
     * Only wires up collaborators. Fence recovery, the recommendation-change registration and the
     * assembler manager all wait for init.
     */
    public CardEventImpl(Context context, ICardsManager cardsSortManager) {
        mCardsSortManager = cardsSortManager;
        mContext = context;
        mCardFenceManager = new CardFenceManager();
        mHandler = new MainHandler(Looper.getMainLooper());
    }

    @Override
    public void init() {
        // Fences are recovered only when queryCardSize returns more than 1. A null store, or a
        // size of 0 or 1, skips recovery, while the registration below still runs every time.
        Optional.ofNullable(mCardsSortManager).map(ICardsManager::queryCardSize
        ).filter(x -> x > 1).ifPresent(x -> {
            mCardFenceManager.recoverFence();
        });
        mCardFenceManager.registerRecoChangeNotification();
        mAssemEventManager = new AssemblerEventManager();
    }

    /**
     * True only for display type codes 1, 2, 3 and 5, and false for a null entity. The routing
     * code uses it to decide whether a card with an empty widget package is sent to the assistant
     * package instead.
     */
    public final boolean isJsOrWidgetCardDisplayType(CardSortEntity cardSortEntity) {
        return cardSortEntity != null && (cardSortEntity.getCardDisplayType()
            == 2 || cardSortEntity.getCardDisplayType()
            == 1 || cardSortEntity.getCardDisplayType()
            == 3 || cardSortEntity.getCardDisplayType()
            == 5);
    }

    /**
     * Runs on the calling thread and sends one broadcast per resolved target package. Example:
     * card A with package X, external card B, and card C with an empty package and display type 1
     * give X → [A] and the assistant → [B, C]. The "widgetPackage" extra carries each card's own
     * package, which may be empty, not the resolved target.
     */
    public final void notifyCardChanged(List<CardSortEntity> cardSortEntities, String eventName) {
        LogUtils.info(TAG, "notifyCardChanged in:" + cardSortEntities.size());
        Map<String, ArrayList<HashMap<String, String>>> businessMapByPackage = new HashMap<>();
        cardSortEntities.forEach(cs -> {
            String widgetPackage = cs.getWidgetPackage();
            // External-app cards, and JS or widget cards without a package, are routed to the
            // assistant package. Any other card keeps its own package as the grouping key.
            if (cs.isExternalApp() || (TextUtils.isEmpty(widgetPackage)
                && isJsOrWidgetCardDisplayType(cs))) {
                widgetPackage = "com.hihonor.assistant";
            }

            // The lists are keyed by resolved package. The put after add is what stores a newly
            // created list and is harmless for an existing one.
            ArrayList<HashMap<String, String>> businessAndIdList = businessMapByPackage.get(
                widgetPackage);
            HashMap<String, String> entity = new HashMap<>();
            entity.put("business", cs.getBusiness());
            entity.put("businessId", cs.getBusinessId());
            entity.put("widgetPackage", cs.getWidgetPackage());
            if (businessAndIdList == null) {
                businessAndIdList = new ArrayList<>();
            }
            businessAndIdList.add(entity);
            businessMapByPackage.put(widgetPackage, businessAndIdList);
        });
        // The tag comes from the first system locale. The default locale's tag is used only when
        // that entry is null.
        Locale currentLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        String currentTag = Locale.getDefault().toLanguageTag();
        if (currentLocale != null) {
            currentTag = currentLocale.toLanguageTag();
        }
        LogUtils.info(TAG, "notifyCardChanged current local :"
            + currentLocale + " " + currentTag);
        // Copy that the per-package lambda below can capture.
        String finalCurrentTag = currentTag;
        businessMapByPackage.keySet().forEach(packageName -> {
            ArrayList<HashMap<String, String>> businessAndIdList = businessMapByPackage.get(
                packageName);
            if (businessAndIdList != null) {
                ArrayList<String> businessList = new ArrayList<>();
                ArrayList<String> businessIdList = new ArrayList<>();
                ArrayList<String> widgetPackageList = new ArrayList<>();
                businessAndIdList.forEach(item -> {
                    businessList.add(item.get("business"));
                    businessIdList.add(item.get("businessId"));
                    widgetPackageList.add(item.get("widgetPackage"));
                });
                // Every package gets the generic CARD_EVENT action, with the real event name
                // carried in "childAction".
                Intent intent = new Intent("com.hihonor.assistant.action.CARD_EVENT");
                intent.putExtra("childAction", eventName);
                // If setPackage throws, the error is logged and the intent is still sent, just
                // without a target package.
                try {
                    intent.setPackage(packageName);
                } catch (IllegalArgumentException e) {
                    LogUtil.error(TAG, "set package error!");
                }
                intent.putExtra("business", businessList);
                intent.putExtra("businessId", businessIdList);
                intent.putExtra("widgetPackage", widgetPackageList);
                intent.putExtra("languageTag", finalCurrentTag);
                LogUtils.info(TAG,
                    "notifyCardChanged notify Evnet : [" + eventName + "] Changed. package :["
                        + packageName  + "] business:[" + businessList.toString() + "] "
                        + "businessId:[" + businessIdList.toString() + "]"
                        + " widgetPackage:[" + widgetPackageList.toString() + "]");
                // Only receivers holding the DISPLAY_CARD permission get it.
                mContext.sendBroadcast(intent, "com.hihonor.assistant.permission.DISPLAY_CARD");

                // Packages other than the assistant also get a second copy whose action is the
                // event name itself. Receivers filtering on either action see the event, while the
                // assistant gets only the CARD_EVENT form.
                if (!"com.hihonor.assistant".equals(
                    packageName)) {
                    intent.setAction(eventName);
                    mContext.sendBroadcast(intent, "com.hihonor.assistant.permission.DISPLAY_CARD");
                }
            }
        });
    }

    /**
     * Exposure is passed as the combined event string "exposure,perExposure". This overload passes
     * a null SDK package, and the overload below passes the caller's.
     */
    @Override
    public void onCardExposure(List<CardInfo> originDisplayCardInfos) {
        mAssemEventManager.handleMutiCardsEvent(originDisplayCardInfos,
            "exposure,perExposure",  null);
    }

    @Override
    public void onCardExposure(List<CardInfo> originDisplayCardInfos, String sdkPackageName) {
        mAssemEventManager.handleMutiCardsEvent(originDisplayCardInfos,
            "exposure,perExposure",  sdkPackageName);
    }

    /**
     * Single-card click event. The SDK package is null here and supplied by the next overload.
     */
    @Override
    public void onCardClick(CardInfo originCardInfo) {
        mAssemEventManager.handleSingleCardEvent(originCardInfo, "click",
            null);
    }

    @Override
    public void onCardClick(CardInfo originCardInfo, String sdkPackageName) {
        mAssemEventManager.handleSingleCardEvent(originCardInfo, "click",
            sdkPackageName);
    }

    /**
     * Single-card remove event, with the same null versus supplied SDK package split as click.
     */
    @Override
    public void onCardRemove(CardInfo originCardInfo) {
        mAssemEventManager.handleSingleCardEvent(originCardInfo, "remove",
            null);
    }

    @Override
    public void onCardRemove(CardInfo originCardInfo, String sdkPackageName) {
        mAssemEventManager.handleSingleCardEvent(originCardInfo, "remove",
            sdkPackageName);
    }

    /**
     * Changes the caller's CardInfo by adding the filter reason and package as extras, then
     * forwards it as a "failReason" event.
     */
    @Override
    public void onCardFilter(CardInfo originCardInfo, String info, String sdkPackageName) {
        originCardInfo.addExtras("filter_reason", info);
        originCardInfo.addExtras("pkgName", sdkPackageName);
        mAssemEventManager.handleSingleCardEvent(originCardInfo, "failReason",
            sdkPackageName);
    }

    /**
     * 发送ui模式变化的广播事件
     *
     * @param hnWidgetIntent 卡片变化的事件名称
     * @param currentUiMode 当前ui Mode的具体值
     * @param changingMode 当前显示模式标志
     */
    public final void notifyCardUiModeChanged(String hnWidgetIntent, final String currentUiMode,
        final int changingMode) {
        // Everything runs on the pool: querying all cards, grouping them, building the JSON and
        // broadcasting.
        ThreadPoolUtils.execute(() -> {
            LogUtils.info(TAG, "notifyCardUiModeChanged in");
            List<CardSortEntity> cardSortEntities = mCardsSortManager.queryAllCards();
            // With no cards it returns before any broadcast and before the transparent-mode
            // redisplay check.
            if (cardSortEntities == null || cardSortEntities.size() == 0) {
                LogUtils.info(TAG, "cardSortEntities is empty");
                return;
            }
            // Uses the same routing rule as notifyCardChanged, but keeps only (business,
            // businessId) pairs for each target package.
            Map<String, ArrayList<Pair<String, String>>> businessMapByPackage = new HashMap<>();
            cardSortEntities.forEach(cs -> {
                String widgetPackage = cs.getWidgetPackage();
                if (cs.isExternalApp() || (TextUtils.isEmpty(widgetPackage)
                    && isJsOrWidgetCardDisplayType(cs))) {
                    widgetPackage = "com.hihonor.assistant";
                }
                ArrayList<Pair<String, String>> businessAndIdList = businessMapByPackage.get(
                    widgetPackage);
                Pair<String, String> entity = new Pair<>(cs.getBusiness(), cs.getBusinessId());
                if (businessAndIdList == null) {
                    businessAndIdList = new ArrayList<>();
                }
                businessAndIdList.add(entity);
                businessMapByPackage.put(widgetPackage, businessAndIdList);
            });
            Locale currentLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
            String currentTag = Locale.getDefault().toLanguageTag();
            if (currentLocale != null) {
                currentTag = currentLocale.toLanguageTag();
            }
            LogUtils.info(TAG, "current local :"
                + currentTag);
            String finalCurrentTag = currentTag;
            businessMapByPackage.keySet().forEach(packageName -> {
                ArrayList<Pair<String, String>> businessAndIdList =
                    businessMapByPackage.get(packageName);
                if (businessAndIdList != null) {
                    // Regroups each package's pairs by business. Example: (weather,1),
                    // (weather,2), (news,7) give {weather:[1,2], news:[7]}.
                    Map<String, ArrayList<String>> businessAndIdParamMap = new HashMap<>();
                    businessAndIdList.forEach(businessAndId -> {
                        ArrayList<String> businessIdParamList = businessAndIdParamMap.get(
                            businessAndId.first);
                        if (businessIdParamList == null) {
                            businessIdParamList = new ArrayList<>();
                        }
                        businessIdParamList.add(businessAndId.second);
                        businessAndIdParamMap.put(businessAndId.first, businessIdParamList);
                    });

                    // Both payload formats are sent. V1 has one object per business, with the ids
                    // written as the list's toString, such as "[1, 2]". V2 has one object per id.
                    JsonElement jsonArray = parserArray(finalCurrentTag, businessAndIdParamMap);
                    JsonElement jsonArrayV2 = parserArrayForUIMode(finalCurrentTag,
                        businessAndIdParamMap);
                    LogUtils.info(TAG, "notifyCardChanged notify " + jsonArray.toString()
                        + " ,jsonArrayV2: " + jsonArrayV2.toString());
                    Intent intent = new Intent("com.hihonor.assistant.action.CARD_EVENT");
                    intent.putExtra("childAction", hnWidgetIntent);
                    intent.putExtra("value", currentUiMode);
                    intent.putExtra("changingMode", changingMode);
                    // Mode 8 is set only by MainHandler, since onUiModeChanged combines bits 1, 2
                    // and 4 and so never exceeds 7. Only in that case is the stored theme type
                    // attached.
                    if (changingMode == 8) {
                        int themeType = SharePreferenceUtil.getInt(ContextUtils.getContext(),
                            "cardmgr_sp",
                            "key_theme_type",
                            "card_process", 0);
                        intent.putExtra("themeType", themeType);
                    }
                    try {
                        intent.setPackage(packageName);
                    } catch (IllegalArgumentException e) {
                        LogUtil.error(TAG, "set package error!");
                    }
                    intent.putExtra("CardStateChangeData",
                        jsonArray.toString());
                    intent.putExtra("CardStateChangeDataV2",
                        jsonArrayV2.toString());
                    mContext.sendBroadcast(intent, "com.hihonor.assistant.permission.DISPLAY_CARD");

                    // The same double delivery as notifyCardChanged: non-assistant packages also
                    // get the intent with the event name as its action.
                    if (!"com.hihonor.assistant".equals(
                        packageName)) {
                        intent.setAction(hnWidgetIntent);
                        mContext.sendBroadcast(intent, "com.hihonor.assistant.permission.DISPLAY_CARD");
                    }
                }
            });
            // Runs after all package broadcasts, so a redisplay requested for a transparent-mode
            // change follows the notifications.
            notifyDisplayWhenTransparentModeChangeIfNeed(changingMode, cardSortEntities);
        }, TAG);
    }

    /**
     * Does something only when the list is non-empty and bit 2 of changingMode is set. Example:
     * mode 3 (binary 11) gives 3 & 2 = 2 and notifies, while mode 5 (binary 101) gives 0 and
     * returns.
     */
    public final void notifyDisplayWhenTransparentModeChangeIfNeed(
        int changingMode, List<CardSortEntity> cardSortEntities) {
        if (cardSortEntities == null || cardSortEntities.isEmpty()) {
            return;
        }
        if ((changingMode & 2)
            != 2) {
            return;
        }
        Optional.ofNullable(mCardsSortManager).ifPresent(cardsManager -> {
            // Asks the store to redisplay for this app's own package name.
            cardsManager.notifyDisplay(ContextUtils.getContext().getPackageName());
        });
    }

    /**
     * Builds one object per business. Example: {weather:[1,2]} with tag "en-US" gives
     * [{"business":"weather","businessId":"[1, 2]","languageTag":"en-US"}].
     */
    public final JsonArray parserArray(String finalCurrentTag,
        Map<String, ArrayList<String>> businessAndIdParamMap) {
        JsonArray jsonArray = new JsonArray();
        businessAndIdParamMap.keySet().forEach(business -> {
            JsonObject item = new JsonObject();
            item.addProperty("business", business);
            item.addProperty("businessId",
                businessAndIdParamMap.get(business).toString());
            item.addProperty("languageTag", finalCurrentTag);
            jsonArray.add(item);
        });
        return jsonArray;
    }

    /**
     * Builds one object per id and skips businesses whose id list is null or empty. Example:
     * {weather:[1,2]} gives two objects, with businessId "1" and "2".
     */
    public final JsonArray parserArrayForUIMode(String finalCurrentTag,
        Map<String, ArrayList<String>> businessAndIdParamMap) {
        JsonArray jsonArray = new JsonArray();
        for (Map.Entry<String, ArrayList<String>> entry : businessAndIdParamMap.entrySet()) {
            ArrayList<String> businessId = entry.getValue();
            if (businessId == null || businessId.isEmpty()) {
                continue;
            }
            String business = entry.getKey();
            for (String id : businessId) {
                JsonObject item = new JsonObject();
                item.addProperty("business", business);
                item.addProperty("businessId", id);
                item.addProperty("languageTag", finalCurrentTag);
                jsonArray.add(item);
            }
        }
        return jsonArray;
    }

    /**
     * Registers fences for all showable cards only when the store and fence manager exist and the
     * query returns more than one card.
     */
    @Override
    public void onCardsInserted() {
        Optional.ofNullable(mCardsSortManager)
            .filter(
                cardsManager -> Optional.ofNullable(mCardFenceManager).isPresent())
            .map(ICardsManager::queryAllCanShowedCards)
            .filter(x -> x != null && x.size() > 1).ifPresent(x -> {
                mCardFenceManager.registerEvent(x);
            });
    }

    /**
     * Registers exactly the given cards, with no size check. It still needs a non-null store and
     * fence manager.
     */
    @Override
    public void onCardsInserted(List<CardSortEntity> cardSortEntities) {
        Optional.ofNullable(mCardsSortManager)
            .filter(
                cardsManager -> Optional.ofNullable(mCardFenceManager).isPresent())
            .ifPresent(cardsManager -> mCardFenceManager.registerEvent(cardSortEntities));
    }

    /**
     * Unregisters every showable card, with no minimum count, unlike the insert path.
     */
    @Override
    public void onCardsDeleted() {
        Optional.ofNullable(mCardsSortManager)
            .filter(
                cardsManager -> Optional.ofNullable(mCardFenceManager).isPresent())
            .map(ICardsManager::queryAllCanShowedCards)
            .ifPresent(x -> {
                mCardFenceManager.unRegisterEvent(x);
            });
    }

    /**
     * On the pool it queries the cards valid at the current time, refreshes component cards, and
     * then broadcasts CARD_LOCALE_CHANGED. PartnerCardService is notified even when no cards are
     * found.
     */
    @Override
    public void onLocaleChanged() {
        LogUtils.info(TAG, "onLocaleChanged in");
        ThreadPoolUtils.execute(() -> {
            final long timeMillis = System.currentTimeMillis();
            final List<CardSortEntity> cardSortEntities = mCardsSortManager.queryAllValidCards(
                timeMillis);
            if (cardSortEntities != null && cardSortEntities.size() > 0) {
                ComponentCardHelper.onLocaleChanged(cardSortEntities);
                LogUtils.info(TAG, "onLocaleChanged in currentTime:" + timeMillis
                    + " cardSortEntities size: " + cardSortEntities.size());
                notifyCardChanged(cardSortEntities, "com.hihonor.assistant.cardmgr.action.CARD_LOCALE_CHANGED");
            }
            PartnerCardService.onLocaleChanged();
        }, TAG);
    }

    /**
     * Runs on the caller's thread with the given list only. It skips ComponentCardHelper and
     * PartnerCardService, and an empty or null list sends nothing.
     */
    @Override
    public void onLocaleChanged(List<CardSortEntity> cardSortEntities) {
        if (cardSortEntities != null && !cardSortEntities.isEmpty()) {
            notifyCardChanged(cardSortEntities, "com.hihonor.assistant.cardmgr.action.CARD_LOCALE_CHANGED");
        }
    }

    /**
     * Each check also saves the new value, so calling one has side effects. All three run before
     * the flags are combined, so every stored state is updated even when another one changed.
     */
    @Override
    public void onUiModeChanged(Bundle bundle) {
        LogUtils.info(TAG, "onUiModeChanged in");
        boolean isTransparentModeChange = isTransparentModeChange();
        int currentUiMode = getUiMode();
        boolean isUiModeChange = isUiModeChange(currentUiMode);
        boolean isFontChange = isFontChange();
        // bit flags: 2 transparent mode, 1 ui mode, 4 font
        int changingMode = (isTransparentModeChange
            ? 2
            : 0)
            | (isUiModeChange
            ? 1
            : 0) | (isFontChange
            ? 4
            : 0);
        LogUtils.info(TAG, "onUiModeChanged changingMode ="
            + Integer.toBinaryString(changingMode));
        // When nothing changed, nothing is broadcast and nothing is redisplayed.
        if (changingMode == 0) {
            return;
        }
        // The UI mode is sent as text, "1" for light or "2" for night.
        notifyCardUiModeChanged("com.hihonor.assistant.cardmgr.action.CARD_UI_CHANGED",
            String.valueOf(currentUiMode), changingMode);
    }

    /**
     * Compares the cached bold-text flag with IaUtils.isTextBold. When they differ, it caches the
     * new flag and reports a change.
     */
    public final boolean isFontChange() {
        boolean lastFontMode = CardLocalCache.getInstance().decodeBoolean(
            "font_mode");
        boolean currentFontMode = IaUtils.isTextBold();
        LogUtils.info(TAG, "onUiModeChanged lastFontState =" + lastFontMode
            + " textBold= " + currentFontMode);
        if (lastFontMode == currentFontMode) {
            return false;
        }
        CardLocalCache.getInstance().encode("font_mode",
            currentFontMode);
        return true;
    }

    /**
     * Returns false when the stored mode is -1 or equal to the current one. Only a different, non
     * -1 value is overwritten with the current mode and reported as a change.
     */
    public final boolean isUiModeChange(int currentUiMode) {
        Context context = ContextUtils.getContext();
        String fileName = "cardmgr_sp";
        String key = "ui_mode";
        String process = "card_process";
        int lastUiMode = SharePreferenceUtil.getInt(context, fileName, key,
            process);
        if (lastUiMode == -1 || lastUiMode == currentUiMode) {
            return false;
        }
        SharePreferenceUtil.putInt(ContextUtils.getContext(),
            "cardmgr_sp", "ui_mode",
            currentUiMode, "card_process");
        return true;
    }

    /**
     * From Android S it reads System "global_current_uimode", and on earlier versions Secure
     * "ui_night_mode". Both default to LIGHT_MODE_SETTING_VALUE, and any other value is treated as
     * night.
     */
    public static int getUiMode() {
        int currentNightMode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            currentNightMode = Settings.System.getInt(ContextUtils.getContext()
                    .getContentResolver(), "global_current_uimode",
                CardMgrConstant.LIGHT_MODE_SETTING_VALUE);
        } else {
            currentNightMode = Settings.Secure.getInt(ContextUtils.getContext()
                    .getContentResolver(), "ui_night_mode",
                CardMgrConstant.LIGHT_MODE_SETTING_VALUE);
        }
        // 1 light, 2 night
        int currentUiMode = 1;
        if (currentNightMode != CardMgrConstant.LIGHT_MODE_SETTING_VALUE) {
            currentUiMode = 2;
        }
        return currentUiMode;
    }

    /**
     * Reads the system transparent-mode setting, defaulting to 2. Any mismatch with the stored
     * value, including the first comparison, is saved and reported as a change.
     */
    public final boolean isTransparentModeChange() {
        Context context = ContextUtils.getContext();
        int currentTransparentMode = Settings.System.getInt(context.getContentResolver(), "system"
                + "_current_transparent_mode", 2);
        int lastTransparentMode = SharePreferenceUtil.getInt(context,
            "cardmgr_sp",
            "transparent_mode", "card_process");
        if (currentTransparentMode != lastTransparentMode) {
            SharePreferenceUtil.putInt(ContextUtils.getContext(),
                "cardmgr_sp",
                "transparent_mode", currentTransparentMode,
                "card_process");
            return true;
        }
        return false;
    }

    @WorkerThread
    @Override
    public void onThemeChanged(Bundle bundle) {
        // Runs on the pool through executeForce. The actual broadcast is delayed through mHandler.
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG, "checkThemeChange in fetch");
                int themeType = IaUtils.getThemeTypeSafe();
                int currentThemeType = 0;
                int oldThemeType = SharePreferenceUtil.getInt(ContextUtils.getContext(),
                    "cardmgr_sp",
                    "key_theme_type", "card_process",
                    -1);
                // Only a theme type of 1 is kept as 1. Every other value collapses to 0.
                if (themeType == 1) {
                    currentThemeType = 1;
                }
                // On the first run there is no stored value (-1), so it only saves the current
                // type. No broadcast is sent, because there is nothing to compare against.
                if (oldThemeType == -1) {
                    SharePreferenceUtil.putInt(ContextUtils.getContext(),
                        "cardmgr_sp",
                        "key_theme_type", currentThemeType,
                        "card_process");
                    LogUtils.info(TAG, "onThemeChanged themeTypeSafe first save: "
                        + currentThemeType);
                    return;
                }
                if (oldThemeType == currentThemeType) {
                    LogUtils.info(TAG, "onThemeChanged themeTypeSafe is same "
                        + currentThemeType);
                    return;
                }
                LogUtils.info(TAG, "onThemeChanged change to: " + currentThemeType);
                SharePreferenceUtil.putInt(ContextUtils.getContext(),
                    "cardmgr_sp",
                    "key_theme_type", currentThemeType,
                    "card_process");
                // Debounces the change. Example: two changes within five seconds leave only the
                // second message, which fires once, five seconds after the second change.
                mHandler.removeMessages(THEME_APPLY_MSG_WHAT);
                Message message = mHandler.obtainMessage(THEME_APPLY_MSG_WHAT);
                // When the message fires, MainHandler calls notifyCardUiModeChanged with mode 8,
                // and that call attaches the type stored just above.
                mHandler.sendMessageDelayed(message, THEME_APPLY_MSG_DELAY);
            }
        }, "checkThemeChange");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Recovers fences whenever the fence manager exists, with none of the card-count check that
     * init applies.
     */
    @Override
    public void onAwarenessRecover() {
        Optional.ofNullable(mCardFenceManager).ifPresent(x -> {
            x.recoverFence();
        });
    }

    @Override
    public void onCardsUpGrade() {
        LogUtils.info(TAG, "onCardsUpGrade in");
        // Broadcasts CARD_APK_UPDATE at most once every five minutes. The timestamp is written
        // only after a broadcast, so skipped calls do not extend the window.
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                List<CardSortEntity> cardSortEntities = getNeedUpdateCard();
                if (cardSortEntities == null || cardSortEntities.size() <= 0) {
                    return;
                }
                long lastNotifyTime = SharePreferenceUtil.getLong(mContext,
                    "cardmgr_sp",
                    "sp_key_update_time", "card_process");
                LogUtils.info(TAG, "notifyUpdateCards in: " + lastNotifyTime
                    + " card size:" + cardSortEntities.size());
                long currentTime = System.currentTimeMillis();
                long intervalMap = currentTime - lastNotifyTime;
                // 5 * 60 * 1000 = 300000 ms. Example: a last notify at T and a call at T + 240000
                // give 240000 < 300000, so it returns without broadcasting.
                if (intervalMap < 5 * 60 * 1000) {
                    LogUtils.info(TAG, "notifyUpdateCards intervalMap :" + intervalMap);
                    return;
                }
                notifyCardChanged(cardSortEntities, "com.hihonor.assistant.cardmgr.action.CARD_APK_UPDATE");
                SharePreferenceUtil.putLong(mContext,
                    "cardmgr_sp",
                    "sp_key_update_time", currentTime,
                    "card_process");
            }
        }, TAG);
    }

    @Override
    public void onCardsUpGrade(String sdkPackageName) {
        // Same throttled broadcast as the no-argument overload. It first reports every card with
        // code "111" and the SDK package.
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                List<CardSortEntity> cardSortEntities = getNeedUpdateCard();
                if (cardSortEntities == null || cardSortEntities.size() <= 0) {
                    return;
                }

                // Reporting happens before the throttle check, so cards are reported even when the
                // broadcast is skipped.
                cardSortEntities.forEach(entity -> {
                    ReportHelper.reportFailCard(entity, "111",
                        sdkPackageName);
                });

                long lastNotifyTime = SharePreferenceUtil.getLong(mContext,
                    "cardmgr_sp",
                    "sp_key_update_time", "card_process");
                LogUtils.info(TAG, "notifyUpdateCards in: " + lastNotifyTime
                    + " card size:" + cardSortEntities.size());
                long currentTime = System.currentTimeMillis();
                long intervalMap = currentTime - lastNotifyTime;
                if (intervalMap < 5 * 60 * 1000) {
                    LogUtils.info(TAG, "notifyUpdateCards intervalMap :" + intervalMap);
                    return;
                }
                notifyCardChanged(cardSortEntities, "com.hihonor.assistant.cardmgr.action.CARD_APK_UPDATE");
                SharePreferenceUtil.putLong(mContext,
                    "cardmgr_sp",
                    "sp_key_update_time", currentTime,
                    "card_process");
            }
        }, TAG);
    }

    /**
     * Starts from the cards the store reports as needing an update now. On a MAGIC_SDK_INT below
     * 38 it returns only those.
     */
    public final List<CardSortEntity> getNeedUpdateCard() {
        List<CardSortEntity> updateCardSortEntities =
            mCardsSortManager.queryAllUpdateCards(
                System.currentTimeMillis());
        int sdkVersion = com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT;
        if (sdkVersion < 38) {
            return updateCardSortEntities;
        }
        int magicVersion = SharePreferenceUtil.getInt(mContext,
            "cardmgr_sp",
            "sp_key_magic_sdk_version", "card_process");
        LogUtils.info(TAG, "getNeedUpdateCard sdkVersion :" + magicVersion);
        // A negative stored version means none has been saved yet, so the current version is
        // stored and no extra cards are added.
        if (magicVersion < 0) {
            SharePreferenceUtil.putInt(mContext,
                "cardmgr_sp",
                "sp_key_magic_sdk_version", sdkVersion,
                "card_process");
            return updateCardSortEntities;
        }
        if (magicVersion == sdkVersion) {
            LogUtils.info(TAG, "getNeedUpdateCard sdkVersion is same");
            return updateCardSortEntities;
        }
        // The version changed since it was last stored, so every card is appended once and the new
        // version is saved, and later calls return only the update list. addAll needs the list
        // from queryAllUpdateCards to be non-null and mutable.
        List<CardSortEntity> allCardSortEntities = mCardsSortManager.queryAllCards();
        if (allCardSortEntities == null || allCardSortEntities.isEmpty()) {
            return updateCardSortEntities;
        }
        StringBuilder stringBuilder = new StringBuilder();
        updateCardSortEntities.addAll(allCardSortEntities);
        allCardSortEntities.forEach(entity -> {
            stringBuilder.append(entity.getBusiness())
                .append(entity.getBusinessId()).append(",");
        });
        LogUtils.info(TAG, "getNeedUpdateCard magicVersionUpdate :" + stringBuilder);
        SharePreferenceUtil.putInt(mContext,
            "cardmgr_sp",
            "sp_key_magic_sdk_version", sdkVersion,
            "card_process");
        return updateCardSortEntities;
    }

    @Override
    public void onFailedCards(List<CardSortEntity> cardInfoList) {
        // Runs on the pool. cardInfoList must be non-null, since its size is read on the first
        // line.
        ThreadPoolUtils.execute(() -> {
            LogUtils.info(TAG, "onFailedCards in size:" + cardInfoList.size());
            Map<String, ArrayList<Pair<String, String>>> businessMapByPackage = new HashMap<>();
            cardInfoList.forEach(cs -> {
                String widgetPackage = cs.getWidgetPackage();

                // Routing differs from notifyCardChanged. Example: an external card with an empty
                // package and display type 4 stays empty and is skipped here, whereas
                // notifyCardChanged would send it to the assistant.
                if (TextUtils.isEmpty(widgetPackage) && isJsOrWidgetCardDisplayType(cs)) {
                    widgetPackage = "com.hihonor.assistant";
                }
                // External cards are redirected to the assistant only after the empty-package
                // check, so only cards that resolved to a package are sent.
                if (!TextUtils.isEmpty(widgetPackage)) {
                    if (cs.isExternalApp()) {
                        widgetPackage = "com.hihonor.assistant";
                    }
                    ArrayList<Pair<String, String>> businessAndIdList = businessMapByPackage.get(
                        widgetPackage);
                    Pair<String, String> entity = new Pair<>(cs.getBusiness(), cs.getBusinessId());
                    if (businessAndIdList == null) {
                        businessAndIdList = new ArrayList<>();
                    }
                    businessAndIdList.add(entity);
                    businessMapByPackage.put(widgetPackage, businessAndIdList);
                }
            });
            LogUtils.info(TAG, "onFailedCards need notify :"
                + businessMapByPackage.keySet().size());
            businessMapByPackage.forEach((packageName, builinessIdPairList) -> {
                if (builinessIdPairList != null) {
                    ArrayList<String> businessList = new ArrayList<>();
                    ArrayList<String> businessIdList = new ArrayList<>();

                    builinessIdPairList.forEach(item -> {
                        businessList.add(item.first);
                        businessIdList.add(item.second);
                    });
                    notifyCardsFailed(packageName, businessList, businessIdList);
                }
            });
        }, TAG);
    }

    /**
     * Sends CARDSTACK_FAILED as the childAction. The first broadcast is sent without a receiver
     * permission, and non-assistant packages also get a second copy under DISPLAY_CARD.
     */
    public final void notifyCardsFailed(String packageName,
        ArrayList<String> businessList, ArrayList<String> businessIdList) {
        LogUtils.info(TAG, "notifyCardsFailed in " + packageName + " failed cards : "
            + String.join(",", businessIdList.toString()));
        Intent intent = new Intent("com.hihonor.assistant.action.CARD_EVENT");
        intent.putExtra("childAction",
            "com.hihonor.assisant.action.CARDSTACK_FAILED");
        try {
            intent.setPackage(packageName);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
        intent.putStringArrayListExtra("business", businessList);
        intent.putStringArrayListExtra("businessId", businessIdList);
        mContext.sendBroadcast(intent);
        if (!"com.hihonor.assistant".equals(
            packageName)) {
            intent.setAction("com.hihonor.assisant.action.CARDSTACK_FAILED");
            mContext.sendBroadcast(intent, "com.hihonor.assistant.permission.DISPLAY_CARD");
        }
    }

    @Override
    public void notifyAwareness(List<CardSortEntity> pubCardSortEntities,
        String packageName) {
        LogUtils.info(TAG, "notifyAwareness in "
            + (pubCardSortEntities == null ? "null" : pubCardSortEntities.size())
            + " callingPackage : " + packageName);
        // A null list sends nothing. Otherwise each card becomes an object with business, id,
        // type, detailType and update time under "timespan".
        Optional.ofNullable(pubCardSortEntities).map(cardSortEntities -> {
            JsonArray cardArray = new JsonArray();
            cardSortEntities.forEach(entity -> {
                JsonObject obj = new JsonObject();
                obj.addProperty("business", entity.getBusiness());
                obj.addProperty("businessId", entity.getBusinessId());
                obj.addProperty("type", entity.getType());
                obj.addProperty("detailType", entity.getDetailType());
                obj.addProperty("timespan", entity.getUpdateTime());
                cardArray.add(obj);
            });

            return cardArray.toString();
        }).map(cardsJsonStr -> {
            // Explicit broadcast to the awareness package, with the card JSON and the send time.
            // packageName is used only in the log.
            Intent intent = new Intent();
            intent.setAction("com.hihonor.awareness.action.notification.send");
            try {
                intent.setPackage("com.hihonor.awareness");
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "set package error!");
            }
            intent.putExtra("action",
                "receive");
            intent.putExtra("serviceType",
                "HiAssistant");
            intent.putExtra("notificationType",
                "CardTypeChange");
            intent.putExtra("cards", cardsJsonStr);
            intent.putExtra("sendTimestamp",
                System.currentTimeMillis());
            return intent;
        }).ifPresent(x -> {
            ContextUtils.getContext().sendBroadcast(x);
        });
    }

    @Override
    public void notifyBrain(List<CardSortEntity> pubCardSortEntities) {
        LogUtils.info(TAG, "notifyBrain in "
            + (pubCardSortEntities == null ? "null" : pubCardSortEntities.size()));
        // Like notifyAwareness, but it adds endTime, booth and boothSwitchState and sends the JSON
        // through BrainMessageSender under CARD_TYPE_CHANGE. A null list sends nothing.
        Optional.ofNullable(pubCardSortEntities).map(cardSortEntities -> {
            JsonArray cardArray = new JsonArray();
            cardSortEntities.forEach(entity -> {
                JsonObject obj = new JsonObject();
                obj.addProperty("business", entity.getBusiness());
                obj.addProperty("businessId", entity.getBusinessId());
                obj.addProperty("type", entity.getType());
                obj.addProperty("detailType", entity.getDetailType());
                obj.addProperty("timespan", entity.getUpdateTime());
                obj.addProperty("endTime", entity.getEndTime());
                obj.addProperty("booth", entity.getBooth());
                obj.addProperty("boothSwitchState",
                    entity.getBoothSwitchState());
                cardArray.add(obj);
            });

            return cardArray.toString();
        }).ifPresent(cardsJsonStr -> {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("cards", cardsJsonStr);
            BrainMessageSender.getInstance().send(CARD_TYPE_CHANGE,
                null, dataMap, null);
        });
    }

    @Override
    public void onAppUninstall(String packageName) {
        // On the caller's thread, and only when the launcher supports V3: uninstalling the health
        // app drops the validity cache for "baseHealth1001" and adds a fence for the app's
        // reinstall.
        if (CombineV3Helper.getIsSupportV3("com.hihonor.android.launcher")) {
            if (TextUtils.equals(packageName, "com.hihonor.health")) {
                LogUtils.info(TAG, String.format(Locale.ENGLISH,
                    "Card %s validity cache is invalid",
                    "baseHealth1001"));
                AbstractPartnerCard.removeValid("baseHealth1001");
                mCardFenceManager.addHealthInstallFence();
            }
        }

        // On the pool it deletes each card of the uninstalled package one by one, then redisplays
        // once. No cards means no deletes and no redisplay.
        ThreadPoolUtils.execute(() -> {
            List<CardSortEntity> cardSortEntities =
                mCardsSortManager.queryCardsByPackage(packageName);
            if (cardSortEntities == null || cardSortEntities.size() <= 0) {
                return;
            }
            LogUtils.info(TAG, "onAppUninstall in:" + cardSortEntities.size());
            cardSortEntities.forEach(cs -> {
                mCardsSortManager.deleteCardByKey(cs.getBusinessId(), cs.getBusiness(),
                    packageName, "deleteByAppUninstall");
            });
            mCardsSortManager.notifyDisplay(packageName);
        }, TAG);
    }

    @Override
    public void onAppInstall(String packageName) {
        // Without V3 launcher support it does nothing. Otherwise any install, whatever the
        // package, refreshes the launcher display and unregisters the health install event.
        if (!CombineV3Helper.getIsSupportV3("com.hihonor.android.launcher")) {
            return;
        }
        CardSortManager.getInstance().notifyDisplay("com.hihonor.android.launcher");
        mCardFenceManager.unRegisterHealthInstallEvent();
    }

    @Override
    public void onCardsUpdated(int update) {

    }

    /**
     * Runs on the calling thread and broadcasts CARD_EXPOSURE_REFRESH for exactly the given cards.
     */
    @Override
    public void onCardExposureRefresh(List<CardSortEntity> reallyNeedNotifyCardSorts) {
        LogUtils.info(TAG, "onCardExposureRefresh in");
        notifyCardChanged(reallyNeedNotifyCardSorts,
            "com.hihonor.assistant.cardmgr.action.CARD_EXPOSURE_REFRESH");
    }

    @Override
    public void beforeDisplayCalled(final String callingPackage,
        final List<CardSortEntity> cardEntities) {
        LogUtils.info(TAG, "beforeDisplayCalled: callingPackage=" + callingPackage);
        // On the pool it always asks the brain's AppRecoAssembler for a card fetch on behalf of
        // the caller. cardEntities must be non-null for the stream check.
        ThreadPoolUtils.executeForce(() -> {
            Map<String, Object> brainDataMap = new HashMap<>();
            brainDataMap.put("callingPackage",
                callingPackage);
            BrainMessageSender.getInstance().send("com.hihonor.assistant.APPRECO_CARD_FETCH",
                "AppRecoAssembler", brainDataMap, null);

            boolean containPermission = cardEntities.stream().anyMatch(
                card -> TextUtils.equals(card.getBusiness(), "permission"));
            // Only when a card's business is "permission" does it call the provider method
            // "slideInHiBoard", with an empty extras bundle.
            if (containPermission) {
                new ProviderClient(mContext).setUri("content://com.hihonor.assistant.cardevent")
                    .setExtras(new Bundle())
                    .call("slideInHiBoard");
            }
        }, TAG);
    }

    @Override
    public void onDisplayCalled(final String callingPackage, final CardsResponse cardsResponse) {
        Intent intent = new Intent("com.hihonor.assistant.action.CARD_EVENT");
        try {
            intent.setPackage("com.hihonor.assistant");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
        intent.putExtra("childAction", "onDisplayCalled");
        intent.putExtra("callingPackage", callingPackage);
        intent.putExtra("cardsResponse", cardsResponse);
        // Sent through LocalBroadcastManager, so only receivers registered in this process see the
        // display result.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Inner class, so it keeps a reference to the enclosing instance. It acts only on
     * THEME_APPLY_MSG_WHAT.
     */
    public class MainHandler extends Handler {

        public MainHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == THEME_APPLY_MSG_WHAT) {
                LogUtils.info(TAG, "handleMessage: THEME_APPLY_MSG_WHAT");
                // The value extra is null and the mode is 8. Bit 2 is not set, so no
                // transparent-mode redisplay follows the broadcast.
                notifyCardUiModeChanged("com.hihonor.assistant.cardmgr.action.CARD_UI_CHANGED", null,
                    8);
            }
        }
    }
}
