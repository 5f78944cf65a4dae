package com.hihonor.intelligent.asr.request;

/** Stand-in for the engine SDK data class SpeechRecognizerRequest: holds the values its callers set and read. */
public class SpeechRecognizerRequest {
    public SpeechRecognizerRequest() {
    }

    private String engineType;
    private com.hihonor.intelligent.bean.Endpoint endpoint;
    private String reqType;
    private String businessId;
    private String updateType;
    private String language;
    private String localLanguage;
    private String remoteLanguage;
    private String speechDuration;
    private int translateMode;
    private String audioLink;
    private boolean closePostProcess;
    private boolean nearEnd;

    public String getBusinessId() {
        return businessId;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setEngineType(String arg0) {
        this.engineType = arg0;
    }

    public String getEngineType() {
        return engineType;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocalLanguage() {
        return localLanguage;
    }

    public String getRemoteLanguage() {
        return remoteLanguage;
    }

    public String getSpeechDuration() {
        return speechDuration;
    }

    public int getTranslateMode() {
        return translateMode;
    }

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint arg0) {
        this.endpoint = arg0;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public boolean isClosePostProcess() {
        return closePostProcess;
    }

    public boolean isNearEnd() {
        return nearEnd;
    }

    public void setReqType(String arg0) {
        this.reqType = arg0;
    }
}
