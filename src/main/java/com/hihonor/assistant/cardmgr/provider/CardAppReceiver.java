/*
 * Receives the card-stack-changed broadcast and forwards the changed card's identifiers to a
 * display listener supplied at construction. getIntentFilter supplies the filter for registering
 * the receiver. onReceive drops a null intent or action and hands the matching action to onChange.
 * onChange reads the extras, ignores broadcasts whose origin_source is this app's own package, and
 * calls the listener if one is set.
 */
package com.hihonor.assistant.cardmgr.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BadParcelableException;
import android.text.TextUtils;

import com.hihonor.assistant.cardmgr.utils.LogUtil;
import com.hihonor.assistant.cardmgrsdk.IDisplayCardChangeListener;

public class CardAppReceiver extends BroadcastReceiver {

    public final String TAG = "CSM_CardAppReceiver";

    /**
     * May be null; onChange then only logs, and the change is dropped.
     */
    public IDisplayCardChangeListener mDisplayChangeListener;

    public CardAppReceiver(IDisplayCardChangeListener display) {
        mDisplayChangeListener = display;
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.hihonor.assisant.action.CARDSTACK_CHANAGED");
        return intentFilter;
    }

    public void onChange(Context context, Intent intent) {
        try {
            String businessId = intent.getStringExtra("businessId");
            String business = intent.getStringExtra("business");
            String originSource = intent.getStringExtra("origin_source");

            // Without this, a change started by this same package would echo back to it.
            // TextUtils.isEmpty guards a missing extra, so broadcasts without origin_source are
            // still forwarded.
            if (!TextUtils.isEmpty(originSource) && originSource.equals(context.getPackageName())) {
                LogUtil.warn(TAG, "this operate is from self no need notify");
                return;
            }

            LogUtil.info(TAG, "display not register change listener");
            if (null != mDisplayChangeListener) {
                LogUtil.info(TAG, "on card:" + businessId + " changed come from " + originSource);
                mDisplayChangeListener.onChange(businessId, business);
            } else {
                LogUtil.info(TAG, "display not register change listener");
            }
        } catch (BadParcelableException e1) {
            LogUtil.err(TAG, "may be somethin is wrong from intent");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            LogUtil.err(TAG, "card sdk receive but intent is null");
            return;
        }
        String action = intent.getAction();
        if (null == action) {
            LogUtil.err(TAG, "card sdk receive but action is null");
            return;
        }

        LogUtil.info(TAG, "card sdk receive:" + action);
        if ("com.hihonor.assisant.action.CARDSTACK_CHANAGED".equals(action)) {
            onChange(context, intent);
        }
    }
}
