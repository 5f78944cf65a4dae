/*
 * Shows and hides a temporary split-screen float ball in response to brain data messages: a
 * "display" or "disappear" action of type "knock_door" shows it, and one of type "vanish_ball"
 * removes it. Showing builds a FloatBallMsgEvent from the message JSON, picks a
 * SplitFloatBallConfig mode, sends the event, registers it with SplitScreenManager and broadcasts
 * an open message. Dismissing sends a disappear event, unregisters, broadcasts a close message,
 * and reports the dismissal only while the manager's status still marks the ball as shown.
 * Float-window switch events set the attendance and metro flags that gate balls carrying a second
 * service. One mFloatBallLifeCycle listener is shared by the generated events and is created or
 * reset each time an event is built.
 */
package com.hihonor.assistant.splitscreen.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.BusinessSwitchEvent;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.view.floatball.FloatBallConfigManager;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.BrandInfo;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.splitscreen.report.SplitScreenEventReporter;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.splitscreen.support.SplitUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 分屏悬浮球主逻辑
 */
@BusinessAnnotation(business = "SplitScreen")
public class SplitScreenService extends AbstractBusinessService {
    public static final String TAG = "SplitScreenService";

    /**
     * Shared by the drag listener, click callback and lifecycle of each generated event;
     * generateBundle creates it when null and otherwise resets this same instance in place, so an
     * event built earlier sees the reset values too.
     */
    public SplitScreenFloatLifeCycleListener mFloatBallLifeCycle;

    public SplitScreenService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    @Override
    public void handleBusinessSwitchEvent(final BusinessSwitchEvent businessSwitchEvent) {
        if (businessSwitchEvent == null) {
            LogUtil.error(TAG, "event can not be null");
            return;
        }
        // Only float-window switches matter here; other switch types are ignored without logging.
        if (!"floatwindow".equals(businessSwitchEvent.getType())) {
            return;
        }
        LogUtil.info(TAG, "switch:" + businessSwitchEvent.getBusiness() + "-" + businessSwitchEvent.getState());
        // State 1 turns the matching flag on and any other state turns it off, e.g. state 0 for
        // "QRCodeMetro" closes metro balls; businesses other than these two are ignored.
        if (TextUtils.equals(businessSwitchEvent.getBusiness(), "attendance")) {
            SplitScreenManager.getInstance().setAttendanceOpen(businessSwitchEvent.getState() == 1);
        } else if (TextUtils.equals(businessSwitchEvent.getBusiness(), "QRCodeMetro")) {
            SplitScreenManager.getInstance().setMetroOpen(businessSwitchEvent.getState() == 1);
        }
    }

    @Override
    public void handleBrainData(final BrainDataEntity brainData) {
        // Messages are dropped for any user other than the main user, before the action or data is
        // read.
        if (!IaUtils.isMainUser()) {
            LogUtil.warn(TAG, "current is child user return");
            return;
        }
        final String brainDataAction = brainData.getAction();
        LogUtil.info(TAG, "handleBrainData in brainDataAction: " + brainDataAction);
        if (brainData.getData() == null) {
            LogUtil.error(TAG, "handleBrainData data is null");
            return;
        }
        // Both actions take the same path, and the message type rather than the action decides
        // whether the ball is shown or dismissed.
        switch (brainDataAction) {
            case "display":
            case "disappear":
                doAction(brainData);
                break;
            default:
                LogUtil.info(TAG, "unexpected brainDataAction " + brainDataAction);
                break;
        }
    }

    private void doAction(final BrainDataEntity brainData) {
        final String type = brainData.getType();
        // The message is cached before the type is checked, so messages with an unexpected type
        // are cached too.
        brainDataCacheManager.add(brainData);
        switch (brainData.getType()) {
            case "knock_door":
                showSplitFloatBall(brainData);
                break;
            case "vanish_ball":
                dismissSplitFloatBall(brainData);
                break;
            default:
                LogUtil.info(TAG, "unexpected type " + type);
                break;
        }
    }

    /**
     * Building the event also rebuilds the shared lifecycle listener, so that listener is already
     * overwritten even when a later check returns early.
     */
    public final void showSplitFloatBall(final BrainDataEntity brainData) {
        LogUtil.info(TAG, "showSplitFloatBall");
        FloatBallMsgEvent floatBallMsgEvent = generateFloatBallMsgEvent("display", 1, brainData);
        if (floatBallMsgEvent == null) {
            LogUtil.error(TAG, "floatBallMsgEvent is null");
            return;
        }
        // The support check reads the extras bundle built from the message, so it runs before any
        // config is set or any message is sent.
        if (!SplitUtil.isSupportFloatBall(floatBallMsgEvent.getExtra())) {
            LogUtil.error(TAG, "current status not support split screen return");
            return;
        }
        Bundle extra = floatBallMsgEvent.getExtra();
        // A bundle with "firstAppInfo" describes a service pair: mode 1 when SplitUtil accepts
        // both apps, mode 2 when it does not, and mode 0 for a bundle without it.
        if (extra.containsKey("firstAppInfo")) {
            if (!isServiceOpen(extra)) {
                LogUtil.error(TAG, "floatWindow is close");
                return;
            }
            String firstInfo = extra.getString("firstAppInfo", "");
            String secondInfo = extra.getString("secondAppInfo", "");

            // "firstAppInfo" is only put into the bundle when it parses as AppInfo, while
            // "secondAppInfo" may be absent, in which case the empty default is passed to the
            // parser.
            boolean isAppSupportSplit = SplitUtil.isAppSupportSplit(JsonUtil.jsonToBean(firstInfo, AppInfo.class),
                    JsonUtil.jsonToBean(secondInfo, AppInfo.class));
            if (isAppSupportSplit) {
                LogUtil.debug(TAG, "support");
                FloatBallConfigManager.getInstance().setConfig(new SplitFloatBallConfig(1));
            } else {
                LogUtil.debug(TAG, "not support");
                FloatBallConfigManager.getInstance().setConfig(new SplitFloatBallConfig(2));
            }
        } else {
            FloatBallConfigManager.getInstance().setConfig(new SplitFloatBallConfig(0));
        }

        // The config must be set before the event is sent; registration then follows the same
        // "firstAppInfo" split, and a bundle without it clears any earlier registration.
        sendFloatBallMsg(floatBallMsgEvent);
        if (extra.containsKey("firstAppInfo")) {
            SplitScreenManager.getInstance().register(floatBallMsgEvent);
        } else {
            SplitScreenManager.getInstance().unRegister();
        }
        BrainMessageSender.getInstance().send("com.hihonor.assistant.SPLIT_SCREEN_FLOAT_BALL_OPEN",
                "SplitScreenBusinessAssembler", null, null);
    }

    /**
     * Only the second service type is checked: "ticketCode" follows the metro flag, "attendance"
     * follows the attendance flag, and any other or missing type counts as open.
     */
    public final boolean isServiceOpen(Bundle extra) {
        final String secondServiceType = extra.getString("secondServiceType", "");
        if ("ticketCode".equals(secondServiceType)) {
            return SplitScreenManager.getInstance().isMetroOpen();
        }
        if ("attendance".equals(secondServiceType)) {
            return SplitScreenManager.getInstance().isAttendanceOpen();
        }
        return true;
    }

    public final void dismissSplitFloatBall(final BrainDataEntity brainData) {
        LogUtil.info(TAG, "dismissSplitFloatBall");
        // Clearing the field makes generateBundle build a new listener for the disappear event
        // instead of resetting the one that belongs to the display event.
        final SplitScreenFloatLifeCycleListener displayLifeCycle = mFloatBallLifeCycle;
        mFloatBallLifeCycle = null;
        FloatBallMsgEvent floatBallMsgEvent = generateFloatBallMsgEvent("disappear", 4, brainData);
        // The display listener is put back so the report below reads its values; if there was
        // none, the field keeps the listener built for the disappear event.
        if (displayLifeCycle != null) {
            mFloatBallLifeCycle = displayLifeCycle;
        }
        // The event is sent, the manager unregistered and a close message broadcast before the
        // status check, so these happen even when the ball is already gone.
        sendFloatBallMsg(floatBallMsgEvent);
        SplitScreenManager.getInstance().unRegister();
        // Messages that carry "firstAppInfo" close the service ball and all others close the plain
        // split-screen ball.
        if (brainData.getData().has("firstAppInfo")) {
            BrainMessageSender
                    .getInstance()
                    .send("com.hihonor.assistant.SPLIT_SCREEN_SERVICE_FLOAT_BALL_CLOSE",
                            "SplitScreenBusinessAssembler",
                            null,
                            null);
        } else {
            BrainMessageSender
                    .getInstance()
                    .send("com.hihonor.assistant.SPLIT_SCREEN_FLOAT_BALL_CLOSE",
                            "SplitScreenBusinessAssembler",
                            null,
                            null);
        }
        // Acts as a once-only guard: the flag is cleared before reporting, so a second dismiss for
        // the same ball returns here without reporting again.
        if (!SplitScreenManager.getInstance().getSplitFloatBallStatus().isFloatBallShow()) {
            LogUtil.info(TAG, "dismissSplitFloatBall: float ball has destroy return");
            return;
        }
        JsonObject data = brainData.getData();
        SplitScreenManager.getInstance().getSplitFloatBallStatus().setFloatBallShow(false);
        // With both package names present the app pair is reported; otherwise the report uses the
        // service types and the values kept on the listener.
        if (data.has("firstPackageName")
                && data.has("secondPackageName")) {
            final String firstPkgName = data.get("firstPackageName").getAsString();
            final String secondPkgName = data.get("secondPackageName").getAsString();
            SplitScreenEventReporter.reportDismissFloatBall(firstPkgName, secondPkgName, 1);
        } else {
            final String firstServiceType = data.get("firstServiceType").getAsString();
            final String secondServiceType = data.get("secondServiceType").getAsString();
            // The lifecycle values read here are kept from the earlier display message, since the
            // disappear message above was built with its own listener. Each
            // id is the service type joined to the app string, e.g. "attendance" and "A_B" give
            // "attendance_A_B".
            SplitScreenEventReporter.reportDismissFloatBall(brainData.getSessionId(),
                    firstServiceType + "_" + mFloatBallLifeCycle.getFirstApp(),
                    secondServiceType + "_" + mFloatBallLifeCycle.getSecondApp(),
                    mFloatBallLifeCycle.getFirstCp(), mFloatBallLifeCycle.getSecondCp(), mFloatBallLifeCycle.getCity(),
                    mFloatBallLifeCycle.getTriggerFence(), 1);
        }
    }

    /**
     * Returns null only for null brain data; each call replaces the extras and rebinds the shared
     * lifecycle listener.
     */
    @Nullable
    public final FloatBallMsgEvent generateFloatBallMsgEvent(final String action, final int actionType,
        final BrainDataEntity brainData) {
        LogUtil.info(TAG, "generateFloatBallMsgEvent");
        if (brainData == null) {
            LogUtil.error(TAG, "brainData can not be null!!");
            return null;
        }
        // Holds at most one title, taken from resources only when a context is available; the
        // subtitle list is left empty.
        List<String> subTitles = new ArrayList<>();

        FloatBallMsgEvent floatBallMsgEvent = new FloatBallMsgEvent(action, actionType, brainData.getBusinessId());
        floatBallMsgEvent.setTempBall(true);
        floatBallMsgEvent.setBusiness(brainData.getBusiness());
        final Context context = ContextUtils.getContext();
        if (context != null) {
            subTitles.add(
                    context.getResources().getString(CommonLibTools.isHonorFlipDevice() ? 2131822693 : 2131822692));
        } else {
            LogUtil.error(TAG, "cant set subtitle context is null!");
        }

        floatBallMsgEvent.setTitles(subTitles);
        floatBallMsgEvent.setSubTitles(new ArrayList<>());

        // The icon comes from the message's top-level app info and is left unset when that JSON
        // does not parse.
        Optional<AppInfo> appInfo = JsonUtil.jsonToBean(brainData.getAppInfo(), AppInfo.class);
        if (appInfo.isPresent()) {
            floatBallMsgEvent.setIconUrl(AppUtil.getIconUrl(appInfo.get()));
        }
        // Must run before the callbacks below, because generateBundle is where mFloatBallLifeCycle
        // is created or reset, and the drag listener, click callback and lifecycle all take that
        // field afterwards.
        floatBallMsgEvent.setExtra(generateBundle(brainData));

        SplitScreenClickCallbackImpl splitScreenClickCallback = new SplitScreenClickCallbackImpl();

        floatBallMsgEvent.setTouchCallback(new SplitScreenFloatBallDragListener(mFloatBallLifeCycle));

        splitScreenClickCallback.setLifeCycle(mFloatBallLifeCycle);
        floatBallMsgEvent.setClickCallback(splitScreenClickCallback);

        floatBallMsgEvent.setBusinessName(ContextUtils.getContext().getString(
                CommonLibTools.isHonorFlipDevice() ? 2131822693 : 2131822612));
        floatBallMsgEvent.setLifeCycle(mFloatBallLifeCycle);
        floatBallMsgEvent.setReShowNeedAnim(true);
        int defaultPointY = 0;
        // On flip devices the ball starts three quarters down the screen, using integer math with
        // the multiply first, e.g. a height of 2400 gives 1800; on other devices it starts at 0.
        floatBallMsgEvent.setPointY(CommonLibTools.isHonorFlipDevice() ? ScreenUtil.getScreenHeight(
                ContextUtils.getContext()) * 3 / 4 : defaultPointY);
        return floatBallMsgEvent;
    }

    /**
     * Copies the known keys from the message JSON into a Bundle and fills the shared listener at
     * the same time; each key is copied only when present, except "sessionId", which is always
     * put.
     */
    private Bundle generateBundle(final BrainDataEntity brainData) {
        LogUtil.info(TAG, "generateBundle");
        Bundle result = new Bundle();
        JsonObject data = brainData.getData();

        result.putString("sessionId", brainData.getSessionId());
        if (data.has("firstTaskId")) {
            result.putInt("firstTaskId", data.get("firstTaskId").getAsInt());
        }

        if (data.has("secondTaskId")) {
            result.putInt("secondTaskId", data.get("secondTaskId")
                    .getAsInt());
        }

        // The listener is reset before any key is read, so no value from an earlier message
        // remains on it.
        if (mFloatBallLifeCycle == null) {
            mFloatBallLifeCycle = new SplitScreenFloatLifeCycleListener();
        } else {
            mFloatBallLifeCycle.reset();
        }

        // The raw JSON string is kept only when it parses; otherwise neither the app info nor its
        // icon URL reaches the bundle or the listener.
        if (data.has("firstAppInfo")) {
            String appStr = data.get("firstAppInfo").getAsString();
            Optional<AppInfo> appInfo = JsonUtil.jsonToBean(appStr, AppInfo.class);
            if (appInfo.isPresent()) {
                result.putString("firstAppInfo", appStr);
                result.putString("firstIconUrl", AppUtil.getIconUrl(appInfo.get()));
                // The app string joins the data source's brand and name, with "" and "UK" as
                // defaults, e.g. brand "A" and name "B" give "A_B", and a missing data source
                // gives "_UK" with an empty brand.
                String cpst = appInfo.map(AppInfo::getDataSource).map(BrandInfo::getCpBrand).orElse("");
                String appst =
                        cpst + "_" + appInfo.map(AppInfo::getDataSource).map(BrandInfo::getName)
                                .orElse("UK");
                mFloatBallLifeCycle.setFirstApp(appst, cpst);
            }
        }
        // Same steps as for the first app, filling the second-app slot of the listener.
        if (data.has("secondAppInfo")) {
            String appStr = data.get("secondAppInfo").getAsString();
            Optional<AppInfo> appInfo = JsonUtil.jsonToBean(appStr, AppInfo.class);
            if (appInfo.isPresent()) {
                result.putString("secondAppInfo", appStr);
                result.putString("secondIconUrl", AppUtil.getIconUrl(appInfo.get()));
                String cpst = appInfo.map(AppInfo::getDataSource).map(BrandInfo::getCpBrand).orElse("");
                String appst =
                        cpst + "_" + appInfo.map(AppInfo::getDataSource).map(BrandInfo::getName)
                                .orElse("UK");
                mFloatBallLifeCycle.setSecondApp(appst, cpst);
            }
        }
        // Service types go into both the bundle and the listener; isServiceOpen reads the second
        // one from the bundle.
        if (data.has("firstServiceType")) {
            String firstServiceType = data.get("firstServiceType").getAsString();
            result.putString("firstServiceType", firstServiceType);
            mFloatBallLifeCycle.setFirstType(firstServiceType);
        }

        if (data.has("secondServiceType")) {
            String secondServiceType = data.get("secondServiceType").getAsString();
            result.putString("secondServiceType", secondServiceType);
            mFloatBallLifeCycle.setSecondType(secondServiceType);
        }

        if (data.has("city")) {
            String ccity = data.get("city").getAsString();
            result.putString("city", ccity);
            mFloatBallLifeCycle.setCity(ccity);
        }

        if (data.has("triggerFence")) {
            String ctriggerFence = data.get("triggerFence").getAsString();
            result.putString("triggerFence", ctriggerFence);
            mFloatBallLifeCycle.setTriggerFence(ctriggerFence);
        }

        // Package names are copied only as a pair, and dismissSplitFloatBall uses the same pair
        // test to choose the app-pair report.
        if (data.has("firstPackageName")
                && data.has("secondPackageName")) {
            String pkg1 = data.get("firstPackageName").getAsString();
            String pkg2 = data.get("secondPackageName").getAsString();
            result.putString("firstPackageName", pkg1);
            result.putString("secondPackageName", pkg2);
            mFloatBallLifeCycle.setPkgName(pkg1, pkg2);
        }

        // Components are copied only as a pair and do not reach the listener.
        if (data.has("firstComponent")
                && data.has("secondComponent")) {
            String component1 = data.get("firstComponent").getAsString();
            String component2 = data.get("secondComponent").getAsString();
            result.putString("firstComponent", component1);
            result.putString("secondComponent", component2);
        }
        // Operation time and title are copied to the bundle alone, with no listener field.
        if (data.has("operationTime")) {
            result.putString("operationTime",
                    data.get("operationTime").getAsString());
        }
        if (data.has("title")) {
            result.putString("title", data.get("title").getAsString());
        }
        return result;
    }
}
