/*
 * Binds the log-opening row from include_open_log: a RelativeLayout root, a content LinearLayout,
 * a switch and its title and subtitle texts. inflate creates the tree and passes it to bind, which
 * validates that every required child exists before building the holder. feedbackLog refers to the
 * root view itself.
 */
package com.hihonor.support.module.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.module.feedback.R;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public final class IncludeOpenLogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout feedbackLog;

  @NonNull
  public final LinearLayout logContentLl;

  @NonNull
  public final HwSwitch switchLog;

  @NonNull
  public final TextView switchLogSubtitle;

  @NonNull
  public final TextView switchLogTitle;

  public IncludeOpenLogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout feedbackLog, @NonNull LinearLayout logContentLl,
      @NonNull HwSwitch switchLog, @NonNull TextView switchLogSubtitle,
      @NonNull TextView switchLogTitle) {
    this.rootView = rootView;
    this.feedbackLog = feedbackLog;
    this.logContentLl = logContentLl;
    this.switchLog = switchLog;
    this.switchLogSubtitle = switchLogSubtitle;
    this.switchLogTitle = switchLogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOpenLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOpenLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view is returned detached unless the addView below runs. That
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.include_open_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOpenLogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. When a break jumps out, the failing ID is what the code after
    // the block reads to build the error.
    missingId: {
      // feedbackLog is taken by casting the root, since findChildViewById searches only children
      // and their descendants. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout feedbackLog = (RelativeLayout) rootView;

      id = R.id.log_content_ll;
      LinearLayout logContentLl = ViewBindings.findChildViewById(rootView, id);
      if (logContentLl == null) {
        break missingId;
      }

      id = R.id.switch_log;
      HwSwitch switchLog = ViewBindings.findChildViewById(rootView, id);
      if (switchLog == null) {
        break missingId;
      }

      id = R.id.switch_log_subtitle;
      TextView switchLogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (switchLogSubtitle == null) {
        break missingId;
      }

      // switch_log_title is checked after the subtitle, so if both are absent the subtitle's ID is
      // the one reported.
      id = R.id.switch_log_title;
      TextView switchLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchLogTitle == null) {
        break missingId;
      }

      return new IncludeOpenLogBinding((RelativeLayout) rootView, feedbackLog, logContentLl,
          switchLog, switchLogSubtitle, switchLogTitle);
    }
    // The int ID is converted to a package:type/entry name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
