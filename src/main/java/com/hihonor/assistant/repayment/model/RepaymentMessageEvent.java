/*
 * Carries one untyped payload object, and receivers must check and cast it to the type they
 * expect.
 */
package com.hihonor.assistant.repayment.model;

/**
 * 还款应用选择事件，携带所选对象
 */
public class RepaymentMessageEvent {
    private Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
