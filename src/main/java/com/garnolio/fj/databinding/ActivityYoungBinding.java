/*
 * Wraps the activity_young layout, exposing a back icon, a title, a status text, an
 * open_young_mode image and a modify_password text as typed final fields. Inflating goes through
 * the two-step path of inflating detached and then binding. bind returns a binding only when all
 * five ids are found below the root and the root is a LinearLayout.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class ActivityYoungBinding implements ViewBinding {
  /**
   * Top view of the layout, typed LinearLayout to match the cast in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView modifyPassword;

  @NonNull
  public final ImageView openYoungMode;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView youngModeStatus;

  private ActivityYoungBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView modifyPassword, @NonNull ImageView openYoungMode, @NonNull TextView title,
      @NonNull TextView youngModeStatus) {
    this.rootView = rootView;
    this.back = back;
    this.modifyPassword = modifyPassword;
    this.openYoungMode = openYoungMode;
    this.title = title;
    this.youngModeStatus = youngModeStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoungBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so inflate returns this layout's root, not parent, because
    // bind has to search and cast that root. Passing true for attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_young, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoungBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.modify_password;
      TextView modifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (modifyPassword == null) {
        break missingId;
      }

      id = R.id.open_young_mode;
      ImageView openYoungMode = ViewBindings.findChildViewById(rootView, id);
      if (openYoungMode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.young_mode_status;
      TextView youngModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (youngModeStatus == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the cast fails with ClassCastException if the top
      // view is not a LinearLayout.
      return new ActivityYoungBinding((LinearLayout) rootView, back, modifyPassword, openYoungMode,
          title, youngModeStatus);
    }
    // id still holds the failed lookup: if back, modify_password and open_young_mode are found but
    // title is not, the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
