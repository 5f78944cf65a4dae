package com.hihonor.uikit.phone.hwdialogpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the device maker's phone variant of the UI-kit widget HnDialogLayout. */
public class HnDialogLayout extends com.hihonor.uikit.hwdialogpattern.widget.HnDialogLayout {
    public HnDialogLayout(Context context) {
        super(context);
    }

    public HnDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
