/*
 * Wraps the views of the two-by-two node static widget layout: a turn-on button, a logo, two
 * message lines and a title section that has its own binding. inflate builds the tree from the
 * layout resource, optionally attaches it, then passes the root to bind. bind finds each required
 * child in a fixed order and returns one holder. The root RelativeLayout is also stored as
 * globalReachWidget2x2Rl, and the title view is wrapped by
 * SGlobalReachProgressWidgetTitleBinding.bind.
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
 * The type S global reach widget node static layout 2x 2 binding
 *
 */
public final class SGlobalReachWidgetNodeStaticLayout2x2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnTurnOn;

  @NonNull
  public final ImageView globalReachLogo;

  /**
   * Same object as rootView when the instance is built by bind.
   */
  @NonNull
  public final RelativeLayout globalReachWidget2x2Rl;

  @NonNull
  public final TextView hncardViewMessageText1;

  @NonNull
  public final TextView hncardViewMessageText2;

  /**
   * Holds a nested binding rather than a raw view; the title's own children are reached through
   * its fields.
   */
  @NonNull
  public final SGlobalReachProgressWidgetTitleBinding llTitle;

  /**
   * Only stores the references; all null checks are done in bind, not here.
   */
  public SGlobalReachWidgetNodeStaticLayout2x2Binding(@NonNull RelativeLayout rootView,
                                                       @NonNull Button btnTurnOn, @NonNull ImageView globalReachLogo, @NonNull RelativeLayout globalReachWidget2x2Rl,
                                                       @NonNull TextView hncardViewMessageText1, @NonNull TextView hncardViewMessageText2,
                                                       @NonNull SGlobalReachProgressWidgetTitleBinding llTitle) {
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
    // Returns the root RelativeLayout that bind received.
    return rootView;
  }

  /**
   * The inflate
   *
   * @param inflater The inflater
   * @return the result
   */
  @NonNull
  public static SGlobalReachWidgetNodeStaticLayout2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is involved, so the root is returned detached and without layout params from a
    // container.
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
  public static SGlobalReachWidgetNodeStaticLayout2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only provides layout params; if attachToParent is true it must be non-null
    // because addView is called on it next.
    View root = inflater.inflate(R.layout.s_global_reach_widget_node_static_layout_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing child throws even though the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * The bind
   *
   * @param rootView The rootView
   * @return the result
   */
  @NonNull
  public static SGlobalReachWidgetNodeStaticLayout2x2Binding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the exception can name the first missing view in
    // lookup order.
    int id;
    missingId: {
      id = R.id.btn_turn_on;
      Button btnTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOn == null) {
        break missingId;
      }

      id = R.id.global_reach_logo;
      ImageView globalReachLogo = ViewBindings.findChildViewById(rootView, id);
      if (globalReachLogo == null) {
        break missingId;
      }

      // The root layout is also the widget container
      RelativeLayout globalReachWidget2x2Rl = (RelativeLayout) rootView;

      // The root cast above sits after the button and logo lookups, so a missing button or logo is
      // reported before a root that is not a RelativeLayout raises ClassCastException.
      id = R.id.hncard_view_message_text_1;
      TextView hncardViewMessageText1 = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewMessageText1 == null) {
        break missingId;
      }

      id = R.id.hncard_view_message_text_2;
      TextView hncardViewMessageText2 = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewMessageText2 == null) {
        break missingId;
      }

      id = R.id.ll_title;
      View llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind leaves this method before the outer holder is
      // built.
      SGlobalReachProgressWidgetTitleBinding binding_llTitle = SGlobalReachProgressWidgetTitleBinding.bind(llTitle);

      // The root is passed twice, once as rootView and once as the widget container.
      return new SGlobalReachWidgetNodeStaticLayout2x2Binding(globalReachWidget2x2Rl, btnTurnOn,
          globalReachLogo, globalReachWidget2x2Rl, hncardViewMessageText1, hncardViewMessageText2,
          binding_llTitle);
    }
    // Example: if ll_title is absent, id holds R.id.ll_title and its full resource name goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
