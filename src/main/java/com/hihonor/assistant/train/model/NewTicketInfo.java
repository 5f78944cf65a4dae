/*
 * Carries the fields of a train-ticket card, such as stations, times, seat, gate, buttons and jump
 * links, and turns stored JSON into that object. Both getNewTicketInfo overloads read the
 * "newTrainData" member of a JSON object and hand it to JsonUtil.jsonToBean. They return null when
 * the member is absent or JSON null, or when the conversion yields nothing. The nested classes
 * describe links: a Button holds a JumpUrl, and a JumpUrl holds a DeepLink plus a web address.
 * Only five fields have setters, so the rest cannot be changed through this class's methods after
 * it is filled.
 */
package com.hihonor.assistant.train.model;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.List;
import java.util.Optional;

public class NewTicketInfo {
    /**
     * 到达车站名字
     */
    private String arrStation;
    /**
     * 检票口
     */
    private String gate;
    /**
     * 动车，高铁等
     */
    private String trainType;

    /**
     * 出发时间
     */
    private String depTime;

    /**
     * 候车室
     */
    private String waitingRoom;

    /**
     * 座位号
     */
    private String seatNumber;

    /**
     * 到达时间
     */
    private String arrTime;

    /**
     * Never initialised here, so it stays null until something fills it; check it before
     * iterating.
     */
    private List<Button> buttons;

    /**
     * A single button kept apart from the buttons list, and likewise null until filled.
     */
    private Button actionButton;

    /**
     * 车次号
     */
    private String trainNo;

    /**
     * 出发站名
     */
    private String depStation;
    
    /**
     * 区分是否是新卡卡片数据还是老卡卡片数据
     */
    private String cardType;

    /**
     * 散卡数据源
     */
    private String dataSource;
    /**
     * 行程卡节点类型
     */
    private String nodeType;

    /**
     * 业务id
     */
    private String businessId;

    /**
     * 散卡id、防重/防覆盖，必选
     */
    private String sessionId;

    /**
     * 外跳链接，必选
     */
    private JumpUrl jumpLink;

    /**
     * 站台，需带数据
     */
    private String platform;

    /**
     * 行程卡是否已点击过“进站”
     */
    private boolean isEnterDepStation;

    /**
     * 活动id
     */
    private String activityId;

    /**
     * 开车前N分钟，开始检票时间和状态，非必选
     */
    private String detailTime;

    /**
     * 出口
     */
    private String exit;

    /**
     * 延误描述，描述会变
     */
    private String delayDesc;
    /**
     * 票务状态
     */
    private String ticketStatus;

    /**
     * 检票开始时间描述，必选，说明：意思同detailTime
     */
    private String timeDesc;

    /**
     * 取自detailTime，必选
     */
    private String statusName;

    /**
     * 卡片乘客名字，必选
     */
    private String passengerName;
    /**
     * 消息类型，必选
     */
    private String pushStatusName;

    /**
     * 消失时间
     */
    private long ticketEndTime;

    /**
     * Leaves every reference field null, isEnterDepStation false and ticketEndTime 0 until the
     * fields are filled.
     */
    public NewTicketInfo() {
    }

    /**
     * Button and JumpUrl do not override toString, so buttons, actionButton and jumpLink print as
     * a class name followed by @ and a hex hash code, not their contents.
     */
    @Override
    public String toString() {
        return "NewTicketInfo{" +
                "businessId='" + businessId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", nodeType='" + nodeType + '\'' +
                ", ticketEndTime=" + ticketEndTime +
                ", pushStatusName='" + pushStatusName + '\'' +
                ", passengerName='" + passengerName + '\'' +
                ", buttons=" + buttons +
                ", arrStation='" + arrStation + '\'' +
                ", detailTime='" + detailTime + '\'' +
                ", trainType='" + trainType + '\'' +
                ", depTime='" + depTime + '\'' +
                ", trainNo='" + trainNo + '\'' +
                ", jumpLink=" + jumpLink +
                ", seatNumber='" + seatNumber + '\'' +
                ", platform='" + platform + '\'' +
                ", activityId='" + activityId + '\'' +
                ", exit='" + exit + '\'' +
                ", delayDesc='" + delayDesc + '\'' +
                ", ticketStatus='" + ticketStatus + '\'' +
                ", timeDesc='" + timeDesc + '\'' +
                ", actionButton=" + actionButton +
                ", statusName='" + statusName + '\'' +
                ", waitingRoom='" + waitingRoom + '\'' +
                ", gate='" + gate + '\'' +
                ", arrTime='" + arrTime + '\'' +
                ", depStation='" + depStation + '\'' +
                ", dataSource='" + dataSource + '\'' +
                '}';
    }

    /**
     * Needs a non-null entity, since getData() is called on it before any null check. A null
     * getData() result, a missing or JSON-null "newTrainData" member, or an empty Optional from
     * jsonToBean each give null. If the member is present but not an object, for example an array
     * or a string, Gson's getAsJsonObject throws IllegalStateException.
     */
    public static NewTicketInfo getNewTicketInfo(BrainDataEntity cardDataEntity) {
        return Optional.ofNullable(cardDataEntity.getData())
                .filter(s -> s.has("newTrainData") && !s.get("newTrainData").isJsonNull())
                .map(s -> s.get("newTrainData").getAsJsonObject())
                .flatMap(jsonObject -> JsonUtil.jsonToBean(
                        jsonObject,
                        NewTicketInfo.class
                ))
                .orElse(null);
    }

    /**
     * Same lookup as the entity overload, but a null argument is wrapped by Optional.ofNullable
     * and goes straight to a null result instead of throwing.
     */
    public static NewTicketInfo getNewTicketInfo(JsonObject dataJson) {
        return Optional.ofNullable(dataJson)
                .filter(s -> s.has("newTrainData") && !s.get("newTrainData").isJsonNull())
                .map(s -> s.get("newTrainData").getAsJsonObject())
                .flatMap(jsonObject -> JsonUtil.jsonToBean(
                        jsonObject,
                        NewTicketInfo.class
                ))
                .orElse(null);
    }

    public Button getActionButton() {
        return actionButton;
    }

    public String getArrStation() {
        return arrStation;
    }

    public String getArrTime() {
        return arrTime;
    }

    public String getBusinessId() {
        return businessId;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public String getCardType() {
        return cardType;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDelayDesc() {
        return delayDesc;
    }

    public String getDepStation() {
        return depStation;
    }

    public String getDepTime() {
        return depTime;
    }

    public String getExit() {
        return exit;
    }

    public String getGate() {
        return gate;
    }

    public JumpUrl getJumpLink() {
        return jumpLink;
    }

    public String getNodeType() {
        return nodeType;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPushStatusName() {
        return pushStatusName;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Primitive long, so it reads 0 when never set. The class fixes no time unit for it.
     */
    public long getTicketEndTime() {
        return ticketEndTime;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public String getTrainType() {
        return trainType;
    }

    public String getWaitingRoom() {
        return waitingRoom;
    }

    /**
     * The flag has no setter and stays false unless the object is filled reflectively.
     */
    public boolean isEnterDepStation() {
        return isEnterDepStation;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    /**
     * Private fields with no setters or constructor arguments, so only reflective filling, such as
     * JSON mapping, can give them values.
     */
    public static class Button {
        private JumpUrl jumpUrl;
        private String name;

        public Button() {
        }

        public JumpUrl getJumpUrl() {
            return this.jumpUrl;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Pairs a DeepLink for opening an app with a plain webUrl. Either may be null, and this class
     * does not choose between them.
     */
    public static class JumpUrl {
        private DeepLink deepLink;
        private String webUrl;

        public JumpUrl() {
        }

        public DeepLink getDeepLink() {
            return this.deepLink;
        }

        public String getWebUrl() {
            return this.webUrl;
        }
    }

    /**
     * minAndroidApiLevel and minVersion are strings, so any numeric comparison against a device
     * value must parse them first.
     */
    public static class DeepLink {
        private String appName;
        private String appPackage;
        private String minAndroidApiLevel;
        private String minVersion;
        private String url;

        public DeepLink() {
        }

        public String getAppName() {
            return this.appName;
        }

        public String getAppPackage() {
            return this.appPackage;
        }

        public String getMinAndroidApiLevel() {
            return this.minAndroidApiLevel;
        }

        public String getMinVersion() {
            return this.minVersion;
        }

        public String getUrl() {
            return this.url;
        }
    }
}
