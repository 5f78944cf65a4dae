/*
 * Lists every train message node with its type key, push status id, degree level, default display
 * name and watch status, and maps incoming keys back to a node. The two static lookups scan
 * values() in declaration order and return the first match or null, so constant order decides
 * ties. getTranslatedNodeName swaps in localized names only for cards that
 * TrainUtil.isSmsOrUserAdd accepts, falling back to the stored Chinese name whenever a context,
 * its resources or a mapped type is missing.
 */
package com.hihonor.assistant.train.model;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.ContextUtils;

public enum TrainNewNode {
    ISSUED("issued_12306", "Train_01_00", "L32", "购票成功", 101),
    TICKET_CHANGE("ticketChange_12306", "Train_02_00", "L32", "改签成功", 101),
    WAITLIST_SUC("waitlistSuc_12306", "Train_03_00", "L32", "候补兑现成功", 101),
    DEPARTURE_REMIND("departureRemind_12306", "Train_05_00", "L33", "列车发车提醒", 107),
    REFUND("refund_12306", "Train_04_00", "L32", "退票成功", 101),
    PLAN_DEPARTURE("planDeparture_12306", "Train_10_00", "L33", "计划发车", 111),
    PLAN_ARRIVAL("planArrival_12306", "Train_11_00", "L33", "计划到达", 114),
    DELAY("delay_12306", "Train_06_00", "L32", "列车晚点", 101),
    GATE_CHANGE("gateChange_12306", "Train_07_00", "L33", "检票口变更", 101),
    TICKET_CHANGED_REFUND("ticketChangeRefunded_12306", "Train_09_00", "L31", "已改签", 0),
    /**
     * This and the next three constants share an empty push status id, so getNodeByPushStatusId
     * with an empty string always yields SMS_ISSUED, the first of them.
     */
    SMS_ISSUED("sms_issued_12306", "", "L32", "购票成功", 101),
    TRAIN_SHUTDOWN("trainShutdown_12306", "", "L32", "", 0),
    USER_ISSUED("user_issued_12306", "", "L32", "购票成功", 101),
    ARRIVE_DEPARTURE_STATION("arriveDepartureStation_12306", "", "L33", "列车发车提醒", 107);

    private String type;

    private String pushStatusId;

    private String degreeLevel;

    private String nodeName;

    private int watchStatus;

    TrainNewNode(String type, String pushStatusId, String degreeLevel, String nodeName, int watchStatus) {
        this.type = type;
        this.pushStatusId = pushStatusId;
        this.degreeLevel = degreeLevel;
        this.nodeName = nodeName;
        this.watchStatus = watchStatus;
    }

    public String getTranslatedNodeName(BrainDataEntity allCard) {
        if (!TrainUtil.isSmsOrUserAdd(allCard)) {
            return nodeName;
        }

        Context context = ContextUtils.getContext();
        if (context == null) {
            return nodeName;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return nodeName;
        }

        // Both ways a ticket can be added, by text or by the user, map to one string, and
        // DEPARTURE_REMIND shares its string with ARRIVE_DEPARTURE_STATION.
        if (TextUtils.equals(SMS_ISSUED.getType(), type)
                || TextUtils.equals(USER_ISSUED.getType(), type)) {
            return resources.getString(R.string.train_add_by_text_notify_type);
        } else if (TextUtils.equals(DEPARTURE_REMIND.getType(), type)
                || TextUtils.equals(ARRIVE_DEPARTURE_STATION.getType(), type)) {
            return resources.getString(R.string.train_departure_remind);
        } else if (TextUtils.equals(PLAN_DEPARTURE.getType(), type)) {
            return resources.getString(R.string.train_plan_departure);
        } else if (TextUtils.equals(PLAN_ARRIVAL.getType(), type)) {
            return resources.getString(R.string.train_plan_arrival);
        }

        // Reached for any other type on an SMS or user card, for example DELAY or REFUND, which
        // keep their stored name.
        return nodeName;
    }

    @Nullable
    public static TrainNewNode getNodeByType(String type) {
        // Compares with TextUtils.equals, so a null type matches nothing and returns null, since
        // every constant has a non-null type.
        for (TrainNewNode nodeClass : TrainNewNode.values()) {
            if (TextUtils.equals(nodeClass.getType(), type)) {
                return nodeClass;
            }
        }

        return null;
    }

    @Nullable
    public static TrainNewNode getNodeByPushStatusId(String pushStatusId) {
        for (TrainNewNode nodeClass : TrainNewNode.values()) {
            if (TextUtils.equals(nodeClass.getPushStatusId(), pushStatusId)) {
                return nodeClass;
            }
        }

        return null;
    }

    public String getDegreeLevel() {
        return degreeLevel;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getPushStatusId() {
        return pushStatusId;
    }

    public String getType() {
        return type;
    }

    public int getWatchStatus() {
        return watchStatus;
    }
}
