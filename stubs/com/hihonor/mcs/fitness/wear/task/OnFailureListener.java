package com.hihonor.mcs.fitness.wear.task;

/** Stand-in for the wear kit's OnFailureListener: receives the exception of a failed task. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
