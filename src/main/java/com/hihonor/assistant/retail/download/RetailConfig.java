/*
 * Mirrors the retail resource configuration: two version strings and a list of resource files,
 * each given by name and byte size. The class has getters only, so nothing in it sets the fields,
 * and any value missing from the input stays null, or 0 for size.
 */
package com.hihonor.assistant.retail.download;

import java.util.List;

/**
 * 零售资源配置（RetailConfig.json），由云端下发：资源版本、配置版本及资源文件列表
 */
public class RetailConfig {
    private String version;

    private String resConfigVersion;

    private List<ResourceBean> resource;

    public String getVersion() {
        return version;
    }

    public String getResConfigVersion() {
        return resConfigVersion;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    /**
     * 单个资源文件：文件名及文件大小（字节）
     */
    public static class ResourceBean {
        private String name;

        /**
         * Held as a long, so sizes beyond the int range of about 2 GB still fit.
         */
        private long size;

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }
    }
}
