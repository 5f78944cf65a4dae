/*
 * A recommended card. It holds a service id and ServiceInfo, a jump description kept as a json
 * string, an icon and icon background as raw bytes, an extension map, and an optional list of
 * sub-cards. Because multiCardInfo holds this same class, cards can nest to any depth. Code that
 * walks the tree has to handle null lists at each level. Arrays, the map and the list are all
 * stored by reference.
 */
package com.hihonor.assistant.cardmgrsdk.model.recommend;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐卡片：服务id、服务信息、跳转信息（json）、图标与扩展参数，可由多张子卡片组成
 */
public class WidgetInfo {
    private String serviceId;

    private ServiceInfo serviceInfo;

    private String jumpInfo;

    /**
     * Raw image bytes kept without copying. This class fixes no image format.
     */
    private byte[] iconBytes;

    private byte[] iconBgBytes;

    private HashMap<String, Object> extend;

    private List<WidgetInfo> multiCardInfo;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public String getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(String jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public byte[] getIconBgBytes() {
        return iconBgBytes;
    }

    public void setIconBgBytes(byte[] iconBgBytes) {
        this.iconBgBytes = iconBgBytes;
    }

    public HashMap<String, Object> getExtend() {
        return extend;
    }

    public void setExtend(HashMap<String, Object> extend) {
        this.extend = extend;
    }

    public List<WidgetInfo> getMultiCardInfo() {
        return multiCardInfo;
    }

    public void setMultiCardInfo(List<WidgetInfo> multiCardInfo) {
        this.multiCardInfo = multiCardInfo;
    }
}
