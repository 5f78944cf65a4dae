package com.hihonor.intelligent.mmqa.request;

import com.hihonor.intelligent.bean.Endpoint;

/** Stand-in for the voice SDK's CommonQaRequest: a question-answer request whose body carries the endpoint. */
public class CommonQaRequest {
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /** The JSON body sent to the cloud. */
    public static class Body {
        private Endpoint endpoint;

        public Endpoint getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(Endpoint endpoint) {
            this.endpoint = endpoint;
        }
    }
}
