/*
 * Lets other apps read and change assistant switch states through ContentProvider.call. Each
 * method name goes to a handler. Handlers read state from SwitchAbilityUtils, shared preferences,
 * MMKV or Settings.Global, cache it in SwitchDataManager, and post SettingProfileMsgEvent objects
 * on the event bus to request changes. Every call first makes sure ContextUtils holds a context
 * and copies the "yoyo_agreemnt" flag into CommMmKvManager. Several change handlers check
 * getCallingPackage against fixed package names before acting. The table-style ContentProvider
 * operations hold no data.
 */
package com.hihonor.assistant.setting.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.manager.configmgr.LightWeightData;
import com.hihonor.assistant.pdk.setting.BoothSwitchCalculator;
import com.hihonor.assistant.pdk.setting.addcard.AssistantCardController;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.setting.manager.AgreementChangeUtils;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SwitchDataManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 统一处理各业务开关
 *
 */
public class SwitchStateProvider extends ContentProvider {
    public static final String TAG = "SwitchStateProvider";

    /**
     * 开关打开的值
     */
    public static final String SWITCH_ON = "1";

    /**
     * Bundle key that changeSwitchState reads the target switch key from.
     */
    public static final String SWITCH_KEY = "key";

    /**
     * Shared Bundle key for incoming and outgoing state; depending on the handler it holds an int
     * (0/1), a boolean or a String such as SWITCH_ON.
     */
    public static final String STATE = "state";

    /**
     * The only calling package that handleCloseSwitchSet accepts.
     */
    public static final String BRAIN_PKG_NAME = "com.hihonor.brain";

    /**
     * Result Bundle key for CODE_SUC or CODE_FAIL; not every handler sets it, and success paths of
     * handleCloseSwitchSet and changeAllSwitch return a bundle without it.
     */
    public static final String CODE = "code";

    public static final int CODE_SUC = 0;

    public static final int CODE_FAIL = -1;

    /**
     * 关闭开关列表的键
     */
    public static final String KEY_LIST_KEY = "keyList";

    /**
     * Number of underscore-separated parts that marks a card_sub key as resolved through the card
     * set bitwise result; e.g. "card_sub_x" splits into 3 parts, while "card_sub_x_y" has 4 and
     * goes to BoothSwitchCalculator instead.
     */
    public static final int CARD_SUB_BIZ_SIZE = 3;

    /**
     * Int encodings of on/off used in STATE values of result bundles.
     */
    public static final int STATUS_SWITCH_OPEN = 1;
    public static final int STATUS_SWITCH_CLOSE = 0;
    /**
     * 智能卡片状态
     */
    public static final String PERMISSION_KEY = "card_permission";

    /**
     * 魔术语音包名
     */
    public static final String MAGIC_VOICE = "com.hihonor.magicvoice";

    /**
     * 通知管理权限
     */
    public static final String PERMISSION_NOTIFICATION_KEY = "notification_permission";

    /**
     * 分隔符
     */
    public static final String SPLIT_EXPRESSION = "_";

    /**
     * 不支持动态卡片时需根据卡片集状态决定开关的业务
     */
    public static final List<String> DYNAMIC_CARD_BUSINESS = Arrays.asList("takeout", "taxi");

    /**
     * Runs before onCreate, so the context handed to AbstractDataManager.tryInit is whatever
     * ContextUtils holds when the object is constructed.
     */
    public SwitchStateProvider() {
        AbstractDataManager.tryInit(ContextUtils.getContext());
    }

    /**
     * The meaning of arg and extras depends on method. An unknown method, or "handleAgreement",
     * returns the empty bundle created here. Handlers may replace it with their own result, which
     * can be null (changeSwitchState on a rejected caller).
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Context context = ContextUtils.getContext();
        // Handlers read the context through ContextUtils.getContext, so it is filled from this
        // provider when it is still unset.
        if (context == null) {
            LogUtil.info(TAG, "context get from ContextUtils is null");
            ContextUtils.setContext(getContext().getApplicationContext());
        }
        LogUtil.info(TAG, "call:%s,arg:%s,caller:%s", method, arg, getCallingPackage());
        // Runs before every dispatch, so handlers and CommMmKvManager readers see the same
        // agreement flag.
        refreshMMKVAgrState();
        Bundle result = new Bundle();
        switch (method) {
            case "querySwitchState":
                // The default switch state is false when extras is null or lacks
                // "default_switch_state".
                result = querySwitchState(arg, extras != null && extras.getBoolean("default_switch_state", false));
                break;
            case "changeSwitchStateEvent":
                result = changeSwitchState(extras);
                break;
            case "changeAllSwitch":
                result = changeAllSwitch(extras);
                break;
            case "closeSwitchSet":
                result = handleCloseSwitchSet(extras);
                break;
            case "handleAgreement":
                handleAgreement(extras);
                break;
            case "queryAgreement":
                result = queryAgreement();
                break;
            case "queryBusiness":
                result = queryBusiness(arg);
                break;
            case "providerAbilityDialogText":
                result = providerAbilityText();
                break;
            case "queryRecommendAppState":
                result = changeRecommendAppState(extras);
                break;
            case "queryCardStack":
                result = queryCardSwitch(arg);
                break;
            case "setSwitchStatus":
                result = setSwitch(arg, extras);
                break;
            case "queryOtherSwitch":
                result = queryOtherSwitch(extras);
                break;
            case "queryServiceState":
                result = queryServiceState(extras);
                break;
            case "updateCardStackGlobal":
                result = updateCardStackGlobal(extras);
                break;
            case "queryAllSwitchStatusOfBusiness":
                result = queryAllSwitchStatusOfBusiness(arg);
                break;
            case "queryAllSwitchStatus":
                result = queryAllSwitch();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Writes and applies to CommMmKvManager only when its stored value differs from the current
     * "yoyo_agreemnt" state, so an unchanged flag costs only two reads.
     */
    public final void refreshMMKVAgrState() {
        boolean newAgrState = SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt");
        boolean kvAgr = CommMmKvManager.getInstance().decodeBoolean("yoyo_agreemnt");
        if (newAgrState != kvAgr) {
            CommMmKvManager.getInstance().encode("yoyo_agreemnt", newAgrState);
            CommMmKvManager.getInstance().apply();
            LogUtil.info(TAG, "refreshKvAgrState, kv new value: " + newAgrState);
        }
    }

    /**
     * Returns an empty bundle when extras is null or type is empty. Otherwise the state is 1 or 0
     * from the switch stored under "type_business".
     */
    public final Bundle queryOtherSwitch(Bundle extras) {
        LogUtil.info(TAG, "queryOtherSwitch in ");
        if (extras == null) {
            LogUtil.info(TAG, "queryOtherSwitch, extras is null");
            return new Bundle();
        }
        String business = extras.getString("business");
        String type = extras.getString("type");
        if (TextUtils.isEmpty(type)) {
            LogUtil.info(TAG, "queryOtherSwitch, type is null ");
            return new Bundle();
        }
        // Example: type "notification" and business "permission" give "notification_permission"; a
        // null business yields the literal text "null" in the key.
        String key = String.format(Locale.ENGLISH, "%s_%s", type, business);
        Bundle bundle = new Bundle();
        int finalState = SwitchAbilityUtils.getSwitchStates(key) ? 1 : 0;
        // The real stored state is cached before the permission override below, so the cache and
        // the returned STATE can differ.
        SwitchDataManager.getInstance().encode(key, finalState != 0);
        // 如果开关是权限，权限管理，则直接返回true
        if (PERMISSION_NOTIFICATION_KEY.equals(key)) {
            // Notification permission is always reported as on, whatever is stored.
            finalState = STATUS_SWITCH_OPEN;
        }
        bundle.putString("business", business);
        bundle.putInt(STATE, finalState);
        LogUtil.info(TAG, key + " state is " + finalState);
        return bundle;
    }

    /**
     * State is open when the bitwise OR over the booth's card set is positive. Otherwise it falls
     * back to the stored "card_<arg>" switch. boothSwitchState carries the raw OR result, so
     * callers can see both values.
     */
    public final Bundle queryCardSwitch(String arg) {
        LogUtil.info(TAG, "queryCardSwitch in " + arg);
        String key = String.format(Locale.ENGLISH, "%s_%s", "card", arg);
        String bizName = SwitchUtils.getBoothSwitchName(arg);
        int cardSetBitwiseOrResult = SwitchAbilityUtils.getCardSetBitwiseOrResultByKey(bizName);
        LogUtil.info(TAG, "queryCardSwitch bitwise:" + cardSetBitwiseOrResult);
        int cardState = cardSetBitwiseOrResult > 0 ? 1 : 0;
        // Only the open case writes the preference; a closed booth result never writes false, it
        // just falls through to the stored switch.
        if (cardState == STATUS_SWITCH_OPEN) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences", key, true,
                    "main_process");
        }
        if (cardState == STATUS_SWITCH_CLOSE) {
            // With the card set closed, the stored switch decides, and that value is cached for
            // later reads.
            cardState = SwitchAbilityUtils.getSwitchStates(key) ? 1 : 0;
            SwitchDataManager.getInstance().encode(key, cardState != 0);
            LogUtil.info(TAG, "queryCardSwitch card state cache:" + cardState);
        }
        int value = cardState;
        // For arg "permission" the key is "card_permission", and the result then depends only on
        // whether an oversea account is logged in, ignoring both values computed above.
        if (PERMISSION_KEY.equals(key)) {
            value = AccountHelper.isLoginOverseaAccount() ? STATUS_SWITCH_CLOSE : STATUS_SWITCH_OPEN;
        }
        Bundle bundle = new Bundle();
        bundle.putString("business", arg);
        bundle.putInt(STATE, value);
        bundle.putInt("boothSwitchState", cardSetBitwiseOrResult);
        LogUtil.info(TAG, key + " state is " + value + " cardSetBitwiseOrResult:"
                + cardSetBitwiseOrResult);
        return bundle;
    }

    /**
     * Does not change any state itself. It posts a type 7 event carrying defaultStatus and arg,
     * with the switch key in the event extras. STATE is true once posted and false only when
     * extras is null.
     */
    public final Bundle setSwitch(String arg, Bundle extras) {
        Bundle defaultBundle = new Bundle();
        if (extras == null) {
            LogUtil.info(TAG, "setSwitch extras is null");
            defaultBundle.putBoolean(STATE, false);
            return defaultBundle;
        }
        boolean defaultStatus = extras.getBoolean("defaultStatus");
        String aliasBusiness = extras.getString("aliasBusiness");
        // aliasBusiness only replaces arg in the key; e.g. arg "taxi" with aliasBusiness "ride"
        // gives key "card_ride" while the event still names "taxi".
        String key = TextUtils.isEmpty(aliasBusiness) ? String.format(Locale.ENGLISH, "%s_%s", "card", arg)
                : String.format(Locale.ENGLISH, "%s_%s", "card", aliasBusiness);
        LogUtil.info(TAG, "setSwitch in " + arg + " defaultStatus " + defaultStatus);
        SettingProfileMsgEvent event = new SettingProfileMsgEvent(7, defaultStatus, arg);
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("key", key);
        event.setExtras(extra);
        EventBusInstance.getInstance().post(event);
        defaultBundle.putBoolean(STATE, true);
        return defaultBundle;
    }

    /**
     * Collects every setting value of the profiles whose business key is "yoyo_<key>", skipping
     * profiles with no values. Each one maps to its current boolean state, returned as JSON under
     * "keySubSwitch"; with no match the JSON is an empty map.
     */
    public final Bundle queryAllSwitchStatusOfBusiness(String key) {
        LogUtil.info(TAG, "queryAllSwitchStatusOfBusiness in " + key);
        String businessKey = String.format("yoyo_%s", key);
        Map<String, Object> switchStatus = new HashMap<>();
        SettingsProfileUtils.getSettingProfiles().stream()
                .filter(settingProfile -> TextUtils.equals(settingProfile.getBusinessKey(), businessKey))
                .filter(settingProfile -> {
                    List<String> settingsValues = settingProfile.getSettingsValues();
                    boolean isHadValue = settingsValues != null && !settingsValues.isEmpty();
                    LogUtil.info(TAG, "queryAllSwitchStatusOfBusiness settingsValues isHadValue :" + isHadValue);
                    return isHadValue;
                })
                .flatMap(settingProfile -> settingProfile.getSettingsValues().stream())
                .forEach(settingKey -> {
                    // card_sub keys are resolved from card set data, not from the plain switch
                    // store used for other keys.
                    if (settingKey.contains("card_sub")) {
                        String[] split = TextUtils.split(settingKey, "_");
                        if (split != null && split.length != 0) {
                            // Three parts means the OR result counts as on when nonzero; any other
                            // part count is delegated to BoothSwitchCalculator.
                            boolean switchStatus1 = split.length == CARD_SUB_BIZ_SIZE
                                    ? SwitchAbilityUtils.getCardSetBitwiseOrResultByKey(settingKey) != 0
                                    : BoothSwitchCalculator.getChildBoothSwitchStatus(settingKey);
                            switchStatus.put(settingKey, switchStatus1);
                        }
                    } else {
                        switchStatus.put(settingKey, SwitchAbilityUtils.getSwitchStates(settingKey));
                    }
                });
        Bundle bundle = new Bundle();
        String switchValue = JsonUtil.beanToJson(switchStatus);
        LogUtil.info(TAG, "queryAllSwitchStatusOfBusiness switchValue :" + switchValue);
        bundle.putString("keySubSwitch", switchValue);
        return bundle;
    }

    /**
     * Calls GlobalValuesUtils.setYOYOValuesToGlobal before reading the per-user Settings.Global
     * key "yoyoassistantsettings_<userId>". The string is passed back unparsed and is null when
     * the key is absent.
     */
    public final Bundle queryAllSwitch() {
        GlobalValuesUtils.setYOYOValuesToGlobal();
        Bundle bundle = new Bundle();
        String secretKey = "yoyoassistantsettings_" + UserHandleEx.myUserId();
        String switchValue = Settings.Global.getString(ContextUtils.getContext().getContentResolver(), secretKey);
        LogUtil.info(TAG, "queryAllSwitch switchValue :" + switchValue);
        bundle.putString("keySubSwitch", switchValue);
        return bundle;
    }

    /**
     * The incoming state is only logged. Both the returned STATE and the pinned-widget setting
     * follow the current widget switch, so null extras gives the same result.
     */
    public final Bundle updateCardStackGlobal(Bundle extra) {
        boolean currentState;
        if (extra == null) {
            LogUtil.info(TAG, "updateCardStackGlobal extra is null");
            currentState = false;
        } else {
            int state = extra.getInt(STATE);
            currentState = state == STATUS_SWITCH_OPEN;
        }
        boolean cardSwitch = SwitchAbilityUtils.isWidgetSwitchStateOpen();
        LogUtil.info(TAG, "updateCardStackGlobal,currentState = " + currentState
                + ",cardSwitch : " + cardSwitch);
        Bundle bundle = new Bundle();
        bundle.putBoolean(STATE, cardSwitch);
        // 置顶开关状态跟随卡片设置开关
        SwitchAbilityUtils.changeWidgetSettingsValue(cardSwitch);
        return bundle;
    }

    /**
     * With the agreement off, returns 0 without touching the cache. Otherwise an existing
     * "yoyo_<name>" switch gives the state. Without one, super mode defaults to 0 unless a
     * configured item matches, and normal mode defaults to 1. The takeout/taxi rule below may then
     * force 0 before the value is cached.
     */
    public final Bundle queryBusiness(String paramName) {
        boolean globalState = SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt");
        Bundle bundle = new Bundle();
        // The key uses the trimmed name, while the brain match and the DYNAMIC_CARD_BUSINESS check
        // below use paramName as passed.
        String businessName = paramName.trim();
        bundle.putString("business", businessName);
        if (!globalState) {
            bundle.putInt(STATE, 0);
            return bundle;
        }
        boolean each = SwitchAbilityUtils.isSwitchKeyExist("yoyo_" + businessName);

        int state;
        if (!each) {
            List<LightWeightData.DisplayBiz> cfgDisplayBiz = AssistantConfigManager.getInstance().getCFGNotDisplayBiz();
            if (AssistantConfigManager.getInstance().isSupperMode()) {
                state = 0;
                for (LightWeightData.DisplayBiz item : cfgDisplayBiz) {
                    String brains = item.getBrain();
                    // Substring match; the first item whose brain string contains the name
                    // supplies its default state.
                    if (brains.contains(paramName)) {
                        state = item.getDefaultStaus();
                        break;
                    }
                }
            } else {
                state = 1;
            }
        } else {
            state = SwitchAbilityUtils.getSwitchStates("yoyo_" + businessName) ? 1 : 0;
        }

        // 根据动态须知情况设置卡片开关
        if (!YoYoInteractionUtils.isSupportDynamic() && DYNAMIC_CARD_BUSINESS.contains(paramName)) {
            AssistantCardController cardController = new AssistantCardController();
            HashMap<String, Integer> containerSetState = cardController
                    .queryYOYOContainerByType(Collections.singletonList("CARD_SET"));
            Integer cardSetState = containerSetState != null ? containerSetState.get("CARD_SET") : null;
            LogUtil.info(TAG, "cardSetState is " + cardSetState);
            if (cardSetState != null && cardSetState == 101) {
                state = 0;
            }
        }
        // The cache stores true only for state 1.
        SwitchDataManager.getInstance().encode("yoyo_" + businessName, state == 1);
        bundle.putInt(STATE, state);
        LogUtil.debug(TAG, "business: " + paramName + " state: " + state);
        return bundle;
    }

    public final Bundle providerAbilityText() {
        LogUtil.info(TAG, "providerAbilityText in");
        // Dialog text comes entirely from AbilitySwitchUtil; nothing here adds to it.
        return AbilitySwitchUtil.providerAbilityDialogText();
    }

    public final Bundle queryAgreement() {
        Bundle bundle = new Bundle();
        // Reports the agreement flag alone as a boolean, unlike queryBusiness which reports ints.
        boolean agrState = SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt");
        LogUtil.info(TAG, "agreement is " + agrState);
        bundle.putBoolean(STATE, agrState);
        return bundle;
    }

    @Nullable
    public final Bundle changeSwitchState(Bundle extras) {
        // Only this app's own package or MAGIC_VOICE may change a switch; any other caller gets
        // null rather than a bundle with CODE_FAIL.
        String callingPackage = getCallingPackage();
        if (!TextUtils.equals(callingPackage, ContextUtils.getContext().getPackageName())
                && !TextUtils.equals(callingPackage, MAGIC_VOICE)) {
            LogUtil.error(TAG, "call is illegal");
            return null;
        }
        Bundle bundle = new Bundle();
        if (extras == null) {
            LogUtil.info(TAG, "setTransSwitchState extras is null");
            bundle.putInt(CODE, CODE_FAIL);
            return bundle;
        }
        String key = extras.getString(SWITCH_KEY);
        String state = extras.getString(STATE);
        LogUtil.info(TAG, "setTransSwitchState in, key : " + key + ", state : " + state);

        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "setTransSwitchState key is empty");
            bundle.putInt(CODE, CODE_FAIL);
            return bundle;
        }

        // Only the string "1" means on; any other value, including a missing state, posts a
        // request to turn the switch off.
        SettingProfileMsgEvent event = new SettingProfileMsgEvent(3, SWITCH_ON.equals(state), key);
        EventBusInstance.getInstance().post(event);
        // CODE_SUC is set once the event is posted. The global values are then republished so
        // Settings.Global readers follow the change.
        bundle.putInt(CODE, CODE_SUC);
        GlobalValuesUtils.setYOYOValuesToGlobal();
        return bundle;
    }

    /**
     * 切换应用状态方法
     *
     * @param extras 参数
     * @return bundle
     */
    @Deprecated
    public final Bundle changeRecommendAppState(Bundle extras) {
        Bundle bundle = new Bundle();
        // app_close defaults to false when absent; the returned bundle is always empty.
        GlobalValuesUtils.addRecommendValuesToGlobal(extras.getBoolean("app_close"));
        return bundle;
    }

    public final Bundle querySwitchState(String key, boolean defaultSwitchState) {
        Bundle bundle = new Bundle();
        // The caller's default is used only when the preference has no value for key.
        boolean switchState = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", key, "main_process", defaultSwitchState);
        // The raw preference value is cached, but the returned state also needs the agreement;
        // e.g. preference true with agreement off caches true and returns false.
        SwitchDataManager.getInstance().encode(key, switchState);
        bundle.putBoolean(STATE, SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt") && switchState);
        LogUtil.info(TAG, "querySwitchState, arg:" + key + "state: " + switchState);
        return bundle;
    }

    /**
     * Posts one type 3 event per business in list order, then republishes the global values once.
     * A null or empty list returns before posting or republishing anything.
     */
    public final void changeListSwitch(List<String> businessList, boolean newState) {
        if (businessList == null || businessList.isEmpty()) {
            LogUtil.warn(TAG, "changeListSwitch param was empty");
            return;
        }
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("changeListSwitch, newState: ").append(newState).append(", businessList: [");
        businessList.forEach(business -> {
            SettingProfileMsgEvent event = new SettingProfileMsgEvent(3, newState, business);
            EventBusInstance.getInstance().post(event);
            msgBuilder.append(business).append(", ");
        });
        LogUtil.info(TAG, msgBuilder.append("]").toString());
        GlobalValuesUtils.setYOYOValuesToGlobal();
    }

    public final Bundle handleCloseSwitchSet(Bundle extras) {
        Bundle bundle = new Bundle();
        // A rejected caller gets an empty bundle without CODE.
        if(!TextUtils.equals(getCallingPackage(), BRAIN_PKG_NAME)){
            LogUtil.error(TAG, "changeListSwitch call is illegal");
            return bundle;
        }
        // Null extras counts as an empty list, but extras without the key list yields CODE_FAIL.
        ArrayList<String> businessSet = extras == null ? new ArrayList<>() : extras.getStringArrayList(KEY_LIST_KEY) ;
        if (businessSet == null) {
            LogUtil.warn(TAG, "changeListSwitch param was empty");
            bundle.putInt(CODE, CODE_FAIL);
            return bundle;
        }
        Set<String> closeSwitchSet = SwitchUtils.getManualCloseSet();
        // With nothing closed manually before, there is nothing to reopen.
        if (closeSwitchSet.isEmpty()) {
            LogUtil.info(TAG, "switchSet: %s", businessSet);
        } else {
            // Switches closed manually last time but absent from the new list are reopened; e.g.
            // last set {a, b} with new list [b, c] reopens a.
            Set<String> openSwitchSet = new HashSet<>(closeSwitchSet);
            businessSet.forEach(openSwitchSet::remove);
            LogUtil.info(TAG, "switchSet: %s, last close list:%s,  ", businessSet, closeSwitchSet);
            // 打开上次手动关闭的开关
            changeListSwitch(new ArrayList<>(openSwitchSet), true);
            // 处理上次手动关闭的开关合集
            closeSwitchSet.removeAll(openSwitchSet);
        }
        ArrayList<String> closeSwitchList = new ArrayList<>();
        // Only switches whose preference is currently on are closed and recorded, so a switch that
        // was already off is never reopened later as manually closed. In the example, with c on,
        // the set becomes {b, c}.
        for (String key : businessSet) {
            // 只有开关前开的才可能是手动关闭
            if (!TextUtils.isEmpty(key)
                    && SharePreferenceUtil.getBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                        key, "main_process", false)) {
                closeSwitchList.add(key);
                closeSwitchSet.add(key);
            }
        }
        changeListSwitch(closeSwitchList, false);
        LogUtil.debug(TAG, "current close switch: " + closeSwitchSet);
        // The set is stored as its toString form, for example "[b, c]"; element order follows the
        // set's iteration order.
        Settings.Global.putString(ContextUtils.getContext().getContentResolver(), "manual_close_switch_set",
                closeSwitchSet.toString());
        return bundle;
    }

    public final Bundle changeAllSwitch(Bundle extras) {
        // Only this app's own package may change all switches; other callers get an empty bundle
        // without CODE.
        if (!TextUtils.equals(getCallingPackage(), ContextUtils.getContext().getPackageName())) {
            LogUtil.error(TAG, "call is illegal");
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        if (extras == null) {
            LogUtil.info(TAG, "changeAllSwitch extras is null");
            bundle.putInt(CODE, CODE_FAIL);
            return bundle;
        }
        // Both flags default to false when absent; AgreementChangeUtils does the work, and the
        // success bundle stays empty.
        boolean recommendSwitch = extras.getBoolean(STATE);
        boolean changeAgreement = extras.getBoolean("change_agreement");
        AgreementChangeUtils.handleSwitchChange(recommendSwitch, changeAgreement);
        return bundle;
    }

    /**
     * Reports the health code and scan recommendation flags as 1/0. A flag missing from MMKV falls
     * back to the current agreement state. If the MMKV instance cannot be opened, only resultCode
     * 104 is returned.
     */
    public final Bundle queryServiceState(Bundle bundle) {
        LogUtil.info(TAG, "getServiceState in by : " + getCallingPackage());
        MMKV rmmkv = MMKV.mmkvWithID("ASSISTANT_RECOMMEND_DATA_MANAGER", 2);
        Bundle resultBundle = new Bundle();
        boolean globalNowState = SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt");
        if (rmmkv == null) {
            resultBundle.putInt("resultCode", 104);
            return resultBundle;
        }
        boolean healthState = rmmkv.decodeBool("recommend_health_code", globalNowState);
        boolean scanState = rmmkv.decodeBool("recommend_scan", globalNowState);
        resultBundle.putInt("recommend_health_code", healthState ? 1 : 0);
        resultBundle.putInt("recommend_scan", scanState ? 1 : 0);
        LogUtil.info(TAG, "getServiceState healthState : " + healthState + " , scanState : " + scanState);
        return resultBundle;
    }

    public final void handleAgreement(Bundle extras) {
        LogUtil.info(TAG, "handleAgreement in");
        // The extras check comes before the caller check, so null extras returns without checking
        // the caller.
        if (extras == null) {
            LogUtil.error(TAG, "handleAgreement extras null");
            return;
        }
        String callingPackage = getCallingPackage();
        // Only the startup guide package or "com.hihonor.assistant" may change the agreement.
        if (!TextUtils.equals("com.hihonor.hnstartupguide", callingPackage)
                && !TextUtils.equals("com.hihonor.assistant", callingPackage)) {
            LogUtil.error(TAG, "handleAgreement callingPackage : " + callingPackage);
            return;
        }
        boolean currStatus = extras.getBoolean("currStatus", false);
        // Read as a plain Object so that a missing or non-Boolean value skips the personalize
        // branch, instead of being treated as false.
        Object personalizeStatus = extras.get("personalizeStatus");
        LogUtil.info(TAG, "handleAgreement currStatus is " + currStatus + " intelligentRecommend is " + personalizeStatus);
        boolean isOobe = extras.getBoolean("isOobe", false);
        // The main agreement change runs for every accepted caller, with currStatus and isOobe
        // defaulting to false.
        AgreementChangeUtils.handleAgreement(currStatus, isOobe);
        if (personalizeStatus instanceof Boolean) {
            boolean status = (boolean) personalizeStatus;
            // 智能推荐协议变化
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "yoyo_personalize", status, "main_process");
            // 通知智能推荐开关状态
            SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.SCENE_PERSONALISE_SWITCH", status, "");
            // The two literals always differ, so this event is posted whenever personalizeStatus
            // is a Boolean.
            if(!TextUtils.equals("china", "oversea")) {
                EventBusInstance.getInstance().post(new SettingProfileMsgEvent(5, status));
            }
            SettingReportUtil.reportSwitchSceneOnOff("oobe", status,
                    "personalize_setting", "all", false);
        }
    }

    @Override
    public boolean onCreate() {
        // Sets the shared context before any call arrives; the constructor may have run while it
        // was still unset.
        ContextUtils.setContext(getContext().getApplicationContext());
        return false;
    }

    /**
     * All access goes through call; query returns no cursor.
     */
    @Nullable
    @Override
    public Cursor query(Uri uri, @Nullable String[] projection, @Nullable String selection,
        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, @Nullable ContentValues values) {
        return null;
    }

    /**
     * delete and update always report zero affected rows.
     */
    @Nullable
    @Override
    public int delete(Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {

        return 0;
    }

    @Nullable
    @Override
    public int update(Uri uri, @Nullable ContentValues values, @Nullable String selection,
        @Nullable String[] selectionArgs) {
        return 0;
    }
}
