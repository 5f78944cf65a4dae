/*
 * Asks a settings route whether each of four metro QR-code display positions is switched on, and
 * sorts the matching ServiceSwitch values into "on" and "off" groups. queryChildSwitchStatus runs
 * four queryPositionSwitchState calls one after another, and each call passes its result to
 * dealServiceSwitch. Each query sends a JSON request through Dispatcher and then blocks the
 * calling thread on a latch until the callback fires or five seconds pass. One full pass can
 * therefore block for up to about twenty seconds.
 */
package com.hihonor.assistant.qrcode.utils;

import android.util.Pair;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MetroUtil {
    public static final String TAG = "MetroUtil";

    /**
     * The JSON request text is appended directly after "requestParams=" to form the dispatched
     * URL.
     */
    public static final String QUERY_SWITCH_URL =
        "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams=";

    /**
     * Only an onSuccess result equal to this string counts as on. Any other result, including
     * null, leaves the switch off.
     */
    public static final String SWITCH_OPEN = "1";

    // 获取地铁二维码各个服务开关的状态
    public static Pair<ServiceSwitch[], ServiceSwitch[]> queryChildSwitchStatus() {
        // The first list collects switches that are on and the second collects those that are off.
        ArrayList<ServiceSwitch> openServiceswitch = new ArrayList<>();
        ArrayList<ServiceSwitch> cancelServiceswitch = new ArrayList<>();
        boolean mNotifyOn = queryPositionSwitchState("notification");
        dealServiceSwitch(mNotifyOn, ServiceSwitch.NOTIFICATION, openServiceswitch,
            cancelServiceswitch);

        boolean mAodOn = queryPositionSwitchState("aod_dynamic_display");
        dealServiceSwitch(mAodOn, ServiceSwitch.AOD, openServiceswitch, cancelServiceswitch);

        boolean mHiboardOn = queryPositionSwitchState("hiboard_card_set");
        dealServiceSwitch(mHiboardOn, ServiceSwitch.NEGATIVE_SCREEN_CARD, openServiceswitch,
            cancelServiceswitch);

        boolean mLauncherOn = queryPositionSwitchState("launcher_card_set");
        dealServiceSwitch(mLauncherOn, ServiceSwitch.LAUNCHER_CARD, openServiceswitch,
            cancelServiceswitch);
        LogUtil.info(TAG, "nofity：" + mNotifyOn + "aod：" + mAodOn + "hiboard：" + mHiboardOn + "launcher："
            + mLauncherOn);
        // Every one of the four switches lands in exactly one array. For example, with only
        // notification on, the pair is ([NOTIFICATION], [AOD, NEGATIVE_SCREEN_CARD,
        // LAUNCHER_CARD]).
        return new Pair<>(openServiceswitch.toArray(new ServiceSwitch[0]),
            cancelServiceswitch.toArray(new ServiceSwitch[0]));
    }

    /**
     * The first argument is a plain on/off flag for any type: true adds type to the first list and
     * false adds it to the second.
     */
    public static void dealServiceSwitch(boolean mNotifyOn, ServiceSwitch type,
        ArrayList<ServiceSwitch> keepServiceSwitch,
        ArrayList<ServiceSwitch> needServiceSwitch) {
        if (mNotifyOn) {
            keepServiceSwitch.add(type);
        } else {
            needServiceSwitch.add(type);
        }
    }

    public static boolean queryPositionSwitchState(String type) {
        LogUtil.info(TAG, "queryTrainPositionSwitch: " + type);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("business", "QRCodeMetro");
        jsonObject.addProperty("type", type);
        String requestParams = jsonObject.toString();
        // A one-element array lets the anonymous callback write the result. It starts false, so a
        // failure, a timeout or an interrupt all return false.
        final boolean[] switchState = new boolean[1];
        String url = QUERY_SWITCH_URL + requestParams;
        CountDownLatch latch = new CountDownLatch(1);
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), url,
            new IModuleDispatcherCallback() {
                @Override
                public void onSuccess(String result) {
                    if (LogUtil.isDebuggable()) {
                        LogUtil.debug(TAG, "querySwitchByBusiness onSuccess result: " + result);
                    }
                    if (SWITCH_OPEN.equals(result)) {
                        switchState[0] = true;
                    }
                    latch.countDown();
                }

                @Override
                public void onFail(String result) {
                    switchState[0] = false;
                    latch.countDown();
                }
            });
        try {
            // The wait is bounded and the boolean from await is ignored, so after 5000 ms the
            // method returns whatever the callback has set by then, normally false.
            latch.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // On interrupt the method still falls through and returns the current value.
            LogUtil.err(TAG, "queryTrainPositionSwitch wait Interrupted");
        }
        return switchState[0];
    }
}
