package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

import java.util.List;

/** Stand-in for the NLG kit's CallReplyGenerationRequestBean: the call text, reply history and cloud parameters of a reply request. */
public class CallReplyGenerationRequestBean {
    private String srcData;
    private String templateId;
    private List<String> requestReplyContent;
    private int maxRound;
    private List<String> localRspHistoryContent;
    private CallReplyGenerationCloudParams callReplyGenerationCloudParams;

    public String getSrcData() {
        return srcData;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public List<String> getRequestReplyContent() {
        return requestReplyContent;
    }

    public void setRequestReplyContent(List<String> requestReplyContent) {
        this.requestReplyContent = requestReplyContent;
    }

    public int getMaxRound() {
        return maxRound;
    }

    public void setMaxRound(int maxRound) {
        this.maxRound = maxRound;
    }

    public List<String> getLocalRspHistoryContent() {
        return localRspHistoryContent;
    }

    public void setLocalRspHistoryContent(List<String> localRspHistoryContent) {
        this.localRspHistoryContent = localRspHistoryContent;
    }

    public CallReplyGenerationCloudParams getCallReplyGenerationCloudParams() {
        return callReplyGenerationCloudParams;
    }

    public void setCallReplyGenerationCloudParams(CallReplyGenerationCloudParams params) {
        this.callReplyGenerationCloudParams = params;
    }

    /** Cloud parameters of a reply request. */
    public static class CallReplyGenerationCloudParams {
        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
