/*
 * Describes a third-party service to start: package name, service action and type, all read-only,
 * plus a session id, which is the only field with a setter. @Keep stops code shrinking from
 * removing or renaming the class and its members.
 */
package com.hihonor.assistant.scene.bean;

import androidx.annotation.Keep;

/**
 * 三方服务信息：拉起三方服务的包名、action与类型
 */
@Keep
public class ThirdServiceInfo {
    private String packageName;

    private String serviceAction;

    private String type;

    private String sessionId;

    public String getPackageName() {
        return packageName;
    }

    public String getServiceAction() {
        return serviceAction;
    }

    public String getType() {
        return type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
