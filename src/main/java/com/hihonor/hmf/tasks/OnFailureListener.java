package com.hihonor.hmf.tasks;

public interface OnFailureListener {

    /**
     * Called with the task's exception when the observed task fails (not when it is cancelled).
     */
    void onFailure(Exception e);
}
