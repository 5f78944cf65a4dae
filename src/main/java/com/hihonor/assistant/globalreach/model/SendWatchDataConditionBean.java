/*
 * Keeps three values describing one send: an order number, a node status String and a send time as
 * a long. All three are set at construction and can be replaced one by one through setters.
 * toString prints them in declaration order, quoting the two Strings.
 */
package com.hihonor.assistant.globalreach.model;

import androidx.annotation.NonNull;

/**
 * defining some parameters when send watch data
 */
public class SendWatchDataConditionBean {
    private String orderNo;
    private String nodeStatus;
    /**
     * Only the constructor or setter provides this value; nothing here reads the clock, so the
     * caller supplies the time.
     */
    private long currentSendTimeMillis;//当前发送时间

    public SendWatchDataConditionBean(String orderNo, String nodeStatus, long currentSendTimeMillis) {
        this.orderNo = orderNo;
        this.nodeStatus = nodeStatus;
        this.currentSendTimeMillis = currentSendTimeMillis;
    }

    @NonNull
    @Override
    public String toString() {
        return "SendWatchDataConditionBean{" +
                "orderNo='" + orderNo + '\'' +
                ", nodeStatus='" + nodeStatus + '\'' +
                ", currentSendTimeMillis=" + currentSendTimeMillis +
                '}';
    }

    public long getCurrentSendTimeMillis() {
        return currentSendTimeMillis;
    }

    public String getNodeStatus() {
        return nodeStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setCurrentSendTimeMillis(long currentSendTimeMillis) {
        this.currentSendTimeMillis = currentSendTimeMillis;
    }

    public void setNodeStatus(String nodeStatus) {
        this.nodeStatus = nodeStatus;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
