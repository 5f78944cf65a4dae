/*
 * Binds the empty-state container layout, whose root is a ScrollView, and exposes the single
 * LinearLayout found inside it by id. Both inflate overloads inflate the layout without attaching
 * and then delegate to bind. If that container is absent, bind fails with a NullPointerException
 * naming the id.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ScrollView;
import com.hihonor.assistant.takeout.R;

public final class TakeoutThirdpartyEmptyContainerBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    /**
     * The only child this binding looks up; the scrolling root is held separately in rootView.
     */
    @NonNull
    public final LinearLayout linearLayoutContainer;

    public TakeoutThirdpartyEmptyContainerBinding(@NonNull ScrollView rootView,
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
    public static TakeoutThirdpartyEmptyContainerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false and adds the root manually, so attachToParent true requires a
     * non-null parent.
     */
    @NonNull
    public static TakeoutThirdpartyEmptyContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.takeout_thirdparty_empty_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutThirdpartyEmptyContainerBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.linearLayout_container;
            LinearLayout linearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutContainer == null) {
                break missingId;
            }

            // The root is cast only after the container lookup succeeds. A missing container
            // therefore gives the NullPointerException below, while a root of the wrong type gives
            // a ClassCastException.
            return new TakeoutThirdpartyEmptyContainerBinding((ScrollView) rootView,
                linearLayoutContainer);
        }
        // The id still holds the container's id here, since it is the only lookup that can break
        // out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
