package com.hihonor.intelligent.kit.ability.nlg.entity.request;

/** Stand-in for the engine SDK data class KnowledgeBaseRequest: holds the values its callers set and read. */
public class KnowledgeBaseRequest {
    public KnowledgeBaseRequest() {
    }

    private Boolean businessId;
    private Boolean embeddingField;
    private Boolean knowledge;
    private Boolean operationType;
    private int usingModelType;

    public Boolean getBusinessId() {
        return businessId;
    }

    public Boolean getEmbeddingField() {
        return embeddingField;
    }

    public Boolean getKnowledge() {
        return knowledge;
    }

    public Boolean getOperationType() {
        return operationType;
    }

    public int getUsingModelType() {
        return usingModelType;
    }
}
