/*
 * Plain holder for a model's type, progress, total flow and update error message. Its fields are
 * public and also have accessors, so callers may use either. No field is checked, so progress is
 * not held to any range.
 */
package com.hihonor.assistant.filltable.business.bean;

/**
 * model download status
 *
 */
public class ModelStatusInfo {

    /**
     * modelType
     */
    public int modelType;

    public int progress;

    public double totalFlow;

    public String updateErrorMsg;

    public int getModelType() {
        return modelType;
    }

    public int getProgress() {
        return progress;
    }

    public double getTotalFlow() {
        return totalFlow;
    }

    public String getUpdateErrorMsg() {
        return updateErrorMsg;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalFlow(double totalFlow) {
        this.totalFlow = totalFlow;
    }

    public void setUpdateErrorMsg(String updateErrorMsg) {
        this.updateErrorMsg = updateErrorMsg;
    }
}
