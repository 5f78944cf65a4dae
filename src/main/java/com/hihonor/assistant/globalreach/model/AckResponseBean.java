/*
 * Wraps a single Response object, reached through a constructor, a getter and a setter. The nested
 * Response type declares no fields and implements Serializable.
 */
package com.hihonor.assistant.globalreach.model;

import java.io.Serializable;

public class AckResponseBean {
    private Response Response;

    public AckResponseBean(Response response) {
        Response = response;
    }

    public Response getResponse() {
        return Response;
    }

    public void setResponse(Response response) {
        Response = response;
    }

    public static class Response implements Serializable {
    }
}
