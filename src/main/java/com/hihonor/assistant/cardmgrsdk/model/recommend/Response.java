/*
 * Top level of a recommendation result. It holds the id of the request it answers and a list of
 * pages, each page a PageInfo holding that page's cards. It has only getters and setters.
 */
package com.hihonor.assistant.cardmgrsdk.model.recommend;

import java.util.List;

/**
 * 推荐应用查询结果：请求id与各页推荐卡片
 */
public class Response {
    private String requestId;

    private List<PageInfo> result;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public List<PageInfo> getResult() {
        return result;
    }

    public void setResult(List<PageInfo> result) {
        this.result = result;
    }
}
