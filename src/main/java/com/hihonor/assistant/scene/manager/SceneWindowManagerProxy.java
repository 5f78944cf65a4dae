/*
 * Drives a floating red-envelope window from brain data. handleWindowBrainData stores the entity,
 * and doAction reads the first clientStatus eventType from the extras1 JSON. It then removes,
 * folds or fully shows the window through SceneWindowManager. Before any fold or full show,
 * isInterceptCondition checks the focused app name, the top task, split screen and task windowing
 * modes, and removes the window instead when a check matches. The fields previousState,
 * redEnvelopeAppearTime and redEnvelopeDisappearTime track each show/hide/remove cycle, so
 * transitions are reported to the brain with an event type and, on removal, an exposure duration.
 */
package com.hihonor.assistant.scene.manager;

import android.app.ActivityManager;
import android.app.TaskInfo;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.scene.view.redenvelope.RedEnvelopViewActivityLifeNotifier;
import com.hihonor.assistant.scene.view.redenvelope.RedEnvelopeEventInterface;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class SceneWindowManagerProxy implements RedEnvelopeEventInterface {
    public static final String TAG = "SceneWindowManagerProxy";
    /**
     * Created eagerly when the class loads, so loading this class runs the constructor and
     * registers the activity notifier with ActivityManagerEx.
     */
    public static final SceneWindowManagerProxy INSTANCE = new SceneWindowManagerProxy();
    /**
     * Null means not registered; registerActivityNotifier and unregisterActivityNotifier use that
     * as their flag, so repeated calls of either do nothing.
     */
    public RedEnvelopViewActivityLifeNotifier mActivityLifeNotifier;
    /**
     * Holds the last entity passed to handleWindowBrainData; parsePkgName, parsePosition,
     * parsePicUrl, parseDeeplink and disappear read it rather than taking a parameter.
     */
    public BrainDataEntity mBrainData;
    /**
     * Set only through setCurrentAppName; a null or empty value skips the app-name check in
     * isInterceptCondition.
     */
    public String currentAppName;
    /**
     * Stamped only when previousState is empty, that is on the first fold or show of a cycle, so
     * later toggles keep the original start time.
     */
    public long redEnvelopeAppearTime;
    public long redEnvelopeDisappearTime;
    /**
     * Holds null, "show" or "hide"; removeRedEnvelope resets it to null, which marks the start of
     * a new cycle.
     */
    public String previousState;

    public SceneWindowManagerProxy() {
        // Runs once for INSTANCE; doAction calls registerActivityNotifier again before fold and
        // show, so a notifier removed by unregisterActivityNotifier is restored.
        registerActivityNotifier();
    }

    /**
     * handle red envelope window brain data.
     *
     * @param brainData red envelope window brain data
     */
    public void handleWindowBrainData(BrainDataEntity brainData) {
        LogUtil.info(TAG, "handleWindowBrainData");
        // Stored before doAction because parsePkgName, called by the notifications inside that
        // same call, reads this field rather than the argument.
        this.mBrainData = brainData;
        doAction(brainData);
    }

    /**
     * show full red envelope view.
     *
     * @param brainData data for red envelope window.
     */
    public void fullRedEnvelope(BrainDataEntity brainData) {
        LogUtil.info(TAG, "fullRedEnvelope--");
        // An intercepted call has already removed any showing window inside isIntercept, so no
        // state is changed here.
        if (isIntercept(brainData)) {
            return;
        }
        SceneWindowManager.getInstance().fullRedEnvelope(brainData);
        // The reported type depends on the prior state: coming back from "hide" sends "resume",
        // while a first or repeated show sends "show".
        if (!TextUtils.isEmpty(previousState) && previousState.equals("hide")) {
            notifyRedEnvelopeState2Brain(brainData, "resume");
        } else {
            notifyRedEnvelopeState2Brain(brainData, "show");
        }
        // Only the first transition of a cycle sets the appear time; for example hide at 1000 ms
        // then show at 4000 ms keeps 1000.
        if (TextUtils.isEmpty(previousState)) {
            redEnvelopeAppearTime = System.currentTimeMillis();
        }
        previousState = "show";
    }

    /**
     * hide red envelope view.
     *
     * @param brainData data for red envelope window.
     */
    public void foldRedEnvelope(BrainDataEntity brainData) {
        LogUtil.info(TAG, "foldRedEnvelope--");
        if (isIntercept(brainData)) {
            return;
        }
        SceneWindowManager.getInstance().foldRedEnvelope(brainData);
        // Reported on every call that passes the intercept check, even when the window was already
        // hidden.
        notifyRedEnvelopeState2Brain(brainData, "hide");
        if (TextUtils.isEmpty(previousState)) {
            redEnvelopeAppearTime = System.currentTimeMillis();
        }
        previousState = "hide";
    }

    /**
     * remove red envelope view.
     *
     * @param brainData data for red envelope window.
     */
    public void removeRedEnvelope(BrainDataEntity brainData) {
        // When no window is showing, nothing happens, so previousState and both timestamps stay as
        // they were.
        if (isRedEnvelopShowing()) {
            LogUtil.info(TAG, "removeRedEnvelope--");
            SceneWindowManager.getInstance().removeRedEnvelope(brainData);
            // getPerExpDur overwrites this with a fresh timestamp when the "remove" event is built
            // just below.
            redEnvelopeDisappearTime = System.currentTimeMillis();
            // The "remove" event is sent only when SceneWindowManager reports the window as
            // removed after the call.
            if (isRedEnvelopeRemoved()) {
                notifyRedEnvelopeState2Brain(brainData, "remove");
            }
            // Resetting to null lets the next fold or show stamp a new appear time.
            previousState = null;
        }
    }

    /**
     * log4brain.
     *
     * @description : when show/hide/remove red envelope view, notify to brain for
     *         statistics.
     * @param eventType : show/hide/remove/resume/close
     */
    public void notifyRedEnvelopeState2Brain(BrainDataEntity mBrainData, String eventType) {
        // sceneNo and sceneId both carry the business id, and pkgName comes from the stored
        // mBrainData rather than the argument.
        HashMap<String, Object> param = new HashMap<>();
        param.put("sceneNo", mBrainData.getBusinessId());
        param.put("sceneId", mBrainData.getBusinessId());
        param.put("pkgName", parsePkgName());
        param.put("eventType", eventType);
        // Only "remove" carries perExpDur; "close" sends the separate card-removal message from
        // notifyRedEnvelopeRemove2Brain instead, and this map is not sent.
        if (eventType.equals("remove")) {
            param.put("perExpDur", getPerExpDur());
        }
        if (eventType.equals("close")) {
            notifyRedEnvelopeRemove2Brain(mBrainData, getPerExpDur());
        } else {
            LogUtil.info(TAG, "notifyRedEnvelopeState2Brain, params: %s", param);
            SceneUtil.notifyRedEnvelopeOperationToBrain(param);
        }
    }

    /**
     * When any intercept condition holds, removes a showing window as a side effect before
     * returning true.
     */
    public final boolean isIntercept(BrainDataEntity brainData) {
        if (isInterceptCondition()) {
            LogUtil.info(TAG, "intercept red envelope show");
            removeRedEnvelope(brainData);
            return true;
        }
        return false;
    }

    /**
     * Checks run in order and the first match returns true: a non-empty app name without the
     * hard-coded package, a top task whose activities don't match the launcher pattern, split
     * screen, then a task in windowing mode 5 or 6.
     */
    public final boolean isInterceptCondition() {
        LogUtil.info(TAG, "currentAppName: %s", currentAppName);
        if (!TextUtils.isEmpty(currentAppName) && !currentAppName.contains("me.ele")) {
            LogUtil.info(TAG, "intercepted,current app isn't me ele,currentAppName: %s", currentAppName);
            return true;
        }
        if (!isTaskTopActivity("me.ele.Launcher")) {
            LogUtil.info(TAG, "intercepted, me ele red envelope ,launcher activity is not in task top");
            return true;
        }
        if (isSplitScreenMode()) {
            LogUtil.info(TAG, "intercepted, isSplitScreenMode");
            return true;
        }
        if (isForegroundTask("me.ele")) {
            LogUtil.info(TAG, "intercepted, pip or overlay mode");
            return true;
        }
        return false;
    }

    /**
     * Also overwrites redEnvelopeDisappearTime with the current time; for example appear at 10000
     * ms and a call at 13500 ms gives 3500.
     */
    public final long getPerExpDur() {
        redEnvelopeDisappearTime = System.currentTimeMillis();
        long perExpDur = redEnvelopeDisappearTime - redEnvelopeAppearTime;
        LogUtil.info(TAG, "perExpDur: %s, redEnvelopeDisappearTime: %s, appearTime: %s", perExpDur,
                redEnvelopeDisappearTime, redEnvelopeAppearTime);
        return perExpDur;
    }

    @Override
    public void disappear() {
        if (isRedEnvelopShowing()) {
            removeRedEnvelope(mBrainData);
        }
    }

    /**
     * is red envelope showing.
     *
     * @return is showing
     */
    public boolean isRedEnvelopShowing() {
        return SceneWindowManager.getInstance().isRedEnvelopShowing();
    }

    /**
     * Whether the red envelope was removed.
     *
     * @return isRemoved
     */
    public boolean isRedEnvelopeRemoved() {
        return SceneWindowManager.getInstance().isRedEnvelopeRemoved();
    }

    /**
     * parse package name from red envelope card info.
     *
     * @return pkg name.
     */
    public String parsePkgName() {
        // Returns "" when the layout info or its inAppInfo object is absent; inAppInfo must then
        // contain pkgName, because that key is read without a has check.
        String pkgName = Optional.ofNullable(parseInAppLayoutInfo(mBrainData))
                .filter(layoutInfo -> layoutInfo.has("inAppInfo"))
                .map(layoutInfo -> layoutInfo.getAsJsonObject("inAppInfo"))
                .map(inAppInfo -> inAppInfo.get("pkgName").getAsString()).orElse("");
        LogUtil.info(TAG, "pkgName: %s", pkgName);
        return pkgName;
    }

    /**
     * parse position of red envelope card info.
     *
     * @return position: rb(right bottom), lt(left top)
     */
    public String parsePosition() {
        // Unlike pkgName, a missing position key falls back to "rb" through the second filter.
        String position = Optional.ofNullable(parseInAppLayoutInfo(mBrainData))
                .filter(layoutInfo -> layoutInfo.has("inAppInfo"))
                .map(layoutInfo -> layoutInfo.getAsJsonObject("inAppInfo"))
                .filter(inAppInfo -> inAppInfo.has("position"))
                .map(inAppInfo -> inAppInfo.get("position").getAsString()).orElse("rb");
        LogUtil.info(TAG, "position: %s", position);
        return position;
    }

    /**
     * parse pic url of red envelope from card info.
     *
     * @return pic url.
     */
    public String parsePicUrl() {
        // insertPicUrl is read directly from inAppLayoutInfo, not from inAppInfo; if it is absent
        // the result is "".
        String picUrl = Optional.ofNullable(parseInAppLayoutInfo(mBrainData))
                .filter(layoutInfo -> layoutInfo.has("insertPicUrl"))
                .map(layoutInfo -> layoutInfo.get("insertPicUrl").getAsString()).orElse("");
        LogUtil.info(TAG, "picUrl: %s", picUrl);
        return picUrl;
    }

    /**
     * parse deeplink of red envelope from card info.
     *
     * @return deeplink.
     */
    public String parseDeeplink() {
        // jumpInfo holds a JSON string that is parsed again before body.nativeApp.url is read;
        // only a missing jumpInfo or a null parse result gives "", since body, nativeApp and url
        // have no has checks.
        String deeplink = Optional.ofNullable(parseInAppLayoutInfo(mBrainData))
                .filter(layoutInfo -> layoutInfo.has("jumpInfo"))
                .map(layoutInfo -> layoutInfo.get("jumpInfo").getAsString())
                .map(JsonUtil::parseJson).map(jumpInfo -> jumpInfo.get("body").getAsJsonObject())
                .map(jumpInfoBody -> jumpInfoBody.get("nativeApp").getAsJsonObject())
                .map(nativeApp -> nativeApp.get("url").getAsString())
                .orElse("");
        LogUtil.info(TAG, "deeplink: %s", deeplink);
        return deeplink;
    }

    /**
     * parse in-app layout info of red envelope from card info.
     *
     * @return in-app layout info, or null if absent.
     */
    public final JsonObject parseInAppLayoutInfo(BrainDataEntity brainData) {
        // A null entity, null extras1, null parse result or a missing key at either level gives
        // null; both levels must be JSON objects here, unlike getCardInfo, which also accepts
        // sceneCardInfo as a string.
        return Optional.ofNullable(brainData)
                .map(BrainDataEntity::getExtras1)
                .map(JsonUtil::parseJson)
                .filter(cardInfo -> cardInfo.has("sceneCardInfo"))
                .map(cardInfo -> cardInfo.getAsJsonObject("sceneCardInfo"))
                .filter(cardInfo -> cardInfo.has("inAppLayoutInfo"))
                .map(cardInfo -> cardInfo.getAsJsonObject("inAppLayoutInfo"))
                .orElse(null);
    }

    public final void doAction(BrainDataEntity brainData) {
        JsonObject inAppLayoutInfo = parseInAppLayoutInfo(brainData);
        LogUtil.info(TAG, "inAppLayoutInfo: %s", inAppLayoutInfo);
        // Only the first clientStatus entry counts; for example [{"eventType":5},{"eventType":6}]
        // gives 5, and any missing step gives -1.
        int eventType = Optional.ofNullable(inAppLayoutInfo)
                .filter(layoutInfo -> layoutInfo.has("inAppInfo"))
                .map(layoutInfo -> layoutInfo.getAsJsonObject("inAppInfo"))
                .filter(inAppInfo -> inAppInfo.has("clientStatus"))
                .map(inAppInfo -> inAppInfo.getAsJsonArray("clientStatus"))
                .filter(clientStatus -> !clientStatus.isEmpty())
                .map(clientStatus -> clientStatus.get(0).getAsJsonObject())
                .filter(clientStatus -> clientStatus.has("eventType"))
                .map(clientStatus -> clientStatus.get("eventType").getAsInt())
                .orElse(-1);
        LogUtil.info(TAG, "eventType: %s", eventType);
        // Codes 0, 2 and 4 remove the window, 5 folds it and 6 shows it in full; -1 and any other
        // value do nothing.
        switch (eventType) {
            case 0:
            case 2:
            case 4:
                removeRedEnvelope(brainData);
                break;
            case 5:
                registerActivityNotifier();
                foldRedEnvelope(brainData);
                break;
            case 6:
                registerActivityNotifier();
                fullRedEnvelope(brainData);
                break;
            default:
                break;
        }
    }

    public final void registerActivityNotifier() {
        // The null check makes this idempotent; the notifier is built with this instance and
        // registered for focusAppChange events.
        if (mActivityLifeNotifier == null) {
            mActivityLifeNotifier = new RedEnvelopViewActivityLifeNotifier(ContextUtils.getContext(), this);
            ActivityManagerEx.registerHwActivityNotifier(mActivityLifeNotifier, "focusAppChange");
            LogUtil.info(TAG, "registerActivityNotifier red envelope");
        }
    }

    public void unregisterActivityNotifier() {
        // Clearing the field lets a later registerActivityNotifier create and register a fresh
        // notifier.
        if (mActivityLifeNotifier != null) {
            ActivityManagerEx.unregisterHwActivityNotifier(mActivityLifeNotifier);
            LogUtil.info(TAG, "unregisterHwActivityNotifier--");
            mActivityLifeNotifier = null;
        }
    }

    /**
     * log4brain remove type.
     *
     * @param mBrainData : data for red envelope window
     * @param perExpDur : exposed time
     */
    public static void notifyRedEnvelopeRemove2Brain(BrainDataEntity mBrainData, long perExpDur) {
        // A null entity or an empty business id produces only a warning, and no message is sent.
        if (Optional.ofNullable(mBrainData).filter(data -> !TextUtils.isEmpty(data.getBusinessId())).isPresent()) {
            HashMap<String, Object> msg = new HashMap<>();
            // Binder.getCallingUid gives the caller's uid inside a binder transaction and this
            // process's own uid outside one.
            msg.put("callingUid", Binder.getCallingUid());
            msg.put("id", "SceneAsm");
            msg.put("callingPkg", "me.ele");
            msg.put("packageName", "me.ele");
            List<Map<String, Object>> params = new ArrayList<>();

            Map<String, Object> param = new HashMap<>();
            Map<String, Object> fbParam = new HashMap<>();
            param.put("appName", "me.ele");
            param.put("appPkg", "me.ele");
            param.put("supplierType", "2");
            String cardDetail = mBrainData.getExtras1();
            // get sceneCardInfo
            JsonObject sceneCardInfo = getCardInfo(cardDetail);
            fbParam.put("fbType", "card_operator");
            // Without card info, commonParams holds only appName, appPkg and supplierType, with no
            // perExpDur or removal reasons.
            if (sceneCardInfo != null) {
                fillParam(fbParam, sceneCardInfo, "sceneNo");
                fillParam(fbParam, sceneCardInfo, "clientId");
                fillParam(fbParam, sceneCardInfo, "cardId");
                fillParam(param, sceneCardInfo, "sceneName");
                fillParam(param, sceneCardInfo, "serviceName");
                fillParam(param, sceneCardInfo, "cardName");
                fillParam(param, sceneCardInfo, "cpId");
                fillParam(param, sceneCardInfo, "cpName");
                // The four-argument form copies one card field under a different key: boothName
                // takes clientId's value and widgetSize takes size's.
                fillParam(param, sceneCardInfo, "boothName", "clientId");
                fillParam(param, sceneCardInfo, "widgetSize", "size");
                param.put("removeReason", "close");
                param.put("cardDeleteReason", "jsCardDeleteByDisplay");
                param.put("sceneId", mBrainData.getBusinessId());
                param.put("perExpDur", perExpDur);
                // transmitData is read from the top-level card detail, not from sceneCardInfo, and
                // is stored as serialized JSON only when the result is non-empty.
                String transmitData = getTransmitData(cardDetail);
                if (!TextUtils.isEmpty(transmitData)) {
                    param.put("transmitData", transmitData);
                }
            }
            Map<String, Object> fbParams = new HashMap<>();
            fbParams.put("opType", "card_op_remove");
            // Set after the fillParam calls, so the business id replaces any sceneNo copied from
            // the card info.
            fbParam.put("sceneNo", mBrainData.getBusinessId());
            fbParam.put("fbParam", fbParams);
            fbParam.put("commonParams", param);
            // The message holds exactly one params entry, which wraps both the fbParam map and
            // commonParams.
            params.add(fbParam);
            msg.put("params", params);
            LogUtil.info(TAG, "notifyRedEnvelopeRemove2Brain params: %s", params);
            SceneUtil.notifyCardRemovedToBrain(msg);
        } else {
            LogUtil.warn(TAG, "notifyRemoveToBrain brainData is empty");
        }
    }

    /**
     * Returns null when cardDetail doesn't parse to an object, when sceneCardInfo is missing or is
     * neither a primitive nor an object, or when its string form doesn't parse to an object.
     */
    public static JsonObject getCardInfo(String cardDetail) {
        JsonObject sceneCardInfo = null;
        Optional<JsonObject> jsonObjectOptional = JsonUtil.getJsonObject(cardDetail);
        JsonObject cardDetailObj = jsonObjectOptional.orElse(null);
        if (cardDetailObj != null) {
            JsonElement sceneCardInfoElement = cardDetailObj.get("sceneCardInfo");
            if (sceneCardInfoElement != null && sceneCardInfoElement.isJsonPrimitive()) {
                String sceneCardInfoStr = sceneCardInfoElement.getAsJsonPrimitive().getAsString();
                jsonObjectOptional = JsonUtil.getJsonObject(sceneCardInfoStr);
                sceneCardInfo = jsonObjectOptional.orElse(null);
            } else if (sceneCardInfoElement != null && sceneCardInfoElement.isJsonObject()) {
                sceneCardInfo = sceneCardInfoElement.getAsJsonObject();
            } else {
                LogUtil.error(TAG, "type of sceneCardInfo is illegal");
            }
        }
        return sceneCardInfo;
    }

    public static void fillParam(Map<String, Object> param, JsonObject cardInfo, String key) {
        fillParam(param, cardInfo, key, key);
    }

    /**
     * key is the destination map key and value the card field name; only primitive fields are
     * copied, as strings, so a number 12 becomes "12", while objects, arrays, JSON null and
     * missing fields are skipped.
     */
    public static void fillParam(Map<String, Object> param, JsonObject cardInfo, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || cardInfo == null || param == null) {
            return;
        }
        JsonElement elements = cardInfo.get(value);
        if (elements instanceof JsonPrimitive) {
            param.put(key, elements.getAsString());
        }
    }

    /**
     * Parses fbParam as a whole and serializes its transmitData element back to JSON; a null parse
     * result gives "".
     */
    public static String getTransmitData(String fbParam) {
        JsonObject fbParams = JsonUtil.parseJson(fbParam);
        if (fbParams != null) {
            return JsonUtil.beanToJson(fbParams.get("transmitData"));
        }
        return "";
    }

    /**
     * Is in split screen mode.
     *
     * @return true or false
     */
    public boolean isSplitScreenMode() {
        Bundle splitScreenInfo = ActivityManagerEx.getSplitScreenInfo();
        LogUtil.info(TAG, "splitScreenInfo: %s", splitScreenInfo);
        // A null bundle maps to 0, and Bundle.getInt also returns 0 for a missing key, so both
        // cases count as not split.
        int splitType = Optional.ofNullable(splitScreenInfo)
                .map(spInfo -> spInfo.getInt("appSplitType"))
                .orElse(0);
        LogUtil.info(TAG, "splitType: %s", splitType);
        // The default value of the split type is 0, -1 represents an invalid value
        return splitType != -1 && splitType != 0;
    }

    /**
     * A null pkg or an empty task list gives false; otherwise the result depends only on the
     * windowing modes of the tasks from getTasks(3), so modes [1, 5] give true.
     */
    public static boolean isForegroundTask(String pkg) {
        List<Integer> windowingModeList = new ArrayList<>();
        List<ActivityManager.RunningTaskInfo> runningTasks = ActivityManagerEx.getTasks(3);
        if (runningTasks == null || runningTasks.isEmpty() || pkg == null) {
            return false;
        }

        for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
            int taskWindowMode = getWindowMode(taskInfo);
            windowingModeList.add(taskWindowMode);
        }

        // windowing modes 5 and 6: pip or overlay
        return windowingModeList.contains(5) || windowingModeList.contains(6);
    }

    /**
     * Reads the mode by reflection through RomUtil.invokeMethodPub; null input, a reflection
     * exception or a non-Integer result all give -1, which never matches 5 or 6 in
     * isForegroundTask.
     */
    public static int getWindowMode(TaskInfo taskInfo) {
        if (taskInfo == null) {
            LogUtil.info(TAG, "taskInfo is null");
            return -1;
        }
        Object windowmode;
        try {
            windowmode = RomUtil.invokeMethodPub(taskInfo, "getWindowingMode", null);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException ex) {
            LogUtil.error(TAG, "getWindowMode ex:");
            return -1;
        }
        int windowMode = -1;
        if (windowmode instanceof Integer) {
            windowMode = ((Integer) windowmode).intValue();
        } else {
            LogUtil.warn(TAG, "taskId:" + taskInfo.taskId + ", getWindowingMode is error");
        }
        LogUtil.info(TAG, "windowMode : %s", windowMode);
        return windowMode;
    }

    /**
     * Only the first task from getTasks(1) is examined; ComponentName.toShortString wraps the
     * names in braces, which the leading and trailing .* of the pattern absorb.
     */
    public static boolean isTaskTopActivity(String pkg) {
        List<ActivityManager.RunningTaskInfo> runningTasks = ActivityManagerEx.getTasks(1);
        if (runningTasks == null || runningTasks.isEmpty() || pkg == null) {
            return false;
        }
        ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(0);
        if (taskInfo == null || taskInfo.topActivity == null || taskInfo.baseActivity == null) {
            return false;
        }
        String topActivity = taskInfo.topActivity.toShortString();
        String baseActivity = taskInfo.baseActivity.toShortString();
        LogUtil.info(TAG, "topActivity: %s, baseActivity: %s", topActivity, baseActivity);
        // Either the top or the base activity may match, and the pattern accepts both the
        // package-level and the application.ui Launcher class names, with "/" or "." after the
        // package.
        return (!TextUtils.isEmpty(topActivity)
                && topActivity.matches(".*me\\.ele[/.](application\\.ui\\.)?Launcher.*"))
                || (!TextUtils.isEmpty(baseActivity)
                && baseActivity.matches(".*me\\.ele[/.](application\\.ui\\.)?Launcher.*"));
    }

    /**
     * Obtain the SceneWindowManagerProxy single instance.
     *
     * @return SceneWindowManagerProxy instance.
     */
    public static SceneWindowManagerProxy getInstance() {
        return INSTANCE;
    }

    public void setCurrentAppName(String currentAppName) {
        // Read by isInterceptCondition on every fold or show request.
        this.currentAppName = currentAppName;
    }

    public void setPreviousState(String previousState) {
        // Setting null restarts the cycle, so the next fold or show stamps a new appear time and
        // reports "show" rather than "resume".
        this.previousState = previousState;
    }
}
