/*
 * Relays system screen-off and unlock broadcasts to the float ball's lifecycle callbacks.
 * register() subscribes this receiver on the ContextUtils context for ACTION_SCREEN_OFF and
 * ACTION_USER_PRESENT. onReceive then reads the current event from the shared FloatBallViewModel.
 * On screen off it calls the event's onHide; on unlock it calls onVisible, but only when the view
 * model holds a view that reports itself visible. unRegister must follow a matching register.
 */
package com.hihonor.assistant.floatball.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.FloatBallLifeCycle;
import com.hihonor.assistant.floatball.viewmodel.FloatBallViewModel;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 浮球的屏幕熄灭和解锁广播接收器
 */
public class ScreenReceiver extends BroadcastReceiver {
    private static final String TAG = "FloatBallScreenReceiver";

    /**
     * Queried on every broadcast rather than cached, so each callback acts on whatever event and
     * view the view model holds at that moment.
     */
    private final FloatBallViewModel mFloatBallViewModel;

    public ScreenReceiver(@NonNull FloatBallViewModel floatBallViewModel) {
        mFloatBallViewModel = floatBallViewModel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.error(TAG, "ScreenReceiver intent is null");
            return;
        }
        String intentAction = intent.getAction();
        // A null or empty action returns here; switching on a null String would throw
        // NullPointerException.
        if (TextUtils.isEmpty(intentAction)) {
            return;
        }
        switch (intentAction) {
            case Intent.ACTION_SCREEN_OFF: {
                LogUtil.info(TAG, "SCREEN_OFF");
                Optional<FloatBallMsgEvent> floatBallMsgEvent = mFloatBallViewModel.getFloatBallMsgEvent();
                floatBallMsgEvent.ifPresent(event -> {
                    FloatBallLifeCycle floatBallLifeCycle = event.getLifeCycle();
                    if (floatBallLifeCycle != null) {
                        // The whole Optional is passed on, not the unwrapped event; inside
                        // ifPresent it is known to be non-empty.
                        floatBallLifeCycle.onHide(floatBallMsgEvent);
                    }
                });
                break;
            }
            // ACTION_USER_PRESENT arrives after the keyguard is dismissed, not when the screen
            // merely turns on, so it marks an unlock.
            case Intent.ACTION_USER_PRESENT: {
                LogUtil.info(TAG, "SCREEN_UNLOCK");
                Optional<FloatBallMsgEvent> floatBallMsgEvent = mFloatBallViewModel.getFloatBallMsgEvent();
                floatBallMsgEvent.ifPresent(event -> {
                    Optional.ofNullable(mFloatBallViewModel.getFloatBallView())
                            .ifPresent(iFloatBallView -> {
                                FloatBallLifeCycle floatBallLifeCycle = event.getLifeCycle();
                                // Both a lifecycle and a visible view are required, so a ball that
                                // is hidden when the device unlocks gets no onVisible call.
                                if (floatBallLifeCycle != null && iFloatBallView.isVisible()) {
                                    floatBallLifeCycle.onVisible(floatBallMsgEvent);
                                }
                            });
                });
                break;
            }
            default:
                break;
        }
    }


    /**
     * 注册广播接收
     */
    public void register() {
        LogUtil.info(TAG, "register called");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mFilter.addAction(Intent.ACTION_USER_PRESENT);
        // From API 33 (TIRAMISU) the overload taking an export flag is used, here
        // RECEIVER_EXPORTED; earlier versions only have the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextUtils.getContext().registerReceiver(this, mFilter, Context.RECEIVER_EXPORTED);
        } else {
            ContextUtils.getContext().registerReceiver(this, mFilter);
        }
    }

    /**
     * 取消注册广播接收
     */
    public void unRegister() {
        LogUtil.info(TAG, "unRegister called");
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so each call must pair with an earlier register().
        ContextUtils.getContext().unregisterReceiver(this);
    }

}
