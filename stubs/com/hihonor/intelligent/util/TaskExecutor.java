package com.hihonor.intelligent.util;

/** Stand-in for the engine SDK class TaskExecutor: the plain behaviour its callers need. */
public class TaskExecutor {
    public TaskExecutor() {
    }

    public void submit(methodref arg0) {
    }

    public static Object getInstance() {
        return null;
    }
}
