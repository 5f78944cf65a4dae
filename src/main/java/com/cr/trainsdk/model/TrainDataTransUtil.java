/*
 * Turns raw train records into TicketInfo cards and reconciles them with cards kept in SDKMmkvUtil
 * storage. trainDataTransTicketInfoList parses the JSON and maps each TrainData with
 * transTicketInfo; verifyTicketInfoList drops incomplete or fed-back tickets, gives each a
 * business id hashed from train number, departure time and station, and adds crPush end time and
 * seats. trainDataDeduplication finds the stored card under that id, picks the winning record by
 * data source, merges seats, keeps a comma-separated list of sources and re-registers the station
 * fence when the arrival station changed.
 */
package com.cr.trainsdk.model;

import android.text.TextUtils;

import com.cr.trainsdk.manager.FenceManager;
import com.cr.trainsdk.utils.CalculateUtil;
import com.cr.trainsdk.utils.FeedBackUtils;
import com.cr.trainsdk.utils.GsonUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

/**
 * 火车票数据处理工具类
 *
 */
public class TrainDataTransUtil {
    private static final String TAG = "TrainDataTransUtil";

    private TrainDataTransUtil() {
    }

    /**
     * trainDataList must be a string holding a JSON array, since it is read with getAsString and
     * parsed again. If it is missing or gives no records the callback is never invoked; otherwise
     * every record is converted in order and a non-null callback gets the list and an empty second
     * argument.
     */
    public static void trainDataTransTicketInfoList(String trainDataJsonStr, TicketInfoCallBack callBack) {
        JsonObject trainDataJson = GsonUtil.parseJson(trainDataJsonStr);
        JsonElement trainDataListEle = trainDataJson.get("trainDataList");
        if (trainDataListEle == null) {
            LogUtil.info(TAG, "trainDataTransTicketInfoList，trainDataListEle is null");
            return;
        }
        List<TrainData> trainDataList = GsonUtil.fromJsonArray(trainDataListEle.getAsString(), TrainData.class);
        if (trainDataList == null || trainDataList.isEmpty()) {
            LogUtil.info(TAG, "trainDataTransTicketInfoList，trainDataList is null");
            return;
        }

        // Only a non-empty appInfo is stored; otherwise the earlier stored value stays.
        JsonElement appInfo = trainDataJson.get("appInfo");
        if (appInfo != null) {
            String appInfoStr = appInfo.getAsString();
            if (!TextUtils.isEmpty(appInfoStr)) {
                SDKMmkvUtil.getInstance().encode("unBindTrainDataJumpAppInfo", appInfo.getAsString());
            }
        }

        List<TicketInfo> ticketInfoList = new ArrayList<>();
        for (TrainData trainData : trainDataList) {
            ticketInfoList.add(transTicketInfo(trainData));
        }
        if (callBack != null) {
            callBack.result(ticketInfoList, "");
        }
    }

    public static TicketInfo transTicketInfo(TrainData trainData) {
        TicketInfo ticketInfo = new TicketInfo();
        ticketInfo.setBusinessId(trainData.getBusinessId());
        ticketInfo.setTrainNumber(trainData.getTrainNo());
        ticketInfo.setTrainDate(trainData.getDepartDate());
        // The joined date and time are parsed and divided by 1000, so both departure fields hold
        // the same timestamp in seconds; the crPush card end time later multiplies back by 1000.
        ticketInfo.setDepartureTime(CalculateUtil.timeStr2Timestamp(
                trainData.getDepartDate() + " " + trainData.getDepartTime()) / 1000L);
        ticketInfo.setRealDepartureTimeStamp(CalculateUtil.timeStr2Timestamp(
                trainData.getDepartDate() + " " + trainData.getDepartTime()) / 1000L);
        ticketInfo.setDepartureStationName(trainData.getDepartStation());
        ticketInfo.setTrainStop(trainData.getIsOutage() == 1);
        ticketInfo.setCardEndTime(trainData.getEndTime());
        String dataSource = trainData.getDataSource();
        // A data source in the record wins; otherwise TRAIN_USER_ADD maps to userAdd and anything
        // else to sms, names trainDataDeduplication switches on.
        if (TextUtils.isEmpty(dataSource)) {
            if ("TRAIN_USER_ADD".equals(trainData.getSmsType())) {
                dataSource = "userAdd";
            } else {
                dataSource = "sms";
            }
        }
        ticketInfo.setDataSource(dataSource);
        if (TextUtils.isEmpty(trainData.getDestDate()) || TextUtils.isEmpty(trainData.getDestTime())) {
            ticketInfo.setArrivalTime(0L);
            ticketInfo.setRealArriveTimeStamp(0L);
        } else {
            ticketInfo.setArrivalTime(CalculateUtil.timeStr2Timestamp(
                    trainData.getDestDate() + " " + trainData.getDestTime()) / 1000L);
            ticketInfo.setRealArriveTimeStamp(CalculateUtil.timeStr2Timestamp(
                    trainData.getDestDate() + " " + trainData.getDestTime()) / 1000L);
        }
        if (!TextUtils.isEmpty(trainData.getDestStation())) {
            ticketInfo.setArrivalStationName(trainData.getDestStation());
        } else {
            ticketInfo.setArrivalStationName("");
        }
        if (!TextUtils.isEmpty(trainData.getWicket())) {
            ticketInfo.setCheckPoint(trainData.getWicket());
        }
        // Seats are joined with commas in array order, e.g. ["3车5A","3车5B"] becomes "3车5A,3车5B".
        if (trainData.getTrainSeats() != null && !trainData.getTrainSeats().isEmpty()) {
            StringBuilder trainSeats = new StringBuilder();
            for (int i = 0; i < trainData.getTrainSeats().size(); i++) {
                if (i > 0) {
                    trainSeats.append(",");
                }
                trainSeats.append(trainData.getTrainSeats().get(i).getAsString());
            }
            ticketInfo.setTrainSeats(trainSeats.toString());
        }
        return ticketInfo;
    }

    /**
     * 车票校验，过滤无效车票
     *
     * @param ticketInfoList
     * @param dataSrc        数据来源
     * @return
     */
    public static List<TicketInfo> verifyTicketInfoList(List<TicketInfo> ticketInfoList, String dataSrc) {
        // Returns a new list, possibly empty but never null; accepted TicketInfo objects are
        // changed in place.
        List<TicketInfo> validTicketInfoList = new ArrayList<>();
        if (ticketInfoList == null || ticketInfoList.isEmpty()) {
            LogUtil.warn(TAG, "verifyTicketInfoList ticketInfoList is null");
            return validTicketInfoList;
        }
        // Stopped SMS trains are handled first and skip the completeness, feedback and business-id
        // steps, because handleTrainStop returns an already stored card or nothing.
        for (TicketInfo info : ticketInfoList) {
            if ("sms".equals(info.getDataSource()) && info.getTrainStop()) {
                Optional<TicketInfo> stopInfo = handleTrainStop(info);
                if (stopInfo.isPresent()) {
                    LogUtil.info(TAG, "verifyTicketInfo sms train stop : %s", stopInfo.get().getBusinessId());
                    validTicketInfoList.add(stopInfo.get());
                }
                continue;
            }
            // All three values feed the business id built below, so a ticket missing any of them
            // is dropped.
            if (info.getDepartureTime() == null || info.getDepartureTime() == 0 || TextUtils.isEmpty(info.getTrainNumber())
                    || TextUtils.isEmpty(info.getDepartureStationName())) {
                LogUtil.warn(TAG, "verifyTicketInfo invalid ticketInfo : " + info.getBusinessId());
                continue;
            }
            if (FeedBackUtils.isFeedBack(info)) {
                LogUtil.info(TAG, "verifyTicketInfo ticketInfo : %s is already feedback", info.getBusinessId());
                continue;
            }
            if (info.getRealDepartureTimeStamp() == null || info.getRealDepartureTimeStamp() == 0) {
                LogUtil.info(TAG, "verifyTicketInfo ticketInfo %s has no realDepartureTimeStamp", info.getBusinessId());
                info.setRealDepartureTimeStamp(info.getDepartureTime());
            }
            // The hashed id is the same for one trip from any source, which lets
            // trainDataDeduplication match it with the stored card.
            info.setBusinessId(getTicketInfoBusinessId(info));
            // dataSrc must not be null, because equals is called on it.
            if (dataSrc.equals("crPush")) {
                info.setDataSource(dataSrc);
                // 到达时间后10分钟结束卡片
                info.setCardEndTime(info.getRealArriveTimeStamp() * 1000L + 600000L);
                info.setTrainSeats(handleCrPushTrainSeats(info));
            }
            validTicketInfoList.add(info);
        }
        LogUtil.info(TAG, "verifyTicketInfoList origin info size:%s, valid size:%s", ticketInfoList.size(), validTicketInfoList.size());
        return validTicketInfoList;
    }

    /**
     * Searches the stored showCardIdSet for a card with the same train number and train date; the
     * first match is returned marked as stopped and carrying the incoming data source. Missing
     * date or number, an absent or empty set, or no match gives empty, and the caller drops the
     * ticket.
     */
    private static Optional<TicketInfo> handleTrainStop(TicketInfo ticketInfo) {
        if (ticketInfo == null || TextUtils.isEmpty(ticketInfo.getTrainDate()) || TextUtils.isEmpty(ticketInfo.getTrainNumber())) {
            return Optional.empty();
        }
        Set<String> sidSet = SDKMmkvUtil.getInstance().decodeStringSet("showCardIdSet");
        if (sidSet == null || sidSet.isEmpty()) {
            return Optional.empty();
        }
        for (String businessId : sidSet) {
            TicketInfo info = SDKMmkvUtil.getInstance().decodeCardInfo(businessId);
            if (info == null) {
                continue;
            }
            if (TextUtils.equals(ticketInfo.getTrainNumber(), info.getTrainNumber())
                    && TextUtils.equals(ticketInfo.getTrainDate(), info.getTrainDate())) {
                info.setTrainStop(true);
                info.setDataSource(ticketInfo.getDataSource());
                return Optional.of(info);
            }
        }
        return Optional.empty();
    }

    /**
     * The new data source must be non-null, since a switch on a null String throws, and the
     * returned object may be the stored card rather than the argument.
     */
    public static TicketInfo trainDataDeduplication(TicketInfo ticketInfo, FenceManager fenceManager) {
        TicketInfo preTicketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(ticketInfo.getBusinessId());
        HashSet<Fence> fences = new HashSet<>();
        // Fences come from the stored card, or an empty set for a ticket not seen before.
        ticketInfo.setFences(preTicketInfo != null ? preTicketInfo.getFences() : fences);
        if (preTicketInfo == null) {
            LogUtil.info(TAG, "trainDataDeduplication preTicketInfo is null");
            return ticketInfo;
        }
        String dataSource = ticketInfo.getDataSource();
        String preDataSource = preTicketInfo.getDataSource();
        // A crPush update replaces the stored card; a stored crPush card beats userAdd and sms
        // updates; otherwise seats are merged. Each branch appends the source to the stored list,
        // e.g. "sms" plus crPush gives "sms,crPush".
        switch (dataSource) {
            case "crPush":
                ticketInfo.setDataSource(addDataSource(preTicketInfo, "crPush"));
                break;
            case "userAdd":
                if (preDataSource.contains("crPush")) {
                    ticketInfo = preTicketInfo;
                } else {
                    ticketInfo.setTrainSeats(mergeTrainSeats(preTicketInfo, ticketInfo));
                }
                ticketInfo.setDataSource(addDataSource(preTicketInfo, "userAdd"));
                break;
            case "sms":
                // A stopped train only records the sms source and returns before the
                // arrival-station check.
                if (ticketInfo.getTrainStop()) {
                    ticketInfo.setDataSource(addDataSource(preTicketInfo, "sms"));
                    return ticketInfo;
                }
                if (preDataSource.contains("crPush")) {
                    ticketInfo = preTicketInfo;
                } else if (preDataSource.contains("userAdd")) {
                    // A stored userAdd card keeps its details but takes in the SMS seats.
                    preTicketInfo.setTrainSeats(mergeTrainSeats(preTicketInfo, ticketInfo));
                    ticketInfo = preTicketInfo;
                } else {
                    ticketInfo.setTrainSeats(mergeTrainSeats(preTicketInfo, ticketInfo));
                }
                ticketInfo.setDataSource(addDataSource(preTicketInfo, "sms"));
                break;
            default:
                LogUtil.info(TAG, "invalid DataSrc");
                break;
        }

        handleTicketInfoArrivalStationChange(preTicketInfo, ticketInfo, fenceManager);
        return ticketInfo;
    }

    /**
     * 处理到达站发生了变化，需要配置下针对到达站的围栏
     *
     * @param preTicketInfo
     * @param ticketInfo
     * @param fenceManager
     */
    private static void handleTicketInfoArrivalStationChange(TicketInfo preTicketInfo, TicketInfo ticketInfo, FenceManager fenceManager) {
        // Acts only when both names are non-empty and differ; the ticket's old station fences are
        // removed before new ones are registered.
        String preArrivalStationName = preTicketInfo.getArrivalStationName();
        String newArrivalStationName = ticketInfo.getArrivalStationName();
        if (TextUtils.isEmpty(preArrivalStationName) || TextUtils.isEmpty(newArrivalStationName)
                || preArrivalStationName.equals(newArrivalStationName)) {
            return;
        }
        fenceManager.unRegisterFenceByFenceType(ticketInfo, "trainStationFence");
        fenceManager.registerTrainStationFenceEvent(ticketInfo);
    }

    /**
     * 获取ticketInfo的businessId
     * trainNumber + departureTime + departureStationName
     *
     * @param ticketInfo
     */
    private static String getTicketInfoBusinessId(TicketInfo ticketInfo) {
        // Parts are joined with no separator, e.g. train G1, departure 3600 and station A give key
        // G13600A.
        String key = ticketInfo.getTrainNumber() +
                ticketInfo.getDepartureTime() + ticketInfo.getDepartureStationName();
        LogUtil.debug(TAG, "getTicketInfoBusinessId key: " + key);
        String businessId = String.format(Locale.ENGLISH, "train_sdk_%s", encrypt256(key));
        LogUtil.info(TAG, "getTicketInfoBusinessId :%s", businessId);
        return businessId.trim();
    }

    /**
     * SHA-256摘要
     *
     * @param data
     */
    private static String encrypt256(String data) {
        MessageDigest sha;
        StringBuilder msg = new StringBuilder();
        try {
            sha = MessageDigest.getInstance("SHA-256");
            sha.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] mdByteArray = sha.digest();
            for (byte b : mdByteArray) {
                // Masking turns a signed byte into 0 to 255, so -1 gives ff; one-digit values are
                // padded, e.g. 10 gives 0a, keeping two hex characters per byte.
                int shaInt = b & 0xff;
                String shaStr = Integer.toHexString(shaInt);
                if (shaStr.length() == 1) {
                    msg.append('0');
                }
                msg.append(shaStr);
            }
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "SHA-256 NoSuchAlgorithmException");
            return "";
        }
        return msg.toString();
    }

    /**
     * Adds the name unless it already appears as a substring: an empty list gives the name alone,
     * and "sms,crPush" plus "sms" comes back unchanged.
     */
    private static String addDataSource(TicketInfo ticketInfo, String dataSrc) {
        String dataSource = ticketInfo.getDataSource();
        if (TextUtils.isEmpty(dataSource)) {
            return dataSrc;
        }
        if (!dataSource.contains(dataSrc)) {
            return dataSource + "," + dataSrc;
        }
        return dataSource;
    }

    /**
     * Keeps the new seats first and appends previous seats not already contained, e.g. previous
     * "3车5A,3车5B" and new "3车5A" give "3车5A,3车5B"; if either is empty the other is returned.
     */
    private static String mergeTrainSeats(TicketInfo preTicketInfo, TicketInfo ticketInfo) {
        if (TextUtils.isEmpty(preTicketInfo.getTrainSeats())) {
            return ticketInfo.getTrainSeats();
        }
        if (TextUtils.isEmpty(ticketInfo.getTrainSeats())) {
            return preTicketInfo.getTrainSeats();
        }
        String[] preTrainSeatsArr = preTicketInfo.getTrainSeats().split(",");
        StringBuilder newTrainSeatsStr = new StringBuilder(ticketInfo.getTrainSeats());
        for (String trainSeats : preTrainSeatsArr) {
            if (!newTrainSeatsStr.toString().contains(trainSeats)) {
                newTrainSeatsStr.append(",");
                newTrainSeatsStr.append(trainSeats);
            }
        }
        return newTrainSeatsStr.toString();
    }

    /**
     * Starts from the ticket's own carriage and seat, then adds each ticket-list entry whose text
     * does not already appear.
     */
    private static String handleCrPushTrainSeats(TicketInfo ticketInfo) {
        StringBuilder trainSeatsStr = new StringBuilder(formatTrainSeats(ticketInfo.getCarriageNumber(),
                ticketInfo.getSeatNumber()));
        if (ticketInfo.getTicketList() == null || ticketInfo.getTicketList().isEmpty()) {
            return trainSeatsStr.toString();
        }
        for (TicketInfo.Ticket ticket : ticketInfo.getTicketList()) {
            String trainSeats = formatTrainSeats(ticket.getCarriageNumber(), ticket.getSeatNumber());
            if (!trainSeatsStr.toString().contains(trainSeats)) {
                trainSeatsStr.append(",");
                trainSeatsStr.append(trainSeats);
            }
        }
        return trainSeatsStr.toString();
    }

    /**
     * Carriage 5 and seat 12A give 5车12A; without a carriage only the seat, or an empty string, is
     * returned.
     */
    private static String formatTrainSeats(String carriageNumber, String seatNumber) {
        if (TextUtils.isEmpty(seatNumber)) {
            seatNumber = "";
        }
        if (!TextUtils.isEmpty(carriageNumber)) {
            seatNumber = String.format("%s车", carriageNumber) + seatNumber;
        }
        return seatNumber;
    }
}
