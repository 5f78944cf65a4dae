/*
 * Turns train fence requests into register or unregister messages sent through BrainMessageSender.
 * Each method fills a FenceEventBean.EventExtraData from its inputs and wraps it in a
 * FenceEventBean with business 'train', a fence type and an action. It serializes the bean to JSON
 * under the 'params' key and sends it with action TRIGGER_TRAIN_FENCE to 'TrainBusinessAsm'. The
 * nested enums supply those message strings. The helper keeps no state between calls, so one
 * shared instance serves every caller.
 */
package com.hihonor.assistant.train.business;

import android.os.Bundle;

import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.model.FenceEventBean;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * TrainFenceEventHelper
 *
 */
public class TrainFenceEventHelper {
    public static final String TAG = "TrainFenceEventHelper";

    /**
     * Action string of every message this helper sends, registration and unregistration alike.
     */
    public static final String TRIGGER_TRAIN_FENCE = "com.hihonor.assistant.TRAIN_FENCE";

    /**
     * Receiver name used for every fence message.
     */
    public static final String BRAIN_BUSINESS = "TrainBusinessAsm";

    /**
     * Map key under which the serialized bean is placed.
     */
    public static final String PARAMS_KEY = "params";

    /**
     * The private constructor leaves the holder's INSTANCE as the only instance.
     */
    private TrainFenceEventHelper() {
    }

    /**
     * INSTANCE is created when this holder class is initialised, normally on the first getInstance
     * call; JVM class initialisation runs that step once.
     */
    public static class FenceRegistrarHolder {
        public static final TrainFenceEventHelper INSTANCE = new TrainFenceEventHelper();
    }

    /**
     * getInstance
     *
     * @return TrainFenceEventHelper
     */
    public static TrainFenceEventHelper getInstance() {
        return FenceRegistrarHolder.INSTANCE;
    }

    /**
     * registerTrainStationFence
     *
     * @param extras Bundle
     */
    public void registerTrainStationFence(Bundle extras) {
        // Bundle keys are renamed on the way: 'destTime', 'destStation' and 'destStationName' fill
        // the arr fields, and 'key' becomes the fence id; absent keys leave null fields.
        FenceEventBean.EventExtraData extraData = new FenceEventBean.EventExtraData.EventExtraDataBuilder()
                .fenceId(extras.getString("key"))
                .businessId(extras.getString("businessId"))
                .trainNumber(extras.getString("trainNumber"))
                .trainDate(extras.getString("trainDate"))
                .deptTime(extras.getString("deptTime"))
                .depStation(extras.getString("depStation"))
                .depStationName(extras.getString("depStationName"))
                .arrTime(extras.getString("destTime"))
                .arrStation(extras.getString("destStation"))
                .arrStationName(extras.getString("destStationName"))
                .invalidTime(extras.getString("invalidTime"))
                .status(extras.getString("status")).build();
        FenceEventBean fenceEventBean = new FenceEventBean.FenceEventBuilder()
                .business(Business.TRAIN.getValue())
                .type(Type.TRAINSTATIONFENCE.getValue())
                .action(Action.REGISTER.getValue())
                .data(extraData)
                .build();
        Map<String, Object> seTrainParams = new HashMap<>();
        seTrainParams.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEventBean));
        // The fence message is sent first and the same extras are then passed to TrainManager;
        // only the station fence takes that second step.
        BrainMessageSender.getInstance()
                .send(TRIGGER_TRAIN_FENCE, BRAIN_BUSINESS, seTrainParams, null);
        // 向dikernel 发送卡片数据
        TrainManager.getInstance().sendToDikernel(extras);
    }

    /**
     * registerTimeFence
     *
     * @param fenceId     String
     * @param triggerTime long
     */
    public void registerTimeFence(String fenceId, long triggerTime) {
        // The trigger time is sent as its decimal string, so 12345L becomes '12345'; no trip
        // fields are set.
        FenceEventBean.EventExtraData extraData = new FenceEventBean.EventExtraData.EventExtraDataBuilder()
                .triggerTime(String.valueOf(triggerTime)).fenceId(fenceId).build();
        FenceEventBean fenceEventBean = new FenceEventBean.FenceEventBuilder()
                .business(Business.TRAIN.getValue())
                .type(Type.TIMEFENCE.getValue())
                .action(Action.REGISTER.getValue())
                .data(extraData)
                .build();
        Map<String, Object> timeFenceParams = new HashMap<>();
        timeFenceParams.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEventBean));
        BrainMessageSender.getInstance().send(TRIGGER_TRAIN_FENCE, BRAIN_BUSINESS, timeFenceParams, null);
    }

    /**
     * registerDepDeptRemindFence
     *
     * @param extras Bundle
     */
    public void registerDepDeptRemindFence(Bundle extras) {
        // The destination place type is fixed to 'railwaystation'; besides key and business id,
        // only the place name and required time come from the Bundle.
        FenceEventBean.EventExtraData extraData = new FenceEventBean.EventExtraData.EventExtraDataBuilder()
                .fenceId(extras.getString("key"))
                .businessId(extras.getString("businessId"))
                .dstPlaceType("railwaystation")
                .dstPlaceName(extras.getString("dstPlaceName"))
                .requiredTime(extras.getString("requiredTime")).build();
        FenceEventBean fenceEventBean = new FenceEventBean.FenceEventBuilder()
                .business(Business.TRAIN.getValue())
                .type(Type.DEPTREMINDFENCE.getValue())
                .action(Action.REGISTER.getValue())
                .data(extraData)
                .build();
        Map<String, Object> depDeptRemindFenceParams = new HashMap<>();
        depDeptRemindFenceParams.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEventBean));
        BrainMessageSender.getInstance()
                .send(TRIGGER_TRAIN_FENCE, BRAIN_BUSINESS, depDeptRemindFenceParams, null);
    }

    /**
     * registerDesktopRefreshFence
     *
     * @param extras Bundle
     */
    public void registerDesktopRefreshFence(Bundle extras) {
        // Reads 'departureTime' into the deptTime field, a different Bundle key from the
        // 'deptTime' that station fences use.
        FenceEventBean.EventExtraData extraData = new FenceEventBean.EventExtraData.EventExtraDataBuilder()
                .fenceId(extras.getString("key"))
                .businessId(extras.getString("businessId"))
                .deptTime(extras.getString("departureTime")).build();
        FenceEventBean fenceEventBean = new FenceEventBean.FenceEventBuilder()
                .business(Business.TRAIN.getValue())
                .type(Type.DESKTOPREFRESHENCE.getValue())
                .action(Action.REGISTER.getValue())
                .data(extraData)
                .build();
        Map<String, Object> desktopRefreshFenceParams = new HashMap<>();
        desktopRefreshFenceParams.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEventBean));
        BrainMessageSender.getInstance()
                .send(TRIGGER_TRAIN_FENCE, BRAIN_BUSINESS, desktopRefreshFenceParams, null);
    }

    /**
     * registerNetworkAvailableFence
     */
    public void registerNetworkAvailableFence() {
        // 先判断网络是否通
        boolean netOk = NetworkUtil.isConnectNetwork();
        LogUtil.info(TAG, "registerNetworkAvailableFence netOk:%s", netOk);
        // Nothing is registered while the network is connected; the fence is requested only when
        // it is down, and it carries no extra data or fence id.
        if (netOk) {
            return;
        }
        FenceEventBean fenceEventBean = new FenceEventBean.FenceEventBuilder()
                .business(Business.TRAIN.getValue())
                .type(Type.NETWORKAVAILABLEFENCE.getValue())
                .action(Action.REGISTER.getValue()).build();
        Map<String, Object> timeFenceParams = new HashMap<>();
        timeFenceParams.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEventBean));
        BrainMessageSender.getInstance().send(TRIGGER_TRAIN_FENCE, BRAIN_BUSINESS, timeFenceParams, null);
    }

    /**
     * unregister
     *
     * @param fenceId    String
     * @param type       String
     * @param businessId String
     */
    public void unregister(String fenceId, String type, String businessId) {
        // The type string goes out unchanged, whereas the register methods take theirs from Type;
        // the action is 'unregister'.
        FenceEventBean.EventExtraData extraData = new FenceEventBean.EventExtraData.EventExtraDataBuilder()
                .fenceId(fenceId).businessId(businessId).build();
        FenceEventBean fenceEventBean = new FenceEventBean.FenceEventBuilder()
                .business(Business.TRAIN.getValue())
                .type(type)
                .action(Action.UNREGISTER.getValue())
                .data(extraData).build();
        Map<String, Object> desktopRefreshFenceParams = new HashMap<>();
        desktopRefreshFenceParams.put(PARAMS_KEY, JsonUtil.beanToJson(fenceEventBean));
        BrainMessageSender.getInstance()
                .send(TRIGGER_TRAIN_FENCE, BRAIN_BUSINESS, desktopRefreshFenceParams, null);
    }

    /**
     * The value is the exact business string written into every fence message.
     */
    public enum Business {
        TRAIN("train");

        private String value;

        Business(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * DeviceAbility.registerFence matches these values as substrings of a fence key, and the same
     * strings are sent as the bean's type.
     */
    public enum Type {
        TRAINSTATIONFENCE("trainStationFence"),
        TIMEFENCE("timeFence"),
        DEPTREMINDFENCE("deptRemindFence"),
        DESKTOPREFRESHENCE("desktopRefreshFence"),
        NETWORKAVAILABLEFENCE("networkAvailableFence");

        private String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The values are the action strings placed in the bean; this helper sends 'register' and
     * 'unregister'.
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
}
