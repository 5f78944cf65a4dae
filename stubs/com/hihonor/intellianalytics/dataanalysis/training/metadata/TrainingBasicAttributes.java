package com.hihonor.intellianalytics.dataanalysis.training.metadata;

/** Stand-in for the intelligence SDK's TrainingBasicAttributes: the identity and privacy flags of a training event. */
public class TrainingBasicAttributes {
    private final String moduleName;
    private final String eventId;
    private final boolean personalData;
    private final boolean unLinkableData;
    private final boolean isAssociatedByUdid;

    TrainingBasicAttributes(Builder builder) {
        moduleName = builder.moduleName;
        eventId = builder.eventId;
        personalData = builder.personalData;
        unLinkableData = builder.unLinkableData;
        isAssociatedByUdid = builder.isAssociatedByUdid;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getEventId() {
        return eventId;
    }

    public boolean isPersonalData() {
        return personalData;
    }

    public boolean isUnLinkableData() {
        return unLinkableData;
    }

    public boolean isAssociatedByUdid() {
        return isAssociatedByUdid;
    }

    /** Builds the attributes. */
    public static class Builder {
        private String moduleName;
        private String eventId;
        private boolean personalData;
        private boolean unLinkableData;
        private boolean isAssociatedByUdid;

        public Builder setModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setPersonalData(boolean personalData) {
            this.personalData = personalData;
            return this;
        }

        public Builder setUnLinkableData(boolean unLinkableData) {
            this.unLinkableData = unLinkableData;
            return this;
        }

        public Builder setIsAssociatedByUdid(boolean isAssociatedByUdid) {
            this.isAssociatedByUdid = isAssociatedByUdid;
            return this;
        }

        public TrainingBasicAttributes build() {
            return new TrainingBasicAttributes(this);
        }
    }
}
