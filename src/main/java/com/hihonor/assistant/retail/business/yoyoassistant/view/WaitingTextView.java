/*
 * Shows the text the view had when inflated, followed by one, two and then three dots, changing
 * every 250 ms on the main looper until clearStopHandlerEvent removes the pending message.
 */
package com.hihonor.assistant.retail.business.yoyoassistant.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * WaitingTextView
 *
 */
public class WaitingTextView extends TextView {
    public String TAG = "WaitingTextView";

    public UpdateHandler updateHandler;

    public int number = 1;

    public String originText;

    public String suffixText1 = ".  ";

    public String suffixText2 = ".. ";

    public String suffixText3 = "...";

    /**
     * Instances made in code get no handler and never animate; clearStopHandlerEvent allows for
     * that.
     */
    public WaitingTextView(Context context) {
        super(context);
    }

    public WaitingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The text is captured once, so any later setText is overwritten on the next tick.
        originText = getText().toString();
        setText(originText.concat(suffixText1));
        updateHandler = new UpdateHandler(Looper.getMainLooper());
        updateHandler.sendEmptyMessage(0);
    }

    /**
     * clearStopHandlerEvent
     */
    public void clearStopHandlerEvent() {
        if (updateHandler != null) {
            updateHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * UpdateHandler
     *
     */
    public class UpdateHandler extends Handler {
        public UpdateHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // number runs 1, 2, 3 and then back to 1, picking a suffix; the suffixes are padded to
            // the same three-character length.
            if (number % 3 == 1) {
                setText(originText.concat(suffixText1));
                number++;
            } else if (number % 3 == 2) {
                setText(originText.concat(suffixText2));
                number++;
            } else {
                setText(originText.concat(suffixText3));
                number = 1;
            }
            // Each tick schedules the next one, so the loop runs until its messages are removed.
            sendEmptyMessageDelayed(0, 250);
        }
    }
}
