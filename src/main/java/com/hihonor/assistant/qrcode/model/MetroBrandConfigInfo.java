/*
 * Maps each key field to a list of Brand entries, each a name with a serviceId. The fields are
 * public and also have getters and setters, so they can be read or replaced either way without any
 * check.
 */
package com.hihonor.assistant.qrcode.model;

import java.util.List;

public class MetroBrandConfigInfo {
    public List<Brand> bo;

    public List<Brand> en;

    public List<Brand> ug;

    public List<Brand> zh;

    public List<Brand> zhHK;

    public List<Brand> zhTW;

    public List<Brand> zz;

    public List<Brand> getBo() {
        return bo;
    }

    public List<Brand> getEn() {
        return en;
    }

    public List<Brand> getUg() {
        return ug;
    }

    public List<Brand> getZh() {
        return zh;
    }

    public List<Brand> getZhHK() {
        return zhHK;
    }

    public List<Brand> getZhTW() {
        return zhTW;
    }

    public List<Brand> getZz() {
        return zz;
    }

    public void setBo(List<Brand> bo) {
        this.bo = bo;
    }

    public void setEn(List<Brand> en) {
        this.en = en;
    }

    public void setUg(List<Brand> ug) {
        this.ug = ug;
    }

    public void setZh(List<Brand> zh) {
        this.zh = zh;
    }

    public void setZhHK(List<Brand> zhHK) {
        this.zhHK = zhHK;
    }

    public void setZhTW(List<Brand> zhTW) {
        this.zhTW = zhTW;
    }

    public void setZz(List<Brand> zz) {
        this.zz = zz;
    }

    /**
     * Static, unlike the inner classes of the city model, so a Brand can be created on its own.
     */
    public static class Brand {
        private String name;

        private String serviceId;

        public String getName() {
            return name;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }
    }
}
