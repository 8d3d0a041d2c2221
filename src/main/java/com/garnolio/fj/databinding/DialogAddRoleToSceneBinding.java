/*
 * Wraps the dialog_add_role_to_scene layout, exposing a back icon, a button text, a main_ll
 * container and a RecyclerView as typed final fields. The inflate overloads inflate the layout
 * detached, attach it only when asked, and hand the root to bind. bind builds the binding only
 * when all four ids resolve under a ConstraintLayout root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class DialogAddRoleToSceneBinding implements ViewBinding {
  /**
   * Top view of the layout, typed ConstraintLayout because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView button;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogAddRoleToSceneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView button, @NonNull LinearLayout mainLl, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.back = back;
    this.button = button;
    this.mainLl = mainLl;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddRoleToSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and takes no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddRoleToSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so inflate returns the layout's own root, which bind
    // searches; passing true would return parent instead. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_add_role_to_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddRoleToSceneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = ViewBindings.findChildViewById(rootView, id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the cast throws ClassCastException if the top view
      // is not a ConstraintLayout.
      return new DialogAddRoleToSceneBinding((ConstraintLayout) rootView, back, button, mainLl,
          recyclerView);
    }
    // Only the first missing id is reported: if button and recyclerView are both absent, the
    // message names button because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
