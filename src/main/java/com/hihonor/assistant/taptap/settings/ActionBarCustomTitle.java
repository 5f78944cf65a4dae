/*
 * Builds a custom action-bar title view. The constructor inflates a layout, finds its title text
 * view and fills it with a default string; after that, the setCustomTitle overloads change the
 * text or hide it, and getTitleLayout hands the layout to the caller.
 */
package com.hihonor.assistant.taptap.settings;

import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.hihonor.assistant.taptap.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ActionBarCustomTitle
 */
public class ActionBarCustomTitle {
    public static final String TAG = "ActionBarCustomTitle";

    public static final String BLANK_STRING = " ";

    public RelativeLayout mTitleLayout;

    public HwTextView mTitleTextView;
    public Context ctx;

    /**
     * ActionBarCustomTitle
     *
     * @param context Context
     */
    public ActionBarCustomTitle(@NonNull Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initCustomTitle(context, inflater);
    }

    public final void initCustomTitle(Context context, LayoutInflater inflater) {
        ctx = context;
        // The layout is inflated with no parent, so the returned root is a detached RelativeLayout
        // that the caller must attach itself, for example through getTitleLayout.
        mTitleLayout = (RelativeLayout) inflater.inflate(2131493010, null, false);
        mTitleTextView = mTitleLayout.findViewById(R.id.title_text);
        // Set init title
        String title = ctx.getString(2131821994);
        mTitleTextView.setText(title);
    }

    /**
     * setCustomTitle
     *
     * @param type type
     */
    public void setCustomTitle(int type) {
        // Only type 0 has an effect, hiding the title; any other value leaves the current
        // visibility as it is, so a hidden title is never shown again here.
        if (type == 0) {
            mTitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * setCustomTitle
     *
     * @param title String
     */
    public void setCustomTitle(String title) {
        mTitleTextView.setText(title);
        // Making it focusable with the title as its content description lets accessibility
        // services read the same text that is shown.
        mTitleTextView.setFocusable(true);
        mTitleTextView.setContentDescription(title);
    }

    /**
     * setCustomTitle
     *
     * @param title String
     * @param type  int
     */
    public void setCustomTitle(String title, int type) {
        setCustomTitle(title);
        setCustomTitle(type);
    }

    public final float fontSizeScale(Context context, float scale) {
        // Reads the system font_scale setting and returns the given scale when that setting is
        // absent.
        return Settings.System.getFloat(context.getContentResolver(), "font_scale", scale);
    }

    public RelativeLayout getTitleLayout() {
        return mTitleLayout;
    }
}
