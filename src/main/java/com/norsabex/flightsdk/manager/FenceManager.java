/*
 * Keeps per-card fence records in key-value storage and registers or unregisters the matching
 * fences through an IDeviceAbility. Each register method first calls buildKeyAndSaveFenceInfo,
 * which stores a new Fence under a random UUID and adds it to the card's MobileCardInfo fence set.
 * That UUID is the key given to the device layer, and handleFenceEvent later decodes the Fence by
 * the same key, marks it triggered and writes it back into the card. Time fence types are built as
 * "timeFence_" plus a detail type, and fenceMapCase turns stored types into the type names used
 * for unregistering. The cycle, carousel and check-in methods compute the next trigger time from
 * stored timestamps, and the taxi methods share one global setting that cacheTaxingStatus writes
 * and isTaxiDriving reads.
 */
package com.norsabex.flightsdk.manager;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.norsabex.flightsdk.api.IDeviceAbility;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.model.Fence;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.utils.PrefKeyUtil;

import java.security.SecureRandom;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * 一卡通围栏管理类
 */
public class FenceManager
{
    public static final String TAG = "FenceManager";
    /**
     * Device layer that performs the actual fence registrations. It may be null:
     * isDeviceAbilityNull then logs, and the register paths stop at the empty key returned by
     * buildKeyAndSaveFenceInfo.
     */
    public final IDeviceAbility mDeviceAbility;

    public FenceManager(IDeviceAbility deviceAbility)
    {
        mDeviceAbility = deviceAbility;
    }

    /**
     * 处理围栏触发事件
     *
     * @param fenceId   围栏鉴定key
     * @param fenceType 围栏类型
     */
    public void handleFenceEvent(String fenceId, String fenceType)
    {
        // The fenceId is the UUID key written by buildKeyAndSaveFenceInfo, so the stored Fence is
        // decoded from that same key; the caller's fenceType is only logged.
        LogUtil.info(TAG, "handleFenceEvent fenceType is : " + fenceType + ",key is:" + fenceId);
        // 获取围栏信息
        Fence fence = PrefDataManager.getInstance().decodeParcelable(fenceId, Fence.class);
        if (fence == null)
        {
            LogUtil.info(TAG, "fenceId:" + fenceId + ",fenceType:" + fenceType + "get from mmkv is null ,when handleFenceEvent");
            return;
        }
        String type = fence.getType();
        // The preload fence is stored with type getTimeFenceType("sendPreLoadFence"). It only
        // sends a preload signal and returns before its state is touched, so its record stays at
        // state 0 in the card's set.
        if ("timeFence_sendPreLoadFence".equals(type))
        {
            LogUtil.info(TAG, "sendPreLoadFence Trigger");
            if (!isDeviceAbilityNull())
            {
                //发送预加载广播
                mDeviceAbility.sendFlightPreLoad("preload");
            }
            return;
        }
        Optional.ofNullable(fence)
                .ifPresent(f ->
                {
                    //围栏先更新触发状态
                    String tempFenceType = f.getType();
                    // Cycle time fence types (timeFence_cycleDeptFence, timeFence_cycleDestFence)
                    // keep state 0. Every other type is set to state 1, copied into the card's
                    // fence set, and then checked for a destination-airport arrival.
                    if (!(tempFenceType.endsWith("cycleDeptFence") || tempFenceType.endsWith("cycleDestFence")))
                    {
                        f.setState(1);
                        // The fence's getFlightId value is used as the card id here, and
                        // updateCardInfo replaces the old entry for this fence with the updated
                        // copy.
                        updateCardInfo(f, f.getFlightId());
                        // Runs after updateCardInfo so that checkFenceSate, which reads the card
                        // back from storage, sees the state 1 that was just written.
                        encodeArrivalTime(f.getFlightId());
                    }
                });
    }

    /**
     * Records arrival once per card. The timestamp is written only when an inDestAirportFence of
     * this card has triggered and no arrivalTime_<cardId> value is stored yet (0), so later
     * triggers keep the first time.
     */
    public final void encodeArrivalTime(String cardId)
    {
        MobileCardInfo cardInfoLocal = PrefDataManager.getInstance().decodeCardInfo(cardId);
        if (cardInfoLocal == null)
        {
            LogUtil.info(TAG, "when encodeArrivalTime cardInfoLocal is null");
            return;
        }
        boolean arrival = checkFenceSate(cardInfoLocal.getCardId(), "inDestAirportFence");
        long arrivalTimeFromMMkv = PrefDataManager.getInstance().decodeLong("arrivalTime_" + cardInfoLocal.getCardId());
        if (arrival && arrivalTimeFromMMkv == 0)
        {
            //收到进入目的地围栏信息，编码到达时间
            Date date = new Date();
            // This arrivalTime_<cardId> value is what registerCycleArrivalTimeFence and
            // registerCarouselCheckTimeFence schedule from.
            PrefDataManager.getInstance().encode("arrivalTime_" + cardInfoLocal.getCardId(), date.getTime());
            LogUtil.info(TAG, cardInfoLocal.getCardId() + ",encode arrivalTime:" + date.getTime() + ",is:" + CalculateUtil.timeFormatYmdHm(date.getTime()));
            // On the first arrival, the card's widget, notification and floating window are closed
            // through a CardManager built on the same device ability.
            CardManager cardManager = new CardManager(mDeviceAbility);
            cardManager.closeWidget(cardInfoLocal.getCardId());
            cardManager.closeNotification(cardInfoLocal.getCardId());
            cardManager.closeFloatWindow(cardInfoLocal.getCardId());
        }
    }

    /**
     * 删除指定围栏
     */
    public final void unRegisterFenceEvent(String key, String fenceType)
    {
        // Only asks the device layer to drop the fence; the Fence entry in the card's stored set
        // is not touched here, so callers that need the record gone remove it themselves.
        LogUtil.info(TAG, "unRegisterFenceEvent: " + key + ",type:" + fenceType);
        if (!isDeviceAbilityNull())
        {
            mDeviceAbility.unRegisterFence(key, fenceType);
        }
    }

    /**
     * 乘车状态围栏
     */
    public void registerMotionFence(String cardId)
    {
        LogUtil.info(TAG, "registerMotionFence: " + cardId);
        // An empty key means the card id was empty or the device ability is missing. In both cases
        // nothing was stored and the device call is skipped.
        String key = buildKeyAndSaveFenceInfo(cardId, "ridingBusFence");
        if (TextUtils.isEmpty(key))
        {
            LogUtil.info(TAG, "key is null when registerMotionFence");
            return;
        }
        mDeviceAbility.registerMotionFence(key);
    }

    /**
     * 断网围栏
     */
    public void registerCellularDisConnectedFence(String cardId)
    {
        LogUtil.info(TAG, "registerCellularDisConnectedFence: " + cardId);
        // Same flow as registerMotionFence with the cellularDisConnectedFence type;
        // registerCycleDeptTimeFence reads this type through checkFenceSate to tell whether the
        // network has dropped.
        String key = buildKeyAndSaveFenceInfo(cardId, "cellularDisConnectedFence");
        if (TextUtils.isEmpty(key))
        {
            LogUtil.info(TAG, "key is null when registerCellularDisConnectedFence");
            return;
        }
        mDeviceAbility.registerCellularDisConnectedFence(key);
    }

    /**
     * 联网围栏
     */
    public void registerCellularConnectedFence(String cardId)
    {
        LogUtil.info(TAG, "registerCellularConnectedFence: " + cardId);
        // Same flow with cellularConnectedFence, which fenceMapCase maps to oncellularfence for
        // unregistering.
        String key = buildKeyAndSaveFenceInfo(cardId, "cellularConnectedFence");
        if (TextUtils.isEmpty(key))
        {
            LogUtil.info(TAG, "key is null when registerCellularConnectedFence");
            return;
        }
        mDeviceAbility.registerCellularConnectedFence(key);
    }

    /**
     * 时间围栏
     */
    public void registerTimeFence(String cardId, long preEntryTime, String detailBusinessType)
    {
        LogUtil.info(TAG, "registerTimeFence: " + cardId + ",triggerTime: " + CalculateUtil.timeFormatYmdHm(preEntryTime) + ",detailType:" + detailBusinessType);
        // The stored type is timeFence_<detailBusinessType>. For example, "carouselCheckFence"
        // becomes timeFence_carouselCheckFence, the form that hasRegisterFence and fenceMapCase
        // expect.
        String key = buildKeyAndSaveFenceInfo(cardId, getTimeFenceType(detailBusinessType));
        if (TextUtils.isEmpty(key))
        {
            LogUtil.info(TAG, "key is null when registerTimeFence");
            return;
        }
        mDeviceAbility.registerTimeFence(key, preEntryTime);
    }

    /**
     * 时间围栏
     */
    public void registerTimeFence(String cardId, long preEntryTime, String detailBusinessType, Bundle extra)
    {
        LogUtil.info(TAG, "registerPeriodTimeFence: " + cardId + ",triggerTime: " + CalculateUtil.timeFormatYmdHm(preEntryTime) + ",detailType:" + detailBusinessType);
        // This overload forwards an extra Bundle to the device layer; the cycle methods use it to
        // pass triggerType oneShot, or repeat with a period.
        String key = buildKeyAndSaveFenceInfo(cardId, getTimeFenceType(detailBusinessType));
        if (TextUtils.isEmpty(key))
        {
            LogUtil.info(TAG, "key is null when registerTimeFence");
            return;
        }
        mDeviceAbility.registerTimeFence(key, preEntryTime, extra);
    }

    /**
     * Joins the prefix and detail with an underscore; a null detailType gives "timeFence_null" by
     * string concatenation.
     */
    public static String getTimeFenceType(String detailType)
    {
        return "timeFence" + "_" + detailType;
    }

    /**
     * 机场围栏
     */
    public void registerAirFenceEvent(String fenceTypeTemp, MobileCardInfo deviceInfo)
    {
        // The fence record is stored and added to the card before the time fields are checked.
        // When those fields are missing, the method logs and returns with the record kept but no
        // device registration.
        String key = buildKeyAndSaveFenceInfo(deviceInfo.getCardId(), fenceTypeTemp);
        if (TextUtils.isEmpty(key))
        {
            LogUtil.info(TAG, "key is null when registerAirFenceEvent");
            return;
        }
        String destDate = deviceInfo.getDestDate();
        String destTime = deviceInfo.getDestTime();
        String deptTime = deviceInfo.getDeptTime();
        String deptDate = deviceInfo.getDeptDate();
        // Departure fences use the departure airport and terminal, and both destination types fall
        // to the other branch; the in/out split only decides the action value.
        boolean isDept = TextUtils.equals("inDeptAirportFence", fenceTypeTemp)
                || TextUtils.equals("outDeptAirportFence", fenceTypeTemp);
        //航站楼使用出发或者目的地
        String airportName = isDept ? deviceInfo.getDeptAirportName() : deviceInfo.getDestAirportName();
        String terminalName = isDept ? deviceInfo.getDeptTerminal() : deviceInfo.getDestTerminal();
        boolean isIn = TextUtils.equals("inDeptAirportFence", fenceTypeTemp)
                || TextUtils.equals("inDestAirportFence", fenceTypeTemp);
        // All five strings must be non-empty, although only the departure date and time set the
        // window; the destination values are parsed just to check that they are valid.
        if (CalculateUtil.isTextNoEmpty(airportName, destDate, destTime, deptDate, deptTime))
        {
            Optional<Date> deptTimeD = CalculateUtil.dateTimeFormat(deptDate, deptTime);
            Optional<Date> destDateTimeD = CalculateUtil.dateTimeFormat(destDate, destTime);
            if (deptTimeD.isPresent() && destDateTimeD.isPresent())
            {
                //出发围栏从起飞前8小时开始生效，到达围栏从起飞时间开始生效，均在起飞一天后失效
                Date startDate = isDept ? new Date(deptTimeD.get().getTime() - 28800000L) : new Date(deptTimeD.get().getTime());
                Date invalidDate = new Date(deptTimeD.get().getTime() + 86400000L);
                String fenceType = isDept ? "dep" : "arr";
                Bundle bundle = new Bundle();
                bundle.putString("key", key);
                bundle.putSerializable("startTime", startDate);
                bundle.putSerializable("invalidTime", invalidDate);
                bundle.putString("status", fenceType);
                // businessId is the card id with a _widget suffix, separate from the UUID fence
                // key put above.
                bundle.putString("businessId", deviceInfo.getCardId() + "_widget");
                bundle.putString("deptCode", deviceInfo.getDeptAirportCode());
                bundle.putString("destCode", deviceInfo.getDestAirportCode());
                bundle.putString("action", isIn ? "in" : "out");
                // Without a terminal, the label is the airport name plus the terminal suffix only;
                // with one, the terminal text goes between them.
                if (TextUtils.isEmpty(terminalName))
                {
                    LogUtil.info(TAG, deviceInfo.getCardId() + "airportName:" + airportName + ",terminalName:" + terminalName + ",fenceType:" + fenceTypeTemp + ",not has terminalName");
                    bundle.putString("airportName", airportName + "航站楼");
                } else
                {
                    bundle.putString("airportName", airportName + terminalName + "航站楼");
                }
                mDeviceAbility.registerAirportFence(bundle);
                LogUtil.info(TAG, deviceInfo.getCardId() + ",registerAirFenceEvent:" + airportName + ",fenceType:" + fenceTypeTemp
                        + ",start time is " + CalculateUtil.timeFormatYmdHm(startDate.getTime()) + " , end time is "
                        + CalculateUtil.timeFormatYmdHm(invalidDate.getTime()));
            } else
            {
                LogUtil.info(TAG, "deptTimeD or destDate or destTimeD not present");
            }
        } else
        {
            LogUtil.info(TAG, "airportName, destDate, destTime, deptDate or deptTime is null");
        }
    }

    /**
     * 生成围栏id,将围栏信息保存到mmkv
     */
    public final String buildKeyAndSaveFenceInfo(String cardId, String fenceType)
    {
        // An empty string is the failure signal that each register method in this class checks
        // with TextUtils.isEmpty.
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(fenceType))
        {
            LogUtil.info(TAG, "flightId/fenceType is null when buildKeyAndSaveFenceInfo");
            return "";
        }
        if (isDeviceAbilityNull())
        {
            return "";
        }
        //生成围栏id,并保存到mmkv
        String key = UUID.randomUUID().toString();
        // New fences start at state 0 (not triggered); handleFenceEvent later sets state 1.
        Fence fence = new Fence(cardId, key, fenceType, 0);
        if (PrefDataManager.getInstance().encode(key, fence))
        {
            LogUtil.info(TAG, "when buildKeyAndSaveFenceInfo, mmkv encode fenceType:" + fenceType + ",fenceId:" + cardId + ",success");
        } else
        {
            LogUtil.info(TAG, "mmkv fail !!! when buildKeyAndSaveFenceInfo, mmkv encode fenceType:" + fenceType + ",fenceId:" + cardId + ",fail");
        }
        // The card's set is updated even when the encode above failed, and the key is returned
        // either way.
        updateCardInfo(fence, cardId);
        return key;
    }

    /**
     * Replaces this fence in the card's stored fence set by remove then add, which relies on
     * Fence's equals and hashCode to find the old entry. The whole MobileCardInfo is then written
     * back in place of the stored one.
     */
    public final void updateCardInfo(Fence fence, String cardId)
    {
        if (fence == null || TextUtils.isEmpty(cardId))
        {
            LogUtil.info(TAG, "fence/key/mmkv is null when updateCardInfo");
            return;
        }
        LogUtil.info(TAG, "card:" + cardId + ",updateCardInfo, fenceType:" + fence.getType() + ",fenceId:" + fence.getFenceId() + ",fence state:" + fence.getState());
        if (CalculateUtil.isTextNoEmpty(cardId))
        {
            // If the card was never stored, the fence is recorded only under its own key and not
            // in any card's set.
            MobileCardInfo cardInfoLocal = PrefDataManager.getInstance().decodeCardInfo(cardId);
            if (cardInfoLocal == null)
            {
                LogUtil.info(TAG, "cardInfoLocal:" + cardId + ",decodeParcelable rom mmkv is null when updateCardInfo");
                return;
            }
            HashSet<Fence> fences = cardInfoLocal.getFences();
            // A card without a set gets a new one, so its first fence creates the set.
            if (fences == null)
            {
                fences = new HashSet<>();
            } else
            {
                //删掉旧的围栏
                fences.remove(fence);
            }
            fences.add(fence);
            cardInfoLocal.setFences(fences);
            // 将新的mobileCardInfo整体替换旧的存项
            if (PrefDataManager.getInstance().encodeCardInfo(cardInfoLocal))
            {
                LogUtil.info(TAG, "updateCardInfo:" + cardInfoLocal.getCardId() + ",success");
            } else
            {
                LogUtil.info(TAG, "mmkv fail !!! ,when updateCardInfo, mmkv encode card:" + cardInfoLocal.getCardId() + ",fail");
            }
        }
    }

    /**
     * Logs at error level each time it finds no device ability; callers treat true as a signal to
     * skip the device call.
     */
    public final boolean isDeviceAbilityNull()
    {
        if (mDeviceAbility == null)
        {
            LogUtil.err(TAG, "deviceAbility must init first!");
            return true;
        }
        return false;
    }

    /**
     * Returns true when any fence of exactly this type in the stored card has a state above 0, and
     * false when the card, its set or a matching fence is missing. For example, two
     * inDestAirportFence records with states 0 and 1 give true in either iteration order, because
     * the loop stops at the first triggered one.
     */
    public boolean checkFenceSate(String cardId, String fenceType)
    {
        MobileCardInfo preMobileCardInfo = PrefDataManager.getInstance().decodeCardInfo(cardId);
        if (preMobileCardInfo == null)
        {
            LogUtil.info(TAG, cardId + ",preMobileCardInfo is null when Check preMobileCardInfo FenceSate ");
            return false;
        }
        HashSet<Fence> fenceSet = preMobileCardInfo.getFences();
        if (fenceSet == null)
        {
            LogUtil.info(TAG, cardId + ",fenceSet is null when checkFenceSate of fenceType:" + fenceType + ",cardId" + cardId);
            return false;
        }
        boolean state = false;
        boolean hasFenceStateRecord = false;
        for (Fence fence : fenceSet)
        {
            if (fence == null || fence.getType() == null)
            {
                continue;
            }
            if (fence.getType().equals(fenceType))
            {
                hasFenceStateRecord = true;
                state = fence.getState() > 0;
                LogUtil.info(TAG, cardId + ",checkFenceSate fence:" + fence.getFenceId() + ",fencetype:" + fenceType + ",state is " + state + " ");
                // 同类型围栏中只要有一个已触发即可
                if (state)
                {
                    break;
                }
            }
        }
        if (!hasFenceStateRecord)
        {
            LogUtil.info(TAG, cardId + ", not has fence: " + fenceType);
        }
        return state;
    }


    /**
     * Unregisters each untriggered fence of the card with the device layer but leaves the stored
     * fence set unchanged, so the records stay for checks such as checkFenceSate.
     */
    public void unRegisterAllFenceEvent(String cardId)
    {
        LogUtil.info(TAG, cardId + ",unRegisterAllFenceEvent");
        MobileCardInfo preMobileCardInfo = PrefDataManager.getInstance().decodeCardInfo(cardId);
        if (preMobileCardInfo == null)
        {
            LogUtil.err(TAG, cardId + ",when unRegisterAllFenceEvent of preMobileCardInfo: " + cardId + " preMobileCardInfo is null");
            return;
        }
        HashSet<Fence> fenceSet = preMobileCardInfo.getFences();
        if (fenceSet == null)
        {
            LogUtil.err(TAG, cardId + ",when unRegisterAllFenceEvent of preMobileCardInfo: " + cardId + " fenceSet of preMobileCardInfo is null");
            return;
        }
        String caseFenceType;
        for (Fence fence : fenceSet)
        {
            String fencekey = fence.getFenceId();
            String type = fence.getType();
            // Triggered fences are skipped; only fences that have not fired are passed to
            // unRegisterFenceEvent.
            if (fence.fenceHasTriggered())
            {
                LogUtil.info(TAG, "fence is triggered！,fenceType is " + fence.getType() + " , and fenceId is " + fence.getFenceId());
                continue;
            }
            // Types that fenceMapCase does not know map to an empty string and are left
            // registered.
            caseFenceType = fenceMapCase(type, fencekey);
            if (!TextUtils.isEmpty(caseFenceType))
            {
                unRegisterFenceEvent(fencekey, caseFenceType);
            }
        }
    }

    /**
     * Maps a stored type to the device-layer unregister type. In and out airport fences each
     * collapse to one value for departure and destination, and any type containing timeFence
     * becomes timefence. Unknown types return an empty string, which callers treat as "do not
     * unregister".
     */
    public final String fenceMapCase(String type, String fencekey)
    {
        String caseFenceType = "";
        if (type.equals("cellularConnectedFence"))
        {
            caseFenceType = "oncellularfence";
        } else if (type.equals("cellularDisConnectedFence"))
        {
            caseFenceType = "offcellularfence";
        } else if (type.equals("inDeptAirportFence") || type.equals("inDestAirportFence"))
        {
            caseFenceType = "inairportfence";
        } else if (type.equals("outDeptAirportFence") || type.equals("outDestAirportFence"))
        {
            caseFenceType = "outairportfence";
        } else if (type.equals("ridingBusFence"))
        {
            caseFenceType = "ridingbusfence";
        } else if (type.contains("timeFence"))
        {
            //滚动时间围栏需清除上次滚动时间记录
            if (type.contains("cycleDeptFence") || type.contains("cycleDestFence"))
            {
                LogUtil.info(TAG, "is CYCLE_TIME fence: " + fencekey);
                PrefDataManager.getInstance().removeValueForKey("cycleTime_");
            }
            caseFenceType = "timefence";
        } else
        {
            LogUtil.info(TAG, "unkown  fenceTypeTemp:" + type);
        }
        return caseFenceType;
    }

    /**
     * Removes fences of the listed exact types from the card's stored set. With excludeTriggered,
     * triggered ones are kept. Without it, they are removed from the set too, but only untriggered
     * ones are unregistered with the device layer.
     */
    public void unRegisterFlightFences(String cardId, List<String> fenceTypes, boolean excludeTriggered)
    {
        LogUtil.info(TAG, cardId + ",unRegisterFlightFenceEvent,exclude:" + excludeTriggered);
        if (TextUtils.isEmpty(cardId) || fenceTypes == null || fenceTypes.size() == 0)
        {
            LogUtil.info(TAG, "unRegisterFlightFences fenceTypes or cardId is empty");
            return;
        }
        MobileCardInfo preMobileCardInfo = PrefDataManager.getInstance().decodeCardInfo(cardId);
        if (preMobileCardInfo == null)
        {
            LogUtil.err(TAG, cardId + ",when unRegisterAllFenceEvent of preMobileCardInfo: " + cardId + " preMobileCardInfo is null");
            return;
        }
        HashSet<Fence> fenceSet = preMobileCardInfo.getFences();
        if (fenceSet == null)
        {
            LogUtil.err(TAG, cardId + ",when unRegisterAllFenceEvent of preMobileCardInfo: " + cardId + " fenceSet of preMobileCardInfo is null");
            return;
        }
        String type;
        boolean flag = false;
        // Removal goes through the iterator so the set can change while it is walked; the card is
        // written back only if at least one fence was removed.
        for (Iterator<Fence> iterator = fenceSet.iterator(); iterator.hasNext(); )
        {
            Fence fence = iterator.next();
            if (fence == null)
                continue;
            type = fence.getType();
            if (fenceTypes.contains(type))
            {
                boolean state = fence.fenceHasTriggered();
                if (excludeTriggered && state)
                {
                    LogUtil.info(TAG, "hasTrigger has excludeTriggered");
                    continue;
                }
                iterator.remove();
                flag = true;
                if (!state)
                {
                    String caseFenceType = fenceMapCase(type, fence.getFenceId());
                    if (!TextUtils.isEmpty(caseFenceType))
                    {
                        unRegisterFenceEvent(fence.getFenceId(), caseFenceType);
                    }
                }
            }
        }
        if (flag)
        {
            LogUtil.info(TAG, "encode modified fences result:" + PrefDataManager.getInstance().encodeCardInfo(preMobileCardInfo));
        } else
        {
            LogUtil.info(TAG, "no modify");
        }
    }

    /**
     * desc: 注册出发前滚动更新围栏 <br/>
     */
    public void registerCycleDeptTimeFence(MobileCardInfo mobileCardInfo)
    {
        LogUtil.info(TAG, mobileCardInfo.getCardId() + " will registerCycleDeptTimeFence");
        // Missing or unparsable departure data cancels any existing cycleDeptFence instead of
        // scheduling one.
        if (mobileCardInfo.getDeptDate() == null || mobileCardInfo.getDeptTime() == null)
        {
            LogUtil.info(TAG, mobileCardInfo.getCardId() + " getDeptDate or getDeptTime is null when registerCycleTimeFence");
            unregisterFenceByType(mobileCardInfo, "cycleDeptFence");
            return;
        }
        Optional<Date> deptOptional = CalculateUtil.dateTimeFormat(mobileCardInfo.getDeptDate(), mobileCardInfo.getDeptTime());
        // The departure date and time must parse; otherwise the cycle fence is cancelled.
        if (!deptOptional.isPresent())
        {
            LogUtil.info(TAG, mobileCardInfo.getCardId() + " dept date time not parsed when registerCycleTimeFence");
            unregisterFenceByType(mobileCardInfo, "cycleDeptFence");
            return;
        }
        Date deptDate = deptOptional.get();
        // The cycle stops when the departure time has passed and this card's network-lost fence
        // has fired, when the boarding status equals the boarding-closed text, or when the flight
        // status equals the take-off text.
        boolean isTookOff = deptDate != null && deptDate.before(new Date());
        boolean netDisconnected = checkFenceSate(mobileCardInfo.getCardId(), "cellularDisConnectedFence");
        if ((isTookOff && netDisconnected)
                || (!TextUtils.isEmpty(mobileCardInfo.getBoardingStatus()) && TextUtils.equals(mobileCardInfo.getBoardingStatus(), "结束登机"))
                || TextUtils.equals(mobileCardInfo.getFlightStatus(), "起飞"))
        {
            LogUtil.info(TAG, mobileCardInfo.getCardId() + " has took off, not need registerCycleDeptTimeFence");
            unregisterFenceByType(mobileCardInfo, "cycleDeptFence");
            return;
        }
        // preCycleTime is only logged in this method.
        long preCycleTime = PrefDataManager.getInstance().decodeLong("cycleTime_");
        Date now = new Date();
        //起飞时间与当前时间相差4小时以内才注册
        long nextRegisterTm = 0;
        // Schedules only when calculateTimeDifference of departure and now is at most 14,400,000
        // ms (4 hours). Otherwise nextRegisterTm stays 0, and nothing is registered or cancelled
        // below.
        if (CalculateUtil.calculateTimeDifference(deptDate, now) <= 14400000L)
        {
            SecureRandom random = new SecureRandom();
            //下次触发时间为当前时间后240~360秒之间的随机时间
            int nextEntryTime = 240 + random.nextInt(10 * 12 + 1);
            nextRegisterTm = now.getTime() + nextEntryTime * 1000L;
        }
        LogUtil.info(TAG, mobileCardInfo.getCardId() + ",preCycleTm:" + CalculateUtil.timeFormatYmdHm(preCycleTime) + ",nextRegisterTime:" + CalculateUtil.timeFormatYmdHm(nextRegisterTm));
        //起飞前4h外，不进行注册围栏
        if (nextRegisterTm != 0)
        {
            // The previous cycle fence is dropped before the new one is added. The new fence is
            // oneShot, so this method has to run again to schedule the next step.
            unregisterFenceByType(mobileCardInfo, "cycleDeptFence");
            Bundle extra = new Bundle();
            extra.putString("triggerType", "oneShot");
            registerTimeFence(mobileCardInfo.getCardId(), nextRegisterTm, "cycleDeptFence", extra);
        }
    }

    /**
     * 取消当前一卡通fenceType类型的围栏
     * 调用反注册围栏接口
     * 维护本地status
     * 将新的本地status写入mmkv中
     *
     * @param mobileCardInfo 一卡通对象
     * @param fenceType      围栏类型
     */
    public final void unregisterFenceByType(MobileCardInfo mobileCardInfo, String fenceType)
    {
        // Matching is by substring, so "cycleDeptFence" matches the stored type
        // timeFence_cycleDeptFence. Each matched fence with a known mapping is unregistered and
        // removed from the passed card's set, whether or not it had triggered.
        if (mobileCardInfo == null || mobileCardInfo.getFences() == null)
        {
            LogUtil.info(TAG, "unregisterFenceByType cardInfo is null or fenceSet of MobileCardInfo is null");
            return;
        }
        HashSet<Fence> fenceSet = mobileCardInfo.getFences();
        LogUtil.info(TAG, mobileCardInfo.getCardId() + ",unregisterFenceByType, fence originCount: " + fenceSet.size());
        boolean hasCanceled = false;
        for (Iterator<Fence> iterator = fenceSet.iterator(); iterator.hasNext(); )
        {
            Fence fenceInfo = iterator.next();
            String key = fenceInfo.getFenceId();
            String type = fenceInfo.getType();
            if (!type.contains(fenceType))
            {
                continue;
            }
            String caseFenceType = fenceMapCase(type, fenceInfo.getFenceId());
            if (!TextUtils.isEmpty(caseFenceType))
            {
                unRegisterFenceEvent(key, caseFenceType);
                iterator.remove();
                hasCanceled = true;
            }
        }
        if (hasCanceled)
        {
            // The stored card is reloaded and given the trimmed set from the passed object, so the
            // other stored fields of the card stay while its fence set becomes the one edited
            // here.
            MobileCardInfo cardInfo = PrefDataManager.getInstance().decodeCardInfo(mobileCardInfo.getCardId());
            cardInfo.setFences(fenceSet);
            boolean result = PrefDataManager.getInstance().encodeCardInfo(cardInfo);
            LogUtil.info(TAG, mobileCardInfo.getCardId() + ",unregisterFenceByType: " + fenceType + " , update remove result: " + result + " , fence updatedCount: " + fenceSet.size());
        }
    }

    public void registerCycleArrivalTimeFence(MobileCardInfo mobileCardInfo)
    {
        if (mobileCardInfo == null)
        {
            LogUtil.info(TAG, "registerCycleArrivalTimeFence cardInfo is null");
            // With a null card, unregisterFenceByType just logs and returns, so nothing is
            // cancelled on this path.
            unregisterFenceByType(null, "cycleDestFence");
            return;
        }
        LogUtil.info(TAG, mobileCardInfo.getCardId() + " will registerCycleArrivalTimeFence");
        long arrivalTime = PrefDataManager.getInstance().decodeLong("arrivalTime_" + mobileCardInfo.getCardId());
        Date date = new Date();
        //未记录到达时间，或当前时间距到达时间不在30分钟到2小时之间，取消注册
        if (arrivalTime == 0 || (date.getTime() - arrivalTime < 1800000L) || (date.getTime() - arrivalTime >= 7200000L))
        {
            LogUtil.info(TAG, "not in valid time span");
            unregisterFenceByType(mobileCardInfo, "cycleDestFence");
            return;
        }
        String outDestFlagKey = PrefKeyUtil.buildOutDestAirportKey(mobileCardInfo.getCardId());
        // A stored value of 1 under the out-of-destination-airport key stops the cycle.
        int outDest = PrefDataManager.getInstance().decodeInt(outDestFlagKey);
        if (outDest == 1)
        {
            LogUtil.info(TAG, "isOutDestAirport, not register");
            unregisterFenceByType(mobileCardInfo, "cycleDestFence");
            return;
        }
        //第一次设置的围栏时间为到达时间加60分钟
        long nextEntryTime = arrivalTime + 3600000L;
        long tempCycleTime = nextEntryTime;
        if (date.getTime() >= nextEntryTime)
        {
            //注册 nextEntryTime 之后差为10分钟倍数的时间作为下次围栏触发的滚动时间
            long entryTm = (date.getTime() - nextEntryTime) / 600000L + 1;
            tempCycleTime += entryTm * 600000L;
        }
        long preCycleTime = PrefDataManager.getInstance().decodeLong("cycleTime_");
        // Re-registers only when no cycleTime_ value is stored or now is still before it. When it
        // registers, the repeat fence fires every 600,000 ms (10 minutes) from tempCycleTime.
        if (preCycleTime == 0 || date.getTime() < preCycleTime)
        {
            //取消旧的滚动围栏后重新注册
            unregisterFenceByType(mobileCardInfo, "cycleDestFence");
            //每10分钟重复触发
            Bundle bundle = new Bundle();
            bundle.putString("triggerType", "repeat");
            bundle.putLong("period", 600000L);
            registerTimeFence(mobileCardInfo.getCardId(), tempCycleTime, "cycleDestFence", bundle);
            LogUtil.info(TAG, mobileCardInfo.getCardId() + " registerCycleArriveTimeFence " + CalculateUtil.timeFormatYmdHm(tempCycleTime));
        }
    }

    /**
     * desc: 注册行李转盘轮询围栏：到达后10分钟内，每5分钟触发一次 <br/>
     */
    public void registerCarouselCheckTimeFence(@NonNull MobileCardInfo cardInfo)
    {
        // Works from arrivalTime_<cardId>. When that value is 0, the interval is the whole current
        // epoch time, far over 10 minutes, so nothing is scheduled.
        final String arrivalKey = "arrivalTime_" + cardInfo.getCardId();
        long arrivalTime = PrefDataManager.getInstance().decodeLong(arrivalKey);
        long now = System.currentTimeMillis();
        long interval = now - arrivalTime;
        if (interval >= 600000L)
        {
            return;
        }
        // 先获取之前已注册的时间戳
        String carouselTimeKey = PrefKeyUtil.buildCarouselCheckTimeKey(cardInfo.getCardId());
        long preRegisterTimestamp = PrefDataManager.getInstance().decodeLong(carouselTimeKey);
        // 围栏触发时间=到达时间之后的下一个5分钟整倍数时间点
        long triggerTimestamp = arrivalTime + (interval / 300000L + 1) * 300000L;
        // A stored timestamp in the past (including 0) or later than the new trigger is replaced.
        // One already pending between now and the trigger is kept, so the same step is not
        // registered twice.
        if (preRegisterTimestamp < now || preRegisterTimestamp > triggerTimestamp)
        {
            // Uses the three-argument overload, so this is a plain time fence without an extra
            // bundle. The scheduled time is saved under the carousel key for the next call's
            // comparison.
            registerTimeFence(cardInfo.getCardId(), triggerTimestamp, "carouselCheckFence");
            PrefDataManager.getInstance().encode(carouselTimeKey, triggerTimestamp);
            LogUtil.info(TAG, cardInfo.getCardId() + " registerCarouselCheckTimeFence " + CalculateUtil.timeFormatYmdHm(triggerTimestamp));
        }
    }

    /**
     * 注册值机开放检查围栏（预计值机开放之后12小时内每一小时触发）
     */
    public void registerCkiOpenCheckFence(MobileCardInfo cardInfo, long ckiOpenTimeStamp)
    {
        long now = System.currentTimeMillis();
        // Only acts from the opening time up to 12 hours after it; 60*60*1000*12 is 43,200,000 and
        // fits in an int.
        if (now < ckiOpenTimeStamp)
        {
            return;
        }
        long second = now - ckiOpenTimeStamp;
        if (second >= 60 * 60 * 1000 * 12)
        {
            return;
        }
        String checkTimeKey = PrefKeyUtil.buildCkiOpenCheckTimeKey(cardInfo.getCardId());
        //先获取之前已注册的时间戳
        long preRegisterTimestamp = PrefDataManager.getInstance().decodeLong(checkTimeKey);
        //围栏触发时间=ckiOpen时间之后的下一个整小时间隔时间点
        long nextRegisterTimestamp = ckiOpenTimeStamp + (second / (60 * 60 * 1000) + 1) * (60 * 60 * 1000);
        // Same keep-or-replace rule as the carousel fence, compared against the check-in-open key.
        if (preRegisterTimestamp < now || preRegisterTimestamp > nextRegisterTimestamp)
        {
            registerTimeFence(cardInfo.getCardId(), nextRegisterTimestamp, "ckiOpenCheckFence");
            PrefDataManager.getInstance().encode(checkTimeKey, nextRegisterTimestamp);
            LogUtil.info(TAG, cardInfo.getCardId() + " registerCkiOpenCheckFence " + CalculateUtil.timeFormatYmdHm(nextRegisterTimestamp));
        }
    }

    /**
     * 注册网络请求重试围栏， 1分钟后触发
     */
    public void registerNetRetryFence()
    {
        // A placeholder card with a fixed id is stored first, so that updateCardInfo inside
        // buildKeyAndSaveFenceInfo finds a card to add the fence to; the retry fires 60,000 ms
        // later.
        MobileCardInfo mobileCardInfo = new MobileCardInfo();
        mobileCardInfo.setCardId("netRetryFenceCardId");
        PrefDataManager.getInstance().encodeCardInfo(mobileCardInfo);
        long currentTimeMillis = System.currentTimeMillis();
        long triggerTime = currentTimeMillis + 1 * 60 * 1000;
        registerTimeFence(mobileCardInfo.getCardId(), triggerTime, "netRetryFence");
    }

    /**
     * 如果类型为 【netRetryFence】 的围栏已触发，删除 MMKV 中相关记录
     */
    public void removeTriggeredNetRetryFence()
    {
        // The stored type is timeFence_netRetryFence, so it is built with getTimeFenceType. Once
        // the fence has triggered, the placeholder card record, with its fence set, is deleted
        // from storage.
        boolean triggered = checkFenceSate("netRetryFenceCardId", getTimeFenceType("netRetryFence"));
        if (triggered)
        {
            // 删除 MMKV 中 netRetryFence 相关的键值对
            String detailKey = PrefDataManager.getInstance().buildCardInfoKey("netRetryFenceCardId");
            PrefDataManager.getInstance().remove(detailKey);
        }
    }

    /**
     * Only the bare "timeFence" type gets the detail suffix; other types are compared exactly.
     * State is ignored, so triggered fences also count as registered.
     */
    public boolean hasRegisterFence(String cardId, String fenceType, @Nullable String detailBusinessType)
    {
        if ("timeFence".equals(fenceType))
        {
            fenceType += "_" + detailBusinessType;
        }
        MobileCardInfo preMobileCardInfo = PrefDataManager.getInstance().decodeCardInfo(cardId);
        if (preMobileCardInfo == null)
        {
            LogUtil.info(TAG, cardId + ",preMobileCardInfo is null when check hasRegisterFence cardId: " + cardId + ",registerFence:" + fenceType);
            return false;
        }
        HashSet<Fence> fenceSet = preMobileCardInfo.getFences();
        if (fenceSet == null)
        {
            LogUtil.info(TAG, cardId + ",fenceSet is null，when check hasRegisterFence cardId:" + cardId + ",fenceType:" + fenceType);
            return false;
        }
        boolean isAlreadyRegister = false;
        for (Fence fence : fenceSet)
        {
            if (fence == null)
            {
                continue;
            }
            if (fence.getType() == null)
            {
                continue;
            }
            if (fence.getType().equals(fenceType))
            {
                isAlreadyRegister = true;
            }
        }
        LogUtil.info(TAG, cardId + ",hasRegisterFence ,fenceType:" + fenceType + ",:" + isAlreadyRegister);
        return isAlreadyRegister;
    }

    /**
     * 已经注册但是还没触发的围栏
     */
    public boolean hasRegisterNotTriggeredFence(MobileCardInfo mobileCard, String fenceType, String detailBusinessType, boolean removeTriggered)
    {
        // The registered check comes first through hasRegisterFence, which applies the same
        // timeFence suffix; the stored set is then read again to check state.
        boolean isAlreadyRegister = hasRegisterFence(mobileCard.getCardId(), fenceType, detailBusinessType);
        if ("timeFence".equals(fenceType))
        {
            fenceType += "_" + detailBusinessType;
        }
        MobileCardInfo preMobileCardInfo = PrefDataManager.getInstance().decodeCardInfo(mobileCard.getCardId());
        if (preMobileCardInfo == null || preMobileCardInfo.getFences() == null)
        {
            return false;
        }
        HashSet<Fence> fenceSet = preMobileCardInfo.getFences();
        boolean hasTriggered = false;
        for (Iterator<Fence> iterator = fenceSet.iterator(); iterator.hasNext(); )
        {
            Fence fence = iterator.next();
            // hasTriggered is overwritten for each matching fence, so with several fences of the
            // type the result follows the last one the set's iteration visits. With
            // removeTriggered, each triggered match is also dropped from the set.
            if (TextUtils.equals(fence.getType(), fenceType))
            {
                hasTriggered = fence.getState() == 1;
                if (hasTriggered && removeTriggered)
                {
                    iterator.remove();
                    LogUtil.info(TAG, mobileCard.getCardId() + ",remove registerTriggeredFence ,fenceType:" + fenceType);
                }
            }
        }
        // The card is written back on every call, whether or not anything was removed.
        preMobileCardInfo.setFences(fenceSet);
        PrefDataManager.getInstance().encodeCardInfo(preMobileCardInfo);
        return isAlreadyRegister && !hasTriggered;
    }

    /**
     * 注销本地保存的所有卡片的围栏
     */
    public void unRegisterAllFenceEvent()
    {
        LogUtil.info(TAG, "unRegisterAllFenceEvent in mmkv");
        // Delegates to the per-card overload for each stored card, so pending fences are
        // unregistered with the device layer while the stored fence sets stay as they were.
        List<MobileCardInfo> mobileCardInfoList = PrefDataManager.getInstance().getExitCardInfo();
        if (mobileCardInfoList.size() > 0)
        {
            for (MobileCardInfo mobileCardInfo : mobileCardInfoList)
            {
                if (mobileCardInfo == null)
                {
                    LogUtil.info(TAG, "when unRegisterAllFenceEvent in mmkv, mobileCardInfo is null");
                    continue;
                }
                LogUtil.info(TAG, "unRegisterAllFenceEvent , cardId:" + mobileCardInfo.getCardId());
                unRegisterAllFenceEvent(mobileCardInfo.getCardId());
            }
        } else
        {
            LogUtil.info(TAG, "when unRegisterAllFenceEvent , no cardInfo save!");
        }
    }

    /**
     * 检查当前用户是否在乘车状态
     */
    public boolean checkRiddingStatus(MobileCardInfo cardInfo)
    {
        // True if either the riding check or the taxi flag in the global setting reports this card
        // as travelling.
        RiddingStatusCheck riddingStatusCheck = new RiddingStatusCheck(cardInfo);
        boolean ridding = riddingStatusCheck.checkIfRiddingStatus();
        boolean taxing = isTaxiDriving(cardInfo);
        boolean isRidding = ridding || taxing;
        LogUtil.info(TAG, "checkRiddingStatus cardId:" + cardInfo.getCardId() + " ,result: " + isRidding);
        return isRidding;
    }

    public final boolean isTaxiDriving(MobileCardInfo cardInfo)
    {
        // 在 assistantNorsaBex 中保存了用于标记打车中的全局变量，获取该变量
        String assistantNorsaBex = Settings.Global.getString(ContextUtil.getContext().getContentResolver(), "assistant_norsaBex");
        LogUtil.info(TAG, "assistantNorsaBex= " + assistantNorsaBex);
        boolean taxiDriving = false;
        // 该变量内容为空时直接返回 false
        if (!TextUtils.isEmpty(assistantNorsaBex))
        {
            try
            {
                // 将 assistantNorsaBex 内容解析为 JsonArray
                JsonArray jsonArray = JsonParser.parseString(assistantNorsaBex).getAsJsonArray();
                for (JsonElement jsonElement : jsonArray)
                {
                    if (jsonElement.isJsonObject())
                    {
                        // 解析每个 JsonObject 中的 cardId 及 taxiDriving，判断目标用户是否处于打车状态
                        JsonElement cardIdElement = jsonElement.getAsJsonObject().get("cardId");
                        JsonElement taxiElement = jsonElement.getAsJsonObject().get("taxiDriving");
                        if (cardIdElement != null && TextUtils.equals(cardIdElement.getAsString(), cardInfo.getCardId())
                                && taxiElement != null && taxiElement.getAsBoolean())
                        {
                            taxiDriving = true;
                        }
                    }
                }
            } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e)
            {
                LogUtil.err(TAG, "isTaxiDriving parse exception");
            }
        }
        return taxiDriving;
    }

    /**
     * 缓存用户的打车状态
     */
    public void cacheTaxingStatus()
    {
        // Rebuilds the whole taxi array from the cards in showCardIdSet on each call, replacing
        // whatever the setting held before.
        Set<String> preShowCardIdSet = PrefDataManager.getInstance().decodeStringSet("showCardIdSet");
        if (preShowCardIdSet == null || preShowCardIdSet.size() == 0)
        {
            LogUtil.info(TAG, "preShowCardIdSet is null");
            return;
        }
        Iterator<String> iterator = preShowCardIdSet.iterator();
        JsonArray jsonArray = new JsonArray();
        while (iterator.hasNext())
        {
            String preShowCardId = iterator.next();
            if (TextUtils.isEmpty(preShowCardId))
            {
                LogUtil.info(TAG, "preShowCardId in preShowCardIdSet is null");
                continue;
            }
            MobileCardInfo preMobileCardInfo = PrefDataManager.getInstance().decodeCardInfo(preShowCardId);
            if (preMobileCardInfo == null)
            {
                LogUtil.info(TAG, "preShowCardId:" + preShowCardId + ",MobileCardInfo is null");
                continue;
            }
            CalculateUtil.dateTimeFormat(preMobileCardInfo.getDeptDate(), preMobileCardInfo.getDeptTime())
                    .ifPresent(new Consumer<Date>()
                    {
                        @Override
                        public void accept(Date deptDate)
                        {
                            long now = System.currentTimeMillis();
                            // Cards already past departure, or more than 43,200,000 ms (12 hours)
                            // before it, are left out.
                            if (now > deptDate.getTime())
                            {
                                LogUtil.info(TAG, "departure time is exceeded");
                                return;
                            }
                            if (now > deptDate.getTime() - 43200000L)
                            {
                                // The airport travel time is multiplied by 1000, which treats
                                // getSpendtime as seconds.
                                long toAirportTimeTemp = TravelSkyApiImp.getInstance().calculateToAirportTime(preMobileCardInfo.getDeptNameForCalculate()).getSpendtime() * 1000L;
                                //当前时间 + 4小时 + 到机场耗时 + 30分钟 超过起飞时间
                                if (now + 14400000L + toAirportTimeTemp + 30 * 60 * 1000L > deptDate.getTime())
                                {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("cardId", preMobileCardInfo.getCardId());
                                    jsonObject.addProperty("taxiDriving", true);
                                    jsonArray.add(jsonObject);
                                    LogUtil.info(TAG, "cacheTaxingStatus cardId:" + preMobileCardInfo.getCardId());
                                }
                            }
                        }
                    });
        }
        // An empty array is written as null rather than "[]", so isTaxiDriving finds an empty
        // setting and returns false at once.
        String diDiInfo = jsonArray.isEmpty() ? null : jsonArray.toString();
        Settings.Global.putString(ContextUtil.getContext().getContentResolver(), "assistant_norsaBex", diDiInfo);
    }
}
