/*
 * Holds a list of CpInfo entries. Each entry is a plain set of string fields (account level, app
 * id, logo URL, name, service id) with getters and setters and no checks. The list is returned as
 * stored and stays null until set.
 */
package com.hihonor.assistant.movie.model;

import java.util.List;

public class CpInfoList {
    private List<CpInfo> cpInfoList;

    public List<CpInfo> getCpInfoList() {
        return cpInfoList;
    }

    public void setCpInfoList(List<CpInfo> cpInfoList) {
        this.cpInfoList = cpInfoList;
    }

    /**
     * Declared as a non-static inner class, so each CpInfo is tied to an enclosing CpInfoList
     * instance. In Java code it must be created as outer.new CpInfo().
     */
    public class CpInfo {
        private String accountLevel;
        private String appId;
        private String cpLogoUrl;
        private String cpName;
        private String serviceId;

        public String getAccountLevel() {
            return accountLevel;
        }

        public String getAppId() {
            return appId;
        }

        public String getCpLogoUrl() {
            return cpLogoUrl;
        }

        public String getCpName() {
            return cpName;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setAccountLevel(String accountLevel) {
            this.accountLevel = accountLevel;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCpLogoUrl(String cpLogoUrl) {
            this.cpLogoUrl = cpLogoUrl;
        }

        public void setCpName(String cpName) {
            this.cpName = cpName;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }
    }
}
