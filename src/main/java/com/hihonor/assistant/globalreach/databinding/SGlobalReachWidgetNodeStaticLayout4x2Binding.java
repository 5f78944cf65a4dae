/*
 * Wraps the views of the four-by-two node static widget layout: a turn-on button, a foreground
 * image, an icon, an image area, a title section with its own binding, and four guide text lines.
 * inflate builds the tree from the layout resource, optionally attaches it to a parent, and passes
 * the root to bind. bind finds nine required children by ID in a fixed order. The root
 * RelativeLayout also serves as globalReachWidget4x2Rl, so both fields refer to one object, and
 * callers read and change the views through the holder's fields.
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

/**
 * The type S global reach widget node static layout 4x 2 binding
 *
 */
public final class SGlobalReachWidgetNodeStaticLayout4x2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnTurnOn;

  @NonNull
  public final ImageView cardForeBg;

  /**
   * Same object as rootView when the instance comes from bind.
   */
  @NonNull
  public final RelativeLayout globalReachWidget4x2Rl;

  @NonNull
  public final ImageView hncardViewIcon;

  @NonNull
  public final RelativeLayout imageAreaLayout;

  /**
   * Nested binding built from the ll_title view by SGlobalReachNodeWidgetTitleBinding.bind, which
   * is a different title binding class from the one the two-by-two node layout uses.
   */
  @NonNull
  public final SGlobalReachNodeWidgetTitleBinding llTitle;

  @NonNull
  public final TextView tvGuideBindContent;

  @NonNull
  public final TextView tvGuideBindDescription;

  @NonNull
  public final TextView tvGuideBindSub;

  @NonNull
  public final TextView tvGuideBindTitle;

  /**
   * Only stores the references; null checks happen in bind, not here.
   */
  public SGlobalReachWidgetNodeStaticLayout4x2Binding(@NonNull RelativeLayout rootView,
                                                       @NonNull Button btnTurnOn, @NonNull ImageView cardForeBg,
                                                       @NonNull RelativeLayout globalReachWidget4x2Rl, @NonNull ImageView hncardViewIcon,
                                                       @NonNull RelativeLayout imageAreaLayout, @NonNull SGlobalReachNodeWidgetTitleBinding llTitle,
                                                       @NonNull TextView tvGuideBindContent, @NonNull TextView tvGuideBindDescription,
                                                       @NonNull TextView tvGuideBindSub, @NonNull TextView tvGuideBindTitle) {
    this.rootView = rootView;
    this.btnTurnOn = btnTurnOn;
    this.cardForeBg = cardForeBg;
    this.globalReachWidget4x2Rl = globalReachWidget4x2Rl;
    this.hncardViewIcon = hncardViewIcon;
    this.imageAreaLayout = imageAreaLayout;
    this.llTitle = llTitle;
    this.tvGuideBindContent = tvGuideBindContent;
    this.tvGuideBindDescription = tvGuideBindDescription;
    this.tvGuideBindSub = tvGuideBindSub;
    this.tvGuideBindTitle = tvGuideBindTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root RelativeLayout that was passed to bind.
    return rootView;
  }

  /**
   * The inflate
   *
   * @param inflater The inflater
   * @return the result
   */
  @NonNull
  public static SGlobalReachWidgetNodeStaticLayout4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root comes back detached and with no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * The inflate
   *
   * @param inflater The inflater
   * @param parent The parent
   * @param attachToParent The attachToParent
   * @return the result
   */
  @NonNull
  public static SGlobalReachWidgetNodeStaticLayout4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; because addView follows,
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.s_global_reach_widget_node_static_layout_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child still throws even though the root is already
    // added to parent.
    return bind(root);
  }

  /**
   * The bind
   *
   * @param rootView The rootView
   * @return the result
   */
  @NonNull
  public static SGlobalReachWidgetNodeStaticLayout4x2Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it names the first missing view in the
    // order below.
    int id;
    missingId: {
      id = R.id.btn_turn_on;
      Button btnTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOn == null) {
        // Every failed lookup breaks to the throw after this block, so the return is reached only
        // when all nine children exist.
        break missingId;
      }

      id = R.id.card_fore_bg;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      // The root layout is also the widget container
      RelativeLayout globalReachWidget4x2Rl = (RelativeLayout) rootView;

      // The root is cast only after the button and the foreground image are found, so either of
      // them missing is reported before a root that is not a RelativeLayout raises
      // ClassCastException.
      id = R.id.hncard_view_icon;
      ImageView hncardViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewIcon == null) {
        break missingId;
      }

      id = R.id.image_area_layout;
      RelativeLayout imageAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageAreaLayout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      View llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }
      // If the nested bind throws, the exception leaves this method and no outer holder is
      // created.
      SGlobalReachNodeWidgetTitleBinding binding_llTitle = SGlobalReachNodeWidgetTitleBinding.bind(llTitle);

      id = R.id.tv_guide_bind_content;
      TextView tvGuideBindContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideBindContent == null) {
        break missingId;
      }

      id = R.id.tv_guide_bind_description;
      TextView tvGuideBindDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideBindDescription == null) {
        break missingId;
      }

      id = R.id.tv_guide_bind_sub;
      TextView tvGuideBindSub = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideBindSub == null) {
        break missingId;
      }

      id = R.id.tv_guide_bind_title;
      TextView tvGuideBindTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideBindTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as globalReachWidget4x2Rl.
      return new SGlobalReachWidgetNodeStaticLayout4x2Binding(globalReachWidget4x2Rl, btnTurnOn,
          cardForeBg, globalReachWidget4x2Rl, hncardViewIcon, imageAreaLayout, binding_llTitle,
          tvGuideBindContent, tvGuideBindDescription, tvGuideBindSub, tvGuideBindTitle);
    }
    // Example: with every view present except tv_guide_bind_sub, id holds R.id.tv_guide_bind_sub
    // and its full package:type/entry resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
