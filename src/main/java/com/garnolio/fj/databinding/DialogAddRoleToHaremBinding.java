/*
 * Wraps the dialog_add_role_to_harem layout, exposing a back icon, a main_ll container, a
 * RecyclerView and a tvEmpty text as typed final fields. Both inflate overloads inflate the layout
 * detached and then call bind. bind needs all four ids under a ConstraintLayout root before it
 * builds the binding.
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

public final class DialogAddRoleToHaremBinding implements ViewBinding {
  /**
   * Top view of the layout, typed ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  private DialogAddRoleToHaremBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout mainLl, @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.back = back;
    this.mainLl = mainLl;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddRoleToHaremBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddRoleToHaremBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so inflate returns the layout's root for bind rather than
    // parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_add_role_to_harem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddRoleToHaremBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only once all four views were found; a root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new DialogAddRoleToHaremBinding((ConstraintLayout) rootView, back, mainLl, recyclerView,
          tvEmpty);
    }
    // The failed id is turned into its resource name, so a layout without tvEmpty yields a message
    // naming tvEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
