/*
 * Callback that is notified when a task ends by being cancelled.
 */
package com.hihonor.hmf.tasks;

public interface OnCanceledListener {

    void onCanceled();
}
