/*
 * Groups a head, a jump-target body and a brand data source, plus a list of further MetroAppInfo
 * entries, so the type nests recursively.
 */
package com.hihonor.assistant.qrcode.model;

import java.util.List;

public class MetroAppInfo {
    private MetroHead head;

    private MetroJumpAppInfo body;

    private MetroBrandInfo dataSource;

    private List<MetroAppInfo> infos;

    @Override
    public String toString() {
        // Prints infos under the label appInfos, and each nested element prints through this same
        // method, so the output grows with the depth of nesting.
        return "AppInfo{"
            + "head=" + head
            + ", body=" + body
            + ", dataSource=" + dataSource
            + ", appInfos=" + infos
            + '}';
    }

    public MetroJumpAppInfo getBody() {
        return body;
    }

    public MetroBrandInfo getDataSource() {
        return dataSource;
    }

    public MetroHead getHead() {
        return head;
    }

    public List<MetroAppInfo> getInfos() {
        return infos;
    }

    public void setBody(MetroJumpAppInfo body) {
        this.body = body;
    }

    public void setDataSource(MetroBrandInfo dataSource) {
        this.dataSource = dataSource;
    }

    public void setHead(MetroHead head) {
        this.head = head;
    }

    public void setInfos(List<MetroAppInfo> infos) {
        this.infos = infos;
    }
}
