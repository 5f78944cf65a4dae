/*
 * Keeps per-trip records of geofences and time fences in MMKV storage and passes register and
 * unregister requests to an IDeviceAbility. Each register method first calls
 * buildKeyAndSaveFenceInfo, which saves a Fence with state 0 under the key "travelId&fenceType"
 * and adds it to that trip's stored TicketInfo fence set, then hands a Bundle with that key to the
 * device ability. When the platform reports a trigger, handleFenceEvent loads the Fence by id,
 * narrows a station fence's type from the enter or exit event, sets state 1 and writes it back
 * into the ticket's set. checkFenceSate and hasRegisterFence read that stored set. The trip's
 * TicketInfo must already be stored before registering, or the fence is never added to its set.
 */
package com.cr.trainsdk.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.model.Fence;
import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.utils.CalculateUtil;
import com.cr.trainsdk.utils.GsonUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public class FenceManager {

    public static final String TAG = "FenceManager";
    //停止检票之前追加的时间（分钟），未获取到检票时间时采用默认值
    public static final int BUFFER_TIME_INT = 30;
    /**
     * Platform bridge that receives every register and unregister request;
     * buildKeyAndSaveFenceInfo and unRegisterFenceEvent check it for null before use.
     */
    public final IDeviceAbility mDeviceAbility;

    public FenceManager(IDeviceAbility deviceAbility) {
        mDeviceAbility = deviceAbility;
    }

    /**
     * 处理电子围栏触发事件
     *
     * @param fenceId：围栏ID
     * @param fenceType：围栏类型
     * @param extras：围栏信息
     */
    public boolean handleFenceEvent(String fenceId, String fenceType, String extras) {
        // Returns false only when no Fence is stored under fenceId, or when a station fence's
        // ticket is missing; an unknown trigger or station name still returns true and still marks
        // the fence as triggered. fenceType must not be null, since equals is called on it.
        LogUtil.info(TAG, "handleFenceEvent fenceType is : " + fenceType + ",key is:" + fenceId);

        // registerNetworkListenerFence saves no Fence record for this type, so it is answered here
        // before any storage lookup.
        if (fenceType.equals("networkAvailableFence")) {
            //network listener fence not need to update the fence state
            return true;
        }

        // fenceId is the key built by buildKeyAndSaveFenceInfo, for example
        // "T1&trainStationFence".
        Fence fence = SDKMmkvUtil.getInstance().decodeParcelable(fenceId, Fence.class);
        if (fence == null) {
            LogUtil.info(TAG, "fenceId:" + fenceId + ",fenceType:" + fenceType + "get from mmkv is null ,when handleFenceEvent");
            return false;
        }

        if (fenceType.equals("trainStationFence")) {
            // The ticket supplies the departure and arrival station names that the reported
            // poiName is compared against.
            TicketInfo ticketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(fence.getTravelId());
            if (ticketInfo == null) {
                LogUtil.warn(TAG, "handleFenceEvent " + fence.getTravelId() + " ticketInfo is null");
                return false;
            }
            // extras must be JSON that holds triggerType, poiName and station, each read as a
            // string.
            JsonObject jsonElementObj = GsonUtil.parseJson(extras);
            JsonElement triggerType = jsonElementObj.get("triggerType");
            JsonElement poiName = jsonElementObj.get("poiName");
            String trigger = triggerType.getAsString();
            String poiNameStr = poiName.getAsString();
            String pviStationPoiName = jsonElementObj.get("station").getAsString();
            // The station before the destination is saved per trip, so a later event with an empty
            // station can fall back to the stored value.
            String pviStationPoiNameKey = fence.getTravelId() + "_destPreStation";
            // 有临站信息时保存，为空时使用本地保存的临站
            if (!TextUtils.isEmpty(pviStationPoiName)) {
                SDKMmkvUtil.getInstance().encode(pviStationPoiNameKey, pviStationPoiName);
            } else {
                pviStationPoiName = SDKMmkvUtil.getInstance().decodeString(pviStationPoiNameKey);
            }
            LogUtil.debug(TAG, "triggerType: %s, poiName: %s, destPreStation: %s", trigger, poiNameStr, pviStationPoiName);
            //入站
            if (trigger.equals("enter")) {
                // The combined case is tested first because the pre-destination station can also
                // be the departure station. For example, poiName "A站", station "A" and departure
                // "A站" all normalize to "A站" and give inDeptDestPreStationFence. A pre-destination
                // match is chosen before a plain departure match.
                if (poiNameStr.equals(adapterPoiName(pviStationPoiName)) && poiNameStr.equals(adapterPoiName(ticketInfo.getDepartureStationName()))) {
                    fence.setType("inDeptDestPreStationFence");
                } else if (poiNameStr.equals(adapterPoiName(pviStationPoiName))) {
                    fence.setType("inDestPreStationFence");
                }
                //出发车站
                else if (poiNameStr.equals(adapterPoiName(ticketInfo.getDepartureStationName()))) {
                    fence.setType("inDeptStationFence");
                }
                //目的车站
                else if (poiNameStr.equals(adapterPoiName(ticketInfo.getArrivalStationName()))) {
                    fence.setType("inDestStationFence");
                } else {
                    // The type stays as it was, yet the fence is still marked as triggered below.
                    LogUtil.info(TAG, "poiName is invalid");
                }
            }
            //出站
            else if (trigger.equals("exit")) {
                //目的车站
                if (poiNameStr.equals(adapterPoiName(ticketInfo.getArrivalStationName()))) {
                    // On exit only the arrival and departure stations are checked, and the arrival
                    // station is tested first; the pre-destination station has no exit type here.
                    fence.setType("outDestStationFence");
                }
                //出发车站
                else if (poiNameStr.equals(adapterPoiName(ticketInfo.getDepartureStationName()))) {
                    fence.setType("outDeptStationFence");
                } else {
                    LogUtil.info(TAG, "poiName is invalid");
                }
            } else {
                // The type is left unchanged, but state is still set to 1 below.
                LogUtil.info(TAG, "triggerType is invalid");

            }

        } else if (fenceType.equals("deptRemindFence")) {
            // For a departure reminder, extras must hold resultCode and resultMsg; resultCode must
            // parse as an int or parseInt throws.
            JsonObject jsonElementObj = GsonUtil.parseJson(extras);
            String resultCode = jsonElementObj.get("resultCode").getAsString();
            String resultMsg = jsonElementObj.get("resultMsg").getAsString();
            LogUtil.info(TAG, "resultCode: %s, resultMsg: %s", resultCode, resultMsg);
            String resultCodeKey = fence.getTravelId() + "_deptRemindResultCode";
            String resultMsgKey = fence.getTravelId() + "_deptRemindResultMsg";
            // The result is kept per trip under "<travelId>_deptRemindResultCode" and
            // "<travelId>_deptRemindResultMsg".
            SDKMmkvUtil.getInstance().encode(resultCodeKey, Integer.parseInt(resultCode));
            SDKMmkvUtil.getInstance().encode(resultMsgKey, resultMsg);
        }

        //update fence state and storage the fence info
        Optional.ofNullable(fence).ifPresent(key -> {
            // fence is known to be non-null here, so the block always runs. State 1 is what
            // checkFenceSate reads as triggered (state > 0). Only the copy in the ticket's fence
            // set is written; the record stored under fenceId is not rewritten here.
            key.setState(1);
            updateCardInfo(key, key.getTravelId());
        });
        return true;
    }

    //update fence info
    public final void updateCardInfo(Fence fence, String travelId) {
        // Replaces this fence inside the stored ticket's fence set and saves the ticket. It does
        // nothing when the ticket is not stored, so a ticket must be saved before its fences are
        // registered.
        if (fence == null || TextUtils.isEmpty(travelId)) {
            LogUtil.info(TAG, "fence/key/mmkv is null when updateCardInfo");
            return;
        }
        LogUtil.info(TAG, "card:" + travelId + ",updateCardInfo, fenceType:" + fence.getType() + ",fenceId:" + fence.getFenceId() + ",fence state:" + fence.getState());

        String cardId = travelId;
        if (CalculateUtil.isTextNoEmpty(cardId)) {
            // A missing ticket drops the update silently, apart from the log line.
            TicketInfo ticketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(cardId);
            if (null == ticketInfo) {
                LogUtil.info(TAG, "cardInfoLocal:" + cardId + ",decodeParcelable rom mmkv is null when updateCardInfo");
                return;
            }
            HashSet<Fence> fenceSet = ticketInfo.getFences();
            if (fenceSet == null) {
                fenceSet = new HashSet<>();
            } else {
                //remove  same  fence
                fenceSet.remove(fence);
            }
            // The remove before this add matters: HashSet.add keeps an existing equal element, so
            // without the remove a fence with a changed type or state would not replace the old
            // entry.
            fenceSet.add(fence);
            ticketInfo.setFences(fenceSet);

            //update cardInfo
            boolean b = SDKMmkvUtil.getInstance().encodeCardInfo(ticketInfo);
            if (b) {
                LogUtil.info(TAG, "updateCardInfo:" + ticketInfo.getBusinessId() + ",success");
            } else {
                LogUtil.info(TAG, "mmkv fail !!! ,when updateCardInfo, mmkv encode card:" + ticketInfo.getBusinessId() + ",fail");
            }
        }
    }

    /**
     * Normalizes a station name to end with "站" so that both spellings compare equal. "北京" becomes
     * "北京站", "北京站" is unchanged, and null or empty gives "".
     */
    public final String adapterPoiName(String name) {
        if (TextUtils.isEmpty(name)) {
            LogUtil.info(TAG, "adapterPoiName, name is null");
            return "";
        }
        StringBuilder adapterBuilder = new StringBuilder(name);
        if (!name.endsWith("站")) {
            adapterBuilder.append("站");
        }
        return adapterBuilder.toString();
    }

    /**
     * 获取指定类型围栏是否已触发
     */
    public boolean checkFenceSate(String travelId, String fenceTypec) {
        // Returns true as soon as any fence whose type equals fenceTypec exactly has state > 0. It
        // returns false when the ticket, its set or a matching fence is missing, or when every
        // match still has state 0. A station fence changes type once triggered, so the refined
        // type is the one to ask for.
        boolean isFencestateEnter = false;
        TicketInfo ticketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(travelId);
        if (null == ticketInfo) {
            LogUtil.info(TAG, travelId + ",preMobileCardInfo is null when Check preMobileCardInfo FenceSate ");
            return isFencestateEnter;
        }
        HashSet<Fence> fenceSet = ticketInfo.getFences();
        if (fenceSet == null) {
            LogUtil.info(TAG, travelId + ",fenceSet is null when checkFenceSate of fenceType:" + fenceTypec + ",cardId" + travelId);
            return isFencestateEnter;
        }
        boolean foundFence = false;
        for (Fence fence : fenceSet) {
            // Null entries and entries with no type are skipped rather than failing the check.
            if (fence == null || fence.getType() == null) continue;
            if (fence.getType().equals(fenceTypec)) {
                foundFence = true;
                if (fence.getState() > 0) {
                    LogUtil.info(TAG, travelId + ",checkFenceSate fence:" + fence.getFenceId() + ",fencetype:" + fenceTypec + ",state is true ");
                    isFencestateEnter = true;
                    break;
                } else {
                    LogUtil.info(TAG, travelId + ",checkFenceSate fence:" + fence.getFenceId() + ",fencetype:" + fenceTypec + ",state is false ");
                }
            }
        }
        if (!foundFence) {
            LogUtil.info(TAG, travelId + ", not has fence: " + fenceTypec);
        }

        return isFencestateEnter;
    }

    public void unRegisterAllFenceEvent() {
        LogUtil.info(TAG, "unRegisterAllFenceEvent in mmkv");
        // Walks every ticket returned by getExitCardInfo and unregisters its fences through the
        // per-trip overload, keyed by businessId.
        List<TicketInfo> cardInfoList = SDKMmkvUtil.getInstance().getExitCardInfo();
        if (cardInfoList.size() > 0) {
            for (TicketInfo ticketInfo : cardInfoList) {
                if (ticketInfo == null) {
                    LogUtil.info(TAG, "when unRegisterAllFenceEvent in mmkv, mobileCardInfo is null");
                    continue;
                }
                LogUtil.info(TAG, "unRegisterAllFenceEvent , cardId:" + ticketInfo.getBusinessId());
                unRegisterAllFenceEvent(ticketInfo.getBusinessId());
            }
        } else {
            LogUtil.info(TAG, "when unRegisterAllFenceEvent , no cardInfo save!");
        }
    }

    public void unRegisterAllFenceEvent(String travelId) {
        // Unregisters a trip's fences with the device ability but does not remove them from the
        // stored set or save the ticket. Station fences are always unregistered. Other fences are
        // skipped once triggered, except desktop refresh fences.
        LogUtil.info(TAG, travelId + ",unRegisterAllFenceEvent");
        TicketInfo ticketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(travelId);
        if (null == ticketInfo) {
            LogUtil.error(TAG, travelId + ",when unRegisterAllFenceEvent of preMobileCardInfo: " + travelId + " preMobileCardInfo is null");
            return;
        }
        HashSet<Fence> fenceSet = ticketInfo.getFences();
        if (fenceSet == null) {
            LogUtil.error(TAG, travelId + ",when unRegisterAllFenceEvent of preMobileCardInfo: " + travelId + " fenceSet of preMobileCardInfo is null");
            return;
        }
        for (Fence fence : fenceSet) {
            String fenceKey = fence.getFenceId();
            String fenceType = fence.getType();
            // Stored time fence types carry a suffix, for example "timeFence_netRetryFence", and
            // are unregistered under the plain type "timeFence".
            if (fenceType.contains("timeFence")) {
                fenceType = "timeFence";
            }
            // Any refined station type, such as inDeptStationFence, is unregistered as
            // "trainStationFence", which is the type it was registered with.
            if (!TextUtils.isEmpty(fenceType) && trainStationFenceMatch(fenceType)) {
                fenceType = "trainStationFence";
                unRegisterFenceEvent(fenceKey, fenceType, travelId);
            } else {
                // A triggered fence is left alone, except for a desktop refresh fence, which is
                // unregistered anyway.
                if (fence.fenceHasTriggered() && !TextUtils.equals(fenceType, "desktopRefreshFence")) {
                    LogUtil.info(TAG, "fence is triggered！,fenceType is " + fence.getType() + " , and fenceId is " + fence.getFenceId());
                    continue;
                }
                if (!TextUtils.isEmpty(fenceType)) {
                    unRegisterFenceEvent(fenceKey, fenceType, travelId);
                }
            }
        }
    }

    /**
     * 取消该对象的所有时间围栏
     *
     * @param travelId
     */
    public void unRegisterAllTimeFenceEvent(String travelId) {
        // Unregisters and removes every fence whose type contains "timeFence", then saves the
        // ticket with the reduced set.
        LogUtil.info(TAG, travelId + ",unRegisterAllTimeFenceEvent");
        //取消所有时间围栏
        TicketInfo ticketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(travelId);
        if (ticketInfo == null) {
            LogUtil.error(TAG, "unRegisterAllTimeFenceEvent of businessId: " + travelId + ",ticketInfo is null");
            return;
        }
        HashSet<Fence> fenceSet = ticketInfo.getFences();
        if (fenceSet == null) {
            LogUtil.error(TAG, "unRegisterAllFenceEvent of businessId: " + travelId + " fenceSet is null");
            return;
        }
        Iterator<Fence> iterator = fenceSet.iterator();
        while (iterator.hasNext()) {
            Fence fence = iterator.next();
            String fenceKey = fence.getFenceId();
            String fenceType = fence.getType();
            if (fenceType.contains("timeFence")) {
                fenceType = "timeFence";
                unRegisterFenceEvent(fenceKey, fenceType, travelId);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the set.
                iterator.remove();
            }
        }
        // An emptied set is swapped for a new empty set, so the saved ticket always holds a
        // non-null set.
        ticketInfo.setFences(fenceSet.isEmpty() ? new HashSet<>() : fenceSet);
        SDKMmkvUtil.getInstance().encodeCardInfo(ticketInfo);
    }

    public boolean hasRegisterFence(String travelId, String fenceTypecCheck) {
        // Returns true when any fence has exactly this type. When asked for "trainStationFence",
        // any of the station types also counts, since a triggered station fence has been given a
        // refined type. The loop does not stop early, but the result is the same.
        boolean result = false;
        TicketInfo ticketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(travelId);
        if (ticketInfo == null) {
            LogUtil.info(TAG, travelId + ",preMobileCardInfo is null when check hasRegisterFence cardId: " + travelId + ",registerFence:" + fenceTypecCheck);
            return result;
        }
        HashSet<Fence> fenceSet = ticketInfo.getFences();
        if (fenceSet == null) {
            LogUtil.info(TAG, travelId + ",fenceSet is null，when check hasRegisterFence cardId:" + travelId + ",fenceType:" + fenceTypecCheck);
            return result;
        } else {
            for (Fence fence : fenceSet) {
                if (fence != null && fence.getType() != null) {
                    if (fence.getType().equals(fenceTypecCheck) ||
                            ("trainStationFence".equals(fenceTypecCheck) && trainStationFenceMatch(fence.getType()))) {
                        result = true;
                    }
                }
            }
        }
        LogUtil.info(TAG, travelId + ",hasRegisterFence ,fenceType:" + fenceTypecCheck + ",:" + result);
        return result;
    }

    public final boolean trainStationFenceMatch(String fenceType) {
        // Lists the registration type "trainStationFence" and the refined station types. A null
        // fenceType gives false, because contains compares with equals.
        return Arrays.asList("inDeptStationFence",
                "outDeptStationFence",
                "inDestStationFence",
                "outDestStationFence",
                "trainStationFence",
                "inDestPreStationFence",
                "inDeptDestPreStationFence",
                "outDestPreStationFence").contains(fenceType);
    }

    public boolean hasRegisterFence(String travelId, String fenceTypecCheck, String fenceDetailType) {
        // A trigger time of 0 means a four-hour fence type is never given its time suffix through
        // this overload.
        return hasRegisterFence(travelId, fenceTypecCheck, fenceDetailType, 0L);
    }

    public boolean hasRegisterFence(String travelId, String fenceTypecCheck, String fenceDetailType, long TriggerTime) {
        // Rebuilds the full stored time fence type before searching. For example, ("timeFence",
        // "time4HourDisappearFenceType", 5000) becomes
        // "timeFence_time4HourDisappearFenceType_5000". Otherwise fenceTypecCheck is searched as
        // given.
        if ("timeFence".equals(fenceTypecCheck)
                && !TextUtils.isEmpty(fenceDetailType)
                && TriggerTime > 0) {
            fenceTypecCheck = getTimeFenceType(fenceDetailType, TriggerTime);
        }
        return hasRegisterFence(travelId, fenceTypecCheck);
    }

    public void registerDesktopRefreshFenceEvent(TicketInfo ticketInfo) {
        Bundle param = new Bundle();
        String key = this.buildKeyAndSaveFenceInfo(ticketInfo.getBusinessId(), "desktopRefreshFence");
        long departureTime = ticketInfo.getDepartureTime();
        long realDepartureTimeStamp = ticketInfo.getRealDepartureTimeStamp();
        // Uses the real departure time when it is positive and differs from the scheduled one. For
        // example, scheduled 1000 and real 1200 give 1200, while real 0 gives 1000.
        long time = realDepartureTimeStamp > 0 && realDepartureTimeStamp != departureTime
                ? realDepartureTimeStamp : departureTime;
        param.putString("key", key);
        param.putString("businessId", ticketInfo.getBusinessId());
        param.putString("departureTime", String.valueOf(time));
        mDeviceAbility.registerFence(param);
    }

    public void registerDeptRemindFenceEvent(TicketInfo ticketInfo) {
        //设置围栏类型
        String fenceType = "deptRemindFence";
        String key = this.buildKeyAndSaveFenceInfo(ticketInfo.getBusinessId(), fenceType);

        //未获取到key说明构造key时参数异常，注册围栏也会失败，提前返回
        if (TextUtils.isEmpty(key)){
            LogUtil.info(TAG, "key is null when registerDeptRemindFenceEvent");
            return;
        }
        String dstPlaceName = ticketInfo.getDepartureStationName();
        // Ticket timestamps are in seconds and are scaled by 1000, while endCheckTime is
        // subtracted as milliseconds. For example, real departure 10000 s and endCheckTime 300000
        // give 9,700,000 ms.
        long endCheckTime = new CloudConfigManager(mDeviceAbility).getEndCheckTime();
        long dataTime = ticketInfo.getRealDepartureTimeStamp() * 1000 - endCheckTime;
        // A known stop-check time takes priority over the departure-based estimate.
        if (ticketInfo.getStopCheckTime() != null) {
            dataTime = ticketInfo.getStopCheckTime() * 1000;
        }

        String requiredTime = CalculateUtil.timeFormatDate(dataTime);

        int bufferTime = BUFFER_TIME_INT;
        //有检票起止时间时，以检票时长（分钟）作为缓冲时间
        if (ticketInfo.getStartCheckTime() != null && ticketInfo.getStopCheckTime() != null) {
            // The check window in minutes becomes the buffer. For example, start 1000 s and stop
            // 2800 s give 1800 s, which is 1,800,000 ms and 30 minutes. Integer division drops
            // partial minutes, and if either time is missing the default of 30 stays.
            long timeDef = ticketInfo.getStopCheckTime() - ticketInfo.getStartCheckTime();
            timeDef = timeDef * 1000;
            long mins = timeDef / (60 * 1000);
            bufferTime = (int) mins;
        }
        // The request is sent only when both the station name and the formatted time are
        // non-empty.
        if (CalculateUtil.isTextNoEmpty(dstPlaceName, requiredTime)) {
            Bundle param = new Bundle();
            param.putString("key", key);
            param.putString("businessId", ticketInfo.getBusinessId());
            param.putString("dstPlaceName", dstPlaceName);
            param.putString("requiredTime", requiredTime);
            param.putInt("bufferTime", bufferTime);
            mDeviceAbility.registerFence(param);
            LogUtil.debug(TAG, "registerDeptRemindFenceEvent bundle:" + param.toString());
        }else {
            LogUtil.info(TAG, "depStation or deptTime is null");
        }
    }

    public void registerTrainStationFenceEvent(TicketInfo ticketInfo) {
        String key = this.buildKeyAndSaveFenceInfo(ticketInfo.getBusinessId(), "trainStationFence");
        //未获取到key说明构造key时参数异常，注册围栏也会失败，提前返回
        if (TextUtils.isEmpty(key)){
            LogUtil.info(TAG, "key is null when registerTrainStationFenceEvent");
            return;
        }
        //围栏失效时间=到达时间+1天
        long time = ticketInfo.getRealArriveTimeStamp() == 0 ? ticketInfo.getCardEndTime() :
                ticketInfo.getRealArriveTimeStamp() * 1000;
        // Adds one day, 86,400,000 ms. The real arrival time is in seconds and is scaled by 1000,
        // while the card end time is used as is when the real arrival is 0. For example, arrival
        // 20000 s gives 106,400,000.
        long eff = time + 24 * 60 * 60 * 1000;
        // The departure time is also scaled from seconds to milliseconds before formatting.
        String deptTime = CalculateUtil.timeFormatYmdHm(ticketInfo.getRealDepartureTimeStamp() * 1000);
        String destTime = CalculateUtil.timeFormatYmdHm(time);

        Bundle param = new Bundle();
        param.putString("key", key);
        param.putString("businessId", ticketInfo.getBusinessId());
        param.putString("trainNumber", ticketInfo.getTrainNumber());
        param.putString("trainDate", ticketInfo.getTrainDate());
        param.putString("deptTime", deptTime);
        param.putString("depStation", ticketInfo.getDepartureStation());
        param.putString("depStationName", ticketInfo.getDepartureStationName());
        param.putString("destTime", destTime);
        param.putString("destStation", ticketInfo.getArrivalStation());
        param.putString("destStationName", ticketInfo.getArrivalStationName());
        param.putString("status", ticketInfo.getStatus());
        param.putString("invalidTime", String.valueOf(eff));
        mDeviceAbility.registerFence(param);
        LogUtil.debug(TAG, "registerTrainStationFenceEvent bundle:" + param.toString());
    }

    public void registerTimeFence(String travelId, long triggerTime, String fenceDetailType) {
        LogUtil.info(TAG, "registerTimeFence businessId: %s  triggerTime: %s  fenceDetailType: %s ",
                travelId, triggerTime, fenceDetailType);
        // The stored type comes from getTimeFenceType, so registering the same detail type again
        // reuses the same key. Only four-hour fences with different trigger times get distinct
        // keys.
        String key = this.buildKeyAndSaveFenceInfo(travelId, getTimeFenceType(fenceDetailType, triggerTime));
        //未获取到key说明构造key时参数异常，注册围栏也会失败，提前返回
        if (TextUtils.isEmpty(key)){
            LogUtil.info(TAG, "key is null when registerTimeFence");
            return;
        }
        Bundle param = new Bundle();
        param.putString("key", key);
        // triggerTime is an absolute time in milliseconds, as registerNetRetryFence builds it from
        // currentTimeMillis.
        param.putLong("triggerTime", triggerTime);
        mDeviceAbility.registerFence(param);
    }

    public final String buildKeyAndSaveFenceInfo(String travelId, String fenceType) {
        // Returns "" when either argument is empty or the device ability is null, and callers
        // treat "" as a failed registration. Otherwise it returns, for example,
        // "T1&deptRemindFence".
        if (TextUtils.isEmpty(travelId) || TextUtils.isEmpty(fenceType)) {
            LogUtil.info(TAG, "businessId/fenceType is null when buildKeyAndSaveFenceInfo");
            return "";
        }
        if (isDeviceAbilityNull()) return "";
        String key = travelId + "&" + fenceType;
        // Every (re)registration stores state 0, so re-registering a fence clears its triggered
        // state in both storage places.
        Fence fence = new Fence(travelId, key, fenceType, 0);
        boolean b = SDKMmkvUtil.getInstance().encode(key, fence);
        if (b) {
            LogUtil.info(TAG, "when buildKeyAndSaveFenceInfo, mmkv encode fenceType:" + fenceType + ",fenceId:" + key + ",success");
        } else {
            LogUtil.info(TAG, "mmkv fail !!! when buildKeyAndSaveFenceInfo, mmkv encode fenceType:" + fenceType + ",fenceId:" + key + ",fail");

        }
        // The fence is added to the ticket even if the keyed save above failed, and the key is
        // returned in either case.
        updateCardInfo(fence, travelId);
        return key;
    }

    public static String getTimeFenceType(String fenceDetailType, long triggerTime) {
        // ("netRetryFence", 0) gives "timeFence_netRetryFence", and
        // ("time4HourDisappearFenceType", 5000) gives
        // "timeFence_time4HourDisappearFenceType_5000". Every result contains "timeFence", which
        // the contains checks in the unregister methods rely on.
        if (triggerTime > 0 && TextUtils.equals(fenceDetailType, "time4HourDisappearFenceType")) {
            // 仅四小时消失类型的围栏类型中带触发时间
            return "timeFence" + "_" + fenceDetailType + "_" + triggerTime;
        }
        return "timeFence" + "_" + fenceDetailType;
    }

    public final boolean isDeviceAbilityNull() {
        if (mDeviceAbility == null) {
            LogUtil.error(TAG, "deviceAbility must init first!");
            return true;
        }
        return false;
    }

    /**
     * 取消时间围栏
     */
    public final void unregisterTimeFence(TicketInfo ticketInfo, String fenceDetailType) {
        // Looks for the type built with trigger time 0 and matches it with contains, so every
        // four-hour fence of that detail type matches whatever its time suffix. Each match is
        // unregistered under that shorter type.
        if (ticketInfo == null || ticketInfo.getFences() == null) {
            LogUtil.info(TAG, "unregisterFenceByType ticketInfo is null or fenceSet is null");
            return;
        }
        HashSet<Fence> fenceSet = ticketInfo.getFences();
        LogUtil.info(TAG, ticketInfo.getBusinessId() + ",unregisterFenceByType, fence originCount: " + fenceSet.size());
        Iterator<Fence> iterator = fenceSet.iterator();
        boolean updated = false;

        String fenceType = getTimeFenceType(fenceDetailType, 0);
        while (iterator.hasNext()) {
            Fence fence = iterator.next();
            String fenceKey = fence.getFenceId();
            if (fence.getType().contains(fenceType)) {
                unRegisterFenceEvent(fenceKey, fenceType, ticketInfo.getBusinessId());
                // This changes the set of the TicketInfo the caller passed in.
                iterator.remove(); // 安全地移除元素
                updated = true;
            }
        }
        if (updated) {
            // The stored ticket is reloaded and only its fence set is replaced. Its other fields
            // are saved as stored, not taken from the caller's object. Nothing is saved when no
            // fence matched.
            TicketInfo ticketInfoLocal = SDKMmkvUtil.getInstance().decodeCardInfo(ticketInfo.getBusinessId());
            if (ticketInfoLocal == null) {
                LogUtil.warn(TAG, "unregisterTimeFence " + ticketInfo.getBusinessId() + " ticketInfo is null");
                return;
            }
            ticketInfoLocal.setFences(fenceSet);
            boolean result = SDKMmkvUtil.getInstance().encodeCardInfo(ticketInfoLocal);
            LogUtil.info(TAG, ticketInfo.getBusinessId() + ",unregisterTimeFence: " + fenceDetailType + " , update remove result: " + result + " , fence updatedCount: " + fenceSet.size());
        }
    }

    public final void unRegisterFenceEvent(String key, String fenceType, String travelId) {
        LogUtil.info(TAG, "unRegisterFenceEvent: " + key + ",type:" + fenceType);
        // Without a device ability the request is dropped after logging.
        if (isDeviceAbilityNull()) return;
        mDeviceAbility.unRegisterFence(key, fenceType, travelId);
    }

    public void unRegisterFenceByFenceType(TicketInfo ticketInfo, String fenceType) {
        // Unregisters and removes every fence whose type contains fenceType. "timeFence" matches
        // all time fences, while "trainStationFence" does not match refined types such as
        // inDeptStationFence.
        if (ticketInfo == null || ticketInfo.getFences() == null) {
            LogUtil.info(TAG, "unregisterFenceByType ticketInfo is null or fenceSet is null");
            return;
        }
        HashSet<Fence> fenceSet = ticketInfo.getFences();
        LogUtil.info(TAG, ticketInfo.getBusinessId() + ",unregisterFenceByType, fence originCount: " + fenceSet.size());
        Iterator<Fence> iterator = fenceSet.iterator();
        boolean updated = false;
        while (iterator.hasNext()) {
            Fence fence = iterator.next();
            String fenceKey = fence.getFenceId();
            if (fence.getType().contains(fenceType)) {
                unRegisterFenceEvent(fenceKey, fenceType, ticketInfo.getBusinessId());
                iterator.remove(); // 安全地移除元素
                updated = true;
            }
        }
        if (updated) {
            // As in unregisterTimeFence, only the fence set of the freshly loaded ticket is
            // replaced before saving.
            TicketInfo ticketInfoLocal = SDKMmkvUtil.getInstance().decodeCardInfo(ticketInfo.getBusinessId());
            if (ticketInfoLocal == null) {
                LogUtil.warn(TAG, "unRegisterFenceByFenceType " + ticketInfo.getBusinessId() + " ticketInfo is null");
                return;
            }
            ticketInfoLocal.setFences(fenceSet);
            boolean result = SDKMmkvUtil.getInstance().encodeCardInfo(ticketInfoLocal);
            LogUtil.info(TAG, ticketInfo.getBusinessId() + ",unRegisterFenceByFenceType: " + fenceType + " , update remove result: " + result + " , fence updatedCount: " + fenceSet.size());
        }
    }

    public void removeTriggeredNetRetryFence() {
        // Network retry fences are stored under a fixed pseudo trip id instead of a real ticket.
        String travelId = "netRetryFenceTravelId";
        String fenceType = "netRetryFence";
        String triggeredFenceType = getTimeFenceType(fenceType, 0);
        // The fence is triggered only after handleFenceEvent has set its state to 1; until then
        // nothing is removed.
        if (checkFenceSate(travelId, triggeredFenceType)) {
            TicketInfo ticketInfo = new TicketInfo();
            ticketInfo.setBusinessId(travelId);
            String key = SDKMmkvUtil.getInstance().buildCardInfoKey(ticketInfo.getBusinessId());
            unregisterTimeFence(ticketInfo, fenceType);
            // Deletes the pseudo trip's stored ticket record as well.
            SDKMmkvUtil.getInstance().remove(key);
        }
    }

    public void registerNetRetryFence() {
        // The pseudo ticket is saved first so that updateCardInfo finds it and records the fence.
        // Writing a new TicketInfo replaces whatever was stored under that id.
        TicketInfo ticketInfo = new TicketInfo();
        ticketInfo.setBusinessId("netRetryFenceTravelId");
        SDKMmkvUtil.getInstance().encodeCardInfo(ticketInfo);
        // The fence fires one minute (60000 ms) after now.
        long triggerTime = System.currentTimeMillis() + 60000L;
        registerTimeFence(ticketInfo.getBusinessId(), triggerTime, "netRetryFence");
    }

    public void registerNetworkListenerFence() {
        // Uses a fixed key with no trip id and no stored Fence record, so handleFenceEvent returns
        // for this type before any lookup.
        Bundle param = new Bundle();
        param.putString("key", "networkAvailableFence");
        mDeviceAbility.registerFence(param);
    }
}
