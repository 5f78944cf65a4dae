/*
 * Wraps one RequestTypeBean, which in turn holds a single int RequestAbility; both values are
 * supplied through constructors and may be replaced by setters.
 */
package com.hihonor.assistant.globalreach.model;

import java.io.Serializable;

public class RequestEntity {
    private RequestTypeBean RequestType;

    public RequestEntity(RequestTypeBean requestType) {
        // Stores the reference as given, so passing null leaves getRequestType returning null.
        RequestType = requestType;
    }

    public RequestTypeBean getRequestType() {
        return RequestType;
    }

    public void setRequestType(RequestTypeBean requestType) {
        RequestType = requestType;
    }

    public static class RequestTypeBean implements Serializable {
        private int RequestAbility;

        public RequestTypeBean(int requestAbility) {
            RequestAbility = requestAbility;
        }

        public int getRequestAbility() {
            return RequestAbility;
        }

        public void setRequestAbility(int requestAbility) {
            RequestAbility = requestAbility;
        }
    }
}
