/*
 * Binds a ScrollView root to the LinearLayout container found under it. inflate creates the tree
 * and hands it to bind, and bind can also wrap a tree inflated elsewhere. bind returns a binding
 * only when the container is present; otherwise it throws with the container's resource name.
 */
package com.hihonor.assistant.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ScrollView;
import com.hihonor.assistant.taxi.R;

/**
 * The root is the ScrollView type imported here, not android.widget.ScrollView, so the cast in
 * bind and getRoot use that class.
 */
public final class TaxiEmptyLinearlayoutContainerBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final LinearLayout linearLayoutContainer;

    public TaxiEmptyLinearlayoutContainerBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout linearLayoutContainer) {
        this.rootView = rootView;
        this.linearLayoutContainer = linearLayoutContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiEmptyLinearlayoutContainerBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller is responsible for adding the
        // returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiEmptyLinearlayoutContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only sets the root's layout params during inflation; addView attaches it
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(2131493948, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiEmptyLinearlayoutContainerBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; id keeps the one that was missing.
        int id;
        // This labelled block lets a failed lookup jump straight to the error path.
        missingId:
        {
            // The container is looked up by id under the root rather than taken as the root, so it
            // has to be checked for null.
            id = R.id.linear_layout_container;
            LinearLayout linearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not the imported ScrollView type.
            return new TaxiEmptyLinearlayoutContainerBinding((ScrollView) rootView,
                    linearLayoutContainer);
        }
        // getResourceName gives the package:type/entry form, so the message names
        // linear_layout_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
