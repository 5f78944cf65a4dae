/*
 * Binds the activity_clip layout to typed fields: a ConstraintLayout root, six HwButtons and one
 * HwTextView. inflate inflates the layout and hands its root to bind, which looks up each child by
 * id in a fixed order and either builds the binding or throws a NullPointerException naming the
 * first id it could not find. main is the root itself, not a child.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public final class ActivityClipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HwButton button;

  @NonNull
  public final HwButton button2;

  @NonNull
  public final HwButton button3;

  @NonNull
  public final HwButton button4;

  @NonNull
  public final HwButton button5;

  @NonNull
  public final HwButton button6;

  /**
   * Same object as rootView; bind fills it by casting the root, not by looking up a child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final HwTextView textView2;

  public ActivityClipBinding(@NonNull ConstraintLayout rootView, @NonNull HwButton button,
      @NonNull HwButton button2, @NonNull HwButton button3, @NonNull HwButton button4,
      @NonNull HwButton button5, @NonNull HwButton button6, @NonNull ConstraintLayout main,
      @NonNull HwTextView textView2) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.main = main;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's layout_ attributes are not turned into
   * LayoutParams.
   */
  @NonNull
  public static ActivityClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView still returns the layout root rather
    // than the parent, with LayoutParams built from parent; when attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes its id into id before searching, so on a break id names the missing view; the
   * search stops at the first miss, so with button2 and textView2 both absent the error names
   * button2.
   */
  @NonNull
  public static ActivityClipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.button;
      HwButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button2;
      HwButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      HwButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      HwButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      HwButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      HwButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textView2;
      HwTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ActivityClipBinding((ConstraintLayout) rootView, button, button2, button3, button4,
          button5, button6, main, textView2);
    }
    // getResourceName gives the full "package:type/entry" name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
