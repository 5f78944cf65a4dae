package com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud;

/** Stand-in for the NLG kit's cloud request body of a note summary (Gson). */
public class NoteTextSummaryReqBody {
    private com.hihonor.intelligent.bean.Endpoint endpoint;
    private String businessScene;
    private String completionType;
    private String templateId;
    private String srcIdentity;
    private String conversationId;
    private String srcData;

    public com.hihonor.intelligent.bean.Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public String getBusinessScene() {
        return businessScene;
    }

    public void setBusinessScene(String businessScene) {
        this.businessScene = businessScene;
    }

    public String getCompletionType() {
        return completionType;
    }

    public void setCompletionType(String completionType) {
        this.completionType = completionType;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSrcIdentity() {
        return srcIdentity;
    }

    public void setSrcIdentity(String srcIdentity) {
        this.srcIdentity = srcIdentity;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getSrcData() {
        return srcData;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }
}
