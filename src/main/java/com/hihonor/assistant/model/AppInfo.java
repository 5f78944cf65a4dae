/*
 * Holds one app entry as a mutable bean. It has a head, a JumpAppInfo body, a BrandInfo data
 * source, three plain strings and a list of child AppInfo entries, so entries can nest to any
 * depth. Its toString prints the nested objects through their own toString and routes the three
 * strings through DesensitizationUtil.
 */
package com.hihonor.assistant.model;

import com.hihonor.assistant.utils.DesensitizationUtil;

import java.util.List;

public class AppInfo {
    private JumpAppInfo body;

    private String cpPackage;

    private BrandInfo dataSource;

    private Head head;

    /**
     * Child entries of the same type, null until setInfos is called. Each child is printed by this
     * same toString, so its strings also pass through DesensitizationUtil.
     */
    private List<AppInfo> infos;

    private String provider;

    private String serviceId;

    @Override
    public String toString() {
        // cpPackage, serviceId and provider go through DesensitizationUtil.desensitizeString,
        // while head, body and dataSource are printed as their own toString gives them.
        return "AppInfo{"
                + "head=" + head
                + ", body=" + body
                + ", dataSource=" + dataSource
                + ", infos=" + infos
                + ", cpPackage='" + DesensitizationUtil.desensitizeString(cpPackage) + '\''
                + ", serviceId='" + DesensitizationUtil.desensitizeString(serviceId) + '\''
                + ", provider='" + DesensitizationUtil.desensitizeString(provider) + '\''
                + '}';
    }

    public JumpAppInfo getBody() {
        return body;
    }

    public String getCpPackage() {
        return cpPackage;
    }

    public BrandInfo getDataSource() {
        return dataSource;
    }

    public Head getHead() {
        return head;
    }

    public List<AppInfo> getInfos() {
        return infos;
    }

    public String getProvider() {
        return provider;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setBody(JumpAppInfo body) {
        this.body = body;
    }

    public void setCpPackage(String cpPackage) {
        this.cpPackage = cpPackage;
    }

    public void setDataSource(BrandInfo dataSource) {
        this.dataSource = dataSource;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public void setInfos(List<AppInfo> infos) {
        this.infos = infos;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
