package com.hihonor.assistant.retail.business.train.state;

import com.hihonor.assistant.retail.business.train.builder.RemoteViewBuilder;

/**
 * UserTrainState
 *
 */
public enum UserTrainState {
    /**
     * TICKET_INFO
     */
    TICKET_INFO("ticketinfo", 1, 0L, null),

    /**
     * TRAVEL_15D_REMOTE_VIEW
     */
    TRAVEL_15D("travel15d", 2, 0L, null),

    /**
     * TRAVEL_48_REMOTE_VIEW
     */
    TRAVEL_48H("travel48h", 3, 0L, null),

    /**
     * TRAVEL_1DAY_REMOTE_VIEW
     */
    TRAVEL_1D("travel1d", 4, 0L, null),

    /**
     * On Travel
     */
    TRAVEL_24H("travel24h", 4, 0L, null),

    /**
     * HURRY_REMOTE_VIEW
     */
    SUGGEST_GO_LOW("suggestgolow", 5, 0L, null),

    /**
     * HURRY_REMOTE_VIEW
     */
    SUGGEST_GO_HIGH("suggestgohigh", 6, 0L, null),

    /**
     * LEAVE
     */
    SET_OFF("setoff", 7, 0L, null),

    /**
     * TRAIN_WAITING_DEPART
     */
    WAIT("wait", 8, 0L, null),

    /**
     * START_CHECK_TICKET
     */
    CHECK_TICKET_START("checkticketstart", 9, 0L, null),

    /**
     * STOP_CHECK_TICKET
     */
    CHECK_TICKET_END("checkticketend", 10, 0L, null),

    /**
     * TRAIN_ON_THE_WAY
     */
    TRAIN_ON_THE_WAY("ontheway", 11, 0L, null),

    /**
     * NEXT_STATION_REMOTE_VIEW
     */
    NEXT_STATION("nextstation", 12, 0L, null),

    /**
     * COMING_TRAIN_STATION_REMOTE_VIEW
     */
    COMING_TRAIN_STATION("comingtrainstation", 13, 0L, null),

    /**
     * ARRIVE_TRAIN_STATION_REMOTE_VIEW
     */
    ARRIVE_TRAIN_STATION("arrivetrainstation", 14, 0L, null);

    /**
     * Priorities run from 1 to 14 in declaration order, but TRAVEL_1D and TRAVEL_24H share 4, so
     * priority alone does not tell them apart.
     */
    private String type;

    private int priority;

    /**
     * Every constant starts with deadLine 0 and a null builder; both are only filled in through
     * the setters.
     */
    private long deadLine;

    private RemoteViewBuilder.Builder builder;

    /**
     * constructor
     *
     * @param type     String 类型
     * @param priority int 优先级
     * @param deadLine long 截止时间
     * @param builder  Builder 回调
     */
    UserTrainState(String type, int priority, long deadLine, RemoteViewBuilder.Builder builder) {
        this.type = type;
        this.priority = priority;
        this.deadLine = deadLine;
        this.builder = builder;
    }

    /**
     * getter
     *
     * @return Builder
     */
    public RemoteViewBuilder.Builder getBuilder() {
        return builder;
    }

    /**
     * getter
     *
     * @return long
     */
    public long getDeadLine() {
        return deadLine;
    }

    /**
     * getter
     *
     * @return int
     */
    public int getPriority() {
        return priority;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getType() {
        return type;
    }

    /**
     * setter
     *
     * @param builder Builder
     */
    public void setBuilder(RemoteViewBuilder.Builder builder) {
        // Each enum constant is a single shared instance, so these setters change the value for
        // every user of that constant in the process.
        this.builder = builder;
    }

    /**
     * setter
     *
     * @param deadLine long
     */
    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    /**
     * setter
     *
     * @param priority int
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * setter
     *
     * @param type String
     */
    public void setType(String type) {
        // The type strings are lowercase identifiers; changing one changes what any stored or
        // compared value must equal.
        this.type = type;
    }
}
