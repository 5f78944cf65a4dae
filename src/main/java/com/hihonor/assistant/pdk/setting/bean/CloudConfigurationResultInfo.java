/*
 * Holds the result of a cloud configuration query. data has one DataItem per domain, and each
 * DataItem holds a list of name/value ConfigurationItems. There is no logic here: every field
 * stays null until its setter is called, and each getter returns the stored reference.
 */
package com.hihonor.assistant.pdk.setting.bean;

import java.util.List;

/**
 * 云端配置查询结果：按domain分组的配置项列表
 */
public class CloudConfigurationResultInfo {
    /**
     * Null until set. Read code must handle a missing list.
     */
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }

    /**
     * 一个domain下的配置
     */
    public static class DataItem {
        private String domain;

        /**
         * May be null when no list was set for this domain.
         */
        private List<ConfigurationItem> list;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public List<ConfigurationItem> getList() {
            return list;
        }

        public void setList(List<ConfigurationItem> list) {
            this.list = list;
        }
    }

    /**
     * 单个配置项：名称与值
     */
    public static class ConfigurationItem {
        private String name;

        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
