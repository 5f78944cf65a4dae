/*
 * Binds the 4x2 festival card layout, whose RelativeLayout root has one required child, a
 * background image. inflate builds the view tree and passes it to bind. bind finds festival_4x2_bg
 * and returns a holder that exposes that image and the root. If the image is missing, bind throws
 * a NullPointerException that names its id.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.cardtemplateplugin.R;

public final class CardTemplateFestivalsWidgetLayout4x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView festival4x2Bg;

    /**
     * Same object as rootView, because bind stores the cast root in both fields.
     */
    @NonNull
    public final RelativeLayout festivalsWidgetLayout4x2Layout;

    public CardTemplateFestivalsWidgetLayout4x2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView festival4x2Bg, @NonNull RelativeLayout festivalsWidgetLayout4x2Layout) {
        this.rootView = rootView;
        this.festival4x2Bg = festival4x2Bg;
        this.festivalsWidgetLayout4x2Layout = festivalsWidgetLayout4x2Layout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CardTemplateFestivalsWidgetLayout4x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTemplateFestivalsWidgetLayout4x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below, and it needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.card_template_festivals_widget_layout_4x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTemplateFestivalsWidgetLayout4x2Binding bind(@NonNull View rootView) {
        int id = R.id.festival_4x2_bg;
        ImageView festival4x2Bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (festival4x2Bg != null) {
            // Casts the root itself, which throws ClassCastException if the layout root is not a
            // RelativeLayout. This cast runs only after the background image was found.
            RelativeLayout festivalsWidgetLayout4x2Layout = (RelativeLayout) rootView;
            return new CardTemplateFestivalsWidgetLayout4x2Binding(festivalsWidgetLayout4x2Layout, festival4x2Bg, festivalsWidgetLayout4x2Layout);
        }
        // Reached only when festival_4x2_bg is missing, so id here is always that id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
