/*
 * Settings for generating template cards for one app and business id: the package name, the
 * business id, the list of sizes to produce, and a dark flag. Because the boolean field is named
 * isDark, its accessors are isDark() and setDark(boolean). The flag defaults to false.
 */
package com.hihonor.assistant.cardtemplateplugin.entity;

import java.util.List;

/**
 * 卡片模板配置：所属应用包名、业务id、要生成的尺寸列表与深色模式
 */
public class CardTemplateConfig {
    private String packageName;
    private String businessId;
    private List<String> sizeList;
    private boolean isDark;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public List<String> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<String> sizeList) {
        this.sizeList = sizeList;
    }

    public boolean isDark() {
        return isDark;
    }

    public void setDark(boolean dark) {
        isDark = dark;
    }
}
