/*
 * Holds the inputs for one plugin query: a module name, a request string, a business name and an
 * optional Bundle of extras, all filled through setters after the empty constructor. T appears in
 * no field; it carries the expected result type into the query methods, which return Optional<T>
 * or hand T to a Consumer.
 */
package com.hihonor.assistant.pdk.request;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 插件数据查询请求数据类
 */
public class PluginRequestParams<T> {
    private String moduleName;
    private String requestParams;
    private String businessName;
    private Bundle extraParams;

    public PluginRequestParams() {
    }

    @NonNull
    @Override
    public String toString() {
        // extraParams is left out, so logged requests show only the three strings.
        return "PluginRequestParams{"
            + "moduleName='"
            + moduleName
            + '\''
            + ", businessName='"
            + businessName
            + '\''
            + ", requestParams='"
            + requestParams
            + '\''
            + '}';
    }

    public String getBusinessName() {
        return businessName;
    }

    public Bundle getExtraParams() {
        return extraParams;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setExtraParams(Bundle extraParams) {
        this.extraParams = extraParams;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }
}
