/*
 * Gives typed access to the views of the card_template_task_widget_layout_2x1 layout: a
 * background, three indicator images, a main container with one text, and a second container with
 * a description, icon and tag. inflate creates the tree and passes it to bind. bind first casts
 * the root to fill rlMain, then resolves ten children by id and constructs the binding only if all
 * exist. rootView and rlMain end up as the same RelativeLayout.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.cardtemplateplugin.R;

public final class CardTemplateTaskWidgetLayout2x1Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Identical to rootView, because bind fills it with a cast of the root rather than a child
     * lookup.
     */
    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final ImageView task2x1Bg;

    /**
     * The three indicator images, taskIndicateStart, taskIndicateMain1 and taskIndicateSub1, are
     * separate views, each found by its own id.
     */
    @NonNull
    public final ImageView taskIndicateMain1;

    @NonNull
    public final ImageView taskIndicateStart;

    @NonNull
    public final ImageView taskIndicateSub1;

    @NonNull
    public final LinearLayout taskMainContainer;

    @NonNull
    public final TextView taskMainText1;

    /**
     * Holds the same kind of group as taskMainContainer but with three children bound below:
     * taskSupDesc1, taskSupIcon1 and taskSupTag1.
     */
    @NonNull
    public final LinearLayout taskSupContainer1;

    @NonNull
    public final TextView taskSupDesc1;

    @NonNull
    public final ImageView taskSupIcon1;

    @NonNull
    public final TextView taskSupTag1;

    /**
     * Plain assignment of every argument. bind supplies them in this exact order, and the rootView
     * and rlMain arguments are the same object.
     */
    public CardTemplateTaskWidgetLayout2x1Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlMain, @NonNull ImageView task2x1Bg, @NonNull ImageView taskIndicateMain1, @NonNull ImageView taskIndicateStart, @NonNull ImageView taskIndicateSub1, @NonNull LinearLayout taskMainContainer, @NonNull TextView taskMainText1, @NonNull LinearLayout taskSupContainer1, @NonNull TextView taskSupDesc1, @NonNull ImageView taskSupIcon1, @NonNull TextView taskSupTag1) {
        this.rootView = rootView;
        this.rlMain = rlMain;
        this.task2x1Bg = task2x1Bg;
        this.taskIndicateMain1 = taskIndicateMain1;
        this.taskIndicateStart = taskIndicateStart;
        this.taskIndicateSub1 = taskIndicateSub1;
        this.taskMainContainer = taskMainContainer;
        this.taskMainText1 = taskMainText1;
        this.taskSupContainer1 = taskSupContainer1;
        this.taskSupDesc1 = taskSupDesc1;
        this.taskSupIcon1 = taskSupIcon1;
        this.taskSupTag1 = taskSupTag1;
    }

    /**
     * Returns the same view as rlMain.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardTemplateTaskWidgetLayout2x1Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left detached and without parent-generated layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTemplateTaskWidgetLayout2x1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When requested, the parent gets the view through
        // addView instead, and parent must then be non-null.
        View root = inflater.inflate(R.layout.card_template_task_widget_layout_2x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTemplateTaskWidgetLayout2x1Binding bind(@NonNull View rootView) {
        // Look up each child view; the first missing one breaks out with its id for the error.
        int id;
        missingId: {
            // The cast comes first in this binding, so a root of another class throws
            // ClassCastException before any child lookup, and id is still unassigned at that
            // point.
            RelativeLayout rlMain = (RelativeLayout) rootView;

            id = R.id.task_2x1_bg;
            // Each lookup stores its id in id before searching. A break then leaves id naming the
            // view that was not found.
            ImageView task2x1Bg = ViewBindings.findChildViewById(rootView, id);
            if (task2x1Bg == null) {
                break missingId;
            }

            id = R.id.task_indicate_main1;
            ImageView taskIndicateMain1 = ViewBindings.findChildViewById(rootView, id);
            if (taskIndicateMain1 == null) {
                break missingId;
            }

            id = R.id.task_indicate_start;
            ImageView taskIndicateStart = ViewBindings.findChildViewById(rootView, id);
            if (taskIndicateStart == null) {
                break missingId;
            }

            id = R.id.task_indicate_sub1;
            ImageView taskIndicateSub1 = ViewBindings.findChildViewById(rootView, id);
            if (taskIndicateSub1 == null) {
                break missingId;
            }

            id = R.id.task_main_container;
            LinearLayout taskMainContainer = ViewBindings.findChildViewById(rootView, id);
            if (taskMainContainer == null) {
                break missingId;
            }

            id = R.id.task_main_text1;
            TextView taskMainText1 = ViewBindings.findChildViewById(rootView, id);
            if (taskMainText1 == null) {
                break missingId;
            }

            // If task_sup_container1 is absent, the later desc, icon and tag lookups are skipped,
            // and the error names only the container.
            id = R.id.task_sup_container1;
            LinearLayout taskSupContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (taskSupContainer1 == null) {
                break missingId;
            }

            id = R.id.task_sup_desc1;
            TextView taskSupDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (taskSupDesc1 == null) {
                break missingId;
            }

            id = R.id.task_sup_icon1;
            ImageView taskSupIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (taskSupIcon1 == null) {
                break missingId;
            }

            id = R.id.task_sup_tag1;
            TextView taskSupTag1 = ViewBindings.findChildViewById(rootView, id);
            if (taskSupTag1 == null) {
                break missingId;
            }

            // The arguments mirror the constructor order. Swapping two same-typed views, such as
            // taskSupDesc1 and taskSupTag1, would compile and wire the wrong fields.
            return new CardTemplateTaskWidgetLayout2x1Binding((RelativeLayout) rootView, rlMain, task2x1Bg,
                    taskIndicateMain1, taskIndicateStart, taskIndicateSub1, taskMainContainer, taskMainText1,
                    taskSupContainer1, taskSupDesc1, taskSupIcon1, taskSupTag1);
        }
        // Reached only via break. For example, a missing task_main_text1 gives a message ending in
        // its full resource name in the form package:id/task_main_text1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
