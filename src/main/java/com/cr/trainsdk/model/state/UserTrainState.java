/*
 * Enumerates the display states a ticket passes through; each carries a type key, a priority, a
 * deadline, a watch status code and a notification builder. Type and watch status are fixed per
 * constant, and every constant starts with deadline 0 and a null builder. Triggers then overwrite
 * the deadline and builder at run time. Because each constant is a single shared instance, those
 * writes are visible everywhere the constant is used.
 */
package com.cr.trainsdk.model.state;

import com.cr.trainsdk.view.builder.RemoteViewBuilder;

/**
 * 用户状态
 */

public enum UserTrainState {
    TICKET_INFO("ticketinfo", 1, 0, 101, null),
    TRAVEL_15D("travel15d", 2, 0, 102, null),
    TRAVEL_48H("travel48h", 3, 0, 103, null),
    TRAVEL_1D("travel1d", 4, 0, 104, null),
    /**
     * Shares priority 4 with TRAVEL_1D; only the type and watch status tell them apart.
     */
    TRAVEL_24H("travel24h", 4, 0, 105, null),
    SUGGEST_GO_LOW("suggestgolow", 5, 0, 106, null),
    SUGGEST_GO_HIGH("suggestgohigh", 6, 0, 107, null),
    SET_OFF("setoff", 7, 0, 108, null),
    WAIT("wait", 8, 0, 109, null),
    CHECK_TICKET_START("checkticketstart", 9, 0, 110, null),
    CHECK_TICKET_END("checkticketend", 10, 0, 111, null),
    TRAIN_ON_THE_WAY("ontheway", 11, 0, 112, null), // 车已出发
    NEXT_STATION("nextstation", 12, 0, 113, null),
    COMING_TRAIN_STATION("comingtrainstation", 13, 0, 114, null),
    ARRIVE_TRAIN_STATION("arrivetrainstation", 14, 0, 115, null),
    ;

    private RemoteViewBuilder.Builder builder; // 通知构造器
    private long deadLine; // 有效终止时间
    private int priority; // 优先级
    private String type; //state类型
    /**
     * Has a getter but no setter, so it keeps its declared code.
     */
    private int watchStatus;

    UserTrainState(String type, int priority, long deadLine, int watchStatus, RemoteViewBuilder.Builder builder) {
        this.type = type;
        this.priority = priority;
        this.deadLine = deadLine;
        this.watchStatus = watchStatus;
        this.builder = builder;
    }

    public RemoteViewBuilder.Builder getBuilder() {
        return builder;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public int getPriority() {
        return priority;
    }

    public String getType() {
        return type;
    }

    public int getWatchStatus() {
        return watchStatus;
    }

    public void setBuilder(RemoteViewBuilder.Builder builder) {
        this.builder = builder;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(String type) {
        this.type = type;
    }
}
