/*
 * Carries the cater and poi parts of a location result as package-visible fields that stay null
 * until set.
 */
package com.hihonor.assistant.magictext.model.baidu;

/**
 * 位置返回参数
 *
 */
public class LocationResultBean {
    CaterBean cater;

    PoiBean poi;

    public CaterBean getCater() {
        return cater;
    }

    public void setCater(
            CaterBean cater) {
        this.cater = cater;
    }

    public PoiBean getPoi() {
        return poi;
    }

    public void setPoi(
            PoiBean poi) {
        this.poi = poi;
    }
}
