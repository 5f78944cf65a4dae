/*
 * Binds a fixed view tree whose root is a FrameLayout to typed final fields, so callers reach each
 * child without doing their own lookups. Either inflate overload inflates the layout resource and
 * hands the new root to bind. bind finds every required descendant by resource ID and throws at
 * the first one that is absent. Otherwise it passes all the views to the constructor. Every field
 * is set once and never changes, so a binding reflects only the tree it was built from, and the
 * root appears twice: as rootView and as globalReachStaticCard4x2.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SGlobalReachWidgetNormalStaticLayoutV24x2Binding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as
   * globalReachStaticCard4x2.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout bottomLayout8000;

  @NonNull
  public final ImageView cardForeBg;

  @NonNull
  public final Button globalReachFootLeftBtn;

  @NonNull
  public final FrameLayout globalReachFootLeftLayout;

  @NonNull
  public final Button globalReachFootRightBtn;

  @NonNull
  public final FrameLayout globalReachFootRightLayout;

  @NonNull
  public final TextView globalReachMessageText1;

  @NonNull
  public final TextView globalReachMessageText2;

  @NonNull
  public final TextView globalReachNavigationViewTitle;

  @NonNull
  public final Button globalReachOperationButton;

  @NonNull
  public final FrameLayout globalReachSingleRightLayout;

  /**
   * Not found by ID: bind stores the root view itself here, so this field aliases rootView rather
   * than naming a separate child.
   */
  @NonNull
  public final FrameLayout globalReachStaticCard4x2;

  @NonNull
  public final ImageView globalReachTitleIcon;

  @NonNull
  public final RelativeLayout hncardLayoutAreaMessage;

  @NonNull
  public final RelativeLayout hncardLayoutMainContentArea;

  @NonNull
  public final LinearLayout hncardLayoutTemplateRoot;

  @NonNull
  public final LinearLayout hncardLayoutTitleLayout;

  @NonNull
  public final TextView hncardViewMessageTextFooter;

  @NonNull
  public final ImageView imageArea;

  @NonNull
  public final RelativeLayout imageAreaLayout;

  @NonNull
  public final FrameLayout messageTextFooterLayout;

  @NonNull
  public final FrameLayout popLayoutLeft;

  @NonNull
  public final FrameLayout popLayoutRight;

  @NonNull
  public final FrameLayout popLayoutRight7000;

  @NonNull
  public final ImageView popTailLeft;

  @NonNull
  public final ImageView popTailRight;

  @NonNull
  public final ImageView popTailRight7000;

  @NonNull
  public final TextView popTextviewLeft;

  @NonNull
  public final TextView popTextviewRight;

  @NonNull
  public final TextView popTextviewRight7000;

  /**
   * Stores the views exactly as given and checks none of them; only bind verifies that each one
   * was found, so a caller that constructs a binding directly takes on that duty.
   */
  public SGlobalReachWidgetNormalStaticLayoutV24x2Binding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout bottomLayout8000,
      @NonNull ImageView cardForeBg, @NonNull Button globalReachFootLeftBtn,
      @NonNull FrameLayout globalReachFootLeftLayout, @NonNull Button globalReachFootRightBtn,
      @NonNull FrameLayout globalReachFootRightLayout, @NonNull TextView globalReachMessageText1,
      @NonNull TextView globalReachMessageText2, @NonNull TextView globalReachNavigationViewTitle,
      @NonNull Button globalReachOperationButton,
      @NonNull FrameLayout globalReachSingleRightLayout,
      @NonNull FrameLayout globalReachStaticCard4x2, @NonNull ImageView globalReachTitleIcon,
      @NonNull RelativeLayout hncardLayoutAreaMessage,
      @NonNull RelativeLayout hncardLayoutMainContentArea,
      @NonNull LinearLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout,
      @NonNull TextView hncardViewMessageTextFooter, @NonNull ImageView imageArea,
      @NonNull RelativeLayout imageAreaLayout, @NonNull FrameLayout messageTextFooterLayout,
      @NonNull FrameLayout popLayoutLeft, @NonNull FrameLayout popLayoutRight,
      @NonNull FrameLayout popLayoutRight7000, @NonNull ImageView popTailLeft,
      @NonNull ImageView popTailRight, @NonNull ImageView popTailRight7000,
      @NonNull TextView popTextviewLeft, @NonNull TextView popTextviewRight,
      @NonNull TextView popTextviewRight7000) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomLayout8000 = bottomLayout8000;
    this.cardForeBg = cardForeBg;
    this.globalReachFootLeftBtn = globalReachFootLeftBtn;
    this.globalReachFootLeftLayout = globalReachFootLeftLayout;
    this.globalReachFootRightBtn = globalReachFootRightBtn;
    this.globalReachFootRightLayout = globalReachFootRightLayout;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachNavigationViewTitle = globalReachNavigationViewTitle;
    this.globalReachOperationButton = globalReachOperationButton;
    this.globalReachSingleRightLayout = globalReachSingleRightLayout;
    this.globalReachStaticCard4x2 = globalReachStaticCard4x2;
    this.globalReachTitleIcon = globalReachTitleIcon;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardLayoutMainContentArea = hncardLayoutMainContentArea;
    this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
    this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
    this.hncardViewMessageTextFooter = hncardViewMessageTextFooter;
    this.imageArea = imageArea;
    this.imageAreaLayout = imageAreaLayout;
    this.messageTextFooterLayout = messageTextFooterLayout;
    this.popLayoutLeft = popLayoutLeft;
    this.popLayoutRight = popLayoutRight;
    this.popLayoutRight7000 = popLayoutRight7000;
    this.popTailLeft = popTailLeft;
    this.popTailRight = popTailRight;
    this.popTailRight7000 = popTailRight7000;
    this.popTextviewLeft = popTextviewLeft;
    this.popTextviewRight = popTextviewRight;
    this.popTextviewRight7000 = popTextviewRight7000;
  }

  /**
   * Satisfies ViewBinding with the narrower FrameLayout return type, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static SGlobalReachWidgetNormalStaticLayoutV24x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static SGlobalReachWidgetNormalStaticLayoutV24x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies layout params
    // for the root, and any requested attachment is done by the explicit addView below, so the
    // returned root is the layout's own root and not the parent.
    View root = inflater.inflate(2131493655, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown while the
    // root is already added to the parent.
    return bind(root);
  }

  /**
   * Usable on a tree that is already inflated. rootView must be a FrameLayout, since it is cast
   * twice, and every required descendant must be present.
   */
  @NonNull
  public static SGlobalReachWidgetNormalStaticLayoutV24x2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed check breaks out of this labeled block with id still holding the ID that failed,
    // and the code after the block reports it; only a complete set of views reaches the return
    // inside.
    missingId: {
      id = 2131296529;
      // findChildViewById returns null when no descendant carries the ID, which is why every
      // result is tested before the next lookup.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131296530;
      RelativeLayout bottomLayout8000 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout8000 == null) {
        break missingId;
      }

      id = 2131296612;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      id = 2131297219;
      Button globalReachFootLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (globalReachFootLeftBtn == null) {
        break missingId;
      }

      id = 2131297220;
      FrameLayout globalReachFootLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalReachFootLeftLayout == null) {
        break missingId;
      }

      id = 2131297221;
      Button globalReachFootRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (globalReachFootRightBtn == null) {
        break missingId;
      }

      id = 2131297222;
      FrameLayout globalReachFootRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalReachFootRightLayout == null) {
        break missingId;
      }

      id = 2131297228;
      TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText1 == null) {
        break missingId;
      }

      id = 2131297229;
      TextView globalReachMessageText2 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText2 == null) {
        break missingId;
      }

      id = 2131297236;
      TextView globalReachNavigationViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (globalReachNavigationViewTitle == null) {
        break missingId;
      }

      id = 2131297240;
      Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButton == null) {
        break missingId;
      }

      id = 2131297262;
      FrameLayout globalReachSingleRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalReachSingleRightLayout == null) {
        break missingId;
      }

      // The root itself fills this field, so no ID is set and no check can fail here. A root that
      // is not a FrameLayout throws ClassCastException at this cast, before the remaining lookups
      // run.
      FrameLayout globalReachStaticCard4x2 = (FrameLayout) rootView;

      id = 2131297268;
      ImageView globalReachTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachTitleIcon == null) {
        break missingId;
      }

      id = 2131297369;
      RelativeLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutAreaMessage == null) {
        break missingId;
      }

      id = 2131297375;
      RelativeLayout hncardLayoutMainContentArea = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutMainContentArea == null) {
        break missingId;
      }

      id = 2131297376;
      LinearLayout hncardLayoutTemplateRoot = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutTemplateRoot == null) {
        break missingId;
      }

      id = 2131297377;
      LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutTitleLayout == null) {
        break missingId;
      }

      id = 2131297388;
      TextView hncardViewMessageTextFooter = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewMessageTextFooter == null) {
        break missingId;
      }

      id = 2131297604;
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      id = 2131297615;
      RelativeLayout imageAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageAreaLayout == null) {
        break missingId;
      }

      id = 2131298016;
      FrameLayout messageTextFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageTextFooterLayout == null) {
        break missingId;
      }

      // The left, right and right-7000 pop groups each consist of a layout, a tail image and a
      // text view, and bind requires all of them, so a tree lacking any one group cannot be bound.
      id = 2131298282;
      FrameLayout popLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (popLayoutLeft == null) {
        break missingId;
      }

      id = 2131298283;
      FrameLayout popLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (popLayoutRight == null) {
        break missingId;
      }

      id = 2131298284;
      FrameLayout popLayoutRight7000 = ViewBindings.findChildViewById(rootView, id);
      if (popLayoutRight7000 == null) {
        break missingId;
      }

      id = 2131298285;
      ImageView popTailLeft = ViewBindings.findChildViewById(rootView, id);
      if (popTailLeft == null) {
        break missingId;
      }

      id = 2131298286;
      ImageView popTailRight = ViewBindings.findChildViewById(rootView, id);
      if (popTailRight == null) {
        break missingId;
      }

      id = 2131298287;
      ImageView popTailRight7000 = ViewBindings.findChildViewById(rootView, id);
      if (popTailRight7000 == null) {
        break missingId;
      }

      id = 2131298288;
      TextView popTextviewLeft = ViewBindings.findChildViewById(rootView, id);
      if (popTextviewLeft == null) {
        break missingId;
      }

      id = 2131298289;
      TextView popTextviewRight = ViewBindings.findChildViewById(rootView, id);
      if (popTextviewRight == null) {
        break missingId;
      }

      id = 2131298290;
      TextView popTextviewRight7000 = ViewBindings.findChildViewById(rootView, id);
      if (popTextviewRight7000 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, as rootView and as
      // globalReachStaticCard4x2.
      return new SGlobalReachWidgetNormalStaticLayoutV24x2Binding((FrameLayout) rootView,
          bottomLayout, bottomLayout8000, cardForeBg, globalReachFootLeftBtn,
          globalReachFootLeftLayout, globalReachFootRightBtn, globalReachFootRightLayout,
          globalReachMessageText1, globalReachMessageText2, globalReachNavigationViewTitle,
          globalReachOperationButton, globalReachSingleRightLayout, globalReachStaticCard4x2,
          globalReachTitleIcon, hncardLayoutAreaMessage, hncardLayoutMainContentArea,
          hncardLayoutTemplateRoot, hncardLayoutTitleLayout, hncardViewMessageTextFooter,
          imageArea, imageAreaLayout, messageTextFooterLayout, popLayoutLeft, popLayoutRight,
          popLayoutRight7000, popTailLeft, popTailRight, popTailRight7000, popTextviewLeft,
          popTextviewRight, popTextviewRight7000);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message names
    // the view; it throws Resources.NotFoundException itself if the ID has no name in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so bind never yields a binding with absent
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
