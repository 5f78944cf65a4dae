/*
 * Turns flight fence requests into messages for the brain service. Each sending method fills a
 * FenceEvent with business "flight", a fence type, an action and, for some, extra data such as a
 * fence ID or times. It then serializes the event to JSON under PARAMS_KEY and sends it with
 * BrainMessageSender to FlightTravelBusinessAssembler. All sends use TRIGGER_FLIGHT_FENCE except
 * the scene-listener one, which uses FLIGHT_SCENE_LISTENER_FENCE. Two methods also keep
 * registration flags in service-process shared preferences, which lets the desktop fence skip
 * repeated requests.
 */
package com.hihonor.assistant.flight.business;

import android.os.Bundle;

import com.hihonor.assistant.flight.model.FenceEvent;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * 用于围栏的事件转发
 *
 */
public class FenceEventTransfer {
    public static final String TAG = "FenceEventTransfer";

    public static final String FLIGHT_SCENE_LISTENER_FENCE = "com.hihonor.assistant.FLIGHT_SCENE_LISTENER_FENCE";
    /**
     * Key under which each method places the JSON form of its FenceEvent in the params map.
     */
    public static final String PARAMS_KEY = "params";
    public static final String TRIGGER_FLIGHT_FENCE = "com.hihonor.assistant.FLIGHT_FENCE";

    /**
     * Private, so the only instance is the one held by FenceRegistrarHolder.
     */
    private FenceEventTransfer() {
    }

    /**
     * 获取围栏注册单例对象
     *
     * @return 返回FenceEventTransfer单例
     */
    public static FenceEventTransfer getInstance() {
        // The holder class is initialized on the first call, so the JVM builds the instance lazily
        // and exactly once.
        return FenceRegistrarHolder.INSTANCE;
    }

    /**
     * 机场围栏的注册
     *
     * @param fenceId    围栏ID
     * @param airportName   机场名称
     * @param fencetype 入和出机场
     * @param launchTime 出发/落地时间
     * @param invalidTime 过期失效时间
     * @param reason     状态
     */
    public void registerAirportFence(String fenceId, String airportName, String fencetype, Date launchTime, Date invalidTime, String reason) {
        // The dates pass through Optional; when formatting yields nothing, the time field is sent
        // as an empty string rather than omitted.
        Optional<String> launchTimeString = DateFormatUtil.dateFormat(launchTime);
        Optional<String> invalidTimeString = DateFormatUtil.dateFormat(invalidTime);
        FenceEvent.EventExtraData eventExtraData = new FenceEvent.EventExtraData.EventExtraDataBuilder()
                .airportName(airportName)
                .startTime(launchTimeString.orElse(""))
                .invalidTime(invalidTimeString.orElse(""))
                .fenceId(fenceId).build();
        // fencetype is compared case-insensitively with "in": "IN" or "in" gives inairportfence,
        // while "out", any other text and null all give outairportfence.
        FenceEvent fenceEvent = new FenceEvent.FenceEventBuilder()
                .business(Business.FLIGHT.getValue())
                .type("in".equalsIgnoreCase(fencetype) ? Type.INAIRPORTFENCE.getValue() : Type.OUTAIRPORTFENCE.getValue())
                .action(Action.REGISTER.getValue())
                .status(reason)
                .data(eventExtraData).build();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEvent));
        BrainMessageSender.getInstance().send(TRIGGER_FLIGHT_FENCE,
                "FlightTravelBusinessAssembler", params, null);
    }

    /**
     * 定时围栏的注册
     *
     * @param fenceId    围栏ID
     * @param triggerTime 触发时间
     */
    public void registerTimeFence(String fenceId, long triggerTime) {
        // Unlike the airport fence, the long is formatted straight to a String with no Optional
        // fallback, and no status is set.
        String triggerTimeString = DateFormatUtil.dateFormat(triggerTime);
        // Carries only the trigger time and fence ID; trigger type and period stay unset, unlike
        // the overload that takes a Bundle.
        FenceEvent.EventExtraData eventExtraData = new FenceEvent.EventExtraData.EventExtraDataBuilder()
                .triggerTime(triggerTimeString)
                .fenceId(fenceId).build();
        FenceEvent fenceEvent = new FenceEvent.FenceEventBuilder()
                .business(Business.FLIGHT.getValue())
                .type(Type.TIMEFENCE.getValue())
                .action(Action.REGISTER.getValue())
                .data(eventExtraData).build();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEvent));
        BrainMessageSender.getInstance().send(TRIGGER_FLIGHT_FENCE,
                "FlightTravelBusinessAssembler", params, null);
    }

    /**
     * 定时循环围栏的注册，触发类型和周期取自围栏参数。
     *
     * @param fenceId    围栏ID
     * @param triggerTime 触发时间
     * @param fenceParams 围栏参数
     */
    public void registerTimeFence(String fenceId, long triggerTime, Bundle fenceParams) {
        String triggerTimeString = DateFormatUtil.dateFormat(triggerTime);
        // The builder reads trigger type and period from fenceParams, so the Bundle must carry
        // whatever keys those setters expect.
        FenceEvent.EventExtraData eventExtraData = new FenceEvent.EventExtraData.EventExtraDataBuilder()
                .triggerTime(triggerTimeString)
                .fenceId(fenceId)
                .setTriggerType(fenceParams)
                .setPeriod(fenceParams).build();
        // Logs the built payload so the values taken from the Bundle can be checked.
        LogUtil.info(TAG, eventExtraData.toString());
        FenceEvent fenceEvent = new FenceEvent.FenceEventBuilder()
                .business(Business.FLIGHT.getValue())
                .type(Type.TIMEFENCE.getValue())
                .action(Action.REGISTER.getValue())
                .data(eventExtraData).build();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEvent));
        BrainMessageSender.getInstance().send(TRIGGER_FLIGHT_FENCE,
                "FlightTravelBusinessAssembler", params, null);
    }

    /**
     * 切前台页的活动过程围栏的注册与反注册。
     *
     * @param type    目标页事件类型
     * @param register 是否是注册围栏
     */
    public void handleTopActivityObserveFence(Type type, boolean register) {
        // No fence ID or extra data is attached, so the fence is identified by type alone.
        // Register and unregister of one type differ only in the action. type must not be null,
        // since getValue is called on it.
        String action = register ? Action.REGISTER.getValue() : Action.UNREGISTER.getValue();
        FenceEvent fenceEvent = new FenceEvent.FenceEventBuilder()
                .business(Business.FLIGHT.getValue())
                .type(type.getValue())
                .action(action).build();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEvent));
        BrainMessageSender.getInstance().send(TRIGGER_FLIGHT_FENCE,
                "FlightTravelBusinessAssembler", params, null);
    }

    /**
     * 手机信号断开围栏注册
     *
     * @param fenceId 围栏ID
     */
    public void registerCellularDisConnectedFence(String fenceId) {
        // The cellular, motion and riding-bus registrations each send only the fence ID and differ
        // only in their type value.
        FenceEvent.EventExtraData eventExtraData = new FenceEvent.EventExtraData.EventExtraDataBuilder()
                .fenceId(fenceId).build();
        FenceEvent fenceEvent = new FenceEvent.FenceEventBuilder()
                .business(Business.FLIGHT.getValue())
                .type(Type.OFFCELLULARFENCE.getValue())
                .action(Action.REGISTER.getValue())
                .data(eventExtraData).build();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEvent));
        BrainMessageSender.getInstance().send(TRIGGER_FLIGHT_FENCE,
                "FlightTravelBusinessAssembler", params, null);
    }

    /**
     * 手机信号连接围栏注册
     *
     * @param fenceId 围栏ID
     */
    public void registerCellularConnectedFence(String fenceId) {
        FenceEvent.EventExtraData eventExtraData = new FenceEvent.EventExtraData.EventExtraDataBuilder()
                .fenceId(fenceId).build();
        FenceEvent fenceEvent = new FenceEvent.FenceEventBuilder()
                .business(Business.FLIGHT.getValue())
                .type(Type.ONCELLULARFENCE.getValue())
                .action(Action.REGISTER.getValue())
                .data(eventExtraData).build();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEvent));
        BrainMessageSender.getInstance().send(TRIGGER_FLIGHT_FENCE,
                "FlightTravelBusinessAssembler", params, null);
    }

    /**
     * 运动状态围栏的注册
     *
     * @param fenceId 围栏id
     */
    public void registerMotionFence(String fenceId) {
        FenceEvent.EventExtraData eventExtraData = new FenceEvent.EventExtraData.EventExtraDataBuilder()
                .fenceId(fenceId).build();
        FenceEvent fenceEvent = new FenceEvent.FenceEventBuilder()
                .business(Business.FLIGHT.getValue())
                .type(Type.MOTIONFENCE.getValue())
                .action(Action.REGISTER.getValue())
                .data(eventExtraData).build();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEvent));
        BrainMessageSender.getInstance().send(TRIGGER_FLIGHT_FENCE,
                "FlightTravelBusinessAssembler", params, null);
    }

    /**
     * 乘坐公交状态围栏的注册
     *
     * @param fenceId 围栏id
     */
    public void registerRidingBusFence(String fenceId) {
        FenceEvent.EventExtraData eventExtraData = new FenceEvent.EventExtraData.EventExtraDataBuilder()
                .fenceId(fenceId).build();
        FenceEvent fenceEvent = new FenceEvent.FenceEventBuilder()
                .business(Business.FLIGHT.getValue())
                .type(Type.RIDINGBUSFENCE.getValue())
                .action(Action.REGISTER.getValue())
                .data(eventExtraData).build();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEvent));
        BrainMessageSender.getInstance().send(TRIGGER_FLIGHT_FENCE,
                "FlightTravelBusinessAssembler", params, null);
    }

    /**
     * 退出Umetrip应用围栏的注册与反注册
     *
     * @param register 是否是注册围栏
     */
    public void handUmeOpenFence(boolean register) {
        // Same shape as handleTopActivityObserveFence, but the type is fixed to UMEOPENFENCE,
        // which is sent as "exitumetripapp".
        String action = register ? Action.REGISTER.getValue() : Action.UNREGISTER.getValue();
        FenceEvent fenceEvent = new FenceEvent.FenceEventBuilder()
                .business(Business.FLIGHT.getValue())
                .type(Type.UMEOPENFENCE.getValue())
                .action(action).build();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEvent));
        BrainMessageSender.getInstance().send(TRIGGER_FLIGHT_FENCE,
                "FlightTravelBusinessAssembler", params, null);
    }

    /**
     * 取消某个围栏注册。
     *
     * @param fenceId 围栏ID
     * @param fenceType 围栏类型
     */
    public void unregister(String fenceId, String fenceType) {
        FenceEvent.EventExtraData eventExtraData = new FenceEvent.EventExtraData.EventExtraDataBuilder()
                .fenceId(fenceId).build();
        // fenceType goes out unchanged, so callers must pass the wire value, such as
        // Type.TIMEFENCE.getValue() ("timefence"), not the enum name "TIMEFENCE".
        FenceEvent fenceEvent = new FenceEvent.FenceEventBuilder()
                .business(Business.FLIGHT.getValue())
                .type(fenceType)
                .action(Action.UNREGISTER.getValue())
                .data(eventExtraData).build();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEvent));
        BrainMessageSender.getInstance().send(TRIGGER_FLIGHT_FENCE,
                "FlightTravelBusinessAssembler", params, null);
    }

    /**
     * 登机证件页围栏的注册与反注册，并记录注册状态
     *
     * @param isRegister 是否注册
     */
    public void registerFloatObserveFence(boolean isRegister) {
        LogUtil.info(TAG, "registerObserveFence: isRegister = " + isRegister);
        // The message is sent only when the user is authorised, but the preference below records
        // the requested state on every call, whether or not anything was sent.
        if (FlightManager.getInstance().getIsAuth()) {
            FenceEventTransfer.getInstance().handleTopActivityObserveFence(Type.BOARDINGPAGEFENCE, isRegister);
        }
        // 用sp保存注册状态
        SharePreferenceUtil.putBooleanServicePro("register_launcher_fence", isRegister);
    }

    /**
     * 处理注册桌面事件围栏
     *
     * @param isRegister 是否注册
     */
    public void handleDesktopFence(boolean isRegister) {
        // The last stored desktop state lets repeated requests be skipped.
        boolean register =
                SharePreferenceUtil.getBooleanServicePro("register_desktop_fence");
        // Register with stored true, or unregister with stored false, returns early. Register with
        // stored false sends a register and stores true. Unregister with stored true sends an
        // unregister and stores false.
        if (isRegister && register) {
            LogUtil.info(TAG, "has registerDesktopFence");
            return;
        }
        // 如果注册状态为未注册时，无需取消注册。
        if (!isRegister && !register) {
            LogUtil.info(TAG, "has not registerDesktopFence");
            return;
        }
        FenceEventTransfer.getInstance().handleTopActivityObserveFence(Type.DESKTOPFENCE, isRegister);
        // Written after the send call, so the flag follows the last request passed to
        // BrainMessageSender.
        SharePreferenceUtil.putBooleanServicePro("register_desktop_fence", isRegister);
    }

    /**
     * 场景监听围栏的注册与反注册。
     *
     * @param type       目标页事件类型
     * @param isRegister 是否是注册
     */
    public void handleSceneListenerFence(Type type, boolean isRegister) {
        String actionValue = isRegister ? Action.REGISTER.getValue() : Action.UNREGISTER.getValue();
        FenceEvent fenceEvent = new FenceEvent.FenceEventBuilder()
                .business(Business.FLIGHT.getValue())
                .type(type.getValue())
                .action(actionValue).build();
        Map<String, Object> params = new HashMap<>();
        params.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEvent));
        // Uses the scene-listener action instead of TRIGGER_FLIGHT_FENCE; the payload otherwise
        // matches handleTopActivityObserveFence.
        BrainMessageSender.getInstance().send(FLIGHT_SCENE_LISTENER_FENCE,
                "FlightTravelBusinessAssembler", params, null);
    }

    /**
     * FLIGHT is the only constant, so every event built here carries the business value "flight".
     */
    public enum Business {
        FLIGHT("flight");

        private String value;

        Business(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Each constant carries the wire value sent as the event type, and several differ from their
     * names. For example, DESKTOPFENCE sends "launcherfence", so matching must use getValue, not
     * name().
     */
    public enum Type {
        INAIRPORTFENCE("inairportfence"),//进入机场围栏
        OUTAIRPORTFENCE("outairportfence"),//离开机场围栏
        TIMEFENCE("timefence"),//定时循环围栏
        OFFCELLULARFENCE("offcellularfence"),//手机信号断开围栏
        ONCELLULARFENCE("oncellularfence"),//手机信号连接围栏
        MOTIONFENCE("motionfence"),//运动状态围栏

        RIDINGBUSFENCE("ridingbusfence"),//乘坐公交状态围栏
        BOARDINGPAGEFENCE("boardingpagefence"),//登机证件页围栏
        DESKTOPFENCE("launcherfence"),//桌面界面围栏
        UMEOPENFENCE("exitumetripapp"),//退出Umetrip应用围栏
        /**
         * Unlike the other values, this one is in camel case, so any case-sensitive match must use
         * it exactly.
         */
        TAXIBUSINESSDRIVING("taxiBusinessDriving");//打车业务围栏

        private String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Supplies the action value. The boolean-taking methods choose between REGISTER and
     * UNREGISTER, and unregister always uses UNREGISTER.
     */
    public enum Action {
        REGISTER("register"),
        UNREGISTER("unregister"),
        STATECHANGE("statechange");

        private String value;

        Action(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 用于获取围栏注册单例
     */
    public static class FenceRegistrarHolder {
        /**
         * Built when the holder is first touched, which getInstance triggers.
         */
        public static final FenceEventTransfer INSTANCE = new FenceEventTransfer();
    }
}
