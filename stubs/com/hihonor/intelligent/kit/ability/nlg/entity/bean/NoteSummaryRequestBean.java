package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/** Stand-in for the NLG kit's NoteSummaryRequestBean: the note text to summarise and its cloud parameters. */
public class NoteSummaryRequestBean {
    private String srcData;
    private NoteSummaryCloudParams noteSummaryCloudParams;

    public String getSrcData() {
        return srcData;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }

    public NoteSummaryCloudParams getNoteSummaryCloudParams() {
        return noteSummaryCloudParams;
    }

    public void setNoteSummaryCloudParams(NoteSummaryCloudParams noteSummaryCloudParams) {
        this.noteSummaryCloudParams = noteSummaryCloudParams;
    }

    /** Cloud parameters of a note summary. */
    public static class NoteSummaryCloudParams {
        private String completionType;
        private String templateLang;
        private String srcIdentity;
        private String conversationId;

        public String getCompletionType() {
            return completionType;
        }

        public void setCompletionType(String completionType) {
            this.completionType = completionType;
        }

        public String getTemplateLang() {
            return templateLang;
        }

        public void setTemplateLang(String templateLang) {
            this.templateLang = templateLang;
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
    }
}
