/*
 * Keeps one persisted list of trip records under the key "feedBackTravelInfo". Each record holds a
 * train number, departure time, departure station and card end time. saveFeedBackInfo and
 * updateFeedBackList write to the list, and isFeedBack reads it. Writers prune records whose card
 * end time has passed. Matching and de-duplication rely on TrainCoreInfo's equals and hashCode.
 */
package com.cr.trainsdk.utils;

import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.model.TrainCoreInfo;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

/**
 * feed back utils
 */
public class FeedBackUtils {

    /**
     * get feed back travel info
     *
     * @return feed back travel info
     */
    public static List<TrainCoreInfo> getFeedBackTrainInfo() {
        String feedBackStr = SDKMmkvUtil.getInstance().decodeString("feedBackTravelInfo");
        return JsonUtil.fromJsonArray(feedBackStr, TrainCoreInfo.class);
    }

    /**
     * save feedback info
     *
     * @param ticketInfo ticketInfo
     */
    public static void saveFeedBackInfo(TicketInfo ticketInfo) {
        // Pruning runs first, so expired records are dropped before the new record is appended and
        // written back.
        agingTrainInfo();
        TrainCoreInfo trainCoreInfo = getTrainCoreInfo(ticketInfo);
        List<TrainCoreInfo> trainCoreInfos = getFeedBackTrainInfo();
        trainCoreInfos.add(trainCoreInfo);
        SDKMmkvUtil.getInstance().encode("feedBackTravelInfo",
                JsonUtil.listToJson(trainCoreInfos));
    }

    /**
     * update feedback list
     *
     * @param trainCoreInfos trainCoreInfos
     */
    public static void updateFeedBackList(List<TrainCoreInfo> trainCoreInfos) {
        List<TrainCoreInfo> entity = getFeedBackTrainInfo();
        entity.addAll(trainCoreInfos);
        // The HashSet drops records equal to ones already stored, so merging the same trip twice
        // keeps one copy; the stored order is not preserved.
        HashSet hashSet = new HashSet(entity);
        SDKMmkvUtil.getInstance().encode("feedBackTravelInfo",
                JsonUtil.listToJson(Arrays.asList(hashSet.toArray())));
        // Ageing runs after the merged list is written, re-reading it and removing expired
        // entries.
        agingTrainInfo();
    }

    /**
     * is feed back
     *
     * @param ticketInfo ticketInfo
     * @return boolean
     */
    public static boolean isFeedBack(TicketInfo ticketInfo) {
        TrainCoreInfo trainCoreInfo = getTrainCoreInfo(ticketInfo);
        List<TrainCoreInfo> trainCoreInfos = getFeedBackTrainInfo();
        return trainCoreInfos.contains(trainCoreInfo);
    }

    public static TrainCoreInfo getTrainCoreInfo(TicketInfo ticketInfo) {
        TrainCoreInfo trainCoreInfo = new TrainCoreInfo();
        // A null ticket yields an empty record rather than null, so isFeedBack and
        // saveFeedBackInfo never receive null from here.
        if (ticketInfo == null) {
            return trainCoreInfo;
        }
        trainCoreInfo.setTrainNumber(ticketInfo.getTrainNumber());
        trainCoreInfo.setDepartureTime(ticketInfo.getDepartureTime());
        trainCoreInfo.setDepartureStationName(ticketInfo.getDepartureStationName());
        trainCoreInfo.setCardEndTime(ticketInfo.getCardEndTime());
        return trainCoreInfo;
    }

    /**
     * drop expired feedback records
     */
    public static void agingTrainInfo() {
        List<TrainCoreInfo> trainCoreInfos = getFeedBackTrainInfo();
        List<TrainCoreInfo> newTicketInfos = trainCoreInfos
                .stream()
                .filter(item -> item.getCardEndTime() > System.currentTimeMillis())
                .collect(Collectors.toList());
        SDKMmkvUtil.getInstance().encode("feedBackTravelInfo",
                JsonUtil.listToJson(newTicketInfos));
    }
}
