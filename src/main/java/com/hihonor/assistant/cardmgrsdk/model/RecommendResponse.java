/*
 * Plain holder for a recommendation reply: an action name, a parsed Response, the raw JSON text
 * and a result code, each kept in a public field with a getter and setter pair and no checks.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import com.hihonor.assistant.cardmgrsdk.model.recommend.Response;

public class RecommendResponse {
    public String actionName;
    public Response result;
    /**
     * Defaults to 104, so a reply whose code is never set reports 104 rather than 0.
     */
    public int resultCode = 104;
    public String resultJson;

    public RecommendResponse() {
    }

    public String getActionName() {
        return this.actionName;
    }

    public Response getResult() {
        return this.result;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public String getResultJson() {
        return this.resultJson;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setResult(Response result) {
        this.result = result;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }
}
