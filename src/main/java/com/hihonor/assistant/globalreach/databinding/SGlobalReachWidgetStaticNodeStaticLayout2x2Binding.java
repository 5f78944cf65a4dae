/*
 * Binds the s_global_reach_widget_static_node_static_layout_2x2 layout, whose root is a
 * RelativeLayout holding a button, a logo, two message TextViews and a title child. inflate
 * creates the tree and passes it to bind. bind resolves the children through nested null checks,
 * wraps ll_title in its own SGlobalReachProgressWidgetTitleBinding, and constructs the binding
 * only when every lookup succeeds. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.globalreach.R;

public final class SGlobalReachWidgetStaticNodeStaticLayout2x2Binding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnTurnOn;

    /**
     * Typed as the imported com.hihonor.android.widget.ImageView, so the view found at
     * global_reach_logo must be of that class or the cast throws ClassCastException.
     */
    @NonNull
    public final ImageView globalReachLogo;

    /**
     * Same view as rootView, because bind casts the root rather than looking it up.
     */
    @NonNull
    public final RelativeLayout globalReachWidget2x2Rl;

    @NonNull
    public final TextView hncardViewMessageText1;

    @NonNull
    public final TextView hncardViewMessageText2;

    /**
     * Holds the nested binding built from the ll_title child; the child view itself is reached
     * only through this binding.
     */
    @NonNull
    public final SGlobalReachProgressWidgetTitleBinding llTitle;

    public SGlobalReachWidgetStaticNodeStaticLayout2x2Binding(@NonNull RelativeLayout rootView, @NonNull Button btnTurnOn, @NonNull ImageView globalReachLogo, @NonNull RelativeLayout globalReachWidget2x2Rl, @NonNull TextView hncardViewMessageText1, @NonNull TextView hncardViewMessageText2, @NonNull SGlobalReachProgressWidgetTitleBinding llTitle) {
        this.rootView = rootView;
        this.btnTurnOn = btnTurnOn;
        this.globalReachLogo = globalReachLogo;
        this.globalReachWidget2x2Rl = globalReachWidget2x2Rl;
        this.hncardViewMessageText1 = hncardViewMessageText1;
        this.hncardViewMessageText2 = hncardViewMessageText2;
        this.llTitle = llTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachWidgetStaticNodeStaticLayout2x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must be non-null, because the view is added by
     * viewGroup.addView after inflating with attachToRoot false.
     */
    @NonNull
    public static SGlobalReachWidgetStaticNodeStaticLayout2x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.s_global_reach_widget_static_node_static_layout_2x2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * id is updated before each lookup, so when a check fails, the throw at the end names that
     * view. Example: if btn_turn_on is found but global_reach_logo is not, the message names
     * global_reach_logo.
     */
    @NonNull
    public static SGlobalReachWidgetStaticNodeStaticLayout2x2Binding bind(@NonNull View view) {
        int id = R.id.btn_turn_on;
        Button btnTurnOn = (Button) ViewBindings.findChildViewById(view, id);
        if (btnTurnOn != null) {
            id = R.id.global_reach_logo;
            ImageView globalReachLogo = (ImageView) ViewBindings.findChildViewById(view, id);
            if (globalReachLogo != null) {
                // The root cast runs after the button and logo checks; a root that is not a
                // RelativeLayout throws ClassCastException at this point.
                RelativeLayout globalReachWidget2x2Rl = (RelativeLayout) view;
                id = R.id.hncard_view_message_text1;
                TextView hncardViewMessageText1 = (TextView) ViewBindings.findChildViewById(view, id);
                if (hncardViewMessageText1 != null) {
                    id = R.id.hncard_view_message_text2;
                    TextView hncardViewMessageText2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (hncardViewMessageText2 != null) {
                        id = R.id.ll_title;
                        // Fetched as a plain View because only the nested binding built from it is
                        // stored.
                        View llTitle = ViewBindings.findChildViewById(view, id);
                        if (llTitle != null) {
                            // The cast root is passed twice, as rootView and as
                            // globalReachWidget2x2Rl. The nested bind is called inline, so it runs
                            // only after every lookup in this method has succeeded.
                            return new SGlobalReachWidgetStaticNodeStaticLayout2x2Binding(globalReachWidget2x2Rl, btnTurnOn, globalReachLogo, globalReachWidget2x2Rl, hncardViewMessageText1, hncardViewMessageText2, SGlobalReachProgressWidgetTitleBinding.bind(llTitle));
                        }
                    }
                }
            }
        }
        // Shared exit for every failed check; getResourceName turns id into the name shown in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
