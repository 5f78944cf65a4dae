/*
 * AndroidX DialogFragment that passes anchor information to the platform class named in
 * DIALOG_EX_CLASS_NAME through reflection when the dialog starts. There are two sources: an anchor
 * id and follow-hand flag found by searching the set activity's view tree during show and stored
 * in the arguments, and an anchor view with optional x and y offsets given through setAnchorView.
 * onStart forwards each source it has, independently, before starting the dialog. disableStart and
 * enableStart let a caller hold back and later resume the start of an AlertDialog.
 */
package com.hihonor.uikit.hwdialogpattern;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

import java.lang.reflect.Method;

/**
 * Dialog fragment that forwards anchor view information to the system dialog.
 *
 */
public class HwDialogFragmentX extends DialogFragment {
    private static final String DIALOG_EX_CLASS_NAME = "com.hihonor.android.widget.DialogEx";
    private static final String ANCHOR_VIEW_ID_KEY = "anchor_view_id";
    private static final String FOLLOW_HAND_KEY = "enable_follow_hand";
    private Activity activity;

    /**
     * When non-null, onStart forwards this view through a setAnchorView overload picked by the
     * offsets.
     */
    private View anchorView;

    /**
     * Both offsets at -1 mean none were given; only that exact pair selects the two-argument
     * overload, so (-1, 5) still passes offsets.
     */
    private int anchorX = -1;

    private int anchorY = -1;

    private boolean enabled = true;

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (!(dialog instanceof AlertDialog)) {
            super.onStart();
            return;
        }

        if (!enabled) {
            // Skips super.onStart, so the dialog stays unstarted until enableStart calls onStart
            // again.
            onStop();
            return;
        }
        Bundle bundle = getArguments();
        // Arguments that are absent or lack the key yield View.NO_ID, which skips
        // setAnchorViewInfo.
        int anchorViewId =
                getArguments() != null ? bundle.getInt(ANCHOR_VIEW_ID_KEY, View.NO_ID) : View.NO_ID;
        if (anchorViewId != View.NO_ID) {
            Method method = HwReflectUtil.getMethod("setAnchorViewInfo", new Class[]{
                    Dialog.class, int.class, boolean.class
            }, DIALOG_EX_CLASS_NAME);
            if (method != null) {
                boolean enableFollowHand = bundle.getBoolean(FOLLOW_HAND_KEY, false);
                HwReflectUtil.invokeMethod(null, method, new Object[]{
                        dialog, anchorViewId, enableFollowHand
                });
            }
        }
        // Runs even when an anchor id was just forwarded, so both calls can reach the same dialog
        // in one start.
        if (anchorView != null) {
            if (anchorX == -1 && anchorY == -1) {
                // Example: setAnchorView(v) leaves -1 and -1, so this two-argument form is used;
                // setAnchorView(v, 0, 20) takes the else branch and passes 0 and 20.
                Method method = HwReflectUtil.getMethod("setAnchorView", new Class[]{
                        Dialog.class, View.class
                }, DIALOG_EX_CLASS_NAME);
                // If the overload cannot be found, the anchor view is silently not applied and the
                // dialog still starts.
                if (method != null) {
                    HwReflectUtil.invokeMethod(null, method, new Object[]{
                            dialog, anchorView
                    });
                }
            } else {
                Method method = HwReflectUtil.getMethod("setAnchorView", new Class[]{
                        Dialog.class, View.class, int.class, int.class
                }, DIALOG_EX_CLASS_NAME);
                if (method != null) {
                    HwReflectUtil.invokeMethod(null, method, new Object[]{
                            dialog, anchorView, anchorX, anchorY
                    });
                }
            }
        }
        super.onStart();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Must run before super.show so the arguments hold the anchor data by the time onStart
        // reads them.
        resolveAnchorFromWindow();
        super.show(manager, tag);
    }

    /**
     * In scenarios where "enabled" can be disabled, it can be enable with this method to start
     * the Dialog.
     */
    public void enableStart() {
        enabled = true;
        // Direct onStart call performs the start that was held back by disableStart.
        onStart();
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        resolveAnchorFromWindow();
        return super.show(transaction, tag);
    }

    private void resolveAnchorFromWindow() {
        if (activity == null) {
            return;
        }
        if (activity.getWindow() != null) {
            // Tag keys are looked up by name in the "androidhnext" package; unlike the framework
            // variant, the search here runs without checking their values.
            int anchorIdTag = activity.getResources().getIdentifier(
                    "magic_dialog_anchor_view_id", "id", "androidhnext");
            int followHandTag = activity.getResources().getIdentifier(
                    "magic_dialog_enable_follow_hand", "id", "androidhnext");
            View decorView = activity.getWindow().getDecorView();
            readAnchorTags(decorView, anchorIdTag, followHandTag);
        }
    }

    /**
     * Pre-order search of the view tree; the first view with an anchor-id tag writes its Integer
     * id and Boolean follow-hand flag (false if untagged) into the arguments and returns true to
     * stop.
     */
    private boolean readAnchorTags(View view, int anchorIdTag, int followHandTag) {
        if (view == null) {
            return false;
        }
        Object anchorViewTag = view.getTag(anchorIdTag);
        if (anchorViewTag != null) {
            int anchorId = (int) anchorViewTag;
            Object enableFollowHandTag = view.getTag(followHandTag);
            boolean enableFollowHand = enableFollowHandTag != null
                    ? (boolean) enableFollowHandTag : false;
            Bundle argument = getArguments();
            // Creates and attaches a Bundle when none exists so onStart can read the values back.
            if (argument == null) {
                argument = new Bundle();
                setArguments(argument);
            }
            argument.putInt(ANCHOR_VIEW_ID_KEY, anchorId);
            argument.putBoolean(FOLLOW_HAND_KEY, enableFollowHand);
            return true;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (readAnchorTags(viewGroup.getChildAt(i), anchorIdTag, followHandTag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Set Enabled to false, disable start the Dialog.
     */
    public void disableStart() {
        enabled = false;
    }

    /**
     * Set the activity to the current activity.
     *
     * @param activity Activity
     */
    public void setActivity(Activity activity) {
        // Must be called before show; without it no view-tree search takes place.
        this.activity = activity;
    }

    /**
     * Set the anchor view.
     *
     * @param anchorView View
     */
    public void setAnchorView(View anchorView) {
        // Offsets are left as they were: after setAnchorView(v, 10, 10), calling setAnchorView(w)
        // still uses the four-argument form with 10 and 10.
        this.anchorView = anchorView;
    }

    /**
     * Set the anchor view.
     *
     * @param anchorView View
     * @param xOffset    int
     * @param yOffset    int
     */
    public void setAnchorView(View anchorView, int xOffset, int yOffset) {
        this.anchorView = anchorView;
        this.anchorX = xOffset;
        this.anchorY = yOffset;
    }
}
