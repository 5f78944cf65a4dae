/*
 * Plain holder pairing a JumpAppInfo body with an IntentInfo intent; both start null and change
 * only through the setters, which store whatever is passed.
 */
package com.hihonor.assistant.recommend.model;

import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.recommend.model.bean.IntentInfo;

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
