/*
 * Binds the selection row layout: a LinearLayout root with a RelativeLayout, an expand ImageView,
 * a title TextView and a nested RecyclerView among its descendants. The inflate overloads create
 * the tree and pass it to bind. Bind resolves the four children in order and throws on the first
 * missing one. The resulting final fields give callers direct access to each view without repeated
 * lookups.
 */
package com.hihonor.support.module.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.module.feedback.R;

public final class SupportSelectItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RelativeLayout firstItem;

    @NonNull
    public final ImageView itemExpand;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final RecyclerView secondItem;

    public SupportSelectItemBinding(@NonNull LinearLayout rootView,
                                     @NonNull RelativeLayout firstItem, @NonNull ImageView itemExpand,
                                     @NonNull TextView itemTitle, @NonNull RecyclerView secondItem) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.itemExpand = itemExpand;
        this.itemTitle = itemTitle;
        this.secondItem = secondItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflated detached so the parent only sets layout params. Passing attachToParent as true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.support_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportSelectItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Ids are checked in the order first_item, item_expand, item_title, second_item, and id is
        // updated before each lookup. If item_title is absent, the first two lookups succeed, the
        // break fires with id set to item_title, and the message names it.
        missingId: {
            id = R.id.first_item;
            RelativeLayout firstItem = ViewBindings.findChildViewById(rootView, id);
            if (firstItem == null) {
                break missingId;
            }

            id = R.id.item_expand;
            ImageView itemExpand = ViewBindings.findChildViewById(rootView, id);
            if (itemExpand == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.second_item;
            RecyclerView secondItem = ViewBindings.findChildViewById(rootView, id);
            if (secondItem == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. Any other root type throws
            // ClassCastException instead of the missing-view error.
            return new SupportSelectItemBinding((LinearLayout) rootView, firstItem, itemExpand,
                    itemTitle, secondItem);
        }
        // Reached only through a break from the block above. The resource name makes the error
        // readable, unlike the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
