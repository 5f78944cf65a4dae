/*
 * Builds a lookup table from status key strings to a Status pair of numeric code and Chinese
 * display text. The constructor fills it with nine fixed entries, and callers read it through
 * getBusinessMap.
 */
package com.hihonor.assistant.globalreach.model;

import java.util.HashMap;
import java.util.Map;

public class BussinessStatusBean {
    /**
     * Shared by reference. getBusinessMap returns this same map, so changes a caller makes alter
     * this bean's table, and setBusinessMap replaces all nine defaults at once.
     */
    private Map<String, Status> businessMap;


    /**
     * Static nested value pair. Its code and text can each be changed in place through the
     * setters, and that change shows in every lookup that returns the same Status.
     */
    public static class Status {
        private int statusCode;
        private String orderStatus;

        public Status(int statusCode, String orderStatus) {
            this.statusCode = statusCode;
            this.orderStatus = orderStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

    }

    public BussinessStatusBean() {
        businessMap = new HashMap<>();
        businessMap.clear();
        // Codes do not rise in the order the keys are listed: process_unPaid maps to 301, while
        // end maps to 300. Compare statuses by key rather than by code order.
        businessMap.put("begin_dispatching", new Status(100, "派单中"));
        businessMap.put("process_driverComing", new Status(101, "接驾中"));
        businessMap.put("process_driverArrive", new Status(102, "司机已到达"));
        businessMap.put("process_driving", new Status(200, "前往目的地"));
        businessMap.put("process_unPaid", new Status(301, "待支付"));
        businessMap.put("end", new Status(300, "行程结束"));
        businessMap.put("error_userCancel", new Status(400, "用户取消订单"));
        businessMap.put("error_driverCancel", new Status(404, "司机取消订单"));
        businessMap.put("error", new Status(501, "订单异常"));

    }

    public Map<String, Status> getBusinessMap() {
        return businessMap;
    }

    public void setBusinessMap(Map<String, Status> businessMap) {
        this.businessMap = businessMap;
    }


}
