/*
 * Binds the views of a 2x2 task card layout to typed fields, so callers can reach each child view
 * without looking it up again. The static inflate methods inflate the layout resource and pass its
 * root to bind. bind finds every required child by ID in a fixed order and stops at the first one
 * that is absent, reporting that view's resource name. A successful bind returns an immutable
 * holder whose fields all point at views inside the same root, and getRoot returns that root for
 * attaching or for use as a content view.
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

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.cardtemplateplugin.R;

/**
 * Holds one final reference per bound view. bind only creates an instance after every lookup has
 * succeeded, so no field set through bind is null.
 */
public final class CardTemplateTaskWidgetLayout2x2Binding implements ViewBinding {
    /**
     * Root of the inflated hierarchy. bind takes both this field and rlMain from the same root, so
     * the two hold the same object.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llMainContainer1;

    @NonNull
    public final LinearLayout llMainContainer2;

    @NonNull
    public final LinearLayout llSupContainer1;

    @NonNull
    public final LinearLayout llSupContainer2;

    @NonNull
    public final LinearLayout llTaskContainer;

    /**
     * This is the same instance as rootView, not a separate child, because bind casts the root to
     * get it instead of looking it up by ID.
     */
    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final ImageView task2x2Bg;

    @NonNull
    public final TextView taskFooter;

    @NonNull
    public final ImageView taskIndicateMain1;

    @NonNull
    public final ImageView taskIndicateMain2;

    @NonNull
    public final ImageView taskIndicateStart;

    @NonNull
    public final ImageView taskIndicateSub1;

    @NonNull
    public final ImageView taskIndicateSub2;

    @NonNull
    public final TextView taskMainText1;

    @NonNull
    public final TextView taskMainText2;

    @NonNull
    public final LinearLayout taskSupContainer1;

    @NonNull
    public final LinearLayout taskSupContainer2;

    @NonNull
    public final TextView taskSupDesc1;

    @NonNull
    public final TextView taskSupDesc2;

    @NonNull
    public final ImageView taskSupIcon1;

    @NonNull
    public final ImageView taskSupIcon2;

    @NonNull
    public final TextView taskSupTag1;

    @NonNull
    public final TextView taskSupTag2;

    @NonNull
    public final HwTextView taskTitle;

    @NonNull
    public final LinearLayout taskTitleContainer;

    @NonNull
    public final ImageView taskTitleIcon;

    /**
     * Stores the supplied views without checking them. Only bind ensures that every argument came
     * from one inflated root; a caller using this constructor directly must keep that rule
     * themselves.
     */
    public CardTemplateTaskWidgetLayout2x2Binding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llMainContainer1, @NonNull LinearLayout llMainContainer2,
            @NonNull LinearLayout llSupContainer1, @NonNull LinearLayout llSupContainer2,
            @NonNull LinearLayout llTaskContainer, @NonNull RelativeLayout rlMain,
            @NonNull ImageView task2x2Bg, @NonNull TextView taskFooter,
            @NonNull ImageView taskIndicateMain1, @NonNull ImageView taskIndicateMain2,
            @NonNull ImageView taskIndicateStart, @NonNull ImageView taskIndicateSub1,
            @NonNull ImageView taskIndicateSub2, @NonNull TextView taskMainText1,
            @NonNull TextView taskMainText2, @NonNull LinearLayout taskSupContainer1,
            @NonNull LinearLayout taskSupContainer2, @NonNull TextView taskSupDesc1,
            @NonNull TextView taskSupDesc2, @NonNull ImageView taskSupIcon1,
            @NonNull ImageView taskSupIcon2, @NonNull TextView taskSupTag1,
            @NonNull TextView taskSupTag2, @NonNull HwTextView taskTitle,
            @NonNull LinearLayout taskTitleContainer, @NonNull ImageView taskTitleIcon) {
        this.rootView = rootView;
        this.llMainContainer1 = llMainContainer1;
        this.llMainContainer2 = llMainContainer2;
        this.llSupContainer1 = llSupContainer1;
        this.llSupContainer2 = llSupContainer2;
        this.llTaskContainer = llTaskContainer;
        this.rlMain = rlMain;
        this.task2x2Bg = task2x2Bg;
        this.taskFooter = taskFooter;
        this.taskIndicateMain1 = taskIndicateMain1;
        this.taskIndicateMain2 = taskIndicateMain2;
        this.taskIndicateStart = taskIndicateStart;
        this.taskIndicateSub1 = taskIndicateSub1;
        this.taskIndicateSub2 = taskIndicateSub2;
        this.taskMainText1 = taskMainText1;
        this.taskMainText2 = taskMainText2;
        this.taskSupContainer1 = taskSupContainer1;
        this.taskSupContainer2 = taskSupContainer2;
        this.taskSupDesc1 = taskSupDesc1;
        this.taskSupDesc2 = taskSupDesc2;
        this.taskSupIcon1 = taskSupIcon1;
        this.taskSupIcon2 = taskSupIcon2;
        this.taskSupTag1 = taskSupTag1;
        this.taskSupTag2 = taskSupTag2;
        this.taskTitle = taskTitle;
        this.taskTitleContainer = taskTitleContainer;
        this.taskTitleIcon = taskTitleIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Declares a RelativeLayout return type instead of the plain View from ViewBinding, so
        // callers need no cast.
        return rootView;
    }

    @NonNull
    public static CardTemplateTaskWidgetLayout2x2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the returned root is detached and its
        // layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTemplateTaskWidgetLayout2x2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes attachToRoot as false so the inflater returns the layout's own root rather
        // than the parent. Attaching happens separately below, which keeps bind's argument the
        // layout root in both cases.
        View root = inflater.inflate(R.layout.card_template_task_widget_layout_2x2, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException. With a null parent and false, this branch is skipped.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTemplateTaskWidgetLayout2x2Binding bind(@NonNull View rootView) {
        // Holds the ID of the lookup currently being tried. After a break out of the labeled
        // block, it still names the view that was not found, for the error message.
        int id;
        // Each step sets id, searches under the root, and breaks out on null. Reaching the return
        // at the end of the block means all twenty-five child lookups succeeded.
        missingId: {
            id = R.id.ll_main_container1;
            // The lookup searches the views below rootView, so the root itself is never matched
            // here. A missing ID anywhere in the list ends the whole bind.
            LinearLayout llMainContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (llMainContainer1 == null) {
                break missingId;
            }

            id = R.id.ll_main_container2;
            LinearLayout llMainContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (llMainContainer2 == null) {
                break missingId;
            }

            id = R.id.ll_sup_container1;
            LinearLayout llSupContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (llSupContainer1 == null) {
                break missingId;
            }

            id = R.id.ll_sup_container2;
            LinearLayout llSupContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (llSupContainer2 == null) {
                break missingId;
            }

            id = R.id.ll_task_container;
            LinearLayout llTaskContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTaskContainer == null) {
                break missingId;
            }

            // rlMain is the root itself cast to RelativeLayout. A root of any other type throws
            // ClassCastException here, after the five container lookups have passed but before the
            // rest run.
            RelativeLayout rlMain = (RelativeLayout) rootView;

            id = R.id.task_2x2_bg;
            ImageView task2x2Bg = ViewBindings.findChildViewById(rootView, id);
            if (task2x2Bg == null) {
                break missingId;
            }

            id = R.id.task_footer;
            TextView taskFooter = ViewBindings.findChildViewById(rootView, id);
            if (taskFooter == null) {
                break missingId;
            }

            id = R.id.task_indicate_main1;
            ImageView taskIndicateMain1 = ViewBindings.findChildViewById(rootView, id);
            if (taskIndicateMain1 == null) {
                break missingId;
            }

            id = R.id.task_indicate_main2;
            ImageView taskIndicateMain2 = ViewBindings.findChildViewById(rootView, id);
            if (taskIndicateMain2 == null) {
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

            id = R.id.task_indicate_sub2;
            ImageView taskIndicateSub2 = ViewBindings.findChildViewById(rootView, id);
            if (taskIndicateSub2 == null) {
                break missingId;
            }

            id = R.id.task_main_text1;
            TextView taskMainText1 = ViewBindings.findChildViewById(rootView, id);
            if (taskMainText1 == null) {
                break missingId;
            }

            id = R.id.task_main_text2;
            TextView taskMainText2 = ViewBindings.findChildViewById(rootView, id);
            if (taskMainText2 == null) {
                break missingId;
            }

            id = R.id.task_sup_container1;
            LinearLayout taskSupContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (taskSupContainer1 == null) {
                break missingId;
            }

            id = R.id.task_sup_container2;
            LinearLayout taskSupContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (taskSupContainer2 == null) {
                break missingId;
            }

            id = R.id.task_sup_desc1;
            TextView taskSupDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (taskSupDesc1 == null) {
                break missingId;
            }

            id = R.id.task_sup_desc2;
            TextView taskSupDesc2 = ViewBindings.findChildViewById(rootView, id);
            if (taskSupDesc2 == null) {
                break missingId;
            }

            id = R.id.task_sup_icon1;
            ImageView taskSupIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (taskSupIcon1 == null) {
                break missingId;
            }

            id = R.id.task_sup_icon2;
            ImageView taskSupIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (taskSupIcon2 == null) {
                break missingId;
            }

            id = R.id.task_sup_tag1;
            TextView taskSupTag1 = ViewBindings.findChildViewById(rootView, id);
            if (taskSupTag1 == null) {
                break missingId;
            }

            id = R.id.task_sup_tag2;
            TextView taskSupTag2 = ViewBindings.findChildViewById(rootView, id);
            if (taskSupTag2 == null) {
                break missingId;
            }

            id = R.id.task_title;
            // The lookup's result is assigned to an HwTextView, so the view with this ID must be
            // that subclass. A plain TextView would fail with a ClassCastException at this
            // assignment, not with the missing-view error.
            HwTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
            if (taskTitle == null) {
                break missingId;
            }

            id = R.id.task_title_container;
            LinearLayout taskTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (taskTitleContainer == null) {
                break missingId;
            }

            id = R.id.task_title_icon;
            ImageView taskTitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (taskTitleIcon == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView argument. Both casts refer to the
            // same object, so rootView and rlMain end up identical.
            return new CardTemplateTaskWidgetLayout2x2Binding((RelativeLayout) rootView,
                    llMainContainer1, llMainContainer2, llSupContainer1, llSupContainer2,
                    llTaskContainer, rlMain, task2x2Bg, taskFooter, taskIndicateMain1,
                    taskIndicateMain2, taskIndicateStart, taskIndicateSub1, taskIndicateSub2,
                    taskMainText1, taskMainText2, taskSupContainer1, taskSupContainer2,
                    taskSupDesc1, taskSupDesc2, taskSupIcon1, taskSupIcon2, taskSupTag1,
                    taskSupTag2, taskTitle, taskTitleContainer, taskTitleIcon);
        }
        // Only reached through a break, so id still holds the failing lookup's ID. For example, if
        // task_footer is absent, the seven earlier lookups have passed, id equals
        // R.id.task_footer, and its full resource name is added to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by throwing instead of returning null, so callers of inflate
        // or bind never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
