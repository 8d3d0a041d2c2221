/*
 * Maps the account security layout to typed view fields. inflate builds the view tree from
 * R.layout.activity_account_security and passes its root to bind. bind resolves four required
 * children by ID and either returns a complete binding or throws. Callers reach the widgets
 * through the public final fields and reach the tree through getRoot.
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

/**
 * The constructor is private, so instances come only from bind, and every public field holds a
 * view that was actually found.
 */
public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountDeleteLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView deleteStatus;

  @NonNull
  public final TextView title;

  private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountDeleteLayout, @NonNull ImageView back,
      @NonNull TextView deleteStatus, @NonNull TextView title) {
    this.rootView = rootView;
    this.accountDeleteLayout = accountDeleteLayout;
    this.back = back;
    this.deleteStatus = deleteStatus;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent. The caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without attaching. This way root is always the inflated layout's own root.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.account_delete_layout;
      LinearLayout accountDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.delete_status;
      TextView deleteStatus = ViewBindings.findChildViewById(rootView, id);
      if (deleteStatus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout. It runs only after all four
      // lookups have succeeded.
      return new ActivityAccountSecurityBinding((LinearLayout) rootView, accountDeleteLayout, back,
          deleteStatus, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
