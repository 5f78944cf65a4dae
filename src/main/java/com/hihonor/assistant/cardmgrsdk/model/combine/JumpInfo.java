/*
 * Pairs a JumpAppInfo body with an IntentInfo intent as a plain mutable holder; both stay null
 * until set, and setters store the given references.
 */
package com.hihonor.assistant.cardmgrsdk.model.combine;

public class JumpInfo {
    private JumpAppInfo body;
    private IntentInfo intent;

    public JumpAppInfo getBody() {
        return body;
    }

    public IntentInfo getIntent() {
        return intent;
    }

    public void setBody(JumpAppInfo body) {
        this.body = body;
    }

    public void setIntent(IntentInfo intent) {
        this.intent = intent;
    }
}
